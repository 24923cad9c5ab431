/*
 * Plain stand-in for UMeng's shared-media base (com.umeng.socialize, not served). The share
 * stand-in sends nothing anywhere, so the title, description and thumbnail are not kept.
 */
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
