/*
 * Lets the scroll view's first child be dragged beyond either end by moving its translationY, then
 * animates it back on release. While a drag is being turned into translation, the events are
 * consumed here; otherwise they fall through to normal scrolling. lastY is shared by intercept and
 * touch handling, so each move is measured from the previous event.
 */
package cn.garnetro.rongxie.rx99dai.widget.scrollbiew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose content can be pulled past the top or bottom edge by part of the finger's
 * travel, and springs back when released.
 */
public class OverScrollView extends ScrollView {

    private static final float RESISTANCE = 0.4f;

    private float lastY;
    private boolean pulling;

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Also recorded here, because a down event that goes on to a child may never reach
        // onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                float translation = content.getTranslationY();
                // Once a pull is under way, moves in either direction change the offset. A new
                // pull starts only with a drag toward the edge the content already rests on.
                if (pulling || (atTop && dy > 0) || (atBottom && dy < 0)) {
                    // Only 0.4 of the finger's travel is applied: a 50 px drag moves the content
                    // 20 px.
                    float next = translation + dy * RESISTANCE;
                    // A pull ends when the content is back at its place.
                    if ((translation > 0 && next < 0) || (translation < 0 && next > 0)) {
                        next = 0;
                    }
                    content.setTranslationY(next);
                    pulling = next != 0;
                    if (pulling) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Release and cancel both spring back over 250 ms. pulling is cleared at once, so a
            // touch during the animation starts from the current translation.
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    content.animate().translationY(0).setDuration(250).start();
                    pulling = false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
