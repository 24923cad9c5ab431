package cn.garnetro.rongxie.rx99dai.utils;

import android.os.Build;

/**
 * The phone model and Android version reported to the server.
 */
public class AppSystemUtils {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
