/*
 * Unlocks trading for the signed-in user by fingerprint or trade password, and runs the device and
 * lock checks around that. startFingerprintLogin chooses among a fingerprint prompt (whose
 * callbacks land here), the password dialog and the shared unlock dialog. A fingerprint success
 * posts the token through verifyPassword, and TradeUnlockListener then reports to the LockCallback
 * kept in listener. A sensor error or a fourth failure switches to password login and reopens the
 * password dialog. The static show methods open dialogs chosen by this package's HTTP listeners,
 * and those dialogs call back here for follow-up requests.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.android.utils.JFSecurity;
import com.valbetor.common.R;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.dblib.entity.FeatureLoginEntity;
import com.valbetor.http.utils.HttpUuidUtil;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.feature.FingerprintHelper;

import app.api.UrlBuilder;
import app.dialog.TradeUnlockDialogs;
import app.dialog3.TokenCheckDialog;
import app.data.FeatureLoginDbHelper;
import app.data.JsonRequestUtil;
import app.data.TradePasswordUtil;
import app.trade.callback.BindResultCallback;
import app.trade.callback.LockCallback;
import com.valbetor.userlib.ivew.FingerprintAuthenticationCallback;
import app.ui.DateUtils;
import app.ui.DeviceFiles;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.user.UserSession;

import org.json.JSONObject;

/**
 * Description: 指纹锁
 **/
public class FingerprintLockHelper implements FingerprintAuthenticationCallback {
    /**
     * The constructor does not assign this field. Progress-dialog steps here and in the HTTP
     * listeners run only when it is non-null, and the fingerprint callbacks use it as their
     * Context for toasts, storage and session reads.
     */
    public BaseActivity activity;
    /**
     * Counts fingerprint failures since the last fallback or success. It is reset to 0 when the
     * fourth failure switches to password, and on a success.
     */
    public int failCount = 0;
    /**
     * Created in the constructor with this helper as its callback, so fingerprint results arrive
     * in the onAuthentication methods.
     */
    public FingerprintHelper fingerprintHelper;
    /**
     * Set only by the fingerprint route of startFingerprintLogin. The fingerprint callbacks pass
     * it to verifyPassword or the password dialog, and do neither while it is null.
     */
    public LockCallback listener;
    /**
     * Built lazily by the first checkTradeLock and reused by every later call.
     */
    public JFSecurity security = null;

    public FingerprintLockHelper(Activity activity) {
        fingerprintHelper = new FingerprintHelper(activity);
        fingerprintHelper.setCallback(this);
    }

    /**
     * The static show methods only forward to the matching instance method, so helper must not be
     * null.
     */
    public static void showErrorDialog(FingerprintLockHelper helper, Context context, int code, String title, String buttonContent, String content) {
        helper.buildErrorDialog(context, code, title, buttonContent, content);
    }

    public static void showMessageDialog(FingerprintLockHelper helper, Context context, String title, String content) {
        helper.buildMessageDialog(context, title, content);
    }

    public static void showLockDialog(FingerprintLockHelper helper, Activity activity, int code, String title, String content, String contentLeft, String contentRight, boolean show) {
        helper.buildLockDialog(activity, code, title, content, contentLeft, contentRight, show);
    }

    public static void showCallDialog(FingerprintLockHelper helper, Activity activity, String title, String content) {
        helper.buildCallDialog(activity, title, content);
    }

    public static void showWebViewFor(FingerprintLockHelper helper, String url, boolean isGoback) {
        helper.openWebView(url, isGoback);
    }

    /**
     * Help text from the sensor is shown as a toast; the code argument is not used.
     */
    @Override
    public void onAuthenticationHelp(int first, CharSequence sequence) {
        ToastHelper.showToastText(activity, sequence.toString());
    }

