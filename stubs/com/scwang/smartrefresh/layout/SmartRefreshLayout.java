/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served), written from the app's
 * calls: a vertical container holding a header and its content. Pulling down while the content is
 * at its top opens the header; released past the header's height it refreshes (the refresh
 * listener is called) until finishRefresh. Pulling up while the content is at its bottom and
 * releasing past the same distance calls the load-more listener until finishLoadMore; a child
 * given after the content (a footer) slides into view with it and stays shown while loading. The
 * header is the ClassicsHeader child given in the layout, or a default one.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final int touchSlop;
    private final int headerHeight;
    private ClassicsHeader header;
    private View content;
    private View footer;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    private int drag = DRAG_NONE;
    private ValueAnimator headerAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureHeader();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /**
     * This layout never scrolls the content on to what a load-more brought; off is its only mode.
     */
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        return this;
    }

    /**
     * This layout never loads more by itself when the content is scrolled to its end; off is its
     * only mode, so the switch has nothing to change.
     */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    /**
     * This layout never bounces the content back from a fling past its edge; off is its only mode.
     */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    /**
     * This layout drags the content only to refresh or load more, never past its edges on its own;
     * off is its only mode.
     */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    /**
     * Opens the header and starts a refresh as if the user had pulled. Returns false when the
     * layout is busy.
     */
    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        ensureHeader();
        startRefresh();
        return true;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing && state != RefreshState.RefreshReleased) {
                    return;
                }
                int hold = header.onFinish(SmartRefreshLayout.this, true);
                setState(RefreshState.RefreshFinish);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateHeader(0);
                        setState(RefreshState.None);
                    }
                }, Math.max(hold, 0));
            }
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading) {
                    slideContent(0);
                    setState(RefreshState.None);
                }
            }
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (footer != null) {
            // The content takes the whole height, so the footer is measured on its own.
            footer.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (footer != null) {
            // Just below the bottom edge, out of sight until the content is pulled up.
            footer.layout(0, b - t, r - l, b - t + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY());
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE && !startDrag(ev.getY())) {
                    return true;
                }
                float distance = (ev.getY() - downY) / 2;
                if (drag == DRAG_DOWN) {
                    int offset = (int) Math.max(0, distance);
                    setHeaderHeight(offset);
                    setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    float offset = Math.max(0, -distance);
                    content.setTranslationY(-offset);
                    if (footer != null) {
                        footer.setTranslationY(-offset);
                    }
                    setState(offset >= headerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    /**
     * Starts a pull when the move passes the touch slop towards an edge the content has reached.
     */
    private boolean startDrag(float y) {
        if (state != RefreshState.None || content == null) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
            drag = DRAG_DOWN;
        } else if (dy < -touchSlop && loadMoreListener != null && !content.canScrollVertically(1)) {
            drag = DRAG_UP;
        } else {
            return false;
        }
        downY = y;
        return true;
    }

    private void endDrag() {
        int dragged = drag;
        drag = DRAG_NONE;
        if (dragged == DRAG_DOWN) {
            if (state == RefreshState.ReleaseToRefresh) {
                startRefresh();
            } else {
                animateHeader(0);
                setState(RefreshState.None);
            }
        } else if (dragged == DRAG_UP) {
            if (state == RefreshState.ReleaseToLoad) {
                slideContent(footer == null ? 0 : -footer.getHeight());
                setState(RefreshState.Loading);
                loadMoreListener.onLoadMore(this);
            } else {
                slideContent(0);
                setState(RefreshState.None);
            }
        }
    }

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        animateHeader(headerHeight);
        setState(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void setState(RefreshState newState) {
        if (newState == state) {
            return;
        }
        RefreshState oldState = state;
        state = newState;
        header.onStateChanged(this, oldState, newState);
    }

    private void ensureHeader() {
        if (header != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = (ClassicsHeader) child;
            } else if (content == null) {
                content = child;
            } else if (footer == null) {
                footer = child;
            }
        }
        if (header == null) {
            header = new ClassicsHeader(getContext());
        } else {
            removeView(header);
        }
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private void slideContent(float translationY) {
        content.animate().translationY(translationY);
        if (footer != null) {
            footer.animate().translationY(translationY);
        }
    }

    private void animateHeader(int height) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        headerAnimator = ValueAnimator.ofInt(header.getLayoutParams().height, height);
        headerAnimator.setDuration(250);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }
}
