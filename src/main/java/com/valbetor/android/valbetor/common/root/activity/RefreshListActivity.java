/*
 * Base for list screens that support both pull-to-refresh and load-more. Subclasses assign
 * refreshView, call setLoadingEnabled, and implement showLoading and loadMoreData. isRefreshing
 * records which of the two gestures triggered the latest request.
 */
package com.valbetor.android.valbetor.common.root.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valbetor.android.utils.views.RefreshAndLoadView;

public abstract class RefreshListActivity extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshAndLoadView.OnLoadListener {

    protected RefreshAndLoadView refreshView;

    protected boolean isRefreshing = true;

    /**
     * Does nothing while refreshView is null. It also registers this activity for both callbacks,
     * so without this call no refresh or load events arrive.
     */
    protected void setLoadingEnabled(boolean value) {
        if (refreshView != null) {
            refreshView.setIsEnableLoading(value);
            refreshView.setOnRefreshListener(this);
            refreshView.setOnLoadListener(this);
        }
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        showLoading();
    }

    @Override
    public void onLoad() {
        isRefreshing = false;
        loadMoreData();
    }


    protected abstract void showLoading();

    protected abstract void loadMoreData();
}
