package cn.garnetro.rongxie.rx99dai.mvvm.model;

import cn.garnetro.rongxie.rx99dai.BuildConfig;

/**
 * 版本: the app's version name, as sent with requests
 */
public class ChannelModel {
    private static final ChannelModel instance = new ChannelModel();

    private ChannelModel() {
    }

    public static ChannelModel getInstance() {
        return instance;
    }

    /**
     * 版本名称
     */
    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
