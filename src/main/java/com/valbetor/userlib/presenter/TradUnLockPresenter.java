/*
 * Runs the trade-unlock flow for the signed-in user. tradePwdLogin uses fingerprint decryption
 * only when the stored login type is 1, the device has fingerprint hardware with enrolled prints,
 * and a saved entry with an IV exists; otherwise it shows the trade password dialog. Both paths
 * end in fetchTradeLogin, which posts to the trade API and, on the success error id, caches the
 * secret and calls the OnTradePwdListener. The class is the FingerprintHelper callback, so
 * fingerprint results come back through the onAuthentication methods, which either resend a token
 * or fall back to the password dialog. Other methods handle device or dual verification,
 * fingerprint binding prompts, and lock dialogs that route to web pages.
 */
package com.valbetor.userlib.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.android.utils.JFSecurityUtils;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.common.widget.dialog.VerifyTradePasswordSysDialog;
import com.valbetor.dblib.entity.FeatureLoginEntity;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.R;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.FundAccountInfo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.MyUserInfo;
import com.valbetor.userlib.bean.TokenVo;
import com.valbetor.userlib.bean.TrdLockVo;
import com.valbetor.userlib.bean.VerificationVo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.data.UserParm;
import com.valbetor.userlib.dialog.EtokenCheckDialog;
import com.valbetor.userlib.dialog.TipsNoRemindDialog;
import com.valbetor.userlib.feature.FingerprintHelper;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;
import com.valbetor.userlib.ivew.FingerprintAuthenticationCallback;
import com.valbetor.userlib.ivew.IdualVerificationSuccess;
import com.valbetor.userlib.ivew.OnTradePwdListener;
import com.valbetor.userlib.util.ComTradeUtil;
import com.valbetor.userlib.util.FeatureLoginDBHelper;
import com.valbetor.userlib.util.GlobalUtil;
import com.valbetor.userlib.util.WebUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds per-screen state shared by the flows below: the helper whose callback is this object, the
 * one-time binding prompt, the remembered listener and the fingerprint failure counter.
 */
public class TradUnLockPresenter implements FingerprintAuthenticationCallback {

    private FingerprintHelper fingerprintHelper;
    /**
     * Assigned only in showFingerPrint and never reset, so once a prompt has been built, both
     * showFingerPrint and showOpenFingerPrint return early for the life of this presenter.
     */
    private TipsNoRemindDialog tipsNoRemindDialog;
    /**
     * Hosts every progress dialog, popup and permission request made here, and supplies the
     * context for the fingerprint callbacks.
     */
    public BaseActivity mActivity;
    /**
     * Assigned only on the fingerprint branch of tradePwdLogin. The fallback paths in
     * onAuthenticationError and onAuthenticationFail, and the token login in
     * onAuthenticationSucceeded, each run only when it is non-null.
     */
    private OnTradePwdListener mOnTradePwdListener;
    /**
     * Counts consecutive fingerprint failures. onAuthenticationFail resets it to 0 on the
     * fallback, and onAuthenticationSucceeded resets it on success.
     */
    private int failTimes = 0;

    /**
     * Registers this presenter as the helper's callback, so that results started by authDecrypt or
     * authEncrypt are delivered to the onAuthentication methods of this class.
     */
    public TradUnLockPresenter(BaseActivity cirMyselfFragment) {

        mActivity = cirMyselfFragment;
        fingerprintHelper = new FingerprintHelper(mActivity);
        fingerprintHelper.setCallback(this);
    }

    /**
     * Clears the cached trade password and unlock time first, so that getTradePwd stays empty
     * until a new fetchTradeLogin succeeds.
     */
    public void tradePwdLogin(final Context context, OnTradePwdListener onTradePwdListener) {
        UserInfoManager.setTradePwd("");
        UserInfoManager.setTradeUnlockTime(-1);
        // Takes the fingerprint path only when all three checks hold. For example, a user with
        // login type 1 on a phone with no enrolled prints gets the password dialog instead.
        if (ComTradeUtil.tradeLoginType(context) == 1
                && fingerprintHelper.isHardwareDetected()
                && fingerprintHelper.isHasEnrolledFingerprints()) {
            try {
                // Records login type 1 before decryption starts. onAuthenticationError and the
                // fourth failure set it back to 0.
                UserInfoManager.setCurrentLoginType(1);

                // Stores the listener so the asynchronous fingerprint callbacks can finish the
                // login, or fall back to the password dialog, with the same listener.
                mOnTradePwdListener = onTradePwdListener;

                // Decryption needs the IV saved for this user code. Without an entry or an IV
                // there is nothing to decrypt, so the password dialog is used.
                FeatureLoginEntity featureLoginEntity = FeatureLoginDBHelper.queryLoginInfo(context, UserInfoManager.getUserInfo(context).getUserCode());
                if (featureLoginEntity != null
                        && !TextUtils.isEmpty(featureLoginEntity.getIv())) {
                    fingerprintHelper.authDecrypt(UserInfoManager.getUserInfo(context).getUserCode());
                } else {
                    fetchInputPwdLogin(context, onTradePwdListener);
                }
            } catch (Exception e) {
                // An exception here is only printed, so the caller sees neither the fingerprint
                // prompt nor the password dialog.
                e.printStackTrace();
            }
        } else {
            fetchInputPwdLogin(context, onTradePwdListener);
        }
    }

