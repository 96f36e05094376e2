/*
 * Shows one stock's detail screen. It reads the asset id, name and type from the launching intent
 * and builds a JFStockVo that the presenter also gets. After the first frame it loads fragments in
 * stages: the handicap, bs and trade-list fragments at once, the broker and wiki fragments 200 ms
 * later, and the tabbed pager 250 ms after that. Push quotes arrive through onHandicapChange,
 * which updates the stock and trade objects, the title and the broker/bs visibility. A broker
 * subscription starts 100 ms after each onResume and is cancelled in onPause. The bottom menu
 * leads to trading, bull/bear lists, sharing and a popup menu, and share targets come back through
 * onActivityResult.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.anim.ActivitySwitcher;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.vo.ShareStockInfo;
import com.valbetor.common.widget.MenuButton;
import com.valbetor.common.widget.TriangleView;
import com.valbetor.common.widget.dialog.CenterPopDialog;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.ipo.adapter.IpoPagerAdapter;
import com.valbetor.quolib.R;
import com.valbetor.quolib.biz.InfoFactory;
import com.valbetor.quolib.db.StockInfoDBHelper;
import com.valbetor.quolib.event.QuoLiveEvent;
import com.valbetor.quolib.event.SocketEvent;
import com.valbetor.quolib.fragment.BrokerTeleTextFragment;
import com.valbetor.quolib.fragment.BsTeletextFragment;
import com.valbetor.quolib.fragment.KLineFragment;
import com.valbetor.quolib.fragment.StockHKTeletextFragment;
import com.valbetor.quolib.fragment.TeleTextTradeListFragment;
import com.valbetor.quolib.fragment.WikiFragment;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.presenter.SharePresenter;
import com.valbetor.quolib.presenter.StockDetailPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IHandicapChangeListener;
import com.valbetor.quolib.view.IShareView;
import com.valbetor.quolib.view.IStockDetailView;
import com.valbetor.quolib.view.SubscribeInterface;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.StockRollNoticesVO;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.quolib.widget.vo.TabEntity;
import com.valbetor.trade.activity.TradeActivity;
import com.valbetor.usercenter.dialog.BlurringDialog;
import com.valbetor.usercenter.util.UsMarketShowUtil;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.GlobalInfoVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.util.GlobalUtil;
import com.valbetor.userlib.util.WebUtil;
import com.syteria.factory.ApiFactory;
import com.zyyoona7.popup.EasyPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 股票分时
 */
