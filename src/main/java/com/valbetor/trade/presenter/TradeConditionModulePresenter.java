/*
 * Drives a stock trading panel: it fetches the cash balance, the maximum buy and sell quantities
 * and the order lists, fills the price and quantity inputs, and walks each buy or sell through its
 * checks before placing a normal or condition order. Most work is an HttpServer post whose
 * callback writes presenter fields and then refreshes views on ITradeModuleView. Several values
 * are shared state: the balance and quantity limits use MIN_VALUE sentinels that mean "unknown".
 * entrustAmount, entrustPrice and entrust_prop are captured once by prepareTrade and later read by
 * the confirm dialog and the order requests. setStockTradeVo must run before init, updateStock or
 * any trade action; with no stock set, the fetch and order methods reset their views or return
 * early.
 */
package com.valbetor.trade.presenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.common.widget.dialog.NotesPopDialog;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.vo.RiskTipsVo;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.adapter.CashAccountEntrustAdapter;
import com.valbetor.trade.adapter.CashAccountPositionAdapter;
import com.valbetor.android.valbetor.widget.dialog.HkDerivativeDialog;
import com.valbetor.trade.event.TradeChangeStkEvent;
import com.valbetor.trade.event.TradeEvent;
import com.valbetor.trade.iview.CallBack;
import com.valbetor.trade.iview.IRefreshable;
import com.valbetor.trade.iview.ITradeConditionModuleView;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.AuthorizeUSVo;
import com.valbetor.trade.vo.ClientCashSumInfo;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.trade.vo.EnableAmountVo;
import com.valbetor.trade.vo.EntrustVo;
import com.valbetor.trade.vo.ShowVo;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.trade.vo.TradeTypeVO;
import com.valbetor.trade.widget.TraPopupDialog;
import com.valbetor.usercenter.vo.ValueVo;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;
import com.valbetor.userlib.ivew.IdualVerificationSuccess;
import com.valbetor.userlib.ivew.OnTradePwdListener;
import com.valbetor.userlib.presenter.TradUnLockPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SimpleSocketResponseHandler so that, after subscribeQuotaion registers it with
 * SocketUtil, pushed quote packages reach onSocketReadResponse. Everything else is started by view
 * events and finished in HTTP callbacks, so each field may be rewritten at any time by a response.
 */
public class TradeConditionModulePresenter extends SimpleSocketResponseHandler {
    /**
     * Read by loadRiskText: a non-empty value is shown directly, and the empty start value sends
     * that method to the server.
     */
    private String riskText = "";
    private ITradeConditionModuleView iTradeModuleView;
    /**
     * Activity used for strings, resources, dialogs, the session and the user lookups, and as host
     * for cancelProgressDialog; the destroyed and finishing checks in the dialog methods are made
     * against it.
     */
    BaseActivity  mContext;
    /**
     * Selected instrument. Its code, exchange type, lot size, price and type feed every request
     * and every quantity calculation; the fetch methods reset their views and return while it is
     * null.
     */
    private StockTradeVo stockTradeVo;
    /**
     * Also used directly as the ViewSwitcher child index, and it decides which list updateRecords
     * loads and whether a row click changes the stock (only when 1).
     */
    private int currentTradeTab;// 交易记录当前所处的tab
    /**
     * Side of the current action, buy by default; tradeClick and setBuy overwrite it. It picks the
     * limit that prepareTrade checks, the entrustBs value "1" or "2", and whether
     * setMaxSellStocksView does anything.
     */
    private boolean isBuy = true;
    /**
     * Trade-unlock state; it is set from TradeUtil in init, by tradeLoginSuccess and by
     * tradeLoginExit, and it gates tradeClick, the records panel and the record reload on account
     * change.
     */
    private boolean isUnlock = false;
    /**
     * Created by initRecords, so any method that touches either adapter (sorting, tab switch,
     * setList) expects initRecords to have run.
     */
    private CashAccountEntrustAdapter cashAccountEntrustAdapter;
    private CashAccountPositionAdapter cashAccountPositionAdapter;
    private TradUnLockPresenter presenter;
    /**
     * Replaced by the list returned from each entrust load rather than filled in place.
     */
    private List<EF01100806VO> entrustList = new ArrayList<>();
    /**
     * Replaced on each holdings load; the row click handler reads rows from this field, so it must
     * stay the list last given to the position adapter.
     */
    private List<StockHoldingVO> stockHoldingVOList = new ArrayList<>();
    /**
     * Server-reported maximum buy quantity; Long.MIN_VALUE means unknown, and any value below 1 is
     * shown as "--".
     */
    private long stocksMaxBuy = Long.MIN_VALUE;
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number; it marks "balance
     * not fetched", and the code tests for it with == to tell "not fetched" apart from a real
     * balance such as 0.0.
     */
    private double enableBalance = Double.MIN_VALUE;
    /**
     * Sellable quantity from the server; Long.MIN_VALUE means unknown, reset by
     * fetchMaxSellStocks, resetMaxSellStocksView and tradeLoginExit.
     */
    private long maxSellStocks = Long.MIN_VALUE;
    /**
     * True while a today-entrust request is in flight; updateRecords returns at once while it is
     * set, so repeated calls cannot stack entrust requests.
     */
    private boolean isLoadTodayEntrust;
    private EntrustPresenter entrustPresenter;
    private HoldPresenter holdPresenter;
    /**
     * entrust_prop, entrustAmount and entrustPrice are taken together in prepareTrade; the order
     * requests and the confirm dialog read these copies, not the live text fields.
     */
    private String entrust_prop;
    private String entrustAmount;
    private String entrustPrice;
    private int fromWhere;//区分正股和窝轮算手数的方式  1:正股
    boolean tradeBid = false;//交易摆盘

    /**
     * Builds the unlock, entrust and holding sub-presenters once; no requests are sent until init
     * or another public method runs.
     */
    public TradeConditionModulePresenter(BaseActivity context, ITradeConditionModuleView iTradeModuleView, int fromWhere) {
        mContext = context;
        this.iTradeModuleView = iTradeModuleView;
        this.fromWhere = fromWhere;
        presenter = new TradUnLockPresenter(context);
        entrustPresenter = new EntrustPresenter();
        holdPresenter = new HoldPresenter();
    }

    /**
     * Startup order matters: unlock state first, then views that depend on it, then the inputs
     * from stockTradeVo, then the two limit requests, which do nothing past a reset unless
     * setStockTradeVo has already run.
     */
    public void init(Context context) {
        //根据交易是否解锁展示视图
        if (TradeUtil.isUnlockTrade(context)) {
            isUnlock = true;
            // Passing false skips the immediate load here; setViewsByStatus then reaches
            // showHoldTabs(true), which loads the current tab.
            initRecords(false);
        } else {
            isUnlock = false;
        }
        setViewsByStatus();
        setEtViews();

        // The same formatted cash-account label is offered again by assetAccountClick and shown in
        // the order confirm dialog.
        String assetAccount = mContext.getString(R.string.tra_cash_account, UserInfoManager.getUserInfo(context).getFundAccount());
        iTradeModuleView.getAssetAccountView().setText(assetAccount);
        // Passing true makes the balance response chain into fetchMaxBuyStock, so both the balance
        // and the max-buy label get filled.
        fetchMaxBuyMoney(true);
        fetchMaxSellStocks();
    }

