package com.valbetor.trade.presenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.vo.RiskTipsVo;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.event.TradeEvent;
import com.valbetor.trade.iview.CallBack;
import com.valbetor.trade.iview.ITradeModuleView;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.ClientCashSumInfo;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.trade.vo.EnableAmountVo;
import com.valbetor.trade.vo.EntrustVo;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.trade.vo.TradeTypeVO;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;
import com.valbetor.userlib.ivew.IdualVerificationSuccess;
import com.valbetor.userlib.ivew.OnTradePwdListener;
import com.valbetor.userlib.presenter.TradUnLockPresenter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Presenter of the order entry screen (TradeActivity): it loads the quote, the buying power and
 * the sellable quantity of the chosen stock, checks and places the order, and fills the
 * today's-orders and holdings lists under the form. The view is driven through the string setters
 * of ITradeModuleView. Quote pushes reach onSocketReadResponse while subscribeQuotation is in
 * force.
 */
public class TradeModulePresenter extends SimpleSocketResponseHandler {

    /** Trade-password key of the trade API, as every trade request of this module sends it. */
    private static final String TRADE_KEY = "acc321cee0c746dba29b323c910780df";
    /** Answer code of a successful trade request. */
    private static final String TRADE_OK = "EM0512000000";

    private final ITradeModuleView view;
    final BaseActivity mContext;
    private final int fromWhere;
    private final TradUnLockPresenter unLockPresenter;
    private final EntrustPresenter entrustPresenter = new EntrustPresenter();
    private final HoldPresenter holdPresenter = new HoldPresenter();

    private StockTradeVo stockTradeVo;
    private TradeTypeVO currentTradeTypeVO;
    private boolean isBuy = true;
    private boolean isUnlock;
    private boolean tradeBid;
    /** 0 today's orders, 1 holdings. */
    private int currentTradeTab;
    private boolean isLoadTodayEntrust;
    private String riskText = "";
    private String entrustProp;
    private String entrustAmount;
    private String entrustPrice;

    /** Long.MIN_VALUE / Double.MIN_VALUE: not loaded yet (shown as "--"). */
    private long stocksMaxBuy = Long.MIN_VALUE;
    private long maxSellStocks = Long.MIN_VALUE;
    private double enableBalance = Double.MIN_VALUE;

    private List<EF01100806VO> entrustList = new ArrayList<>();
    private List<StockHoldingVO> stockPositionList = new ArrayList<>();

    /** Sort state of the holdings: 2 none, 3 ascending, 4 descending. */
    private int marketOrder = 2;
    private int profitLossOrder = 2;
    private int orderColumn = -1;

    public TradeModulePresenter(BaseActivity context, ITradeModuleView view, int fromWhere) {
        this.mContext = context;
        this.view = view;
        this.fromWhere = fromWhere;
        this.unLockPresenter = new TradUnLockPresenter(context);
    }

    /**
     * Settles the lock state first, then the form, the account and both figures.
     */
    public void init(Context context) {
        isUnlock = TradeUtil.isUnlockTrade(context);
        view.setUnlockViewState(isUnlock);
        if (isUnlock) {
            view.initAdapterAndList();
        }
        showRecords(isUnlock);
        view.setAssetAccountText(mContext.getString(R.string.tra_cash_account, UserInfoManager.getUserInfo(context).getFundAccount()));
        setEtViews();
        fetchMaxBuyMoney(true);
        fetchMaxSellStocks();
    }

