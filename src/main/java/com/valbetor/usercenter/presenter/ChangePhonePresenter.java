/*
 * Sends the change-phone requests to the user API and reports each outcome to an IChangePhoneView.
 * The requests are a captcha fetch, a phone number update and a new-number check. Each method
 * builds a JSON object, wraps it with ReqParamUtils.getReqParam and posts it through HttpServer.
 * Callbacks reach the view only through a weak reference, so nothing is delivered once the view is
 * gone. The session id sent is the one stored in UserInfoManager when present, otherwise the one
 * given to the constructor; validBindPhone always sends the constructor's.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.utils.JFSecurityUtils;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.iview.IChangePhoneView;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.usercenter.vo.CaptChaVo;
import com.valbetor.userlib.UserInfoManager;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhonePresenter {

	/**
	 * Weak so a pending request does not keep the view alive; get() is checked before every view
	 * call.
	 */
	private WeakReference<IChangePhoneView> mReference;
	/**
	 * Fallback session id for requests made while UserInfoManager holds none.
	 */
	private String sessionId;

	public ChangePhonePresenter(IChangePhoneView iShareView, String sessionId) {
        mReference = new WeakReference<IChangePhoneView>(iShareView);
        this.sessionId = sessionId;
    }

	/**
	 * 获取验证码信息
	 *
	 * @param nameType 名称类型
	 * @param name     名称内容
	 */
	public void fetchCaptChaData(Context context, int nameType, String name) {
		JSONObject params = new JSONObject();
		try {
            // Prefers the stored session id; an empty one falls back to the constructor's.
            if(JFUtils.isEmpty(UserInfoManager.getSessionId(context))) {
                params.put("sessionId", sessionId);
            }else {
                params.put("sessionId", UserInfoManager.getSessionId(context));

            }
			params.put("nameType", nameType);
			params.put("name", name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject reqParams = ReqParamUtils.getReqParam(params);
		HttpServer
				.getInstance()
				.post(APIConfig.getUserApiUrl("/user_api/fetch_captcha"), reqParams,
						new HttpResponseListener<CaptChaVo>() {

							@Override
							public void onErrorCode(ApiException e) {
								// Errors pass the exception message to the view.
								if (mReference != null
										&& mReference.get() != null) {
									mReference.get().fetchCaptChaError(
											e.getMessage());
								}
							}

							@Override
							public void onSuccess(CaptChaVo obj) {

								try {
									if (mReference != null
											&& mReference.get() != null) {
										mReference.get().fetchCaptChaSuccess(obj);
									}
								} catch (Exception e) {
									e.printStackTrace();

								}
							}
						});
	}

	/**
	 * 修改手机号
	 *
	 * @param context
	 * @param oldPhone
	 * @param newPhone
	 * @param code
	 * @param certType 证件类型，-1 时不上传
	 */
	public void fetchUpdatePhone(final Context context, String oldPhone, String newPhone, final String code,
								 final String pwd, long eventId, int certType) {
		JSONObject params = new JSONObject();
		try {
            if(JFUtils.isEmpty(UserInfoManager.getSessionId(context))) {
                params.put("sessionId", sessionId);
            }else {
                params.put("sessionId", UserInfoManager.getSessionId(context));

            }
			params.put("oldNum", oldPhone); // 手机号
			params.put("newNum", newPhone); // 手机号
			params.put("captcha", code); // 验证码
			params.put("eventId", eventId);
			//设备信息字段
			params.put("deviceInfo", JFUtils.getDeviceInfo(context));
			//证件类型字段
			if(certType != -1){
				params.put("certType", certType);
			}
			// The password is sent only when present and only in encrypted form: encryptStr goes
			// as pwd, with the returned key alongside it.
			if (!TextUtils.isEmpty(pwd)) {
				Map pwdMap = JFSecurityUtils.getInstance(context).encrypt(pwd, true);
				params.put("pwd", pwdMap.get("encryptStr"));
				params.put("key", pwdMap.get("key"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject reqParams = ReqParamUtils.getReqParam(params);
		HttpServer
				.getInstance()
				.post(APIConfig.getUserApiUrl("/user_api/update_user_phone_num"), reqParams,
						new HttpResponseListener<String>() {

							@Override
							public void onErrorCode(ApiException e) {
								if (mReference != null && mReference.get() != null) {
									mReference.get().fetchChangePhoneError(e.getMessage());
								}
							}


							@Override
							public void onSuccess(String response) {

								try {
									ResultDesc result = GsonManager.getInstance().
											fromJson(response, ResultDesc.class);
									// code 0 is success; any other code sends the server message
									// to the view as an error.
									if (result.getCode() == 0) {
										// The new session id and user id are saved only when both
										// the result and the cached user info exist, and this
										// happens before the view is told of success.
										if (result.getResult() != null && UserInfoManager.getUserInfo(context) != null){
										    UserInfoManager.setSessionId(context, result.getResult().getSessionId());
                                            UserInfoManager.getUserInfo(context).setUserId(result.getResult().getUserId());
                                        }
										if (mReference != null && mReference.get() != null) {
											mReference.get().fetchChangePhoneSuccess(result);
										}
									} else {
										if (mReference != null && mReference.get() != null) {
											mReference.get().fetchChangePhoneError(result.getMessage());
										}
									}
								} catch (Exception e) {
									// Parse failures are logged and the view is not called.
									e.printStackTrace();
								}
							}
						});
	}


	//新手机号校验
	public void validBindPhone(Context context,String newNum,int certType) {
		JSONObject json = new JSONObject();
		ReqParamUtils.putValue(json, "newNum", newNum);
		// Uses only the constructor's session id, unlike the other two requests.
		ReqParamUtils.putValue(json, "sessionId", sessionId);
		ReqParamUtils.putValue(json, "certType", certType);
		JSONObject reqParam = ReqParamUtils.getReqParam(json);
		HttpServer.getInstance()
				.post(APIConfig.getUserApiUrl("/user_api/valid_bind_phone"), reqParam,
						new HttpResponseListener<String>() {
							@Override
							public void onErrorCode(ApiException e) {
								if (mReference != null && mReference.get() != null) {
									// Network or API errors report status -1.
									mReference.get().validBindPhoneStatus(-1);
								}
							}

							@Override
							public void onSuccess(String data) {
								// Stays -1 unless code is 0 and result parses. For example,
								// {"code":0,"result":{"phoneStatus":2}} gives 2 and {"code":1}
								// gives -1. A missing result object throws and is caught, which
								// also gives -1, while a missing phoneStatus gives 0.
								int phoneStatus = -1;
								try {
									JSONObject jsonResult = new JSONObject(data);
									if (jsonResult.optInt("code") == 0) {
										phoneStatus = jsonResult.getJSONObject("result").optInt("phoneStatus");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (mReference != null && mReference.get() != null) {
									mReference.get().validBindPhoneStatus(phoneStatus);
								}
							}
						});
	}
}
