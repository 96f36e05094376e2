/*
 * Shows a pull-to-refresh list of news fetched in pages of pageSize items, appending the next page
 * when the user scrolls to the last row. Requests go through MainPagePresenter.loadMoreNews with
 * lastNewsId as the cursor, and replies return through the IMainPageView callbacks: showNews
 * delivers a page, setLoading2 drives the spinner, showMenuIndex reports failure or an empty
 * reply, and showError clears the pending flag. The flags loadingMore, noMoreData and
 * loadMorePending decide whether a reply replaces or extends the list and whether another request
 * may be sent.
 */
package com.valbetor.android.valbetor.main.news.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.main_page.presenter.MainPagePresenter;
import com.valbetor.android.valbetor.main.main_page.view.IMainPageView;
import com.valbetor.android.valbetor.main.main_page.vo.BannerVO;
import com.valbetor.android.valbetor.main.main_page.vo.MenuVO;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;
import com.valbetor.android.valbetor.main.news.adaptor.OptionalNewsRecyclerAdapter;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.widget.EmptyRecyclerView;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionalNewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IMainPageView {
    private OptionalNewsRecyclerAdapter adapter;
    private EmptyRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MainPagePresenter presenter;


    private LinearLayoutManager layoutManager;
    private View emptyView;
    private ImageView emptyImage;

    private final int pageSize = 20;
    /**
     * Holds only the page from the latest refresh, since appended pages go to the adapter alone;
     * refreshIfEmpty reads it.
     */
    private List<NewsInfoVo> newsList = new ArrayList<>();

    private int lastVisiblePosition = 0;
    /**
     * Id of the last received item, passed as the cursor for the next page; -1 until a page
     * arrives.
     */
    private long lastNewsId = -1;
    /**
     * Set by loadMore and cleared only by refreshData, so after one next-page request every reply
     * is appended until the next refresh.
     */
    private boolean loadingMore = false;
    private boolean noMoreData = false;
    /**
     * Blocks a second next-page request while one is unanswered; showNews, showError and
     * showMenuIndex each clear it.
     */
    private boolean loadMorePending = false;

    public OptionalNewsFragment() {
    }

    public static OptionalNewsFragment newInstance() {

        Bundle args = new Bundle();

        OptionalNewsFragment fragment = new OptionalNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_optional_news;
    }

    @Override
    protected void initViews(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.optional_news_swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        refreshLayout.setOnRefreshListener(this);

        adapter = new OptionalNewsRecyclerAdapter(baseActivity);
        recyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.optional_news_recyclerview);
        layoutManager = new LinearLayoutManager(baseActivity);
        recyclerView.setLayoutManager(layoutManager);
        // With 21 rows, scrolling that stops at last visible position 20 gives 20 + 1 == 21 and
        // calls loadMore; lastVisiblePosition only changes in onScrolled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount()) {
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        recyclerView.setAdapter(adapter);



        emptyView = rootView.findViewById(R.id.optional_news_data_empty);
        recyclerView.setEmptyView(emptyView);

        emptyImage = (ImageView) rootView.findViewById(R.id.data_empty_img);
    }


    @Override
    protected void initData() {
        presenter = new MainPagePresenter(this);
        refreshData();
    }

    /**
     * Resets all paging flags so the reply replaces the list, and requests with -1L in the cursor
     * slot where loadMore passes lastNewsId; refreshLayout must already exist, so initViews has to
     * run first.
     */
    public void refreshData(){
        loadingMore = false;
        noMoreData = false;
        loadMorePending = false;
        refreshLayout.setRefreshing(true);
        presenter.loadMoreNews(baseActivity, pageSize, -1L);
    }

    private void loadMore(){
        // Skips the request once the end is known, while a page request is unanswered, or during a
        // refresh.
        if(!noMoreData && !loadMorePending && !refreshLayout.isRefreshing()){
            loadMorePending = true;
            adapter.setFooterText(R.string.xlistview_footer_loading);
            loadingMore = true;
            presenter.loadMoreNews(baseActivity, pageSize, lastNewsId);
        }
    }


    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void showBannerIndex(int indext) {

    }

    @Override
    public void showNews(List<NewsInfoVo> vos) {
        loadMorePending = false;
        // The last item's id becomes the cursor; vos must be non-empty, since get(size - 1) on an
        // empty list throws.
        lastNewsId = vos.get(vos.size() - 1).getNewsId();
        if (loadingMore) {
            adapter.appendNews(vos);
        }else {
            adapter.replaceNews(vos);
            newsList.clear();
            newsList.addAll(vos);
        }
    }

    @Override
    public void setLoading2(boolean loading) {
        refreshLayout.setRefreshing(loading);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {
        loadMorePending = false;
    }

    @Override
    public void showBanners(List<BannerVO> bannerVOs) {

    }


    /**
     * Index 0 shows the failure toast. Index 1 during paging marks the end and shows the no-more
     * footer; index 1 after a refresh clears both the list and the adapter.
     */
    @Override
    public void showMenuIndex(int index) {
        loadMorePending = false;
        if(index == 0){
            CommonUtils.showToast(baseActivity, R.string.loading_fail_in_child);
        }else if(index == 1){
            if(loadingMore){
                noMoreData = true;
                adapter.setFooterText(R.string.xlistview_footer_nomore);
            }else{
                newsList.clear();
                adapter.replaceNews(newsList);
            }
        }
    }

    @Override
    public void showMenus(List<MenuVO> news) {

    }

    @Override
    public void showCalendarInfo(NSCalendarInfo calendarInfo) {

    }

    /**
     * Called from tab selection in NewsFragment3, so the first fetch is repeated only if no
     * refresh page has been kept.
     */
    public void refreshIfEmpty() {
        if (newsList.size() == 0) {
            refreshData();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        emptyImage.setImageResource(themeManager.getAttrResourceId(getContext(), R.attr.recycle_view_empty_drawable));
    }
}
