/*
 * Requests the ad banners for one position code, parses the reply into BannerVO objects, caches
 * them in banners, passes them to the view and saves them to the database on the I/O pool.
 * loadBanners starts the request with a BannerLoadCallback, and handleBannerResponse delegates a
 * reply to parseBanners. getBanners therefore returns null until a nonempty reply has been parsed.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.dblib.entity.BannerVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.dbhelper.BannerDbHelper;
import app.draft.editor.ApiUrls;
import app.find.callback.BannerCallback;
import app.thread.ThreadPoolManager;
import app.user.UserSession;

public class BannerPresenter {

    public BannerCallback view;
    public List<BannerVO> banners;

    public BannerPresenter(BannerCallback view) {
        this.view = view;
    }

    public void loadBanners(Context context) {
        JSONObject json = new JSONObject();
        JSONArray positions = new JSONArray();
        // The request asks for position code 1007 only.
        positions.put(1007);
        JsonRequestUtil.putJsonArray(json, "posCodes", positions);
        JSONObject param = JsonRequestUtil.wrapParamsWithSession(json, UserSession.getSessionId(context));

        String url = ApiUrls.getPort9000Url("/common_api/find_ad_link");
        HttpServer.getInstance().postJson(url, param, new BannerLoadCallback(this, context));
    }

    public List<BannerVO> getBanners() {
        return banners;
    }


    public static void handleBannerResponse(BannerPresenter presenter, Context context, String response) throws JSONException {
        presenter.parseBanners(context, response);
    }

    public final void parseBanners(Context context, String response) throws JSONException {
        JSONObject json = new JSONObject(response);

        // A nonzero code leaves banners and the view untouched; a missing code reads as 0 and the
        // reply is parsed.
        if (json.optInt("code") != 0) {
            return;
        }

        JSONArray array = json.optJSONObject("result").optJSONArray("posCodes");
        // An absent or empty list also returns early, so earlier banners stay cached and
        // onBannersLoaded is not called.
        if (array == null || array.length() < 1) return;

        List<BannerVO> bannerList = new ArrayList<BannerVO>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonBanner = array.optJSONObject(i);
            BannerVO banner = new BannerVO();
            banner.setImg(jsonBanner.optString("img"));
            banner.setUrl(jsonBanner.optString("url"));
            banner.setTitle(jsonBanner.optString("title"));
            banner.setAdId(jsonBanner.optInt("adId"));
            // bottomTab and isNeedHeader default to true when a banner omits them; missing strings
            // become empty and a missing adId becomes 0.
            banner.setBottomTab(jsonBanner.optBoolean("bottomTab", true));
            banner.setIsNeedHeader(jsonBanner.optBoolean("isNeedHeader", true));
            bannerList.add(banner);
        }
        this.banners = bannerList;
        view.onBannersLoaded(bannerList);
        // The database write runs after the view callback, on the I/O executor, with the same list
        // instance the view received.
        ThreadPoolManager.getInstance().getIoExecutor().execute(() -> BannerDbHelper.saveBanners(context, bannerList));
    }
}