    /**
     * etoken or 双重验证
     * @param activity
     * @param iDualVerificationSuccess
     */
    public void EtokenOrDualVerification(final BaseActivity activity, final IdualVerificationSuccess iDualVerificationSuccess) {
        // Chooses between the e-token path and server-side dual verification. The e-token path is
        // taken only when binding is "on" and enabled is "true"; any other combination, including
        // null fields, goes to dualVerification.
        JFUserInfoVo jfUserInfoVo = UserInfoManager.getUserInfo(activity);

        if ("on".equals(jfUserInfoVo.getIsBindType())
                && "true".equals(jfUserInfoVo.getIsEnabledType())) {
            // A bound device reports success, either at once or after the reminder dialog when the
            // over-seven-day flag is "true". Any value other than "yes" is treated as a device
            // mismatch.
            if ("yes".equals(jfUserInfoVo.getIsLongTimeDevice())) {
                // 设备绑定成功的时候需要判断是否需要弹出提醒
                if ("true".equals(jfUserInfoVo.getIsOver7Day())) {
                    //大于7天弹窗提醒
                    EtokenCheckDialog dialog = new EtokenCheckDialog(activity);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setListener(new EtokenCheckDialog.IEtokenVerifySuccess() {
                        @Override
                        public void onConfirm() {
                            // Starts an asynchronous refresh of the user info with a fixed id.
                            // Success is reported at once, without waiting for that request to
                            // finish.
                            fetchUserInfo(activity, 412351430655L);
                            if (iDualVerificationSuccess != null) {
                                // Marks the password step as passed before notifying the caller,
                                // and only when a callback was given.
                                UserInfoManager.setPwdSuccess(activity);
                                iDualVerificationSuccess.onSuccess();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (iDualVerificationSuccess != null) {
                                iDualVerificationSuccess.onFail();
                            }
                        }
                    });

                    dialog.show();
                    // The width is applied after show(), because the dialog window and its
                    // attributes are in place by then. 310 dp is converted to pixels for the
                    // current screen.
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = UIUtils.dip2px(activity, 310);
                    dialog.getWindow().setAttributes(params);
                } else {
                    ToastUtil.showToast(activity, activity.getString(R.string.tra_unlock_success));
                    if (iDualVerificationSuccess != null) {
                        UserInfoManager.setPwdSuccess(activity);
                        iDualVerificationSuccess.onSuccess();
                    }
                }
            } else {
                //绑定与设备不匹配提示
                CommonDialog.Builder builder = new CommonDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setTitle(R.string.tra_bind_device_wrong);
                builder.setMessage(R.string.tra_bind_device_wrong_hint);
                builder.setLeftButton(R.string.tra_cancel);
                builder.setRightButton(R.string.tra_go_unbind);
                builder.setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button opens the e-token screen and reports failure, so the
                        // caller does not continue while the user unbinds. The negative button
                        // only reports failure.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ARouter.getInstance().build("/userCenter/JfETokenActivity").navigation();
                            if (iDualVerificationSuccess != null) {
                                iDualVerificationSuccess.onFail();
                            }
                            dialog.dismiss();
                        }
                        if (which == DialogInterface.BUTTON_NEGATIVE){
                            if (iDualVerificationSuccess != null) {
                                iDualVerificationSuccess.onFail();
                            }
                        }
                        // Every click is passed to the analytics tracker, whichever button was
                        // pressed.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.show();
            }
        } else {
            // Used when binding is off or not enabled; the server then decides between a web
            // attestation page and direct success.
            dualVerification(activity, iDualVerificationSuccess);
        }
    }

