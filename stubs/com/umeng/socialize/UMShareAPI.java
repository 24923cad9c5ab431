/*
 * Plain stand-in for UMeng's UMShareAPI (com.umeng.socialize, not served): the WeChat/QQ/Weibo
 * sign-in service is not rebuilt. isInstall asks the package manager whether the platform's app
 * is installed. getPlatformInfo answers, on the main thread, onStart and then onComplete with the
 * stand-in's own profile for that platform: uid/openid/unionid "standin-<platform>-uid" and so on,
 * name "Stand-in user", gender "男", no icon. release() drops answers not yet delivered.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

    /**
     * The action code of a profile request, passed to the listener.
     */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String id = "standin-" + platform.name().toLowerCase(Locale.US);
        final Map<String, String> profile = new HashMap<>();
        profile.put("uid", id + "-uid");
        profile.put("openid", id + "-openid");
        profile.put("unionid", id + "-unionid");
        profile.put("name", "Stand-in user");
        profile.put("gender", "男");
        profile.put("iconurl", "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }

    /**
     * The stand-in opens no activity of its own, so there is no result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
