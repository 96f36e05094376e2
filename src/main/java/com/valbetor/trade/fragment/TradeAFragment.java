/*
 * Shows one market's brokerage trading account: a header with asset figures, today's profit, an
 * IPO summary and promotional banners, and below it five child fragments switched by a tab strip.
 * The market comes from currencyType. refreshPage decides between an embedded account-opening web
 * page and the trading page. On the trading page TradeHkPresenter runs the queries and calls back
 * through the ITradeHkView methods, which fill the header. The child fragments are added once to a
 * container and swapped by hide/show, with selectedTab as the shared index into fragmentList. Buy,
 * sell, account upgrade and some tabs first run trade-password login and then a second
 * verification through TradUnLockPresenter; EventBus events from elsewhere toggle fund visibility,
 * update financing status or refresh the current tab.
 */
package com.valbetor.trade.fragment;

import android.app.Dialog;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.event.AssetOpenEvent;
import com.valbetor.common.event.BMPEvent;
import com.valbetor.common.event.FinancingEvent;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.EventBusUtil;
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
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements ITradeHkView so TradeHkPresenter can push query results back here,
 * EntrustFragment.InvalidateView so the order list can ask for a redraw, and the refresh listener
 * so the pull-to-refresh layout can reload the page.
 */
public class TradeAFragment extends TradABaseFragment implements ITradeHkView, EntrustFragment.InvalidateView, OnRefreshLoadMoreListener {
    /**
     * TAB_HOLD and TAB_ENTRUST match positions 0 and 1 of fragmentList and of the tab titles;
     * updateTradeTitle and refreshCurrentFragment use them as those positions.
     */
    public static final int TAB_HOLD = 0;// 持仓
    public static final int TAB_ENTRUST = 1;// 当日委托
    public static final int TAB_CONDITION = 2;// 条件单

    public static final int TAB_ENTRUST_HISTORY = 3;// 历史委托
    public static final int TAB_CAPITAL_FLOW = 4;// 资金流水
    public static final int TAB_STOCK_FLOW = 5;// 股票流水
    protected PagerSlidingTabNOViewPager tabs;
    /**
     * The child fragment fields are created on first use in initFragments and kept, so a later
     * initFragments call reuses the same instances instead of building new ones.
     */
    protected EntrustFragment entrustFragment;
    protected HoldFragment holdFragment;
    protected TradeHistoryFragment tradeHistoryFragment;
    protected CapitalFlowFragment capitalFlowFragment;
    protected StockFlowFragment stockFlowFragment;
    /**
     * 2港股，0 A股，其他为美股
     */
    protected int currencyType = 2;
    /**
     * Current tab position, starting at 0 (holdings); set by tabSelectedListener and used by
     * showFragment and refreshCurrentFragment as an index into fragmentList.
     */
    protected int selectedTab;
    /**
     * Order of entries is the tab order built in initFragments: holdings, today's orders, order
     * history, capital flow, stock flow.
     */
    protected List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Hidden in initView and kept hidden by tabSelectedListener for every tab;
     * onEmptyEvent(BMPEvent) only asks it to reload itself.
     */
    protected BMPLayout bmpLayout;
    protected TextView accountNameView;
    protected TextView accountStatusView;
    private LinearLayout ll_condition_layout;
    private ImageView ic_expand;
    private TradeHkPresenter tradeHkPresenter;
    private TradUnLockPresenter tradUnLockPresenter;
    private TextView total_asset;
    private TextView total_market_value;
    private TextView total_enable_balance;
    private TextView total_current_balance;
    private TextView total_frozen_balance;
    private View fund_detail_area;
    private View ll_arr;
    private View fund_detail_area2;
    private View traMenuView;
    private ImageView asset_eye;
    private JFRefreshLayout tra_refresh;
    private JFWebView open_account_area;
    private TextView service_tending;
    private TextView tra_total_market_title;
    private TextView total_asset_title;
    /**
     * Guards initFragments so the children are added to the container once per created view;
     * initView resets it to false because a new view needs its own fragments attached.
     */
    private boolean initFragFinish = false;
    private TextView tvProfitLabel;
    private ImageTextView tvBuy;
    private ImageTextView tvIPO;
    private ImageTextView tvSell;
    private ImageTextView tvDeposit;
    private ImageTextView tvMoreService;
    private ImageTextView itvFundsnote;
    private ImageTextView itvCondition;
    private ImageTextView itvTransfer;
    private ImageTextView itvCheck;
    private ImageTextView itvCommission;
    /**
     * Kept in a field so the result callbacks inside jumpToUpdate can close the upgrade dialog
     * after opening the next page.
     */
    private SimpleDialog updateDialog;
    private View trade_ipo_area;
    private TextView trade_ipo_money;
    private TextView trade_ipo_num;
    private TextView trade_ipo_title;
    private ImageView iv_arrow;
    /**
     * Filled by handSelStockShow from the server reply; a tap on gift_stk_layout does nothing
     * while it is null or empty.
     */
    private String handselStockUrl;
    private View gift_stk_layout;
    /**
     * Latest today-profit data from initProfit; showProfitView draws it, and the share tap sends
     * it to ShareProfitActivity only when it is not null.
     */
    private TodayProfitBean profit;
    private ImageView profit_tips;
    private ImageView profit_share;
    private TextView profit_value;
    private TextView profit_rate;
    private View profit_lay_area;
    private View golden_bean_area;
    private TextView golden_msg;
    /**
     * Latest gold-bean reply from fetchGoldenBeanArea; the tap handler needs its id to mark it
     * read and its URL to open.
     */
    private GoldBeanVo goldBeanVo;
    /**
     * The view passed to initView, kept for invalidate and for the title views that updateTheme
     * looks up.
     */
    private View rootView;

