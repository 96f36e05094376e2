/*
 * A login panel that inflates a row of sign-in buttons, runs third-party authorization through
 * ShareSDK and exchanges the platform credentials for a server session. The authorization callback
 * stores the exported auth JSON in authData and posts a message to the handler. The handler
 * extracts the id and token and calls thirdPartyLogin with a numeric certType. The response is
 * parsed into a UserLoginVo: code 0 is written to UserSession through processLogin, and any other
 * code goes to handleErrorCode. The host must call setActivity first, because the progress dialog,
 * the final finish and the stack filtering in navigateAfterLogin depend on it.
 */
package com.valbetor.userserver.third;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.braritor.server.OptionalService;
import com.valbetor.common.R;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.dblib.entity.AccountVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.ImageCodeVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.event.UserEvent;
import com.valbetor.userserver.UserMainActivity;
import com.valbetor.userserver.activity.LoginActivity;
import com.valbetor.userserver.activity.UserInfoActivity;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.login.UserLoginVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import app.util2.Flags;
import app.theme.ThemeManager;
import app.stats.StatsFacade;
import app.stats.EventTracker;
import app.ui.ShareAppUtils;
import app.ui.AppUtils;
import app.ui.ActivityStack;
import app.ui.EventBusUtils;
import app.ui.ToastHelper;
import app.ui.GsonHolder;
import app.ui.UiUtils;
import app.login.view.PhoneVerifyView;
import app.account.callback.UserLoginController;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.account.store.AccountHistory;
import app.model.event.LoginSuccessEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ThirdLoginView extends LinearLayout implements View.OnClickListener, PhoneVerifyView {

    /**
     * Context passed to the constructor. The code casts it to Activity for the change-phone
     * navigation and the 2014 reminder dialog, so those paths need the view to live in an
     * Activity.
     */
    private Context context;

    /**
     * Host screen set by setActivity. While it is null, showLoading, onLoginRequired and
     * navigateAfterLogin skip the progress dialog and the finish call.
     */
    private BaseActivity activity;

    /**
     * Activity class that navigateAfterLogin keeps when it finishes the rest of the activity
     * stack.
     */
    private Class activityClass;


    private TextView wechatButton;
    private TextView qqButton;
    private TextView subAccountButton;

    /**
     * Last successful server login result. It stays null until a response with code 0 arrives, and
     * getJfUserLoginRstVo returns it.
     */
    private JFUserLoginRstVo loginResult;
    /**
     * Controller created with this view as its PhoneVerifyView listener. It shows error dialogs
     * and opens the main page.
     */
    private UserLoginController loginController;

    /**
     * Platform auth data exported as a JSON string in the ShareSDK completion callback and read by
     * the handler. It is written before the message is sent, so the handler parses the current
     * platform's data.
     */
    private String authData;

    private View line1,line2;
    private TextView otherLoginText;

    public JFUserLoginRstVo getJfUserLoginRstVo(){
        return loginResult;
    }

    public ThirdLoginView(Context context) {
        super(context);
        init(context,null);
    }

    public ThirdLoginView(Context context, @Nullable AttributeSet attrs){
        super(context,attrs);
        init(context,attrs);
    }

    public ThirdLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        init(context,attrs);
    }

    /**
     * Inflates the layout with a null parent, then adds it as the single full-width child. The
     * buttons and dividers therefore sit one level below this LinearLayout, and all three buttons
     * share this view's onClick.
     */
    private void init(Context context, AttributeSet attrs){
        this.context = context;

        loginController = new UserLoginController(this);

        View view = LayoutInflater.from(context).inflate(R.layout.user_login_third,null);

        subAccountButton = view.findViewById(R.id.login_sub_account);
        wechatButton = view.findViewById(R.id.login_wechat);
        qqButton = view.findViewById(R.id.login_qq);

        otherLoginText = view.findViewById(R.id.tv_other_login);

        line1 = view.findViewById(R.id.h_line_1);
        line2 = view.findViewById(R.id.h_line_2);

        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        subAccountButton.setOnClickListener(this);

        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    }

    /**
     * Built during field initialization, so it uses the looper of the thread that constructs the
     * view. ShareSDK callbacks post here, which moves JSON parsing, the HTTP call and toasts onto
     * that thread. Messages 0, 1 and 2 are the Wechat, QQ and Weibo completions, 10 is an error
     * and 11 is a cancel.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Wechat reads its id from the "openid" field and sends it as certType 2.
                // optString returns an empty string for a missing field, so a missing id still
                // reaches the server, as an empty value.
                case 0: {
                    try {
                        if(!TextUtils.isEmpty(authData)){
                            JSONObject object = new JSONObject(authData);
                            String openId = object.optString("openid");
                            String accessToken = object.optString("token");
                            thirdPartyLogin(2, openId, accessToken, AppUtils.getDeviceInfo(context));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } break;
                // QQ reads its id from "userID" and sends it as certType 4, the only type for
                // which thirdPartyLogin adds an appid.
                case 1: {
                    try {
                        if(!TextUtils.isEmpty(authData)){
                            JSONObject object = new JSONObject(authData);
                            String openId = object.optString("userID");
                            String accessToken = object.optString("token");
                            thirdPartyLogin(4, openId, accessToken, AppUtils.getDeviceInfo(context));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } break;
                // Weibo uses the same fields as QQ but sends certType 3. Empty authData skips the
                // request silently, and a JSON parse failure is only printed.
                case 2: {
                    try {
                        if(!TextUtils.isEmpty(authData)) {
                            JSONObject object = new JSONObject(authData);
                            String openId = object.optString("userID");
                            String accessToken = object.optString("token");
                            thirdPartyLogin(3, openId, accessToken, AppUtils.getDeviceInfo(context));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } break;
                case 10:{
                    ToastHelper.showToast(context,R.string.lite_user_login_fail);
                } break;
                case 11: {
                    ToastHelper.showToast(context,R.string.user_third_login_cancel);
                }break;
            }
        }
    };


    /**
     * These PhoneVerifyView callbacks have empty bodies, so calls to them from the controller do
     * nothing in this view.
     */
    @Override
    public void onEventIdReceived(String eventId) {

    }

    @Override
    public void onVerifySuccess() {

    }

    @Override
    public void onError2(int errorCode, String errorMsg) {

    }

    @Override
    public void getBackPwdSuccess() {

    }

    @Override
    public void onImageCodeLoaded(ImageCodeVo imageCodeVo) {

    }

    @Override
    public void onPhoneVerified(VerifyPhoneVo verifyPhoneVo, String eventId) {

    }

    @Override
    public void onPhoneChecked() {

    }

    /**
     * Only dismisses the host's progress dialog. Both response callbacks call it before anything
     * else, which balances the dialog opened by showLoading.
     */
    @Override
    public void onLoginRequired() {
        if(activity != null){
            activity.cancelProgressDialog();
        }
    }

    /**
     * Loaded user info ends the flow by navigating away from the login screens.
     */
    @Override
    public void onUserInfoLoaded(JFUserInfoVo jfUserInfoVo) {
        navigateAfterLogin();
    }

    @Override
    public void onLoginResult(JFUserLoginRstVo jfUserLoginRstVo) {

    }

    /**
     * Checks that the QQ client is installed before authorizing. Otherwise it only shows a toast,
     * and nothing is tracked.
     */
    private void loginWithQq(){
        if(ShareAppUtils.isQqInstalled(context)){
            loginWithPlatform(QQ.NAME);
        }else {
            ToastHelper.showToastText(context,context.getString(R.string.lite_user_not_installed_qq));
        }
    }

    /**
     * Opens LoginActivity with the mode in the "DEFAULT_LOGIN" extra and clears
     * UserMainActivity.pendingTag. A later navigateAfterLogin then posts the UserEvent instead of
     * routing to an earlier target.
     */
    public void openLoginPage(int mode){
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("DEFAULT_LOGIN",mode);
        context.startActivity(intent);
        UserMainActivity.pendingTag = "";
    }

    /**
     * Wechat counterpart of loginWithQq: it checks for the Wechat client before authorizing.
     */
    public void loginWithWechat(){
        if(ShareAppUtils.isWeChatInstalled(context)){
            loginWithPlatform(Wechat.NAME);
        }else {
            ToastHelper.showToastText(context,context.getString(R.string.lite_user_not_installed_wechat));
        }
    }

    /**
     * Records the tap, then drops any still-valid authorization with removeAccount so the platform
     * authorizes again. The listener must be set before showUser starts, because the result
     * arrives only through it.
     */
    private void loginWithPlatform(final String platformName){
        trackPlatformLogin(platformName);
        Platform plat = ShareSDK.getPlatform(platformName);
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int i) {
                handler.sendEmptyMessage(11);
            }
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The callback exports the data before messaging the handler, since the handler
                // parses authData rather than this HashMap. A platform name other than the three
                // known ones stores the data but sends no message.
                authData = platform.getDb().exportData();
                if(Wechat.NAME.equals(platformName)){
                    handler.sendEmptyMessage(0);
                }else if(QQ.NAME.equals(platformName)){
                    handler.sendEmptyMessage(1);
                }else if(SinaWeibo.NAME.equals(platformName)){
                    handler.sendEmptyMessage(2);
                }
            }
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                handler.sendEmptyMessage(10);
            }
        });
        plat.SSOSetting(false);
        plat.showUser(null);
    }


    /**
     * Finishes every stacked activity except activityClass. When Flags.TRUE_VALUE holds and
     * pendingTag is empty, it posts a UserEvent with code 1 and "success". When the flag holds and
     * pendingTag is set, the router opens that path with is_clear_group true and resets the tag,
     * so it is used once. When the flag is false, UserInfoActivity opens instead. The host
     * activity is finished last.
     */
    private void navigateAfterLogin() {
        ActivityStack.getInstance().finishActivitiesExcept(activityClass);
        if (Flags.TRUE_VALUE) {
            if (TextUtils.isEmpty(UserMainActivity.pendingTag)) {
                UserEvent event = new UserEvent();
                event.setCode(1);
                event.setMsg("success");
                EventBus.getDefault().post(event);
            } else {
                ARouter.getInstance().build(UserMainActivity.pendingTag).withBoolean("is_clear_group", true).navigation();
                UserMainActivity.pendingTag = "";
            }
        } else {
            UserInfoActivity.start(context);
        }

        if (activity != null) {
            activity.finish();
        }
    }
    /**
     * The login_wechat button does not run Wechat authorization: it opens LoginActivity in mode 0
     * and logs the uid-trade label. The QQ button runs platform login, and the sub-account button
     * opens mode 12.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_wechat) {
            openLoginPageWithMode(0);
            EventTracker.getInstance().trackEventWithLabel(EventTracker.userRegistration, EventTracker.buttonName,  EventTracker.uidTradeLogin);
        } else if (id == R.id.login_qq) {
            loginWithQq();
        } else if (id == R.id.login_sub_account) {
            openLoginPage(12);
        }
    }

    /**
     * Maps a non-zero server code to feedback, and every branch first dismisses the progress
     * dialog. For example, 2009 shows the password hint and reopens LoginActivity in mode 2. Codes
     * 2004 and 2000 show the controller's alert dialog with the server message, and any unlisted
     * code toasts msgNotice.
     */
    private void handleErrorCode(int errorCode, String msgNotice){
        if(errorCode == 1004){//需要强制升级
            onLoginRequired();
            ToastHelper.showToast(context,R.string.lite_user_login_request_update);
        }else if(errorCode == 2009){// 密码错误
            onLoginRequired();
            ToastHelper.showToast(context,R.string.lite_user_pwd_hint_5555555);
            openLoginPageWithMode(2);
        }else if(errorCode == 2006){// 密码错误
            onLoginRequired();
            ToastHelper.showToast(context,R.string.lite_user_pwd_hint_5555555);
            openLoginPageWithMode(2);
        }else if(errorCode == 2004){
            onLoginRequired();
            loginController.showAlertDialog(context,errorCode,context.getString(R.string.lite_user_login_error_title5),context.getString(R.string.lite_user_login_error_action6),msgNotice);
        }else if(errorCode == 2014){
            onLoginRequired();
            loginController.showReminderDialog((Activity)context,context.getString(R.string.lite_com_reminder),msgNotice);
        }else if(errorCode == 2000) {
            onLoginRequired();
            loginController.showAlertDialog(context,errorCode,context.getString(R.string.lite_com_reminder),context.getString(R.string.quo_confirm),msgNotice);
        }
        else if(errorCode == 10003){
            onLoginRequired();
            ToastHelper.showToastText(context,context.getString(R.string.lite_account_cancel_ing_tips));
        }
        else{
            onLoginRequired();
            ToastHelper.showToastText(context,msgNotice);
        }

    }

    /**
     * Passes false, so processLoginResult also records the account in the login history.
     */
    public void processLogin(JFUserLoginRstVo jfUserLoginRstVo){
        processLoginResult(jfUserLoginRstVo, false);
    }


    /**
     * Notifies OptionalService if one exists, then compares the stored user id with the returned
     * one. For example, a stored id of 100 and a returned id of 200 clear the stored user data
     * before anything is saved. Nothing is stored when the session id is empty.
     */
    public void processLoginResult(JFUserLoginRstVo jfUserLoginRstVo,boolean is_sub_login) {
        OptionalService service = OptionalService.Companion.getInstance();
        if (service != null) {
            service.onLogin();
        }
        JFUserInfoVo jfUserInfoVo = new JFUserInfoVo();
        long curId = UserSession.getUserInfo(context).getUserId();
        long newId = jfUserLoginRstVo.getUserId();
        if (newId != curId) {// 切换用户了，需要清除之前的资据
            UserSession.clearUserData(context);
        }

        if (!TextUtils.isEmpty(jfUserLoginRstVo.getSessionId())) {
            UserSession.saveSessionId(context,jfUserLoginRstVo.getSessionId());
            // Copies fields into a fresh object: text fields only when non-empty, so blanks keep
            // the fresh object's defaults, and the other fields as returned. When getUserInfo is
            // null, only the user id is saved.
            jfUserInfoVo.setUserId(jfUserLoginRstVo.getUserId());
            JFUserInfoVo userInfo = jfUserLoginRstVo.getUserInfo();
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.getNickname())) {
                    jfUserInfoVo.setNickname(userInfo.getNickname());
                }
                if (!TextUtils.isEmpty(userInfo.getUserIcon())) {
                    jfUserInfoVo.setUserIcon(userInfo.getUserIcon());
                }
                if (!TextUtils.isEmpty(userInfo.getSignature())) {
                    jfUserInfoVo.setSignature(userInfo.getSignature());
                }
                jfUserInfoVo.setGender(userInfo.getGender());
                jfUserInfoVo.setBigUserIcon(userInfo.getBigUserIcon());
                jfUserInfoVo.setPhoneNum(userInfo.getPhoneNum());
                jfUserInfoVo.setvType(userInfo.getvType());
                jfUserInfoVo.setuType(userInfo.getuType());
                jfUserInfoVo.setImId(userInfo.getImId());
                jfUserInfoVo.setImPwd(userInfo.getImPwd());
                jfUserInfoVo.setUserCode(userInfo.getUserCode());
                jfUserInfoVo.setTrdAccount(userInfo.getTrdAccount());
                jfUserInfoVo.setInvUserId(userInfo.getInvUserId());
                jfUserInfoVo.setEf07000001VO(jfUserLoginRstVo.getEf07000001VO());
                jfUserInfoVo.setUserSourceChannelId(userInfo.getUserSourceChannelId());
            }
            UserSession.saveUserInfo(context,jfUserInfoVo);

            // Sub-account logins return here and are not written to the account history.
            if(is_sub_login)
                return;
            saveAccountHistory(jfUserInfoVo);// 保存登录历史记录
        }
    }

    /**
     * Builds the user_login request from certType as a string, certCode holding the platform id,
     * the token and the device info, all wrapped by JsonRequestUtil. The progress dialog shown
     * here is dismissed at the start of both response callbacks.
     */
    public void thirdPartyLogin(int type,String name,String token, JSONObject deviceInfo){
        JSONObject params = new JSONObject();
        JsonRequestUtil.putIntAsString(params,"certType",type);
        JsonRequestUtil.putString(params,"certCode",name);
        JsonRequestUtil.putString(params,"token",token);
        JsonRequestUtil.putJsonObject(params,"deviceInfo",deviceInfo);
        if(4 == type){
            JsonRequestUtil.putString(params,"appid","YOUR_QQ_APP_ID");
        }
        JSONObject jsonParams = JsonRequestUtil.wrapParams(params);

        showLoading();
        String url = UrlBuilder.buildServiceHost9000Path("/user_api/user_login");
        HttpServer.getInstance().postJson(url, jsonParams, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception){
                onLoginRequired();
                ToastHelper.showToastText(context,exception.getDisplayMessage());
            }

            @Override
            public void onSuccess(String content) {
                onLoginRequired();
                // The whole body is parsed as UserLoginVo; code 0 means success and any other code
                // goes to handleErrorCode.
                UserLoginVo loginVo = GsonHolder.getGson().fromJson(content, UserLoginVo.class);
                if(loginVo.getCode() == 0) {
                    UserSession.setBrokerInfo(loginVo.getBrokerInfo());
                    if(loginVo.getResult() != null){
                        // Broker info and home flags are stored before the result. For a non-main
                        // account with user info, fund account 2 is also saved as the sub-account.
                        UserSession.setHomeFlags(loginVo.getResult().isMainAccount(),loginVo.getResult().isHasStoreHouse());
                        if(!loginVo.getResult().isMainAccount() && loginVo.getResult().getUserInfo() != null){
                            UserSession.setSubAccount(loginVo.getResult().getUserInfo().getFundAccount2());
                        }
                    }
                    loginResult = loginVo.getResult();
                    AppUtils.saveLoginType(context,type);
                    if (loginResult != null) {
                        // New users get both new-user flags set and the stats facade's onDestroy
                        // called; returning users only have the stats flushed.
                        if(loginResult.isNewUser()){
                            AppUtils.saveNewUserFlags(context,true,true);
                            StatsFacade.getInstance().onDestroy(context);
                        }else {
                            StatsFacade.getInstance().flush(context);
                        }
                        if (loginResult.getUserInfo() != null) {
                            // Session id, user id and uType are written to the stored user info
                            // before processLogin runs.
                            UserSession.saveSessionId(context,loginResult.getSessionId());
                            UserSession.getUserInfo(context).setUserId(loginResult.getUserId());
                            UserSession.getUserInfo(context).setuType(loginResult.getuType());
                        }
                        processLogin(loginResult);
                        // The event is posted sticky, so subscribers registered later still
                        // receive it.
                        EventBusUtils.postSticky(new LoginSuccessEvent());

                        // A user without a phone number goes to the change-phone screen with
                        // request code 10000 and the session id. Otherwise, including when user
                        // info is null, the controller opens the main page.
                        if(loginResult.getUserInfo() != null && TextUtils.isEmpty(loginResult.getUserInfo().getPhoneNum())){
                            ARouter.getInstance().build("/userCenter/ChangePhoneActivity")
                                    .withString("title","")
                                    .withBoolean("no_back",false)
                                    .withInt("certType",type)
                                    .withBoolean("is_from_login",true)
                                    .withString("session_id",loginResult.getSessionId())
                                    .navigation((Activity) context,10000);
                        }else {
                            loginController.goToMainPage(activity);
                        }
                    }
                }else{
                    handleErrorCode(loginVo.getCode(),loginVo.getMessage());
                }
            }
        });
    }

    /**
     * Shows the host's progress dialog, and does nothing until setActivity has been called.
     */
    @Override
    public void showLoading() {
        if(activity != null){
            activity.showProgressDialog();
        }
    }

    /**
     * Saves the user code and phone number, stamped with the current time, as an AccountVO in the
     * login history.
     */
    private void saveAccountHistory(JFUserInfoVo vo){
        if(vo != null){
            AccountVO accountVO = new AccountVO(vo.getUserCode(),vo.getPhoneNum(),System.currentTimeMillis());
            AccountHistory.saveAccount(context,accountVO);
        }
    }

    /**
     * Maps the platform name to its tracking label. An unknown name is still tracked, with an
     * empty label.
     */
    private void trackPlatformLogin(String platform){
        String label = "";
        if(Wechat.NAME.equals(platform)){
            label = EventTracker.wechatOneTapLoginLabel;
        }else if(QQ.NAME.equals(platform)){
            label = EventTracker.qqLabel;
        }else if(SinaWeibo.NAME.equals(platform)){
            label = EventTracker.weiboLabel;
        }
        EventTracker.getInstance().trackEventWithLabel(EventTracker.userRegistration, EventTracker.buttonName,  label);
    }

    /**
     * Must be called before a login starts, since it supplies the dialogs, the activity to finish
     * and the class kept on the stack.
     */
    public void setActivity(BaseActivity activity,Class activityClass){
        this.activity = activity;
        this.activityClass = activityClass;
    }

    /**
     * Makes the QQ and sub-account buttons visible and picks the login_wechat button's label from
     * UserSession.isTestEnv.
     */
    public void showLoginOptions(){
        qqButton.setVisibility(VISIBLE);
        subAccountButton.setVisibility(VISIBLE);
        if(UserSession.isTestEnv()){
            wechatButton.setText(R.string.user_login_uid);
        }else {
            wechatButton.setText(R.string.user_login_name_uid);
        }
    }
    private void openLoginPageWithMode(int loginType){
        Intent intent = new Intent(context,LoginActivity.class);
        intent.putExtra("DEFAULT_LOGIN",loginType);
        context.startActivity(intent);
        UserMainActivity.pendingTag = "";
    }

    /**
     * Applies the given color to the three buttons, then sets the divider and label colors by
     * theme: one set when the current theme resolves to Com_Black_Theme and another for every
     * other theme.
     */
    public void applyTextColor(int color){
        wechatButton.setTextColor(color);
        qqButton.setTextColor(color);
        subAccountButton.setTextColor(color);
        if(UiUtils.getThemeResIdFor(ThemeManager.getInstance()) == R.style.Com_Black_Theme){
            line1.setBackgroundColor(Color.parseColor("#30363A"));
            line2.setBackgroundColor(Color.parseColor("#30363A"));
            otherLoginText.setTextColor(Color.parseColor("#7D91A7"));
        }else {
            line1.setBackgroundColor(Color.parseColor("#EBEBEB"));
            line2.setBackgroundColor(Color.parseColor("#EBEBEB"));
            otherLoginText.setTextColor(Color.parseColor("#7E7E7E"));
        }
    }
}
