/*
 * Plain stand-in for UMeng's share content (com.umeng.socialize, not served): the media to share.
 */
package com.umeng.socialize;

import com.umeng.socialize.media.BaseMediaObject;

public class ShareContent {

    public BaseMediaObject mMedia;
}
