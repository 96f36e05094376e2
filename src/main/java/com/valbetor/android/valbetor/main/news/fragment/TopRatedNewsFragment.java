/*
 * Shows a pull-to-refresh news list under a banner header, with load-more paging and a topic entry
 * placed among the news rows. The inner refresh view is the IMainPageView for MainPagePresenter,
 * which calls back showNews, showBanners, showMenuIndex and the dialog hooks. initViews must build
 * that view before initData calls startLoad, which creates the presenter that every later
 * refreshData and loadMore uses. The news list and topic list live on the fragment and are merged
 * under a lock on baseActivity by both showNews and the topic callback, so the merged rows are the
 * same whichever reply arrives first.
 */
package com.valbetor.android.valbetor.main.news.fragment;

import app.theme.ThemeColorHelper;
import android.app.Dialog;
import android.content.Context;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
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
import com.valbetor.android.valbetor.main.news.entity.NewsOfTopicVo;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;
import com.valbetor.android.valbetor.main.news.view.INewsTopicView;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.RefreshAndLoadView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopRatedNewsFragment extends BaseFragment {

    protected Dialog dialog;
    private TopRatedNewsRefreshView refreshView;
    private View emptyView;
    private ImageView emptyImage;

    private boolean noMoreData = false;
    private List<NewsInfoVo> newsList = new ArrayList<>();
    private List<NewsTopicVo> topicList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.news_listview_layout;
    }

    @Override
    protected void initViews(View contentView) {
        // Must be looked up before the refresh view is built, because its constructor hands
        // emptyView to the list's setEmptyView; showMenuIndex later forces it visible when the
        // adapter is empty.
        emptyView = (LinearLayout) contentView.findViewById(R.id.optional_news_data_empty);
        emptyImage = (ImageView) contentView.findViewById(R.id.data_empty_img);

        // The constructor builds the header, list, banner and listeners at once; the content root
        // is assumed to be a FrameLayout, which the refresh view is then added to.
        refreshView = new TopRatedNewsRefreshView(baseActivity);
        refreshView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.main_color));

        ((FrameLayout) contentView).addView(refreshView);
    }

    @Override
    protected void initData() {
        // The first load goes through startLoad, not refreshData, because startLoad creates the
        // presenter and clears isPullRefresh so the initial load can show the progress dialog.
        refreshView.startLoad();
    }

    /**
     * DialogManager receives the current dialog so it can be reused; the dialog can be cancelled
     * by back or by an outside touch, and showError dismisses it.
     */
    public void showLoadingDialog() {
        dialog = DialogManager.showProgressDialog(baseActivity, dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    /**
     * newsList is filled only by a replacing showNews, so this reloads only when no first page has
     * arrived; the null check covers calls before initViews. It keeps isPullRefresh at whatever
     * the last load set.
     */
    public void loadIfEmpty() {
        if (this.newsList.size() == 0 && refreshView != null) {
            refreshView.refreshData();
        }
    }

    public static TopRatedNewsFragment newInstance() {
        Bundle args = new Bundle();
        TopRatedNewsFragment fragment = new TopRatedNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Acts as the refresh/load container, the list's click listener and the presenter's view at
     * once.
     */
    private class TopRatedNewsRefreshView extends RefreshAndLoadView
            implements AdapterView.OnItemClickListener,
            IMainPageView {

        public ListView listView;
        private Banner banner;
        private NewsListAdapter adapter;
        private MainPagePresenter presenter;

        /**
         * Cursor for paging: the id of the last item in the latest showNews batch, sent by
         * loadMore; refreshData sends -1L instead.
         */
        private long lastNewsId = -1;
        /**
         * Set only by loadMore and cleared by refreshData; it decides whether showNews appends or
         * replaces and whether showMenuIndex(1) means no more data.
         */
        private boolean isLoadingMore = false;
        /**
         * While true, showEmpty and showError do not touch the progress dialog, so a swipe shows
         * only the spinner.
         */
        private boolean isPullRefresh = false;

        public TopRatedNewsRefreshView(Context context) {
            super(context);
            initHeaderAndList();
        }

        private void initHeaderAndList() {
            LayoutInflater inflater = LayoutInflater.from(baseActivity);
            View headerView = inflater.inflate(R.layout.top_rated_news_header_layout, null);

            banner = (Banner) headerView.findViewById(R.id.top_rated_news_banner);
            listView = new ListView(baseActivity);
            listView.setBackgroundColor(ThemeManager.getInstance().getThemeColor(getContext(), ThemeItems.FINTECH_TAB_BG));
            listView.setFooterDividersEnabled(true);
            listView.setDivider(ThemeManager.getInstance().getThemeDrawable(getContext(), R.attr.listview_item_divide_drawable));
            listView.setDividerHeight(1);
            addView(listView);
            // The header becomes list row 0, so list positions run one ahead of adapter positions;
            // onItemClick subtracts one for that.
            listView.addHeaderView(headerView);
            adapter = new NewsListAdapter(baseActivity);
            adapter.setNightMode(true);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            banner.setImageLoader(new BannerImageLoader());
            banner.setBannerStyle(4);
            banner.setIndicatorGravity(7);

            // Started before any data; showBanners later swaps the images and titles in through
            // update.
            banner.start();

            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    openBannerAd(position);
                }
            });

            setupRefreshListeners();

            // Visibility of this view is also set by hand in showNews and showMenuIndex.
            listView.setEmptyView(emptyView);
            // The spinner stops 70dp below the top and a pull of 200 pixels is needed to trigger a
            // refresh.
            setProgressViewEndTarget(false, UIUtil.dpToPx(70.0F));
            setDistanceToTriggerSync(200);
        }

        public void startLoad() {
            presenter = new MainPagePresenter(TopRatedNewsRefreshView.this);
            isPullRefresh = false;
            refreshData();
        }

        /**
         * Resets paging so load-more works again, shows the spinner and footer text, then asks for
         * topics and two news pages; the first page uses the same arguments as loadMore but with
         * -1L as the cursor.
         */
        public void refreshData() {
            isLoadingMore = false;
            noMoreData = false;
            setRefreshing(true);
            setFootViewText(R.string.xlistview_footer_loading);
            setLoading(false);
            loadTopics();
            presenter.loadNewsPage(baseActivity, 6, -1, -1L);
            presenter.loadNewsPage(baseActivity, 8, 3, -1L);
        }

        /**
         * Does nothing once showMenuIndex(1) during a load-more has set noMoreData; the next
         * refreshData clears it.
         */
        private void loadMore() {
            if (!noMoreData) {
                isLoadingMore = true;
                presenter.loadNewsPage(baseActivity, 6, -1, lastNewsId);
            }
        }

        /**
         * The banner position indexes the presenter's banner list, so the banner must show that
         * same list in that order; the ad id is opened as a news detail page.
         */
        private void openBannerAd(int position) {
            BannerVO banner = presenter.getBanners().get(position);
            String newsId =  "" + banner.getAdId();
            openNews(newsId);
        }

        private void setupRefreshListeners() {
            setIsEnableLoading(true);
            setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    isPullRefresh = true;
                    refreshData();
                }
            });
            setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
                @Override
                public void onLoad() {
                    loadMore();
                }
            });
        }

        @Override
        public void showBannerIndex(int position) {

        }

        /**
         * A replacing batch becomes the whole list plus the topic entry; an appended batch is
         * added to the adapter only, so newsList keeps holding the first page alone.
         */
        @Override
        public void showNews(List<NewsInfoVo> news) {
            // The last item's id becomes the cursor for the next loadMore.
            lastNewsId = news.get(news.size() - 1).getNewsId();
            // List of Object because the rows mix NewsInfoVo items with the topic list as one
            // extra element.
            List<Object> newsAddTopic = new ArrayList<>();
            newsAddTopic.addAll(news);
            if (isLoadingMore) {
                setLoading(false);
                adapter.appendItems(newsAddTopic);
            } else {
                emptyView.setVisibility(View.GONE);
                // Same lock as the topic callback, so a topic reply cannot merge into newsList
                // while it is being replaced here.
                synchronized (baseActivity) {
                    if (topicList.size() > 0) {
                        // The whole topic list is one row: with 10 news it lands at index 3, the
                        // fourth row; with 2 news it goes to index 2, the end.
                        if (newsAddTopic.size() > 3) {
                            newsAddTopic.add(3, topicList);
                        } else {
                            newsAddTopic.add(newsAddTopic.size(), topicList);
                        }
                        adapter.replaceItems(newsAddTopic);
                        newsList.clear();
                        newsList.addAll(news);
                    }
                    else {
                        adapter.replaceItems(newsAddTopic);
                        newsList.clear();
                        newsList.addAll(news);
                    }
                }

            }
        }

        @Override
        public void showEmpty() {
            // Shows the progress dialog only for a non-swipe refresh; load-more and swipe rely on
            // the footer and spinner.
            if (!isLoadingMore && !isPullRefresh) {
                showLoadingDialog();
            }
        }

        @Override
        public void showError() {
            if (!isLoadingMore && !isPullRefresh) {
                DialogManager.dismissDialog(dialog);
            }
        }

        @Override
        public void showBanners(List<BannerVO> banners) {
            // Titles are built in the same order as the banners; a null or empty list still
            // reaches update with no titles.
            List<String> titles = new ArrayList<>();
            if (banners != null && banners.size() > 0) {
                for (int i = 0; i < banners.size(); i ++) {
                    titles.add(banners.get(i).getTitle());
                }
            }
            banner.update(banners, titles);
        }

        @Override
        public void showMenus(List<MenuVO> menus) {

        }

        /**
         * The presenter reports status here: 0 shows a toast and the empty view if nothing is
         * listed; 1 during a load-more stops further paging and changes the footer text, otherwise
         * it shows the empty view if the adapter is empty; any other value only shows the empty
         * view if the adapter is empty.
         */
        @Override
        public void showMenuIndex(int position) {
            if (position == 0) {
                CommonUtils.showToast(baseActivity, R.string.loading_fail_in_child);
                if (adapter.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else if (position == 1) {
                if (isLoadingMore) {
                    noMoreData = true;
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

        /**
         * The presenter's loading flag drives the pull-to-refresh spinner.
         */
        @Override
        public void setLoading2(boolean loading) {
            setRefreshing(loading);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Minus one for the header row; the topic row is a List, not a NewsInfoVo, so clicks
            // on it are ignored here.
            Object item = adapter.getItem(position - 1);
            if (!(item instanceof NewsInfoVo)) {
                return;
            }
            NewsInfoVo newsInfo = (NewsInfoVo) item;
            String newsId = String.valueOf(newsInfo.getNewsId());
            openNews(newsId);
        }

        /**
         * Opens the news detail page with the id as the newid query value and share=1.
         */
        private void openNews(String newsId) {
            String newsDetailUrl = APIConfig.buildNewsUrl("/webstatic/Infomation/newsdetail.html");
            JFNewWebViewActivity.newsStart(getActivity(), newsDetailUrl + "?newid=" + newsId + "&share=1", false);
        }

        //加载话题数据
        private void loadTopics() {
            // If news has already arrived, the topics are merged into it here; if not, showNews
            // inserts them when it runs, so both orders give the same rows.
            presenter.loadNewsTopics(baseActivity, -1, 1, new INewsTopicView() {
                @Override
                public void showTopics(List<NewsTopicVo> newsTopicVos) {
                    // An empty or null reply leaves the topics from the last load in place.
                    if (newsTopicVos != null && newsTopicVos.size() > 0) {
                        synchronized (baseActivity) {
                            topicList.clear();
                            topicList.addAll(newsTopicVos);
                            if (newsList.size() > 0) {
                                List<Object> newsAndTopic = new ArrayList<>();
                                newsAndTopic.addAll(newsList);
                                if (newsAndTopic.size() > 3) {
                                    newsAndTopic.add(3, topicList);
                                } else {
                                    newsAndTopic.add(newsAndTopic.size(), topicList);
                                }
                                adapter.replaceItems(newsAndTopic);
                            }
                        }
                    }
                }

                @Override
                public void showNoTopics() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public void showTopicNews(NewsOfTopicVo newsOfTopicVo) {
                }
            });
        }

        /**
         * Reapplies the theme colour and divider that initHeaderAndList set, then redraws rows so
         * the adapter can restyle them.
         */
        public void refreshTheme() {
            listView.setBackgroundColor(ThemeManager.getInstance().getThemeColor(getContext(), ThemeItems.FINTECH_TAB_BG));
            listView.setDivider(ThemeManager.getInstance().getThemeDrawable(getContext(), R.attr.listview_item_divide_drawable));
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        emptyImage.setImageResource(ThemeColorHelper.getAttrResourceId(getContext(), R.attr.recycle_view_empty_drawable));
        // The refresh view may not exist yet, so its theme update is skipped then.
        if (null != refreshView) refreshView.refreshTheme();
    }

    /**
     * Loads banner images through Universal Image Loader, caching them in memory and on disk and
     * showing the default icon while loading, on failure or for an empty address.
     */
    public class BannerImageLoader extends ImageLoader {

        private DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.icon_default)
                .showImageOnFail(R.drawable.icon_default)
                .showImageOnLoading(R.drawable.icon_default)
                .build();//构建完成

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each path is a BannerVO because showBanners passes the BannerVO list itself to
            // banner.update.
            BannerVO banner = (BannerVO) path;
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(banner.getImg(), imageView, options);
        }
    }
}
