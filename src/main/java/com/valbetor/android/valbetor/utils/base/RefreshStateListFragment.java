/*
 * Adds pull-to-refresh and optional load-more to BaseStateListFragment by wrapping its ListView in
 * a RefreshAndLoadView that becomes the data view. A pull calls onReload, and a load-more gesture
 * calls createLoadingPage only while loadMoreEnabled is true.
 */
package com.valbetor.android.valbetor.utils.base;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.views.RefreshAndLoadView;

/**
 * <li>带有返回状态 EMPTY(空视图),ERROR(错误视图),LOADING(加载过程视图),SUCCESS(数据视图)和下拉刷新的ListViewfragment
 * </li>
 * <li>{@link #onReload()}重新加载时调用的方法</li>
 */
public abstract class RefreshStateListFragment extends BaseStateListFragment {

    protected RefreshAndLoadView refreshAndLoadView;

    private boolean loadMoreEnabled = false;

    @Override
    public View createDataView() {

        // Built once; the list from createListView is placed inside and made transparent, though
        // the base updateTheme later sets its background again.
        if (refreshAndLoadView == null) {
            refreshAndLoadView = new RefreshAndLoadView(baseActivity);
            refreshAndLoadView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listView = createListView();
            refreshAndLoadView.addView(listView);
            ListView lv = listView;
            lv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

            refreshAndLoadView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onReload();
                }
            });
            refreshAndLoadView.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
                @Override
                public void onLoad() {
                    if (loadMoreEnabled) {
                        // The base class's createLoadingPage is private, so this calls the
                        // load-more hook below, not the page builder.
                        createLoadingPage();
                    }
                }
            });
        }
        // Runs on every call, even when the view already exists.
        refreshAndLoadView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.main_color));
        return refreshAndLoadView;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // Needs refreshAndLoadView, so call this after createDataView has built it.
        refreshAndLoadView.setIsEnableLoading(enabled);
    }

    /**
     * 上拉加载更多时调用，子类可重写
     */
    protected boolean createLoadingPage() {
        // Default load-more does nothing; the listener ignores the returned value.
        return false;
    }

    public void stopRefresh() {
        // Does nothing before the data view is built.
        if (refreshAndLoadView != null) {
            refreshAndLoadView.stopRefresh();
        }
    }



    /**
     * Adds nothing to the base theming, which recolours the list and the loading page.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();

    }
}
