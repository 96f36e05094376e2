/*
 * A fragment that shows a trading-account dashboard: when the user has no trade account it loads
 * an account-opening web page, and otherwise it resolves a default fund account, builds a
 * five-page pager (holdings, entrusts, trade history, capital flow, stock flow) and requests a
 * cash summary to fill the asset figures. The selected account in fundAccountInfo is shared state:
 * tab switches and pull-to-refresh push it into the current page, and account selection
 * re-requests the summary. Buy, sell and the non-holding tabs stay hidden until trading is
 * unlocked, either at start, through the trade query password check, or through an EmptyEvent
 * routed via the Handler. A per-user preference decides whether amounts are shown as numbers or
 * masked.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.root.widget.JFViewPager;
import com.valbetor.android.valbetor.common.root.widget.JFWebView;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.event.FundSwitchEvent;
import com.valbetor.android.valbetor.trade.activity.AssetTransferActivity;
import com.valbetor.android.valbetor.trade.activity.TradeActivity2;
import com.valbetor.android.valbetor.trade.activity.TransactionAccountActivity;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.trade.vo.ClientCashSumInfo;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles its own clicks, so every clickable view registered in initViews is dispatched by id in
 * onClick.
 */
public class TradeHKFragment2 extends BaseFragment implements View.OnClickListener {

    private JFViewPager viewPager;
    private TradeHKFragment2.PagerFragmentAdapter pagerAdapter;

    private TextView assetAccountView;
    private TextView marketValueView;
    private TextView netAssetView;
    private TextView enableBalanceView;
    private TextView frozenBalanceView;
    private TextView currentBalanceView;
    private View contentArea;
    private JFWebView openAccountWebView;
    private View buyView;
    private View sellView;

    private ImageButton fundSwitchButton;
    private FundAccountInfo fundAccountInfo;
    private List<FundAccountInfo> fundAccountInfos;
    private ClientCashSumInfo cashSumInfo;
    /**
     * Set in onDestroy and checked by the network callbacks, so a response that arrives after
     * teardown does not render into dead views.
     */
    private boolean destroyed;
    /**
     * Index 0 to 4, in the same order the pages are added in setupFragments; an unknown radio id
     * leaves the previous value in place.
     */
    private int currentTabIndex;
    /**
     * Set to true on the first pull-to-refresh and not reset anywhere in this class. Error toasts
     * are shown only once it is true, so the automatic first load fails silently.
     */
    private boolean manualRefresh;

    private RadioButton holdInfoButton;
    private View entrustInfoView;
    private View historicalTransactionView;
    private View capitalFlowView;
    private View stockFlowView;

