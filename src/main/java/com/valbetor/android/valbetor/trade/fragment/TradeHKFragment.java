/*
 * Runs the trading home screen. It chooses between a trade dashboard and an in-page
 * account-opening web page, loads the user's fund accounts and asset totals over HTTP, and hosts a
 * tabbed pager of holdings, orders, history, cash-flow, stock-flow and optional pending-stock
 * pages. onResume calls refreshAccountState, which either loads the web page or calls
 * showTradeView. From there queryAssetAccounts fills fundAccountInfo and fundAccountList, builds
 * the tabs once through setupTabs, and requests the asset summary that fills the balance views.
 * JFUtils.isTradeUnlocked decides whether the pager holds the full tab set or only the holdings
 * page, and requestHandselStock can later add or remove a pending-stock page at index 1.
 * pageFragments, tabType and currentPosition are shared by the tab builders and
 * refreshCurrentPage, and a per-user preference decides whether amounts are shown or masked.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.jsclient.JFNewClient;
import com.valbetor.android.valbetor.common.root.widget.JFWebView;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.root.view.PagerSlidingTabStrip;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.event.ChangeSwitchEvent;
import com.valbetor.android.valbetor.main.user.event.FundSwitchEvent;
import com.valbetor.android.valbetor.main.user.presenter.TradUnLockPresenter;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.activity.AssetTransferActivity;
import com.valbetor.android.valbetor.trade.activity.ShareHoldActivity;
import com.valbetor.android.valbetor.trade.activity.TradeActivity2;
import com.valbetor.android.valbetor.trade.activity.TransactionAccountActivity;
import com.valbetor.android.valbetor.trade.adapter.TradePageAdapter;
import com.valbetor.android.valbetor.trade.interfac.IScrollViewState;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.trade.vo.ClientCashSumInfo;
import com.valbetor.android.valbetor.trade.vo.ClientInfo;
import com.valbetor.android.valbetor.trade.vo.EF01281001VO;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfoWithCash;
import com.valbetor.android.valbetor.trade.vo.FundBuyVo;
import com.valbetor.android.valbetor.trade.vo.HandselStockVo;
import com.valbetor.android.valbetor.trade.vo.HoldIpoInfo;
import com.valbetor.android.valbetor.trade.vo.HoldProfitInfo;
import com.valbetor.android.valbetor.trade.vo.HoldProfitVO;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UrlUtil;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener3;
import com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易主页
 */
