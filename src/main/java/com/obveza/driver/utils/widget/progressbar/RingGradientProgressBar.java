/*
 * Draws a square ring progress indicator: a light gray full ring, a blue gradient arc sweeping
 * clockwise from the top, and a centered "progress/total" label. setPercent clamps its inputs,
 * works out a target percentage and starts a background thread. That thread raises percent and
 * progressValue step by step and calls postInvalidate after each step, so onDraw repaints from
 * those shared fields. A new setPercent call starts a new thread, and the older one exits after
 * its next sleep.
 */
package com.obveza.driver.utils.widget.progressbar;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class RingGradientProgressBar extends View {

    /**
     * Stroke width shared by both rings; the ring rectangle is inset by twice circlePadding on
     * every side.
     */
    private float circleBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    private float circlePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    private float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());

    private Paint textPaint;

    private Paint backCirclePaint;

    private Paint gradientCirclePaint;

    private Paint linePaint;

    private RectF gradientRectF;

    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * currentValue and totalValue hold the clamped inputs; progressValue and percent are the label
     * count and arc sweep that the thread moves toward currentValue and targetPercent.
     */
    private int currentValue = 0;
    private int totalValue = 0;
    private int progressValue = 0;
    private int percent = 0;
    private int targetPercent = 0;
    /**
     * Volatile so a running thread sees when a later setPercent has replaced it.
     */
    private volatile Thread animation;

    public RingGradientProgressBar(Context context) {
        super(context);
        init();
    }

    public RingGradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RingGradientProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The gradient paint's color set here is overwritten for each segment in onDraw.
     */
    private void init() {
        //背景圆
        backCirclePaint = new Paint();
        backCirclePaint.setStyle(Paint.Style.STROKE);
        backCirclePaint.setAntiAlias(true);
        backCirclePaint.setColor(Color.parseColor("#EFEFEF"));
        backCirclePaint.setStrokeWidth(circleBorderWidth);

        //渐变圆
        gradientCirclePaint = new Paint();
        gradientCirclePaint.setStyle(Paint.Style.STROKE);
        gradientCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        gradientCirclePaint.setAntiAlias(true);
        gradientCirclePaint.setColor(Color.LTGRAY);
        gradientCirclePaint.setStrokeWidth(circleBorderWidth);
        gradientRectF = new RectF(circlePadding * 2, circlePadding * 2, getMeasuredWidth() - circlePadding * 2, getMeasuredHeight() - circlePadding * 2);

        //分割线
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(5);

        //文字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.BLACK);
    }

    /**
     * Forces a square view whose side is the smaller of the two offered sizes, ignoring the
     * measure mode, so the ring stays circular.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(Math.min(measureWidth, measureHeight), Math.min(measureWidth, measureHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Background ring: a full 360 degree arc starting at the top, at -90 degrees.
        canvas.drawArc(new RectF(circlePadding * 2, circlePadding * 2, getMeasuredWidth() - circlePadding * 2, getMeasuredHeight() - circlePadding * 2), -90, 360, false, backCirclePaint);
        // Converts percent to sweep degrees; for example, 50 percent gives 180 one-degree
        // segments.
        int currentDegress = (int) (((float) percent / 100) * 360);
        for (int i = 0; i < currentDegress; i++) {
            // The fraction is i/360, not i over the sweep, so each angle always gets the same
            // shade and a partial ring shows only the start of the gradient.
            Integer color = (Integer) argbEvaluator.evaluate(((float) i / 360), Color.parseColor("#3BB7FF"), Color.parseColor("#1B8BFF"));
            gradientCirclePaint.setColor(color);
            canvas.drawArc(new RectF(circlePadding * 2, circlePadding * 2, getMeasuredWidth() - circlePadding * 2, getMeasuredHeight() - circlePadding * 2), i - 90, 1, false, gradientCirclePaint);
        }
        float x = (float) (getMeasuredWidth() - 3 * circlePadding) / 2;
        int y = getMeasuredWidth() / 2;
        //获取文字的宽度
        float fontWidth = textPaint.measureText(progressValue + "/" + totalValue);
        // Text height plus two pixels; a quarter of it is added to the center to lower the
        // baseline so the label sits roughly centered.
        int fontHeight = (int) (Math.ceil(textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent) + 2);
        // Half the width serves as both the horizontal center and the vertical center, which holds
        // because onMeasure makes the view square.
        canvas.drawText(progressValue + "/" + totalValue, y - fontWidth / 2, y + fontHeight / 4, textPaint);
    }

    /**
     * @param curValue   当前值
     * @param totalValue 总值
     */
    public void setPercent(int curValue, int totalValue) {
        this.currentValue = curValue;
        this.totalValue = totalValue;
        // A non-positive total or a negative current value only clamps the field and returns
        // without animating; otherwise the target is capped at 100 and the animation restarts from
        // zero, for example 3 of 4 gives targetPercent 75.
        if (totalValue <= 0) {
            this.totalValue = 0;
        } else if (curValue < 0) {
            this.currentValue = 0;
        } else {
            this.targetPercent = (int) (curValue * 1.0f / totalValue * 100);
            if (targetPercent > 100) {
                targetPercent = 100;
            }
            this.percent = 0;
            this.progressValue = 0;
            setCurPercent();
        }
    }

    /**
     * Example with total 4 and current 3: the label step is 100/4 = 25, so progressValue rises at
     * percent 25, 50 and 75, and at 75 the loop stops showing 3/4. With a total of 200 the step is
     * 1.
     */
    private void setCurPercent() {
        // Runs off the UI thread, hence postInvalidate. Each step sleeps 15 ms, so reaching 100%
        // takes about 1.5 s. A later call's thread replaces this one, which then stops.
        animation = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= targetPercent; i++) {
                    try {
                        percent++;
                        // 总值大于100时步长至少为1，避免除零
                        if (percent % Math.max(1, 100 / totalValue) == 0) {
                            progressValue++;
                        }
                        Thread.sleep(15);
                        if (animation != Thread.currentThread()) {
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Keeps the label from overshooting the real value when the step is small
                    // compared with the total.
                    if (progressValue > currentValue) {
                        progressValue = currentValue;
                    }
                    // The last step shows the real current value, whatever the total.
                    if (percent >= targetPercent) {
                        percent = targetPercent;
                        progressValue = currentValue;
                        postInvalidate();
                        break;
                    }
                    postInvalidate();
                }
            }
        });
        animation.start();
    }
}
