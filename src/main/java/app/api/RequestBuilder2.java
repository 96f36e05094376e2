/*
 * Builds JSON request bodies for the app's RPC-style API. Each builder fills a flat params object
 * with the fields one call needs, then passes it to buildRequest, which takes a request id from
 * AppUtils and has wrapRequest nest the params beside a fixed version and that id. Every builder
 * catches JSONException by printing the stack trace, so a failed put still returns a request, only
 * without that field. Several builders add optional fields only when the input is non-empty, so
 * the server sees the key absent rather than blank.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import app.user.UserSession;
import app.ui.AppUtils;
import app.ui.DeviceFiles;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求参数封装类
 */
public abstract class RequestBuilder2 {
   /**
     * 构造RPC请求参数
     *
     * @param param 请求参数
     * @return rpc请求结构
     */
    public static JSONObject buildRequest(Context context, JSONObject param) {
        // Every builder in this class ends here, so each envelope gets an id fetched from AppUtils
        // at call time.
        String requestId = AppUtils.getRequestId(context);
        return wrapRequest(param, requestId);
    }

    /**
     * 构造姓名请求
     */
    public static JSONObject buildNameRequest(Context context, String sessionId, int certType, String cert) {
        JSONObject param = new JSONObject();
        try {
            param.put("sessionId", sessionId);
            param.put("nameType", certType);
            param.put("name", cert);
            // The same cert value goes out under both "name" and "phoneNum".
            param.put("phoneNum",cert);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(context, param);
    }
    /**
     * 构造图片验证码请求
     */
    public static JSONObject buildCaptchaParams(Context context, String sessionId, int certType, String cert,String imageCode,String codeKey) {
        JSONObject param = new JSONObject();
        try {
            // This request differs from buildNameRequest only in the fixed isNewVersion of 1 and
            // in the image code with its codeKey.
            param.put("isNewVersion", 1);
            param.put("sessionId", sessionId);
            param.put("nameType", certType);
            param.put("name", cert);
            param.put("phoneNum",cert);
            param.put("imageCode",imageCode);
            param.put("codeKey",codeKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(context, param);
    }
    /**
     * 构造用户账号查询请求
     */
    public static JSONObject buildDeviceCheckParams(Context context, String account, int certType, int selectType) {
        JSONObject param = new JSONObject();
        try {
            param.put("account", account);
            param.put("certType", certType);
            param.put("selectType", selectType);
            // The session id and device UUID are read here rather than passed in, so the Context
            // must be one that UserSession and DeviceFiles can read from.
            param.put("sessionId", UserSession.getSessionId(context));
            param.put("deviceCode", DeviceFiles.getDeviceUuid(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(context, param);
    }

    /**
     * 构造图形验证码请求（尺寸、背景色等参数由调用方给出）
     */
    public static JSONObject buildImageCodeParams(Context context, JSONObject param) {
        // The caller's object is wrapped as given, and wrapRequest may add an empty sessionId to
        // it in place.
        return buildRequest(context, param);
    }

    /**
     * This method changes params in place: if it has no sessionId, an empty one is added, so every
     * params object sent carries that key. The result looks like
     * {"version":"1.0","params":{...,"sessionId":""},"id":id}. params must be non-null, because
     * has() is called on it and only JSONException is caught.
     */
    public static JSONObject wrapRequest(JSONObject params, String id) {
        JSONObject json = new JSONObject();
        try {
            if(!params.has("sessionId")){
                params.put("sessionId","");
            }
            json.put("version", "1.0");
            json.put("params", params);
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildInvestorStmtRequest(Context context, String sessionId, long targetInvestorId, long pid) {
        JSONObject param = new JSONObject();
        try {
            param.put("sessionId", sessionId);
            // The value -1 means "no target", and then tarUserId is left out. For example, -1
            // gives params holding only sessionId, flag (from pid) and investorStmtType 1.
            if (targetInvestorId != -1) {
                param.put("tarUserId", targetInvestorId);
            }
            param.put("flag", pid);
            param.put("investorStmtType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(context, param);
    }

    public static JSONObject buildCertLoginRequest(
            Context context, int certType,
            String cert, String key,
            String loginPwd, String appToken,
            JSONObject deviceInfo
    ) {
        JSONObject param = new JSONObject();
        try {

            // The appid field is added only for certType 4. Every other type goes out without it.
            if (4 == certType) {
                param.put("appid","YOUR_APP_ID");
            }

            param.put("certType", certType);
            param.put("certCode", cert);
            // Each of pwd, eventId and token is left out when null or empty, since
            // TextUtils.isEmpty covers both cases. certType, certCode and deviceInfo are put
            // without any check.
            if (!TextUtils.isEmpty(loginPwd)) {
                param.put("pwd", loginPwd);
            }
            if (!TextUtils.isEmpty(key)) {
                param.put("eventId", key);
            }
            if (!TextUtils.isEmpty(appToken)) {
                param.put("token", appToken);
            }
            param.put("deviceInfo", deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(context, param);
    }


    /**
     * This builder is the same as buildCertLoginRequest except that the key argument is sent as
     * "key" rather than "eventId".
     */
    public static JSONObject buildCertKeyRequest(
            Context context, int certType,
            String cert, String key,
            String loginPwd, String appToken,
            JSONObject deviceInfo
    ) {
        JSONObject param = new JSONObject();
        try {
            if (4 == certType) {
                param.put("appid","YOUR_APP_ID");
            }
            param.put("certType", certType);
            param.put("certCode", cert);
            if (!TextUtils.isEmpty(loginPwd)) {
                param.put("pwd", loginPwd);
            }
            if (!TextUtils.isEmpty(key)) {
                param.put("key", key);
            }
            if (!TextUtils.isEmpty(appToken)) {
                param.put("token", appToken);
            }
            param.put("deviceInfo", deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(context, param);
    }

    public static JSONObject buildRegisterRequest(
            Context context, String phone, String captcha,
            String initPwd, String eventId, String jfGroupUser
    ) {
        JSONObject param = new JSONObject();
        try {
             // All five fields are put with no emptiness check. The captcha travels under "key"
             // and the group flag under "JFGroupUser".
             param.put("eventId", eventId);
            param.put("phoneNum", phone);
            param.put("pwd", initPwd);
            param.put("key", captcha);
            param.put("JFGroupUser",jfGroupUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(context,param);
    }

    public static JSONObject buildValidRegisterParams(
            Context context, String phone, String captcha,
            String eventId
    ) {
        JSONObject param = new JSONObject();
        try {
            param.put("phoneNum", phone);
            // areaCode is the text before the first hyphen, so "12-3456" gives "12", while a phone
            // with no hyphen sends no areaCode. phone must be non-null, because contains() is
            // called on it.
            if (phone.contains("-")) {
                param.put("areaCode", phone.substring(0, phone.indexOf("-")));
            }
            param.put("captcha", captcha);
            param.put("evenId", eventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(context,param);
    }
    public static JSONObject buildValidPhoneParams(
            Context context,String phone
    ) {
        JSONObject param = new JSONObject();
        try {
            // The event id is a fixed literal and the sessionId is set to empty, so no session is
            // read for this call.
            param.put("evenId", "19159");
            param.put("phoneNum", phone);
            param.put("sessionId", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(context,param);
    }
    /**
     * This is buildCertKeyRequest plus an optional "eventId" taken from eventKey, so a single
     * request can carry both key and eventId.
     */
    public static JSONObject buildCertRequestWithEvent(
            Context context, int certType,
            String cert, String key,
            String loginPwd, String appToken,
            JSONObject deviceInfo,String eventKey
    ) {
        JSONObject param = new JSONObject();
        try {
            if (4 == certType) {
                param.put("appid","YOUR_APP_ID");
            }
            param.put("certType", certType);
            param.put("certCode", cert);
            if (!TextUtils.isEmpty(loginPwd)) {
                param.put("pwd", loginPwd);
            }
            if (!TextUtils.isEmpty(key)) {
                param.put("key", key);
            }
            if (!TextUtils.isEmpty(appToken)) {
                param.put("token", appToken);
            }
            if (!TextUtils.isEmpty(eventKey)) {
                param.put("eventId", eventKey);
            }
            param.put("deviceInfo", deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(context, param);
    }
}
