/*
 * Stand-in for the pull-to-refresh library's base view (not served by any registry): a frame that
 * holds the refreshable view and calls its OnRefreshListener2 when the user pulls it down at its
 * top or up at its end, as its Mode allows.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_DISTANCE = 100;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * Only clears the stored touch start; the public library's onRefreshComplete also hides its
     * refreshing header.
     */
    public void onRefreshComplete() {
        downY = 0;
    }

    /**
     * Fires only on release after a 100 px pull and passes every event on; the public library
     * intercepts the drag and shows a loading header.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            float pulled = event.getY() - downY;
            if (pulled > PULL_DISTANCE && isReadyForPullStart() && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)) {
                listener.onPullDownToRefresh(this);
            } else if (-pulled > PULL_DISTANCE && isReadyForPullEnd() && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)) {
                listener.onPullUpToRefresh(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
