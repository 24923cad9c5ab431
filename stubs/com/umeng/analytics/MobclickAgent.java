/*
 * Plain stand-in for UMeng's MobclickAgent (com.umeng.analytics, not served): analytics are not
 * rebuilt, so these calls record nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignOff() {
    }

    public static void setDebugMode(boolean debug) {
    }
}
