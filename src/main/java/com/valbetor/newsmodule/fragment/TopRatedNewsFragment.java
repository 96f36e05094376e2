/*
 * Builds a news feed screen: a pull-to-refresh layout with a list whose header holds an image
 * banner and a flipper of short news items. The fragment adds the nested TopRatedNewsRefreshView
 * in initView, and onLazyLoad then calls initData, which creates the NewsPresenter and starts the
 * first refresh. The presenter calls back through INewsView: topicState 7 fills the flipper, other
 * lists fill the list, and topic data fetched separately is spliced in as one row. mData and
 * topicVoList live on the fragment and are written under synchronized(activity) by both the news
 * and topic callbacks, so whichever result arrives last still shows the merged list. Load-more
 * pages use the id of the last loaded item as a cursor until showEmptyView reports no more data.
 */
package com.valbetor.newsmodule.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.utils.share.ShareInfo;
import com.valbetor.common.utils.share.ShareUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.newsmodule.R;
import com.valbetor.android.valbetor.main.main_page.adapter.NewsListAdapter;
import com.valbetor.newsmodule.config.ApiConfig;
import com.valbetor.newsmodule.iview.INewsTopicView;
import com.valbetor.newsmodule.iview.INewsView;
import com.valbetor.newsmodule.presenter.NewsPresenter;
import com.valbetor.newsmodule.util.HtmlFromUtils;
import com.valbetor.newsmodule.util.NewsReadDBHelper;
import com.valbetor.userlib.util.WebUtil;
import com.valbetor.android.valbetor.main.main_page.vo.BannerVO;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.main.news.entity.NewsOfTopicVo;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;
import com.valbetor.userlib.UserInfoManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopRatedNewsFragment extends BaseLazyFragment {
    /**
     * Set when a load-more request reports no data (showEmptyView mode 1), so fetchMoreNews stops
     * requesting; refreshNewsList clears it again.
     */
    private boolean noMoreData = false;
    /**
     * Holds only the news items of the latest full refresh, never load-more pages or topic rows;
     * refresh() uses its emptiness to decide whether to reload, and the topic callback rebuilds
     * the list from it.
     */
    private List<NewsInfoVo> mData = new ArrayList<>();
    /**
     * The latest topic list, inserted into the adapter as one element rather than item by item.
     */
    private List<NewsTopicVo> topicVoList = new ArrayList<>();
    private EmptyTipsView emptyTipsView;
    /**
     * Created in initView and used by onLazyLoad, refresh and updateTheme, so those calls rely on
     * initView having run first.
     */
    private TopRatedNewsFragment.TopRatedNewsRefreshView topRatedNewsView;

    /**
     * Attaches an empty Bundle, so the fragment takes no arguments.
     */
    public static TopRatedNewsFragment newInstance() {
        Bundle args = new Bundle();
        TopRatedNewsFragment fragment = new TopRatedNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.news_listview_layout;
    }

    @Override
    protected void initView(View view) {
        // The empty-tips view from the layout is reused as the list's empty view in showEmptyView.
        emptyTipsView = (EmptyTipsView) view.findViewById(R.id.optional_news_data_empty);
        // The layout root must be a FrameLayout for the cast below; the refresh view is stacked on
        // top of the empty-tips view.
        topRatedNewsView = new TopRatedNewsFragment.TopRatedNewsRefreshView(activity);
        ((FrameLayout) view).addView(topRatedNewsView);
    }

    @Override
    public void onLazyLoad() {

        // Creates the presenter and starts the first refresh, so anything that uses pagePresenter
        // depends on this having run.
        topRatedNewsView.initData();

    }


    @Override
    public void refresh() {
        // Reloads only when no news from a full refresh is held, so an already filled list is left
        // alone.
        if (mData.size() == 0) {
            if (topRatedNewsView != null)
                topRatedNewsView.refreshNewsList();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Both views are re-themed, the list rows through updateRefreshTheme.
        emptyTipsView.updateTheme(themeManager);
        if (topRatedNewsView != null) {
            topRatedNewsView.updateRefreshTheme();
        }
    }

    /**
     * Owns the list, header, presenter and paging flags, and is the INewsView the presenter
     * reports to.
     */
    private class TopRatedNewsRefreshView extends JFRefreshLayout implements INewsView, AdapterView.OnItemClickListener {
        public ListView listView;
        private NewsListAdapter newsAdapter;
        private NewsPresenter pagePresenter;
        private Banner banner;
        private ViewFlipper viewFlipper;
        /**
         * Index of the flipper child that flipTask shows next; runFilter advances it with
         * wrap-around.
         */
        private int showIndex;
        /**
         * Shows the pending child, then calls runFilter, which schedules this task again, so the
         * flipper keeps rotating every five seconds.
         */
        private final Runnable flipTask = new Runnable() {
            @Override
            public void run() {
                viewFlipper.setDisplayedChild(showIndex);
                runFilter();
            }
        };
        /**
         * Paging cursor: the news id of the last item in the latest page, passed to fetchNewsList
         * for the next page; -1 means no cursor.
         */
        private long lastNewsId = -1;
        /**
         * Set by fetchMoreNews and cleared only by refreshNewsList; it decides whether results are
         * appended or replace the list.
         */
        private boolean isLoadMore = false;
        /**
         * Set by a pull-down gesture so showProgressDialog skips the wait dialog while the refresh
         * header is visible.
         */
        private boolean isPullDownRefresh = false;


        public TopRatedNewsRefreshView(Context context) {
            super(context);
            // Both constructors build the same view tree; pagePresenter is still null until
            // initData.
            initView();
        }

        public TopRatedNewsRefreshView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        private void initView() {
            // The header is inflated without a parent and becomes list position 0, which is why
            // onItemClick subtracts one.
            View headerView = LayoutInflater.from(activity).inflate(
                    R.layout.news_top_rated_news_header_layout, null);
            banner = (Banner) headerView.findViewById(R.id.top_rated_news_banner);
            viewFlipper = (ViewFlipper) headerView.findViewById(R.id.layout_fast_news);
            // The list is created in code and added as the refresh layout's content.
            listView = new ListView(activity);
            listView.setFooterDividersEnabled(false);
            listView.setDividerHeight(0);
            addView(listView);
            listView.addHeaderView(headerView);
            newsAdapter = new NewsListAdapter(activity);
            // Night mode is turned on for the adapter here whatever the current theme.
            newsAdapter.setNightMode(true);
            listView.setAdapter(newsAdapter);
            listView.setOnItemClickListener(this);
            banner.setImageLoader(new TopRatedNewsFragment.BannerImageLoader());
            banner.setBannerStyle(4);
            banner.setIndicatorGravity(7);
            // The banner starts before it has data; updateBanner supplies the images later.
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    openBannerPage(position);
                }
            });
            // Wires the pull-down and load-more gestures to refreshNewsList and fetchMoreNews.
            upRefreshAndDownLoad();
        }

        private void openBannerPage(int position) {
            // Maps the clicked banner index into the presenter's banner data and opens the ad id
            // as a news detail page.
            BannerVO bannerVO = pagePresenter.getBannerData().get(position);
            goToNewsDetail(bannerVO.getAdId() + "");
        }

        /**
         * 时讯设置
         */
        private void setfastNews(List<NewsInfoVo> fastNewsList) {
            // A null or empty list animates the flipper away instead of rebuilding it.
            if (fastNewsList != null && fastNewsList.size() > 0) {
                // Resetting the index before runFilter means the first scheduled flip shows child
                // 1, leaving child 0 on screen for five seconds.
                showIndex = 0;
                viewFlipper.removeAllViews();
                viewFlipper.setVisibility(View.VISIBLE);
                // Expands the flipper from 0 to 60 dp as it becomes visible.
                AnimationUtils.changeViewHeightAnimatorStart(viewFlipper, 0, UIUtils.dip2px(60));
                for (int i = 0; i < fastNewsList.size(); i++) {
                    NewsInfoVo infoVo = fastNewsList.get(i);
                    viewFlipper.addView(getFastView(infoVo));
                }
                runFilter();
            } else {
                AnimationUtils.invisibleAnimator(viewFlipper);
            }
        }

        private void runFilter() {
            // Wraps to 0 after the last child. With 3 children: 0→1, 1→2, and 2+1 equals 3, so it
            // goes back to 0. With one child it stays at 0.
            showIndex = ((showIndex + 1) == viewFlipper.getChildCount()) ? 0 : showIndex + 1;
            // Cancels any pending flip first, so a second setfastNews call doesn't leave two tasks
            // rotating at once.
            viewFlipper.removeCallbacks(flipTask);
            viewFlipper.postDelayed(flipTask, 5000);

        }


        private View getFastView(NewsInfoVo infoVo) {
            View view = View.inflate(getContext(), R.layout.layout_news_fast, null);
            TextView fast_news_contet = (TextView) view
                    .findViewById(R.id.tv_news_title);
            ImageView iv_pic = (ImageView) view
                    .findViewById(R.id.iv_hot_pic);
            // A tap loads the item's detail and, when the returned title (data[0]) is non-empty,
            // fetches the user's QR code and builds a share image; otherwise it just closes the
            // progress dialog.
            fast_news_contet.setOnClickListener(v -> {
                activity.showProgressDialog();
                pagePresenter.getNewsDetail(getContext(), infoVo.getNewsId(), data -> {
                    if (!TextUtils.isEmpty(data[0])) {
                        pagePresenter.fetchUserQrcode(activity, qrCodeUrl -> {
                            shareNews(qrCodeUrl, data);
                        });
                    } else {
                        activity.cancelProgressDialog();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // The relative publish time, parsed from a "yyyy-MM-dd HH:mm:ss" date, is prefixed in
            // an orange font tag before the title and rendered with Html.fromHtml.
            fast_news_contet.setText(Html.fromHtml("<font color='#EF9120'>" + DateTimeUtils
                    .getTimeFromNowDetail(activity, DateTimeUtils.dateFormatToLong2(infoVo.getDate(), "yyyy-MM-dd HH:mm:ss")) + "</font>" + infoVo.getTitle()));
            fast_news_contet.setTextColor(themeManager.getThemeColor(getContext(), R.attr.text_color_main, UIUtils.getTheme(themeManager)));
            view.setBackgroundColor(themeManager.getThemeColor(getContext(), R.attr.com_foreground_color, UIUtils.getTheme(themeManager)));

            // The black theme gets the _b hot icon and all other themes get the _w one.
            if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme)
                iv_pic.setImageResource(R.drawable.news_hot_pic_b);
            else {
                iv_pic.setImageResource(R.drawable.news_hot_pic_w);
            }

            return view;

        }

        @Override
        public void updateBanner(List<BannerVO> bannerList) {
            // Builds a title list that runs parallel to the banner list; when bannerList is null
            // or empty it stays empty and the banner is updated with bannerList as given.
            List<String> mTitleList = new ArrayList<String>();
            if (bannerList != null && bannerList.size() > 0) {
                for (int i = 0; i < bannerList.size(); i++) {
                    mTitleList.add(bannerList.get(i).getTitle());
                }
            }
            banner.update(bannerList, mTitleList);
        }

        @Override
        public void updateRedPointForMsg(int num) {

        }

        @Override
        public void gotoWebViewPage(String url, boolean needLogin, boolean allShare) {

        }

        @Override
        public void gotoOpenAccountPage(String url) {

        }

        @Override
        public void showProgressDialog() {
            // No dialog during load-more or pull-down, since the refresh layout already shows its
            // own indicator then.
            if (!isLoadMore && !isPullDownRefresh)
                showWaitDialog();
        }

        public void initData() {
            // A new presenter is made on each call, and isPullDownRefresh is cleared so the first
            // load counts as a non-gesture refresh.
            pagePresenter = new NewsPresenter(this);
            isPullDownRefresh = false;
            autoRefresh(0, 0, 1);
        }

        @Override
        public void dismissProgressDialog() {
            if (isLoadMore) {
                return;
            }
        }

        @Override
        public void updateNewsListView(final List<NewsInfoVo> newsInfoVoList, int topicState) {
            // 7: fast news shown in the flipper
            if (topicState == 7) {
                setfastNews(newsInfoVoList);
                return;
            }
            // Expects a non-empty list here, since the last element's id becomes the load-more
            // cursor.
            lastNewsId = newsInfoVoList.get(newsInfoVoList.size() - 1).getNewsId();
            List<Object> totalList = new ArrayList<>();
            totalList.addAll(newsInfoVoList);
            // During load-more the page is appended and the loading footer is closed; otherwise
            // the list is replaced and mData reset.
            if (isLoadMore) {
                topRatedNewsView.finishLoadMore();
                newsAdapter.appendItems(totalList);
            } else {
                topRatedNewsView.finishRefresh();
                emptyTipsView.setVisibility(View.GONE);
                // Locks on the activity because the topic callback edits the same lists and also
                // rebuilds the adapter.
                synchronized (activity) {
                    if (topicVoList.size() > 0) {
                        // The topic list goes in as one row at index 3 when there are more than 3
                        // news items. With 10 news items, rows 0–2 are news, row 3 is the topics
                        // and rows 4–10 are news; with 2 items the topics land at index 2, the
                        // end.
                        if (totalList.size() > 3) {
                            totalList.add(3, topicVoList);
                        } else {
                            totalList.add(totalList.size(), topicVoList);
                        }
                        newsAdapter.replaceItems(totalList);
                        // mData gets only the news list, not the topic row, so the topic callback
                        // can re-insert topics without duplicating them.
                        mData.clear();
                        mData.addAll(newsInfoVoList);
                    } else {
                        newsAdapter.replaceItems(totalList);
                        mData.clear();
                        mData.addAll(newsInfoVoList);
                    }
                }
            }
        }

        private void getNewsTopicData() {
            // Requests topics with -1 and 1; only updateListView of this callback does any work.
            pagePresenter.getNewsTopicData(activity, -1, 1, new INewsTopicView() {

                @Override
                public void showProgressDialog() {

                }

                @Override
                public void dismissProgressDialog() {

                }

                @Override
                public void updateListView(List<NewsTopicVo> topicVoList) {
                    // An empty topic result keeps the previous topics. When news is already held,
                    // the list is rebuilt from mData with the same index-3 rule, so news and
                    // topics merge whichever arrives first.
                    if (topicVoList != null && topicVoList.size() > 0) {
                        synchronized (activity) {
                            TopRatedNewsFragment.this.topicVoList.clear();
                            TopRatedNewsFragment.this.topicVoList.addAll(topicVoList);
                            if (mData.size() > 0) {
                                List<Object> totalList = new ArrayList<>();
                                totalList.addAll(mData);
                                if (totalList.size() > 3) {
                                    totalList.add(3, TopRatedNewsFragment.this.topicVoList);
                                } else {
                                    totalList.add(totalList.size(), TopRatedNewsFragment.this.topicVoList);
                                }
                                newsAdapter.replaceItems(totalList);
                            }
                        }
                    }
                }

                @Override
                public void setRefreshingView(boolean isRecondAllData) {

                }

                @Override
                public void emptyDataView() {

                }

                @Override
                public void updateTopicDetailView(NewsOfTopicVo newsOfTopicVo) {

                }
            });
        }

        @SensorsDataInstrumented
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header view, so the adapter index is one less.
            Object clicked = newsAdapter.getItem(position - 1);
            // Topic rows and any other non-news entries are ignored.
            if (!(clicked instanceof NewsInfoVo)) {
                return;
            }
            NewsInfoVo item = (NewsInfoVo) clicked;
            // Stores the item as read, then rebinds the rows a second later so the adapter redraws
            // with the record already saved.
            NewsReadDBHelper.intsert(activity, item.getNewsId());
            UIUtils.postDelayed(() -> newsAdapter.notifyDataSetChanged(), 1000);
            goToNewsDetail(String.valueOf(item.getNewsId()));
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }

        /**
         * 跳转到详细页面
         */
        private void goToNewsDetail(String newsid) {
            // The news id goes in the newid query parameter, with share=1 appended.
            WebUtil.openWebView(ApiConfig.getWebApiUrl("/webstatic/Infomation/newsdetail.html")
                    + "?newid=" + newsid
                    + "&share=1");
        }

        @Override
        public void setRefreshingView(boolean isRecondAllData) {
            // Stops both the refresh and load-more indicators whatever the flag says.
            finishRefresh();
            finishLoadMore();
        }

        @Override
        public void showEmptyView(int mode) {
            // Attaching the tips view as the list's empty view lets the ListView manage it from
            // now on.
            listView.setEmptyView(emptyTipsView);
            // Mode 0 shows a load-failure toast plus the tips on an empty adapter. Mode 1 during
            // load-more only marks that no pages remain. Mode 1 during a refresh, and every other
            // mode, show the tips when the adapter has no items.
            if (mode == 0) {
                ToastUtil.showToast(activity, R.string.news_loading_fail_in_child);
                if (newsAdapter.getCount() == 0) {
                    emptyTipsView.setVisibility(View.VISIBLE);
                }
            } else if (mode == 1) {
                if (!isLoadMore) {
                    if (newsAdapter.getCount() == 0) {
                        emptyTipsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    noMoreData = true;
                }

            } else {
                if (newsAdapter.getCount() == 0) {
                    emptyTipsView.setVisibility(View.VISIBLE);
                }
            }

        }

        /**
         * Resets paging, then asks for topics and three news lists; each list comes back through
         * updateNewsListView, the ones with topicState 7 going to the flipper.
         */
        public void refreshNewsList() {
            isLoadMore = false;
            noMoreData = false;
            getNewsTopicData();
            pagePresenter.fetchNewsList(activity, 6, -1, -1);
            pagePresenter.fetchNewsList(activity, 8, 3, -1);
            pagePresenter.fetchNewsList(activity, 7, -1, -1);
        }

        private void upRefreshAndDownLoad() {

            setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    fetchMoreNews();
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Marks the refresh as a gesture so showProgressDialog doesn't stack a dialog
                    // over the pull-down header.
                    isPullDownRefresh = true;
                    refreshNewsList();
                }
            });

        }

        private void fetchMoreNews() {
            // After showEmptyView has reported no more data, gestures do nothing here until a
            // refresh clears the flag.
            if (noMoreData) {
                return;
            }
            isLoadMore = true;
            // Requests the next page after lastNewsId; the result is appended because isLoadMore
            // is now set.
            pagePresenter.fetchNewsList(activity, 6, -1, lastNewsId);
        }

        /**
         * 分享资讯
         */
        private void shareNews(String codeurl, String[] data) {
            // data holds the title, date string and HTML body at indexes 0, 1 and 2.
            if (TextUtils.isEmpty(data[0]) || data.length < 3) {
                return;
            }
            View shareView = View.inflate(getContext(), R.layout.layout_hot_news_share, null);
            TextView tv_new_title = (TextView) shareView
                    .findViewById(R.id.tv_new_title);
            TextView tv_news_time = (TextView) shareView
                    .findViewById(R.id.tv_news_time);
            TextView tv_news_content = (TextView) shareView
                    .findViewById(R.id.tv_new_content);
            ImageView iv_pic_code = (ImageView) shareView
                    .findViewById(R.id.iv_pic_code);
            // Without a QR code URL, the user's large avatar is drawn in its place.
            if (TextUtils.isEmpty(codeurl))
                GlideUtil.loadImageWithCache(activity, iv_pic_code,
                        UserInfoManager.getUserInfo(activity).getBigUserIcon());
            else
                GlideUtil.loadImageWithCache(activity, iv_pic_code, codeurl);

            // Zero is a fully transparent background for the rendered share image.
            shareView.setBackgroundColor(0);
            tv_new_title.setText(Html.fromHtml(data[0]));
            tv_news_time.setText(DateTimeUtils.formatDateFull2(data[1], "yyyy-MM-dd HH:mm:ss"));
            // The body is set only once its embedded images are loaded into a SpannableString; the
            // share image is then built 1200 ms later.
            HtmlFromUtils.setTextFromHtml(activity, tv_news_content,
                    data[2], new HtmlFromUtils.OnHtmlResoureListener() {

                        @Override
                        public void onImageResourceLoader(SpannableString spannableString) {
                            UIUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.cancelProgressDialog();
                                    tv_news_content.setText(spannableString);
                                    // The view is never attached to a window, so it must be
                                    // measured, laid out and drawn by hand in viewSaveToImage.
                                    shareView.measure(0, 0);
                                    Bitmap shareBitmap = viewSaveToImage(shareView);
                                    ShareInfo shareInfo = new ShareInfo(1);
                                    shareInfo.setShareBitmap(shareBitmap);

                                    final List<String> shareMenu = new ArrayList<>();
                                    shareMenu.add("circle");
                                    shareMenu.add("wechat");
                                    shareMenu.add("timeline");
                                    shareMenu.add("qq");
                                    shareMenu.add("weibo");
                                    shareMenu.add("twitter");

                                    ShareUtils.share(activity, shareInfo,
                                            shareMenu,
                                            new ShareUtils.OnShareListener() {
                                                @Override
                                                public boolean onShare(
                                                        DialogInterface dialog,
                                                        String platform) {
                                                    // Returns true for friend and circle; for any other
                                                    // platform it returns true only when no bitmap was
                                                    // made.
                                                    switch (platform) {
                                                        case "friend":
                                                        case "circle":
                                                            return true;
                                                        default:
                                                            return shareInfo
                                                                    .getShareBitmap() == null;
                                                    }
                                                }
                                            });
                                }
                            }, 1200);

                        }
                    });

        }

        /**
         * 把要分享的图片截取出来DecorView
         */
        private Bitmap viewSaveToImage(View view) {

            DisplayMetrics dm = new DisplayMetrics();
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);

            // The capture width is fixed at 275 dp rather than taken from the display metrics
            // above.
            int screenWidth = UIUtils.dip2px(275);

            // AT_MOST caps the width at 275 dp and the height at 9999 px, so the view takes its
            // wrapped size within those limits.
            view.measure(
                    MeasureSpec.makeMeasureSpec(screenWidth,
                            MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(9999, MeasureSpec.AT_MOST));

            // Laying out at the measured size sets getWidth and getHeight, which size the
            // ARGB_8888 bitmap it is drawn into.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                    view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            return bitmap;
        }


        /**
         * 把要分享的图片截取出来DecorView
         */
        public Bitmap getDrawingCache(View v) {
            // Uses the current measured size, so the view must be measured first; a zero width or
            // height makes Bitmap.createBitmap throw.
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            int top = 0;
            c.save();
            // The offset is zero, so the save, translate and restore leave the drawing unshifted.
            c.translate(0, top);
            v.draw(c);
            c.restore();

            return bmp;
        }

        public void updateRefreshTheme() {
            // Rebinding the rows lets the adapter redraw them in the current theme.
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            }
            updateTheme();
        }
    }

    /**
     * The banner hands each element of the list given to updateBanner to this loader, so every
     * path must be a BannerVO.
     */
    public class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            BannerVO bannerVO = (BannerVO) path;
            String url = bannerVO.getImg();

            // The same default news icon is passed for all three fallback image slots.
            GlideUtil.loadImageWithCache(context, imageView, url, R.drawable.news_icon_default, R.drawable.news_icon_default, R.drawable.news_icon_default);
        }
    }

    public void showWaitDialog() {

    }
}
