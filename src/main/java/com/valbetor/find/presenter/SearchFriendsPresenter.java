/*
 * Looks up one user by phone number or username through search_user and reports the result to an
 * ISearchFriendsView. The request carries the session id and the input under "condition". A reply
 * with code 0 has its result object converted to JFUserInfoVo and passed to onSearch, while any
 * other code, a transport error or a parse failure goes to onSearchFailed.
 */
package com.valbetor.find.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.find.view.ISearchFriendsView;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.json.JSONObject;

public class SearchFriendsPresenter
{
    private ISearchFriendsView view;
    
    public SearchFriendsPresenter(ISearchFriendsView view)
    {
        this.view = view;
    }
    
    /**
     * 根据用户给出的手机号或者用户名查询用户信息
     */
    public void searchFriendsByPhone(final Context context,
        String phoneNumOrUserName)
    {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
        // The input is sent as given, without trimming or checks, so the server decides whether it
        // matches a phone number or a username.
        ReqParamUtils.putValue(jsonObject, "condition", phoneNumOrUserName);
        jsonObject = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance()
            .post(FindAPIConfig.getUserApiUrl("/user_api/search_user"),
                jsonObject, new HttpResponseListener<String>()
                {
                    @Override
                    public void onErrorCode(ApiException exception)
                    {
                        // Transport and API errors pass the exception's own code and display
                        // message.
                        view.onSearchFailed(exception.getCode(),
                            exception.getDisplayMessage());
                    }
                    
                    @Override
                    public void onSuccess(String result)
                    {
                        try
                        {
                            JSONObject json = new JSONObject(result);
                            int code = json.optInt("code");
                            String msg = json.optString("message");
                            if (code == 0)
                            {
                                // If the result object is missing, toString throws and the catch
                                // reports code -1.
                                JFUserInfoVo friendInfo =
                                    GsonManager.getInstance()
                                        .fromJson(json.optJSONObject("result")
                                            .toString(), JFUserInfoVo.class);
                                view.onSearch(friendInfo);
                            }
                            else
                            {
                                view.onSearchFailed(code, msg);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // A parse failure uses code -1 with an empty message, so the view has
                            // no server text to show.
                            view.onSearchFailed(-1, "");
                        }
                    }
                });
    }
}
