package cn.garnetro.rongxie.rx99dai.mvvm.model;

import cn.garnetro.rongxie.rx99dai.BuildConfig;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;

/**
 * 渠道与版本: the Walle channel of the installed package and the app's version name, as sent with
 * requests
 */
public class ChannelModel {
    private static final ChannelModel instance = new ChannelModel();

    private ChannelModel() {
    }

    public static ChannelModel getInstance() {
        return instance;
    }

    /**
     * 渠道名称; "no_channel" when the package carries none
     */
    public String getChannel() {
        return RxApplication.getInstance().getChannel();
    }

    /**
     * 版本名称
     */
    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
