/*
 * Part of the stand-in for Matisse (com.zhihu.matisse, not served): the image loader Matisse's own
 * gallery would draw its thumbnails with. The system's picker used here draws its own, so this
 * has nothing to do.
 */
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
