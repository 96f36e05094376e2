/*
 * Collects the trade screen's helpers: requests to the "/api/ef" endpoint, order input checks,
 * price and quantity steppers, and view and dialog formatting. Each request builds a JSON body
 * with the device UUID as opStation and a functionId, wraps it with ReqParamUtils.buildRequest,
 * and on success maps the response with Gson into a BaseList whose data list goes to the caller's
 * callback. Fund accounts are shared through the "sp_data" store: saveFundAccounts writes the list
 * under "fund_account_infos" and keeps "asset_account" pointing at an account from that list, and
 * getCachedFundAccountList, getDefaultFundAccount and resolveDefaultAccount read them back. All
 * methods are static.
 */
package com.valbetor.android.valbetor.trade.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.main.user.util.EMoneyType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.trade.activity.TradeActivity;
import com.valbetor.android.valbetor.trade.activity.TradeActivity2;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.trade.vo.ClientCashInfo;
import com.valbetor.android.valbetor.trade.vo.EF01100806VO;
import com.valbetor.android.valbetor.trade.vo.EF0501004VO;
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

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

public class TradeUtils {

    /**
     * Result callback for the request helpers: onSuccess receives the response's data list, or
     * null after an order submit, and onError the server's code and message.
     */
    public interface CallBack {
        void onSuccess(Object object);
        void onError(String errCode, String errMsg);
    }

    public interface CallBackAssetAccountList {
        void onAccountListLoaded(List<FundAccountInfo> fundAccountInfos);
    }

    /**
     * onAccountLoaded receives the account list, which can be null when it comes from an empty
     * cache, together with the chosen default account.
     */
    public interface CallBackAssetAccount {
        void onAccountLoaded(List<FundAccountInfo> fundAccountInfos, FundAccountInfo fundAccountInfo);
        void onAccountError(String errCode, String errMsg);
    }

    /**
     * Same shape as CallBack but a separate type, taken by the listener classes of this package.
     */
    public interface CallBackWithError {
        void onSuccess(Object object);
        void onError(String errCode, String errMsg);
    }

    public interface CallBackTrade {
        void onConfirm();
    }

    /**
     * 获取资金账号列表
     * @param context
     * @param callBack
     */
    public static void requestFundAccounts(Context context, CallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "opStation", CommonUtils.getDeviceUuid(context));
        ReqParamUtils.putString(jsonObject, "functionId", "EF01281002");
        // getMyInfo() must return a loaded user here, since its trade account is read without a
        // check.
        ReqParamUtils.putString(jsonObject, "clientId", JFApplication.getApplication().getMyInfo().getTrdAccount());

