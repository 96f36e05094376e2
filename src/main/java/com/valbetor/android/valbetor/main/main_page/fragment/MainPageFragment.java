/*
 * Builds the home screen: a banner carousel, a four-column menu grid, a news list, a hot-topic
 * strip and a title bar that fades in as the page scrolls. Cached news and banners are shown
 * first. A MainPagePresenter then loads fresh data and calls back through the IMainPageView
 * methods (showNews, showBanners, showMenus, showCalendarInfo, setLoading2). Pull-to-refresh
 * repeats those loads. Menu and banner clicks are resolved against the presenter's current lists,
 * so the presenter must exist before any of them fire. A separate fund request decides whether to
 * pop up a channel-prize dialog, which the fragment dismisses in onDestroy.
 */
package com.valbetor.android.valbetor.main.main_page.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.ScrollListView;
import com.valbetor.android.valbetor.common.search.ui.activity.OptionSearchActivity;
import com.valbetor.android.valbetor.main.adviser.root.dialog.ChannelPrizeDialog;
import com.valbetor.android.valbetor.main.main_page.adapter.MenusAdaptor;
import com.valbetor.android.valbetor.main.main_page.adapter.NewsListAdapter;
import com.valbetor.android.valbetor.main.main_page.manager.BannerManager;
import com.valbetor.android.valbetor.main.main_page.manager.NewsIndexManager;
import com.valbetor.android.valbetor.main.main_page.presenter.MainPagePresenter;
import com.valbetor.android.valbetor.main.main_page.view.IMainPageView;
import com.valbetor.android.valbetor.main.main_page.vo.BannerVO;
import com.valbetor.android.valbetor.main.main_page.vo.MenuVO;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.main.market.root.activity.JFFinTechDetailActivity;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;
import com.valbetor.android.valbetor.main.news.entity.NewsOfTopicVo;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;
import com.valbetor.android.valbetor.main.news.view.INewsTopicView;
import com.valbetor.android.valbetor.main.news.view.NewsHotTopicView;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.activity.ChatRoomActivity;
import com.valbetor.android.valbetor.main.user.activity.MessageActivity2;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.trade.activity.TransactionAccountActivity;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UrlUtil;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.trans.baseui.RedPoint;
import com.syteria.factory.ApiFactory;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as its own scroll, click and list-item listener, and as the view the presenter drives.
 */
