/*
 * Behaves exactly like LinearLayout but logs each size change, layout, measure, configuration
 * change, detach, visibility change, display hint, window visibility change and hover change
 * through the Logger library at error level. Each message is logged after the superclass has
 * handled the callback.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;

public class MyLinearLayout extends LinearLayout {

    /**
     * Only the code and XML-inflation constructors are declared, so the view can be built in code
     * or inflated from a layout file.
     */
    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The message carries both the new and the previous width and height, so a size jump can
        // be read from one log line.
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.e("这里size发生了变化" + "w = " + w + " h = " + h + " oldw = " + oldw + " oldh = " + oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Logger.e("这里onLayout发生了变化");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure has to run first because it records the measured width and height; an
        // onMeasure that returns without them makes the framework throw IllegalStateException.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.e("这里onMeasure发生了变化");
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.e("这里onConfigurationChanged发生了变化");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.e("这里onDetachedFromWindow发生了变化");
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Logger.e("这里onVisibilityChanged发生了变化");
    }

    @Override
    protected void onDisplayHint(int hint) {
        super.onDisplayHint(hint);
        Logger.e("这里onDisplayHint发生了变化");
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Logger.e("这里onWindowVisibilityChanged发生了变化");
    }

    @Override
    public void onHoverChanged(boolean hovered) {
        super.onHoverChanged(hovered);
        Logger.e("这里onHoverChanged发生了变化");
    }
}
