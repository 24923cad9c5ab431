package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.manager;

import android.content.Context;

import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.safetyPeriod.PeriodDetailActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.safetyPeriod.PeriodSettingActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.view.act.GongjuLinkWebViewActivity;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.SpUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;

/**
 * 工具跳转: opens a tool (a pushed or listed item) by its code. The period tracker ("anquanqi") opens
 * its setup until one is saved, then its calendar with the saved length and cycle; any other code
 * opens the in-app web page with its title and url.
 */
public enum UtilJumpManager {
    INSTANCE;

    public void jump(Context context, String code, String title, String url, int pid, String productId, String flag) {
        if ("anquanqi".equals(code)) {
            if (SpUtils.getString("jq_zhouqi").isEmpty()) {
                new IntentUtils.Builder(context).setClass(PeriodSettingActivity.class).build().start(true);
            } else {
                new IntentUtils.Builder(context).setClass(PeriodDetailActivity.class)
                        .putExtra("jq_length", SpUtils.getString("jq_length"))
                        .putExtra("jq_zhouqi", SpUtils.getString("jq_zhouqi"))
                        .putExtra("jq_time", SpUtils.getString("jq_time"))
                        .build()
                        .start(true);
            }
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
