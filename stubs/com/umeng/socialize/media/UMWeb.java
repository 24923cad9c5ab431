/*
 * Plain stand-in for UMeng's shared web link (com.umeng.socialize, not served). The share
 * stand-in sends nothing anywhere, so the link is not kept.
 */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
    }
}
