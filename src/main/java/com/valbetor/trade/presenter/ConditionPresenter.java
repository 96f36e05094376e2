/*
 * Sends condition-order requests to the trade API and reports the results to an IConditionView:
 * fetching the order list, modifying an order and cancelling one. Each method builds a flat JSON
 * map of fields, wraps it with ReqParamUtils.getReqTradeParam and posts it to /api/ef, with
 * functionId selecting the operation. A response counts as success only when its errorId equals
 * EM0512000000; any other id goes to the listener's onErrorId(Context, ResultTrade) handling.
 * Failures reach the view through onConditionFailed with one of the three codes below, and every
 * view call is guarded by a null check.
 */
package com.valbetor.trade.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.trade.iview.IConditionView;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01180005VO;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import org.json.JSONObject;

public class ConditionPresenter {
    private IConditionView view;
	

    /**
     * These codes tell onConditionFailed which request failed: 1002 for fetching the list, 1000
     * for cancelling and 1001 for modifying. One view handler can therefore tell the three apart.
     */
    public static final int FETCH_ORDER_CODE          = 1002;
    public static final int CANCEL_FAILED_CODE        = 1000;
    public static final int MODIFY_FAILED_CODE        = 1001;


    public ConditionPresenter(IConditionView view) {
        super();
        this.view = view;
    }

