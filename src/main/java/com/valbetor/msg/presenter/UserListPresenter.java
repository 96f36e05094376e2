package com.valbetor.msg.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.msg.view.IMsgInfoView;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONObject;

public class UserListPresenter {
    private IMsgInfoView view;
    private String targetUserId;

    public UserListPresenter(IMsgInfoView view) {
        this.view = view;
        this.targetUserId = targetUserId;
    }

    public UserListPresenter(IMsgInfoView view, String userId) {
        this.view = view;
        this.targetUserId = userId;
    }

    /**
     * 获取用户列表
     * @param context
     * @param type 关系类型
     * @param page 第几页
     */
    public void getUserList(Context context,String type, int page) {
        JSONObject param = new JSONObject();
        JSONObject value = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(param, "count", 10);
        ReqParamUtils.putValue(param, "page", page);
        ReqParamUtils.putValue(param, "relationType", type);
        ReqParamUtils.putValue(param, "targetUserId", targetUserId);
        ReqParamUtils.putValue(value, "params", param);
        HttpServer.getInstance().post(FindAPIConfig.getUserApiUrl("/user_relationship_api/get_name_list"),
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


    /**
     * 获取最新用户列表
     * @param context
     */
    public void getUserList(Context context) {
        JSONObject reqParam = new JSONObject();
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(reqParam, "targetUserId", targetUserId);
        ReqParamUtils.putValue(param, "params", reqParam);
        HttpServer.getInstance().post(FindAPIConfig.getUserApiUrl("/user_relationship_api/get_latest_name_list"),
                param, new HttpResponseListener<String>() {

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

    /**
     * 获取黑名单列表
     * @param context
     * @param relationType 关系类型
     * @param page 第几页
     */
    public void getBlockList(Context context,String relationType, int page) {
        JSONObject param = new JSONObject();
        JSONObject value = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(param, "count", 10);
        ReqParamUtils.putValue(param, "page", page);
        ReqParamUtils.putValue(param, "relationType", relationType);
        ReqParamUtils.putValue(value, "params", param);
        HttpServer.getInstance().post(FindAPIConfig.getUserApiUrl("/user_relationship_api/get_user_list_blocked"),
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


    /**
     * 移除黑名单用户
     * @param activity
     * @param type 解除拉黑类型
     * @param targetUserId 解除拉黑目标用户id
     */
    public void removeUserBlock(final BaseActivity activity, String type, String targetUserId,HttpResponseListener<String> callback) {
        JSONObject params = new JSONObject();

        JSONObject reqRaram = new JSONObject();
        ReqParamUtils.putValue(reqRaram, "sessionId", UserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(reqRaram, "relationType", type);
        ReqParamUtils.putValue(reqRaram, "targetUserId", targetUserId);

        ReqParamUtils.putValue(params, "params", reqRaram);

        String url = APIConfig.getUserApiUrl("/user_relationship_api/release_user_blocked");
        HttpServer.getInstance().post(url, params, callback);
    }
}
