/*
 * Drives the account login screens by sending login, registration, verification, password, captcha
 * and version requests to the user API and handing each response to a callback object that
 * receives this controller. Those callbacks reach back through the static pass-through methods to
 * save session and user data, switch the loading state, open web pages and post login events. The
 * instance holds the state a flow shares: certType and certCode of the current attempt, and the
 * loginKey and encryptPwd pair that saveAccount later stores. The screen is held weakly, and each
 * use of it here checks that it is still there.
 */
package app.account.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.braritor.server.OptionalService;
import com.valbetor.common.R;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.http.EasyHttp;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.MyUserInfo;
import com.valbetor.userlib.event.UserEvent;
import com.valbetor.userserver.UserMainActivity;
import com.valbetor.userserver.third.ThirdLoginView;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.login.UserLoginVo;

import app.user.UserSession;
import app.api.RequestBuilder2;
import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.ui.AccountDbUtil;
import app.ui.ActivityStack;
import app.ui.AppUtils;
import app.ui.ChannelUtils;
import app.ui.DeviceFiles;
import app.ui.EventBusUtils;
import app.ui.Globals;
import app.ui.GsonHolder;
import app.ui.NightModeUtil;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.stats.EventTracker;
import app.share.ui.ThemeConfig;
import app.sign.handler.SignManager;
import app.model.event.LoginSuccessEvent;
import app.login.api.LoginApi;
import app.login.api.LoginApiImpl;
import app.login.view.PhoneVerifyView;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求处理
 */

public class UserLoginController {

    /**
     * Stays null when the constructor gets null, so each use in this class checks both the
     * reference and its target before calling the view.
     */
    public WeakReference<PhoneVerifyView> view;
    public LoginApi repository;
    /**
     * Key and encrypted password of the last login attempt, filled by resolveAccountKeys or
     * loginWithSecretKey and read by saveAccount; both start empty.
     */
    public String loginKey = "";
    public String encryptPwd = "";
    /**
     * Cert code and type of the current flow, set by startLogin, loginWithSecretKey and
     * checkPhoneLock and read back by callbacks through the static getters.
     */
    public String certCode;
    public int certType;

    /**
     * A null view is accepted; view then stays null and all view updates are skipped.
     */
    public UserLoginController(PhoneVerifyView login){
        if (login != null) {
            view = new WeakReference<>(login);
        }
        repository = new LoginApiImpl();
    }

    // 供回调类调用的静态入口
    public static void dismissLoading(UserLoginController controller) {
        controller.hideLoading();
    }

    public static void saveUserInfo(UserLoginController controller, Context context, MyUserInfo info) {
        controller.completeLogin(context, info);
    }

    public static String getCertCode(UserLoginController controller) {
        return controller.certCode;
    }

    public static int getCertType(UserLoginController controller) {
        return controller.certType;
    }

    public static void openWebPage(UserLoginController controller, String url, boolean isGoBack) {
        controller.openWebView(url, isGoBack);
    }

    public static void saveUserResult(UserLoginController controller, Context context, JFUserInfoVo userInfoVo) {
        controller.saveAccount(context, userInfoVo);
    }

    public static WeakReference<PhoneVerifyView> getView(UserLoginController controller) {
        return controller.view;
    }

    /**
     * Instance form of getView, returning the same weak reference.
     */
    public WeakReference<PhoneVerifyView> getViewRef() {
        return view;
    }

    public static void onLoginSuccess(UserLoginController controller, int requestCode) {
        controller.postUserEvent(requestCode);
    }

    public static void resetLoginState(UserLoginController controller, Context context) {
        controller.refreshUserInfo(context);
    }

    public static void onLoginResult(UserLoginController controller, Context context, JFUserLoginRstVo loginRstVo) {
        controller.saveLoginInfo(context, loginRstVo);
    }

    public static void saveAccountData(UserLoginController controller, String result, Activity activity) {
        controller.handleLoginResult(result, activity);
    }

    /**
     * Delegates to setHttpTimeout, so timeout is given in seconds.
     */
    public static void setLoadingState(UserLoginController controller, int timeout) {
        controller.setHttpTimeout(timeout);
    }

