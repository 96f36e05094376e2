/*
 * Sends friend requests, loads recommended users and searches users for the current session,
 * handing each result to an IAddFriendsView. addFriend posts a request and reports
 * onAddFriendSuccess or onFailed. fetchRFList keeps the recommendation response in
 * respUserRecomendVOs and passes its inner list to the view. searchFriends passes the typed
 * response straight on. Each method builds a JSON body, wraps it with ReqParamUtils.getReqParam
 * and posts it, so results reach the view only through the listener callbacks and never as return
 * values.
 */
package com.valbetor.find.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.find.view.IAddFriendsView;
import com.valbetor.find.vo.RecommandFriendsVo;
import com.valbetor.find.vo.RecommandFriendsVoList;
import com.valbetor.find.vo.SearchFriendsVoList;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.ApiResult;
import com.valbetor.userlib.UserInfoManager;

import java.util.List;

import org.json.JSONObject;

public class AddFriendsPresenter {

    /**
     * Last response received by fetchRFList; it stays null until the first successful fetch and is
     * replaced on each later one.
     */
    private RecommandFriendsVoList respUserRecomendVOs;

    private IAddFriendsView view;

    public AddFriendsPresenter(IAddFriendsView view) {
        this.view = view;
    }

    /**
     * 添加好友
     * @param context
     * @param tarUserId
     * @param rcmdUserId
     * @param reqSrc
     * @param message
     */
    public void addFriend(Context context, long tarUserId,long rcmdUserId,String reqSrc,String message){
        // All five fields are sent whatever their values, and the session id is looked up from
        // UserInfoManager for the given context.
        JSONObject arg = new JSONObject();
        ReqParamUtils.putValue(arg, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(arg, "tarUserId", tarUserId);
        ReqParamUtils.putValue(arg, "reqSrc", reqSrc);
        ReqParamUtils.putValue(arg, "rcmdUserId", rcmdUserId);
        ReqParamUtils.putValue(arg, "message", message);

        JSONObject jsonObject = ReqParamUtils.getReqParam(arg);

        HttpServer.getInstance().post(FindAPIConfig.getUserApiUrl("/user_api/send_add_request")
                ,jsonObject ,new HttpResponseListener<String>(){

                    @Override
                    public void onErrorCode(ApiException e) {
                        view.onFailed(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResult apiResult;
                        try {
                            // The listener is typed String, so the raw body is parsed into
                            // ApiResult here, and a body that fails to parse lands in the catch
                            // block.
                            apiResult = GsonManager.getInstance().fromJson(response, ApiResult.class);
                            // A non-zero code goes to onFailed with the server message. A parse
                            // exception is logged and then reported to the view through onFailed.
                            if(apiResult.getCode() != 0){
                                view.onFailed(apiResult.getCode(), apiResult.getMessage());
                                return;
                            }
                            // Success is signalled only for code 0, and the view gets no data
                            // back.
                            view.onAddFriendSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.onFailed(-1, e.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取推荐关注列表
     * @param context
     */
    public void fetchRFList(final Context context){
        JSONObject reqJE = new JSONObject();
        // Unlike the other two methods, this one leaves the body empty and passes the session id
        // to getReqParam as a second argument.
        JSONObject reqJson = ReqParamUtils.getReqParam(reqJE,UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(FindAPIConfig.getUserApiUrl("/user_api/get_users_recommend")
                ,reqJson ,new HttpResponseListener<RecommandFriendsVoList>(){

                    @Override
                    public void onErrorCode(ApiException e) {
                        view.onFailed(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(RecommandFriendsVoList response) {
                        try {
                            respUserRecomendVOs = response;
                            // A null response throws on this line; the exception is only logged
                            // and the view gets no callback.
                            List<RecommandFriendsVo> tmpArrays = respUserRecomendVOs.respUserRecomendVOs;
                            view.onFetchFriendsSuccess(tmpArrays);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void searchFriends(Context context,String searchKey){
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonObject, "condition", searchKey);


        JSONObject reqJson = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(FindAPIConfig.getUserApiUrl("/user_api/search_users")
                ,reqJson ,new HttpResponseListener<SearchFriendsVoList>(){

                    @Override
                    public void onErrorCode(ApiException e) {
                        view.onFailed(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(SearchFriendsVoList response) {
                        try {
                            // The whole SearchFriendsVoList is passed on unchanged, and an
                            // exception thrown inside the view's handler is caught and only
                            // logged.
                            view.onSearchSuccess(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
