/*
 * Drives a single-stock buy/sell trading screen: it holds the selected stock, fund account,
 * direction and unlock state, fills the view's price and amount inputs, and keeps balance,
 * maximum-buy and maximum-sell figures current through HTTP queries whose callbacks update fields
 * and redraw labels. Placing an order starts in checkAndSubmit, which either runs the unlock flow
 * or routes through derivative, US-account and session checks into submitEntrust, then a
 * confirmation dialog, then submitOrder. Once trading is unlocked it also lists today's orders or
 * holdings in two tabs, with sortable holdings. While registered as a socket handler it shows
 * quoted price, volume and amount for the current stock.
 */
package com.valbetor.android.valbetor.trade.presenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.AssetIdHelper;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.user.presenter.TradUnLockPresenter;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.trade.adapter.CashAccountEntrustAdapter;
import com.valbetor.android.valbetor.trade.adapter.CashAccountPositionAdapter;
import com.valbetor.android.valbetor.trade.fragment.TradeHKFragment;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.view.ITradeModuleView;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.trade.vo.ClientCashSumInfo;
import com.valbetor.android.valbetor.trade.vo.EF01100806VO;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.android.valbetor.trade.vo.StockTradeVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener;
import com.valbetor.android.valbetor.widget.dialog.CenterPopDialog;
import com.valbetor.android.valbetor.widget.dialog.HkDerivativeDialog;
import com.valbetor.android.valbetor.widget.dialog.NotesPopDialog;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.wordpress.android.editor.utils.ToastUtils;

/**
 * Extends SimpleSocketResponseHandler so that, once registerSocket adds it, quote packets arrive
 * in onResponse. activity and view are package-visible so DerivativeStatusListener can reach them.
 */
public class TradeModulePreseter extends SimpleSocketResponseHandler {

    BaseActivity activity;
    ITradeModuleView view;
    /**
     * checkAndSubmit calls its checkLock after the trade password dialog reports success or
     * failure.
     */
    private TradUnLockPresenter unlockPresenter;

    /**
     * 买卖方向，buy = true，sell = false
     */
    private boolean isBuy = true;

    /** 是否已解锁交易 */
    private boolean tradeUnlocked = false;

    /**
     * Every selectable account, filled by the refreshAccounts callback. It is null until then, and
     * showFundAccountPicker shows nothing in that state. fundAccount below is the chosen entry and
     * is sent with balance, max-sell, max-buy and order requests.
     */
    private List<FundAccountInfo> fundAccounts;

    /** 当前选择的账户 */
    private FundAccountInfo fundAccount;

    /** 委托数量 */
    private String entrustAmount;
    /** 委托价格 */
    private String entrustPrice;

    /**
     * Stock being traded, set by setStockTrade. Most actions return early while it is null. Its
     * lot size drives amount defaults, whole-lot rounding and odd-lot arithmetic.
     */
    private StockTradeVo stockTrade;

    /**
     * Backing list for the today's-orders tab. loadCurrentTabData replaces this reference with
     * each fetched list, and the adapter then receives the new list through updateData.
     */
    private List<EF01100806VO> entrustList = new ArrayList<EF01100806VO>();

    /**
     * Backing list for the holdings tab. It is replaced on each load, and the item click listener
     * reads it by position.
     */
    private List<StockHoldingVO> holdingList = new ArrayList<StockHoldingVO>();

    /**
     * Created only in initAdapters, which runs once trading is unlocked. The sort toggles call it
     * directly, so initAdapters must already have run.
     */
    private CashAccountPositionAdapter positionAdapter;

    private CashAccountEntrustAdapter entrustAdapter;

    /** 当前页签 */
    private int currentTab;

    /**
     * Maximum buyable shares. Long.MIN_VALUE means not known; the label and the quantity chooser
     * treat it, like any value below 1, as nothing to show.
     */
    private long maxBuy = Long.MIN_VALUE;

    /**
     * Available funds. Double.MIN_VALUE, the smallest positive double rather than a negative
     * number, marks the balance as not fetched. A fetched negative balance is stored as 0.
     */
    private double enableBalance = Double.MIN_VALUE;

    /** 最大可卖 */
    private long maxSell = Long.MIN_VALUE;

    /** 持仓市值排序状态 */
    private int marketValueSort = 2;

    /**
     * Sort state for the income column. It uses the same codes as marketValueSort: 2 for default
     * order, 3 for ascending, 4 for descending. Toggling either column resets the other to 2.
     */
    private int incomeSort = 2;

    /** 当前排序类型 */
    private int sortColumn = -1;

    /**
     * 委托属性
     */
    private String entrustProp;

    /**
     * The activity serves as context for requests, dialogs and resources. The view supplies every
     * widget this presenter reads or writes.
     */
    public TradeModulePreseter(BaseActivity activity, ITradeModuleView view) {
        this.activity = activity;
        this.view = view;
        this.unlockPresenter = new TradUnLockPresenter(activity);
    }

    /**
     * 最大可卖数量
     *
     * @return 未获取到有效值时返回0
     */
    public long getMaxSell() {
        // Example: maxSell 1250 returns 1250, while the sentinel or 0 both return 0, so callers
        // can use the result in modulo arithmetic without meeting the sentinel.
        return Long.MIN_VALUE != maxSell && maxSell >= 1 ? maxSell : 0;
    }

    /**
     * 设置买卖方向
     *
     * @param isBuy
     */
    public void setBuy(boolean isBuy) {
        // Only stores the flag. updateButtons and the max-buy and max-sell paths read it later, so
        // nothing is redrawn here.
        this.isBuy = isBuy;
    }

