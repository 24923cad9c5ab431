package cn.garnetro.rongxie.rx99dai.gaiban.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cn.garnetro.rongxie.rx99dai.BuildConfig;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;

import com.igexin.sdk.PushManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

/**
 * Starts, off the main thread, what the app needs once per process: the Logger output (debug
 * builds only), analytics with the package's channel, the push service and the X5 web engine.
 */
public class AppInitService extends IntentService {

    public AppInitService() {
        super("AppInitService");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, AppInitService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return BuildConfig.DEBUG;
            }
        });
        UMConfigure.init(context, null, RxApplication.getInstance().getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        PushManager.getInstance().initialize(context);
        QbSdk.initX5Environment(context, null);
    }
}
