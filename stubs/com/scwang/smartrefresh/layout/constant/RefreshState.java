/*
 * Stand-in for SmartRefreshLayout's states (com.scwang.smartrefresh, not served), written from the
 * app's header, which switches over them. ReleaseToTwoLevel is named by that header; this
 * stand-in's layout does not enter it.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    RefreshReleased,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    ReleaseToTwoLevel
}
