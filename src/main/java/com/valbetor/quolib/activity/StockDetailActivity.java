/*
 * Shows the detail page for one security, identified by an asset id and a numeric type read from
 * the launching intent. initData builds the shared JFStockVo model and defers loadData, which
 * fills the title and bottom menu and then starts a chain of delayed steps: addFragment,
 * initOtherPages, initChartAndNews, and then initNoticeView and initPages. Each step adds
 * fragments under fixed string tags, and refresh, the share image, the title switch and setEventId
 * later look those fragments up by the same tags. The handicap fragment reports each quote through
 * onHandicapChange, which updates stockVo and stockTradeVo; the trade, share and notice paths read
 * those values. The push subscription starts in initChartAndNews, is cancelled in onPause and is
 * set up again in onResume.
 */
package com.valbetor.quolib.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.anim.ActivitySwitcher;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.event.ShowGuideEvent;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.NetUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.PDFUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.vo.ShareStockInfo;
import com.valbetor.common.widget.MenuButton;
import com.valbetor.common.widget.NoNetWorkFragment;
import com.valbetor.android.valbetor.main.market.quotation.root.widget.RollTextView;
import com.valbetor.common.widget.TriangleView;
import com.valbetor.common.widget.dialog.CenterPopDialog;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.common.widget.event.NetWorkChangeEvent;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.StockNoticesEntity;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.ipo.adapter.IpoPagerAdapter;
import com.valbetor.quolib.R;
import com.valbetor.quolib.biz.BMFactory;
import com.valbetor.quolib.biz.BsFactory;
import com.valbetor.quolib.biz.ChartFactory;
import com.valbetor.quolib.biz.HandicapFactory;
import com.valbetor.quolib.biz.InfoFactory;
import com.valbetor.quolib.db.StockInfoDBHelper;
import com.valbetor.quolib.db.StockNoticesDBHelper;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.event.QuoLiveEvent;
import com.valbetor.quolib.event.SocketEvent;
import com.valbetor.quolib.event.SwitchAnimEvent;
import com.valbetor.quolib.fragment.BaseIndexHandicapFragment;
import com.valbetor.quolib.fragment.BaseStockHandicapFragment;
import com.valbetor.quolib.fragment.BrokerHkFragment;
import com.valbetor.quolib.fragment.IPOFragment;
import com.valbetor.quolib.fragment.KLineFragment;
import com.valbetor.quolib.fragment.LinehunerInStockDetailFragment;
import com.valbetor.quolib.fragment.NoticeFragment;
import com.valbetor.quolib.fragment.SubscribeFragment;
import com.valbetor.quolib.fragment.WikiFragment;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.manager.QuotManager;
import com.valbetor.quolib.presenter.SharePresenter;
import com.valbetor.quolib.presenter.StockDetailPresenter;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IHandicapChangeListener;
import com.valbetor.quolib.view.IShareView;
import com.valbetor.quolib.view.IStockDetailView;
import com.valbetor.quolib.view.NoticeInterface;
import com.valbetor.quolib.view.SubscribeInterface;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.StockRollNoticesVO;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.quolib.widget.vo.TabEntity;
import com.valbetor.trade.activity.TradInfoActivity;
import com.valbetor.trade.activity.TradeActivity;
import com.valbetor.trade.fragment.EntrustPositionFragment;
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
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * ARouter route for the stock detail screen; the activity also acts as the callback for quote
 * changes, the presenter view, sharing, notices and subscription results.
 */
@Route(path = "/quo/StockDetailActivity")
public class StockDetailActivity extends BaseTitleActivity implements IHandicapChangeListener, IStockDetailView, IShareView, NoticeInterface, SubscribeInterface {


    /**
     * Request code used when shareFriends opens the friend picker; onActivityResult acts only on a
     * result carrying this code and RESULT_OK.
     */
    public static final int REQUEST_SELECT_CONTACT = 2001;

    /**
     * Bundle key under which every child fragment receives the serialized stockVo.
     */
    public static final String EXTRA_STOCK_INFO = "extra_stock_info";
    public static final String EXTRA_ASSET_ID = "asset_id";
    public static final String EXTRA_STOCK_NAME = "stk_name";
    public static final String EXTRA_STOCK_TYPE = "stk_type";
    /**
     * The key's text differs from the constant's name; its value is read into postionIndex in
     * initData and is not used anywhere else here.
     */
    public static final String EXTRA_Q_TYPE = "postion_index";
    /**
     * When this extra equals FROM_ADVISER, initLayout does not post the SocketEvent.
     */
    public static final String EXTRA_FROM = "from";
    /**
     * Bundle key for eventId in the chart fragment's arguments; it is written only when eventId is
     * not -1.
     */
    public static final String LINEHUNTER_EVENTID = "LINEHUNTER_EVENTID";


    //跳转K线类型
    public static final String KLINE_TYPE = "klineType";

    /**
     * Collapse threshold in dp; switchTitle converts it with dip2px, so at a density of 3 the
     * title flips after 120 px of app bar offset.
     */
    private static final int SCROLL_SPACE = 40;

    public static final int FROM_ADVISER = 1;

    @Autowired(name = EXTRA_ASSET_ID)
    public String assetId;

    @Autowired(name = EXTRA_STOCK_TYPE)
    public int stockType;

    @Autowired(name = EXTRA_STOCK_NAME)
    public String stockName;

    /**
     * Defaults to -1 when the extra is absent; the value is only stored.
     */
    @Autowired(name = EXTRA_Q_TYPE)
    public int postionIndex = -1;
    @Autowired(name = EXTRA_FROM)
    public int from = -1;
    /**
     * -1 means no line-hunter event; setEventId sets it, and addFragment copies it into the chart
     * fragment's bundle only when it is not -1.
     */
    private int eventId = -1;

    /**
     * Shared model for the page, created in initData. It is passed by reference in each fragment's
     * arguments and updated with live values in onHandicapChange, so status, price and isZHT read
     * later come from the latest quote.
     */
    JFStockVo stockVo;
    private OptionalGroupManager groupManager;
    private StockDetailPresenter presenter;
    private SharePresenter sharePresenter;

    /**
     * Created in loadData, so it stays null until the first UI pass; onHandicapChange checks for
     * null before copying quote fields into it.
     */
    private StockTradeVo stockTradeVo;

    private TextView tvStkName;
    private TextView title1;
    private TextView title2;
    private JFRefreshLayout refreshLayout;
    private FrameLayout flTabBg;
    private TextView noticeTitle;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private View line;
    private IpoPagerAdapter pagerAdapter;
    private AppBarLayout appBarLayout;
    private ViewFlipper viewFlipper;
    private ViewSwitcher viewSwitcher;

    /**
     * Shown or hidden together by anPanQuo according to the HK live permission and the quote
     * status.
     */
    private View bmContainer, bsContainer;

    private MenuButton indexAddMenu;

    private MenuButton sktAddMenu;

    private RelativeLayout noticeLayout;
    private ImageView noticeClose;
    private ImageView noticeSound;
    private RollTextView noticeText;

    private NoNetWorkFragment noNetWorkFragment;

    private View noticeRootView;
    private View root_view, notice_bottom_line;
    private LinearLayout llRootView;
    /**
     * Set true in onPause after the subscription is cancelled and false once initChartAndNews
     * subscribes. onResume subscribes again only when it is true, so the first resume before the
     * chain finishes does nothing.
     */
    private boolean isNeedBroker;
    /**
     * Kept as one instance so onPause can remove a pending post before it runs; it re-subscribes
     * the presenter's registered fragments for the current asset.
     */
    private final Runnable brokerRunnable = () -> presenter.broker(this, stockVo.getAssetId(),
            presenter.getFragments());
    /**
     * Last app bar offset seen by switchTitle; an identical offset returns early without closing
     * the chart's window.
     */
    private int oldScrollY;
    /**
     * Posted from initData so loadData runs as a later UI task rather than inside initData.
     */
    private Runnable mLoadingRunnable = this::loadData;


    /**
     * First step of the fragment chain. It adds the handicap fragment ("handicapFragment"), the
     * line-hunter fragment, the chart fragment ("chartFragment") and, for bound trade accounts on
     * non-index types, the position fragment. All of these go in one transaction, and
     * initOtherPages is scheduled for 200 ms later.
     */
    private void addFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The factory chooses the handicap fragment by stock type; a null product means this type
        // has no handicap panel, and nothing is added.
        BaseFragment hf = HandicapFactory.getInstance().makeProduct(stockVo.getStkType());
        if (hf != null) {
            // Fragments registered here are the list the presenter later passes to broker and
            // cancelBroker, so the push subscription covers them.
            presenter.addPushFragments(hf);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            hf.setArguments(bundle);
            transaction.add(R.id.handicapContainer, hf, "handicapFragment");
        }

