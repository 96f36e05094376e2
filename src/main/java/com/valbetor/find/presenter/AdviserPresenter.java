/*
 * Creates and removes fan relationships for the current session and reports results to an
 * IBuildFansRelation set after construction. buildFansRelationship posts a follow request with
 * optional source and recommender fields. Its failures pass through buildFansError, which sorts
 * codes into three view callbacks. delFansRelationship posts a removal request for an array of
 * target ids with optional flags and reports onDelRelationshipS or onDelRelationshipF.
 * setBuildFansRelation should be called before delFansRelationship, because the delete callbacks
 * use the listener directly.
 */
package com.valbetor.find.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.find.view.IBuildFansRelation;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.ApiResult;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdviserPresenter {
    /**
     * Receives every result and may be null; buildFansError and the build success path both check
     * for null before calling it.
     */
    private IBuildFansRelation buildFansRelation;
    private Context context;

    public AdviserPresenter(Context context) {
        this.context = context;
    }

    public void setBuildFansRelation(IBuildFansRelation buildFansRelation) {
        this.buildFansRelation = buildFansRelation;
    }

    //建立粉丝关系
    public void buildFansRelationship(final Context context, long tarUserId, String message, String reqSrc, long rcmdUserId) {
        JSONObject jsor = new JSONObject();
        ReqParamUtils.putValue(jsor, "tarUserId", tarUserId);
        ReqParamUtils.putValue(jsor, "message", message);
        // reqSrc is sent only when non-empty, and rcmdUserId only when it is not -1, so callers
        // pass -1 to leave the recommender out.
        if (!TextUtils.isEmpty(reqSrc)) {
            ReqParamUtils.putValue(jsor, "reqSrc", reqSrc);
        }
        if (rcmdUserId != -1) {
            ReqParamUtils.putValue(jsor, "rcmdUserId", rcmdUserId);
        }

        // The session id goes into the body with the other fields before getReqParam wraps it.
        ReqParamUtils.putValue(jsor, "sessionId", UserInfoManager.getSessionId(context));
        JSONObject jsonObject = ReqParamUtils.getReqParam(jsor);
        HttpServer.getInstance().post(FindAPIConfig.getNewAdviserApiUrl("/adviser/build_fans_relations")
                ,jsonObject ,new HttpResponseListener<String>(){
                    @Override
                    public void onErrorCode(ApiException e) {
                        // Transport errors and non-zero server codes share buildFansError, so both
                        // are sorted by code in the same way.
                        buildFansError(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The String body is parsed into ApiResult here, and any parse failure
                            // is reported with code -1 from the catch block.
                            ApiResult result = GsonManager.getInstance().fromJson(response, ApiResult.class);
                            if(result.getCode() != 0){
                                buildFansError(result.getCode(),result.getMessage());
                                return;
                            }
                            if (buildFansRelation != null) {
                                buildFansRelation.onRelationBuildSuccess();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            buildFansError(-1, e.getMessage());
                        }
                    }
                });

    }

    //删除粉丝关系
    public void delFansRelationship(final Context context, JSONArray tarUserIds, String isCheck,String isDelFriend,String isInBlacklist,String type) {
        JSONObject jsor = new JSONObject();
        // tarUserIds is sent as a JSONArray, so several users can be removed in one request.
        ReqParamUtils.putValue(jsor, "tarUserIds", tarUserIds);

        // Each of the three flag strings is sent only when non-empty, while type is put into the
        // body unconditionally.
        if (!TextUtils.isEmpty(isCheck)) {
            ReqParamUtils.putValue(jsor, "isCheck", isCheck);
        }
        if (!TextUtils.isEmpty(isDelFriend)) {
            ReqParamUtils.putValue(jsor, "isDelFriend", isDelFriend);
        }
        if (!TextUtils.isEmpty(isInBlacklist)) {
            ReqParamUtils.putValue(jsor, "isInBlacklist", isInBlacklist);
        }
        ReqParamUtils.putValue(jsor, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsor, "type", type);
        JSONObject jsonObject = ReqParamUtils.getReqParam(jsor);
        HttpServer.getInstance().post(FindAPIConfig.getNewAdviserApiUrl("/adviser/del_fans")
                ,jsonObject ,new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException e) {
                buildFansRelation.onDelRelationshipF(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ApiResult apiResult = GsonManager.getInstance().fromJson(response, ApiResult.class);
                    // A non-zero code goes to onDelRelationshipF with the server message, and only
                    // code 0 reaches onDelRelationshipS.
                    if (apiResult.getCode() != 0) {
                        buildFansRelation.onDelRelationshipF(apiResult.getCode(), apiResult.getMessage());
                        return;
                    }
                    buildFansRelation.onDelRelationshipS();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (buildFansRelation != null) {
                        buildFansRelation.onDelRelationshipF(-1, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Routes a failure by code: 1202 goes to onNeedAdviserConfirm, 1203 to onAdviserNumFull, and
     * any other code, including -1 from a parse failure, goes to onRelationBuildError. For
     * example, a reply with code 1203 calls onAdviserNumFull(1203, message). Nothing happens while
     * no listener is set.
     */
    private void buildFansError(int code, String message){
        if (null == buildFansRelation) {
            return;
        }
        switch (code) {
            case 1202:
                buildFansRelation.onNeedAdviserConfirm(code, message);
                break;
            case 1203:
                buildFansRelation.onAdviserNumFull(code, message);
                break;
            default:
                buildFansRelation.onRelationBuildError(code, message);
                break;
        }
    }

}
