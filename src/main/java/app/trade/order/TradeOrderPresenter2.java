package app.trade.order;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.activity.TradeActivityCondition;
import com.valbetor.trade.vo.TradeTypeVO;

import org.json.JSONObject;

import java.util.List;

import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.trade.view.ResultListener;
import app.trade.view.TradeFormView;
import app.ui.DeviceFiles;
import app.ui.ToastHelper;
import app.user.UserSession;

/**
 * Presenter of the condition order screen (TradeActivityCondition): price and quantity fields,
 * buy or sell side, max buy/sell, the checked submit through EF01100302 and the condition submit.
 * The listeners in this package reach its state through the static accessors.
 */
public class TradeOrderPresenter2 {

    public final TradeActivityCondition activity;
    public final TradeFormView tradeView;
    public final int fromWhere;

    public StockTradeVo stock;
    public boolean isBuy = true;
    public boolean amountHidden;
    public boolean needRefresh;
    public boolean unlocked;
    public long maxBuyNum = Long.MIN_VALUE;
    public long maxSellNum = Long.MIN_VALUE;

    public TradeOrderPresenter2(TradeActivityCondition activity, TradeFormView tradeView, int fromWhere) {
        this.activity = activity;
        this.tradeView = tradeView;
        this.fromWhere = fromWhere;
    }

    // ---- accessors used by the listeners ----

    public static TradeActivityCondition getActivity(TradeOrderPresenter2 p) {
        return p.activity;
    }

    public static TradeFormView getTradeView(TradeOrderPresenter2 p) {
        return p.tradeView;
    }

    public static StockTradeVo getStock(TradeOrderPresenter2 p) {
        return p.stock;
    }

    public static long getMaxSellNum(TradeOrderPresenter2 p) {
        return p.maxSellNum;
    }

    public static void setMaxSellNum(TradeOrderPresenter2 p, long num) {
        p.maxSellNum = num;
    }

    public static boolean isBuySide(TradeOrderPresenter2 p) {
        return p.isBuy;
    }

    public static void invokeClearMaxSellNum(TradeOrderPresenter2 p) {
        p.maxSellNum = Long.MIN_VALUE;
        p.refreshQuantityFields();
    }

    public static void invokeRequestOpenAccountUs(TradeOrderPresenter2 p) {
        p.activity.showProgressDialog();
        p.post(p.baseParams("EF01100411"), new AuthorizeResultListener(p));
    }

