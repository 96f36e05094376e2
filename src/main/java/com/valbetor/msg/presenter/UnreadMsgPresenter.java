package com.valbetor.msg.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnreadMsgPresenter {
    public static final int MSG_COUNT = 30;
    private Context context;

    public UnreadMsgPresenter(Context context) {
        this.context = context;
    }



    /**
     * 获取未读消息列表
     */
    public void fetchUnreadMessage(int group,long locateVersion, HttpResponseListener callback) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(param, "messageGroup",group);
        ReqParamUtils.putValue(param, "count", MSG_COUNT);
        if (locateVersion > 0) {
            ReqParamUtils.putValue(param, "locateVersion", locateVersion);
        }
        JSONObject value = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/common_api/get_unread_message"), value, callback);
    }

    /**
     * 获取未读消息列表
     */
    public void fetchUnreadMessage(long[] group, long msgId, HttpResponseListener callback) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));
        JSONArray array = new JSONArray();
        for (int i = 0; i < group.length; i++) {
            array.put(group[i]);
        }
        ReqParamUtils.putValue(param, "messageGroups", array);
        ReqParamUtils.putValue(param, "count", MSG_COUNT);

        ReqParamUtils.putValue(param, "version", 2);
        if (msgId > 0) {
            ReqParamUtils.putValue(param, "msgId", msgId);
        }
        JSONObject value = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/common_api/get_unread_message"), value, callback);
    }
}
