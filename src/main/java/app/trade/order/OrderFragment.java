package app.trade.order;

import android.text.TextUtils;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.adapter.CashAccountEntrustAdapter;
import com.valbetor.trade.adapter.CashAccountPositionAdapter;
import com.valbetor.trade.vo.AuthorizeUSVo;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.trade.vo.TradeTypeVO;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.trade.fingerprint.TradeFingerprintManager;
import app.trade.view.OrderPageView;
import app.ui.DeviceFiles;
import app.user.UserSession;

/**
 * Order page: price and amount input, buy or sell side, balance and max buy/sell, the entrust
 * and position lists, and the checked submit of an order through EF01100302. The listeners in this
 * package reach its state through the static accessors.
 */
public class OrderFragment {

    public final BaseActivity activity;
    public final OrderPageView tradeView;
    public final TradeFingerprintManager lockManager;
    public final CashAccountEntrustAdapter entrustAdapter;
    public final CashAccountPositionAdapter positionAdapter;

    public StockTradeVo stock;
    public boolean isBuy = true;
    public boolean tradeEnabled;
    public boolean loading;
    public double availableFunds;
    public long maxBuyNum = Long.MIN_VALUE;
    public long maxSellNum = Long.MIN_VALUE;
    public String amount;
    /**
     * 0 shows today's entrusts, 1 the positions.
     */
    public int tabIndex;
    /**
     * 0 sorts holdings by entrust order, 1 by position (market value).
     */
    public int sortIndex;
    public List<EF01100806VO> entrustList = new ArrayList<>();
    public List<StockHoldingVO> positionList = new ArrayList<>();

    public OrderFragment(BaseActivity activity, OrderPageView tradeView) {
        this.activity = activity;
        this.tradeView = tradeView;
        this.lockManager = new TradeFingerprintManager(activity);
        this.entrustAdapter = new CashAccountEntrustAdapter(activity, entrustList);
        this.positionAdapter = new CashAccountPositionAdapter(activity, positionList);
    }

    // ---- accessors used by the listeners ----

    public static BaseActivity getActivity(OrderFragment page) {
        return page.activity;
    }

    public static OrderPageView getTradeView(OrderFragment page) {
        return page.tradeView;
    }

    public static StockTradeVo getStock(OrderFragment page) {
        return page.stock;
    }

    public static TradeFingerprintManager getLockManager(OrderFragment page) {
        return page.lockManager;
    }

    public static CashAccountEntrustAdapter getEntrustAdapter(OrderFragment page) {
        return page.entrustAdapter;
    }

    public static CashAccountPositionAdapter getPositionAdapter(OrderFragment page) {
        return page.positionAdapter;
    }

    public static List<EF01100806VO> getEntrustList(OrderFragment page) {
        return page.entrustList;
    }

    public static void setEntrustList(OrderFragment page, List list) {
        page.entrustList = list;
    }

    public static List<StockHoldingVO> getPositionList(OrderFragment page) {
        return page.positionList;
    }

    public static void setPositionList(OrderFragment page, List list) {
        page.positionList = list;
    }

    public static double getAvailableFunds(OrderFragment page) {
        return page.availableFunds;
    }

    public static void setAvailableFunds(OrderFragment page, double funds) {
        page.availableFunds = funds;
    }

    public static void setMaxBuyNum(OrderFragment page, long num) {
        page.maxBuyNum = num;
    }

    public static void setAmount(OrderFragment page, String amount) {
        page.amount = amount;
        page.tradeView.getAmountInput().setText(amount);
    }

    public static void setLoading(OrderFragment page, boolean loading) {
        page.loading = loading;
    }

    public static boolean isBuySide(OrderFragment page) {
        return page.isBuy;
    }

    public static boolean isTradeEnabled(OrderFragment page) {
        return page.tradeEnabled;
    }

    public static int getTabIndex(OrderFragment page) {
        return page.tabIndex;
    }

    public static int getSortIndex(OrderFragment page) {
        return page.sortIndex;
    }

    public static int invokeCompareByEntrustSort(OrderFragment page, StockHoldingVO t1, StockHoldingVO t2) {
        return Integer.compare(t1.getmOrderIndex(), t2.getmOrderIndex());
    }

    public static int invokeCompareByPositionSort(OrderFragment page, StockHoldingVO t1, StockHoldingVO t2) {
        // Larger market value first.
        return Double.compare(toDouble(t2.getMarketValue()), toDouble(t1.getMarketValue()));
    }

    public static void invokeCalculateMaxBuyNum(OrderFragment page) {
        page.calculateMaxBuyNum();
    }

