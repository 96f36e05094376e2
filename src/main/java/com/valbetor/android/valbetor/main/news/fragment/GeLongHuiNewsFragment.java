/*
 * Fragment that shows a pull-to-refresh, load-more list of news items and opens a tapped item in a
 * web view. initViews builds the inner GeLongHuiRefreshView and adds it to the root FrameLayout,
 * then initData calls start, which creates the presenter and loads the first page. The presenter
 * answers through the IMainPageView callbacks: showNews fills or extends the adapter and records a
 * paging cursor, and showMenuIndex shows a failure toast, ends paging or shows the empty
 * placeholder. The hasHeader flag decides both whether the list gets a header and which presenter
 * call pages the data, by last news id or by last date.
 */
package com.valbetor.android.valbetor.main.news.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.main.main_page.adapter.NewsListAdapter;
import com.valbetor.android.valbetor.main.main_page.presenter.MainPagePresenter;
import com.valbetor.android.valbetor.main.main_page.view.IMainPageView;
import com.valbetor.android.valbetor.main.main_page.vo.BannerVO;
import com.valbetor.android.valbetor.main.main_page.vo.MenuVO;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.ArrayList;
import java.util.List;

public class GeLongHuiNewsFragment extends BaseFragment {

    private GeLongHuiRefreshView refreshView;
    private View emptyView;
    private ImageView emptyImage;
    /**
     * Read when the refresh view is built and again on every page load, so setHasHeader must run
     * before initViews to control the header; changing it later only switches the paging call.
     */
    private boolean hasHeader = true;
    /**
     * Set once a load-more reply reports no data, and cleared by loadFirstPage, so a
     * pull-to-refresh turns paging back on.
     */
    private boolean noMoreData = false;

    /**
     * Copy of the most recent first page only, since appended pages are not added here;
     * reloadIfEmpty uses it to tell whether anything has been shown.
     */
    private List<NewsInfoVo> newsList = new ArrayList<>();


    //----------------------initial---------------------
    @Override
    protected int getLayoutId() {
        return R.layout.news_listview_layout;
    }

