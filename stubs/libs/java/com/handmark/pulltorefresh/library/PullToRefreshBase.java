package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for handmark PullToRefresh's PullToRefreshBase: a layout around a scrolling view T. A
 * vertical drag that starts with T at its top (pull down) or bottom (pull up) moves T with the
 * finger; released past a threshold it enters the refreshing state and calls the listener's
 * onPullDownToRefresh or onPullUpToRefresh. The state lasts until onRefreshComplete; no new pull
 * starts meanwhile.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * BOTH allows both pulls, DISABLED neither.
     */
    public enum Mode {
        DISABLED, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * How far T must have moved, in dp, for a released pull to refresh.
     */
    private static final float THRESHOLD_DP = 48;
    /**
     * T moves by this part of the finger's travel.
     */
    private static final float FRICTION = 0.5f;

    final T refreshableView;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private final int touchSlop;
    private float downX, downY;
    /**
     * 1 while pulling down, -1 while pulling up, 0 when not pulling.
     */
    private int pull;

    PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.refreshableView = refreshableView;
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    abstract boolean isReadyForPullStart();

    abstract boolean isReadyForPullEnd();

    /**
     * Shows whether a refresh is running.
     */
    abstract void showRefreshing(boolean refreshing);

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Enters the refreshing state from code. The listener is not called: the caller starts the
     * work itself. The list is not scrolled, whatever doScroll says.
     */
    public void setRefreshing(boolean doScroll) {
        refreshing = true;
        showRefreshing(true);
    }

    public void onRefreshComplete() {
        refreshing = false;
        showRefreshing(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        if (pull != 0) {
            float moved = Math.max(0, (event.getY() - downY) * pull) * FRICTION;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    refreshableView.setTranslationY(moved * pull);
                    break;
                case MotionEvent.ACTION_UP:
                    int direction = pull;
                    endPull();
                    if (moved > THRESHOLD_DP * getResources().getDisplayMetrics().density) {
                        startRefresh(direction);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    endPull();
                    break;
            }
        }
        return true;
    }

    /**
     * Records the touch start and decides, once the finger has moved past the slop, whether this
     * drag is a pull.
     */
    private void track(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            pull = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && pull == 0 && mode == Mode.BOTH && !refreshing) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                if (dy > 0 && isReadyForPullStart()) {
                    pull = 1;
                } else if (dy < 0 && isReadyForPullEnd()) {
                    pull = -1;
                }
            }
        }
    }

    private void endPull() {
        pull = 0;
        refreshableView.setTranslationY(0);
    }

    private void startRefresh(int direction) {
        refreshing = true;
        showRefreshing(true);
        if (listener != null) {
            if (direction > 0) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }
}
