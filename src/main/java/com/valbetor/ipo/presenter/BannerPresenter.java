/*
 * Requests banner ads for a position group and hands a parsed list to the view. fetchBanner posts
 * the position group, request source and session id to the ad endpoint, and on success
 * parseBannerData turns the response's "result" array into BannerVO objects. Every failure ends in
 * view.updateBanner(null): the error callback, a non-zero "code", a missing or empty array, or an
 * exception while parsing. Only a successful parse replaces bannerData, so getBannerData returns
 * null before the first success and keeps the previous list after later failures.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.dblib.entity.BannerVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.view.IBannerView;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerPresenter {

    private IBannerView view;
    private List<BannerVO> bannerData;

    public BannerPresenter(IBannerView view) {
        this.view = view;
    }

    public List<BannerVO> getBannerData() {
        return bannerData;
    }

    /**
     * Throws JSONException when the response is not a JSON object; onSuccess catches it and
     * reports null to the view.
     */
    private void parseBannerData(Context context, String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        // optInt yields 0 when "code" is absent, so a response without a code is treated as
        // success.
        int code = json.optInt("code");
        if(code != 0) {
            view.updateBanner(null);
            return;
        }
        JSONArray array = json.optJSONArray("result");
        if(array == null || array.length() < 1) {
            view.updateBanner(null);
            return;
        }
        BannerVO bannerVO;
        JSONObject jsonObject;
        List<BannerVO> data = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // A non-object element yields null here, and the following optString call then throws;
            // onSuccess catches that and reports null.
            jsonObject = array.optJSONObject(i);
            bannerVO = new BannerVO();
            bannerVO.setImg(jsonObject.optString("img"));
            bannerVO.setUrl(jsonObject.optString("url"));
            bannerVO.setTitle(jsonObject.optString("title"));
            bannerVO.setAdId(jsonObject.optInt("adId"));
            // bottomTab and isNeedHeader default to true when absent, while the other fields fall
            // back to "" or 0.
            bannerVO.setBottomTab(jsonObject.optBoolean("bottomTab", true));
            bannerVO.setIsNeedHeader(jsonObject.optBoolean("isNeedHeader", true));
            data.add(bannerVO);
        }
        bannerData = data;
        view.updateBanner(data);
    }

    public void fetchBanner(Context context) {
        // Delegates with the fixed position group "1010".
        fetchBanner(context, "1010");
    }

    public void fetchBanner(final Context context, String positionGroup) {
        final JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "positionGroup", positionGroup);
        ReqParamUtils.putValue(json, "requestSrc", "android");
        ReqParamUtils.putValue(json, "sessionId", UserInfoManager.getSessionId(context));

        ReqParamUtils.getReqParam(json);
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ad_api/findAdLinks"), json,
                new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        view.updateBanner(null);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            parseBannerData(context, response);
                        } catch (Exception e) {
                            ApiException.handleException(e).printStackTrace();
                            view.updateBanner(null);
                        }
                    }
                });
    }
}