    /**
     * Writes the order amount in red into the enable text view, and skips this when that view is
     * null. The pattern 0.00# keeps two or three decimals: 0.125 x 3 gives 0.375, and 12.5 x 200
     * gives 2500.00.
     */
    private void updateOrderAmount(double price, double volume) {
        if (view.getEnableText() != null) {
            DecimalFormat df = new DecimalFormat("0.00#");
            String amount = "--";
            try {
                amount = df.format(volume * price);
            } catch (Exception e) {
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("订单金额 : ").append("<font color='#eb333b'>").append(amount).append("</font>");
            view.getEnableText().setText(Html.fromHtml(stringBuilder.toString()));
        }
    }

    public void setStockTrade(StockTradeVo stockTrade) {
        this.stockTrade = stockTrade;
    }

    /**
     * 查询并更新最大可买
     */
    public void refreshMaxBuy() {
        // Max buy only matters when buying; while selling, the shared label belongs to
        // refreshMaxSellText.
        if (isBuy){
            try {
                // With no balance yet there is nothing to query with, so the label is only
                // redrawn, showing '--' unless maxBuy is already set. Once a balance exists the
                // server is asked, and that query falls back to a local estimate if it fails.
                if (Double.MIN_VALUE == enableBalance) {
                    refreshMaxBuyText();
                } else {
                    queryMaxBuy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Max sell and the lists need an unlocked session, so they run only when tradeUnlocked is set.
     * The balance query and form reset always run, and on success the balance query chains into
     * the max-buy query.
     */
    public void refreshPage() {
        if (tradeUnlocked) {
            queryMaxSell();
            loadCurrentTabData();
        }
        queryBalance();
        resetOrderForm();
    }


    /**
     * Empty hook invoked after the balance and max-sell responses are applied.
     */
    public void onStateChanged() {}


    public void queryBalance() {
        // Clears balance and max buy first, so stale figures show '--' even when the query is
        // skipped below or fails.
        resetBalance();
        if (stockTrade == null || fundAccount == null) return;
        JSONObject rootObj = new JSONObject();
        ReqParamUtils.putString(rootObj, "opStation",
                CommonUtils.getDeviceUuid(activity));
        ReqParamUtils.putString(rootObj, "functionId", "EF01110004");
        ReqParamUtils.putString(rootObj, "fundAccount",
                fundAccount.getFundAccount());
        // getMoneyTypeCode maps the stock's currency name to a code; an unlisted currency sends an
        // empty string.
        ReqParamUtils.putString(rootObj, "toMoneyType",
                getMoneyTypeCode(stockTrade.getMoneyType()));
        JSONObject body = ReqParamUtils.buildRequest(rootObj);
        HttpUtils.request(activity,
                APIConfig.buildPushUrl("/api/ef"),
                body,
                new VolleyResponseTradeListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        // Only the first data entry's enableBalance is used.
                        BaseList<ClientCashSumInfo> list = GsonManager.getGson().fromJson(response.toString(), new TypeToken<BaseList<ClientCashSumInfo>>(){}.getType());
                        enableBalance = Double.valueOf(list.getData().get(0).getEnableBalance());
                        // A negative balance is clamped to 0 so that the local max-buy estimate
                        // does not go negative.
                        if (enableBalance < 0) {
                            enableBalance = 0;
                        }
                        // queryMaxBuy is asynchronous. refreshBalanceText below therefore still
                        // draws max buy as '--', left by resetBalance, until that query answers.
                        queryMaxBuy();
                        refreshBalanceText();
                        onStateChanged();
                    }

                    @Override
                    public void onFailure(String errorCode, String error) {
                        resetBalance();
                        CommonUtils.showToast(activity, activity.getString(R.string.get_purchaing_error));
                    }

                });
    }

    /**
     * 按可用余额和当前价格估算最大可买数量
     */
    private void updateMaxBuyAmount() {
        // An empty price means no estimate, so the sentinel is restored. Example: balance 10000,
        // price 5 and lot size 100 give 10000 / 500 = 20 whole lots, which is stored as 2000
        // shares.
        String priceStr = view.getPriceInput().getEditableText().toString();
        if (TextUtils.isEmpty(priceStr)) {
            maxBuy = Long.MIN_VALUE;
            return;
        }

        double buyingPower = enableBalance;
        double lotSize = stockTrade.getLotSize();
        double maxBuy_tmp= buyingPower / (Double.valueOf(priceStr) * lotSize);

        // The long cast truncates any partial lot before the lots are converted back to shares.
        maxBuy = (long)maxBuy_tmp;
        // 计算手数
        maxBuy *= stockTrade.getLotSize();
    }

    /**
     * Maps RMB and CNY to 0, USD to 1, HKD to 2 and JPY to 9. Any other name, including null,
     * yields an empty string.
     */
    private String getMoneyTypeCode(String moneyType) {
        String moneyCode = "";
        if ("RMB".equals(moneyType) || "CNY".equals(moneyType)) {
            moneyCode = "0";
        } else if ("USD".equals(moneyType)) {
            moneyCode = "1";
        } else if ("HKD".equals(moneyType)) {
            moneyCode = "2";
        } else if ("JPY".equals(moneyType)) {
            moneyCode = "9";
        }
        return moneyCode;
    }

    public void queryMaxSell() {
        // Reset first so the label shows '--' during the query, or whenever a precondition below
        // fails.
        resetMaxSell();
        if (stockTrade == null || !tradeUnlocked || fundAccount == null) return;
        JSONObject rootObj = new JSONObject();
        ReqParamUtils.putString(rootObj, "opStation",
                CommonUtils.getDeviceUuid(activity));
        ReqParamUtils.putString(rootObj, "functionId", "EF01110005");
        ReqParamUtils.putString(rootObj, "fundAccount",
                fundAccount.getFundAccount());
        ReqParamUtils.putString(rootObj, "exchangeType",
                stockTrade.getExchangeType());
        ReqParamUtils.putString(rootObj, "stockCode", stockTrade.getCode());
        // Adds the shared trade parameters from JFUtils; the balance query does not add them.
        JFUtils.putTradeParams(rootObj, activity);
        JSONObject body = ReqParamUtils.buildRequest(rootObj);
        HttpUtils.request(activity,
                APIConfig.buildPushUrl("/api/ef"),
                body,
                new VolleyResponseTradeListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        // Missing or empty data yields the sentinel. Otherwise the first entry's
                        // enableAmount is used, and optLong gives 0 when the key is absent.
                        JSONArray array = response.optJSONArray("data");
                        if (null == array || array.length() < 1) {
                            maxSell = Long.MIN_VALUE;
                        } else {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = array.getJSONObject(0);
                                maxSell = jsonObject.optLong("enableAmount");
                            } catch (JSONException e) {
                                maxSell = Long.MIN_VALUE;
                                e.printStackTrace();
                            }
                        }
                        onStateChanged();
                        refreshMaxSellText();
                    }

                    @Override
                    public void onFailure(String errorCode, String error) {
                        resetMaxSell();
                        CommonUtils.showToast(activity,
                                activity.getString(R.string.get_max_sell_error));
                    }

                });
    }

    /**
     * Restores both sentinels together, because max buy is derived from the balance, then redraws.
     */
    private void resetBalance() {
        enableBalance = Double.MIN_VALUE;
        maxBuy = Long.MIN_VALUE;
        refreshBalanceText();
    }

    private void resetMaxSell() {
        maxSell = Long.MIN_VALUE;
        refreshMaxSellText();
    }

    /**
     * Shows the balance with two decimals in the name text, or '--' while it is the sentinel. When
     * buying it also redraws max buy.
     */
    private void refreshBalanceText() {
        DecimalFormat df = new DecimalFormat("0.00");
        String balananceStr = "0.00";
        try {
           balananceStr =  df.format(enableBalance);
        }catch (Exception e){

        }
        String name = Double.MIN_VALUE != enableBalance ? activity.getResources()
                .getString(R.string.max_buy_money, balananceStr) : activity
                .getResources().getString(R.string.max_buy_money, "--");
        view.getNameText().setText(name);
        if (isBuy) {
            refreshMaxBuyText();
        }
    }

    /**
     * Values below 1, including the sentinel, render as '--'.
     */
    private void refreshMaxBuyText() {
        Spanned sp = Long.MIN_VALUE != maxBuy && maxBuy >= 1 ? Html.fromHtml("最大可买 : "
                + "<font color='#f95a29' size='30'>" + maxBuy + "</font>") : Html
                .fromHtml("最大可买 : " + "<font color='#f95a29' size='30'>--</font>");
        view.getCodeText().setText(sp);
    }

    /**
     * Does nothing while buying. In odd-lot mode (view.isDataReady) the label and amount input
     * show only the part of max sell beyond whole lots, and the step labels become 1. For example,
     * max sell 1250 with lot size 100 shows 50. Otherwise the label shows max sell itself and the
     * amount input resets to one lot.
     */
    public void refreshMaxSellText() {
        long maxSellView = 0;

        if (!isBuy) {

            // In odd-lot mode with no stock, maxSellView stays 0 and the label below shows '--'.
            if (view.isDataReady()) {
                if (null != stockTrade) {
                    // 显示破股数量
                    maxSellView = getMaxSell() % stockTrade.getLotSize();
                    view.getAmountInput().setText(
                            String.valueOf(maxSellView));
                    view.getAmountInput().setSelection(
                            String.valueOf(maxSellView).length());
                    view.getProfitText().setText(String.valueOf(1));
                    view.getCostText().setText(String.valueOf(1));
                }
            } else {
                // 普通的，数量显示最大可卖
                maxSellView = maxSell;
                if (null != stockTrade) {
                    view.getAmountInput().setText(String.valueOf(stockTrade.getLotSize()));
                    view.getAmountInput().setSelection(String.valueOf(stockTrade.getLotSize()).length());
                    view.getProfitText().setText(
                            String.valueOf(stockTrade.getLotSize()));
                    view.getCostText().setText(
                            String.valueOf(stockTrade.getLotSize()));
                }
            }

            // Zero or the sentinel prints '--'. A holding of exact whole lots in odd-lot mode,
            // such as 1200 % 100 = 0, therefore shows '--'.
            Spanned sp = Long.MIN_VALUE != maxSellView && maxSellView >= 1 ? Html
                    .fromHtml("最大可卖 : " + "<font color='#eba833' size='30'>"
                            + maxSellView + "</font>") : Html
                    .fromHtml("最大可卖 : "
                            + "<font color='#eba833' size='30'>--</font>");
            view.getCodeText().setText(sp);
        }
    }

