package com.valbetor.newsmodule.presenter;

import android.app.Activity;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.newsmodule.config.ApiConfig;
import com.valbetor.newsmodule.iview.IVideoVIews;

import org.json.JSONObject;

import app.user.UserSession;

/**
 * Fetches the video lists and hands the raw answers to the view, which parses them itself.
 */
public class VideoPresenter {
    private IVideoVIews view;
    private Activity activity;

    public VideoPresenter(IVideoVIews view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * One page (from 1) of the videos related to the video or group id.
     */
    public void getRelationVideo(int id, int page) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "id", id);
        ReqParamUtils.putValue(params, "page", page);
        JSONObject reqParam = ReqParamUtils.getReqParam(params, UserSession.getSessionId(activity));
        HttpServer.getInstance().post(ApiConfig.getVideoApiUrl(ApiConfig.API_VIDEO_RELATION), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                view.onRelationSuccess(s);
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.onFailure(e.getCode(), e.getDisplayMessage());
            }
        });
    }
}
