/*
 * Unlocks trading for the signed-in user, either by fingerprint or through a trade password or
 * token dialog, and posts the matching device and lock checks to the server. startFingerprintAuth
 * clears the cached trade token and then either starts FingerprintHelper or shows the password
 * dialog. The helper reports back through the TextInputCallback methods, which count failures,
 * switch fingerprint login off, or send the returned code to verifyPassword. Each network call
 * posts wrapped JSON and passes this instance to a response listener, which reaches the dialogs
 * here through the static accessors. The pending callback, the failure counter and the signer are
 * kept in fields and shared across these calls.
 */
package app.trade.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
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

import app.ui.DateUtils;
import app.ui.DeviceFiles;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.FeatureLoginDbHelper;
import app.data.JsonRequestUtil;
import app.data.TradePasswordUtil;
import app.dialog3.TokenCheckDialog;
import app.trade.callback.BindResultCallback;
import app.trade.callback.LockCallback;
import app.trade.callback.TextInputCallback;
import app.trade.callback.VerifyCallback;

import org.json.JSONObject;

/**
 * Implements TextInputCallback so that the FingerprintHelper built in the constructors can report
 * prompts, failures and results straight back into this object.
 */
public class TradeFingerprintManager implements TextInputCallback {

    public FingerprintHelper fingerprintHelper;
    public BaseActivity activity;

    /**
     * Set only by startFingerprintAuth once the fingerprint path is chosen; setText, clearText and
     * showErrorMessage use it to decide whether to fall back to the password dialog or verify the
     * returned code.
     */
    public LockCallback pendingCallback;
    /**
     * Consecutive fingerprint failures; set back to 0 by showErrorMessage and after the fourth
     * failure in clearText.
     */
    public int errorCount = 0;

    /**
     * Created on first use by reportTradeLockError or checkoutTradeLock and then reused by both,
     * so the device UUID is read only once.
     */
    public JFSecurity security = null;

    /**
     * Set only by the Activity constructor, for callers that do not have a BaseActivity.
     */
    private Context fallbackContext;

    /**
     * Prefers the BaseActivity and otherwise uses the plain Activity; with the no-argument
     * constructor both are null.
     */
    private Context currentContext() {
        return activity != null ? activity : fallbackContext;
    }

    /**
     * Leaves the helper, the activity and the fallback context all unset.
     */
    public TradeFingerprintManager() {

    }

    /**
     * Keeping the BaseActivity in the activity field lets the network methods show its progress
     * dialog while a request runs.
     */
    public TradeFingerprintManager(BaseActivity activity) {
        this.activity = activity;
        fingerprintHelper = new FingerprintHelper(activity);
        fingerprintHelper.setCallback(this);
    }

    /**
     * Stored only as the fallback context, so activity stays null and no progress dialog is shown
     * for requests made through this instance.
     */
    public TradeFingerprintManager(Activity activity) {
        this.fallbackContext = activity;
        fingerprintHelper = new FingerprintHelper(activity);
        fingerprintHelper.setCallback(this);
    }

    /**
     * Sends the session, device UUID, build identifier and user code for server-side device
     * verification; VerificationResponseListener receives the callback and activity and reports
     * the outcome.
     */
    public void verifyForward(final Activity activity, final BindResultCallback callback) {

        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(activity));
        JsonRequestUtil.putString(params, "equipmentNum", DeviceFiles.getDeviceUuid(activity));
        JsonRequestUtil.putString(params, "equipmentName", Build.ID);
        JsonRequestUtil.putString(params, "userId", UserSession.getUserInfo(activity).getUserCode());

