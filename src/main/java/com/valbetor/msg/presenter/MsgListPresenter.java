package com.valbetor.msg.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.msg.view.IMsgInfoView;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONObject;

/**
 * 信息列表
 */
public class MsgListPresenter {
    private IMsgInfoView view;

    public MsgListPresenter(IMsgInfoView view) {
        this.view = view;
    }

    /**
     *  获取消息列表
     * @param context
     * @param targetFlag
     * @param page 第几页
     */
    public void getMsgList(Context context, String targetFlag,int page) {
        JSONObject param = new JSONObject();
        JSONObject value = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(param, "targetFlag", targetFlag);
        ReqParamUtils.putValue(param, "count", 10);
        ReqParamUtils.putValue(param, "page", page);
        ReqParamUtils.putValue(value, "params", param);
        HttpServer.getInstance().post(FindAPIConfig.getUserApiUrl("/common_api/get_message_detail"),
                value, new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        view.onFailed(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String data) {
                        view.onSuccess(data);
                    }
                });
    }
}
