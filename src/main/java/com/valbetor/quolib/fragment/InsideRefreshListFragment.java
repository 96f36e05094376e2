/*
 * Base for list screens built on InsideRefreshView. initView wires pull-to-refresh to a reload and
 * the load-more gesture to onLoadMore. Subclasses turn loading on with setLoadEnabled and decide
 * in canLoadMore whether more can load.
 */
package com.valbetor.quolib.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.InsideRefreshView;

public abstract class InsideRefreshListFragment extends BaseFragment {

    public InsideRefreshView refreshView;
    public boolean loadEnabled = false;
    public View rootView;

    @Override
    public int getLayoutResource() {
        return R.layout.quo_inside_refreshview;
    }

    /**
     * Defaults to false, so the loading indicator is cleared at once unless a subclass overrides
     * this.
     */
    public boolean canLoadMore() {
        return false;
    }

    public void setLoadEnabled(boolean loadEnabled) {
        this.loadEnabled = loadEnabled;
    }

    @Override
    public void initView(View view) {
        refreshView = view.findViewById(R.id.trv);
        refreshView.setOnRefreshListener(this::onRefresh);
        refreshView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.com_main_b_color));// 设置动画颜色
        refreshView.setIsEnableLoading(true);//设置是否允许加载
        refreshView.setOnLoadListener(this::onLoadMore);
        rootView = view.findViewById(R.id.root_view);
    }

    private void onLoadMore() {
        // The loading indicator is cleared when loading is disabled or the subclass reports
        // nothing more to load.
        if (!loadEnabled || !canLoadMore())
            refreshView.setLoading(false);
    }

    @Override
    public void updateTheme() {
        refreshView.applyTheme();
    }

    /**
     * A pull-to-refresh reloads the whole list through the view.
     */
    private void onRefresh() {
        refreshView.reload();
    }
}
