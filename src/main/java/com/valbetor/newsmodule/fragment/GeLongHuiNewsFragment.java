/*
 * Shows a pull-to-refresh news list inside a fragment, paging through results with a cursor.
 * initView places a GeLongHuiRefreshView, which wraps a ListView and the refresh layout, into the
 * fragment's root FrameLayout. onLazyLoad creates the presenter and starts a refresh. Refresh and
 * load-more requests go to NewsPresenter, which calls back updateNewsListView or showEmptyView.
 * hasHeader decides both whether the header row is shown and which fetch is used (news list by id
 * cursor, or push news by date cursor), so it must be set before the view is built.
 */
package com.valbetor.newsmodule.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.newsmodule.R;
import com.valbetor.android.valbetor.main.main_page.adapter.NewsListAdapter;
import com.valbetor.newsmodule.config.ApiConfig;
import com.valbetor.newsmodule.iview.INewsView;
import com.valbetor.newsmodule.presenter.NewsPresenter;
import com.valbetor.newsmodule.util.NewsReadDBHelper;
import com.valbetor.userlib.util.WebUtil;
import com.valbetor.android.valbetor.main.main_page.vo.BannerVO;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;

import java.util.ArrayList;
import java.util.List;

public class GeLongHuiNewsFragment extends BaseLazyFragment {

    /**
     * Read from the "titleString" argument and shown in the header when not empty.
     */
    private String titleString;

    private EmptyTipsView emptyView;
    /**
     * Read when the list view is built and again on every fetch, so setListViewHeader must be
     * called before initView to be consistent.
     */
    private boolean hasHeader = true;
    /**
     * Set when a load-more returns no data, making later load-mores stop at once; a full refresh
     * clears it.
     */
    private boolean noMoreData = false;
    /**
     * Holds only the most recent refreshed page, not pages appended later; refresh() uses its
     * emptiness to decide whether to fetch.
     */
    private List<NewsInfoVo> mData = new ArrayList<>();
    private GeLongHuiRefreshView geLongHuiView;
    /**
     * -1 means no type was given, in which case fetches ask for type 10; a type argument missing
     * from the arguments also becomes 10.
     */
    private int type = -1;

    /**
     * The arguments are an empty Bundle, so getArguments() is non-null but titleString stays null
     * and type becomes 10.
     */
    public static GeLongHuiNewsFragment newInstance() {
        Bundle args = new Bundle();
        GeLongHuiNewsFragment fragment = new GeLongHuiNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.news_listview_layout;
    }

    /**
     * The fragment layout's root must be a FrameLayout, since the refresh view is added to it
     * directly.
     */
    @Override
    protected void initView(View view) {
        emptyView = view.findViewById(R.id.optional_news_data_empty);
        geLongHuiView = new GeLongHuiRefreshView(activity);
        FrameLayout container = (FrameLayout) view;
        container.addView(geLongHuiView);
    }

    /**
     * Creates the presenter before any fetch runs; the refresh paths rely on it already existing.
     */
    @Override
    public void onLazyLoad() {
        geLongHuiView.initData();
    }

    /**
     * Fetches only while no page has loaded yet, so data already on screen is not replaced; it
     * does nothing before the view exists.
     */
    @Override
    public void refresh() {
        if (mData.size() == 0 && geLongHuiView != null) {
            geLongHuiView.refreshNewsList();
        }
    }


    /**
     * set ListView header showed or not.
     * default presentation true.
     */
    public void setListViewHeader(boolean presentation) {
        hasHeader = presentation;
    }

    class GeLongHuiRefreshView extends JFRefreshLayout implements INewsView, AdapterView.OnItemClickListener {
        public ListView listView;
        private NewsListAdapter newsAdapter;
        private NewsPresenter pagePresenter;
        /**
         * Paging cursor used when the header is shown; -1 until the first page arrives.
         */
        private long lastNewsId = -1;
        private String lastNewDate;
        private boolean isLoadMore = false;
        private View headerView;
        private TextView title;
        private ImageView ivTitle;

        public GeLongHuiRefreshView(Context context) {
            super(context);
            initView();
        }

        public GeLongHuiRefreshView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        private void initView() {
            // Inflated with no parent, so the header is attached only through addHeaderView.
            headerView = LayoutInflater.from(activity).inflate(R.layout.news_ge_long_hui_news_header_layout, null);
            title = headerView.findViewById(R.id.title);
            ivTitle = headerView.findViewById(R.id.ivTitle);
            listView = new ListView(activity);
            listView.setDividerHeight(0);
            // With a header, ListView positions are one ahead of adapter positions, which
            // onItemClick accounts for.
            if (hasHeader) {
                listView.addHeaderView(headerView);
            }
            addView(listView);
            newsAdapter = new NewsListAdapter(activity);
            newsAdapter.setNightMode(true);
            listView.setAdapter(newsAdapter);
            listView.setOnItemClickListener(this);

            upRefreshAndDownLoad();

            // Arguments are read while the view is being built, so they must be set before
            // initView runs.
            if (getArguments() != null) {
                titleString = getArguments().getString("titleString");
                type = getArguments().getInt("type", 10);
            }
            if (!TextUtils.isEmpty(titleString)) {
                title.setText(titleString);
            }
        }