        LinehunerInStockDetailFragment linehunterFragment = LinehunerInStockDetailFragment.getInstance(stockVo.getAssetId());
        transaction.add(R.id.linehunterContainer, linehunterFragment, "linehunerInStockDetailFragment");

        BaseFragment cf = ChartFactory.getInstance().makeProduct(stockVo.getStkType());
        if (cf != null) {
            presenter.addPushFragments(cf);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            // Only an eventId set before this step reaches the bundle; a later change is sent
            // straight to the existing chart fragment by setEventId.
            if (eventId != -1) {
                bundle.putSerializable(LINEHUNTER_EVENTID, eventId);
            }
            // Present only when the page was opened through the start overload that takes a kline
            // type; a null or empty value is left out of the bundle.
            String klineType = getIntent().getStringExtra(KLINE_TYPE);
            if (!JFUtils.isEmpty(klineType)) {
                bundle.putString(KLINE_TYPE, klineType);
            }
            cf.setArguments(bundle);
            transaction.add(R.id.chartContainer, cf, "chartFragment");
        }
        // 已绑定交易且为非指数
        if (UserInfoManager.isBindTrade(this) && !MarketUtils.isIndex(stockVo.getStkType())) {
            //交易的持仓订单
            Fragment fragment = new EntrustPositionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            fragment.setArguments(bundle);
            transaction.add(R.id.entrustPositionContainer, fragment, "EntrustPositionFragment");
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved, at the
        // cost of possibly losing this transaction on restore.
        transaction.commitAllowingStateLoss();

        // Step two of the chain starts 200 ms later; initOtherPages then waits another 100 ms for
        // initChartAndNews.
        UIUtils.postDelayed(StockDetailActivity.this::initOtherPages, 200);
    }


    /**
     * Recolors the title texts, the notice bar and the dividers for the current theme, on top of
     * what the base class updates.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int contentTextColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_b_w_txt_color,
                UIUtils.getTheme(themeManager));
        tvStkName.setTextColor(contentTextColor);
        title1.setTextColor(contentTextColor);
        title2.setTextColor(contentTextColor);
        int theme = UIUtils.getTheme(themeManager);
        // Only the black theme style takes the dark branch; every other theme gets the light
        // notice colors and icons.
        if (theme == R.style.Com_Black_Theme) {
            //深色
            noticeRootView.setBackgroundColor(Color.parseColor("#153452"));
            noticeText.setTextColor(contentTextColor);
            noticeTitle.setTextColor(contentTextColor);
            noticeClose.setImageResource(R.drawable.notice_stk_close_new_b);
            noticeSound.setImageResource(R.drawable.notice_stk_sound_new_b);
        } else {
            noticeRootView.setBackgroundColor(Color.parseColor("#FFF2E2"));
            noticeText.setTextColor(getResources().getColor(R.color.com_main_b_color));
            noticeTitle.setTextColor(getResources().getColor(R.color.com_main_b_color));
            noticeClose.setImageResource(R.drawable.notice_stk_close_new_w);
            noticeSound.setImageResource(R.drawable.notice_stk_sound_new_w);
        }
        int lineColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_divider_color_2,
                UIUtils.getTheme(themeManager));
        notice_bottom_line.setBackgroundColor(lineColor);
        line.setBackgroundColor(lineColor);
        flTabBg.setBackgroundColor(foregroundColor);
    }

    /**
     * Puts the current asset into the newly created group together with every group already
     * checked in the view, by appending the new group to the checked list before the call.
     */
    private void addStkToGroup(OptionalGroupView view, OptionalGroupItem item) {
        List<String> assetIds = new ArrayList<>();
        assetIds.add(stockVo.getAssetId());
        List<OptionalGroupItem> items = view.getCheckedGroups();
        items.add(item);
        view.addStkToGroup(assetIds, items);
    }

