/*
 * Feeds an account detail screen from the trade API and helps with two related checks. The two EF
 * queries post through the same trade endpoint. EF01110003 returns the asset list and EF01110004
 * returns the total asset for a money type. Their results are pushed into the view held by
 * BasePresenter through mViewRef. Transport errors and error ids from these two queries are
 * ignored, so the view is simply not updated. getMarginStatus only builds and posts a request, and
 * the caller's listener handles the reply. isFundVisible reads a per-user preference.
 */
package com.valbetor.trade.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.mvp.BasePresenter;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.trade.iview.IAccountDetailView;
import com.valbetor.trade.vo.EF01110003VO;
import com.valbetor.trade.vo.EF01110004VO;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import org.json.JSONObject;

public class TradeAccountDetailPresenter extends BasePresenter<IAccountDetailView> {

    public TradeAccountDetailPresenter(IAccountDetailView view) {
        super(view);
    }


    /**
     * Sends the user's trading and fund accounts with an empty moneyType, then passes the whole
     * data list to updateAssetView.
     */
    public void fetchEF01110003(final Context context){
        final JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(object, "functionId", "EF01110003");
        ReqParamUtils.putValue(object, "clientId", UserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(object, "fundAccount", UserInfoManager.getUserInfo(context).getFundAccount());
        ReqParamUtils.putValue(object, "moneyType", "");
        ReqParamUtils.putValue(object, "sessionId", UserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqTradeParam(object, "YOUR_TRADE_APP_KEY");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"),
                reqParam, new HttpTradeResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException apiException) {
                    }

                    @Override
                    public void onErrorId(String errorId, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Parses into ResultTrade<BaseList<EF01110003VO>>. Parse errors fall
                            // to the catch below.
                            ResultTrade<BaseList<EF01110003VO>> response = GsonManager.getInstance().fromJson(result.toString(), new TypeToken<ResultTrade<BaseList<EF01110003VO>>>() {}.getType());
                            if ("EM0512000000".equals(response.getErrorId())) {
                                // The view reference is checked on each reply because the screen
                                // may be gone by the time it arrives.
                                if (mViewRef.get() != null) {
                                    mViewRef.get().updateAssetView(response.getResult().getData());
                                }
                            } else {
                                // Non-success error ids go to the listener's two-argument
                                // onErrorId overload.
                                onErrorId(context, response);
                            }
                        } catch (Exception e) {
                            // Exceptions are only printed, and the view keeps its old data.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The caller's moneyType is sent under the key "toMoneyType".
     */
    public void fetchEF01110004(final Context context, String moneyType){
        final JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(object, "functionId", "EF01110004");
        ReqParamUtils.putValue(object, "clientId", UserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(object, "fundAccount", UserInfoManager.getUserInfo(context).getFundAccount());
        ReqParamUtils.putValue(object, "toMoneyType", moneyType);
        ReqParamUtils.putValue(object, "sessionId", UserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqTradeParam(object, "YOUR_TRADE_APP_KEY");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"),
                reqParam, new HttpTradeResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException apiException) {
                    }

                    @Override
                    public void onErrorId(String errorId, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            ResultTrade<BaseList<EF01110004VO>> response = GsonManager.getInstance().fromJson(result.toString(), new TypeToken<ResultTrade<BaseList<EF01110004VO>>>() {}.getType());
                            if ("EM0512000000".equals(response.getErrorId())) {
                                if (mViewRef.get() != null) {
                                    // Only the first data element is shown. An empty list throws
                                    // inside the try, so it is printed and the view is not
                                    // updated.
                                    mViewRef.get().updateTotalAssetView(response.getResult().getData().get(0));
                                }
                            } else {
                                onErrorId(context, response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uses the user API and getReqParam instead of the trade wrapper. The reply goes straight to
     * the caller's listener.
     */
    public void getMarginStatus(Context context,HttpResponseListener listener) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", UserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(HTTPAPIConfig.getUserApiUrl("/user_api/get_adjust_status"),reqParam,listener);
    }

    public boolean isFundVisible(Context context) {
        // The flag is stored under the current user's code, so each user has their own setting. It
        // defaults to true when nothing is saved.
        return SharePreferencesUtils.getBoolean(context,UserInfoManager.getUserInfo(context).getUserCode(), "security_settings_fund_switch_visible", true);
    }
}
