/*
 * Shows a paged list of optional news with pull-to-refresh and load-more, acting as the view that
 * NewsPresenter calls back into. The presenter is created in onLazyLoad, which then starts an
 * automatic refresh. A refresh asks for the first page with id -1, and load-more passes the id of
 * the last item received. The isLoadMore flag is set before each request, and the presenter
 * callbacks use it to choose between appending and replacing and to decide which indicator to
 * close. noMoreData blocks further page requests until the next refresh.
 */
package com.valbetor.newsmodule.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.newsmodule.R;
import com.valbetor.android.valbetor.main.news.adaptor.OptionalNewsRecyclerAdapter;
import com.valbetor.newsmodule.iview.INewsView;
import com.valbetor.newsmodule.presenter.NewsPresenter;
import com.valbetor.android.valbetor.main.main_page.vo.BannerVO;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.widget.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OptionalNewsFragment extends BaseLazyFragment implements INewsView {
    private NewsPresenter pagePresenter;
    private EmptyRecyclerView recyclerView;
    private JFRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private List<NewsInfoVo> mData = new ArrayList<>();
    private OptionalNewsRecyclerAdapter mAdapter;
    private EmptyTipsView emptyView;
    private int lastVisibleItem = 0;
    /**
     * Page size sent with every request.
     */
    private final int PAGE_COUNT = 20;
    /**
     * Cursor for the next page, taken from the last item of the most recent result that had data;
     * -1 until one arrives.
     */
    private long lastNewsId = -1;
    /**
     * Records whether the pending request is a load-more, so updateNewsListView and showEmptyView
     * can react to the right kind of request.
     */
    private boolean isLoadMore = false;
    /**
     * Set when a load-more comes back empty and cleared by fetchData.
     */
    private boolean noMoreData = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.news_fragment_optional_news;
    }

    @Override
    protected void initView(View view) {

        refreshLayout = (JFRefreshLayout) view.findViewById(R.id.refreshView);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                fetchMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                fetchData();
            }
        });

        mAdapter = new OptionalNewsRecyclerAdapter(activity);
        recyclerView = (EmptyRecyclerView) view.findViewById(R.id.optional_news_recyclerview);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        emptyView = (EmptyTipsView) view.findViewById(R.id.optional_news_data_empty);
    }

    /**
     * Once the end is reached, this only closes the load-more indicator and makes no request;
     * otherwise it asks for PAGE_COUNT items after lastNewsId.
     */
    private void fetchMoreData() {
        if (noMoreData) {
            refreshLayout.finishLoadMore();
            return;
        }
        isLoadMore = true;
        pagePresenter.fetchOptionalNewsList(activity, PAGE_COUNT, lastNewsId);
    }

    @Override
    public void onLazyLoad() {
        pagePresenter = new NewsPresenter(this);
        // Starting the refresh fires onRefresh, so the first page loads through fetchData now that
        // the presenter exists.
        refreshLayout.autoRefresh(0,0,1);
    }

    public static OptionalNewsFragment newInstance() {
        Bundle bundle = new Bundle();
        OptionalNewsFragment fragment = new OptionalNewsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    public void fetchData() {
        // A refresh before onLazyLoad has no presenter yet, so it is ignored.
        if (pagePresenter == null) {
            return;
        }

        isLoadMore = false;
        noMoreData = false;

        // Passing -1 instead of lastNewsId asks for the first page again.
        pagePresenter.fetchOptionalNewsList(activity, PAGE_COUNT, -1);
    }

    @Override
    public void refresh() {
        fetchData();
    }

    @Override
    public void setRefreshingView(boolean isOpen) {
        // The refresh indicator is closed whatever isOpen is.
        refreshLayout.finishRefresh();
    }

    @Override
    public void updateBanner(List<BannerVO> bannerVOList) {
    }

    @Override
    public void showEmptyView(int type) {
        recyclerView.setEmptyView(emptyView);
        // type 1: no data was returned
        if (type == 1) {
            // An empty load-more marks the end of the list, while an empty refresh clears the
            // shown list.
            if(isLoadMore) {
                noMoreData = true;
                refreshLayout.finishLoadMore();
            } else {
                mData.clear();
                mAdapter.replaceNews(mData);
            }
        }
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void updateRedPointForMsg(int count) {

    }

    @Override
    public void updateNewsListView(List<NewsInfoVo> mNewsData, int netType) {
        // Expects at least one item, since the last item's id becomes the cursor for the next
        // load-more.
        lastNewsId = mNewsData.get(mNewsData.size() - 1).getNewsId();
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
            mAdapter.appendNews(mNewsData);
        } else {
            refreshLayout.finishRefresh();
            mAdapter.replaceNews(mNewsData);
            // mData keeps only the refreshed page; appended pages go to the adapter alone.
            mData.clear();
            mData.addAll(mNewsData);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        emptyView.updateTheme(themeManager);
        refreshLayout.updateTheme();
        // Rebinds every row so the items pick up the new theme.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void gotoWebViewPage(String url, boolean isGone, boolean isWhite) {

    }

    @Override
    public void gotoOpenAccountPage(String url) {

    }
}
