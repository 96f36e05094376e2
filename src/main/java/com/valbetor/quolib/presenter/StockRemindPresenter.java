/*
 * Manages a price reminder for one asset and fetches the quote shown beside it, all through HTTP
 * posts whose results go to IStockRemindView. fetchRemind reads the stored reminder and passes it
 * to updateRemindView. updateRemind and delRemind send changes and report success through
 * updateRemindVS, with 1 after an update and 2 after a delete; update failures go to onFailed(-3).
 * fetchQuo fills the single JFStockVo held by the presenter and hands it to updateQuoView, and
 * getQuoVo returns that same object.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IStockRemindView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.ResultVO;
import com.valbetor.quolib.vo.StockRemindVo;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockRemindPresenter {
    private IStockRemindView view;
    /**
     * Created once in the constructor and changed in place by every successful fetchQuo, so
     * getQuoVo callers and updateQuoView share one object that holds the latest values.
     */
    private JFStockVo quoVo;

    public StockRemindPresenter(IStockRemindView view) {
        this.view = view;
        quoVo = new JFStockVo();
    }

    /**
     * Only a zero code with a non-empty data array reaches the view. Other responses and transport
     * errors cause no view call, and parse exceptions are only printed.
     */
    public void fetchRemind(Context context, String id) {
        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "assetId", id);
        ReqParamUtils.putValue(reqParam, "sessionId",
                UserInfoManager.getSessionId(context));
        reqParam = ReqParamUtils.getReqParam(reqParam);
        String url = HTTPAPIConfig
                .getApiUrl("/mktinfo_api/fetch_stk_price_reminder");
        HttpServer.getInstance().post(url, reqParam,
                new HttpResponseListener<String>() {

                    @Override
                    public void onSuccess(String data) {
                        try {
                            parseRemindData(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {

                    }
                });
    }

    /**
     * 删除提醒
     */
    public void delRemind(Context context, String id) {
        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "assetId", id);
        ReqParamUtils.putValue(reqParam, "sessionId",
                UserInfoManager.getSessionId(context));
        reqParam = ReqParamUtils.getReqParam(reqParam);
        String url = HTTPAPIConfig
                .getApiUrl("/mktinfo_api/delete_stk_price_reminder");
        HttpServer.getInstance().post(url, reqParam,
                new HttpResponseListener<String>() {

                    @Override
                    public void onSuccess(String data) {
                        ResultVO result = GsonManager.getInstance().fromJson(data, ResultVO.class);
                        if (result.getCode() == 0) {
                            view.updateRemindVS(2);
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {

                    }
                });
    }

    /**
     * Returns the shared instance, so later fetchQuo calls change the object a caller already
     * holds.
     */
    public JFStockVo getQuoVo() {
        return quoVo;
    }

    /**
     * 解析股价提醒数据
     *
     * @throws JSONException
     */
    private void parseRemindData(String responseData) throws JSONException {
        JSONObject jobject = new JSONObject(responseData);
        int code = jobject.optInt("code");
        if (code == 0) {
            JSONObject result = jobject.optJSONObject("result");
            JSONArray tmpJData = result.optJSONArray("data");
            if (tmpJData != null && tmpJData.length() != 0) {
                // Only the first reminder in data is read. Missing string fields default to empty
                // and reminderType defaults to 0.
                JSONObject mItem = tmpJData.optJSONObject(0);
                StockRemindVo remindVo = new StockRemindVo();
                remindVo.setReminderType(mItem.optInt("reminderType", 0));
                remindVo.setUpdateTime(mItem.optString("updateTime", ""));
                remindVo.setReminderRate(mItem.optString("reminderRate", ""));
                remindVo.setChangePctUpTo(mItem.optString("changePctUpTo", ""));
                remindVo.setChangePctDownTo(mItem.optString(
                        "changePctDownTo", ""));
                remindVo.setPriceDownTo(mItem
                        .optString("priceDownTo", ""));
                remindVo.setPriceUpTo(mItem
                        .optString("priceUpTo", ""));
                view.updateRemindView(remindVo);
            }
        }
    }

    public void updateRemind(Context context, String id, String upTo,
                             String downTo, String riseRiseUpTo, String riseDownTo,
                             int type) {


        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "assetId", id);
        ReqParamUtils.putValue(reqParam, "sessionId",
                UserInfoManager.getSessionId(context));

        // Null or empty thresholds are left out of the request rather than sent as blank values.
        if (!TextUtils.isEmpty(upTo)) {
            ReqParamUtils.putValue(reqParam, "priceUpTo", upTo);
        }
        if (!TextUtils.isEmpty(downTo)) {
            ReqParamUtils.putValue(reqParam, "priceDownTo", downTo);
        }
        if (!TextUtils.isEmpty(riseRiseUpTo)) {
            ReqParamUtils.putValue(reqParam, "changePctUpTo", riseRiseUpTo);
        }
        if (!TextUtils.isEmpty(riseDownTo)) {
            // The down-to percentage is sent with a minus sign prepended, so a riseDownTo of "5"
            // goes out as changePctDownTo "-5".
            ReqParamUtils.putValue(reqParam, "changePctDownTo", "-" + riseDownTo);
        }
        // type is sent as reminderRate.
        ReqParamUtils.putValue(reqParam, "reminderRate", type);

        reqParam = ReqParamUtils.getReqParam(reqParam);
        String url = HTTPAPIConfig
                .getApiUrl("/mktinfo_api/update_stk_price_reminder");
        HttpServer.getInstance().post(url, reqParam, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String data) {
                try {
                    ResultVO result = GsonManager.getInstance().fromJson(data, ResultVO.class);
                    if (result.getCode() == 0) {
                        view.updateRemindVS(1);
                    } else {
                        // A non-zero code here and a transport error both report -3 with an empty
                        // message.
                        view.onFailed(-3, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.onFailed(-3, "");
            }
        });
    }

    /**
     * Requests three field codes for a single asset. The response row is read by position, so
     * price, change and change percentage come from positions 0, 1 and 2 in the order of "2|9|10".
     */
    public void fetchQuo(Context context, String id) {
        JSONObject reqParam = new JSONObject();
        JSONArray assetIds = new JSONArray();
        assetIds.put(id);
        ReqParamUtils.putValue(reqParam, "assetIds", assetIds);
        ReqParamUtils.putValue(reqParam, "fields", "2|9|10");
        ReqParamUtils.putValue(reqParam, "sessionId",
                UserInfoManager.getSessionId(context));
        reqParam = ReqParamUtils.getReqParam(reqParam);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot");
        HttpServer.getInstance().post(url, reqParam,
                new HttpResponseListener<String>() {
                    // Transport errors, non-zero codes and parse exceptions all report -1 with an
                    // empty message.
                    @Override
                    public void onErrorCode(ApiException e) {
                        view.onFailed(-1, "");
                    }

                    @Override
                    public void onSuccess(String responseData) {
                        try {
                            JSONObject jobject = new JSONObject(responseData);
                            int code = jobject.optInt("code");
                            if (code != 0) {
                                view.onFailed(-1, "");
                                return;
                            }

                            JSONObject result = jobject.optJSONObject("result");
                            JSONArray mData = result.optJSONArray("data");
                            JSONArray rData = mData.optJSONArray(0);
                            quoVo.setPrice(rData.optString(0, ""));
                            // optDouble returns NaN when a column is missing or not numeric,
                            // whereas the price above defaults to an empty string.
                            quoVo.setStkChange(rData.optDouble(1));
                            quoVo.setStkChgPct(rData.optDouble(2));
                            view.updateQuoView(quoVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.onFailed(-1, "");
                        }

                    }
                });
    }
}
