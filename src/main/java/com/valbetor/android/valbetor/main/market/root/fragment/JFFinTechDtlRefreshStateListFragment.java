/*
 * Base for a list page whose whole view is a JFFinTechDtlRefreshView. It wires pull-to-refresh to
 * onReload and the bottom load event to loadMore, which subclasses override after turning paging
 * on with setLoadMoreEnabled.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.widget.JFFinTechDtlRefreshView;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;
import com.valbetor.android.utils.views.RefreshAndLoadView;

public abstract class JFFinTechDtlRefreshStateListFragment extends BaseStateListFragment {

    protected JFFinTechDtlRefreshView refreshView;
    private boolean loadMoreEnabled = false; //是否支持加载更多

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and returned again when the view is recreated, so the same
        // instance is reused.
        if (refreshView == null) {
            refreshView = new JFFinTechDtlRefreshView(baseActivity);
            refreshView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.main_color));
        }
        // Hands the inner list to the base class's listView field.
        listView = refreshView.getListView();
        return refreshView;
    }

    @Override
    protected void initViews(View view) {
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-enables loading so a list that reached its last page can page again after a
                // refresh.
                refreshView.setIsEnableLoading(true);
                onReload();
            }
        });

        refreshView.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (loadMoreEnabled) {
                    final boolean handled = loadMore();
                    // No request was started, so nothing else will clear the loading footer unless
                    // it is cleared here.
                    if (!handled) {
                        refreshView.setLoading(false);
                    }
                }
            }
        });

        super.initViews(view);
    }

    protected boolean loadMore() {
        return false;
    }

    public void setLoadMoreEnabled(boolean isEnable) {
        loadMoreEnabled = isEnable;
    }

    public JFFinTechDtlRefreshView getRefreshView() {
        return refreshView;
    }

}