public class StockTeleTextActivity extends BaseTitleActivity implements
        IHandicapChangeListener, IStockDetailView, IShareView, SubscribeInterface {
    /**
     * Opens this screen with only the asset id, name and type extras, so initData reads its -1
     * defaults for the position index and the source. FLAG_ACTIVITY_NEW_TASK is added even though
     * the caller is an Activity.
     */
    public static void start(Activity activity, String assetID, String stockName, int stockType) {
        Intent intent = new Intent(activity, StockTeleTextActivity.class);
        intent.putExtra(EXTRA_ASSET_ID, assetID);
        intent.putExtra(EXTRA_STOCK_NAME, stockName);
        intent.putExtra(EXTRA_STOCK_TYPE, stockType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static final String EXTRA_ASSET_ID = "asset_id";
    public static final String EXTRA_STOCK_NAME = "stk_name";
    public static final String EXTRA_STOCK_TYPE = "stk_type";
    public static final String EXTRA_Q_TYPE = "postion_index";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_STOCK_INFO = "extra_stock_info";
    public static final int FROM_ADVISER = 1;

    /**
     * Request code for the friend/group picker opened by shareFriends. onActivityResult acts only
     * on results that carry this code.
     */
    public static final int REQUEST_SELECT_CONTACT = 2001;

    /**
     * Collapse distance in dp. switchTitle converts it to pixels and flips the title to its second
     * child once the app bar offset reaches it.
     */
    private static final int SCROLL_SPACE = 40;

    /**
     * Injected by name, but initData assigns all five of these fields from the intent anyway, so
     * the intent values are the ones used.
     */
    @Autowired(name = EXTRA_ASSET_ID)
    public String assetId;
    @Autowired(name = EXTRA_STOCK_NAME)
    public String stockName;
    @Autowired(name = EXTRA_STOCK_TYPE)
    public int stockType;

    /**
     * -1 means the extra was absent. The same default is passed to getIntExtra in initData.
     */
    @Autowired(name = EXTRA_Q_TYPE)
    public int postionIndex = -1;
    @Autowired(name = EXTRA_FROM)
    public int from = -1;

    private StockDetailPresenter presenter;
    private JFStockVo stockVo;
    private JFRefreshLayout refreshLayout;
    /**
     * Guards the entrance animation in onResume so it runs only on the first resume and not after
     * returning from another screen.
     */
    private boolean isFisrt = true;
    private TextView tvStkName;
    private TextView title1;
    private TextView title2;
    private View line;
    private View root_view;
    private ViewFlipper viewFlipper;
    private RelativeLayout rlRootView;
    private FrameLayout flTabBg;
    private StockTradeVo stockTradeVo;
    private ViewPager viewPager;
    private IpoPagerAdapter pagerAdapter;
    private AppBarLayout appBarLayout;
    private CommonTabLayout tabLayout;
    private SharePresenter sharePresenter;
    private MenuButton analysisStkMenu;
    private MenuButton warrantMenu;
    private MenuButton moreMenu;

    private OptionalGroupManager groupManager;
    /**
     * Last app bar offset seen by switchTitle. It lets repeated callbacks with an unchanged offset
     * skip the chart window handling.
     */
    private int oldScrollY;
    /**
     * The handler and runnable together start the broker subscription. onResume posts the runnable
     * with a 100 ms delay, and onPause removes it, so a pause inside that window never starts a
     * subscription after it was cancelled.
     */
    private final Handler brokerHandler = new Handler();
    /**
     * Reads stockVo and the presenter's fragment list when it runs, not when it is created, so
     * fragments registered in the meantime are included.
     */
    private final Runnable brokerRunnable = () -> presenter.broker(this, stockVo.getAssetId(),
            presenter.getFragments());

    @Override
    public int getContentLayoutId() {
        return R.layout.quo_activity_teletext;
    }

    /**
     * Fills stockVo from the intent before any view work, and ends the activity early when the
     * stock cannot be identified. The data load is deferred to mLoadingRunnable.
     */
    @Override
    protected void initData() {
        presenter = new StockDetailPresenter(this.getBaseContext(), this);
        groupManager = OptionalGroupManager.getInstance();
        //intent
        Intent intent = getIntent();
        assetId = intent.getStringExtra(EXTRA_ASSET_ID);
        stockType = intent.getIntExtra(EXTRA_STOCK_TYPE, -1);
        stockName = intent.getStringExtra(EXTRA_STOCK_NAME);
        postionIndex = intent.getIntExtra(EXTRA_Q_TYPE, -1);
        from = intent.getIntExtra(EXTRA_FROM, -1);
        // A missing type is looked up in the local stock database by asset id. A missing row
        // leaves the type at -1, and the check below then finishes the activity.
        if (stockType == -1) {
            StocksInfo stocksInfo = StockInfoDBHelper.getStocksInfo(this, assetId);
            stockType = stocksInfo != null ? stocksInfo.getT() : -1;
        }

        // Example: an empty asset id, or type -1 after the lookup, calls finish() and returns,
        // leaving stockVo null.
        if (TextUtils.isEmpty(assetId) || stockType < 0) {
            finish();
            return;
        }

        stockVo = new JFStockVo();
        stockVo.setStkName(stockName);
        // MarketUtils splits the asset id into code and market, so these fields always follow
        // assetId and not any other extra.
        stockVo.setStkCode(MarketUtils.getCode(assetId));
        stockVo.setStkMarket(MarketUtils.getMarket(assetId));
        stockVo.setAssetId(assetId);
        stockVo.setStkType(stockType);
        // The presenter receives this object. onHandicapChange later writes push values into it,
        // and the broker runnable reads its asset id.
        presenter.setStockVo(stockVo);

        // 界面绘制后再加载数据
        getWindow().getDecorView().post(() -> UIUtils.post(mLoadingRunnable));
    }

    /**
     * Registers for events, announces the socket event unless the screen was opened from the
     * adviser, and binds views, the refresh control, the title view and the collapse listener.
     */
    @Override
    protected void initView() {
        registerEventBus();

        // With from == FROM_ADVISER (1) no SocketEvent(1) is posted. Every other source value,
        // including the -1 default, posts it.
        if (from != FROM_ADVISER) {
            EventBusUtil.post(new SocketEvent(1));
        }

        root_view = findViewById(R.id.root_view);
        refreshLayout = (JFRefreshLayout) findViewById(R.id.refreshLayout);
        // Load-more stays off here. initPages and the page listeners later enable it per page
        // through InfoFactory.isLoadMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshlayout -> refresh());

        //find view
        rlRootView = (RelativeLayout) findViewById(R.id.rlRootView);
        line = findViewById(R.id.line);
        bsContainer = findViewById(R.id.bsContainer);
        bmContainer = findViewById(R.id.bmContainer);

        // title
        View titleView = LayoutInflater.from(this).inflate(R.layout.quo_stk_detail_title, null);
        titleBar.setCustomView(titleView);
        title1 = (TextView) titleView.findViewById(R.id.tvTitle1);
        title2 = (TextView) titleView.findViewById(R.id.tvTitle2);
        tvStkName = titleView.findViewById(R.id.tvStkName);
        viewFlipper = titleView.findViewById(R.id.viewFlipper);
        //tab
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (CommonTabLayout) findViewById(R.id.tabs);
        appBarLayout = findViewById(R.id.appbar);
        // AppBarLayout reports offsets from zero down to negative values as it collapses, so the
        // absolute value is the distance scrolled that switchTitle compares with SCROLL_SPACE.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset)
                -> switchTitle(Math.abs(verticalOffset)));

        flTabBg = findViewById(R.id.fl_tab_bg);

        // 搜索图标
        ThemeManager themeManager = this.themeManager;
        int rightBtnIcon = themeManager.getThemeValueResId(this, com.valbetor.common.R.attr.com_ic_search,
                UIUtils.getTheme(themeManager));
        titleBar.setExtBtnIcon(rightBtnIcon);
    }

    /**
     * Builds the lower tab pager from InfoFactory titles and fragments. It runs last in the staged
     * load, after initManagerPages, and then wires the listeners.
     */
    private void initPages() {
        pagerAdapter = new IpoPagerAdapter(getSupportFragmentManager());
        String[] titles = InfoFactory.getInstance().gettitles(stockType, mActivity);
        // Index types use their own title array, except the two Hang Seng index assets named here,
        // which keep the InfoFactory titles. Those two also get an extra fragment appended below.
        if (MarketUtils.isIndex(stockType)) {
            if ("HSI.IDX.HK".equals(stockVo.getAssetId())
                    || "HSCEI.IDX.HK".equals(stockVo.getAssetId())) {
                titles = InfoFactory.getInstance().gettitles(stockType, mActivity);
            } else {
                titles = getResources().getStringArray(R.array.quo_index_tabs_2);
            }
        }
        // An empty title array hides the tab strip background. The adapter is still filled with
        // whatever fragments InfoFactory returns.
        if (titles.length < 1) {
            flTabBg.setVisibility(View.GONE);
        } else {
            initTabs(Arrays.asList(titles));
        }

        if (MarketUtils.isIndex(stockType)) {
            List fragments = InfoFactory.getInstance().getFragments(stockType, stockVo);
            if ("HSI.IDX.HK".equals(stockVo.getAssetId())
                    || "HSCEI.IDX.HK".equals(stockVo.getAssetId())) {
                // makeProduct may return null, in which case no extra page is added. When it is
                // added, its arguments carry the stock plus "extra_check_index" set to 3.
                Fragment fragment = InfoFactory.getInstance().makeProduct(stockType);
                if (fragment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
                    bundle.putSerializable("extra_check_index", 3);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }
            pagerAdapter.setFragmentsAndTitles(fragments, Arrays.asList(titles));
        } else {
            pagerAdapter.setFragmentsAndTitles(InfoFactory.getInstance().getFragments(stockType, stockVo),
                    Arrays.asList(titles));
        }

        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        // 加载更多
        refreshLayout.setEnableLoadMore(InfoFactory.getInstance().isLoadMore(stockType,
                viewPager.getCurrentItem()));
        setListener();
    }

    /**
     * Ends the pull-to-refresh animation when the presenter reports a failed load, so the spinner
     * does not stay visible.
     */
    @Override
    public void loadFailed() {
        refreshLayout.finishRefresh();
    }

    /**
     * Sets the window background before any content draws. Theme value 2 gets the com_page_b_bg
     * color and every other value gets com_page_w_bg.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (themeManager.getTheme() == 2) {
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this
                    , R.color.com_page_b_bg)));
        } else {
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this
                    , R.color.com_page_w_bg)));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes a pending start first, then cancels the subscription for the same asset and
        // fragment list that the runnable would have used.
        brokerHandler.removeCallbacks(brokerRunnable);
        presenter.cancelBroker(this, stockVo.getAssetId(), presenter.getFragments());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the ActivitySwitcher entrance animation only once; later resumes only restart the
        // broker subscription.
        if (isFisrt) {
            isFisrt = false;
            ActivitySwitcher.animationIn(rootView, getWindowManager());
        }
        // Restarts the broker subscription after 100 ms on every resume, pairing with the cancel
        // in onPause.
        brokerHandler.postDelayed(brokerRunnable, 100);
    }

    /**
     * Initializes the ApiFactory API with the current user's code, nickname and icon plus fixed
     * colors, label and drawables, sets its size control and opens it. Any exception, including a
     * NullPointerException if getUserInfo returned null, is caught and shown as an error toast.
     */
    @Override
    public void onRightIconClick() {
        //benben
        try {
            JFUserInfoVo infoVo = UserInfoManager.getUserInfo(this);
            String icon = infoVo.getUserIcon();
            ApiFactory.getApi().init(getApplicationContext(),
                    "#242426",
                    R.drawable.nor_msg_white,
                    infoVo.getUserCode(),
                    infoVo.getNickname(),
                    getString(R.string.ic_benben_label), "#ffffff", "",
                    icon, R.drawable.benben_icon, R.drawable.com_ic_default_header);
            ApiFactory.getApi().setWHControl(48, 20, 20, 14);
            ApiFactory.getApi().openYoQuant("");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, R.string.quo_open_benben_error_msg);
        }
    }

    @Override
    public void onRightBtnClick() {
        // The search button opens StockSearchActivity, passing true.
        StockSearchActivity.launch(this, true);
    }

    /**
     * Handles each handicap push. It ends a running refresh, copies the quote into stockVo (change
     * and percent parsed to doubles) and into stockTradeVo (kept as strings), redraws the title
     * and then updates the anPanQuo visibility. It relies on loadData having already created
     * stockTradeVo.
     */
    @Override
    public void onHandicapChange(String price, String change, String changePct, int lotSize, String currency,
                                 int tradeStatus, long ts, String stockName, int stockStatus) {
        refreshLayout.finishRefresh();
        stockVo.setStatus(tradeStatus);
        stockVo.setTs(ts);
        stockVo.setPrice(price);
        stockVo.setStkChange(JFUtils.parseDouble(change));
        stockVo.setStkChgPct(JFUtils.parseDouble(changePct));

        //交易参数刷新
        stockTradeVo.setChangePrc(changePct);
        stockTradeVo.setChangePrice(change);
        stockTradeVo.setPrice(price);
        stockTradeVo.setMoneyType(currency);
        stockTradeVo.setLotSize(lotSize);

        //标题
        int color = MarketUtils.getChangeColor(this, JFUtils.parseDouble(change));
        title2.setTextColor(color);
        title2.setText(price + " " + change + " " + changePct);
        title1.setText(stockName);

        // Runs on every push because the trade status can change between pushes, and anPanQuo
        // reads the status just written to stockVo.
        anPanQuo();
    }

    /**
     * Roll notices are requested only when the stock is reported as not subscribed. A subscribed
     * stock triggers no request.
     */
    @Override
    public void showSubscribeFragment(boolean isSubscribed) {
        if (!isSubscribed) {
            presenter.loadRollNotices(this, stockVo.getAssetId(), stockVo.getStkType());
        }
    }

    /**
     * Does nothing; notice data is not displayed on this screen.
     */
    @Override
    public void showNotices(StockRollNoticesVO response) {
    }

    /**
     * Does nothing; there is no notice view to close here.
     */
    @Override
    public void closeNotices(int errorNo, String errorInfo) {
    }

    /**
     * Completes the share-to-chat flow started by shareFriends. The picker returns JSON for either
     * a group or a friend, and the stock snapshot is sent to the chat route only when that JSON
     * parses into a usable target.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_CONTACT) {
            if (data != null) {
                boolean isGroup = data.getBooleanExtra("result_is_group", false);
                String result = data.getStringExtra("result");
                // An empty result, a group that fails to parse, or a friend without an IM id all
                // return without navigating.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                Postcard router = ARouter.getInstance().build("/find/ChatGroupActivity");
                // Chat type is 2 for a group (keyed by group id) and 1 for a friend (keyed by IM
                // id). Either way the title is the target's display name.
                router.withInt("extra_from", 6);
                if (isGroup) {
                    ImGroup group = GsonManager.getInstance().fromJson(result, ImGroup.class);
                    if (group != null) {
                        router.withString("extra_user", group.getGroupId());
                        router.withString("title", group.getGroupName());
                        router.withInt("extra_chat_type", 2);
                    } else {
                        return;
                    }
                } else {
                    UserFriends friend = GsonManager.getInstance().fromJson(result, UserFriends.class);
                    if (friend != null && !TextUtils.isEmpty(friend.getImId())) {
                        router.withString("extra_user", friend.getImId());
                        router.withString("title", friend.getNickname());
                        router.withInt("extra_chat_type", 1);
                    } else {
                        return;
                    }
                }

                long ts = stockVo.getTs();
                String price = stockVo.getPrice();
                double pct = stockVo.getStkChgPct();
                // stkChgPct is a fraction. Example: 0.0123 becomes "+" followed by NumberUtils'
                // two-place form of 1.23, then "%". A negative value gets no "+", and zero also
                // gets none.
                String pctStr = (pct > 0 ? "+" : "") + NumberUtils.format(pct * 100D, 2, false) + "%";

                // SimpleDateFormat.format accepts a Long and treats it as epoch milliseconds, so
                // the push timestamp stored in stockVo is formatted directly.
                String curYpc = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(ts);

                ShareStockInfo shareStockInfo = new ShareStockInfo();
                shareStockInfo.setAssetId(stockVo.getAssetId());
                shareStockInfo.setType(stockVo.getStkType());
                shareStockInfo.setCode(stockVo.getStkCode());
                shareStockInfo.setMarket(stockVo.getStkMarket());
                shareStockInfo.setName(stockVo.getStkName());

                shareStockInfo.setChangePercent(pctStr);
                // The price string is reformatted for the stock type before sharing, while the
                // change percent uses the string built above.
                shareStockInfo.setPrice(MarketUtils.formatPriceString(price, stockVo.getStkType()));

                shareStockInfo.setTime(curYpc);
                router.withSerializable("extra_share_stock", shareStockInfo);
                router.navigation(this);

            }
        }

    }

    /**
     * Method reference posted from initData, so loadData runs on the main thread after the first
     * layout.
     */
    private Runnable mLoadingRunnable = StockTeleTextActivity.this::loadData;

    /**
     * Second stage of startup. It builds the bottom menu, adds the first fragments (which chain
     * the later stages), and creates the trade object and share presenter that the menu handlers
     * and onHandicapChange use.
     */
    private void loadData() {
        initMenu();
        addFragment();
        stockTradeVo = new StockTradeVo();
        stockTradeVo.setAssetId(stockVo.getAssetId());
        stockTradeVo.setStockName(stockVo.getStkName());
        stockTradeVo.setType(stockVo.getStkType());
        // The trade code and exchange type come from the asset id through MarketUtils, not from
        // stockVo's display code.
        stockTradeVo.setCode(MarketUtils.getTradeStockCode(stockTradeVo.getAssetId()));
        stockTradeVo.setExchangeType(MarketUtils.getExchangeType(stockTradeVo.getAssetId()));
        sharePresenter = new SharePresenter(getBaseContext(), this);

        //美股开户->投资者声明考试未通过 提示考试
        showUsStatementDialog();

        //顶栏股票名称
        if (stockVo != null && stockVo.getStkType() != 0) {
            tvStkName.setText(stockVo.getStkName() + "(" + stockVo.getStkCode() + ")");
        }
    }

    /**
     * 底部菜单：买入、卖出、更多、牛熊证、分享
     */
    private void initMenu() {
        View stkMenu = findViewById(R.id.stkMenu);
        stkMenu.setBackgroundColor(foregroundColor);
        stkMenu.setVisibility(View.VISIBLE);
        findViewById(R.id.buy).setOnClickListener(v -> {
            // Status 11 sends buy through presenter.queryAnpanStatue with the buy flag. Any other
            // status goes straight to gotoTrade.
            if (stockVo.getStatus() == 11) {
                presenter.queryAnpanStatue(true, this, stockVo.getAssetId());
            } else {
                gotoTrade(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.sell).setOnClickListener(v -> {
            if (stockVo.getStatus() == 11) {
                presenter.queryAnpanStatue(false, this, stockVo.getAssetId());
            } else {
                gotoTrade(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        moreMenu = (MenuButton) findViewById(R.id.moreMenu);
        moreMenu.setOnClickListener(v -> {
            showPopMenu(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ThemeManager moreThemeManager = this.themeManager;
        int moreResId = moreThemeManager.getThemeValueResId(this, R.attr.quo_ic_menu_more,
                QuoUtils.getTheme(moreThemeManager));
        moreMenu.setImage(moreResId);
        moreMenu.updateTvMenuTheme(subColor);

        warrantMenu = (MenuButton) findViewById(R.id.warrantMenu);
        warrantMenu.setVisibility(View.VISIBLE);
        warrantMenu.setOnClickListener(v -> {
            TurboBullBearActivity.launch(this, 1, stockVo.getAssetId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ThemeManager warrantThemeManager = this.themeManager;
        int warrantResId = warrantThemeManager.getThemeValueResId(this, R.attr.quo_ic_menu_turbo,
                QuoUtils.getTheme(warrantThemeManager));
        warrantMenu.setImage(warrantResId);
        warrantMenu.updateTvMenuTheme(subColor);

        analysisStkMenu = (MenuButton) findViewById(R.id.analysisStkMenu);
        analysisStkMenu.setVisibility(View.VISIBLE);
        analysisStkMenu.setOnClickListener(v -> {
            // createShareBitmap may return null if drawing fails, and that null is passed on to
            // fetchUserQrcode unchanged.
            sharePresenter.fetchUserQrcode(this, createShareBitmap());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ThemeManager shareThemeManager = this.themeManager;
        int shareResId = shareThemeManager.getThemeValueResId(this, R.attr.quo_ic_menu_share,
                QuoUtils.getTheme(shareThemeManager));
        analysisStkMenu.setImage(shareResId);
        analysisStkMenu.setTxt(R.string.quo_share_label);
        analysisStkMenu.updateTvMenuTheme(subColor);
    }

    /**
     * 美股开户->投资者声明考试未通过 提示考试
     */
    private void showUsStatementDialog() {
        // Applies to US stock types only. A user with the statement flag set is sent to the US
        // market state flow; otherwise a user with the investor flag gets a blocking dialog; any
        // other user sees nothing.
        if (MarketUtils.isMarketUs(stockType) && UserInfoManager.getUserInfo(this).isInvestorStmt()) {//风险声明未阅读/未签署
            UsMarketShowUtil.getInstance().isUsMarketStateShow(this, -1, true);
        } else if (MarketUtils.isMarketUs(stockType) && UserInfoManager.getUserInfo(this).isInvestor()) {//风险测试未通过
            // The dialog cannot be cancelled. The left button closes this screen, the right button
            // reopens the US state flow, and the tips link opens the investor URL from global info
            // when one is set.
            Dialog dialog = new BlurringDialog(this, getString(R.string.uc_us_market_statement_test_result_fail, GlobalUtil.getServiceNumberCN(this)), getString(R.string.quo_state_iknow), getString(R.string.quo_state_retest)) {
                @Override
                public void left() {
                    dismiss();
                    finish();
                }

                @Override
                public void right() {
                    dismiss();
                    UsMarketShowUtil.getInstance().isUsMarketStateShow(StockTeleTextActivity.this, -1, true);
                }

                @Override
                public void tips() {
                    GlobalInfoVo globalInfoVo = GlobalUtil.getGlobalInfoVo(StockTeleTextActivity.this);
                    if (globalInfoVo != null && !TextUtils.isEmpty(globalInfoVo.getUsInvestorUrl())) {
                        WebUtil.openWebView(globalInfoVo.getUsInvestorUrl());
                    }
                }
            };
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Containers for the bs and broker fragments. anPanQuo shows or hides them as a pair.
     */
    private View bsContainer;
    private View bmContainer;

    /**
     * 添加fragment
     */
    private void addFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Each fragment is created only when no fragment with its tag is attached. A fragment
        // manager that restored its fragments therefore gets no duplicates, and both new and
        // restored fragments are registered with the presenter for push data.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("handicapFragment");
        if (fragment == null) {
            StockHKTeletextFragment handicapFragment = new StockHKTeletextFragment();
            presenter.addPushFragments(handicapFragment);
            Bundle bundle = new Bundle();
            // Writes the identity fields again from the activity fields just before the object is
            // serialized into the handicap fragment's arguments.
            stockVo.setStkName(stockName);
            stockVo.setStkCode(MarketUtils.getCode(assetId));
            stockVo.setStkMarket(MarketUtils.getMarket(assetId));
            stockVo.setAssetId(assetId);
            stockVo.setStkType(stockType);
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            handicapFragment.setArguments(bundle);

            ft.add(R.id.handicapContainer, handicapFragment, "handicapFragment");

        } else {
            presenter.addPushFragments((StockHKTeletextFragment) fragment);
        }
        fragment = getSupportFragmentManager().findFragmentByTag("bsFragment");
        if (fragment == null) {
            BsTeletextFragment bsTeletext = new BsTeletextFragment();
            presenter.addPushFragments(bsTeletext);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            bsTeletext.setArguments(bundle);

            ft.add(R.id.bsContainer, bsTeletext, "bsFragment");

        } else {
            presenter.addPushFragments((BsTeletextFragment) fragment);
        }
        fragment = getSupportFragmentManager().findFragmentByTag("tradeListFragment");
        if (fragment == null) {
            TeleTextTradeListFragment tradeListFragment = new TeleTextTradeListFragment();
            presenter.addPushFragments(tradeListFragment);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            tradeListFragment.setArguments(bundle);

            ft.add(R.id.tradeListContainer, tradeListFragment, "tradeListFragment");

        } else {
            presenter.addPushFragments((TeleTextTradeListFragment) fragment);
        }

        // Commits even if state was already saved, which can happen because this runs from posted
        // runnables. This avoids an IllegalStateException, but the addition can then be missing
        // after a restore.
        ft.commitAllowingStateLoss();
        // Applying the transaction right away means later findFragmentByTag calls in refresh,
        // anPanQuo and createShareBitmap can see these fragments.
        getSupportFragmentManager().executePendingTransactions();
        // Third stage is deferred 200 ms, so the broker and wiki fragments come after the first
        // three have been attached.
        UIUtils.postDelayed(StockTeleTextActivity.this::initManagerPages, 200);
    }

    /**
     * Adds the broker and wiki fragments. Only the broker fragment is registered with the
     * presenter, so the wiki fragment receives no push data. initPages then runs 250 ms later,
     * roughly 450 ms after the first frame in total.
     */
    private void initManagerPages() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("bmFragment");
        if (fragment == null) {
            BrokerTeleTextFragment bmTeleTextFragment = new BrokerTeleTextFragment();
            presenter.addPushFragments(bmTeleTextFragment);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            bmTeleTextFragment.setArguments(bundle);

            ft.add(R.id.bmContainer, bmTeleTextFragment, "bmFragment");

        } else {
            presenter.addPushFragments((BrokerTeleTextFragment) fragment);
        }
        fragment = getSupportFragmentManager().findFragmentByTag("wikiFragment");
        if (fragment == null) {
            WikiFragment wikiFragment = new WikiFragment();
            Bundle bundle = new Bundle();
            bundle.putString("asset_id", stockVo.getAssetId());
            wikiFragment.setArguments(bundle);
            ft.add(R.id.wikiContainer, wikiFragment, "wikiFragment");

        }

        ft.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

        UIUtils.postDelayed(StockTeleTextActivity.this::initPages, 250);
    }

    /**
     * Keeps the tab strip and the pager in step in both directions, and turns load-more on or off
     * for whichever page becomes current.
     */
    private void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                refreshLayout.setEnableLoadMore(InfoFactory.getInstance().isLoadMore(stockType, position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                refreshLayout.setEnableLoadMore(InfoFactory.getInstance().isLoadMore(stockType, position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Load-more forwards to the current page's loadMore and ends the footer after a fixed 2000
        // ms, whatever the page's load result.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            if (InfoFactory.getInstance().isLoadMore(stockType, viewPager.getCurrentItem())) {
                //有加载
                pagerAdapter.getItem(viewPager.getCurrentItem()).loadMore();
                UIUtils.postDelayed(() -> refreshlayout.finishLoadMore() , 2000);

            }
        });
    }

    /**
     * Every tab uses the same drawable for its selected and unselected icon, so tabs differ only
     * by title.
     */
    private void initTabs(List<String> tabTitles) {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : tabTitles) {
            tabs.add(new TabEntity(title, R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        }
        tabLayout.setTabData(tabs);
    }

    /**
     * Builds a new StockTradeVo with only id, type, name and display code, rather than passing the
     * quote-filled stockTradeVo, and starts TradeActivity with the buy flag and 1.
     */
    private void openTradePage(boolean isBuy) {
        StockTradeVo tradeVo=new StockTradeVo();
        tradeVo.setAssetId(stockVo.getAssetId());
        tradeVo.setType(stockVo.getStkType());
        tradeVo.setStockName(stockVo.getStkName());
        tradeVo.setCode(stockVo.getStkCode());
        TradeActivity.start(this, tradeVo, isBuy, 1);
    }

    /**
     * 打开港股评论
     */
    private void openComment() {
       ARouter.getInstance().build("/find/FeedActivity")
               .withLong("user_id",UserInfoManager.getUserId(this))
               .withLong("ptf_id",-1)
               .withString("view_type","S")
               .withString("title",getString(R.string.quo_stk_comment_title))
               .withString("key_name",stockVo.getStkName())
               .withInt("key_stk_type",stockVo.getStkType())
               .withString("key_asset_id",stockVo.getAssetId())
               .withString("stock","stock").navigation();
    }

    /**
     * Builds a new popup on each tap. The comment row appears only for HK stocks, the remind, line
     * model and support rows appear for every stock, and the share row and its divider are hidden
     * for every stock type.
     */
    private void showPopMenu(final View v) {
        groupManager.isAddOptional(stockVo.getAssetId());

        EasyPopup menuPop;

        menuPop = EasyPopup.create()
                .setContentView(this, R.layout.quo_stk_menu)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();

        View llMenuArea = menuPop.findViewById(R.id.llMenuArea);
        llMenuArea.setBackgroundColor(foregroundColor);

        TriangleView triangle_view = menuPop.findViewById(R.id.triangle_view);
        // The triangle view recolors itself to match the menu area background set just above.
        triangle_view.refreshColor();

        //港股评论
        View llCommon = menuPop.findViewById(R.id.llCommon);
        if (MarketUtils.isStockHk(stockVo.getStkType())) {
            ImageView icCommon = (ImageView) menuPop.findViewById(R.id.icCommon);
            ThemeManager themeManager = this.themeManager;
            int icCommonResId = themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_comment, QuoUtils.getTheme(themeManager));
            icCommon.setImageResource(icCommonResId);
            TextView tvCommon = (TextView) menuPop.findViewById(R.id.tvCommon);
            tvCommon.setTextColor(subColor);
            menuPop.findViewById(R.id.line1).setBackgroundColor(lineColor);
            llCommon.setOnClickListener(v1 -> {
                menuPop.dismiss();
                openComment();
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            });

        } else {
            llCommon.setVisibility(View.GONE);
            menuPop.findViewById(R.id.line1).setVisibility(View.GONE);
        }


        ImageView icRemind = (ImageView) menuPop.findViewById(R.id.icRemind);
        ThemeManager themeManager1 = this.themeManager;
        int icRemindResId = themeManager1.getThemeValueResId(this, R.attr.quo_ic_stk_remind, QuoUtils.getTheme(themeManager1));
        icRemind.setImageResource(icRemindResId);
        TextView tvRemind = (TextView) menuPop.findViewById(R.id.tvRemind);
        tvRemind.setTextColor(subColor);
        menuPop.findViewById(R.id.llRemind).setOnClickListener(v1 -> {
            menuPop.dismiss();
            StockRemindActivity.start(this, stockVo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
        menuPop.findViewById(R.id.line2).setBackgroundColor(lineColor);

        View llShare = menuPop.findViewById(R.id.llShare);
        if (MarketUtils.isStockHk(stockVo.getStkType())) {
            llShare.setVisibility(View.GONE);
            menuPop.findViewById(R.id.line3).setVisibility(View.GONE);
        } else {
            llShare.setVisibility(View.GONE);
            menuPop.findViewById(R.id.line3).setVisibility(View.GONE);
        }
        ImageView icLineModel = (ImageView) menuPop.findViewById(R.id.icLineModel);
        ThemeManager themeManager3 = this.themeManager;
        int icLineModelResId = themeManager3.getThemeValueResId(this, R.attr.quo_ic_linemoel_3, QuoUtils.getTheme(themeManager3));
        icLineModel.setImageResource(icLineModelResId);
        TextView tvLineModel = (TextView) menuPop.findViewById(R.id.tvLineModel);
        tvLineModel.setTextColor(subColor);
        menuPop.findViewById(R.id.llLineModel).setOnClickListener(v1 -> {
            menuPop.dismiss();
            QuoInfoActivity.startLine(mActivity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
        menuPop.findViewById(R.id.line4).setBackgroundColor(lineColor);

        ImageView icSupport = (ImageView) menuPop.findViewById(R.id.icSupport);
        ThemeManager supportThemeManager = this.themeManager;
        int icSupportResId = supportThemeManager.getThemeValueResId(this, R.attr.quo_ic_support_2, QuoUtils.getTheme(supportThemeManager));
        icSupport.setImageResource(icSupportResId);
        TextView tvSupport = (TextView) menuPop.findViewById(R.id.tvSupport);
        tvSupport.setTextColor(subColor);
        menuPop.findViewById(R.id.llSupport).setOnClickListener(v1 -> {
            menuPop.dismiss();
            QuoInfoActivity.startSupport(mActivity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
        // Anchors the popup to the tapped button, shifted by -50 dp and -8 dp, which are converted
        // to pixels for the screen density.
        menuPop.showAtAnchorView(v, 1, 0,
                -UIUtils.dip2px(this, 50),
                -UIUtils.dip2px(this, 8)
        );
    }

    /**
     * Toggles the stock's watchlist membership. A stock already in a list is removed from the
     * "ALL" group; otherwise the add-to-group view opens, and its create action leads to
     * createGroup.
     */
    private void addOrDelStk() {
        boolean isOptional = groupManager.isAddOptional(stockVo.getAssetId());
        final OptionalGroupView mGroupView = new OptionalGroupView(this);
        List<String> assets = new ArrayList<>();
        assets.add(stockVo.getAssetId());

        if (isOptional) {
            mGroupView.delStkFromGroup(groupManager.getGroupByType("ALL")
                    , assets, 3, null);
        } else {
            mGroupView.addStkToGroup(root_view, assets, stockVo.getStkName()
                    , stockVo.getAssetId(), v -> {
                        // 创建自选组
                        // 显示对话框
                        createGroup(mGroupView);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
        }
    }

    /**
     * Creates a new watchlist group and, only on success, adds the stock to it together with the
     * groups already checked. A failure shows the returned message as a toast.
     */
    private void createGroup(final OptionalGroupView mGroupView) {
        mGroupView.createGroup(root_view, new OptionalGroupView.ICreateCallBack() {
            @Override
            public void onCreateSuccess(OptionalGroupItem item) {
                addStkToGroup(mGroupView, item);
            }

            @Override
            public void onFailed(int errType, String msg) {
                ToastUtil.showToast(getApplicationContext(), msg);
            }
        });
    }

    // 添加股票到新创建的自选组
    private void addStkToGroup(OptionalGroupView mGroupView, OptionalGroupItem item) {
        List<String> assets = new ArrayList<>();
        assets.add(stockVo.getAssetId());
        List<OptionalGroupItem> checked = mGroupView.getCheckedGroups();
        checked.add(item);
        mGroupView.addStkToGroup(assets, checked);
    }

    /**
     * Pull-to-refresh handler. Each tagged fragment is refreshed only if attached, because the
     * broker and wiki fragments and the pager appear after staged delays. Of the pager, only the
     * current page is refreshed, and only once initPages has created the adapter.
     */
    private void refresh() {
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("handicapFragment");
        if (fragment != null) {
            fragment.refresh();
        }
        BaseFragment fragment1 = (BaseFragment) getSupportFragmentManager().findFragmentByTag("bsFragment");
        if (fragment1 != null) {
            fragment1.refresh();
        }
        BaseFragment fragment11 = (BaseFragment) getSupportFragmentManager().findFragmentByTag("bmFragment");
        if (fragment11 != null) {
            fragment11.refresh();
        }
        BaseFragment fragment2 = (BaseFragment) getSupportFragmentManager().findFragmentByTag("tradeListFragment");
        if (fragment2 != null) {
            fragment2.refresh();
        }
        if (pagerAdapter != null) {
            pagerAdapter.getItem(viewPager.getCurrentItem()).refresh();
        }
        BaseFragment fragment4 = (BaseFragment) getSupportFragmentManager().findFragmentByTag("wikiFragment");
        if (fragment4 != null) {
            fragment4.refresh();
        }
    }

    /**
     * 港股暗盘状态处理
     */
    private void anPanQuo() {
        if (!MarketUtils.isMarketHK(stockVo.getStkType())) {
            return;
        }

        BrokerTeleTextFragment anQuoFragment = (BrokerTeleTextFragment) getSupportFragmentManager().findFragmentByTag("bmFragment");
        if (anQuoFragment != null) {
            anQuoFragment.isCfTrade(11 == stockVo.getStatus() || 12 == stockVo.getStatus());
        }
        boolean isHkLive = UserInfoManager.isHkLive(this);
        // The bs and broker containers are hidden only when the user lacks HK live access and the
        // status is neither 11 nor 12. Example: no live access with status 11 shows them; no live
        // access with any other status hides them; live access always shows them.
        if (!isHkLive && 11 != stockVo.getStatus() && 12 != stockVo.getStatus()) {
            bsContainer.setVisibility(View.GONE);
            bmContainer.setVisibility(View.GONE);
        } else {
            //显示经纪人排队和五档
            bsContainer.setVisibility(View.VISIBLE);
            bmContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 股票详情信息滚动展示
     *
     * @param scrollY
     */
    private void switchTitle(int scrollY) {
        if (scrollY >= UIUtils.dip2px(this, SCROLL_SPACE)) {//股票名称
            if (viewFlipper.getDisplayedChild() != 1) {
                viewFlipper.showNext();
            }
        } else {
            if (viewFlipper.getDisplayedChild() != 0) {
                viewFlipper.showPrevious();
            }
        }
        // Any change in offset hides the window of an attached "chartFragment" KLineFragment, so
        // it does not stay open while the header moves.
        if (oldScrollY != scrollY) {
            oldScrollY = scrollY;
            KLineFragment fragment = (KLineFragment) getSupportFragmentManager().findFragmentByTag("chartFragment");
            if (fragment != null) {
                fragment.goneWindow();
            }
        } else {
            return;
        }

    }

    /**
     * Closes the progress dialog before showing the failure text.
     */
    @Override
    public void shareFailed(String s) {
        cancelProgressDialog();
        ToastUtil.showToast(this, s);
    }

    /**
     * Opens the new-post route with the current stock attached, for sharing to the feed.
     */
    @Override
    public void shareCircle() {
        ARouter.getInstance().build("/find/NewFeedActivity")
                .withString("share_stock", stockVo.getAssetId())
                .withString("extra_stk_name", stockVo.getStkName())
                .withString("extra_assetid", stockVo.getAssetId())
                .withInt("extra_stk_type", stockVo.getStkType())
                .navigation(this);
    }

    /**
     * Opens the friend picker for a result. The chosen target returns to onActivityResult under
     * REQUEST_SELECT_CONTACT.
     */
    @Override
    public void shareFriends() {
        ARouter.getInstance().build("/find/SelectFriendActivity")
                .withAction("action.share.general")
                .navigation(this, REQUEST_SELECT_CONTACT);
    }

    /**
     * 以自身为背景生成Bitmap图片
     *
     * @return
     */
    private Bitmap createShareBitmap() {
        try {
            StockHKTeletextFragment iqfrag = (StockHKTeletextFragment) getSupportFragmentManager().findFragmentByTag("handicapFragment");
            View rootView = iqfrag.getRootView();
            int titleHeight = UIUtils.dip2px(this, 48);
            SpannableString spanString = JFUtils.spanString(stockVo.getStkName() + "\n",
                    stockVo.getStkMarket() + " " + stockVo.getStkCode(), -1,
                    -1, -1, UIUtils.sp2px(this, 13f));
            TextView titleView = new TextView(this);
            titleView.setWidth(rlRootView.getWidth());
            titleView.setHeight(titleHeight);
            titleView.setTextColor(titleColor);
            titleView.setTextSize(16f);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(spanString);
            titleView.setBackgroundColor(bgColor);
            int titleWidthSpec = View.MeasureSpec.makeMeasureSpec(rlRootView.getWidth(), View.MeasureSpec.EXACTLY);
            int titleHeightSpec = View.MeasureSpec.makeMeasureSpec(titleHeight, View.MeasureSpec.EXACTLY);
            titleView.measure(titleWidthSpec, titleHeightSpec);
            titleView.layout(0, 0, titleView.getMeasuredWidth(), titleView.getMeasuredHeight());

            // Example: rlRootView width 1080, handicap view height 900 and density 3 give a 144 px
            // title and a 1080 x 1044 bitmap. RGB_565 has no alpha, so the title paints its own
            // background color.
            int bitmapHeight = rootView.getHeight() + titleHeight;
            Bitmap bitmap = Bitmap.createBitmap(rlRootView.getWidth(), bitmapHeight, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            c.save();
            c.translate(0, 0);
            titleView.draw(c);
            c.restore();
            c.save();
            // Shifts the canvas down by the title height so the handicap view is drawn directly
            // below the title.
            c.translate(0, titleHeight + 0);
            rootView.draw(c);
            c.restore();

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Delivered on the main thread. Code 99 cancels every socket subscription through
     * QuotationBrokerUtils; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuoLiveEvent(QuoLiveEvent event) {
        if (event.getCode() == 99) {
            QuotationBrokerUtils.cancelAllSocketSub(mActivity);
        }
    }

    /**
     * @param isBuy true买入 false 卖出
     */
    private void gotoTrade(boolean isBuy) {
        if (TextUtils.isEmpty(stockTradeVo.getAssetId())) {
            return;
        }
        boolean isBindTrade = UserInfoManager.isBindTrade(this);
        if (isBindTrade) {
            //跳转到交易页面
            openTradePage(isBuy);
        } else {
            QuoUtils.openWebView(QuoUtils.getOpenAccountUrl(false));
        }
    }

    /**
     * Handles the agreement check. A prior agreement goes straight to trading; otherwise a dialog
     * shows the agreement text from global info (empty when none is set). Only its right button
     * continues to trade and records the agreement through the presenter.
     */
    @Override
    public void anpanAgree(boolean isAgree, boolean isKeepOnBuy) {
        if (isAgree) {//以前同意过风险声明,跳到交易下单
            gotoTrade(isKeepOnBuy);
        } else { //同意风险声明
            String angPanAgree = "";
            GlobalInfoVo globalInfoVo = GlobalUtil.getGlobalInfoVo(this);
            if (globalInfoVo != null && !JFUtils.isEmpty(globalInfoVo.getAnpanAgree())) {
                angPanAgree = globalInfoVo.getAnpanAgree();
            }
            CenterPopDialog anPanAgreeDialog
                    = new CenterPopDialog(this, getString(R.string.quo_anpan_agree_title),
                    angPanAgree,
                    2,
                    getString(R.string.quo_anpan_agree_left),
                    getString(R.string.quo_anpan_agree_right), false, false) {
                @Override
                public void left() {
                    dismiss();
                }

                @Override
                public void right() {
                    gotoTrade(isKeepOnBuy);
                    presenter.updateAgreeStatue(StockTeleTextActivity.this);
                    dismiss();
                }
            };
            anPanAgreeDialog.show();
        }
    }

    /**
     * Returns without effect until initView has assigned refreshLayout, so callers may use it at
     * any time.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setEnabled(enabled);
    }

    /**
     * Reapplies theme colors to the title texts, divider and backgrounds after the base class
     * update. The next onHandicapChange sets title2 back to the change color.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        ThemeManager themeManager = this.themeManager;
        int tvTextColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        tvStkName.setTextColor(tvTextColor);
        title1.setTextColor(tvTextColor);
        title2.setTextColor(tvTextColor);

        ThemeManager themeManager1 = this.themeManager;
        int lineColor = themeManager1.getThemeColor(this, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager1));
        line.setBackgroundColor(lineColor);
        ThemeManager themeManager2 = this.themeManager;
        int rootViewBgColor = themeManager2.getThemeColor(this, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager2));
        root_view.setBackgroundColor(rootViewBgColor);
        rlRootView.setBackgroundColor(foregroundColor);

        flTabBg.setBackgroundColor(foregroundColor);

    }

}