    /**
     * Max buy depends on the entered price, so it is refreshed before the order amount.
     */
    public void onPriceChanged() {
        // 更新最大购买力数目
        refreshMaxBuy();
        updateOrderAmountText();
    }

    public void onVolumeChanged() {
        updateOrderAmountText();
    }

    public FundAccountInfo getFundAccount() {
        return fundAccount;
    }


    private void updateOrderAmountText() {
        // The price is read through VdsAgent.trackEditTextSilent, the amount directly. If either
        // field is empty, '--' is shown instead of a product.
        String priceStr = VdsAgent.trackEditTextSilent(view.getPriceInput())
                .toString();
        String volumeStr = view.getAmountInput().getEditableText().toString();
        if (TextUtils.isEmpty(priceStr) || TextUtils.isEmpty(volumeStr)) {
            view.getEnableText().setText(
                    Html.fromHtml("订单金额 : " + "<font color='#eb333b'>--</font>"));
            return;
        }
        updateOrderAmount(StringUtils.toDoubleOrZero(priceStr),
                StringUtils.toDoubleOrZero(volumeStr));
    }

    /**
     * 提交委托
     */
    public void submitOrder() {
        // The form is reset to the quoted price and one lot before sending. The request still uses
        // entrustPrice, entrustAmount and entrustProp as captured by submitEntrust, not the
        // inputs.
        if (null == stockTrade) {
            return;
        }

        view.resetInputs();
        view.getPriceInput().setText(stockTrade.getPrice());
        view.getPriceInput().setSelection(stockTrade.getPrice().length());
        String lotSize = String.valueOf(stockTrade.getLotSize());
        view.getAmountInput().setText(lotSize);
        view.getAmountInput().setSelection(lotSize.length());

        JSONObject rootObj = new JSONObject();
        ReqParamUtils.putString(rootObj, "opStation", CommonUtils.getDeviceUuid(activity));
        ReqParamUtils.putString(rootObj, "functionId", "EF01100302");
        // fundAccount must already be chosen at this point.
        ReqParamUtils.putString(rootObj, "fundAccount", fundAccount.getFundAccount());
        ReqParamUtils.putString(rootObj, "stockCode", stockTrade.getCode());
        ReqParamUtils.putString(rootObj, "entrustAmount", entrustAmount);
        ReqParamUtils.putString(rootObj, "entrustPrice", entrustPrice);
        // Direction code 1 means buy and 2 means sell.
        ReqParamUtils.putString(rootObj, "entrustBs", isBuy ? "1" : "2");
        ReqParamUtils.putString(rootObj, "entrustProp", entrustProp);
        JFUtils.putTradeParams(rootObj, activity);
        ReqParamUtils.putString(rootObj, "exchangeType", stockTrade.getExchangeType());

        // Stock state 11 also sends sessionType 2. The same state selects the entrust_anpan arrays
        // in submitEntrust and showOrderConfirm.
        if (stockTrade.getStockState() == 11) {
            ReqParamUtils.putInt(rootObj, "sessionType", 2);
        }
        JSONObject body = ReqParamUtils.buildRequest(rootObj);
        HttpUtils.request(activity, APIConfig.buildPushUrl("/api/ef"), body, new VolleyResponseTradeListener() {

            @Override
            public void onSuccess(JSONObject response) {
                // The view is refreshed and TradeUtils' refresh event is posted first; then the
                // result dialog is shown and the current tab is reloaded.
                view.refreshData();
                TradeUtils.postRefreshEvent();

                JSONArray data = response.optJSONArray("data");
                try {
                    // Only the first entry's entrustNo is shown. An empty data array shows the
                    // success dialog without it.
                    ErrorDialog.Builder builder = new ErrorDialog.Builder(activity).setTitle(R.string.order_success);
                    if (data.length() > 0) {
                        builder.setContent(activity.getString(R.string.order_success_no, data.getJSONObject(0).optString("entrustNo")));
                    }
                    builder.show();
                } catch (JSONException e) {
                    // A JSON error only skips the dialog; the list is still reloaded below.
                    e.printStackTrace();
                }
                loadCurrentTabData();
            }

            @Override
            public void onFailure(String errorCode, String error) {
                view.refreshData();
                // Error code EM000001 is shown on whichever activity is current, without the
                // order-failed title. Every other failure uses this activity and the order_fail
                // title. Neither dialog can be cancelled by tapping outside.
                if ("EM000001".equals(errorCode)) {
                    new ErrorDialog.Builder(ActivityManagerUtil.getInstance().getCurrentActivity())
                            .setContent(error)
                            .setCancelable(false)
                            .show();
                } else {
                    new ErrorDialog.Builder(activity)
                            .setTitle(R.string.order_fail)
                            .setCancelable(false)
                            .setContent(error)
                            .show();
                }

            }

        });
    }

