/*
 * Base for search result fragments that show a lazily built ListView inside a LoadingPage with
 * loading, error, empty and success states. The LoadingPage is created once, in onCreate or at the
 * latest in onCreateView, and is returned as the fragment's whole view. It calls back into the
 * fragment for loadData, the data view and an optional custom empty view. Subclasses implement
 * loadData and move the page through setListState as results arrive.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.base.LoadingPage;
import com.valbetor.android.utils.views.BaseLoadingView;

public abstract class SearchListBaseFragment extends SearchBaseFragment {

    protected ListView listView;

    protected LoadingPage loadingPage;
    
    private String emptyText;
    
    /**
     * 数据页面状态类型
     */
    public static enum ListState {
        /**
         * 数据加载中
         */
        LOADING,
        /**
         * 数据加载失败
         */
        ERROR,
        /**
         * 数据加载完成，为空
         */
        EMPTY,
        /**
         * 数据加载完成，不为空
         */
        SUCCESS
    }

    @Override
    protected int getLayoutId() {
        // No layout id is needed because onCreateView returns the loading page instead of
        // inflating a layout.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (loadingPage == null) {
            loadingPage = createLoadingPage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page is reused across view recreations and is only built here if it is still null.
        if (loadingPage == null)
            loadingPage = createLoadingPage();
        return loadingPage;
    }

    @Override
    protected void initViews(View rootView) {}
    
    /**
     * 创建一个加载数据的页面
     */
    public LoadingPage createLoadingPage() {
        // Guarded so repeated calls return the same page instead of replacing it.
        if (loadingPage == null)
            loadingPage = new LoadingPage(getActivity()) {

                /**
                 * 如果子类返回有非空的view，则使用子类返回的view，否则使用默认的empty view
                 */
                @Override
                public View getEmptyView() {
                    // A non-null view from createEmptyView replaces the page's default empty view;
                    // the base implementation returns null.
                    View emptyView = createEmptyView();
                    if (emptyView != null)
                        return emptyView;
                    return super.getEmptyView();
                }

                @Override
                public void loadData() {
                    SearchListBaseFragment.this.loadData();
                }

                @Override
                public View getDataView() {
                    return SearchListBaseFragment.this.getDataView2();
                }

            };

        return loadingPage;
    }

    /**
     * 获取子类的listView
     */
    public View getDataView2() {
        return getListView();
    }

    /**
     * 获取ListView，不存在时创建
     */
    public ListView getListView() {
        if (listView == null) {
            // Created once with the activity as context and then reused; it fills its parent and
            // has no dividers, scroll bar or overscroll effect.
            listView = new ListView(getActivity()) ;
            // 去掉滚动到顶部时阴影显示
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            listView.setOverscrollHeader(null);
            listView.setVerticalScrollBarEnabled(false);
            listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setDivider(null);
            // The transparent color resource is used as the row selector drawable.
            Drawable drawable = this.getResources().getDrawable(R.color.transparent);
            listView.setSelector(drawable);
            listView.setHeaderDividersEnabled(false);
            listView.setFooterDividersEnabled(false);
        }
        return listView;
    }

    /**
     * 加载数据，需要子类实现该方法
     */
    protected abstract void loadData();

    /**
     * 设置数据页面状态类型
     * 
     * @param result
     *            数据页面状态类型
     */
    protected void setListState(ListState result) {
        // Needs loadingPage to exist, which onCreate ensures; each list state maps one-to-one onto
        // a BaseLoadingView state.
        switch (result) {
         // 加载中状态
            case LOADING:
                loadingPage.setState(BaseLoadingView.ViewState.LOADING);
                break;
         // 错误状态
            case ERROR:
                loadingPage.setState(BaseLoadingView.ViewState.ERROR);
                break;
         // 空状态
            case EMPTY:
                loadingPage.setState(BaseLoadingView.ViewState.EMPTY);
                // Custom empty text is applied only when emptyText is non-empty; otherwise the
                // page keeps its own text.
                if (!TextUtils.isEmpty(emptyText))
                    loadingPage.setEmptyText(emptyText);
                break;
         // 一般结果状态
            case SUCCESS:
                loadingPage.setState(BaseLoadingView.ViewState.SUCCESS);
                break;
        }
    }
    
    /**
     * 创建EmptyView
     */
    protected View createEmptyView() {
        return null;
    }
}
