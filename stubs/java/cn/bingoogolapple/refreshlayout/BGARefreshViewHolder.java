/*
 * Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout), which no registry serves.
 * Written from how this project calls it: makes the views shown while pulling to refresh and
 * while loading more, and shows the layout's state in them.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.View;

public abstract class BGARefreshViewHolder {

    protected final Context mContext;
    protected final boolean mIsLoadingMoreEnabled;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    /** The view shown above the content while pulling and refreshing. */
    public abstract View getRefreshHeaderView();

    /** The view shown below the content while loading more; null when loading more is off. */
    public abstract View getLoadMoreFooterView();

    public abstract void changeToIdle();

    public abstract void changeToPullDown();

    public abstract void changeToReleaseRefresh();

    public abstract void changeToRefreshing();

    public abstract void onEndRefreshing();

    public abstract void changeToLoadingMore();

    public abstract void onEndLoadingMore();
}
