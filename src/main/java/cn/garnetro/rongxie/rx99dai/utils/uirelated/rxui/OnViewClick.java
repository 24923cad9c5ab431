package cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui;

import android.view.View;

/**
 * A click on a view, handed the clicked view.
 */
public interface OnViewClick {
    void onClick(View v);
}