    public static void invokeRefreshMaxBuyView(OrderFragment page) {
        page.refreshBalanceView();
    }

    public static void invokeRefreshBalanceText(OrderFragment page) {
        page.refreshBalanceView();
    }

    public static void invokeResetPriceAndMaxBuy(OrderFragment page) {
        page.availableFunds = 0d;
        page.maxBuyNum = Long.MIN_VALUE;
        page.refreshBalanceView();
    }

    public static void invokeCheckTradeSwitch(OrderFragment page) {
        // After a buy, the holdings change: reload them with the balance.
        page.queryStockHoldingInfo();
        page.queryTransferBalance(false);
    }

    public static void invokeSubmitOrderChecked(OrderFragment page, TradeTypeVO tradeType) {
        page.submitOrderChecked(tradeType);
    }

    public static void invokeDoSubmitOrder(OrderFragment page, TradeTypeVO tradeType, boolean checked) {
        page.doSubmitOrder(tradeType, checked);
    }

    public static void invokeShowBrokenStockDialog(OrderFragment page, TradeTypeVO tradeType) {
        page.showBrokenStockDialog(tradeType);
    }

    /**
     * Status 1 means the US authorization is in place and the order goes on; any other status shows
     * the reply's description.
     */
    public static void invokeHandleAuthorizeStatus(OrderFragment page, AuthorizeUSVo vo, TradeTypeVO tradeType) {
        if (vo.getStatus() == 1) {
            page.submitOrderChecked(tradeType);
        } else {
            app.ui.ToastHelper.showToastText(page.activity, vo.getDesc());
        }
    }

    // ---- page actions ----

    public void setStock(StockTradeVo stock) {
        this.stock = stock;
    }

    public void setBuy(boolean buy) {
        this.isBuy = buy;
    }

    public void enableTrade() {
        tradeEnabled = true;
        tradeView.setTradeEnabled(true);
        loadEntrustList();
    }

    public void disableTrade() {
        tradeEnabled = false;
        tradeView.setTradeEnabled(false);
    }

    /**
     * Records that the user agreed to the pre-market (anpan) terms, so the gate lets later orders
     * through.
     */
    public void onAnpanAgreed() {
        JSONObject params = baseParams("EF01100881");
        JsonRequestUtil.putString(params, "agree", "Y");
        post(params, new AssetErrorListenerFor());
    }

    public long getValidMaxSell() {
        return maxSellNum < 0 ? 0 : maxSellNum;
    }

    public void submitModifyPrice() {
        doSubmitOrder(null, false);
    }

    /**
     * Cash balance (EF01110004) in the stock's money type; CashBalanceListener stores it and
     * resubmits when submitAfterLoad is set.
     */
    public void queryTransferBalance(boolean submitAfterLoad) {
        JSONObject params = baseParams("EF01110004");
        if (stock != null) {
            JsonRequestUtil.putString(params, "toMoneyType", stock.getMoneyType());
        }
        post(params, new CashBalanceListener(this, submitAfterLoad));
        queryEnableAmount();
    }

    public void queryEnableAmount() {
        if (stock == null) {
            return;
        }
        JSONObject params = baseParams("EF01100301");
        JsonRequestUtil.putString(params, "stockCode", stock.getCode());
        JsonRequestUtil.putString(params, "exchangeType", stock.getExchangeType());
        JsonRequestUtil.putString(params, "entrustPrice", tradeView.getPriceInput().getText().toString());
        JsonRequestUtil.putString(params, "entrustBs", "1");
        post(params, new EnableAmountListener2(this));
    }

    public void queryStockHoldingInfo() {
        new HoldingsFetcher().fetchHoldings(activity, 0, null, new HoldingQueryCallback(this));
    }

    public void loadEntrustList() {
        if (loading) {
            return;
        }
        loading = true;
        final EntrustQueryCallback callback = new EntrustQueryCallback(this);
        post(baseParams("EF01100806"), new com.valbetor.http.callback.HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    com.valbetor.userlib.http.ResultTrade<com.valbetor.common.widget.base.BaseList<EF01100806VO>> result =
                            app.ui.GsonHolder.getGson().fromJson(response, new com.google.gson.reflect.TypeToken<
                                    com.valbetor.userlib.http.ResultTrade<com.valbetor.common.widget.base.BaseList<EF01100806VO>>>() {
                            }.getType());
                    if ("EM0512000000".equals(result.getErrorId())) {
                        callback.onResult(result.getResult() == null ? null : result.getResult().getData());
                    } else {
                        callback.showMessage(result.getErrorId(), result.getErrorMsg());
                    }
                } catch (Exception e) {
                    callback.showMessage("", e.getMessage());
                }
            }

