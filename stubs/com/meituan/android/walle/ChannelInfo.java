/*
 * Stand-in for Walle's channel info (com.meituan.android.walle, not served), written from the
 * app's calls: the channel name written into the APK.
 */
package com.meituan.android.walle;

public class ChannelInfo {

    private final String channel;

    ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
