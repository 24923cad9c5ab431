package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.manager;

import android.content.Context;

import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.PeriodModel;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.safetyPeriod.PeriodDetailActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.safetyPeriod.PeriodSettingActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.view.act.GongjuLinkWebViewActivity;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;

import com.orhanobut.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 工具跳转: opens a tool (a pushed or listed item) by its code. The period tracker ("anquanqi") asks
 * the server for the account's setting: its setup until one is saved, then its calendar with the
 * saved length, cycle and last date; any other code opens the in-app web page with its title and url.
 */
public enum UtilJumpManager {
    INSTANCE;

    public void jump(Context context, String code, String title, String url, int pid, String productId, String flag) {
        if ("anquanqi".equals(code)) {
            PeriodModel.getInstance().getPeriodSetting()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(setting -> {
                        // An expired login never gets here: fetchAesN signs out and tells the user.
                        if (!"suc".equals(setting.getResult())) {
                            new IntentUtils.Builder(context).setClass(PeriodSettingActivity.class).build().start(true);
                        } else {
                            new IntentUtils.Builder(context).setClass(PeriodDetailActivity.class)
                                    .putExtra("jq_length", setting.getTianshu())
                                    .putExtra("jq_zhouqi", setting.getZhouqi())
                                    .putExtra("jq_time", setting.getOne_date())
                                    .build()
                                    .start(true);
                        }
                    }, e -> Logger.e("onError  e = " + e.getMessage()));
            return;
        }
        new IntentUtils.Builder(context)
                .setClass(GongjuLinkWebViewActivity.class)
                .putExtra("gongju.URL", url)
                .putExtra("gongju.TITLE", title)
                .putExtra("gongju.NEED_CITY", "0")
                .build()
                .start(true);
    }
}
