/*
 * Runs the user account flows: checking whether a phone is registered, requesting and checking SMS
 * captchas, registration, password login and auto-login, password reset, fetching user info,
 * handling locked accounts and unfamiliar devices, and checking for app updates. Requests go out
 * through HttpServer or through IUserModel, and results reach an IUserView held only by a weak
 * reference, so each view call first checks that the view is still alive. requestLogin, autoLogin
 * and checkPhoneIsLocked record certType and certCode on the instance, and the unlock dialogs and
 * checkUsualDevice later read them to build web URLs. setAccountInfo or autoLogin fills the
 * encrypted password pair, and saveAccountManager persists it only after a user-info fetch with
 * request code 101.
 */
package com.valbetor.userserver.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.accountmanager.util.AccountManageDBHelper;
import com.valbetor.android.utils.JFSecurityUtils;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.ChannelUtil;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.result.ResultDesc;
import com.valbetor.common.utils.share.ShareUserInfoUtils;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.CertVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.MyUserInfo;
import com.valbetor.usercenter.vo.CaptChaVo;
import com.valbetor.userlib.bean.TrdLockVo;
import com.valbetor.userlib.bean.UpdateInfo;
import com.valbetor.userlib.bean.UpdateInfoVo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.data.UserParm;
import com.valbetor.userlib.event.UserEvent;
import com.valbetor.userlib.update.UpdateAppUtils;
import com.valbetor.userlib.util.GlobalUtil;
import com.valbetor.userserver.R;
import com.valbetor.userserver.iview.IUserView;
import com.valbetor.userserver.model.IUserModel;
import com.valbetor.userserver.model.UserModeImpl;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.login.UserLoginVo;
import com.valbetor.userserver.vo.register.RegisterVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPresenter {
    /**
     * Origin codes passed as loginType to verifyPhoneCaptcha; only FROM_FORGET_PWD and
     * FROM_REGISTER add a registration check there, and FROM_LOGIN goes straight to the success
     * callback.
     */
    public static final int FROM_REGISTER = 0X1;
    public static final int FROM_LOGIN = 0X2;
    public static final int FROM_FORGET_PWD = 0X3;

    /**
     * Stays null when the constructor gets a null view, which is why every view call tests both
     * the reference and its referent.
     */
    private WeakReference<IUserView> mReference;

    private IUserModel userModel;

    /**
     * Encrypted password pair for the current attempt: setAccountInfo resets it to empty and may
     * refill it, autoLogin sets it directly, and saveAccountManager writes it to the account table
     * only when both parts are non-empty.
     */
    public String encryptKey = "";
    public String encryptStr = "";

    /**
     * Identity of the last login or lock check, read by checkUsualDevice and by the 2009 branch of
     * popErrorDailog to build unlock URLs, so those must run after requestLogin, autoLogin or
     * checkPhoneIsLocked on the same instance.
     */
    private int certType;
    private String certCode;
    public UserPresenter(IUserView view) {
        if (view != null) {
            mReference = new WeakReference<>(view);
        }

        this.userModel = new UserModeImpl();
    }

    /**
     * Hides the view's loading indicator if the view is still attached; success paths that hand
     * off to the view leave the indicator for the view to close.
     */
    private void cancelLoading() {
        if (mReference != null && mReference.get() != null) {
            mReference.get().cancelLoading();
        }
    }

    /**
     *验证手机号是否注册
     * @param context
     * @param phone
     */
    public void verifyPhone(Context context, String phone) {
        // Asks the server whether the phone is registered; a null response produces no callback at
        // all, and errors go to putLoginErr with the server code and display message without
        // touching the loading indicator.
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/valid_phone"),
                UserParm.getVerifyPhoneParam(context, phone), new HttpResponseListener<VerifyPhoneVo>() {
                    @Override
                    public void onSuccess(VerifyPhoneVo response) {
                        if (response != null) {
                            if (mReference!=null && mReference.get()!=null) {
                                mReference.get().verifyPhoneFinish(response, phone);
                            }
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException error) {
                        if (mReference != null && mReference.get() != null) {
                            mReference.get().putLoginErr(error.getCode(), error.getDisplayMessage());
                        }
                    }
                });
    }

    /**
     * 请求密码找回
     *
     * @param userAccount 用户账户
     * @param password    密码
     * @param key         加密密钥
     * @param encryptStr  密钥加密后的str
     */
    public void requestBackPwd(final Context context, String userAccount, String password, String key, String encryptStr, final CodeExpired codeExpired) {
        // The response is parsed as ResultDesc and code 0 means success; for example, code 4012
        // calls codeExpired.expired() first, then hides loading and toasts the server message,
        // while an unparseable body toasts the generic loading_fail text.
        userModel.fetchBackPwd(context, userAccount, password, key, encryptStr, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                ResultDesc resultDesc = GsonManager.getInstance().fromJson(response, ResultDesc.class);
                if (resultDesc == null||resultDesc.getCode()!= 0) {
                    if (resultDesc!= null && resultDesc.getCode() == 4012 && codeExpired != null) {
                        codeExpired.expired();
                    }
                    cancelLoading();
                    ToastUtil.showToast(context, resultDesc != null ? resultDesc.getMessage() : context.getString(R.string.loading_fail));
                } else {
                    if (mReference!=null && mReference.get()!=null) {
                        mReference.get().getBackPwdSuccess();
                    }
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                cancelLoading();
                ToastUtil.showToast(context, error.getMessage());
            }
        });
    }

    /**
     * Lets the caller react when the server reports code 4012 during password recovery, for
     * instance by resetting its captcha input.
     */
    public interface CodeExpired {
        void expired();
    }

    /**
     * 注册用户
     *
     * @param context      上下文
     * @param certList     注册验证码参数
     * @param userName     用户名
     * @param password     密码
     * @param keyType      密钥类型
     * @param eventType    操作类型
     * @param source       来源
     * @param invitationNo 邀请码
     */
    public void requestRegister(final Context context, List<CertVo> certList, String userName, String password, String source, long keyType, String eventType, String invitationNo, JSONObject zhyqsParams) {

        // userType 0 always takes the encryption branch, so this resets encryptKey and encryptStr
        // and refills them from the third argument whenever that argument is non-empty.
        setAccountInfo(context, 0, source);
        userModel.fetchRegister(context, certList, userName, password, source,
                keyType, eventType, invitationNo, zhyqsParams, new HttpResponseListener<RegisterVo>() {
                    @Override
                    public void onSuccess(RegisterVo response) {
                        // A null body only hides loading; a non-null one is handed to the view,
                        // which then owns the loading indicator.
                        if (response != null) {
                            if (mReference != null && mReference.get() != null) {
                                mReference.get().registerSuccess(response);
                            }
                        } else {
                            cancelLoading();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException error) {
                        cancelLoading();
                        ToastUtil.showToast(context, error.getDisplayMessage());
                    }
                });
    }

    /**
     * 发起验证码请求
     *
     * @param context
     * @param userName
     */
    public void fetchPhoneCaptcha(final Context context, final String userName) {
        // Captcha request built with an empty string and 0 alongside the user name; the returned
        // eventId is what verifyPhoneCaptcha later sends with the typed code.
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/fetch_captcha"), UserParm.fetchCaptchaParam(context, "", 0, userName),
                new HttpResponseListener<CaptChaVo>() {

                    @Override
                    public void onSuccess(CaptChaVo response) {
                       if (response != null && mReference!=null && mReference.get()!=null) {
                           mReference.get().getCaptchaSuccess(response.getEventId());
                       }
                    }

                    @Override
                    public void onErrorCode(ApiException error) {
                        // Failures only toast here; this method never shows or hides the loading
                        // indicator.
                        ToastUtil.showToast(context, error.getMessage());
                    }
                });
    }

    /**
     * 验证码登录或忘记密码
     *
     * @param captcha
     * @param eventId
     * @param loginType
     * @param activity
     */
    public void  verifyPhoneCaptcha(final int loginType, final Context activity, String loginType2, String eventId, String captcha) {
        // Loading is shown before the request; every failure branch below hides it, and the
        // success branch leaves it to the view.
        this.showLoading();
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/valid_register"),
                UserParm.getVerifyPhoneIsRegisterParam(activity, loginType2, eventId, captcha),
                new HttpResponseListener<VerifyPhoneVo>() {
                    @Override
                    public void onSuccess(VerifyPhoneVo response) {
                        if (response != null) {
                            // The comparisons ignore case, and a null isReg matches neither "N"
                            // nor "Y", so in that case the flow continues to verifyCaptchaSuccess.
                            if (loginType == FROM_FORGET_PWD) {
                                if ("N".equalsIgnoreCase(response.getIsReg())) {
                                    cancelLoading();
                                    ToastUtil.showToast(activity, activity.getString(R.string.user_phone_unregister));
                                    return;
                                }
                            } else if (loginType == FROM_REGISTER) {
                                // During registration an already registered phone stops the flow
                                // and is reported through putLoginErr with code -1.
                                if ("Y".equalsIgnoreCase(response.getIsReg())) {
                                    cancelLoading();
                                    if (mReference != null && mReference.get() != null) {
                                        mReference.get().putLoginErr(-1, activity.getString(R.string.user_phone_unregister));
                                    }
                                    return;
                                }
                            }

                            // FROM_LOGIN, and the other origins once their checks pass, end here.
                            if (mReference!=null && mReference.get()!=null) {
                                mReference.get().verifyCaptchaSuccess();
                            }
                        } else {
                            cancelLoading();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException error) {
                        cancelLoading();
                        if (mReference != null && mReference.get() != null) {
                            mReference.get().putLoginErr(error.getCode(), error.getDisplayMessage());
                        }
                    }
                });
    }

    /**
     * 登录
     *
     * @param activity
     * @param certType
     * @param certCode
     * @param pwd
     * @param key
     * @param deviceInfo
     */
    public void requestLogin(final Activity activity, final int certType, final String certCode, String pwd, String key, JSONObject deviceInfo, boolean isRemeberPwd, String phoneNum) {
        // Stored before the request so that the lock and device dialogs opened from parseLoginInfo
        // can build unlock URLs for this account.
        this.certType = certType;
        this.certCode = certCode;

        // Only certType 0 or 8 produces an encrypted pair; any other type leaves both fields
        // empty, so saveAccountManager later stores nothing for that login.
        setAccountInfo(activity, certType, pwd);
        userModel.fetchLogin(activity, isRemeberPwd, phoneNum, certType, certCode, pwd, key, deviceInfo, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                // Any exception while parsing the result, including a null parse result, is turned
                // into the loading_fail toast.
                try {
                    parseLoginInfo(response, activity);
                    JFUtils.userLoginType(activity, certType);
                } catch (Exception e) {
                    cancelLoading();
                    ToastUtil.showToast(activity, R.string.loading_fail);
                } finally {
                    // Runs on success and on failure and sets the shared EasyHttp connect, read
                    // and write timeouts to 10 000 ms each.
                    setTimeOut(10);
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                cancelLoading();
                setTimeOut(10);
                // When the view is gone, the error is still shown as a toast instead of being
                // dropped.
                if (mReference != null && mReference.get() != null) {
                    mReference.get().putLoginErr(error.getCode(), error.getDisplayMessage());
                } else {
                    ToastUtil.showToast(activity, error.getDisplayMessage());
                }
            }
        });
    }

    /**
     * 获取用户信息
     * @param context
     * @param sessionId
     */
    public void fetchUserInfo(final Context context, long sessionId) {
        // Request code -1 still saves the fetched info and posts the event, but it skips the error
        // toast, the account-table save and the view callback, which only run for 101.
        fetchUserInfo(context, sessionId, -1);
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @param sessionId
     */
    public void fetchUserInfo(final Context context, long sessionId, final int requestCode) {
        // Request code 101 marks the fetch that directly follows a login: only that code shows
        // errors, stores the account and calls fetchUserInfoSuccess.
        userModel.fetchUserInfo(context, sessionId, new HttpResponseListener<String> () {
            @Override
            public void onErrorCode(ApiException error) {
                cancelLoading();
                // On failure, the sharing helper is initialised from the locally cached user info
                // so that it still has a name and an icon.
                setShareDfUserInfo(context);
                if (requestCode == 101) {
                    ToastUtil.showToast(context, error.getMessage());
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    cancelLoading();
                    // An empty body returns before the application login() call below, so nothing
                    // changes locally in that case.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    // A null parse result or a null result object throws here and ends in the
                    // catch block, which also skips the application login() call.
                    MyUserInfo myUserInfo = GsonManager.getInstance().fromJson(response, MyUserInfo.class);
                    if (myUserInfo.getCode() == 0) {
                        saveUserInfo(context, myUserInfo);
                        if (requestCode == 101) {
                            saveAccountManager(context, myUserInfo.getResult());
                            if (mReference != null && mReference.get() != null) {
                                String userCode = myUserInfo.getResult().getUserCode();
                                // The user code is written under file "sp_data", key
                                // "user_account_key", only when the view is still attached.
                                SharePreferencesUtils.putString(context, "sp_data", "user_account_key", userCode);
                                mReference.get().fetchUserInfoSuccess(myUserInfo.getResult());
                            }
                        }

                        // Posted for every code-0 response, whatever the request code.
                        sendUserInfoEvent(requestCode);
                    } else {
                        if (requestCode == 101) {
                            // A failed lookup straight after login wipes the stored user data, so
                            // the app does not keep a half-established session.
                            UserInfoManager.clearAllUserInfo(context);
                            ToastUtil.showToast(context, context.getString(R.string.user_login_fail));
                        }
                    }

                    ((BaseApplication) context.getApplicationContext()).login();
                } catch (Exception e) {
                    // Parse or save failures fall back to the cached user info for the sharing
                    // helper and show nothing.
                    setShareDfUserInfo(context);
                }
            }
        });
    }

    /**
     * 请求密码找回
     *
     * @param pwd         密码
     */
    public void requestBackPwd(final Context context, String pwd) {
        // This overload sets a new password for the current session: the password is encrypted
        // into a key and ciphertext pair, sent with the session id, and never stored in encryptKey
        // or encryptStr.
        HashMap<String, String> encryptMap = JFSecurityUtils.getInstance(context).encrypt(pwd, true);
        String key = encryptMap.get("key");
        String encryptStr = encryptMap.get("encryptStr");

        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "key", key);
        ReqParamUtils.putValue(param, "pwd", encryptStr);
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));
        JSONObject jsonObject = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/set_login_pwd"), jsonObject, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // optInt returns 0 for a missing "code", so a JSON body without that field
                    // counts as success.
                    if (obj.optInt("code") == 0) {
                        if (mReference!=null && mReference.get()!=null) {
                            mReference.get().getBackPwdSuccess();
                        }
                    } else {
                        cancelLoading();
                        ToastUtil.showToast(context, obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported by toasting the exception message after hiding
                    // loading.
                    e.printStackTrace();
                    cancelLoading();
                    ToastUtil.showToast(context, e.getMessage());
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                cancelLoading();
                ToastUtil.showToast(context, error.getMessage());
            }
        });
    }

    /**
     * Unlike requestLogin, this takes a password that is already encrypted together with its key,
     * stores them directly as encryptStr and encryptKey so saveAccountManager can keep them, and
     * posts to user_login without going through IUserModel.
     */
    public void autoLogin(final Activity activity, int certType, String certCode, String pwd, String key, JSONObject deviceInfo) {
        this.certType = certType;
        this.certCode = certCode;
        this.encryptKey = key;
        this.encryptStr = pwd;

        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "certType", certType);
        ReqParamUtils.putValue(param, "certCode", certCode);
        ReqParamUtils.putValue(param, "pwd", pwd);
        ReqParamUtils.putValue(param, "key", key);
        ReqParamUtils.putValue(param, "deviceInfo", deviceInfo);
        JSONObject jsonObject = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/user_login"), jsonObject, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    parseLoginInfo(response, activity);
                    JFUtils.userLoginType(activity, certType);
                } catch (Exception e) {
                    cancelLoading();
                    ToastUtil.showToast(activity, R.string.loading_fail);
                } finally {
                    setTimeOut(10);
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                setTimeOut(10);
                cancelLoading();
                // Failures here only toast and never reach putLoginErr, even when a view is
                // attached.
                ToastUtil.showToast(activity, error.getDisplayMessage());
            }
        }, 45000, false);
    }

    /**
     * Overwrites the server's userId with the locally stored one before saving, then tells the
     * application that the user is logged in; a null result throws into the caller's catch block.
     */
    private void saveUserInfo(Context context, MyUserInfo myUserInfo) {
        long sessionId = UserInfoManager.getUserId(context);
        myUserInfo.getResult().setUserId(sessionId);
        UserInfoManager.saveMyInfo(context, myUserInfo.getResult());

        ((BaseApplication) context.getApplicationContext()).login();
    }

    /**
     * Subscribers receive code 3 with the request code, so they can tell a post-login fetch (101)
     * from a background refresh (-1).
     */
    private void sendUserInfoEvent(int requestCode) {
        UserEvent userEvent = new UserEvent();
        userEvent.setCode(3);
        userEvent.setRequestCode(requestCode);
        userEvent.setMsg("success");
        EventBus.getDefault().post(userEvent);
    }

    /**
     * Does nothing when no user info is cached locally.
     */
    private void setShareDfUserInfo(Context context) {
        JFUserInfoVo myUserInfo = UserInfoManager.getUserInfo(context);
        if (myUserInfo != null) {
            String userName = myUserInfo.getNickname();
            ShareUserInfoUtils.getInstance().initUserInfo(userName, myUserInfo.getUserIcon(), myUserInfo.isVip());
        }
    }

    /**
     * Both fields are cleared first so that a pair left from an earlier attempt is never saved for
     * a different account; for example, certType 3 leaves both as "".
     */
    private void setAccountInfo(Context context, int userType, String pwd) {
        encryptKey = "";
        encryptStr = "";
        if (userType == 0 || userType == 8) {
            Map map = new HashMap<>();
            if (!TextUtils.isEmpty(pwd)) {
                map = JFSecurityUtils.getInstance(context).encrypt(pwd, true);
                encryptKey = (String) map.get("key");
                encryptStr = (String) map.get("encryptStr");
            }
        }
    }

    /**
     * Converts seconds to milliseconds for all three EasyHttp timeouts, e.g. 10 becomes 10 000.
     */
    private void setTimeOut(int second) {
        EasyHttp.getInstance().setConnectTimeout(second * 1000)
                .setReadTimeOut(second * 1000)
                .setWriteTimeOut(second * 1000);
    }

    private void showLoading() {
        if (mReference != null && mReference.get() != null) {
            mReference.get().showLoading();
        }
    }

    /**
     * Dispatches on the login result code: 0 hands the result to the view; 1004 asks for an app
     * update; 2009 and 2006 open two-button dialogs; 2004 and 2000 open one-button dialogs; 2014
     * offers a call to customer service; any other code goes to putLoginErr. A null parse result
     * throws into the caller's catch block.
     */
    private void parseLoginInfo(String response, Activity activity) {
        UserLoginVo userLoginVo = GsonManager.getInstance().fromJson(response, UserLoginVo.class);
        if (userLoginVo.getCode() == 0) {
            JFUserLoginRstVo loginRstVo = userLoginVo.getResult();
            if (mReference != null && mReference.get() != null) {
                mReference.get().loginSuccess(loginRstVo);
            }
        } else if (userLoginVo.getCode() == 1004) {
            cancelLoading();
            ToastUtil.showToast(activity, R.string.user_login_request_update);
        } else if (userLoginVo.getCode() == 2009) {
            cancelLoading();
            // For 2009 the right button opens the unlock web page; see the right() handler in
            // popErrorDailog.
            popErrorDailog(activity, userLoginVo.getCode(), activity.getString(R.string.user_login_error_title4), userLoginVo.getMessage(), activity.getString(R.string.user_login_error_action1), activity.getString(R.string.user_login_error_action2), false);
        } else if (userLoginVo.getCode() == 2006) {
            cancelLoading();
            // For 2006 the right button starts the unfamiliar-device check with request code 2008
            // and change type 2, which leads to the password-reset page.
            popErrorDailog(activity, userLoginVo.getCode(), activity.getString(R.string.user_login_error_title3), userLoginVo.getMessage(), activity.getString(R.string.user_login_error_action1), activity.getString(R.string.user_login_error_action3), false);
        } else if (userLoginVo.getCode() == 2004) {
            cancelLoading();
            // For 2004, showErrorDialog's left button opens the customer-service web page.
            showErrorDialog(activity, userLoginVo.getCode(), activity.getString(R.string.user_login_error_title5), activity.getString(R.string.user_login_error_action6), userLoginVo.getMessage());
        }else if (userLoginVo.getCode() == 2014) {
            cancelLoading();
            popDailog(activity, activity.getString(R.string.user_login_error_title1), userLoginVo.getMessage());
        } else if (userLoginVo.getCode() == 2000) {
            cancelLoading();
            showErrorDialog(activity, userLoginVo.getCode(), activity.getString(R.string.user_login_error_title1),
                    activity.getString(R.string.user_ok),
                    userLoginVo.getMessage());
        } else {
            cancelLoading();
            if (mReference != null && mReference.get() != null) {
                mReference.get().putLoginErr(userLoginVo.getCode(), userLoginVo.getMessage());
            }
        }
    }

    /**
     * Shows a two-button dialog whose actions depend on code; pwd and sj go to JFPopDialog as its
     * title and message text. Only code 2004 gives the left button an action; the right button
     * maps 2004 to device check 2007/1, 2006 to 2008/2, and 2009 to the unlock page.
     */
    public void popErrorDailog(final Activity activity, final int code, String pwd, String sj, String right, String left, boolean flag) {
        new JFPopDialog(activity, pwd, sj, 2, right, left, flag) {
            @Override
            public void left() {
                // For any code other than 2004 the left button only closes the dialog.
                if (code != 2004) {
                    this.dismiss();
                    return;
                } else {
                    checkUsualDevice(activity, 2008, 2);
                    this.dismiss();
                }
            }

            @Override
            public void right() {
                if (code == 2004) {
                    checkUsualDevice(activity, 2007, 1);
                    this.dismiss();
                } else if (code == 2006) {
                    checkUsualDevice(activity, 2008, 2);
                    this.dismiss();
                } else if (code == 2009) {
                    // 开启锁定验证接口
                    ARouter.getInstance().build("/oa/JFWebViewActivity")
                    .withString("webUrl", APIConfig.getUnLockUrl(UserInfoManager.getSessionId(activity),
                            certCode, certType == 9 ? 0 : certType, 1, "#/unlockBb/"))
                            .withBoolean("isNeedHeader", true)
                            .withBoolean("isCloseBtn", true)
                            .withBoolean("backHeader", true).navigation();
                    // The 2009 branch builds the unlock URL from the session id, certCode and
                    // certType, and sends certType 9 as 0; for example, after checkPhoneIsLocked
                    // it sends 0, and after a login with type 2 it sends 2.
                    this.dismiss();
                } else {
                    this.dismiss();
                }
            }
        }.show();
    }

    /**
     * Posts certCode, certType and changeType to the unfamiliar-device endpoint. On code 0 it
     * opens the account-unlock page for request code 2007 or the password-reset page for 2008;
     * other request codes open nothing. Unlike popErrorDailog, certType is sent unchanged here.
     */
    public void checkUsualDevice(Activity context, final int requestCode, int changeType) {
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/notFamiliaEquipment"),
                UserParm.fetchNormalDeviceParam(context, certCode, certType, changeType),
                new HttpResponseListener<String>() {

                    @Override
                    public void onSuccess(String response) {
                        // An empty body is treated the same as an unparseable one and shows the
                        // loading_fail toast.
                        TrdLockVo lockVo = TextUtils.isEmpty(response) ? null : GsonManager.getInstance().fromJson(response, TrdLockVo.class);
                        if (lockVo == null) {
                            ToastUtil.showToast(context, R.string.loading_fail);
                            return;
                        }
                        if (lockVo.getCode() == 0) {
                            if (requestCode == 2007) {
                                ARouter.getInstance().build("/oa/JFWebViewActivity")
                                .withString("webUrl", APIConfig.getUnLockUrl(UserInfoManager.getSessionId(context),
                                        certCode, certType, 1, "#/unlockAccount/"))
                                        .withBoolean("isNeedHeader", true)
                                        .withBoolean("isCloseBtn", true)
                                        .withBoolean("backHeader", true).navigation();
                            } else if (requestCode == 2008) {
                                ARouter.getInstance().build("/oa/JFWebViewActivity")
                                .withString("webUrl", APIConfig.getUnLockUrl(UserInfoManager.getSessionId(context),
                                        certCode, certType, 1, "#/passwordReset/"))
                                        .withBoolean("isNeedHeader", true)
                                        .withBoolean("isCloseBtn", true)
                                        .withBoolean("backHeader", true).navigation();
                            }
                        } else if (lockVo.getCode() == 2012 || lockVo.getCode() == 2005) {
                            // Codes 2012 and 2005 offer a call to customer service; every other
                            // code only toasts the server message.
                            popDailog(context, context.getString(R.string.user_login_error_title1), lockVo.getMessage());
                        } else {
                            ToastUtil.showToast(context, lockVo.getMessage());
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException error) {
                        ToastUtil.showToast(context, error.getDisplayMessage());
                    }
                });
    }

    /**
     * Dialog for contacting customer service by phone; the left button closes it. Neither branch
     * of the right button closes it, so after granting the permission the user taps again to place
     * the call.
     */
    public void popDailog(final Activity activity, String pwd, String sj) {
        new JFPopDialog(activity, pwd, sj, 2, activity.getString(R.string.user_login_error_action1),
                activity.getString(R.string.user_login_error_action5), false) {
            @Override
            public void left() {
                this.dismiss();
            }

            @Override
            public void right() {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is what the activity's permission result callback receives;
                    // the call is not placed from that callback here.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    // ACTION_CALL dials immediately, which is why the CALL_PHONE permission is
                    // checked first.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(GlobalUtil.getServiceTel(activity)));
                    activity.startActivity(intent);
                }
            }
        }.show();
    }


    /**
     * After this, callbacks still in flight find the referent null and skip all view calls,
     * although their toasts still appear.
     */
    public void detach() {
        mReference.clear();
    }

    /**
     * Shows a one-button dialog whose second label is empty; code 2004 makes the button open the
     * customer-service page before closing.
     */
    public void showErrorDialog(final Context context, final int code, final String pwd, final String sure, String sj) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A finishing or destroyed activity has no usable window to attach a dialog to, so
            // nothing is shown; a context that is not an Activity skips this check.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        new JFPopDialog(context, pwd, sj, 1, sure, "", false) {
            @Override
            public void left() {
                if (code == 2004) {
                    String url = APIConfig.getWebApiUrl("/webstatic/9f/kf.html");
                    openWebView(url, false);
                }
                this.dismiss();
            }

            @Override
            public void right() {
                this.dismiss();
            }
        }.show();
    }

    /**
     * All web pages from this presenter go through the same ARouter route with header, close and
     * back flags set; only this path also passes isGoback.
     */
    private void openWebView(String url, boolean isGoBack) {
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .withBoolean("isGoback", isGoBack).navigation();
    }

    /**
     * Sets certType to 9 and certCode to the phone for later unlock URLs, then sends the phone
     * encrypted and Base64-encoded. On code 0, userStatus 1 requests a captcha, 0 (also the value
     * when the field is missing) toasts a failure, and any other value opens the 2009 lock dialog;
     * a top-level code 2009 opens the same dialog. Context must be an Activity on the dialog paths
     * because it is cast.
     */
    public void checkPhoneIsLocked(final Context context, final String phoneNum) {
        this.certType = 9;
        this.certCode = phoneNum;
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "phoneNum", encrypt(phoneNum));
        JSONObject reqParam = ReqParamUtils.getReqParam(params);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/checkoutPhoneLock"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject resultObj = new JSONObject(response);
                    JSONObject result = resultObj.optJSONObject("result");
                    // A code-0 response without a "result" object fails this test and falls to the
                    // toast branch, because its code is not 2009.
                    if (result != null && resultObj.optInt("code") == 0) {
                        int userStatus = result.optInt("userStatus");
                        if (userStatus == 1) {
                            fetchPhoneCaptcha(context, phoneNum);
                        } else if (userStatus == 0) {
                            ToastUtil.showToast(context, R.string.loading_fail);
                        } else {
                            popErrorDailog((Activity) context, 2009, context.getString(R.string.user_login_error_title3),
                                    resultObj.optString("message"), context.getString(R.string.user_login_error_action1),
                                    context.getString(R.string.user_login_error_action2), false);
                        }
                    } else if (resultObj.optInt("code") == 2009) {
                        popErrorDailog((Activity) context, resultObj.optInt("code"), context.getString(R.string.user_login_error_title3),
                                resultObj.optString("message"), context.getString(R.string.user_login_error_action1),
                                context.getString(R.string.user_login_error_action2), false);
                    } else {
                        // Falls back to the generic failure text when the server message is empty.
                        ToastUtil.showToast(context, TextUtils.isEmpty(resultObj.optString("message")) ? context.getString(R.string.loading_fail)
                                : resultObj.optString("message"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(context, R.string.loading_fail);
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                ToastUtil.showToast(context, error.getMessage());
            }
        });
    }

    /**
     * AES in ECB mode with PKCS5 padding over the UTF-8 bytes, so the output is the input rounded
     * up to the next 16-byte block; for example, an 11-byte phone number gives 16 bytes, and a
     * 16-byte input gives 32 because a full padding block is added. init throws unless the key is
     * 16, 24 or 32 bytes.
     */
    private byte[] encrypt(byte[] key, String content) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        //创建查密器
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        //设置工作模式为加密
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        //获得加密结果
        byte[] result = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return result;
    }

    /**
     * The UTF-8 bytes of this string become the AES key, so its byte length must be a valid AES
     * key size.
     */
    private String getKey() {
        return "YOUR_AES_KEY_16B";
    }

    /**
     * Null or empty input is returned unchanged, and any cipher failure returns null.
     * Base64.DEFAULT wraps lines and ends with a newline, so 16 encrypted bytes become 24
     * characters plus a trailing line break.
     */
    public String encrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        try {
            byte[] result = encrypt(getKey().getBytes(StandardCharsets.UTF_8), str);
            String encrypt = new String(Base64.encode(result, Base64.DEFAULT));
            return encrypt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void saveAccountManager(Context context, JFUserInfoVo userInfo) {
        // Saves the account only when an encrypted pair exists; a login whose certType is not 0 or
        // 8 (through requestLogin) leaves the pair empty, so nothing is stored.
        if (userInfo != null && !TextUtils.isEmpty(encryptStr) && !TextUtils.isEmpty(encryptKey)) {
            AccountManageEntity accountManage = new AccountManageEntity();
            accountManage.setNickName(userInfo.getNickname());
            accountManage.setUserCode(userInfo.getUserCode());
            accountManage.setHeadUrl(userInfo.getUserIcon());
            accountManage.setSecret(encryptStr);
            accountManage.setSKey(encryptKey);
            long time = System.currentTimeMillis();
            // The save time is stored as epoch milliseconds along with the encrypted pair.
            accountManage.setTime(time);
            AccountManageDBHelper.insertOrReplace(context, accountManage);
        }
    }

    /**
     * The device info is nested under "params" by hand instead of through
     * ReqParamUtils.getReqParam, and the request goes to the common API host. Check codes 1, 2 and
     * 3 all open the same update dialog, other codes do nothing, and errors are only logged.
     */
    public void fetchAppUpdate(final Activity activity) {
        JSONObject params = new JSONObject();
        JSONObject param = new JSONObject();
        JSONObject deviceInfo = new JSONObject();
        ReqParamUtils.putValue(deviceInfo, "osType", 0);
        ReqParamUtils.putValue(deviceInfo, "deviceType", 1);
        ReqParamUtils.putValue(deviceInfo, "appVersion", JFUtils.getVersionName(activity.getApplicationContext()));
        ReqParamUtils.putValue(deviceInfo, "channel", ChannelUtil.getChannel(activity));

        ReqParamUtils.putValue(param, "deviceInfo", deviceInfo);
        ReqParamUtils.putValue(params, "params", param);
        HttpServer.getInstance().post(APIConfig.getCommonApiUrl("/user_api/checkIsNewVersion"), params, new HttpResponseListener<UpdateInfoVo>() {
            @Override
            public void onSuccess(UpdateInfoVo response) {
                if (response != null && response.getUpdateInfo() != null) {
                    try {
                        UpdateInfo updateInfo = response.getUpdateInfo();
                        int checkCode = updateInfo.getCheckCode();
                        switch (checkCode) {
                            case 1:
                            case 2:
                                UpdateAppUtils.getInstance().showUpdateAppDialog(activity, updateInfo);
                                break;
                            case 3:
                                UpdateAppUtils.getInstance().showUpdateAppDialog(activity, updateInfo);
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                LogUtil.d("updateInfo", error.getMessage());
            }
        });
    }

    /**
     * Sends the device UUID to the user-switch endpoint and ignores both the response and any
     * error; if putting the UUID fails, the request is still sent without it.
     */
    public void loadUserProtocol(Context context) {
        JSONObject param = new JSONObject();
        try {
            param.put("deviceCode", CommonUtils.getUUID(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/set_user_switch"), jsonObject, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onErrorCode(ApiException error) {
            }
        });
    }

}