        JSONObject jsonObject = JsonRequestUtil.wrapParams(params);

        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/verify_wt_forward"), jsonObject, new VerificationResponseListener(this, callback, activity));

    }

    /**
     * Chooses an unlock route from four string flags on the cached user. When binding is "on",
     * enabled is "true" and the device is long-term "yes", the route depends on isOver7Day: "true"
     * opens the token dialog, and any other value unlocks at once. If the device is not long-term,
     * an unbind prompt appears. Binding off or not enabled goes to verifyForward. The constants
     * are compared first, so a null flag falls into the else branch.
     */
    public void verifyLockStatus(final Activity activity, final BindResultCallback callback) {
        final JFUserInfoVo user = UserSession.getUserInfo(activity);
        if ("on".equals(user.getIsBindType())) {
            if ("true".equals(user.getIsEnabledType())) {
                if ("yes".equals(user.getIsLongTimeDevice())) {
                    if ("true".equals(user.getIsOver7Day())) {
                        TokenCheckDialog dialog = new TokenCheckDialog(activity);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelListener(new ActivityCancelListener(this, activity, callback));
                        dialog.show();
                        // The window attributes are read after show(), and the dialog width is
                        // then set to 310 dp, converted to pixels for this activity.
                        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                        p.width = UiUtils.dpToPx(activity, 310.0f);
                        dialog.getWindow().setAttributes(p);
                    } else {
                        ToastHelper.showToastText(activity, activity.getString(R.string.tra_unlock_success));
                        // The trade is unlocked and success reported only when a callback was
                        // given; the toast appears either way.
                        if (callback != null) {
                            UserSession.unlockTrade(activity);
                            callback.onSuccess();
                        }
                    }
                } else {
                    CommonDialog.Builder builder = new CommonDialog.Builder(activity);
                    builder.setCancelable2(false);
                    // 设置标题
                    builder.setTitle(R.string.tra_bind_device_wrong);
                    // 设置消息
                    builder.setMessage(R.string.tra_bind_device_wrong_hint);
                    // 设置左键文字
                    builder.setCancelText(R.string.tra_cancel);
                    // 设置右键文字
                    builder.setConfirmText(R.string.tra_go_unbind);
                    // Both buttons report failure. The positive button also opens the token screen
                    // and dismisses the dialog, and the negative button only fails the callback.
                    builder.setOnConfirmListener((dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ARouter.getInstance().build("/userCenter/JfETokenActivity").navigation();
                            if (callback != null) {
                                callback.onFail();
                            }
                            dialog.dismiss();
                        }
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            if (callback != null) {
                                callback.onFail();
                            }
                        }
                    });
                    builder.show();
                }
            } else {
                verifyForward(activity, callback);
            }
        } else {
            verifyForward(activity, callback);
        }

    }

    /**
     * Clears the trade token and sets the last unlock time to -1 before anything else, so an
     * earlier unlock no longer counts on either path. Fingerprint is used only when the stored
     * login type is 1, the hardware is supported, fingerprints are enrolled, and a saved login
     * record with a non-empty IV exists for the user code. Otherwise the password dialog is shown.
     */
    public void startFingerprintAuth(Context context, String fundAccount, LockCallback callback) {
        UserSession.setTradeToken("");
        UserSession.setLastTradeUnlockTime(-1L);
        int loginType = TradePasswordUtil.getTradeLoginType(context);
        if (loginType == 1 && fingerprintHelper.isHardwareSupported() && fingerprintHelper.hasEnrolledFingerprints()) {
            try {
                UserSession.setLoginType(1);
                // Stored before the record lookup so the fingerprint callbacks can reach it; it
                // stays set even when the missing-IV branch shows the password dialog.
                pendingCallback = callback;
                FeatureLoginEntity entity = FeatureLoginDbHelper.findByUserCode(context, UserSession.getUserInfo(context).getUserCode());
                if (entity != null && !TextUtils.isEmpty(entity.getIv())) {
                    fingerprintHelper.startAuthentication(UserSession.getUserInfo(context).getUserCode());
                } else {
                    showPasswordDialog(context, fundAccount, callback);
                }
            } catch (Exception e) {
                // An exception from the lookup or the helper is printed only; no dialog is shown
                // and the callback is not called here.
                e.printStackTrace();
            }
        } else {
            showPasswordDialog(context, fundAccount, callback);
        }
    }


    /**
     * 显示交易密码或token登录弹窗
     */
    public final void showPasswordDialog(Context context, String fundAccount, LockCallback callback) {
        // A finishing or destroyed activity cannot host a dialog, so the call returns without
        // showing one; a non-Activity context skips this check.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        // The dialog gets this manager plus the context twice, so it can call back here when the
        // user submits a password or token.
        PasswordResetDialog passwordLoginDialog = new PasswordResetDialog(this, context, context, callback);

        passwordLoginDialog.setCancelable(true);
        passwordLoginDialog.setTitleRes(R.string.dialog_trade_pwd_title);
        passwordLoginDialog.setHintRes(R.string.tra_pwd_error_times);
        passwordLoginDialog.show();
    }

    /**
     * Sends the lock error code with a signature over the session and code. A progress dialog is
     * shown when a BaseActivity is present, and LockCheckListener receives the code to handle the
     * reply.
     */
    public void reportTradeLockError(String errorCode) {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(BaseApplication.getInstance()));
        JsonRequestUtil.putString(jsonObject, "grmErrorId", errorCode);
        if (security == null) {
            security = new JFSecurity(HttpUuidUtil.getUUID(BaseApplication.getInstance()));
            security.setDebug(false);
        }
        // The signature covers the JSON as it stands, so it must be computed before the sign field
        // is added, or the signed text would differ from what the server checks.
        JsonRequestUtil.putString(jsonObject, "sign", security.sign(jsonObject.toString(), UserSession.getSessionId(BaseApplication.getInstance())));
        if (activity != null) {
            activity.showProgressDialog();
        }
        HttpServer.getInstance().postJson(
                UrlBuilder.buildServiceHost9000Path("/user_api/checkoutTrdLock"),
                JsonRequestUtil.wrapParams(jsonObject),
                new LockCheckListener(this, errorCode));
    }

    /**
     * Reports an unfamiliar device with certType fixed at 7. changeType is sent as selectType,
     * while the selectType argument and the return context go only to ResetResultListener for
     * handling the reply.
     */
    public void reportUnfamiliarDevice(Context resturnContext, int selectType, int changeType) {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(activity));
        JsonRequestUtil.putString(jsonObject, "account", UserSession.getUserInfo(activity).getTrdAccount());
        JsonRequestUtil.putInt(jsonObject, "certType", 7);
        JsonRequestUtil.putInt(jsonObject, "selectType", changeType);
        JsonRequestUtil.putString(jsonObject, "deviceCode", DeviceFiles.getDeviceUuid(activity));
        JSONObject data = JsonRequestUtil.wrapParams(jsonObject);
        if (activity != null) {
            activity.showProgressDialog();
        }
        HttpServer.getInstance().postJson(
                UrlBuilder.buildServiceHost9000Path("/user_api/notFamiliaEquipment"),
                data,
                new ResetResultListener(this, selectType, resturnContext));
    }

    /**
     * Checks a trade password or token with the trade server. Login type 1 sends the value as a
     * token; any other type sends a password, plain in the test environment and otherwise through
     * TradePasswordUtil. TradeResponseListener receives both callbacks, and showErrorMessage
     * passes a null verifyCallback.
     */
    public void verifyPassword(Context context, int loginType, String pwOrToken, LockCallback keyCallback, VerifyCallback verifyCallback) {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(jsonObject, "opStation", DeviceFiles.getDeviceUuid(context));
        JsonRequestUtil.putString(jsonObject, "functionId", UserSession.getTradeFunctionId());
        JsonRequestUtil.putString(jsonObject, "fundAccount", UserSession.getUserInfo(context).getFundAccount());
        JsonRequestUtil.putString(jsonObject, "clientId", UserSession.getUserInfo(context).getTrdAccount());

        if (loginType == 1) {
            //use token instead of trade password;
            JsonRequestUtil.putString(jsonObject, "token", pwOrToken);
        } else {
            if (UserSession.isTestEnv()) {
                JsonRequestUtil.putString(jsonObject, "password", pwOrToken);
            } else {
                TradePasswordUtil.putTradePassword(jsonObject, pwOrToken, context);
            }
        }

        if (activity != null) {
            activity.showProgressDialog();
        }
        // Wraps the payload with its function sid, so all fields must be set before this call.
        JSONObject data = JsonRequestUtil.wrapParamsWithSid(jsonObject, "YOUR_REQUEST_KEY");
        HttpServer.getInstance().postJson(
                UrlBuilder.buildHost7708Url("/api/ef"),
                data,
                new TradeResponseListener(this, verifyCallback, pwOrToken, context, keyCallback));
    }

    /**
     * Sends the same signed lock check as reportTradeLockError, but reads the session from the
     * given activity, shows no progress dialog, and lets LockErrorListener handle the reply with
     * that activity.
     */
    public void checkoutTradeLock(Activity activity, String errorCode) {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(activity));
        JsonRequestUtil.putString(jsonObject, "grmErrorId", errorCode);
        if (security == null) {
            security = new JFSecurity(HttpUuidUtil.getUUID(BaseApplication.getInstance()));
            security.setDebug(false);
        }
        JsonRequestUtil.putString(jsonObject, "sign", security.sign(jsonObject.toString(), UserSession.getSessionId(activity)));

        HttpServer.getInstance().postJson(
                UrlBuilder.buildServiceHost9000Path("/user_api/checkoutTrdLock"),
                JsonRequestUtil.wrapParams(jsonObject),
                new LockErrorListener(this, errorCode, activity));
    }

    @Override
    public void showHint(int code, CharSequence text) {
        // Uses the BaseActivity field directly rather than currentContext.
        ToastHelper.showToastText(activity, text.toString());
    }

    /**
     * Called with a message from the helper; after toasting it, turns fingerprint login off. It
     * saves the user's record with login type 0, creating the record if absent, clears the trade
     * key and session login type, and stops and releases the helper. A pending unlock is then
     * routed to the password dialog with an empty fund account.
     */
    @Override
    public void setText(int buttonType, CharSequence text) {
        ToastHelper.showToastText(currentContext(), text.toString());
        String userCode = UserSession.getUserInfo(currentContext()).getUserCode();
        FeatureLoginEntity entity = FeatureLoginDbHelper.findByUserCode(currentContext(), userCode);
        if (entity == null) {
            entity = new FeatureLoginEntity();
            entity.setUserCode(UserSession.getUserInfo(currentContext()).getUserCode());
        }
        entity.setLoginType(0);
        FeatureLoginDbHelper.saveLoginEntity(currentContext(), entity);
        // 取消指纹登录
        UserSession.setTradeKey("");
        UserSession.setLoginType(0);
        if (fingerprintHelper != null) {
            fingerprintHelper.cancelAuthentication();
            fingerprintHelper.release();
        }
        if (pendingCallback != null) {
            showPasswordDialog(currentContext(), "", pendingCallback);
        }
    }

    @Override
    public void clearText() {
        errorCount++;
        // The counter is not reset when a new authentication starts, only on a success. Failures
        // one to three only show a toast, and the fourth disables fingerprint login, resets the
        // count to 0 and falls back to the password dialog.
        if (errorCount > 3) {
            errorCount = 0;
            // On the fourth failure, runs the same shut-off steps as setText, including the
            // password fallback for a pending unlock.
            String userCode = UserSession.getUserInfo(currentContext()).getUserCode();
            FeatureLoginEntity entity = FeatureLoginDbHelper.findByUserCode(currentContext(), userCode);
            if (entity == null) {
                entity = new FeatureLoginEntity();
                entity.setUserCode(UserSession.getUserInfo(currentContext()).getUserCode());
            }
            entity.setLoginType(0);
            FeatureLoginDbHelper.saveLoginEntity(currentContext(), entity);
            // 取消指纹登录
            UserSession.setTradeKey("");
            UserSession.setLoginType(0);
            if (fingerprintHelper != null) {
                fingerprintHelper.cancelAuthentication();
                fingerprintHelper.release();
            }
            if (pendingCallback != null) {
                showPasswordDialog(currentContext(), "", pendingCallback);
            }

        } else {
            ToastHelper.showToast(currentContext(), R.string.user_fingerprint_error);
        }
    }

    /**
     * Resets the failure count, then branches on finalUse. With 1, the user's record is marked
     * no-remind and stamped with today's date; a new record gets login type 1, and an existing one
     * keeps its type. Any other value stores passwordCode as the trade key, sets login type 1, and
     * verifies it as a token for the pending unlock.
     */
    @Override
    public void showErrorMessage(int finalUse, String passwordCode) {
        errorCount = 0;
        if (finalUse == 1) {
            String userCode = UserSession.getUserInfo(currentContext()).getUserCode();
            FeatureLoginEntity entity = FeatureLoginDbHelper.findByUserCode(currentContext(), userCode);
            if (entity == null) {
                entity = new FeatureLoginEntity();
                entity.setLoginType(1);
                entity.setUserCode(UserSession.getUserInfo(currentContext()).getUserCode());
            }
            entity.setFpNoRemind(true);
            // The current time is saved in the compact date form produced by DateUtils.
            entity.setFpTime(DateUtils.millisToCompactDate(System.currentTimeMillis()));
            FeatureLoginDbHelper.saveLoginEntity(currentContext(), entity);
            ToastHelper.showToast(currentContext(), R.string.user_fingerprint_bind_success);
        } else {
            UserSession.setTradeKey(passwordCode);
            UserSession.setLoginType(1);
            if (pendingCallback != null) {
                verifyPassword(currentContext(), 1, passwordCode, pendingCallback, null);
            }
        }
    }

    public final void showConfirmDialog(Context context, String errorTitle, String messagCode) {
        // Passes this manager so the dialog's buttons can act through it; the right button shows
        // the acc057 string.
        DialPhoneDialogWithContext dialPhoneDialogWithContext = new DialPhoneDialogWithContext(this, context, errorTitle, messagCode, 2, context.getString(R.string.pub_cancel), context.getString(R.string.acc057), false, context);
        dialPhoneDialogWithContext.show();
    }

    public final void showActionDialog(Activity activity, String errorTitle, String messagCode) {
        DialPhoneDialog dialPhoneDialog = new DialPhoneDialog(this, activity, errorTitle, messagCode, 2, activity.getString(R.string.pub_cancel), activity.getString(R.string.acc057), false, activity);
        dialPhoneDialog.show();
    }

    public final void showPromptDialog(int errorTitle, String messagCode, String exitText, String leftStr, String rightStr, boolean canceledOnTouchOutside) {
        // Uses the BaseActivity field as the host, so this fits only instances built with a
        // BaseActivity.
        LockResultDialogAlt lockResultDialog = new LockResultDialogAlt(this, activity, messagCode, exitText, 2, leftStr, rightStr, canceledOnTouchOutside, errorTitle);
        lockResultDialog.show();
    }

    public final void showOptionDialog(Activity activity, int finalUse, String exitText, String leftStr, String rightStr, String messagCode, boolean canceledOnTouchOutside) {
        LockResultDialog lockResultNormalDialog = new LockResultDialog(this, activity, exitText, leftStr, 2, rightStr, messagCode, canceledOnTouchOutside, finalUse, activity);
        lockResultNormalDialog.show();
    }

    /**
     * Skips the dialog for a finishing or destroyed activity, like showPasswordDialog.
     */
    public final void showFailDialog(Context context, int finalUse, String leftStr, String rightStr, String messageCode) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        CustomerServiceDialog dialog = new CustomerServiceDialog(this, context, leftStr, messageCode, 1, rightStr, "", false, finalUse);
        dialog.show();
    }
    /**
     * messageCode is the page URL. The isNeedHeader argument sets only the isGoback extra; the
     * header, close-button and back-header extras are always true.
     */
    public final void openWebPage(String messageCode, boolean isNeedHeader) {
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", messageCode)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .withBoolean("isGoback", isNeedHeader)
                .navigation();
    }


    /** Static accessors through which the response listeners and dialogs reach this manager. */
    public static void callOpenWebPage(TradeFingerprintManager owner, String messageCode, boolean isNeedHeader) {
        owner.openWebPage(messageCode, isNeedHeader);
    }

    /**
     * The listeners pass their own context, so the host-state check in showFailDialog still
     * applies.
     */
    public static void callShowFailDialog(TradeFingerprintManager owner, Context context, int finalUse, String leftStr, String rightStr, String messageCode) {
        owner.showFailDialog(context, finalUse, leftStr, rightStr, messageCode);
    }

    public static void callShowConfirmDialog(TradeFingerprintManager owner, Context context, String errorTitle, String messagCode) {
        owner.showConfirmDialog(context, errorTitle, messagCode);
    }

    public static void callShowActionDialog(TradeFingerprintManager owner, Activity activity, String errorTitle, String messagCode) {
        owner.showActionDialog(activity, errorTitle, messagCode);
    }

    public static void callShowPromptDialog(TradeFingerprintManager owner, int errorTitle, String messagCode, String exitText, String leftStr, String rightStr, boolean canceledOnTouchOutside) {
        owner.showPromptDialog(errorTitle, messagCode, exitText, leftStr, rightStr, canceledOnTouchOutside);
    }

    public static void callShowOptionDialog(TradeFingerprintManager owner, Activity activity, int finalUse, String exitText, String leftStr, String rightStr, String messagCode, boolean canceledOnTouchOutside) {
        owner.showOptionDialog(activity, finalUse, exitText, leftStr, rightStr, messagCode, canceledOnTouchOutside);
    }
}