    /**
     * 初始化委托和持仓列表
     */
    private void initRecords(boolean hidden) {
        cashAccountPositionAdapter = new CashAccountPositionAdapter(mContext, stockHoldingVOList);
        cashAccountEntrustAdapter = new CashAccountEntrustAdapter(mContext, entrustList);
        // Lets the entrust adapter ask for a reload, for example after it changes an order,
        // through the same updateRecords path as the tabs.
        cashAccountEntrustAdapter.setRefreshable(new IRefreshable() {
            @Override
            public void onRefresh() {
                updateRecords();
            }
        });
        // Each call returns to the entrust tab; recordsTabsChanged is the only other place that
        // changes the tab.
        currentTradeTab = 0;
        iTradeModuleView.getRecordsViewSwitcher().setDisplayedChild(currentTradeTab);
        iTradeModuleView.getRecordsList().setAdapter(cashAccountEntrustAdapter);
        // Holdings rows swap the traded stock by posting an event with only asset id, name and
        // type; entrust rows are only reported to the analytics helper.
        iTradeModuleView.getRecordsList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (currentTradeTab == 1){//持仓
                    // Position i is taken from stockHoldingVOList, which matches the rows only
                    // because updateRecords passes this same list to the adapter.
                    StockHoldingVO stockHoldingVO = stockHoldingVOList.get(i);
                    if (Objects.nonNull(stockHoldingVO)){
                        StockTradeVo tempStockTradeVo = new StockTradeVo();
                        tempStockTradeVo.setAssetId(stockHoldingVO.getAssetId());
                        tempStockTradeVo.setStockName(stockHoldingVO.getStockName());
                        tempStockTradeVo.setType(stockHoldingVO.getSecSType());
                        TradeChangeStkEvent event = new TradeChangeStkEvent();
                        event.setStockTradeVo(tempStockTradeVo);
                        EventBus.getDefault().post(event);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        if (hidden) {
            updateRecords();
        }
    }

    /**
     * Pushes the unlock state to the view and refreshes both limit labels; through showHoldTabs it
     * also loads records when unlocked.
     */
    public void setViewsByStatus() {
        iTradeModuleView.SetUnlockViewState(isUnlock);
        showHoldTabs(isUnlock);
        setMaxBuyStocksView();
        setMaxSellStocksView();
    }

    /**
     * 设置能买多少股
     */

    public void setMaxBuyStocksView() {
        // Before the balance arrives this only redraws the current max-buy value (normally "--");
        // afterwards each call asks the server again for the current price, so this runs on every
        // price edit. Exceptions are swallowed.
        try {
            if (Double.MIN_VALUE == enableBalance) {//为初始化时
                setViewMaxBuyStocks();
            } else {//可用资金已查询时
                fetchMaxBuyStock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询能买多少股
     */
    public void fetchMaxBuyStock() {

        //最大买入
        final String entrustPrice = iTradeModuleView.isConditionOrder() ? iTradeModuleView.getcEtTradePriceView().getEditableText().toString()
                : iTradeModuleView.getEtTradePriceView().getEditableText().toString();
        // The price comes from the condition-order field when a condition order is active, else
        // from the normal field; the local entrustPrice hides the field of the same name and does
        // not change it.
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "functionId", "EF01110102");
        ReqParamUtils.putValue(body, "clientId", UserInfoManager.getUserInfo(mContext).getTrdAccount());
        ReqParamUtils.putValue(body, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(body, "stockCode", stockTradeVo.getCode());
        ReqParamUtils.putValue(body, "exchangeType", stockTradeVo.getExchangeType());
        ReqParamUtils.putValue(body, "fundAccount", UserInfoManager.getUserInfo(mContext).getFundAccount());
        ReqParamUtils.putValue(body, "entrustPrice", entrustPrice);//委托价格
        ReqParamUtils.putValue(body, "sessionId", UserInfoManager.getSessionId(mContext));

        // Every trade request in this class is wrapped by ReqParamUtils.getReqTradeParam with the
        // same constant before posting to the "/api/ef" trade endpoint.
        JSONObject params = ReqParamUtils.getReqTradeParam(body, "acc321cee0c746dba29b323c910780df");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), params, new HttpTradeResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                // On a transport or business error the limit falls back to calculateMaxBuyStocks,
                // which works from the cached balance and the typed price.
                calculateMaxBuyStocks();
                setViewMaxBuyStocks();
            }

            @Override
            public void onErrorId(String error_Id, String error_Msg) {
                calculateMaxBuyStocks();
                setViewMaxBuyStocks();
            }

            @Override
            public void onSuccess(String obj) {
                try {
                    ResultTrade<BaseList<EnableAmountVo>> result = GsonManager.getInstance().fromJson(obj.toString(), new TypeToken<ResultTrade<BaseList<EnableAmountVo>>>() {
                    }.getType());
                    // Only the error id "EM0512000000" counts as success; an empty data list sets
                    // the unknown sentinel, which the label shows as "--".
                    if ("EM0512000000".equals(result.getErrorId())) {//成功
                        if (result.getResult().getData() != null && result.getResult().getData().size() >= 1) {
                            EnableAmountVo vo = result.getResult().getData().get(0);
                            stocksMaxBuy = vo.getEnableAmount();
                        } else {//无可用返回空字段
                            stocksMaxBuy = Long.MIN_VALUE;
                        }
                        setViewMaxBuyStocks();
                    } else {
                        // Any other error id goes to the listener's onErrorId(Context, result)
                        // overload, and stocksMaxBuy keeps its previous value.
                        onErrorId(mContext, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 计算能交易的手数（人工计算）
     */
    private void calculateMaxBuyStocks() {
        // Computes whole lots the balance can pay for at the typed price; it does not refresh the
        // label, so callers follow it with setViewMaxBuyStocks.
        String price;
        if (iTradeModuleView.isConditionOrder()){
            price = iTradeModuleView.getcEtTradePriceView().getEditableText().toString();
        } else {
            price = iTradeModuleView.getEtTradePriceView().getEditableText().toString();
        }
        // An empty price or the "--" placeholder cannot be priced, so the limit becomes unknown.
        if (TextUtils.isEmpty(price) || TextUtils.equals("--", price)){
            stocksMaxBuy = Long.MIN_VALUE;
        } else {
            // Cast truncates to whole lots, then the count is scaled back to shares: balance
            // 10000, lot 100, price 12.5 gives 10000 / 1250 = 8 lots, then 800 shares.
            stocksMaxBuy = (long) (enableBalance/(stockTradeVo.getLotSize() * JFUtils.parseDouble(price)));
            stocksMaxBuy = stocksMaxBuy * stockTradeVo.getLotSize();
        }
    }

    /**
     * 设置 能买多少股
     */

    private void setViewMaxBuyStocks() {
        // Sentinel and values under 1 show "--"; a real value still shows "--" while tradeBid is
        // set.
        if (Long.MIN_VALUE == stocksMaxBuy || stocksMaxBuy < 1) {
            iTradeModuleView.getMaxBuySellStocksView().setText("--");
        } else {
            iTradeModuleView.getMaxBuySellStocksView().setText(isTradeBid() ? "--" : String.valueOf(stocksMaxBuy));
        }
    }

    /**
     * 查询最大卖出
     */
    public void fetchMaxSellStocks() {
        // The reset runs first so a stale limit from the last stock never shows while the request
        // is pending; with no stock set the method stops after the reset.
        resetMaxSellStocksView();
        if (stockTradeVo == null) {
            return;
        }
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(body, "functionId", "EF01110101");
        ReqParamUtils.putValue(body, "fundAccount", UserInfoManager.getUserInfo(mContext).getFundAccount());
        ReqParamUtils.putValue(body, "exchangeType", stockTradeVo.getExchangeType());
        ReqParamUtils.putValue(body, "stockCode", stockTradeVo.getCode());
        ReqParamUtils.putValue(body, "sessionId", UserInfoManager.getSessionId(mContext));

        JSONObject params = ReqParamUtils.getReqTradeParam(body, "acc321cee0c746dba29b323c910780df");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), params, new HttpTradeResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                // A transport error also shows the exception message; a business error only clears
                // the label.
                resetMaxSellStocksView();
                ToastUtil.showToast(mContext, e.getMessage());
            }

            @Override
            public void onErrorId(String error_Id, String error_Msg) {
                resetMaxSellStocksView();
            }

            @Override
            public void onSuccess(String obj) {
                try {
                    ResultTrade<BaseList<EnableAmountVo>> result = GsonManager.getInstance().fromJson(obj.toString(), new TypeToken<ResultTrade<BaseList<EnableAmountVo>>>() {
                    }.getType());
                    if ("EM0512000000".equals(result.getErrorId())) {
                        if (result.getResult().getData() != null && result.getResult().getData().size() >= 1) {
                            EnableAmountVo vo = result.getResult().getData().get(0);
                            maxSellStocks = vo.getEnableAmount();

                            // Hong Kong stock in sell mode where the holding is more than 0 but
                            // under one lot, for example 200 shares with a lot of 500: only odd
                            // shares can be sold.
                            if (!isBuy
                                    && MarketUtils.isStockHk(stockTradeVo.getType())
                                    && maxSellStocks < stockTradeVo.getLotSize()
                                    && maxSellStocks > 0){
                                // The view switches to odd-lot selling, the whole holding is put
                                // in the quantity field with the cursor at the end, and both
                                // quantity steps become 1.
                                iTradeModuleView.onlyHaveBrokenStock();
                                iTradeModuleView.getEtNumView().setText(String.valueOf(maxSellStocks));
                                iTradeModuleView.getEtNumView().setSelection(String.valueOf(maxSellStocks).length());
                                iTradeModuleView.getMaxSellStocksView().setText(String.valueOf(maxSellStocks));
                                iTradeModuleView.getNumStepLengthMinusAmountView().setText("1");
                                iTradeModuleView.getNumStepLengthAddAmountView().setText("1");
                                // Returning here skips setMaxSellStocksView, which would overwrite
                                // the quantity just filled in and put the step back to a full lot.
                                return;
                            }
                        } else {//无可用返回空字段
                            // Success with no rows means nothing can be sold; setMaxSellStocksView
                            // below then shows "--".
                            maxSellStocks = Long.MIN_VALUE;
                        }
                        setMaxSellStocksView();
                    } else {
                        onErrorId(mContext, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 重置能卖总数
     */
    private void resetMaxSellStocksView() {
        // Also refreshes the view, which in sell mode rewrites the quantity field as described in
        // setMaxSellStocksView.
        maxSellStocks = Long.MIN_VALUE;
        setMaxSellStocksView();
    }

    /**
     * 设置能卖多少股
     */
    public void setMaxSellStocksView() {
        // Buy mode leaves the sell label and the quantity inputs untouched, so a sell limit
        // fetched while buying is only shown after the side changes and this runs again.
        if (isBuy) {
            return;
        }
        long tempMaxSellStocks = 0L;
        //判断是零股还是整股
        if (iTradeModuleView.isSellBrokenStock()){//零股卖出
            if (stockTradeVo != null){
                if (stockTradeVo.getLotSize() > 0){
                    tempMaxSellStocks = getMaxSellStocks() % stockTradeVo.getLotSize();
                }
                iTradeModuleView.getEtNumView().setText(String.valueOf(tempMaxSellStocks));
                iTradeModuleView.getEtNumView().setSelection(String.valueOf(tempMaxSellStocks).length());
                iTradeModuleView.getNumStepLengthMinusAmountView().setText("1");
                iTradeModuleView.getNumStepLengthAddAmountView().setText("1");
            }
        }else{//普通卖出
            // Normal mode shows the full sellable quantity, but each call also resets the quantity
            // field and its steps to one lot, replacing whatever the user typed.
            tempMaxSellStocks = maxSellStocks;
            if (stockTradeVo != null){
                if (iTradeModuleView.isConditionOrder()){//条件单卖出
                    iTradeModuleView.getcEtNumView().setText(String.valueOf(stockTradeVo.getLotSize()));
                    iTradeModuleView.getcEtNumView().setSelection(String.valueOf(stockTradeVo.getLotSize()).length());
                    iTradeModuleView.getcLotSizeView1().setText(String.valueOf(stockTradeVo.getLotSize()));
                    iTradeModuleView.getcLotSizeView2().setText(String.valueOf(stockTradeVo.getLotSize()));
                } else {//正常卖出
                    iTradeModuleView.getEtNumView().setText(String.valueOf(stockTradeVo.getLotSize()));
                    iTradeModuleView.getEtNumView().setSelection(String.valueOf(stockTradeVo.getLotSize()).length());
                    iTradeModuleView.getNumStepLengthMinusAmountView().setText(String.valueOf(stockTradeVo.getLotSize()));
                    iTradeModuleView.getNumStepLengthAddAmountView().setText(String.valueOf(stockTradeVo.getLotSize()));
                }
            }
        }

        // The sentinel and any value below 1 both show "--".
        if (Long.MIN_VALUE == tempMaxSellStocks || tempMaxSellStocks < 1) {
            iTradeModuleView.getMaxSellStocksView().setText("--");
        } else {
            iTradeModuleView.getMaxSellStocksView().setText(String.valueOf(tempMaxSellStocks));
        }
    }

    /**
     * 查询资金
     */
    public void fetchMaxBuyMoney(boolean fetchMaxBuyStocks) {
        // The reset clears both the balance and the max-buy value so neither shows stale data; the
        // flag only decides whether a success also re-queries the max-buy quantity.
        resetMaxBuyView();
        if (stockTradeVo == null) {
            return;
        }
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(body, "functionId", "EF01110004");
        ReqParamUtils.putValue(body, "fundAccount", UserInfoManager.getUserInfo(mContext).getFundAccount());
        // The account currency is sent as the code from getMoneyTypeValue; an unlisted currency
        // sends an empty string.
        ReqParamUtils.putValue(body, "toMoneyType", getMoneyTypeValue(stockTradeVo.getMoneyType()));
        ReqParamUtils.putValue(body, "sessionId", UserInfoManager.getSessionId(mContext));

        JSONObject params = ReqParamUtils.getReqTradeParam(body, "acc321cee0c746dba29b323c910780df");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), params, new HttpTradeResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                resetMaxBuyView();
            }

            @Override
            public void onErrorId(String error_Id, String error_Msg) {
                resetMaxBuyView();

            }

            @Override
            public void onSuccess(String obj) {
                try {
                    ResultTrade<BaseList<ClientCashSumInfo>> result = GsonManager.getInstance().fromJson(obj.toString(), new TypeToken<ResultTrade<BaseList<ClientCashSumInfo>>>() {
                    }.getType());
                    if ("EM0512000000".equals(result.getErrorId())) {
                        // Only the first returned row is used; an empty list throws, and the catch
                        // below swallows it, leaving the reset values shown.
                        ClientCashSumInfo info = result.getResult().getData().get(0);
                        enableBalance = Double.valueOf(info.getEnableBalance());
                        // A negative balance is shown and used as 0.00 so the local max-buy
                        // calculation never gives a negative lot count.
                        if (enableBalance < 0.0) {
                            enableBalance = 0.0;
                        }
                        // fetchMaxBuyStock answers later, so setMaxBuyViews right after shows the
                        // new balance with max-buy still "--" until that second response sets
                        // stocksMaxBuy.
                        if (fetchMaxBuyStocks) {
                            fetchMaxBuyStock();
                        }
                        setMaxBuyViews();
                    } else {
                        onErrorId(mContext, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 重置资金
     */
    private void resetMaxBuyView() {
        // Both values go back to their sentinels together because the max-buy label depends on the
        // balance.
        enableBalance = Double.MIN_VALUE;
        stocksMaxBuy = Long.MIN_VALUE;
        setMaxBuyViews();
    }

    /**
     * 设置可用资金
     */
    private void setMaxBuyViews() {
        // Two fixed decimals, so 1234.5 shows as "1234.50"; the sentinel is shown as "--" instead
        // of its formatted value.
        String balance = "0.00";
        try {
            balance = new DecimalFormat("0.00").format(enableBalance);
        } catch (Exception e) {
        }
        iTradeModuleView.getEnableMoneyView().setText(Double.MIN_VALUE == enableBalance ? "--" : balance);
        setViewMaxBuyStocks();
    }

    /**
     * Maps the currency to the code the balance request expects: RMB and CNY both give "0", USD
     * "1", HKD "2", JPY "9"; any other value, null included, gives "".
     */
    private String getMoneyTypeValue(String type) {
        if ("RMB".equals(type) || "CNY".equals(type)) {
            return "0";
        } else if ("USD".equals(type)) {
            return "1";
        } else if ("HKD".equals(type)) {
            return "2";
        }else if ("JPY".equals(type)){
            return "9";
        }
        return "";
    }

    private void showHint(String msg) {
        new ErrorDialog.Builder(mContext).setMessage(msg).show();
    }

    /**
     * Registering makes onSocketReadResponse receive pushes; each subscribe should be matched by
     * unSubscribeQuotaion.
     */
    public void subscribeQuotaion() {
        SocketUtil.getInstance(mContext).regist(this);
    }

    public void unSubscribeQuotaion() {
        SocketUtil.getInstance(mContext).unregist(this);
    }

    /**
     * Resets both the normal and condition inputs from stockTradeVo: quote price, one lot as
     * quantity, price steps and lot-size labels. With no stock every field gets an empty string.
     */
    public void setEtViews() {
        try {
            String entrustPrice = "";
            String entrustAmount = "";
            if (stockTradeVo != null) {
                entrustPrice = NumberUtils.formatAsset(stockTradeVo.getPrice());
                entrustAmount = String.valueOf(stockTradeVo.getLotSize());
                // The step list holds the minus step at index 0 and the plus step at index 1, each
                // shown with JFUtils.getGrouping to 4 places.
                List<Float> stepPrice = TradeUtil.getPriceStep(stockTradeVo.getType(),
                        StringUtils.parseDoubleOrZero(stockTradeVo.getPrice()), stockTradeVo.getPriceStepType());
                //初始化价格加减步长
                iTradeModuleView.getPriceStepLengthAddAmountView().setText(JFUtils.getGrouping(stepPrice.get(1), 4));
                iTradeModuleView.getPriceStepLengthMinusAmountView().setText(JFUtils.getGrouping(stepPrice.get(0), 4));
                iTradeModuleView.getTriggerPriceAddView().setText(JFUtils.getGrouping(stepPrice.get(1), 4));
                iTradeModuleView.getTriggerPricePlusView().setText(JFUtils.getGrouping(stepPrice.get(0), 4));
                iTradeModuleView.getConditionPlusView().setText(JFUtils.getGrouping(stepPrice.get(0), 4));
                iTradeModuleView.getConditionAddView().setText(JFUtils.getGrouping(stepPrice.get(1), 4));
                // The condition view gets the minus step and the current price; the step list is
                // computed again here with the same arguments.
                iTradeModuleView.updateConditionView(TradeUtil.getPriceStep(stockTradeVo.getType(),
                        StringUtils.parseDoubleOrZero(stockTradeVo.getPrice()), stockTradeVo.getPriceStepType()).get(0), StringUtils.parseDoubleOrZero(stockTradeVo.getPrice()));
            }
            // For US-market stocks and an investor user both price fields are cleared instead of
            // filled with the quote.
            if (stockTradeVo != null && MarketUtils.isMarketUs(stockTradeVo.getType()) && UserInfoManager.getUserInfo(mContext).isInvestor()) {
                iTradeModuleView.getEtTradePriceView().setText("");
                iTradeModuleView.getcEtTradePriceView().setText("");
            } else {
                iTradeModuleView.getEtTradePriceView().setText(entrustPrice);
                iTradeModuleView.getEtTradePriceView().setSelection(entrustPrice.length());
                iTradeModuleView.getcEtTradePriceView().setText(entrustPrice);
                iTradeModuleView.getcEtTradePriceView().setSelection(entrustPrice.length());
            }
            iTradeModuleView.getEtNumView().setText(entrustAmount);
            iTradeModuleView.getEtNumView().setSelection(entrustAmount.length());
            iTradeModuleView.getcEtNumView().setText(entrustAmount);
            iTradeModuleView.getcEtNumView().setSelection(entrustAmount.length());
           // The lot size also becomes the step of the quantity plus and minus buttons and both
           // condition lot labels.
           String lotSize = String.valueOf(entrustAmount);
            iTradeModuleView.getNumStepLengthMinusAmountView().setText(lotSize);
            iTradeModuleView.getNumStepLengthAddAmountView().setText(lotSize);
            iTradeModuleView.getcLotSizeView1().setText(lotSize);
            iTradeModuleView.getcLotSizeView2().setText(lotSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交易价格改变
     */
    public void tradePriceChanged() {
        // A new price changes both the affordable quantity and the order value, so both are
        // refreshed.
        setMaxBuyStocksView();
        setAmount();
    }

    /**
     * 设置成交金额
     */
    private void setAmount() {
        // Reads from the same pair of fields (condition or normal) that prepareTrade will read, so
        // the shown value matches what is entered.
        String price;
        String num;
        if (iTradeModuleView.isConditionOrder()) {
            price = iTradeModuleView.getcEtTradePriceView().getText().toString();
            num = iTradeModuleView.getcEtNumView().getEditableText().toString();
        } else {
            price = iTradeModuleView.getEtTradePriceView().getText().toString();
            num = iTradeModuleView.getEtNumView().getEditableText().toString();
        }
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(num)) {
            // Text that does not parse counts as 0, so "abc" with 100 shares shows 0.00 instead of
            // "--".
            setAmountView(StringUtils.parseDoubleOrZero(price), StringUtils.parseDoubleOrZero(num));
        } else {
            iTradeModuleView.setAmountView("--");
        }
    }

    /**
     * 设置成交金额
     */
    private void setAmountView(double price, double num) {
        String amount = "--";
        try {
            // "0.00#" keeps at least two and at most three decimals: 1.5 by 3 gives "4.50".
            DecimalFormat df = new DecimalFormat("0.00#");
            amount = df.format(price * num);
        } catch (Exception e) {

        }
        iTradeModuleView.setAmountView(amount);
    }

    /**
     * 下单
     */
    public void fetchOrder() {
        // Sends the order made from the entrustAmount, entrustPrice and entrust_prop values
        // captured in prepareTrade, so prepareTrade must have run first; the confirm button of
        // showOrderDialog calls it.
        if (stockTradeVo == null) {
            return;
        }
        iTradeModuleView.showProgressDialog(false);
        // The input fields are reset to the quote price and one lot before the request; the
        // request itself still uses the captured values.
        iTradeModuleView.getEtTradePriceView().setText(stockTradeVo.getPrice());
        // 光标移动到最后一个文字位置
        iTradeModuleView.getEtTradePriceView().setSelection(stockTradeVo.getPrice().length());
        String lotSize = String.valueOf(stockTradeVo.getLotSize());
        iTradeModuleView.getEtNumView().setText(lotSize);
        iTradeModuleView.getEtNumView().setSelection(lotSize.length());
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(body, "functionId", "EF01100302");
        ReqParamUtils.putValue(body, "fundAccount", UserInfoManager.getUserInfo(mContext).getFundAccount());
        ReqParamUtils.putValue(body, "stockCode", stockTradeVo.getCode());
        ReqParamUtils.putValue(body, "entrustAmount", entrustAmount); // 委托数量
        ReqParamUtils.putValue(body, "entrustPrice", entrustPrice); // 委托价格
        ReqParamUtils.putValue(body, "entrustBs", isBuy ? "1" : "2"); // 委托买卖标志
        ReqParamUtils.putValue(body, "entrustProp", entrust_prop); // 委托属性
        // TradeUtil.enPwd writes into the body, so it must run before getReqTradeParam wraps it.
        TradeUtil.enPwd(body, mContext);
        ReqParamUtils.putValue(body, "exchangeType", stockTradeVo.getExchangeType()); // 交易所编号
        //判断是否为暗盘
        if (stockTradeVo.getStockState() == 11) {
            ReqParamUtils.putValue(body, "sessionType", 2); // 添加暗盘标识
        }
        ReqParamUtils.putValue(body, "sessionId", UserInfoManager.getSessionId(mContext));

        JSONObject params = ReqParamUtils.getReqTradeParam(body, "acc321cee0c746dba29b323c910780df");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), params, new HttpTradeResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                iTradeModuleView.dismissProgressDialog();
                ToastUtil.showToast(mContext, e.getMessage());
            }

            @Override
            public void onErrorId(String error_Id, String error_Msg) {
                iTradeModuleView.dismissProgressDialog();
                // Error id "EM000001" opens an untitled dialog on the current foreground activity
                // from ActivityManagerUtil; every other id opens a titled failure dialog on
                // mContext. Neither can be cancelled.
                if ("EM000001".equals(error_Id)) {
                    // 弹窗告诉用户
                    new ErrorDialog.Builder(ActivityManagerUtil.getInstance().currentActivity())
                            .setMessage(error_Msg).setCancelable(false).show();
                } else {
                    // 弹窗告诉用户
                    new ErrorDialog.Builder(mContext).setTitle(R.string.tra_order_fail).setCancelable(false)
                            .setMessage(error_Msg).show();
                }
            }

            @Override
            public void onSuccess(String obj) {
                try {
                    iTradeModuleView.dismissProgressDialog();
                    ResultTrade<BaseList<EntrustVo>> result = GsonManager.getInstance().fromJson(obj.toString(), new TypeToken<ResultTrade<BaseList<EntrustVo>>>() {
                    }.getType());
                    // On success it signals a trade data change, shows the entrust number when one
                    // is returned, reloads the records, posts TradeEvent code 1001 and, for buys,
                    // adds the stock to the watchlist.
                    if ("EM0512000000".equals(result.getErrorId())) {
                        TradeUtil.sendTradeDataChanged();
                        ErrorDialog.Builder builder = new ErrorDialog.Builder(mContext).setTitle(R.string.tra_order_success_no_3);
                        if (!result.getResult().getData().isEmpty()) {
                            builder.setMessage(mContext.getString(R.string.tra_order_success_no_2, result.getResult().getData().get(0).getEntrustNo()));
                        }
                        builder.show();

                        updateRecords();

                        //触发点通知广播
                        TradeEvent event = new TradeEvent();
                        event.setCode(1001);
                        EventBusUtil.post(event);
                        //如果是买入，添加自选
                        if (isBuy) {
                            addToOptional();
                        }
                    } else {
                        onErrorId(mContext, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure shows the exception text as a toast after the progress
                    // dialog has been dismissed.
                    ToastUtil.showToast(mContext, e.toString());
                }
            }
        });
    }


    /**
     * 添加自选
     */
    private void addToOptional(){
        // Returns at once when the stock is already in a watchlist group, so no switch request is
        // sent for it.
        OptionalGroupManager optionalGroupManager = OptionalGroupManager.getInstance();
        if (optionalGroupManager.isAddOptional(stockTradeVo.getAssetId())){//判断自选中是否有该股票
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", UserInfoManager.getSessionId(mContext));
            // The user switch selected by flag 128 is queried; its value decides whether the add
            // happens.
            json.put("flag", 128);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject body = ReqParamUtils.getReqParam(json);
        HttpServer.getInstance().post(HTTPAPIConfig.getUserApiUrl("/user_api/get_user_switch"), body, new HttpResponseListener<ValueVo>() {
            @Override
            public void onSuccess(ValueVo valueVo) {
                // Only "Y" adds the stock to the group found under type "ALL", without a hint;
                // errors and any other value do nothing.
                if (TextUtils.equals("Y",valueVo.getValue())){//Y：开启自动添加自选
                    List<String> assetIds = new ArrayList<>();
                    assetIds.add(stockTradeVo.getAssetId());
                    List stkGroup = new ArrayList<>();
                    stkGroup.add(optionalGroupManager.getGroupByType("ALL"));
                    new OptionalGroupView(mContext).addStkToGroupNoHint(assetIds,stkGroup);
                }
            }

            @Override
            public void onErrorCode(ApiException exp) {

            }
        });
    }
    /**
     * 下单
     */
    final void prepareTrade(TradeTypeVO tradeType) {
        // Captures amount and price from the condition fields or the normal fields; these copies
        // are what the dialogs and order requests use.
        entrustAmount = iTradeModuleView.isConditionOrder() ? iTradeModuleView.getcEtNumView().getEditableText().toString() : iTradeModuleView.getEtNumView().getEditableText().toString();
        entrustPrice = iTradeModuleView.isConditionOrder() ? iTradeModuleView.getcEtTradePriceView().getEditableText().toString() :iTradeModuleView.getEtTradePriceView().getEditableText().toString();
        // Invalid input ends the flow here; TradeUtil.isOrderValid is expected to tell the user.
        if (!TradeUtil.isOrderValid(mContext, entrustPrice, entrustAmount)) {
            return;
        }
        entrust_prop = tradeType.tradeType;
        // Order property "d" sends price "0" instead of the typed price.
        if ("d".equals(entrust_prop)) {
            entrustPrice = "0";
        }
        if (isBuy) {
            // Unparseable text becomes Long.MAX_VALUE and is rejected; while stocksMaxBuy is still
            // the Long.MIN_VALUE sentinel, every amount is rejected as over the limit.
            if (StringUtils.parseLongOr(entrustAmount, Long.MAX_VALUE) > stocksMaxBuy) {
                TradeUtil.showTradeErrorHint(mContext, mContext.getString(R.string.tra_overflow_max_buy));
                return;
            }
        } else {
            // Odd-lot sell: the limit is the holding remainder past whole lots, for example 1250
            // shares with a lot of 100 allows at most 50.
            if (iTradeModuleView.isSellBrokenStock()){
                long tempMaxSell = 0;
                boolean broken;
                if (stockTradeVo.getLotSize() > 0){
                    tempMaxSell = getMaxSellStocks() % stockTradeVo.getLotSize();
                }
                //零股卖出 数量不能超过最大可卖零股
                if (StringUtils.parseLongOr(entrustAmount, Long.MAX_VALUE) > tempMaxSell) {
                    //弹窗显示零股卖出
                    //改变输入框
                    popBrokenErrorDailog(tempMaxSell);
                    return;
                } else if (StringUtils.parseLongOr(entrustAmount, Long.MAX_VALUE) < tempMaxSell){
                    broken = true;
                } else {
                    broken = false;
                }

                // The price-distance warning comes first; its continue button then leads on to the
                // odd-lot prompt or to the order.
                if (isOverFivePercent()){
                    popOverFivePercentDialog(tradeType, broken);
                    return;
                }

                if (broken) {
                    popTradeBrokenNotesDialog(tradeType);
                    return;
                }
            } else {
                // Normal sell is checked against the raw maxSellStocks, so the unknown sentinel
                // rejects every amount.
                if (StringUtils.parseLongOr(entrustAmount, Long.MAX_VALUE) > maxSellStocks) {
                    TradeUtil.showTradeErrorHint(mContext, mContext.getString(R.string.tra_overflow_max_sell));
                    return;
                }
            }
        }
        // Reached for buys within the limit, normal sells within the limit, and odd-lot sells of
        // exactly the whole remainder.
        tradeOrder(tradeType, false);
    }

    /**
     * 点击交易
     */
    public void tradeClick(boolean isBuy, TradeTypeVO tradeType) {
        // Records the side first, so later checks and the order use it even when this call returns
        // early.
        this.isBuy = isBuy;
        // Locked trading returns silently; unlocked with no stock, or a stock with an empty asset
        // id, shows a choose-stock hint.
        if (!isUnlock || stockTradeVo == null || TextUtils.isEmpty(stockTradeVo.getAssetId())) {
            if (isUnlock) {
                showHint(mContext.getString(R.string.tra_choose_stock));
            }
            return;
        }
        // A-share stocks are refused with a non-cancelable dialog before any other check.
        if (MarketUtils.isStockA(stockTradeVo.getType())) {
            new ErrorDialog.Builder(mContext).setMessage(mContext.getString(R.string.tra_no_a_stock))
                    .setOnConfirmListener((di, i) -> SensorsDataAutoTrackHelper.trackDialog(di, i)).setCancelable(false).show();
            return;
        }
        // 港股衍生品合约提示
        if (isBuy && MarketUtils.isHkDerivative(stockTradeVo.getType())) {
            // Only buys of Hong Kong derivatives go through the derivative-terms check; that path
            // skips the US account and stock-state checks.
            fetchShowDerivativesTips(tradeType);
        } else {
            JFUserInfoVo jfUserInfoVo = UserInfoManager.getUserInfo(mContext);
            //判断是否需要开启美股委托账户
            if (MarketUtils.isStockUs(stockTradeVo.getType()) && (jfUserInfoVo.getUsAccountState() != 1)){
                // US stocks whose user account state is not 1 first query the US authorization
                // status; processAuthorizeUSAccountStatus continues only on status 1.
                queryAuthorizeUSAccountStatus(tradeType);
            } else {
                //判断是否为暗盘
                if (stockTradeVo.getStockState() == 11) {
                    // 查询暗盘标识
                    fetchAnpanStatue(stockTradeVo.getAssetId(), tradeType);
                } else {
                    // Every branch of this chain ends in prepareTrade, either directly or from a
                    // callback or dialog.
                    prepareTrade(tradeType);
                }
            }
        }
    }

    /**
     * Asks the server whether the derivative-terms dialog should be shown, then either shows it or
     * goes straight to prepareTrade.
     */
    public void fetchShowDerivativesTips(final TradeTypeVO tradeType) {
        iTradeModuleView.showProgressDialog(true);
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", UserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(json, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(json, "functionId", "EF01100421");
        ReqParamUtils.putValue(json, "fundAccount", UserInfoManager.getUserInfo(mContext).getFundAccount());
        ReqParamUtils.putValue(json, "clientId", UserInfoManager.getUserInfo(mContext).getTrdAccount());
        // TradeUtil.enPwd is applied to the body before it is wrapped, like the order requests.
        ReqParamUtils.putValue(json, "requestNum", 300);
        TradeUtil.enPwd(json, mContext);
        JSONObject body = ReqParamUtils.getReqTradeParam(json, "acc321cee0c746dba29b323c910780df");
        HttpServer.getInstance().post(HTTPAPIConfig.getTradeApiUrl("/api/showDerivativesTips"), body,
                new HttpTradeResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException exp) {
                        // A transport or business error still shows the terms dialog, so a failed
                        // check never places the order without it.
                        mContext.cancelProgressDialog();
                        showHkDerivativeDialog(tradeType);
                    }

                    @Override
                    public void onErrorId(String error_Id, String error_Msg) {
                        mContext.cancelProgressDialog();
                        showHkDerivativeDialog(tradeType);
                    }

                    @Override
                    public void onSuccess(String obj) {
                        try {
                            mContext.cancelProgressDialog();
                            ResultTrade<BaseList<ShowVo>> result = GsonManager.getInstance().fromJson(obj,
                                    new TypeToken<ResultTrade<BaseList<ShowVo>>>() {
                                    }.getType());
                            // The dialog is shown only when the first returned row says isShow; a
                            // missing result or empty data goes straight to prepareTrade.
                            if (result != null && result.getResult() != null && result.getResult().getData() != null
                                    && result.getResult().getData().size() > 0
                                    && result.getResult().getData().get(0).isShow()) {
                                // 提示用户衍生品执行条款的窗口
                                showHkDerivativeDialog(tradeType);
                            } else {
                                prepareTrade(tradeType);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Does nothing when the activity is destroyed or finishing, which also ends the trade flow for
     * that click.
     */
    private void showHkDerivativeDialog(final TradeTypeVO tradeType) {
        if (mContext.isDestroyed() || mContext.isFinishing()) {
            return;
        }

        new HkDerivativeDialog(mContext, mContext.getString(R.string.tra_derivative_title),
                mContext.getString(R.string.tra_derivative_content), mContext.getString(R.string.tra_derivative_left),
                mContext.getString(R.string.tra_derivative_right)) {
            @Override
            public void onLeftClick() {
                dismiss();
            }

            @Override
            public void onRightClick() {
                // The right button continues to prepareTrade; the left only closes the dialog.
                prepareTrade(tradeType);
                dismiss();
            }
        }.show();
    }

    /**
     * 查询委托暗盘状态标识
     */
    public void fetchAnpanStatue(String assetId, TradeTypeVO tradeType) {
        // Looks up the stock's confidential status; the response goes to
        // ConditionAnpanCheckListener, which gets this presenter and the trade type.
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "assetId", assetId);//请求参数
        ReqParamUtils.putValue(json, "sessionId", UserInfoManager.getSessionId(mContext));//请求参数
        JSONObject body = ReqParamUtils.getReqParam(json);
        HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/find_is_confidential"), body, new ConditionAnpanCheckListener(this, tradeType));
    }

    /**
     * Sends the agreement save with the session id; both callbacks are empty, so the result is
     * never seen.
     */
    public void fetchAgreeStatue() {
        //保存协议同意状态
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", UserInfoManager.getSessionId(mContext));//请求参数
        JSONObject body = ReqParamUtils.getReqParam(json);
        HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/save_cf_protocol"), body, new HttpResponseListener<String>() {

            @Override
            public void onErrorCode(ApiException e) {

            }

            @Override
            public void onSuccess(String obj) {

            }
        });
    }

    /**
     * 更新价格加减步长
     */
    public void updateStepAddView(boolean isConditionOrder) {
        // Recomputes the plus and minus price steps from the price now typed, so the step follows
        // the current price instead of the quote. Condition orders update the trigger step labels.
        if (stockTradeVo == null) {
            return;
        }
        EditText editText = isConditionOrder ? iTradeModuleView.getcEtTradePriceView() : iTradeModuleView.getEtTradePriceView();
        Double price = JFUtils.parseDouble(editText.getText().toString());
        List<Float> stepPrice = TradeUtil.getPriceStep(stockTradeVo.getType(), price, stockTradeVo.getPriceStepType());
        if (isConditionOrder) {
            iTradeModuleView.getTriggerPriceAddView().setText(JFUtils.getGrouping(stepPrice.get(1), 4));
            iTradeModuleView.getTriggerPricePlusView().setText(JFUtils.getGrouping(stepPrice.get(0), 4));
        } else {
            iTradeModuleView.getPriceStepLengthAddAmountView().setText(JFUtils.getGrouping(stepPrice.get(1), 4));
            iTradeModuleView.getPriceStepLengthMinusAmountView().setText(JFUtils.getGrouping(stepPrice.get(0), 4));
        }
    }

    /**
     * Same recomputation as updateStepAddView, updating the same pair of labels for the selected
     * mode.
     */
    public void updateStepPulsView(boolean isConditionOrder) {
        if (stockTradeVo == null) {
            return;
        }
        EditText editText = isConditionOrder ? iTradeModuleView.getcEtTradePriceView() : iTradeModuleView.getEtTradePriceView();
        Double price = JFUtils.parseDouble(editText.getText().toString());
        List<Float> stepPrice = TradeUtil.getPriceStep(stockTradeVo.getType(), price, stockTradeVo.getPriceStepType());
        if (isConditionOrder) {
            iTradeModuleView.getTriggerPriceAddView().setText(JFUtils.getGrouping(stepPrice.get(1), 4));
            iTradeModuleView.getTriggerPricePlusView().setText(JFUtils.getGrouping(stepPrice.get(0), 4));
        } else {
            iTradeModuleView.getPriceStepLengthAddAmountView().setText(JFUtils.getGrouping(stepPrice.get(1), 4));
            iTradeModuleView.getPriceStepLengthMinusAmountView().setText(JFUtils.getGrouping(stepPrice.get(0), 4));
        }
    }

    /**
     * 对下单数量进行改变
     */
    public void numChanged() {
        // A quantity edit only changes the order value; the limits depend on price and side, not
        // quantity.
        setAmount();
    }

    /**
     * 选择资金账户
     */
    public void assetAccountClick() {
        // Builds a one-item menu holding the current cash account; choosing it refetches the
        // balance, limits and, when unlocked, the records.
        String[] items = new String[1];
        String cashAccount = mContext.getString(R.string.tra_cash_account, UserInfoManager.getUserInfo(mContext).getFundAccount());
        items[0] = cashAccount;

        PopupDialog.Builder builder = new PopupDialog.Builder(mContext);
        builder.setView(iTradeModuleView.getAssetAccountView());
        for (int i = 0; i < items.length; i++) {
            addOption(builder, i, items);
        }
        builder.setTrianglePosition(1).show();
    }

    /**
     * 快速输入数量
     */
    public void numConvenientClick(boolean isConditionOrder) {
        // fromWhere 1 uses only the limit for the current side; other values show paired buy and
        // sell options for both limits.
        if (fromWhere == 1) {//正股走原来算手数逻辑
            try {
                long stockNum = 0;
                if (isBuy && stocksMaxBuy > 0) {
                    stockNum = stocksMaxBuy;
                } else if (!isBuy && maxSellStocks > 0) {
                    stockNum = maxSellStocks;
                }
                // Without a positive limit for this side no menu opens; the user gets a
                // no-quantity toast.
                if (stockNum > 0) {
                    String[] items = mContext.getResources().getStringArray(R.array.tra_num_choose);
                    PopupDialog.Builder builder = new PopupDialog.Builder(mContext);
                    builder.setView(isConditionOrder ? iTradeModuleView.getcNumConvenientView() : iTradeModuleView.getNumConvenientView());
                    for (int i = 0; i < items.length; i++) {
                        addOptionNum(builder, i, items, stockNum);
                    }
                    // The menu is shifted 10 dp and sized by the number of options in the string
                    // array.
                    builder.setTrianglePosition(1).showPop(-UIUtils.dip2px(mContext, 10), items.length);
                } else {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.tra_not_have_num));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Missing or sentinel limits become 0 here, and the option handlers show the
            // no-quantity toast for 0.
            try {
                long maxBuy = 0;
                long maxSell = 0;
                if (stocksMaxBuy > 0) {
                    maxBuy = stocksMaxBuy;
                }
                if (maxSellStocks > 0) {
                    maxSell = maxSellStocks;
                }
                String[] itemsBuy = mContext.getResources().getStringArray(R.array.tra_num_choose_buy);
                String[] itemsSell = mContext.getResources().getStringArray(R.array.tra_num_choose_sell);
                TraPopupDialog.Builder builder = new TraPopupDialog.Builder(mContext);
                builder.setView(isConditionOrder ? iTradeModuleView.getcNumConvenientView() : iTradeModuleView.getNumConvenientView());
                for (int i = 0; i < itemsBuy.length; i++) {
                    addOptionNum2(builder, i, itemsBuy, itemsSell, maxBuy, maxSell);
                }
                builder.setTrianglePosition(2).showPop(-UIUtils.dip2px(mContext, 10), itemsBuy.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击加数量
     */
    public void addNumClick(boolean isConditionOrder) {
        // Steps by one lot through TradeUtil in whichever quantity field the mode selects; nothing
        // happens with no stock.
        if (stockTradeVo == null) {
            return;
        }
        if (isConditionOrder) {
            TradeUtil.numAddClick(iTradeModuleView.getcEtNumView(), stockTradeVo.getLotSize());
        } else {
            TradeUtil.numAddClick(iTradeModuleView.getEtNumView(), stockTradeVo.getLotSize());
        }
    }

    /**
     * 减少数量
     */
    public void pulsNumClick(boolean isConditionOrder) {
        // Same as addNumClick but subtracts one lot.
        if (stockTradeVo == null) {
            return;
        }
        if (isConditionOrder) {
            TradeUtil.numMinusClick(iTradeModuleView.getcEtNumView(), stockTradeVo.getLotSize());
        } else {
            TradeUtil.numMinusClick(iTradeModuleView.getEtNumView(), stockTradeVo.getLotSize());
        }
    }

    /**
     * 交易解锁
     */
    public void unlockClick() {
        // Password login first; on success the eToken or dual check decides between
        // tradeLoginSuccess and tradeLoginExit, and a lock error reports code "152011".
        presenter.tradePwdLogin(mContext, new OnTradePwdListener() {
            @Override
            public void onSuccess() {
                presenter.EtokenOrDualVerification(mContext, new IdualVerificationSuccess() {
                    @Override
                    public void onFail() {
                        tradeLoginExit();
                    }

                    @Override
                    public void onSuccess() {
                        tradeLoginSuccess();
                    }
                });
                // checkoutTrdLock runs right after the second check starts, not after it finishes.
                presenter.checkoutTrdLock("EM0512000000");

            }

            @Override
            public void onLockErrer() {
                presenter.checkoutTrdLock("152011");
            }
        });
    }

    /**
     * 设置弹窗宽度
     */
    public void setDialogWidth(Context context, Dialog dialog) {
        // Dialog width becomes the screen width minus 60 dp; the window must exist, so call it
        // after show.
        int width = JFUtils.getScreenWidth(context) - UIUtils.dip2px(context, 60);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = width;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 显示下单确认弹窗
     */
    public void showOrderDialog(String tradeTypeName, boolean isConditionOrder, String tradeType) {
        // Shows the confirm dialog for the values captured by prepareTrade; a destroyed or
        // finishing activity shows nothing.
        if (mContext.isDestroyed() || mContext.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, com.valbetor.common.R.style.zeekCustomDialog);
        View view = mContext.getLayoutInflater().inflate(R.layout.tra_order_confirm_info, null);
        builder.setView(view);
        // show() runs before the lookups and the width change, because getWindow attributes are
        // set on the shown dialog.
        final Dialog dialog = builder.show();
        setDialogWidth(mContext, dialog);
        String assetAccount = mContext.getString(R.string.tra_cash_account, UserInfoManager.getUserInfo(mContext).getFundAccount());
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView codeView = (TextView) view.findViewById(R.id.code);
        TextView nameView = (TextView) view.findViewById(R.id.name);
        TextView priceView = (TextView) view.findViewById(R.id.price);
        TextView amountView = (TextView) view.findViewById(R.id.amount);
        TextView assetAccountView = (TextView) view.findViewById(R.id.asset_account);
        TextView tradeTypeView = (TextView) view.findViewById(R.id.trade_type);
        TextView directionView = (TextView) view.findViewById(R.id.direction);
        TextView orderMoneyTitleView = (TextView) view.findViewById(R.id.order_money_title);
        TextView codeTitleView = (TextView) view.findViewById(R.id.code_title);
        TextView nameTitleView = (TextView) view.findViewById(R.id.name_title);
        TextView priceTitleView = (TextView) view.findViewById(R.id.price_title);
        TextView amountTitleView = (TextView) view.findViewById(R.id.amount_title);
        TextView assetAccountTitleView = (TextView) view.findViewById(R.id.asset_account_title);
        TextView tradeTypeTitleView = (TextView) view.findViewById(R.id.trade_type_title);
        TextView directionTitleView = (TextView) view.findViewById(R.id.direction_title);
        LinearLayout rootView = (LinearLayout) view.findViewById(R.id.root_view);
        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        LinearLayout tradeAmountLayout = (LinearLayout) view.findViewById(R.id.ll_trade_amount);
        // Colors and backgrounds come from the current theme so the dialog matches light or dark
        // modes.
        ThemeManager themeManager = ThemeManager.getInstance();
        int mainColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.text_color_main,
                UIUtils.getTheme(themeManager));
        int titleColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.text_color_title,
                UIUtils.getTheme(themeManager));
        int contentBgColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_protocol_content_bg,
                UIUtils.getTheme(themeManager));
        codeView.setTextColor(mainColor);
        nameView.setTextColor(mainColor);
        assetAccountView.setTextColor(mainColor);
        tradeTypeView.setTextColor(mainColor);
        titleView.setTextColor(mainColor);
        codeTitleView.setTextColor(titleColor);
        nameTitleView.setTextColor(titleColor);
        priceTitleView.setTextColor(titleColor);
        amountTitleView.setTextColor(titleColor);
        assetAccountTitleView.setTextColor(titleColor);
        tradeTypeTitleView.setTextColor(titleColor);
        directionTitleView.setTextColor(titleColor);
        orderMoneyTitleView.setTextColor(titleColor);
        rootView.setBackgroundDrawable(themeManager.getThemeDrawable(mContext, com.valbetor.common.R.attr.dialog_bg,
                UIUtils.getTheme(themeManager)));
        contentLayout.setBackgroundColor(contentBgColor);
        assetAccountView.setText(assetAccount);
        tradeTypeView.setText(tradeTypeName);
        String direction;
        if (isBuy) {
            direction = mContext.getString(R.string.tra_buy);
        } else {
            direction = mContext.getString(R.string.tra_sell);
        }
        directionView.setText(direction);
        // The title joins the side text and the OK string.
        titleView.setText(direction + mContext.getString(R.string.quo_btn_ok));
        codeView.setText(stockTradeVo.getAssetId());
        nameView.setText(stockTradeVo.getStockName());
        priceView.setText(entrustPrice);
        amountView.setText(entrustAmount);
        // In tradeBid mode the amount row is hidden.
        if (isTradeBid()) {
            tradeAmountLayout.setVisibility(View.GONE);
        } else {
            tradeAmountLayout.setVisibility(View.VISIBLE);
        }
        try {
            // Order value is price times amount to 2 places; if either does not parse, the error
            // is printed and the field keeps its layout text.
            String orderMoney = NumberUtils.format(Double.valueOf(entrustPrice).doubleValue()
                    * Double.valueOf(entrustAmount).doubleValue(), 2, true);
            ((TextView) view.findViewById(R.id.order_money)).setText(orderMoney);
        } catch (Exception e) {
            e.printStackTrace();
        }
        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(v -> {
            // Disabling confirm before fetchOrder stops a second tap from sending the order twice.
            confirm.setEnabled(false);
            fetchOrder();
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Warns that the price is far from the quote; continue leads to the odd-lot prompt when
     * broken, else straight to tradeOrder.
     */
    private void popOverFivePercentDialog(final TradeTypeVO tradeType, final boolean broken) {
        NotesPopDialog dailog = new NotesPopDialog(mContext,
                mContext.getString(R.string.tra_trade_over_five_percent),
                mContext.getString(R.string.btn_cancel), mContext.getString(R.string.btn_continue)) {
            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right() {
                if (broken) {
                    popTradeBrokenNotesDialog(tradeType);
                } else {
                    tradeOrder(tradeType, false);
                }
                dismiss();
            }
        };
        dailog.setLeftColor(mContext.getResources().getColor(R.color.common_gray33_color));
        dailog.setRightColor(mContext.getResources().getColor(R.color.com_main_b_color));
        dailog.show();
    }

    /**
     * 零股卖出提示
     */
    private void popTradeBrokenNotesDialog(final TradeTypeVO tradeType) {
        // For a partial odd-lot sell the user picks: left sells the typed amount, right replaces
        // it with every odd share.
        NotesPopDialog dailog = new NotesPopDialog(mContext,
                mContext.getString(R.string.trade_broken_stock_notes),
                mContext.getString(R.string.tra_sell_by_amount), mContext.getString(R.string.tra_sell_all)) {
            @Override
            public void left() {
                tradeOrder(tradeType, false);
                dismiss();
            }

            @Override
            public void right() {
                // Recomputes the whole remainder, for example 1250 % 100 = 50, and overwrites the
                // captured entrustAmount before ordering.
                long tempMaxSell = getMaxSellStocks() % stockTradeVo.getLotSize();
                entrustAmount = String.valueOf(tempMaxSell);
                tradeOrder(tradeType, false);
                dismiss();
            }
        };
        dailog.setShowClose(true);
        dailog.setLeftColor(mContext.getResources().getColor(R.color.common_gray33_color));
        dailog.setRightColor(mContext.getResources().getColor(R.color.com_main_b_color));
        dailog.show();
    }

    /**
     * 交易下单
     */
    private void tradeOrder(TradeTypeVO tradeType, boolean isConditionOrder) {
        // Hands the order to the view's condition-order dialog; every caller in this class passes
        // false.
        iTradeModuleView.showConditionOrderDialog(tradeType, isConditionOrder);
    }

    /**
     * The confirm button writes the allowed odd-lot amount into the normal quantity field, not the
     * condition one; the user must then submit again.
     */
    private void popBrokenErrorDailog(final long amount){
        new CommonDialog.Builder(mContext).setMessage(mContext.getString(R.string.tra_overflow_max_sell_broken))
                .setLeftButton(R.string.tra_cancel).setRightButton(R.string.tra_ok)
                .setListener((dialog1, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        iTradeModuleView.getEtNumView().setText(String.valueOf(amount));
                        iTradeModuleView.getEtNumView().setSelection(String.valueOf(amount).length());
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                }).show();
    }

    private boolean isOverFivePercent(){
        // True when the order price is at least 5% from the quote: quote 10 and order 10.6 differ
        // by 0.6, which is over 0.5. A quote that does not parse counts as 0, making any price
        // trigger it.
        double stockPrice = StringUtils.parseDoubleOr(stockTradeVo.getPrice(), 0);
        double orderPrice = StringUtils.parseDoubleOr(entrustPrice, 0);
        double diff = Math.abs(orderPrice - stockPrice);
        if (diff >= (stockPrice * 0.05)) {
            return true;
        } else {
            return false;
        }
    }

    private String getMarket() {
        return MarketUtils.getMarket(stockTradeVo.getAssetId());
    }



    private void addOption(PopupDialog.Builder builder, final int i, final String[] items) {
        // Each option writes its label into the account view and refreshes balance, limits and,
        // when unlocked, records.
        builder.addOption(items[i], -1, UIUtils.dip2px(mContext, 172), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String item = items[i];
                iTradeModuleView.getAssetAccountView().setText(item);
                fetchMaxBuyMoney(true);
                fetchMaxSellStocks();
                if (isUnlock) {
                    updateRecords();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void addOptionNum(PopupDialog.Builder builder, final int i, final String[] items, final long stockNum) {
        builder.addOption(items[i], -1, UIUtils.dip2px(mContext, 50), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Options 0-3 give all, a half, a third or a quarter of the limit; other positions
                // keep -1.
                long num = -1;
                switch (i) {
                    case 0:
                        num = stockNum;
                        break;
                    case 1:
                        num = stockNum / 2;
                        break;
                    case 2:
                        num = stockNum / 3;
                        break;
                    case 3:
                        num = stockNum / 4;
                        break;
                    default:
                        break;
                }
                //使自动计算的手数为交易一整手的整数
                if (stockTradeVo != null && stockTradeVo.getLotSize() > 0) {
                    // Rounds down to whole lots: 2500 / 3 = 833, then 833 - 33 = 800. With -1,
                    // Java's -1 % 100 is -1, so the result is 0.
                    num = num - num % stockTradeVo.getLotSize();
                }
                if (iTradeModuleView.isConditionOrder()) {
                    iTradeModuleView.getcEtNumView().setText(String.valueOf(num));
                } else {
                    iTradeModuleView.getEtNumView().setText(String.valueOf(num));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void addOptionNum2(TraPopupDialog.Builder builder, final int i, final String[] itemsBuy, final String[] itemsSell, final long maxBuy, final long maxSell) {
        builder.addOption(itemsBuy[i], new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Buy column uses the buy limit; 0 means no limit known and shows a toast
                        // instead of writing a quantity.
                        long num = maxBuy;
                        if (num <= 0) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.tra_not_have_num));
                        } else {
                            switch (i) {
                                case 0:
                                    num = num;
                                    break;
                                case 1:
                                    num = num / 2;
                                    break;
                                case 2:
                                    num = num / 3;
                                    break;
                                case 3:
                                    num = num / 4;
                                    break;
                                default:
                                    num = -1;
                                    break;
                            }

                            //使自动计算的手数为交易一整手的整数
                            if (stockTradeVo != null && stockTradeVo.getLotSize() > 0) {
                                // Same whole-lot rounding as addOptionNum, for example 1000 / 4 =
                                // 250 with lot 100 gives 200.
                                num = num - num % stockTradeVo.getLotSize();
                            }
                            if (iTradeModuleView.isConditionOrder()) {
                                iTradeModuleView.getcEtNumView().setText(String.valueOf(num));
                            } else {
                                iTradeModuleView.getEtNumView().setText(String.valueOf(num));
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, itemsSell[i], new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sell column mirrors the buy column using the sell limit.
                        long num = maxSell;
                        if (num <= 0) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.tra_not_have_num));
                        } else {
                            switch (i) {
                                case 0:
                                    num = num;
                                    break;
                                case 1:
                                    num = num / 2;
                                    break;
                                case 2:
                                    num = num / 3;
                                    break;
                                case 3:
                                    num = num / 4;
                                    break;
                                default:
                                    num = -1;
                                    break;
                            }
                            //使自动计算的手数为交易一整手的整数
                            if (stockTradeVo != null && stockTradeVo.getLotSize() > 0) {
                                num = num - num % stockTradeVo.getLotSize();
                            }
                            if (iTradeModuleView.isConditionOrder()) {
                                iTradeModuleView.getcEtNumView().setText(String.valueOf(num));
                            } else {
                                iTradeModuleView.getEtNumView().setText(String.valueOf(num));
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    /**
     * 监听订阅的报盘推送
     */
    @Override
    public void onSocketReadResponse(Context context, String msg, TcpPackage recvPackage) {
        // QuoUtils.checkQuotation sees every package; only protocol code 2 is parsed as quote
        // rows.
        try {
            QuoUtils.checkQuotation(context, recvPackage);
            int protocolCode = recvPackage.getHeadPackage().getProtocolCode();
            if (protocolCode == 2) {
                String data = recvPackage.getBodyPackage().toString();
                LogUtil.d("Tim", "交易盘口推送=" + data);
                // The body is an array of rows, and each row is an array whose element 0 is the
                // asset id; rows that are not arrays are skipped.
                JSONArray quotation = new JSONArray(data);
                int quotationLength = quotation.length();
                for (int i = 0; i < quotationLength; i++) {
                    JSONArray jsonArray = quotation.optJSONArray(i);
                    if (jsonArray == null) {
                        continue;
                    }
                    // Matching ignores case; elements 1, 8 and 9 default to "0" and go to the view
                    // as price, rise rate and up/down. Any exception, including one raised when no
                    // stock is set, is swallowed.
                    if (stockTradeVo.getAssetId().equalsIgnoreCase(jsonArray.optString(0))) {
                       String newPrice = jsonArray.optString(1, "0");
                        String riseRate = jsonArray.optString(8, "0");
                       String up_down = jsonArray.optString(9, "0");
                        iTradeModuleView.updatePrice(newPrice, riseRate, up_down);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void showUSAccountDialog0_3(String message){
        // The activate button requests US account authorization; cancel only closes.
        new CommonDialog.Builder(mContext)
                .setTitle(R.string.tra_remind)
                .setMessage(message)
                .setMsgLeft(true)
                .setLeftButton(R.string.btn_cancel)
                .setRightButton(R.string.tra_label_activate)
                .setListener((dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        requestAuthorizeUSAccount();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .show();
    }
    private void showUSAccountDialog2(String message){
        // Information-only dialog with a single OK and no cancel button.
        new CommonDialog.Builder(mContext)
                .setTitle(R.string.tra_remind)
                .setMessage(message)
                .setMsgLeft(true)
                .setShowCancel(false)
                .setRightButton(R.string.tra_ok)
                .show();
    }
    /**
     * Queries the US authorization status with business type "2"; a null result ends the flow with
     * no message.
     */
    private void queryAuthorizeUSAccountStatus(final TradeTypeVO tradeType){
        iTradeModuleView.showProgressDialog(true);
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(jsonObject,"requestSource", "Android");
        ReqParamUtils.putValue(jsonObject,"approveBusinessType", "2");
        JSONObject body = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/open_account_us_status"), body, new HttpResponseListener<AuthorizeUSVo>() {
            @Override
            public void onErrorCode(ApiException e) {
                iTradeModuleView.dismissProgressDialog();
                ToastUtil.showToast(mContext, e.getMessage());
            }

            @Override
            public void onSuccess(AuthorizeUSVo authorizeUSVo) {
                try {
                    iTradeModuleView.dismissProgressDialog();
                    if (Objects.isNull(authorizeUSVo)) {
                        return;
                    }
                    processAuthorizeUSAccountStatus(authorizeUSVo, tradeType);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Starts US authorization and only shows the returned description; it does not continue the
     * trade.
     */
    private void requestAuthorizeUSAccount(){
        iTradeModuleView.showProgressDialog(true);
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject,"sessionId", UserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(jsonObject,"requestSource", "Android");
        JSONObject body = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/open_account_us"), body, new HttpResponseListener<AuthorizeUSVo>() {
            @Override
            public void onErrorCode(ApiException e) {
                iTradeModuleView.dismissProgressDialog();
                ToastUtil.showToast(mContext, e.getMessage());
            }

            @Override
            public void onSuccess(AuthorizeUSVo authorizeUSVo) {
                iTradeModuleView.dismissProgressDialog();
                if (Objects.isNull(authorizeUSVo)){
                    return;
                }
                ToastUtil.showToast(mContext, authorizeUSVo.getDesc());
            }
        });
    }
    /**
     * Status 1 continues to prepareTrade, 2 shows the message, 0 and 3 offer activation; any other
     * status does nothing.
     */
    private void processAuthorizeUSAccountStatus(AuthorizeUSVo vo, final TradeTypeVO tradeType){
        int status = vo.getStatus();
        String msg = vo.getDesc();
        if (status == 1){
            prepareTrade(tradeType);
        } else if (status == 2){
            showUSAccountDialog2(msg);
        } else if (status == 0 || status == 3){
            showUSAccountDialog0_3(msg);
        }
    }

    public long getMaxSellStocks() {
        // Unknown and non-positive limits become 0, so remainder and division callers get a usable
        // number.
        return Long.MIN_VALUE != maxSellStocks && maxSellStocks >= 1 ? maxSellStocks : 0;
    }

    public long getMaxBuyStocks() {
        // Same clamp as getMaxSellStocks for the buy limit.
        return Long.MIN_VALUE != stocksMaxBuy && stocksMaxBuy >= 1 ? stocksMaxBuy : 0;
    }

    public void getHoldData(CallBack callBack) {
        holdPresenter.fetchHoldInfo(mContext, -1, "", callBack);
    }

    // 排序状态：2 不排序，3 升序，4 降序
    public void profitLossCliecked() {
        // Each click cycles 2 -> 4 -> 3 -> 2 (none, descending, ascending) and resets the market
        // column to 2.
        changeOrderIndex(1);
        marketOrder = 2;
        switch (profitLossOrder) {
            case 2:
                profitLossOrder = 4;
                break;
            case 3:
                profitLossOrder = 2;
                break;
            case 4:
                profitLossOrder = 3;
                break;
        }
        // cashAccountPositionAdapter must exist here, which means initRecords has run.
        cashAccountPositionAdapter.sort(mStockComparator);
        setOrderTag();
    }

    public void marketClicked() {
        // Same cycle for market value; profit/loss goes back to 2.
        changeOrderIndex(0);
        profitLossOrder = 2;
        switch (marketOrder) {
            case 2:
                marketOrder = 4;
                break;
            case 3:
                marketOrder = 2;
                break;
            case 4:
                marketOrder = 3;
                break;
        }
        cashAccountPositionAdapter.sort(mStockComparator);
        setOrderTag();
    }

    private void changeOrderIndex(int index) {
        if (this.mCurrentOrderColIndex != index) {
            this.mCurrentOrderColIndex = index;
        }
    }

    private void setOrderTag() {
        // The inactive column shows the default icon and the active one shows its state; index -1
        // changes neither.
        if (mCurrentOrderColIndex == 0) {
            iTradeModuleView.getProfitLossView().setDefualtIcon();
            iTradeModuleView.getMarketView().updateSortIcon(marketOrder);
        } else if (mCurrentOrderColIndex == 1) {
            iTradeModuleView.getMarketView().setDefualtIcon();
            iTradeModuleView.getProfitLossView().updateSortIcon(profitLossOrder);
        }
    }

    public void accountQueryClick() {
    }


    /**
     * Sort states use the values in the comment above profitLossCliecked; -1 means no column is
     * chosen yet.
     */
    private int marketOrder = 2;
    private int profitLossOrder = 2;
    private int mCurrentOrderColIndex = -1;
    /**
     * The active column picks the comparison; with no column chosen every pair compares equal.
     */
    private Comparator<StockHoldingVO> mStockComparator = new Comparator<StockHoldingVO>() {
        @Override
        public int compare(StockHoldingVO object1, StockHoldingVO object2) {
            switch (mCurrentOrderColIndex) {
                case 0:
                    return setMarketCompare(object1, object2);
                case 1:
                    return setProfitLossCompare(object1, object2);
                default:
                    return 0;
            }
        }
    };

    /**
     * State 4 swaps the arguments to sort descending, 3 sorts ascending; state 2 orders by
     * getmOrderIndex with the arguments swapped.
     */
    private int setMarketCompare(StockHoldingVO object1, StockHoldingVO object2) {
        double valueA, valueB;
        if (marketOrder == 4) {
            // Values that do not parse become the minimum value from parseDoubleOrMin.
            valueA = StringUtils.parseDoubleOrMin(object2.getMarketValue());
            valueB = StringUtils.parseDoubleOrMin(object1.getMarketValue());
        } else if (marketOrder == 3) {
            valueA = StringUtils.parseDoubleOrMin(object1.getMarketValue());
            valueB = StringUtils.parseDoubleOrMin(object2.getMarketValue());
        } else {
            valueA = object2.getmOrderIndex();
            valueB = object1.getmOrderIndex();
        }
        return Double.compare(valueA, valueB);
    }

    /**
     * Same scheme as setMarketCompare, using income balance.
     */
    private int setProfitLossCompare(StockHoldingVO object1, StockHoldingVO object2) {
        double valueA, valueB;
        if (profitLossOrder == 4) {
            valueA = StringUtils.parseDoubleOrMin(object2.getIncomeBalance());
            valueB = StringUtils.parseDoubleOrMin(object1.getIncomeBalance());
        } else if (profitLossOrder == 3) {
            valueA = StringUtils.parseDoubleOrMin(object1.getIncomeBalance());
            valueB = StringUtils.parseDoubleOrMin(object2.getIncomeBalance());
        } else {
            valueA = object2.getmOrderIndex();
            valueB = object1.getmOrderIndex();
        }
        return Double.compare(valueA, valueB);
    }

    /**
     * initRecords(true) loads at once, and setViewsByStatus and showHoldTabs each call
     * updateRecords again; for entrusts the in-flight flag drops the repeats.
     */
    public void tradeLoginSuccess() {
        isUnlock = true;
        initRecords(true);
        setViewsByStatus();
        showHoldTabs(true);
    }

    public void tradeLoginExit() {
        // Clears the sell limit and marks the unlock time -1 before hiding the records panel.
        isUnlock = false;
        maxSellStocks = Long.MIN_VALUE;
        UserInfoManager.setTradeUnlockTime(-1);
        setViewsByStatus();
        showHoldTabs(false);
    }

    /**
     * 当日委托和持仓列表切换
     */
    public void recordsTabsChanged(RadioGroup group, int checkedId) {
        // Switching tabs also swaps the adapter, the switcher child and reloads the tab's list.
        if (checkedId == R.id.today_entrust) {
            currentTradeTab = 0;
            iTradeModuleView.getRecordsList().setAdapter(cashAccountEntrustAdapter);
        } else if (checkedId == R.id.hold) {
            currentTradeTab = 1;
            iTradeModuleView.getRecordsList().setAdapter(cashAccountPositionAdapter);
        }
        iTradeModuleView.getRecordsViewSwitcher().setDisplayedChild(currentTradeTab);
        updateRecords();
    }

    public void updateRecords() {
        // Tab 0 loads entrusts with an in-flight guard; tab 1 loads holdings without one.
        switch (currentTradeTab) {
            case 0:
                if (isLoadTodayEntrust) {
                    return;
                }
                isLoadTodayEntrust = true;
                // The empty view shows a loading message while the list is hidden.
                iTradeModuleView.getEmptyView().setVisibility(View.VISIBLE);
                iTradeModuleView.getRecordsList().setVisibility(View.GONE);
                iTradeModuleView.getEmptyView().setContent(R.string.tra_loading);
                entrustPresenter.fetchTodayEntrust(mContext, 0, new CallBack() {
                    @Override
                    public void onSuccessCode(Object obj) {
                        try {
                            // A null or empty result leaves the list hidden and shows the
                            // no-entrust message.
                            entrustList = (List<EF01100806VO>) obj;
                            if (entrustList == null || entrustList.size() == 0) {
                                iTradeModuleView.getEmptyView().setVisibility(View.VISIBLE);
                                iTradeModuleView.getEmptyView().setContent(mContext.getString(R.string.tra_no_data,
                                        mContext.getString(R.string.tra_entrust)));
                            } else {
                                iTradeModuleView.getEmptyView().setVisibility(View.GONE);
                                iTradeModuleView.getRecordsList().setVisibility(View.VISIBLE);
                            }
                            cashAccountEntrustAdapter.setList(entrustList);
                        } catch (Exception e) {
                        }
                        // The flag is cleared after success or a swallowed exception; the error
                        // callback clears it too.
                        isLoadTodayEntrust = false;
                    }

                    @Override
                    public void onErrorId(String error_Id, String error_Msg) {
                        iTradeModuleView.getEmptyView().setContent(error_Msg);
                        isLoadTodayEntrust = false;
                    }
                });
                break;
            case 1:
                // Holdings have no in-flight guard, so each call sends a new request.
                iTradeModuleView.getEmptyView().setVisibility(View.VISIBLE);
                iTradeModuleView.getEmptyView().setContent(R.string.tra_loading);
                iTradeModuleView.getRecordsList().setVisibility(View.GONE);
                holdPresenter.fetchHoldInfo(mContext, 0, "", new CallBack() {
                    @Override
                    public void onSuccessCode(Object obj) {
                        try {
                            // The new list object replaces the field so the row click handler
                            // reads the same rows as the adapter.
                            stockHoldingVOList = (List<StockHoldingVO>) obj;
                            if (stockHoldingVOList == null || stockHoldingVOList.size() == 0) {
                                iTradeModuleView.getEmptyView().setVisibility(View.VISIBLE);
                                iTradeModuleView.getEmptyView().setContent(mContext.getString(R.string.tra_no_data,
                                        mContext.getString(R.string.tra_hold)));
                            } else {
                                iTradeModuleView.getEmptyView().setVisibility(View.GONE);
                                iTradeModuleView.getRecordsList().setVisibility(View.VISIBLE);
                            }
                            cashAccountPositionAdapter.setData(stockHoldingVOList);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onErrorId(String error_Id, String error_Msg) {
                        iTradeModuleView.getEmptyView().setContent(error_Msg);
                    }
                });
                break;
        }
    }

    /**
     * 展示持仓和委托
     */
    public void showHoldTabs(boolean isShow) {
        // Without a records root view nothing is shown and nothing loads.
        if (iTradeModuleView.getRecordsRootView() != null) {
            if (isShow) {
                iTradeModuleView.getRecordsRootView().setVisibility(View.VISIBLE);
                updateRecords();
            } else {
                iTradeModuleView.getRecordsRootView().setVisibility(View.GONE);
            }
        }
    }

    public void broker(final Context context,
                       StockTradeVo stockTradeVo,
                       List<Integer> aboutBroker,
                       List<Integer> reportBroker) {
        if (stockTradeVo == null) {
            return;
        }
        List<String> assetIds = new ArrayList<>();
        assetIds.add(stockTradeVo.getAssetId());

        List<Integer> brokerTypeList = new ArrayList<>();
        // A non-null aboutBroker list adds 2 before its entries, then reportBroker follows: [5]
        // and [7] give [2, 5, 7].
        if (aboutBroker != null) {
            brokerTypeList.add(2);
            brokerTypeList.addAll(aboutBroker);
        }
        if (reportBroker != null) {
            brokerTypeList.addAll(reportBroker);
        }

        // Subscribes the single asset id with the built type list.
        QuotationBrokerUtils.broker(context, assetIds, brokerTypeList);
    }

    /**
     * Builds the same type list as broker so the cancel matches the subscription.
     */
    public void cancelBroker(final Context context, StockTradeVo stockTradeVo, List<Integer> aboutBroker, List<Integer> reportBroker) {
        if (stockTradeVo == null) {
            return;
        }
        List<String> assetIds = new ArrayList<>();
        assetIds.add(stockTradeVo.getAssetId());

        List<Integer> brokerTypeList = new ArrayList<>();
        if (aboutBroker != null) {
            brokerTypeList.add(2);
            brokerTypeList.addAll(aboutBroker);
        }
        if (reportBroker != null) {
            brokerTypeList.addAll(reportBroker);
        }

        QuotationBrokerUtils.cancelBroker(context, assetIds, brokerTypeList);
    }

    /**
     * Call after setStockTradeVo: refreshes the sell limit, balance, buy limit and inputs.
     */
    public void updateStock() {
        fetchMaxSellStocks();
        fetchMaxBuyMoney(true);
        setEtViews();
    }
    /**
     * A non-empty riskText is shown directly; otherwise the tips are fetched, and the error only
     * shows a toast.
     */
    public void loadRiskText() {
        if (!TextUtils.isEmpty(riskText)) {
            showRiskDailog(riskText);
        } else {
            JSONObject jsonObject = new JSONObject();
            ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(mContext));
            JSONObject body = ReqParamUtils.getReqParam(jsonObject);
            HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/getHighRiskTips"), body, new HttpResponseListener<RiskTipsVo>() {
                @Override
                public void onErrorCode(ApiException e) {
                    ToastUtil.showToast(mContext, e.getMessage());
                }

                @Override
                public void onSuccess(RiskTipsVo tipsVo) {
                    try {
                        // 显示弹窗
                        showRiskDailog(tipsVo.getData());
                    } catch (Exception e) {
                    }
                }
            });
        }
    }
    /**
     * 显示风险提示弹窗
     */
    public void showRiskDailog(String content) {
        // Single-button dialog; only the left handler closes it, and right is empty.
        JFPopDialog riskDailog = new JFPopDialog(mContext, mContext.getString(R.string.quo_high_risk_label), content,
                1, mContext.getString(R.string.quo_know_label), "", false, false) {
            @Override
            public void right() {

            }

            @Override
            public void left() {
                dismiss();
            }
        };
        riskDailog.show();
    }

    public String getEntrustPrice() {
        return entrustPrice;
    }

    public boolean isTradeBid() {
        return tradeBid;
    }

    /**
     * The max-buy label is refreshed right away because tradeBid forces it to "--".
     */
    public void setTradeBid(boolean tradeBid) {
        this.tradeBid = tradeBid;
        setViewMaxBuyStocks();
    }

    /**
     * Only stores the stock; updateStock or init must follow for views and limits to change.
     */
    public void setStockTradeVo(StockTradeVo stockTradeVo) {
        this.stockTradeVo = stockTradeVo;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    /**
     * Posts one asset id with the requested fields and passes the response to the caller's
     * listener.
     */
    public void fetchQuotation(String fields, String assetId, HttpResponseListener listener){
        JSONObject jsonObject = new JSONObject();
        JSONArray assetIdArray = new JSONArray();
        assetIdArray.put(assetId);
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(jsonObject, "assetIds", assetIdArray);
        ReqParamUtils.putValue(jsonObject, "fields", fields);
        JSONObject body = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/get_quot"), body, listener);
    }

    /**
     * 获取条件单末尾日期
     */
    public void getConditionEndDate(HttpResponseListener<String> listener){
        // Requests end dates for 1, 3, 5 and 20 days; the market is "US" only for US assets, and
        // everything else is sent as "HK".
        JSONObject jsonObject = new JSONObject();
        JSONObject params = new JSONObject();
        JSONArray days = new JSONArray();
        days.put(1);
        days.put(3);
        days.put(5);
        days.put(20);
        ReqParamUtils.putValue(params, "days", days);
        ReqParamUtils.putValue(params, "market", TextUtils.equals(EMarketType.US.toString(), JFUtils.getMarket(stockTradeVo.getAssetId()))? "US" : "HK");
        ReqParamUtils.putValue(jsonObject, "params", params);
        HttpServer.getInstance().post(APIConfig.getWebApiUrl("/strategy/get_deadlineDate"), jsonObject, listener);
    }

    /**
     * 条件单下单
     * @param touchPrice 触发价
     * @param endDate 末尾日期
     * @param strategyType 条件交易类型
     */
    public void fetchConditionOrder(String touchPrice, String endDate, int strategyType) {
        // Like fetchOrder, it sends the captured values and resets the condition fields to the
        // quote price and one lot.
        if (stockTradeVo == null) {
            return;
        }
        iTradeModuleView.showProgressDialog(false);
        iTradeModuleView.getcEtTradePriceView().setText(stockTradeVo.getPrice());
        // 光标移动到最后一个文字位置
        iTradeModuleView.getcEtTradePriceView().setSelection(stockTradeVo.getPrice().length());
        String lotSize = String.valueOf(stockTradeVo.getLotSize());
        iTradeModuleView.getcEtNumView().setText(lotSize);
        iTradeModuleView.getcEtNumView().setSelection(lotSize.length());
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(body, "functionId", "EF01100341");
        ReqParamUtils.putValue(body, "fundAccount", UserInfoManager.getUserInfo(mContext).getFundAccount());
        ReqParamUtils.putValue(body, "stockCode", stockTradeVo.getCode());
        ReqParamUtils.putValue(body, "entrustAmount", entrustAmount); // 委托数量
        ReqParamUtils.putValue(body, "entrustPrice", entrustPrice); // 委托价格
        ReqParamUtils.putValue(body, "entrustBs", isBuy ? "1" : "2"); // 委托买卖标志
        ReqParamUtils.putValue(body, "entrustProp", entrust_prop); // 委托属性
        TradeUtil.enPwd(body, mContext);
        ReqParamUtils.putValue(body, "exchangeType", stockTradeVo.getExchangeType()); // 交易所编号
        // Adds trigger price, strategy type, end date and conditionType 2 to the fields of a
        // normal order.
        ReqParamUtils.putValue(body, "touchPrice", touchPrice); // 触发价
        ReqParamUtils.putValue(body, "strategyType", strategyType); // 交易策略类型
        ReqParamUtils.putValue(body, "strategyEnddate", endDate); // 末尾日期
        ReqParamUtils.putValue(body, "conditionType", 2); // 条件单类型
        ReqParamUtils.putValue(body, "sessionId", UserInfoManager.getSessionId(mContext));

        JSONObject params = ReqParamUtils.getReqTradeParam(body, "acc321cee0c746dba29b323c910780df");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), params, new HttpTradeResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                iTradeModuleView.dismissProgressDialog();
                ToastUtil.showToast(mContext, e.getMessage());
            }

            @Override
            public void onErrorId(String error_Id, String error_Msg) {
                iTradeModuleView.dismissProgressDialog();
                if ("EM000001".equals(error_Id)) {
                    // 弹窗告诉用户
                    new ErrorDialog.Builder(ActivityManagerUtil.getInstance().currentActivity())
                            .setMessage(error_Msg).setCancelable(false).show();
                } else {
                    // 弹窗告诉用户
                    new ErrorDialog.Builder(mContext).setTitle(R.string.tra_order_fail).setCancelable(false)
                            .setMessage(error_Msg).show();
                }
            }

            @Override
            public void onSuccess(String obj) {
                try {
                    iTradeModuleView.dismissProgressDialog();
                    ResultTrade<BaseList<EntrustVo>> result = GsonManager.getInstance().fromJson(obj.toString(), new TypeToken<ResultTrade<BaseList<EntrustVo>>>() {}.getType());
                    // Success mirrors fetchOrder, using different dialog strings and without
                    // posting the TradeEvent.
                    if ("EM0512000000".equals(result.getErrorId())) {
                        TradeUtil.sendTradeDataChanged();
                        ErrorDialog.Builder builder = new ErrorDialog.Builder(mContext).setTitle(R.string.tra_order_success);
                        if (!result.getResult().getData().isEmpty()) {
                            builder.setMessage(mContext.getString(R.string.tra_order_success_no, result.getResult().getData().get(0).getEntrustNo()));
                        }
                        builder.show();

                        updateRecords();

                        //如果是买入，添加自选
                        if (isBuy) {
                            addToOptional();
                        }
                    } else {
                        onErrorId(mContext, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(mContext, e.toString());
                }
            }
        });
    }
}