        private void upRefreshAndDownLoad() {
            setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    refreshNewsList();
                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    fetchMoreNews();
                }
            });
        }

        private void goToNewsDetail(String newsId) {
            String url = ApiConfig.getWebApiUrl(ApiConfig.URL_NEWS_DETAIL)
                    + "?newid="
                    + newsId
                    + "&share=1";
            WebUtil.openWebView(url);
        }


        public void initData() {
            pagePresenter = new NewsPresenter(this);
            // Starts a refresh from code, which reaches refreshNewsList through the listener set
            // in upRefreshAndDownLoad.
            autoRefresh(0, 0, 1.0f);
        }

        /**
         * Resets the paging flags and asks for the first page with no cursor (-1L id or null
         * date), depending on hasHeader.
         */
        private void refreshNewsList() {
            isLoadMore = false;
            noMoreData = false;
            if (hasHeader) {
                pagePresenter.fetchNewsList(activity, type == -1 ? 10 : type, -1, -1L);
            } else {
                pagePresenter.fetchPushNewsList(activity, -1, null);
            }

        }

        /**
         * Passes the stored cursor from the last page so the presenter returns the following page.
         */
        private void fetchMoreNews() {
            if (noMoreData) {
                finishLoadMore();
                return;
            }
            isLoadMore = true;
            if (hasHeader) {
                pagePresenter.fetchNewsList(activity, type == -1 ? 10 : type, -1, lastNewsId);
            } else {
                pagePresenter.fetchPushNewsList(activity, -1, lastNewDate);
            }


        }


        @Override
        public void updateNewsListView(List<NewsInfoVo> dataList, int newType) {
            if (hasHeader) {
                lastNewsId = dataList.get(dataList.size() - 1).getNewsId();
            } else {
                lastNewDate = dataList.get(dataList.size() - 1).getDate();
            }

            List<Object> data = new ArrayList<>();
            data.addAll(dataList);
            if (isLoadMore) {
                finishLoadMore();
                newsAdapter.appendItems(data);
            } else {
                finishRefresh();
                emptyView.setVisibility(View.GONE);
                newsAdapter.setItems(data);
                newsAdapter.notifyDataSetChanged();
                mData.clear();
                mData.addAll(dataList);
            }
        }

        @Override
        public void updateBanner(List<BannerVO> banners) {

        }

        @Override
        public void setRefreshingView(boolean updateBar) {
            finishRefresh();
            finishLoadMore();
        }

        @Override
        public void showProgressDialog() {

        }

        @Override
        public void dismissProgressDialog() {

        }

        @Override
        public void showEmptyView(int newType) {
            finishRefresh();
            finishLoadMore();
            listView.setEmptyView(emptyView);

            if (newType == 0) {
                ToastUtil.showToast(activity, R.string.news_loading_fail_in_child);
                if (newsAdapter.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else if (newType == 1) {
                if (!isLoadMore) {
                    if (newsAdapter.getCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    noMoreData = true;
                }

            } else {
                if (newsAdapter.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void updateRedPointForMsg(int count) {

        }

        @Override
        public void gotoWebViewPage(String url, boolean isLogin, boolean isShare) {

        }

        @Override
        public void gotoOpenAccountPage(String account) {

        }

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NewsInfoVo newsInfoVO;

            if (hasHeader) {
                // Position 0 is the header and gives null; position 3 maps to adapter item 2.
                newsInfoVO = position > 0 ? (NewsInfoVo) newsAdapter.getItem(position - 1) : null;
            } else {
                newsInfoVO = (NewsInfoVo) newsAdapter.getItem(position);
            }

            // Redraws the list one second after the click, after the read record below has been
            // stored.
            UIUtils.postDelayed(() -> newsAdapter.notifyDataSetChanged(), 1000);
            if (newsInfoVO != null) {
                // Stores the news id as read before opening the detail page.
                NewsReadDBHelper.intsert(activity, newsInfoVO.getNewsId());
                goToNewsDetail(String.valueOf(newsInfoVO.getNewsId()));
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);

        }

        /**
         * Header colours and icon are reapplied only when the header is shown; the list rows are
         * redrawn either way.
         */
        public void updateRefreshTheme() {
            if (hasHeader) {
                title.setTextColor(themeManager.getThemeColor(getContext(), R.attr.com_text_color, UIUtils.getTheme(themeManager)));
                Drawable titleDrawable = themeManager.getThemeDrawable(getContext(), R.attr.news_ic_hands, UIUtils.getTheme(themeManager));
                ivTitle.setImageDrawable(titleDrawable);
                headerView.setBackgroundColor(themeManager.getThemeColor(getContext(), R.attr.news_title_dsc, UIUtils.getTheme(themeManager)));
            }

            newsAdapter.notifyDataSetChanged();
            updateTheme();
        }
    }


    /**
     * Themes the empty view, then the refresh view if it has been created.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        emptyView.updateTheme(themeManager);
        if (geLongHuiView != null) {
            geLongHuiView.updateRefreshTheme();
        }
    }

}
