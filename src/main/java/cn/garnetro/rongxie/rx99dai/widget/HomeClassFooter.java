package cn.garnetro.rongxie.rx99dai.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The foot of the home list: the hint that pulling up shows the previous month, the counterpart of
 * HomeClassHeader's "next month" hint.
 */
public class HomeClassFooter extends LinearLayout {

    public HomeClassFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TextView hint = new TextView(context);
        hint.setText("上拉可以查看上个月数据");
        hint.setTextColor(Color.GRAY);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        hint.setPadding(0, padding, 0, padding);
        addView(hint);
    }
}
