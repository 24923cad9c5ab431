package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Dark status-bar icons and text over a light status bar (Android 6.0 and later).
 */
public class StatusBarUtils {

    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
