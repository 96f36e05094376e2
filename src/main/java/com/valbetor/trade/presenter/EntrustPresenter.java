/*
 * Builds order-related trade requests and posts them to the trade API through HttpServer. The
 * requests re-order an existing entrust, list today's entrusts for a market, and withdraw or
 * modify an entrust. Each method fills a JSON map that includes the session id and a device id
 * from CommonUtils.getUUID, then wraps it with ReqParamUtils.getReqTradeParam. Results reach the
 * caller through CallBack.onSuccessCode or onErrorId; the re-order and withdraw paths also show an
 * ErrorDialog when the server returns an error id. fetchReOrder is static while the other two need
 * an instance, though the class holds no state.
 */
package com.valbetor.trade.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.trade.iview.CallBack;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import java.util.List;

import org.json.JSONObject;

/**
 * Order requests that report through CallBack. Most paths call callBack without a null check, so
 * it must not be null. Only errorId "EM0512000000" counts as success; parse exceptions are printed
 * and reported to callBack as a failure with code "-1".
 */
public class EntrustPresenter {
    /**
     * 改单重新委托
     *
     * @param context
     * @param branchId
     * @param stockCode
     * @param entrustPrice
     * @param entrustNo
     * @param entrustType
     * @param entrustAmount
     * @param exchangeType
     * @param newEntrustPrice
     * @param newEntrustAmount
     * @param entrustProp
     * @param sessionType
     * @param entrustBs
     * @param callBack
     */
    public static void fetchReOrder(final Context context, String branchId,
                                    String stockCode, String entrustPrice, String entrustNo,
                                    String entrustType, String entrustAmount, String exchangeType, String newEntrustPrice, String newEntrustAmount, String entrustProp, String sessionType, String entrustBs, final CallBack callBack) {

        // The request sends the original entrust (entrustNoFirst, entrustPrice, entrustAmount)
        // together with the new price and amount, plus entrustProp, sessionType and entrustBs, all
        // passed as given.
        JSONObject map = new JSONObject();
        ReqParamUtils.putValue(map, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(map, "functionId", "EF01100304");
        ReqParamUtils.putValue(map, "fundAccount", branchId);
        ReqParamUtils.putValue(map, "exchangeType", exchangeType);
        ReqParamUtils.putValue(map, "entrustAmount", entrustAmount);
        ReqParamUtils.putValue(map, "stockCode", stockCode);
        ReqParamUtils.putValue(map, "entrustPrice", entrustPrice);
        ReqParamUtils.putValue(map, "entrustNoFirst", entrustNo);
        ReqParamUtils.putValue(map, "entrustType", entrustType);
        ReqParamUtils.putValue(map, "newEntrustAmount", newEntrustAmount);
        ReqParamUtils.putValue(map, "newEntrustPrice",  newEntrustPrice);
        ReqParamUtils.putValue(map, "entrustProp", entrustProp);
        ReqParamUtils.putValue(map, "sessionType", sessionType);
        ReqParamUtils.putValue(map, "entrustBs", entrustBs);
        ReqParamUtils.putValue(map, "sessionId", UserInfoManager.getSessionId(context));
        // enPwd is applied to the finished map before it is wrapped, so its additions reach the
        // request; fetchTodayEntrust skips this step.
        TradeUtil.enPwd(map, context);

        final JSONObject request = ReqParamUtils.getReqTradeParam(map,"YOUR_TRADE_APP_KEY");
        // Unlike the other requests in this class, this one posts to /api/reorder rather than
        // /api/ef.
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/reorder"), request, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    // TextUtils.isEmpty treats both null and "" as empty, so either one fails with
                    // code -1 before any parsing.
                    if (TextUtils.isEmpty(result)) {
                        callBack.onErrorId("-1", context.getString(R.string.tra_reorder_fail));
                    } else {
                        Gson gson = GsonManager.getInstance();
                        ResultTrade<Object> resultTrade = gson.fromJson(result,
                                new TypeToken<ResultTrade<Object>>() {
                                }.getType());
                        if ("EM0512000000".equals(resultTrade.getErrorId())) {
                            // Success carries no payload, so the callback receives null.
                            callBack.onSuccessCode(null);
                        } else {
                            onErrorId(context,resultTrade);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onErrorId("-1", context.getString(R.string.tra_reorder_fail));
                }
            }

            @Override
            public void onErrorCode(ApiException ex) {
                // The numeric code is forwarded as a string with ex.getMessage(), not the display
                // message that ConditionPresenter uses.
                callBack.onErrorId(String.valueOf(ex.getCode()), ex.getMessage());
            }

            @Override
            public void onErrorId(String errorCode, String errorMessage) {
                // The callback runs first; a dialog titled with the re-order failure string then
                // shows the server's message.
                callBack.onErrorId(errorCode, errorMessage);
                new ErrorDialog.Builder(context)
                        .setTitle(context.getString(R.string.tra_reorder_fail))
                        .setMessage(errorMessage)
                        .show();
            }
        });
    }

    /**
     * Fetches today's entrusts for one market: 2 sends exchangeType K, 1 sends P and 0 sends tv.
     * Any other value, such as 3, leaves exchangeType out of the request.
     */
    public void fetchTodayEntrust(final Context context, int market, final CallBack callBack) {
        JSONObject map = new JSONObject();
        ReqParamUtils.putValue(map, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(map, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(map, "functionId", "EF01110112");
        ReqParamUtils.putValue(map, "fundAccount", UserInfoManager.getUserInfo(context).getFundAccount());

        if (market == 2) {
            ReqParamUtils.putValue(map, "exchangeType", "K");
        } else if (market == 1) {
            ReqParamUtils.putValue(map, "exchangeType", "P");
        } else if (market == 0) {
            ReqParamUtils.putValue(map, "exchangeType", "tv");
        }
        // With no enPwd call, the request carries only the session, device, function and account
        // fields plus the optional exchangeType.
        final JSONObject request = ReqParamUtils.getReqTradeParam(map,"YOUR_TRADE_APP_KEY");

        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), request, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String result) {

                try {
                    Gson gson = GsonManager.getInstance();
                    // The TypeToken keeps the nested generic type, so the list elements are built
                    // as EF01100806VO; a null result throws on toString and ends in the catch
                    // block.
                    ResultTrade<BaseList<EF01100806VO>> resultTrade = gson.fromJson(result.toString(),
                            new TypeToken<ResultTrade<BaseList<EF01100806VO>>>(){}.getType());
                    if ("EM0512000000".equals(resultTrade.getErrorId())) {
                        List<EF01100806VO> lstTodayEntrusts = resultTrade.getResult().getData();

                        if (callBack != null)
                            callBack.onSuccessCode(lstTodayEntrusts);
                    } else {
                        onErrorId(context,resultTrade);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures here use the generic quo_request_fail text rather than an
                    // order-specific one.
                    callBack.onErrorId("-1", context.getString(R.string.quo_request_fail));
                }
            }

            @Override
            public void onErrorCode(ApiException ex) {
                callBack.onErrorId(String.valueOf(ex.getCode()), ex.getMessage());
            }

            @Override
            public void onErrorId(String errorCode, String errorMessage)
            {
                // Unlike re-order and withdraw, no dialog is shown here, so the callback alone
                // reports the error.
                callBack.onErrorId(errorCode, errorMessage);
            }
        });
    }

    /**
     * 撤单/修改
     *
     * @param context
     * @param branchId
     * @param stockCode
     * @param entrustPrice
     * @param entrustNo
     * @param type
     * @param entrustAmount
     * @param exchangeType
     * @param callBack
     */
    public void fetchWithdraw(final Context context, String branchId, String stockCode, String entrustPrice, String entrustNo, String type, String entrustAmount, String exchangeType, final CallBack callBack) {
        // Sends functionId EF01100304, the same as fetchReOrder, but to /api/ef and without the
        // new-price, new-amount, entrustProp, sessionType and entrustBs fields. type goes out as
        // entrustType and also chooses the dialog title on error.
        JSONObject map = new JSONObject();
        ReqParamUtils.putValue(map, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(map, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(map, "functionId", "EF01100304");
        ReqParamUtils.putValue(map, "fundAccount", branchId);
        ReqParamUtils.putValue(map, "exchangeType", exchangeType);
        ReqParamUtils.putValue(map, "entrustAmount", entrustAmount);
        ReqParamUtils.putValue(map, "stockCode", stockCode);
        ReqParamUtils.putValue(map, "entrustPrice", entrustPrice);
        ReqParamUtils.putValue(map, "entrustNoFirst", entrustNo);
        ReqParamUtils.putValue(map, "entrustType", type);
        // exchangeType must not be null because equals is called on it; only "v" or "t" adds the
        // bcan field from UserInfoManager.getBcanCode().
        if (exchangeType.equals("v") || exchangeType.equals("t")) {
            ReqParamUtils.putValue(map, "bcan", UserInfoManager.getBcanCode());
        }

        TradeUtil.enPwd(map, context);

        final JSONObject request = ReqParamUtils.getReqTradeParam(map,"YOUR_TRADE_APP_KEY");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), request, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = GsonManager.getInstance();
                    ResultTrade<Object> resultTrade = gson.fromJson(result,
                            new TypeToken<ResultTrade<Object>>() {
                            }.getType());
                    if ("EM0512000000".equals(resultTrade.getErrorId())) {
                        // Success carries no data, so the callback receives null.
                        callBack.onSuccessCode(null);
                    } else {
                        onErrorId(context,resultTrade);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onErrorId("-1", context.getString(R.string.quo_request_fail));
                }
            }

            @Override
            public void onErrorCode(ApiException ex) {
                callBack.onErrorId(String.valueOf(ex.getCode()), ex.getMessage());
            }

            @Override
            public void onErrorId(String errorCode, String errorMessage) {
                callBack.onErrorId(errorCode, errorMessage);
                // type "B" gives the tra_change_order_fail title and any other value, such as "C",
                // gives tra_del_order_fail; type must not be null here.
                String title = type.equals("B") ? context.getString(R.string.tra_change_order_fail) : context.getString(R.string.tra_del_order_fail);
                new ErrorDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(errorMessage)
                        .show();

            }
        });
    }
}
