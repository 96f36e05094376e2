/*
 * Base for the hot-detail fragment. It builds one HotDtlRefreshView and hands that view's list
 * view to the base list fragment. It routes pull-to-refresh to onReload and load-more to loadMore,
 * which subclasses override.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.widget.HotDtlRefreshView;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;
import com.valbetor.android.utils.views.RefreshAndLoadView;

public abstract class HotDtlRefreshStateListFragment extends BaseStateListFragment {

    protected HotDtlRefreshView refreshView;
    private boolean loadMoreEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once and reused on later onCreateView calls.
        if (refreshView == null) {
            refreshView = new HotDtlRefreshView(baseActivity);
            refreshView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.main_color));
        }

        listView = refreshView.getListview();
        return refreshView;
    }

    @Override
    protected void initViews(View root) {

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }
        });

        refreshView.setIsEnableLoading(true);
        refreshView.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Loading ends at once unless paging was enabled and loadMore returned true; a
                // true return leaves the indicator for the response handler to clear.
                if (!loadMoreEnabled || !loadMore()) {
                    refreshView.setLoading(false);
                }
            }
        });

        super.initViews(root);
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * By default paging is declined, so the load indicator is cleared straight away.
     */
    protected boolean loadMore() {
        return false;
    }

    public HotDtlRefreshView getRefreshView() {
        return refreshView;
    }
}
