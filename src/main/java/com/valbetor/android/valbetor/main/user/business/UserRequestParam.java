/*
 * Builds the JSON bodies for user-related requests. Each static method fills a JSONObject with
 * fixed field names and hands it to wrapWithReqParams, which returns ReqParamUtils.wrapReqParam's
 * result. Most builders start from a new object; buildSessionUserParam fills the caller's own
 * object instead. No state is kept between calls, but the asset and session-user builders read the
 * signed-in user's id from JFApplication, and buildSmsCodeParam reads the session id there, so
 * those need the application's user and session data loaded first. A JSONException is only
 * printed, and whatever was put so far is still wrapped and returned.
 */
package com.valbetor.android.valbetor.main.user.business;

import android.text.TextUtils;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.user.vo.CertVo;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关请求参数
 */
public class UserRequestParam {

    /**
     * 手机号登录参数
     */
    public static JSONObject buildPhoneLoginParam(String phoneNum, String key, String pwd, String eventId, String jfGroupUser, String captcha) {
        // With Android's org.json, putting a null value removes the name, so any null argument
        // here is left out of the body rather than sent as null. Note that jfGroupUser goes out
        // under the name JFGroupUser.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventId", eventId);
            jsonObject.put("phoneNum", phoneNum);
            jsonObject.put("pwd", pwd);
            jsonObject.put("key", key);
            jsonObject.put("captcha", captcha);
            jsonObject.put("JFGroupUser", jfGroupUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every builder ends by passing its object through wrapWithReqParams, so the outer request
        // format is applied in one place.
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 创建聊天消息参数
     */
    public static JSONObject buildChatMessageParam(String sessionId, String tarIMId, String srcIMId, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            // The IM ids are sent under the names tarUserId and srcUserId.
            jsonObject.put("tarUserId", tarIMId);
            jsonObject.put("srcUserId", srcIMId);
            jsonObject.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 检测验证码
     */
    public static JSONObject buildCaptchaParam(String userCode, String captchaCode, String evenId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNum", userCode);
            // When the user code has a prefix before a dash, that prefix is also sent as areaCode:
            // for "86-12345" areaCode is "86", while phoneNum keeps the whole "86-12345". A code
            // with no dash gets no areaCode. userCode must not be null, since contains would throw
            // a NullPointerException, which the JSONException catch does not handle.
            if(userCode.contains("-"))
                jsonObject.put("areaCode", userCode.substring(0, userCode.indexOf("-")));
            jsonObject.put("captcha", captchaCode);
            // This field is named evenId, while the login, register and bind builders use eventId.
            jsonObject.put("evenId", evenId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 获取短信验证码参数
     */
    public static JSONObject buildSmsCodeParam(String userCode){
        JSONObject jsonObj = new JSONObject();
        try {
            // The event id is fixed for this request, and the session id comes from the
            // application rather than a parameter, so a session should exist before this is
            // called.
            jsonObj.put("evenId", "19159");
            jsonObj.put("phoneNum", userCode);
            jsonObj.put("sessionId", JFApplication.getApplication().getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObj);
    }

    /**
     * 创建通用sessionId请求参数
     */
    public static JSONObject buildSessionParam(String sessionId){
        // Produces the same body as buildSessionIdParam: a single sessionId field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    public static JSONObject buildActionParam(String sessionId, String action, String sn, String rt, String extend) {
        // Parameters go out under other names: sn as count, rt as status and extend as contId. All
        // three are strings, so count and status are sent as JSON strings, not numbers.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            jsonObject.put("action", action);
            jsonObject.put("count", sn);
            jsonObject.put("status", rt);
            jsonObject.put("contId", extend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 创建设备类型参数
     */
    public static JSONObject buildDeviceTypeParam(String sessionId, int intValue, String deviceId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            // intValue is sent under the name type.
            jsonObject.put("type", intValue);
            jsonObject.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    public static JSONObject buildUserFlagParam(String sessionId, Long userId, long intValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            // userId is unboxed for this comparison, so it must not be null. A value of -1 leaves
            // tarUserId out, and the body carries only sessionId and flag; any other id, such as
            // 42, is sent as tarUserId.
            if(userId != -1)
                jsonObject.put("tarUserId", userId);
            jsonObject.put("flag", intValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    public static JSONObject buildImIdsParam(String sessionId, List<String> userIds, long intValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            JSONArray jsonArray = new JSONArray();
            // A null or empty list still produces an imIds field holding an empty array, so the
            // field is present either way.
            if(userIds != null && userIds.size() > 0) {
                for(String userId : userIds) {
                    jsonArray.put(userId);
                }
            }
            jsonObject.put("imIds", jsonArray);
            jsonObject.put("flag", intValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 本地版本号请求参数
     * @param friendVer 本地版本
     */
    public static JSONObject buildLocalVersionParam(String sessionId, long friendVer) {
        // Sends friendVer as localVersion. buildLocalVersionParam2 builds the same shape from a
        // group version, so the two differ only in which version the caller passes.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            jsonObject.put("localVersion", friendVer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }


    /**
     * 本地版本号请求参数
     * @param groupVer 本地版本
     */
    public static JSONObject buildLocalVersionParam2(String sessionId, long groupVer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            jsonObject.put("localVersion", groupVer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }


    /**
     * 创建用户昵称/灵活标签参数
     */
    public static JSONObject buildNameParam(String sessionId, int field, String nickname) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            // field is sent as nameType beside the name itself.
            jsonObject.put("nameType", field);
            jsonObject.put("name", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 创建密码参数
     */
    public static JSONObject buildChangePwdParam(String sessionId, String newPwd, String loginPwd, String newKey, String oldKey) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            // loginPwd is sent as oldPwd, and the two passwords go out together with newKey and
            // oldKey.
            jsonObject.put("newPwd", newPwd);
            jsonObject.put("oldPwd", loginPwd);
            jsonObject.put("newKey", newKey);
            jsonObject.put("oldKey", oldKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 创建关注/取消关注/获取用户信息参数
     * @param userId 非自己用户ID
     */
    public static JSONObject buildTarUserParam(String sessionId, long userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            // userId is sent as tarUserId.
            jsonObject.put("tarUserId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 注册用户参数
     */
    public static JSONObject buildRegisterParam(List<CertVo> cert, String token, String nickname,
                                                String key, String pwd, long eventId, String userIcon,String gender, JSONObject deviceJson,
                                                String pushSource, String pushSourceType) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // Each CertVo becomes one object with certType and certCode in the cert array, in list
            // order. cert must not be null, or the loop throws before any field is set; an empty
            // list sends an empty array.
            for(CertVo c : cert) {
                JSONObject json = new JSONObject();
                json.put("certType", c.getCertType());
                json.put("certCode", c.getCertCode());
                jsonArray.put(json);
            }
            jsonObject.put("cert", jsonArray);
            // token is added only when it is non-empty; the fields after it are put
            // unconditionally.
            if(!TextUtils.isEmpty(token))
                jsonObject.put("token", token);
            jsonObject.put("nickname", nickname);
            //性别和默认图像
            jsonObject.put("userIcon", userIcon);
            jsonObject.put("gender",gender);
            jsonObject.put("key", key);
            jsonObject.put("pwd", pwd);
            jsonObject.put("eventId", eventId);
            jsonObject.put("deviceInfo", deviceJson);
            // pushSource and pushSourceType are sent as regSource and regSourceType.
            jsonObject.put("regSource", pushSource);
            jsonObject.put("regSourceType", pushSourceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 凭证登录参数
     * @param key 与pwd 一个字段才有值
     */
    public static JSONObject buildCertLoginParam(int certType, String certCode, String key, String pwd, String token, JSONObject deviceJson) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the QQ cert type gets an appid field; other types start directly with certType.
            if(JFUserInfoVo.CERT_TYPE_QQ == certType) {
                jsonObject.put("appid", "YOUR_QQ_APP_ID");
            }
            jsonObject.put("certType", certType);
            jsonObject.put("certCode", certCode);
            // pwd, key and token are each added only when non-empty, so null and an empty string
            // are treated alike and both leave the field out.
            if(!TextUtils.isEmpty(pwd))
                jsonObject.put("pwd", pwd);
            if(!TextUtils.isEmpty(key))
                jsonObject.put("key", key);
            if(!TextUtils.isEmpty(token))
                jsonObject.put("token", token);
            jsonObject.put("deviceInfo", deviceJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 绑定凭证参数
     * @param key 与pwd 一个字段才有值
     */
    public static JSONObject buildCertBindParam(int certType, String certCode, String key, String pwd, String eventId, JSONObject deviceJson) {
        // Carries the same cert, pwd and key fields as buildCertLoginParam, but with no appid or
        // token. eventId is put even when it is an empty string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("certType", certType);
            jsonObject.put("certCode", certCode);
            if(!TextUtils.isEmpty(pwd))
                jsonObject.put("pwd", pwd);
            if(!TextUtils.isEmpty(key))
                jsonObject.put("key", key);
            jsonObject.put("eventId", eventId);
            jsonObject.put("deviceInfo", deviceJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 第三方登录参数
     * @param key 与pwd 一个字段才有值
     */
    public static JSONObject buildCertEventParam(int certType, String certCode, String key, String pwd, String token, JSONObject deviceJson, String eventId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Matches buildCertLoginParam with an extra eventId, which here is added only when
            // non-empty, unlike in buildCertBindParam.
            if(JFUserInfoVo.CERT_TYPE_QQ == certType) {
                jsonObject.put("appid", "YOUR_QQ_APP_ID");
            }
            jsonObject.put("certType", certType);
            jsonObject.put("certCode", certCode);
            if(!TextUtils.isEmpty(pwd))
                jsonObject.put("pwd", pwd);
            if(!TextUtils.isEmpty(key))
                jsonObject.put("key", key);
            if(!TextUtils.isEmpty(token))
                jsonObject.put("token", token);
            if(!TextUtils.isEmpty(eventId))
                jsonObject.put("eventId", eventId);
            jsonObject.put("deviceInfo", deviceJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 创建只有sessionId的请求参数
     */
    public static JSONObject buildSessionIdParam(String sessionId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId",sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 创建经纪人相关请求参数
     */
    public static JSONObject buildAssetParam(String tarUserId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The caller's user id comes from the application's current user info, so that info
            // must be loaded. The tarUserId argument is sent as assetId.
            jsonObject.put("sessionUserId", JFApplication.getApplication().getMyInfo().getUserId());
            jsonObject.put("assetId", tarUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 创建点赞/踩的请求
     */
    public static JSONObject buildAssetVoteParam(String assetId, int isUp, String remark) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionUserId", JFApplication.getApplication().getMyInfo().getUserId());
            jsonObject.put("assetId", assetId);
            jsonObject.put("isUp", isUp);
            // remark is sent under the name cost, and isUp as an int.
            jsonObject.put("cost", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 创建查询投票/关注状态的请求参数
     */
    public static JSONObject buildAssetQueryParam(String assetId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Builds the same two fields as buildAssetParam.
            jsonObject.put("sessionUserId", JFApplication.getApplication().getMyInfo().getUserId());
            jsonObject.put("assetId", assetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    public static JSONObject buildAssetDetailParam(String productId) {
        // Detail and history requests reuse buildAssetParam, so productId is sent as assetId.
        return buildAssetParam(productId);
    }

    public static JSONObject buildAssetHistoryParam(String productId) {
        return buildAssetParam(productId);
    }

    public static JSONObject buildSessionUserParam(JSONObject jsonObject) {
        try {
            // Adds sessionUserId to the caller's own object rather than to a new one, so the
            // passed JSONObject is changed and any existing sessionUserId in it is replaced. A
            // null argument throws a NullPointerException, which is not caught here.
            jsonObject.put("sessionUserId", JFApplication.getApplication().getMyInfo().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    public static JSONObject buildSessionUserJsonParam(JSONObject jsonObject) {
        // Delegates to buildSessionUserParam, so it also changes the passed object.
        return buildSessionUserParam(jsonObject);
    }

    /**
     * 功能: 构建请求参数对象
     */
    public static JSONObject buildRespParam(String sessionId, Long tarUserId, int param) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            // tarUserId is a boxed Long passed as an Object, so a null value removes the field
            // instead of throwing; param is sent as resp.
            jsonObject.put("tarUserId", tarUserId);
            jsonObject.put("resp", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    public static JSONObject buildConditionParam(String sessionId, String condition) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            jsonObject.put("condition", condition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    /**
     * 好友推荐参数
     * @param tarUserId 目标用户
     * @param rcmdUserId 被推荐人
     * @param reqSrc 请求来源
     * @param userCard 推荐的用户名片
     */
    public static JSONObject buildRecommendParam(String sessionId, Long tarUserId, Long rcmdUserId, String reqSrc, String userCard) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            // userCard is sent as message, and the recommended user's id goes out as rcmdUserId
            // beside the target's tarUserId.
            jsonObject.put("tarUserId", tarUserId);
            jsonObject.put("message", userCard);
            jsonObject.put("reqSrc", reqSrc);
            jsonObject.put("rcmdUserId", rcmdUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(jsonObject);
    }

    public static JSONObject buildDeviceSessionParam(String sessionId, Long userId, JSONObject jsonObject) {
        JSONObject json = new JSONObject();
        try {
            // userId is sent as sessionUserId, and the caller's device JSON is nested under
            // deviceInfo.
            json.put("sessionId", sessionId);
            json.put("sessionUserId", userId);
            json.put("deviceInfo", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(json);
    }

    /**
     * 构建通过手机号码查询好友参数
     */
    public static JSONObject buildPhoneNumsParam(String sessionId, JSONArray phonesJsonArray) {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            // The phone numbers are nested under phoneNums exactly as the caller built the array.
            json.put("phoneNums", phonesJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(json);
    }

    /**
     * 构建修改签名请求参数
     */
    public static JSONObject buildSignatureParam(String sessionId, String newSignature) {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            // The new signature is sent under newSignature, beside the session id.
            json.put("newSignature", newSignature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(json);
    }

    public static JSONObject buildNicknameParam(String sessionId, String newNick) {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            // Unlike buildNameParam, this sends the new name under nickname, with no nameType.
            json.put("nickname", newNick);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(json);
    }

    public static JSONObject buildGenderParam(String sessionId, int newGender) {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            // The new gender goes out as an int under newGender.
            json.put("newGender", newGender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(json);
    }

    public static JSONObject buildChangeNumParam(String sessionId, String oldNum, String newNum, String captcha, String pwd, String str, long refId) {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            json.put("oldNum", oldNum);
            json.put("newNum", newNum);
            json.put("captcha", captcha);
            // refId is sent as eventId, here a number rather than the string taken by
            // buildCertBindParam; str is sent as key.
            json.put("eventId", refId);
            json.put("pwd", pwd);
            json.put("key", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(json);
    }

    /**
     * 构建批量获取动态参数
     */
    public static JSONObject buildPosCodesParam(String sessionId, int... intValues) {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            JSONArray json2 = new JSONArray();
            // Each int is appended in argument order, so a call with codes 3 and 7 sends posCodes
            // [3,7], and a call with no codes sends an empty array.
            for(int i = 0; i < intValues.length; i++) {
                json2.put(intValues[i]);
            }
            json.put("posCodes", json2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(json);
    }

    /**
     * 构建查询广告id参数
     */
    public static JSONObject buildAdIdParam(String sessionId, long adId) {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            // adId is sent as a number under adId.
            json.put("adId", adId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapWithReqParams(json);
    }

    /**
     * 交给 ReqParamUtils 包装成最终的请求参数
     */
    public static JSONObject wrapWithReqParams(JSONObject jsonObject) {
        // Whatever ReqParamUtils returns is passed straight back. Because every builder here goes
        // through this method, the outer request format is decided in ReqParamUtils and not in the
        // builders.
        return ReqParamUtils.wrapReqParam(jsonObject);
    }
}
