package com.syteria.utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * Ends whichever of pull-to-refresh and load-more is running on a BGARefreshLayout.
 */
public class RefreshUtils {

    public static void stopRefresh(BGARefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }
}
