package cn.garnetro.rongxie.rx99dai.utils.uirelated;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the display density of the device.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