    /**
     * Shows a summary of the pending order built from the fields captured by submitEntrust. Cancel
     * dismisses it; confirm calls submitOrder, then dismisses.
     */
    private void showOrderConfirmDialog(String orderType, boolean needTip, String warningInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View orderLayout = activity.getLayoutInflater().inflate(R.layout.order_confirm_info, null);
        builder.setView(orderLayout);
        // Texts are set after showing. This works because the inflated layout is the dialog's live
        // content.
        Dialog alertDialog = VdsAgent.showAlertDialogBuilder(builder);
        JFUtils.setupDialogWindow(activity, alertDialog);
        TextView assetView = (TextView) orderLayout.findViewById(R.id.asset_account);
        assetView.setText(TradeUtils.getAccountDisplayName(activity, fundAccount));

        // 委托类型
        TextView tradeTypeView = (TextView) orderLayout.findViewById(R.id.trade_type);
        tradeTypeView.setText(orderType);

        TextView directionView = (TextView) orderLayout.findViewById(R.id.direction);
        String directionText;
        // Buy uses the up colour, sell the orange colour.
        if (isBuy) {
            directionText = activity.getString(R.string.buy);
            directionView.setTextColor(activity.getResources().getColor(R.color.jf_up_color));
        } else {
            directionText = activity.getString(R.string.sell);
            directionView.setTextColor(activity.getResources().getColor(R.color.main_orange_color));
        }
        directionView.setText(directionText);

        TextView assetIdView = (TextView) orderLayout.findViewById(R.id.code);
        assetIdView.setText(stockTrade.getAssetId());
        TextView nameView = (TextView) orderLayout.findViewById(R.id.name);
        nameView.setText(stockTrade.getStockName());

        TextView priceView = (TextView) orderLayout.findViewById(R.id.price);
        priceView.setText(entrustPrice);
        //委托数量
        TextView amountView = (TextView) orderLayout.findViewById(R.id.amount);
        amountView.setText(entrustAmount);
        TextView orderMoneyView = (TextView) orderLayout.findViewById(R.id.order_money);
        // Order value is price times amount, formatted to two decimals; for example, 10.5 and 200
        // give 2100. If either string fails to parse, the field keeps its layout default.
        try {
            double price = Double.valueOf(entrustPrice);
            double amount = Double.valueOf(entrustAmount);
            String money = NumberUtils.formatFixed(price*amount, 2,true);
            orderMoneyView.setText(money);
        }catch (Exception e){
            e.printStackTrace();
        }

        final Dialog dialog = alertDialog;
        orderLayout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        orderLayout.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitOrder();
                dialog.dismiss();
            }
        });
    }

    /**
     * Steps the price input up by one tick for the stock type through TradeUtils.increasePrice. It
     * then shows the up tick size at the new price in both the price and amount step labels.
     */
    public void refreshMarketPrice() {
        if (stockTrade != null){
            double newPrice = TradeUtils.increasePrice(view.getPriceInput(),
                    stockTrade.getType());
            view.getPriceText().setText(String.valueOf(TradeUtils.getUpTickSize(stockTrade.getType(), newPrice)));
            view.getAmountText().setText(
                    String.valueOf(TradeUtils.getUpTickSize(stockTrade.getType(), newPrice)));

        }
    }

    /**
     * Steps the price down by one tick. If decreasePrice returns a negative result, the tick
     * labels are left unchanged.
     */
    public void refreshPriceByType() {
        if (stockTrade != null) {
            double tempNum = TradeUtils.decreasePrice(view.getPriceInput(), stockTrade.getType());
            if (tempNum < 0) { // 不小于0
                return;
            }
            view.getPriceText().setText(String.valueOf(TradeUtils.getDownTickSize(stockTrade.getType(), tempNum)));
            view.getAmountText().setText(String.valueOf(TradeUtils.getDownTickSize(stockTrade.getType(), tempNum)));
        }
    }

    /**
     * Adds one lot to the amount input; does nothing without a stock.
     */
    public void addLot(){
        if (null != stockTrade) {
            TradeUtils.increaseAmount(view.getAmountInput(), stockTrade.getLotSize());
        }
    }

    public void subtractLot(){
        if (null != stockTrade) {
            TradeUtils.decreaseAmount(view.getAmountInput(), stockTrade.getLotSize());
        }
    }

    /**
     * The limit comes from maxBuy when buying or maxSell when selling, and only if it is positive;
     * sentinels and zero fall through to the toast. Each entry of R.array.num_choose becomes a
     * popup item anchored at the right icon. Exceptions, such as a missing resource, are logged
     * and swallowed.
     */
    public void showQuantityChooser(){
        try {
            String title = "";
            long maxValue = 0;
            long maxBuySellValue = 0;
            if (isBuy && maxBuy > 0) {
                title = activity.getString(R.string.num_choose_title_buy);
                maxBuySellValue = maxBuy;
            } else if (!isBuy && maxSell > 0){
                title = activity.getString(R.string.num_choose_title_sell);
                maxBuySellValue = maxSell;
            }
            if (maxBuySellValue > 0){
                maxValue = maxBuySellValue;
            }
            if (maxValue > 0){
                String[] numArr = activity.getResources().getStringArray(R.array.num_choose);
                PopupDialog.Builder chooser = new PopupDialog.Builder(activity);
                chooser.setAnchorView(view.getRightIcon());
                for (int i = 0; i < numArr.length; i++) {
                    addQuantityOption(chooser, i, numArr, maxValue);
                }
                chooser.setDirection(1).show();
            } else {
                CommonUtils.showToast(activity, "当前无可操作数量");
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Entry 0 picks a quarter of the limit, 1 half and 2 the whole limit; any other index leaves
     * -1. The pick is then cut down to whole lots, for example limit 1000 and lot size 100 with
     * entry 0 give 250 - 250 % 100 = 200. For -1, Java's remainder is -1, so the result is 0.
     */
    private void addQuantityOption(PopupDialog.Builder chooser, final int index,
                                   final String[] numArr, final long maxValue) {
        chooser.addItem(numArr[index], Color.WHITE,
                UIUtil.dpToPx(50), new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        long choseNum = -1;
                        switch (index) {
                            case 0:
                                choseNum = maxValue / 4;
                                break;
                            case 1:
                                choseNum = maxValue / 2;
                            break;
                            case 2:
                                choseNum = maxValue;
                                break;
                        }

                        // Without a stock the raw pick is written with no lot rounding.
                        long result = choseNum;
                        if (stockTrade != null) {
                            // 按整手截取
                            result = choseNum
                                    - choseNum % stockTrade.getLotSize();
                        }
                        view.getAmountInput().setText(String.valueOf(result));
                    }
                });
    }

    /**
     * index is the order type chosen by the caller. It indexes the entrust property arrays in
     * submitEntrust and the label arrays in showOrderConfirm, so it must be valid for both.
     */
    public void checkAndSubmit(final int index) {

        // While locked, only the unlock flow runs and no order is submitted; the user has to
        // submit again after unlocking. On password success the dual-verification listener is
        // installed before checkLock runs, and its callbacks call onUnlocked or onLocked. On
        // password failure checkLock runs with a different code.
        if (!tradeUnlocked) {
            JFUtils.showTradePwdDialog(activity, new OnTradePwdListener() {

                @Override
                public void onSuccess() {
                    JFUtils.setDualVerificationListener(activity, new TradeHKFragment.IdualVerificationSuccess() {
                        @Override
                        public void onVerifySuccess() {
                            onUnlocked();
                        }
                        @Override
                        public void onVerifyFailure() {
                            onLocked();
                        }
                    });
                    unlockPresenter.checkLock("EM0512000000");
                }

                @Override
                public void onFail() {
                    unlockPresenter.checkLock("152011");
                }
            }, false);

            return;
        }

        // A missing stock and an empty title text are both reported with the same trade_no_stock
        // message.
        if (stockTrade == null) {
            showErrorDialog(activity.getString(R.string.trade_no_stock));
            return;
        }

        if(TextUtils.isEmpty(view.getTitleText().getText())){
            showErrorDialog(activity.getString(R.string.trade_no_stock));
            return;
        }

        // Fetched here but only read for US stocks below.
        JFUserInfoVo userInfo = JFApplication.getApplication().getMyInfo();

        // Buying a derivative goes only through the risk dialog, whose right button submits; the
        // US-account and stock-state checks in the else branch are skipped. Selling a derivative
        // takes the normal path.
        if (isBuy && QuotationUtils.isDerivative(stockTrade.getType())){
            // 买入衍生品风险提示
            HkDerivativeDialog dialog = new HkDerivativeDialog(activity, activity.getString(R.string.derivative_title),
                    activity.getString(R.string.derivative_content), activity.getString(R.string.derivative_left),
                    activity.getString(R.string.derivative_right)) {
                @Override
                public void onLeftClick() {
                    dismiss();
                }

                @Override
                public void onRightClick() {
                    submitEntrust(index);
                    dismiss();
                }
            };
            dialog.show();

        } else {
            // US stocks whose account state is not 1 are first checked with the server. Stock
            // states 11 and 5 must pass the session and agreement check. Everything else submits
            // directly. The US check takes precedence over the state check.
            if (QuotationUtils.isUsStock(stockTrade.getType()) && userInfo.getUsAccountState() != 1) {
                queryUsAccountStatus(index);
            } else if (stockTrade.getStockState() == 11 || stockTrade.getStockState() == 5) {
                checkTradeAllowed(stockTrade.getAssetId(), index);
            } else {
                submitEntrust(index);
            }
        }
    }

    /**
     * Calls view.resetInputs before the request. On success it passes the response and order index
     * to handleUsAccountStatus; failures only toast. Both paths refresh the view first.
     */
    private void queryUsAccountStatus(final int index) {
        view.resetInputs();
        JSONObject extraParams = new JSONObject();
        ReqParamUtils.putString(extraParams, "sessionId", JFApplication.getApplication().getSessionId());
        ReqParamUtils.putString(extraParams, "requestSource", "Android");
        ReqParamUtils.putString(extraParams, "approveBusinessType", "2");
        JSONObject body = ReqParamUtils.buildRequestWithDefaultId(extraParams);

        HttpUtils.request(this.activity, APIConfig.buildTradeUrl("/user_api/open_account_us_status"), body,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        view.refreshData();
                        handleUsAccountStatus(response, index);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, JSONObject response) {
                        view.refreshData();
                        CommonUtils.showToast(activity, errorMsg);
                    }
                });
    }

    /**
     * Status 1 submits, 2 shows an information dialog, and 0 or 3 offer activation. A missing
     * status reads as -1 and, like any other value, does nothing. A null response shows a failure
     * toast.
     */
    private void handleUsAccountStatus(JSONObject response, int index) {
        if (response == null) {
            CommonUtils.showToast(activity, "请求失败");
            return;
        }

        int status = response.optInt("status", -1);
        String desc = response.optString("desc", "");
        if (status == 1) {
            submitEntrust(index);
        } else if (status == 2) {
            showTradeAlert(desc);
        } else if (status == 0 || status == 3) {
            showActivateConfirm(desc);
        }
    }

    private void showTradeAlert(String message) {
        new CommonDialog.Builder(activity).setTitle("交易提醒").setMessage(message)
                .setCancelable(true).setShowNegative(false)
                .setPositiveText(R.string.ok)
                .show();
    }

    /**
     * Only the positive button opens a US account; cancel just closes the dialog.
     */
    private void showActivateConfirm(String message) {
         new CommonDialog.Builder(activity)
                 .setTitle("交易提醒")
                 .setMessage(message)
                 .setCancelable(true)
                 .setNegativeText(R.string.cancel)
                 .setPositiveText(R.string.label_activate)
                 .setButtonClickListener(new DialogInterface.OnClickListener() {
                     @Override
                     @Instrumented
                     public void onClick(DialogInterface dialog, int which) {
                         VdsAgent.onClick(this, dialog, which);
                         if(which == DialogInterface.BUTTON_POSITIVE){
                             openUsAccount();
                         }
                     }
                 }).show();
    }

    /**
     * Submits the account-opening request with the session id. On success the server's desc is
     * toasted; a null response shows a submit-failure toast instead.
     */
    private void openUsAccount(){
        view.resetInputs();
        JSONObject extraParams = new JSONObject();
        ReqParamUtils.putString(extraParams, "sessionId", JFApplication.getApplication().getSessionId());
        ReqParamUtils.putString(extraParams, "requestSource", "Android");
        JSONObject body = ReqParamUtils.buildRequestWithDefaultId(extraParams);
        HttpUtils.request(this.activity, APIConfig.buildTradeUrl("/user_api/open_account_us"), body,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        view.refreshData();

                        if (null == response) {
                            CommonUtils.showToast(activity, "申请提交失败");
                            return;
                        }

                        String desc = response.optString("desc", "");
                        CommonUtils.showToast(activity, desc);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg,
                                          JSONObject response) {
                        view.refreshData();
                        CommonUtils.showToast(activity, errorMsg);
                    }
                });
    }

    /**
     * Uses the same status codes as the US flow, but any unknown status, including the -1 default,
     * shows a retry toast. DerivativeStatusListener calls this with its stored index.
     */
    void handleDerivativeStatus(JSONObject response, int index) {
        int status = response.optInt("status", -1);
        String desc = response.optString("desc", "");

        if (1 == status) {
            submitEntrust(index);
        } else if (2 == status) {
            showInfoDialog(desc);
        } else if (0 == status || 3 == status) {
            showApplyDerivativeDialog(desc);
        } else {
            CommonUtils.showToast(activity, "请求异常，稍后重试");
        }
    }


    /**
     * 申请开通港股衍生品
     *
     * @param desc
     */
    private void showApplyDerivativeDialog(String desc) {
        new CommonDialog.Builder(activity)
                .setTitle("交易提醒")
                .setMessage(desc)
                .setCancelable(true)
                .setNegativeText(R.string.cancel)
                .setPositiveText("申请开通")
                .setButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The positive button opens the derivatives risk page in the in-app
                            // web view.
                            JFNewWebViewActivity.start(activity, APIConfig.buildNewsUrl("/portal/main/index.html?source=mobileApp#/security-service/derivatives/risk"));
                        }
                    }
                }).show();
    }

    /**
     * 显示交易提醒
     *
     * @param desc
     */
    private void showInfoDialog(String desc) {
        new CommonDialog.Builder(activity)
                .setTitle("交易提醒")
                .setMessage(desc)
                .setCancelable(true)
                .setShowNegative(false)
                .setPositiveText(R.string.confirm)
                .show();
    }

    /**
     * Captures the inputs into entrustAmount and entrustPrice, which the confirmation dialog and
     * submitOrder use later. It then validates them with TradeUtils.checkOrderInput, and a failed
     * check stops here.
     */
    private void submitEntrust(int index) {
        entrustAmount = view.getAmountInput().getEditableText()
                .toString();
        entrustPrice = view.getPriceInput().getEditableText()
                .toString();
        // 检查金额
        if (TradeUtils.checkOrderInput(activity, entrustPrice, entrustAmount, fundAccount)) {

            // The market comes from the asset id suffix. US uses the US value array, state 11 the
            // entrust_anpan array, and everything else the default array.
            boolean isUsEntrust = TextUtils.equals(EMarketType.US.toString(),
                    getMarketType());
            String[] entrustPropValue = null;
            if (isUsEntrust){
                entrustPropValue = activity.getResources().getStringArray(
                        R.array.entrust_prop_value_us);
            } else if (stockTrade.getStockState() == 11) {
                entrustPropValue = activity.getResources().getStringArray(
                        R.array.entrust_anpan_value);
            } else {
                entrustPropValue = activity
                        .getResources()
                        .getStringArray(
                                R.array.entrust_prop_value);
            }
            // index must be in range for the chosen array, or this line throws.
            entrustProp = entrustPropValue[index];
            // Property value d forces the sent price to 0.
            if("d".equals(entrustProp)){
                entrustPrice = "0";
            }
            if (isBuy) {

                // An unparseable amount becomes Long.MAX_VALUE, so it fails the limit. While
                // maxBuy is still Long.MIN_VALUE, every amount counts as over the limit, and the
                // overflow dialog appears instead of the confirmation.
                long amount = StringUtils.parseLongOr(entrustAmount,Long.MAX_VALUE);
                 
                if(amount > maxBuy){
                		TradeUtils.showConfirmDialog(activity, activity.getString(R.string.overflow_max_buy));
                    return;
                }
             
            } else {

                // In odd-lot mode only the part of max sell beyond whole lots may be sold.
                // Example: max sell 1250 with lot size 100 gives 50. An amount of 60 opens the
                // over-limit dialog offering 50, 30 marks a partial odd-lot sale, and 50 continues
                // directly.
                if (view.isDataReady()) {
                    long quantity = getMaxSell()
                            % stockTrade.getLotSize(); // 破股可卖数量
                    long amount = StringUtils.parseLongOr(entrustAmount, Long.MAX_VALUE);
                    boolean brokenStock = false;
                    if (amount > quantity) {
                        // 委托数量超过破股可卖数量，提示错误
                        showOverMaxSellBrokenDialog(quantity);
                        return;
                    } else if (amount < quantity) {
                        // 卖出数量少于破股数量
                        brokenStock = true;
                    }
                    // 价格偏离5%以上时弹窗确认
                    if (isPriceDeviationTooBig()) {
                        // The deviation dialog comes first and passes brokenStock on. A partial
                        // odd-lot sale therefore still gets the odd-lot prompt after the user
                        // continues.
                        showOverFivePercentDialog(index, brokenStock);
                        return;
                    }
                    if (brokenStock) {
                        // 破股提示
                        showBrokenStockDialog(index);
                        return;
                    }
                } else {
                    // 非破股状态，检查最大可卖
                    long amount = StringUtils.parseLongOr(entrustAmount, Long.MAX_VALUE);
                    // Whole-lot selling compares with the raw maxSell. While maxSell is the
                    // sentinel, any amount is too large.
                    if(amount > maxSell){
                        TradeUtils.showConfirmDialog(activity, activity.getString(R.string.overflow_max_sell));
                        return;
                    }
                }
            }
            // Reached only when every check above passes.
            showOrderConfirm(index, false);
        }
    }

    /**
     * 破股提示弹窗
     */
    private void showBrokenStockDialog(final int index) {
        // Left keeps the entered amount. Right replaces entrustAmount with the full odd-lot
        // remainder (max sell modulo lot size) before confirming. Only the captured field changes,
        // not the input box.
        NotesPopDialog dialog = new NotesPopDialog(activity, activity.getString(R.string.trade_broken_stock_notes), "按现数量卖出", "全部卖出") {
            @Override
            public void onLeftClick() {
                showOrderConfirm(index, false);
                dismiss();
            }

            @Override
            public void onRightClick() {
                // 卖出全部破股
                entrustAmount = String.valueOf((getMaxSell() % stockTrade.getLotSize()));
                showOrderConfirm(index, false);
                dismiss();
            }
        };
        // Tapping outside closes the prompt without confirming.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setLeftTextColor(activity.getResources().getColor(R.color.common_gray33_color));
        dialog.setRightTextColor(activity.getResources().getColor(R.color.common_red_color));

        dialog.show();
    }

    /**
     * 委托价偏离最新价5%以上时，需要二次确认
     *
     * @param index
     * @param brokenStock 是否破股，true为破股
     */
    private void showOverFivePercentDialog(final int index, final boolean brokenStock) {
        // Cancel drops the order. Continue goes on to the odd-lot prompt or straight to
        // confirmation.
        NotesPopDialog dialog = new NotesPopDialog(activity, activity.getString(R.string.trade_over_five_percent), "取消", "继续") {
            @Override
            public void onLeftClick() {
                dismiss();
            }

            @Override
            public void onRightClick() {
                if (brokenStock) {
                    // 破股，弹二次确认
                    showBrokenStockDialog(index);
                } else {
                    showOrderConfirm(index, false);
                }
                dismiss();
            }
        };
        dialog.setLeftTextColor(activity.getResources().getColor(R.color.common_gray33_color));
        dialog.setRightTextColor(activity.getResources().getColor(R.color.common_red_color));

        dialog.show();
    }
    /**
     * 委托价与最新价的偏离是否达到5%
     *
     * @return
     */
    private boolean isPriceDeviationTooBig() {
        // Unparseable prices count as 0. Example: latest 10.00 and entrust 10.50 give 0.50 >=
        // 0.50, so the result is true. With a latest price of 0 the threshold is 0, so any price
        // counts as deviating.
        double latestPrice = StringUtils.parseDoubleOr(stockTrade.getPrice(), 0);
        double entrustPriceD = StringUtils.parseDoubleOr(entrustPrice, 0);
        // 最新价偏离5%以上，要弹窗二次验证
        return Math.abs(entrustPriceD - latestPrice) >= latestPrice * 0.05;
    }

    /**
     * 委托数量超过破股可卖数量的提示，确认后填入可卖数量
     *
     * @param maxSell
     */
    private void showOverMaxSellBrokenDialog(final long maxSell) {
        // OK writes the allowed odd-lot quantity into the amount input and moves the cursor to its
        // end; the order itself is not resubmitted.
        new CommonDialog.Builder(activity)
                .setMessage(activity.getString(R.string.overflow_max_sell_broken))
                .setNegativeText(R.string.btn_cancel)
                .setPositiveText(R.string.btn_ok)
                .setButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            view.getAmountInput().setText(String.valueOf(maxSell));
                            view.getAmountInput().setSelection(String.valueOf(maxSell).length());
                        }
                    }
                }).show();
    }

    /**
     * Picks the display label for index from the US, state-11 or default label array, by the same
     * rule as submitEntrust. Label arrays must therefore line up with the value arrays. b is
     * passed through as needTip.
     */
    private void showOrderConfirm(int index, boolean b) {
        String[] entrustPropHksell = null;
        boolean isUsEntrust = TextUtils.equals(EMarketType.US.toString(),
                getMarketType());
        if(isUsEntrust){
            //美股使用美股委托类型
            entrustPropHksell = activity.getResources().getStringArray(
                    R.array.entrust_prop_sc_us);
        }else if (stockTrade.getStockState() == 11){
			//暗盘使用暗盘委托类型
            entrustPropHksell = activity.getResources().getStringArray(
                    R.array.entrust_anpan);
        }else{
            entrustPropHksell = activity.getResources().getStringArray(
                    R.array.entrust_prop_hk_sell);
        }

        String orderType = entrustPropHksell[index];
        showOrderConfirmDialog(orderType, b, null);
    }

    /**
     * initAdapters also loads the current tab. The buttons then switch to buy or sell, and max
     * sell is queried now that it is allowed.
     */
    public void onUnlocked() {
        tradeUnlocked = true;
        initAdapters();
        updateButtons();
        queryMaxSell();
    }

    /**
     * Hides the filter panel and marks it closed when the left icon is visible. It also drops max
     * sell to the sentinel, sets the application's unlock time to -1 and redraws the buttons.
     */
    public void onLocked() {
        tradeUnlocked = false;
        if (null != view.getLeftIcon() && view.getLeftIcon().getVisibility() == View.VISIBLE) {
            view.getPanelView().setVisibility(View.GONE);
            view.getPanelView().setTag(false);
        }
        maxSell = Long.MIN_VALUE;
        JFApplication.getApplication().setTradeUnlockTime(-1);
        updateButtons();
    }

    private void showErrorDialog(String message) {
        new ErrorDialog.Builder(activity).setContent(message).show();
    }

    private String getMarketType() {
        // Returns the asset id's exchange suffix, which is compared with EMarketType.US to detect
        // US orders.
        return AssetIdHelper.getExchangeSuffix(stockTrade.getAssetId());
    }

    /**
     * 设置排序规则 ，只有排序不同才进行转换，否则不进行转换
     * @param column
     */
    private void setSortColumn(int column){
        if (sortColumn != column){
            sortColumn = column;
        }
    }

    /**
     * sortComparator比较器
     */
    private Comparator<StockHoldingVO> sortComparator = new Comparator<StockHoldingVO>() {
        // Reads sortColumn at compare time: 0 compares market value, 1 compares income, and
        // anything else (initially -1) treats all holdings as equal.
        @Override
        public int compare(StockHoldingVO lhs, StockHoldingVO rhs) {
            switch (sortColumn) {
                //持仓市值
                case 0:
                    return compareByMarketValue(lhs, rhs);
                //持仓盈亏
                case 1:
                    return compareByIncome(lhs, rhs);
            }
            return 0;
        }
    };

    /**
     * 按市值对持仓股票进行排序
     * @param s1 StockHoldingVO
     * @param s2 StockHoldingVO
     * @return int
     */
    private int compareByMarketValue(StockHoldingVO s1, StockHoldingVO s2) {
        double value1,value2;
        if (marketValueSort == 4) {
            // 降序
            value1 = StringUtils.toDoubleOrMinValue(s2.getMarketValue());
            value2 = StringUtils.toDoubleOrMinValue(s1.getMarketValue());
        } else if (marketValueSort == 3) {
            // 升序
            value1 = StringUtils.toDoubleOrMinValue(s1.getMarketValue());
            value2 = StringUtils.toDoubleOrMinValue(s2.getMarketValue());
        } else {
            // 默认，按照接口返回的原始顺序
            value1 = s2.getmOrderIndex();
            value2 = s1.getmOrderIndex();
        }
        return Double.compare(value1, value2);
    }

    /**
     * 按盈亏对持仓股票进行排序
     * @param s1 StockHoldingVO
     * @param s2 StockHoldingVO
     * @return int
     */
    private int compareByIncome(StockHoldingVO s1,
                           StockHoldingVO s2) {
        // Same scheme as compareByMarketValue, applied to the income balance.
        double value1,value2;
        if (incomeSort == 4) {
            // 降序
            value1 = StringUtils.toDoubleOrMinValue(s2.getIncomeBalance());
            value2 = StringUtils.toDoubleOrMinValue(s1.getIncomeBalance());
        } else if (incomeSort == 3) {
            // 升序
            value1 = StringUtils.toDoubleOrMinValue(s1.getIncomeBalance());
            value2 = StringUtils.toDoubleOrMinValue(s2.getIncomeBalance());
        } else {
            // 默认，按照接口返回的原始顺序
            value1 = s2.getmOrderIndex();
            value2 = s1.getmOrderIndex();
        }
        return Double.compare(value1, value2);
    }

    /**
     * Only the active column's header shows its state, and the other header's icon is reset. With
     * no column chosen, nothing changes.
     */
    private void refreshSortAdapters(){
        if (sortColumn == 0) {
            view.getRightSortView().resetIcon();
            view.getLeftSortView().setSortStatus(marketValueSort);
        } else if (sortColumn == 1){
            view.getLeftSortView().resetIcon();
            view.getRightSortView().setSortStatus(incomeSort);
        }
    }

    /**
     * Cycles 2, 4, 3 and back to 2 (default, descending, ascending, default) and resets income to
     * 2. positionAdapter must exist, which requires initAdapters to have run.
     */
    public void toggleMarketValueSort(){
        setSortColumn(0);
        // 重置另外一个
        incomeSort = 2;
        switch (marketValueSort){
            case 2:
                marketValueSort = 4; // 降序
                break;
            case 3:
                marketValueSort = 2; // 默认
                break;
            case 4:
                marketValueSort = 3; // 升序
                break;
            default:
                break;
        }
        positionAdapter.sort(sortComparator);
        refreshSortAdapters();
    }

    /**
     * Mirror of toggleMarketValueSort for the income column; it resets market value to 2.
     */
    public void toggleIncomeSort(){
        setSortColumn(1);
        // 重置另外一个
        marketValueSort = 2;
        switch (incomeSort){
            case 2:
                incomeSort = 4; // 降序
                break;
            case 3:
                incomeSort = 2; // 默认
                break;
            case 4:
                incomeSort = 3; // 升序
                break;
            default:
                break;
        }
        positionAdapter.sort(sortComparator);
        refreshSortAdapters();
    }

    /**
     * 初始化对应数据的适配器
     */
    private void initAdapters() {
        // Each call builds fresh adapters over the current lists and account, resets to the orders
        // tab and reloads it. refreshAccounts and onUnlocked both call it.
        view.refreshView();
        positionAdapter = new CashAccountPositionAdapter(activity, holdingList);
        entrustAdapter = new CashAccountEntrustAdapter(activity, entrustList, fundAccount);

        // The entrust adapter can ask for a reload of the current tab through this listener.
        entrustAdapter.setRefreshListener(new IRefreshable() {
            @Override
            public void refresh() {
                loadCurrentTabData();
            }

        });

        currentTab = 0;
        view.getViewSwitcher().setDisplayedChild(currentTab);
        view.getListView().setAdapter(entrustAdapter);
        // Tapping a holding row opens a trade screen for that holding; order rows do nothing.
        view.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (currentTab == 1) {
                    TradeUtils.openStockTradeV2(holdingList, position, activity);
                }
            }
        });
        loadCurrentTabData();
    }

    /**
     * 加载当前页签的委托或持仓数据
     */
    private void loadCurrentTabData() {
        // Needs an account. Each tab shows a loading message and hides the list. On success it
        // shows the list or an empty message and feeds the adapter; on error the message replaces
        // the loading text and the list stays hidden.
        if (fundAccount == null) return;
        switch (currentTab) {
            case 0:
                view.getSubmitText().setVisibility(View.VISIBLE);
                view.getListView().setVisibility(View.GONE);
                view.getSubmitText().setText(R.string.quotation_loading);
                TradeUtils.queryOrderList(activity, fundAccount, new TradeUtils.CallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The callback's Object is cast without a check, and the field is replaced
                        // rather than filled.
                        entrustList = (List<EF01100806VO>) data;
                        if (entrustList == null || entrustList.size() == 0) {
                            view.getSubmitText().setVisibility(View.VISIBLE);
                            view.getSubmitText().setText(activity.getString(R.string.quotation_nodata, activity.getString(R.string.entrust_stock)));
                        } else {
                            view.getSubmitText().setVisibility(View.GONE);
                            view.getListView().setVisibility(View.VISIBLE);
                        }
                        entrustAdapter.updateData(entrustList, fundAccount);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        view.getSubmitText().setText(errorMsg);
                    }
                });
                break;

            case 1:
                view.getSubmitText().setVisibility(View.VISIBLE);
                view.getSubmitText().setText(R.string.quotation_loading);
                view.getListView().setVisibility(View.GONE);
                TradeUtils.queryStockHoldings(activity, fundAccount,  new TradeUtils.CallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Replacing holdingList here is what the item click listener reads by
                        // position.
                        holdingList = (List<StockHoldingVO>) data;
                        if (holdingList == null || holdingList.size() == 0) {
                            view.getSubmitText().setVisibility(View.VISIBLE);
                            view.getSubmitText().setText(activity.getString(R.string.quotation_nodata, activity.getString(R.string.hold)));
                        } else {
                            view.getSubmitText().setVisibility(View.GONE);
                            view.getListView().setVisibility(View.VISIBLE);
                        }
                        positionAdapter.setHoldings(holdingList);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        view.getSubmitText().setText(errorMsg);
                    }
                });
                break;
        }
    }

    /**
     * 响应tab点击
     */
    public void onTabChecked(RadioGroup group, int checkedId) {
        // An unknown id leaves currentTab and the adapter unchanged, but the switcher and data
        // still refresh.
        switch (checkedId) {
            case R.id.today_entrust:
                currentTab = 0;
                view.getListView().setAdapter(entrustAdapter);
                break;

            case R.id.hold:
                currentTab = 1;
                view.getListView().setAdapter(positionAdapter);
                break;

        }
        view.getViewSwitcher().setDisplayedChild(currentTab);
        loadCurrentTabData();
    }

    /**
     * 收起展开筛选菜单
     */
    public void toggleFilterPanel() {
        // The panel's open state is kept in its view tag as a Boolean, and a missing tag counts as
        // closed. Opening reloads the current tab.
        if (!tradeUnlocked) return;
        if (null == view.getPanelView() ) {
            return;
        }
        if (null != view.getPanelView().getTag() && (Boolean) view.getPanelView().getTag()){
            view.getPanelView().setVisibility(View.GONE);
            view.getPanelView().setTag(false);
        } else {
            view.getPanelView().setVisibility(View.VISIBLE);
            view.getPanelView().setTag(true);
            loadCurrentTabData();
        }
    }

    /**
     * 显示资金账号选择菜单
     */
    public void showFundAccountPicker() {
        // Does nothing until refreshAccounts has loaded the list.
        if (fundAccounts != null) {
            int size = fundAccounts.size();
            String[] accountNames = new String[size];
            for (int i = 0; i < size; i++) {
                // This local shadows the fundAccount field, which is not changed while names are
                // built.
                FundAccountInfo fundAccount = fundAccounts.get(i);
                String accountName = TradeUtils.getAccountDisplayName(activity, fundAccount);
                accountNames[i] = accountName;
            }
            PopupDialog.Builder chooser = new PopupDialog.Builder(activity);
            chooser.setAnchorView(view.getTipText());
            for (int i = 0; i < accountNames.length; i++) {
                addAccountOption(chooser, i, accountNames);
            }
            chooser.setDirection(1).showAsDropDown();
        }
    }

    /**
     * Choosing an item updates the shown name and makes that account current and the app default.
     * It then re-queries balance and max sell (the latter returns early while locked) and reloads
     * the list when unlocked.
     */
    private void addAccountOption(PopupDialog.Builder chooser, final int index, final String[] options) {
        chooser.addItem(options[index], Color.WHITE,
                UIUtil.dpToPx(172), new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String newAccountName = options[index];
                        view.getTipText().setText(newAccountName);
                        fundAccount = fundAccounts.get(index);
                        JFApplication.getApplication().setDefaultFundAccountInfo(fundAccount);
                        queryBalance();
                        queryMaxSell();
                        if (tradeUnlocked) {
                            loadCurrentTabData();
                        }
                    }
                });
    }

    public void refreshAccounts() {
        // Unlock state comes from JFUtils rather than from the field, and adapters are built only
        // when unlocked.
        if (JFUtils.isTradeUnlocked()) {
            tradeUnlocked = true;
            initAdapters();
        } else {
            tradeUnlocked = false;
        }
        // 刷新按钮状态
        updateButtons();
        resetOrderForm();
        // Account data arrives asynchronously, so queryBalance runs inside the callback once
        // fundAccount is set. An account error is ignored and leaves the previous account in
        // place.
        TradeUtils.resolveDefaultAccount(activity, new TradeUtils.CallBackAssetAccount() {
            @Override
            public void onAccountLoaded(List<FundAccountInfo> accounts, FundAccountInfo defaultAccount) {
                fundAccounts = accounts;
                // 选中默认账号，用于交易
                fundAccount = defaultAccount;
                // 设置账号名称显示
                String accountName = TradeUtils.getAccountDisplayName(activity, fundAccount);
                view.getTipText().setText(accountName);
                queryBalance();
                if (tradeUnlocked) {
                    queryMaxSell();
                }
            }

            @Override
            public void onAccountError(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Fills the price with the formatted quoted price and the amount with one lot; without a
     * stock, both inputs become empty. Both step labels show the up tick size at the quoted price,
     * and the profit and cost texts show the lot size. Errors are logged and ignored.
     */
    public void resetOrderForm() {
        try {
            String priceStr = "", amountStr = "";

            if (stockTrade != null) {
                priceStr = NumberUtils.formatDecimalString(stockTrade
                        .getPrice());
                amountStr = String.valueOf(stockTrade.getLotSize());
                view.getPriceText().setText(String.valueOf(TradeUtils.getUpTickSize(stockTrade.getType(), StringUtils.toDoubleOrZero(stockTrade.getPrice()))));
                view.getAmountText().setText(String.valueOf(TradeUtils.getUpTickSize(stockTrade.getType(), StringUtils.toDoubleOrZero(stockTrade.getPrice()))));
            }
            view.getPriceInput().setText(priceStr);
            view.getPriceInput().setSelection(priceStr.length());
            view.getAmountInput().setText(amountStr);
            view.getAmountInput().setSelection(amountStr.length());
            view.getProfitText().setText(String.valueOf(amountStr));
            view.getCostText().setText(String.valueOf(amountStr));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The main button reads buy or sell when unlocked and unlock otherwise, and the left icon is
     * enabled only when unlocked. The button colour and the max label follow the direction: buying
     * refreshes max buy, selling redraws max sell.
     */
    public void updateButtons() {
        if (tradeUnlocked) {
            view.getLeftIcon().setEnabled(true);
            if (isBuy) {
                view.getMarketValueText().setText(R.string.buy);
            } else {
                view.getMarketValueText().setText(R.string.sell);
            }
        } else {
            view.getLeftIcon().setEnabled(false);
            view.getMarketValueText().setText(R.string.unlock_trade);
        }

        if (isBuy) {
            refreshMaxBuy();
            view.getMarketValueText().setBackgroundResource(R.drawable.jf_btn_red_selector);
            view.getLeftIcon().setImageResource(
                    ThemeManager.getInstance().getThemeResourceId(activity, R.attr.benben_trade_more));
        } else {
            refreshMaxSellText();
            view.getMarketValueText().setBackgroundResource(R.drawable.bg_shape_trade_sell);
            view.getLeftIcon().setImageResource(
                    ThemeManager.getInstance().getThemeResourceId(activity, R.attr.benben_trade_more));
        }
    }

    /**
     * Pair with unregisterSocket; until this presenter is removed, onResponse keeps receiving
     * packets.
     */
    public void registerSocket() {
        ADFSocketUtil.getInstance(activity).addResponseHandler(this);
    }

    public void unregisterSocket() {
        ADFSocketUtil.getInstance(activity).removeResponseHandler(this);
    }

    /**
     * Only protocol codes 2 and 7 carry quotes. The body is a JSON array of rows whose position 0
     * is the asset id, matched case-insensitively. Positions 1, 8 and 9 go to showPriceInfo as
     * price, volume and amount, defaulting to 0. Any exception, including one from a null
     * stockTrade, is swallowed.
     */
    @Override
    public void onResponse(Context context, String tag, TcpPackage tcpPackage) {
        try {
            int pCode = tcpPackage.getHeadPackage().getProtocolCode();
            if (pCode == 2 || pCode == 7) {
                JSONArray quotations = new JSONArray(tcpPackage.getBodyPackage().toString());
                for (int i = 0, l = quotations.length(); i < l; i++) {
                    JSONArray arr = quotations.optJSONArray(i);
                    if (arr != null) {
                        if (stockTrade.getAssetId().equalsIgnoreCase(arr.optString(0))) {
                            String price = arr.optString(1, "0");
                            String volume = arr.optString(8, "0");
                            String amount = arr.optString(9, "0");
                            view.showPriceInfo(price, volume, amount);
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Asks the server using the current price input. Success stores the first entry's
     * enableAmount, or the sentinel if there is none; failure falls back to updateMaxBuyAmount's
     * local estimate from the balance. When selling or without a stock it returns immediately.
     */
    public void queryMaxBuy() {

        if(stockTrade == null || !isBuy) return;
        String priceStr = view.getPriceInput().getEditableText().toString();

        JSONObject rootObj = new JSONObject();
        ReqParamUtils.putString(rootObj, "functionId","EF01100301");
        ReqParamUtils.putString(rootObj, "clientId",JFApplication.getApplication().getMyInfo().getTrdAccount());
        ReqParamUtils.putString(rootObj, "opStation", CommonUtils.getDeviceUuid(activity));
        ReqParamUtils.putString(rootObj, "stockCode", stockTrade.getCode());
        ReqParamUtils.putString(rootObj, "exchangeType", stockTrade.getExchangeType());
        // fundAccount must already be set.
        ReqParamUtils.putString(rootObj, "fundAccount", fundAccount.getFundAccount());
        JFUtils.putTradeParams(rootObj,activity);
        ReqParamUtils.putString(rootObj, "entrustPrice", priceStr);


        JSONObject body = ReqParamUtils.buildRequest(rootObj);

        HttpUtils.request(activity,
                APIConfig.buildPushUrl("/api/ef"),
                body,
                new VolleyResponseTradeListener(){

                    @Override
                    public void onSuccess(JSONObject response) {
                        JSONArray array = response.optJSONArray("data");

                        if(null == array || array.length() < 1){
                            maxBuy = Long.MIN_VALUE;
                        } else{
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = array.getJSONObject(0);
                                maxBuy = jsonObject.optLong("enableAmount");
                            } catch (JSONException e) {
                                maxBuy = Long.MIN_VALUE;
                                e.printStackTrace();
                            }
                        }
                        refreshMaxBuyText();
                    }

                    @Override
                    public void onFailure(String errorCode, String error) {
                        updateMaxBuyAmount();
                        refreshMaxBuyText();

                    }
                });

    }


    /**
     * 查询是否在交易时段及是否已同意协议，再提交委托
     */
    public void checkTradeAllowed(final String assetId, final int index) {
        // Outside trading time only an information dialog appears. Inside trading time, a user who
        // has not agreed sees the agreement text from global info: agreeing saves the agreement
        // and submits, declining closes. A user who has already agreed submits at once.
        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putString(reqParam, "assetId", assetId);

        JSONObject body = ReqParamUtils.buildRequestWithDefaultId(reqParam);
        HttpUtils.request(activity,
                APIConfig.buildWebSocketUrl("/mktinfo_api/find_is_confidential"),
                body, new VolleyResponseListener() {

                    @Override
                    public void onSuccess(JSONObject response) {

                        boolean isTradeTime = response.optBoolean("isTradeTime");
                        boolean isAgree = response.optBoolean("isAgree");            // 是否点击同意

                        if (isTradeTime) {
                            if (!isAgree) {
                                new CenterPopDialog(activity, activity.getString(R.string.anpan_agree_title), JFApplication.getApplication().getGlobalInfoVo().getAnpanAgree(), 2,
                                        activity.getString(R.string.anpan_agree_left), activity.getString(R.string.anpan_agree_right), false, false) {
                                         @Override
                                         public void onLeftClick() {
                                             dismiss();
                                         }

                                         @Override
                                         public void onRightClick() {
                                             // The save is not awaited, so submission proceeds
                                             // whatever its outcome.
                                             saveCfProtocol();
                                             submitEntrust(index);
                                             dismiss();
                                         }
                                }.show();
                            } else {
                                submitEntrust(index);
                            }
                        } else {
                                new CenterPopDialog(activity, activity.getString(R.string.no_trade_time_title), activity.getString(R.string.no_trade_time_content), 1,
                                        activity.getString(R.string.no_trade_time_btn), "",false) {
                                    @Override
                                    public void onLeftClick() {
                                        dismiss();
                                    }

                                    @Override
                                    public void onRightClick() {

                                    }
                                }.show();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg,
                                          JSONObject response) {
                        ToastUtils.a(activity, errorMsg);
                    }
                });
    }


    /**
     * 保存协议同意状态
     */
    public void saveCfProtocol() {
        // Posts an empty body, and both callbacks ignore the result.
        JSONObject info = new JSONObject();
        JSONObject body = ReqParamUtils.buildRequestWithDefaultId(info);
        HttpUtils.request(activity,
                APIConfig.buildWebSocketUrl("/mktinfo_api/save_cf_protocol"),
                body, new VolleyResponseListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg,
                                          JSONObject response) {
                    }
                });
    }

}
