/*
 * Base fragment whose whole UI is one TurboRefreshView built in code. Swipe-to-refresh calls the
 * view's refresh. The view's load callback reaches loadMore only after a subclass turns paging on
 * with setLoadMoreEnabled. The loading indicator is cleared whenever paging is off or loadMore
 * returns false.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.widget.TurboRefreshView;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.views.RefreshAndLoadView;

public abstract class TurboRefreshStateListFragment extends BaseFragment {

    protected TurboRefreshView refreshView;

    private boolean loadMoreEnabled = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and the same instance is returned on later onCreateView calls.
        if (refreshView == null) {
            refreshView = new TurboRefreshView(baseActivity);
            refreshView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.main_color));
        }
        return refreshView;
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because the view comes from onCreateView, not from a layout resource.
        return 0;
    }

    @Override
    protected void initViews(View v) {
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshView.refresh();
            }
        });
        // Loading is switched on in the view itself. Whether a load actually does anything is
        // decided in onLoad.
        refreshView.setIsEnableLoading(true);
        refreshView.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more is off by default. While it is off, load requests only clear the loading indicator.
                if (loadMoreEnabled) {
                    boolean canLoadMore = loadMore();
                    if (!canLoadMore) {
                        refreshView.setLoading(false);
                    }
                } else {
                    refreshView.setLoading(false);
                }
            }
        });
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /**
     * 是否能加载更多, true 加载loading, false 别加loading view
     */
    protected boolean loadMore() {
        // Defaults to false, so the indicator is cleared at once unless a subclass overrides this.
        return false;
    }

    public TurboRefreshView getRefreshView() {
        return refreshView;
    }
}
