/*
 * Part of the stand-in for Matisse (com.zhihu.matisse, not served): where Matisse's own camera
 * tile would save photos. The system's picker used here has no such tile.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
