/*
 * Fetches banner ads for one position, turns them into BannerVO objects, shows them and saves them
 * locally. fetchBanner posts the request and hands the raw body to parseBannerData. When the code
 * is 0 and the posCodes array is non-empty, parseBannerData builds the list, stores it for
 * getBannerData, passes it to updateBanner and queues BannerDBHelper.addToDB on a background
 * executor. A failed request, a non-zero code or an empty array leaves bannerData and the view
 * unchanged.
 */
package com.valbetor.find.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.dblib.entity.BannerVO;
import com.valbetor.find.db.BannerDBHelper;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.find.view.IBannerView;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerPresenter {

    //广告栏实体
    private List<BannerVO> bannerData;

    private IBannerView view;

    public BannerPresenter(IBannerView view) {
        this.view = view;
    }


    private void parseBannerData(Context context, String response) throws JSONException {
        JSONObject messageObject = new JSONObject(response);
        if(messageObject.optInt("code") != 0){
            return;
        }

        JSONObject result = messageObject.optJSONObject("result");
        JSONArray posCodesJsonArray = result.optJSONArray("posCodes");
        // A missing or empty posCodes array skips the whole update.
        if(posCodesJsonArray != null && posCodesJsonArray.length() >= 1){
            List<BannerVO> vList = new ArrayList<BannerVO>();
            for(int i=0; i< posCodesJsonArray.length(); i++){
                JSONObject posCodeJO = posCodesJsonArray.optJSONObject(i);

                BannerVO bannerVO = new BannerVO();
                bannerVO.setImg(posCodeJO.optString("img"));
                bannerVO.setUrl(posCodeJO.optString("url"));
                bannerVO.setTitle(posCodeJO.optString("title"));
                bannerVO.setAdId(posCodeJO.optInt("adId"));
                // bottomTab and isNeedHeader default to true when absent, while missing text
                // fields become empty strings and a missing adId becomes 0.
                bannerVO.setBottomTab(posCodeJO.optBoolean("bottomTab", true));
                bannerVO.setIsNeedHeader(posCodeJO.optBoolean("isNeedHeader", true));
                vList.add(bannerVO);
            }
            // bannerData is replaced only after the loop finishes, so an exception partway through
            // keeps the previous list.
            bannerData = vList;
            view.updateBanner(vList);
            // The database write runs on the light-weight background executor, using the same list
            // that was handed to the view.
            ExecutorHandler.getInstance().forLightWeightBackgroundTasks().execute(() -> BannerDBHelper.addToDB(context,vList));
        }
    }

    public void fetchBanner(final Context context) {
        JSONObject arg = new JSONObject();
        JSONArray posCodesJa = new JSONArray();
        // Only position code 1007 is requested, sent as a one-element posCodes array.
        posCodesJa.put(1007);
        ReqParamUtils.putValue(arg, "posCodes", posCodesJa);

        JSONObject jsonObject = ReqParamUtils.getReqParam(arg, UserInfoManager.getSessionId(context));

        HttpServer.getInstance().post(FindAPIConfig.getCommonApiUrl("/common_api/find_ad_link")
                ,jsonObject ,new HttpResponseListener<String>(){

            @Override
            public void onErrorCode(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    parseBannerData(context,response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取当前banner界面所有广告数据
     *
     * @return
     */
    public List<BannerVO> getBannerData() {
        // Returns null until the first successful parse, and after that the latest list.
        return bannerData;
    }

}