public class TradeHKFragment extends BaseFragment implements OnClickListener,
        EntrustFragment.InvalidateView, IScrollViewState {

    /**
     * Pages in adapter order. resetHoldFragment, updateHoldFundSwitch and queryAssetAccounts'
     * error path treat index 0 as the HoldFragment, so both tab builders add it first, and the
     * optional pending-stock page is inserted at index 1 rather than appended.
     */
    private List<Fragment> pageFragments;
    private TradePageAdapter pageAdapter;
    /**
     * Cash summary of the selected account from the last successful requestAssetSummary. It is
     * null until then, and updateAssetBalances leaves the balance views untouched while it is
     * null.
     */
    private ClientCashSumInfo cashSumInfo;
    /**
     * Accounts offered in the account picker. First set from the account-loading callback, then
     * rebuilt by selectCashAccount on each asset response. openAssetTransfer needs at least two
     * entries.
     */
    private List<FundAccountInfo> fundAccountList;
    /**
     * Currently selected account. It is put into each new tab page's arguments, pushed to the
     * visible page by refreshCurrentPage, and matched by fund account number in selectCashAccount
     * to choose whose cash to show.
     */
    private FundAccountInfo fundAccountInfo;

    private View contentView;

    private RefreshAndLoadView refreshView;

    private JFWebView openAccountWebView;
    private TextView assetAccountView;
    private TextView totalNetAsset;
    private TextView totalMarketValue;
    private TextView totalCurrentBalance;
    private TextView totalCurrentBalanceUs;
    private TextView serviceTendingText;
    private TextView totalEnableBalance;
    private TextView totalFrozenBalance;
    private TextView totalFrozenBalanceUs;

    private View totalAccountLayout;
    private View accountHeaderLine;
    private View accountMiddLine0;
    private View accountMiddLine;
    private View tabBottomLine;
    private View accountLine2;
    private ImageView tabRightArrow;
    private Button moreServiceButton;
    private TextView transactionTitle;
    private TextView totalNetAssetUnit;

    private PagerSlidingTabStrip tradeTabs;
    private ViewPager tradePager;

    private View contentArea;
    private View tradeQueryButton;
    private View buyButton;
    private View sellButton;
    private ImageButton fundSwitchButton;
    private TextView profitLabel;
    private View fundDetailLine2;
    private LinearLayout fundDetailArea2;
    private ImageView expandIcon;
    private TextView profitPctLabel;

    private View tradeIpoArea;
    private TextView tradeIpoNum;
    private TextView tradeIpoMoney;
    private TextView tradeIpoTitle;

    /**
     * Set only by pull-to-refresh. While it is false, failures of requestAssetSummary produce no
     * toast, so automatic loads before the first pull fail silently.
     */
    private boolean needRefresh;
    /**
     * Page kind in a fixed six-page numbering, whether or not the pending-stock page exists: 0
     * hold, 1 pending stock, 2 entrust, 3 history, 4 capital flow, 5 stock flow.
     * refreshCurrentPage switches on this value, not on the adapter index.
     */
    private int tabType;
    /**
     * Adapter index of the selected page, used with tabType to fetch the fragment from
     * pageFragments.
     */
    private int currentPosition;

    private HoldFragment holdFragment;
    private EntrustFragment entrustFragment;
    private TradeHistoryFragment historyFragment;
    private CapitalFlowFragment capitalFlowFragment;
    private StockFlowFragment stockFlowFragment;
    private WaitingStkWebViewFragment waitingStockFragment;
    private NestedScrollView scrollView;

    private HoldProfitVO todayProfit;
    /**
     * Set after onDestroy so that late HTTP callbacks in requestAssetSummary skip their UI
     * updates.
     */
    private boolean destroyed;

    private TradUnLockPresenter unlockPresenter;

    /**
     * Guards the one-time tab setup in the account-loading callback. Later rebuilds come only from
     * showTradeButtons, the verification failure path and requestHandselStock.
     */
    private boolean initialized = false;
    /**
     * Latest show flag from requestHandselStock. It decides whether setupTradeTabs includes the
     * pending-stock page, and which title array and offscreen limit are used.
     */
    private boolean waitingStockShown;
    /**
     * Address loaded by the pending-stock page. That page is only created when this is non-empty.
     */
    private String handselStockUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.trade_hk_fragment;
    }

    /**
     * Binds every view, configures the account-opening WebView and wires click listeners. The
     * fields assigned here are dereferenced without null checks elsewhere, so this must run before
     * any other method touches them.
     */
    @Override
    protected void initViews(View view) {
        // Cleared so a fresh view hierarchy gets its tabs built again on the next account load.
        initialized = false;
        contentView = view;
        unlockPresenter = new TradUnLockPresenter(baseActivity);
        isKeepEventBusInBackground = true;

        refreshView = (RefreshAndLoadView) view.findViewById(R.id.root_view);
        refreshView.setOnRefreshListener(refreshListener);

        scrollView = (NestedScrollView) view.findViewById(R.id.trade_scroll);

        assetAccountView = (TextView) view.findViewById(R.id.asset_account);
        assetAccountView.setOnClickListener(this);

        totalNetAsset = (TextView) view.findViewById(R.id.total_net_asset);
        totalNetAsset.setOnClickListener(this);

        totalMarketValue = (TextView) view.findViewById(R.id.total_market_alue);
        totalEnableBalance = (TextView) view.findViewById(R.id.total_enable_balance);
        totalFrozenBalance = (TextView) view.findViewById(R.id.total_frozen_balance);
        totalFrozenBalanceUs = (TextView) view.findViewById(R.id.total_frozen_balance_us);
        totalCurrentBalance = (TextView) view.findViewById(R.id.total_current_balance);
        totalCurrentBalanceUs = (TextView) view.findViewById(R.id.total_current_balance_us);

        serviceTendingText = (TextView) view.findViewById(R.id.service_tending);
        tradeTabs = (PagerSlidingTabStrip) view.findViewById(R.id.trade_tabs);
        tradePager = (ViewPager) view.findViewById(R.id.trade_pager);
        tabRightArrow = (ImageView) view.findViewById(R.id.tab_right);

        // The account-opening page runs JavaScript and uses DOM storage, and it talks back through
        // the two bridge objects registered below under the names OpenAccount and JFNewClient.
        openAccountWebView = (JFWebView) view.findViewById(R.id.open_account_area);
        WebSettings settings = openAccountWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        // The mixed-content setting exists only from API 21. From then on, http resources inside
        // an https page are refused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        openAccountWebView.addJavascriptInterface(new OpenAccount(), "OpenAccount");
        openAccountWebView.addJavascriptInterface(new JFNewClient(baseActivity, openAccountWebView,
                null), "JFNewClient");
        // Every navigation is intercepted and true is always returned, so the WebView never
        // follows a link by itself. It only reloads in place URLs whose host matches the
        // account-opening URL's host, compared case-insensitively.
        openAccountWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Uri.getHost returns null for hosts it cannot parse, for example a relative or
                // "about:" URL. Those URLs fail the host check and go to the external-intent
                // branch.
                String host = Uri.parse(url).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(JFUtils.getOpenAccountUrl(true)).getHost())) {
                    webView.loadUrl(url);
                } else {
                    // Links to other hosts are handed to the system with ACTION_VIEW. If no app
                    // can handle the link, startActivity throws and the exception is only printed.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView WebView, SslErrorHandler SslErrorHandler,
                                           SslError SslError) {
                SslErrorHandler.cancel();// 证书校验失败时不继续加载
            }
        });

        contentArea = view.findViewById(R.id.content_area);
        buyButton = view.findViewById(R.id.buy);
        buyButton.setOnClickListener(this);
        sellButton = view.findViewById(R.id.sell);
        sellButton.setOnClickListener(this);
        moreServiceButton = (Button) view.findViewById(R.id.more_service);
        moreServiceButton.setOnClickListener(this);
        tradeQueryButton = view.findViewById(R.id.trade_query);
        tradeQueryButton.setOnClickListener(this);
        view.findViewById(R.id.capital_plan).setOnClickListener(this);

        // The buttons start out matching the current unlock state. showTradeButtons also calls
        // setupTabs, so an unlocked session builds the full tab set here, possibly before any
        // account is loaded.
        if (JFUtils.isTradeUnlocked()) {
            showTradeButtons();
        } else {
            hideTradeButtons();
        }

        view.findViewById(R.id.fund_detail_area).setOnClickListener(this);
        expandIcon = (ImageView) view.findViewById(R.id.ic_expand);
        fundDetailLine2 = view.findViewById(R.id.fund_detail_line2);
        fundDetailArea2 = (LinearLayout) view.findViewById(R.id.fund_detail_area2);
        fundDetailArea2.setOnClickListener(this);

        view.findViewById(R.id.profit_label_area).setOnClickListener(this);
        view.findViewById(R.id.profit_loss_title).setOnClickListener(this);
        view.findViewById(R.id.profit_loss_icon).setOnClickListener(this);
        profitLabel = (TextView) view.findViewById(R.id.profit_label);
        profitPctLabel = (TextView) view.findViewById(R.id.profit_pct_label);
        initFundSwitch(view);

        transactionTitle = (TextView) view.findViewById(R.id.transaction_title);
        totalNetAssetUnit = (TextView) view.findViewById(R.id.total_net_asset_unit);
        totalAccountLayout = view.findViewById(R.id.total_account_layout);
        accountHeaderLine = view.findViewById(R.id.account_header_line);
        accountMiddLine = view.findViewById(R.id.account_midd_line);
        accountMiddLine0 = view.findViewById(R.id.account_midd_line0);
        tabBottomLine = view.findViewById(R.id.tab_bottom_line);
        accountLine2 = view.findViewById(R.id.account_line2);

        tradeIpoArea = view.findViewById(R.id.trade_ipo_area);
        tradeIpoMoney = (TextView) view.findViewById(R.id.trade_ipo_money);
        tradeIpoNum = (TextView) view.findViewById(R.id.trade_ipo_num);
        tradeIpoTitle = (TextView) view.findViewById(R.id.trade_ipo_title);
        tradeIpoArea.setOnClickListener(this);
    }

    /**
     * Resets tab state and forces the locked look: the hold page is dropped, the page list is
     * emptied and the unlock time is set to -1. hideTradeButtons uses views bound in initViews, so
     * those must already be bound.
     */
    @Override
    protected void initData() {
        holdFragment = null;
        pageFragments = new ArrayList<>();
        hideTradeButtons();
        JFApplication.getApplication().setTradeUnlockTime(-1L);
    }

    /**
     * Pull-to-refresh: marks the refresh as user-initiated, then reloads assets, today's income
     * and the visible page, and checks the pending-stock page again. The spinner is stopped by
     * refreshAssets or by the asset request's callbacks.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            needRefresh = true;
            refreshAssets();
            requestTodayIncome();
            refreshCurrentPage();
            requestHandselStock();
        }
    };

    /**
     * Each time the screen returns, account availability is checked again and the pending-stock
     * flag is queried again, so tabs and the choice of web page or dashboard follow server state.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshAccountState();

        requestHandselStock();
    }

    /**
     * Three outcomes. With no trade account, the opening web page is shown. With an account and
     * the fund-buy-power flag set, queryFundBuyPower decides. Otherwise the dashboard is shown
     * directly.
     */
    private void refreshAccountState() {

        // 股票账号存在时
        if (JFUtils.hasTradeAccount()) {
            if (application.getMyInfo().isFundBuyPowerFlag()) {
                queryFundBuyPower();
            } else {
                showTradeView();
            }
        } else {
            showWebView();
        }
    }

    /**
     * 展示交易页面
     */
    private void showTradeView() {
        // The refresh container and the WebView are exclusive: exactly one of them is visible
        // after either show method runs.
        refreshView.setVisibility(View.VISIBLE);
        openAccountWebView.setVisibility(View.GONE);

        // 查询资产账号
        queryAssetAccounts();

        // 查询当日收益
        requestTodayIncome();
    }

    /**
     * 展示开户引导H5页面
     */
    private void showWebView() {
        String url = JFUtils.getOpenAccountUrl(true);
        openAccountWebView.loadUrl(url);

        refreshView.setVisibility(View.GONE);
        openAccountWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Public entry point with the same effect as onResume's account check, but without the
     * pending-stock query.
     */
    public void refresh() {
        refreshAccountState();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the base teardown, and destroyed is set last so
        // in-flight asset callbacks stop touching views.
        if (null != unlockPresenter) {
            unlockPresenter.detach();
        }
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Only events whose value equals 17 reveal the trade buttons, and that also rebuilds the tabs
     * through showTradeButtons. Any other value is ignored.
     */
    public void onEventMainThread(EmptyEvent event) {
        if (event.value == 17) {
            showTradeButtons();
        }
    }

    /**
     * Builds or updates the full tab set without recreating existing pages. Each page is created
     * once with the current account in its arguments; if it exists but is missing from the list,
     * for example after setupHoldOnlyTabs cleared it, it is appended again. The hold page and the
     * entrust page share the same Bundle instance.
     */
    private void setupTradeTabs() {
        if (pageFragments == null)
            pageFragments = new ArrayList<>();

        // 添加 持仓Fragment
        Bundle bundle = new Bundle();
        bundle.putSerializable("fund_account_info", fundAccountInfo);

        // Fragments are created lazily and kept in fields, so a page keeps its state across
        // rebuilds. Only list membership changes.
        if (holdFragment == null) {
            holdFragment = new HoldFragment();
            holdFragment.setArguments(bundle);
            holdFragment.setScrollViewState(this);

            pageFragments.add(holdFragment);
        } else if (!pageFragments.contains(holdFragment)) {
            pageFragments.add(holdFragment);
        }

        // 添加 委托Fragment
        if (entrustFragment == null) {
            entrustFragment = new EntrustFragment();
            entrustFragment.setArguments(bundle);
            entrustFragment.setInvalidateView((EntrustFragment.InvalidateView) this);
            entrustFragment.setScrollViewState((IScrollViewState) this);

            pageFragments.add(entrustFragment);
        } else if (!pageFragments.contains(entrustFragment)) {
            pageFragments.add(entrustFragment);
        }

        // 添加 历史Fragment
        if (historyFragment == null) {
            historyFragment = new TradeHistoryFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("fund_account_info",
                    fundAccountInfo);
            historyFragment.setArguments(bundle1);
            historyFragment.setScrollViewState(this);

            pageFragments.add(historyFragment);
        } else if (!pageFragments.contains(historyFragment)) {
            pageFragments.add(historyFragment);
        }

        // 添加 资金流水Fragment
        if (capitalFlowFragment == null) {
            capitalFlowFragment = new CapitalFlowFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("fund_account_info",
                    fundAccountInfo);
            capitalFlowFragment.setArguments(bundle1);
            capitalFlowFragment.setScrollViewState(this);

            pageFragments.add(capitalFlowFragment);
        } else if (!pageFragments.contains(capitalFlowFragment)) {
            pageFragments.add(capitalFlowFragment);
        }

        // 添加 股票流水Fragment
        if (stockFlowFragment == null) {
            stockFlowFragment = new StockFlowFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable(
                    "fund_account_info", fundAccountInfo);
            stockFlowFragment.setArguments(bundle1);
            stockFlowFragment.setScrollStateListener(this);

            pageFragments.add(stockFlowFragment);
        } else if (!pageFragments.contains(stockFlowFragment)) {
            pageFragments.add(stockFlowFragment);
        }

        // 根据是否展示待领取股票，在第二页添加或移除对应Fragment
        if (waitingStockShown) {
            if (waitingStockFragment == null) {
                // With the flag on but an empty URL, no page is created. The list then has five
                // pages while the five-title array below still asks for six titles.
                if (!TextUtils.isEmpty(handselStockUrl)) {
                    waitingStockFragment = WaitingStkWebViewFragment.newInstance(handselStockUrl);
                    waitingStockFragment.setScrollViewState(this);

                    pageFragments.add(1, waitingStockFragment);

                    // The arrow next to the tabs is shown when the page is added while the hold
                    // tab is selected.
                    if (tabType == 0) {
                        tabRightArrow.setVisibility(View.VISIBLE);
                    }
                }
            } else if (!pageFragments.contains(waitingStockFragment)) {
                pageFragments.add(1, waitingStockFragment);
            }
        } else {
            // contains(null) is false, so nothing happens if the page was never created.
            if (pageFragments.contains(waitingStockFragment)) {

                // If the pending-stock page is selected, the pager is moved to page 0 before the
                // page is removed, so the selection does not point at a page that is going away.
                if (tabType == 1) {
                    tradePager.setCurrentItem(0);
                }

                pageFragments.remove(waitingStockFragment);
            }
        }

        // 有待领取股票时多一个页签
        String[] tabTitles;
        // Offscreen limit is one less than the full page count, 5 with six pages and 4 with five
        // pages, so every page stays alive once loaded.
        int pageLimit;
        if (waitingStockShown) {
            tabTitles = getResources().getStringArray(R.array.trade_tab_titles_with_waiting_stock);
            pageLimit = 5;

        } else {
            tabTitles = getResources().getStringArray(R.array.trade_tab_titles);
            pageLimit = 4;

        }

        // The first call creates the adapter and attaches the tab strip and page listener. Later
        // calls only swap the adapter's lists and redraw the strip, so the listener is never added
        // twice.
        if (pageAdapter == null) {
            pageAdapter = new TradePageAdapter(getChildFragmentManager(), pageFragments,
                    tabTitles);
            tradePager.setAdapter(pageAdapter);
            tradePager.setOffscreenPageLimit(pageLimit);
            tradeTabs.setViewPager(tradePager);
            tradePager.addOnPageChangeListener(pageChangeListener);
        } else {
            pageAdapter.setFragmentsAndTitles(pageFragments, tabTitles);
            tradePager.setOffscreenPageLimit(pageLimit);
            tradeTabs.notifyDataSetChanged();
        }
    }

    /**
     * Locked mode: the list is cleared down to the single hold page with the hold-only title
     * array. Other page fragments stay in their fields and come back unchanged when setupTradeTabs
     * runs.
     */
    private void setupHoldOnlyTabs() {
        if (pageFragments == null) {
            pageFragments = new ArrayList<>();
        } else {
            pageFragments.clear();
        }

        if (holdFragment == null) {
            holdFragment = new HoldFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("fund_account_info", fundAccountInfo);
            holdFragment.setArguments(bundle);
            holdFragment.setScrollViewState(this);
        }
        pageFragments.add(holdFragment);

        String[] tabTitles = getResources()
                .getStringArray(R.array.trade_tab_titles_only_hold_page);
        // On this path the offscreen page limit is not set. When the adapter is reused from a full
        // layout, the earlier limit stays.
        if (pageAdapter == null) {
            pageAdapter = new TradePageAdapter(getChildFragmentManager(), pageFragments,
                    tabTitles);
            tradePager.setAdapter(pageAdapter);
            tradeTabs.setViewPager(tradePager);
            tradePager.addOnPageChangeListener(pageChangeListener);
        } else {
            pageAdapter.setFragmentsAndTitles(pageFragments, tabTitles);
            tradeTabs.notifyDataSetChanged();
        }

    }

    /**
     * Turns the selected adapter index into tabType and refreshes that page.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // Without the pending-stock page, every index after 0 is shifted up by one to keep the
            // fixed numbering. For example, index 2 becomes tabType 3, the history page, which is
            // the third element of pageFragments.
            if (!waitingStockShown && position > 0) {
                tabType = position + 1;
            } else {
                tabType = position;
            }
            currentPosition = position;
            refreshCurrentPage();
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    /**
     * Pushes the current account into the selected page. The casts depend on tabType and
     * currentPosition staying in step with pageFragments, which onPageSelected ensures for both
     * page layouts.
     */
    private void refreshCurrentPage() {

        if (pageFragments == null) {
            return;
        }

        // A stale currentPosition beyond the list end, for example after the pending-stock page
        // was removed, makes this a no-op instead of an index error.
        if (pageFragments.size() < 1 || (currentPosition > pageFragments.size() - 1)) {
            return;
        }

        // The arrow is hidden first and shown again only on the hold page with more than five
        // pages, that is when the pending-stock page is present.
        tabRightArrow.setVisibility(View.GONE);

        switch (tabType) {
            case 0:

                HoldFragment holdFragment = (HoldFragment) pageFragments.get(currentPosition);
                holdFragment.setFundAccountInfo(fundAccountInfo);
                holdFragment.setClickEnabled(true);

                if (pageFragments.size() > 5) {
                    tabRightArrow.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                WaitingStkWebViewFragment webViewFragment = (WaitingStkWebViewFragment) pageFragments
                        .get(currentPosition);
                // The pending-stock page loads its URL each time it is selected.
                webViewFragment.loadUrl();
                break;
            case 2:
                // Leaving the hold page turns its clicks off. Selecting it again turns them back
                // on in case 0.
                resetHoldFragment();
                EntrustFragment entrustFragment = (EntrustFragment) pageFragments
                        .get(currentPosition);
                entrustFragment.updateFundAccount(fundAccountInfo);
                break;
            case 3:
                resetHoldFragment();
                TradeHistoryFragment historyFragment = (TradeHistoryFragment) pageFragments
                        .get(currentPosition);
                historyFragment.setFundAccount(fundAccountInfo);
                break;
            case 4:
                resetHoldFragment();
                CapitalFlowFragment capitalFlowFragment = (CapitalFlowFragment) pageFragments
                        .get(currentPosition);
                capitalFlowFragment.updateFundAccount(fundAccountInfo);
                break;
            case 5:
                resetHoldFragment();
                StockFlowFragment stockFlowFragment = (StockFlowFragment) pageFragments
                        .get(currentPosition);
                stockFlowFragment.setFundAccount(fundAccountInfo);
            default:
                break;
        }

    }

    /**
     * Assumes index 0 is the HoldFragment, which both tab builders guarantee.
     */
    private void resetHoldFragment() {
        HoldFragment holdFragment = (HoldFragment) pageFragments.get(0);
        holdFragment.setClickEnabled(false);
    }

    /**
     * Shows the amount-visibility toggle according to the per-user enable preference. On first use
     * the preference is written as true, so the toggle appears by default. The icon follows a
     * second preference, the visible flag, which also defaults to true.
     */
    private void initFundSwitch(View view) {
        fundSwitchButton = (ImageButton) view.findViewById(R.id.set_fund_switch);
        boolean enable_switch;
        if (PreferencesUtils.contains(getActivity(), application.getMyInfo().getUserCode(),
                "security_settings_fund_switch")) {
            enable_switch = PreferencesUtils.getBoolean(getContext(), application.getMyInfo().getUserCode(),
                    "security_settings_fund_switch", false);
        } else {
            PreferencesUtils.putBoolean(getContext(), application.getMyInfo().getUserCode(),
                    "security_settings_fund_switch", true);
            enable_switch = true;
        }
        if (enable_switch) {
            fundSwitchButton.setVisibility(View.VISIBLE);
            String userCode = application.getMyInfo().getUserCode();
            boolean isVisible = PreferencesUtils.getBoolean(baseActivity, userCode,
                    "security_settings_fund_switch_visible", true);
            if (isVisible) {
                fundSwitchButton.setImageResource(themeManager.getThemeResId(baseActivity,
                        R.attr.benben_fund_switch_on));
            } else {
                fundSwitchButton
                        .setImageResource(themeManager.getThemeResId(baseActivity,
                                R.attr.benben_fund_switch_off));
            }
        } else {
            fundSwitchButton.setVisibility(View.GONE);
        }
        fundSwitchButton.setOnClickListener(this);
    }

    /**
     * Loads the user's accounts and the default selection. The success callback may run again on
     * later resumes; only the first one with a non-null account builds tabs, and every success
     * refreshes assets.
     */
    private void queryAssetAccounts() {
        TradeUtils.resolveDefaultAccount(baseActivity, new TradeUtils.CallBackAssetAccount() {
            @Override
            public void onAccountLoaded(List<FundAccountInfo> list, FundAccountInfo account) {

                serviceTendingText.setVisibility(View.GONE);

                fundAccountInfo = account;
                fundAccountList = list;
                // The displayed account name is updated even when the account is null;
                // getAccountDisplayName decides what to show for null.
                assetAccountView.setText(
                        TradeUtils.getAccountDisplayName(getContext(), fundAccountInfo));

                if (fundAccountInfo != null && !initialized) {
                    setupTabs();
                    initialized = true;
                }

                refreshAssets();
            }

            @Override
            public void onAccountError(String code, String message) {
                // Only this one error code is shown, and only when no account has ever been
                // loaded. The message goes into the hold page's hint when that page exists,
                // otherwise into the service notice above the tabs. Other error codes are ignored.
                if ("EM0512000026".equals(code) && fundAccountInfo == null) {
                    if (null != pageFragments && !pageFragments.isEmpty() && pageFragments.get(0) != null &&
                            pageFragments.get(0) instanceof HoldFragment) {

                        ((HoldFragment) pageFragments.get(0)).hint.setVisibility(View.VISIBLE);
                        ((HoldFragment) pageFragments.get(0)).hint.setText(message);
                    } else {
                        serviceTendingText.setVisibility(View.VISIBLE);
                        serviceTendingText.setText(message);
                    }
                }
            }
        });
    }

    /**
     * Picks the full or hold-only layout from the current unlock state. Any exception from
     * building the tabs is only printed, leaving the pager as it was.
     */
    private void setupTabs() {
        try {
            if (JFUtils.isTradeUnlocked()) {

                setupTradeTabs();

            } else {

                hideTradeButtons();
                setupHoldOnlyTabs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With no selected account there is nothing to query, so only the refresh spinner is stopped.
     */
    private void refreshAssets() {

        if (fundAccountInfo != null) {
            requestAssetSummary();
        } else {
            refreshView.setRefreshing(false);
        }
    }

    /**
     * Copies the amount-visibility preference into the hold page so its own figures are masked in
     * the same way as the header.
     */
    private void updateHoldFundSwitch() {
        if (pageFragments == null || pageFragments.size() < 1) {
            return;
        }
        String userCode = application.getMyInfo().getUserCode();
        boolean isVisible = PreferencesUtils.getBoolean(baseActivity, userCode,
                "security_settings_fund_switch_visible", true);
        HoldFragment holdFragment = (HoldFragment) pageFragments.get(0);
        holdFragment.setFundSwitchVisible(isVisible);
    }

    /**
     * Fills the seven balance views from cashSumInfo. Each view shows either the formatted number
     * or the masked placeholder string, depending on the per-user visible preference, which
     * defaults to visible.
     */
    private void updateAssetBalances() {
        if (cashSumInfo != null) {
            String userCode = application.getMyInfo().getUserCode();
            boolean isVisible = PreferencesUtils.getBoolean(baseActivity, userCode,
                    "security_settings_fund_switch_visible", true);

            String netAssetText = isVisible ? NumberUtils.formatDecimalString(cashSumInfo.getAsset())
                    : getString(R.string.fund_cipher_text);
            totalNetAsset.setText(netAssetText);

            String currentBalanceText = isVisible ? NumberUtils.formatDecimalString(cashSumInfo.getFetchBalanceHKD())
                    : getString(R.string.fund_cipher_text);
            totalCurrentBalance.setText(currentBalanceText);


            String currentBalanceUsText = isVisible ? NumberUtils.formatDecimalString(
                    cashSumInfo.getFetchBalanceUSD())
                    : getString(R.string.fund_cipher_text);
            totalCurrentBalanceUs.setText(currentBalanceUsText);

            String frozenBalanceText = isVisible ? NumberUtils.formatDecimalString(cashSumInfo.getFrozenBalanceHKD())
                    : getString(R.string.fund_cipher_text);
            totalFrozenBalance.setText(frozenBalanceText);

            String frozenBalanceUsText = isVisible ? NumberUtils.formatDecimalString(cashSumInfo.getFrozenBalanceUSD())
                    : getString(R.string.fund_cipher_text);
            totalFrozenBalanceUs.setText(frozenBalanceUsText);

            String enableBalanceText = isVisible ? NumberUtils.formatDecimalString(cashSumInfo.getEnableBalance())
                    : getString(R.string.fund_cipher_text);
            totalEnableBalance.setText(enableBalanceText);

            String marketValueText = isVisible ? NumberUtils.formatDecimalString(cashSumInfo.getMarketValue())
                    : getString(R.string.fund_cipher_text);
            totalMarketValue.setText(marketValueText);
        }
    }

    /**
     * Requests the asset summary for the logged-in trade client, with the device UUID as the
     * station value. The response list is narrowed to this client, then to one of its accounts,
     * and that account's cash summary is shown.
     */
    private void requestAssetSummary() {
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "opStation", CommonUtils.getDeviceUuid(getContext()));
        ReqParamUtils.putString(params, "functionId", "EF01180004");
        ReqParamUtils.putString(params, "clientId",
                JFApplication.getApplication().getMyInfo().getTrdAccount());

        HttpUtils.request(getContext(), APIConfig.buildPushUrl("/api/ef"),
                ReqParamUtils.buildRequest(params), new VolleyResponseTradeListener() {

                    @Override
                    public void onSuccess(JSONObject response) {

                        // The spinner is stopped before the destroyed check, so it is cleared even
                        // when the rest of the callback is skipped.
                        refreshView.setRefreshing(false);

                        if (destroyed)
                            return;

                        BaseList<EF01281001VO> list = GsonManager.getGson()
                                .fromJson(response.toString(),
                                        new TypeToken<BaseList<EF01281001VO>>() {
                                        }.getType());
                        // Stops without changing the display if no entry matches the client or no
                        // account is chosen. The previous balances then stay on screen.
                        ClientInfo info = findClientInfo(list.getData());
                        if (info == null)
                            return;
                        List<FundAccountInfoWithCash> accounts = info.getFundAccts();
                        FundAccountInfoWithCash account = selectCashAccount(accounts);
                        if (account == null)
                            return;
                        cashSumInfo = account.getCashSumInfo();

                        updateAssetBalances();
                    }

                    @Override
                    public void onFailure(String code, String message) {

                        refreshView.setRefreshing(false);

                        if (destroyed)
                            return;

                        if (needRefresh) {
                            showToast(code, message);
                        }
                    }
                });
    }

    /**
     * Rebuilds fundAccountList from the response, then chooses the account to display. With no
     * selection, the first account whose asset property is "1" wins, or else the first account.
     * With a selection, the account with the same fund account number is returned, or null if it
     * is no longer listed.
     */
    private FundAccountInfoWithCash selectCashAccount(List<FundAccountInfoWithCash> accounts) {
        if (accounts == null || accounts.size() < 1)
            return null;

        // Only four fields are copied into each FundAccountInfo, so the picker works with these
        // reduced copies from now on.
        fundAccountList.clear();
        for (FundAccountInfoWithCash account : accounts) {
            FundAccountInfo accountInfo = new FundAccountInfo();
            accountInfo.setFundAccount(account.getFundAccount());
            accountInfo.setAssetProp(account.getAssetProp());
            accountInfo.setMainFlag(account.getMainFlag());
            accountInfo.setRestriction(account.getRestriction());
            fundAccountList.add(accountInfo);
        }

        if (fundAccountInfo == null) {
            for (FundAccountInfoWithCash account : accounts) {
                if (TextUtils.equals(account.getAssetProp(), "1")) {
                    return account;
                }
            }
            return accounts.get(0);
        } else {
            for (FundAccountInfoWithCash account : accounts) {
                if (TextUtils.equals(fundAccountInfo.getFundAccount(), account.getFundAccount())) {
                    return account;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first entry whose client id equals the session's trade account, skipping entries
     * without client info. It returns null for an empty list or no match.
     */
    private ClientInfo findClientInfo(List<EF01281001VO> list) {
        if (list == null || list.size() < 1)
            return null;

        String trdAccount = JFApplication.getApplication().getMyInfo().getTrdAccount();

        for (EF01281001VO clientInfoVO : list) {
            ClientInfo info = clientInfoVO.getClientInfo();
            if (info != null) {
                if (TextUtils.equals(trdAccount, info.getClientId())) {
                    return clientInfoVO.getClientInfo();
                }
            }
        }

        return null;
    }

    /**
     * 查询当日收益
     */
    private void requestTodayIncome() {
        JSONObject param = new JSONObject();
        ReqParamUtils.putString(param, "sessionId",
                JFApplication.getApplication().getSessionId());
        ReqParamUtils.putString(param, "requestSource", "android");

        HttpUtils.request(baseActivity,
                APIConfig.buildTradeUrl("/user_api/get_today_income_balance"),
                ReqParamUtils.buildRequest(param), new VolleyResponseListener() {

                    @Override
                    public void onFailure(int errorNo, String strMsg, JSONObject rawJson) {}

                    @Override
                    public void onSuccess(JSONObject response) {
                        todayProfit = GsonManager.getGson().fromJson(response.toString(), HoldProfitVO.class);

                        if (todayProfit != null) {
                            updateTodayProfit();
                        }
                    }
                });
    }

    /**
     * The ratio is a fraction. For example, "0.0123" becomes 1.23 after multiplying by 100,
     * formatted to two decimals with "%", and positive values get a leading "+" on both the
     * percent and the amount. Colors: up color above zero, down color below zero, the theme text
     * color at exactly zero.
     */
    private void updateTodayProfit() {
        HoldProfitInfo todayIncBalInfoAll = todayProfit.getTodayIncBalInfoAll();
        // Without the aggregate info, both labels fall back to "--" before any parsing.
        String income = todayIncBalInfoAll == null ? "--" : todayIncBalInfoAll
                .getTodayIncomeBalance();
        String pctStr = todayIncBalInfoAll == null ? "--" : todayIncBalInfoAll
                .getTodayIncomeBalanceRatio();

        double value = JFUtils.parseDouble(pctStr);
        String showPct;
        if (value > 0) {
            showPct = "+" + NumberUtils.formatFixed(value * 100, 2, true) + "%";
            income = "+" + income;
        } else {
            showPct = NumberUtils.formatFixed(value * 100, 2, true) + "%";
        }

        int textColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_ff66_COLOR);
        if (value > 0) {
            textColor = ContextCompat.getColor(baseActivity, R.color.jf_up_color);
        } else if (value < 0) {
            textColor = ContextCompat.getColor(baseActivity, R.color.jf_down_color);
        }

        profitLabel.setTextColor(textColor);
        profitPctLabel.setTextColor(textColor);
        profitLabel.setText(income);
        profitPctLabel.setText(showPct);


        updateIpoArea();
    }

    /**
     * The in-transit IPO row appears only when the buy count is above zero. Zero or a missing IPO
     * object hides the row.
     */
    private void updateIpoArea() {
        HoldIpoInfo totalMoney = todayProfit.getIpoBuyMoney();
        if (totalMoney != null && totalMoney.getTotalBuyCount() > 0) {
            tradeIpoArea.setVisibility(View.VISIBLE);
            tradeIpoMoney.setText(totalMoney.getTotalBuyMoney() + "港币");
            tradeIpoNum.setText(totalMoney.getTotalBuyCount() + "笔在途");
        } else {
            tradeIpoArea.setVisibility(View.GONE);
        }
    }

    /**
     * The enable event shows or hides the toggle, then redraws the balances and the hold page from
     * the stored preference. The icon is always reset to the on image, whatever the event carries.
     */
    public void onEventMainThread(FundSwitchEvent event) {
        if (event.isEnabled()) {
            fundSwitchButton.setVisibility(View.VISIBLE);
        } else {
            fundSwitchButton.setVisibility(View.GONE);
        }
        updateAssetBalances();
        updateHoldFundSwitch();
        fundSwitchButton.setImageResource(themeManager.getThemeResId(baseActivity,
                R.attr.benben_fund_switch_on));
    }

    /**
     * The icon is the opposite of the event flag: a disabled event shows the on image and an
     * enabled one shows the off image. The balances are then redrawn from the stored preference.
     */
    public void onEventMainThread(ChangeSwitchEvent event) {
        if (!event.isEnabled()) {
            fundSwitchButton.setImageResource(themeManager.getThemeResId(baseActivity,
                    R.attr.benben_fund_switch_on));
        } else {
            fundSwitchButton.setImageResource(themeManager.getThemeResId(baseActivity,
                    R.attr.benben_fund_switch_off));
        }
        updateAssetBalances();
        updateHoldFundSwitch();
    }

    /**
     * The code is not used; only the message is shown.
     */
    private void showToast(String code, String message) {
        CommonUtils.showToast(getContext(), message);
    }

    /**
     * Routes every click registered in initViews. VdsAgent.onClick is called first for each click.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            case R.id.buy:
                startTrade(true);
                break;

            case R.id.sell:
                startTrade(false);
                break;

            case R.id.total_net_asset:
                openTransactionAccount();
                break;

            case R.id.capital_plan:
                openAssetTransfer();
                break;

            // Builds one picker option per known account, anchored to the account label. Nothing
            // happens if the accounts have not loaded yet.
            case R.id.asset_account:
                if (fundAccountList != null) {
                    int count = fundAccountList.size();
                    final String[] items = new String[count];
                    for (int i = 0; i < count; i++) {
                        FundAccountInfo info = fundAccountList.get(i);
                        items[i] = TradeUtils.getAccountDisplayName(getContext(), info);
                    }

                    PopupDialog.Builder builder = new PopupDialog.Builder(baseActivity);
                    builder.setAnchor(assetAccountView);
                    for (int i = 0; i < items.length; i++) {
                        addAccountItem(builder, i, items);
                    }
                    builder.setAlignment(1).showAsDropDown();
                }
                break;

            // Flips the stored visibility flag, then redraws from it. isVisible still holds the
            // old value, so an old value of false means amounts are now shown and the on icon is
            // set.
            case R.id.set_fund_switch:
                String userCode = application.getMyInfo().getUserCode();
                boolean isVisible = PreferencesUtils.getBoolean(baseActivity, userCode,
                        "security_settings_fund_switch_visible", true);
                PreferencesUtils.putBoolean(getContext(), userCode,
                        "security_settings_fund_switch_visible", !isVisible);
                updateAssetBalances();
                updateHoldFundSwitch();

                if (!isVisible) {
                    fundSwitchButton.setImageResource(themeManager.getThemeResId(baseActivity,
                            R.attr.benben_fund_switch_on));
                } else {
                    fundSwitchButton.setImageResource(themeManager
                            .getThemeResId(baseActivity, R.attr.benben_fund_switch_off));
                }
                break;

            case R.id.trade_query:

                // Unlock flow: a trade-password check, then dual verification. A verification
                // failure returns to the locked state, resets the unlock time to -1 and rebuilds
                // the tabs in hold-only form. checkLock runs right after the dual verification is
                // started, not inside its callbacks, and uses a different code when the password
                // check fails.
                if (!JFUtils.isTradeUnlocked()) {
                    JFUtils.checkTradePassword((BaseActivity) getActivity(), new OnTradePwdListener() {
                        @Override
                        public void onSuccess() {
                            JFUtils.startDualVerification(baseActivity, new IdualVerificationSuccess() {
                                @Override
                                public void onVerifySuccess() {
                                    showTradeButtons();
                                }

                                @Override
                                public void onVerifyFailure() {
                                    hideTradeButtons();
                                    JFApplication.getApplication().setTradeUnlockTime(-1L);
                                    setupTabs();
                                }
                            });
                            unlockPresenter.checkLock("EM0512000000");
                        }

                        @Override
                        public void onFail() {
                            unlockPresenter.checkLock("152011");
                        }
                    }, false);

                } else {
                    showTradeButtons();
                }
                break;

            case R.id.more_service:
                JFUtils.showMoreService((Activity) baseActivity);
                break;

            case R.id.profit_label_area:
            case R.id.profit_loss_title:
            case R.id.profit_loss_icon:
                // Without today's income data the detail page is not opened and a toast is shown
                // instead.
                if (todayProfit == null) {
                    CommonUtils.showToast(baseActivity, R.string.no_data_in_today);
                    return;
                }
                Intent intent = new Intent(baseActivity, ShareHoldActivity.class);
                intent.putExtra("key_profit_value", todayProfit);
                startActivity(intent);
                break;

            case R.id.fund_detail_area:
            case R.id.fund_detail_area2:
                toggleFundDetail();
                break;

            case R.id.trade_ipo_area:
                String ipoUrl = APIConfig.buildNewsUrl(UrlUtil.addSkinParam("/valbetor/others/ipo/index.html#/ipo/transit"));
                JFNewWebViewActivity.start(baseActivity, ipoUrl, false, false, false);
                break;

        }
    }

    /**
     * Flips between collapsed and expanded detail. The two middle divider lines are exclusive, and
     * the arrow icon follows the state.
     */
    private void toggleFundDetail() {
        if (fundDetailArea2.getVisibility() == View.VISIBLE) {
            fundDetailArea2.setVisibility(View.GONE);
            fundDetailLine2.setVisibility(View.GONE);
            accountMiddLine.setVisibility(View.GONE);
            accountMiddLine0.setVisibility(View.VISIBLE);
            expandIcon.setImageResource(R.drawable.arrow_down);
        } else {
            fundDetailArea2.setVisibility(View.VISIBLE);
            fundDetailLine2.setVisibility(View.VISIBLE);
            accountMiddLine.setVisibility(View.VISIBLE);
            accountMiddLine0.setVisibility(View.GONE);
            expandIcon.setImageResource(R.drawable.arrow_copla);
        }
    }

    /**
     * Each option has a fixed width of 172 dp converted to pixels. index and items are captured
     * per option, so choosing an option selects that account, saves it as the application default,
     * updates the label and requests its assets again.
     */
    private void addAccountItem(PopupDialog.Builder builder, final int index, final String[] items) {
        builder.addOptionWithWidth(items[index], -1, UIUtil.dpToPx(172.0F),
                new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        fundAccountInfo = fundAccountList.get(index);
                        JFApplication.getApplication().setDefaultFundAccountInfo(fundAccountInfo);
                        assetAccountView.setText(items[index]);
                        refreshAssets();
                    }
                });
    }

    /**
     * The result is requested through the host activity, so request code 9000 goes to the
     * activity's onActivityResult, not to this fragment's.
     */
    private void openTransactionAccount() {
        if (fundAccountInfo == null) {
            CommonUtils.showToast(getContext(), "获取资金账号失败");
            return;
        }

        Intent intent = new Intent(getActivity(), TransactionAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_current_account_info", fundAccountInfo);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 9000);
    }

    /**
     * Trading needs a bound trade account. The direction goes to the trade screen as the "is_buy"
     * extra.
     */
    private void startTrade(boolean isBuy) {
        if (!JFUtils.hasTradeAccount()) {
            showToast("1", "请绑定交易账号");
            return;
        }

        Intent intent = new Intent(baseActivity, TradeActivity2.class);
        intent.putExtra("is_buy", isBuy);
        startActivity(intent);
    }

    /**
     * Shows buy and sell in place of the unlock button, and rebuilds the tabs for the current
     * unlock state.
     */
    private void showTradeButtons() {
        tradeQueryButton.setVisibility(View.GONE);
        sellButton.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.VISIBLE);

        setupTabs();
    }

    private void hideTradeButtons() {
        tradeQueryButton.setVisibility(View.VISIBLE);
        sellButton.setVisibility(View.GONE);
        buyButton.setVisibility(View.GONE);
    }

    /**
     * Transfer needs at least two accounts to move assets between. With fewer, an error dialog is
     * shown. A locked session must pass the password check first, and a failed check does nothing.
     */
    private void openAssetTransfer() {
        if (fundAccountList == null || fundAccountList.size() < 2) {
            new ErrorDialog.Builder(getContext()).setContent(R.string.goto_transfer_asset_error)
                    .show();
        } else {
            if (JFUtils.isTradeUnlocked()) {
                startActivity(new Intent(getContext(), AssetTransferActivity.class));
            } else {
                // This path casts the host to MainActivity, so it relies on the fragment being
                // hosted there.
                JFUtils.checkTradePasswordOnMain((MainActivity) getActivity(), new OnTradePwdListener() {
                    @Override
                    public void onSuccess() {
                        startActivity(new Intent(getContext(), AssetTransferActivity.class));
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        }
    }

    /**
     * Re-applies theme colors to the backgrounds, texts, dividers, tab strip and arrow. All of it
     * is inside one try block, so any exception, such as a layout without one of the looked-up
     * ids, stops the remaining updates and is only printed.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        try {
            int bgColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_PAGE_BG_COLOR);
            contentView.setBackgroundColor(bgColor);
            openAccountWebView.setBackgroundColor(bgColor);
            contentArea.setBackgroundColor(bgColor);
            // 全局字体
            int textColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_COLOR);
            totalNetAsset.setTextColor(textColor);
            transactionTitle.setTextColor(textColor);
            totalMarketValue.setTextColor(textColor);
            totalCurrentBalance.setTextColor(textColor);
            totalCurrentBalanceUs.setTextColor(textColor);
            totalEnableBalance.setTextColor(textColor);
            totalFrozenBalance.setTextColor(textColor);
            totalFrozenBalanceUs.setTextColor(textColor);
            serviceTendingText.setTextColor(textColor);
            tradeIpoMoney.setTextColor(textColor);
            tradeIpoTitle.setTextColor(textColor);

            ((TextView) contentView.findViewById(R.id.total_frozen_balance_unit))
                    .setTextColor(textColor);
            ((TextView) contentView.findViewById(R.id.total_frozen_balance_us_unit))
                    .setTextColor(textColor);
            ((TextView) contentView.findViewById(R.id.total_market_alue_unit))
                    .setTextColor(textColor);
            ((TextView) contentView.findViewById(R.id.total_current_balance_unit))
                    .setTextColor(textColor);
            ((TextView) contentView.findViewById(R.id.total_current_balance_us_unit))
                    .setTextColor(textColor);
            ((TextView) contentView.findViewById(R.id.total_enable_balance_unit))
                    .setTextColor(textColor);

            // 白黑背景色
            int whiteBlack = themeManager.getThemeColor(baseActivity,
                    ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
            totalAccountLayout.setBackgroundColor(whiteBlack);
            serviceTendingText.setBackgroundColor(whiteBlack);
            tradeIpoArea.setBackgroundColor(whiteBlack);
            // 分割线
            int lineColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR);
            accountMiddLine.setBackgroundColor(lineColor);
            accountMiddLine0.setBackgroundColor(lineColor);
            accountHeaderLine.setBackgroundColor(lineColor);
            tabBottomLine.setBackgroundColor(lineColor);
            accountLine2.setBackgroundColor(lineColor);
            contentView.findViewById(R.id.account_midd_line2).setBackgroundColor(lineColor);
            contentView.findViewById(R.id.fund_detail_line2).setBackgroundColor(lineColor);

            int moreServiceColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_REDFF_COLOR);
            moreServiceButton.setTextColor(moreServiceColor);

            moreServiceButton.setBackground(themeManager.getThemeDrawable(baseActivity,
                    R.attr.acount_more_service_btn));

            // 页签等
            int bgColr = themeManager.getThemeColor(getContext(), ThemeItems.TAB_BAR_BG);
            tradeTabs.setBackgroundColor(bgColr);
            int selTxtColor = themeManager.getThemeColor(getContext(), ThemeItems.TAB_SELECTED_TXT_COLOR);
            tradeTabs.setSelectTabTextColors(selTxtColor);
            int txtColor = themeManager.getThemeColor(getContext(), ThemeItems.TAB_NORMALLY_TXT_COLOR);
            tradeTabs.setTextColor(txtColor);
            int indexColor = themeManager.getThemeColor(getContext(), ThemeItems.TAB_INDICATOR_COLOR);
            tradeTabs.setIndicatorColor(indexColor);

            tabRightArrow.setImageResource(themeManager.getThemeResId(baseActivity,
                    R.attr.benben_tab_arrow));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridge object exposed to the account-opening page under the name OpenAccount.
     */
    private class OpenAccount {

        @JavascriptInterface
        public void openAccount(final String account) {
            // JavaScript-interface methods are called on a WebView background thread, not the main
            // thread, so the call is posted to the UI thread before it touches the activity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JFUtils.openAccount(baseActivity, account, false);
                }
            });

        }
    }

    /**
     * Called back by the entrust page to redraw the whole screen after a 50 ms delay.
     */
    @Override
    public void onInvalidate() {
        contentView.postInvalidateDelayed(50L);
    }

    /**
     * Result callbacks for the dual verification started from the unlock button.
     */
    public interface IdualVerificationSuccess {
        void onVerifySuccess();

        void onVerifyFailure();
    }

    /**
     * Decides between the opening page and the dashboard from the server's fund-buy-power flag.
     * Only a response with code 0, a result and a flag of 0 shows the opening page. Every other
     * outcome, including a null response, a parse result of null, a non-zero code or a request
     * failure, shows the dashboard.
     */
    private void queryFundBuyPower() {
        JSONObject requestJson = new JSONObject();
        ReqParamUtils.putString(requestJson, "sessionId",
                JFApplication.getApplication().getSessionId());
        JSONObject rsp = ReqParamUtils.buildRequestWithDefaultId(requestJson);

        HttpUtils.request(baseActivity,
                APIConfig.buildTradeUrl("/user_api/get_fund_buy_power"),
                rsp, new VolleyResponseListener3() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (null == response) {
                            showTradeView();
                        } else {

                            FundBuyVo fundBuyVo = GsonManager
                                    .getGson().fromJson(
                                            response.toString(),
                                            FundBuyVo.class);

                            if (null == fundBuyVo
                                    || fundBuyVo.getCode() != 0) {

                                showTradeView();
                            } else {
                                if (null == fundBuyVo
                                        .getResult()) {
                                    showTradeView();
                                } else {
                                    if (fundBuyVo.getResult()
                                            .getFundBuyPowerFlag() == 0) {// 需要开户
                                        showWebView();
                                    } else {
                                        showTradeView();
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, JSONObject rawJson) {
                        showTradeView();
                    }
                });
    }

    /**
     * Computes whether the scroll view's visible bottom has reached the end of its content. For
     * example, content 2000 px tall, view 800 px and scrollY 1200 gives 2000 <= 2000, which is
     * true. Content shorter than the view also gives true at scrollY 0.
     */
    @Override
    public boolean isScrolledToTop() {
        return scrollView != null
                && scrollView.getChildAt(0).getMeasuredHeight() <= scrollView.getScrollY()
                + scrollView.getHeight();
    }

    @Override
    public NestedScrollView getScrollView() {
        return scrollView;
    }

    /**
     * 查询是否展示待领取股票
     */
    public void requestHandselStock() {
        try {
            JSONObject requestJson = new JSONObject();
            // JSONObject.put declares JSONException, and it is swallowed by the catch below, so
            // the request is simply not sent in that case.
            requestJson.put("userId", JFApplication.getApplication().getMyInfo().getUserCode());
            JSONObject rsp = ReqParamUtils.buildRequestWithDefaultId(requestJson);

            HttpUtils.request(baseActivity,
                    APIConfig.buildFundUrl("/activ_api/handsel_stock_show"),
                    rsp, new VolleyResponseListener3() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            if (null != response) {

                                HandselStockVo handselStockVo = (HandselStockVo) GsonManager.getGson()
                                        .fromJson(response.toString(),
                                                new TypeToken<HandselStockVo>() {
                                                }.getType());
                                if (null != handselStockVo && handselStockVo.getResult() != null && handselStockVo.getCode() == 0) {
                                    waitingStockShown = handselStockVo.getResult().isShow();
                                    handselStockUrl = handselStockVo.getResult()
                                            .getHandselStockUrl();
                                    if (fundAccountInfo != null) {
                                        setupTabs();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg, JSONObject rawJson) {

                        }
                    });
        } catch (JSONException e) {//eat exception
        }
    }


}