    /**
     * Passes brokerInfo straight to isAusBroker.
     */
    public static boolean accessIsAusBroker(UserLoginController controller, String brokerInfo) {
        return controller.isAusBroker(brokerInfo);
    }

    public void validatePhone(final Context mContext, final String phone, final String countryId){

        // Unlike verifyCode, no loading view is shown here; phone and countryId go to
        // VerifyPhoneCallback, and only phone goes into the request body.
        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/valid_phone"),
                RequestBuilder2.buildValidPhoneParams(mContext, phone), new VerifyPhoneCallback(this, phone, countryId));

    }

    public void verifyCode(int loginType, Context mContext, String phone, String smsCode, String countryId) {
        // Loading is shown before the request; hiding it is left to the callback, which can reach
        // hideLoading through dismissLoading.
        showLoadingView();
        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/valid_register"),
                RequestBuilder2.buildValidRegisterParams(mContext, phone, smsCode, countryId),
                new PhoneVerifyCallback(this, loginType, mContext));
    }

    //获取登录图形验证码
    public void fetchImageCode(Context mContext) {
        // Requests a 70 by 24 image whose background follows night mode; a JSONException is only
        // printed and the request is still sent with whatever fields were added.
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("imageWidth", 70);
            requestObj.put("imageHeight", 24);
            requestObj.put("backgroundColor", NightModeUtil.isNightMode(mContext) ? "black" : "white");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/get_image_code"),
                RequestBuilder2.buildImageCodeParams(mContext, requestObj), new ImageCodeCallback(this, mContext));
    }

    //开始登录
    public void startLogin(final Activity mContext, int certTypeParam, String certCodeParam,
                           String pwd, String sms, JSONObject deviceInfo,
                           boolean isCheckDevice, String brokerFlag) {
        // Both fields are set before anything else because callbacks read them back through
        // getCertCode and getCertType, and resolveAccountKeys below uses certType.
        certType = certTypeParam;
        certCode = certCodeParam;
        resolveAccountKeys(mContext, certType, pwd);
        // The password goes to the repository as passed in; the encrypted pair from
        // resolveAccountKeys stays on the fields for saveAccount.
        repository.loginUser(mContext,isCheckDevice,brokerFlag,certType,certCode,pwd,sms,
                deviceInfo,new RefreshDataCallback(this, mContext,certTypeParam));

    }

    /**
     * 验证设备是否是常用设备
     */
    public void checkUnfamiliarDevice(Activity mContext, int certType, int validType) {
        // The request body takes certCode and certType from the fields of the last attempt, while
        // the certType argument goes only to TradeLockCallback, so the two values can differ.
        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/notFamiliaEquipment"),
                RequestBuilder2.buildDeviceCheckParams(mContext, certCode, this.certType, validType),
                new TradeLockCallback(this, certType, mContext));
    }

    public void loginWithSecretKey(Activity mContext, int certType, String certCode, String pwd, String key,
                               JSONObject deviceInfo) {
        // The pwd and key arrive already encrypted and are stored unchanged as encryptPwd and
        // loginKey, so saveAccount can store the same pair again without encrypting anything.
        this.certType = certType;
        this.certCode = certCode;
        this.loginKey = key;
        this.encryptPwd = pwd;
        JSONObject body = new JSONObject();

        JsonRequestUtil.putIntAsString(body, "certType", certType);
        JsonRequestUtil.putString(body, "certCode", certCode);
        JsonRequestUtil.putString(body, "pwd", pwd);
        JsonRequestUtil.putString(body, "key", key);
        JsonRequestUtil.putJson(body, "deviceInfo", deviceInfo);

        JSONObject requestObj = JsonRequestUtil.wrapParams(body);
        // 45 * 1000 gives a 45000 ms timeout for this call only.
        HttpServer.getInstance().postJsonWithTimeout(UrlBuilder.buildServiceHost9000Path("/user_api/user_login"),
                requestObj, new AccountDataCallback(this, mContext, certType), 45 * 1000, false);
    }

    /**
     * Multiplies by 1000 because the argument is in seconds, e.g. 30 becomes 30000 ms for connect,
     * read and write alike; the EasyHttp singleton is changed, so later requests use it too.
     */
    public final void setHttpTimeout(int timeout) {
        EasyHttp.getInstance()
                .setConnectTimeout(1000 * timeout)
                .setReadTimeOut(1000 * timeout)
                .setWriteTimeOut(1000 * timeout);
    }

    public final void handleLoginResult(String result, Activity mContext) {
        // Parses the raw response and branches on its code; code 0 is success, and every other
        // branch hides loading before showing anything.
        UserLoginVo vo = GsonHolder.getGson().fromJson(result, UserLoginVo.class);
        if (vo.getCode() == 0) {
            // Session data is set before the view is told, so the view's handler already sees
            // broker info, home flags and, for a non-main account, the second fund account.
            UserSession.setBrokerInfo(vo.getBrokerInfo());
            if (vo.getResult() != null) {
                UserSession.setHomeFlags(vo.getResult().isMainAccount(), vo.getResult().isHasStoreHouse());
                if (!vo.getResult().isMainAccount() && vo.getResult().getUserInfo() != null) {
                    UserSession.setSubAccount(vo.getResult().getUserInfo().getFundAccount2());
                }
            }
            JFUserLoginRstVo loginRstVo = vo.getResult();
            if (view != null && view.get() != null) {
                view.get().onLoginResult(loginRstVo);
            }
            // LoginSuccessEvent is posted even when the result is null or the view is gone; this
            // branch leaves loading visible.
            EventBusUtils.post(new LoginSuccessEvent());
        } else if (vo.getCode() == 1004) {
            hideLoading();
            ToastHelper.showToast(mContext, R.string.lite_user_login_request_update);
        } else if (vo.getCode() == 2009) {
            hideLoading();
            String reget = mContext.getString(R.string.pub_cancel);
            String context = mContext.getString(R.string.login_register010);
            String msg = mContext.getString(R.string.login_register009);
            boolean isAusBroker = isAusBroker(vo.getBrokerInfo());
            // 2009 is the only branch that passes the broker check on to the dialog.
            showConfirmDialog(mContext, vo.getCode(), msg, vo.getMessage(), reget, context, false, isAusBroker);
        } else if (vo.getCode() == 2006) {
            hideLoading();
            String reget = mContext.getString(R.string.pub_cancel);
            String context = mContext.getString(R.string.lite_user_login_error_action3);
            String msg = mContext.getString(R.string.lite_user_login_error_title3);
            // showErrorDialog hands its confirmhint argument on as the cancel text, so reget, the
            // cancel string, still ends up as the cancel label and context as the confirm label.
            showErrorDialog(mContext, vo.getCode(), msg, vo.getMessage(), reget, context, false);
        } else if (vo.getCode() == 2004) {
            hideLoading();
            String context = mContext.getString(R.string.lite_user_login_error_action6);
            String msg = mContext.getString(R.string.lite_user_login_error_title5);
            String title = vo.getMessage();
            // The server message goes in as the title argument and the local title string as the
            // msg argument of showAlertDialog.
            showAlertDialog(mContext, vo.getCode(), msg, context, title);
        } else if (vo.getCode() == 2014) {
            hideLoading();
            String msg = mContext.getString(R.string.lite_com_reminder);
            showReminderDialog(mContext, msg, vo.getMessage());
        } else if (vo.getCode() == 2000 || vo.getCode() == 4002) {
            hideLoading();
            String confirmHint = mContext.getString(R.string.quo_confirm);
            String title = mContext.getString(R.string.lite_com_reminder);

            // Same order as for 2004: the local reminder title fills msg, the confirm label fills
            // confirmhint and the server message fills title.
            showAlertDialog(mContext, vo.getCode(), title, confirmHint, vo.getMessage());
        } else if (vo.getCode() == 10003) {
            hideLoading();
            String context = mContext.getString(R.string.lite_account_cancel_ing_tips);
            // 10003 shows only a local toast; the server message is not used.
            ToastHelper.showToastText(mContext, context);
        } else {
            // Codes without a branch of their own reach the view's onError2 with the server code
            // and message.
            hideLoading();
            if (view != null && view.get() != null) {
                view.get().onError2(vo.getCode(), vo.getMessage());
            }
        }
    }

    public final void showLoadingView() {
        if (view != null && view.get() != null) {
            view.get().showLoading();
        }
    }

    public void showAlertDialog(final Context context, final int errorCode, String msg, String confirmhint, String title) {
        // A context that is not an Activity skips the lifecycle check and the dialog is shown
        // directly.
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            // 避免显示Activity中已经退出状态下弹窗
            if (a.isFinishing() || a.isDestroyed()) {
                return;
            }
        }

        // Passes 1, an empty cancel text and isSingle false as fixed values; only the texts and
        // error code vary.
        new ContactServiceDialog(this, context, msg, title, 1, confirmhint, "", false, errorCode).show();
    }

    //打开webview
    public final void openWebView(String url, boolean isGoBack) {
        // Every page opened this way gets the header, close button and back header; only isGoback
        // varies.
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .withBoolean("isGoback", isGoBack)
                .navigation();
    }

    public void showErrorDialog(final Activity mContext, final int errorCode, final String msg, final String title, final String confirmhint, String cancletext, boolean isSingle) {
        showConfirmDialog(mContext, errorCode, msg, title, confirmhint, cancletext, isSingle, false);
    }


    //弹出提醒对话框
    public void showReminderDialog(final Activity mContext, final String msg, final String title) {
        // Cancel and action labels are fixed resources; only msg and title come from the caller.
        new CallPhoneDialog(this, mContext, msg, title, 2, mContext.getString(R.string.pub_cancel), mContext.getString(R.string.lite_user_login_error_action5), false, mContext).show();
    }

    public final boolean isAusBroker(String brokerInfo) {
        // Matches the exact string only, case included; any other value returns false.
        if (brokerInfo.equals("METASTOCK_AUS")) {
            return true;
        }
        return false;
    }

    public void showConfirmDialog(Activity mContext, int errorCode, String msg, String title, String cancleText,
                                  String confirmText, boolean isSingle, boolean isAus) {
        // mContext is passed twice, as the dialog context and as a later argument.
        new UnlockDialog(this, mContext, msg, title, 2, cancleText, confirmText, isSingle, errorCode, mContext, isAus).show();
    }

    public final void saveLoginInfo(Context mContext, JFUserLoginRstVo loginRstVo) {
        JFUserInfoVo userInfoVo = new JFUserInfoVo();
        // When the incoming user id differs from the stored one, the stored user data is cleared
        // before anything is written.
        if (loginRstVo.getUserId() != UserSession.getUserInfo(mContext).getUserId()) {
            UserSession.clearUserData(mContext);
        }
        // Nothing is saved when the session id is empty, though the clear above has already
        // happened.
        if (!TextUtils.isEmpty(loginRstVo.getSessionId())) {
            UserSession.setSessionId(mContext, loginRstVo.getSessionId());
            userInfoVo.setUserId(loginRstVo.getUserId());
            JFUserInfoVo userInfo = loginRstVo.getUserInfo();
            if (userInfo != null) {
                // Nickname, icon and signature are copied only when non-empty, so an empty server
                // value leaves that field at its default in the new object; the other fields are
                // copied as they come.
                if (!TextUtils.isEmpty(userInfo.getNickname())) {
                    userInfoVo.setNickname(userInfo.getNickname());
                }
                if (!TextUtils.isEmpty(userInfo.getUserIcon())) {
                    userInfoVo.setUserIcon(userInfo.getUserIcon());
                }
                if (!TextUtils.isEmpty(userInfo.getSignature())) {
                    userInfoVo.setSignature(userInfo.getSignature());
                }
                userInfoVo.setGender(userInfo.getGender());
                userInfoVo.setBigUserIcon(userInfo.getBigUserIcon());
                userInfoVo.setPhoneNum(userInfo.getPhoneNum());
                userInfoVo.setvType(userInfo.getvType());
                userInfoVo.setuType(userInfo.getuType());
                userInfoVo.setImId(userInfo.getImId());
                userInfoVo.setImPwd(userInfo.getImPwd());
                userInfoVo.setUserCode(userInfo.getUserCode());
                // The visitor code is written to the sp_data preferences only when non-empty, but
                // is set on the saved object either way.
                if (!TextUtils.isEmpty(userInfo.getVisitorCode())) {
                    SpHelper.putString(mContext, "sp_data", "visitor_usercode", userInfo.getVisitorCode());
                }
                userInfoVo.setVisitorCode(userInfo.getVisitorCode());
                userInfoVo.setTrdAccount(userInfo.getTrdAccount());
                userInfoVo.setInvUserId(userInfo.getInvUserId());
                // This value comes from loginRstVo itself, not from its user info.
                userInfoVo.setEf07000001VO(loginRstVo.getEf07000001VO());
                userInfoVo.setUserSourceChannelId(userInfo.getUserSourceChannelId());
            }
            // If the result carried no user info, the saved object holds only the user id.
            UserSession.saveUserInfo(mContext, userInfoVo);
        }
    }

    //登录完成后进入首页
    public void goToMainPage(Activity activity) {
        OptionalService.Companion.getInstance().refresh();
        // The current activity is kept so it can start the main page, and is finished only after
        // navigation.
        ActivityStack.getInstance().finishActivitiesExcept(activity.getClass());
        UserMainActivity.pendingTag = "";
        ARouter.getInstance().build("/ethMain/liteMain").navigation();
        activity.finish();
    }

    public final void completeLogin(Context mContext, MyUserInfo rsp) {

        long oldUserId = UserSession.getUserId2(mContext);
        // The response's user id is overwritten with the one already stored, so the saved info
        // keeps the current id; the application context must be a BaseApplication or the cast
        // below fails.
        rsp.getResult().setUserId(oldUserId);
        UserSession.saveUserInfo(mContext, rsp.getResult());
        ((BaseApplication) mContext.getApplicationContext()).login();

    }

    public final void postUserEvent(int msg_code_change_logout) {
        UserEvent event = new UserEvent();
        // The code 3 and the message success are fixed; only the request code comes from the
        // caller.
        event.setCode(3);
        event.setRequestCode(msg_code_change_logout);
        event.setMsg("success");
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    public final void resolveAccountKeys(Context mContext,int certType,String pwd){
        // Both fields are reset first, so a certType other than 0 or 8, or an empty pwd, leaves
        // them empty and saveAccount then stores nothing.
        loginKey = "";
        encryptPwd = "";
        if (certType == 0 || certType==8) {
            Map<String, String> encrypetMap = new HashMap<>();
            if (!TextUtils.isEmpty(pwd)) {
                // SignManager returns a map whose key and encryptStr entries become loginKey and
                // encryptPwd.
                encrypetMap = SignManager.getInstance(mContext).encrypt(pwd, true);
                loginKey = encrypetMap.get("key");
                encryptPwd = encrypetMap.get("encryptStr");
            }
        }
    }

    public final void refreshUserInfo(Context mContext) {

        JFUserInfoVo userInfo = UserSession.getUserInfo(mContext);
        // With no stored user info the theme is left unchanged.
        if (userInfo != null) {
            String nickname = userInfo.getNickname();
            String headImage = userInfo.getUserIcon();
            boolean vip = userInfo.isVip();
            ThemeConfig.getInstance().setTheme(nickname, headImage, vip);
        }

    }

    public final void saveAccount(Context context, JFUserInfoVo userInfoVo) {
        // All three must be present; an empty encryptPwd or loginKey, as after a cert type that
        // resolveAccountKeys skips, stores nothing.
        if (userInfoVo != null && !TextUtils.isEmpty(encryptPwd) && !TextUtils.isEmpty(loginKey)) {
            AccountManageEntity account = new AccountManageEntity();
            account.setNickName(userInfoVo.getNickname());
            account.setUserCode(userInfoVo.getUserCode());
            account.setHeadUrl(userInfoVo.getUserIcon());
            account.setSecret(encryptPwd);
            account.setSKey(loginKey);
            // Stores the save time in epoch milliseconds.
            account.setTime(System.currentTimeMillis());
            account.setPhoneNum(userInfoVo.getPhoneNum());
            AccountDbUtil.saveAccount(context, account);
        }
    }


    public void guestRegister(JSONObject deviceInfo) {
        // Wraps the device info the same way as loginWithSecretKey and uses the same 45000 ms
        // timeout.
        JSONObject deviceInfoObject = new JSONObject();
        JsonRequestUtil.putJson(deviceInfoObject, "deviceInfo", deviceInfo);
        JSONObject requestObj = JsonRequestUtil.wrapParams(deviceInfoObject);
        HttpServer.getInstance().postJsonWithTimeout(UrlBuilder.buildServiceHost9000Path("/user_api/guest_register"),
                requestObj, new UserLoginCallback(this), 45 * 1000, false);
    }

    public final void hideLoading() {
        if (view != null && view.get() != null) {
            // Signals the view through onLoginRequired; with no view, or one already collected, it
            // does nothing.
            view.get().onLoginRequired();
        }
    }

    /**
     * Sets a new password after the SMS check of the forgotten-password flow. PasswordBackCallback
     * tells the view through getBackPwdSuccess; the callback object carries no methods.
     */
    public void resetPassword(Context mContext, final String phone, String password, String verifyToken,
                               String companyKey, ResultCallback callback){
        repository.recoverPassword(mContext,phone,password,verifyToken,companyKey,new PasswordBackCallback(this, mContext));
    }

    public interface ResultCallback {

    }

    public void setLoginPassword(Context mContext, String smsCode) {
        // The smsCode argument is encrypted the same way as a login password and sent as pwd,
        // together with its key and the stored session id.
        Map<String, String> encrypetMap = SignManager.getInstance(mContext).encrypt(smsCode, true);
        String key = encrypetMap.get("key");
        String pwd = encrypetMap.get("encryptStr");

        JSONObject requestObject = new JSONObject();
        JsonRequestUtil.putString(requestObject, "key", key);
        JsonRequestUtil.putString(requestObject, "pwd", pwd);
        JsonRequestUtil.putString(requestObject, "sessionId", UserSession.getSessionId(mContext));

        JSONObject requestObj = JsonRequestUtil.wrapParams(requestObject);
        // Reuses PasswordBackCallback, so the view is told through the same path as resetPassword.
        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/set_login_pwd"),
                requestObj, new PasswordBackCallback(this, mContext));
    }

    public void fetchUserInfo(Context mContext, long userId, int requestCode) {
        // LoginCallback2 receives the request code along with the context.
        repository.fetchUserInfo(mContext, userId, new LoginCallback2(this, mContext,requestCode));
    }

    public void fetchUserInfoDefault(Context mContext, long userId) {
        // Uses -1 as the request code.
        fetchUserInfo(mContext, userId, -1);
    }

    // 上报设备码 /user_api/set_user_switch
    public void setUserSwitch(Context context) {
        JSONObject requestObject = new JSONObject();
        try {
            // The device UUID is sent as deviceCode; a JSONException is only printed and the body
            // is still sent.
            requestObject.put("deviceCode", DeviceFiles.getDeviceUuid(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject requestObj = JsonRequestUtil.wrapParams(requestObject);
        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/set_user_switch"), requestObj, new EmptyStringCallback(this));
    }

    public void trackLoginEvent(String sourcePage, String isSuccess, String failReason) {
        Map<String, String> params = new HashMap<>();
        params.put("source_page", sourcePage);
        params.put("is_success", isSuccess);
        // fail_reason is added only when non-empty; source_page and is_success are always put,
        // even when null.
        if (!TextUtils.isEmpty(failReason)){
            params.put("fail_reason", failReason);
        }
        // Every call reports under the verifyCodeRequest event.
        EventTracker.getInstance().trackEventWithParams(EventTracker.verifyCodeRequest, params);

    }

    public final String getEncryptKey() {
        // Its UTF-8 bytes become the AES key in encryptPhone, so its byte length must be a valid
        // AES key length.
        return "REPLACE_ME_16BYT";
    }

    public void checkPhoneLock(Context mContext, final String phone, String paramsToken, String deviceId,
                               final String simsInfo) {
        // certType 9 and the phone as certCode are stored so callbacks reading getCertType and
        // getCertCode see this flow.
        certType = 9;
        certCode = phone;
        JSONObject requestObject = new JSONObject();
        // Only the encrypted phone is sent; paramsToken, deviceId and simsInfo go to
        // AccountStatusCallback alone.
        JsonRequestUtil.putString(requestObject, "phoneNum", encryptPhone(phone));

        JSONObject requestObj = JsonRequestUtil.wrapParams(requestObject);
        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/checkoutPhoneLock"),
                requestObj, new AccountStatusCallback(this, mContext,phone,paramsToken,deviceId,simsInfo));
    }

    public String encryptPhone(String phone) {
        String encryStr = phone;
        try {
            // Null or empty input is returned unchanged; any failure during encryption returns
            // null instead of the plain phone.
            if (!TextUtils.isEmpty(phone)) {

                String key = getEncryptKey();
                byte[] keyStr = key.getBytes(StandardCharsets.UTF_8);
                byte[] encryptStr = aesEncrypt(keyStr, phone);
                // Base64.DEFAULT wraps lines, so the text ends with a newline that is sent as part
                // of phoneNum.
                byte[] encryptByt = Base64.encode(encryptStr, Base64.DEFAULT);
                encryStr = new String(encryptByt);
            }
        } catch (Exception e) {
            e.printStackTrace();
            encryStr = null;
        }
        return encryStr;
    }

    public final byte[] aesEncrypt(byte[] sKey, String data) throws Exception {
        SecretKeySpec key = new SecretKeySpec(sKey, "AES");
        // ECB with PKCS5 padding fills whole 16-byte blocks: an 11-byte phone gives 16 bytes,
        // which Base64 turns into 24 characters plus the newline, while a 16-byte input gives 32
        // bytes.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] resultByt = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return resultByt;

    }

    public void checkNewVersion(Activity mContext) {
        // 一个小时内不再检测版本
        if ((System.currentTimeMillis() - Globals.lastSyncTime) < 60 * 60 * 1000) {
            return;
        }

        JSONObject requestObj = new JSONObject();
        JSONObject paramsObj = new JSONObject();
        JSONObject deviceInfoObj = new JSONObject();
        // osType 0 and deviceType 1 are sent as strings.
        JsonRequestUtil.putIntAsString(deviceInfoObj, "osType", 0);
        JsonRequestUtil.putIntAsString(deviceInfoObj, "deviceType", 1);
        JsonRequestUtil.putString(deviceInfoObj, "appVersion", AppUtils.getVersionName(mContext.getApplicationContext()));
        JsonRequestUtil.putString(deviceInfoObj, "channel", ChannelUtils.getChannel(mContext));

        JsonRequestUtil.putJson(paramsObj, "deviceInfo", deviceInfoObj);
        // The body is nested by hand as params then deviceInfo instead of through wrapParams, and
        // goes to the base host URL rather than the service host path.
        JsonRequestUtil.putJson(requestObj, "params", paramsObj);
        HttpServer.getInstance().postJson(UrlBuilder.buildBaseHost9000Url("/user_api/checkIsNewVersion"),
                requestObj, new UpdateCheckCallback(this, mContext));
    }

    public void loadBrokerTypes(FrameLayout frameLayout, ThirdLoginView view){
        // Posts an empty JSON body; the response goes to BrokerInfoCallback together with the
        // given view.
        HttpServer.getInstance().postJson(UrlBuilder.buildBaseHost9000Url("/system/broker_type"), new JSONObject(), new BrokerInfoCallback(this, view));
    }

    public void fetchCaptcha(Context mContext, String phone, String sourceMethod, String safeMobile,
                             String captchaVerification) {

        // The captcha builder gets an empty string and 0 as fixed values; sourceMethod is passed
        // only to PhoneCodeCallback.
        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/fetch_captcha"),
                RequestBuilder2.buildCaptchaParams(mContext,"",0,phone,safeMobile,captchaVerification),
                new PhoneCodeCallback(this, sourceMethod,mContext));
    }

}
