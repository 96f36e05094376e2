/*
 * Presents the trade home screen. It builds JSON request parameters from the session and the
 * stored user info, posts them to account, asset, bank-type, fund and profit endpoints through the
 * shared HttpServer, and routes each reply to the view in mViewRef. Every view call first checks
 * that the view is still present. Asset queries and the bank-type query cache their results in
 * fields read back through getters, so the getters give fresh data only after the matching fetch
 * has succeeded. The margin, red-envelope and gift-stock requests hand the raw reply to the
 * caller's listener. The today-profit fetches do nothing when the user's today-profit preference
 * is switched off.
 */
package com.valbetor.trade.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.mvp.BasePresenter;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.trade.iview.ITradeHkView;
import com.valbetor.trade.iview.UpdateStatus;
import com.valbetor.trade.vo.EF01110003VO;
import com.valbetor.trade.vo.EF01110004VO;
import com.valbetor.trade.vo.FundBuyVo;
import com.valbetor.trade.vo.HoldProfitVO;
import com.valbetor.trade.vo.TodayProfitBean;
import com.valbetor.trade.vo.TodayProfitVo;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeHkPresenter extends BasePresenter<ITradeHkView> {

    /**
     * First data row of the last successful EF01110003 query; null until one succeeds, and kept
     * unchanged when a later query fails.
     */
    private EF01110003VO ef01110003VO;

    /**
     * First data row of the last successful EF01110004 query; same lifetime rules as ef01110003VO.
     */
    private EF01110004VO ef01110004VO;

    /**
     * Stays -1 until fetchOpenType gets a code-0 reply; optInt then stores 0 if the result lacks
     * bankType.
     */
    private int bankType = -1;

    public TradeHkPresenter(ITradeHkView view) {
        super(view);
    }

    /**
     * 更新证券状态：有 relationStatus 为 2 的项时汇总其描述，否则有 3 的项时回调 3
     */
    private void processUpdateData(JSONArray result, UpdateStatus status) {
        // Status 2 outranks 3, and 3 outranks the default 1. For statuses [3, 2 "A", 2 "B"] the
        // callback is (2, "A\nB\n"); for [1, 3] it is (3, ""); for [1, 1] it is (1, ""). Entries
        // without relationStatus read as -1 and match neither case.
        StringBuilder idSB= new StringBuilder();
        int optionTp = 1;
        for (int i = 0; i < result.length(); i++) {
            JSONObject action = result.optJSONObject(i);
            int relationStatus = action.optInt("relationStatus", -1);
            String relationDes = action.optString("relationDes");
            if (relationStatus == 2) {
                optionTp = 2;
                idSB.append(relationDes);
                idSB.append("\n");
            }
        }

        // This second pass runs only when no status 2 was found, so a 3 is reported only in the
        // absence of any 2.
        if (optionTp != 2){
            for (int i = 0; i < result.length(); i++) {
                JSONObject action = result.optJSONObject(i);
                int relationStatus = action.optInt("relationStatus", -1);
                if (relationStatus == 3){
                    status.updateStatus(3,"");
                    return;
                }
            }
        }
        // Reached either with every status-2 description (each followed by a newline) or, when
        // neither 2 nor 3 appears, with (1, "").
        status.updateStatus(optionTp, idSB.toString());
    }

    /**
     * Every failure the handler detects reaches status as code -1 with a message. A reply that is
     * not valid JSON, or a result that is not a JSON array, only logs the JSONException and leaves
     * status without any callback.
     */
    public void getAccRelationInfo(final Context context, final UpdateStatus status) {
        JSONObject params0 = new JSONObject();
        ReqParamUtils.putValue(params0, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(params0, "clientId", UserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(params0, "fundAccount", UserInfoManager.getUserInfo(context).getFundAccount());
        JSONObject params = ReqParamUtils.getReqParam2(params0);
        HttpServer.getInstance().post(HTTPAPIConfig.getOpenInfo("/credit_api/get_account_relation_info"), params, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(s)) {
                    status.updateStatus(-1, context.getString(R.string.quo_request_fail));
                    return;
                }
                try {
                    JSONObject body = new JSONObject(s);
                    if (body.optInt("code") != 0) {
                        // The server's own message is preferred; the generic request-failed text
                        // is used only when it is blank.
                        status.updateStatus(-1 , !TextUtils.isEmpty(body.optString("message")) ? body.optString("message") : context.getString(R.string.quo_request_fail));
                        return;
                    }
                    String result = body.optString("result");
                    if (TextUtils.isEmpty(result)) {
                        status.updateStatus(-1, context.getString(R.string.quo_request_fail));
                        return;
                    }
                    JSONArray array = new JSONArray(result);
                    if (array.length() < 1 && TextUtils.isEmpty(result)) {
                        status.updateStatus(-1, context.getString(R.string.quo_request_fail));
                        return;
                    }
                    // From here processUpdateData decides the code, which is 1, 2 or 3.
                    processUpdateData(array, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                status.updateStatus(-1, e.getDisplayMessage());
            }
        });
    }

    /**
     * 查询资产
     * @param showError 传给加载失败回调的标志
     */
    public void fetchEF01110003(final Context context, final boolean showError, final String moneyType) {
        // The query needs the trade account, the fund account and the session from the stored user
        // info, plus the device id as opStation; moneyType selects the currency of the returned
        // assets.
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(params, "functionId", "EF01110003");
        ReqParamUtils.putValue(params, "clientId", UserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(params, "fundAccount", UserInfoManager.getUserInfo(context).getFundAccount());
        ReqParamUtils.putValue(params, "moneyType", moneyType);
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        JSONObject param = ReqParamUtils.getReqTradeParam(params, "YOUR_TRADE_API_KEY");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), param, new HttpTradeResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                try{
                    // Any exception, including an empty data list at get(0), is logged and then
                    // reported to the view as a load failure.
                    ResultTrade<BaseList<EF01110003VO>> result = GsonManager.getInstance().fromJson(s.toString(), new TypeToken<ResultTrade<BaseList<EF01110003VO>>>(){}.getType());
                    // Only this errorId counts as success; any other id goes to the listener's
                    // onErrorId(Context, ResultTrade) overload.
                    if ("EM0512000000".equals(result.getErrorId())) {
                        // Only the first row is kept; the field is updated even when the view is
                        // gone, so the getter still reflects it.
                        ef01110003VO = result.getResult().getData().get(0);
                        if (null != mViewRef.get()) {
                            mViewRef.get().updateAssetView(ef01110003VO);
                        }
                    } else {
                        onErrorId(context,result);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Parse failures and missing data are reported with an empty error id and the
                    // generic request-failed text.
                    onErrorId("", context.getString(R.string.quo_request_fail));
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                if (null != mViewRef.get()) {
                    // The numeric code is turned into a string so both failure routes share the
                    // view's onLoadAssetFailed signature.
                    mViewRef.get().onLoadAssetFailed(String.valueOf(e.getCode()), e.getDisplayMessage(), showError);
                }
            }

            @Override
            public void onErrorId(String erroId, String errorMsg) {
                if (null != mViewRef.get()) {
                    mViewRef.get().onLoadAssetFailed(erroId, errorMsg, showError);
                }
            }
        });

    }

    /**
     * 账户全部资产
     * @param showError 传给加载失败回调的标志
     */
    public void fetchEF01110004(final Context context, final boolean showError, final String toMoneyType) {
        // Same request shape as fetchEF01110003, but toMoneyType names the currency the total is
        // converted into.
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(params, "functionId", "EF01110004");
        ReqParamUtils.putValue(params, "clientId", UserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(params, "fundAccount", UserInfoManager.getUserInfo(context).getFundAccount());
        ReqParamUtils.putValue(params, "toMoneyType", toMoneyType);
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        JSONObject param = ReqParamUtils.getReqTradeParam(params, "YOUR_TRADE_API_KEY");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), param, new HttpTradeResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    ResultTrade<BaseList<EF01110004VO>> result = GsonManager.getInstance().fromJson(s.toString(), new TypeToken<ResultTrade<BaseList<EF01110004VO>>>(){}.getType());
                    // Same success id as the EF01110003 query; a success feeds
                    // updateTotalAssetView instead of updateAssetView.
                    if("EM0512000000".equals(result.getErrorId())) {
                        ef01110004VO = result.getResult().getData().get(0);
                        if (null != mViewRef.get()) {
                            mViewRef.get().updateTotalAssetView(ef01110004VO);
                        }
                    } else {
                        onErrorId(context,result);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onErrorId("", context.getString(R.string.quo_request_fail));
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                if (null != mViewRef.get()) {
                    // Both asset queries report failures through the same onLoadAssetFailed
                    // callback, passing the caller's showError flag through.
                    mViewRef.get().onLoadAssetFailed(String.valueOf(e.getCode()), e.getDisplayMessage(), showError);
                }
            }

            @Override
            public void onErrorId(String erroId, String errorMsg) {
                if (null != mViewRef.get()) {
                    mViewRef.get().onLoadAssetFailed(erroId, errorMsg, showError);
                }
            }
        });

    }

    /**
     * 获取保证金调整状态
     */
    public void getMarginStatus(Context context, HttpResponseListener listener) {
        // No view callbacks here; the caller's listener gets the raw reply and handles both
        // success and error.
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        JSONObject param = ReqParamUtils.getReqParam(params);
        HttpServer.getInstance().post(HTTPAPIConfig.getUserApiUrl("/user_api/get_adjust_status"), param, listener);
    }

    /**
     * 获取开户银行类型
     */
    public void fetchOpenType(Context context) {
        JSONObject params0 = new JSONObject();
        ReqParamUtils.putValue(params0, "sessionId", UserInfoManager.getSessionId(context));
        JSONObject params = ReqParamUtils.getReqParam(params0);
        // requestSrc is added after getReqParam, so it goes into the returned object rather than
        // into params0.
        ReqParamUtils.putValue(params, "requestSrc", "Android");
        HttpServer.getInstance().post(HTTPAPIConfig.getWebApiUrl("/open_api/get_open_bank_type"), params,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    // A non-zero code reports the server's code and message; no bank type is
                    // stored.
                    if(code != 0){
                        if(null != mViewRef.get()){
                            mViewRef.get().onFetchOpenTypeF(code,message);
                        }
                    }else{
                        // If result is absent, the exception is caught below, bankType keeps its
                        // old value and the view gets neither callback.
                        JSONObject result = jsonObject.optJSONObject("result");
                        bankType = result.optInt("bankType");
                        if(null != mViewRef.get()){
                            mViewRef.get().onFetchOpenTypeS();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                if(null != mViewRef.get()){
                    mViewRef.get().onFetchOpenTypeF(e.getCode(),e.getDisplayMessage());
                }
            }
        });
    }

    /**
     * 获取是否有可用资金
     */
    public void fetchFundBuy(Context context) {
        JSONObject params0 = new JSONObject();
        ReqParamUtils.putValue(params0, "sessionId", UserInfoManager.getSessionId(context));
        JSONObject params = ReqParamUtils.getReqParam(params0);
        // Only a non-null reply with flag 0 calls disStoreMoney; a null reply, any other flag, an
        // exception or a request error all call hasStoreMoney.
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/get_fund_buy_power"), params, new HttpResponseListener<FundBuyVo>() {
            @Override
            public void onSuccess(FundBuyVo fundBuyVo) {
                try {
                    if(fundBuyVo != null && fundBuyVo.getFundBuyPowerFlag() == 0){
                        if(null != mViewRef.get()){
                            mViewRef.get().disStoreMoney();
                        }
                    }else{
                        if(null != mViewRef.get()){
                            mViewRef.get().hasStoreMoney();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(null != mViewRef.get()){
                        mViewRef.get().hasStoreMoney();
                    }
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                if(null != mViewRef.get()){
                    mViewRef.get().hasStoreMoney();
                }
            }
        });
    }

    /**
     * Returns -1 until fetchOpenType has succeeded.
     */
    public int getBankType() {
        return bankType;
    }

    /**
     * Null until fetchEF01110003 has succeeded at least once.
     */
    public EF01110003VO getEf01110003VO() {
        return ef01110003VO;
    }

    /**
     * Null until fetchEF01110004 has succeeded at least once.
     */
    public EF01110004VO getEf01110004VO() {
        return ef01110004VO;
    }

    /**
     * The switch is stored per user, keyed by the current user code, and reads as true when it was
     * never set.
     */
    public boolean isFundVisible(Context context) {
        String currentUserCode = UserInfoManager.getUserInfo(context).getUserCode();
        return SharePreferencesUtils.getBoolean(context, currentUserCode, "security_settings_fund_switch_visible", true);
    }

    /**
     * 获取红包
     */
    public void fetchGoldBean(Context context, HttpResponseListener listener) {
        // Pass-through request; the caller's listener handles the raw reply.
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        JSONObject param = ReqParamUtils.getReqParam(params);
        HttpServer.getInstance().post(APIConfig.getMedalApiUrl("/gold_api/getGoldRedEnvelope"), param, listener);

    }

    /**
     * Like fetchGoldBean, but it also sends the user code as userId.
     */
    public void handSelStockShow(Context context, HttpResponseListener listener) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(params, "userId", UserInfoManager.getUserInfo(context).getUserCode());
        JSONObject param = ReqParamUtils.getReqParam(params);
        HttpServer.getInstance().post(APIConfig.getMedalApiUrl("/activ_api/handsel_stock_show"), param, listener);
    }

    /**
     * Of the reply, only the IPO purchase amount reaches the view.
     */
    public void fetchProfitData(Context context) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(params,"requestSource","android");
        JSONObject param = ReqParamUtils.getReqTradeParam(params, "YOUR_TRADE_API_KEY");

        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/get_today_income_balance"), param,new HttpResponseListener<HoldProfitVO>() {
            @Override
            public void onSuccess(HoldProfitVO totalAssetsVo) {
                // A null reply is ignored and the view is not updated.
                if (totalAssetsVo == null) return ;
                try{
                    if(null != mViewRef.get()){
                        mViewRef.get().initIpo(totalAssetsVo.getIpoBuyMoney());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                // Only code 1006 is handled, by the application's session-invalid dialog; this
                // cast needs the application context to be a BaseApplication, and other error
                // codes are dropped.
                if (e.getCode()==1006) ((BaseApplication)context.getApplicationContext()).showSessionInvalidDialog(e.getMessage());

            }
        });
    }

    /**
     * 获取港股或美股当日收益
     */
    public void fetchTodayProfit(final Context context, boolean isSimple){
        // When the shared today-profit preference is switched off, no request is sent; an unset
        // preference counts as on.
        boolean visible = SharePreferencesUtils.getBoolean(context, "sp_data", "setting_today_profit", true);
        if(!visible) return;

        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(params,"sessionUserId", UserInfoManager.getUserInfo(context).getUserCode());
        ReqParamUtils.putValue(params,"requestSource","android");
        JSONObject param = ReqParamUtils.getReqTradeParam(params, "YOUR_TRADE_API_KEY");
        // true requests the Hong Kong endpoint, false the US endpoint; both replies go to
        // initProfit.
        String url = isSimple ? "/user_api/today_stock_profit_hk" : "/user_api/today_stock_profit_us";
        HttpServer.getInstance().post(APIConfig.getUserApiUrl(url), param, new HttpResponseListener<TodayProfitBean>() {
            @Override
            public void onSuccess(TodayProfitBean profitBean) {
                // A null reply is ignored and leaves the view unchanged.
                if (profitBean == null) return;
                try{
                    if(null != mViewRef.get()){
                        mViewRef.get().initProfit(profitBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Request errors are ignored and the view gets no callback.
            @Override
            public void onErrorCode(ApiException e) {

            }
        });
    }

    /**
     * 获取当日收益
     */
    public void fetchTodayProfit(final Context context){
        // Uses the same preference gate as the market-specific fetches, but sends no
        // sessionUserId.
        boolean visible = SharePreferencesUtils.getBoolean(context, "sp_data", "setting_today_profit", true);
        if(!visible) return;

        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(params,"requestSource","android");
        JSONObject param = ReqParamUtils.getReqTradeParam(params, "YOUR_TRADE_API_KEY");

        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/today_stock_profit_total"),param,new HttpResponseListener<TodayProfitVo>() {
            @Override
            public void onSuccess(TodayProfitVo todayProfitVo) {
            }

            @Override
            public void onErrorCode(ApiException e) {

            }
        });

    }

    /**
     * 获取A股当日收益
     */
    public void fetchTodayProfitA(final Context context, boolean isZS){
        // Uses the same preference gate and parameters as fetchTodayProfit(Context, boolean),
        // including sessionUserId.
        boolean visible = SharePreferencesUtils.getBoolean(context, "sp_data", "setting_today_profit", true);
        if(!visible) return;

        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(params,"sessionUserId", UserInfoManager.getUserInfo(context).getUserCode());
        ReqParamUtils.putValue(params,"requestSource","android");
        JSONObject param = ReqParamUtils.getReqTradeParam(params, "YOUR_TRADE_API_KEY");
        String url = isZS ? "/user_api/today_stock_profit_cn/" : "/user_api/today_stock_profit_cn/";
        HttpServer.getInstance().post(APIConfig.getUserApiUrl(url), param, new HttpResponseListener<TodayProfitBean>() {
            @Override
            public void onSuccess(TodayProfitBean profitBean) {
                // As with the other profit fetches, a null reply leaves the view unchanged and
                // errors are ignored.
                if (profitBean == null) return;
                try{
                    if(null != mViewRef.get()){
                        mViewRef.get().initProfit(profitBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {

            }
        });
    }
}