    private void showRecords(boolean show) {
        view.setRecordsRootViewVisibility(show ? View.VISIBLE : View.GONE);
        view.setEntrustAndPositionListVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Price field at the quote, quantity at one lot, and the step labels of both.
     */
    private void setEtViews() {
        if (stockTradeVo == null) {
            return;
        }
        // No price before the first quote: the field stays empty.
        String price = TextUtils.isEmpty(stockTradeVo.getPrice()) ? "" : NumberUtils.formatAsset(stockTradeVo.getPrice());
        String lot = String.valueOf(stockTradeVo.getLotSize());
        // A US stock of an investor user starts with an empty price.
        if (MarketUtils.isMarketUs(stockTradeVo.getType()) && UserInfoManager.getUserInfo(mContext).isInvestor()) {
            view.setEtTradePriceText("");
        } else {
            view.setEtTradePriceText(price);
        }
        view.setEtNumText(lot);
        view.setNumStepLengthAddAmountText(lot);
        view.setNumStepLengthMinusAmountText(lot);
        updateStepAddView();
    }

    /** The price steps above and below the price now entered. */
    public void updateStepAddView() {
        if (stockTradeVo == null) {
            return;
        }
        double price = JFUtils.parseDouble(view.getEtTradePriceText());
        List<Float> step = TradeUtil.getPriceStep(stockTradeVo.getType(), price, stockTradeVo.getPriceStepType());
        view.setPriceStepLengthAddAmountText(JFUtils.getGrouping(step.get(1), 4));
        view.setPriceStepLengthMinusAmountText(JFUtils.getGrouping(step.get(0), 4));
    }

    public void updateStepMinusView() {
        updateStepAddView();
    }

    /**
     * The quote of the chosen stock (price, change, type, currency, lot, risk flag, state, name,
     * price-step type, period, after-hours line and time), handed to the view.
     */
    public void fetchQuotation() {
        if (stockTradeVo == null || TextUtils.isEmpty(stockTradeVo.getAssetId())) {
            return;
        }
        JSONObject json = new JSONObject();
        JSONArray assetIds = new JSONArray();
        assetIds.put(stockTradeVo.getAssetId());
        ReqParamUtils.putValue(json, "sessionId", UserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(json, "assetIds", assetIds);
        ReqParamUtils.putValue(json, "fields", "2|9|10|36|112|105|140|42|1|153|154|156|155");
        HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/get_quot"), ReqParamUtils.getReqParam(json), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                ToastUtil.showToast(mContext, e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    JSONObject data = result.optJSONObject("result");
                    JSONArray rows = data == null ? null : data.optJSONArray("data");
                    JSONArray row = rows == null ? null : rows.optJSONArray(0);
                    if (row == null || stockTradeVo == null) {
                        return;
                    }
                    stockTradeVo.setPrice(row.optString(0, ""));
                    stockTradeVo.setChangePrice(row.optString(1, ""));
                    stockTradeVo.setChangePrc(row.optString(2, ""));
                    stockTradeVo.setType(row.optInt(3, stockTradeVo.getType()));
                    stockTradeVo.setMoneyType(row.optString(4, ""));
                    stockTradeVo.setLotSize(row.optInt(5, stockTradeVo.getLotSize()));
                    stockTradeVo.setRiskStk(row.optString(6, "0"));
                    stockTradeVo.setStockState(row.optInt(7, 0));
                    String name = row.optString(8, "");
                    if (!TextUtils.isEmpty(name)) {
                        stockTradeVo.setStockName(name);
                    }
                    stockTradeVo.setPriceStepType(row.optString(9, ""));
                    stockTradeVo.setPeriodType(row.optInt(10, -1));
                    stockTradeVo.setTime(row.optLong(11));
                    stockTradeVo.setAfterHours(row.optString(12, ""));
                    stockTradeVo.setHalfDay(data.optBoolean("isHalfDay", false));
                    view.fetchQuotationSuccess(stockTradeVo);
                    setEtViews();
                    fetchMaxBuyMoney(true);
                    fetchMaxSellStocks();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cash of the account in the stock's currency (EF01110004); then, when asked, the buyable
     * quantity.
     */
    public void fetchMaxBuyMoney(boolean fetchMaxBuyStocks) {
        resetMaxBuyView();
        if (stockTradeVo == null) {
            return;
        }
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(body, "functionId", "EF01110004");
        ReqParamUtils.putValue(body, "fundAccount", UserInfoManager.getUserInfo(mContext).getFundAccount());
        ReqParamUtils.putValue(body, "toMoneyType", getMoneyTypeValue(stockTradeVo.getMoneyType()));
        ReqParamUtils.putValue(body, "sessionId", UserInfoManager.getSessionId(mContext));
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), ReqParamUtils.getReqTradeParam(body, TRADE_KEY), new HttpTradeResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                resetMaxBuyView();
            }

            @Override
            public void onErrorId(String errorId, String errorMsg) {
                resetMaxBuyView();
            }

            @Override
            public void onSuccess(String obj) {
                try {
                    ResultTrade<BaseList<ClientCashSumInfo>> result = GsonManager.getInstance().fromJson(obj,
                            new TypeToken<ResultTrade<BaseList<ClientCashSumInfo>>>() {
                            }.getType());
                    if (TRADE_OK.equals(result.getErrorId())) {
                        ClientCashSumInfo info = result.getResult().getData().get(0);
                        enableBalance = Math.max(0.0, Double.parseDouble(info.getEnableBalance()));
                        setMaxBuyViews();
                        if (fetchMaxBuyStocks) {
                            fetchMaxBuyStock();
                        }
                    } else {
                        onErrorId(mContext, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Buyable quantity at the price entered (EF01110102). */
    private void fetchMaxBuyStock() {
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "functionId", "EF01110102");
        ReqParamUtils.putValue(body, "clientId", UserInfoManager.getUserInfo(mContext).getTrdAccount());
        ReqParamUtils.putValue(body, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(body, "stockCode", stockTradeVo.getCode());
        ReqParamUtils.putValue(body, "exchangeType", stockTradeVo.getExchangeType());
        ReqParamUtils.putValue(body, "fundAccount", UserInfoManager.getUserInfo(mContext).getFundAccount());
        ReqParamUtils.putValue(body, "entrustPrice", view.getEtTradePriceText());
        ReqParamUtils.putValue(body, "sessionId", UserInfoManager.getSessionId(mContext));
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), ReqParamUtils.getReqTradeParam(body, TRADE_KEY), new HttpTradeResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                calculateMaxBuyStocks();
            }

            @Override
            public void onErrorId(String errorId, String errorMsg) {
                calculateMaxBuyStocks();
            }

            @Override
            public void onSuccess(String obj) {
                try {
                    ResultTrade<BaseList<EnableAmountVo>> result = GsonManager.getInstance().fromJson(obj,
                            new TypeToken<ResultTrade<BaseList<EnableAmountVo>>>() {
                            }.getType());
                    if (TRADE_OK.equals(result.getErrorId())) {
                        List<EnableAmountVo> data = result.getResult().getData();
                        stocksMaxBuy = data != null && !data.isEmpty() ? data.get(0).getEnableAmount() : Long.MIN_VALUE;
                        // The cash part of the buying power (without financing).
                        view.setCashCanBuyText(data != null && !data.isEmpty() ? new DecimalFormat("0.00").format(data.get(0).getCashAmount()) : "--");
                        setViewMaxBuyStocks();
                    } else {
                        onErrorId(mContext, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Whole lots the cash buys at the price entered, when the server does not say. */
    private void calculateMaxBuyStocks() {
        String price = view.getEtTradePriceText();
        double p = JFUtils.parseDouble(price);
        if (TextUtils.isEmpty(price) || p <= 0 || stockTradeVo.getLotSize() <= 0 || enableBalance == Double.MIN_VALUE) {
            stocksMaxBuy = Long.MIN_VALUE;
        } else {
            stocksMaxBuy = (long) (enableBalance / (stockTradeVo.getLotSize() * p)) * stockTradeVo.getLotSize();
        }
        setViewMaxBuyStocks();
    }

    private void resetMaxBuyView() {
        enableBalance = Double.MIN_VALUE;
        stocksMaxBuy = Long.MIN_VALUE;
        setMaxBuyViews();
    }

    private void setMaxBuyViews() {
        String balance = enableBalance == Double.MIN_VALUE ? "--" : new DecimalFormat("0.00").format(enableBalance);
        view.setMaxBuyMoneyText(balance);
        if (enableBalance == Double.MIN_VALUE) {
            view.setCashCanBuyText("--");
        }
        setViewMaxBuyStocks();
    }

    private void setViewMaxBuyStocks() {
        if (stocksMaxBuy == Long.MIN_VALUE || stocksMaxBuy < 1 || tradeBid) {
            view.setMaxCanBuyText("--");
        } else {
            view.setMaxCanBuyText(String.valueOf(stocksMaxBuy));
        }
    }

    /** Sellable quantity of the stock (EF01110101). */
    public void fetchMaxSellStocks() {
        maxSellStocks = Long.MIN_VALUE;
        setMaxSellStocksView();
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
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), ReqParamUtils.getReqTradeParam(body, TRADE_KEY), new HttpTradeResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                maxSellStocks = Long.MIN_VALUE;
                setMaxSellStocksView();
            }

            @Override
            public void onErrorId(String errorId, String errorMsg) {
                maxSellStocks = Long.MIN_VALUE;
                setMaxSellStocksView();
            }

            @Override
            public void onSuccess(String obj) {
                try {
                    ResultTrade<BaseList<EnableAmountVo>> result = GsonManager.getInstance().fromJson(obj,
                            new TypeToken<ResultTrade<BaseList<EnableAmountVo>>>() {
                            }.getType());
                    if (!TRADE_OK.equals(result.getErrorId())) {
                        onErrorId(mContext, result);
                        return;
                    }
                    List<EnableAmountVo> data = result.getResult().getData();
                    maxSellStocks = data != null && !data.isEmpty() ? data.get(0).getEnableAmount() : Long.MIN_VALUE;
                    // Less than one lot of an HK stock: only the odd lot can be sold, one share at
                    // a time.
                    if (!isBuy && MarketUtils.isStockHk(stockTradeVo.getType())
                            && maxSellStocks > 0 && maxSellStocks < stockTradeVo.getLotSize()) {
                        view.onlyHaveBrokenStock();
                        view.setEtNumText(String.valueOf(maxSellStocks));
                        view.setNumStepLengthMinusAmountText("1");
                        view.setNumStepLengthAddAmountText("1");
                        view.setMaxSellStocksText(String.valueOf(maxSellStocks));
                        return;
                    }
                    setMaxSellStocksView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The sellable figure; selling an odd lot shows (and fills in) the part below one lot.
     */
    public void setMaxSellStocksView() {
        if (isBuy) {
            return;
        }
        long shown = maxSellStocks;
        if (view.isBrokenStock() && stockTradeVo != null) {
            shown = stockTradeVo.getLotSize() > 0 ? getMaxSellStocks() % stockTradeVo.getLotSize() : 0;
            view.setEtNumText(String.valueOf(shown));
            view.setNumStepLengthMinusAmountText("1");
            view.setNumStepLengthAddAmountText("1");
        }
        view.setMaxSellStocksText(shown == Long.MIN_VALUE || shown < 1 ? "--" : String.valueOf(shown));
    }

    public long getMaxSellStocks() {
        return maxSellStocks != Long.MIN_VALUE && maxSellStocks >= 1 ? maxSellStocks : 0;
    }

    private String getMoneyTypeValue(String type) {
        if ("RMB".equals(type) || "CNY".equals(type)) {
            return "0";
        } else if ("USD".equals(type)) {
            return "1";
        } else if ("HKD".equals(type)) {
            return "2";
        } else if ("JPY".equals(type)) {
            return "9";
        }
        return "";
    }

    public void tradePriceChanged() {
        if (!tradeBid && enableBalance != Double.MIN_VALUE && stockTradeVo != null) {
            fetchMaxBuyStock();
        }
        setAmount();
    }

    public void numChanged() {
        setAmount();
    }

    /** Order value = price x quantity, or "--" while either is empty. */
    private void setAmount() {
        String price = view.getEtTradePriceText();
        String num = view.getEtNumText();
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(num)) {
            view.setAmountView("--");
            return;
        }
        view.setAmountView(new DecimalFormat("0.00#").format(StringUtils.parseDoubleOrZero(price) * StringUtils.parseDoubleOrZero(num)));
    }

    /**
     * Quick quantities: all, 1/2, 1/3 or 1/4 of what can be bought or sold, in whole lots.
     */
    public void numConvenientClick() {
        long stockNum = isBuy ? stocksMaxBuy : maxSellStocks;
        if (stockNum <= 0 || stockNum == Long.MIN_VALUE) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.tra_not_have_num));
            return;
        }
        String[] items = mContext.getResources().getStringArray(R.array.tra_num_choose);
        PopupDialog.Builder builder = new PopupDialog.Builder(mContext);
        builder.setView(view.getNumConvenientView());
        for (int i = 0; i < items.length; i++) {
            final long num = wholeLots(stockNum / (i + 1));
            builder.addOption(items[i], -1, UIUtils.dip2px(mContext, 50), v -> {
                view.setEtNumText(String.valueOf(num));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        builder.setTrianglePosition(1).showPop(-UIUtils.dip2px(mContext, 10), items.length);
    }

    private long wholeLots(long num) {
        if (stockTradeVo != null && stockTradeVo.getLotSize() > 0) {
            return num - num % stockTradeVo.getLotSize();
        }
        return num;
    }

    /** Asks for the trade password; on success the form unlocks and the lists load. */
    public void unlockClick() {
        unLockPresenter.tradePwdLogin(mContext, new OnTradePwdListener() {
            @Override
            public void onSuccess() {
                unLockPresenter.EtokenOrDualVerification(mContext, new IdualVerificationSuccess() {
                    @Override
                    public void onFail() {
                        tradeLoginExit();
                    }

                    @Override
                    public void onSuccess() {
                        tradeLoginSuccess();
                    }
                });
                unLockPresenter.checkoutTrdLock(TRADE_OK);
            }

            @Override
            public void onLockErrer() {
                unLockPresenter.checkoutTrdLock("152011");
            }
        });
    }

    public void tradeLoginSuccess() {
        isUnlock = true;
        view.setUnlockViewState(true);
        view.initAdapterAndList();
        showRecords(true);
        fetchMaxBuyMoney(true);
        fetchMaxSellStocks();
    }

    private void tradeLoginExit() {
        isUnlock = false;
        maxSellStocks = Long.MIN_VALUE;
        UserInfoManager.setTradeUnlockTime(-1);
        view.setUnlockViewState(false);
        showRecords(false);
        setMaxSellStocksView();
    }

    /**
     * The buy or sell button: needs the form unlocked and a stock; A-shares are not traded here.
     * An HK stock in the grey market (state 11) first checks the dark-pool agreement.
     */
    public void tradeClick(boolean isBuy, TradeTypeVO tradeType) {
        this.isBuy = isBuy;
        if (!isUnlock || stockTradeVo == null || TextUtils.isEmpty(stockTradeVo.getAssetId())) {
            if (isUnlock) {
                new ErrorDialog.Builder(mContext).setMessage(mContext.getString(R.string.tra_choose_stock)).show();
            }
            return;
        }
        if (MarketUtils.isStockA(stockTradeVo.getType())) {
            new ErrorDialog.Builder(mContext).setMessage(mContext.getString(R.string.tra_no_a_stock)).setCancelable(false).show();
            return;
        }
        if (stockTradeVo.getStockState() == 11) {
            JSONObject json = new JSONObject();
            ReqParamUtils.putValue(json, "assetId", stockTradeVo.getAssetId());
            ReqParamUtils.putValue(json, "sessionId", UserInfoManager.getSessionId(mContext));
            HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/find_is_confidential"), ReqParamUtils.getReqParam(json), new TradeAnpanCheckListener(this, tradeType));
        } else {
            prepareTrade(tradeType);
        }
    }

    /** Saves the user's agreement to the dark-pool terms; the answer is not read. */
    void fetchAgreeStatue() {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", UserInfoManager.getSessionId(mContext));
        HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/save_cf_protocol"), ReqParamUtils.getReqParam(json), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
            }

            @Override
            public void onSuccess(String obj) {
            }
        });
    }

    /**
     * Checks price and quantity, then the quantity against what can be bought or sold, then hands
     * the order to the view for its confirmation.
     */
    void prepareTrade(TradeTypeVO tradeType) {
        entrustAmount = view.getEtNumText();
        entrustPrice = view.getEtTradePriceText();
        if (!TradeUtil.isOrderValid(mContext, entrustPrice, entrustAmount)) {
            return;
        }
        entrustProp = tradeType.tradeType;
        // A market order ("d") is sent at price 0.
        if ("d".equals(entrustProp)) {
            entrustPrice = "0";
        }
        long amount = StringUtils.parseLongOr(entrustAmount, Long.MAX_VALUE);
        if (isBuy) {
            if (amount > stocksMaxBuy) {
                TradeUtil.showTradeErrorHint(mContext, mContext.getString(R.string.tra_overflow_max_buy));
                return;
            }
        } else if (view.isBrokenStock()) {
            long oddLot = stockTradeVo.getLotSize() > 0 ? getMaxSellStocks() % stockTradeVo.getLotSize() : 0;
            if (amount > oddLot) {
                TradeUtil.showTradeErrorHint(mContext, mContext.getString(R.string.tra_overflow_max_sell_broken));
                return;
            }
        } else if (amount > maxSellStocks) {
            TradeUtil.showTradeErrorHint(mContext, mContext.getString(R.string.tra_overflow_max_sell));
            return;
        }
        view.showOrderDialog(tradeType);
    }

    /**
     * The confirmation of the order (side, stock, price, quantity, value, account, type); confirm
     * places it.
     */
    public void showConfirmOrderDialog(String tradeTypeName) {
        if (mContext.isDestroyed() || mContext.isFinishing() || stockTradeVo == null) {
            return;
        }
        View layout = mContext.getLayoutInflater().inflate(R.layout.tra_order_confirm_info, null);
        final Dialog dialog = new AlertDialog.Builder(mContext, com.valbetor.common.R.style.zeekCustomDialog).setView(layout).show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = JFUtils.getScreenWidth(mContext) - UIUtils.dip2px(mContext, 60);
        dialog.getWindow().setAttributes(params);
        String direction = mContext.getString(isBuy ? R.string.tra_buy : R.string.tra_sell);
        ((TextView) layout.findViewById(R.id.title)).setText(direction + mContext.getString(R.string.quo_btn_ok));
        ((TextView) layout.findViewById(R.id.direction)).setText(direction);
        ((TextView) layout.findViewById(R.id.code)).setText(stockTradeVo.getAssetId());
        ((TextView) layout.findViewById(R.id.name)).setText(stockTradeVo.getStockName());
        ((TextView) layout.findViewById(R.id.price)).setText(entrustPrice);
        ((TextView) layout.findViewById(R.id.amount)).setText(entrustAmount);
        ((TextView) layout.findViewById(R.id.asset_account)).setText(mContext.getString(R.string.tra_cash_account, UserInfoManager.getUserInfo(mContext).getFundAccount()));
        ((TextView) layout.findViewById(R.id.trade_type)).setText(tradeTypeName);
        LinearLayout amountRow = layout.findViewById(R.id.ll_trade_amount);
        amountRow.setVisibility(tradeBid ? View.GONE : View.VISIBLE);
        try {
            ((TextView) layout.findViewById(R.id.order_money)).setText(NumberUtils.format(
                    Double.parseDouble(entrustPrice) * Double.parseDouble(entrustAmount), 2, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        layout.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView confirm = layout.findViewById(R.id.confirm);
        confirm.setOnClickListener(v -> {
            // Disabled at once, so a second tap cannot place the order twice.
            confirm.setEnabled(false);
            fetchOrder();
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /** Places the order (EF01100302) and shows its number, or the refusal. */
    private void fetchOrder() {
        view.showProgressDialog(false);
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(body, "functionId", "EF01100302");
        ReqParamUtils.putValue(body, "fundAccount", UserInfoManager.getUserInfo(mContext).getFundAccount());
        ReqParamUtils.putValue(body, "stockCode", stockTradeVo.getCode());
        ReqParamUtils.putValue(body, "entrustAmount", entrustAmount);
        ReqParamUtils.putValue(body, "entrustPrice", entrustPrice);
        ReqParamUtils.putValue(body, "entrustBs", isBuy ? "1" : "2");
        ReqParamUtils.putValue(body, "entrustProp", entrustProp);
        TradeUtil.enPwd(body, mContext);
        ReqParamUtils.putValue(body, "exchangeType", stockTradeVo.getExchangeType());
        if (stockTradeVo.getStockState() == 11) {
            ReqParamUtils.putValue(body, "sessionType", 2);
        }
        ReqParamUtils.putValue(body, "sessionId", UserInfoManager.getSessionId(mContext));
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), ReqParamUtils.getReqTradeParam(body, TRADE_KEY), new HttpTradeResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.dismissProgressDialog();
                ToastUtil.showToast(mContext, e.getMessage());
            }

            @Override
            public void onErrorId(String errorId, String errorMsg) {
                view.dismissProgressDialog();
                if ("EM000001".equals(errorId)) {
                    new ErrorDialog.Builder(ActivityManagerUtil.getInstance().currentActivity())
                            .setMessage(errorMsg).setCancelable(false).show();
                } else {
                    new ErrorDialog.Builder(mContext).setTitle(R.string.tra_order_fail).setCancelable(false)
                            .setMessage(errorMsg).show();
                }
            }

            @Override
            public void onSuccess(String obj) {
                view.dismissProgressDialog();
                try {
                    ResultTrade<BaseList<EntrustVo>> result = GsonManager.getInstance().fromJson(obj,
                            new TypeToken<ResultTrade<BaseList<EntrustVo>>>() {
                            }.getType());
                    if (TRADE_OK.equals(result.getErrorId())) {
                        TradeUtil.sendTradeDataChanged();
                        ErrorDialog.Builder builder = new ErrorDialog.Builder(mContext).setTitle(R.string.tra_order_success_no_3);
                        if (!result.getResult().getData().isEmpty()) {
                            builder.setMessage(mContext.getString(R.string.tra_order_success_no_2, result.getResult().getData().get(0).getEntrustNo()));
                        }
                        builder.show();
                        updateRecords();
                        fetchMaxBuyMoney(true);
                        fetchMaxSellStocks();
                        TradeEvent event = new TradeEvent();
                        event.setCode(1001);
                        EventBusUtil.post(event);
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

    /**
     * Reloads the list of the open tab: today's orders (one request at a time) or the holdings.
     */
    public void updateRecords() {
        if (!isUnlock) {
            return;
        }
        view.setEmptyViewVisibility(View.VISIBLE);
        view.setEmptyViewContent(mContext.getString(R.string.tra_loading));
        if (currentTradeTab == 0) {
            if (isLoadTodayEntrust) {
                return;
            }
            isLoadTodayEntrust = true;
            entrustPresenter.fetchTodayEntrust(mContext, 0, new CallBack() {
                @Override
                @SuppressWarnings("unchecked")
                public void onSuccessCode(Object obj) {
                    isLoadTodayEntrust = false;
                    List<EF01100806VO> list = (List<EF01100806VO>) obj;
                    entrustList = list == null ? new ArrayList<>() : list;
                    showListOrEmpty(entrustList.isEmpty(), R.string.tra_entrust);
                    view.setEntrustList(entrustList);
                }

                @Override
                public void onErrorId(String errorId, String errorMsg) {
                    isLoadTodayEntrust = false;
                    view.setEmptyViewContent(errorMsg);
                }
            });
        } else {
            holdPresenter.fetchHoldInfo(mContext, 0, "", new CallBack() {
                @Override
                @SuppressWarnings("unchecked")
                public void onSuccessCode(Object obj) {
                    List<StockHoldingVO> list = (List<StockHoldingVO>) obj;
                    stockPositionList = list == null ? new ArrayList<>() : list;
                    showListOrEmpty(stockPositionList.isEmpty(), R.string.tra_hold);
                    view.setPositionList(stockPositionList);
                }

                @Override
                public void onErrorId(String errorId, String errorMsg) {
                    view.setEmptyViewContent(errorMsg);
                }
            });
        }
    }

    private void showListOrEmpty(boolean empty, int what) {
        if (empty) {
            view.setEmptyViewVisibility(View.VISIBLE);
            view.setEmptyViewContent(mContext.getString(R.string.tra_no_data, mContext.getString(what)));
        } else {
            view.setEmptyViewVisibility(View.GONE);
        }
    }

    /** Holdings by market value: none, descending, ascending in turn. */
    public void marketClicked() {
        orderColumn = 0;
        profitLossOrder = 2;
        marketOrder = nextOrder(marketOrder);
        view.sortPositionAdapter(stockComparator);
        view.updateProfitLossSortIcon(profitLossOrder, true);
        view.updateMarketSortIcon(marketOrder, false);
    }

    /** Holdings by profit or loss: none, descending, ascending in turn. */
    public void profitLossClicked() {
        orderColumn = 1;
        marketOrder = 2;
        profitLossOrder = nextOrder(profitLossOrder);
        view.sortPositionAdapter(stockComparator);
        view.updateMarketSortIcon(marketOrder, true);
        view.updateProfitLossSortIcon(profitLossOrder, false);
    }

    private static int nextOrder(int order) {
        switch (order) {
            case 2:
                return 4;
            case 4:
                return 3;
            default:
                return 2;
        }
    }

    private final Comparator<StockHoldingVO> stockComparator = (a, b) -> {
        int order = orderColumn == 0 ? marketOrder : profitLossOrder;
        if (orderColumn != 0 && orderColumn != 1) {
            return 0;
        }
        if (order == 2) {
            // Unsorted: back to the order the server gave.
            return Double.compare(b.getmOrderIndex(), a.getmOrderIndex());
        }
        double va = StringUtils.parseDoubleOrMin(orderColumn == 0 ? a.getMarketValue() : a.getIncomeBalance());
        double vb = StringUtils.parseDoubleOrMin(orderColumn == 0 ? b.getMarketValue() : b.getIncomeBalance());
        return order == 3 ? Double.compare(va, vb) : Double.compare(vb, va);
    };

    /** The high-risk notice of the stock (loaded once, then kept). */
    public void loadRiskText() {
        if (!TextUtils.isEmpty(riskText)) {
            showRiskDialog(riskText);
            return;
        }
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", UserInfoManager.getSessionId(mContext));
        HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/getHighRiskTips"), ReqParamUtils.getReqParam(json), new HttpResponseListener<RiskTipsVo>() {
            @Override
            public void onErrorCode(ApiException e) {
                ToastUtil.showToast(mContext, e.getMessage());
            }

            @Override
            public void onSuccess(RiskTipsVo tipsVo) {
                if (tipsVo != null) {
                    riskText = tipsVo.getData();
                    showRiskDialog(riskText);
                }
            }
        });
    }

    private void showRiskDialog(String content) {
        new JFPopDialog(mContext, mContext.getString(R.string.quo_high_risk_label), content,
                1, mContext.getString(R.string.quo_know_label), "", false, false) {
            @Override
            public void right() {
            }

            @Override
            public void left() {
                dismiss();
            }
        }.show();
    }

    /** Subscribes the stock's quote queues (the book's and the chart's function ids). */
    public void broker(Context context, List<Integer> aboutBroker, List<Integer> reportBroker) {
        if (stockTradeVo == null) {
            return;
        }
        QuotationBrokerUtils.broker(context, assetIds(), brokerTypes(aboutBroker, reportBroker));
    }

    public void cancelBroker(Context context, List<Integer> aboutBroker, List<Integer> reportBroker) {
        if (stockTradeVo == null) {
            return;
        }
        QuotationBrokerUtils.cancelBroker(context, assetIds(), brokerTypes(aboutBroker, reportBroker));
    }

    private List<String> assetIds() {
        List<String> ids = new ArrayList<>();
        ids.add(stockTradeVo.getAssetId());
        return ids;
    }

    private static List<Integer> brokerTypes(List<Integer> aboutBroker, List<Integer> reportBroker) {
        List<Integer> types = new ArrayList<>();
        if (aboutBroker != null) {
            types.add(2);
            types.addAll(aboutBroker);
        }
        if (reportBroker != null) {
            types.addAll(reportBroker);
        }
        return types;
    }

    public void subscribeQuotation() {
        SocketUtil.getInstance(mContext).regist(this);
    }

    public void unSubscribeQuotation() {
        SocketUtil.getInstance(mContext).unregist(this);
    }

    /** A pushed quote (protocol 2) of the chosen stock updates the price on the form. */
    @Override
    public void onSocketReadResponse(Context context, String msg, TcpPackage recvPackage) {
        try {
            QuoUtils.checkQuotation(context, recvPackage);
            if (recvPackage.getHeadPackage().getProtocolCode() != 2 || stockTradeVo == null) {
                return;
            }
            JSONArray quotation = new JSONArray(recvPackage.getBodyPackage().toString());
            for (int i = 0; i < quotation.length(); i++) {
                JSONArray row = quotation.optJSONArray(i);
                if (row != null && stockTradeVo.getAssetId().equalsIgnoreCase(row.optString(0))) {
                    view.updatePrice(row.optString(1, "0"), row.optString(9, "0"), row.optString(8, "0"), stockTradeVo.getPeriodType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stock to trade; the trade code and exchange are taken from its asset id when it has
     * none.
     */
    public void setStockTradeVo(StockTradeVo stockTradeVo) {
        this.stockTradeVo = stockTradeVo;
        if (stockTradeVo != null && !TextUtils.isEmpty(stockTradeVo.getAssetId())) {
            if (TextUtils.isEmpty(stockTradeVo.getCode())) {
                stockTradeVo.setCode(MarketUtils.getCode(stockTradeVo.getAssetId()));
            }
            if (TextUtils.isEmpty(stockTradeVo.getExchangeType())) {
                stockTradeVo.setExchangeType(MarketUtils.getExchangeType(stockTradeVo.getAssetId()));
            }
        }
    }

    public StockTradeVo getStockTradeVo() {
        return stockTradeVo;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public boolean isUnlock() {
        return isUnlock;
    }

    public boolean isTradeBid() {
        return tradeBid;
    }

    public void setTradeBid(boolean tradeBid) {
        this.tradeBid = tradeBid;
        setViewMaxBuyStocks();
    }

    public void setCurrentTradeTypeVO(TradeTypeVO tradeTypeVO) {
        this.currentTradeTypeVO = tradeTypeVO;
    }

    public TradeTypeVO getCurrentTradeTypeVO() {
        return currentTradeTypeVO;
    }

    public String getEntrustPrice() {
        return entrustPrice;
    }

    public int getCurrentTradeTab() {
        return currentTradeTab;
    }

    public void setCurrentTradeTab(int currentTradeTab) {
        this.currentTradeTab = currentTradeTab;
    }

    public List<EF01100806VO> getEntrustList() {
        return entrustList;
    }

    public List<StockHoldingVO> getStockPositionList() {
        return stockPositionList;
    }
}