    @Override
    protected void initViews(View view) {

        // The empty placeholder comes from the fragment layout and is shared with the inner view,
        // which both registers it as the ListView's empty view and toggles its visibility
        // directly.
        emptyView = (LinearLayout) view.findViewById(R.id.optional_news_data_empty);

        emptyImage = (ImageView) view.findViewById(R.id.data_empty_img);


        // The refresh view is created in code and added on top of the layout, which is why the
        // root view is cast to FrameLayout.
        refreshView = new GeLongHuiRefreshView(baseActivity);
        refreshView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.main_color));
        FrameLayout rootView = (FrameLayout) view;
        rootView.addView(refreshView);

    }

    @Override
    protected void initData() {

        /**
         * 开始进行数据加载了
         * */
        refreshView.start();
    }

    public static GeLongHuiNewsFragment newInstance() {
        Bundle args = new Bundle();

        GeLongHuiNewsFragment fragment = new GeLongHuiNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 是否加载ListView的头部
     *
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }


    /**
     * Before initViews refreshView is null and nothing happens; after it, start must already have
     * created the presenter for loadFirstPage to work.
     */
    public void reloadIfEmpty() {
        if (newsList.size() == 0) {
            if (refreshView != null) {
                refreshView.loadFirstPage();
            }
        }
    }

    //---------------------update-------------------------------

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Resolves the empty image again from the current theme attribute, then passes the switch
        // on to the list.
        emptyImage.setImageResource(themeManager.getThemeResourceId(getContext(), R.attr.recycle_view_empty_drawable));
        if(refreshView != null){
            refreshView.refreshTheme();
        }
    }


    //-------------------------------------------REFRESH-VIEW-------------------------------------------------------------------
    class GeLongHuiRefreshView extends RefreshAndLoadView implements AdapterView.OnItemClickListener, IMainPageView {
        /**
         * Positions in this list count the header row when hasHeader is set, which onItemClick
         * corrects for.
         */
        public ListView listView;
        private NewsListAdapter adapter;
        private MainPagePresenter presenter;
        /**
         * ListView的底部,是否进行自动加载 ,加载的时候会加用到的字段
         */
        private String lastDate;
        /**
         * ListView的底部,是否进行自动加载 ,加载的时候会加用到的字段
         */
        private long lastNewsId = -1;
        /**
         * 判断是在下拉刷新,还是加载更多
         */
        private boolean isLoadingMore = false;

        /**
         * 头部
         */
        private View headerView;

        public GeLongHuiRefreshView(Context context) {
            super(context);
            initView();
        }

        /**
         * 初始化视图
         */
        private void initView() {
            headerView = LayoutInflater.from(baseActivity).inflate(R.layout.ge_long_hui_news_header_layout, null);
            headerView.setBackgroundColor(themeManager.getThemeColor(getContext(), ThemeItems.NEWS_HINT_BG_COLOR));
            listView = new ListView(baseActivity);
            listView.setBackgroundColor(themeManager.getThemeColor(getContext(), ThemeItems.FINTECH_TAB_BG));
            listView.setFooterDividersEnabled(true);
            Drawable drawable = themeManager.getThemeDrawable(getContext(), R.attr.listview_item_divide_drawable);
            listView.setDivider(drawable);
            listView.setDividerHeight(1);

            // The header is inflated even when hasHeader is false, but it is attached to the list
            // only when the flag is set.
            if (hasHeader) {
                listView.addHeaderView(headerView);
            }




            addView(listView);
            adapter = new NewsListAdapter(baseActivity);
            adapter.setNightMode(true);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

            //添加刷新相关的监听器
            setupRefreshListeners();
            //加载空数据图
            listView.setEmptyView(emptyView);
        }

        /**
         * 从第一页开始加载
         */
        public void start() {
            // The presenter is created here rather than in initView, so loadFirstPage and
            // loadNextPage can only run after start.
            presenter = new MainPagePresenter(this);
            setLoading2(true);
            loadFirstPage();
        }

        /**
         * 加载第一页
         */
        private void loadFirstPage() {

            // Resets the paging state before the request: refresh indicator on, not loading more,
            // more data allowed, and the footer back to the loading text.
            setRefreshing(true);
            isLoadingMore = false;
            noMoreData = false;
            setFootViewText(R.string.xlistview_footer_loading);
            setLoading(false);

            if (hasHeader) {
                // First page: with a header the last-id argument is -1, and without one the date
                // key is null; loadNextPage repeats the same call with the recorded cursor.
                presenter.loadNewsPage(baseActivity, 10, -1, -1L);
            } else {
                presenter.loadNewsByKey(baseActivity, -1, null);
            }
        }

        /**
         * 进行下一页的数据加载
         */
        private void loadNextPage() {
            // Does nothing once noMoreData is set; isLoadingMore tells showNews and showMenuIndex
            // that the reply belongs to a later page.
            if (!noMoreData) {
                isLoadingMore = true;
                if (hasHeader) {
                    presenter.loadNewsPage(baseActivity, 10, -1, lastNewsId);
                } else {
                    presenter.loadNewsByKey(baseActivity, -1, lastDate);
                }
            }
        }

        /**
         * 设置刷新、加载的监听器
         */
        private void setupRefreshListeners() {
            setIsEnableLoading(true);
            setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadFirstPage();
                }
            });

            setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
                @Override
                public void onLoad() {
                    loadNextPage();
                }
            });
        }

        @Override
        public void showBanners(List<BannerVO> resultList) {

        }

        @Override
        public void showMenus(List<MenuVO> menuList) {

        }

        /**
         * Treated here as a status code. 0 shows a failure toast and ends a pending load-more, and
         * 1 during load-more marks the end of the data. Every code shows the empty placeholder
         * when the adapter holds nothing, except 1 during load-more.
         */
        @Override
        public void showMenuIndex(int index) {
            if (index == 0) {
                CommonUtils.showToast(baseActivity, R.string.loading_fail_in_child);
                if (isLoadingMore) {
                    setLoading(false);
                }

                if (adapter.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else if (index == 1) {

                if (isLoadingMore) {
                    //加载更多时的处理

                    noMoreData = true;
                    // Switches the footer to the no-more text; noMoreData then blocks loadNextPage
                    // until the next first-page load.
                    setFootViewText(R.string.xlistview_footer_nomore);

                } else {

                    if (adapter.getCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }

                }

            } else {
                if (adapter.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void showCalendarInfo(NSCalendarInfo calendarInfo) {

        }

        @Override
        public void showBannerIndex(int position) {

        }

        @Override
        public void showError() {

        }

        @Override
        public void showEmpty() {

        }

        @Override
        public void showNews(List<NewsInfoVo> resultList) {

            // The cursor for the next page comes from the last item received: with hasHeader, a
            // page ending in newsId 5021 makes the next call pass 5021; otherwise that item's date
            // string is passed.
            if (hasHeader) {
                lastNewsId = resultList.get(resultList.size() - 1).getNewsId();
            } else {
                lastDate = resultList.get(resultList.size() - 1).getDate();
            }

            List<Object> results = new ArrayList<Object>();

            results.addAll(resultList);

            // A load-more reply is appended and ends the loading state; a first-page reply
            // replaces the adapter contents, hides the placeholder and refreshes the fragment's
            // newsList copy.
            if (isLoadingMore) {
                setLoading(false);
                //进行下一页数据的加载
                adapter.appendItems(results);
            } else {
                //隐藏掉空的数据图
                emptyView.setVisibility(View.GONE);
                //设置总的数据
                adapter.setItems(results);
                adapter.notifyDataSetChanged();

                newsList.clear();
                newsList.addAll(resultList);
            }
        }


        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);

            NewsInfoVo item;
            if (hasHeader) {
                // ListView counts the header as position 0, so with a header list position 3 is
                // adapter item 2.
                item = (NewsInfoVo) adapter.getItem(position - 1);
            } else {
                item = (NewsInfoVo) adapter.getItem(position);
            }
            if (item != null) {
                openNewsDetail("" + item.getNewsId());
            }
        }

        private void openNewsDetail(String newsId) {
            String newsPath = "/webstatic/Infomation/newsdetail.html";
            String newsUrl = APIConfig.buildNewsUrl(newsPath);
            // Builds the same detail URL as OptionalNewsRecyclerAdapter: the id is sent as newid,
            // together with share=1.
            JFNewWebViewActivity.newsStart(getActivity(), newsUrl + "?newid=" + newsId + "&share=1",
                    false);
        }

        /**
         * 更新主题
         */
        public void refreshTheme(){
            // The header is recoloured only when it is attached, and the notify call makes the
            // adapter redraw its rows.
            if(hasHeader) {
                headerView.setBackgroundColor(themeManager.getThemeColor(getContext(), ThemeItems.NEWS_HINT_BG_COLOR));
            }
            listView.setBackgroundColor(themeManager.getThemeColor(getContext(), ThemeItems.FINTECH_TAB_BG));
            Drawable drawable = themeManager.getThemeDrawable(getContext(), R.attr.listview_item_divide_drawable);
            listView.setDivider(drawable);

            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }

        //--------------------------------------------------Loading----------------------------------------------------------------
        @Override
        public void setLoading2(boolean loading) {
            // Forwards to setRefreshing only while a refresh is already in progress, so this call
            // can stop or keep a running refresh but never starts one.
            if (isRefreshing()) {
                setRefreshing(loading);
            }
        }

    }

}