        // buildPushUrl("/api/ef") is the endpoint used by every request in this class; only the
        // functionId and the account fields differ.
        HttpUtils.request(context, APIConfig.buildPushUrl("/api/ef"), ReqParamUtils.buildRequest(jsonObject),
                new VolleyResponseTradeListener() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(JSONObject response) {
                        BaseList<FundAccountInfo> baseList = GsonManager.getGson().fromJson(response.toString(),
                                new TypeToken<BaseList<FundAccountInfo>>() {}.getType());
                        List<FundAccountInfo> infos = baseList.getData();
                        // Runs before the callback so the cached list and the stored default are
                        // already updated when the caller reacts.
                        saveFundAccounts(context, infos);
                        if (callBack != null) {
                            callBack.onSuccess(infos);
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        if (callBack != null) {
                            callBack.onError(errCode, errMsg);
                        }
                    }
        });
    }

    /**
     * 刷新最新的asset account
     * @param context
     */
    public static void refreshFundAccounts(Context context) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "opStation", CommonUtils.getDeviceUuid(context));
        ReqParamUtils.putString(jsonObject, "functionId", "EF01281002");
        ReqParamUtils.putString(jsonObject, "clientId", JFApplication.getApplication().getMyInfo().getTrdAccount());

        HttpUtils.request(context, APIConfig.buildPushUrl("/api/ef"), ReqParamUtils.buildRequest(jsonObject),
                new VolleyResponseTradeListener() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(JSONObject response) {
                        BaseList<FundAccountInfo> baseList = GsonManager.getGson().fromJson(response.toString(),
                                new TypeToken<BaseList<FundAccountInfo>>() {}.getType());
                        List<FundAccountInfo> infos = baseList.getData();
                        saveFundAccounts(context, infos);
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {

                    }
        });
    }

    /**
     * Checks in a fixed order, account present, quantity present, price present, price above zero,
     * quantity above zero, and stops at the first failure, showing its message in an error dialog
     * that leaves the activity open and returning false. Example: price "0" with quantity "100"
     * passes the first three checks and fails with exception_price.
     */
    public static boolean checkOrderInput(Context context, String priceStr, String qtyStr, FundAccountInfo fundAccountInfo) {
        if (fundAccountInfo == null) {
            showDialogAndFinish(context, context.getString(R.string.no_fund_account), false);
            return false;
        } else if (TextUtils.isEmpty(qtyStr)) {
            showDialogAndFinish(context, context.getString(R.string.stock_amount_empty), false);
            return false;
        } else if(TextUtils.isEmpty(priceStr)) {
            showDialogAndFinish(context, context.getString(R.string.empty_trade_price), false);
            return  false;
        } else if (StringUtils.toDoubleOrZero(priceStr) <= 0) {
            showDialogAndFinish(context, context.getString(R.string.exception_price), false);
            return false;
        } else if (StringUtils.parseLongOr(qtyStr, Integer.MAX_VALUE) <= 0) {
            showDialogAndFinish(context, context.getString(R.string.exception_amount), false);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Prefers the default held by the application object and falls back to the "asset_account"
     * entry that saveFundAccounts writes; returns null when neither exists.
     */
    public static FundAccountInfo getDefaultFundAccount(Context context) {
        FundAccountInfo info = JFApplication.getApplication().getDefaultFundAccountInfo();
        if (info == null) {
            info = (FundAccountInfo)JFUtils.getObject(context, "sp_data",  "asset_account", FundAccountInfo.class);
        }
        return info;
    }

    /**
     * Shows text as a toast only when it is non-empty, so an empty server message produces no
     * toast at all.
     */
    public static void showToastIfNotEmpty(Context context, String text, String tip) {
        if (!TextUtils.isEmpty(text)) {
            CommonUtils.showToast(context, text);
        }
    }

    /**
     * 获取资金账户列表
     * @param context
     * @param callBackAssetAccountList
     */
    public static void queryFundAccountList(Context context, final CallBackAssetAccountList callBackAssetAccountList) {
        List<FundAccountInfo> infos = getCachedFundAccountList(context);
        if (infos == null) {
            requestFundAccounts(context, new CallBack() {
                @Override
                public void onSuccess(Object object) {
                    List<FundAccountInfo> list = (List<FundAccountInfo>) object;
                    getMainFundAccount(list);
                    callBackAssetAccountList.onAccountListLoaded(list);
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    showToastIfNotEmpty(context, errMsg, context.getString(R.string.get_asset_list_error));
                }
            });

        } else {
            callBackAssetAccountList.onAccountListLoaded(infos);
        }
    }

    /**
     * Opens the trade screen for the holding at position with its asset id and name; a null
     * element does nothing, and position must lie inside the list.
     */
    public static void openStockTrade(List<StockHoldingVO> stockHoldingVOS, int position, Activity activity) {
        StockHoldingVO stockListVo = stockHoldingVOS.get(position);
        if (stockListVo != null) {
            StockTradeVo stockTradeVo = new StockTradeVo();
            stockTradeVo.setAssetId(stockListVo.getAssetId());
            stockTradeVo.setStockName(stockListVo.getStockName());
            TradeActivity.start(activity, stockTradeVo, false);
        }
    }

    /**
     * Same as openStockTrade but starts TradeActivity2.
     */
    public static void openStockTradeV2(List<StockHoldingVO> stockHoldingVOS, int position, Activity activity) {
        StockHoldingVO stockListVo = stockHoldingVOS.get(position);
        if (stockListVo != null) {
            StockTradeVo stockTradeVo = new StockTradeVo();
            stockTradeVo.setAssetId(stockListVo.getAssetId());
            stockTradeVo.setStockName(stockListVo.getStockName());
            TradeActivity2.start(activity, stockTradeVo, false);
        }
    }

    /**
     * 返回hh:mm:ss格式时间字符串，如094501返回09:45:01
     * @param time
     * @return  94501 返回09:45:01
     *            45701 返回04:57:01
     */
    public static String formatTimeString(String time) {
        StringBuffer tmp = new StringBuffer();
        StringBuffer rTmp = new StringBuffer();
        if (!TextUtils.isEmpty(time)) {
            if (time.length() < 6) {
                // Adds six minus the length in leading zeros, e.g. two for "4501", which then
                // reads "00:45:01".
                for (int i = time.length(); i < 6; i++) {
                    tmp.append("0");
                }
                tmp.append(time);
            } else {
                tmp.append(time);
            }
            rTmp.append(tmp.substring(0, 2));
            rTmp.append(":");
            rTmp.append(tmp.substring(2, 4));
            rTmp.append(":");
            rTmp.append(tmp.substring(4, 6));
        }
        return rTmp.toString();
    }

    /**
     * currencyCode must be non-null because equals is called on it; a code matching none of HKD,
     * USD or RMB returns an empty string.
     */
    public static String getCurrencyName(Context context, String currencyCode) {
        String currencyName = "";
        if (currencyCode.equals(EMoneyType.HKD.toString())) {
            currencyName = context.getString(R.string.hkd);
        } else if (currencyCode.equals(EMoneyType.USD.toString())) {
            currencyName = context.getString(R.string.usd);
        } else if (currencyCode.equals(EMoneyType.RMB.toString())) {
            currencyName = context.getString(R.string.rmb_name);
        }
        return currencyName;
    }

    /**
     * Subtracts step and writes the result back only when it stays above zero, so 150 with step
     * 100 becomes 50 while 100 with step 100 is left unchanged; the cursor moves to the end of the
     * new text.
     */
    public static void decreaseAmount(EditText editText, int step) {

        String amountStr = editText.getEditableText().toString();
        if (!TextUtils.isEmpty(amountStr)) {
            long amount = StringUtils.parseLongOr(amountStr, Long.MAX_VALUE);
            amount -= step;
            if (amount > 0) {
                amountStr = String.valueOf(amount);
                editText.setText(amountStr);
                editText.setSelection(amountStr.length());
            }
        }
    }

    /**
     * Steps the price down by the tick for its band from getDownTickSize and returns the new
     * price. Example: 10.00 uses tick 0.01 and becomes "9.99". When the step would reach zero or
     * below the text is kept and the current price is returned; empty text or a parse failure
     * returns -1.
     */
    public static double decreasePrice(EditText editText, int market) {
        double lastPrice = -1;
        try {
            String priceStr = editText.getEditableText().toString();
            if (!TextUtils.isEmpty(priceStr)) {
                double price = Double.valueOf(priceStr);
                double tickSize = TradeUtils.getDownTickSize(market, price);
                double sub = price - tickSize;
                // A zero tick from getDownTickSize, for prices of 0.01 or below or above 9995
                // outside markets 120 and 110, keeps sub equal to price, so the text is rewritten
                // with the same value.
                if (sub <= 0) {
                    lastPrice = StringUtils.parseDoubleOr(priceStr, -1);
                } else {
                    // "0.00#" prints two to three decimals, so 0.5 shows as "0.50" and 0.255 as
                    // "0.255".
                    DecimalFormat df = new DecimalFormat("0.00#");
                    String priceShow = String.valueOf(df.format(sub));
                    editText.setText(priceShow);
                    editText.setSelection(priceShow.length());
                    lastPrice = sub;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastPrice;
    }

    /**
     * Steps the price up by getUpTickSize and always rewrites the field with "0.00#" formatting.
     * Example: 9.99 uses tick 0.01 and becomes "10.00", and 10.00 uses tick 0.02 and becomes
     * "10.02". A parse failure returns 0 and leaves the text as it was.
     */
    public static double increasePrice(EditText editText, int market) {

        double lastPrice = 0;
        try {
            String priceStr = editText.getEditableText().toString();
            if (TextUtils.isEmpty(priceStr)) {
                // An empty field starts at 0.001, which is shown as "0.001".
                lastPrice = 0.001;
            } else {
                double price = Double.valueOf(priceStr);
                double tickSize = TradeUtils.getUpTickSize(market, price);
                lastPrice = price + tickSize;
            }
            DecimalFormat df = new DecimalFormat("0.00#");
            String priceShow = String.valueOf(df.format(lastPrice));
            editText.setText(priceShow);
            editText.setSelection(priceShow.length());
        } catch (Exception e) {
            e.printStackTrace();
            lastPrice = 0;
        }
        return lastPrice;
    }

    /**
     * Adds step to the current quantity, or uses step itself when the field is empty, and moves
     * the cursor to the end; text that Long.valueOf cannot parse leaves the field unchanged.
     */
    public static void increaseAmount(EditText editText, int step) {
        try {
            long amount;
            String amountStr = editText.getEditableText().toString();
            if (!TextUtils.isEmpty(amountStr)) {
                amount = Long.valueOf(amountStr);
                amount += step;
            } else {
                amount = step;
            }
            amountStr = String.valueOf(amount);
            editText.setText(amountStr);
            editText.setSelection(amountStr.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tick used when stepping up. Markets 120 and 110 each use one fixed tick; any other market
     * picks a band by price with the lower bound included and the upper excluded, so 10.00 falls
     * in the 0.02 band. Prices below 0.01 or at 9995 and above keep the 0.001 default.
     */
    public static double getUpTickSize(int market, double price) {
        // 根据市场定义最小变动单位
        double tickSize = 0.001;
        if (120 == market) {
            tickSize = 0.01;
        } else if (110 == market) {
            tickSize = 0.05;
        } else {
            if (price >= 0.01 && price < 0.25) {
                tickSize = 0.001;
            } else if (price >= 0.25 && price < 0.50) {
                tickSize = 0.005;
            } else if (price >= 0.50 && price < 10.00) {
                tickSize = 0.010;
            } else if (price >= 10.00 && price < 20.00) {
                tickSize = 0.020;
            } else if (price >= 20.00 && price < 100.00) {
                tickSize = 0.050;
            } else if (price >= 100.00 && price < 200.00) {
                tickSize = 0.100;
            } else if (price >= 200.00 && price < 500.00) {
                tickSize = 0.200;
            } else if (price >= 500.00 && price < 1000.00) {
                tickSize = 0.500;
            } else if (price >= 1000.00 && price < 2000.00) {
                tickSize = 1;
            } else if (price >= 2000.00 && price < 5000.00) {
                tickSize = 2;
            } else if (price >= 5000.00 && price < 9995) {
                tickSize = 5;
            }
        }
        return tickSize;
    }


    /**
     * Mirror of getUpTickSize for stepping down, with the lower bound excluded and the upper
     * included, so 10.00 maps to 0.01 here but to 0.02 going up, and a step down from 10.00 lands
     * on 9.99 in the band below. Outside markets 120 and 110, prices of 0.01 or less or above 9995
     * get a tick of 0.
     */
    public static double getDownTickSize(int market, double price) {
        // 根据市场定义最小变动单位
        double tickSize = 0;
        if (120 == market) {
            tickSize = 0.01;
        } else if (110 == market) {
            tickSize = 0.05;
        } else if (price > 0.01 && price <= 0.25) {
            tickSize = 0.001;
        } else if (price > 0.25 && price <= 0.5) {
            tickSize = 0.005;
        } else if (price > 0.5 && price <= 10) {
            tickSize = 0.010;
        } else if (price > 10 && price <= 20) {
            tickSize = 0.020;
        } else if (price > 20 && price <= 100) {
            tickSize = 0.050;
        } else if (price > 100 && price <= 200) {
            tickSize = 0.100;
        } else if (price > 200 && price <= 500) {
            tickSize = 0.200;
        } else if (price > 500 && price <= 1000) {
            tickSize = 0.500;
        } else if (price > 1000 && price <= 2000) {
            tickSize = 1;
        } else if (price > 2000 && price <= 5000) {
            tickSize = 2;
        } else if (price > 5000 && price <= 9995) {
            tickSize = 5;
        }
        return tickSize;
    }


    /**
     * Leaves the view's current text in place when str is null or empty.
     */
    public static void setTextIfNotEmpty(TextView textView, String str) {
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
        }
    }

    /**
     * 查询持仓
     * @param context
     * @param fundAccountInfo
     */
    public static void queryStockHoldings(final Context context, FundAccountInfo fundAccountInfo, final CallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "opStation", CommonUtils.getDeviceUuid(context));
        ReqParamUtils.putString(jsonObject, "functionId", "EF01110005");
        ReqParamUtils.putString(jsonObject, "fundAccount", fundAccountInfo.getFundAccount());

        // appendTradeParams adds further fields to the same body before ReqParamUtils wraps it.
        JFUtils.appendTradeParams(jsonObject, context);
        HttpUtils.request(context, APIConfig.buildPushUrl("/api/ef"), ReqParamUtils.buildRequest(jsonObject), new VolleyResponseTradeListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(JSONObject response) {

                BaseList<StockHoldingVO> baseList = GsonManager.getGson().fromJson(response.toString(),
                        new TypeToken<BaseList<StockHoldingVO>>() {}.getType());
                List<StockHoldingVO> list = baseList.getData();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setmOrderIndex(i);
                    }
                }
                if (callBack != null) {
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                callBack.onError(errCode, errMsg);
            }
        });
    }

    /**
     * 查询结单单
     * @param context
     * @param month
     */
    public static void queryMonthlyStatement(Context context, String month, final CallBack callBack) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putString(json, "opStation", CommonUtils.getDeviceUuid(context));
        ReqParamUtils.putString(json, "functionId", "EF0501004");

        if (JFUtils.isClientIdRequired()) {
            ReqParamUtils.putString(json, "clientId", JFApplication.getApplication().getMyInfo().getTrdAccount());
        }
        ReqParamUtils.putString(json, "month", month);
        HttpUtils.request(context, APIConfig.buildPushUrl("/api/ef"), ReqParamUtils.buildRequest(json),
                new VolleyResponseTradeListener() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(JSONObject response) {
                        BaseList<EF0501004VO> baseList = GsonManager.getGson().fromJson(response.toString(),
                                new TypeToken<BaseList<EF0501004VO>>(){}.getType());
                        List<EF0501004VO> list = baseList.getData();
                        if (callBack != null) {
                            callBack.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        callBack.onError(errCode, errMsg);
                    }
                });
    }

    /**
     * 查询委托单
     * @param context
     * @param fundAccountInfo
     */
    public static void queryOrderList(final Context context, FundAccountInfo fundAccountInfo, final CallBack callBack) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putString(json, "opStation", CommonUtils.getDeviceUuid(context));
        ReqParamUtils.putString(json, "functionId", "EF01100806");
        ReqParamUtils.putString(json, "fundAccount", fundAccountInfo.getFundAccount());

        JFUtils.appendTradeParams(json,context);

        HttpUtils.request(context, APIConfig.buildPushUrl("/api/ef"), ReqParamUtils.buildRequest(json),
                new VolleyResponseTradeListener() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(JSONObject response) {
                        BaseList<EF01100806VO> baseList = GsonManager.getGson().fromJson(response.toString(),
                                new TypeToken<BaseList<EF01100806VO>>(){}.getType());
                        List<EF01100806VO> list = baseList.getData();
                        if (callBack != null) {
                            callBack.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        if (callBack != null) {
                            callBack.onError(errCode, errMsg);
                        }
                    }
                });
    }

    /**
     * 获取默认的资金账户（可能为空）
     * @param context
     * @param callBack
     */
    public static void resolveDefaultAccount(final Context context, final CallBackAssetAccount callBack) {
        FundAccountInfo info = getDefaultFundAccount(context);
        if (info == null) {
            requestFundAccounts(context, new CallBack() {
                @Override
                public void onSuccess(Object object) {
                    List<FundAccountInfo> list = (List<FundAccountInfo>)object;
                    FundAccountInfo info = getMainFundAccount(list);
                    callBack.onAccountLoaded(list, info);
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    callBack.onAccountError(errCode, errMsg);
                }
            });
        } else {
            List<FundAccountInfo> list = getCachedFundAccountList(context);
            callBack.onAccountLoaded(list, info);
        }
    }

    /**
     * An assetProp of "0" selects the cash_account text and any other value, null included, the
     * margin_account text; both embed the fund account number.
     */
    public static String getAccountDisplayName(Context context, FundAccountInfo info) {
        if (TextUtils.equals(info.getAssetProp(), "0")) {
            return context.getString(R.string.cash_account, info.getFundAccount());
        } else {
            return context.getString(R.string.margin_account, info.getFundAccount());
        }
    }

    /**
     * Shows a cancel and OK dialog only when context is an Activity; no button action is attached,
     * and any exception from building or showing it is printed and swallowed.
     */
    public static void showConfirmDialog(Context context, String text) {
        try {
            if (context instanceof Activity) {
                new CommonDialog.Builder(context)
                        .setContent(text)
                        .setCancelTextRes(R.string.btn_cancel)
                        .setConfirmTextRes(R.string.btn_ok)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存的所有资金账户
     * @param context
     */
    public static List<FundAccountInfo> getCachedFundAccountList(Context context) {
        List<FundAccountInfo> list = (List<FundAccountInfo>)JFUtils.getObjectByType(context, "sp_data",
                "fund_account_infos", new TypeToken<List<FundAccountInfo>>(){}.getType());
        return list;
    }

    /**
     * List中是否有mainFlag=1的表明是主要资金账户
     * 否则返回第一个
     * @param list
     */
    public static FundAccountInfo getMainFundAccount(List<FundAccountInfo> list) {
        for (FundAccountInfo info : list) {
            if (!TextUtils.isEmpty(info.getMainFlag()) && info.getMainFlag().equals("1")) {
                return info;
            }
        }
        FundAccountInfo info = list.get(0);
        return info;
    }

    /**
     * Shows the activity's wait dialog for the length of the request and dismisses it before
     * either callback runs; callBack must be non-null.
     */
    public static void queryClientCash(BaseActivity activity, String fundAccount, final CallBack callBack) {

        final Context context = activity;
        activity.showWaitDialog();
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "opStation", CommonUtils.getDeviceUuid(context));
        ReqParamUtils.putString(jsonObject, "functionId", "EF01110003");
        ReqParamUtils.putString(jsonObject, "fundAccount", fundAccount);

        HttpUtils.request(context, APIConfig.buildPushUrl("/api/ef"), ReqParamUtils.buildRequest(jsonObject),
                new VolleyResponseTradeListener() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(JSONObject response) {
                        activity.dismissWaitDialog();
                        BaseList<ClientCashInfo> baseList = GsonManager.getGson().fromJson(response.toString(),
                                new TypeToken<BaseList<ClientCashInfo>>(){}.getType());
                        List<ClientCashInfo> list = baseList.getData();
                        callBack.onSuccess(list);
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        activity.dismissWaitDialog();
                        callBack.onError(errCode, errMsg);
                    }
                });
    }

    /**
     * general error dialog
     * @param context
     * @param errMsg
     * @param title
     */
    public static void showErrorDialog(final Context context, String errMsg, String title, final boolean finishOnDismiss) {
        try {
            if (context instanceof Activity) {
                new ErrorDialog.Builder(context).setContent(errMsg)
                        .setTitle(title)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (finishOnDismiss) {
                                    Activity activity = (Activity)context;
                                    activity.finish();
                                }
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always finishes the activity once the dialog is dismissed.
     */
    public static void showErrorMessage(Context context, String errMsg) {
        showErrorDialog(context, errMsg, null, true);
    }

    /**
     * 显示错误提示并且可以选择是否finish()
     * @param error
     * @param isFinish
     */
    public static void showDialogAndFinish(Context context, String error, boolean isFinish) {
        showErrorDialog(context, error, null, isFinish);
    }

    /**
     * Subscribers on the default EventBus receive an EmptyEvent whose value is 16.
     */
    public static void postRefreshEvent() {
        EmptyEvent event = new EmptyEvent();
        event.value = 16;
        EventBus.getDefault().post(event);
    }

    /**
     * Sends an order request with account, exchange, quantity, code, price, batch number and
     * entrustType, plus the fields from JFUtils.appendTradeParams. Success calls back with null;
     * failure first calls onError and then also shows an error dialog, so callBack and entrustType
     * must be non-null.
     */
    public static void submitEntrustOrder(final Context context, String fundAccount, String stockCode,
                                                    String stockPrice, String batchNo, final String entrustType,
                                                    String qtyStr, String exchangeType, final CallBack callBack) {

        JSONObject json = new JSONObject();
        ReqParamUtils.putString(json, "opStation", CommonUtils.getDeviceUuid(context));
        ReqParamUtils.putString(json, "functionId", "EF01100304");
        ReqParamUtils.putString(json, "fundAccount", fundAccount);
        ReqParamUtils.putString(json, "exchangeType", exchangeType);   // 交易所代码
        ReqParamUtils.putString(json, "entrustAmount", qtyStr);        // 委托数量
        ReqParamUtils.putString(json, "stockCode", stockCode);
        ReqParamUtils.putString(json, "entrustPrice", stockPrice);
        ReqParamUtils.putString(json, "entrustNoFirst", batchNo);
        ReqParamUtils.putString(json, "entrustType", entrustType);
        JFUtils.appendTradeParams(json, context);
        HttpUtils.request(context, APIConfig.buildPushUrl("/api/ef"), ReqParamUtils.buildRequest(json),
                new VolleyResponseTradeListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        callBack.onSuccess(null);
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        callBack.onError(errCode, errMsg);
                        // The title depends only on entrustType: change_order_fail for "B",
                        // del_order_fail for any other value.
                        String title = context.getString(R.string.del_order_fail);
                        if (entrustType.equals("B")) {
                            title = context.getString(R.string.change_order_fail);
                        }
                        new ErrorDialog.Builder(context)
                                .setTitle(title)
                                .setContent(errMsg)
                                .show();
                    }
                });
    }

    /**
     * Writes the list, then keeps the stored default only if its fund account number appears in
     * the list, otherwise replaces it with getMainFundAccount of the list. Example: a stored "A2"
     * with list [A1, A2] is kept, while a stored "A9" is replaced.
     */
    public static void saveFundAccounts(Context context, List<FundAccountInfo> infos) {
        // Written first, so getCachedFundAccountList returns the new list even if choosing a
        // default below throws.
        JFUtils.putObject(context, "sp_data",  "fund_account_infos", infos);
        FundAccountInfo defaultFundAccount = (FundAccountInfo) JFUtils.getObject(context, "sp_data",
                "asset_account", FundAccountInfo.class);
        if (defaultFundAccount != null) {
            // 当前缓存的账户已经在获取到的账户列表中，不更新
            int i;
            // The loop leaves i equal to infos.size() only when no entry matched the stored
            // account.
            for (i = 0; i < infos.size(); i++) {
                if (infos.get(i).getFundAccount().equals(defaultFundAccount.getFundAccount()))
                    break;
            }
            // 没有，则更新到获取的列表中的主账户
            if (infos.size() == i) {
                JFUtils.putObject(context, "sp_data",  "asset_account", getMainFundAccount(infos));
            }
        } else {
            // With no stored default yet the main account is chosen; an empty list reaches
            // list.get(0) in getMainFundAccount and throws.
            JFUtils.putObject(context, "sp_data",  "asset_account", getMainFundAccount(infos));
        }

    }

    public static void updateOrderDirectionView(Context context, String orderDirection, TextView view) {

        // The color is reset first so any value other than "1" or "2" shows an empty label in
        // title_black instead of keeping an earlier color.
        view.setTextColor(context.getResources().getColor(R.color.title_black));
        String direction = "";
        if ("1".equals(orderDirection)) {
            direction = context.getString(R.string.buy);
            view.setTextColor(context.getResources().getColor(R.color.main_color));
        } else if ("2".equals(orderDirection)) {
            direction = context.getString(R.string.sell);
            view.setTextColor(context.getResources().getColor(R.color.main_orange_color));
        }
        view.setText(direction);
    }

    public static void updateOrderStatusView(Context context, String status, TextView view) {

        // status must be non-null. The theme's common text color is applied first and only "0",
        // "7", "8" and "9" override it; a code other than "0" through "9" or "G" sets empty text.
        String statusStr = "";
        view.setTextColor(ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
        if (status.equals("0")) {
            statusStr = context.getString(R.string.status_0);
            view.setTextColor(ContextCompat.getColor(context, R.color.trade_wait_title_color));
        } else if (status.equals("1")) {
            statusStr = context.getString(R.string.status_1);
        } else if (status.equals("2")) {
            statusStr = context.getString(R.string.status_2);
        } else if (status.equals("3")) {
            statusStr = context.getString(R.string.status_3);
        } else if (status.equals("4")) {
            statusStr = context.getString(R.string.status_4);
        } else if (status.equals("5")) {
            statusStr = context.getString(R.string.status_5);
        } else if (status.equals("6")) {
            statusStr = context.getString(R.string.status_6);
        } else if (status.equals("7")) {
            statusStr = context.getString(R.string.status_7);
            view.setTextColor(ContextCompat.getColor(context, R.color.jf_down_color));
        } else if (status.equals("8")) {
            statusStr = context.getString(R.string.status_8);
            view.setTextColor(ContextCompat.getColor(context, R.color.jf_down_color));
        } else if (status.equals("9")) {
            statusStr = context.getString(R.string.status_9);
            view.setTextColor(ContextCompat.getColor(context, R.color.trade_cancel_title_color));
        } else if (status.equals("G")) {
            statusStr = context.getString(R.string.status_G);
        }
        view.setText(statusStr);
    }
}
