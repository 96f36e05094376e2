/*
 * Drives a compact stock trading panel: it loads the buying power and sellable quantity for the
 * selected stock, validates and places buy or sell orders, and fills the today's-orders and
 * holdings lists shown below the panel. changeStock is the usual entry point. It resolves a fund
 * account, fetching one from the server when none is cached, then queries max buy money and max
 * sell quantity and builds the lists when the user is logged in. Every server call goes to the
 * same endpoint, chosen by a functionId, and updates the view from its callbacks. The max fields
 * share one rule: a MIN_VALUE sentinel means "not loaded" and is shown as "--".
 */
package com.valbetor.android.valbetor.trade.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.ListInScrollView;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.AssetIdHelper;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.trade.adapter.CashAccountEntrustAdapter;
import com.valbetor.android.valbetor.trade.adapter.CashAccountPositionAdapter;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.view.ITradeModuleViewConvnient;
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
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**.
 * 常用功能。
 *
 */
public class TradeModulePreseterConvenient{

    private Context context;
    private StockTradeVo stockInfo;
    private ITradeModuleViewConvnient view;
    /**
     * Set by changeStock, enableTrading and disableTrading. While false, queryMaxSellQuantity
     * returns early, toggleEntrustPanel does nothing and updateBuySellButtons hides the order
     * panel.
     */
    private boolean tradeable = false;  //是否登录，是否可以交易

    /**
     * Long.MIN_VALUE is the "unknown" sentinel; it also counts as not positive in
     * showMaxNumChooser, so no buy choices are offered.
     */
    long maxBuyQuantity     = Long.MIN_VALUE; //最大可买
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative one, so it works only as an
     * exact-equality sentinel and is never a real balance the server would send.
     */
    private double maxBuyMoney      = Double.MIN_VALUE;//可买资金
    /**
     * Same sentinel rule as maxBuyQuantity; optLong gives 0 when the server omits enableAmount,
     * and 0 is shown as a number rather than "--".
     */
    private long maxSellQuantity    = Long.MIN_VALUE; //最大可卖

    /**
     * Together with entrustAmount and entrustProp, captured by onBuyClick or onSellClick and read
     * later by showOrderConfirm and submitOrder, so those two must run after a click handler.
     */
    private String entrustPrice;   //买入价格
    private String entrustAmount;  //委托数量
    private String entrustProp;    //委托类别 具体看数组


    /**
     * Created anew by each setupLists call; the sort toggles dereference it, so setupLists must
     * have run first.
     */
    private CashAccountPositionAdapter positionAdapter; //持仓适配器

    /**
     * 0 shows today's orders and 1 shows holdings; loadCurrentTab and the row click handler branch
     * on it.
     */
    private int tabIndex;   //tab选择项
    private CashAccountEntrustAdapter entrustAdapter;  //当日委托适配器

    /**
     * Replaced by the list returned from each successful loadCurrentTab query.
     */
    private List<EF01100806VO> entrustList = new ArrayList<>();  //当日委托数据集
    private List<StockHoldingVO> holdingList = new ArrayList<>();  //持仓股票数据集

    /**
     * Resolved in changeStock from the cached default, or from requestFundAccounts; every query
     * method returns early or does nothing while it is null.
     */
    private FundAccountInfo fundAccount;

    /**
     * Despite the name, only compareByMarketValue reads this mode; holdSortMode drives the
     * floating-profit column.
     */
    private int entrustSortMode = 2;    //市值排序 2默认排序 3升序 4降序
    private int holdSortMode = 2;       //浮盈排序 2默认排序 3升序 4降序
    /**
     * -1 means no column is chosen, so sortComparator returns 0 for every pair and sorting keeps
     * the order; 0 is market value, 1 is income.
     */
    private int sortColumn = -1;


    public TradeModulePreseterConvenient(Context context, ITradeModuleViewConvnient view) {
        this.context = context;
        this.view = view;
    }


    public void setStockInfo(StockTradeVo stockInfo) {
        this.stockInfo = stockInfo;
    }



    public long getMaxBuyQuantity() {
        return maxSellQuantity;
    }


    public double getMaxBuyMoney() {
        return maxBuyMoney;
    }


