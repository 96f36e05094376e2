/*
 * Base for the hot-detail screens built on a HotDtlRefreshView: initView wires pull-to-refresh to
 * reloadData and load-more to loadMore2, and subclasses override both. A load-more is cancelled at
 * once unless setLoadEnabled(true) has been called and loadMore2 returns true.
 */
package com.valbetor.quolib.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.hot_dtl.HotDtlRefreshView;

public abstract class HotDtlRefreshListFragment extends BaseFragment {

    public HotDtlRefreshView refreshView;
    public boolean loadEnabled = false;

    private void onRefresh() {
        reloadData();
    }

    private void onLoadMore() {
        // If either check fails, the loading indicator is reset here; when both pass, the subclass
        // has to reset it once its data arrives.
        if (!loadEnabled || !loadMore2()) {
            refreshView.setLoading(false);
        }
    }

    public abstract void reloadData();

    @Override
    public void initData() {
    }

    public boolean loadMore2() {
        return false;
    }

    public HotDtlRefreshView getRefreshView() {
        return refreshView;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.quo_hot_dtl_refresh;
    }

    @Override
    public void initView(View contentView) {
        refreshView = contentView.findViewById(R.id.trv);
        refreshView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.com_main_b_color));
        refreshView.setIsEnableLoading(true);
        refreshView.setOnRefreshListener(() -> onRefresh());
        refreshView.setOnLoadListener(() -> onLoadMore());
    }

    public void setLoadEnabled(boolean enabled) {
        loadEnabled = enabled;
    }
}
