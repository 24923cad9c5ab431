/*
 * Stand-in for SmartRefreshLayout's layout interface (com.scwang.smartrefresh, not served),
 * written from the app's calls: what a refresh or load-more listener may do with the layout.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {

    RefreshState getState();

    /**
     * Ends a refresh as successful.
     */
    RefreshLayout finishRefresh();

    /**
     * Ends a refresh as successful after the given delay in milliseconds.
     */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);
}
