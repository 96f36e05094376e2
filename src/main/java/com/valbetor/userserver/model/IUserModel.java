package com.valbetor.userserver.model;

import android.app.Activity;
import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.userlib.bean.CertVo;
import com.valbetor.userserver.vo.register.RegisterVo;

import java.util.List;

import org.json.JSONObject;

/**
 * 用户登录/注册/找回密码的网络请求
 */
public interface IUserModel {

    void fetchBackPwd(Context context, String userAccount, String password, String key, String encryptStr,
                      HttpResponseListener<String> listener);

    void fetchRegister(Context context, List<CertVo> certList, String token, String nickname, String pwd,
                       long eventId, String headImg, String gender, JSONObject deviceInfo,
                       HttpResponseListener<RegisterVo> listener);

    void fetchLogin(Activity activity, boolean isRemeberPwd, String phoneNum, int certType, String certCode,
                    String pwd, String key, JSONObject deviceInfo, HttpResponseListener<String> listener);

    void fetchUserInfo(Context context, long tarUserId, HttpResponseListener<String> listener);
}
