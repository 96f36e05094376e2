/*
 * Runs the trading home screen for one market. It either shows an embedded account-opening web
 * page or the trading dashboard. The dashboard holds asset totals, today's profit, IPO, gift-stock
 * and gold-bean areas, and five or six child list fragments switched by a tab strip.
 * TradeHkPresenter and BannerPresenter fetch the data and answer through the ITradeHkView and
 * IBannerView methods here; pull-to-refresh and EventBus events re-run the same fetches. The
 * shared state that steers everything is currencyType, the fragments list (its order must match
 * the tab titles), and the needOpenAccount/hasBannerData flags that pick the ViewSwitcher child.
 * Actions on the trading account first go through a trade-password step and then an e-token or
 * dual-verification step.
 */
package com.valbetor.trade.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.event.AssetOpenEvent;
import com.valbetor.common.event.BMPEvent;
import com.valbetor.common.event.FinancingEvent;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.vo.FinancingVo;
import com.valbetor.common.widget.BMPLayout;
import com.valbetor.common.widget.ImageTextView;
import com.valbetor.common.widget.JFWebView;
import com.valbetor.common.widget.PagerSlidingTabNOViewPager;
import com.valbetor.common.widget.dialog.CommDialogManager;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.NotesTipsDialog;
import com.valbetor.common.widget.dialog.SimpleDialog;
import com.valbetor.common.widget.event.EmptyEvent;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.dblib.entity.BannerVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.presenter.BannerPresenter;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IBannerView;
import com.valbetor.openmodule.js.JFNewClient;
import com.valbetor.openmodule.utils.UrlUtil;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.trade.activity.ShareProfitActivity;
import com.valbetor.trade.activity.TradInfoActivity;
import com.valbetor.trade.activity.TradeAccountDetailActivity;
import com.valbetor.trade.activity.TradeActivity;
import com.valbetor.trade.event.TradeEvent;
import com.valbetor.trade.iview.ITradeHkView;
import com.valbetor.trade.js.OpenAccount;
import com.valbetor.trade.presenter.TradeHkPresenter;
import com.valbetor.trade.util.TraTheme;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01110003VO;
import com.valbetor.trade.vo.EF01110004VO;
import com.valbetor.trade.vo.HandselStockVo;
import com.valbetor.android.valbetor.trade.vo.HoldIpoInfo;
import com.valbetor.trade.vo.TodayProfitBean;
import com.valbetor.usercenter.vo.GoldBeanVo;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.event.DualVerify;
import com.valbetor.userlib.ivew.IdualVerificationSuccess;
import com.valbetor.userlib.ivew.OnTradePwdListener;
import com.valbetor.userlib.presenter.TradUnLockPresenter;
import com.valbetor.userlib.util.WebUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TradeHkFragment extends BaseLazyFragment implements ITradeHkView, EntrustFragment.InvalidateView, OnRefreshLoadMoreListener, IBannerView {
    /**
     * Tab positions as laid out when the condition tab is present (six tabs). Without it, every
     * tab after TAB_ENTRUST moves down one index, so these constants no longer name the fragment
     * at that index; refreshCurrentFragment and the tab listener remap them.
     */
    public static final int TAB_HOLD = 0;
    public static final int TAB_ENTRUST = 1;
    public static final int TAB_CONDITION = 2;
    public static final int TAB_ENTRUST_HISTORY = 3;
    public static final int TAB_CAPITAL_FLOW = 4;
    public static final int TAB_STOCK_FLOW = 5;

    private JFRefreshLayout tra_refresh;
    private View rootView;

    private TextView total_asset_title;
    private TextView total_asset;
    private TextView total_market_value;
    private TextView total_enable_balance;
    private TextView total_current_balance;
    private TextView total_frozen_balance;

    private TextView tra_total_market_title;
    protected PagerSlidingTabNOViewPager tabs;
    private LinearLayout ll_condition_layout;
    protected BMPLayout bmpLayout;

    private TextView service_tending;
    private View fund_detail_area;
    private View fund_detail_area2;
    private View ll_arr;
    private ImageView asset_eye;
    private ImageView ic_expand;
    protected Banner banner;

    /**
     * Index of the selected tab, used both in the tab strip and in fragments. It starts at 0 (the
     * hold list) and is assigned only by tabSelectedListener.
     */
    protected int currentTab;

    private View trade_ipo_area;
    private TextView trade_ipo_money;
    private TextView trade_ipo_num;
    private TextView trade_ipo_title;
    private View gift_stk_layout;

    private ImageView profit_tips, profit_share;
    private TextView profit_value;
    private TextView profit_rate;
    private View profit_lay_area;

    private View golden_bean_area;
    private TextView golden_msg;
    private GoldBeanVo goldBeanVo;

    private String handselStockUrl;

    protected TextView accountNameView, accountStatusView;

    private ImageTextView tvBuy, tvIPO, tvSell, tvDeposit, tvMoreService,
            itvFundsnote, itvCondition, itvTransfer, itvCheck, itvCommission;
    private View traMenuView;
    private TextView tvProfitLabel;
    private JFWebView open_account_area;

    /**
     * 2 selects the HK titles, the HK currency format and the HK-only requests; any other value
     * uses the US texts. The value is copied into the child fragments' arguments when addFragments
     * runs, so setCurrencyType must be called before that to reach them.
     */
    protected int currencyType = 2;

    private TradeHkPresenter tradeHkPresenter;
    private TradUnLockPresenter tradUnLockPresenter;

    /**
     * Makes fetchAssetAccountList build and commit the child fragments once per view. initView
     * clears it, so a recreated view builds them again.
     */
    private boolean initFragFinish = false;

    /**
     * Worked example of the unlock rule. In the six-tab layout, positions 2, 3 and 5 refresh at
     * once and position 4 (capital flow) falls through to the unlock check. In the five-tab
     * layout, positions 2 (history) and 4 (stock flow) refresh at once and position 3 (capital
     * flow) falls through. Either way, capital flow is the only tab past the first two that waits
     * for trade unlock.
     */
    protected PagerSlidingTabNOViewPager.ITabSelectedListener tabSelectedListener = new PagerSlidingTabNOViewPager.ITabSelectedListener() {
        @Override
        public void onTabSelected(int position) {
            currentTab = position;
            // The bmpLayout bar is tied to the hold list and is hidden on every other tab.
            if (currentTab == TAB_HOLD) {
                bmpLayout.setVisibility(View.VISIBLE);
            } else {
                bmpLayout.setVisibility(View.GONE);
            }
            showFragment(currentTab);
            // Hold and entrust lists refresh whatever the unlock state is.
            if (currentTab == TAB_HOLD || currentTab == TAB_ENTRUST) {
                refreshCurrentFragment();
            } else {
                // This is the same test that addFragments uses to include the condition fragment,
                // so it tells which tab layout is active.
                if (UserInfoManager.isShowStrategyOrder() && !UserInfoManager.isIsConditionNew()) {
                    if (currentTab == TAB_ENTRUST_HISTORY || currentTab == TAB_CONDITION || currentTab == TAB_STOCK_FLOW) {
                        refreshCurrentFragment();
                        return;
                    }
                } else if (currentTab == TAB_CONDITION || currentTab == TAB_CAPITAL_FLOW) {
                    refreshCurrentFragment();
                    return;
                }

                // When already unlocked, the refresh runs now; otherwise it runs only after the
                // password and verification steps succeed.
                if (TradeUtil.isUnlockTrade(activity)) {
                    refreshCurrentFragment();
                } else {
                    unlockAndRefreshCurrent();
                }
            }
        }
    };

    /**
     * Cached child fragments. They survive re-entry into addFragments, which reuses an existing
     * instance instead of creating a new one.
     */
    protected HoldFragment holdFragment;
    protected EntrustFragment entrustFragment;
    protected ConditionFragment conditionFragment;
    protected TradeHistoryFragment tradeHistoryFragment;
    protected CapitalFlowFragment capitalFlowFragment;
    protected StockFlowFragment stockFlowFragment;
    protected List<Fragment> fragments = new ArrayList<>();
    protected BannerPresenter bannerPresenter;

    /**
     * Set to false only in disStoreMoney. Together with hasBannerData, it decides in toTradePage
     * whether the ViewSwitcher shows child 1 or child 0.
     */
    protected boolean needOpenAccount = true;
    /**
     * Set by updateBanner to whether the fetched banner list had at least one item.
     */
    protected boolean hasBannerData = true;
    protected ViewSwitcher viewSwitcher;
    /**
     * Last TodayProfitBean from initProfit. The share page opens only once this is non-null.
     */
    private TodayProfitBean profit;
    private ImageView iv_arrow;
    private ImageView iv_ipo_arr;
    /**
     * Kept so the later account-relation callback in jumpToUpdate can close this dialog after
     * opening the follow-up page.
     */
    private SimpleDialog updateDialog;


    @Override
    protected int getLayoutResource() {
        return R.layout.tra_fragment_hk;
    }

    @Override
    protected void initView(View v) {

        isNeedEventBus = true;
        // Cleared here so fetchAssetAccountList builds the child fragments again for this new
        // view.
        initFragFinish = false;
        rootView = v;
        // The presenter must exist before the setEyeView call at the end of this method, which
        // asks it whether fund figures are visible.
        tradeHkPresenter = new TradeHkPresenter(this);
        tradUnLockPresenter = new TradUnLockPresenter(activity);

        total_asset_title = v.findViewById(R.id.total_asset_title);
        total_asset = v.findViewById(R.id.total_asset);
        total_market_value = v.findViewById(R.id.total_market_value);
        total_enable_balance = v.findViewById(R.id.total_enable_balance);
        total_current_balance = v.findViewById(R.id.total_current_balance);
        total_frozen_balance = v.findViewById(R.id.total_frozen_balance);
        fund_detail_area = v.findViewById(R.id.fund_detail_area);
        fund_detail_area2 = v.findViewById(R.id.fund_detail_area2);
        ll_arr = v.findViewById(R.id.ll_arr);
        ic_expand = v.findViewById(R.id.ic_expand);
        service_tending = v.findViewById(R.id.service_tending);
        asset_eye = v.findViewById(R.id.asset_eye);
        tra_refresh = v.findViewById(R.id.tra_refresh);
        tra_total_market_title = v.findViewById(R.id.tra_total_market_title);
        iv_ipo_arr = v.findViewById(R.id.iv_ipo_arr);

        tabs = v.findViewById(R.id.trade_tabs);
        tabs.setTypeface(null, Typeface.NORMAL);

        trade_ipo_area = v.findViewById(R.id.trade_ipo_area);
        trade_ipo_money = v.findViewById(R.id.trade_ipo_money);
        trade_ipo_num = v.findViewById(R.id.trade_ipo_num);
        trade_ipo_title = v.findViewById(R.id.trade_ipo_title);

        gift_stk_layout = v.findViewById(R.id.gift_stk_layout);
        profit_tips = v.findViewById(R.id.profit_tips);
        profit_share = v.findViewById(R.id.profit_share);
        profit_value = v.findViewById(R.id.profit_value);
        profit_rate = v.findViewById(R.id.profit_rate);
        profit_lay_area = v.findViewById(R.id.profit_lay_area);

        golden_bean_area = v.findViewById(R.id.golden_bean_area);
        golden_msg = v.findViewById(R.id.golden_msg);
        ll_condition_layout = v.findViewById(R.id.ll_condition_layout);
        bmpLayout = v.findViewById(R.id.bmp_layout);
        iv_arrow = v.findViewById(R.id.iv_arrow);
        viewSwitcher = v.findViewById(R.id.view_switcher);
        banner = v.findViewById(R.id.banner);
        // Each item handed to banner.update is a BannerVO, which BannerImageLoader casts back to
        // load its image. The click position indexes the same list that bannerPresenter holds.
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
        banner.setOnBannerListener(position -> openBannerPage(position));

        // All these views share clickListener. It tells them apart by view id and reports the
        // click to Sensors analytics at its end.
        fund_detail_area.setOnClickListener(clickListener);
        fund_detail_area2.setOnClickListener(clickListener);
        ll_arr.setOnClickListener(clickListener);
        asset_eye.setOnClickListener(clickListener);
        total_asset.setOnClickListener(clickListener);
        trade_ipo_area.setOnClickListener(clickListener);
        gift_stk_layout.setOnClickListener(clickListener);
        profit_tips.setOnClickListener(clickListener);
        profit_share.setOnClickListener(clickListener);
        golden_bean_area.setOnClickListener(clickListener);
        profit_rate.setOnClickListener(clickListener);
        profit_value.setOnClickListener(clickListener);
        tvProfitLabel = v.findViewById(R.id.tvProfitLabel);
        tvProfitLabel.setOnClickListener(clickListener);
        iv_arrow.setOnClickListener(clickListener);

        tvBuy = v.findViewById(R.id.itvBuy);
        tvBuy.setOnClickListener(clickListener);
        tvIPO = v.findViewById(R.id.itvIPO);
        tvIPO.setOnClickListener(clickListener);
        tvSell = v.findViewById(R.id.itvSell);
        tvSell.setOnClickListener(clickListener);
        tvDeposit = v.findViewById(R.id.itvDeposit);
        tvDeposit.setOnClickListener(clickListener);
        tvMoreService = v.findViewById(R.id.itvMoreService);
        tvMoreService.setOnClickListener(clickListener);
        itvFundsnote = v.findViewById(R.id.itvFundsnote);
        itvFundsnote.setOnClickListener(clickListener);
        itvCondition = v.findViewById(R.id.itvCondition);
        itvCondition.setOnClickListener(clickListener);
        itvTransfer = v.findViewById(R.id.itvTransfer);
        itvTransfer.setOnClickListener(clickListener);
        itvCheck = v.findViewById(R.id.itvCheck);
        itvCheck.setOnClickListener(clickListener);
        itvCommission = v.findViewById(R.id.itvCommission);
        itvCommission.setOnClickListener(clickListener);
        traMenuView = v.findViewById(R.id.traMenuView);

        LinearLayout margin_text_layout = v.findViewById(R.id.margin_text_layout);
        accountNameView = v.findViewById(R.id.tv_account_name);
        accountStatusView = v.findViewById(R.id.tv_account_status);
        accountStatusView.setOnClickListener(clickListener);
        initRefresh();
        // The eye icon starts out matching the stored visibility setting, before any asset data
        // arrives.
        setEyeView(tradeHkPresenter.isFundVisible(activity));
        initWebview(v);
    }

    /**
     * Loads one banner slide. The path argument is the BannerVO itself, not a string, so every
     * list given to the banner must hold BannerVO items or this cast fails.
     */
    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            BannerVO bannerVO = (BannerVO) path;
            // The default drawable follows the theme: the black-theme variant for Com_Black_Theme,
            // the white one otherwise. It is passed for all three placeholder slots of the Glide
            // load.
            int idDefult = UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme ? R.drawable.trade_banner_defult_b : R.drawable.trade_banner_defult_w;
            GlideUtil.loadImageWithCache(activity, imageView, bannerVO.getImg(), idDefult, idDefult, idDefult);
        }
    }

    /**
     * Sets up the account-opening web view: scripts and DOM storage are on, two Java bridges are
     * exposed, certificate errors stop the load, and navigation is split by host.
     */
    private void initWebview(View v) {
        open_account_area = v.findViewById(R.id.open_account_area);
        WebSettings webSettings=open_account_area.getSettings();
        //允许使用js脚本
        webSettings.setJavaScriptEnabled(true);
        //设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //开启Dom Storage功能
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from Android 5.0 (API 21), so older devices skip the
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page scripts reach these objects under the names "OpenAccount" and "JFNewClient". Both
        // receive the hosting activity.
        open_account_area.addJavascriptInterface(new OpenAccount(activity),"OpenAccount");
        WebView open_account_area = this.open_account_area;
        open_account_area.addJavascriptInterface(new JFNewClient(activity,open_account_area, null),"JFNewClient");
        open_account_area.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            // Navigation to the same host as the account-opening URL (compared case-insensitively)
            // stays inside this web view. Anything else goes to an external ACTION_VIEW intent. A
            // "tel:" link has a null host, so it always takes the external path.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(APIConfig.getOpenAccountUrl(true)).getHost())) {
                    view.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(view, url);
                } else {
                    try {
                        // When no app can handle the URL, startActivity throws; the exception is
                        // caught and only printed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true for every URL tells WebView this method has handled it, so the
                // view never loads a link on its own.
                return true;
            }

        });
    }

    /**
     * Builds the child list fragments in tab order and the matching titles, then adds them all to
     * trade_page. Position i in fragments must be the fragment behind tab i, because showFragment
     * and refreshCurrentFragment index the list by tab position.
     */
    protected void addFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        // One Bundle is shared by every new fragment. It holds currencyType as it is at this
        // moment, under "fund_account_type".
        Bundle bundle = new Bundle();
        bundle.putInt("fund_account_type", currencyType);

        if (holdFragment == null) {
            holdFragment = new HoldFragment();
            holdFragment.setArguments(bundle);
            fragments.add(holdFragment);
        } else {
            // When the instance already exists, it is added back only if missing, so a re-run
            // never lists the same fragment twice.
            if (!fragments.contains(holdFragment)) {
                fragments.add(holdFragment);
            }
        }
        if (entrustFragment == null) {
            entrustFragment = new EntrustFragment();
            entrustFragment.setArguments(bundle);
            fragments.add(entrustFragment);
        } else {
            if (!fragments.contains(entrustFragment)) {
                fragments.add(entrustFragment);
            }
        }
        // The condition fragment exists only when strategy orders are shown and the new condition
        // mode is off. This is what makes the list six fragments long instead of five.
        if (UserInfoManager.isShowStrategyOrder() && !UserInfoManager.isIsConditionNew()) {
            if (conditionFragment == null) {
                conditionFragment = new ConditionFragment();
                conditionFragment.setArguments(bundle);
                fragments.add(conditionFragment);
            } else {
                if (!fragments.contains(conditionFragment)) {
                    fragments.add(conditionFragment);
                }
            }
        }

        if (tradeHistoryFragment == null) {
            tradeHistoryFragment = new TradeHistoryFragment();
            tradeHistoryFragment.setArguments(bundle);
            fragments.add(tradeHistoryFragment);
        } else {
            if (!fragments.contains(tradeHistoryFragment)) {
                fragments.add(tradeHistoryFragment);
            }
        }

        if (capitalFlowFragment == null) {
            capitalFlowFragment = new CapitalFlowFragment();
            capitalFlowFragment.setArguments(bundle);
            fragments.add(capitalFlowFragment);
        } else {
            if (!fragments.contains(capitalFlowFragment)) {
                fragments.add(capitalFlowFragment);
            }
        }

        if (stockFlowFragment == null) {
            stockFlowFragment = new StockFlowFragment();
            stockFlowFragment.setArguments(bundle);
            fragments.add(stockFlowFragment);
        } else {
            if (!fragments.contains(stockFlowFragment)) {
                fragments.add(stockFlowFragment);
            }
        }
        // Titles follow the same order and the same condition as the fragments, so tab i names
        // fragments.get(i). Count titles start at "0" and are later changed by updateTradeTitle.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.tra_hold_info2, "0"));
        titles.add(getString(R.string.tra_entrust2, "0"));
        if (UserInfoManager.isShowStrategyOrder() && !UserInfoManager.isIsConditionNew()) {
            titles.add(getString(R.string.tra_condition, "0"));
        }
        titles.add(getString(R.string.tra_entrust_his));
        titles.add(getString(R.string.tra_capital_flow));
        titles.add(getString(R.string.tra_stock_flow));
        tabs.setTitles(titles);
        tabs.setTabSelectedListener(tabSelectedListener);


        // Every fragment is added in one transaction and none is hidden here, so the caller must
        // follow with showFragment. commitAllowingStateLoss lets the commit go through even after
        // state has been saved.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.trade_page, fragment);
        }
        transaction.commitAllowingStateLoss();

    }

    /**
     * First load of the screen. It sets the market title, shows the condition shortcut row in the
     * new-condition mode, and runs the shared page refresh.
     */
    @Override
    public void onLazyLoad() {
        // Only the HK value calls onUnLockTrade, which is an empty hook in this class.
        if (currencyType == 2) {
            tra_total_market_title.setText(R.string.tra_total_market_hk);
            onUnLockTrade();
        } else {
            tra_total_market_title.setText(R.string.tra_total_market_us);
        }
        // This row is visible in exactly the case where addFragments leaves out the condition tab.
        if (UserInfoManager.isShowStrategyOrder() && UserInfoManager.isIsConditionNew()) {
            ll_condition_layout.setVisibility(View.VISIBLE);
        } else {
            ll_condition_layout.setVisibility(View.GONE);
        }
        onRefreshView();
        // Created after onRefreshView has started. disStoreMoney also creates it on demand, in
        // case that callback runs before this line.
        if (bannerPresenter == null) {
            bannerPresenter = new BannerPresenter(this);
        }
    }

    /**
     * Shared refresh: choose account-opening or trade page, then fetch the gold-bean and
     * gift-stock areas.
     */
    public void onRefreshView() {
        refreshPage();
        fetchGoldenBeanArea();
        handSelStockShow();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 港股Tab 方法
    ///////////////////////////////////////////////////////////////////////////
    public void onUnLockTrade() {
    }

    /**
     * Calls refresh on the fragment under currentTab, casting by layout. Example in the five-tab
     * layout: currentTab 2 is TradeHistoryFragment, 3 is CapitalFlowFragment and 4 is
     * StockFlowFragment. In the six-tab layout, each index matches its TAB_ constant.
     */
    protected void refreshCurrentFragment() {
        // Returns while the fragments have not been built yet, which happens until
        // fetchAssetAccountList finds both accounts.
        if (fragments == null || fragments.size() < 1) {
            return;
        }

        // Guards against an index past the end. In the five-tab layout, currentTab 5 stops here.
        if (currentTab > fragments.size() - 1) {
            return;
        }

        // The literals 4 and 5 in the cases below equal TAB_CAPITAL_FLOW and TAB_STOCK_FLOW.
        switch (currentTab) {
            case TAB_HOLD:
                ((HoldFragment) fragments.get(currentTab)).refresh(currencyType);
                break;
            case TAB_ENTRUST:
                ((EntrustFragment) fragments.get(currentTab)).refresh(currencyType);
                break;
            case TAB_CONDITION:
                if (UserInfoManager.isShowStrategyOrder() && !UserInfoManager.isIsConditionNew()) {
                    ((ConditionFragment) fragments.get(currentTab)).refresh();
                } else {
                    ((TradeHistoryFragment) fragments.get(currentTab)).refresh(currencyType);
                }
                break;
            case TAB_ENTRUST_HISTORY:
                if (UserInfoManager.isShowStrategyOrder() && !UserInfoManager.isIsConditionNew()) {
                    ((TradeHistoryFragment) fragments.get(currentTab)).refresh(currencyType);
                } else {
                    ((CapitalFlowFragment) fragments.get(currentTab)).refresh(currencyType);
                }
                break;
            case 4:
                if (UserInfoManager.isShowStrategyOrder() && !UserInfoManager.isIsConditionNew()) {
                    ((CapitalFlowFragment) fragments.get(currentTab)).refresh(currencyType);
                } else {
                    ((StockFlowFragment) fragments.get(currentTab)).refresh(currencyType);
                }
                break;
            case 5:
                ((StockFlowFragment) fragments.get(currentTab)).refresh(currencyType);
                break;
        }

    }

    /**
     * Unlock chain shared by the trade actions. First the trade-password login runs. A lock error
     * calls checkoutTrdLock with a fixed code. On success, the e-token or dual verification runs,
     * and only its success offers fingerprint setup and refreshes the current tab.
     */
    protected void unlockAndRefreshCurrent() {
        tradUnLockPresenter.tradePwdLogin(activity, new OnTradePwdListener() {

            @Override
            public void onLockErrer() {
                tradUnLockPresenter.checkoutTrdLock("152011");
            }
            @Override
            public void onSuccess() {

                tradUnLockPresenter.EtokenOrDualVerification(activity, new IdualVerificationSuccess() {
                    @Override
                    public void onFail() {
                        // A failed verification sets the stored trade-unlock time to -1.
                        UserInfoManager.setTradeUnlockTime(-1);
                    }

                    @Override
                    public void onSuccess() {
                        showFingerPrintDialog();
                        refreshCurrentFragment();
                    }
                });
            }
        });
    }

    /**
     * Total-asset result. It ends any pull-to-refresh spinner before filling the views.
     */
    @Override
    public void updateTotalAssetView(EF01110004VO ef01110004VO) {
        finishRefresh();
        setTotalAssetView(ef01110004VO);
    }

    /**
     * Fills the total-asset title and figure and the available balance. A null result leaves the
     * previous values on screen. When figures are hidden, the cipher text replaces the numbers.
     */
    private void setTotalAssetView(EF01110004VO ef01110004VO) {
        if (ef01110004VO == null) {
            return;
        }
        boolean fundVisible = tradeHkPresenter.isFundVisible(activity);
        // The title depends only on currencyType: 2 gives the HK wording, anything else the US
        // wording.
        if (currencyType == 2)
            total_asset_title.setText(getString(R.string.tra_total_assets_hk));
        else
            total_asset_title.setText(getString(R.string.tra_total_assets_us));

        String asset = fundVisible ? NumberUtils.formatAsset2(ef01110004VO.asset) : getString(R.string.tra_fund_cipher_text);
        total_asset.setText(asset);

        // An empty enableBalance shows "--" whether figures are hidden or not. Otherwise it shows
        // the formatted amount, or the cipher text when hidden. setCurrencyText then wraps the
        // result in the market's currency format.
        String available = JFUtils.isEmpty(ef01110004VO.enableBalance) ? "--"
                : fundVisible ? NumberUtils.formatAsset(ef01110004VO.enableBalance) : getString(R.string.tra_fund_cipher_text);

        setCurrencyText(total_enable_balance, available);
    }

    /**
     * Formats text into the HK currency string when currencyType is 2, and into the US one for any
     * other value.
     */
    private void setCurrencyText(TextView textView, String text) {
        if (currencyType == 2) {
            textView.setText(getString(R.string.tra_asset_hk, text));
        } else {
            textView.setText(getString(R.string.tra_asset_us, text));
        }
    }

    @Override
    public void updateAssetView(EF01110003VO ef01110003VO) {
        finishRefresh();
        setAssetView(ef01110003VO);
    }

    /**
     * Fills the withdrawable, frozen and market-value figures from the EF01110003VO result. Unlike
     * the available balance, these have no "--" fallback for empty values. A null result leaves
     * the previous figures in place.
     */
    private void setAssetView(EF01110003VO vo) {
        if (vo == null) {
            return;
        }
        boolean fundVisible = tradeHkPresenter.isFundVisible(activity);
        String fundBalance = fundVisible ? NumberUtils.formatAsset(vo.fetchBalance) : getString(R.string.tra_fund_cipher_text);
        setCurrencyText(total_current_balance, fundBalance);

        String frozen = fundVisible ? NumberUtils.formatAsset(vo.frozenBalance) : getString(R.string.tra_fund_cipher_text);
        setCurrencyText(total_frozen_balance, frozen);

        String stockValue = fundVisible ? NumberUtils.formatAsset(vo.marketValue) : getString(R.string.tra_fund_cipher_text);
        setCurrencyText(total_market_value, stockValue);
    }

    /**
     * Stops the spinner on every failure, but shows the server message only when isCurrent is
     * true.
     */
    @Override
    public void onLoadAssetFailed(String code, String message, boolean isCurrent) {
        finishRefresh();
        if (isCurrent) {
            ToastUtil.showToast(activity, message);
        }
    }

    /**
     * Callback for EntrustFragment. It redraws the whole root view 50 ms later rather than at
     * once.
     */
    @Override
    public void invalidate() {
        rootView.postInvalidateDelayed(50);
    }


    /**
     * Updates the count titles. A value of -1 leaves that title as it is. For example, (3, -1, -1,
     * 0) changes only the hold title to show 3. enableCount is written to index TAB_CONDITION.
     */
    public void updateTradeTitle(int holdCount, int entrustCount, int enableCount, int historyCount) {
        if (holdCount != -1) {
            tabs.updateTitle(getString(R.string.tra_hold_info2, String.valueOf(holdCount)), TAB_HOLD);

        }

        if (entrustCount != -1) {
            tabs.updateTitle(getString(R.string.tra_entrust2, String.valueOf(entrustCount)), TAB_ENTRUST);

        }

        if (enableCount != -1) {
            tabs.updateTitle(getString(R.string.tra_condition, String.valueOf(enableCount)), TAB_CONDITION);

        }
    }

    /**
     * Must be called before the first load: the child fragments receive the value when they are
     * built, and the HK/US choices read it on each call.
     */
    public void setCurrencyType(int type) {
        currencyType = type;
    }

    /**
     * Dispatches every dashboard click by view id. Buy, sell, the new-mode funds note and the
     * account-status badge run the same password-then-verification chain as
     * unlockAndRefreshCurrent before acting.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The two fund-detail areas and the arrow all open the account detail page, which
            // needs a fund account.
            if (v.getId() == R.id.fund_detail_area || v.getId() == R.id.fund_detail_area2 || v.getId() == R.id.ll_arr) {
                openAccountDetailPage();
            } else if (v.getId() == R.id.trade_ipo_area) {
                // Opens the IPO transit web page with the skin parameter added and the header,
                // close and back buttons turned on.
                ARouter.getInstance().build("/oa/JFWebViewActivity")
                        .withString("webUrl", APIConfig.getWebApiUrl(UrlUtil.addSkinToUrl("/valbetor/others/ipo/index.html#/ipo/transit")))
                        .withBoolean("isNeedHeader", true)
                        .withBoolean("isCloseBtn", true)
                        .withBoolean("backHeader", true)
                        .navigation();
            } else if (v.getId() == R.id.asset_eye) {
                clickAssetEye();
            } else if (v.getId() == R.id.total_asset) {
                openAccountDetailPage();
            } else if (v.getId() == R.id.gift_stk_layout) {
                // Opens the gift-stock page only after handSelStockShow has stored a non-empty
                // URL.
                if (!TextUtils.isEmpty(handselStockUrl)) {
                    ARouter.getInstance().build("/oa/JFWebViewActivity")
                            .withString("webUrl", UrlUtil.addSkinToUrl(handselStockUrl))
                            .withBoolean("isNeedHeader", true)
                            .withBoolean("isCloseBtn", true)
                            .withBoolean("backHeader", true)
                            .navigation();
                }
            } else if (v.getId() == R.id.profit_tips || v.getId() == R.id.tvProfitLabel) {
                showProfitTips();
            }  else if (v.getId() == R.id.itvBuy) {// 买入
                // Buy and sell run the same flow and differ only in the third argument to
                // TradeActivity.start. When trade is still locked, the trade screen opens only
                // after both unlock steps succeed.
                if (!TradeUtil.isUnlockTrade(activity)) {
                    tradeUnlock(new OnTradePwdListener() {

                        @Override
                        public void onLockErrer() {
                            tradUnLockPresenter.checkoutTrdLock("152011");
                        }

                        @Override
                        public void onSuccess() {
                            tradUnLockPresenter.EtokenOrDualVerification(activity, new IdualVerificationSuccess() {
                                @Override
                                public void onFail() {
                                    UserInfoManager.setTradeUnlockTime(-1);
                                }

                                @Override
                                public void onSuccess() {
                                    showFingerPrintDialog();
                                    refreshCurrentFragment();
                                    TradeActivity.start(activity, null, true, 1);
                                }
                            });

                        }
                    });
                } else {
                    TradeActivity.start(activity, null, true, 1);
                }
            } else if (v.getId() == R.id.itvIPO) { // IPO
                ARouter.getInstance().build("/ipo/IpoInfoCenterActivity")
                        .navigation();

            } else if (v.getId() == R.id.itvSell) {  // 卖出
                if (!TradeUtil.isUnlockTrade(activity)) {
                    tradeUnlock(new OnTradePwdListener() {

                        @Override
                        public void onLockErrer() {
                            tradUnLockPresenter.checkoutTrdLock("152011");
                        }

                        @Override
                        public void onSuccess() {
                            tradUnLockPresenter.EtokenOrDualVerification(activity, new IdualVerificationSuccess() {
                                @Override
                                public void onFail() {
                                    UserInfoManager.setTradeUnlockTime(-1);
                                }

                                @Override
                                public void onSuccess() {
                                    showFingerPrintDialog();
                                    refreshCurrentFragment();
                                    TradeActivity.start(activity, null, false, 1);
                                }
                            });

                        }
                    });
                } else {
                    TradeActivity.start(activity, null, false, 1);
                }
            } else if (v.getId() == R.id.itvDeposit) { // 出入金
                // -1 means the bank type is not known yet. A progress dialog shows while
                // fetchOpenType runs, and onFetchOpenTypeS or onFetchOpenTypeF later closes it and
                // opens the right page.
                int bankType = tradeHkPresenter.getBankType();
                if (bankType == -1) {
                    activity.showProgressDialog();
                    tradeHkPresenter.fetchOpenType(activity);
                } else {
                    openDepositPage(true);
                }

            } else if (v.getId() == R.id.itvMoreService) { // 更多服务
                TradInfoActivity.startService(activity);

            } else if (v.getId() == R.id.profit_share || v.getId() == R.id.profit_value || v.getId() == R.id.profit_rate) {
                // 进入今日盈亏的海报分享页面
                if (profit != null) {
                    // The share page receives the loaded profit bean and the market value, under
                    // "profit_tag" and "market_tag".
                    Intent intent = new Intent(activity, ShareProfitActivity.class);
                    intent.putExtra("profit_tag", profit);
                    intent.putExtra("market_tag", currencyType);
                    startActivity(intent);
                }
            } else if(v.getId() == R.id.golden_bean_area) {
                // 金豆链接
                if (goldBeanVo == null || TextUtils.isEmpty(goldBeanVo.getUrl())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Marks the gold bean as read on the server, fades the area out and opens its
                // link, in that order.
                clearGoldBeans(goldBeanVo.getId());
                AnimationUtils.invisibleAnimator(golden_bean_area);
                WebUtil.openWebView(goldBeanVo.getUrl());
            } else if (v.getId() == R.id.itvFundsnote) { // 资金流水
                // In the new strategy-order mode this button opens the capital-flow web page
                // behind trade unlock. Otherwise it opens the service screen, matching the "more
                // service" label that updateTheme gives it in that mode.
                boolean isStrategyOrderNew = UserInfoManager.isShowStrategyOrder() && UserInfoManager.isIsConditionNew();
                if (isStrategyOrderNew) {
                    if (!TradeUtil.isUnlockTrade(activity)) {
                        tradeUnlock(new OnTradePwdListener() {

                            @Override
                            public void onLockErrer() {
                                tradUnLockPresenter.checkoutTrdLock("152011");
                            }

                            @Override
                            public void onSuccess() {
                                tradUnLockPresenter.EtokenOrDualVerification(activity, new IdualVerificationSuccess() {
                                    @Override
                                    public void onFail() {
                                        UserInfoManager.setTradeUnlockTime(-1);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        showFingerPrintDialog();
                                        refreshCurrentFragment();
                                        WebUtil.openWebView(APIConfig.getWebApiUrl("/valbetor/security-service/index.html#/capital-flow"));
                                    }
                                });
                            }
                        });
                    } else {
                        WebUtil.openWebView(APIConfig.getWebApiUrl("/valbetor/security-service/index.html#/capital-flow"));
                    }
                } else {
                    TradInfoActivity.startService(activity);
                }
            } else if (v.getId() == R.id.itvCondition) { // 条件单
                TradInfoActivity.startConditionMain(activity, null, 0);
            } else if (v.getId() == R.id.itvTransfer) {
                WebUtil.openWebView(APIConfig.getWebApiUrl("/valbetor/main/index.html#/security-service/into-stock/"));
            } else if (v.getId() == R.id.itvCheck) {
                TradInfoActivity.startMarginStk(activity);
            } else if (v.getId() == R.id.itvCommission) {
                WebUtil.openWebView(APIConfig.getWebApiUrl("/valbetor/main/index.html#/security-service/brokerage/"));
            } else if (v.getId() == R.id.iv_arrow) {
                openAccountDetailPage();
            } else if (v.getId() == R.id.tv_account_status) {
                // The account-status badge leads to jumpToUpdate, behind the same unlock steps.
                // Here a successful verification skips the fingerprint offer and the tab refresh.
                if (!TradeUtil.isUnlockTrade(activity)) {
                    tradeUnlock(new OnTradePwdListener() {

                        @Override
                        public void onLockErrer() {
                            tradUnLockPresenter.checkoutTrdLock("152011");
                        }

                        @Override
                        public void onSuccess() {
                            tradUnLockPresenter.EtokenOrDualVerification(activity, new IdualVerificationSuccess() {
                                @Override
                                public void onFail() {
                                    UserInfoManager.setTradeUnlockTime(-1);
                                }

                                @Override
                                public void onSuccess() {
                                    jumpToUpdate();
                                }
                            });

                        }
                    });
                } else {
                    jumpToUpdate();
                }
            }
            // Every branch reaches this line except the gold-bean early return, which tracks the
            // click itself.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Starts the account-upgrade flow and flags the financing data for refresh. When the account
     * status is "1", a dialog first checks the account relation on confirm. Any other status opens
     * the update-account web page at once.
     */
    private void jumpToUpdate() {
        UserInfoManager.setNeedRefreshFinancing(true);
        if (TextUtils.equals(UserInfoManager.getFinancingVo().getAccSts(), "1")) {
            updateDialog = CommDialogManager.showUpdateAccDialog(activity,(view) -> {
                showProgressDialog();
                // The relation result chooses the next step. Status 2 shows the server message
                // with a button to edit personal data. Status 3 shows a plain notice. Any other
                // status opens the update-account page and closes the first dialog.
                tradeHkPresenter.getAccRelationInfo(activity, (status, msg) -> {
                    dismisProgressDialog();
                    switch (status) {
                        case 2:
                            CommonDialog.Builder builder = new CommonDialog.Builder(activity);
                            builder.setMessage(getString(R.string.open_update_check_msg, msg))
                                    .setShowCancel(false)
                                    .setMsgLeft(true)
                                    .setListener((dialog, which) -> {
                                        // -1 is the value of DialogInterface.BUTTON_POSITIVE. The
                                        // edit page, with "margin=1" appended, opens only after
                                        // IpoUtils.tradeUnlock completes, and the first dialog is
                                        // closed right away.
                                        if (which == -1) {
                                            IpoUtils.tradeUnlock(activity,
                                                    () -> QuoUtils.openWebView(new StringBuilder(HTTPAPIConfig.getWebApiUrl("/valbetor/edit-information/index.html"))
                                                            .append("?margin=1")
                                                            .toString()));
                                            if (updateDialog != null) {
                                                updateDialog.dismiss();
                                            }
                                        }
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }).setRightButton(getString(R.string.open_update_check_btn));
                            builder.show();
                            break;
                        case 3:
                            builder = new CommonDialog.Builder(activity);
                            builder.setMessage(getString(R.string.open_update_check_msg2)).setShowCancel(false).setMsgLeft(true).setRightButton(getString(R.string.btn_i_know));
                            builder.show();
                            break;
                        default:
                            QuoUtils.openWebView(APIConfig.getWebApiUrl("/valbetor/update-account/index.html"));
                            if (updateDialog != null) {
                                updateDialog.dismiss();
                            }
                            break;
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            QuoUtils.openWebView(APIConfig.getWebApiUrl("/valbetor/update-account/index.html"));
        }
    }

    /**
     * Opens the tapped banner's URL with the session id appended. Example: "/page?a=1" becomes
     * "/page?a=1&sessionId=…", and "/page" becomes "/page?sessionId=…".
     */
    private void openBannerPage(int position) {
        try {
            BannerVO bannerVO = bannerPresenter.getBannerData().get(position);
            String url = bannerVO.getUrl();
            if (url != null && url.contains("?")) {
                url = url + "&sessionId=" + UserInfoManager.getSessionId(activity);
            } else {
                url = url + "?sessionId=" + UserInfoManager.getSessionId(activity);
            }
            IpoUtils.openWebView(url, bannerVO.getIsNeedHeader(), true, bannerVO.getBottomTab());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the profit explanation as a non-cancelable dialog. Both buttons only dismiss it, so
     * the user must press one to close it.
     */
    private void showProfitTips() {
        StringBuilder msg = new StringBuilder(getString(R.string.tra_profit_tips))
                .append("\n\n")
                .append(getString(R.string.tra_profit_tips_hint));
        NotesTipsDialog noticeDialog = new NotesTipsDialog(activity, getString(R.string.notice_info),
                msg.toString(), getString(R.string.quo_state_iknow)) {
            @Override
            public void onPrimaryClick() {
                dismiss();
            }

            @Override
            public void onSecondaryClick() {
                dismiss();
            }
        };
        noticeDialog.setCancelable(false);
        noticeDialog.show();
    }

    /**
     * 显示今日盈亏等数据
     * @param show  是否显示数值内容，true显示、false隐藏
     */
    private void showProfitView(boolean show) {
        try {
            // A global switch in "sp_data" (default true). When it is turned off, the profit area
            // is hidden regardless of the data.
            if (!SharePreferencesUtils.getBoolean(activity, "sp_data", "setting_today_profit", true)) {
                profit_lay_area.setVisibility(View.GONE);
                return;
            }
            // When the profit is not loaded or isDisplay is not "Y", the area's visibility is left
            // as it was.
            if (profit != null && "Y".equalsIgnoreCase(profit.getIsDisplay())) {
                profit_lay_area.setVisibility(View.VISIBLE);
                if(show){
                    // Rate and amount share one colour, taken from the parsed ratio. The rate is
                    // formatted to two decimals with "%" appended.
                    int color = MarketUtils.getColor3(activity, JFUtils.parseDouble(profit.getStkProfitRatio()));
                    profit_rate.setText(NumberUtils.format(profit.getStkProfitRatio(), 2, true)+"%");
                    profit_rate.setTextColor(color);
                    profit_value.setText(profit.getStkProfitAmount());
                    profit_value.setTextColor(color);
                } else {
                    profit_value.setText(getString(R.string.tra_fund_cipher_text));
                    profit_value.setTextColor(ContextCompat.getColor(activity, R.color.com_w_color));
                    profit_rate.setText(getString(R.string.tra_fund_cipher_text));
                    profit_rate.setTextColor(ContextCompat.getColor(activity, R.color.com_w_color));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the medal API that the gold-bean item with this id has been read. The request carries
     * the session id and item id wrapped by ReqParamUtils, and both response callbacks ignore the
     * result.
     */
    private void clearGoldBeans(int redEnvelopeId) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(params, "redEnvelopeId", redEnvelopeId);
        JSONObject reqParam = ReqParamUtils.getReqParam(params);
        HttpServer.getInstance().post(com.valbetor.usercenter.configure.APIConfig.getMedalApiUrl("/gold_api/unReadGoldRed"), reqParam,
                new HttpResponseListener<GoldBeanVo>() {
                    @Override
                    public void onErrorCode(ApiException exception) {

                    }

                    @Override
                    public void onSuccess(GoldBeanVo vo) {

                    }
                });
    }

    /**
     * 是否开户
     */
    private void refreshPage() {
        // Returns when the presenter is null, which is the case until initView has run.
        if (tradeHkPresenter == null) {
            return;
        }
        if (UserInfoManager.isBindTrade(activity)) {
            // When the fund-buy-power flag is set, the page choice is left to fetchFundBuy instead
            // of switching to the trade page directly.
            if(UserInfoManager.getUserInfo(activity).isFundBuyPowerFlag()){
                tradeHkPresenter.fetchFundBuy(activity);
            }else {
                toTradePage();
            }
        } else {
            toOpenAccountPage();
        }
    }

    /**
     * 有资金账号和交易账号时查询资产
     */
    private void fetData() {
        // Asset totals are requested only when both the fund account and the trade account are
        // non-empty.
        if (!JFUtils.isEmpty(UserInfoManager.getUserInfo(activity).getFundAccount())
                && !JFUtils.isEmpty(UserInfoManager.getUserInfo(activity).getTrdAccount())) {
            fetchSumAsset(false);
        }

    }

    /**
     * Profit-data fetch for the HK value only. For other markets nothing is requested here.
     */
    private void fetchIpoData() {
        if (currencyType == 2) {
           tradeHkPresenter.fetchProfitData(activity);
        }
    }

    /**
     * Requests both asset results for the current market. They come back through
     * updateTotalAssetView and updateAssetView.
     */
    private void fetchSumAsset(boolean isShowProgress) {
        tradeHkPresenter.fetchEF01110004(activity, isShowProgress, String.valueOf(currencyType));
        tradeHkPresenter.fetchEF01110003(activity, isShowProgress, String.valueOf(currencyType));
    }

    /**
     * Toggles the second fund-detail row. Collapsing swaps the icon, starts the fade and sets GONE
     * 350 ms later. Expanding makes the row visible and animates its height from 0 to 55 dp.
     */
    private void initExpendIcon() {
        if (fund_detail_area2.getVisibility() == View.VISIBLE) {
            ic_expand.setImageResource(themeManager.getThemeValueResId(activity,R.attr.com_ic_fill_down,UIUtils.getTheme(themeManager)));
            AnimationUtils.invisibleAnimator(fund_detail_area2);
            UIUtils.postDelayed(() -> fund_detail_area2.setVisibility(View.GONE), 350L);
        } else {
            ic_expand.setImageResource(themeManager.getThemeValueResId(activity,R.attr.com_ic_fill_up,UIUtils.getTheme(themeManager)));
            fund_detail_area2.setVisibility(View.VISIBLE);
            AnimationUtils.changeViewHeightAnimatorStart(fund_detail_area2, 0, UIUtils.dip2px(55));
        }
    }

    /**
     * Picks the open or closed eye drawable from the current trade theme.
     */
    private void setEyeView(boolean visible) {
        if (visible) {
            asset_eye.setImageResource(themeManager.getThemeValueResId(activity,R.attr.tra_eye_open, TraTheme.getTheme()));
        } else {
            asset_eye.setImageResource(themeManager.getThemeValueResId(activity,R.attr.tra_eye_close, TraTheme.getTheme()));
        }
    }

    /**
     * Flips the per-customer "security_settings_fund_switch_visible" setting (default true). It
     * then posts AssetOpenEvent(1001), which onAssetOpenEvent handles by redrawing every amount
     * with the new visibility.
     */
    private void clickAssetEye() {
        String custId = UserInfoManager.getUserInfo(activity).getUserCode();
        boolean isVisible = SharePreferencesUtils.getBoolean(activity, custId,
                "security_settings_fund_switch_visible", true);
        SharePreferencesUtils.putBoolean(getContext(), custId,
                "security_settings_fund_switch_visible", !isVisible);
        EventBusUtil.post(new AssetOpenEvent(1001));
    }

    /**
     * Several responses call this, so only a call made while the layout is still refreshing
     * finishes it; later calls do nothing.
     */
    private void finishRefresh() {
        if (tra_refresh != null && tra_refresh.isRefreshing()) {
           tra_refresh.finishRefresh();
        }
    }

    /**
     * Shows the fragment at position and hides all others in one transaction. Precondition:
     * position is below fragments.size(); only an empty list is checked.
     */
    protected void showFragment(int position) {
        if (fragments == null || fragments.size() < 1) {
            return;
        }
        Fragment showFragment = fragments.get(position);

        FragmentTransaction trx = getChildFragmentManager().beginTransaction();
        hideFragments(trx, showFragment);
        trx.show(showFragment);
        trx.commitAllowingStateLoss();
    }

    /**
     * Hides every non-null fragment other than the one being shown.
     */
    private void hideFragments(FragmentTransaction trx, Fragment show) {
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment != show) {
                trx.hide(fragment);
            }
        }
    }

    /**
     * 打开账户详情
     */
    private void openAccountDetailPage() {
        // Without a fund account, a toast appears instead. The market is passed as a string extra
        // under "key_current_account_info".
        if (JFUtils.isEmpty(UserInfoManager.getUserInfo(activity).getFundAccount())) {
            ToastUtil.showToast(getContext(), getString(R.string.tra_get_asset_list_error));
            return;
        }
        Intent intent = new Intent(activity, TradeAccountDetailActivity.class);
        intent.putExtra("key_current_account_info", String.valueOf(currencyType));
        activity.startActivity(intent);
    }

    /**
     * Banner result. Both the empty and the filled cases re-run toTradePage, so the ViewSwitcher
     * child follows the new hasBannerData value.
     */
    @Override
    public void updateBanner(List<BannerVO> bannerVOList) {

        // The result can arrive after the activity has started finishing, in which case nothing is
        // touched.
        if (activity.isFinishing()) {
            return;
        }
        // A null or empty list sets hasBannerData to false, and the switcher then stays on or
        // returns to child 0.
        if (bannerVOList == null || bannerVOList.size() < 1) {
            hasBannerData = false;
            toTradePage();
            return;
        }
        hasBannerData = true;
        toTradePage();
        banner.update(bannerVOList);
    }

    @Override
    public void disStoreMoney() {
        // Any open status other than 6 sends the user to the account-opening page instead of
        // fetching banners.
        if (UserInfoManager.getUserInfo(activity).getOpenStatus() != 6) {
            toOpenAccountPage();
             return;
        }
        // Clearing this flag lets toTradePage show child 1 once banner data exists. Banners are
        // then fetched with the fixed position code "1030".
        needOpenAccount = false;
        if(bannerPresenter == null) {
            bannerPresenter = new BannerPresenter(this);
        }
        bannerPresenter.fetchBanner(activity, "1030");
    }

    /**
     * Switches straight to the trade page; needOpenAccount keeps its current value.
     */
    @Override
    public void hasStoreMoney() {
        toTradePage();
    }

    /**
     * to open account page
     */
    private void toOpenAccountPage() {
        // Loads the account-opening URL on every call, then hides the trade dashboard and the
        // bmpLayout bar.
        if (open_account_area != null) {
            String url = APIConfig.getOpenAccountUrl(true);
            WebView webView = open_account_area;
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            tra_refresh.setVisibility(View.GONE);
            open_account_area.setVisibility(View.VISIBLE);
            bmpLayout.setVisibility(View.GONE);
        }
    }

    /**
     * to trade page
     */
    private void toTradePage() {
        // Returns when the view has not been built yet.
        if (tra_refresh == null) {
            return;
        }
        // Shows the dashboard and starts every dashboard fetch. Any exception from these steps is
        // caught and only printed.
        try {
            tra_refresh.setVisibility(View.VISIBLE);
            open_account_area.setVisibility(View.GONE);
            fetchAssetAccountList();
            fetchIpoData();
            setFinancingStatus(UserInfoManager.getFinancingVo());
            tradeHkPresenter.fetchTodayProfit(activity, currencyType == 2);
            UserInfoManager.getFinancingStatus(activity);
            // Child 1 is shown only when both flags allow it, and child 0 in every other case.
            // Each switch happens only when the other child is showing.
            if (!needOpenAccount && hasBannerData) {
                if (viewSwitcher.getDisplayedChild() == 0) {
                    viewSwitcher.setDisplayedChild(1);
                }
            } else {
                if (viewSwitcher.getDisplayedChild() == 1) {
                    viewSwitcher.setDisplayedChild(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the gold-bean notice. An error hides the area. A result with is_exist above 0 shows
     * it with its message. Either way the refresh spinner is finished.
     */
    private void fetchGoldenBeanArea() {
        if (tradeHkPresenter == null)
            return;
        tradeHkPresenter.fetchGoldBean(activity,new HttpResponseListener<GoldBeanVo>() {

            @Override
            public void onErrorCode(ApiException exception) {
                finishRefresh();
                golden_bean_area.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(GoldBeanVo vo) {
                try {
                    finishRefresh();
                    if (vo == null) {
                        return;
                    }
                    // Stored even when is_exist is 0, but the click handler acts only if the item
                    // has a non-empty URL.
                    goldBeanVo = vo;
                    if (vo.getIs_exist() > 0) {
                        golden_bean_area.setVisibility(View.VISIBLE);
                        golden_msg.setText(vo.getMsg());
                    } else {
                        golden_bean_area.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Skipped only when currencyType is exactly 1. The URL is stored whatever the show flag, and
     * the area's visibility follows isShow.
     */
    private void handSelStockShow() {
        if (currencyType == 1) {
            return;
        }

        if (tradeHkPresenter == null)
            return;

        tradeHkPresenter.handSelStockShow(activity, new HttpResponseListener<HandselStockVo>() {
            @Override
            public void onErrorCode(ApiException exception) {
            }

            @Override
            public void onSuccess(HandselStockVo vo) {
                if (vo == null) {
                    return;
                }
                try {
                    handselStockUrl = vo.getHandselStockUrl();
                    if (vo.isShow()) {
                        gift_stk_layout.setVisibility(View.VISIBLE);
                    } else {
                        gift_stk_layout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param sourceType 打开入金：true, 其他跳转
     */
    private void openDepositPage(boolean sourceType) {
        // true opens the deposit web page, and false opens the service screen.
        if (sourceType) {
            String depositUrl = tradeHkPresenter.getBankType() == 0 ? HTTPAPIConfig.getWebApiUrl("/valbetor/security-service/index.html#/deposit")
                    : HTTPAPIConfig.getWebApiUrl("/valbetor/security-service/index.html#/deposit");
            QuoUtils.openWebView(depositUrl);
        } else {
            TradInfoActivity.startService(activity);
        }

    }

    @Override
    public void showLoading() {
        activity.showProgressDialog();
    }

    @Override
    public void hideLoading() {
        activity.cancelProgressDialog();
    }

    /**
     * The bank type could not be fetched, so the service screen opens instead of the deposit page.
     */
    @Override
    public void onFetchOpenTypeF(int code, String msg) {
        activity.cancelProgressDialog();
        openDepositPage(false);
    }

    /**
     * The bank type is now known, so the deposit page opens.
     */
    @Override
    public void onFetchOpenTypeS() {
        activity.cancelProgressDialog();
        openDepositPage(true);
    }

    /**
     * Cancels a pending fingerprint prompt, but only for an account that is bound to trading and
     * not yet unlocked.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tradUnLockPresenter == null) return;
        if (!UserInfoManager.isBindTrade(activity)) return;
        if (TradeUtil.isUnlockTrade(activity)) return;
        tradUnLockPresenter.cancelFingerprint(activity);
    }

    /**
     * Re-runs the fund-buy check on each resume. An account not bound to trading goes to the
     * account-opening page. A bound account without the flag is not refreshed here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserInfoManager.isBindTrade(activity)) {
            if(UserInfoManager.getUserInfo(activity).isFundBuyPowerFlag()){
                tradeHkPresenter.fetchFundBuy(activity);
            }
        } else {
            toOpenAccountPage();
        }
    }

    /**
     * Result of dual verification posted on the main thread. Code 0 offers fingerprint setup (HK
     * value only) and refreshes the current tab; any other code shows a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDualVerifyEvent(DualVerify dualVerify) {
        if (dualVerify.getCode() == 0) {
            if (currencyType == 2) {
                showFingerPrintDialog();
            }
            refreshCurrentFragment();
        } else {
            ToastUtil.showToast(activity, R.string.tra_dual_verification_fail);
        }
    }

    private void showFingerPrintDialog() {
        // 显示指纹弹框
        tradUnLockPresenter.showOpenFingerPrint();
    }

    /**
     * First step of the unlock chain. The given listener decides what follows a successful login.
     */
    private void tradeUnlock(OnTradePwdListener listener) {
        tradUnLockPresenter.tradePwdLogin(activity, listener);
    }

    /**
     * Pull-to-refresh. It repeats the asset, IPO, profit, current-tab, gift-stock and gold-bean
     * fetches. The first response to call finishRefresh ends the spinner.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fetData();
        fetchIpoData();
        tradeHkPresenter.fetchTodayProfit(activity, currencyType == 2);
        refreshCurrentFragment();
        handSelStockShow();
        fetchGoldenBeanArea();
    }

    /**
     * Load-more is turned off in initRefresh, so this callback has nothing to do.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * Applies the base fragment's theme colours and theme-specific icons to the dashboard. Menu
     * icons are drawn at 25 by 25.
     */
    @Override
    public void updateTheme() {
        tra_refresh.setBackgroundColor(bgColor);
        tra_refresh.findViewById(R.id.trade_scroll).setBackgroundColor(foregroundColor);
        tra_refresh.findViewById(R.id.line_111).setBackgroundColor(lineColor);
        tra_refresh.findViewById(R.id.line_222).setBackgroundColor(bgColor);
        tra_refresh.findViewById(R.id.line_333).setBackgroundColor(bgColor);
        tra_refresh.findViewById(R.id.line_444).setBackgroundColor(bgColor);
        tra_refresh.findViewById(R.id.line_555).setBackgroundColor(bgColor);
        total_asset.setTextColor(titleColor);
        total_market_value.setTextColor(titleColor);
        total_enable_balance.setTextColor(titleColor);
        total_current_balance.setTextColor(titleColor);
        total_frozen_balance.setTextColor(titleColor);
        trade_ipo_title.setTextColor(titleColor);
        trade_ipo_money.setTextColor(titleColor);
        ((TextView) rootView.findViewById(R.id.gift_stk_title)).setTextColor(titleColor);

        tabs.setTextColor(subColor);// 港股-Tab
        // 资金和持仓
        ((TextView) rootView.findViewById(R.id.total_asset_title)).setTextColor(subColor);
        ((TextView) rootView.findViewById(R.id.tra_total_market_title)).setTextColor(subColor);
        ((TextView) rootView.findViewById(R.id.tra_enable_title)).setTextColor(subColor);
        ((TextView) rootView.findViewById(R.id.tra_currency_title)).setTextColor(subColor);
        ((TextView) rootView.findViewById(R.id.tra_frozen_title)).setTextColor(subColor);
        ((TextView) rootView.findViewById(R.id.trade_ipo_num)).setTextColor(subColor);
        ((TextView) rootView.findViewById(R.id.tra_frozen_title)).setTextColor(subColor);
        ((TextView) rootView.findViewById(R.id.tra_frozen_title)).setTextColor(subColor);

        tvProfitLabel.setTextColor(subColor);
        // 港股--交易菜单
        tvBuy.setTextColor(subColor);
        tvIPO.setTextColor(subColor);
        tvSell.setTextColor(subColor);
        tvDeposit.setTextColor(subColor);
        tvMoreService.setTextColor(subColor);
        itvFundsnote.setTextColor(subColor);
        itvCondition.setTextColor(subColor);
        itvTransfer.setTextColor(subColor);
        itvCheck.setTextColor(subColor);
        itvCommission.setTextColor(subColor);
        accountNameView.setTextColor(textColor);
        Drawable quo_ic_analysis_help = themeManager.getThemeDrawable(activity,R.attr.quo_ic_analysis_help,QuoUtils.getTheme(themeManager));
        profit_tips.setImageDrawable(quo_ic_analysis_help);

        int quo_ic_menu_share = themeManager.getThemeValueResId(activity,R.attr.quo_ic_menu_share,QuoUtils.getTheme(themeManager));
        profit_share.setImageResource(quo_ic_menu_share);

        tvBuy.setTopDrawable(themeManager.getThemeDrawable(activity,R.attr.ic_tra_menu_buy,TraTheme.getTheme(themeManager)), 25, 25);
        tvIPO.setTopDrawable(themeManager.getThemeDrawable(activity,R.attr.ic_tra_menu_ipo,TraTheme.getTheme(themeManager)), 25, 25);
        tvSell.setTopDrawable(themeManager.getThemeDrawable(activity,R.attr.ic_tra_menu_sell,TraTheme.getTheme(themeManager)), 25, 25);
        tvDeposit.setTopDrawable(themeManager.getThemeDrawable(activity,R.attr.ic_tra_menu_deposit,TraTheme.getTheme(themeManager)), 25, 25);
        tvMoreService.setTopDrawable(themeManager.getThemeDrawable(activity,R.attr.ic_tra_menu_more_service,TraTheme.getTheme(themeManager)), 25, 25);

        this.tvBuy.setTopDrawable(themeManager.getThemeDrawable(activity,R.attr.ic_tra_menu_buy,TraTheme.getTheme(themeManager)), 25, 25);

        // Outside the new strategy-order mode, the funds-note button takes the more-service icon
        // and label, matching its click behaviour.
        if(UserInfoManager.isShowStrategyOrder() && UserInfoManager.isIsConditionNew()) {
            itvFundsnote.setTopDrawable(themeManager.getThemeDrawable(activity,R.attr.ic_tra_menu_funds_note,TraTheme.getTheme(themeManager)), 25, 25);
        }else {
            itvFundsnote.setTopDrawable(themeManager.getThemeDrawable(activity,R.attr.ic_tra_menu_more_service,TraTheme.getTheme(themeManager)), 25, 25);
            itvFundsnote.setText(R.string.tra_more_service);
        }

        itvCondition.setTopDrawable(themeManager.getThemeDrawable(activity,R.attr.ic_tra_menu_condition,TraTheme.getTheme(themeManager)), 25, 25);
        itvTransfer.setTopDrawable(themeManager.getThemeDrawable(activity,R.attr.ic_tra_menu_transfer,TraTheme.getTheme(themeManager)), 25, 25);
        itvCheck.setTopDrawable(themeManager.getThemeDrawable(activity,R.attr.ic_tra_menu_margin_stock,TraTheme.getTheme(themeManager)), 25, 25);
        itvCommission.setTopDrawable(themeManager.getThemeDrawable(activity,R.attr.ic_tra_menu_commission,TraTheme.getTheme(themeManager)), 25, 25);

        iv_ipo_arr.setImageDrawable(themeManager.getThemeDrawable(activity,R.attr.ipo_arr_right,IpoUtils.getTheme(themeManager)));
        iv_arrow.setImageDrawable(themeManager.getThemeDrawable(activity,R.attr.ipo_arr_right,IpoUtils.getTheme(themeManager)));
        bmpLayout.updateTheme(themeManager);

        int theme = UIUtils.getTheme(themeManager);
        boolean isBlackTheme = theme == R.style.Com_Black_Theme;
    }

    /**
     * 今日盈亏数据
     */
    @Override
    public void initProfit(TodayProfitBean todayProfit) {
        // Stores the bean for the share page, then draws it with the same per-customer visibility
        // setting that clickAssetEye toggles.
        this.profit = todayProfit;
        String custId = UserInfoManager.getUserInfo(activity).getUserCode();
        boolean isVisible = SharePreferencesUtils.getBoolean(activity, custId,
                "security_settings_fund_switch_visible", true);
        showProfitView(isVisible);
    }

    @Override
    public void initIpo(HoldIpoInfo holdIpoInfo) {
        // The IPO area shows only when there is at least one subscription. For example, a count of
        // 2 animates the area open to 65 dp with the money and count texts. A count of 0 or a null
        // result fades it out and sets GONE 350 ms later.
        finishRefresh();
        // 申购的IPO
        if (holdIpoInfo != null && holdIpoInfo.getTotalBuyCount() > 0) {
            trade_ipo_area.setVisibility(View.VISIBLE);
            AnimationUtils.changeViewHeightAnimatorStart(trade_ipo_area, 0, UIUtils.dip2px(65));
            trade_ipo_money.setText(getString(R.string.tra_ipo_money, String.valueOf(holdIpoInfo.getTotalBuyMoney())));
            trade_ipo_num.setText(getString(R.string.tra_ipo_using, String.valueOf(holdIpoInfo.getTotalBuyCount())));
        } else {
            AnimationUtils.invisibleAnimator(trade_ipo_area);
            UIUtils.postDelayed(() -> trade_ipo_area.setVisibility(View.GONE), 350L);
        }


    }

    /**
     * Returns the tab view at that index, or null before initView has found the tab strip.
     */
    public View getTradeTab(int currentTab) {
        if (tabs != null) {
            return tabs.getChildView(currentTab);
        }
        return null;
    }

    /**
     * Without both a trade account and a fund account, it shows the empty-account notice and
     * builds no fragments. Otherwise the first call builds the fragments and shows the current
     * tab, and later calls show and refresh it. Asset totals are fetched in both of those cases.
     */
    private void fetchAssetAccountList() {
        if (JFUtils.isEmpty(UserInfoManager.getUserInfo(activity).getTrdAccount())
                || JFUtils.isEmpty(UserInfoManager.getUserInfo(activity).getFundAccount())) {
            service_tending.setVisibility(View.VISIBLE);
            service_tending.setText(R.string.tra_account_empty);
        } else {
            service_tending.setVisibility(View.GONE);
            if (!initFragFinish) {
                addFragments();
                initFragFinish = true;
                showFragment(currentTab);
            } else {
                showFragment(currentTab);
                refreshCurrentFragment();
            }
            fetData();
        }
    }


    /**
     * Only pull-to-refresh is used, with this fragment as the listener. Load-more stays disabled.
     */
    private void initRefresh() {
        tra_refresh.setOnRefreshLoadMoreListener(this);
        tra_refresh.setEnableLoadMore(false);
        tra_refresh.setEnableRefresh(true);
    }

    /**
     * Code 1000 only hides the profit area. Any other code, such as the 1001 posted by
     * clickAssetEye, redraws the profit, both asset views, the eye icon and the hold list from the
     * presenter's cached results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetOpenEvent(AssetOpenEvent event) {
        boolean fundVisible = tradeHkPresenter.isFundVisible(activity);
        if (event.code == 1000) {
            profit_lay_area.setVisibility(View.GONE);
        } else {
            showProfitView(fundVisible);
            setTotalAssetView(tradeHkPresenter.getEf01110004VO());
            setAssetView(tradeHkPresenter.getEf01110003VO());
            setEyeView(fundVisible);
            updateHoldFundVisible(fundVisible);
        }

    }

    /**
     * Index TAB_HOLD is always HoldFragment, because addFragments adds it first in both layouts.
     */
    private void updateHoldFundVisible(boolean fundVisible) {
        if (fragments == null || fragments.size() < 1) {
            return;
        }
        ((HoldFragment) fragments.get(TAB_HOLD)).setFundVisible(fundVisible);
    }


    /**
     * 更新账户对应的状态信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinancingStatus(FinancingEvent financingEvent) {
        // Account status changes arrive here on the main thread and use the same rendering as the
        // cached value read in toTradePage.
        FinancingVo financingVo = financingEvent.getFinancingVo();
        setFinancingStatus(financingVo);
    }

    /**
     * For fund account type "M", it shows the margin account name and hides the badge. Otherwise,
     * only account type "1" continues: it shows the cash account name and, for organFlag "0", maps
     * the status. Status 1, 2 or 4 sets its message; status 3 hides the badge.
     */
    private void setFinancingStatus(FinancingVo financingVo) {
        if (financingVo == null) {
            return;
        }
        if (TextUtils.equals(financingVo.getFundAccountType(), "M")) {
            accountNameView.setText(getString(R.string.tra_margin_account, UserInfoManager.getUserInfo(activity).getFundAccount()));
            accountStatusView.setVisibility(View.GONE);
        } else {
            // Returns before setting the account name, so the name keeps its previous text.
            if (!TextUtils.equals(financingVo.getOpenAccountType(), "1")) {
                accountStatusView.setVisibility(View.GONE);
                return;
            }
            accountNameView.setText(getString(R.string.tra_cash_account, UserInfoManager.getUserInfo(activity).getFundAccount()));
            if (TextUtils.equals(financingVo.getOrganFlag(), "0")) {
                int msgId = 0;
                switch (financingVo.getAccSts()) {
                    case "1":
                        msgId = R.string.tra_account_update_status_1;
                        break;
                    case "2":
                        msgId = R.string.tra_account_update_status_2;
                        break;
                    case "3":
                        accountStatusView.setVisibility(View.GONE);
                        break;
                    case "4":
                        msgId = R.string.tra_account_update_status_3;
                        break;
                    default:
                        break;
                }
                // The badge is shown only when a message was chosen and margin is open. Otherwise
                // its visibility is left unchanged.
                if (msgId != 0 && UserInfoManager.isIsMarginOpen()) {
                    accountStatusView.setVisibility(View.VISIBLE);
                    accountStatusView.setText(msgId);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent event) {
        // Event method 294 moves the tab strip back to the first tab, the hold list.
        if (event.method == 294) {
            tabs.selectTab(0);
        }
    }

    /**
     * Handles BMPEvent, a different event type from the overload above. It reloads the bmpLayout
     * bar once the layout exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(BMPEvent event) {
        if (bmpLayout == null) return;
        bmpLayout.reFreshLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeEvent(TradeEvent tradeEvent) {
        // Trade event code 1001 refreshes the list under the current tab; other codes are ignored.
        if (tradeEvent.getCode() == 1001) {
            refreshCurrentFragment();
        }
    }
}
