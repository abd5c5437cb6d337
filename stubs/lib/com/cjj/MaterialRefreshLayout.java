// Stand-in for com.cjj MaterialRefreshLayout (library not served): a FrameLayout that hosts one
// scrolling child (a ListView). Pulling down while the child is at its top calls onRefresh,
// pulling up while the child is at its end calls onRefreshLoadMore (only when load-more is on).
// finishRefresh/finishRefreshLoadMore may be called from any thread; they end the load and call
// onfinish on the main thread. While pulling or loading, a band in the wave colour is drawn.
package com.cjj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A pull of at least 70 dp, made while the child cannot scroll further, calls onRefresh or
 * onRefreshLoadMore. While pulling or loading, this stub draws only a flat band in the wave
 * colour, not the library's wave header and circular progress.
 */
public class MaterialRefreshLayout extends FrameLayout {

    private MaterialRefreshListener refreshListener;
    private volatile boolean canRefresh = true;
    private volatile boolean canLoadMore = false;
    private volatile boolean isRefreshing = false;
    private volatile boolean isLoadMoreing = false;
    private final Paint wavePaint = new Paint();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float triggerDistance;
    private final float bandHeight;
    private float downY;
    private float pulled;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        triggerDistance = 70 * density;
        bandHeight = 4 * density;
        wavePaint.setColor(Color.LTGRAY);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /** Turns the pull-up load-more gesture on or off. */
    public void setLoadMore(boolean isLoadMore) {
        this.canLoadMore = isLoadMore;
    }

    /** Turns the pull-down refresh gesture on or off. */
    public void setRefresh(boolean isRefresh) {
        this.canRefresh = isRefresh;
    }

    public void setWaveColor(int waveColor) {
        wavePaint.setColor(waveColor);
        postInvalidate();
    }

    /** Ends a pull-down refresh. */
    public void finishRefresh() {
        finishRefreshing();
    }

    /** Ends a pull-down refresh. */
    public void finishRefreshing() {
        isRefreshing = false;
        finished();
    }

    /** Ends a pull-up load. */
    public void finishRefreshLoadMore() {
        isLoadMoreing = false;
        finished();
    }

    private void finished() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                invalidate();
                if (refreshListener != null) {
                    refreshListener.onfinish();
                }
            }
        });
    }

    private boolean childCanScroll(int direction) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && child.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isRefreshing || isLoadMoreing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh && !childCanScroll(-1)) {
                    return true;
                }
                if (dy < -touchSlop && canLoadMore && !childCanScroll(1)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isRefreshing || isLoadMoreing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                pulled = ev.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                float distance = ev.getY() - downY;
                pulled = 0;
                if (distance >= triggerDistance && canRefresh && !childCanScroll(-1)) {
                    isRefreshing = true;
                    invalidate();
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (-distance >= triggerDistance && canLoadMore && !childCanScroll(1)) {
                    isLoadMoreing = true;
                    invalidate();
                    if (refreshListener != null) {
                        refreshListener.onRefreshLoadMore(this);
                    }
                } else {
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulled = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isRefreshing || (pulled > 0 && canRefresh)) {
            float h = isRefreshing ? bandHeight : Math.max(bandHeight, Math.min(pulled, triggerDistance) / 4);
            canvas.drawRect(0, 0, getWidth(), h, wavePaint);
        }
        if (isLoadMoreing || (pulled < 0 && canLoadMore)) {
            float h = isLoadMoreing ? bandHeight : Math.max(bandHeight, Math.min(-pulled, triggerDistance) / 4);
            canvas.drawRect(0, getHeight() - h, getWidth(), getHeight(), wavePaint);
        }
    }
}