    /**
     * Applies only to HK market types. It tells the broker fragment whether the status is 11 or
     * 12, and shows the buy/sell and broker containers when the user has HK live permission or the
     * status is 11 or 12. It runs after every handicap update, so the visibility follows the
     * latest status.
     */
    private void anPanQuo() {
        if (!MarketUtils.isMarketHK(stockVo.getStkType())) {
            return;
        }
        BrokerHkFragment bmFragment = (BrokerHkFragment) getSupportFragmentManager().findFragmentByTag("bmFragment");
        if (bmFragment != null) {
            // Both checks compare the status that onHandicapChange last copied into stockVo.
            bmFragment.isCfTrade(11 == stockVo.getStatus() || 12 == stockVo.getStatus());
        }

        if (UserInfoManager.isHkLive(this) || 11 == stockVo.getStatus() || 12 == stockVo.getStatus()) {
            bsContainer.setVisibility(View.VISIBLE);
            bmContainer.setVisibility(View.VISIBLE);
        } else {
            bsContainer.setVisibility(View.GONE);
            bmContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the create-group UI anchored on root_view; a created group receives the stock through
     * addStkToGroup, and a failure only shows the returned message.
     */
    private void createGroup(OptionalGroupView view) {
        view.createGroup(root_view, new OptionalGroupView.ICreateCallBack() {
            @Override
            public void onCreateSuccess(OptionalGroupItem item) {
                addStkToGroup(view, item);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtil.showToast(getApplicationContext(), msg);
            }
        });
    }

    /**
     * Stacks four pieces at llRootView's width, top to bottom: a 48 dp title, the notice bar, the
     * handicap view and the chart view. For example, at density 2 with heights 96 + 60 + 400 +
     * 800, the bitmap is 1356 px tall. Any exception, such as a missing tagged fragment or a
     * fragment of another class, leads to a null return, which is then passed on to
     * fetchUserQrcode.
     */
    private Bitmap createShareBitmap() {
        try {
            boolean isIndex = MarketUtils.isIndex(stockVo.getStkType());

            // The chart fragment is cast to KLineFragment; the handicap fragment's class depends
            // on whether the type is an index.
            View chartView = ((KLineFragment) Objects.requireNonNull(getSupportFragmentManager().findFragmentByTag("chartFragment"))).getRootView();
            View handicapView;
            if (isIndex) {
                handicapView = ((BaseIndexHandicapFragment) Objects.requireNonNull(getSupportFragmentManager().findFragmentByTag("handicapFragment"))).getRootView();
            } else {
                handicapView = ((BaseStockHandicapFragment) Objects.requireNonNull(getSupportFragmentManager().findFragmentByTag("handicapFragment"))).getRootView();
            }
            int topHeight = UIUtils.dip2px(this, 48);

            // Two-line title: the stock name, then the market and code in a 13 sp span.
            SpannableString titleStr = JFUtils.spanString(stockVo.getStkName() + "\n",
                    stockVo.getStkMarket() + " " + stockVo.getStkCode(), Color.WHITE, Color.WHITE, Color.WHITE, UIUtils.sp2px(this, 13));

            TextView tvTitle = new TextView(this);
            tvTitle.setWidth(llRootView.getWidth());
            tvTitle.setHeight(topHeight);
            tvTitle.setTextColor(titleColor);
            tvTitle.setTextSize(16);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setText(titleStr);
            tvTitle.setBackgroundColor(bgColor);

            // The title view is never attached to a window, so it is measured and laid out by
            // hand; without this its size would be zero and nothing would be drawn.
            final int w1 = View.MeasureSpec.makeMeasureSpec(llRootView.getWidth(), View.MeasureSpec.EXACTLY);
            final int h1 = View.MeasureSpec.makeMeasureSpec(topHeight, View.MeasureSpec.EXACTLY);
            tvTitle.measure(w1, h1);
            tvTitle.layout(0, 0, tvTitle.getMeasuredWidth(), tvTitle.getMeasuredHeight());

            // The notice bar's height is counted here and also used as an offset below, so the
            // handicap and chart start exactly under it.
            int totalHeight = topHeight + noticeRootView.getHeight() + handicapView.getHeight() + chartView.getHeight();

            // RGB_565 uses 2 bytes per pixel and has no alpha channel, so every pixel comes out
            // opaque.
            Bitmap sourceBitmap = Bitmap.createBitmap(llRootView.getWidth(), totalHeight, Bitmap.Config.RGB_565);
            Canvas cv = new Canvas(sourceBitmap);

            // Each piece is drawn inside save/translate/restore so that every translate starts
            // from the canvas origin; the offsets add up the heights of the pieces drawn before
            // it.
            cv.save();
            cv.translate(0, 0);
            tvTitle.draw(cv);
            cv.restore();

            cv.save();
            cv.translate(0, topHeight);
            noticeRootView.draw(cv);
            cv.restore();

            cv.save();
            cv.translate(0, topHeight + noticeRootView.getHeight());
            handicapView.draw(cv);
            cv.restore();

            cv.save();
            cv.translate(0, topHeight + noticeRootView.getHeight() + handicapView.getHeight());
            chartView.draw(cv);
            cv.restore();
            return sourceBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs stockTradeVo from loadData. An empty asset id does nothing; a bound trade account goes
     * to openTradePage, and any other user is sent to the account-opening web page.
     */
    private void gotoTrade(boolean isBuy) {
        if (TextUtils.isEmpty(stockTradeVo.getAssetId())) {
            return;
        }

        if (UserInfoManager.isBindTrade(this)) {
            openTradePage(isBuy);
        } else {
            //跳转开户
            QuoUtils.openWebView(QuoUtils.getOpenAccountUrl(false));
        }
    }

    /**
     * Third step of the chain. It adds the broker fragment chosen by stock type and the wiki
     * fragment if none is tagged yet, then schedules the notice fragment after 200 ms and the info
     * pages after 250 ms. It also makes the first push subscription for all registered fragments.
     */
    private void initChartAndNews() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseFragment bmFragment = BMFactory.getInstance(this).makeProduct(stockVo.getStkType());

        if (bmFragment != null) {
            presenter.addPushFragments(bmFragment);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            bmFragment.setArguments(bundle);
            transaction.add(R.id.bmContainer, bmFragment, "bmFragment");
        }
        if (getSupportFragmentManager().findFragmentByTag("wikiFragment") == null) {
            Fragment notices = new WikiFragment();
            Bundle bundle = new Bundle();
            bundle.putString("asset_id", stockVo.getAssetId());
            notices.setArguments(bundle);
            transaction.add(R.id.wikiContainer, notices, "wikiFragment");
        }
        // When the activity is finishing, the built transaction is dropped uncommitted and the
        // rest of the chain (notices, subscription, pages) does not run.
        if (mActivity.isFinishing()) {
            return;
        }
        transaction.commitAllowingStateLoss();

        UIUtils.postDelayed(StockDetailActivity.this::initNoticeView, 200);
        presenter.broker(this, stockVo.getAssetId(), presenter.getFragments());
        // Marks the subscription as active so onResume does not subscribe a second time until
        // onPause cancels it.
        isNeedBroker = false;
        presenter.setSocketListener(this);

        UIUtils.postDelayed(StockDetailActivity.this::initPages, 250);
    }

    /**
     * Binds the custom title bar and the views that the later steps and updateTheme use; these
     * lookups must run before loadData and updateTheme touch those fields.
     */
    private void initLayout() {

        // Pages opened from the adviser flow skip this socket event; every other entry posts it
        // with 1.
        if (from != FROM_ADVISER) {
            EventBusUtil.post(new SocketEvent(1));
        }

        View titleView = LayoutInflater.from(this).inflate(R.layout.quo_stk_detail_title, null);
        titleBar.setCustomView(titleView);
        title1 = titleView.findViewById(R.id.tvTitle1);
        title2 = titleView.findViewById(R.id.tvTitle2);

        tvStkName = titleView.findViewById(R.id.tvStkName);

        viewFlipper = titleView.findViewById(R.id.viewFlipper);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh calls refresh; the spinner is stopped by onHandicapChange or loadFailed,
        // not here.
        refreshLayout.setOnRefreshListener(refreshLayout -> refresh());

        noticeRootView = findViewById(R.id.noticeRootView);
        noticeLayout = findViewById(R.id.detail_notice);
        noticeClose = findViewById(R.id.notice_close);
        noticeSound = findViewById(R.id.notice_sound);
        noticeText = findViewById(R.id.detail_notice_text);
        noticeTitle = findViewById(R.id.tv_notice_title);
        notice_bottom_line = findViewById(R.id.notice_bottom_line);

        // Closing hides the bar through closeNotices with type -1, which never opens the session
        // dialog. It then stores a record for this user, stock and notice key with 1 as the last
        // argument, while showNotices stores new notices with 0.
        noticeClose.setOnClickListener(v -> {
            closeNotices(-1, "");
            StockNoticesDBHelper.addToDB(this,
                    UserInfoManager.getUserId(this),
                    stockVo.getStkCode(),
                    presenter.getNoticesVO().getKey(),
                    System.currentTimeMillis(),
                    1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        root_view = findViewById(R.id.root_view);
        llRootView = findViewById(R.id.llRootView);
        line = findViewById(R.id.line);

        bsContainer = findViewById(R.id.bsContainer);
        bmContainer = findViewById(R.id.bmContainer);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tabs);
        appBarLayout = findViewById(R.id.appbar);
        flTabBg = findViewById(R.id.fl_tab_bg);
    }

    /**
     * Picks the ViewSwitcher child by type: child 1 holds the index menu and child 0 the stock
     * menu. It sets icons, text colors and click actions for each button; the switcher itself is
     * made visible 200 ms later.
     */
    private void initMenu() {
        View stkMenuView = findViewById(R.id.stkMenu);
        View indexMenuView = findViewById(R.id.indexMenu);
        stkMenuView.setBackgroundColor(foregroundColor);
        indexMenuView.setBackgroundColor(foregroundColor);
        viewSwitcher = findViewById(R.id.view_switcher);
        int bgColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_page_bg,
                UIUtils.getTheme(themeManager));
        viewSwitcher.setBackgroundColor(bgColor);
        UIUtils.postDelayed(() -> viewSwitcher.setVisibility(View.VISIBLE), 200);
        // Index branch: comment, share, price alert, add or remove optional, and a warrant entry.
        if (MarketUtils.isIndex(stockVo.getStkType())) { //指数
            viewSwitcher.setDisplayedChild(1);

            MenuButton indexCommentMenu = findViewById(R.id.indexCommentMenu);
            indexCommentMenu.setImage(themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_comment, QuoUtils.getTheme(themeManager)));
            indexCommentMenu.updateTvMenuTheme(subColor);
            indexCommentMenu.setOnClickListener(v -> {
                openComment();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            MenuButton indexShareMenu = findViewById(R.id.indexShareMenu);
            indexShareMenu.setImage(themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_share_2, QuoUtils.getTheme(themeManager)));
            indexShareMenu.updateTvMenuTheme(subColor);
            indexShareMenu.setOnClickListener(v -> {
                sharePresenter.fetchUserQrcode(this, createShareBitmap());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            MenuButton noticeMenu = findViewById(R.id.noticeMenu);
            noticeMenu.setImage(themeManager.getThemeValueResId(this, R.attr.quo_ic_stk_remind, QuoUtils.getTheme(themeManager)));
            noticeMenu.updateTvMenuTheme(subColor);
            noticeMenu.setOnClickListener(v -> {
                StockRemindActivity.start(this, stockVo);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            indexAddMenu = findViewById(R.id.indexAddMenu);
            setIndexAddMenu();
            indexAddMenu.updateTvMenuTheme(subColor);
            indexAddMenu.setOnClickListener(v -> {
                addOrDelStk();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            MenuButton indexWarrantMenu = findViewById(R.id.indexWarrantMenu);
            indexWarrantMenu.setImage(themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_turbo, QuoUtils.getTheme(themeManager)));
            indexWarrantMenu.updateTvMenuTheme(subColor);
            indexWarrantMenu.setOnClickListener(v -> {
                TurboBullBearActivity.launch(this, 1, stockVo.getAssetId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // The warrant entry stays visible only for the two index asset ids named here; every
            // other index hides it.
            if (!"HSI.IDX.HK".equals(stockVo.getAssetId()) && !"HSCEI.IDX.HK".equals(stockVo.getAssetId())) {
                indexWarrantMenu.setVisibility(View.GONE);
            } else {
                indexWarrantMenu.setVisibility(View.VISIBLE);
            }

        } else {  //普通股票
            // Stock branch; the buy button reads as trade for bound accounts and as open account
            // otherwise.
            viewSwitcher.setDisplayedChild(0);
            TextView buyView = findViewById(R.id.buy);
            if (UserInfoManager.isBindTrade(this)) {
                buyView.setText(getString(R.string.quo_btn_trade));
            } else {
                buyView.setText(getString(R.string.quo_btn_open_account));
            }


            // Status 11 first asks the presenter for the agreement state, and the answer comes
            // back through anpanAgree. Status 5 shows a one-button notice. Any other status goes
            // straight to gotoTrade with buy set to true.
            buyView.setOnClickListener(v -> {
                if (stockVo.getStatus() == 11) {
                    presenter.queryAnpanStatue(true, this, stockVo.getAssetId());
                } else if (stockVo.getStatus() == 5) {

                    new JFPopDialog(mActivity, mActivity.getString(R.string.tra_no_trade_time_title),
                            mActivity.getString(R.string.tra_no_trade_time_content), 1,
                            mActivity.getString(R.string.tra_no_trade_time_btn),
                            "", false) {
                        @Override
                        public void left() {
                            dismiss();
                        }

                        @Override
                        public void right() {

                        }
                    }.show();
                } else {
                    gotoTrade(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            sktAddMenu = findViewById(R.id.sktAddMenu);
            setSktAddMenuImage();
            sktAddMenu.updateTvMenuTheme(subColor);
            sktAddMenu.setOnClickListener(v -> {
                addOrDelStk();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            MenuButton moreMenu = findViewById(R.id.moreMenu);
            // The more button opens the popup built in showPopMenu, anchored on the button itself.
            moreMenu.setOnClickListener(this::showPopMenu);
            moreMenu.setImage(themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_more, QuoUtils.getTheme(themeManager)));
            moreMenu.updateTvMenuTheme(subColor);

            MenuButton commentMenu = findViewById(R.id.commentMenu);
            commentMenu.setImage(themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_comment, QuoUtils.getTheme(themeManager)));
            commentMenu.updateTvMenuTheme(subColor);

            MenuButton shareMenu = findViewById(R.id.shareMenu);
            MenuButton warrantMenu = findViewById(R.id.warrantMenu);
            MenuButton analysisStkMenu = findViewById(R.id.analysisStkMenu);


            //港股：隐藏评论，显示分享和涡轮图标
            if (MarketUtils.isStockHk(stockVo.getStkType()) || MarketUtils.isFundHk(stockVo.getStkType()) || MarketUtils.isCBBCHk(stockVo.getStkType())) {

                commentMenu.setVisibility(View.GONE);

                shareMenu.setImage(themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_share, QuoUtils.getTheme(themeManager)));
                shareMenu.setVisibility(View.VISIBLE);
                shareMenu.setOnClickListener(v -> {
                    sharePresenter.fetchUserQrcode(this, createShareBitmap());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                //显示涡轮图标
                warrantMenu.setVisibility(View.VISIBLE);

                if (!MarketUtils.isCBBCHk(stockVo.getStkType())) {
                    analysisStkMenu.setVisibility(View.GONE);
                }  else {
                    analysisStkMenu.setVisibility(View.GONE);
                }

                warrantMenu.setImage(themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_turbo, QuoUtils.getTheme(themeManager)));
                warrantMenu.updateTvMenuTheme(subColor);


                analysisStkMenu.setImage(themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_analysis, QuoUtils.getTheme(themeManager)));
                analysisStkMenu.updateTvMenuTheme(subColor);

                if (!MarketUtils.isCBBCHk(stockVo.getStkType())) {
                    //涡轮入口跳转
                    warrantMenu.setOnClickListener(v -> {

                        TurboBullBearActivity.launch(this, 1, stockVo.getAssetId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    //牛熊证入口跳转
                    warrantMenu.setOnClickListener(v -> {

                        // Looks up a related asset for the CBBC stock. An error or an empty body
                        // falls back to the current asset id; otherwise the first value of the
                        // first row is opened.
                        QuotManager.fetchQuotation(this, "155", stockVo.getAssetId(),
                                new QuotManager.QuoCallback() {
                                    @Override
                                    public void onErrorCode(int errorCode, String msg) {
                                        TurboBullBearActivity.launch(mActivity, 1, stockVo.getAssetId());
                                    }

                                    @Override
                                    public void onSuccess(JSONArray body) {
                                        if (body != null && body.length() > 0) {
                                            JSONArray array = body.optJSONArray(0);
                                            TurboBullBearActivity.launch(mActivity, 1, array.optString(0));
                                        } else {
                                            //..牛熊容错处理
                                            TurboBullBearActivity.launch(mActivity, 1, stockVo.getAssetId());
                                        }
                                    }
                                });

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }

                //AI 解盘
                analysisStkMenu.setOnClickListener(v -> {

                    // The stock code is appended as the query value of the analysis page's web
                    // path.
                    QuoUtils.openWebView(HTTPAPIConfig.getWebApiUrl("/valbetor/ai-stock-page/index.html?stock=")+stockVo.getStkCode());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

            } else {

                commentMenu.setVisibility(View.VISIBLE);
                shareMenu.setVisibility(View.VISIBLE);
                shareMenu.setImage(themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_share, QuoUtils.getTheme(themeManager)));
                shareMenu.updateTvMenuTheme(subColor);
                warrantMenu.setVisibility(View.GONE);
                analysisStkMenu.setVisibility(View.GONE);

                //点击事件
                commentMenu.setOnClickListener(v -> {
                    openComment();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                shareMenu.setOnClickListener(v -> {
                    sharePresenter.fetchUserQrcode(this, createShareBitmap());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }


        }
    }

    /**
     * 初始化无网络状态页
     */
    private void initNoNetWorkView() {
        // Adds the placeholder only when there is none or it is not added, so repeated offline
        // events do not stack copies; any exception from the transaction is ignored.
        if (noNetWorkFragment == null || !noNetWorkFragment.isAdded()) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                noNetWorkFragment = new NoNetWorkFragment();
                transaction.add(R.id.no_net_work_fragment, noNetWorkFragment)
                        .commitAllowingStateLoss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Adds the notice fragment once, under the tag "pnoticeFragment", with posCode 1003 and this
     * activity as its notice callback.
     */
    private void initNoticeView() {
        Fragment pnoticeFragment = getSupportFragmentManager().findFragmentByTag("pnoticeFragment");
        if (pnoticeFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            NoticeFragment noticeFragment = new NoticeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("posCode", 1003);
            noticeFragment.setArguments(bundle);
            noticeFragment.setNoticeInterface(this);
            transaction.add(R.id.notice_fragment, noticeFragment, "pnoticeFragment").commitAllowingStateLoss();
        }
    }

    /**
     * Second step of the chain. It adds the buy/sell fragment chosen by type and, for HK stocks
     * only, an IPO fragment if none is tagged yet, then schedules initChartAndNews after 100 ms.
     * Counting from addFragment, the info pages therefore start about 200 + 100 + 250 = 550 ms
     * later.
     */
    private void initOtherPages() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseFragment bsFragment = BsFactory.getInstance(this).makeProduct(stockVo.getStkType());
        if (bsFragment != null) {
            presenter.addPushFragments(bsFragment);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            bsFragment.setArguments(bundle);
            transaction.add(R.id.bsContainer, bsFragment, "bsFragment");
        }

        if (MarketUtils.isStockHk(stockVo.getStkType()) && getSupportFragmentManager().findFragmentByTag("ipoFragment") == null) {
            Fragment ipo = new IPOFragment();
            Bundle bundle = new Bundle();
            bundle.putString("assetId", stockVo.getAssetId());
            ipo.setArguments(bundle);
            transaction.add(R.id.ipoContainer, ipo, "ipoFragment");
        }
        transaction.commitAllowingStateLoss();

        UIUtils.postDelayed(StockDetailActivity.this::initChartAndNews, 100);
    }

    /**
     * Builds the bottom info pager from InfoFactory using the intent's stockType. Null titles
     * become an empty array, which hides the tab bar; null fragments become an empty list.
     * Listeners are attached only when setup completes, because any exception is only logged.
     */
    private void initPages() {
        try {
            pagerAdapter = new IpoPagerAdapter(getSupportFragmentManager());
            String[] titles = InfoFactory.getInstance().gettitles(stockType, mActivity);
            if (titles == null) {
                titles = new String[0];
            }


            if (titles.length < 1) {
                flTabBg.setVisibility(View.GONE);
            } else {
                initTabs(Arrays.asList(titles));
            }

            List<BaseFragment> fragments = InfoFactory.getInstance().getFragments(stockType, stockVo);
            pagerAdapter.setFragmentsAndTitles(fragments == null ? new ArrayList<>() : fragments, Arrays.asList(titles));
            viewPager.setAdapter(pagerAdapter);
            // Keeps one page on each side of the current page alive.
            viewPager.setOffscreenPageLimit(1);
            // Load-more is allowed only for pages that InfoFactory marks for the current type and
            // position.
            refreshLayout.setEnableLoadMore(InfoFactory.getInstance().isLoadMore(stockType, viewPager.getCurrentItem()));
            setListener();
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }

    }

    /**
     * Every tab uses the same drawable for its selected and unselected icon, so only the title
     * text tells tabs apart.
     */
    private void initTabs(List<String> list) {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : list) {
            tabs.add(new TabEntity(title, R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        }
        tabLayout.setTabData(tabs);
    }

    /**
     * True only when the market part of the asset id is SH or SZ; an empty id returns false.
     */
    private boolean isMLMTK(String assetId) {
        if (TextUtils.isEmpty(assetId)) {
            return false;
        }
        String market = JFUtils.getMarket(assetId);
        return TextUtils.equals(EMarketType.SH.toString(), market)
                || TextUtils.equals(EMarketType.SZ.toString(), market);
    }

    /**
     * First UI pass. It labels the title with name, code and a market tag icon (no icon for other
     * markets), builds the menu, starts the fragment chain and fills the trade header. It may then
     * show the US statement dialog and finally sets the title bar buttons.
     */
    @SuppressLint("SetTextI18n")
    private void loadData() {
        tvStkName.setText(getString(R.string.ipo_puchase_stk_name, stockVo.getStkName(), stockVo.getStkCode()));
        String market = JFUtils.getMarket(stockVo.getAssetId());

        Drawable mDrawable = null;
        if (EMarketType.HK.toString().equals(market)) {
            mDrawable = getResources().getDrawable(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(market)) {
            mDrawable = getResources().getDrawable(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(market)) {
            mDrawable = getResources().getDrawable(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(market)) {
            mDrawable = getResources().getDrawable(R.drawable.ic_tag_us);
        }
        if (mDrawable != null) {
            tvStkName.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null);
        }

        // initMenu runs before addFragment, so the menu listeners exist before any quote arrives.
        initMenu();
        addFragment();

        // 交易抬头
        stockTradeVo = new StockTradeVo();
        stockTradeVo.setAssetId(stockVo.getAssetId());
        stockTradeVo.setStockName(stockVo.getStkName());
        stockTradeVo.setType(stockVo.getStkType());
        // The trade header uses the trading code and exchange type derived from the asset id, not
        // the display code.
        stockTradeVo.setCode(MarketUtils.getTradeStockCode(stockTradeVo.getAssetId()));
        stockTradeVo.setExchangeType(MarketUtils.getExchangeType(stockTradeVo.getAssetId()));
        showUsStatementDialog();

        int theme = UIUtils.getTheme(themeManager);


        int rightIcon = themeManager.getThemeValueResId(this, com.valbetor.common.R.attr.com_ic_search, theme);


        // isShowBenben returns false, so the right button gets the search icon and
        // onRightIconClick opens search.
        if (isShowBenben()) {
            titleBar.setExtBtnIcon(rightIcon);
            // 设置右键图标
            int benIcon = themeManager.getThemeValueResId(this, R.attr.quo_ic_benben, QuoUtils.getTheme(themeManager));
            titleBar.setRightBtnIcon(benIcon);
        } else {
            titleBar.setRightBtnIcon(rightIcon);
        }
    }

    /**
     * Opens the stock's comment feed with view type "S" and ptf_id -1, passing the current user
     * and the stock's name, type and asset id.
     */
    private void openComment() {
        ARouter.getInstance().build("/find/FeedActivity")
                .withLong("user_id", UserInfoManager.getUserId(this))
                .withLong("ptf_id", -1)
                .withString("view_type", "S")
                .withString("title", getString(R.string.quo_stk_comment_title))
                .withString("key_name", stockVo.getStkName())
                .withInt("key_stk_type", stockVo.getStkType())
                .withString("key_asset_id", stockVo.getAssetId())
                .withString("stock", "stock")
                .navigation();
    }


    /**
     * Builds a fresh trade object from stockVo with the display code. For A-share types on SH or
     * SZ, three checks run in order, and each one shows a dialog and stops: the user lacks ZHT,
     * the stock's isZHT from the last quote is not 1, or no BCAN code exists. Only after all
     * checks pass does TradeActivity open.
     */
    private void openTradePage(boolean isBuy) {
        StockTradeVo vo = new StockTradeVo();
        vo.setAssetId(stockVo.getAssetId());
        vo.setType(stockVo.getStkType());
        vo.setStockName(stockVo.getStkName());
        vo.setCode(stockVo.getStkCode());


        if (MarketUtils.isStockA(stockType)) {
            if (isMLMTK(stockVo.getAssetId())) {
                if (!UserInfoManager.isZht()) {
                    new ErrorDialog.Builder(mActivity)
                            .setMessage(getString(R.string.tra_no_a_stock))
                            .setOnConfirmListener((dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog, which))
                            .setCancelable(false)
                            .show();
                    return;
                }

                if (stockVo.getIsZHT() != 1) {
                    new ErrorDialog.Builder(mActivity)
                            .setMessage(getString(R.string.tra_a_is_not_no_trade))
                            .setOnConfirmListener((dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog, which))
                            .setCancelable(false)
                            .show();
                    return;
                }

                // Here the positive button opens A-share account opening; cancel only closes the
                // dialog.
                if (MarketUtils.isStockA(vo.getType()) && TextUtils.isEmpty(UserInfoManager.getBcanCode())) {
                    new CommonDialog.Builder(mActivity)
                            .setMessage(R.string.trad_a_open_desc_not_open)
                            .setTitle(R.string.notice_info)
                            .setLeftButton(R.string.btn_cancel)
                            .setRightButton(R.string.btn_sure)
                            .setListener((dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    TradInfoActivity.startOpenA(mActivity);
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            })
                            .show();
                    return;
                }
            }
        }

        TradeActivity.start(this, vo, isBuy, 0);
    }

    /**
     * Refreshes each tagged fragment that exists, plus the current info page. Before initPages
     * runs, pagerAdapter is null and the resulting NullPointerException is swallowed, so an early
     * pull-to-refresh still reaches the other fragments.
     */
    private void refresh() {
        BaseFragment handicapFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("handicapFragment");
        if (handicapFragment != null) {
            handicapFragment.refresh();
        }

        BaseFragment chartFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("chartFragment");
        if (chartFragment != null) {
            chartFragment.refresh();
        }

        BaseFragment bsFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("bsFragment");
        if (bsFragment != null) {
            bsFragment.refresh();
        }

        BaseFragment bmFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("bmFragment");
        if (bmFragment != null) {
            bmFragment.refresh();
        }
        try {
            pagerAdapter.getItem(viewPager.getCurrentItem()).refresh();
        } catch (NullPointerException ignored) {
        }

        BaseFragment wikiFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("wikiFragment");
        if (wikiFragment != null) {
            wikiFragment.refresh();
        }

        BaseFragment entrustFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("EntrustPositionFragment");
        if (entrustFragment != null) {
            entrustFragment.refresh();
        }
    }


    /**
     * Membership is read before the type check; for non-index types the method returns before
     * touching indexAddMenu, which is only bound for indexes. For indexes, the icon and label
     * switch between remove and add.
     */
    private void setIndexAddMenu() {
        final boolean isAdd = groupManager.isAddOptional(stockVo.getAssetId());
        if (!MarketUtils.isIndex(stockVo.getStkType())) {
            return;
        }
        int mipmap = isAdd ? themeManager.getThemeValueResId(this, R.attr.quo_ic_stk_del, QuoUtils.getTheme(themeManager)) :
                themeManager.getThemeValueResId(this, R.attr.quo_ic_stk_add, QuoUtils.getTheme(themeManager));
        int rid = isAdd ? R.string.quo_del_optional_stock_label
                : R.string.quo_add_optional_stock_label;
        indexAddMenu.setImage(mipmap);
        indexAddMenu.setTxt(rid);
    }

    /**
     * Keeps the pager and tabs in step in both directions and updates load-more on every page
     * change. It links app bar scrolling to switchTitle and routes load-more to the current page.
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
                // After a tab tap, the page is told it is visible 1200 ms later, once the pager
                // has settled on it.
                UIUtils.postDelayed(() -> pagerAdapter.getItem(position).setUserVisibleHint(true), 1200);
                refreshLayout.setEnableLoadMore(InfoFactory.getInstance().isLoadMore(stockType, position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The offset is zero or negative as the bar collapses, so its absolute value is passed on.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> switchTitle(Math.abs(i)));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (InfoFactory.getInstance().isLoadMore(stockType, viewPager.getCurrentItem())) {
                pagerAdapter.getItem(viewPager.getCurrentItem()).loadMore();
                // The loading footer is closed after 2000 ms whether or not the page's loadMore
                // has finished.
                UIUtils.postDelayed(refreshLayout::finishLoadMore, 2000);
            }
        });
    }

    private void setSktAddMenuImage() {
        // sktAddMenu is assigned only for non-index stocks, once the menu has been built.
        if (sktAddMenu == null) {
            return;
        }
        // A stock already in the optional list shows the fixed selected drawable; otherwise the
        // icon comes from the theme.
        int logo = groupManager.isAddOptional(stockVo.getAssetId()) ?
                R.drawable.quo_selected_stock :
                themeManager.getThemeValueResId(this, R.attr.quo_optional_stock_bg, QuoUtils.getTheme(themeManager));
        sktAddMenu.setImage(logo);
    }

    /**
     * An empty message or a pending guide page leaves the bar untouched. Otherwise the bar is
     * shown with the message, and type 1 makes the text open the notice PDF when a URL is present.
     */
    private void showMsg(StockRollNoticesVO noticesVO) {
        if (TextUtils.isEmpty(noticesVO.getMsg())) {
            return;
        }
        if (JFUtils.showGuidePage(mActivity)) {
            return;
        }

        noticeLayout.setVisibility(View.VISIBLE);
        noticeText.setText(getString(R.string.all_is_new_notice_title_text_start, noticesVO.getMsg()));
        switch (noticesVO.getType()) {
            case 1:
                //股票公告
                noticeText.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(noticesVO.getUrl()))
                        PDFUtil.openFilePDF(this, noticesVO.getUrl(),
                                getString(R.string.quo_notices_label));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });
                break;
            default:
                break;
        }
    }

    /**
     * 更多菜单弹窗
     */
    @SensorsDataInstrumented
    private void showPopMenu(final View v) {
        // The membership result is not kept. The popup is built on every click, with a 0.5 dim and
        // outside-tap dismissal, and each row it shows dismisses it before acting.
        groupManager.isAddOptional(stockVo.getAssetId());
        final EasyPopup mCirclePop = EasyPopup.create()
                .setContentView(this, R.layout.quo_stk_menu)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();
        View contentView = mCirclePop.findViewById(R.id.llMenuArea);
        contentView.setBackgroundColor(foregroundColor);
        ((TriangleView) mCirclePop.findViewById(R.id.triangle_view)).refreshColor();

        View llCommon = mCirclePop.findViewById(R.id.llCommon);
        // The comment row appears only for HK stocks, funds and CBBCs, which are the types whose
        // bottom bar hides the comment button.
        if (MarketUtils.isStockHk(stockVo.getStkType()) || MarketUtils.isFundHk(stockVo.getStkType()) || MarketUtils.isCBBCHk(stockVo.getStkType())) {
            ImageView icCommon = mCirclePop.findViewById(R.id.icCommon);
            icCommon.setImageResource(themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_comment, QuoUtils.getTheme(themeManager)));
            TextView tvCommon = mCirclePop.findViewById(R.id.tvCommon);
            tvCommon.setTextColor(subColor);
            mCirclePop.findViewById(R.id.line1).setBackgroundColor(lineColor);
            llCommon.setOnClickListener(v1 -> {
                mCirclePop.dismiss();
                openComment();
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            });
        } else {
            llCommon.setVisibility(View.GONE);
            mCirclePop.findViewById(R.id.line1).setVisibility(View.GONE);
        }

        ImageView icRemind = mCirclePop.findViewById(R.id.icRemind);
        icRemind.setImageResource(themeManager.getThemeValueResId(this, R.attr.quo_ic_stk_remind, QuoUtils.getTheme(themeManager)));
        TextView tvRemind = mCirclePop.findViewById(R.id.tvRemind);
        tvRemind.setTextColor(subColor);
        View llRemind = mCirclePop.findViewById(R.id.llRemind);
        // US stocks show the alert row only with US live permission; every other type always shows
        // it.
        if (MarketUtils.isStockUs(stockType)) {
            if (UserInfoManager.isUSLive(this)) {
                llRemind.setVisibility(View.VISIBLE);
            } else {
                llRemind.setVisibility(View.GONE);
            }
        } else {
            llRemind.setVisibility(View.VISIBLE);
        }
        llRemind.setOnClickListener(v1 -> {
            mCirclePop.dismiss();
            StockRemindActivity.start(this, stockVo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
        mCirclePop.findViewById(R.id.line2).setBackgroundColor(lineColor);

        View llShare = mCirclePop.findViewById(R.id.llShare);
        if (MarketUtils.isStockHk(stockVo.getStkType()) || MarketUtils.isFundHk(stockVo.getStkType())) {
            llShare.setVisibility(View.GONE);

        } else {
            llShare.setVisibility(View.GONE);
        }

        ImageView icLineModel = mCirclePop.findViewById(R.id.icLineModel);
        icLineModel.setImageResource(themeManager.getThemeValueResId(this, R.attr.quo_ic_linemoel_3, QuoUtils.getTheme(themeManager)));
        TextView tvLineModel = mCirclePop.findViewById(R.id.tvLineModel);
        tvLineModel.setTextColor(subColor);
        View llLineModel = mCirclePop.findViewById(R.id.llLineModel);
        llLineModel.setOnClickListener(v1 -> {
            mCirclePop.dismiss();
            QuoInfoActivity.startLine(mActivity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);

        });
        mCirclePop.findViewById(R.id.line4).setBackgroundColor(lineColor);


        ImageView icSupport = mCirclePop.findViewById(R.id.icSupport);
        icSupport.setImageResource(themeManager.getThemeValueResId(this, R.attr.quo_ic_support_2, QuoUtils.getTheme(themeManager)));
        TextView tvSupport = mCirclePop.findViewById(R.id.tvSupport);
        tvSupport.setTextColor(subColor);
        View llSupport = mCirclePop.findViewById(R.id.llSupport);
        llSupport.setOnClickListener(v12 -> {
            mCirclePop.dismiss();
            QuoInfoActivity.startSupport(mActivity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v12);

        });
        mCirclePop.findViewById(R.id.line5).setBackgroundColor(lineColor);
        // The popup is shifted left by 50 dp and up by 8 dp from the anchor; at density 3 that is
        // -150 and -24 px.
        mCirclePop.showAtAnchorView(v, 1, 0, -UIUtils.dip2px(this, 50), -UIUtils.dip2px(this, 8));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only for US market types. Users with the investor statement flag go straight to the
     * market-state flow. Users with only the investor flag get a blocking dialog: left closes the
     * page, right reopens the state flow, and tips opens the configured investor URL if there is
     * one. All other users see nothing.
     */
    private void showUsStatementDialog() {
        if (MarketUtils.isMarketUs(stockType) && UserInfoManager.getUserInfo(this).isInvestorStmt()){
            UsMarketShowUtil.getInstance().isUsMarketStateShow(this, -1, true);
        } else if (MarketUtils.isMarketUs(stockType) && UserInfoManager.getUserInfo(this).isInvestor()) {
            BlurringDialog usStatementDialog = new BlurringDialog(this, getString(R.string.uc_us_market_statement_test_result_fail, GlobalUtil.getServiceNumberCN(this)), getString(R.string.quo_state_iknow), getString(R.string.quo_state_retest)) {
                @Override
                public void left() {
                    dismiss();
                    StockDetailActivity.this.finish();
                }

                @Override
                public void right() {
                    dismiss();
                    UsMarketShowUtil.getInstance().isUsMarketStateShow(StockDetailActivity.this, -1, true);
                }

                @Override
                public void tips() {
                    GlobalInfoVo globalInfoVo = GlobalUtil.getGlobalInfoVo(StockDetailActivity.this);
                    if (globalInfoVo != null && !TextUtils.isEmpty(globalInfoVo.getUsInvestorUrl())) {
                        WebUtil.openWebView(globalInfoVo.getUsInvestorUrl());
                    }
                }
            };
            usStatementDialog.setCancelable(false);
            usStatementDialog.show();
        }
    }

    /**
     * Fills the extras from the local stock table; an asset missing from the table starts nothing.
     * FLAG_ACTIVITY_NEW_TASK is added as in the other start overloads.
     */
    public static void start(Activity activity, String assetId) {
        StocksInfo stocksInfo = StockInfoDBHelper.getStocksInfo(activity, assetId);
        if (stocksInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, StockDetailActivity.class);
        intent.putExtra(EXTRA_ASSET_ID, assetId);
        intent.putExtra(EXTRA_STOCK_NAME, stocksInfo.getZh());
        intent.putExtra(EXTRA_STOCK_TYPE, stocksInfo.getT());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Shows flipper child 1 once the offset reaches SCROLL_SPACE and child 0 below it, stepping
     * only when the shown child differs, so repeated callbacks do not flip it again. For example,
     * at density 3 an offset of 130 px shows child 1 and 100 px goes back to child 0.
     */
    private void switchTitle(final int offset) {
        if (offset >= UIUtils.dip2px(this, SCROLL_SPACE)) {
            if (viewFlipper.getDisplayedChild() != 1) {
                viewFlipper.showNext();
            }
        } else if (viewFlipper.getDisplayedChild() != 0) {
            viewFlipper.showPrevious();
        }

        // Any real change of offset also calls goneWindow on the chart fragment, if one exists.
        if (oldScrollY == offset) {
            return;
        }
        oldScrollY = offset;
        KLineFragment klineFragment = ((KLineFragment) getSupportFragmentManager().findFragmentByTag("chartFragment"));
        if (klineFragment != null) {
            klineFragment.goneWindow();
        }
    }

    /**
     * If the stock is already optional, it is removed from the "ALL" group. Otherwise the
     * add-to-group UI opens, and its create-group action leads to createGroup. The menu icons are
     * updated in onOptionalEvent whenever an OptionalGroupEvent arrives.
     */
    public void addOrDelStk() {
        boolean add = groupManager.isAddOptional(stockVo.getAssetId());
        OptionalGroupView optionalView = new OptionalGroupView(this);
        List<String> assets = new ArrayList<>();
        assets.add(stockVo.getAssetId());
        if (add) {
            optionalView.delStkFromGroup(groupManager.getGroupByType("ALL"), assets, 3, null);
        } else {
            optionalView.addStkToGroup(root_view, assets, stockVo.getStkName(), stockVo.getAssetId(), v -> {
                createGroup(optionalView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Called with the presenter's agreement state. Agreement goes straight to trading; otherwise a
     * dialog shows the agreement text from global info (empty if none), and its right button
     * trades and records the agreement.
     */
    @Override
    public void anpanAgree(boolean isAgree, boolean isBuy) {
        if (isAgree) {
            gotoTrade(isBuy);
        } else {
            GlobalInfoVo globalInfoVo = GlobalUtil.getGlobalInfoVo(this);
            String content = globalInfoVo != null && !JFUtils.isEmpty(globalInfoVo.getAnpanAgree()) ? globalInfoVo.getAnpanAgree() : "";
            new CenterPopDialog(this, getString(R.string.quo_anpan_agree_title), content,
                    2, getString(R.string.quo_anpan_agree_left), getString(R.string.quo_anpan_agree_right), false,
                    false) {
                @Override
                public void left() {
                    dismiss();
                }

                @Override
                public void right() {
                    gotoTrade(isBuy);
                    presenter.updateAgreeStatue(StockDetailActivity.this);
                    dismiss();
                }
            }.show();
        }
    }

    /**
     * Always hides the notice bar; type 1006 also shows the session-invalid dialog with the
     * message.
     */
    @Override
    public void closeNotices(int type, String msg) {
        noticeLayout.setVisibility(View.GONE);
        if (type == 1006) {
            BaseApplication.getAppContext().showSessionInvalidDialog(msg);
        }
    }

    /**
     * Reads the intent extras directly. A missing type (-1) is looked up in the local stock table,
     * and an empty asset id or a still negative type closes the page before stockVo is built. Code
     * and market are derived from the asset id, and loadData is queued behind a post to the decor
     * view followed by a second UI post.
     */
    @Override
    protected void initData() {
        groupManager = OptionalGroupManager.getInstance();
        presenter = new StockDetailPresenter(getBaseContext(), this);
        sharePresenter = new SharePresenter(getBaseContext(), this);
        Intent intent = getIntent();
        assetId = intent.getStringExtra(EXTRA_ASSET_ID);
        stockType = intent.getIntExtra(EXTRA_STOCK_TYPE, -1);
        stockName = intent.getStringExtra(EXTRA_STOCK_NAME);
        postionIndex = intent.getIntExtra(EXTRA_Q_TYPE, -1);
        from = intent.getIntExtra(EXTRA_FROM, -1);

        if (stockType == -1) {
            StocksInfo info = StockInfoDBHelper.getStocksInfo(this, assetId);
            stockType = info != null ? info.getT() : -1;
        }

        if (TextUtils.isEmpty(assetId) || stockType < 0) {
            finish();
            return;
        }
        stockVo = new JFStockVo();
        stockVo.setStkName(stockName);
        stockVo.setStkCode(MarketUtils.getCode(assetId));
        stockVo.setStkMarket(MarketUtils.getMarket(assetId));
        stockVo.setAssetId(assetId);
        stockVo.setStkType(stockType);
        presenter.setStockVo(stockVo);
        getWindow().getDecorView().post(() -> UIUtils.post(mLoadingRunnable));
    }


    @Override
    protected void initView() {
        registerEventBus();
        initLayout();
        if (!NetUtil.isNetworkAvailable(this)) {
            initNoNetWorkView();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.quo_activity_stock_details;
    }

    public boolean isAddStk() {
        return groupManager.isAddOptional(stockVo.getAssetId());
    }

    /**
     * Stops the pull-to-refresh spinner when loading fails, since no handicap update will arrive
     * to stop it.
     */
    @Override
    public void loadFailed() {
        refreshLayout.finishRefresh();
    }

    /**
     * Handles the friend picker opened by shareFriends. It opens a chat with the chosen group or
     * friend and attaches a snapshot of the stock built from the values onHandicapChange last
     * copied into stockVo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_CONTACT) {
            if (data == null) {
                return;
            }
            boolean isGroup = data.getBooleanExtra("result_is_group", false);
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Postcard postcard = ARouter.getInstance().build("/find/ChatGroupActivity");
            // The chat screen receives 6 as its entry source.
            postcard.withInt("extra_from", 6);
            // Extra chat type 2 is a group and 1 is a single user. If the result cannot be parsed,
            // or the friend has no IM id, no chat is opened.
            if (isGroup) {
                ImGroup group = GsonManager.getInstance().fromJson(result, ImGroup.class);
                if (group != null) {
                    postcard.withString("extra_user", group.getGroupId());
                    postcard.withString("title", group.getGroupName());
                    postcard.withInt("extra_chat_type", 2);
                } else {
                    return;
                }
            } else {
                UserFriends friends = GsonManager.getInstance().fromJson(result, UserFriends.class);
                if (friends != null && !TextUtils.isEmpty(friends.getImId())) {
                    postcard.withString("extra_user", friends.getImId());
                    postcard.withString("title", friends.getNickname());
                    postcard.withInt("extra_chat_type", 1);
                } else {
                    return;
                }
            }
            long timestamp = stockVo.getTs();
            String price = stockVo.getPrice();
            double rate = stockVo.getStkChgPct();
            // A rate of 0.0123 becomes "+" plus 1.23 with two decimals, giving "+1.23%"; a zero or
            // negative rate gets no added plus sign.
            String change = (rate > 0 ? "+" : "") + NumberUtils.format(rate * 100, 2, false) + "%";
            // The quote timestamp is formatted with the China locale in year.month.day hour:minute
            // form.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
            String time = format.format(timestamp);
            ShareStockInfo stockInfo = new ShareStockInfo();
            stockInfo.setAssetId(stockVo.getAssetId());
            stockInfo.setType(stockVo.getStkType());
            stockInfo.setCode(stockVo.getStkCode());
            stockInfo.setMarket(stockVo.getStkMarket());
            stockInfo.setName(stockVo.getStkName());
            stockInfo.setChangePercent(change);
            stockInfo.setPrice(MarketUtils.formatPriceString(price, stockVo.getStkType()));
            stockInfo.setTime(time);
            postcard.withSerializable("extra_share_stock", stockInfo);
            postcard.navigation(StockDetailActivity.this);
        }
    }

    /**
     * Runs the default back handling first, then posts ShowGuideEvent if the guide page is due.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (JFUtils.showGuidePage(mActivity)) {
            EventBusUtil.post(new ShowGuideEvent());
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds for this activity after the base teardown.
        presenter.onDestroy(this);
    }

    /**
     * Receives each quote from the handicap fragment. It ends any refresh, colors the second title
     * line by the sign of the change, and shows price, change and percent separated by spaces, so
     * "12.30", "0.20" and "1.65%" display as "12.30 0.20 1.65%". The values are copied into
     * stockVo and stockTradeVo for the trade, share and alert paths, then anPanQuo updates the HK
     * panels.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onHandicapChange(String price, String change, String changePct,
                                 int lotSize, String moneyType, int status,
                                 long ts, String name, int isZht) {
        refreshLayout.finishRefresh();
        int color = MarketUtils.getChangeColor(this, JFUtils.parseDouble(change));
        title2.setTextColor(color);
        title2.setText(price + " "
                + change + " "
                + changePct);

        title1.setText(name);
        if (stockVo != null) {
            stockVo.setStatus(status);
            stockVo.setTs(ts);
            stockVo.setPrice(price);
            stockVo.setStkChange(JFUtils.parseDouble(change));
            stockVo.setStkChgPct(JFUtils.parseDouble(changePct));
            stockVo.setIsZHT(isZht);
        }
        if (stockTradeVo != null) {
            stockTradeVo.setChangePrc(changePct);
            stockTradeVo.setChangePrice(change);
            stockTradeVo.setPrice(price);
            stockTradeVo.setMoneyType(moneyType);
            stockTradeVo.setLotSize(lotSize);
            stockTradeVo.setIsZHT(isZht);
        }
        anPanQuo();
    }

    /**
     * Only loss of connectivity is handled here, by adding the placeholder; regaining the network
     * is not handled in this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangeEvent(NetWorkChangeEvent event) {
        if (!event.available) {
            initNoNetWorkView();
        }
    }

    /**
     * Refreshes both optional-list buttons; each method checks the menu type it belongs to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalEvent(OptionalGroupEvent event) {
        setIndexAddMenu();
        setSktAddMenuImage();
    }

    /**
     * Removes a pending re-subscribe first so it cannot run after the cancel, then cancels pushes
     * for all registered fragments and marks that onResume must subscribe again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        UIUtils.removeCallbacks(brokerRunnable);
        presenter.cancelBroker(this, stockVo.getAssetId(), presenter.getFragments());
        isNeedBroker = true;
    }

    /**
     * Event code 99 cancels every socket subscription; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuoLiveEvent(QuoLiveEvent event) {
        if (event.getCode() == 99) {
            QuotationBrokerUtils.cancelAllSocketSub(mActivity);
        }
    }

    /**
     * Re-subscribes 100 ms after resuming, but only after an onPause cancelled the earlier
     * subscription.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedBroker) {
            presenter.setSocketListener(getBaseContext());
            UIUtils.postDelayed(brokerRunnable, 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchAnimEvent(SwitchAnimEvent event) {
        // Plays the entry animation on the root view when a switch-animation event arrives.
        ActivitySwitcher.animationIn(rootView, getWindowManager());
    }

    /**
     * With isShowBenben false, this opens stock search. The other branch sets up and opens the
     * assistant through ApiFactory with the user's code, nickname and avatar, and shows a toast if
     * that throws.
     */
    @Override
    public void onRightIconClick() {
        if (isShowBenben()) {
            try {
                JFUserInfoVo vo = UserInfoManager.getUserInfo(this);
                String avatar = vo.getUserIcon();
                ApiFactory.getApi().init(getApplicationContext(), "#242426", R.drawable.nor_msg_white, vo.getUserCode(), vo.getNickname(),
                        getString(R.string.ic_benben_label), "#ffffff", "", avatar, R.drawable.benben_icon, R.drawable.com_ic_default_header);
                ApiFactory.getApi().setWHControl(48, 20, 20, 14);
                ApiFactory.getApi().openYoQuant("");
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(this, R.string.quo_open_benben_error_msg);
            }
        } else {
            openSearch();
        }
    }

    /**
     * Stores the id for a chart fragment not yet created and forwards it as a string to an
     * existing one.
     */
    public void setEventId(int eventId) {
        this.eventId = eventId;
        KLineFragment fragment = (KLineFragment) getSupportFragmentManager().findFragmentByTag("chartFragment");
        if (fragment != null) {
            fragment.setLinehunterEventId(String.valueOf(eventId));
        }
    }

    /**
     * Opens the new-post screen with the stock's asset id, name and type, so the post can
     * reference the stock.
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
     * Closes the progress dialog before showing the failure message.
     */
    @Override
    public void shareFailed(String msg) {
        cancelProgressDialog();
        ToastUtil.showToast(this, msg);
    }

    /**
     * Opens the friend picker for a general share; the choice comes back in onActivityResult under
     * REQUEST_SELECT_CONTACT.
     */
    @Override
    public void shareFriends() {
        ARouter.getInstance().build("/find/SelectFriendActivity")
                .withAction("action.share.general")
                .navigation(StockDetailActivity.this, REQUEST_SELECT_CONTACT);
    }

    /**
     * While the page is alive and the user is not subscribed, adds the subscribe fragment once,
     * with the asset id and this activity as its callback.
     */
    @Override
    public void showNoticeFragment(boolean havSubscribed) {
        if (!isFinishing() && !isDestroyed()) {
            if (!havSubscribed) {
                if (getSupportFragmentManager().findFragmentByTag("subscribeFragment") == null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    SubscribeFragment subscribeFragment = new SubscribeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("assetId", stockVo.getAssetId());
                    subscribeFragment.setArguments(bundle);
                    subscribeFragment.setSubscribeInterface(this);
                    transaction.add(R.id.subscribe_fragment, subscribeFragment, "subscribeFragment").commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Types 6 and 7 are shown directly, without the local notice table. Any other notice needs a
     * key, and the first stored record for this user and stock decides what happens: a new or
     * different notice is stored with 0 and shown, and the same notice shows again only while its
     * del tag is 0 and it was first stored under seven days ago.
     */
    @Override
    public void showNotices(StockRollNoticesVO noticesVO) {
        if (noticesVO == null || TextUtils.isEmpty(noticesVO.getMsg())) {
            return;
        }

        switch (noticesVO.getType()) {
            case 6:
            case 7:
                showMsg(noticesVO);
                break;
            default:
                long userId = UserInfoManager.getUserId(this);
                String stkCode = stockVo.getStkCode();
                String key = noticesVO.getKey();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(noticesVO.getMsg())) {
                    noticeLayout.setVisibility(View.GONE);
                    return;
                }
                List<StockNoticesEntity> list = StockNoticesDBHelper.searchNews(this, userId, stkCode);
                if (list == null || list.size() <= 0) {
                    StockNoticesDBHelper.addToDB(this, userId, stkCode, key, System.currentTimeMillis(), 0);
                    showMsg(noticesVO);
                    return;
                }
                StockNoticesEntity info = list.get(0);
                // The record id is the user id joined to the key as text, so user 1001 with key
                // "abc" matches "1001abc".
                if ((userId + key).equals(info.getNewsId())) {
                    if (info.getDelTag() == 0) {
                        // 一周内的公告才展示
                        if (System.currentTimeMillis() - JFUtils.parseLong(info.getTime()) < 7L * 24 * 60 * 60 * 1000) {
                            showMsg(noticesVO);
                        } else {
                            noticeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        noticeLayout.setVisibility(View.GONE);
                    }
                } else {
                    StockNoticesDBHelper.addToDB(this, userId, stkCode, key, System.currentTimeMillis(), 0);
                    showMsg(noticesVO);
                }
                break;
        }
    }

    @Override
    public void showSubscribeFragment(boolean havSubscribed) {
        // 未订阅时加载滚动公告
        if (!havSubscribed) {
            // Asks the presenter for this asset's rolling notices using its type.
            presenter.loadRollNotices(this, stockVo.getAssetId(), stockVo.getStkType());
        }
    }

    /**
     * Opens stock search with true as its flag; it is protected, so subclasses can replace it.
     */
    protected void openSearch() {
        StockSearchActivity.launch(this, true);
    }

    /**
     * Same as the lookup overload, but the caller supplies name and type, so no table lookup is
     * done.
     */
    public static void start(Activity activity, String assetId, String stkName, int stkType) {
        Intent intent = new Intent(activity, StockDetailActivity.class);
        intent.putExtra(EXTRA_ASSET_ID, assetId);
        intent.putExtra(EXTRA_STOCK_NAME, stkName);
        intent.putExtra(EXTRA_STOCK_TYPE, stkType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Adds a kline type that addFragment passes to the chart fragment when it is not empty.
     */
    public static void start(Activity activity, String assetId, String stkName, int stkType, String klineType) {
        Intent intent = new Intent(activity, StockDetailActivity.class);
        intent.putExtra(EXTRA_ASSET_ID, assetId);
        intent.putExtra(EXTRA_STOCK_NAME, stkName);
        intent.putExtra(EXTRA_STOCK_TYPE, stkType);
        intent.putExtra(KLINE_TYPE, klineType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Takes any Context; FLAG_ACTIVITY_NEW_TASK is required by Android when the context is not an
     * activity.
     */
    public static void start(Context context, String assetId, String stkName, int stkType) {
        Intent intent = new Intent(context, StockDetailActivity.class);
        intent.putExtra(EXTRA_ASSET_ID, assetId);
        intent.putExtra(EXTRA_STOCK_NAME, stkName);
        intent.putExtra(EXTRA_STOCK_TYPE, stkType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Adds the position index extra, which initData reads into postionIndex.
     */
    public static void start(Activity activity, String assetId, String stkName, int stkType, int positionIndex) {
        Intent intent = new Intent(activity, StockDetailActivity.class);
        intent.putExtra(EXTRA_ASSET_ID, assetId);
        intent.putExtra(EXTRA_STOCK_NAME, stkName);
        intent.putExtra(EXTRA_STOCK_TYPE, stkType);
        intent.putExtra(EXTRA_Q_TYPE, positionIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Constant false; it selects the search icon in loadData and the search action in
     * onRightIconClick.
     */
    private boolean isShowBenben() {
        return false;
    }
}