    /**
     * Derivative warning: confirming goes on to the checked submit.
     */
    public static void invokeShowDerivativeDialog(final TradeOrderPresenter2 p, final TradeTypeVO tradeType) {
        new android.app.AlertDialog.Builder(p.activity)
                .setMessage(p.activity.getString(com.valbetor.quolib.R.string.tra_remind))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> p.submitOrderChecked(tradeType))
                .show();
    }

    public static void invokeSubmitOrderChecked(TradeOrderPresenter2 p, TradeTypeVO tradeType) {
        p.submitOrderChecked(tradeType);
    }

    /**
     * Price and quantity must be positive numbers.
     */
    public static boolean validateInput(Context context, String price, String num) {
        if (TextUtils.isEmpty(price) || OrderFragment.toDouble(price) <= 0
                || TextUtils.isEmpty(num) || OrderFragment.toLong(num) <= 0) {
            ToastHelper.showToastText(context, context.getString(com.valbetor.quolib.R.string.tra_not_have_num));
            return false;
        }
        return true;
    }

    // ---- called by the screen ----

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public void setStockTrade(StockTradeVo stockTrade) {
        stock = stockTrade;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isAmountHidden() {
        return amountHidden;
    }

    public void setAmountHidden(boolean hidden) {
        amountHidden = hidden;
    }

    public long getMaxBuyNum() {
        return maxBuyNum;
    }

    public long getValidMaxSell() {
        return maxSellNum < 0 ? 0 : maxSellNum;
    }

    public String getEntrustPrice() {
        return tradeView.getPriceInput().getText().toString();
    }

    public void initMarketState(Context context) {
        reloadTradeData();
    }

    public void onTradeUnlocked() {
        unlocked = true;
        reloadTradeData();
    }

    public void doUnlockTrade() {
        new app.trade.fingerprint.TradeFingerprintManager(activity).startFingerprintAuth(activity,
                UserSession.getUserInfo(activity).getFundAccount(), new app.trade.callback.LockCallback() {
                    @Override
                    public void onSuccess() {
                        onTradeUnlocked();
                    }

                    @Override
                    public void onLockNum(String lock) {
                    }

                    @Override
                    public void onLockErrer(String lock) {
                    }
                });
    }

    public void reloadAccount() {
        reloadTradeData();
    }

    public void reloadTradeData() {
        if (stock == null) {
            return;
        }
        JSONObject params = baseParams("EF01100301");
        JsonRequestUtil.putString(params, "stockCode", stock.getCode());
        JsonRequestUtil.putString(params, "exchangeType", stock.getExchangeType());
        JsonRequestUtil.putString(params, "entrustBs", "2");
        post(params, new EnableAmountListener(this));
    }

    public void loadEntrustList() {
        reloadTradeData();
    }

    public void refreshQuantityFields() {
        tradeView.getVolumeLabel().setText(maxSellNum == Long.MIN_VALUE ? "--" : String.valueOf(maxSellNum));
    }

    public void refreshPriceFields() {
        double price = OrderFragment.toDouble(getEntrustPrice());
        long num = OrderFragment.toLong(tradeView.getQuantityInput().getText().toString());
        tradeView.getTotalLabel().setText(String.format(java.util.Locale.US, "%.2f", price * num));
    }

    public void refreshMaxBuyView() {
        tradeView.getMaxLabel().setText(maxBuyNum == Long.MIN_VALUE ? "--" : String.valueOf(maxBuyNum));
    }

    public void resetAmount() {
        tradeView.getQuantityInput().setText("");
    }

    /**
     * Moves the price one step up or down (0.01 below 1, 0.001 below 0.25, else 0.01 * scale).
     */
    public void adjustPriceByStep(boolean up) {
        double price = OrderFragment.toDouble(getEntrustPrice());
        double step = price < 0.25 ? 0.001 : 0.01;
        double next = up ? price + step : Math.max(0, price - step);
        String text = String.format(java.util.Locale.US, "%.3f", next);
        tradeView.getPriceInput().setText(text);
        tradeView.getPriceInput().setSelection(text.length());
    }

    public void adjustPriceByStepDup(boolean up) {
        refreshPriceFields();
    }

    public void fillLotSize(boolean add) {
        if (stock == null || stock.getLotSize() <= 0) {
            return;
        }
        long num = OrderFragment.toLong(tradeView.getQuantityInput().getText().toString());
        num = add ? num + stock.getLotSize() : Math.max(0, num - stock.getLotSize());
        tradeView.getQuantityInput().setText(String.valueOf(num));
    }

    public void fillLotSizeForSide(boolean add) {
        fillLotSize(add);
    }

    /**
     * Quick quantity: the whole max (buy or sell side), rounded down to a lot.
     */
    public void showQuickNumPopup(boolean buy) {
        long max = buy ? maxBuyNum : getValidMaxSell();
        if (max <= 0) {
            ToastHelper.showToastText(activity, activity.getString(com.valbetor.quolib.R.string.tra_not_have_num));
            return;
        }
        if (stock != null && stock.getLotSize() > 0) {
            max -= max % stock.getLotSize();
        }
        tradeView.getQuantityInput().setText(String.valueOf(max));
    }

    public void chooseAccount() {
        reloadAccount();
    }

    public void showHighRiskTips() {
        post(baseParams("EF01100417"), new RiskTipsListener(this));
    }

    public void showHighRiskDialog(String data) {
        new TradeConfirmDialog(this, activity, activity.getString(com.valbetor.quolib.R.string.tra_remind), data, 1,
                activity.getString(android.R.string.ok), "", true, true).show();
    }

    public void showSelectorPopup(ResultListener listener) {
        new HoldingsFetcher().fetchHoldings(activity, 0, null, listener);
    }

    /**
     * Opens the stock's quote page for the stock being traded.
     */
    public void openStockDetail(Context context, StockTradeVo stockTrade, List<Integer> counts, Object extra) {
        if (stockTrade == null) {
            return;
        }
        stock = stockTrade;
        reloadTradeData();
    }

    public void requestQuote(String fields, String assetId, HttpResponseListener<String> listener) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "fields", fields);
        JsonRequestUtil.putString(params, "assetId", assetId);
        HttpServer.getInstance().postJson(UrlBuilder.buildBaseHost9000Url("/quote_api/stock_quote"),
                JsonRequestUtil.wrapParams(params), listener);
    }

    /**
     * The end dates of the 1/3/5/20 day options (/strategy/get_deadlineDate, as
     * TradeConditionModulePresenter.getConditionEndDate asks for them).
     */
    public void queryConditionDates(HttpResponseListener<String> listener) {
        JSONObject params = new JSONObject();
        org.json.JSONArray days = new org.json.JSONArray();
        days.put(1).put(3).put(5).put(20);
        JsonRequestUtil.putJsonArray(params, "days", days);
        JsonRequestUtil.putString(params, "market", com.valbetor.quolib.utils.MarketUtils.isMarketUs(stock.getType()) ? "US" : "HK");
        JSONObject body = new JSONObject();
        JsonRequestUtil.putJsonObject(body, "params", params);
        HttpServer.getInstance().post(com.valbetor.userlib.data.APIConfig.getWebApiUrl("/strategy/get_deadlineDate"), body, listener);
    }

    public void checkAndSubmitOrder(boolean buy, TradeTypeVO tradeType) {
        isBuy = buy;
        activity.showProgressDialog();
        JSONObject params = baseParams("EF01110148");
        if (stock != null) {
            JsonRequestUtil.putString(params, "stockCode", stock.getCode());
        }
        post(params, new TradeTypeCheckListener(this, tradeType));
    }

    public void submitOrderChecked(TradeTypeVO tradeType) {
        String num = tradeView.getQuantityInput().getText().toString();
        if (!validateInput(activity, getEntrustPrice(), num)) {
            return;
        }
        long value = OrderFragment.toLong(num);
        if ((isBuy && maxBuyNum != Long.MIN_VALUE && value > maxBuyNum) || (!isBuy && value > getValidMaxSell())) {
            ToastHelper.showToastText(activity, activity.getString(com.valbetor.quolib.R.string.tra_not_have_num));
            return;
        }
        submitOrder(tradeType == null ? null : tradeType.tradeType, false);
    }

    /**
     * Places the order (EF01100302). afterBefore allows pre/post-market execution (sessionType 2).
     */
    public void submitOrder(String entrustProp, boolean afterBefore) {
        if (stock == null) {
            return;
        }
        JSONObject params = baseParams("EF01100302");
        JsonRequestUtil.putString(params, "stockCode", stock.getCode());
        JsonRequestUtil.putString(params, "exchangeType", stock.getExchangeType());
        JsonRequestUtil.putString(params, "entrustAmount", tradeView.getQuantityInput().getText().toString());
        JsonRequestUtil.putString(params, "entrustPrice", getEntrustPrice());
        JsonRequestUtil.putString(params, "entrustBs", isBuy ? "1" : "2");
        JsonRequestUtil.putString(params, "entrustProp", entrustProp);
        if (afterBefore) {
            JsonRequestUtil.putString(params, "sessionType", "2");
        }
        activity.showProgressDialog();
        post(params, new OrderPlacedListener(this));
    }

    /**
     * Condition order (EF01180172): triggers at conditionPrice, valid until dateValue
     * (dateOption 0 today, 1 a later date).
     */
    public void submitConditionOrder(String conditionPrice, String dateValue, int dateOption) {
        if (stock == null) {
            return;
        }
        JSONObject params = baseParams("EF01180172");
        JsonRequestUtil.putString(params, "stockCode", stock.getCode());
        JsonRequestUtil.putString(params, "exchangeType", stock.getExchangeType());
        JsonRequestUtil.putString(params, "entrustAmount", tradeView.getQuantityInput().getText().toString());
        JsonRequestUtil.putString(params, "entrustPrice", getEntrustPrice());
        JsonRequestUtil.putString(params, "touchPrice", conditionPrice);
        JsonRequestUtil.putString(params, "validDate", dateValue);
        JsonRequestUtil.putString(params, "dateOption", String.valueOf(dateOption));
        JsonRequestUtil.putString(params, "entrustBs", isBuy ? "1" : "2");
        activity.showProgressDialog();
        post(params, new OrderPlacedListener(this));
    }

    public final JSONObject baseParams(String functionId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "opStation", DeviceFiles.getDeviceUuid(activity));
        JsonRequestUtil.putString(params, "functionId", functionId);
        JsonRequestUtil.putString(params, "fundAccount", UserSession.getUserInfo(activity).getFundAccount());
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(activity));
        return params;
    }

    public final void post(JSONObject params, HttpResponseListener listener) {
        HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/ef"),
                JsonRequestUtil.wrapParamsWithSid(params, "TRADE_SID_PLACEHOLDER"), listener);
    }

    /**
     * Order reply: closes the progress dialog and shows the result message.
     */
    public static class OrderPlacedListener extends HttpResponseListener<String> {
        public final TradeOrderPresenter2 presenter;

        public OrderPlacedListener(TradeOrderPresenter2 presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(String response) {
            presenter.activity.cancelProgressDialog();
            try {
                com.valbetor.userlib.http.ResultTrade result = app.ui.GsonHolder.getGson().fromJson(response, com.valbetor.userlib.http.ResultTrade.class);
                if ("EM0512000000".equals(result.getErrorId())) {
                    ToastHelper.showToastText(presenter.activity, presenter.activity.getString(com.valbetor.quolib.R.string.tra_order_success));
                    presenter.reloadTradeData();
                } else {
                    ToastHelper.showToastText(presenter.activity, result.getErrorMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.showToastText(presenter.activity, e.toString());
            }
        }

        @Override
        public void onErrorCode(com.valbetor.http.exception.ApiException e) {
            presenter.activity.cancelProgressDialog();
            ToastHelper.showToastText(presenter.activity, e.getMessage());
        }
    }
}