    @Override
    public void onAuthenticationFail() {
        failCount += 1;
        if (failCount <= 3) {
            ToastHelper.showToast(activity, R.string.lite_user_fingerprint_error);
        } else {
            failCount = 0;
            // Marks fingerprint login off in storage. An existing entity for the user is updated;
            // otherwise a new one with only the user code is created. It is saved with login type
            // 0, and the session below follows with an empty trade key and login type 0.
            FeatureLoginEntity entity = FeatureLoginDbHelper.queryLoginEntity(activity, UserSession.getUserInfo(activity).getUserCode());
            if (entity == null) {
                entity = new FeatureLoginEntity();
                entity.setUserCode(UserSession.getUserInfo(activity).getUserCode());
            }
            entity.setLoginType(0);
            FeatureLoginDbHelper.saveLoginEntity(activity, entity);
            UserSession.setTradeKey("");
            UserSession.setLoginType(0);

            // Stops the running sensor listen and closes its prompt before the password dialog
            // opens.
            if (fingerprintHelper != null) {
                fingerprintHelper.cancelAuthentication();
                fingerprintHelper.cancelFingerDialog();
            }
            if (listener != null) {
                showPasswordDialog(activity, "", listener);
            }
        }

    }

    /**
     * Decides how unlocking proceeds from four string flags on the cached user info, checked in
     * order: bound "on", enabled "true", long-time device "yes", over seven days "true". A
     * mismatch on either of the first two sends the server device check, and all four passing
     * opens the token dialog. For example, bound and enabled with isLongTimeDevice "no" shows the
     * unbind prompt.
     */
    public void checkFingerprintLock(Activity activity, BindResultCallback callback) {
        JFUserInfoVo vo = UserSession.getUserInfo(activity);
        if ("on".equals(vo.getIsBindType())) {// 已绑定设备
            if ("true".equals(vo.getIsEnabledType())) {// 已启用
                if ("yes".equals(vo.getIsLongTimeDevice())) {// 可用
                    if ("true".equals(vo.getIsOver7Day())) {// 超过7天
                        TokenCheckDialog dialog = new TokenCheckDialog(activity);
                        dialog.setCanceledOnTouchOutside(false);
                        // Touches outside the dialog cannot close it; cancelling goes through
                        // CancelCallbackAdapter, which receives the callback.
                        dialog.setCancelListener(new CancelCallbackAdapter(FingerprintLockHelper.this, activity, callback));
                        dialog.show();

                        // The width is fixed at 310 dp converted to pixels; the other window
                        // attributes are kept.
                        Window dialogWindow = dialog.getWindow();
                        WindowManager.LayoutParams p = dialogWindow.getAttributes();
                        p.width = UiUtils.dpToPx(activity, 310.0F);
                        dialog.getWindow().setAttributes(p);
                    } else {
                        // Within seven days no token is asked for. The success toast always shows,
                        // but the session unlock and onSuccess happen only when a callback was
                        // given.
                        ToastHelper.showToastText(activity, activity.getString(R.string.tra_unlock_success));
                        if (callback != null) {
                            UserSession.unlockTrade(activity);
                            callback.onSuccess();
                        }

                    }

                } else {//不可用
                    CommonDialog.Builder builder = new CommonDialog.Builder(activity);
                    builder.setCancelable2(false);
                    builder.setTitle(R.string.tra_bind_device_wrong);
                    builder.setMessage(R.string.tra_bind_device_wrong_hint);
                    builder.setCancelText(R.string.tra_cancel);
                    builder.setConfirmText(R.string.tra_go_unbind);
                    // Both buttons end in callback.onFail; only the positive one first opens the
                    // token page and dismisses the dialog explicitly.
                    builder.setOnConfirmListener((dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {//解绑
                            ARouter.getInstance().build("/userCenter/JfETokenActivity").navigation();
                            if (callback != null) callback.onFail();
                            dialog.dismiss();
                        }
                        if (which == DialogInterface.BUTTON_NEGATIVE) {//取消
                            if (callback != null) callback.onFail();
                        }
                    });
                    builder.show();
                }
            } else {// 未启用
                verifyDeviceForward(activity, callback);
            }
        } else {// 未绑定
            verifyDeviceForward(activity, callback);
        }
    }

