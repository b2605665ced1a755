package com.obveza.driver.utils.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obveza.driver.utils.log.Logger;

public class CycleViewPager extends ViewPager {

	private boolean isCycleEnable = false;

	private Handler handler = new Handler();
	private static final int DELAY_TIME = 3000;

	/**
	 * Moves forward one page and reposts itself, so it keeps running every 3000 ms until removed.
	 */
	private Runnable run = new Runnable() {
		@Override
		public void run() {
			Logger.i("lxm", "currentItem = " + getCurrentItem());
			setCurrentItem(getCurrentItem() + 1, true);
			handler.postDelayed(this, DELAY_TIME);
		}
	};

	public CycleViewPager(Context context) {
		super(context);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts the timer, or stops it for false. The flag also lets visibility changes and touches
	 * pause and resume it. Only one timer is ever pending.
	 */
	public void setCycleEnable(boolean isCycleEnable) {
		this.isCycleEnable = isCycleEnable;
		handler.removeCallbacks(run);
		if (isCycleEnable) {
			handler.postDelayed(run, DELAY_TIME);
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		// Stops cycling while hidden and schedules it again when shown.
		if (isCycleEnable) {
			switch (visibility) {
			case View.VISIBLE:
				handler.removeCallbacks(run);
				handler.postDelayed(run, DELAY_TIME);
				Logger.i("lxm", "VISIBLE");
				break;
			case View.INVISIBLE:
			case View.GONE:
				Logger.i("lxm", "INVISIBLE");
				handler.removeCallbacks(run);
				break;
			}
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		// The screen is gone: no timer keeps it alive. Attaching again shows the view, which
		// schedules it anew.
		handler.removeCallbacks(run);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (!isCycleEnable) {

			return super.onTouchEvent(ev);

		} else {
			// Cycling pauses while a finger is down and resumes 3000 ms after release or a
			// cancelled gesture.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Logger.i("lxm", "down");
				handler.removeCallbacks(run);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Logger.i("lxm", "up");
				handler.postDelayed(run, DELAY_TIME);
				break;
			}
			return super.onTouchEvent(ev);
		}

	}

}