    private RefreshAndLoadView rootView;

    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this fragment. Any
     * message, whatever its what value, just runs showTradeLayout on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showTradeLayout();
        }
    };
    private View tradeQueryView;

    @Override
    protected int getLayoutId() {
        return R.layout.trade_hk_fragment2;
    }

    @Override
    protected void initViews(View rootView) {
        isKeepEventBusInBackground = true;
        this.rootView = (RefreshAndLoadView) rootView.findViewById(R.id.root_view);
        this.rootView.setOnRefreshListener(refreshListener);
        assetAccountView = (TextView) rootView.findViewById(R.id.asset_account);
        assetAccountView.setOnClickListener(this);
        netAssetView = (TextView) rootView.findViewById(R.id.total_net_asset);
        marketValueView = (TextView) rootView.findViewById(R.id.total_market_alue);
        enableBalanceView = (TextView) rootView.findViewById(R.id.total_enable_balance);
        frozenBalanceView = (TextView) rootView.findViewById(R.id.total_frozen_balance);
        currentBalanceView = (TextView) rootView.findViewById(R.id.total_current_balance);

        openAccountWebView = (JFWebView) rootView.findViewById(R.id.open_account_area);
        // JavaScript is enabled so the page can call openAccount(url) on the bridge, which is
        // registered under the name "OpenAccount".
        openAccountWebView.getSettings().setJavaScriptEnabled(true);
        openAccountWebView.addJavascriptInterface(new OpenAccount(), "OpenAccount");
        openAccountWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so a page with a bad certificate never
                // renders.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs whose host equals the host of JFUtils.getWebUrl(true) stay in this
                // WebView. Every other URL, including one with no host, is handed to an
                // ACTION_VIEW intent. When no activity can take that intent, the exception is
                // caught and logged. Returning true in both cases means the WebView never
                // navigates on its own.
                String host = Uri.parse(url).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(JFUtils.getWebUrl(true)).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

        });
        contentArea = rootView.findViewById(R.id.content_area);
        buyView = rootView.findViewById(R.id.buy);
        buyView.setOnClickListener(this);
        sellView = rootView.findViewById(R.id.sell);
        sellView.setOnClickListener(this);
        rootView.findViewById(R.id.more_service).setOnClickListener(this);

        tradeQueryView = rootView.findViewById(R.id.trade_query);
        tradeQueryView.setOnClickListener(this);
        holdInfoButton = (RadioButton) rootView.findViewById(R.id.hold_info);
        entrustInfoView = rootView.findViewById(R.id.entrust_info);
        historicalTransactionView = rootView.findViewById(R.id.historical_transaction_info);
        capitalFlowView = rootView.findViewById(R.id.capital_flow_info);
        stockFlowView = rootView.findViewById(R.id.stock_flow_info);
        // The locked layout disables the holding tab, shows the trade query button and removes buy
        // and sell. The other tab buttons are made INVISIBLE rather than GONE, so the radio row
        // keeps its spacing.
        if (JFUtils.isTradeUnlocked()) {
            showTradeLayout();
        } else {
            holdInfoButton.setEnabled(false);
            tradeQueryView.setVisibility(View.VISIBLE);
            sellView.setVisibility(View.GONE);
            buyView.setVisibility(View.GONE);
            setInfoVisibility(View.INVISIBLE);
        }

        rootView.findViewById(R.id.fund_area).setOnClickListener(this);
        rootView.findViewById(R.id.fund_detail_area).setOnClickListener(this);
        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.trade_log_pager_switch);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        initFundSwitch(rootView);
        // The adapter is attached later in setupFragments, once an account has loaded. Until then
        // showTab and refreshCurrentFragment return early because fragments is null.
        viewPager = (JFViewPager) rootView.findViewById(R.id.trade_log_pager);
    }


    /**
     * Applies one visibility to the four non-holding tab buttons; the holding button is controlled
     * through its enabled state instead.
     */
    private void setInfoVisibility(int infoVisibility) {
        entrustInfoView.setVisibility(infoVisibility);
        historicalTransactionView.setVisibility(infoVisibility);
        capitalFlowView.setVisibility(infoVisibility);
        stockFlowView.setVisibility(infoVisibility);
    }

    @Override
    protected void initData() {
        // TextUtils.isEmpty is true for both null and "", so a missing trade account shows the
        // account-opening page and hides the dashboard.
        if (TextUtils.isEmpty(JFApplication.getApplication().getMyInfo().getTrdAccount())) {

            String url = JFUtils.getWebUrl(true);
            openAccountWebView.loadUrl(url);
            rootView.setVisibility(View.GONE);
            openAccountWebView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            openAccountWebView.setVisibility(View.GONE);
            // Every dashboard load starts by resolving the account, and the pager and summary
            // follow from its callback.
            queryAssetAccounts();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    public void onEventMainThread(EmptyEvent event) {
        // Event 17 unlocks the trade layout
        if (event.value == 17) {
            // Sends a message instead of calling showTradeLayout directly, so the layout change
            // runs in a later pass of the handler's looper.
            handler.sendEmptyMessage(0);
        }
    }


    /**
     * Maps the checked radio id to a page index, moves the pager to it, then gives that page the
     * current account. For example, checking the capital flow button gives index 3 and calls
     * updateFundAccount on the CapitalFlowFragment.
     */
    private void selectTab(int checkedId) {
        switch (checkedId) {
            case R.id.hold_info:
                currentTabIndex = 0;
                break;

            case R.id.entrust_info:
                currentTabIndex = 1;
                break;

            case R.id.historical_transaction_info:
                currentTabIndex = 2;
                break;

            case R.id.capital_flow_info:
                currentTabIndex = 3;
                break;

            case R.id.stock_flow_info:
                currentTabIndex = 4;
                break;
        }

        showTab(currentTabIndex);
        refreshCurrentFragment();
    }

    /**
     * Builds a new list and a new adapter each time an account resolves. Each page gets the
     * account under "fund_account_info"; the holding and entrust pages share one Bundle.
     */
    private void setupFragments() {
        fragments = new ArrayList<Fragment>();
        HoldFragment hold = new HoldFragment();
        EntrustFragment entrust = new EntrustFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fund_account_info", fundAccountInfo);
        hold.setArguments(bundle);
        entrust.setArguments(bundle);

        TradeHistoryFragment historicalTransaction = new TradeHistoryFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("fund_account_info", fundAccountInfo);
        historicalTransaction.setArguments(bundle2);

        CapitalFlowFragment capitalFlowFragment = new CapitalFlowFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("fund_account_info", fundAccountInfo);
        capitalFlowFragment.setArguments(bundle3);

        StockFlowFragment stockFlowFragment = new StockFlowFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putSerializable("fund_account_info", fundAccountInfo);
        stockFlowFragment.setArguments(bundle3);

        fragments.add(hold);
        fragments.add(entrust);
        fragments.add(historicalTransaction);
        fragments.add(capitalFlowFragment);
        fragments.add(stockFlowFragment);
        // Uses the child manager because the pages live inside this fragment; the manager is
        // cached after the first build.
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        pagerAdapter = new TradeHKFragment2.PagerFragmentAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * getItem hands out the prebuilt instance for a position instead of creating a new one.
     */
    class PagerFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<Fragment>();

        public PagerFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragments == null ? 0 : fragments.size();
        }

    }

    private void showTab(int i) {
        // Guards against tab changes that arrive before the account has loaded and the pages
        // exist.
        if (fragments == null || fragments.size() < 1) {
            return;
        }

        viewPager.setCurrentItem(i);
    }

    /**
     * Pushes the current fundAccountInfo into the visible page through that page's own setter.
     * Each cast depends on the index order set up in setupFragments.
     */
    private void refreshCurrentFragment() {
        if (fragments == null || fragments.size() < 1) {
            return;
        }

        // The bounds check keeps an index beyond the list from reaching fragments.get.
        if (currentTabIndex <= fragments.size() - 1) {
            switch (currentTabIndex) {
                case 0:
                    HoldFragment hold = (HoldFragment) fragments.get(currentTabIndex);
                    hold.setFundAccountInfo(fundAccountInfo);
                    break;

                case 1:
                    EntrustFragment entrust = (EntrustFragment) fragments.get(currentTabIndex);
                    entrust.updateFundAccount(fundAccountInfo);
                    break;

                case 2:
                    TradeHistoryFragment historicalTransaction = (TradeHistoryFragment) fragments.get(currentTabIndex);
                    historicalTransaction.setFundAccount(fundAccountInfo);
                    break;

                case 3:
                    CapitalFlowFragment capitalFlowFragment = (CapitalFlowFragment) fragments.get(currentTabIndex);
                    capitalFlowFragment.updateFundAccount(fundAccountInfo);
                    break;

                case 4:
                    StockFlowFragment stockFlowFragment = (StockFlowFragment) fragments.get(currentTabIndex);
                    stockFlowFragment.setFundAccount(fundAccountInfo);
                    break;

            }
        }
    }

    /**
     * The button is shown only when the per-user flag "security_settings_fund_switch" is true
     * (default false). Its icon follows "security_settings_fund_switch_visible" (default true).
     * The click listener is attached in both cases.
     */
    private void initFundSwitch(View rootView) {
        fundSwitchButton = (ImageButton) rootView.findViewById(R.id.set_fund_switch);
        boolean show = PreferencesUtils.getBoolean4(getContext(), application.getMyInfo().getUserCode(),
                "security_settings_fund_switch", false);
        if (show) {
            fundSwitchButton.setVisibility(View.VISIBLE);
            boolean visible = PreferencesUtils.getBoolean4(baseActivity,
                    application.getMyInfo().getUserCode(), "security_settings_fund_switch_visible", true);
            if (visible) {
                fundSwitchButton.setImageResource(R.drawable.fund_switch_on);
            } else {
                fundSwitchButton.setImageResource(R.drawable.fund_switch_off);
            }
        } else {
            fundSwitchButton.setVisibility(View.GONE);
        }
        fundSwitchButton.setOnClickListener(this);
    }

    /**
     * A pull-to-refresh turns on error toasts, re-requests the cash summary and re-pushes the
     * account into the current page.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            manualRefresh = true;
            refreshAccount();
            refreshCurrentFragment();
        }
    };

    /**
     * When loading succeeds, the list and the default account are stored, the account label is
     * set, the pages are built, page 0 is shown and the summary is requested. setupFragments must
     * run before showTab, because showTab returns early while fragments is null. The error
     * callback leaves the screen as initViews set it up.
     */
    private void queryAssetAccounts() {
        TradeUtils.resolveDefaultAccount(getContext(), new TradeUtils.CallBackAssetAccount() {
            @Override
            public void onAccountLoaded(List<FundAccountInfo> fundAccountInfoList,
                                        FundAccountInfo defaultFundAccount) {
                fundAccountInfo = defaultFundAccount;
                fundAccountInfos = fundAccountInfoList;
                assetAccountView.setText(TradeUtils.getAccountDisplayName(getContext(), fundAccountInfo));
                setupFragments();
                showTab(0);
                refreshAccount();
            }

            @Override
            public void onAccountError(String code, String msg) {

            }
        });
    }

    /**
     * With no account there is nothing to request, so the spinner is stopped; a toast appears only
     * after a manual refresh.
     */
    private void refreshAccount() {
        if (fundAccountInfo != null) {
            requestCashSum();
        } else {
            rootView.setRefreshing(false);
            if (manualRefresh) {
                showError("-1", "连接服务器异常");
            }
        }
    }


    /**
     * Forwards the show-or-mask flag to the holding page, which is always at index 0.
     */
    private void setHoldLoading(boolean visible) {
        if (fragments == null || fragments.size() < 1) {
            return;
        }
        HoldFragment holdFragment;
        holdFragment = (HoldFragment) fragments.get(0);
        holdFragment.setFundSwitchVisible(visible);
    }


    /**
     * Reads the visibility preference again on every call. Each of the five amounts is either
     * formatted with NumberUtils.formatDecimalString or replaced by R.string.fund_cipher_text.
     * Before the first summary arrives, cashSumInfo is null and nothing changes.
     */
    private void updateCashSum() {
        if (cashSumInfo != null) {
            String netAsset;
            String enableBalance;
            String frozenBalance;
            String currentBalance;
            String marketValue;
            boolean visible = PreferencesUtils.getBoolean4(baseActivity, application.getMyInfo().getUserCode()
                    , "security_settings_fund_switch_visible", true);
            if (visible) {
                netAsset = NumberUtils.formatDecimalString(cashSumInfo.getAsset());
            } else {
                netAsset = getString(R.string.fund_cipher_text);
            }
            netAssetView.setText(netAsset);

            if (visible) {
                currentBalance = NumberUtils.formatDecimalString(cashSumInfo.getCurrentBalance());
            } else {
                currentBalance = getString(R.string.fund_cipher_text);
            }
            currentBalanceView.setText(currentBalance);

            if (visible) {
                frozenBalance = NumberUtils.formatDecimalString(cashSumInfo.getFrozenBalance());
            } else {
                frozenBalance = getString(R.string.fund_cipher_text);
            }
            frozenBalanceView.setText(frozenBalance);

            if (visible) {
                enableBalance = NumberUtils.formatDecimalString(cashSumInfo.getEnableBalance());
            } else {
                enableBalance = getString(R.string.fund_cipher_text);
            }
            enableBalanceView.setText(enableBalance);

            if (visible) {
                marketValue = NumberUtils.formatDecimalString(cashSumInfo.getMarketValue());
            } else {
                marketValue = getString(R.string.fund_cipher_text);
            }
            marketValueView.setText(marketValue);
        }
    }


    /**
     * Called only from refreshAccount after its null check, so fundAccountInfo is set here. The
     * request body carries the device id as opStation, the function id, the fund account and
     * toMoneyType, and is posted to /api/ef.
     */
    private void requestCashSum() {
        JSONObject request = new JSONObject();
        ReqParamUtils.putString(request, "opStation", CommonUtils.getDeviceUuid(getContext()));
        ReqParamUtils.putString(request, "functionId", "EF01110004");
        ReqParamUtils.putString(request, "fundAccount", fundAccountInfo.getFundAccount());
        ReqParamUtils.putString(request, "toMoneyType", "2");
        HttpUtils.request(getContext(), APIConfig.buildPushUrl("/api/ef"), ReqParamUtils.buildRequest(request),
                new VolleyResponseTradeListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The spinner is stopped before the destroyed check so that it is reset on
                        // every response.
                        rootView.setRefreshing(false);
                        if (destroyed) {
                            return;
                        }

                        // The response is parsed as BaseList<ClientCashSumInfo>, and only the
                        // first entry of its data list is kept and rendered.
                        BaseList<ClientCashSumInfo> baseList = (BaseList<ClientCashSumInfo>) GsonManager.getGson().fromJson(
                                response.toString(), new TypeToken<BaseList<ClientCashSumInfo>>() {
                                }.getType());
                        cashSumInfo = baseList.getData().get(0);
                        updateCashSum();
                    }

                    @Override
                    public void onFailure(String errorno, String strMsg) {
                        // Failures follow the same rule as refreshAccount: the spinner always
                        // stops, and a toast appears only after a manual refresh.
                        rootView.setRefreshing(false);
                        if (destroyed) {
                            return;
                        }
                        if (manualRefresh) {
                            showError(errorno, strMsg);
                        }
                    }
                });
    }


    /**
     * Shows or hides the switch button to match the event, re-renders the amounts from the stored
     * preference, and passes the enabled flag to the holding page. The icon is reset to "on"
     * regardless of the stored visibility.
     */
    public void onEventMainThread(FundSwitchEvent event) {
        if (event.isEnabled()) {
            fundSwitchButton.setVisibility(View.VISIBLE);
        } else {
            fundSwitchButton.setVisibility(View.GONE);
        }
        updateCashSum();
        setHoldLoading(event.isEnabled());
        fundSwitchButton.setImageResource(R.drawable.fund_switch_on);
    }

    /**
     * The error code is ignored; only the message is shown as a toast.
     */
    private void showError(String errorCode, String errorMsg) {
        CommonUtils.showToast(getContext(), errorMsg);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Passes the click to VdsAgent first, then dispatches by view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.asset_account:
                // The picker opens only after the account list has loaded. Labels are built in
                // list order, so the selected position maps straight back to fundAccountInfos. A
                // selection becomes the application-wide default, relabels the header and
                // re-requests the summary. The pages keep the old account until the next tab
                // switch or pull-to-refresh.
                if (fundAccountInfos != null) {
                    final String[] items = new String[fundAccountInfos.size()];
                    for (int i = 0; i < items.length; i++) {
                        FundAccountInfo fundAccount = fundAccountInfos.get(i);
                        items[i] = TradeUtils.getAccountDisplayName(getContext(), fundAccount);
                    }
                    SelectDialog dialog = new SelectDialog(getContext());
                    dialog.setItems(items, new SelectDialog.OnSelectedItemListener() {
                        @Override
                        public void onItemSelected(int position, SelectDialog.ItemVO itemVO) {
                            fundAccountInfo = fundAccountInfos.get(position);
                            JFApplication.getApplication().setDefaultFundAccountInfo(fundAccountInfo);
                            assetAccountView.setText(items[position]);
                            refreshAccount();

                        }
                    });
                    dialog.setTitle(R.string.choose_asset_account);
                    dialog.show();
                }
                break;

            case R.id.set_fund_switch:
                // Flips the stored visibility (default true) and re-renders. For example, stored
                // true writes false, masks all five amounts, tells the holding page false and
                // shows the "off" icon.
                boolean visible = PreferencesUtils.getBoolean4(baseActivity,
                        application.getMyInfo().getUserCode(), "security_settings_fund_switch_visible", true);
                PreferencesUtils.putBoolean2(getContext(), application.getMyInfo().getUserCode(),
                        "security_settings_fund_switch_visible", !visible);
                updateCashSum();
                setHoldLoading(!visible);
                if (!visible) {
                    fundSwitchButton.setImageResource(R.drawable.fund_switch_on);
                } else {
                    fundSwitchButton.setImageResource(R.drawable.fund_switch_off);
                }
                break;

            case R.id.buy:
                gotoTrade(true);
                break;

            case R.id.sell:
                gotoTrade(false);
                break;

            case R.id.fund_area:
            case R.id.fund_detail_area:
                openTransactionAccount();
                break;

            case R.id.trade_query:
                // When locked, the password check runs first and showTradeLayout follows only on
                // success; the return skips the break.
                if (!JFUtils.isTradeUnlocked()) {
                    JFUtils.verifyTradePwd((BaseActivity) getActivity(), new OnTradePwdListener() {
                        @Override
                        public void onSuccess() {
                            showTradeLayout();
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                    return;
                } else {
                    showTradeLayout();
                }
                break;

            case R.id.more_service:
                JFUtils.openService((Activity) baseActivity);
                break;

            case R.id.capital_plan:
                gotoAssetTransfer();
                break;
        }
    }

    /**
     * Uses the host activity's startActivityForResult with request code 9000, so the result goes
     * to the activity rather than to this fragment. Without an account, only a toast appears.
     */
    private void openTransactionAccount() {
        if (fundAccountInfo == null) {
            CommonUtils.showToast(getContext(), "获取资金账号失败");
        } else {
            Intent intent = new Intent(getActivity(), TransactionAccountActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("key_current_account_info", fundAccountInfo);
            intent.putExtras(mBundle);
            getActivity().startActivityForResult(intent, 9000);
        }
    }

    /**
     * Every radio change, including the one triggered from showTradeLayout, goes through
     * selectTab.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            VdsAgent.onCheckedChanged(this, group, checkedId);
            selectTab(checkedId);
        }
    };

    /**
     * Requires a bound trade account; is_buy tells TradeActivity2 which side to open.
     */
    private void gotoTrade(boolean buy) {
        if (JFUtils.isTradeAccountBound()) {
            Intent intent = new Intent(baseActivity, TradeActivity2.class);
            intent.putExtra("is_buy", buy);
            startActivity(intent);
        } else {
            showError("1", "请绑定交易账号");
        }
    }

    /**
     * Reverses the locked layout. Checking the holding button fires checkedChangeListener when its
     * state changes, which selects page 0 and pushes the account into it.
     */
    private void showTradeLayout() {
        holdInfoButton.setEnabled(true);
        holdInfoButton.setChecked(true);
        tradeQueryView.setVisibility(View.GONE);
        sellView.setVisibility(View.VISIBLE);
        buyView.setVisibility(View.VISIBLE);
        setInfoVisibility(View.VISIBLE);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    /**
     * A transfer needs at least two accounts; with fewer, an error dialog is shown. When trading
     * is locked, the transfer screen opens only after the password check succeeds, and that path
     * casts the host to MainActivity.
     */
    private void gotoAssetTransfer() {
        if (fundAccountInfos.size() < 2) {
            new ErrorDialog.Builder(getContext()).setContent(R.string.goto_transfer_asset_error).show();
        } else if (JFUtils.isTradeUnlocked()) {
            startActivity(new Intent(getContext(), AssetTransferActivity.class));
        } else {
            JFUtils.verifyTradePwd((MainActivity) getActivity(), new OnTradePwdListener() {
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

    /**
     * Bridge exposed to the account-opening page. Bridge methods are called off the UI thread, so
     * openAccount posts its work to the activity's UI thread before opening the given URL through
     * JFUtils.openWebPage.
     */
    private class OpenAccount {

        @JavascriptInterface
        public void openAccount(final String url) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JFUtils.openWebPage(baseActivity, url, false);
                }
            });


        }
    }
}