    /**
     * Requests the condition order list for the logged-in user. The fund and client accounts come
     * from UserInfoManager.getUserInfo(context), which must not return null here, and the start
     * and end dates are sent as empty strings.
     */
    public void fetchConditionSheet(final Context context, String branchId, String exchangeType) {
        JSONObject map = new JSONObject();
        ReqParamUtils.putValue(map, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(map, "functionId", "EF01180005");
        ReqParamUtils.putValue(map, "fundAccount", UserInfoManager.getUserInfo(context).getFundAccount());
        ReqParamUtils.putValue(map, "startDate", "");
        ReqParamUtils.putValue(map, "endDate", "");
        ReqParamUtils.putValue(map, "clientId", UserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(map, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(map, "password", "EF01180005");

        JSONObject request = ReqParamUtils.getReqTradeParam(map,"YOUR_TRADE_APP_KEY");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), request, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = GsonManager.getInstance();
                    // The TypeToken keeps the nested generic type at runtime, so Gson builds the
                    // list elements as EF01180005VO objects.
                    ResultTrade<BaseList<EF01180005VO>> resultTrade = gson.fromJson(result,
                            new TypeToken<ResultTrade<BaseList<EF01180005VO>>>() {
                            }.getType());
                    if ("EM0512000000".equals(resultTrade.getErrorId())) {
                        if (view != null) {
                            // If getResult() is null, this line throws and control moves to the
                            // catch block.
                            view.onFetchOrderSuccess(resultTrade.getResult().getData());
                        }
                    } else {
                        // Non-success ids are handed to the listener's onErrorId(Context,
                        // ResultTrade) handling.
                        onErrorId(context, resultTrade);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed here, and no view callback is made.
                    e.printStackTrace();
                }
            }


            @Override
            public void onErrorCode(ApiException ex) {
                if (view != null) {
                    // Transport or API errors pass the exception's display message straight
                    // through, whereas modify and cancel show a fixed string.
                    view.onConditionFailed(FETCH_ORDER_CODE,ex.getDisplayMessage());
                }
            }

            @Override
            public void onErrorId(String errorCode, String errorMessage) {
                if (view != null) {
                    // For the list fetch, a server error id also keeps the server's own message.
                    view.onConditionFailed(FETCH_ORDER_CODE,errorMessage);
                }
            }
        });

    }

    /**
     * Modifies the condition order identified by entrustNo. branchId is sent as fundAccount,
     * triggerPriceType as conditionType, and touchPrice2 as given; no field is checked here.
     */
    public void fetchModifyConditionSheet(final Context context, String branchId, String stockCode, String entrustPrice, String entrustNo, int triggerPriceType, String entrustAmount, String exchangeType, String touchPrice2) {
        JSONObject map = new JSONObject();
        ReqParamUtils.putValue(map, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(map, "functionId", "EF01100342");
        ReqParamUtils.putValue(map, "fundAccount", branchId);
        ReqParamUtils.putValue(map, "entrustNoFirst", entrustNo);
        ReqParamUtils.putValue(map, "entrustPrice", entrustPrice);
        ReqParamUtils.putValue(map, "entrustAmount", entrustAmount);
        ReqParamUtils.putValue(map, "exchangeType", exchangeType);
        ReqParamUtils.putValue(map, "stockCode", stockCode);
        ReqParamUtils.putValue(map, "conditionType", triggerPriceType);
        ReqParamUtils.putValue(map, "touchPrice2", touchPrice2);
        ReqParamUtils.putValue(map, "sessionId", UserInfoManager.getSessionId(context));

        // enPwd runs on the finished map before it is wrapped, so whatever it adds becomes part of
        // the posted request.
        TradeUtil.enPwd(map, context);

        final JSONObject request = ReqParamUtils.getReqTradeParam(map,"YOUR_TRADE_APP_KEY");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), request, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = GsonManager.getInstance();
                    // The result body is not used, so it is parsed as ResultTrade<Object> only to
                    // read errorId.
                    ResultTrade<Object> resultTrade = gson.fromJson(result,
                            new TypeToken<ResultTrade<Object>>() {
                            }.getType());
                    if ("EM0512000000".equals(resultTrade.getErrorId())) {
                        if (view != null) {
                            view.onModifySuccess();
                        }
                    } else {
                        onErrorId(context,resultTrade);
                    }
                } catch (Exception e) {
                    // Unlike the list fetch and cancel paths, a parse failure here is reported to
                    // the view as a modify failure.
                    e.printStackTrace();
                    if (view != null) {
                        view.onConditionFailed(MODIFY_FAILED_CODE,context.getString(R.string.tra_change_order_fail));
                    }
                }
            }

            @Override
            public void onErrorCode(ApiException ex) {
                if (view != null) {
                    // Every modify failure path shows the same fixed tra_change_order_fail string;
                    // the server's code and message are not shown.
                    view.onConditionFailed(MODIFY_FAILED_CODE,context.getString(R.string.tra_change_order_fail));
                }
            }

            @Override
            public void onErrorId(String errorId, String message) {
                if (view != null) {
                    view.onConditionFailed(MODIFY_FAILED_CODE,context.getString(R.string.tra_change_order_fail));
                }
            }
        });

    }


    /**
     * Cancels a condition order. The fields match the modify request except that stockCode and
     * touchPrice2 are left out, conditionType is passed as a String and the functionId differs.
     */
    public void fetchCancelConditionOrder(final Context context, String branchId, String entrustPrice, String entrustNo, String conditionType, String entrustAmount, String exchangeType) {
        JSONObject map = new JSONObject();
        ReqParamUtils.putValue(map, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(map, "functionId", "EF01100343");
        ReqParamUtils.putValue(map, "fundAccount", branchId);
        ReqParamUtils.putValue(map, "entrustNoFirst", entrustNo);
        ReqParamUtils.putValue(map, "entrustPrice", entrustPrice);
        ReqParamUtils.putValue(map, "entrustAmount", entrustAmount);
        ReqParamUtils.putValue(map, "exchangeType", exchangeType);
        ReqParamUtils.putValue(map, "conditionType", conditionType);
        ReqParamUtils.putValue(map, "sessionId", UserInfoManager.getSessionId(context));
        TradeUtil.enPwd(map, context);

        JSONObject request = ReqParamUtils.getReqTradeParam(map,"YOUR_TRADE_APP_KEY");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), request, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = GsonManager.getInstance();
                    ResultTrade<Object> resultTrade = gson.fromJson(result,
                            new TypeToken<ResultTrade<Object>>() {
                            }.getType());
                    if ("EM0512000000".equals(resultTrade.getErrorId())) {
                        if (view != null) {
                            view.onCancelSuccess();
                        }
                    } else {
                        onErrorId(context,resultTrade);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, and the view gets no callback.
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorCode(ApiException ex) {
                if (view != null) {
                    // Cancel failures show the fixed tra_del_order_fail string whatever the server
                    // sent.
                    view.onConditionFailed(CANCEL_FAILED_CODE,context.getString(R.string.tra_del_order_fail));
                }
            }

            @Override
            public void onErrorId(String errorId, String message) {
                if (view != null) {
                    view.onConditionFailed(CANCEL_FAILED_CODE,context.getString(R.string.tra_del_order_fail));
                }
            }
        });

    }
}
