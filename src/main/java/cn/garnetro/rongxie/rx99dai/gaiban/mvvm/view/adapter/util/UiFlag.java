package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.util;

/**
 * Looks of the tool lists.
 */
public class UiFlag {
    /**
     * Each group: its title above a four-column grid of tools (icon over name).
     */
    public static final int CATEGORY_UTIL_UI = 1;
}