    /**
     * One listener for every header and shortcut view, dispatching on the view id; each path ends
     * at the analytics call at the bottom, and the gold-bean early return makes that call itself
     * so no click goes untracked.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Four separate header views share one action: the account detail page.
            if (id == R.id.fund_detail_area || id == R.id.fund_detail_area2 || id == R.id.ll_arr
                    || id == R.id.iv_arrow) {
                openAccountDetailPage();
            } else if (id == R.id.trade_ipo_area) {//ipo提示
                // Opens the IPO summary page in the routed web activity, with the skin parameter
                // added to the relative path before the web API base is prefixed.
                ARouter.getInstance().build("/oa/JFWebViewActivity")
                        .withString("webUrl",
                                APIConfig.getWebApiUrl(UrlUtil.addSkinToUrl("/valbetor/others/ipo/index.html#/ipo/transit")))
                        .withBoolean("isNeedHeader", true)
                        .withBoolean("isCloseBtn", true)
                        .withBoolean("backHeader", true)
                        .navigation();
            } else if (id == R.id.asset_eye) {
                clickAssetEye();
            } else if (id == R.id.total_asset) {
                openAccountDetailPage();
            } else if (id == R.id.gift_stk_layout) {
                // The gift-stock URL arrives from the server already complete, so only the skin
                // parameter is added to it.
                if (!TextUtils.isEmpty(handselStockUrl)) {
                    ARouter.getInstance().build("/oa/JFWebViewActivity")
                            .withString("webUrl", UrlUtil.addSkinToUrl(handselStockUrl))
                            .withBoolean("isNeedHeader", true)
                            .withBoolean("isCloseBtn", true)
                            .withBoolean("backHeader", true)
                            .navigation();
                }
            } else if (id == R.id.profit_tips || id == R.id.tvProfitLabel) {
                showProfitTips();
            }
            //快捷交易
            else if (id == R.id.itvBuy) { // 买入
                // Buy shortcut: when trading is already unlocked the buy screen opens at once.
                // Otherwise the password login runs first, then the second verification, and only
                // when both succeed does it offer fingerprint unlock, refresh the current tab and
                // open the trade screen. The true flag here and false in the sell branch are the
                // only difference between the two flows.
                if (!TradeUtil.isUnlockTrade(activity)) {
                    tradeUnlock(new OnTradePwdListener() {
                        @Override
                        public void onSuccess() {
                            tradUnLockPresenter.EtokenOrDualVerification(activity, new IdualVerificationSuccess() {
                                @Override
                                public void onFail() {
                                    // A failed second verification sets the stored unlock time to
                                    // -1 and opens nothing.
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

                        @Override
                        public void onLockErrer() {
                            // A lock error from the password step hands a fixed code to
                            // checkoutTrdLock.
                            tradUnLockPresenter.checkoutTrdLock("152011");
                        }
                    });
                } else {
                    TradeActivity.start(activity, null, true, 1);
                }
            } else if (id == R.id.itvIPO) { // 新股认购
                ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").navigation();
            } else if (id == R.id.itvSell) { // 卖出
                // Sell shortcut: same unlock and verification chain as buy, opening the trade
                // screen with false instead of true.
                if (!TradeUtil.isUnlockTrade(activity)) {
                    tradeUnlock(new OnTradePwdListener() {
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

                        @Override
                        public void onLockErrer() {
                            tradUnLockPresenter.checkoutTrdLock("152011");
                        }
                    });
                } else {
                    TradeActivity.start(activity, null, false, 1);
                }
            } else if (id == R.id.itvDeposit) { // 入金
                // The presenter caches the bank type, and -1 means it has not been fetched yet. In
                // that case a progress dialog is shown and fetchOpenType runs; onFetchOpenTypeS
                // opens the deposit page, onFetchOpenTypeF opens the securities service page, and
                // both close the dialog.
                if (tradeHkPresenter.getBankType() != -1) {
                    openDepositPage(true);
                } else {
                    activity.showProgressDialog();
                    tradeHkPresenter.fetchOpenType(activity);
                }
            } else if (id == R.id.itvMoreService) { // 更多服务
                WebUtil.openWebView(APIConfig.getWebApiUrl("/valbetor/main/index.html#/security-service/"));
            } else if (id == R.id.profit_share || id == R.id.profit_value || id == R.id.profit_rate) {
                // Share opens only after initProfit has delivered data; the market type goes along
                // so the share page can label the market.
                if (profit != null) {
                    Intent intent = new Intent(activity, ShareProfitActivity.class);
                    intent.putExtra("profit_tag", profit);
                    intent.putExtra("market_tag", currencyType);
                    startActivity(intent);
                }
            } else if (id == R.id.golden_bean_area) {//黄金豆
                // Does nothing without a reply or URL. Otherwise it marks the item read on the
                // server, fades the banner out and opens the item's page. It does not wait for the
                // server call, which runs in parallel.
                if (goldBeanVo == null || TextUtils.isEmpty(goldBeanVo.getUrl())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                clearGoldBeans(goldBeanVo.getId());
                AnimationUtils.invisibleAnimator(golden_bean_area);
                WebUtil.openWebView(goldBeanVo.getUrl());
            } else if (id == R.id.itvFundsnote) { // 资金流水
                // The capital-flow page is used only when both strategy-order flags are on;
                // otherwise the general service page opens. updateTheme checks the same two flags,
                // so icon, label and target always agree.
                if (UserInfoManager.isShowStrategyOrder() && UserInfoManager.isIsConditionNew()) {
                    WebUtil.openWebView(APIConfig.getWebApiUrl("/valbetor/security-service/index.html#/capital-flow"));
                } else {
                    WebUtil.openWebView(APIConfig.getWebApiUrl("/valbetor/main/index.html#/security-service/"));
                }
            } else if (id == R.id.itvCondition) { // 条件单
                // 跳转到条件单
                TradInfoActivity.startConditionMain(activity, null, 0);
            } else if (id == R.id.itvTransfer) { // 转仓
                WebUtil.openWebView(APIConfig.getWebApiUrl("/valbetor/main/index.html#/security-service/into-stock/"));
            } else if (id == R.id.itvCheck) { // 交割单
                WebUtil.openWebView(APIConfig.getWebApiUrl("/valbetor/others/security/index.html"));
            } else if (id == R.id.itvCommission) { // 佣金
                WebUtil.openWebView(APIConfig.getWebApiUrl("/valbetor/main/index.html#/security-service/brokerage/"));
            } else if (id == R.id.tv_account_status) {
                if (!TradeUtil.isUnlockTrade(activity)) {
                    tradeUnlock(new OnTradePwdListener() {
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

                        @Override
                        public void onLockErrer() {
                            tradUnLockPresenter.checkoutTrdLock("152011");
                        }
                    });
                } else {
                    jumpToUpdate();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    };

    /**
     * Posts the session id and the item id to the medal API to mark the gold-bean item read. Both
     * the success and the error callbacks are empty, so the outcome never reaches the UI.
     */
    private void clearGoldBeans(int id) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(jsonObject, "redEnvelopeId", id);
        jsonObject = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(com.valbetor.usercenter.configure.APIConfig.getMedalApiUrl("/gold_api/unReadGoldRed"), jsonObject, new HttpResponseListener<GoldBeanVo>() {

            @Override
            public void onSuccess(GoldBeanVo result) {

            }

            @Override
            public void onErrorCode(ApiException apiException) {

            }
        });
    }

    /**
     * Flips the per-user fund-visibility preference, which is true when unset. It then posts
     * AssetOpenEvent(1001); any code other than 1000 makes onAssetOpenEvent here redraw every
     * figure from the new setting.
     */
    private void clickAssetEye() {
        String userCode = UserInfoManager.getUserInfo(activity).getUserCode();
        boolean fundVisible = SharePreferencesUtils.getBoolean(activity, userCode, "security_settings_fund_switch_visible", true);
        SharePreferencesUtils.putBoolean(getContext(), userCode, "security_settings_fund_switch_visible", !fundVisible);
        EventBusUtil.post(new AssetOpenEvent(1001));
    }

    /**
     * 拉取资产
     */
    private void fetData() {
        // Queries assets only when both the fund account and the trading account are set; without
        // them nothing is requested and the header keeps its old values.
        if (!JFUtils.isEmpty(UserInfoManager.getUserInfo(activity).getFundAccount())
                && !JFUtils.isEmpty(UserInfoManager.getUserInfo(activity).getTrdAccount())) {
            fetchSumAsset(false);
        }
    }

    /**
     * Shows the empty-account message and stops when either account is missing. Otherwise the
     * first call builds and attaches the child fragments and shows the selected one; later calls
     * show it again and refresh its data. Assets are fetched last in both cases.
     */
    private void fetchAssetAccountList() {
        if (JFUtils.isEmpty(UserInfoManager.getUserInfo(activity).getTrdAccount())
                || JFUtils.isEmpty(UserInfoManager.getUserInfo(activity).getFundAccount())) {
            service_tending.setVisibility(View.VISIBLE);
            service_tending.setText(R.string.tra_account_empty);
            return;
        }
        service_tending.setVisibility(View.GONE);
        // initFragments adds every child to the container, so running it twice on one view would
        // attach the same fragments again; the flag prevents that.
        if (!initFragFinish) {
            initFragments();
            initFragFinish = true;
            showFragment(selectedTab);
        } else {
            showFragment(selectedTab);
            refreshCurrentFragment();
        }
        fetData();
    }

    /**
     * Ends the pull-to-refresh spinner on both success and error. The banner is shown with the
     * server message only when is_exist is above 0. A null reply leaves the banner and goldBeanVo
     * unchanged.
     */
    private void fetchGoldenBeanArea() {
        if (tradeHkPresenter == null) {
            return;
        }
        tradeHkPresenter.fetchGoldBean(activity, new HttpResponseListener<GoldBeanVo>() {
            @Override
            public void onSuccess(GoldBeanVo result) {
                try {
                    finishRefresh();
                    if (result == null) {
                        return;
                    }
                    goldBeanVo = result;
                    if (result.getIs_exist() > 0) {
                        golden_bean_area.setVisibility(View.VISIBLE);
                        golden_msg.setText(result.getMsg());
                    } else {
                        golden_bean_area.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException apiException) {
                finishRefresh();
                golden_bean_area.setVisibility(View.GONE);
            }
        });
    }

    /**
     * IPO holdings are queried only for currencyType 2; other markets never request them, so
     * trade_ipo_area keeps its layout default.
     */
    private void fetchIpoData() {
        // 港股
        if (currencyType == 2) {
            tradeHkPresenter.fetchProfitData(activity);
        }
    }

    /**
     * 查询资产
     */
    private void fetchSumAsset(boolean warn) {
        // Sends both asset queries with the market code as text, for example "2". Their results
        // come back separately through updateTotalAssetView and updateAssetView.
        tradeHkPresenter.fetchEF01110004(activity, warn, String.valueOf(currencyType));
        tradeHkPresenter.fetchEF01110003(activity, warn, String.valueOf(currencyType));
    }

    /**
     * Called from many callbacks that can finish in any order; the isRefreshing check lets the
     * first one stop the spinner and turns the later calls into no-ops.
     */
    private void finishRefresh() {
        if (tra_refresh != null && tra_refresh.isRefreshing()) {
            tra_refresh.finishRefresh();
        }
    }

    /**
     * The gift-stock banner is skipped for currencyType 0. The URL is stored even when the banner
     * stays hidden, and an error reply changes nothing.
     */
    private void handSelStockShow() {
        if (currencyType == 0) {
            return;
        }
        if (tradeHkPresenter == null) {
            return;
        }
        tradeHkPresenter.handSelStockShow(activity, new HttpResponseListener<HandselStockVo>() {
            @Override
            public void onSuccess(HandselStockVo result) {
                if (result == null) {
                    return;
                }
                try {
                    handselStockUrl = result.getHandselStockUrl();
                    if (result.isShow()) {
                        gift_stk_layout.setVisibility(View.VISIBLE);
                    } else {
                        gift_stk_layout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException apiException) {

            }
        });
    }

    /**
     * Adds a hide for every child except the one being shown, all in the caller's transaction, so
     * only one child is visible after the commit.
     */
    private void hideFragments(FragmentTransaction transaction, Fragment fragment) {
        for (Fragment f : fragmentList) {
            if (f != null && f != fragment) {
                transaction.hide(f);
            }
        }
    }

    /**
     * Toggles the second detail row. Collapsing swaps in the down icon, fades the row out and sets
     * it GONE after 350 ms so the fade can run first. Expanding swaps in the up icon, makes the
     * row visible and animates its height from 0 to 55 dp.
     */
    private void initExpendIcon() {
        if (fund_detail_area2.getVisibility() == View.VISIBLE) {
            ic_expand.setImageResource(themeManager.getThemeValueResId(activity, R.attr.com_ic_fill_down, UIUtils.getTheme(themeManager)));
            AnimationUtils.invisibleAnimator(fund_detail_area2);
            UIUtils.postDelayed(() -> fund_detail_area2.setVisibility(View.GONE), 350);
        } else {
            ic_expand.setImageResource(themeManager.getThemeValueResId(activity, R.attr.com_ic_fill_up, UIUtils.getTheme(themeManager)));
            fund_detail_area2.setVisibility(View.VISIBLE);
            AnimationUtils.changeViewHeightAnimatorStart(fund_detail_area2, 0, UIUtils.dip2px(55));
        }
    }

    /**
     * Only pull-to-refresh is used; load more is switched off, which is why onLoadMore is empty.
     */
    private void initRefresh() {
        tra_refresh.setOnRefreshLoadMoreListener(this);
        tra_refresh.setEnableLoadMore(false);
        tra_refresh.setEnableRefresh(true);
    }

    /**
     * Sets up the account-opening WebView. JavaScript and DOM storage are enabled so the page can
     * run and reach the two bridge objects, exposed to scripts as OpenAccount and JFNewClient.
     * Mixed content is set to compatibility mode on API 21 and later.
     */
    private void initWebview(View view) {
        open_account_area = view.findViewById(R.id.open_account_area);
        WebSettings webSettings = open_account_area.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        open_account_area.addJavascriptInterface(new OpenAccount(activity), "OpenAccount");
        open_account_area.addJavascriptInterface(new JFNewClient(activity, open_account_area, null), "JFNewClient");
        open_account_area.setWebViewClient(new WebViewClient() {
            // On any certificate error the load is cancelled instead of continued.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();
            }

            // Links to hosts other than the app's own web hosts go to an external ACTION_VIEW
            // intent, and a failure to start one (no app can handle it) is caught. Own-host links
            // are loaded in this WebView with analytics tracking. Both branches return true, so
            // the WebView never follows a link by itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!isOwnHost(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }
        });
    }

    private boolean isOwnHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(APIConfig.getOpenAccountUrl(true)).getHost())
                || host.equalsIgnoreCase(Uri.parse(APIConfig.getWebApiUrl("")).getHost());
    }

    /**
     * Sets the need-refresh financing flag before anything else, so it is set on every path. When
     * the account status is "1", the upgrade dialog's button queries the account relation. Code 2
     * shows the server message and offers, after trade unlock, the edit-information page with
     * margin=1. Code 3 only informs. Code 1 and any other code open the upgrade page. Any other
     * status opens the upgrade page directly.
     */
    private void jumpToUpdate() {
        UserInfoManager.setNeedRefreshFinancing(true);
        if (TextUtils.equals(UserInfoManager.getFinancingVo().getAccSts(), "1")) {
            updateDialog = CommDialogManager.showUpdateAccDialog(activity, (v) -> {
                showProgressDialog();
                tradeHkPresenter.getAccRelationInfo(activity, (code, msg) -> {
                    dismisProgressDialog();
                    switch (code) {
                        case 2:
                            CommonDialog.Builder builder = new CommonDialog.Builder(activity);
                            builder.setMessage(getString(R.string.open_update_check_msg,
                                    msg)).setShowCancel(false)
                                    .setMsgLeft(true) .setListener((dialog, which) -> {
                                        if (which == Dialog.BUTTON_POSITIVE) {
                                            IpoUtils.tradeUnlock(activity, () -> QuoUtils.openWebView(new StringBuilder(HTTPAPIConfig.getWebApiUrl("/valbetor/edit-information/index.html")).append("?margin=1").toString()));
                                            // The upgrade dialog is closed only when the positive
                                            // button is pressed; any other button leaves it open.
                                            if (updateDialog != null)
                                                updateDialog.dismiss();
                                        }
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    })
                                    .setRightButton(getString(R.string.open_update_check_btn));
                            builder.show();

                            break;
                        case 3:
                            CommonDialog.Builder builder2 = new CommonDialog.Builder(activity);
                            builder2.setMessage(getString(R.string.open_update_check_msg2))
                                   .setShowCancel(false)
                                    .setMsgLeft(true)
                                    .setRightButton(getString(R.string.btn_i_know));
                            builder2.show();

                            break;

                        case 1:
                        default:
                            QuoUtils.openWebView(APIConfig.getWebApiUrl("/valbetor/update-account/index.html"));
                            if (updateDialog != null)
                                updateDialog.dismiss();
                            break;
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            QuoUtils.openWebView(APIConfig.getWebApiUrl("/valbetor/update-account/index.html"));
        }
    }

    /**
     * Without a fund account it only shows an error toast. Otherwise it opens the detail screen,
     * passing the market as a string such as "0" under key_current_account_info.
     */
    private void openAccountDetailPage() {
        if (JFUtils.isEmpty(UserInfoManager.getUserInfo(activity).getFundAccount())) {
            ToastUtil.showToast(getContext(), getString(R.string.tra_get_asset_list_error));
            return;
        }
        Intent intent = new Intent(activity, TradeAccountDetailActivity.class);
        intent.putExtra("key_current_account_info", String.valueOf(currencyType));
        activity.startActivity(intent);
    }

    /**
     * 打开入金或者证券服务页面
     *
     * @param isInMoney 为true时跳转入金页面，否则跳转证券服务页面
     */
    private void openDepositPage(boolean isInMoney) {
        // The deposit target is built on the HTTPAPIConfig base, while the service page uses
        // APIConfig.
        String url = "";
        if (isInMoney) {
            if (tradeHkPresenter.getBankType() == 0) {
                url = HTTPAPIConfig.getWebApiUrl("/valbetor/security-service/index.html#/deposit");
            } else {
                url = HTTPAPIConfig.getWebApiUrl("/valbetor/security-service/index.html#/deposit");
            }

        } else {
            url = APIConfig.getWebApiUrl("/valbetor/main/index.html#/security-service/");
        }
        QuoUtils.openWebView(url);
    }

    /**
     * Does nothing before initView has created the presenter. An account without a bound trading
     * account gets the opening page. A bound account with the buying-power flag first runs
     * fetchFundBuy, whose hasStoreMoney and disStoreMoney callbacks both lead to toTradePage;
     * without the flag the trading page opens at once.
     */
    private void refreshPage() {
        if (tradeHkPresenter == null) {
            return;
        }
        if (UserInfoManager.isBindTrade(activity)) {
            // 需要查询个人信息中是否存有购买力标识
            if (UserInfoManager.getUserInfo(activity).isFundBuyPowerFlag()) {
                tradeHkPresenter.fetchFundBuy(activity);
            } else {
                // 不存有购买力账号，只要查询登录后显示交易页面。
                toTradePage();
            }
        } else {
            toOpenAccountPage();
        }
    }

    /**
     * Available-to-withdraw, frozen and market value each become a formatted amount, or the cipher
     * text when funds are hidden, then get the market's currency wrapper from setCurrencyText. A
     * null value object leaves all three unchanged.
     */
    private void setAssetView(EF01110003VO vo) {
        if (vo == null) {
            return;
        }
        boolean fundVisible = tradeHkPresenter.isFundVisible(activity);
        String value = "";
        // 可取金额
        if (fundVisible) {
            value = NumberUtils.formatAsset(vo.fetchBalance);
        } else {
            value = getString(R.string.tra_fund_cipher_text);
        }
        setCurrencyText(total_current_balance, value);

        if (fundVisible) {
            value = NumberUtils.formatAsset(vo.frozenBalance);
        } else {
            value = getString(R.string.tra_fund_cipher_text);
        }
        setCurrencyText(total_frozen_balance, value);

        if (fundVisible) {
            value = NumberUtils.formatAsset(vo.marketValue);
        } else {
            value = getString(R.string.tra_fund_cipher_text);
        }
        setCurrencyText(total_market_value, value);
    }

    /**
     * Picks the format by market: 2 uses the HK string, 0 the A-share string, and any other value,
     * for example 1, falls to the US string.
     */
    private void setCurrencyText(TextView textView, String value) {
        if (currencyType == 2) {
            textView.setText(getString(R.string.tra_asset_hk, value));
        } else if (currencyType == 0) {
            textView.setText(getString(R.string.tra_asset_a_2, value));
        } else {
            textView.setText(getString(R.string.tra_asset_us, value));
        }
    }

    /**
     * The eye icon shows the state that is currently in effect: open when funds are visible,
     * closed when hidden.
     */
    private void setEyeView(boolean fundVisible) {
        if (fundVisible) {
            asset_eye.setImageResource(themeManager.getThemeValueResId(activity, R.attr.tra_eye_open, TraTheme.getTheme()));
        } else {
            asset_eye.setImageResource(themeManager.getThemeValueResId(activity, R.attr.tra_eye_close, TraTheme.getTheme()));
        }
    }

    /**
     * Fund account type "M" shows the margin label and hides the status. Otherwise an open-account
     * type other than "1" only hides the status and leaves the name as it is. For type "1" the
     * cash label is shown, and only when the organ flag is "0" does the account status pick a
     * text.
     */
    private void setFinancingStatus(FinancingVo vo) {
        if(vo == null){
            return;
        }
        if(TextUtils.equals(vo.getFundAccountType(),"M")){
            accountNameView.setText(getString(R.string.tra_margin_account,UserInfoManager.getUserInfo(activity).getFundAccount()));
            accountStatusView.setVisibility(View.GONE);

        }else{
            if(!TextUtils.equals(vo.getOpenAccountType(),"1")){
                accountStatusView.setVisibility(View.GONE);
            }else{
                accountNameView.setText(getString(R.string.tra_cash_account,UserInfoManager.getUserInfo(activity).getFundAccount()));
                if(TextUtils.equals(vo.getOrganFlag(),"0")){
                    int strId = 0;
                    // Status "1", "2" and "4" choose a text, "3" hides the label, and any other
                    // status keeps strId at 0 so the label stays as it was. For example, "4" shows
                    // tra_account_update_status_3.
                    switch (vo.getAccSts()){
                        case "1":strId=R.string.tra_account_update_status_1;
                            break;
                        case "2":strId=R.string.tra_account_update_status_2;
                            break;
                        case "3":accountStatusView.setVisibility(View.GONE);
                            break;
                        case "4":strId=R.string.tra_account_update_status_3;
                            break;
                    }
                    if(strId!=0){
                        accountStatusView.setVisibility(View.VISIBLE);
                        accountStatusView.setText(strId);
                    }
                }
            }
        }
    }

    /**
     * Sets the total-asset title for the market and fills the total with formatAsset2, or with the
     * cipher text when funds are hidden. An empty available balance shows "--" even when funds are
     * hidden, because that check comes before the visibility check.
     */
    private void setTotalAssetView(EF01110004VO vo) {
        if (vo == null) {
            return;
        }
        boolean fundVisible = tradeHkPresenter.isFundVisible(activity);
        String value = "";
        // 总资产
        if (currencyType == 2) {
            total_asset_title.setText(getString(R.string.tra_total_assets_hk));
        } else if (currencyType == 0) {
            total_asset_title.setText(getString(R.string.tra_total_assets_a));
        } else {
            total_asset_title.setText(getString(R.string.tra_total_assets_us));
        }
        if (fundVisible) {
            value = NumberUtils.formatAsset2(vo.asset);
        } else {
            value = getString(R.string.tra_fund_cipher_text);
        }
        total_asset.setText(value);

        // 可用余额
        if (JFUtils.isEmpty(vo.enableBalance)) {
            value = "--";
        } else if (fundVisible) {
            value = NumberUtils.formatAsset(vo.enableBalance);
        } else {
            value = getString(R.string.tra_fund_cipher_text);
        }
        setCurrencyText(total_enable_balance, value);
    }

    /**
     * Offers fingerprint unlock after a successful password login and verification.
     */
    private void showFingerPrintDialog() {
        tradUnLockPresenter.showOpenFingerPrint();
    }

    /**
     * Both dialog buttons only dismiss it. It cannot be cancelled with back or an outside touch,
     * so the user must press a button.
     */
    private void showProfitTips() {
        StringBuilder content = new StringBuilder();
        content.append(getString(R.string.tra_profit_tips));
        content.append("\n\n").append(getString(R.string.tra_profit_tips_hint));

        Dialog tipsDialog = new NotesTipsDialog(activity, getString(R.string.notice_info), content.toString(), getString(R.string.quo_state_iknow)) {
            @Override
            public void onPrimaryClick() {
                dismiss();
            }

            @Override
            public void onSecondaryClick() {
                dismiss();
            }
        };
        tipsDialog.setCancelable(false);
        tipsDialog.show();
    }

    /**
     * The global "setting_today_profit" preference, true when unset, hides the profit area
     * whenever it is false. The area is shown only when profit data exists and its display flag
     * equals "Y" in any case; otherwise its visibility is left as it was. Any exception while
     * drawing is caught and printed.
     */
    private void showProfitView(boolean fundVisible) {
        try {
            boolean isDisplay = SharePreferencesUtils.getBoolean(activity, "sp_data", "setting_today_profit",true);
            if(!isDisplay){
                profit_lay_area.setVisibility(View.GONE);
                return;
            }
            if (profit != null && "Y".equalsIgnoreCase(profit.getIsDisplay())) {
                profit_lay_area.setVisibility(View.VISIBLE);
                if (fundVisible) {
                    // The ratio's value picks one colour for both texts; the ratio is formatted to
                    // two decimals and followed by "%", while the amount is shown as the server
                    // sent it.
                    double _diff = JFUtils.parseDouble(profit.getStkProfitRatio());
                    int textColor = MarketUtils.getColor3(activity, _diff);
                    profit_rate.setText(NumberUtils.format(profit.getStkProfitRatio(), 2, true) + "%");
                    profit_rate.setTextColor(textColor);
                    profit_value.setText(profit.getStkProfitAmount());
                    profit_value.setTextColor(textColor);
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
     * 到开户页面
     */
    private void toOpenAccountPage() {
        // Does nothing before initView has set up the WebView. It loads the opening page with
        // analytics tracking, hides the trading content and the layout below it, and shows the web
        // page in their place.
        if (open_account_area != null) {
            String url = APIConfig.getOpenAccountUrl(true);
            open_account_area.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(open_account_area, url);
            tra_refresh.setVisibility(View.GONE);
            open_account_area.setVisibility(View.VISIBLE);
            bmpLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 到交易页面,查询资产，查询资金帐号列表
     */
    private void toTradePage() {
        // Without a BCAN code it hands control to the parent, which must be a TradeFragment for
        // the cast to work, and loads nothing here.
        if (TextUtils.isEmpty(UserInfoManager.getBcanCode())) {
            ((TradeFragment) getParentFragment()).updateAfragment(true);
            return;
        }
        if (tra_refresh != null) {
            // Switches from the opening page to trading content, then starts the account, IPO and
            // profit loads and applies the stored financing status. The profit query gets true
            // only for the HK market. Exceptions during this setup are caught, so a failure
            // part-way skips the remaining steps.
            try {
                tra_refresh.setVisibility(View.VISIBLE);
                open_account_area.setVisibility(View.GONE);
                fetchAssetAccountList();
                fetchIpoData();
                setFinancingStatus(UserInfoManager.getFinancingVo());
                tradeHkPresenter.fetchTodayProfitA(activity, currencyType == 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the trade-password login; the listener receives success or a lock error.
     */
    private void tradeUnlock(OnTradePwdListener listener) {
        tradUnLockPresenter.tradePwdLogin(activity, listener);
    }

    /**
     * Position 0 always holds the HoldFragment from initFragments. The call does nothing until the
     * children exist.
     */
    private void updateHoldFundVisible(boolean fundVisible) {
        if (fragmentList == null || fragmentList.size() < 1) {
            return;
        }
        ((HoldFragment) fragmentList.get(0)).setFundVisible(fundVisible);
    }

    /**
     * The buying-power check ends on the trading page whether or not the account has funds, as
     * hasStoreMoney does too.
     */
    @Override
    public void disStoreMoney() {
        toTradePage();
    }

    @Override
    public void hideLoading() {
        activity.cancelProgressDialog();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.tra_fragment_hk;
    }

    /**
     * 获取交易页面的某一个tab的view
     *
     * @param index tab序号
     */
    public View getTradeTab(int index) {
        if (tabs != null) {
            return tabs.getChildView(index);
        }
        return null;
    }

    @Override
    public void hasStoreMoney() {
        toTradePage();
    }

    @Override
    public void initIpo(HoldIpoInfo holdIpoInfo) {
        finishRefresh();
        // With no data or a buy count of 0 or less, the area fades out and becomes GONE after 350
        // ms. Otherwise it expands from 0 to 65 dp and shows the total amount and count, converted
        // to text.
        if (holdIpoInfo == null || holdIpoInfo.getTotalBuyCount() <= 0) {
            AnimationUtils.invisibleAnimator(trade_ipo_area);
            UIUtils.postDelayed(() -> trade_ipo_area.setVisibility(View.GONE), 350);
            return;
        }
        trade_ipo_area.setVisibility(View.VISIBLE);
        AnimationUtils.changeViewHeightAnimatorStart(trade_ipo_area, 0, UIUtils.dip2px(65));
        trade_ipo_money.setText(getString(R.string.tra_ipo_money, String.valueOf(holdIpoInfo.getTotalBuyMoney())));
        trade_ipo_num.setText(getString(R.string.tra_ipo_using, String.valueOf(holdIpoInfo.getTotalBuyCount())));
    }

    /**
     * Reads fund visibility from the same per-user preference that clickAssetEye flips, so the
     * profit view follows the eye setting.
     */
    @Override
    public void initProfit(TodayProfitBean profit) {
        this.profit = profit;
        String userCode = UserInfoManager.getUserInfo(activity).getUserCode();
        boolean fundVisible = SharePreferencesUtils.getBoolean(activity, userCode, "security_settings_fund_switch_visible", true);
        showProfitView(fundVisible);
    }

    @Override
    protected void initView(View view) {
        isNeedEventBus = true;
        initFragFinish = false;
        rootView = view;
        tradeHkPresenter = new TradeHkPresenter(this);
        tradUnLockPresenter = new TradUnLockPresenter(activity);
        total_asset_title = view.findViewById(R.id.total_asset_title);
        total_asset = view.findViewById(R.id.total_asset);
        total_market_value = view.findViewById(R.id.total_market_value);
        total_enable_balance = view.findViewById(R.id.total_enable_balance);
        total_current_balance = view.findViewById(R.id.total_current_balance);
        total_frozen_balance = view.findViewById(R.id.total_frozen_balance);
        fund_detail_area = view.findViewById(R.id.fund_detail_area);
        fund_detail_area2 = view.findViewById(R.id.fund_detail_area2);
        ll_arr = view.findViewById(R.id.ll_arr);
        ic_expand = view.findViewById(R.id.ic_expand);
        service_tending = view.findViewById(R.id.service_tending);
        asset_eye = view.findViewById(R.id.asset_eye);
        tra_refresh = view.findViewById(R.id.tra_refresh);
        tra_total_market_title = view.findViewById(R.id.tra_total_market_title);
        tabs = view.findViewById(R.id.trade_tabs);
        tabs.setTypeface(null, Typeface.NORMAL);
        trade_ipo_area = view.findViewById(R.id.trade_ipo_area);
        trade_ipo_money = view.findViewById(R.id.trade_ipo_money);
        trade_ipo_num = view.findViewById(R.id.trade_ipo_num);
        trade_ipo_title = view.findViewById(R.id.trade_ipo_title);
        gift_stk_layout = view.findViewById(R.id.gift_stk_layout);
        profit_tips = view.findViewById(R.id.profit_tips);
        profit_share = view.findViewById(R.id.profit_share);
        profit_value = view.findViewById(R.id.profit_value);
        profit_rate = view.findViewById(R.id.profit_rate);
        profit_lay_area  = view.findViewById(R.id.profit_lay_area);
        golden_bean_area = view.findViewById(R.id.golden_bean_area);
        golden_msg = view.findViewById(R.id.golden_msg);
        ll_condition_layout = view.findViewById(R.id.ll_condition_layout);
        iv_arrow = view.findViewById(R.id.iv_arrow);

        // One listener serves all of these; it tells them apart by view id.
        fund_detail_area.setOnClickListener(clickListener);
        iv_arrow.setOnClickListener(clickListener);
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

        tvProfitLabel = view.findViewById(R.id.tvProfitLabel);
        tvProfitLabel.setOnClickListener(clickListener);
        tvBuy = view.findViewById(R.id.itvBuy);
        tvBuy.setOnClickListener(clickListener);
        tvIPO = view.findViewById(R.id.itvIPO);
        tvIPO.setOnClickListener(clickListener);
        tvSell = view.findViewById(R.id.itvSell);
        tvSell.setOnClickListener(clickListener);
        tvDeposit = view.findViewById(R.id.itvDeposit);
        tvDeposit.setOnClickListener(clickListener);
        tvMoreService = view.findViewById(R.id.itvMoreService);
        tvMoreService.setOnClickListener(clickListener);
        itvFundsnote = view.findViewById(R.id.itvFundsnote);
        itvFundsnote.setOnClickListener(clickListener);
        itvCondition = view.findViewById(R.id.itvCondition);
        itvCondition.setOnClickListener(clickListener);
        itvTransfer = view.findViewById(R.id.itvTransfer);
        itvTransfer.setOnClickListener(clickListener);
        itvCheck = view.findViewById(R.id.itvCheck);
        itvCheck.setOnClickListener(clickListener);
        itvCommission = view.findViewById(R.id.itvCommission);
        itvCommission.setOnClickListener(clickListener);
        ll_condition_layout = view.findViewById(R.id.ll_condition_layout);
        itvFundsnote = view.findViewById(R.id.itvFundsnote);
        itvFundsnote.setOnClickListener(clickListener);
        itvCondition = view.findViewById(R.id.itvCondition);
        itvCondition.setOnClickListener(clickListener);
        itvTransfer = view.findViewById(R.id.itvTransfer);
        itvTransfer.setOnClickListener(clickListener);
        itvCheck = view.findViewById(R.id.itvCheck);
        itvCheck.setOnClickListener(clickListener);
        itvCommission = view.findViewById(R.id.itvCommission);
        itvCommission.setOnClickListener(clickListener);

        traMenuView = view.findViewById(R.id.traMenuView);
        LinearLayout margin_text_layout = view.findViewById(R.id.margin_text_layout);
        accountNameView = view.findViewById(R.id.tv_account_name);
        accountStatusView = view.findViewById(R.id.tv_account_status);
        accountStatusView.setOnClickListener(clickListener);

        // Pull-to-refresh is wired before first use, and the eye icon starts from the presenter's
        // current visibility.
        initRefresh();
        boolean fundVisible = tradeHkPresenter.isFundVisible(activity);
        setEyeView(fundVisible);

        // The WebView is configured here, before refreshPage may load the opening URL.
        initWebview(view);
        bmpLayout = view.findViewById(R.id.bmp_layout);
        // 默认隐藏
        bmpLayout.setVisibility(View.GONE);
    }

    @Override
    public void invalidate() {
        // Called by EntrustFragment; the redraw of the whole root view is posted 50 ms later
        // instead of run at once.
        rootView.postInvalidateDelayed(50);
    }

    @Override
    public void onLazyLoad() {
        if (currencyType == 2) {//港股
            tra_total_market_title.setText(R.string.tra_total_market_hk);
            onUnLockTrade();
        } else if (currencyType == 0) {//a股
            tra_total_market_title.setText(R.string.tra_total_market_a);
            onUnLockTrade();
        } else {//美股
            tra_total_market_title.setText(R.string.tra_total_market_us);
        }
        if (UserInfoManager.isShowStrategyOrder() && UserInfoManager.isIsConditionNew()) {
            ll_condition_layout.setVisibility(View.VISIBLE);
        } else {
            ll_condition_layout.setVisibility(View.GONE);
        }
        onRefreshView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetOpenEvent(AssetOpenEvent event) {
        boolean fundVisible = tradeHkPresenter.isFundVisible(activity);

        if (event.code == 1000) {
            profit_lay_area.setVisibility(View.GONE);
            return;
        }
        showProfitView(fundVisible);
        //显示资产
        setTotalAssetView(tradeHkPresenter.getEf01110004VO());
        //可取，冻结，可用
        setAssetView(tradeHkPresenter.getEf01110003VO());
        //眼睛
        setEyeView(fundVisible);
        //更新持仓
        updateHoldFundVisible(fundVisible);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDualVerifyEvent(DualVerify event) {
        if (event.getCode() == 0) {
            if (currencyType == 2) {
                showFingerPrintDialog();
            }
            refreshCurrentFragment();
        } else {
            ToastUtil.showToast(activity, R.string.tra_dual_verification_fail);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent event) {
        if (event.method == 294) {
            tabs.selectTab(0);
        }
    }

    @Override
    public void onFetchOpenTypeF(int code, String message) {

        activity.cancelProgressDialog();
        openDepositPage(false);
    }

    @Override
    public void onFetchOpenTypeS() {
        activity.cancelProgressDialog();
        openDepositPage(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinancingStatus(FinancingEvent event) {
        setFinancingStatus(event.getFinancingVo());
    }

    @Override
    public void onLoadAssetFailed(String errCode, String message, boolean showToast) {
        finishRefresh();
        if (showToast) {
            ToastUtil.showToast(activity, message);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (tradUnLockPresenter == null) {
            return;
        }
        if (!UserInfoManager.isBindTrade(activity)) {
            return;
        }
        if (TradeUtil.isUnlockTrade(activity)) {
            return;
        }
        tradUnLockPresenter.cancelFingerprint(activity);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fetData();
        fetchIpoData();
        tradeHkPresenter.fetchTodayProfitA(activity, currencyType == 2);
        refreshCurrentFragment();
        handSelStockShow();
        fetchGoldenBeanArea();
    }

    @Override
    public void onRefreshView() {
        refreshPage();
        fetchGoldenBeanArea();
        handSelStockShow();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeEvent(TradeEvent event) {
        if (event.getCode() == 1001) {
            refreshCurrentFragment();
        }

    }

    @Override
    public void onUnLockTrade() {
    }

    @Override
    public void setCurrencyType(int type) {
        currencyType = type;
    }

    @Override
    public void showLoading() {
        activity.showProgressDialog();
    }

    @Override
    public void updateAssetView(EF01110003VO vo) {
        finishRefresh();
        setAssetView(vo);
    }

    @Override
    public void updateTheme() {
        tra_refresh.setBackgroundColor(bgColor);
        tra_refresh.findViewById(R.id.trade_scroll).setBackgroundColor(foregroundColor);
        tra_refresh.findViewById(R.id.line_111).setBackgroundColor(lineColor);
        tra_refresh.findViewById(R.id.line_222).setBackgroundColor(bgColor);
        tra_refresh.findViewById(R.id.line_333).setBackgroundColor(bgColor);
        tra_refresh.findViewById(R.id.line_444).setBackgroundColor(bgColor);
        total_asset.setTextColor(titleColor);
        total_market_value.setTextColor(titleColor);
        total_enable_balance.setTextColor(titleColor);
        total_current_balance.setTextColor(titleColor);
        total_frozen_balance.setTextColor(titleColor);
        trade_ipo_title.setTextColor(titleColor);
        trade_ipo_money.setTextColor(titleColor);
        TextView trade_vip_title = rootView.findViewById(R.id.gift_stk_title);
        trade_vip_title.setTextColor(titleColor);

        tabs.setTextColor(subColor);
        TextView total_title = rootView.findViewById(R.id.total_asset_title);
        total_title.setTextColor(subColor);
        TextView asset_title = rootView.findViewById(R.id.tra_total_market_title);
        asset_title.setTextColor(subColor);
        TextView enable_title = rootView.findViewById(R.id.tra_enable_title);
        enable_title.setTextColor(subColor);
        TextView currency_title = rootView.findViewById(R.id.tra_currency_title);
        currency_title.setTextColor(subColor);
        TextView frozen_title = rootView.findViewById(R.id.tra_frozen_title);
        frozen_title.setTextColor(subColor);
        TextView ipo_info = rootView.findViewById(R.id.trade_ipo_num);
        ipo_info.setTextColor(subColor);
        frozen_title = rootView.findViewById(R.id.tra_frozen_title);
        frozen_title.setTextColor(subColor);
        frozen_title = rootView.findViewById(R.id.tra_frozen_title);
        frozen_title.setTextColor(subColor);

        tvProfitLabel.setTextColor(subColor);
        tvBuy.setTextColor(subColor);
        tvIPO.setTextColor(subColor);
        tvSell.setTextColor(subColor);
        tvDeposit.setTextColor(subColor);
        tvMoreService.setTextColor(subColor);

        accountNameView.setTextColor(textColor);

        itvFundsnote.setTextColor(subColor);
        itvCondition.setTextColor(subColor);
        itvTransfer.setTextColor(subColor);
        itvCheck.setTextColor(subColor);
        itvCommission.setTextColor(subColor);

        Drawable tip = themeManager.getThemeDrawable(activity, R.attr.quo_ic_analysis_help, QuoUtils.getTheme(themeManager));
        profit_tips.setImageDrawable(tip);

        int share = themeManager.getThemeValueResId(activity, R.attr.quo_ic_menu_share, QuoUtils.getTheme(themeManager));
        profit_share.setImageResource(share);

        Drawable drawable = themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_buy, TraTheme.getTheme(themeManager));
        tvBuy.setTopDrawable(drawable, 25, 25);

        drawable = themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_ipo, TraTheme.getTheme(themeManager));
        tvIPO.setTopDrawable(drawable, 25, 25);

        drawable = themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_sell, TraTheme.getTheme(themeManager));
        tvSell.setTopDrawable(drawable, 25, 25);

        drawable = themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_deposit, TraTheme.getTheme(themeManager));
        tvDeposit.setTopDrawable(drawable, 25, 25);

        drawable = themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_more_service, TraTheme.getTheme(themeManager));
        tvMoreService.setTopDrawable(drawable, 25, 25);

        if (UserInfoManager.isShowStrategyOrder() && UserInfoManager.isIsConditionNew()) {
            drawable = themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_funds_note, TraTheme.getTheme(themeManager));
            itvFundsnote.setTopDrawable(drawable, 25, 25);
        } else {
            drawable = themeManager.getThemeDrawable(activity,
                    R.attr.ic_tra_menu_more_service, TraTheme.getTheme(themeManager));
            itvFundsnote.setTopDrawable(drawable, 25, 25);
            itvFundsnote.setText(R.string.tra_more_service);
        }

        drawable = themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_condition, TraTheme.getTheme(themeManager));
        itvCondition.setTopDrawable(drawable, 25, 25);

        drawable = themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_transfer, TraTheme.getTheme(themeManager));
        itvTransfer.setTopDrawable(drawable, 25, 25);

        drawable = themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_check, TraTheme.getTheme(themeManager));
        itvCheck.setTopDrawable(drawable, 25, 25);

        drawable = themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_commission, TraTheme.getTheme(themeManager));
        itvCommission.setTopDrawable(drawable, 25, 25);

        bmpLayout.updateTheme(themeManager);
        iv_arrow.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_arr_right, IpoUtils.getTheme(themeManager)));
    }

    @Override
    public void updateTotalAssetView(EF01110004VO vo) {
        finishRefresh();
        setTotalAssetView(vo);
    }

    public void updateTradeTitle(int hold, int entrust, int history, int condition) {
        // Passing -1 leaves a title unchanged. For example, hold 3 makes the holdings tab show the
        // tra_hold_info2 text formatted with "3".
        if (hold != -1) {
            tabs.updateTitle(getString(R.string.tra_hold_info2, String.valueOf(hold)), TAB_HOLD);
        }
        if (entrust != -1) {
            tabs.updateTitle(getString(R.string.tra_entrust2, String.valueOf(entrust)), TAB_ENTRUST);
        }
    }

    /**
     * 初始化fragment
     */
    protected void initFragments() {
        // One Bundle carrying fund_account_type is shared by all five children. Existing instances
        // are reused, and the contains check keeps each from being listed twice. Titles start with
        // zero counts, which updateTradeTitle later replaces.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }

        Bundle bundle = new Bundle();
        bundle.putInt("fund_account_type", currencyType);

        if (null == holdFragment) {
            holdFragment = new HoldFragment();
            holdFragment.setArguments(bundle);
            fragmentList.add(holdFragment);
        } else {
            if (!fragmentList.contains(holdFragment)) {
                fragmentList.add(holdFragment);
            }
        }

        if (null == entrustFragment) {
            entrustFragment = new EntrustFragment();
            entrustFragment.setArguments(bundle);
            fragmentList.add(entrustFragment);
        } else {
            if (!fragmentList.contains(entrustFragment)) {
                fragmentList.add(entrustFragment);
            }
        }

        if (null == tradeHistoryFragment) {
            tradeHistoryFragment = new TradeHistoryFragment();
            tradeHistoryFragment.setArguments(bundle);
            fragmentList.add(tradeHistoryFragment);
        } else {
            if (!fragmentList.contains(tradeHistoryFragment)) {
                fragmentList.add(tradeHistoryFragment);
            }
        }

        if (null == capitalFlowFragment) {
            capitalFlowFragment = new CapitalFlowFragment();
            capitalFlowFragment.setArguments(bundle);
            fragmentList.add(capitalFlowFragment);
        } else {
            if (!fragmentList.contains(capitalFlowFragment)) {
                fragmentList.add(capitalFlowFragment);
            }
        }

        if (null == stockFlowFragment) {
            stockFlowFragment = new StockFlowFragment();
            stockFlowFragment.setArguments(bundle);
            fragmentList.add(stockFlowFragment);
        } else {
            if (!fragmentList.contains(stockFlowFragment)) {
                fragmentList.add(stockFlowFragment);
            }
        }
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.tra_hold_info2, "0"));
        titles.add(getString(R.string.tra_entrust2, "0"));
        titles.add(getString(R.string.tra_entrust_his));
        titles.add(getString(R.string.tra_capital_flow));
        titles.add(getString(R.string.tra_stock_flow));

        tabs.setTitles(titles);
        tabs.setTabSelectedListener(tabSelectedListener);
        // All children go into trade_page in a single transaction. commitAllowingStateLoss avoids
        // the exception a normal commit throws after the state has been saved.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : fragmentList) {
            transaction.add(R.id.trade_page, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    protected void refreshCurrentFragment() {
        // Returns when the children are not built yet or when selectedTab is beyond the list.
        // Otherwise it casts by position following the list order and passes the current market to
        // the child's refresh.
        if (fragmentList == null || fragmentList.size() < 1) {
            return;
        }
        if (selectedTab > (fragmentList.size() - 1)) {
            return;
        }
        // 分页顺序：持仓、当日委托、历史委托、资金流水、股票流水
        switch (selectedTab) {
            case TAB_HOLD:
                ((HoldFragment) fragmentList.get(selectedTab)).refresh(currencyType);
                break;
            case TAB_ENTRUST:
                ((EntrustFragment) fragmentList.get(selectedTab)).refresh(currencyType);
                break;
            case 2:
                ((TradeHistoryFragment) fragmentList.get(selectedTab)).refresh(currencyType);
                break;
            case 3:
                ((CapitalFlowFragment) fragmentList.get(selectedTab)).refresh(currencyType);
                break;
            case 4:
                ((StockFlowFragment) fragmentList.get(selectedTab)).refresh(currencyType);
                break;
            case 5:
                ((StockFlowFragment) fragmentList.get(selectedTab)).refresh(currencyType);
                break;
        }
    }

    protected PagerSlidingTabNOViewPager.ITabSelectedListener tabSelectedListener = new PagerSlidingTabNOViewPager.ITabSelectedListener() {
        @Override
        public void onTabSelected(int position) {
            // Positions 0, 1, 2 and 4 refresh right away. Any other position refreshes only when
            // trading is unlocked, and otherwise after the password and verification chain
            // succeeds.
            selectedTab = position;
            if (selectedTab == 0) {
                bmpLayout.setVisibility(View.GONE);
            } else {
                bmpLayout.setVisibility(View.GONE);
            }
            showFragment(selectedTab);
            if (selectedTab == TAB_HOLD || selectedTab == TAB_ENTRUST) {
                refreshCurrentFragment();
            } else {
                if (selectedTab == TAB_CONDITION || selectedTab == TAB_CAPITAL_FLOW) {
                    refreshCurrentFragment();
                } else {
                    if (TradeUtil.isUnlockTrade(activity)) {
                        refreshCurrentFragment();
                    } else {
                        verifyTradePwdAndRefresh();
                    }
                }
            }
        }

    };

    protected void verifyTradePwdAndRefresh() {
        // Same unlock chain as the buy shortcut, but on success it only offers fingerprint unlock
        // and refreshes the current tab.
        tradUnLockPresenter.tradePwdLogin(activity, new OnTradePwdListener() {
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
                    }
                });
            }

            @Override
            public void onLockErrer() {
                tradUnLockPresenter.checkoutTrdLock("152011");
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(BMPEvent event) {
        if (bmpLayout == null) {
            return;
        }
        bmpLayout.reFreshLayout();
    }

    protected void showFragment(int index) {
        // The index must be below the list size, or fragmentList.get throws; callers pass
        // selectedTab. The hides and the show go in one transaction so the switch is applied at
        // once.
        if (fragmentList == null || fragmentList.size() < 1) {
            return;
        }
        Fragment fragment = fragmentList.get(index);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideFragments(transaction, fragment);
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }
}
