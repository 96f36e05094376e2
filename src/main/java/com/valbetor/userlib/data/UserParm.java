/*
 * Builds the JSON request bodies for user-account calls. Each public method fills an inner params
 * object. CreateFinalParam then gets a request id from JFUtils, and getReqParam wraps everything
 * as {version:'1.0', params, id}. getReqParam adds an empty sessionId whenever a builder left it
 * out, so every body carries that key. Each builder catches JSONException from put and prints it,
 * so a failed put still returns a body.
 */
package com.valbetor.userlib.data;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.CertVo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All methods are static; each public builder returns a complete request body, ready to send.
 */
public class UserParm {

    public static JSONObject getVerifyPhoneParam(Context context, String phoneNum) {
        JSONObject object = new JSONObject();
        try {
            // Sends a fixed event id together with an explicit empty sessionId; getReqParam keeps
            // that value because the key is already present.
            object.put("evenId", "19159");
            object.put("phoneNum", phoneNum);
            object.put("sessionId", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(context, object);
    }

    public static JSONObject getVerifyPhoneIsRegisterParam(Context context, String phoneNum,
                                                           String captcha, String eventId) {
        JSONObject object = new JSONObject();
        try {
            object.put("phoneNum", phoneNum);
            // For a number written as area code, dash, number, the text before the first '-'
            // becomes areaCode; '852-12345678' gives areaCode '852', while phoneNum keeps the full
            // text. A null phoneNum throws NullPointerException here, which the JSONException
            // handler does not catch.
            if (phoneNum.contains("-")) {
                object.put("areaCode", phoneNum.substring(0, phoneNum.indexOf("-")));
            }
            object.put("captcha", captcha);
            object.put("evenId", eventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(context, object);
    }

    public static JSONObject getUserInfoParam(Context context, String sessionId, long tarUserId,
                                              long flag) {
        JSONObject object = new JSONObject();
        try {
            object.put("sessionId", sessionId);
            // -1 means no target user, so tarUserId is left out; any other value, including 0, is
            // sent.
            if (tarUserId != -1) {
                object.put("tarUserId", tarUserId);
            }
            object.put("flag", flag);
            // investorStmtType is always sent as 1 for this request.
            object.put("investorStmtType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(context, object);
    }

    public static JSONObject getUserRegisterParam(Context context, List<CertVo> certs,
                                                  String token, String nickname, String key,
                                                  String pwd, long eventId, String headImg,
                                                  String gender, JSONObject deviceInfo, String regSource, String regSourceType) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // Each CertVo becomes one {certType, certCode} entry in the 'cert' array, in list
            // order. An empty list sends an empty array, and a null list throws
            // NullPointerException past the JSONException handler.
            for (CertVo certVo : certs) {
                JSONObject certObject = new JSONObject();
                certObject.put("certType", certVo.getCertType());
                certObject.put("certCode", certVo.getCertCode());
                array.put(certObject);
            }
            object.put("cert", array);
            // token is sent only when it is non-empty, while the other fields are put
            // unconditionally. org.json's put with a null value removes the key, so a null
            // nickname, headImg and so on is simply absent.
            if (!TextUtils.isEmpty(token)) {
                object.put("token", token);
            }
            object.put("nickname", nickname);
            object.put("userIcon", headImg);
            object.put("gender", gender);
            object.put("key", key);
            object.put("pwd", pwd);
            object.put("eventId", eventId);
            object.put("deviceInfo", deviceInfo);
            object.put("regSource", regSource);
            object.put("regSourceType", regSourceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return CreateFinalParam(context, object);
    }

    public static JSONObject getUserLoginParam(Context context, int certType, String certCode,
                                               String key, String pwd, String token,
                                               JSONObject deviceInfo) {
        JSONObject object = new JSONObject();
        try {
            //certType 为 4 时需要 appid
            if (4 == certType) {
                object.put("appid", "YOUR_APP_ID");
            }
            object.put("certType", certType);
            object.put("certCode", certCode);
            // pwd, key and token are each added only when non-empty, so the server receives only
            // the credentials the caller supplied.
            if (!TextUtils.isEmpty(pwd)) {
                object.put("pwd", pwd);
            }
            if (!TextUtils.isEmpty(key)) {
                object.put("key", key);
            }
            if (!TextUtils.isEmpty(token)) {
                object.put("token", token);
            }
            object.put("deviceInfo", deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(context, object);
    }

    public static JSONObject getUserLoginNoPwdParam(Context context, int certType, String certCode,
                                                    String key, String pwd, String token,
                                                    JSONObject deviceInfo) {
        JSONObject object = new JSONObject();
        try {
            //certType 为 4 时需要 appid
            if (4 == certType) {
                object.put("appid", "YOUR_APP_ID");
            }
            object.put("certType", certType);
            object.put("certCode", certCode);
            if (!TextUtils.isEmpty(pwd)) {
                object.put("pwd", pwd);
            }
            // Here the key argument is sent under the name 'eventId' rather than 'key'; this is
            // the difference from getUserLoginParam.
            if (!TextUtils.isEmpty(key)) {
                object.put("eventId", key);
            }
            if (!TextUtils.isEmpty(token)) {
                object.put("token", token);
            }
            object.put("deviceInfo", deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(context, object);
    }

    public static JSONObject userLogin2(Context context, int certType, String certCode,
                                        String key, String pwd, String token,
                                        JSONObject deviceInfo, String eventId) {
        JSONObject object = new JSONObject();
        try {
            //certType 为 4 时需要 appid
            if (4 == certType) {
                object.put("appid", "YOUR_APP_ID");
            }
            object.put("certType", certType);
            object.put("certCode", certCode);
            if (!TextUtils.isEmpty(pwd)) {
                object.put("pwd", pwd);
            }
            if (!TextUtils.isEmpty(key)) {
                object.put("key", key);
            }
            if (!TextUtils.isEmpty(token)) {
                object.put("token", token);
            }
            // Sends the same fields as getUserLoginParam, plus an optional eventId that is sent
            // separately from key when it is non-empty.
            if (!TextUtils.isEmpty(eventId)) {
                object.put("eventId", eventId);
            }
            object.put("deviceInfo", deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(context, object);
    }

    public static JSONObject userLoginNoPwd(Context context, int certType, String certCode,
                                            String key, String pwd, String eventId,
                                            JSONObject deviceInfo) {
        JSONObject object = new JSONObject();
        try {
            object.put("certType", certType);
            object.put("certCode", certCode);
            if (!TextUtils.isEmpty(pwd)) {
                object.put("pwd", pwd);
            }
            if (!TextUtils.isEmpty(key)) {
                object.put("key", key);
            }
            // Unlike userLogin2, this builder has no appid branch and puts eventId
            // unconditionally; a null eventId therefore drops the key under org.json's null rule.
            object.put("eventId", eventId);
            object.put("deviceInfo", deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(context, object);
    }

    /**
     * 忘记密码
     */
    public static JSONObject getUserPwdBackParam(Context context, String phoneNo, String key,
                                                 String pwd, String eventId,
                                                 String JFGroupUser) {
        JSONObject object = new JSONObject();
        try {
            object.put("eventId", eventId);
            object.put("phoneNum", phoneNo);
            object.put("pwd", pwd);
            object.put("key", key);
            // The JFGroupUser argument is sent under a key with exactly that name and casing.
            object.put("JFGroupUser", JFGroupUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(context, object);
    }

    public static JSONObject fetchCaptchaParam(Context context, String sessionID, int nameType, String phoneNo) {
        JSONObject object = new JSONObject();
        try {
            object.put("sessionId", sessionID);
            object.put("nameType", nameType);
            // The same phone number goes out twice, as 'name' and as 'phoneNum', alongside
            // nameType.
            object.put("name", phoneNo);
            object.put("phoneNum", phoneNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(context, object);
    }


    /**
     * 获取常用设备和获取验证码接口的参数
     */
    public static JSONObject fetchNormalDeviceParam(Context context, String account, int certType, int selectType) {
        JSONObject object = new JSONObject();
        try {
            object.put("account", account);
            object.put("certType", certType);
            object.put("selectType", selectType);
            // sessionId and deviceCode are read here from UserInfoManager and CommonUtils instead
            // of being passed in, so the caller supplies only account, certType and selectType.
            object.put("sessionId", UserInfoManager.getSessionId(context));
            object.put("deviceCode", CommonUtils.getUUID(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(context, object);
    }

    private static JSONObject CreateFinalParam(Context context, JSONObject object) {
        // Every public builder ends here, so each body gets the request id returned by
        // JFUtils.getRequestId at build time.
        String requestID = JFUtils.getRequestId(context);
        return getReqParam(object, requestID);
    }

    private static JSONObject getReqParam(JSONObject object, String requestID) {
        JSONObject finalObj = new JSONObject();
        try {
            // The inner object is changed in place, so the params object built by the caller also
            // gains the empty sessionId.
            if (!object.has("sessionId")) {
                object.put("sessionId", "");
            }
            // The envelope always has the three keys version, params and id; version is the fixed
            // string '1.0'.
            finalObj.put("version", "1.0");
            finalObj.put("params", object);
            finalObj.put("id", requestID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finalObj;
    }

}
