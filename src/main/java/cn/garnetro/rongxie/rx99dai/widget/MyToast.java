package cn.garnetro.rongxie.rx99dai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A toast-like popup for the five daily good habits: which habit was tapped, how many of the five
 * are done and the health level they give. It closes itself shortly after each show.
 */
public class MyToast extends PopupWindow {

    private static final long SHOW_MILLIS = 1500;
    private static final int HABIT_COUNT = 5;

    private TextView titleView;
    private TextView detailView;
    private final Runnable dismissTask = this::dismiss;

    public MyToast(Context context) {
        super(context);
    }

    public void init(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = dp(context, 16);
        content.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#cc000000"));
        background.setCornerRadius(dp(context, 8));
        content.setBackground(background);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        detailView = new TextView(context);
        detailView.setTextColor(Color.parseColor("#fad1e5"));
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        detailView.setPadding(0, dp(context, 6), 0, 0);
        content.addView(titleView);
        content.addView(detailView);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setTouchable(false);
    }

    /**
     * @param count number of habits done, 0 to 5; 6 means all done, with no habit or level
     * @param label the habit just tapped
     * @param level the health level in percent
     */
    public void setContent(int count, String label, String level) {
        if (count > HABIT_COUNT) {
            titleView.setText("今天的好习惯全部完成啦");
            detailView.setText("继续保持哦");
        } else {
            titleView.setText(label);
            detailView.setText("好习惯 " + count + "/" + HABIT_COUNT + "  健康指数 " + level + "%");
        }
    }

    /**
     * Shows the popup, or keeps it up with the new content when it is already shown.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!isShowing()) {
            super.showAtLocation(parent, gravity, x, y);
        }
        View content = getContentView();
        content.removeCallbacks(dismissTask);
        content.postDelayed(dismissTask, SHOW_MILLIS);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
