/*
 * Builds a chip from two TextViews in a FrameLayout. The label fills the padded area, and the
 * delete mark is pinned to the top end corner, hidden until the label is long-pressed.
 * setListeners makes the long press show the mark and then call back, and the owner calls
 * hideDelete to hide it again.
 */
package cn.garnetro.rongxie.rx99dai.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A removable chip: a label, and a delete mark on its top right corner that a long press shows.
 */
public class CombinationView extends FrameLayout {

    private TextView textView;
    private TextView deleteView;

    public CombinationView(Context context) {
        super(context);
        int padding = dp(6);
        setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#ff74b9"));
        textView.setPadding(dp(14), dp(8), dp(14), dp(8));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        deleteView = new TextView(context);
        deleteView.setText("×");
        deleteView.setGravity(Gravity.CENTER);
        deleteView.setTextColor(Color.WHITE);
        deleteView.setBackgroundColor(Color.parseColor("#999999"));
        deleteView.setVisibility(GONE);
        LayoutParams deleteParams = new LayoutParams(dp(16), dp(16), Gravity.TOP | Gravity.END);
        // Negative margins of one padding move the mark out to the frame's very top and end edges,
        // so it overlaps the label's corner instead of sitting inside it.
        deleteParams.setMargins(0, -padding, -padding, 0);
        addView(deleteView, deleteParams);
        // Without turning off clipping of children and clipping to padding, the part of the mark
        // that lies in the padding would be cut off.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * @param onDelete    runs when the delete mark is tapped
     * @param onLongPress runs after a long press has shown the delete mark
     */
    public void setListeners(View.OnClickListener onDelete, Runnable onLongPress) {
        deleteView.setOnClickListener(onDelete);
        textView.setOnLongClickListener(v -> {
            deleteView.setVisibility(VISIBLE);
            onLongPress.run();
            // Returning true consumes the long press, so no click on the label follows it.
            return true;
        });
    }

    public void hideDelete() {
        deleteView.setVisibility(GONE);
    }

    private int dp(int value) {
        // For example, 6dp at density 2.0 gives 12 pixels. The cast truncates rather than rounds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
