package com.valbetor.usercenter.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.dblib.entity.FeatureLoginEntity;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.activity.ChangePhoneActivity;
import com.valbetor.usercenter.activity.EmailSettingsActivity;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.usercenter.vo.EmailPhoneVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.TokenVo;
import com.valbetor.userlib.event.DualVerify;
import com.valbetor.userlib.feature.FingerprintHelper;

import app.ui.DateUtils;
import app.ui.GsonHolder;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.dialog2.CenterMessageDialog;
import app.user.UserSession;
import com.valbetor.userlib.ivew.FingerprintAuthenticationCallback;
import app.trade.callback.TokenCallback;
import app.data.FeatureLoginDbHelper;
import app.data.JsonRequestUtil;
import app.data.WebViewNavigator;
import app.trade.fingerprint.BiometricPresenter;
import app.api.UrlBuilder;
import app.network.url.ApiUrls;
import app.user.request.AccountLogoutPresenter;
import app.user.request.LocalSettingsDelegate;
import app.usercenter.view.EmptyView2;
import app.usercenter.view.SwitchView;
import app.dialog.TradeUnlockDialogs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 安全设置
 */
@Route(path = "/userCenter/SecuritySettingsActivity")
public class SecuritySettingsActivity extends BaseTitleActivity implements EmptyView2, SwitchView, TokenCallback, FingerprintAuthenticationCallback {
    /**
     * Request code for SetGesturalPwdActivity when the gesture switch is turned on;
     * onActivityResult saves the value only if the returned KEY_IS_SET_OK extra is true.
     */
    public static int SET_GESTURAL_REQUEST_CODE = 10000;

    /**
     * Request code for ValidateGesturalActivity; one code serves both disabling (flag 0) and
     * modifying (flag 1), so the flag echoed back in the result picks the branch.
     */
    public static int VALIDATE_GESTURAL_REQUEST_CODE = 10001;
    /**
     * Holds the stored gesture password value; throughout this class an empty value means no
     * gesture password is set.
     */
    private LocalSettingsDelegate gesturalPwdHelper;
    private SettingsItem gesturalPwdItem;
    private View gesturalPwdArea;
    private SettingsItem gesturalPwdTimeItem, tradePwdTimeItem;
    private SettingsItem modifyGesturalPwdItem, resetTradeEmailItem, resetTradePhoneItem;
    private SettingsItem modifyPhoneItem, fingerprintItem, gesturalETokenItem, unRegisterItem;
    /**
     * Used here only for fetchRegBeyond15Days in the deregistration flow.
     */
    private AccountLogoutPresenter tradePwdHelper;
    private SettingsItem.CheckChangeListener gesturalSwitchListener;
    private TextView safeSecurityTitle, transactionAccountTitle;
    /**
     * Divider lines between rows; they are hidden together with the rows they separate.
     */
    private View line1, line2, line3, line4, line5, line6, line7, line8;
    private FingerprintHelper fingerprintHelper;
    /**
     * Shared request code for both phone-change screens; a RESULT_OK with this code refreshes both
     * masked phone descriptions.
     */
    private final int requestCode = 100;
    private BiometricPresenter dualVerifyHelper;
    /**
     * Counts failed fingerprint attempts for the whole life of this activity; it is reset only
     * here in initView.
     */
    private int fingerprintFailCount;
    private SettingsItem.CheckChangeListener fingerprintSwitchListener;
    private TextView fingerprintTitle;

    @Override
    public int getContentLayoutId() {
        return R.layout.uc_security_settings_activity;
    }

