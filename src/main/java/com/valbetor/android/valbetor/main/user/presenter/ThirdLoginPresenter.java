/*
 * Runs third-party sign-in through QQ, WeChat and Weibo from three buttons in a login layout. Each
 * provider's result becomes a UserManager.userLogin call with that provider's cert type, the
 * openid as account, an empty password and the access token. The host screen must forward WxEvent
 * messages to onEventMainThread and UserEvent messages to handleUserEvent. That router sends a
 * successful login to MainActivity, or a new third-party user to phone binding, and turns failures
 * into lock, company-login, call-service or error messages. Values set through setAccountInfo and
 * the flags lockDialogEnabled, suppressErrorToast and awaitingPhoneBind are shared by these paths.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.message.event.WxEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.activity.BaseThirpartActivity;
import com.valbetor.android.valbetor.main.user.activity.ChangePhoneActivity;
import com.valbetor.android.valbetor.main.user.activity.UserLoginFirstActivity;
import com.valbetor.android.valbetor.main.user.activity.UserLoginJFCompanyActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.main.user.vo.JFUserLoginRstVo;
import com.valbetor.android.valbetor.main.user.vo.TrdLockVo;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener3;
import com.valbetor.android.valbetor.utils.network.VolleyUtil;
import com.valbetor.android.valbetor.widget.dialog.CenterPopDialog;
import com.valbetor.android.valbetor.wxapi.WXUtil;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.logger.Logger;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginPresenter {
    /**
     * Host screen used as Context for toasts, dialogs, SDK calls and navigation. handleUserEvent
     * finishes it after a successful login.
     */
    private Activity activity;
    /**
     * QQ SDK handle, assigned on every QQ button click, so the listener's logout calls go to the
     * instance from the latest click.
     */
    private Tencent tencent;
    /**
     * One Weibo callback, created in the constructor and passed to SsoHandler.authorize on every
     * Weibo click.
     */
    private AuthListener authListener = null;
    /**
     * Set only through setAccountInfo, and null until then. It is sent to the unfamiliar-device
     * check, built into the reset and unlock URLs, and passed as account_key to company login.
     */
    private String account;
    private int certType;
    public final static String TAG = ThirdLoginPresenter.class.getSimpleName();
    /**
     * 微信第三方登录
     */
    private View wechatButton = null;
    /**
     * qq第三方登录
     */
    private View qqButton = null;
    /**
     * 新浪微博第三方登录
     */
    private View weiboButton = null;
    /**
     * When true, failed third-party logins (event 263) with codes 2009, 2006, 2014 or 2004 open
     * dedicated dialogs instead of the generic error path.
     */
    private boolean lockDialogEnabled = false;
    /**
     * Hides the generic error message in the paths that test it. The default branch of the
     * lock-dialog path does not read it.
     */
    private boolean suppressErrorToast = false;
    /**
     * Created lazily on the first Weibo click and kept for later clicks. getSsoHandler returns it,
     * which is null before that first click.
     */
    private SsoHandler ssoHandler;

    /**
     * Raised by the returning-user branch of event 263 just before fetchUserInfoByFlag. Event 259
     * acts only while it is set and clears it first, so a later 259 event is ignored.
     */
    private boolean awaitingPhoneBind = false;

    /**
     * The constructor looks up login_wechat, login_qq and login_sinaweibo in rootView. If any is
     * absent, findViewById returns null and the setOnClickListener call throws
     * NullPointerException.
     */
    public ThirdLoginPresenter(View rootView, Activity pActivity) {
        activity = pActivity;
        authListener = new AuthListener();
        wechatButton = rootView.findViewById(R.id.login_wechat);
        qqButton = rootView.findViewById(R.id.login_qq);
        weiboButton = rootView.findViewById(R.id.login_sinaweibo);
        qqButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Passes the click to the instrumentation agent before the click is handled.
                VdsAgent.onClick(this, v);
                //判断手机是否安装了qq
                if (!JFUtils.isQqInstalled(activity)) {
                    CommonUtils.showToast(activity, "暂未安装QQ");
                    return;
                }
                // Every outcome calls tencent.logout first, so no QQ session is kept after an
                // attempt. Only onComplete goes on to the app's own login.
                IUiListener listener = new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        tencent.logout(activity);
                        try {
                            showWaitDialog2();
                            // The response is parsed from its string form. A JSONException is only
                            // printed, and no login request is sent.
                            JSONObject jsonObj = new JSONObject(response.toString());
                            Logger.debug(ThirdLoginPresenter.class.getSimpleName(), "openid = " + jsonObj.optString("openid"));
                            // Arguments are cert type, account (the QQ openid), an empty password,
                            // the QQ access_token and the device id. optString yields an empty
                            // string for a missing key.
                            UserManager.getInstance(activity).userLogin(JFUserInfoVo.CERT_TYPE_QQ,
                                    jsonObj.optString("openid"),
                                    "",
                                    jsonObj.optString("access_token"),
                                    JFUtils.getDeviceId(activity));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(UiError error) {
                        tencent.logout(activity);
                        Logger.debug(ThirdLoginPresenter.class.getSimpleName(), error.toString());
                    }

                    @Override
                    public void onCancel() {
                        tencent.logout(activity);
                    }
                };
                // A fresh Tencent instance is created on each click, before the session check.
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
                // login starts only when there is no valid session. With a valid one, the click
                // does nothing further.
                if (!tencent.isSessionValid()) {
                    tencent.login(activity, "get_user_info,add_t", listener);
                }

            }
        });
        wechatButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // sendWxLogin only starts the WeChat authorization. The code comes back as a
                // WxEvent of type 512 and continues in fetchWechatUserInfo.
                if (WXUtil.isWxAppInstalled(activity)) {
                    WXUtil.sendWxLogin(activity);
                } else {
                    CommonUtils.showToast(activity,
                            activity.getString(R.string.wx_not_installed_please_use_phone));
                }

            }

        });
        weiboButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The handler is built once, on first use, and reused by later clicks.
                if (ssoHandler == null) {
                    ssoHandler = new SsoHandler(activity);
                }
                if (ssoHandler != null) {
                    ssoHandler.authorize(authListener);
                } else {
                    Logger.error(ThirdLoginPresenter.class.getSimpleName(), "Please setWeiboAuthInfo(...) for first");
                }
            }
        });
    }

    /**
     * Must be called before any lock, reset or company-login path runs. Those paths read account
     * and certType at the moment they fire.
     */
    public void setAccountInfo(String pAccount, int pCertType) {
        account = pAccount;
        certType = pCertType;
    }

    public void setSuppressErrorToast(boolean suppressErrorToast) {
        this.suppressErrorToast = suppressErrorToast;
    }

    private void showWaitDialog2() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showWaitDialog();
        }
    }

    /**
     * Checked on each failed event 263, so it can be changed between attempts.
     */
    public void setLockDialogEnabled(boolean lockDialogEnabled) {
        this.lockDialogEnabled = lockDialogEnabled;
    }

    /**
     * Only event type 512 is handled, and its data is passed on as the WeChat authorization code.
     * Other types are ignored.
     */
    public void onEventMainThread(WxEvent msgEvent) {
        switch (msgEvent.eventType) {
            case 512:
                fetchWechatUserInfo(activity, msgEvent.getData());
        }
    }

    /**
     * Routes login results by event type: 259 completes the returning-user flow, 262 is the plain
     * login result and 263 the third-party login result. loadingDialog is dismissed for 262 and
     * 263 but not for 259.
     */
    public void handleUserEvent(UserEvent event, Dialog loadingDialog) {
        switch (event.eventType) {
            case 259:
                if (awaitingPhoneBind) {
                    awaitingPhoneBind = false;
                    if (event.eventSubType == 0) {
                        // Leaves UserLoginFirstActivity as the only remaining screen. MainActivity
                        // is then started with CLEAR_TOP and NEW_TASK, and the host is finished.
                        ActivityManagerUtil.getInstance().finishActivitiesExceptOne(
                                UserLoginFirstActivity.class);
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        // A non-zero subtype shows the event text as a toast, and the user stays
                        // on the login screen.
                        CommonUtils.showToast(activity, event.text);
                    }
                }
                break;
            case 262:
                // The dialog is dismissed before branching, so it closes on success and on
                // failure.
                DialogManager.dismissDialog(loadingDialog);
                if (event.eventSubType == 0) {
                    String userId = JFApplication
                            .getApplication().getMyInfo().getUserCode();
                    // The user code is stored under sp_data / user_account_key before navigation.
                    // The same navigation as for event 259 follows.
                    PreferencesUtils.putString2(activity,
                            "sp_data",
                            "user_account_key", userId);
                    ActivityManagerUtil.getInstance().finishActivitiesExceptOne(
                            UserLoginFirstActivity.class);
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    boolean showedDialog = false;
                    // Within this case eventType is 262. A failure carrying a JFUserLoginRstVo
                    // with JFGroupUser == 1 therefore gets the cancelable company-login dialog.
                    if (event.extraOne != null
                            && event.extraOne instanceof JFUserLoginRstVo) {
                        JFUserLoginRstVo jlRst = (JFUserLoginRstVo) event.extraOne;
                        if (event.eventType == 263
                                && 1 == jlRst.getJFGroupUser()) {
                            showCompanyLoginDialog();
                            showedDialog = true;
                        } else if (event.eventType == 262
                                && 1 == jlRst.getJFGroupUser()) {
                            showCompanyLoginCancelableDialog();
                            showedDialog = true;
                        }
                    }
                    // With no company dialog shown, the generic error appears unless
                    // suppressErrorToast is set.
                    if (!showedDialog && !suppressErrorToast) {
                        JFUtils.showErrorMessage(activity,
                                event.eventSubType, event.text);

                    }
                }
                break;
            case 263:
                DialogManager.dismissDialog(loadingDialog);
                if (event.eventSubType == 0) {
                    // 如果是新用户，则进入绑定手机号界面
                    boolean isNew = JFApplication.getApplication().getMyInfo()
                            .isNewForThParty();
                    // A new third-party user goes to ChangePhoneActivity with request code 1001.
                    // The host never receives the login-success navigation from this branch.
                    if (isNew) {
                        ChangePhoneActivity.launch(activity,
                                activity.getString(R.string.bind_phone_num),
                                1001, true);
                    } else {
                        JFUserInfoVo vo = JFApplication.getApplication()
                                .getMyInfo();
                        // If no user info is stored, nothing more happens: the dialog is already
                        // dismissed and no request is sent.
                        if (vo != null) {
                            String userId = vo.getUserCode();
                            PreferencesUtils
                                    .putString2(activity,
                                            "sp_data",
                                            "user_account_key",
                                            userId);
                            // The flag is raised before the request so that the 259 reply is
                            // accepted. For example, returning user → flag true → 259 with subtype
                            // 0 → MainActivity.
                            awaitingPhoneBind = true;
                            UserManager.getInstance(activity).fetchUserInfoByFlag(vo.getUserId(),
                                    412351430655L);
                        }
                    }
                } else {
                    if (lockDialogEnabled) {
                        int code = event.eventSubType;
                        // The four listed codes open dialogs. Codes 2009 and 2006 show a cancel
                        // button on the left. Code 2004 puts reset on the left and unlock on the
                        // right, and can be closed by touching outside.
                        switch (code) {
                            case 2009:
                                //账户已被锁定，可进入/unlockBb/界面解锁
                                showLockDialog(
                                        event.eventSubType,
                                        "犇犇账户已被锁定", event.text,
                                        "取消",
                                        "立即解锁", false);
                                break;
                            case 2006:
                                //错误次数较多，调用/passwordReset/界面
                                showLockDialog(
                                        event.eventSubType,
                                        "错误次数较多",
                                        event.text,
                                        "取消",
                                        "重置交易密码", false);
                                break;
                            case 2014:
                                //电话拨打
                                showCallServiceDialog("温馨提示", event.text);
                                break;
                            case 2004:
                                //账户已被锁定
                                showLockDialog(
                                        event.eventSubType,
                                        "交易账户已被锁定", event.text,
                                        "重置交易密码",
                                        "解锁交易账户", true
                                );
                                break;
                            default:
                                // Within case 263 a group user gets the non-cancelable
                                // company-login dialog. A JFUserLoginRstVo failure with code 1004
                                // shows nothing. Everything else reaches showErrorMessage.
                                if (event.extraOne != null
                                        && event.extraOne instanceof JFUserLoginRstVo) {
                                    JFUserLoginRstVo jlRst = (JFUserLoginRstVo) event.extraOne;
                                    if (event.eventType == 263
                                            && 1 == jlRst.getJFGroupUser()) {
                                        showCompanyLoginDialog();
                                        // These breaks leave the inner switch, so showErrorMessage
                                        // at the end of default is skipped.
                                        break;
                                    } else if (event.eventType == 262
                                            && 1 == jlRst.getJFGroupUser()) {
                                        showCompanyLoginCancelableDialog();
                                        break;
                                    } else if (code == 1004) {
                                        break;
                                    }
                                }
                                JFUtils.showErrorMessage(activity, event.eventSubType, event.text);
                        }
                    } else {
                        // Without lock dialogs, the result matches the 262 failure path, except
                        // that eventType 263 selects the non-cancelable company dialog.
                        boolean showedDialog = false;
                        if (event.extraOne != null
                                && event.extraOne instanceof JFUserLoginRstVo) {
                            JFUserLoginRstVo jlRst = (JFUserLoginRstVo) event.extraOne;
                            if (event.eventType == 263
                                    && 1 == jlRst.getJFGroupUser()) {
                                showCompanyLoginDialog();
                                showedDialog = true;
                            } else if (event.eventType == 262
                                    && 1 == jlRst.getJFGroupUser()) {
                                showCompanyLoginCancelableDialog();
                                showedDialog = true;
                            }
                        }
                        if (!showedDialog && !suppressErrorToast) {
                            JFUtils.showErrorMessage(activity,
                                    event.eventSubType, event.text);
                        }
                    }
                }
                break;
        }
    }


    private void showLockDialog(final int errorCode,
                                String title,
                                String content,
                                String btnText1,
                                String btnText2, boolean isOutSideTouch) {
        // Button actions depend on errorCode. On the left, 2004 runs the device check for a
        // password reset; other codes just close. On the right, 2004 checks for an account unlock,
        // 2006 checks for a reset and 2009 opens the unlock page directly.
        new CenterPopDialog(activity, title, content, 2,
                btnText1, btnText2, isOutSideTouch) {
            @Override
            public void onLeftClick() {
                switch (errorCode) {
                    case 2004:
                        //账户已被锁定
                        checkNotFamiliarEquipment(2008, 2);
                        dismiss();
                        break;
                    default:
                        dismiss();
                        break;
                }

            }

            @Override
            public void onRightClick() {
                switch (errorCode) {
                    case 2004:
                        //账户已被锁定
                        checkNotFamiliarEquipment(2007, 1);
                        dismiss();
                        break;
                    case 2006:
                        checkNotFamiliarEquipment(2008, 2);
                        dismiss();

                        break;
                    case 2009:
                        // Code 2009 skips the device check and opens the unlockBb web page, built
                        // from the session id, account and certType.
                        JFNewWebViewActivity.start(activity, APIConfig.buildResetPasswordUrl
                                (JFApplication.getApplication().getSessionId(), account, certType, 1, "#/unlockBb/"));
                        dismiss();
                        break;
                    default:
                        dismiss();
                        break;
                }
            }
        }.show();
    }

    private void showCompanyLoginCancelableDialog() {
        // The only action is company login on the positive button. Any other button does nothing
        // in this listener.
        new CommonDialog.Builder(activity)
                .setContentRes(R.string.jf_company_login_label2)
                .setConfirmTextRes(R.string.ok)
                .setCancelTextRes(R.string.cancel)
                .setButtonClickListener(new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            navigateToCompanyLogin();
                        }
                    }
                })
                .show();
    }

    private void showCompanyLoginDialog() {
        // Confirm-only variant with the cancel button hidden, used when the third-party login
        // result marks a group user.
        new CommonDialog.Builder(activity)
                .setContentRes(R.string.jf_company_login_label)
                .setConfirmTextRes(R.string.ok)
                .setCancelVisible(false)
                .setButtonClickListener(new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            navigateToCompanyLogin();
                        }
                    }
                })
                .show();
    }

    private void navigateToCompanyLogin() {
        Intent intent = new Intent(activity, UserLoginJFCompanyActivity.class);
        // account comes from setAccountInfo and is null if that was never called.
        intent.putExtra("account_key", account);
        activity.startActivity(intent);
    }

    /**
     * 微信第三方登录，第一步，获取取token和openid
     */
    private void fetchWechatUserInfo(final Context context, String code) {
        Logger.debug(ThirdLoginPresenter.class.getSimpleName(), "wx getUserInfo");
        // Swaps the WeChat authorization code for an openid and access token. The code is appended
        // to the query string without encoding.
        final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
                + code + "&grant_type=authorization_code";

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.debug(TAG, "wx get info request success!!");
                        WXAPIFactory.createWXAPI(context,
                                "YOUR_WECHAT_APP_ID", true).a();
                        try {
                            Logger.debug(TAG, "getUserInfo");
                            // optString returns an empty string for a missing key, so a reply
                            // without openid still leads to a login call with empty values.
                            String openId = response.optString("openid");
                            String token = response.optString("access_token");
                            //缓存openId跟token
                            CacheUtils.getInstance().put("wx_open_id", openId);
                            CacheUtils.getInstance().put("wx_token", token);
                            showWaitDialog2();
                            UserManager.getInstance(context).userLogin(JFUserInfoVo.CERT_TYPE_WEIXIN,
                                    openId, "", token, JFUtils.getDeviceId(context));
                        } catch (Exception e) {
                            Logger.debug(TAG, e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed exchange is only logged. No toast appears and no wait dialog is shown,
                // because that happens only on success.
                Logger.debug(TAG, "wx get info request fail!!");
            }
        });
        RequestQueue requestQueue = VolleyUtil.getRequestQueue();
        // VolleyUtil may return no queue. The request is then dropped and the user sees
        // request_failed.
        if (requestQueue != null) {
            requestQueue.add(request);
        } else {
            CommonUtils.showToast(context, R.string.request_failed);
        }
    }

    /**
     * Null until the first Weibo click creates the handler.
     */
    public SsoHandler getSsoHandler() {
        return ssoHandler;
    }

    private class AuthListener implements WbAuthListener {

        @Override
        public void onSuccess(final Oauth2AccessToken mAccessToken) {
            Logger.debug(ThirdLoginPresenter.class.getSimpleName(), "weibo auth result received");
            // Only a non-null token with a valid session leads to a login. Otherwise the callback
            // ends without feedback.
            if (mAccessToken != null && mAccessToken.isSessionValid()) {
                showWaitDialog2();
                // mAccessToken.b() is passed as the account and mAccessToken.c() as the token, the
                // same argument order as for QQ and WeChat.
                UserManager.getInstance(activity).userLogin(JFUserInfoVo.CERT_TYPE_WEIBO,
                        mAccessToken.b(), "", mAccessToken.c(), JFUtils.getDeviceId(activity));
            }
        }

        @Override
        public void cancel() {
            CommonUtils.showToast(activity, R.string.weibosdk_demo_toast_auth_canceled);
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            // The toast text is the SDK's error message.
            CommonUtils.showToast(activity, errorMessage.a());
        }
    }

    /**
     * 检查是否常用设备，若不是，选择是否是本人操作
     */
    public void checkNotFamiliarEquipment(final int errorCode, int selectType) {
        // Posts the account, cert type, selectType, session id and device UUID to
        // notFamiliaEquipment. A successful reply opens the web page chosen by errorCode. The host
        // must be a BaseThirpartActivity, because the wait dialog is shown and hidden through that
        // cast.
        try {
            JSONObject reqObj = new JSONObject();
            reqObj.put("account", account);
            reqObj.put("certType", certType);
            reqObj.put("selectType", selectType);
            reqObj.put("sessionId", JFApplication.getApplication().getSessionId());
            reqObj.put("deviceCode", CommonUtils.getDeviceUuid(activity));
            // Wraps the body in the standard request envelope with the default id.
            JSONObject json = ReqParamUtils.buildRequestWithDefaultId(reqObj);
            ((BaseThirpartActivity) activity).showWaitDialog();
            HttpUtils.request(activity, APIConfig.buildTradeUrl("/user_api/notFamiliaEquipment"),
                    json, new VolleyResponseListener3() {

                        @Override
                        public void onSuccess(JSONObject json) {
                            ((BaseThirpartActivity) activity).dismissWaitDialog();
                            // A null body only closes the wait dialog.
                            if (null != json) {
                                Gson gson = GsonManager.getGson();
                                TrdLockVo vo = gson.fromJson(json.toString(), new TypeToken<TrdLockVo>() {
                                }.getType());
                                // Code 0 opens passwordReset for 2008 and unlockAccount for 2007.
                                // Any other errorCode with code 0 does nothing.
                                if (vo.getCode() == 0) {
                                    if (errorCode == 2008) {
                                        //调用重置登录密码界面
                                        JFNewWebViewActivity.start(activity, APIConfig.buildResetPasswordUrl
                                                (JFApplication.getApplication().getSessionId(), account, certType, 1, "#/passwordReset/"));
                                    } else if (errorCode == 2007) {
                                        //解锁交易账户
                                        JFNewWebViewActivity.start(activity, APIConfig.buildResetPasswordUrl
                                                (JFApplication.getApplication().getSessionId(), account, certType, 1, "#/unlockAccount/"));

                                    }
                                } else if (vo.getCode() == 2012
                                        || vo.getCode() == 2005) {
                                    // Server codes 2012 and 2005 offer a call to customer service.
                                    // Other codes show the server message as a toast.
                                    showCallServiceDialog("温馨提示",
                                            vo.getMessage());
                                } else {
                                    //其他错误信息，直接toast出来
                                    CommonUtils.showToast(activity, vo.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg, JSONObject json) {
                            ((BaseThirpartActivity) activity).dismissWaitDialog();
                            // Transport or server failure closes the wait dialog and shows msg.
                            CommonUtils.showToast(activity, msg);
                        }
                    });

        } catch (JSONException e) {

        }
    }

    /**
     * 调取电话接口
     */
    private void showCallServiceDialog(String title, String content) {
        // The left button only closes the dialog. The right button starts ACTION_CALL with the
        // number from JFUtils.getServicePhone and leaves the dialog open. Android requires the
        // CALL_PHONE permission for ACTION_CALL.
        new CenterPopDialog(activity, title, content, 2,
                "取消", "立即拨打", false) {
            @Override
            public void onLeftClick() {
                dismiss();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(JFUtils.getServicePhone()));
                activity.startActivity(intent);
            }
        }.show();
    }
}
