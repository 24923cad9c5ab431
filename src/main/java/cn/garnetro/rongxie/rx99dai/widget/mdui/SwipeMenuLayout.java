/*
 * Builds a row whose first child fills the width, with the remaining children laid out beyond its
 * right edge. Scrolling the layout by up to menuWidth reveals them. onInterceptTouchEvent takes
 * the gesture once a horizontal drag passes the touch slop. onTouchEvent then scrolls within
 * 0..menuWidth and, on release, animates open or shut. The static viewCache is shared by every
 * instance so only one row stays open.
 */
package cn.garnetro.rongxie.rx99dai.widget.mdui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row that swipes left to show menu buttons. The first child is the row content and fills
 * the width; the other children are the menu, laid out to its right. At most one row is open: the
 * open one is kept in getViewCache(), and starting to swipe another row closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Static, so it is shared by all rows. It is set by smoothOpen and cleared on close or detach.
     */
    private static SwipeMenuLayout viewCache;

    private final int touchSlop;
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    /**
     * The row whose menu is open, or null.
     */
    public static SwipeMenuLayout getViewCache() {
        return viewCache;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Recomputed on every measure as the summed widths of the visible menu children.
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (i == 0) {
                // The first child is forced to the full width, so the menu starts just past the
                // right edge.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
                menuWidth += child.getMeasuredWidth();
            }
        }
        // Menu buttons take the content's height.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The height comes from the first child only, and stays 0 if that child is GONE.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout always starts at x 0, so the menu lies past the visible width until the row is
        // scrolled.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Touching another row shuts the one that is open.
                if (viewCache != null && viewCache != this) {
                    viewCache.smoothClose();
                }
                // A tap on the content of an open row closes it instead of clicking it.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // The drag must pass the slop and be more horizontal than vertical, so vertical
                // list scrolls are left alone.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops the parent, such as a list, from taking the gesture for its own
                    // scrolling.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Claiming DOWN keeps the rest of the gesture coming here when no child consumed
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // This check covers gestures that reach here without going through the intercept
                // branch, and it tests only the horizontal distance.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger left opens the menu. Example: scrollX 10, lastX 200, x 180
                    // gives 30, clamped to 0..menuWidth.
                    int scroll = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, scroll)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer end. With menuWidth 160, a release at scroll 81 opens and at
                // 80 closes. A tap, not a drag, always closes.
                if (dragging && getScrollX() > menuWidth / 2) {
                    smoothOpen();
                } else {
                    smoothClose();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothOpen() {
        // Recorded before the animation runs, so a touch on another row during it already closes
        // this one.
        viewCache = this;
        animateTo(menuWidth);
    }

    /**
     * Slides the menu shut.
     */
    public void smoothClose() {
        if (viewCache == this) {
            viewCache = null;
        }
        animateTo(0);
    }

    private void animateTo(int scrollX) {
        // Stops a running slide so two animators do not fight; the new one starts from the current
        // scroll.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollX(), scrollX);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewCache == this) {
            viewCache = null;
        }
        if (animator != null) {
            animator.cancel();
        }
        // Resets the scroll so a row that is reattached, for example a recycled list row, shows
        // closed.
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
