/*
 * Gathers user-account work: server requests, local friend and message tables, a friends file
 * cache and contact upload. Most network methods check app.isNetworkOnline first; offline, they
 * post a UserEvent with subtype -1 under their event id, otherwise they send a JSON body carrying
 * app's session id through HttpUtils to a ResponseHandler built with that same id. Several
 * database reads run on the application's thread pool and post their results on EventBus. Contact
 * upload has two steps: a background task decides what to send and posts a ContactEvent, which
 * this registered instance receives on the main thread and uploads.
 */
package com.valbetor.android.valbetor.main.user.business;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.ResponseHandler;
import com.valbetor.android.valbetor.common.message.event.ContactEvent;
import com.valbetor.android.valbetor.common.message.event.SystemMessageEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.business.CommonRequestParam;
import com.valbetor.android.valbetor.dbGenerator.JFSystemMessage;
import com.valbetor.android.valbetor.dbGenerator.JFSystemMessageDao;
import com.valbetor.android.valbetor.dbGenerator.NewFriends;
import com.valbetor.android.valbetor.dbGenerator.NewFriendsDao;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.dbGenerator.UserFriendsDao;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.main.user.vo.CertVo;
import com.valbetor.android.valbetor.main.user.vo.JFFriendsForLocalRstVo;
import com.valbetor.android.valbetor.main.user.vo.JFOpenUserInfoVo;
import com.valbetor.android.valbetor.utils.ChannelUtil;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFSecurityUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.ContactHelper;
import com.valbetor.android.utils.ContactHelper.Contact;
import com.valbetor.android.utils.ContactHelper.ModifyType;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {
	private static final String TAG = UserManager.class.getSimpleName();
	private static boolean initialized = true;
	/**
	 * Application context, cast to JFApplication. Requests read the session id and network state
	 * from it, and the runnables in this package reach it directly because the field is
	 * package-private.
	 */
	JFApplication app;
	/**
	 * Created once by getInstance and then shared; nothing in this class resets it.
	 */
	private static UserManager instance = null;
	
	/**
	 * Shared Universal Image Loader options for avatars: images are cached in memory and on disk,
	 * and default_head is shown both when the URI is empty and when loading fails.
	 */
	public static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.showImageForEmptyUri(R.drawable.default_head)
	.showImageOnFail(R.drawable.default_head)
	.build();
	
	public UserManager(Context context) {
		super();
		// The application context is kept rather than the one passed in, so the long-lived
		// singleton holds no Activity. The cast throws ClassCastException unless the app's
		// Application class is JFApplication.
		if(app == null) {
			app = (JFApplication) context.getApplicationContext();
		}
	}
	
	public static UserManager getInstance(Context context)
	{
		// Double-checked creation: the unlocked test skips the lock once the instance exists, and
		// the second test inside the lock stops two racing threads from both creating one. Only
		// the first call's context is used; contexts passed later are ignored.
		if(instance == null)
		{
			synchronized (UserManager.class) {
				if(instance == null)
				{
					instance = new UserManager(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * 获取用户二维码
	 */
	public void fetchUserQrcode(VolleyResponseListener listener)
	{
		// Unlike most requests here, this one makes no network check, and the caller's listener
		// gets the result or failure directly instead of an event.
		JSONObject data = new JSONObject();
		ReqParamUtils.putString(data, "sessionId", app.getSessionId());

		JSONObject reqParam = ReqParamUtils.buildRequestWithDefaultId(data);
		
		HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/fetch_user_qrcode"), reqParam, listener);
	}
	
	
	public void fetchMyInfo()
	{
		if(!JFUtils.isGuest(app)) {
			// Guests send nothing. Others request their own user id with this fixed flag, which is
			// passed to the server as is, so the reply arrives as event 259 like any
			// fetchUserInfoByFlag call.
			fetchUserInfoByFlag(app.getMyInfo().getUserId(), 446676566015L);
		}
	}
	
	public void uploadThirdPartDeviceId(int type, String deviceId)
	{
		// Offline, only event 288 with subtype -1 is posted and nothing is queued, so the device
		// id is not sent again later from here.
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(288);
		} else {
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/upload_third_part_device_id"), UserRequestParam.buildDeviceTypeParam(app.getSessionId(), type, deviceId), 
					new ResponseHandler(288, app, 2, false, null, null));
		}
	}
	
	public void fetchUserInfoExt(final String sessionId) {
		// This request uses the session id the caller gives, not the one stored on app.
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(259);
		} else {
			JSONObject data = new JSONObject();
			ReqParamUtils.putString(data, "sessionId", sessionId);
			JSONObject reqParams = ReqParamUtils.buildRequestWithDefaultId(data);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/fetch_userinfo_ext"), reqParams, new VolleyResponseListener() {

				@Override
				public void onSuccess(JSONObject response) {
					// Gson maps the response onto JFOpenUserInfoVo, which is stored on app in
					// place of the earlier value; a null response is ignored.
					if (response != null && !TextUtils.isEmpty(response.toString())){
						JFOpenUserInfoVo info = GsonManager.getGson().fromJson(response.toString(), JFOpenUserInfoVo.class);
						app.setJfOpenUserInfoVo(info);
					}
				}

				// Failures are dropped without any event, so the info stored on app keeps its
				// previous value.
				@Override
				public void onFailure(int errorCode, String errorMsg, JSONObject errorDetail) {
				}
			});
		}
	}
	
	public void fetchUserInfoByFlag(long userId, long flag)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(259);
		} else {
			// The same parameters are built twice, so the request body and the object handed to
			// the handler are separate JSONObjects.
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/fetch_user_info"), 
					UserRequestParam.buildUserFlagParam(app.getSessionId(), userId, flag), 
					new ResponseHandler(259, app, 
							2, false, null, UserRequestParam.buildUserFlagParam(app.getSessionId(), userId, flag)));
		}
	}
	
	public void fetchUserInfoWithTag(long mUserId){
		// No network check is made here, so no offline event is posted. The user id, turned into a
		// string, is the tag given to the event 315 handler.
		HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/fetch_user_info"), 
				UserRequestParam.buildUserFlagParam(app.getSessionId(), mUserId, 36004723733L), 
				new ResponseHandler(315, app, 
						2, false, mUserId + "", UserRequestParam.buildUserFlagParam(app.getSessionId(), mUserId, 36004723733L)));
	}
	
	public void fetchMyUserInfo(){
		// There is no guest or network check. app.getMyInfo() must already be set, or this throws
		// NullPointerException.
		HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/fetch_user_info"), 
				UserRequestParam.buildUserFlagParam(app.getSessionId(), app.getMyInfo().getUserId(), 0x1000000000L), 
				new ResponseHandler(316, app, 
						2, false, null, UserRequestParam.buildUserFlagParam(app.getSessionId(), app.getMyInfo().getUserId(), 0x1000000000L)));
	}

	
	public void fetchSluserInfo(List<String> imIds, long flag)
	{
		// A null list sends nothing and posts no event, not even the offline one; an empty list is
		// still sent.
		if(imIds != null)
		{
			Logger.debug(TAG, "fetch by im id, size: %1$d", imIds.size());
			if(!app.isNetworkOnline()) {
				postNetworkOfflineEvent(313);
			} else {
				HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/fetch_sluser_info"), 
						UserRequestParam.buildImIdsParam(app.getSessionId(), imIds, flag), 
						new ResponseHandler(313, app, 
								2, true, null, null));
			}
		}
	}

	public void fetchFriends(long userId)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(257);
		} else {
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/fetch_friends"), 
					UserRequestParam.buildLocalVersionParam(app.getSessionId(), userId), 
					new ResponseHandler(257, app, 
							2, true, null, null));
		}
	}
	
	public void fetchNewFriendsDefault(long version)
	{
		fetchNewFriends(version, null);
	}
	
	/**
	 * The tag reaches the event 277 handler unchanged; fetchNewFriendsDefault passes null.
	 */
	public void fetchNewFriends(long version, String tag)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(277);
		} else {
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/fetch_new_friends"), 
					UserRequestParam.buildLocalVersionParam2(app.getSessionId(), version), 
					new ResponseHandler(277, app, 
							2, false, tag, null));
		}
	}
	
	public void markAllNewFriendsRead()
	{
		Logger.debug(TAG, "mark all new friend msg read");
		// Runs on the caller's thread and loads every row of the table. Only unread rows (IsRead
		// 0) are rewritten, one insertOrReplace each, so rows already read cause no writes.
		List<NewFriends> lists = PrivateDBHelper.getInstance(app).getNewFriendsDao().loadAll();
		for(NewFriends item : lists)
		{
			if(item.getIsRead() == 0) {
				item.setIsRead(1);
				PrivateDBHelper.getInstance(app).getNewFriendsDao().insertOrReplace(item);
			}
		}
	}
	

	public void fetchCaptcha(int type, String phone)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(260);
		} else {
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/fetch_captcha"), 
					UserRequestParam.buildNameParam(app.getSessionId(), type, phone), 
					new ResponseHandler(260, app, 
							2, false, null, null));
		}
	}
	
	public void fetchCaptchaV2(int type, String phone)
	{
		// Same path and parameters as fetchCaptcha, but replies and offline notices come as event
		// 339, so listeners of 260 are not triggered.
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(339);
		} else {
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/fetch_captcha"), 
					UserRequestParam.buildNameParam(app.getSessionId(), type, phone), 
					new ResponseHandler(339, app, 
							2, false, null, null));
		}
	}
	
	public void goSimulate()
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(261);
		} else {
			// The flag sent comes from JFUtils.getSimulateUserFlag, and app.getMyInfo() must be
			// non-null.
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/goSimulate"), 
					UserRequestParam.buildUserFlagParam(app.getSessionId(), app.getMyInfo().getUserId(), JFUtils.getSimulateUserFlag(app)), 
					new ResponseHandler(261, app, 
							2, false, null, null));
		}
	}
	
	public void updatePwd(String oldPwd, String pwdStr)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(308);
		} else {
		
			// Each password is encrypted by its own call, so the old and new values carry separate
			// keys. Both the cipher text under "encryptStr" and its "key" are sent.
			HashMap<String, String> oldParams = JFSecurityUtils.getInstance(app).encryptParamsDefault(oldPwd, true);
			HashMap<String, String> newParams = JFSecurityUtils.getInstance(app).encryptParamsDefault(pwdStr, true);
			String old = oldParams.get("encryptStr");
			String now = newParams.get("encryptStr");
			String oldKey = oldParams.get("key");
			String key = newParams.get("key");
			
			JSONObject requestData = UserRequestParam.buildChangePwdParam(app.getSessionId(),old,now,oldKey,key);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/update_pwd"), requestData, 
					new ResponseHandler(308, app, 
							2, false, null, null));
		}
	}

	public void validRegister(String phoneNum, String captcha, final String mPwdStr) {
		if (!app.isNetworkOnline()) {
			postNetworkOfflineEvent(304);
		} else {
			// The third argument goes to buildCaptchaParam unchanged; no encryption happens in
			// this method.
			final ResponseHandler responseHandler = new ResponseHandler(304, app, 2, false, null, null);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/valid_register"), UserRequestParam.buildCaptchaParam(phoneNum, captcha, mPwdStr), responseHandler);
		}
	}
	
	public void validPhone(String phoneNum) {
		if (!app.isNetworkOnline()) {
			postNetworkOfflineEvent(336);
		} else {
			final ResponseHandler responseHandler = new ResponseHandler(336, app, 2, false, null, null);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/valid_phone"), UserRequestParam.buildSmsCodeParam(phoneNum), responseHandler);
		}
	}
	
	public void userResetPwd(String phoneNum, String pwdStr, String smsCode, String key, String pwdKey)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(301);
		} else {
			// Only pwdStr is encrypted here. Its fresh key goes in second position, while key and
			// pwdKey from the caller pass through untouched after the sms code.
			HashMap<String,String> pwdParams = JFSecurityUtils.getInstance(app).encryptParamsDefault(pwdStr, true);
			String newPwd = pwdParams.get("encryptStr");
			String pwdkey = pwdParams.get("key");
			final ResponseHandler responseHandler = new ResponseHandler(301, app, 2, false, null, null);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/user_reset_pwd"), UserRequestParam.buildPhoneLoginParam(phoneNum, pwdkey, newPwd, smsCode, key, pwdKey), responseHandler);
		}
	}
	
	public void delFriend(long userId)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(289);
		} else {
			// Only the server request is made; the local friend row is not removed here (see
			// deleteUserFriend).
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/del_friend"), 
					UserRequestParam.buildTarUserParam(app.getSessionId(), userId), 
					new ResponseHandler(289, app, 
							2, false, null, null));
		}
	}
	
	public void userRegister(List<CertVo> certList, String nickName, String registerPhone, String initPwd, long registeredSource, String pwdEncryptAlgorithm, String registeredKey, JSONObject params)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(262);
		} else {
			
			// The password is encrypted before the body is built, and the whole body is also
			// handed to the event 262 handler.
			HashMap<String,String> pwdParams = JFSecurityUtils.getInstance(app).encryptParamsDefault(initPwd, true);
			String initialPwd = pwdParams.get("encryptStr");
			String pwdKey = pwdParams.get("key");
			JSONObject reqContent = UserRequestParam.buildRegisterParam(certList, nickName, registerPhone, pwdKey, initialPwd, registeredSource, pwdEncryptAlgorithm, registeredKey, params, ChannelUtil.getChannel(app), "app-jf");
			
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/user_register"), reqContent, 
					new ResponseHandler(262, app, 
							2, false, null, reqContent));
		}
	}
	
	public void userLogin(int certType, String certCode, final String loginPwd, String smsCode, JSONObject params)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(263);
		} else {
			
			// An empty password leaves encryptMap empty, so pwd and key come out null. org.json's
			// put then drops those keys instead of storing nulls, and buildCertLoginParam receives
			// null for both.
			HashMap<String,String> encryptMap = new HashMap<String,String>();
			if (!TextUtils.isEmpty(loginPwd)) {
				encryptMap = JFSecurityUtils.getInstance(app).encryptParamsDefault(loginPwd, true);
			}
			
			// reqContent is not the request body. It is a separate set of the login fields given
			// to the handler, while buildCertLoginParam builds what is actually sent.
			final JSONObject reqContent = new JSONObject();
			try{
				reqContent.put("certCode", certCode);
				reqContent.put("pwd", encryptMap.get("encryptStr"));
				reqContent.put("key", encryptMap.get("key"));
				reqContent.put("token", smsCode);
			}catch(JSONException e){
				e.printStackTrace();
			}
			JSONObject obj = UserRequestParam.buildCertLoginParam(certType, certCode, encryptMap.get("key"), encryptMap.get("encryptStr"), smsCode, params);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/user_login"), obj, 
					new ResponseHandler(263, app, 
							2, false, null, reqContent));
		}
	}

	public void userLoginByCode(int certType, String certCode, final String loginPwd, String eventId,JSONObject params)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(263);
		} else {
			
			// Unlike userLogin, loginPwd goes out as given with an empty key, the token is empty
			// and the event id is sent alongside. Replies share event 263 with userLogin.
			final JSONObject reqContent = new JSONObject();
			try{
				reqContent.put("certCode", certCode);
				reqContent.put("pwd", loginPwd);
				reqContent.put("eventId", eventId);
				reqContent.put("token", "");
			}catch(JSONException e){
				e.printStackTrace();
			}
			JSONObject obj = UserRequestParam.buildCertBindParam(certType, certCode,"", loginPwd,eventId, params);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/user_login"), obj,
					new ResponseHandler(263, app,
							2, false, null, reqContent));
		}
	}


	public void userLoginWithEventId(int certType, String certCode, final String loginPwd, JSONObject params, String eventId)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(338);
		} else {

			// Encrypts like userLogin, but the token is always empty and replies come as event
			// 338.
			HashMap<String,String> encryptMap = new HashMap<String,String>();
			if (!TextUtils.isEmpty(loginPwd)) {
				encryptMap = JFSecurityUtils.getInstance(app).encryptParamsDefault(loginPwd, true);
			}

			final JSONObject reqContent = new JSONObject();
			try{
				reqContent.put("certCode", certCode);
				reqContent.put("pwd", encryptMap.get("encryptStr"));
				reqContent.put("key", encryptMap.get("key"));
				reqContent.put("token", "");
				reqContent.put("eventId ", eventId);
			}catch(JSONException e){
				e.printStackTrace();
			}
			JSONObject obj = UserRequestParam.buildCertEventParam(certType, certCode, encryptMap.get("key"), encryptMap.get("encryptStr"), "", params, eventId);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/user_login"), obj,
					new ResponseHandler(338, app,
							2, false, null, reqContent));
		}
	}


	
	public void userLogout()
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(290);
		} else {
			// Only the session id is sent; the session id stored on app is not cleared here.
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/user_logout"), 
					UserRequestParam.buildSessionIdParam(app.getSessionId()), 
					new ResponseHandler(290, app, 
							2, false, null, null));
		}
	}

	public void fetchGuessStockIsup(String infoFlag)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(325);
		} else {
			// buildAssetQueryParam gets only infoFlag. Unlike most requests, no session id is
			// passed from here; seeThisStockCount uses the same builder under event 318.
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/fetch_guess_stock_isup"), 
					UserRequestParam.buildAssetQueryParam(infoFlag), 
					new ResponseHandler(325, app, 
							2, false, null, null));
		}
	}
	public void saveGuessStockIsup(String infoFlag, int guessFlag, String isClick)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(324);
		} else {
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/save_guess_stock_isup"), 
					UserRequestParam.buildAssetVoteParam(infoFlag, guessFlag, isClick), 
					new ResponseHandler(324, app, 
							2, false, null, null));
		}
	}
	
	public void seeThisStockCount(String infoFlag){
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(318);
		} else {
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/see_this_stock_count"),
					UserRequestParam.buildAssetQueryParam(infoFlag), 
					new ResponseHandler(318, app, 
							2, false, null, null));
		}
	}

	public void seeOptionStockCount(String infoFlag){
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(320);
		} else {
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/see_option_stock_count"),
					UserRequestParam.buildAssetDetailParam(infoFlag), 
				new ResponseHandler(320, app, 
						2, false, null, null));
		}
	}

	public void saveStockUser(String infoFlag){
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(323);
		} else {
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/save_stock_user"),
					UserRequestParam.buildAssetHistoryParam(infoFlag), 
				new ResponseHandler(323, app, 
						2, false, null, null));
		}
	}

	public void seeThisStockList(JSONObject jsonObject){
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(321);
		} else {
			// Both list queries take a JSON object built by the caller. This one goes through
			// buildSessionUserJsonParam, while seeOptionStockList uses buildSessionUserParam.
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/see_this_stock_list"),
					UserRequestParam.buildSessionUserJsonParam(jsonObject), 
				new ResponseHandler(321, app, 
						2, false, null, null));
		}
	}

	public void seeOptionStockList(JSONObject data){
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(322);
		} else {
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/see_option_stock_list"),
					UserRequestParam.buildSessionUserParam(data), 
					new ResponseHandler(322, app,
							2, false, null, null));
		}
	}
	
	/** Search user */
	public void searchUser(String condition)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(265);
		} else {
			// search_user replies as event 265. searchUsers calls search_users with the same
			// parameters and replies as 317.
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/search_user"), UserRequestParam.buildConditionParam(app.getSessionId(), condition), 
					new ResponseHandler(265, app, 
							2, false, null, null));
		}
	}
	
	public void searchUsers(String condition)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(317);
		} else {
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/search_users"), UserRequestParam.buildConditionParam(app.getSessionId(), condition), 
					new ResponseHandler(317, app, 
							2, false, null, null));
		}
	}
	
	public void responseAddRequest(Long newFriendsId, int requestType)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(264);
		} else {
			// newFriendsId is a boxed Long and is passed to buildRespParam as is, null included.
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/response_add_request"), UserRequestParam.buildRespParam(app.getSessionId(), newFriendsId, requestType), 
					new ResponseHandler(264, app, 
							2, false, null, null));
		}
	}
	
	public void sendAddRequest(List ids, String uuid)
	{
		sendAddRequestWithRemark(ids, uuid, null);
	}
	
	public void sendAddRequestWithRemark(List ids, String uuid, String tag)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(272);
		} else {
			// ids must hold at least three items in this order: a Long, a Long and a String.
			// Anything else throws ClassCastException or IndexOutOfBoundsException before any
			// request is made. uuid goes last, and tag reaches the event 272 handler.
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/send_add_request"), 
					UserRequestParam.buildRecommendParam(app.getSessionId(), (Long)ids.get(0), (Long)ids.get(1), (String)ids.get(2), uuid), 
					new ResponseHandler(272, app, 
							2, false, tag, null));
		}
	}
	
	//推荐好友
	public void friendRecommend(String tarUserId,String srcUserId,String chatMsgKey){
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(297);
		}else{
			// User ids arrive here as strings, unlike isFriendRecommend, which takes longs.
			final ResponseHandler responseHandler = new ResponseHandler(297, app, 2, false, null, null);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/friend_recommend"), UserRequestParam.buildChatMessageParam(app.getSessionId(),tarUserId,srcUserId,chatMsgKey), responseHandler);
		}
	}
	
	/**
	 * The lock covers only the EventBus registration and the hand-off to the thread pool. The
	 * contact work runs later on a pool thread without it, so overlapping calls each run their own
	 * task. Registration happens at most once and lets onEventMainThread receive the ContactEvent
	 * posted at the end.
	 */
	public synchronized void uploadContacts()
	{
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		app.getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				
				JSONArray phoneNums = null;
				boolean isAllUpload = false;
				try {
					phoneNums = null;
					ArrayList<Contact> list = ContactHelper.loadContacts(app);
					// The flag "is_contact_all_upload" in "sp_data" is only read here, never
					// written. Together with whether a saved contacts file exists, it picks one of
					// the branches below.
					boolean isContactAllUpload = PreferencesUtils.getBoolean4(app, "sp_data", "is_contact_all_upload", false);
					// With no saved file and the flag unset, every system contact is sent and the
					// list is saved. contactsToJson never returns null, so the save happens unless
					// it throws.
					if (list == null && !isContactAllUpload) {
						// 第一次启动,读取所有联系人,转换成功后保存联系人文件
						ArrayList<Contact> systemList = ContactHelper.readSystemContacts(app);
						phoneNums = contactsToJson(systemList);
						if(phoneNums != null){
							ContactHelper.saveContacts(app, systemList);
						}
					}else if(list != null && !isContactAllUpload) {
						// 已保存联系人文件但未全部上传,上传保存的通讯录
						phoneNums = contactsToJson(list);
						// Resending a saved list marks the event as a full upload, which reaches
						// the handler as extraTwo.
						isAllUpload = true;
					}else if(list != null){
						// 已经上传过所有通讯录,对比新旧差别,上传,并保存这次的联系人
						ArrayList<Contact> systemList = ContactHelper.readSystemContacts(app);

						// With the flag set, only differences are sent. For example, saved {A, B}
						// and current {B, C} give [A as DELETE, C as INSERT]. An empty diff leaves
						// phoneNums null, so the file is not rewritten and the -4 event follows.
						// The flag set with no saved file runs no branch, and phoneNums stays null
						// in that case too.
						ArrayList<Contact> diffContacts = diffContacts(list, systemList);
						if(!diffContacts.isEmpty()){
							phoneNums = contactsToJson(diffContacts);
						}
						if(phoneNums != null){
							ContactHelper.saveContacts(app, systemList);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Subtype 0 carries the JSON array to upload, and subtype -4 means nothing to
				// send. Both carry isAllUpload and reach handleContactEvent on the main thread.
				if(phoneNums != null) {
					ContactEvent contactEvent = new ContactEvent(273, 0);
					contactEvent.extraOne = phoneNums;
					contactEvent.extraTwo = isAllUpload;
					EventBus.getDefault().post(contactEvent);
				}else{
					ContactEvent contactEvent = new ContactEvent(273, -4);
					contactEvent.extraOne = "";
					contactEvent.extraTwo = isAllUpload;
					EventBus.getDefault().post(contactEvent);
				}
			}
		});
	}
	
	/**
	 * Each contact becomes {"n": display name, "t": modify type value, "ps": [phone numbers]}. An
	 * empty list gives an empty array, never null.
	 */
	private JSONArray contactsToJson(ArrayList<Contact> list) throws JSONException {
		JSONArray phoneNums;
		phoneNums = new JSONArray();
		for(Contact c : list)
		{
			JSONObject item = new JSONObject();
			item.put("n", c.getDisplayName());
			item.put("t", c.getModifyType().getValue());
			JSONArray psArr = new JSONArray();
			for(String ps : c.getPhoneNumList()) {
				psArr.put(ps);				
			}
			item.put("ps", psArr);
			
			phoneNums.put(item);
		}
		return phoneNums;
	}
	
	/**
	 * The result lists contacts found only in oldList, then contacts found only in newList. It is
	 * worked out with a HashSet, so it relies on Contact's equals and hashCode and drops
	 * duplicates within each part. Each result is tagged DELETE if oldList holds it, else INSERT.
	 * The tag is set on the Contact objects themselves, which the caller's lists also hold.
	 */
	private ArrayList<Contact> diffContacts(List<Contact> oldList, List<Contact> newList){
		ArrayList<Contact> retContacts = new ArrayList<Contact>();
		HashSet<Contact> set = new HashSet<Contact>();
		set.addAll(oldList);
		set.removeAll(newList);//存这里的代表已删除项
		retContacts.addAll(set);
		
		set.clear();
		set.addAll(newList);
		set.removeAll(oldList);//存这里的代表新增项
		retContacts.addAll(set);
		
		set.clear();
		//为要上传的联系人添加修改类型
		if(retContacts.size() > 0){
			for (Contact contact : retContacts) {
				if(oldList.contains(contact)){
					contact.setModifyType(ModifyType.DELETE);
				}else{
					contact.setModifyType(ModifyType.INSERT);
				}
			}
		}
		
		return retContacts;
	}

	/**
	 * Once uploadContacts has registered this instance, EventBus calls this on the main thread for
	 * every posted ContactEvent. Only event type 273 is acted on.
	 */
	public void onEventMainThread(ContactEvent contactEvent){
		switch(contactEvent.eventType){
		case 273:
			handleContactEvent(contactEvent);
			break;
		}
	}
	
	/**
	 * Subtype 0 sends the array, passing the event's status and the full-upload flag to the event
	 * 273 handler; offline, offline event 273 goes out instead. Subtype -4 posts UserEvent 273
	 * with subtype 0 and the flag as payload, so listeners get a completion event even when
	 * nothing was sent.
	 */
	private void handleContactEvent(ContactEvent contactEvent) {
		switch(contactEvent.eventSubType){
		case 0:
			JSONArray phoneNums = (JSONArray) contactEvent.extraOne;
			if(!app.isNetworkOnline()) {
				postNetworkOfflineEvent(273);
			} else {
				HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/upload_contacts"), UserRequestParam.buildPhoneNumsParam(app.getSessionId(), phoneNums), 
						new ResponseHandler(273, app, 
								2, false, contactEvent.status, contactEvent.extraTwo));
			}
			break;
		case -4:
			UserEvent userEvent = new UserEvent(273, 0);
			userEvent.payload = contactEvent.extraTwo;
			EventBus.getDefault().post(userEvent);
			break;
		}
	}
	
	//设置个性签名
	public void setUserSignature(String signature){
		// The three profile setters post offline events 274, 279 and 280 in turn, and each sends
		// only the session id and the new value.
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(274);
		}else{
			final ResponseHandler responseHandler = new ResponseHandler(274, app, 2, false, null, null);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/set_user_signature"), UserRequestParam.buildSignatureParam(app.getSessionId(),signature), responseHandler);
		}
	}
	
	//设置昵称
	public void setNickName(String nickname){
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(279);
		}else{
			final ResponseHandler responseHandler = new ResponseHandler(279, app, 2, false, null, null);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/set_nick_name"), UserRequestParam.buildNicknameParam(app.getSessionId(),nickname), responseHandler);
		}

	}

	//设置性别
	public void setUserGender(int gender){
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(280);
		}else{
			final ResponseHandler responseHandler = new ResponseHandler(280, app, 2, false, null, null);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/set_user_gender"), UserRequestParam.buildGenderParam(app.getSessionId(),gender), responseHandler);
		}
	}

	//修改手机号
	public void updateUserPhoneNum(String oldPhoneNum,String newPhoneNum,String smsCode,String pwd,long version){
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(275);
		}else{
			// An empty pwd leaves the map empty, so null cipher text and a null key go to
			// buildChangeNumParam. Otherwise the password is encrypted like the login passwords.
			HashMap<String, String> encryptMap = new HashMap<String, String>();
			if(!TextUtils.isEmpty(pwd)) {
				encryptMap = JFSecurityUtils.getInstance(app).encryptParamsDefault(pwd, true);
			}
			final ResponseHandler responseHandler = new ResponseHandler(275,app, 2, false,null, null);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/update_user_phone_num"), UserRequestParam.buildChangeNumParam(app.getSessionId(), oldPhoneNum, newPhoneNum, smsCode, encryptMap.get("encryptStr"), encryptMap.get("key"),version), responseHandler);
		}
	}
	
	public void getUserTelcontact(String regionCode,String telCode,String key,String pwdStr){
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(293);
		}else{
			
			// key and pwdStr are passed through as given, without the encryption the password
			// methods above apply.
			final ResponseHandler responseHandler = new ResponseHandler(293, app, 2, false, null, null);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/get_user_telcontact"), UserRequestParam.buildActionParam(app.getSessionId(),regionCode,telCode,key,pwdStr), responseHandler);
		}
	}
	
	public void getUserFriendLimits(){
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(294);
		}else{
			
			// The network check comes first, so offline guests still get event 294 with subtype
			// -1, while online guests get nothing.
			if(!JFUtils.isGuest(app)) {
				final ResponseHandler responseHandler = new ResponseHandler(294, app, 2, false, null, null);
				HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/get_user_friendlimits"), UserRequestParam.buildSessionParam(app.getSessionId()), responseHandler);
			}

		}
	}
	
	
	/**
	 * Always returns a list, never null: a missing file, unreadable data or a stored null all end
	 * in the catch and give an empty list. The file name is shared with saveFriendsToCache.
	 */
	public List<JFFriendsForLocalRstVo> loadFriendsFromCache() {
		File file =  new File(app.getFilesDir().getAbsolutePath(),"userFriendsForLocalCacheList.obj");
		ObjectInputStream objectInputStream = null;
		FileInputStream lfs1 = null;
		List<JFFriendsForLocalRstVo> myFriendsLists = new ArrayList<JFFriendsForLocalRstVo>();
		try {
			lfs1 = new FileInputStream(file);
			objectInputStream = new ObjectInputStream(lfs1);
			// The outer cast checks only that an ArrayList was stored; element types are not
			// checked until items are used.
			ArrayList<JFFriendsForLocalRstVo> list = (ArrayList<JFFriendsForLocalRstVo>) CommonUtils.cast(objectInputStream.readObject());
			myFriendsLists.addAll(list);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Each stream is closed on its own, and a close failure is only printed.
			if(objectInputStream != null){
				try {
					objectInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(lfs1 != null){
				try {
					lfs1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return myFriendsLists;
	}
	
	/**
	 * Synchronized on this instance, the same lock uploadContacts takes; loadFriendsFromCache does
	 * not lock. The file is overwritten each time, and every element must be Serializable, or the
	 * write fails and the failure is only printed. A null list is written as null, which loading
	 * turns into an empty list.
	 */
	public synchronized void saveFriendsToCache(List<JFFriendsForLocalRstVo> myFriendsLists) {
		/** 将数据存到缓存 */
		File file =  new File(app.getFilesDir().getAbsolutePath(),"userFriendsForLocalCacheList.obj");
		OutputStream lfs = null;
		ObjectOutputStream objectOutputStream = null;
		try {
			lfs = new FileOutputStream(file);
			objectOutputStream = new ObjectOutputStream(lfs);
			objectOutputStream.writeObject(myFriendsLists);

		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(objectOutputStream != null){
				try {
					objectOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(lfs != null){
				try {
					lfs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 判断是否推荐好友
	 */
	public void isFriendRecommend(long tarUserId, long srcId,String msgKey){
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(306);
		}else{
			// msgKey and srcId are handed to the event 306 handler. A srcId of zero or less is
			// left out of the body, so only the target user is sent.
			ResponseHandler handler = new ResponseHandler(306, app, 2, false, msgKey, srcId);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("sessionId", app.getSessionId());
				if(srcId > 0){
					jsonObject.put("srcUserId", srcId);
				}
				jsonObject.put("tarUserId", tarUserId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The body is wrapped by withCommonParams rather than built by a UserRequestParam
			// builder.
			JSONObject reqParam = CommonRequestParam.withCommonParams(jsonObject);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/is_friend_recommend"), reqParam, handler);
		}
	}
	
	/**
	 * 获取位运算Flag
	 */
	public void getUserSwitch(long flag, final VolleyResponseListener listener){
		// Offline is reported through the listener's onErrorResponse with the network_offline
		// text, not through an event, so listener must be non-null. The flag is sent as the given
		// number.
		if(!app.isNetworkOnline()) {
			listener.onErrorResponse(new VolleyError(app.getResources().getString(R.string.network_offline)));
		}else{
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("sessionId", app.getSessionId());
				jsonObject.put("flag", flag);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject reqParam = CommonRequestParam.withCommonParams(jsonObject);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/get_user_switch"), reqParam, listener);
		}
	}
	
	/**
	 * 提交位运算Flag
	 */
	public void setUserSwitch(long flag, String value, final VolleyResponseListener listener){
		// Works like getUserSwitch with an added value string; offline also goes to the listener.
		if(!app.isNetworkOnline()) {
			listener.onErrorResponse(new VolleyError(app.getResources().getString(R.string.network_offline)));
		}else{
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("sessionId", app.getSessionId());
				jsonObject.put("flag", flag);
				jsonObject.put("value", value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject reqParam = CommonRequestParam.withCommonParams(jsonObject);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/set_user_switch"), reqParam, listener);
		}
	}
	
	// 从服务器获取系统消息
	public void fetchSystemMessage() {
		// Version 0 makes fetchSystemMessageVersion use the stored version.
		fetchSystemMessageVersion(0);
	}
	
	public void fetchSystemMessageVersion(long version) {
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(302);
		} else {
			// Any version of zero or less is replaced by "system_msg_version" from "sp_data",
			// default 0. For example, 0 with 57 stored sends 57. The value is only read here, and
			// the version actually sent is handed to the event 302 handler.
			if(version <= 0) {
				version = PreferencesUtils.getLong2(app, "sp_data", "system_msg_version", 0L);
			}
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("sessionId", app.getSessionId());
				jsonObject.put("version", version);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject reqParam = CommonRequestParam.withCommonParams(jsonObject);
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/fetch_system_message"), reqParam, 
					new ResponseHandler(302, app, 2, true, null, version));
		}
	}
	
	public void loadSystemMessages(final int offset, final int count, final boolean filterUnread) {
		app.getThreadPool().execute(new Runnable() {

            public void run() {
    			// Rows are ordered newest first by Ts, skipping offset rows and returning at most
    			// count; offset 20 with count 20 gives the 21st to 40th newest. filterUnread adds
    			// IsRead = 0, which applies before the limit.
    			QueryBuilder<JFSystemMessage> queryBuilder = PrivateDBHelper.getInstance(app).getJFSystemMessageDao().queryBuilder()
    					.offset(offset).limit(count).orderDesc(JFSystemMessageDao.Properties.Ts);
    			if (filterUnread) {
    				queryBuilder.where(JFSystemMessageDao.Properties.IsRead.eq(0));
    			}
    			List<JFSystemMessage> list = queryBuilder.list();
    			
    			// Posted as event 302 subtype 0, the same event id as the server fetch, with the
    			// rows in extraOne and the offset as payload.
    			UserEvent userEvent = new UserEvent(302, 0);
    			userEvent.extraOne = list;
    			userEvent.payload = offset;
    			EventBus.getDefault().post(userEvent);
            }
		});
	}
	
	// post user feedback
	public void userFeedback(String content, JSONArray urls) {
		// The body is turned into a string, and sendRequest parses it back with
		// buildRequestFromJson. sendRequest also makes the network check and posts offline event
		// 312.
		JSONObject feedback = new JSONObject();
		try {
			feedback.put("sessionId", app.getSessionId());
			feedback.put("content", content);
			feedback.put("urls", urls);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendRequest(app, 312, APIConfig.buildTradeUrl("/user_api/user_feedback"), feedback.toString());
	}
	
    /**
     * Runs on the caller's thread. Every row is set read, including rows already read, and
     * updateInTx writes them all back in one transaction.
     */
    public void markAllSystemMessagesRead() {
        JFSystemMessageDao deleteDao = PrivateDBHelper.getInstance(app).getJFSystemMessageDao();
        List<JFSystemMessage> messages = deleteDao.loadAll();
        if (messages != null)  {
	        for (JFSystemMessage m : messages) {
	            m.setIsRead(1);//mark read all messages
	        }
	        deleteDao.updateInTx(messages);
        }
    }
    
    public void markSystemMessageRead(JFSystemMessage message) {
    	JFSystemMessageDao deleteDao = PrivateDBHelper.getInstance(app).getJFSystemMessageDao();
        // This changes the passed entity too. update matches the row by its key, so message must
        // already be loaded from or inserted into the table.
        message.setIsRead(1);//mark read
        deleteDao.update(message);
    }
    
    public void postSystemMessageUnreadCount() {
    	app.getThreadPool().execute(new Runnable() {
            public void run() {
            	// Counts by loading every unread row, then posts SystemMessageEvent from the pool
            	// thread; nothing is posted if the dao is null.
            	int unReadCount = 0;
        		JFSystemMessageDao deleteDao = PrivateDBHelper.getInstance(app).getJFSystemMessageDao();
        		if (deleteDao != null) {
    				List<JFSystemMessage> list = deleteDao
    						.queryBuilder()
    						.where(JFSystemMessageDao.Properties.IsRead.eq(0))
    						.list();
    				if (list != null) {
    					unReadCount = list.size();
    				}
    				EventBus.getDefault().post(new SystemMessageEvent(unReadCount));
        		}
            }
    	});
    }
    

	public void setFriendCmnt(long userId, String cmnt)
	{
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(303);
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("sessionId", app.getSessionId());
				jsonObject.put("tarUserId", userId);
				jsonObject.put("cmnt", cmnt);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject reqParam = CommonRequestParam.withCommonParams(jsonObject);
			// The comment is handed to the event 303 handler as its tag; the local friend row is
			// not changed here.
			HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/set_friend_cmnt"), reqParam,
			        new ResponseHandler(303, app, 2, false, cmnt, null));
		}
	}
	
	public void fetchBindingBrokers() {
    	if(!app.isNetworkOnline()) {
    		postNetworkOfflineEvent(305);
    	}else{
    		JSONObject jsonObject = new JSONObject();
    		try {
    			jsonObject.put("sessionId", app.getSessionId());
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    		JSONObject reqParam = CommonRequestParam.withCommonParams(jsonObject);
    		HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/fetch_binding_brokers"), reqParam,
    				new ResponseHandler(305, app, 2, false, null, null));
    	}
    }

	public void getNewFriendUnreadCount() {
		Logger.debug(TAG, "getNewFriendUnreadCount from db");
		app.getThreadPool().execute(new Runnable() {
	        public void run() {
	        	// Posts the unread rows themselves, not a count, in extraOne of event 307 subtype
	        	// 0; nothing is posted if the dao is null.
	        	NewFriendsDao newFriendsDao = PrivateDBHelper.getInstance(app).getNewFriendsDao();
	            if (newFriendsDao != null) {
	                List<NewFriends> nfs = newFriendsDao.queryBuilder()
	                        .where(NewFriendsDao.Properties.IsRead.eq(0))
	                        .list();
	                
	                UserEvent userEvent = new UserEvent(307, 0);
	                userEvent.extraOne = nfs;
	    			EventBus.getDefault().post(userEvent);;
	            }
	        }
	    });
	}
	
	/**
	 * 加载广告链接地址
	 */
	public void findAdLink(int... positions){
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(309);
		}else{
			// Ad requests use buildApiUrl with common_api paths, not the trade URL the user
			// requests use.
			HttpUtils.request(app, APIConfig.buildApiUrl("/common_api/find_ad_link"), UserRequestParam.buildPosCodesParam(app.getSessionId(), positions), 
    				new ResponseHandler(309, app, 2, false, null, null));
		}
	}
	public void closeAd(long id){
		if(!app.isNetworkOnline()) {
			postNetworkOfflineEvent(310);
		}else{
			HttpUtils.request(app, APIConfig.buildApiUrl("/common_api/close_ad"), UserRequestParam.buildAdIdParam(app.getSessionId(), id), 
    				new ResponseHandler(310, app, 5, false, null, null));
		}
	}
	
	/**
	 * 获取好友
	 */
	public UserFriends getUserFriend(long userId) {
		UserFriendsDao userFriendsDao = PrivateDBHelper.getInstance(app).getUserFriendsDao();
		// Looks up by primary key and returns null when no row matches or the dao is missing.
		return (userFriendsDao != null) ? userFriendsDao.load(userId) : null;
	}
	
	/**
	 * 获取显示的名字
	 */
	public String getFriendDisplayName(long userId, String defName) {
		// Precedence is the friend's comment, then defName, then nickname. With no local friend,
		// defName is returned even if empty. Example: comment empty, defName "A", nickname "B"
		// gives "A".
		String name = defName;
		UserFriends friend = getUserFriend(userId);
		if (friend != null) {
			if (!TextUtils.isEmpty(friend.getCmnt())) {
				name = friend.getCmnt();
			} else {
				name = !TextUtils.isEmpty(defName) ? defName : friend.getNickname();
			}
		}
		return name;
	}
	
	public UserFriends findUserFriendByImId(String uid) {
		UserFriends userFriend = null;
        // Timing is logged at error level before and after the query.
        Logger.error(TAG, "start time" + System.currentTimeMillis());
		if(!TextUtils.isEmpty(uid)) {
			UserFriendsDao userFriendsDao = PrivateDBHelper.getInstance(app).getUserFriendsDao();
			if (userFriendsDao != null)  {
				List<UserFriends> list = userFriendsDao.queryBuilder().where(UserFriendsDao.Properties.ImId.eq(uid)).list();
                Logger.error(TAG, "end time" + System.currentTimeMillis());
                // Returns the first match only. An empty uid returns null without touching the
                // table.
                if (list != null && list.size() > 0) {
					userFriend = list.get(0);
				}                    
			}
		}
		return userFriend;
	}
	
	/**
	 * 数据库查询有效好友
	 */
	public List<UserFriends> listValidFriends()
	{
		List<UserFriends> list = new ArrayList<UserFriends>();
		
		UserFriendsDao userFriendsDao = PrivateDBHelper.getInstance(app).getUserFriendsDao();
		if (userFriendsDao != null) {
			// A friend counts as valid when Status is null or 2; rows with any other status are
			// left out.
			list = userFriendsDao.queryBuilder()
					.whereOr(UserFriendsDao.Properties.Status.isNull(), UserFriendsDao.Properties.Status.eq(2)).list();
		}
		
		return list;
	}
	
	/**
	 * 删除friend
	 */
	public void deleteUserFriend(long id) {
		// Deletes by primary key on the caller's thread.
		PrivateDBHelper.getInstance(app).getUserFriendsDao().deleteByKey(id);
	}
	
	/**
	 * 数据库查找好友
	 */
	public List<UserFriends> searchFriends(String keyword) {
		UserFriendsDao userFriendsDao = PrivateDBHelper.getInstance(app).getUserFriendsDao();
		List<UserFriends> list = new ArrayList<UserFriends>();
		if (userFriendsDao != null && !TextUtils.isEmpty(keyword)) {
			// The keyword is wrapped in % for a substring LIKE, so "li" becomes "%li%". The two
			// whereOr groups are joined with AND: there must be a match in comment, nickname or
			// pinyin, and Status must be null or 2. An empty keyword returns an empty list.
			keyword = "%" + keyword + "%";
			list = userFriendsDao.queryBuilder().whereOr(UserFriendsDao.Properties.Cmnt.like(keyword), 
					UserFriendsDao.Properties.Nickname.like(keyword),
					UserFriendsDao.Properties.Pinyin.like(keyword))
					.whereOr(UserFriendsDao.Properties.Status.isNull(), UserFriendsDao.Properties.Status.eq(2)).list();
		}
		return list;
	}
	
	/**
	 * Loads the given user's info with the given flag, as fetchUserInfoByFlag does (event 259).
	 */
	public void initUser(long userId, long flag) {
		fetchUserInfoByFlag(userId, flag);
	}

	/**
	 * Stores the session id on the application, where every request of this class reads it.
	 */
	public void setSessionId(String sessionId) {
		app.setSessionId(sessionId);
	}

	/**
	 * Syncs the watch-list stocks of the logged-in user from the cloud into the local store.
	 * Guests have no cloud list, so nothing is fetched for them.
	 */
	public void queryFollowedStocks() {
		// Skips guests and a null getMyInfo(). Success is ignored, and failures are only logged.
		if (!JFUtils.isGuest(app) && app.getMyInfo() != null) {
			OptionalUtils.syncOptionalStocks(app, new VolleyResponseListener() {
				@Override
				public void onSuccess(JSONObject response) {
				}

				@Override
				public void onFailure(int errorCode, String errorMsg, JSONObject errorDetail) {
					Logger.log(TAG, "sync optional stocks failed: " + errorCode + " " + errorMsg);
				}
			});
		}
	}

	/**
	 * Refreshes the logged-in user's own info (see fetchMyInfo).
	 */
	public void queryUserInfo() {
		fetchMyInfo();
	}

	/**
	 * Sends a captcha to the phone (event 260).
	 */
	public void sendCaptcha(int type, String phone) {
		fetchCaptcha(type, phone);
	}

	/**
	 * Same request as fetchCaptcha (event 260).
	 */
	public void requestCaptcha(int type, String phone) {
		fetchCaptcha(type, phone);
	}

	/**
	 * Logs in with a certificate and password (event 263), as userLogin does.
	 */
	public void login(int certType, String certCode, String loginPwd, String smsCode, JSONObject params) {
		userLogin(certType, certCode, loginPwd, smsCode, params);
	}

	/**
	 * Resets the password with the captcha event id (event 301), as userResetPwd does.
	 */
	public void resetPassword(String phoneNum, String pwdStr, String captchaId, String jfGroupUser, String captcha) {
		// captchaId is passed as the sms code, jfGroupUser as key and captcha as pwdKey.
		userResetPwd(phoneNum, pwdStr, captchaId, jfGroupUser, captcha);
	}

	/**
	 * Asks whether the phone is registered (event 336; the result map holds "isReg").
	 */
	public void checkPhoneRegistered(String phoneNum) {
		validPhone(phoneNum);
	}

	/**
	 * Checks the captcha against the captcha event id (event 304).
	 */
	public void verifyCaptcha(String phoneNum, String captcha, String captchaId) {
		// captchaId is passed in the third position, which validRegister names mPwdStr.
		validRegister(phoneNum, captcha, captchaId);
	}

	/**
	 * The local friend with this IM id, or null.
	 */
	public UserFriends getFriendByImId(String imId) {
		return findUserFriendByImId(imId);
	}

	/**
	 * Asks whether the user guessed the stock goes up (event 325).
	 */
	public void queryGuessStock(String assetId) {
		fetchGuessStockIsup(assetId);
	}

	/**
	 * Recommends a friend to a user (event 297).
	 */
	public void recommendFriend(String tarUserId, String srcUserId, String chatMsgKey) {
		friendRecommend(tarUserId, srcUserId, chatMsgKey);
	}

	/**
	 * Asks whether the friend may be recommended to the user (event 306, tag passed back).
	 */
	public void queryRelation(long tarUserId, long srcUserId, String tag) {
		// tag becomes msgKey, so it reaches the event 306 handler.
		isFriendRecommend(tarUserId, srcUserId, tag);
	}

	/**
	 * Loads the ad links of the given positions (event 309).
	 */
	public void fetchAdvertisements(int[] positions) {
		// The int array is accepted as is by the varargs findAdLink.
		findAdLink(positions);
	}

	/**
	 * Fetches the users behind these IM ids (event 313), as fetchSluserInfo does.
	 */
	public void fetchUserInfoByImIds(List<String> imIds, long flag) {
		fetchSluserInfo(imIds, flag);
	}

	/**
	 * Closes the ad with this id (event 310).
	 */
	public void closeAdvertisement(long adId) {
		closeAd(adId);
	}

	private void postNetworkOfflineEvent(int eventType) {
		// Subtype -1 with the network_offline text marks the offline reply for the caller's event
		// id. It is posted from the calling thread.
		UserEvent userEvent = new UserEvent(eventType, -1);
		userEvent.text = app.getResources().getString(R.string.network_offline);;
		EventBus.getDefault().post(userEvent);
	}
	
	
	/**
	 * 发原生请求
	 */
	 
	public void sendRequest(Context context, int eventType, String fullUrl, String json) {
		// The offline check and event use app even when another context is passed; only the
		// request and its handler use the given context.
		if (!app.isNetworkOnline()) {
			postNetworkOfflineEvent(eventType);
			return;
		}
		JSONObject reqParam = ReqParamUtils.buildRequestFromJson(json);
		HttpUtils.request(context, fullUrl, reqParam, new ResponseHandler(eventType, context, 2, false, null, null));
	}
}