public class MainPageFragment extends BaseFragment
        implements NestedScrollView.OnScrollChangeListener
        , View.OnClickListener
        , AdapterView.OnItemClickListener
        , IMainPageView {

    private Banner banner;
    private NestedScrollView scrollView;
    private SwipeRefreshLayout refreshLayout;
    private Button searchButton;
    private ScrollListView newsList;
    private NewsListAdapter newsListAdapter;
    private View titleArea;
    private RedPoint redPoint;
    /**
     * Assigned only in initData; the refresh listener, menu clicks, banner clicks and the calendar
     * path all dereference it without a null check, while refresh() checks it.
     */
    private MainPagePresenter presenter;
    /**
     * Scroll distance in pixels at which the title bar reaches full opacity; computed once in
     * initViews.
     */
    private int scrollThreshold;
    private MenusAdaptor menuAdapter;
    private ImageView leftIcon;
    private LinearLayout newsTopicArea;
    private NewsHotTopicView hotTopicView;
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private ChannelPrizeDialog prizeDialog;

    /**
     * A count of 0 shows the point as an empty dot; any other value goes through updateRedPoint,
     * so negative counts hide it. Returns silently if called before initViews has found the view.
     */
    public void setRedPointCount(int count) {
        if (redPoint == null) {
            return;
        }

        if (count == 0) {
            redPoint.setText("");
            redPoint.setTextSize(11);
            redPoint.setVisibility(View.VISIBLE);
        } else {
            updateRedPoint(count);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_page;
    }

    @Override
    protected void initViews(View view) {

        searchButton = (Button) view.findViewById(R.id.search_btn);
        // 设置按钮图标
        initSearchButton();
        searchButton.setOnClickListener(this);
        // Each banner item is drawn by BannerImageLoader, which casts the item to BannerVO, so
        // every list passed to banner.update must hold BannerVO objects.
        banner = (Banner) view.findViewById(R.id.banner);
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(7);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                openBannerUrl(position);
            }
        });

        // The list sits inside the NestedScrollView; turning off focus keeps it from taking focus
        // when its data arrives.
        newsList = (ScrollListView) view.findViewById(R.id.news_list);
        newsListAdapter = new NewsListAdapter(getActivity());
        newsList.setOnItemClickListener(this);
        newsList.setAdapter(newsListAdapter);
        newsList.setFocusable(false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_view);
        // The pull distance needed to trigger a refresh is reduced to 50.
        refreshLayout.setDistanceToTriggerSync(50);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads news, banner config, menu config and hot topics; only
                // setLoading2 from the presenter stops the spinner.
                presenter.loadNews(baseActivity);
                presenter.loadBannerConfig(baseActivity);
                presenter.loadMenuConfig(baseActivity);
                loadNewsTopics();
            }
        });
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.main_color));
        view.findViewById(R.id.msg_area).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.benben_area)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.news_title)).setOnClickListener(this);
        scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener(this);
        redPoint = (RedPoint) view.findViewById(R.id.num_point);
        titleArea = view.findViewById(R.id.title_area);
        leftIcon = (ImageView) view.findViewById(R.id.header_bar_icon_left);
        initMenu(view);
        // Example: a 200 dp banner gives a threshold of 152 dp in pixels, so the title bar is
        // fully opaque once the banner is scrolled up to its last 48 dp.
        scrollThreshold = UIUtil.getDimensionPixelSize2(R.dimen.main_page_banner_height) - UIUtil.dpToPx(48);

        newsTopicArea = (LinearLayout) view.findViewById(R.id.news_hot_topic_view);
        hotTopicView = (NewsHotTopicView) view.findViewById(R.id.news_hot_topic_rc);
    }

    /**
     * Dispatches by comparing the tapped menu's function name with localized string resources, so
     * a server label must match the resource text exactly. A name that matches none of the
     * branches does nothing.
     */
    MenusAdaptor.OnItemClickListener menuItemClickListener = new MenusAdaptor.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The position indexes the presenter's menu list, which has to be the same list last
            // passed to showMenus for the adapter.
            List<MenuVO> list = presenter.getMenus();

            if (getResources().getString(R.string.menu_page_open_account_label)
                    .equals(list.get(position).getFunctionName())) {
                JFUtils.openAccount(baseActivity, false);
            } else if (getResources().getString(R.string.menu_chat_room_label).equals(list.get(position).getFunctionName())) {
                // 进入聊天室
                Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
                startActivity(intent);
            } else if (getResources().getString(R.string.help).equals(list.get(position).getFunctionName())) {
                // The reward claim is sent before the help-center page opens.
                ShareUtils.claimShareReward(baseActivity, "GD_HELP_LOOK");
                JFNewWebViewActivity.newsStart(getActivity(), APIConfig.buildNewsUrl("/webstatic/helpCenter1/help.html"), true);
            } else if (getResources().getString(R.string.menu_page_fintech_label)
                    .equals(list.get(position).getFunctionName())) {
                JFFinTechDetailActivity.start(baseActivity, "FINHK.JF");
            } else if (getResources().getString(R.string.menu_entrust_trade_label)
                    .equals(list.get(position).getFunctionName())) {
                openEntrustTrade();
            } else if (getResources().getString(R.string.menu_my_asset_label).equals(list.get(position).getFunctionName())) {
                startActivity(new Intent(getActivity(), TransactionAccountActivity.class));
            } else if (getResources().getString(R.string.menu_stock_service_label).equals(list.get(position).getFunctionName())) {
                JFUtils.openStockService(getActivity());
            } else if (getResources().getString(R.string.new_stock_calendar)
                    .equals(list.get(position).getFunctionName())) {
                openStockCalendar();
            } else if (getResources().getString(R.string.menu_activity_label).equals(list.get(position).getFunctionName())) {
                // The activity-center page receives the current session id as a query parameter.
                String url = APIConfig.buildNewsUrl("/webstatic/activesCenter/index.html") + "?sessionId=" + application.getSessionId();
                JFNewWebViewActivity.start(getActivity(), url);
            }
        }
    };

    private void initMenu(View view) {
        RecyclerView pageMenu = (RecyclerView) view.findViewById(R.id.main_page_menu);
        menuAdapter = new MenusAdaptor(baseActivity, null);
        // Menu entries are laid out four per row.
        pageMenu.setLayoutManager(new GridLayoutManager(baseActivity, 4));
        pageMenu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(menuItemClickListener);
    }

    /**
     * Shows cached news and banners from the managers before the presenter exists, so the page has
     * content before any network call returns.
     */
    @Override
    protected void initData() {
        // 显示新闻
        showNews(NewsIndexManager.loadNewsIndex());


        // 显示首页Banner
        showBanners(BannerManager.loadBanners());

        // The presenter is created here and then starts every load; the gift check runs
        // independently of it.
        presenter = new MainPagePresenter(this);
        presenter.showCachedBanners();
        presenter.loadNews(baseActivity);
        presenter.loadBannerConfig(baseActivity);
        presenter.initMenus(baseActivity);
        loadNewsTopics();
        checkGiftShow(baseActivity);
    }


    /**
     * Reloads only the menu config. It does nothing if initData has not run yet.
     */
    public void refresh() {
        if (presenter != null) {
            presenter.loadMenuConfig(baseActivity);
        }
    }

    /**
     * Shows the hot-topic strip only when a non-empty topic list arrives; hideLoading and an empty
     * or null list both collapse it.
     */
    private void loadNewsTopics() {
        presenter.loadNewsTopics(baseActivity, -1, 1, new INewsTopicView() {
            @Override
            public void showNoTopics() {

            }

            @Override
            public void hideLoading() {
                newsTopicArea.setVisibility(View.GONE);
            }

            @Override
            public void showTopics(List<NewsTopicVo> topicList) {
                if (topicList != null && topicList.size() > 0) {
                    newsTopicArea.setVisibility(View.VISIBLE);
                    hotTopicView.setData(topicList);
                } else {
                    newsTopicArea.setVisibility(View.GONE);
                }
            }

            @Override
            public void showTopicNews(NewsOfTopicVo newsOfTopicVo) {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The news-title tap assumes the host activity is MainActivity, because the cast would
        // throw for any other host.
        switch (v.getId()) {
            case R.id.msg_area:
                startActivity(new Intent(getActivity(), MessageActivity2.class));
                break;
            case R.id.benben_area:
                openBenben();
                break;
            case R.id.news_title:
                ((MainActivity) getActivity()).switchToTab(3);
                break;
            case R.id.search_btn:
                startActivity(new Intent(getActivity(), OptionSearchActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Opens the IPO calendar directly when the presenter already holds a URL, with the skin
     * parameter added. Otherwise it asks the presenter to load the calendar; showCalendarInfo
     * applies the same URL check to the loaded result.
     */
    private void openStockCalendar() {
        NSCalendarInfo info = presenter.getCalendarInfo();

        if (info != null && !TextUtils.isEmpty(info.getUrl())) {
            JFNewWebViewActivity.start(baseActivity,
                    UrlUtil.addSkinParam(info.getUrl()),
                    false,
                    false,
                    false);
        } else {
            presenter.loadIpoCalendar(baseActivity);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The adapter's item at the tapped position is cast to NewsInfoVo, and its id becomes the
        // newid query parameter of the detail page.
        openNewsDetail(String.valueOf(((NewsInfoVo) newsListAdapter.getItem(position)).getNewsId()));
    }

    /**
     * Maps the vertical scroll to the title bar's alpha in integer steps, clamped at
     * scrollThreshold. Example: threshold 300 and scrollY 150 give 255 * 150 / 300 = 127, a
     * half-opaque bar; any scrollY of 300 or more gives 255.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > scrollThreshold) {
            scrollY = scrollThreshold;
        }

        int alpha = 255 * (scrollY) / scrollThreshold;

        titleArea.setBackgroundColor(Color.argb(0 + alpha, 25, 27, 32));
    }

    /**
     * Adapts the banner's image-loading callback to the universal image loader, using the item's
     * getImg() as the image URI.
     */
    public class BannerImageLoader extends ImageLoader {


        /**
         * One placeholder drawable covers empty URIs, failed loads and images still loading;
         * images are cached both in memory and on disk.
         */
        private DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.main_page_banner_default)
                .showImageOnFail(R.drawable.main_page_banner_default)
                .showImageOnLoading(R.drawable.main_page_banner_default)
                .build();
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            BannerVO vo = (BannerVO) path;
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(vo.getImg(), imageView, options);
        }
    }

    /**
     * Any positive index shows the empty-dot badge, and 0 or below hides it. This follows the
     * setRedPointCount(0) and updateRedPoint(-1) paths.
     */
    @Override
    public void showBannerIndex(int index) {
        setRedPointCount(index > 0 ? 0 : -1);
    }

    /**
     * Copies the news items into a List<Object> for the adapter and redraws the whole list. The
     * list passed in must be non-null, because addAll is called on it directly.
     */
    @Override
    public void showNews(List<NewsInfoVo> list) {
        List<Object> list1 = new ArrayList<>();
        list1.addAll(list);
        newsListAdapter.setItems(list1);
        newsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoading2(boolean loading) {
        // Drives the pull-to-refresh spinner, which otherwise keeps spinning after a swipe.
        refreshLayout.setRefreshing(loading);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {

    }

    /**
     * The fourth argument is always passed as true, so banner pages vary only in the header and
     * bottom-tab flags.
     */
    public void openWebUrl(String url, boolean needHead, boolean bottomTab) {
        JFNewWebViewActivity.start(baseActivity, url, needHead, true, bottomTab);
    }

    @Override
    public void showBanners(List<BannerVO> list) {
        banner.update(list);
    }

    @Override
    public void showMenuIndex(int index) {

    }

    @Override
    public void showMenus(List<MenuVO> list) {
        menuAdapter.updateMenus(list);
    }

    @Override
    public void showCalendarInfo(NSCalendarInfo info) {
        // Unlike openStockCalendar, a missing URL here ends in a toast rather than another load,
        // so the load is not retried.
        if (info != null && !TextUtils.isEmpty(info.getUrl())) {
            JFNewWebViewActivity.start(baseActivity,
                    UrlUtil.addSkinParam(info.getUrl()),
                    false,
                    false,
                    false);
        } else {
            CommonUtils.showToast(baseActivity, R.string.new_stock_notes);
        }
    }

    private void initSearchButton() {
        // The icon is given explicit 12 dp bounds, because setCompoundDrawables draws a drawable
        // only at bounds it has been given.
        int buttonSize = UIUtil.dpToPx(12);
        // 设置搜索图标;
        Drawable searchIcon = ContextCompat.getDrawable(getContext(), R.drawable.down_search);
        searchIcon.setBounds(0, 0, buttonSize, buttonSize);

        int padding = UIUtil.dpToPx(5);

        searchButton.setCompoundDrawablePadding(padding);
        searchButton.setCompoundDrawables(searchIcon, null, null, null);
    }

    /**
     * Example: 150 shows "99+" at text size 9, 42 shows "42" at size 11, 7 shows "7" at size 11,
     * and 0 or below hides the point. The 10–99 and 1–9 branches currently produce the same
     * result.
     */
    private void updateRedPoint(int count) {
        if (count > 99) {
            redPoint.setText("99+");
            redPoint.setTextSize(9);
            redPoint.setVisibility(View.VISIBLE);
        } else if (count > 9) {
            redPoint.setText(String.valueOf(count));
            redPoint.setTextSize(11);
            redPoint.setVisibility(View.VISIBLE);
        } else if (count > 0) {
            redPoint.setText(String.valueOf(count));
            redPoint.setTextSize(11);
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception while reading the user info or starting the external assistant is caught; it
     * is logged and a toast is shown instead of crashing.
     */
    private void openBenben() {
        try {
            JFUserInfoVo user = application.getMyInfo();

            String icon = JFApplication.getApplication().getMyInfo().getUserIcon();
            ApiFactory.getApi().init(getActivity().getApplicationContext(), "#242426", R.drawable.nor_msg_white, user.getUserCode(), user.getNickname(), "\u667a\u80fd\u7287\u7287", "#ffffff", "", icon, R.drawable.benben_icon, R.drawable.default_head);
            // The four control sizes are passed as fixed numbers.
            ApiFactory.getApi().setWHControl(48, 20, 20, 14);
            ApiFactory.getApi().openYoQuant("");
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(getActivity(), R.string.open_benben_error_msg);
        }
    }

    private void openNewsDetail(String newsId) {
        // The share=1 parameter is always added to the news detail URL.
        String newsDetailUrl = APIConfig.buildNewsUrl("/webstatic/Infomation/newsdetail.html");
        JFNewWebViewActivity.newsStart(getActivity(), newsDetailUrl + "?newid=" + newsId + "&share=1", false);

    }

    private void openEntrustTrade() {
        ((MainActivity) getActivity()).openTrade();
    }

    /**
     * Looks up the tapped banner in the presenter's banner list and appends the session id. It
     * uses & when the URL already has a query, so "page?a=1" becomes "page?a=1&sessionId=S", and ?
     * otherwise. An index outside the presenter's list raises an exception that is caught and only
     * logged.
     */
    private void openBannerUrl(int position) {
        try {
            BannerVO vo = presenter.getBanners().get(position);
            String url = vo.getUrl();
            if (url != null && url.contains("?")) {
                url = url + "&sessionId=" + application.getSessionId();
            } else {
                url = url + "?sessionId=" + application.getSessionId();
            }
            openWebUrl(url, vo.isNeedHeader(), vo.isBottomTab());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    /**
     * 通道费领取
     */
    public void checkGiftShow(final Context context) {
        // The request body is an empty JSON object, filled in only by buildRequestWithDefaultId.
        JSONObject req = ReqParamUtils.buildRequestWithDefaultId(new JSONObject());
        HttpUtils.request(context,
                APIConfig.buildFundUrl("/activ_api/fetch_gift_show"),
                req,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // When isShow is present, only a true value opens the dialog. When it is
                        // absent, a non-empty message is shown instead. Any other response, and
                        // every onFailure call, is ignored.
                        if (response != null) {
                            if (response.has("isShow")) {
                                //responseMsg.isShow=false表示不显示
                                if (response.optBoolean("isShow")) {
                                    showChannelPrizeDialog();
                                }
                            } else if (response.has("message") && !TextUtils.isEmpty(response.optString("message"))) {
                                //报错时,response.message=具体的错误信息
                                CommonUtils.showMessage(context, response.optString("message"));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, JSONObject response) {

                    }
                }, this
        );
    }

    /**
     * The window's attributes are read and resized to 300 by 392 dp after show(). A new dialog
     * replaces the field each time, so only the latest one is dismissed in onDestroy.
     */
    private void showChannelPrizeDialog() {
        prizeDialog = new ChannelPrizeDialog(baseActivity);
        prizeDialog.setCanceledOnTouchOutside(false);
        prizeDialog.show();
        WindowManager.LayoutParams params = prizeDialog.getWindow().getAttributes();
        params.width = UIUtil.dpToPx(300);
        params.height = UIUtil.dpToPx(392);
        prizeDialog.getWindow().setAttributes(params);
    }


    @Override
    public void onDestroy() {
        // Dismisses the prize dialog before the fragment is destroyed, so its window does not stay
        // attached to the activity.
        if (prizeDialog != null) {
            prizeDialog.dismiss();
        }
        super.onDestroy();
    }
}
