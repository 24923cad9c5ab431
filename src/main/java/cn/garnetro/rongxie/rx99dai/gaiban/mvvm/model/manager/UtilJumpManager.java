package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.manager;

import android.content.Context;

import cn.garnetro.rongxie.rx99dai.mvvm.view.act.GongjuLinkWebViewActivity;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;

/**
 * 工具跳转: opens a tool (a pushed or listed item) in the in-app web page with its title and url
 */
public enum UtilJumpManager {
    INSTANCE;

    public void jump(Context context, String code, String title, String url, int pid, String productId, String flag) {
        new IntentUtils.Builder(context)
                .setClass(GongjuLinkWebViewActivity.class)
                .putExtra("gongju.URL", url)
                .putExtra("gongju.TITLE", title)
                .putExtra("gongju.NEED_CITY", "0")
                .build()
                .start(true);
    }
}