    /**
     * 获取锁
     */
    public void requestUnfamiliarDevice(Context context, int action, int type) {
        // Asks the server about the unfamiliar-device lock: certType is always 7 and selectType is
        // the type argument. Session, account and device id are read through the activity field,
        // while context goes only to UnfamiliarDeviceListener together with action, which later
        // picks the page. For example, LockErrorDialog's unlock button passes action 2007 with
        // type 1.
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(activity));
        JsonRequestUtil.putString(jsonObject, "account", UserSession.getUserInfo(activity).getTrdAccount());
        JsonRequestUtil.putIntAsString(jsonObject, "certType", 7);
        JsonRequestUtil.putIntAsString(jsonObject, "selectType", type);
        JsonRequestUtil.putString(jsonObject, "deviceCode", DeviceFiles.getDeviceUuid(activity));

        JSONObject jsonBody = JsonRequestUtil.wrapParams(jsonObject);

        // UnfamiliarDeviceListener cancels this progress dialog on success and on an error code.
        if (activity != null) {
            activity.showProgressDialog();
        }
        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/notFamiliaEquipment"), jsonBody, new UnfamiliarDeviceListener(this, action, context));
    }

    // 指纹
    @Override
    public void onAuthenticationSucceeded(int what, String message) {
        // Any success, whether binding or unlock, clears the failure count.
        failCount = 0;
        // When what is 1 the result is a binding: the fingerprint time and no-remind flag are
        // recorded without unlocking.
        if (what == 1) {// 绑定成功
            FeatureLoginEntity entity = FeatureLoginDbHelper.queryLoginEntity(activity, UserSession.getUserInfo(activity).getUserCode());
            // A new entity gets login type 1; an existing one keeps its saved login type.
            if (entity == null) {
                entity = new FeatureLoginEntity();
                entity.setLoginType(1);
                entity.setUserCode(UserSession.getUserInfo(activity).getUserCode());
            }
            entity.setFpNoRemind(true);
            entity.setFpTime(DateUtils.millisToCompactDate(System.currentTimeMillis()));
            FeatureLoginDbHelper.saveLoginEntity(activity, entity);

            ToastHelper.showToast(activity, R.string.lite_user_fingerprint_bind_success);

        } else {
            // Any other value of what is an unlock. The message becomes the trade key and is
            // posted with type 1, so verifyPassword sends it in the token field instead of as a
            // password.
            UserSession.setTradeKey(message);
            UserSession.setLoginType(1);
            if (listener != null) {
                verifyPassword(BaseApplication.getInstance(), 1, message, listener);
            }
        }
    }

    /**
     * 设备校验
     */
    public void verifyDeviceForward(Activity activity, BindResultCallback callback) {

        // Posts the device id, Build.ID as the device name and the user code to the forward-verify
        // endpoint, and VerificationListener receives the reply along with callback. No progress
        // dialog is shown for this request.
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(activity));
        JsonRequestUtil.putString(jsonObject, "equipmentNum", DeviceFiles.getDeviceUuid(activity));
        JsonRequestUtil.putString(jsonObject, "equipmentName", Build.ID);
        JsonRequestUtil.putString(jsonObject, "userId", UserSession.getUserInfo(activity).getUserCode());

        JSONObject jsonBody = JsonRequestUtil.wrapParams(jsonObject);
        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/verify_wt_forward"), jsonBody, new VerificationListener(FingerprintLockHelper.this, callback, activity));
    }

    /**
     * Opens the cancelable trade-password dialog with this helper and listener. If the context is
     * an Activity that is finishing or destroyed, nothing opens and listener is not called.
     */
    public final void showPasswordDialog(Context activity, String password, LockCallback listener) {
        if (activity instanceof Activity) {
            Activity act = (Activity) activity;
            if (act.isFinishing() || act.isDestroyed()) {
                return;
            }
        }

        TradePasswordDialog dialog = new TradePasswordDialog(this, activity, activity, listener);

        dialog.setCancelable(true);
        dialog.setTitleRes(R.string.tra_enter_password);
        dialog.setHintRes(R.string.lite_tra_pwd_error_times);
        dialog.show();
    }

    /**
     * Posts the unlock request with session, device id, trade function id, fund account and client
     * id. With type 1 the password is sent as the fingerprint token; any other type hands it to
     * TradePasswordUtil.putTradePassword. TradeUnlockListener keeps the raw password to finish the
     * unlock.
     */
    public void verifyPassword(Context context, int type, String password, LockCallback listener) {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(jsonObject, "opStation", DeviceFiles.getDeviceUuid(context));
        JsonRequestUtil.putString(jsonObject, "functionId", UserSession.getTradeFunctionId());
        JsonRequestUtil.putString(jsonObject, "fundAccount", UserSession.getUserInfo(context).getFundAccount());
        JsonRequestUtil.putString(jsonObject, "clientId", UserSession.getUserInfo(context).getTrdAccount());

        if (type == 1) {//指纹登录
            JsonRequestUtil.putString(jsonObject, "token", password);
        } else {//交易密码
            TradePasswordUtil.putTradePassword(jsonObject, password, context);
        }

        // TradeUnlockListener cancels this progress dialog in onSuccess and onErrorCode.
        if (activity != null) {
            activity.showProgressDialog();
        }

        JSONObject jsonBody = JsonRequestUtil.wrapParamsWithSid(jsonObject, "YOUR_SID_HERE");
        HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/ef"), jsonBody,
                new TradeUnlockListener(this, password, context, listener));
    }

    /*
     * 检查交易锁
     * */
    public void checkTradeLock(Activity activity, String errorId) {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(activity));
        JsonRequestUtil.putString(jsonObject, "grmErrorId", errorId);

        // Built from the application's HTTP UUID and kept for later checks.
        if (security == null) {
            security = new JFSecurity(HttpUuidUtil.getUUID(BaseApplication.getInstance()));
            security.d(false);
        }

        // The value is computed over the JSON text and session id before "sign" is added, so the
        // sign is not part of its own input; adding it first would change that text.
        String signStr = security.e(jsonObject.toString(), UserSession.getSessionId(activity));
        JsonRequestUtil.putString(jsonObject, "sign", signStr);

        JSONObject jsonBody = JsonRequestUtil.wrapParams(jsonObject);
        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/checkoutTrdLock"), jsonBody, new CheckLockListener(this, errorId, activity));
    }

    /**
     * Two-button service-phone dialog (model 2) labelled cancel and acc057, which cannot be
     * cancelled. Unlike buildErrorDialog, it does not check whether an activity is finishing.
     */
    public final void buildMessageDialog(Context context, String title, String content) {
        // 拨打电话服务
        ServicePhoneDialog dialog = new ServicePhoneDialog(this,
                context, title,
                content,
                2,
                context.getString(R.string.pub_cancel),
                context.getString(R.string.acc057),
                false, context);
        dialog.show();
    }

    /**
     * Same labels and settings as buildMessageDialog, but the CallServiceDialog needs an Activity
     * so its second button can open the dialer.
     */
    public final void buildCallDialog(Activity activity, String title, String content) {
        // 拨打电话服务
        CallServiceDialog dialog = new CallServiceDialog(this,
                activity, title,
                content,
                2,
                activity.getString(R.string.pub_cancel),
                activity.getString(R.string.acc057),
                false, activity);
        dialog.show();
    }

    /**
     * The code stored on LockErrorDialog decides which follow-up request each button sends.
     */
    public final void buildLockDialog(Activity activity, int code, String title, String content, String contentLeft, String contentRight, boolean cancelable) {
        // 锁提示弹框
        LockErrorDialog dialog = new LockErrorDialog(this,
                activity, title,
                content,
                2,
                contentLeft,
                contentRight,
                cancelable, code, activity);
        dialog.show();
    }

    /**
     * Returns without a dialog if the context is a finishing or destroyed Activity. Otherwise it
     * shows one button (model 1) with an empty second label, cannot be cancelled, and keeps code
     * on ServiceHelpDialog.
     */
    public final void buildErrorDialog(Context context, int code, String title, String buttonContent, String content) {
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            if (act.isFinishing() || act.isDestroyed()) {
                return;
            }
        }
        ServiceHelpDialog dialog = new ServiceHelpDialog(this,
                context, title,
                content,
                1, buttonContent,
                "", false, code);
        dialog.show();
    }

    /**
     * Routes to the web view page with the header, close button and back header switched on;
     * isGoback passes through unchanged.
     */
    public final void openWebView(String url, boolean isGoback) {
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .withBoolean("isGoback", isGoback)
                .navigation();
    }

    /**
     * Clears the cached trade password and sets the last unlock time to -1 before choosing a
     * route. Fingerprint is tried only when the trade login type is 1 and the sensor has hardware
     * and enrolled prints. Otherwise context must be an Activity, because it is cast for the
     * shared unlock dialog.
     */
    public void startFingerprintLogin(Context context, String password, LockCallback listener) {
        UserSession.setTradePassword("");
        UserSession.setLastTradeUnlockTime(-1L);
        if (TradePasswordUtil.getTradeLoginType(context) == 1
                && fingerprintHelper.isHardwareDetected() && fingerprintHelper.isHasEnrolledFingerprints()) {
            try {
                UserSession.setLoginType(1);
                this.listener = listener;
                FeatureLoginEntity loginEntity = FeatureLoginDbHelper.queryLoginEntity(context, UserSession.getUserInfo(context).getUserCode());

                // A stored entity with a non-empty IV starts fingerprint decryption for the user;
                // without one, the password dialog opens instead.
                if (loginEntity != null && !TextUtils.isEmpty(loginEntity.getIv())) {
                    fingerprintHelper.authDecrypt(UserSession.getUserInfo(context).getUserCode());
                } else {
                    showPasswordDialog(context, password, listener);
                }
            } catch (Exception e) {
                // Any failure while starting the prompt sets the session back to login type 0 and
                // falls back to the password dialog.
                e.printStackTrace();
                UserSession.setLoginType(0);
                showPasswordDialog(context, password, listener);
            }
        } else {
            TradeUnlockDialogs.INSTANCE.showTradeUnlock((Activity) context, new AccountActionListener(this, listener));
        }
    }


    @Override
    public void onAuthenticationError(int position, CharSequence password) {
        // After toasting the error text, this runs the same fallback as the fourth failure. Entity
        // and session go to login type 0, the trade key is cleared, the prompt closes and the
        // password dialog reopens when listener is set.
        ToastHelper.showToastText(activity, password.toString());
        FeatureLoginEntity entity = FeatureLoginDbHelper.queryLoginEntity(activity, UserSession.getUserInfo(activity).getUserCode());
        if (entity == null) {
            entity = new FeatureLoginEntity();
            entity.setUserCode(UserSession.getUserInfo(activity).getUserCode());
        }
        entity.setLoginType(0);
        FeatureLoginDbHelper.saveLoginEntity(activity, entity);
        UserSession.setTradeKey("");
        UserSession.setLoginType(0);

        if (fingerprintHelper != null) {
            fingerprintHelper.cancelAuthentication();
            fingerprintHelper.cancelFingerDialog();
        }
        if (listener != null) {
            showPasswordDialog(activity, "", listener);
        }
    }
}
