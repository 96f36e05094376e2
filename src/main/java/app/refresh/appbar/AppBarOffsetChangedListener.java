/*
 * Turns AppBarLayout offset changes into the two flags of AppBarOffsetListener, reading the
 * refresh layout's load-more setting on each change.
 */
package app.refresh.appbar;

import com.google.android.material.appbar.AppBarLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * AppBarLayout.addOnOffsetChangedListener
 */
public final class AppBarOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

    public final AppBarOffsetListener callback;
    public final RefreshLayout refreshLayout;

    public AppBarOffsetChangedListener(
                                       AppBarOffsetListener callback,
                                       RefreshLayout refreshLayout) {
        this.callback = callback;
        this.refreshLayout = refreshLayout;
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The first flag is verticalOffset >= 0. The second flag needs load more enabled and full
        // collapse: with a scroll range of 300, an offset of -300 sums to 0 and passes, while -299
        // does not.
        callback.onOffsetStateChanged(
                                        verticalOffset >= 0,
                                        refreshLayout.isEnableLoadMore() &&
                                                appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
    }

}
