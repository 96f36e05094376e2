/*
 * Requests the wiki news for one asset, hands the Gson-parsed WikiNewsVO to IWikiView, and asks
 * the view for its empty state on failure. The view is held through a WeakReference, so the
 * presenter does not keep it alive, and results that arrive after it is collected are dropped.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IWikiView;
import com.valbetor.quolib.vo.WikiNewsVO;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class WikiPresenter {
    public WeakReference<IWikiView> viewRef;

    public WikiPresenter(IWikiView view) {
        viewRef = new WeakReference<>(view);
    }

    public void fetchWikiNews(Context context, String assetId) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putString(object, "assetId", assetId);
        object = ReqParamUtils.buildRequestWithDefaultId(object);
        // The endpoint is built with buildWebSocketUrl and sent through HttpUtils.request, with
        // the presenter itself passed as the final argument.
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_wiki_news"), object, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                // The whole response object, not just one field of it, is mapped onto WikiNewsVO.
                WikiNewsVO wikiNews = GsonManager.getGson().fromJson(obj.toString(), new TypeToken<WikiNewsVO>(){}.getType());
                if (viewRef.get() != null) {
                    viewRef.get().showWikiNews(wikiNews);
                }
            }

            @Override
            public void onFailure(int code, String message, JSONObject body) {
                if (viewRef.get() != null) {
                    viewRef.get().showEmptyState();
                }
            }
        }, this);
    }

}
