/*
 * Queries stock holdings from the trade API with function EF01110005 and hands the result to a
 * caller-supplied CallBack. The reply is kept only when its errorId is the success code. It can
 * then be narrowed to one asset id, and each remaining record gets its position as an order index.
 * The class holds no fields, so one instance can serve any number of calls.
 */
package com.valbetor.trade.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.iview.CallBack;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HoldPresenter {
    /**
     * type selects exchangeType: 2 sends "K", 1 sends "P" and 0 sends "tv". Any other value sends
     * no exchangeType. An empty or null assetId means no filtering.
     */
    public void fetchHoldInfo(final Context context, final int type, final String assetId, final CallBack callBack) {
        try {
            final JSONObject object = new JSONObject();
            // The device UUID is sent as opStation along with the user's fund account and session.
            ReqParamUtils.putValue(object, "opStation", CommonUtils.getUUID(context));
            ReqParamUtils.putValue(object, "functionId", "EF01110005");
            ReqParamUtils.putValue(object, "fundAccount", UserInfoManager.getUserInfo(context).getFundAccount());
            ReqParamUtils.putValue(object, "sessionId", UserInfoManager.getSessionId(context));
            if (type == 2) {
                ReqParamUtils.putValue(object, "exchangeType", "K");
            } else if (type == 1) {
                ReqParamUtils.putValue(object, "exchangeType", "P");
            } else if (type == 0) {
                ReqParamUtils.putValue(object, "exchangeType", "tv");
            }
            // The request is wrapped by getReqTradeParam with the trade app key before posting.
            JSONObject reqParam = ReqParamUtils.getReqTradeParam(object, "YOUR_TRADE_APP_KEY");
            // The result arrives later through the listener. Failures while building the request
            // land in the outer catch.
            HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"),
                    reqParam, new HttpTradeResponseListener<String>() {

                        @Override
                        public void onErrorCode(ApiException apiException) {
                            // The numeric API code is turned into a string, so the callback gets
                            // the same (id, message) shape for both error paths.
                            callBack.onErrorId(String.valueOf(apiException.getCode()), apiException.getMessage());
                        }

                        @Override
                        public void onErrorId(String errorId, String errorMsg) {
                            callBack.onErrorId(errorId, errorMsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                ResultTrade<BaseList<StockHoldingVO>> response = GsonManager.getInstance().fromJson(result.toString(), new TypeToken<ResultTrade<BaseList<StockHoldingVO>>>() {}.getType());
                                // Only this errorId counts as success. Any other reply goes to the
                                // listener's two-argument onErrorId overload, and the CallBack is
                                // not called here.
                                if ("EM0512000000".equals(response.getErrorId())) {
                                    List<StockHoldingVO> list = response.getResult().getData();
                                    // Keeps records whose assetId equals the one requested. For
                                    // example, three holdings where only one matches become a list
                                    // of one.
                                    if (!TextUtils.isEmpty(assetId)) {
                                        List<StockHoldingVO> fil = new ArrayList<>();
                                        for (StockHoldingVO vo:list) {
                                            if (TextUtils.equals(vo.getAssetId(), assetId)) {
                                                fil.add(vo);
                                            }
                                        }
                                        list = fil;
                                    }

                                    if (list != null) {
                                        // Indexes are set after filtering, so they run from 0
                                        // upward over the filtered list. Matches found at
                                        // positions 2 and 5 get 0 and 1.
                                        for (int i = 0; i< list.size(); i++) {
                                            list.get(i).setmOrderIndex(i);
                                        }
                                    }

                                    if (callBack != null) {
                                        callBack.onSuccessCode(list);
                                    }
                                } else {
                                    onErrorId(context, response);
                                }
                            } catch (Exception e) {
                                // Parse failures are logged and reported to the callback as an error.
                                e.printStackTrace();
                                if (callBack != null) {
                                    // Parse and filter exceptions reach the callback with an empty
                                    // error id and the exception message.
                                    callBack.onErrorId("", e.getMessage());
                                }
                            }
                        }
            });
        } catch (Exception e) {
            // Failures before posting are only printed; the callback is never invoked.
            e.printStackTrace();
        }

    }

}
