/*
 * A scroll view whose header grows as the user pulls down and springs back on release. The content
 * must be a LinearLayout whose first child is a ViewGroup header. The constructor fixes the
 * header's rest height at 9/16 of the screen width in whole sixteenths (1080 px gives 67 * 9 =
 * 603). onMeasure applies it once, drags feed a negative t to setT, and reset animates t back to
 * 0.
 */
package com.obveza.driver.utils.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class PullToZoomScrollView extends ScrollView {

	private LinearLayout mParentView;
	private ViewGroup mTopView;

	private int mScreenWidth, mTopViewHeight;
	private float startY = 0.0f, distance = 0.0f;
	private ObjectAnimator oa;

	public PullToZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//关闭过度区域阴影
		setOverScrollMode(OVER_SCROLL_NEVER);
		
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWidth = outMetrics.widthPixels;

		// 顶部视图高度按屏幕宽度16:9计算
		mTopViewHeight = (mScreenWidth / 16) * 9;
	}

	/**
	 * Makes onMeasure look up the header and set its height on the first pass only.
	 */
	private boolean isFirst;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!isFirst) {
			// 这里获取到的就是直接内容，就是LinearLayout
			mParentView = (LinearLayout) getChildAt(0);
			mTopView = (ViewGroup) mParentView.getChildAt(0);
			mTopView.getLayoutParams().height = mTopViewHeight;
			isFirst = true;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			// A tap without a pull resets from 0, not from an earlier pull.
			distance = 0;
			break;
		case MotionEvent.ACTION_UP:
			reset();
			break;
		case MotionEvent.ACTION_MOVE:
			distance = ev.getY() - startY;

			if (distance > 0) {
				// Eight pixels of drag grow the header by one: a 240 px pull gives t = -30, a
				// header 30 px taller. Upward drags change nothing.
				setT((int) -distance / 8);
			}
			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * Public because ObjectAnimator finds it through the property name "t", so renaming it breaks
	 * reset. A negative t enlarges the header, and 0 (the end of reset) restores its height.
	 */
	public void setT(int t) {
		if (t <= 0) {
			mTopView.getLayoutParams().height = mTopViewHeight - t;
			mTopView.requestLayout();
		}
	}

	private void reset() {
		// A release while the spring-back still runs starts no second animator.
		if (oa == null || !oa.isRunning()) {
			oa = ObjectAnimator.ofInt(this, "t", (int) -distance/8,
					0);
			oa.setDuration(300);
			oa.start();
		}
	}

}