            @Override
            public void onErrorCode(com.valbetor.http.exception.ApiException e) {
                callback.showMessage("", e.getMessage());
            }
        });
    }

    /**
     * Validates price and amount, then asks for confirmation: a sell above the valid maximum is
     * refused, a sell of an odd lot offers the odd-lot amount, a buy above the max-buy is refused.
     */
    public void submitOrderChecked(TradeTypeVO tradeType) {
        String price = tradeView.getPriceInput().getText().toString();
        String num = tradeView.getAmountInput().getText().toString();
        if (!TradeOrderPresenter2.validateInput(activity, price, num)) {
            return;
        }
        long value = toLong(num);
        if (isBuy) {
            if (maxBuyNum != Long.MIN_VALUE && value > maxBuyNum) {
                app.ui.ToastHelper.showToastText(activity, activity.getString(com.valbetor.quolib.R.string.tra_not_have_num));
                return;
            }
        } else {
            if (value > getValidMaxSell()) {
                app.ui.ToastHelper.showToastText(activity, activity.getString(com.valbetor.quolib.R.string.tra_not_have_num));
                return;
            }
            if (stock != null && stock.getLotSize() > 0 && value % stock.getLotSize() != 0) {
                new LotAdjustDialog(this, activity, String.valueOf(getValidMaxSell() % stock.getLotSize()),
                        activity.getString(android.R.string.cancel), activity.getString(android.R.string.ok), tradeType).show();
                return;
            }
        }
        new ConfirmOrderDialog(this, activity, (isBuy ? "+" : "-") + num + " @ " + price,
                activity.getString(android.R.string.cancel), activity.getString(android.R.string.ok), false, tradeType).show();
    }

    public void showBrokenStockDialog(TradeTypeVO tradeType) {
        new ConfirmOrderDialog(this, activity, String.valueOf(getValidMaxSell()),
                activity.getString(android.R.string.cancel), activity.getString(android.R.string.ok), false, tradeType).show();
    }

    /**
     * Places the order (EF01100302); EntrustOrderListener shows the result and reloads the list.
     */
    public void doSubmitOrder(TradeTypeVO tradeType, boolean checked) {
        if (stock == null) {
            return;
        }
        tradeView.showLoading();
        JSONObject params = baseParams("EF01100302");
        JsonRequestUtil.putString(params, "stockCode", stock.getCode());
        JsonRequestUtil.putString(params, "exchangeType", stock.getExchangeType());
        JsonRequestUtil.putString(params, "entrustAmount", tradeView.getAmountInput().getText().toString());
        JsonRequestUtil.putString(params, "entrustPrice", tradeView.getPriceInput().getText().toString());
        JsonRequestUtil.putString(params, "entrustBs", isBuy ? "1" : "2");
        if (tradeType != null) {
            JsonRequestUtil.putString(params, "entrustProp", tradeType.tradeType);
        }
        post(params, new EntrustOrderListener(this));
    }

    public void calculateMaxBuyNum() {
        double price = stock == null ? 0d : toDouble(tradeView.getPriceInput().getText().toString());
        if (price <= 0) {
            maxBuyNum = Long.MIN_VALUE;
            return;
        }
        long num = (long) (availableFunds / price);
        if (stock != null && stock.getLotSize() > 0) {
            num -= num % stock.getLotSize();
        }
        maxBuyNum = num;
    }

    public void refreshBalanceView() {
        tradeView.showBalance(availableFunds, maxBuyNum, maxSellNum);
    }

    public final JSONObject baseParams(String functionId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "opStation", DeviceFiles.getDeviceUuid(activity));
        JsonRequestUtil.putString(params, "functionId", functionId);
        JsonRequestUtil.putString(params, "fundAccount", UserSession.getUserInfo(activity).getFundAccount());
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(activity));
        return params;
    }

    public final void post(JSONObject params, com.valbetor.http.callback.HttpResponseListener listener) {
        HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/ef"),
                JsonRequestUtil.wrapParamsWithSid(params, "TRADE_SID_PLACEHOLDER"), listener);
    }

    public static double toDouble(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0d : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static long toLong(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0L : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Reply of the anpan agreement is not read.
     */
    public static class AssetErrorListenerFor extends com.valbetor.http.callback.HttpResponseListener<String> {
        @Override
        public void onSuccess(String s) {
        }

        @Override
        public void onErrorCode(com.valbetor.http.exception.ApiException e) {
        }
    }
}
