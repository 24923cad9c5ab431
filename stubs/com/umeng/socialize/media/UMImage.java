/*
 * Plain stand-in for UMeng's shared image (com.umeng.socialize, not served). The share stand-in
 * sends nothing anywhere, so the image is not kept.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, int resourceId) {
    }
}
