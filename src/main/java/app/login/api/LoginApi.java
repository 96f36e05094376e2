/*
 * Declares the login-related network calls. Each takes a context and a callback that receives the
 * raw response as a String.
 */
package app.login.api;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;

import org.json.JSONObject;

/**
 * 登录相关api接口
 */
public interface LoginApi {
    /**
     * LoginApiImpl reads cerCode as a session id and rnd as the password.
     */
    void loginUser(Context context, boolean isOneClickLogin, String loginName, int cerType, String cerCode, String rnd, String verifyCode, JSONObject jsonObject, HttpResponseListener<String> callback);
    void fetchUserInfo(Context context, long userId, HttpResponseListener<String> callback);
    void recoverPassword(Context context, String userAccount, String password, String sessionId, String verifyCode, HttpResponseListener<String> callback);
}
