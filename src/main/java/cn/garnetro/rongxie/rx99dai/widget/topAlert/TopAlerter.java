/*
 * Builds a banner view in code, adds it to the activity's decor view, and slides it in from above
 * by its own height and back out. Duration is read in show(), so it must be set before that call;
 * the listeners are read only when their events fire. show() schedules the slide-in for after
 * layout, when the height is known, plus a delayed hide() timed from the call; a tap hides the
 * banner sooner. The hiding flag lets hide() run once, and the view is removed from its parent
 * before onHide is called.
 */
package cn.garnetro.rongxie.rx99dai.widget.topAlert;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A banner that slides down over the top of an activity, stays for its duration (or until tapped)
 * and slides back up. Built with create(activity), the setters, then show().
 */
public class TopAlerter {

    private static final long ANIMATION_MILLIS = 300;

    private final Activity activity;
    private final LinearLayout alertView;
    private final TextView titleView;
    private final TextView textView;
    /**
     * Milliseconds the banner stays after its slide-in. The hide runs duration plus
     * ANIMATION_MILLIS after show(), which is 3300 ms with the default.
     */
    private long duration = 3000L;
    private View.OnClickListener onClickListener;
    private OnShowAlertListener onShowListener;
    private OnHideAlertListener onHideListener;
    /**
     * Set on the first hide() and never cleared, so a tap and the timed hide together animate out
     * only once.
     */
    private boolean hiding;

    private TopAlerter(Activity activity) {
        this.activity = activity;
        alertView = new LinearLayout(activity);
        alertView.setOrientation(LinearLayout.VERTICAL);
        alertView.setBackgroundColor(Color.parseColor("#ff74b9"));
        int padding = dp(16);
        // The status bar height keeps the text clear of it.
        int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the platform has no such dimen, and the top padding is then just
        // 16dp.
        int statusBar = statusBarId > 0 ? activity.getResources().getDimensionPixelSize(statusBarId) : 0;
        alertView.setPadding(padding, padding + statusBar, padding, padding);
        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        alertView.addView(titleView);
        alertView.addView(textView);
    }

    public static TopAlerter create(Activity activity) {
        return new TopAlerter(activity);
    }

    public TopAlerter setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public TopAlerter setText(String text) {
        textView.setText(text);
        return this;
    }

    public TopAlerter setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Runs on a tap of the banner, which then hides.
     */
    public TopAlerter setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public TopAlerter setOnShowListener(OnShowAlertListener onShowListener) {
        this.onShowListener = onShowListener;
        return this;
    }

    public TopAlerter setOnHideListener(OnHideAlertListener onHideListener) {
        this.onHideListener = onHideListener;
        return this;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Added last to the decor view, so the banner draws over the activity's content.
        decor.addView(alertView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        alertView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            hide();
        });
        // Posted so that the view has been laid out first. Before layout getHeight() is 0, and the
        // banner would start on screen instead of just above it.
        alertView.post(() -> {
            alertView.setTranslationY(-alertView.getHeight());
            alertView.animate().translationY(0).setDuration(ANIMATION_MILLIS).withEndAction(() -> {
                if (onShowListener != null) {
                    onShowListener.onShow();
                }
            }).start();
        });
        // Timed from show() and not from the end of the slide-in, so the banner is fully in view
        // for about duration ms.
        alertView.postDelayed(this::hide, duration + ANIMATION_MILLIS);
    }

    private void hide() {
        if (hiding) return;
        hiding = true;
        // Slides up by the current height. Removal and onHide wait for the animation to end.
        alertView.animate().translationY(-alertView.getHeight()).setDuration(ANIMATION_MILLIS).withEndAction(() -> {
            ViewGroup parent = (ViewGroup) alertView.getParent();
            // Checked because the view may already have left its parent by the time the animation
            // ends.
            if (parent != null) {
                parent.removeView(alertView);
            }
            if (onHideListener != null) {
                onHideListener.onHide();
            }
        }).start();
    }

    /**
     * Converts dp to pixels and truncates the result: 16dp at density 2.75 gives 44.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
