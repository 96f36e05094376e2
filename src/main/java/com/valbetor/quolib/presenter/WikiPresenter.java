package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IWikiView;
import com.valbetor.quolib.vo.WikiNewsVO;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Loads the encyclopaedia news of a stock (fetch_wiki_news). The view is held weakly, so a
 * pending request does not keep it alive.
 */
public class WikiPresenter {
    private final WeakReference<IWikiView> viewRef;

    public WikiPresenter(IWikiView view) {
        viewRef = new WeakReference<>(view);
    }

    public void requestWikiNews(Context context, String assetId) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "assetId", assetId);
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        params = ReqParamUtils.getReqParam(params);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_wiki_news"), params, new HttpResponseListener<WikiNewsVO>() {
            @Override
            public void onSuccess(WikiNewsVO vo) {
                IWikiView view = viewRef.get();
                if (view != null) {
                    if (vo == null) {
                        view.dismissWikiNews();
                    } else {
                        view.showWikiNews(vo);
                    }
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                IWikiView view = viewRef.get();
                if (view != null) {
                    view.dismissWikiNews();
                }
            }
        });
    }
}
