/*
 * Clips all drawing to a path rebuilt on every onDraw from the current size, so the image never
 * paints outside the curved corners.
 */
package com.obveza.driver.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose two top corners are rounded.
 */
public class TopRoundImageView extends ImageView {

    private final Path path = new Path();

    public TopRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 6dp in pixels; at density 3 this gives 18px.
        float r = 6 * getResources().getDisplayMetrics().density;
        path.reset();
        // The radii array holds x,y pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the top two corners curve.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
