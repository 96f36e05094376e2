/*
 * Builds JSON request bodies for stock-form and unread-message endpoints and posts them through
 * the shared HttpServer, handing the server's reply to the caller's listener. Each method starts
 * from a fresh JSONObject, adds its filter fields, attaches the session id read from
 * UserInfoManager, and posts to a path resolved by HTTPAPIConfig. Apart from the singleton
 * reference the class keeps no state, so the calls are independent and can be made in any order.
 * Integer filters treat -1 as "not set": depending on the method, such a value either leaves the
 * key out or is sent as 0. None of the methods return data; results reach the caller only through
 * the listener.
 */
package com.valbetor.quolib.manager;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.vo.UnreadMessageVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONObject;

public class LinehunterManager {

    /**
     * Shared instance handed out by getInstance; null until the first call.
     */
    private static LinehunterManager instance;

    public static LinehunterManager getInstance() {

        if (null == instance) {
            synchronized (OptionalGroupManager.class) {
                instance = new LinehunterManager();
            }
        }
        return instance;
    }

    /**
     * 获取未读消息列表
     */
    public void getUnReadMsgList(Context context, int groupId, long locateVersion, HttpResponseListener<UnreadMessageVo> httpResponseListener) {
        // Body holds the filters for one page of unread messages in a message group.
        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "messageGroup", groupId);
        // Page size is fixed at 30 messages per request; callers cannot change it.
        ReqParamUtils.putValue(reqParam, "count", 30);
        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(context));
        // locateVersion is sent only when positive, so 0 or any negative value leaves the key out;
        // e.g. locateVersion 0 sends only messageGroup, count and sessionId.
        if (locateVersion > 0) {
            ReqParamUtils.putValue(reqParam, "locateVersion", locateVersion);
        }
        // Unlike the stock_form calls below, this one wraps the body with
        // ReqParamUtils.getReqParam and posts to a getCommonApiUrl path instead of getLineApiUrl.
        JSONObject reqParamOut = ReqParamUtils.getReqParam(reqParam);
        // The listener here is typed to UnreadMessageVo, while every other method in this class
        // receives the raw response String.
        HttpServer.getInstance().post(HTTPAPIConfig.getCommonApiUrl("/common_api/get_unread_message"), reqParamOut, httpResponseListener);
    }

    /**
     * Posts a filtered, paged request for stock forms; the page number is passed through unchanged
     * and the page size is fixed further down.
     */
    public void getStockFormList(Context context, int trend, int isFinish, String tradingHorizon,
                                 int isToday, int isAllMarket, int isOption,
                                 int isShortTerm, int page, HttpResponseListener<String> httpResponseListener) {
        JSONObject reqParam = new JSONObject();
        // trend -1 means no trend filter: the key is omitted rather than sent.
        if (trend != -1)
            ReqParamUtils.putValue(reqParam, "trend", trend);
        // isFinish is always sent as given, including -1.
        ReqParamUtils.putValue(reqParam, "isFinish", isFinish);

        // A null or empty tradingHorizon is left out of the body.
        if (!TextUtils.isEmpty(tradingHorizon))
            ReqParamUtils.putValue(reqParam, "tradingHorizon", tradingHorizon);
        // For this and the next three flags, -1 becomes an explicit 0 instead of being omitted, so
        // the key is always present; e.g. isToday -1 sends isToday 0, while isToday 1 sends 1.
        if (isToday != -1)
            ReqParamUtils.putValue(reqParam, "isToday", isToday);
        else
            ReqParamUtils.putValue(reqParam, "isToday", 0);
        if (isAllMarket != -1)
            ReqParamUtils.putValue(reqParam, "isAllMarket", isAllMarket);
        else
            ReqParamUtils.putValue(reqParam, "isAllMarket", 0);
        if (isOption != -1)
            ReqParamUtils.putValue(reqParam, "isOption", isOption);
        else
            ReqParamUtils.putValue(reqParam, "isOption", 0);
        if (isShortTerm != -1)
            ReqParamUtils.putValue(reqParam, "isShortTerm", isShortTerm);
        else
            ReqParamUtils.putValue(reqParam, "isShortTerm", 0);
        ReqParamUtils.putValue(reqParam, "page", page);
        // Page size fixed at 20, unlike getLinehunterStkList, which takes it from the caller.
        ReqParamUtils.putValue(reqParam, "pageSize", 20);
        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getLineApiUrl("/stock_form/getStockFormList"), ReqParamUtils.getReqParamOut(reqParam), httpResponseListener);

    }

    /**
     * Requests the success-rate list for one kind of event; the id argument goes out under the key
     * findType, not id.
     */
    public void getLinehunterFormList(Context context, int id, String tradingHorizon, int trend, int isFinish, String market,
                                      int isHisSuccessRateDesc, int isAvgChangePctDesc, int isFilterSuccessCase,
                                      HttpResponseListener<String> httpResponseListener) {
        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "findType", id);
        if (!TextUtils.isEmpty(tradingHorizon))
            ReqParamUtils.putValue(reqParam, "tradingHorizon", tradingHorizon);

        // trend -1 drops the key, as in getStockFormList.
        if (trend != -1) ReqParamUtils.putValue(reqParam, "trend", trend);

        ReqParamUtils.putValue(reqParam, "isFinish", isFinish);

        // market is put without any emptiness check, unlike tradingHorizon above.
        ReqParamUtils.putValue(reqParam, "market", market);

        // Each of these three sort or filter options is sent only when it is not -1; any other
        // value, including 0, is passed on.
        if (isHisSuccessRateDesc != -1)
            ReqParamUtils.putValue(reqParam, "isHisSuccessRateDesc", isHisSuccessRateDesc);

        if (isAvgChangePctDesc != -1)
            ReqParamUtils.putValue(reqParam, "isAvgChangePctDesc", isAvgChangePctDesc);

        if (isFilterSuccessCase != -1)
            ReqParamUtils.putValue(reqParam, "isFilterSuccessCase", isFilterSuccessCase);

        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getLineApiUrl("/stock_form/getEventSuccessRateList"), ReqParamUtils.getReqParamOut(reqParam), httpResponseListener);
    }

    /**
     * Sends only the session id; the server's reply goes to the listener untouched.
     */
    public void getCalDataByUser(Context context, HttpResponseListener<String> httpResponseListener) {
        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getLineApiUrl("/stock_form/getCalDataByUser"), ReqParamUtils.getReqParamOut(reqParam), httpResponseListener);
    }

    /**
     * Fetches one page of stocks for the form given by id, which here is sent under the key id;
     * both page and pageSize come from the caller.
     */
    public void getLinehunterStkList(Context context, int id, String tradingHorizon, int trend, int isFinish,
                                     String market, int isHisSuccessRateDesc, int isAvgChangePctDesc, int isFilterSuccessCase, int page, int pageSize, int isShortTerm,
                                     int isOption, int isAllMarket, int isToday, HttpResponseListener<String> httpResponseListener) {
        JSONObject p = new JSONObject();
        ReqParamUtils.putValue(p, "id", id);
        if (!TextUtils.isEmpty(tradingHorizon))
            ReqParamUtils.putValue(p, "tradingHorizon", tradingHorizon);
        if (trend != -1)
            ReqParamUtils.putValue(p, "trend", trend);
        ReqParamUtils.putValue(p, "isFinish", isFinish);
        ReqParamUtils.putValue(p, "page", page);
        ReqParamUtils.putValue(p, "pageSize", pageSize);
        // Unlike getStockFormList, these four flags are sent as given with no -1 handling, so a -1
        // reaches the server.
        ReqParamUtils.putValue(p, "isShortTerm", isShortTerm);
        ReqParamUtils.putValue(p, "isOption", isOption);
        ReqParamUtils.putValue(p, "isAllMarket", isAllMarket);
        ReqParamUtils.putValue(p, "isToday", isToday);

        // The optional sort and filter keys follow the same rule as getLinehunterFormList: -1
        // omits the key.
        if (isHisSuccessRateDesc != -1)
            ReqParamUtils.putValue(p, "isHisSuccessRateDesc", isHisSuccessRateDesc);

        if (isAvgChangePctDesc != -1)
            ReqParamUtils.putValue(p, "isAvgChangePctDesc", isAvgChangePctDesc);

        if (isFilterSuccessCase != -1)
            ReqParamUtils.putValue(p, "isFilterSuccessCase", isFilterSuccessCase);

        ReqParamUtils.putValue(p, "sessionId", UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getLineApiUrl("/stock_form/getStockListByFormId"), ReqParamUtils.getReqParamOut(p), httpResponseListener);
    }

    /**
     * Session-only request, built the same way as getCalDataByUser.
     */
    public void getUserSurplusCount(Context context, HttpResponseListener<String> httpResponseListener) {
        JSONObject p = new JSONObject();
        ReqParamUtils.putValue(p, "sessionId", UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getLineApiUrl("/stock_form/getUserSurplusCount"), ReqParamUtils.getReqParamOut(p), httpResponseListener);
    }

    public void getStockMarketForm(Context context, String assetId, HttpResponseListener<String> httpResponseListener) {
        JSONObject p = new JSONObject();
        ReqParamUtils.putValue(p, "sessionId", UserInfoManager.getSessionId(context));
        // The assetId parameter goes out under the key assetsId.
        ReqParamUtils.putValue(p, "assetsId", assetId);
        HttpServer.getInstance().post(HTTPAPIConfig.getLineApiUrl("/stock_form/getStockMarketForm"), ReqParamUtils.getReqParamOut(p), httpResponseListener);
    }

    public void getMartupListByEvent(Context context, String eventId, HttpResponseListener<String> httpResponseListener){
        JSONObject p = new JSONObject();
        ReqParamUtils.putValue(p, "sessionId", UserInfoManager.getSessionId(context));
        // The event id is sent next to the session id with no check for null or empty.
        ReqParamUtils.putValue(p, "eventId", eventId);
        HttpServer.getInstance().post(HTTPAPIConfig.getLineApiUrl("/stock_form/getMartupListByEvent"), ReqParamUtils.getReqParamOut(p), httpResponseListener);


    }

    public void saveFollowEventType(Context context, String id, HttpResponseListener<String> httpResponseListener){
        JSONObject p = new JSONObject();
        ReqParamUtils.putValue(p, "sessionId", UserInfoManager.getSessionId(context));
        // The id argument is sent as eventTypeId.
        ReqParamUtils.putValue(p, "eventTypeId", id);
        HttpServer.getInstance().post(HTTPAPIConfig.getLineApiUrl("/stock_form/saveFollowEventType"), ReqParamUtils.getReqParamOut(p), httpResponseListener);

    }

    /**
     * Here isFinish is also optional: -1 drops the key, whereas the other list methods always send
     * isFinish.
     */
    public void getStockHistoryFormList(Context context, String assetId, int trend, int isFinish, String tradingHorizon, HttpResponseListener<String> httpResponseListener) {
        JSONObject p = new JSONObject();
        if(trend != -1)
            ReqParamUtils.putValue(p, "trend", trend);

        if(isFinish != -1)
            ReqParamUtils.putValue(p, "isFinish", isFinish);

        if (!TextUtils.isEmpty(tradingHorizon))
            ReqParamUtils.putValue(p, "tradingHorizon", tradingHorizon);

        ReqParamUtils.putValue(p, "sessionId", UserInfoManager.getSessionId(context));
        // assetId goes out as assetsId, as in getStockMarketForm.
        ReqParamUtils.putValue(p, "assetsId", assetId);
        HttpServer.getInstance().post(HTTPAPIConfig.getLineApiUrl("/stock_form/getStockHistoryFormList"), ReqParamUtils.getReqParamOut(p), httpResponseListener);
    }

}
