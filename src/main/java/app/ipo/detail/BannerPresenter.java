/*
 * Requests banner ad links for a position group and parses the JSON reply by hand into BannerVO
 * objects. The last good list is kept in banners. The view gets onBannersLoaded, with null for
 * every failure or empty result. BannerResponseListener feeds the reply back through
 * handleResponse.
 */
package app.ipo.detail;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.dblib.entity.BannerVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.data.JsonRequestUtil;
import app.ipo.apply.IpoUrls;
import app.user.UserSession;
import ipo.callback.BannerListCallback;

public class BannerPresenter {

    public BannerListCallback view;
    public List<BannerVO> banners;

    public BannerPresenter(BannerListCallback view) {
        this.view = view;
    }

    /**
     * Uses the fixed position group "1010".
     */
    public void loadBanners(Context context) {
        requestBanners(context, "1010");
    }

    /**
     * sessionId is put into params and then passed again to wrapParamsWithSession on the same
     * object. That same params object is what gets posted.
     */
    public void requestBanners(Context context, String positionGroup) {
        JSONObject params = new JSONObject();

        JsonRequestUtil.putString(params, "positionGroup", positionGroup);
        JsonRequestUtil.putString(params, "requestSrc", "android");
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.wrapParamsWithSession(params, UserSession.getSessionId(context));
        HttpServer.getInstance().postJson(IpoUrls.getUrl("/ad_api/findAdLinks"), params, new BannerResponseListener(this, context));
    }

    /**
     * Returns null until a reply parses successfully. Failed or empty replies later on do not
     * clear an earlier list.
     */
    public List<BannerVO> getBanners() {
        return banners;
    }

    public final void parseBanners(Context context, String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // optInt returns 0 when "code" is missing, so a reply with no code field is treated as
        // success.
        if (jsonObject.optInt("code") != 0) {
            view.onBannersLoaded(null);
            return;
        }

        JSONArray resultArray = jsonObject.optJSONArray("result");
        // A missing or empty result array reports null, not an empty list.
        if (resultArray == null || resultArray.length() < 1) {
            view.onBannersLoaded(null);
            return;
        }

        List<BannerVO> newBanners = new ArrayList<>();
        for (int i = 0; i < resultArray.length(); i++) {
            JSONObject item = resultArray.optJSONObject(i);
            BannerVO banner = new BannerVO();
            banner.setImg(item.optString("img"));
            banner.setUrl(item.optString("url"));
            banner.setTitle(item.optString("title"));
            banner.setAdId(item.optInt("adId"));
            // bottomTab and isNeedHeader default to true when absent. The string fields default to
            // "" and adId defaults to 0.
            banner.setBottomTab(item.optBoolean("bottomTab", true));
            banner.setIsNeedHeader(item.optBoolean("isNeedHeader", true));
            newBanners.add(banner);
        }

        // The cache is assigned before the view is told, so getBanners called from inside
        // onBannersLoaded already sees the new list.
        banners = newBanners;
        view.onBannersLoaded(newBanners);
    }

    /**
     * Static bridge for the response listener. A JSONException from parsing propagates to the
     * caller.
     */
    public static void handleResponse(BannerPresenter presenter, Context context, String response) throws JSONException {
        presenter.parseBanners(context, response);
    }

    public static BannerListCallback getView(BannerPresenter presenter) {
        return presenter.view;
    }
}