    /**
     * @param context 输入密码登陆
     */
    private void fetchInputPwdLogin(final Context context, final OnTradePwdListener onTradePwdListener) {
        // Showing a dialog on a finishing or destroyed Activity would fail, so the method returns
        // without a dialog. Contexts that are not Activities skip this check.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() ||((Activity) context).isDestroyed()){
                return;
            }
        }
        VerifyTradePasswordSysDialog verifyTradePasswordSysDialog = new VerifyTradePasswordSysDialog(context) {
            @Override
            protected void onPasswordEntered(String tradPwd) {
                // Only a non-empty, exactly 8-character password is sent. A 6-character entry, for
                // example, only shows the invalid-password toast and no request is made.
                if (TextUtils.isEmpty(tradPwd) || tradPwd.length() != 8) {
                    ToastUtil.showToast(context, R.string.tra_pwd_invalid);
                }else {
                    // Records login type 0 (password) before the request, matching the type
                    // argument passed to fetchTradeLogin.
                    UserInfoManager.setCurrentLoginType(0);
                    fetchTradeLogin(context, 0, tradPwd, onTradePwdListener);
                }
            }

            @Override
            protected void onForgetPassword() {
                // Opens the password-reset web page for this session and trade account. The dialog
                // itself is not dismissed here.
                WebUtil.openWebView(APIConfig.getUnLockUrl(UserInfoManager.getSessionId(context), UserInfoManager.getUserInfo(context).getTrdAccount(),
                        7, 3, "#/passwordReset/"));
            }

            // Cancelling does nothing, so the listener gets neither success nor failure.
            @Override
            protected void onCancelVerify() {

            }
        };
        // The hint text is set so the dialog shows its error-count message under the input.
        verifyTradePasswordSysDialog.setCancelable(true);
        verifyTradePasswordSysDialog.setInputTitle(R.string.dialog_trade_pwd_title);
        verifyTradePasswordSysDialog.setHint(R.string.tra_pwd_error_times);
        verifyTradePasswordSysDialog.show();
    }

    private void fetchTradeLogin(final Context context, final int type, final String tradPwd, final OnTradePwdListener onTradePwdListener) {
        // Builds the trade login request. With type 1 the value is a fingerprint token sent as is
        // under "token"; with any other type it is a password that ComTradeUtil.enPwd encrypts
        // into the request.
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(object, "functionId", "EF01180200");
        ReqParamUtils.putValue(object, "clientId", UserInfoManager.getUserInfo(context).getTrdAccount());
        if (type == 1) {
            ReqParamUtils.putValue(object, "token", tradPwd);
        } else {
            ComTradeUtil.enPwd(object, tradPwd, context);
        }
        mActivity.showProgressDialog();
        // The parameters are wrapped and signed into the trade request format before posting.
        JSONObject reqTradeParam = ReqParamUtils.getReqTradeParam(object, "YOUR_TRADE_SIGN_KEY");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), reqTradeParam, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String s) {
                mActivity.cancelProgressDialog();
                // Parses the body as a trade result wrapping a list of fund account info; only its
                // error id is read below.
                ResultTrade<BaseList<FundAccountInfo>> result = GsonManager.getInstance().fromJson(s.toString(), new TypeToken<ResultTrade<BaseList<FundAccountInfo>>>() {
                }.getType());
                // This error id is the one value treated as success. On the fingerprint path
                // tradPwd holds the token, so the token is what gets cached.
                if ("EM0512000000".equals(result.getErrorId())) {
                    UserInfoManager.setTradePwd(tradPwd);
                    Map<String, String> map = new HashMap<>();
                    // For an empty value the map stays empty, so map.get returns null and
                    // setKeyTradePwd receives null.
                    if (!TextUtils.isEmpty(tradPwd))
                        map = JFSecurityUtils.getInstance(context).encrypt(tradPwd, true);
                    // The listener is notified before the encrypted key is stored, so code it runs
                    // synchronously cannot yet read the new key.
                    if (onTradePwdListener != null) {
                        onTradePwdListener.onSuccess();
                    }
                    UserInfoManager.setKeyTradePwd(map.get("encryptStr"));
                } else {
                    // Hands any other error id to the inherited onErrorId overload that takes the
                    // parsed result.
                    onErrorId(context, result);

                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                mActivity.cancelProgressDialog();
                ToastUtil.showToast(context, e.getMessage());
            }

            @Override
            public void onErrorId(String id, String msg) {
                // A "152011" id is passed to the listener's lock handler instead of showing a
                // dialog.
                if (TextUtils.equals("152011", id)) {
                    if (onTradePwdListener != null) {
                        onTradePwdListener.onLockErrer();
                    }
                } else {
                    // Numeric ids go to showErrorDialog. For example, "2004" makes the left button
                    // open the customer-service page. A non-numeric id throws in parseInt and
                    // falls back to the call-service popup.
                    try {
                        // The arguments are title, left button text and message body, in the order
                        // showErrorDialog expects them.
                        showErrorDialog(context, Integer.parseInt(id), context.getString(R.string.com_reminder), context.getString(R.string.tra_ok), msg);
                    } catch (Exception e) {
                        popDailog(mActivity.getString(R.string.notice_info), msg);
                    }

                }

            }
        });
    }

    private void openWebView(String string, boolean isFinish) {
        // Opens the in-app web page with header and close button. isFinish is forwarded as the
        // page's isGoback flag.
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", string)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .withBoolean("isGoback", isFinish).navigation();

    }

    private void popDailog(String title, String des) {
        // A two-button notice. The left button dismisses it; the right button places a phone call
        // to the service number.
        final JFPopDialog popDailog = new JFPopDialog(mActivity, title, des,
                2, mActivity.getString(R.string.tra_cancel), mActivity.getString(R.string.tra_call), false) {
            public void left() {
                dismiss();
            }

            public void right() {
                // Without CALL_PHONE permission the tap only requests it with request code 1. The
                // call is placed only on a tap made while the permission is already granted.
                if (ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(GlobalUtil.getServiceTel(mActivity)));
                    mActivity.startActivity(intent);
                }
            }
        };
        popDailog.show();

    }

    private void popErrorDailog(final int errorCode, String title, String des, String newTrdPws, String resetTrdPwd, boolean hasRight) {
        // Maps buttons to device checks by error code: for 2004, left asks checkUsualDevice for
        // reset (2008, type 2) and right for unlock (2007, type 1); for 2006, right asks for
        // reset. Every other case only dismisses.
        final JFPopDialog popDailog = new JFPopDialog(mActivity, title, des,
                2, newTrdPws, resetTrdPwd, hasRight) {
            public void left() {
                switch (errorCode) {
                    case 2004:
                        checkUsualDevice(2008, 2);
                        dismiss();
                        break;

                    default:
                        dismiss();
                        break;
                }

            }

            public void right() {
                switch (errorCode) {
                    case 2004:
                        checkUsualDevice(2007, 1);
                        dismiss();
                        break;
                    case 2006:
                        checkUsualDevice(2008, 2);
                        dismiss();
                        break;

                    default:
                        dismiss();
                        break;
                }

            }
        };
        popDailog.show();

    }

    /**
     * 保存无提醒
     *
     * @param featureLoginEntity
     * @param currentTimeMillis
     * @param noRemind
     */
    private void saveNoRemind(FeatureLoginEntity featureLoginEntity, long currentTimeMillis, boolean noRemind) {
        // Without a stored entry a new one is created with login type 0 for the current user.
        // Either way the no-remind flag and time are written back through updateLoginInfo.
        if (featureLoginEntity == null) {
            featureLoginEntity = new FeatureLoginEntity();
            featureLoginEntity.setLoginType(0);
            featureLoginEntity.setUserCode(UserInfoManager.getUserInfo(mActivity).getUserCode());
        }
        featureLoginEntity.setFpNoRemind(noRemind);
        featureLoginEntity.setFpTime(currentTimeMillis);
        FeatureLoginDBHelper.updateLoginInfo(mActivity, featureLoginEntity);
    }

    /**
     * 显示指纹绑定提醒
     *
     * @param featureLoginEntity
     * @param currentTimeMillis
     */
    private void showFingerPrint(final FeatureLoginEntity featureLoginEntity, long currentTimeMillis) {
        // Only one binding prompt is ever built per presenter, because this field is never
        // cleared.
        if (tipsNoRemindDialog != null) return;
        // Recreates the helper if it has been cleared, so the hardware checks below have something
        // to call.
        if (fingerprintHelper == null) {
            fingerprintHelper = new FingerprintHelper(mActivity);
        }
        // The prompt appears only on devices with fingerprint hardware and at least one enrolled
        // print; otherwise nothing happens and the field stays null.
        if (fingerprintHelper.isHardwareDetected() && fingerprintHelper.isHasEnrolledFingerprints()) {
            tipsNoRemindDialog = new TipsNoRemindDialog(mActivity, R.string.com_open_fingerprint) {

                // Saves the user's choice first, then starts binding with the trade password
                // cached by the last successful fetchTradeLogin and type 1.
                @Override
                public void ok(boolean noRemind) {
                    // 保存不再提醒状态
                    saveNoRemind(
                            featureLoginEntity,
                            currentTimeMillis,
                            noRemind);
                    //绑定指纹
                    bindFeatureLogin(mActivity, UserInfoManager.getTradePwd(), 1);
                }

                @Override
                public void cancel(boolean noRemind) {
                    // Choosing not to be reminded while declining shows a toast that explains how
                    // to turn fingerprint login on later.
                    if (noRemind) {
                        ToastUtil.showToast(mActivity, R.string.com_open_fingerprint_leading);
                    }
                    // 保存不再提醒状态
                    saveNoRemind(
                            featureLoginEntity,
                            currentTimeMillis,
                            noRemind);
                }

            };
            // Not cancelable, so the prompt closes only through ok or cancel, and the no-remind
            // state is always saved.
            tipsNoRemindDialog.setCancelable(false);
            tipsNoRemindDialog.show();
        }
    }

    /**
     * 显示指纹绑定
     */
    public void showOpenFingerPrint() {
        // Returns early once a prompt exists, before the database is queried.
        if (tipsNoRemindDialog != null) return;

        FeatureLoginEntity featureLoginEntity = FeatureLoginDBHelper.queryLoginInfo(mActivity, UserInfoManager.getUserInfo(mActivity).getUserCode());
        // The current time is normalised through dateFormatToLong so it can be compared with the
        // fpTime value stored by saveNoRemind.
        long currentTimeMillis = DateTimeUtils.dateFormatToLong(System.currentTimeMillis());
        // Prompts when no entry exists. With an entry, it prompts only if no-remind is off, the
        // current value is later than the stored fpTime, and fingerprint login is not already
        // active (login type 1).
        if (featureLoginEntity == null) {
            showFingerPrint(featureLoginEntity, currentTimeMillis);
        } else if (!featureLoginEntity.getFpNoRemind()
                && currentTimeMillis > featureLoginEntity.getFpTime()
                && featureLoginEntity.getLoginType() != 1) {
            showFingerPrint(featureLoginEntity, currentTimeMillis);
        }
    }

    /**
     * 指纹绑定
     *
     * @param tardkey
     * @param type
     */
    public void bindFeatureLogin(final Context context, String tardkey, final int type) {
        // Sends the session, device id and type with the encrypted trade password to the bind
        // endpoint, and receives a token in return.
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(object, "type", type);
        ComTradeUtil.enPwd(object, tardkey, context);
        JSONObject reqParam = ReqParamUtils.getReqParam(object);
        mActivity.showProgressDialog();
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/bind_biological_feature"), reqParam, new HttpResponseListener<TokenVo>() {
            @Override
            public void onErrorCode(ApiException apiException) {
                mActivity.cancelProgressDialog();
                ToastUtil.showToast(mActivity, apiException.getMessage());
            }

            @Override
            public void onSuccess(TokenVo token) {
                mActivity.cancelProgressDialog();
                // The token must be on the helper before authEncrypt runs for this user code; the
                // order of these two calls matters.
                fingerprintHelper.setToken(token.getToken());
                fingerprintHelper.authEncrypt(UserInfoManager.getUserInfo(mActivity).getUserCode());
            }
        });
    }

    public void cancelFingerprint(Context context) {
        // Cancels only under the same conditions that let tradePwdLogin start fingerprint
        // decryption: login type 1, hardware present and prints enrolled.
        if (fingerprintHelper != null) {
            // 指纹登录时取消指纹验证
            if (ComTradeUtil.tradeLoginType(context) == 1) {
                if (getFingerprintHelper().isHardwareDetected() && getFingerprintHelper().isHasEnrolledFingerprints()) {
                    fingerprintHelper.cancelFingerDialog();
                    fingerprintHelper.cancelFinger();
                }
            }
        }
    }

    /**
     * 双重校验
     */
    public void dualVerification(final Activity activity, final IdualVerificationSuccess iDualVerificationSuccess) {
        // Asks the server whether this device and user need extra attestation. Build.ID is sent as
        // the equipment name, and the device UUID as the equipment number.
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", UserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(object, "equipmentNum", CommonUtils.getUUID(activity));
        ReqParamUtils.putValue(object, "equipmentName",
                Build.ID);
        ReqParamUtils.putValue(object, "userId", UserInfoManager.getUserInfo(activity).getUserCode());
        JSONObject reqParam = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/verify_wt_forward"), reqParam, new HttpResponseListener<VerificationVo>() {

            @Override
            public void onSuccess(VerificationVo verificationVo) {
                // A null body returns silently, so the caller gets neither onSuccess nor onFail.
                if (verificationVo == null) return;
                // 双重校验
                if (verificationVo.getStatus() == 0) {
                    String webUrl = APIConfig.getWebApiUrl("/webstatic/attest/attest.html?remindType=") + verificationVo.getRemindType();
                    ARouter.getInstance().build("/oa/JFWebViewActivity")
                            .withString("webUrl", webUrl)
                            .withBoolean("isNeedHeader", true)
                            .withBoolean("isCloseBtn", true)
                            .withBoolean("backHeader", true)
                            .withBoolean("isFullScreen", false).navigation();
                    // 正常登录
                } else if (verificationVo.getStatus() == 1) {
                    // Marks the password step as passed before notifying the caller, as the
                    // e-token path does.
                    UserInfoManager.setPwdSuccess(activity);
                    iDualVerificationSuccess.onSuccess();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                // The callback is used here without a null check, so this method needs a non-null
                // iDualVerificationSuccess.
                iDualVerificationSuccess.onFail();
            }
        });
    }


    /**
     * 异地登录检测
     */
    public void checkUsualDevice(final int errorCode, int type) {
        // errorCode selects the page opened on success: 2008 opens password reset and 2007 opens
        // account unlock. type is sent as selectType; certType is always 7.
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", UserInfoManager.getSessionId(mActivity));
        ReqParamUtils.putValue(object, "account",
                UserInfoManager.getUserInfo(mActivity).getTrdAccount());
        ReqParamUtils.putValue(object, "certType",
                7);
        ReqParamUtils.putValue(object, "selectType", type);
        ReqParamUtils.putValue(object, "deviceCode", CommonUtils.getUUID(mActivity));
        JSONObject reqParam = ReqParamUtils.getReqParam(object);
        mActivity.showProgressDialog();
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/notFamiliaEquipment"), reqParam, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String s) {
                mActivity.cancelProgressDialog();
                TrdLockVo trdLockVo = GsonManager.getInstance().fromJson(s, new TypeToken<TrdLockVo>() {
                }.getType());
                // Code 0 means the check passed. Any errorCode other than 2008 or 2007 then opens
                // nothing.
                if (trdLockVo.getCode() == 0) {
                    // 重置交易密码
                    if (errorCode == 2008) {

                        WebUtil.openWebView(APIConfig.getUnLockUrl(UserInfoManager.getSessionId(mActivity), UserInfoManager.getUserInfo(mActivity).getTrdAccount(),
                                7,
                                2, "#/passwordReset/"));

                        // 解锁交易
                    } else if (errorCode == 2007) {

                        WebUtil.openWebView(APIConfig.getUnLockUrl(UserInfoManager.getSessionId(mActivity), UserInfoManager.getUserInfo(mActivity).getTrdAccount(),
                                7,
                                2, "#/unlockAccount/"));
                    }

                } else {
                    // Codes 2012 and 2005 get the popup with a call-service button; every other
                    // failure code is only toasted.
                    if (trdLockVo.getCode() == 2012 || trdLockVo.getCode() == 2005) {
                        popDailog(mActivity.getString(R.string.tra_notes), trdLockVo.getMessage());
                    } else {
                        ToastUtil.showToast(mActivity, trdLockVo.getMessage());
                    }
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                // Transport or API errors cancel the progress dialog and show the exception
                // message.
                mActivity.cancelProgressDialog();
                ToastUtil.showToast(mActivity, e.getMessage());
            }
        });
    }

    public void checkoutTrdLock(final String grmErrorId) {
        // Asks the server for the lock state behind a trade error id and maps the returned code to
        // a dialog.
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", UserInfoManager.getSessionId(mActivity));
        ReqParamUtils.putValue(object, "grmErrorId", grmErrorId);
        JSONObject reqParam = ReqParamUtils.getReqParam(object);
        mActivity.showProgressDialog();
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/checkoutTrdLock"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException apiException) {
                mActivity.cancelProgressDialog();
            }

            @Override
            public void onSuccess(String s) {
                mActivity.cancelProgressDialog();
                // For the success error id the request still runs, but only the progress dialog is
                // cancelled; nothing is parsed.
                if ("EM0512000000".equals(grmErrorId)) {
                    return;
                }
                TrdLockVo trdLockVo = GsonManager.getInstance().fromJson(s, new TypeToken<TrdLockVo>() {
                }.getType());
                // 2006 shows the input-error popup with cancel and reset-password buttons. 2004
                // shows the locked-account dialog and 2014 the call-service notice. Any other code
                // shows nothing.
                if (trdLockVo.getCode() == 2006) {
                    popErrorDailog(
                            trdLockVo.getCode(),
                            mActivity.getString(R.string.tra_input_error_times),
                            trdLockVo.getMessage(),
                            mActivity.getString(R.string.tra_cancel),
                            mActivity.getString(R.string.tra_reset_pwd), false);
                } else if (trdLockVo.getCode() == 2004) {
                    // Here the left button text is the customer-service label; tapping it opens
                    // the service page in showErrorDialog.
                    showErrorDialog(mActivity, trdLockVo.getCode(), mActivity.getString(R.string.tra_account_had_lock),
                            mActivity.getString(R.string.tra_contact_customer_service), trdLockVo.getMessage());
                } else if (trdLockVo.getCode() == 2014) {
                    popDailog(mActivity.getString(R.string.notice_info), trdLockVo.getMessage());

                }
            }
        });
    }

    /**
     * 显示错误弹窗
     *
     * @param lockMessage
     * @param phone
     * @param buttonMessage
     */
    private void showErrorDialog(final Context context, final int errorCode, String lockMessage, String phone, String buttonMessage) {
        // Skips the dialog when the Activity is finishing or destroyed, as fetchInputPwdLogin
        // does.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()||((Activity) context).isDestroyed()){
                return;
            }
        }
        // The right button text is empty and false is passed, matching its use in other popups
        // here to leave out the right button.
        final JFPopDialog popDialog = new JFPopDialog(context, lockMessage, buttonMessage,
                1, phone, "", false) {
            @Override
            public void left() {
                // Only code 2004 opens the customer-service page. The dialog is dismissed after
                // the switch, whatever the code.
                switch (errorCode) {
                    case 2004: // 交易账号被锁
                        openWebView(APIConfig.getWebApiUrl("/webstatic/9f/kf.html"), false);
                        break;

                    default:
                        break;
                }
                dismiss();
            }

            @Override
            public void right() {
                dismiss();


            }
        };
        popDialog.show();
    }


    /**
     * Lets callers such as cancelFingerprint reach the helper that was created with this presenter
     * as its callback.
     */
    public FingerprintHelper getFingerprintHelper() {
        return fingerprintHelper;
    }

    /**
     * 如果指纹出错需要切换为密码登录
     *
     * @param errMsgId
     * @param errString
     */
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Shows the system error text, then switches the stored login type to 0, so that the next
        // tradePwdLogin skips fingerprint.
        ToastUtil.showToast(mActivity, errString.toString());
        FeatureLoginEntity featureLoginEntity = FeatureLoginDBHelper.queryLoginInfo(mActivity, UserInfoManager.getUserInfo(mActivity).getUserCode());
        if (featureLoginEntity == null) {
            featureLoginEntity = new FeatureLoginEntity();
            featureLoginEntity.setUserCode(UserInfoManager.getUserInfo(mActivity).getUserCode());
        }
        featureLoginEntity.setLoginType(0);
        FeatureLoginDBHelper.updateLoginInfo(mActivity, featureLoginEntity);
        // Clears the cached fingerprint token and marks password login current before the dialog
        // opens.
        UserInfoManager.setTradeToken("");
        UserInfoManager.setCurrentLoginType(0);
        if (fingerprintHelper != null) {
            fingerprintHelper.cancelFingerDialog();
            fingerprintHelper.cancelFinger();
        }
        // The password dialog replaces fingerprint only when a listener was remembered by
        // tradePwdLogin.
        if (mOnTradePwdListener != null)
            fetchInputPwdLogin(mActivity, mOnTradePwdListener);

    }

    /**
     * 指纹认证错误需要切换密码登录
     */
    @Override
    public void onAuthenticationFail() {
        failTimes += 1;
        // Failures 1, 2 and 3 only show a toast. The 4th resets the counter to 0 and falls back to
        // the password dialog. A success also resets the counter.
        if (failTimes <= 3) {
            ToastUtil.showToast(mActivity, R.string.user_fingerprint_error);
        } else {
            failTimes = 0;
            // Falls back the same way as onAuthenticationError: login type 0 is persisted, the
            // token is cleared, fingerprint is cancelled and the password dialog opens.
            FeatureLoginEntity featureLoginEntity = FeatureLoginDBHelper.queryLoginInfo(mActivity, UserInfoManager.getUserInfo(mActivity).getUserCode());
            if (featureLoginEntity == null) {
                featureLoginEntity = new FeatureLoginEntity();
                featureLoginEntity.setUserCode(UserInfoManager.getUserInfo(mActivity).getUserCode());
            }
            featureLoginEntity.setLoginType(0);
            FeatureLoginDBHelper.updateLoginInfo(mActivity, featureLoginEntity);
            UserInfoManager.setTradeToken("");
            UserInfoManager.setCurrentLoginType(0);
            if (fingerprintHelper != null) {
                fingerprintHelper.cancelFingerDialog();
                fingerprintHelper.cancelFinger();
            }
            if (mOnTradePwdListener != null)
                fetchInputPwdLogin(mActivity, mOnTradePwdListener);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help messages only show a toast and leave the counter and the stored state untouched.
        ToastUtil.showToast(mActivity, helpString.toString());

    }

    /**
     * @param succetype 1表示认证绑定设备成功, 其他表示指纹交易登录
     */
    @Override
    public void onAuthenticationSucceeded(int succetype, String token) {
        // A success ends any run of failures, so the next failure counts from 1 again.
        failTimes = 0;
        if (succetype == 1) {
            FeatureLoginEntity featureLoginEntity = FeatureLoginDBHelper.queryLoginInfo(mActivity, UserInfoManager.getUserInfo(mActivity).getUserCode());
            if (featureLoginEntity == null) {
                featureLoginEntity = new FeatureLoginEntity();
                featureLoginEntity.setUserCode(UserInfoManager.getUserInfo(mActivity).getUserCode());
            }
            featureLoginEntity.setLoginType(1);
            // Binding sets fpNoRemind so showOpenFingerPrint stops asking. Both new and existing
            // entries get loginType 1.
            featureLoginEntity.setFpNoRemind(true);
            // Stamps fpTime with the normalised current time, the same form showOpenFingerPrint
            // compares against.
            featureLoginEntity.setFpTime(DateTimeUtils.dateFormatToLong(System.currentTimeMillis()));
            FeatureLoginDBHelper.updateLoginInfo(mActivity, featureLoginEntity);
            ToastUtil.showToast(mActivity, R.string.user_fingerprint_bind_success);
        } else {
            // Caches the token and marks fingerprint login current, then sends the token as type 1
            // so that fetchTradeLogin puts it in the request unencrypted.
            UserInfoManager.setTradeToken(token);
            UserInfoManager.setCurrentLoginType(1);
            if (mOnTradePwdListener != null)
                fetchTradeLogin(mActivity, 1, token, mOnTradePwdListener);
        }
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo(final Context context, final long id) {
        // Builds the request from the session, the stored user id and the id the caller passed,
        // then posts it with the extra boolean set to false.
        final JSONObject reqParam = UserParm.getUserInfoParam(context, UserInfoManager.getSessionId(context), UserInfoManager.getUserInfo(context).getUserId(), id);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/fetch_user_info"), false, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                // An empty body is ignored, and onErrorCode below is empty, so a failed refresh
                // leaves the stored info unchanged.
                if (TextUtils.isEmpty(s)) {
                    return;
                }

                final MyUserInfo myUserInfo = GsonManager.getInstance().fromJson(s, MyUserInfo.class);
                // Only a response with code 0 is saved.
                if (myUserInfo.getCode() == 0) {
                    saveUserInfo(context, myUserInfo);
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }

    /**
     * * 保存用户信息
     */
    private void saveUserInfo(final Context context, MyUserInfo userInfo) {
        // Before saving, overwrites the response's user id with the locally stored one, so the
        // saved record keeps the local id even if the server sends another.
        long userId = UserInfoManager.getUserId(context);//user_id
        userInfo.getResult().setUserId(userId);
        UserInfoManager.saveMyInfo(context, userInfo.getResult());
    }

}