    /**
     * When max buy money has not loaded, recomputing would divide the sentinel, so only the
     * current quantity is redisplayed. A non-numeric price makes calcMaxBuyQuantity throw, and the
     * catch below absorbs that.
     */
    public void refreshMaxBuy() {
        try {

            if (Double.MIN_VALUE == maxBuyMoney) {
                showMaxBuyQuantity();
            } else {
                calcMaxBuyQuantity();//计算最大可买股数
                showMaxBuyQuantity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 更新最大可买数量
     */
    private void updateMaxBuy() {
        // Money is shown before quantity, and both read the current fields, so callers set
        // maxBuyMoney and maxBuyQuantity before calling this.
        showMaxBuyMoney();
        showMaxBuyQuantity();
    }


    /**.
     * 显示最大可买资金，保留两位小数
     */
    private void showMaxBuyMoney() {

        // "0.00" gives two fixed decimals, e.g. 1234.5 becomes "1234.50".
        DecimalFormat df = new DecimalFormat("0.00");
        String text = "";
        if (Double.MIN_VALUE != maxBuyMoney) {
            text = context.getResources().getString(R.string.max_buy_money, df.format(maxBuyMoney));
        } else {
            text = context.getResources().getString(R.string.max_buy_money, "--");
        }
        // The money text goes into the view's name label; the label getters are used for fixed
        // slots, not for their names.
        view.getNameLabel().setText(text);
    }


    /**.
     * 显示最大可买股数
     */
    private void showMaxBuyQuantity() {
        String text = "";
        if (Long.MIN_VALUE != maxBuyQuantity) {
            text = context.getResources().getString(R.string.max_buy_stock, String.valueOf(maxBuyQuantity));
        } else {
            text = context.getResources().getString(R.string.max_buy_stock, "--");
        }
        // Max buy quantity goes into the code label slot.
        view.getCodeLabel().setText(text);
    }





    /**.
     * 计算最大可买股数
     */
    private void calcMaxBuyQuantity() {
        // Reads the price from the edit box rather than from stockInfo, so the result follows what
        // the user typed.
        String price = view.getPriceEdit().getEditableText().toString();

        //如果没有价格，最大可买股数显示为--
        if (TextUtils.isEmpty(price)) {
            maxBuyQuantity = Long.MIN_VALUE;
        } else {
            double buy  = maxBuyMoney;
            double uint = (double) stockInfo.getLotSize();
            // Money is divided by the cost of one whole lot and the cast truncates toward zero, so
            // only full lots count. Example: 10000 money at price 12.5 with lot size 100 gives
            // 10000 / 1250 = 8 lots.
            maxBuyQuantity = (long) (buy / (Double.valueOf(price) * uint));
            // Converts lots back to shares: 8 lots × 100 = 800.
            maxBuyQuantity *=  stockInfo.getLotSize();
        }

    }


    /**.
     * 获得最大可买资金
     */
    public void queryMaxBuyMoney() {

        // 数据重置
        resetMaxBuy();

        // The display is reset before this guard, so a missing stock or account leaves "--" shown
        // and sends no request.
        if (stockInfo == null || fundAccount == null) {
            return;
        }

        JSONObject request = new JSONObject();
        ReqParamUtils.putString(request, "opStation", CommonUtils.getDeviceUuid(context));
        ReqParamUtils.putString(request, "functionId", "EF01110004");
        ReqParamUtils.putString(request, "fundAccount", fundAccount.getFundAccount());
        // Throws NullPointerException if the stock has no money type, because toMoneyTypeCode
        // calls equals on it.
        ReqParamUtils.putString(request, "toMoneyType", toMoneyTypeCode(stockInfo.getMoneyType()));

        HttpUtils.request(context, APIConfig.buildPushUrl("/api/ef"),
                ReqParamUtils.buildRequest(request), new VolleyResponseTradeListener() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        BaseList<ClientCashSumInfo> responsList = GsonManager.getGson().fromJson(jsonObject.toString(), new TypeToken<BaseList<ClientCashSumInfo>>() {}.getType());
                        // Only the first element of data is used; its enableBalance string becomes
                        // the buying power that calcMaxBuyQuantity divides.
                        maxBuyMoney = Double.valueOf(responsList.getData().get(0).getEnableBalance());
                        calcMaxBuyQuantity();
                        // The right icon shows the active image when either max quantity is
                        // positive, and the normal image only when neither is;
                        // queryMaxSellQuantity mirrors this check.
                        if (maxBuyQuantity > 0) {
                            view.getRightIcon().setImageResource(R.drawable.ic_trade_num_convient);
                        } else if (maxSellQuantity <= 0) {
                            view.getRightIcon().setImageResource(R.drawable.down_num_convient_normally);
                        }
                        showMaxBuyMoney();
                        showMaxBuyQuantity();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // Clears both buy values back to "--" so a failed query never leaves the
                        // figures from a previous stock on screen.
                        resetMaxBuy();
                        CommonUtils.showToast(context, context.getString(R.string.get_purchaing_error));
                    }
                });
    }

    /**
     * Maps RMB to "0", USD to "1", HKD to "2" and JPY to "9"; any other currency gets an empty
     * code.
     */
    private String toMoneyTypeCode(String moneyType) {
        String code = "";
        if (moneyType.equals("RMB")) {
            code = "0";
        } else if (moneyType.equals("USD")) {
            code = "1";
        } else if (moneyType.equals("HKD")) {
            code = "2";
        } else if(moneyType.equals("JPY")) {
            code = "9";
        }

        return code;
    }


    /**.
     * 获得最大可卖股数
     */
    public void queryMaxSellQuantity() {

        // Cleared before the guard, as in queryMaxBuyMoney, so a logged-out user or a missing
        // stock shows "--".
        resetMaxSell();

        if (stockInfo == null || !tradeable || fundAccount == null) {
            return;
        }

        JSONObject request = new JSONObject();
        ReqParamUtils.putString(request, "opStation", CommonUtils.getDeviceUuid(context));
        ReqParamUtils.putString(request, "functionId", "EF01110005");
        ReqParamUtils.putString(request, "fundAccount", fundAccount.getFundAccount());
        ReqParamUtils.putString(request, "exchangeType", stockInfo.getExchangeType());
        ReqParamUtils.putString(request, "stockCode", stockInfo.getCode());
        JFUtils.addCommonParams(request, context);
        HttpUtils.request(context, APIConfig.buildPushUrl("/api/ef"),
                ReqParamUtils.buildRequest(request), new VolleyResponseTradeListener() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        JSONArray jsonData = jsonObject.optJSONArray("data");

                        if (jsonData == null) {
                            // A response without a data array is treated as unknown, not as zero.
                            maxSellQuantity = Long.MIN_VALUE;
                        } else {

                            try {
                                // An empty data array makes getJSONObject(0) throw JSONException,
                                // which lands in the catch below and restores the sentinel.
                                JSONObject item = jsonData.getJSONObject(0);
                                maxSellQuantity = item.optLong("enableAmount");
                                if (maxSellQuantity > 0) {
                                    view.getRightIcon().setImageResource(R.drawable.ic_trade_num_convient);
                                } else if (maxBuyQuantity <= 0) {
                                    view.getRightIcon().setImageResource(R.drawable.down_num_convient_normally);
                                }
                            } catch (JSONException e) {
                                maxSellQuantity = Long.MIN_VALUE;
                                e.printStackTrace();
                            }
                        }
                        showMaxSellQuantity();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        resetMaxSell();
                        CommonUtils.showToast(context, context.getString(R.string.get_max_sell_error));
                    }
                });
    }


    /**.
     * 重置最大可买数据
     */
    private void resetMaxBuy(){
        maxBuyMoney = Double.MIN_VALUE;
        maxBuyQuantity = Long.MIN_VALUE;
        updateMaxBuy();
    }


    /**.
     * 重置最大可卖数据
     */
    private void resetMaxSell() {
        maxSellQuantity = Long.MIN_VALUE;
        showMaxSellQuantity();
    }


    /**.
     * 显示最大可卖股数
     */
    private void showMaxSellQuantity() {
        String text = "";
        if (Long.MIN_VALUE != maxSellQuantity) {
            text = context.getResources().getString(R.string.max_sell_stock, String.valueOf(maxSellQuantity));
        } else {
            text = context.getResources().getString(R.string.max_sell_stock, "--");
        }
        // Max sell quantity goes into the price label slot.
        view.getPriceLabel().setText(text);
    }


    /**
     * 刷新数据
     */
    public void refresh() {
        // Only the buy side is recomputed here; max sell is refreshed by queryMaxSellQuantity.
        refreshMaxBuy();
    }



    /**
     * entrustBs is "1" for buy and "2" for sell, as passed by placeOrder. fundAccount must be
     * non-null, because it is dereferenced while the request is built.
     */
    public void submitOrder(final String entrustBs) {
        if (stockInfo != null){

            // The wait dialog exists only on BaseActivity hosts, and each callback below dismisses
            // it under the same check.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showWaitDialog(false);
            }

            // The price and quantity boxes are reset to the stock's price and one lot. The request
            // still sends the entrustPrice and entrustAmount captured at click time, not these
            // reset values.
            view.getPriceEdit().setText(stockInfo.getPrice());
            view.getPriceEdit().setSelection(stockInfo.getPrice().length());

            String lotString = String.valueOf(this.stockInfo.getLotSize());
            view.getQuantityEdit().setText(lotString);
            view.getQuantityEdit().setSelection(lotString.length());

            // 下单
            JSONObject request = new JSONObject();
            ReqParamUtils.putString(request, "opStation", CommonUtils.getDeviceUuid(context));
            ReqParamUtils.putString(request, "functionId", "EF01100302");
            ReqParamUtils.putString(request, "fundAccount", fundAccount.getFundAccount());
            ReqParamUtils.putString(request, "stockCode", stockInfo.getCode());
            ReqParamUtils.putString(request, "entrustAmount", entrustAmount);
            ReqParamUtils.putString(request, "entrustPrice", entrustPrice);
            ReqParamUtils.putString(request, "entrustBs", entrustBs);
            ReqParamUtils.putString(request, "entrustProp", entrustProp);

            JFUtils.addCommonParams(request, context);
            ReqParamUtils.putString(request, "exchangeType", this.stockInfo.getExchangeType());
            HttpUtils.request(context, APIConfig.buildPushUrl("/api/ef"),
                    ReqParamUtils.buildRequest(request), new VolleyResponseTradeListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {

                            // Dismissing comes first, so the result dialog below is not covered by
                            // the wait dialog.
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).dismissWaitDialog();
                            }
                            //通知刷新
                            TradeUtils.postRefreshEvent();
                            //结果提示
                            JSONArray jsonData = jsonObject.optJSONArray("data");
                            try {
                                ErrorDialog.Builder builder = new ErrorDialog.Builder(context).setTitle(R.string.order_success);
                                // The order number is added only when the server returns at least
                                // one data element; otherwise only the success title is shown.
                                if (jsonData.length() > 0) {
                                    builder.setContent(context.getString(R.string.order_success_no, jsonData.getJSONObject(0).optString("entrustNo")));
                                }
                                builder.show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // 下单成功后刷新委托
                            loadCurrentTab();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).dismissWaitDialog();
                            }
                            // Not cancelable, so the user has to acknowledge the failure message
                            // from the server.
                            new ErrorDialog.Builder(context)
                                    .setTitle(R.string.order_fail)
                                    .setCancelable4(false)
                                    .setContent(errorMsg)
                                    .show();
                        }
                    });
        }
    }


    /**
     * d is the buy/sell flag ("1" or "2") and is passed on to submitOrder on confirm; direction is
     * the display name of the order type. The context must be an Activity, because of the cast
     * below.
     */
    private void showOrderConfirm(String direction, final String d) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.order_confirm_info, null);
        builder.setView(dialogView);

        // The dialog is shown through an analytics helper that returns it, and its lifecycle is
        // tied to the context so it can be dismissed along with the host.
        final Dialog orderDialog = VdsAgent.showAlertDialogBuilder(builder);
        JFUtils.bindDialogLifecycle(context, orderDialog);

        ((TextView) dialogView.findViewById(R.id.asset_account)).setText(TradeUtils.getAccountDisplayName(context, fundAccount));
        ((TextView) dialogView.findViewById(R.id.trade_type)).setText(direction);
        if (d.equals("1")) {
            ((TextView) dialogView.findViewById(R.id.direction)).setText(context.getString(R.string.buy));
        } else if (d.equals("2")){
            ((TextView) dialogView.findViewById(R.id.direction)).setText(context.getString(R.string.sell));
        }
        ((TextView) dialogView.findViewById(R.id.code)).setText(stockInfo.getAssetId());
        ((TextView) dialogView.findViewById(R.id.name)).setText(stockInfo.getStockName());
        ((TextView) dialogView.findViewById(R.id.price)).setText(entrustPrice);
        ((TextView) dialogView.findViewById(R.id.amount)).setText(entrustAmount);

        try {
            // Order value is price × amount, e.g. 12.5 × 800 = 10000.00. If either text does not
            // parse, the catch leaves the order money field empty instead of failing the dialog.
            Double amount = Double.valueOf(entrustPrice) * Double.valueOf(entrustAmount);
            String text = NumberUtils.formatFixed(amount, 2, true);
            ((TextView) dialogView.findViewById(R.id.order_money)).setText(text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ((TextView) dialogView.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                orderDialog.dismiss();
            }
        });
        ((TextView) dialogView.findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The order is sent first and the dialog closed afterwards; submitOrder shows its
                // own wait and result dialogs.
                submitOrder(d);
                orderDialog.dismiss();
            }
        });
        ((CheckBox) dialogView.findViewById(R.id.user_regist_checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Checked stores 0, the value placeOrder treats as "show this confirmation", and
                // unchecked stores 1, which makes later orders skip it.
                if (isChecked) {
                    PreferencesUtils.putInt2(context, "sp_data", "order_second_confirm_setting", 0);
                } else {
                    PreferencesUtils.putInt2(context, "sp_data", "order_second_confirm_setting", 1);
                }
            }
        });
    }



    public void onPriceInputChanged() {
        if (stockInfo != null) {
            // The buy figure is refreshed only when decreasePrice does not report a negative
            // result.
            if (!(TradeUtils.decreasePrice(view.getPriceEdit(), stockInfo.getType()) < 0)) {
                refreshMaxBuy();
            }
        }
    }

    public void onPriceStep() {
        if (stockInfo != null) {
            TradeUtils.increasePrice(view.getPriceEdit(), stockInfo.getType());
            refreshMaxBuy();
        }
    }

    /**
     * Both lot buttons change the quantity by the stock's lot size; nothing happens until a stock
     * is set.
     */
    public void onLotUp() {
        if(stockInfo != null) TradeUtils.decreaseAmount(view.getQuantityEdit(), stockInfo.getLotSize());
    }

    public void onLotDown() {
        if(stockInfo != null) TradeUtils.increaseAmount(view.getQuantityEdit(), stockInfo.getLotSize());
    }




    /**.
     * 展示最大可买/卖下拉框
     */
    public void showMaxNumChooser() {
        try {
            String[] items = null;

            // Only positive values count, so the sentinel and 0 both hide that side. When neither
            // side is positive, items stays null and no dialog opens.
            if (maxBuyQuantity > 0 && maxSellQuantity > 0) {
                items = context.getResources().getStringArray(R.array.num_choose_detail);
            } else if (maxBuyQuantity > 0 && maxSellQuantity <= 0) {
                items = context.getResources().getStringArray(R.array.num_choose_buy);
            } else if (maxBuyQuantity <= 0 && maxSellQuantity > 0) {
                items = context.getResources().getStringArray(R.array.num_choose_sell);
            }

            if (items != null) {
                SelectDialog dialog = new SelectDialog(context);
                dialog.setItems(items, new SelectDialog.OnSelectedItemListener() {
                    @Override
                    public void onItemSelected(int which, final SelectDialog.ItemVO data) {


                        // Choices 0 to 2 give a quarter, a half and the full amount of the buy
                        // maximum when it is positive, else of the sell maximum. Choices 3 to 5
                        // always use the sell maximum.
                        long num = -1;
                        switch (which) {
                            case 0: /*1/4*/
                                if (maxBuyQuantity > 0) {
                                    num = maxBuyQuantity/4;
                                } else {
                                    num = maxSellQuantity/4;
                                }
                                break;
                            case 1: /*1/2*/
                                if (maxBuyQuantity > 0) {
                                    num = maxBuyQuantity/2;
                                } else {
                                    num = maxSellQuantity/2;
                                }
                                break;
                            case 2:
                                if (maxBuyQuantity > 0) {
                                    num = maxBuyQuantity;
                                } else {
                                    num = maxSellQuantity;
                                }
                                break;
                            case 3:
                                num = maxSellQuantity/4;
                                break;
                            case 4:
                                num = maxSellQuantity/2;
                                break;
                            case 5:
                                num = maxSellQuantity;
                                break;
                        }

                        if (stockInfo != null) {
                            // Rounds down to whole lots. Example: a maximum of 1000 with lot 100
                            // and choice 0 gives 250, and 250 - 50 = 200.
                            num = num - (num%stockInfo.getLotSize());
                        }

                        // Zero or negative results, such as a quarter of less than one lot, leave
                        // the quantity box unchanged.
                        if (num > 0) {
                            view.getQuantityEdit().setText(String.valueOf(num));
                        }

                    }
                });
                dialog.setTitle(R.string.num_choose_title);
                dialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**.
     * 显示交易密码输入界面
     */
    public void showTradePwdDialog() {
        if (context instanceof BaseActivity) {
            // No listener is passed, so nothing here reacts to the password result.
            JFUtils.showTradePwdInput((BaseActivity) context, (OnTradePwdListener) null);
        }
    }


    /**.
     * 可交易
     */
    public void enableTrading() {

        // The lists are built before the flag is set and the sell quantity is queried, and
        // queryMaxSellQuantity needs tradeable to be true or it returns early.
        setupLists();
        tradeable = true;

        updateBuySellButtons();
        queryMaxSellQuantity();
    }


    /**.
     * 不可交易
     */
    public void disableTrading() {

        tradeable = false;

        // The entrust footer is collapsed only while the left icon is visible, and the tag is set
        // to false so toggleEntrustPanel sees it as closed.
        if (view.getLeftIcon() != null && view.getLeftIcon().getVisibility() == View.VISIBLE) {
            view.getFooterView().setVisibility(View.GONE);
            view.getFooterView().setTag(false);
        }

        // 最大可卖
        maxSellQuantity = Long.MIN_VALUE;
        showMaxSellQuantity();

        updateBuySellButtons();
    }



    public void onBuyClick(int position){
        // Both values are read as raw text and kept in fields for the confirmation dialog and the
        // request.
        entrustAmount = view.getQuantityEdit().getEditableText().toString();
        entrustPrice = view.getPriceEdit().getEditableText().toString();

        if (TradeUtils.checkOrderInput(context, entrustPrice,entrustAmount, fundAccount)) {

            String[] propValue;
            // The order-type array depends on the market: US listings use their own values, and
            // elsewhere a stock state of 11 selects another set. position indexes into whichever
            // array is chosen.
            if (getMarketCode().equals("US")) { //美股交易
                propValue = context.getResources().getStringArray(R.array.entrust_prop_value_us);
            } else {//非美股交易
                if(stockInfo.getStockState()==11){
                    //安盘
                    propValue = context.getResources().getStringArray(R.array.entrust_anpan_value);
                }else {

                    propValue = context.getResources().getStringArray(R.array.entrust_prop_value);

                }

            }

            entrustProp = propValue[position];
            // Unparseable amounts become Long.MAX_VALUE, so they always exceed the limit. While
            // maxBuyQuantity is still the Long.MIN_VALUE sentinel, every amount exceeds it too,
            // and the over-limit dialog is shown instead of an order.
            if(StringUtils.parseLongOr(entrustAmount, Long.MAX_VALUE) > maxBuyQuantity){
                TradeUtils.showConfirmDialog(context, context.getString(R.string.overflow_max_buy));
            }else {

                placeOrder("1", position);
            }
        }
    }

    public void onSellClick(int position){
        entrustAmount = view.getQuantityEdit().getEditableText().toString();
        entrustPrice = view.getPriceEdit().getEditableText().toString();
        if (TradeUtils.checkOrderInput(context, entrustPrice,entrustAmount, fundAccount)) {

            String[] propValue;
            if (getMarketCode().equals("US")) { //美股交易
                propValue = context.getResources().getStringArray(R.array.entrust_prop_value_us);
            } else {//非美股交易
                if(stockInfo.getStockState()==11){
                    //安盘
                    propValue = context.getResources().getStringArray(R.array.entrust_anpan_value);
                }else {

                    propValue = context.getResources().getStringArray(R.array.entrust_prop_value);

                }

            }

            entrustProp = propValue[position];
            // Same check against maxSellQuantity: an unknown sell maximum blocks every sell with
            // the over-limit dialog.
            if(StringUtils.parseLongOr(entrustAmount, Long.MAX_VALUE) > maxSellQuantity){
                TradeUtils.showConfirmDialog(context, context.getString(R.string.overflow_max_sell));
            }else {

                placeOrder("2", position);
            }
        }
    }

    private String getMarketCode(){
        // Takes the exchange suffix of the asset id; the click handlers compare it with "US".
        return AssetIdHelper.getExchangeSuffix(stockInfo.getAssetId());
    }



    private void placeOrder(String entrustBs, int position) {
        // A missing preference defaults to 0, so the confirmation dialog is shown until the user
        // unticks its checkbox. propConfirmNames is indexed with the same position that chose
        // entrustProp.
        if (PreferencesUtils.getInt2(context, "sp_data", "order_second_confirm_setting", 0) == 0) {
            String[] propConfirmNames;
            if (getMarketCode().equals("US")) { //美股交易
                propConfirmNames = context.getResources().getStringArray(R.array.entrust_prop_sc_us);
            } else {//非美股交易
                propConfirmNames = context.getResources().getStringArray(R.array.entrust_prop_sc);
            }
            showOrderConfirm(propConfirmNames[position], entrustBs);
        } else {
            submitOrder(entrustBs);
        }

    }



    public void toggleEntrustPanel() {
        if (tradeable && view.getFooterView() != null) {
            // The footer's tag holds its expanded state as a Boolean; a null tag counts as
            // collapsed, so the first call expands it.
            if (view.getFooterView().getTag() != null && (Boolean) view.getFooterView().getTag()) {
                view.getFooterView().setVisibility(View.GONE);
                view.getFooterView().setTag(false);
            } else {
                view.getFooterView().setVisibility(View.VISIBLE);
                view.getFooterView().setTag(true);
                //刷新
                loadCurrentTab();
            }
        }
    }

    /**
     * 切换股票，刷新资金账户、最大可买/卖及列表
     */
    public void changeStock(StockTradeVo stock) {

        // The stock is replaced before any query, because every query below reads stockInfo.
        this.stockInfo = stock;

        // With a cached default account, max buy money is queried at once. Otherwise
        // requestFundAccounts fetches the accounts and runs queryMaxBuyMoney from its success
        // callback.
        fundAccount = TradeUtils.getDefaultFundAccount(context);
        if (fundAccount == null) {
            requestFundAccounts();
        } else {
            queryMaxBuyMoney();
        }
        // setupLists runs even while fundAccount is still being fetched. loadCurrentTab then does
        // nothing until an account exists.
        if (JFUtils.isLoggedIn()) {
            tradeable = true;
            queryMaxSellQuantity();

            // 更新List
            setupLists();
        } else {
            tradeable = false;
        }

        // 更新按钮状态
        updateBuySellButtons();
        // Price and quantity boxes are refilled for the new stock, and the sell label is redrawn
        // at once so the value from the previous stock is not left showing.
        fillStockDefaults();
        showMaxSellQuantity();
    }




    /**.
     * 查询资金账户
     */
    public void requestFundAccounts() {

        JSONObject request = new JSONObject();
        ReqParamUtils.putString(request, "opStation", CommonUtils.getDeviceUuid(context));
        ReqParamUtils.putString(request, "functionId", "EF01281002");
        ReqParamUtils.putString(request, "clientId",
                JFApplication.getApplication().getMyInfo().getTrdAccount());
        HttpUtils.request(context, APIConfig.buildPushUrl("/api/ef"),
                ReqParamUtils.buildRequest(request), new VolleyResponseTradeListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        BaseList<FundAccountInfo> responseList = GsonManager.getGson().fromJson(jsonObject.toString(), new TypeToken<BaseList<FundAccountInfo>>() {}.getType());
                        List<FundAccountInfo> datas = responseList.getData();
                        TradeUtils.saveFundAccounts(context, datas);
                        // The accounts are saved before the main one is picked, presumably so a
                        // later getDefaultFundAccount call can find them.
                        fundAccount = TradeUtils.getMainFundAccount(datas);
                        queryMaxBuyMoney();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {

                    }
                });
    }



    /**
     * 填充股票默认值
     */
    public void fillStockDefaults() {
        try {
            String price = "";
            String lotSize = "";
            if (stockInfo != null) {
                // With no stock, both strings stay empty, which clears the boxes and puts an empty
                // lot value into the board-lot label.
                price = NumberUtils.formatDecimalString(stockInfo.getPrice());
                lotSize = String.valueOf(stockInfo.getLotSize());
            }
            view.getPriceEdit().setText(price);
            view.getPriceEdit().setSelection(price.length());

            view.getQuantityEdit().setText(lotSize);
            view.getQuantityEdit().setSelection(lotSize.length());

            view.getEnableLabel().setText(context.getString(R.string.board_lot_num, lotSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置买入/卖出可用标签，以及买入、卖出站位
     */
    public void updateBuySellButtons() {
        // Logged in, the order panel and the active records icon are shown; logged out, the amount
        // label is shown instead and the panel is hidden.
        if (tradeable) {
            view.getAmountLabel().setVisibility(View.GONE);
            view.getPanelView().setVisibility(View.VISIBLE);
            view.getLeftIcon().setImageResource(R.drawable.btn_trade_records_buy_selector);
        } else {
            view.getAmountLabel().setVisibility(View.VISIBLE);
            view.getPanelView().setVisibility(View.GONE);
            view.getLeftIcon().setImageResource(R.drawable.trade_records_buy_icon_pressed);
        }
    }


    /**
     * Delegates to the comparator for the chosen column and reads the sort fields at compare time,
     * so a mode change is picked up by the next sort call.
     */
    private Comparator<StockHoldingVO> sortComparator = new Comparator<StockHoldingVO>() {

        @Override
        public int compare(StockHoldingVO flv, StockHoldingVO slv) {

            return compareSelected(flv, slv);
        }

        public int compareSelected(StockHoldingVO flv, StockHoldingVO slv) {
            int ret = 0;
            switch (sortColumn){
                case 0: //市值
                    ret = compareByMarketValue(flv, slv);
                    break;
                case 1: //浮盈
                    ret = compareByIncome(flv, slv);
                    break;
            }
            return ret;
        }
    };

    private void setSortColumn(int column){
        if(sortColumn != column){
            sortColumn = column;
        }
    }

    private int compareByMarketValue(StockHoldingVO flv, StockHoldingVO slv) {
        int ret = 0;
        double f1, f2;

        if (entrustSortMode == 4) {
            f1 = StringUtils.toDoubleOrMinValue(slv.getMarketValue());
            f2 = StringUtils.toDoubleOrMinValue(flv.getMarketValue());
        } else if (entrustSortMode == 3){
            f1 = StringUtils.toDoubleOrMinValue(flv.getMarketValue());
            f2 = StringUtils.toDoubleOrMinValue(slv.getMarketValue());
        } else {
            f1 = slv.getmOrderIndex();
            f2 = flv.getmOrderIndex();
        }
        ret = Double.compare(f1, f2);
        return ret;
    }

    /**
     * Same scheme as compareByMarketValue, applied to income balance and driven by holdSortMode.
     */
    private int compareByIncome(StockHoldingVO flv, StockHoldingVO slv) {
        int ret = 0;
        double f1, f2;
        if (holdSortMode == 4) {
            f1 = StringUtils.toDoubleOrMinValue(slv.getIncomeBalance());
            f2 = StringUtils.toDoubleOrMinValue(flv.getIncomeBalance());
        } else if(holdSortMode == 3) {
            f1 = StringUtils.toDoubleOrMinValue(flv.getIncomeBalance());
            f2 = StringUtils.toDoubleOrMinValue(slv.getIncomeBalance());
        } else {
            f1 = slv.getmOrderIndex();
            f2 = flv.getmOrderIndex();
        }
        ret = Double.compare(f1, f2);
        return ret;
    }

    /**
     * 切换市值排序模式
     */
    public void toggleEntrustSortMode() {

        // Resetting the other column's mode to default means only one column ever shows an active
        // direction. Each call cycles default → descending → ascending → default.
        setSortColumn(0);
        holdSortMode = 2;
        switch (entrustSortMode) {
            case 2: //如果当前是默认排序，点击市值排序方式变为降序
                entrustSortMode = 4;
                break;
            case 4: //如果当前是降序，点击则变为升序
                entrustSortMode = 3;
                break;
            case 3: //如果当前是升序，点击则变为默认排序
                entrustSortMode = 2;
                break;
        }

        // 更新持仓列表
        positionAdapter.sort(sortComparator);
        updateSortIcons();
    }

    /**
     * 切换浮盈排序模式
     */
    public void toggleHoldSortMode() {
        // Mirror of toggleEntrustSortMode for the floating-profit column, with the same cycle 2 →
        // 4 → 3 → 2.
        setSortColumn(1);
        entrustSortMode = 2;
        switch (holdSortMode) {
            case 2:
                holdSortMode = 4;
                break;
            case 4:
                holdSortMode = 3;
                break;
            case 3:
                holdSortMode = 2;
                break;
        }

        // 更新持仓列表
        positionAdapter.sort(sortComparator);
        updateSortIcons();
    }

    /**
     * 更新排序图标标签
     */
    private void updateSortIcons() {
        Drawable normalSort = ContextCompat.getDrawable(context, R.drawable.blue_arrow);

        // Both labels are reset to the neutral arrow first, so only the active column gets a
        // direction icon below.
        view.getMarketValueLabel().setCompoundDrawablesWithIntrinsicBounds(null, null, normalSort, null);
        view.getProfitLabel().setCompoundDrawablesWithIntrinsicBounds(null, null, normalSort, null);
        Drawable sortIcon = null;
        if(sortColumn == 0){ //当前排列市值。

            switch (entrustSortMode) {
                default:
                    sortIcon = ContextCompat.getDrawable(context, R.drawable.blue_arrow);
                    break;
                case 4:
                    sortIcon = ContextCompat.getDrawable(context, R.drawable.sort_down);
                    break;
                case 3:
                    sortIcon = ContextCompat.getDrawable(context, R.drawable.sort_up);
                    break;
            }
            view.getMarketValueLabel().setCompoundDrawablesWithIntrinsicBounds(null, null, sortIcon, null);
        } else if (sortColumn == 1) { //当前排列浮盈。

            switch (holdSortMode) {
                default:
                    sortIcon = ContextCompat.getDrawable(context, R.drawable.blue_arrow);
                    break;
                case 4:
                    sortIcon = ContextCompat.getDrawable(context, R.drawable.sort_down);
                    break;
                case 3:
                    sortIcon = ContextCompat.getDrawable(context, R.drawable.sort_up);
                    break;
            }
            view.getProfitLabel().setCompoundDrawablesWithIntrinsicBounds(null, null, sortIcon, null);
        }

    }
    /**
     * 股票持仓、委托列表
     */
    private void setupLists() {

        // Called on each login or stock change. New adapters are built around the current list
        // fields, which replaces any earlier adapters and listeners.
        view.refreshView();

        // 持仓列表
        positionAdapter = new CashAccountPositionAdapter(context, holdingList);

        // 委托列表
        entrustAdapter = new CashAccountEntrustAdapter(context, entrustList, fundAccount);
        entrustAdapter.setRefreshListener(new IRefreshable() {

            @Override
            public void refresh() {
                loadCurrentTab();
            }
        });

        // default tab is 0: 当日委托
        tabIndex = 0;
        view.getContentSwitcher().setDisplayedChild(tabIndex);
        view.getInnerListView().setAdapter(entrustAdapter);
        view.getInnerListView().setOnItemClickListener(new ListInScrollView.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, Object itemData) {
                // Only holdings rows open a trade screen; order rows do nothing. The holdingList
                // field is read at click time, so it matches the latest loaded data.
                if (tabIndex == 1) { // 点击持仓行情打开交易界面
                    TradeUtils.openStockTrade(holdingList, position, (Activity) context);
                }
            }
        });
        loadCurrentTab();
    }


    /**
     * 工具栏选项卡点击
     */
    public void onTabChecked(RadioGroup radioGroup, int id) {
        // Other radio ids leave tabIndex as it was; the switcher and the data load still run for
        // the current tab.
        switch (id) {
            case R.id.today_entrust:
                tabIndex = 0;
                view.getInnerListView().setAdapter(entrustAdapter);
                break;
            case R.id.hold:
                tabIndex = 1;
                view.getInnerListView().setAdapter(positionAdapter);
                break;
        }
        view.getContentSwitcher().setDisplayedChild(tabIndex);
        loadCurrentTab();
    }

    /**
     * 当选项卡改变时，或者列表适配器改变时，加载数据到最终显示的listview。
     */
    private void loadCurrentTab() {

        // With no account there is nothing to query, so the list keeps whatever it last showed.
        if(fundAccount == null) return;

        switch (tabIndex) {
            case 0: // 当日委托
                // The loading tip is shown and the list hidden before the query, and only a
                // non-empty result makes the list visible again.
                view.getTipText().setVisibility(View.VISIBLE);
                view.getInnerListView().setVisibility(View.GONE);
                view.getTipText().setText(R.string.quotation_loading);

                TradeUtils.queryOrderList(context, fundAccount, new TradeUtils.CallBack() {

                    @Override
                    public void onSuccess(Object data) {
                        // The field is replaced by the returned list, so the adapter is updated
                        // with the new one. On error, the list stays hidden and the tip shows the
                        // server's message.
                        entrustList = (List<EF01100806VO>)data;
                        if (entrustList == null || entrustList.size() == 0) {
                            view.getTipText().setVisibility(View.VISIBLE);
                            view.getTipText().setText(context.getString(R.string.quotation_nodata, context.getString(R.string.entrust_stock)));
                        } else {
                            view.getTipText().setVisibility(View.GONE);
                            view.getInnerListView().setVisibility(View.VISIBLE);
                        }
                        entrustAdapter.updateData(entrustList, fundAccount);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {

                        view.getTipText().setText(errorMsg);
                    }
                });
                break;
            case 1: // 持仓
                view.getTipText().setVisibility(View.VISIBLE);
                view.getTipText().setText(R.string.quotation_loading);
                view.getInnerListView().setVisibility(View.GONE);
                TradeUtils.queryStockHoldings(context, fundAccount, new TradeUtils.CallBack() {

                    @Override
                    public void onSuccess(Object data) {
                        // Same flow as the orders tab, for the holdings list and positionAdapter.
                        holdingList = (List<StockHoldingVO>)data;
                        if (holdingList == null || holdingList.size() == 0) {
                            view.getTipText().setVisibility(View.VISIBLE);
                            view.getTipText().setText(context.getString(R.string.quotation_nodata, context.getString(R.string.hold)));
                        } else {
                            view.getTipText().setVisibility(View.GONE);
                            view.getInnerListView().setVisibility(View.VISIBLE);
                        }
                        positionAdapter.setHoldings(holdingList);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        view.getTipText().setText(errorMsg);
                    }
                });
                break;
        }
    }

}