    @Override
    public void initView() {
        // Needed before any DualVerify event can reach Event(), which handles the result of the
        // trade unlock for fingerprint binding and deregistration.
        registerEventBus();
        fingerprintFailCount = 0;

        // These presenters receive this activity as their view, which is why the class implements
        // EmptyView2, SwitchView and TokenCallback.
        gesturalPwdHelper = new LocalSettingsDelegate(this);
        tradePwdHelper = new AccountLogoutPresenter(this);
        dualVerifyHelper = new BiometricPresenter(this);

        gesturalPwdArea = findViewById(R.id.gestural_pwd_area);
        safeSecurityTitle = (TextView) findViewById(R.id.safe_security_setting_title);
        transactionAccountTitle = (TextView) findViewById(R.id.transaction_account_title);
        closeAccountView = (TextView) findViewById(R.id.close_an_account);

        line1 = findViewById(R.id.line_1);
        line2 = findViewById(R.id.line_2);
        line3 = findViewById(R.id.line_3);
        line4 = findViewById(R.id.line_4);
        line5 = findViewById(R.id.line_5);
        line6 = findViewById(R.id.line_6);
        line7 = findViewById(R.id.line_7);
        line8 = findViewById(R.id.line_8);


        View llHint = findViewById(R.id.llHint);
        // The hint row opens the fingerprint-recognition protocol page in the shared web view with
        // a close button.
        llHint.setOnClickListener(v -> {
            String webUrl = UrlBuilder.buildWebUrl("/valbetor/protocol-file/index.html#/fingerprint-recognition");
            ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl", webUrl)
                    .withBoolean("isNeedHeader", true).withBoolean("isCloseBtn", true)
                    .withBoolean("backHeader", true).navigation();
        });
        fingerprintTitle = (TextView) findViewById(R.id.tvFingerPrint1);

        // Must run before the trade-account block below, because it assigns gesturalPwdItem and
        // tradePwdTimeItem, which that block hides.
        initGesturalViews();
        gesturalETokenItem = (SettingsItem) findViewById(R.id.set_gestural_e_token);
        gesturalETokenItem.setOnClickListener(v -> {
            onETokenClick(v);
        });
        unRegisterItem = (SettingsItem) findViewById(R.id.set_un_register);
        unRegisterItem.setOnClickListener(v -> {
            onUnRegisterClick(v);
        });
        rootView = findViewById(R.id.root_view);

        resetLoginPasswordItem = (SettingsItem) findViewById(R.id.reset_login_password);
        // The login-password row is shown only when UserSession.isShowGuide() is true; its title
        // is set later by checkLoginPwdSet.
        if (!UserSession.isShowGuide()) {
            resetLoginPasswordItem.setVisibility(View.GONE);
        }
        resetLoginPasswordItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecuritySettingsActivity.this, PasswordSettingActivity.class);
                intent.putExtra("login_pw_style", loginPwStyle);
                startActivity(intent);
            }
        });
        resetTradeEmailItem = (SettingsItem) findViewById(R.id.reset_trade_email);
        // Without a trade account the row gets no click listener at all, so it cannot start the
        // unlock flow even if it is made visible later.
        if (UserSession.hasTradeAccount(this)) {
            resetTradeEmailItem.setVisibility(View.VISIBLE);
            resetTradeEmailItem.setOnClickListener(v ->
                    onResetTradeEmailClick(v));
        } else {
            resetTradeEmailItem.setVisibility(View.GONE);
        }

        resetTradePhoneItem = (SettingsItem) findViewById(R.id.reset_trade_phone);
        if (UserSession.hasTradeAccount(this)) {
            resetTradePhoneItem.setVisibility(View.VISIBLE);
            resetTradePhoneItem.setOnClickListener(v ->
                    onResetTradePhoneClick(v));
        } else {
            resetTradePhoneItem.setVisibility(View.GONE);
        }

        modifyPhoneItem = (SettingsItem) findViewById(R.id.modify_phone);
        // userVo is read once here; the modify-phone click handler keeps this snapshot, so a phone
        // bound later is not seen by that handler until the activity is rebuilt.
        JFUserInfoVo userVo = UserSession.getUserInfo(this);
        if (userVo != null) {
            String phoneNum = userVo.getPhoneNum();
            modifyPhoneItem.setDesc(maskPhoneNumber(phoneNum));

            // The trade phone description is set even when the row is hidden, so it is already
            // correct if the row is shown.
            resetTradePhoneItem.setDesc(maskPhoneNumber(userVo.getTradePhone()));
        }
        modifyPhoneItem.setOnClickListener(v ->
                onModifyPhoneClick(userVo, v));
        resetTradePasswordItem = (SettingsItem) findViewById(R.id.reset_trade_password);
        resetTradePasswordItem.setOnClickListener(v ->
                onResetTradePwdClick(v));

        // Creates fingerprintItem and its listener; the listener is attached only in onResume,
        // after the switch state has been set from storage.
        initFingerprint();

        // With no trade account every trade-related row, title and divider is hidden, and the
        // close-account label switches to the login-account wording.
        if (!UserSession.hasTradeAccount(this)) {
            resetTradePasswordItem.setVisibility(View.GONE);
            resetTradeEmailItem.setVisibility(View.GONE);
            resetTradePhoneItem.setVisibility(View.GONE);
            gesturalPwdItem.setVisibility(View.GONE);
            tradePwdTimeItem.setVisibility(View.GONE);
            fingerprintItem.setVisibility(View.GONE);

            safeSecurityTitle.setVisibility(View.GONE);
            transactionAccountTitle.setVisibility(View.GONE);
            gesturalETokenItem.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
            line6.setVisibility(View.GONE);
            line7.setVisibility(View.GONE);
            line8.setVisibility(View.GONE);
            llHint.setVisibility(View.GONE);
            closeAccountView.setText(getString(R.string.set_cancel_login_account_number));
        } else {
            closeAccountView.setText(getString(R.string.set_cancel_trade_account_number));
        }

        // Runs after the trade-account block, so in the test environment these rows stay hidden
        // even if that block made them visible.
        if (UserSession.isTestEnv()) {
            resetTradePhoneItem.setVisibility(View.GONE);
            resetTradeEmailItem.setVisibility(View.GONE);
            tradePwdTimeItem.setVisibility(View.GONE);
            modifyPhoneItem.setVisibility(View.GONE);

            line4.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);

            line3.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            safeSecurityTitle.setVisibility(View.GONE);
            gesturalETokenItem.setVisibility(View.GONE);
            closeAccountView.setVisibility(View.GONE);
            unRegisterItem.setVisibility(View.GONE);

            line8.setVisibility(View.GONE);
            line7.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the e-token screen with no trade verification.
     */
    private void onETokenClick(View v) {
        Intent intent = new Intent(this, JfETokenActivity.class);
        startActivity(intent);
    }

    /**
     * With a trade account, deregistration calls fetchRegBeyond15Days with 1, after trade unlock
     * if needed; without one it calls it with 0 straight away.
     */
    private void onUnRegisterClick(View v) {
        if (UserSession.hasTradeAccount(this)) {
            if (isTradePwdRecentlyVerified(mActivity)) {
                if (tradePwdHelper != null) {
                    tradePwdHelper.fetchRegBeyond15Days(mActivity, 1);
                }
            } else {
                // Set only when the unlock dialog is shown, so a successful DualVerify event then
                // opens the verify page with type 1 instead of binding a fingerprint.
                pendingAction = 4;
                TradeUnlockDialogs.INSTANCE.showTradeUnlock(SecuritySettingsActivity.this, new TradeUnlockDialogs.TradeUnlockListener() {
                    @Override
                    public void onUnlockSuccess() {
                        if (tradePwdHelper != null) {
                            tradePwdHelper.fetchRegBeyond15Days(getActivityForTradeVerify(), 1);
                        }
                    }

                    @Override
                    public void onUnlockFinished() {

                    }

                    @Override
                    public void onVerifyStart() {

                    }
                });
            }

        } else {
            if (tradePwdHelper != null) {
                tradePwdHelper.fetchRegBeyond15Days(mActivity, 0);
            }
        }
    }


    /**
     * The getActivityFor… helpers all return mActivity; the anonymous listeners call them to reach
     * the activity.
     */
    private BaseActivity getActivityForLiteTips() {
        return mActivity;
    }

    private BaseActivity getActivityForErrorToast() {
        return mActivity;
    }

    private BaseActivity getActivityForTradeVerify() {
        return mActivity;
    }

    private BaseActivity getActivityForPhoneChange() {
        return mActivity;
    }

    /**
     * pendingAction is set before the check, so a DualVerify success that arrives during this flow
     * is ignored by Event().
     */
    private void onResetTradePhoneClick(View v) {
        pendingAction = 3;
        if (isTradePwdRecentlyVerified(mActivity)) {
            // Opened for a result with requestCode 100, so returning with RESULT_OK refreshes both
            // masked phone numbers.
            startActivityForResult(new Intent(mActivity, ChangeSecurityPhoneActivity.class), requestCode);
        } else {
            TradeUnlockDialogs.INSTANCE.showTradeUnlock(SecuritySettingsActivity.this, new TradeUnlockDialogs.TradeUnlockListener() {
                @Override
                public void onUnlockSuccess() {
                    Intent intent = new Intent(getActivityForPhoneChange(), ChangeSecurityPhoneActivity.class);
                    startActivityForResult(intent, requestCode);
                }

                @Override
                public void onUnlockFinished() {

                }

                @Override
                public void onVerifyStart() {

                }
            });
        }
    }

    /**
     * The email screen is started without a result; the email description is refreshed only by
     * loadEmailDesc in initData.
     */
    private void onResetTradeEmailClick(View v) {
        pendingAction = 2;
        if (isTradePwdRecentlyVerified(mActivity)) {
            startActivity(new Intent(mActivity, EmailSettingsActivity.class));
        } else {
            TradeUnlockDialogs.INSTANCE.showTradeUnlock(SecuritySettingsActivity.this, new TradeUnlockDialogs.TradeUnlockListener() {
                @Override
                public void onUnlockSuccess() {
                    Intent intent = new Intent(getActivityForEmailChange(), EmailSettingsActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onUnlockFinished() {

                }

                @Override
                public void onVerifyStart() {

                }
            });
        }
    }

    private BaseActivity getActivityForEmailChange() {
        return mActivity;
    }

    /**
     * Both branches open ChangePhoneActivity with the same title and request code; the fifth
     * argument is true only when no phone number is bound in the snapshot.
     */
    private void onModifyPhoneClick(JFUserInfoVo userVo, View v) {
        if (userVo == null || TextUtils.isEmpty(userVo.getPhoneNum())) {
            ChangePhoneActivity.launchForResult(this, getString(R.string.uc_bind_phone_num),
                    requestCode, false, true, 0);
        } else {
            ChangePhoneActivity.launchForResult(this, getString(R.string.uc_bind_phone_num),
                    requestCode, false, false, 0);
        }
    }

    /**
     * A trade account number is required first; in the test environment the reset happens in a web
     * page, otherwise in ModifyTradePwdActivity.
     */
    private void onResetTradePwdClick(View v) {
        pendingAction = 1;
        if (TextUtils.isEmpty(UserSession.getUserInfo(this).getTrdAccount())) {
            ToastHelper.showToastText(this, getString(R.string.uc_not_had_account));
        } else {
            if (isTradePwdRecentlyVerified(mActivity)) {

                if (UserSession.isTestEnv()) {
                    WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/valbetor/reset-password/#/Password/Code/modify"));
                } else {
                    startActivity(new Intent(mActivity, ModifyTradePwdActivity.class));
                }

            } else {
                TradeUnlockDialogs.INSTANCE.showTradeUnlock(SecuritySettingsActivity.this, new TradeUnlockDialogs.TradeUnlockListener() {
                    @Override
                    public void onUnlockSuccess() {
                        if (UserSession.isTestEnv()) {
                            WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/valbetor/reset-password/#/Password/Code/modify"));
                        } else {
                            startActivity(new Intent(getActivityForTradePwd(), ModifyTradePwdActivity.class));
                        }
                    }

                    @Override
                    public void onUnlockFinished() {

                    }

                    @Override
                    public void onVerifyStart() {

                    }
                });
            }


        }

    }

    private BaseActivity getActivityForTradePwd() {
        return mActivity;
    }

    /**
     * These four fields are used in initView and checkLoginPwdSet; loginPwStyle stays 0 until the
     * check_pwd response sets it to 0 or 1001.
     */
    private SettingsItem resetTradePasswordItem;
    private SettingsItem resetLoginPasswordItem;
    private View rootView;
    private int loginPwStyle;

    @Override
    public void initData() {
        // Both requests run in parallel; only checkLoginPwdSet shows the progress dialog.
        loadEmailDesc(this);
        checkLoginPwdSet(this);
    }

    @Override
    public void showLoading() {
        // Also part of EmptyView2, so the presenters can drive the same progress dialog.
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    private TextView closeAccountView;

    @Override
    public void onTokenReceived(TokenVo vo) {
        // The token is stored on the helper before authentication starts; the outcome arrives in
        // onAuthenticationSucceeded, onAuthenticationFail or onAuthenticationError.
        fingerprintHelper.setToken(vo.getToken());
        fingerprintHelper.startAuthenticate(UserSession.getUserInfo(this).getUserCode());
    }

    @Override
    public void onTokenError(String errorMsg) {
        ToastHelper.showToastText(this, errorMsg);
    }

    @Override
    public void onTokenEmpty() {
        ToastHelper.showToast(this, R.string.user_fingerprint_bind_fail);
    }

    @Override
    public void onAuthenticationSucceeded(int result, String msg) {
        // Result 1 records fingerprint login for this user (loginType 1, no reminder, current
        // compact date); any other result passes msg to unbindBiometric.
        if (result == 1) {
            // An existing row for the user code is updated, so fields not set here keep their
            // stored values.
            FeatureLoginEntity model = FeatureLoginDbHelper.queryLoginEntity(this, UserSession.getUserInfo(this).getUserCode());
            if (model == null) {
                model = new FeatureLoginEntity();
            }
            model.setLoginType(1);
            model.setUserCode(UserSession.getUserInfo(this).getUserCode());
            model.setFpNoRemind(true);
            model.setFpTime(DateUtils.millisToCompactDate(System.currentTimeMillis()));
            FeatureLoginDbHelper.saveLoginEntity(this, model);
            // The listener is removed while the box is set and then restored, so this programmatic
            // change cannot reach fingerprintSwitchListener.
            fingerprintItem.setListener(null);
            fingerprintItem.setCheckBox(true);
            fingerprintItem.setListener(fingerprintSwitchListener);
            ToastHelper.showToast(this, R.string.user_fingerprint_bind_success);
        } else {
            dualVerifyHelper.unbindBiometric(this, msg);
        }
    }

    /**
     * Clears the local binding first, then unchecks the switch with the listener detached, the
     * same way as the other state updates.
     */
    public void onFingerprintUnbindSuccess() {
        clearFingerprintBinding();
        fingerprintItem.setListener(null);
        fingerprintItem.setCheckBox(false);
        fingerprintItem.setListener(fingerprintSwitchListener);
        ToastHelper.showToast(this, R.string.user_fingerprint_unbind_success);
    }

    private void initFingerprint() {
        fingerprintItem = (SettingsItem) findViewById(R.id.finger_print);
        // The fingerprint row is a toggle only, so its arrow is hidden.
        fingerprintItem.setImageGoVisible(false);
        fingerprintHelper = new FingerprintHelper(this);
        // Routes the helper's authentication results back to this activity's callbacks.
        fingerprintHelper.setCallback(this);

        fingerprintSwitchListener = new SettingsItem.CheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isOn) {
                // Resetting to 0 makes a later successful DualVerify event fall through to
                // bindBiometric in Event().
                pendingAction = 0;
                // keep the old state until binding or unbinding has finished
                fingerprintItem.setListener(null);
                // Reverts the user's toggle; the success or failure callbacks set the real state
                // once binding or unbinding finishes.
                fingerprintItem.setCheckBox(!isOn);
                fingerprintItem.setListener(fingerprintSwitchListener);
                // With no enrolled fingerprints neither direction proceeds; the dialog sends the
                // user to system settings instead.
                if (fingerprintHelper.hasEnrolledFingerprints()) {
                    if (isOn) {
                        startDualVerify();
                    } else {
                        unbindFingerprint();
                    }
                } else {
                    showFingerprintEnableDialog();
                }
            }
        };
    }

    private void showFingerprintEnableDialog() {
        // Primary button only dismisses; the secondary button dismisses and opens the system
        // Settings screen.
        CenterMessageDialog dialog = new CenterMessageDialog(this, getString(R.string.com_reminder), getString(R.string.user_input_fingerprint), 2,
                getString(R.string.btn_cancel), getString(R.string.com_to_setting), false) {
            @Override
            public void onPrimaryClick() {
                dismiss();
            }

            @Override
            public void onSecondaryClick() {
                dismiss();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        };
        dialog.show();
    }

    private BiometricPresenter getDualVerifyHelper() {
        return dualVerifyHelper;
    }

    /**
     * After a successful unlock, binding uses the cached trade password with type 1, the same call
     * Event() makes.
     */
    private void startDualVerify() {
        TradeUnlockDialogs.INSTANCE.showTradeUnlock(SecuritySettingsActivity.this, new TradeUnlockDialogs.TradeUnlockListener() {
            @Override
            public void onUnlockSuccess() {
                getDualVerifyHelper().bindBiometric(SecuritySettingsActivity.this, UserSession.getTradePassword(), 1);
            }

            @Override
            public void onUnlockFinished() {

            }

            @Override
            public void onVerifyStart() {

            }
        });

    }

    // 0 fingerprint, 1 trade password, 2 email, 3 trade phone, 4 unregister
    private int pendingAction = 0;

    /**
     * Only code 0 counts as success; actions 1 to 3 return because their unlock listeners already
     * continue the flow, 4 opens the deregistration verify page, and 0 or any other value binds
     * the fingerprint. pendingAction is not reset here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DualVerify dualVerify) {
        if (dualVerify.getCode() == 0) {
            if (pendingAction == 1) {
                return;
            }
            if (2 == pendingAction) {
                return;
            }
            if (3 == pendingAction) {
                return;
            }
            if (4 == pendingAction) {
                openVerifyPage(1);
                return;
            }
            getDualVerifyHelper().bindBiometric(this, UserSession.getTradePassword(), 1);
        } else {
            ToastHelper.showToast(this, R.string.tra_dual_verification_fail);
        }
    }

    /**
     * The finger unlocks the bound token first; onAuthenticationSucceeded then asks the server to
     * unbind it.
     */
    private void unbindFingerprint() {
        // Authenticates with the user's code; the result goes through the same authentication
        // callbacks as binding.
        fingerprintHelper.authDecrypt(UserSession.getUserInfo(this).getUserCode());
    }

    /**
     * Sends the session-wrapped request; only the email is applied to the trade email row, and a
     * null body or an error leaves the row unchanged.
     */
    public void loadEmailDesc(Context context) {
        JSONObject jo = new JSONObject();
        String sessionId = UserSession.getSessionId(context);
        // The wrapped object is reassigned, so the request sends the result of
        // wrapParamsWithSession.
        jo = JsonRequestUtil.wrapParamsWithSession(jo, sessionId);

        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/fetch_account_data"), jo, new HttpResponseListener<EmailPhoneVo>() {

            @Override
            public void onSuccess(EmailPhoneVo obj) {
                if (obj == null) {
                    return;
                }
                EmailPhoneVo data = obj;
                resetTradeEmailItem.setDesc(data.getEmail());
            }

            @Override
            public void onErrorCode(ApiException error) {
            }
        });
    }

    /**
     * Decides the login-password row title and loginPwStyle from check_pwd; the progress dialog
     * shown below is hidden in both callbacks.
     */
    public void checkLoginPwdSet(Context context) {
        JSONObject jo = new JSONObject();
        try {
            String sessionId = UserSession.getSessionId(context);
            jo.put("sessionId", sessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sessionId object is wrapped before sending, unlike loadEmailDesc, which adds the
        // session through wrapParamsWithSession.
        JSONObject requestBody = JsonRequestUtil.wrapParams(jo);
        showLoading();
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/check_pwd"), requestBody, new HttpResponseListener<String>() {


            @Override
            public void onSuccess(String response) {
                try {
                    hideLoading();
                    Gson gson = GsonHolder.getGson();
                    // The raw string is parsed into ResultDesc; a parse failure falls into the
                    // catch below after hideLoading has run.
                    ResultDesc desc = gson.fromJson(response, ResultDesc.class);
                    // 0 shows the revise title, 1001 shows the set-password title, 1006 logs out
                    // and restarts, and any other code shows the server message.
                    if (desc.getCode() == 0) {
                        loginPwStyle = 0;
                        resetLoginPasswordItem.setTitle(getResources().getString(R.string.set_revise_login_password));
                    } else if (desc.getCode() == 1001) {
                        loginPwStyle = 1001;
                        resetLoginPasswordItem.setTitle(getResources().getString(R.string.set_login_password));
                    } else if (desc.getCode() == 1006) {
                        UserSession.logoutAndRestart(context);
                    } else {
                        ToastHelper.showToastText(context, desc.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                hideLoading();
                ToastHelper.showToastText(context, error.getMessage());
            }
        });
    }

    @Override
    public void onAuthenticationHelp(int type, CharSequence text) {
        ToastHelper.showToastText(this, text.toString());
    }

    /**
     * An authentication error deletes the stored entity, clears the binding and switch, then
     * cancels and releases the helper.
     */
    @Override
    public void onAuthenticationError(int type, CharSequence text) {
        FeatureLoginDbHelper.deleteLoginEntity(this, UserSession.getUserInfo(this).getUserCode());
        clearFingerprintBinding();
        fingerprintItem.setListener(null);
        fingerprintItem.setCheckBox(false);
        fingerprintItem.setListener(fingerprintSwitchListener);
        ToastHelper.showToastText(this, text.toString());
        fingerprintHelper.cancelAuthenticate();
        fingerprintHelper.release();
    }

    @Override
    public void onAuthenticationFail() {
        // Pre-increment: failures 1 to 3 only show a toast; the fourth and later ones (count 4, 5,
        // ...) delete the entity and turn the switch off.
        if (++fingerprintFailCount <= 3) {
            ToastHelper.showToast(this, R.string.user_fingerprint_error);
        } else {
            FeatureLoginDbHelper.deleteLoginEntity(this, UserSession.getUserInfo(this).getUserCode());
            clearFingerprintBinding();
            fingerprintItem.setListener(null);
            fingerprintItem.setCheckBox(false);
            fingerprintItem.setListener(fingerprintSwitchListener);
        }
    }

    /**
     * Keeps or creates the user's row with loginType 0 and clears the session trade key and login
     * type; isFingerprintLoginBound then returns false because it needs loginType 1.
     */
    private void clearFingerprintBinding() {
        FeatureLoginEntity model = FeatureLoginDbHelper.queryLoginEntity(this, UserSession.getUserInfo(this).getUserCode());
        if (model == null) {
            model = new FeatureLoginEntity();
        }
        model.setUserCode(UserSession.getUserInfo(this).getUserCode());
        model.setLoginType(0);
        FeatureLoginDbHelper.saveLoginEntity(this, model);
        UserSession.setTradeKey("");
        UserSession.setLoginType(0);
    }

    /**
     * Finds the gesture rows, sets the switch from the stored value, and wires the switch and the
     * modify, gesture-timeout and trade-timeout rows.
     */
    private void initGesturalViews() {
        gesturalPwdItem = (SettingsItem) findViewById(R.id.set_gestural_pwd);
        gesturalPwdTimeItem = (SettingsItem) findViewById(R.id.gestural_pwd_time);
        tradePwdTimeItem = (SettingsItem) findViewById(R.id.trade_pwd_time);
        modifyGesturalPwdItem = (SettingsItem) findViewById(R.id.modify_gestural_pwd);

        gesturalPwdItem.setImageGoVisible(false);
        // An empty stored value means no gesture password, so the switch starts off.
        if (TextUtils.isEmpty(gesturalPwdHelper.getValue(this))) {
            gesturalPwdItem.setCheckBox(false);
            setGesturalPwdUiState(false);
        } else {
            gesturalPwdItem.setCheckBox(true);
            setGesturalPwdUiState(true);
        }

        gesturalSwitchListener = new SettingsItem.CheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isOn) {
                // Turning on always opens the set screen; turning off opens validation with flag 0
                // only when a value is stored.
                if (isOn) {
                    openSetGesturalPwd();
                } else {
                    String value = gesturalPwdHelper.getValue(SecuritySettingsActivity.this.getApplicationContext());
                    if (!TextUtils.isEmpty(value)) {
                        openValidateGesturalPwd(0);
                    }
                }
            }
        };
        gesturalPwdItem.setListener(gesturalSwitchListener);

        modifyGesturalPwdItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 means modify: after a successful validation onActivityResult clears the
                // store and opens the set screen with RESET_GESTURAL_REQUEST_CODE.
                openValidateGesturalPwd(1);
            }
        });

        gesturalPwdTimeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SecuritySettingsActivity.this, GesturalPwdTimeActivity.class));
            }
        });

        tradePwdTimeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SecuritySettingsActivity.this, TradePwdTimeActivity.class));
            }
        });
    }

    public void setGesturalPwdUiState(boolean isSet) {
    }

    public void openSetGesturalPwd() {
        startActivityForResult(new Intent(this, SetGesturalPwdActivity.class), SET_GESTURAL_REQUEST_CODE);
    }

    /**
     * The switch listener is detached while validation runs; every VALIDATE result path in
     * onActivityResult reattaches it.
     */
    public void openValidateGesturalPwd(int flag) {
        gesturalPwdItem.setListener(null);
        Intent intent = new Intent(this, ValidateGesturalActivity.class);
        intent.putExtra("key_validate_gestural_flag", flag);
        startActivityForResult(intent, VALIDATE_GESTURAL_REQUEST_CODE);
    }

    /**
     * Request code for setting a new gesture after a successful modify validation.
     */
    public static int RESET_GESTURAL_REQUEST_CODE = 10002;

    /**
     * Results other than RESULT_OK return early. A cancelled validation first restores the gesture
     * switch from the stored value and reattaches its listener. The requestCode parameter
     * hides the field, so the phone-change branch compares against this.requestCode, which is 100.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            if (VALIDATE_GESTURAL_REQUEST_CODE == requestCode) {
                gesturalPwdItem.setCheckBox(!TextUtils.isEmpty(gesturalPwdHelper.getValue(this.getApplicationContext())));
                gesturalPwdItem.setListener(gesturalSwitchListener);
            }
            return;
        }
        // A successful set stores the value through setValue with 0; a failed set turns the switch
        // back off.
        if (SET_GESTURAL_REQUEST_CODE == requestCode) {
            boolean isSetOk = data.getBooleanExtra(SetGesturalPwdActivity.KEY_IS_SET_OK, false);
            if (isSetOk) {
                gesturalPwdHelper.setValue(this.getApplicationContext(), 0);
            } else {
                gesturalPwdItem.setCheckBox(false);
            }
        } else if (VALIDATE_GESTURAL_REQUEST_CODE == requestCode) {
            // The flag is read back from the result; -1 if it is missing, in which case neither
            // branch below acts and only the listener is reattached.
            int flag = data.getIntExtra("key_validate_gestural_flag", -1);
            boolean valResult = data.getBooleanExtra("key_is_validate", false);
            // Failed validation while disabling (flag 0) puts the switch back on, since the user
            // had turned it off.
            if (!valResult) {
                if (flag == 0) {
                    gesturalPwdItem.setCheckBox(true);
                }
                gesturalPwdItem.setListener(gesturalSwitchListener);
                return;
            }
            // Successful disabling releases the store, hides the gesture area and leaves the
            // switch off.
            if (flag == 0) {
                gesturalPwdHelper.releaseStore(this.getApplicationContext());
                gesturalPwdArea.setVisibility(View.GONE);
                gesturalPwdItem.setCheckBox(false);
            } else if (flag == 1) {
                // Successful modify validation re-initialises the store before the set screen
                // opens for the new gesture.
                gesturalPwdHelper.initStore(this.getApplicationContext());
                Intent intent = new Intent(this, SetGesturalPwdActivity.class);
                startActivityForResult(intent, RESET_GESTURAL_REQUEST_CODE);
            }
            gesturalPwdItem.setListener(gesturalSwitchListener);
        } else if (RESET_GESTURAL_REQUEST_CODE == requestCode) {
            // A failed reset keeps the switch on; the listener is detached around the change.
            boolean resetSucc = data.getBooleanExtra(SetGesturalPwdActivity.KEY_IS_SET_OK, false);
            gesturalPwdItem.setListener(null);
            if (!resetSucc) {
                gesturalPwdItem.setCheckBox(true);
            }
            gesturalPwdItem.setListener(gesturalSwitchListener);
        } else if (requestCode == this.requestCode && RESULT_OK == resultCode) {
            modifyPhoneItem.setDesc(maskPhoneNumber(UserSession.getUserInfo(this).getPhoneNum()));
            resetTradePhoneItem.setDesc(maskPhoneNumber(UserSession.getUserInfo(this).getTradePhone()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Timeout in minutes with a default of 60, the same preference isTradePwdRecentlyVerified
        // uses.
        int timeout = SpHelper.getIntOrDefault(this, "sp_config", "security_settings_trade_pwd_cycle", 60);
        tradePwdTimeItem.setDesc(timeout + getString(R.string.set_mins));

        // Without fingerprint hardware the row is hidden and no listener is attached.
        if (fingerprintHelper.isHardwareDetected()) {
            if (isFingerprintLoginBound()) {
                // A stored binding with no enrolled fingerprints left is deleted and cleared, so
                // the switch shows off.
                if (fingerprintHelper.hasEnrolledFingerprints()) {
                    fingerprintItem.setCheckBox(true);
                } else {
                    fingerprintItem.setCheckBox(false);
                    FeatureLoginDbHelper.deleteLoginEntity(this, UserSession.getUserInfo(this).getUserCode());
                    clearFingerprintBinding();
                }
            } else {
                fingerprintItem.setCheckBox(false);
            }
            // Attached only after the box is set, so restoring the state on resume does not go
            // through the listener.
            fingerprintItem.setListener(fingerprintSwitchListener);
        } else {
            fingerprintItem.setVisibility(View.GONE);
        }
    }

    /**
     * A binding counts only when the entity has loginType 1 and non-empty token and iv.
     */
    private boolean isFingerprintLoginBound() {
        FeatureLoginEntity model = FeatureLoginDbHelper.queryLoginEntity(this, UserSession.getUserInfo(this).getUserCode());

        if (model != null && model.getLoginType() == 1
                && !TextUtils.isEmpty(model.getToken()) && !TextUtils.isEmpty(model.getIv())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        resetLoginPasswordItem.applyTheme();
        resetTradePasswordItem.applyTheme();
        gesturalPwdItem.applyTheme();
        gesturalETokenItem.applyTheme();
        unRegisterItem.applyTheme();
        gesturalPwdTimeItem.applyTheme();
        tradePwdTimeItem.applyTheme();
        modifyGesturalPwdItem.applyTheme();
        resetTradeEmailItem.applyTheme();
        resetTradePhoneItem.applyTheme();
        modifyPhoneItem.applyTheme();
        fingerprintItem.applyTheme();
        fingerprintTitle.setTextColor(subColor);
    }

    /**
     * Static so other code can use it. Example: with the default cycle of 60, duration = 60 × 1000
     * × 60 = 3,600,000 ms; an unlock 30 minutes ago passes if a trade password is cached, and
     * lastTime -1 never passes.
     */
    public static boolean isTradePwdRecentlyVerified(Context context) {
        int defaultCycle = SpHelper.getIntOrDefault(context, "sp_config", "security_settings_trade_pwd_cycle", 60);
        long duration = defaultCycle * 1000L * 60;
        long lastTime = UserSession.getLastTradeUnlockTime();
        if (-1 != lastTime && System.currentTimeMillis() - lastTime < duration) {
            if (!TextUtils.isEmpty(UserSession.getTradePassword())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null, empty or strings under six characters are returned as they are. Example: "13812345678"
     * gives "138****5678", and "12345678" gives "12***678".
     */
    private String maskPhoneNumber(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 6) {
            return phoneNum;
        }

        // With a dash only the part after the first dash is kept, so "86-13812345678" is masked as
        // "13812345678".
        if (phoneNum.contains("-")) {
            phoneNum = phoneNum.split("-")[1];
        }

        String mainText = "";
        // The part after the dash can be shorter than six characters; it is then returned
        // unmasked.
        if (phoneNum.length() < 6) {
            return mainText + phoneNum;
        }

        if (phoneNum.length() == 11) {
            return mainText + phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } else if (phoneNum.length() == 8) {
            return mainText + phoneNum.replaceAll("(\\d{2})\\d{3}(\\d{3})", "$1***$2");
        } else {
            // The pattern needs exactly 14 digits: "12345678901234" gives "12*****34"; any other
            // length does not match and comes back unchanged.
            return mainText + phoneNum.replaceAll("(\\d{2})\\d{10}(\\d{2})", "$1*****$2");
        }
    }

    @Override
    public void setSwitchState(boolean targetstate, int type) {
        if (targetstate) {
            showLoading();
            UserSession.fetchOpenProcessStep(this, new HttpResponseListener<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        hideLoading();
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 0) {
                            JSONObject result = json.optJSONObject("result");
                            // A missing result object stops here with no toast; the loading dialog
                            // is already hidden.
                            if (result == null) {
                                return;
                            }
                            int openStatus = result.optInt("openStatus");
                            // Only these openStatus values open the verify page; every other value
                            // shows the cancel-open-trade tip.
                            if (openStatus == 0 || openStatus == 6
                                    || openStatus == 7
                                    || openStatus == 8
                                    || openStatus == 9) {
                                openVerifyPageFromCallback(type);
                            } else {
                                ToastHelper.showToastText(getActivityForLiteTips(), getString(R.string.lite_account_cancel_open_trade_tips));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorCode(ApiException error) {
                    hideLoading();
                    ToastHelper.showToastText(getActivityForErrorToast(), error.getDisplayMessage());
                }
            });
        } else {
            ToastHelper.showToastText(mActivity, getString(R.string.lite_not_over_15days_tips));
        }
    }

    private void openVerifyPageFromCallback(int type) {
        openVerifyPage(type);
    }

    @Override
    public void onSwitchLoaded() {

    }

    /**
     * The type is added to the verify route's query string; unlike the hint page, this web view
     * opens without a close button.
     */
    private void openVerifyPage(int type) {
        String webUrl = UrlBuilder.buildWebUrl("/valbetor/account-mng/#/Verify?type=" + type);
        ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl", webUrl)
                .withBoolean("isNeedHeader", true).withBoolean("isCloseBtn", false)
                .withBoolean("backHeader", true).navigation();
    }
}
