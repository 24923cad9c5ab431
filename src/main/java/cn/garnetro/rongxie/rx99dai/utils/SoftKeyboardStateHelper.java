/*
 * Tells whether the soft keyboard is open by comparing the root view's height with the visible
 * window frame on each global layout of the given view. The constructor registers the helper with
 * the view's ViewTreeObserver, so every layout pass runs onGlobalLayout, which flips
 * keyboardVisible and notifies each non-null listener only when the state changes. The height
 * measured at opening is kept for getKeyboardHeight.
 */
package cn.garnetro.rongxie.rx99dai.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 软键盘状态侦听器
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Null entries may be added; the notify loops skip them.
     */
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View view;
    private boolean keyboardVisible;
    /**
     * Last height in pixels reported on opening; closing does not reset it.
     */
    private int keyboardHeight;

    /**
     * isOpen sets the starting state, so a keyboard already showing at the first layout does not
     * fire an open.
     */
    public SoftKeyboardStateHelper(View view, boolean isOpen) {
        this.view = view;
        keyboardVisible = isOpen;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public SoftKeyboardStateHelper(View view) {
        this(view, false);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // Pixels hidden below the visible frame, e.g. root 1920 with a visible frame from 0 to
        // 1000 gives 920.
        int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);
        // Thresholds are in dp, so the status and navigation bars of a dense screen stay below
        // them. Listeners hear only when the state flips: open above 220, closed below 210.
        float density = view.getResources().getDisplayMetrics().density;
        if (!keyboardVisible && heightDiff > 220 * density) {
            keyboardVisible = true;
            notifyKeyboardOpened(heightDiff);
        } else if (keyboardVisible && heightDiff < 210 * density) {
            keyboardVisible = false;
            notifyKeyboardClosed();
        }
    }

    /**
     * Changes the state without notifying anyone; the next layout pass compares against this
     * value.
     */
    public void setKeyboardVisible(boolean keyboardVisible) {
        this.keyboardVisible = keyboardVisible;
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void addListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyKeyboardOpened(int keyboardHeightInPx) {
        this.keyboardHeight = keyboardHeightInPx;
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    private void notifyKeyboardClosed() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardClosed();
            }
        }
    }

    public interface SoftKeyboardStateListener {

        void onKeyboardOpened(int keyboardHeightInPx);

        void onKeyboardClosed();

    }
}
