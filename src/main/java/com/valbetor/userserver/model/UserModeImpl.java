package com.valbetor.userserver.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.utils.JFSecurityUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.userlib.bean.CertVo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.data.UserParm;
import com.valbetor.userserver.vo.register.RegisterVo;

import app.user.UserSession;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户登录/注册/找回密码的网络请求, posted to the user service (APIConfig.getUserApiUrl).
 */
public class UserModeImpl implements IUserModel {

    /**
     * userAccount is the phone number, key and encryptStr the encrypted new password, password
     * the event id of the verified SMS code.
     */
    @Override
    public void fetchBackPwd(Context context, String userAccount, String password, String key, String encryptStr,
                             HttpResponseListener<String> listener) {
        JSONObject param = UserParm.getUserPwdBackParam(context, userAccount, key, encryptStr, password, "");
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/user_back_pwd"), param, listener);
    }

    /**
     * The password is sent encrypted with its key.
     */
    @Override
    public void fetchRegister(Context context, List<CertVo> certList, String token, String nickname, String pwd,
                              long eventId, String headImg, String gender, JSONObject deviceInfo,
                              HttpResponseListener<RegisterVo> listener) {
        String key = "";
        String encryptStr = "";
        if (!TextUtils.isEmpty(pwd)) {
            Map<String, String> map = JFSecurityUtils.getInstance(context).encrypt(pwd, true);
            key = map.get("key");
            encryptStr = map.get("encryptStr");
        }
        JSONObject param = UserParm.getUserRegisterParam(context, certList, token, nickname, key, encryptStr,
                eventId, headImg, gender, deviceInfo, "", "");
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/user_register"), param, listener);
    }

    /**
     * A plain password is encrypted here; with a key given, pwd is already the encrypted one (a
     * saved account).
     */
    @Override
    public void fetchLogin(Activity activity, boolean isRemeberPwd, String phoneNum, int certType, String certCode,
                           String pwd, String key, JSONObject deviceInfo, HttpResponseListener<String> listener) {
        String sendKey = key;
        String sendPwd = pwd;
        if (TextUtils.isEmpty(key) && !TextUtils.isEmpty(pwd)) {
            Map<String, String> map = JFSecurityUtils.getInstance(activity).encrypt(pwd, true);
            sendKey = map.get("key");
            sendPwd = map.get("encryptStr");
        }
        JSONObject param = UserParm.getUserLoginParam(activity, certType, certCode, sendKey, sendPwd, "", deviceInfo);
        HttpServer.getInstance().postJsonWithTimeout(APIConfig.getUserApiUrl("/user_api/user_login"), param,
                listener, 45000, false);
    }

    @Override
    public void fetchUserInfo(Context context, long tarUserId, HttpResponseListener<String> listener) {
        JSONObject param = UserParm.getUserInfoParam(context, UserSession.getSessionId(context), tarUserId, 0);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/fetch_user_info"), param, listener);
    }
}
