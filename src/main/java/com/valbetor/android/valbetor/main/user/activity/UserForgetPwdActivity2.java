/*
 * Resets a password by phone on one screen: the user enters a number, with an area code optionally
 * picked in ForeignAreaCodeActivity, requests an SMS captcha, then submits the captcha and a new
 * password. Replies arrive as UserEvent callbacks. Event 336 (registration check) leads to
 * sendCaptcha, 260 starts a 60-second resend countdown, 301 (reset done) starts a login with the
 * new password, and 263 (login done) opens MainActivity. The countdown start time is stored in the
 * "count_down_sp" preferences under "forget_millis", the same key UserForgetPwdPhoneActivity uses,
 * so onResume can restore the remaining seconds after the user returns.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.event.SelectAreaCodeEvent;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.Validator;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.CommonUtils;

import java.util.HashMap;

public class UserForgetPwdActivity2 extends BaseNaviBarActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private Button sendCodeButton;
    private Button loginButton;
    /**
     * The id returned with a successful captcha send (event 260), which is passed to
     * resetPassword; it is set to "" after a failed send.
     */
    private String captchaId;
    private CountDownTimer countDownTimer = null;
    /**
     * True from the first timer tick until onFinish or cancelCountDown; inputWatcher reads it to
     * keep the send button disabled during the countdown.
     */
    private boolean isCountingDown = false;
    /**
     * Taken from the "key_jf_company" extra, or "0" without an intent. "1" skips the registration
     * check and sends the captcha directly; a null value (extra absent) fails "1".equals and takes
     * the check path.
     */
    private String jfCompanyKey;
    /**
     * Shows the area-code prefix that JFUtils.buildPhoneAccount combines with the typed number for
     * every request.
     */
    private TextView areaCodeView = null;

    @Override
    protected int getLayoutId() {
        return R.layout.user_pwd_forget2;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvCenterText(getString(R.string.forget_pwd));
        applyNaviBarStyle();

        phoneEdit = (EditText) findViewById(R.id.phone_num);
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordEdit = (EditText) findViewById(R.id.user_password);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        codeEdit = (EditText) findViewById(R.id.user_code);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // codeEdit gets two watchers: codeWatcher hides the keyboard at 4 characters, and
        // inputWatcher (added below) updates the buttons.
        codeEdit.addTextChangedListener(codeWatcher);
        sendCodeButton = (Button) findViewById(R.id.btn_send_code);
        sendCodeButton.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.user_login);
        loginButton.setOnClickListener(this);
        areaCodeView = (TextView) findViewById(R.id.user_pwd_forget2_txt_areacode);
        // All three fields share inputWatcher, so the login and send buttons are re-evaluated on
        // any edit.
        phoneEdit.addTextChangedListener(inputWatcher);
        passwordEdit.addTextChangedListener(inputWatcher);
        codeEdit.addTextChangedListener(inputWatcher);

        String account = "";
        if (getIntent() != null && getIntent().getStringExtra("login_account") != null) {
            account = getIntent().getStringExtra("login_account");
        }
        // account may carry an area code prefix, e.g. "+86-<number>"
        if (account.contains("-")) {
            // Splits at the first "-": "+852-12345678" gives the number "12345678" and the area
            // code "+852". A plain numeric account is used only when it is exactly 11 digits long;
            // otherwise the field stays empty.
            phoneEdit.setText(account.substring(account.indexOf("-") + 1));
            areaCodeView.setText(account.substring(0, account.indexOf("-")));
        } else if (Validator.isNumeric(account)) {
            if (11 == account.length()) {
                phoneEdit.setText(account);
            }
        }
        jfCompanyKey = getIntent() == null ? "0" : getIntent().getStringExtra("key_jf_company");
        findViewById(R.id.user_pwd_forget2_txt_areacode).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent activity = new Intent(UserForgetPwdActivity2.this,
                        ForeignAreaCodeActivity.class);
                // The value 259 is the one onEventMainThread(SelectAreaCodeEvent) compares
                // against, so only events carrying 259 update areaCodeView.
                activity.putExtra("subscriberId", 259);
                // The picker is started with startActivity, so the chosen code comes back through
                // the SelectAreaCodeEvent handler, not through onActivityResult.
                activity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(activity);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        headNaviBar.setTvCenterStyle(4);
        // Restores a countdown that began less than 60 s ago, possibly on
        // UserForgetPwdPhoneActivity, which writes the same key. For example, a start at 1,000,000
        // ms resumed at 1,025,400 ms gives 1025 − 1000 = 25 s elapsed, so showStep(35) runs.
        if (isCountDownRunning()) {
            long diff = secondsBetween(System.currentTimeMillis(), getSavedCountDownMillis());
            showStep((int)(60 - diff));
        }
    }

    @Override
    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            // captcha sent
            case 260:
                dismissWaitDialog();
                if (event.eventSubType == 0) {
                    // On success, stores the captcha id, starts the 60-second countdown and
                    // persists its start time so onResume can restore it.
                    captchaId = event.extraOne + "";
                    showStep(60);
                    saveCountDownStartTime();
                } else {
                    captchaId = "";
                    JFUtils.handleError(this, event.eventSubType, event.text);
                    // cancelCountDown acts only when a timer exists, so the send button state is
                    // set here regardless: enabled in red when a phone number is present, disabled
                    // in gray otherwise.
                    cancelCountDown();
                    if (TextUtils.isEmpty(VdsAgent.trackEditTextSilent(phoneEdit).toString())) {
                        sendCodeButton.setEnabled(false);
                        sendCodeButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_gray99_color));
                    } else {
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_red_color));
                    }
                }
                break;
            // phone registration check
            case 336:
                dismissWaitDialog();
                if (event.eventSubType == 0) {
                    // Here extraOne is a map; an "isReg" value of "Y" (in any case) means the
                    // number is registered, and only then is the captcha sent.
                    HashMap<String, String> map = (HashMap<String, String>) event.extraOne;
                    String isReg = map.get("isReg");
                    if ("Y".equalsIgnoreCase(isReg)) {
                        String account = JFUtils.buildPhoneAccount(areaCodeView.getText().toString(),
                                VdsAgent.trackEditTextSilent(phoneEdit).toString());
                        UserManager.getInstance(this).sendCaptcha(0, account);
                    } else {
                        // The send button was disabled on click, so each outcome other than
                        // sending the captcha re-enables it, here or in the error branch.
                        sendCodeButton.setEnabled(true);
                        CommonUtils.showToast(UserForgetPwdActivity2.this,
                                getString(R.string.phone_mumber_not_regist));
                    }
                } else {
                    sendCodeButton.setEnabled(true);
                    JFUtils.handleError(this, event.eventSubType, event.text);
                }

                break;
            // login finished
            case 263:
                dismissWaitDialog();
                if (event.eventSubType == 0) {
                    // go main page
                    ActivityManagerUtil.getInstance().finishActivities(UserForgetPwdActivity2.class,
                            UserForgetPwdActivity2.class);
                    Intent it = new Intent(this, MainActivity.class);
                    startActivity(it);
                    finish();
                } else {
                    JFUtils.handleError(this, event.eventSubType, event.text);
                }
                break;
            // password reset finished, log in with the new password
            case 301:
                // On success the wait dialog opened on submit stays visible, because the login
                // started here ends in event 263, which dismisses it; only a failed reset
                // dismisses it in this case.
                if (event.eventSubType == 0) {
                    String account = JFUtils.buildPhoneAccount(areaCodeView.getText().toString(),
                            VdsAgent.trackEditTextSilent(phoneEdit).toString());
                    String password = VdsAgent.trackEditTextSilent(passwordEdit).toString();
                    // Logs in as a phone certificate type with the same area-code account, the
                    // password just typed and the device id from JFUtils.
                    UserManager.getInstance(UserForgetPwdActivity2.this).login(
                            JFUserInfoVo.CERT_TYPE_PHONE, account,
                            password, "", JFUtils.getDeviceId((Context) this));
                } else {
                    dismissWaitDialog();
                    JFUtils.handleError(this, event.eventSubType, event.text);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views of a destroyed activity; the
        // persisted start time stays, so a reopened screen can resume the countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    public void onEventMainThread(SelectAreaCodeEvent event) {
        // Only a code requested with subscriberId 259 is applied, and it is displayed with a
        // leading "+".
        if (event.getAreaCode() == 259) {
            areaCodeView.setText("+" + event.getName());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.user_login:
                // The account combines the area-code text with the typed number; resetPassword
                // also needs the captchaId from the last successful event 260.
                String phone = JFUtils.buildPhoneAccount(areaCodeView.getText().toString(),
                        VdsAgent.trackEditTextSilent(phoneEdit).toString());
                String captcha = VdsAgent.trackEditTextSilent(codeEdit).toString();
                String password = VdsAgent.trackEditTextSilent(passwordEdit).toString();
                // validateInput shows its own toast on failure, so nothing else happens here when
                // it returns false.
                if (validateInput(password, captcha, phone)) {
                    showWaitDialog(false);
                    UserManager.getInstance(this).resetPassword(phone, password, captchaId,
                            jfCompanyKey, captcha);
                }
                break;
            case R.id.btn_send_code:
                String account = JFUtils.buildPhoneAccount(areaCodeView.getText().toString(),
                        VdsAgent.trackEditTextSilent(phoneEdit).toString());
                // The emptiness check reads the raw phone field, not the combined account.
                if (TextUtils.isEmpty(VdsAgent.trackEditTextSilent(phoneEdit).toString())) {
                    CommonUtils.showToast(this, R.string.input_phone_num_hint);
                } else {
                    // Only the "+86" area code gets the Validator.isMobilePhone check; with any
                    // other area code, any non-empty number is sent.
                    if (areaCodeView.getText().toString().equals("+86") && !Validator.isMobilePhone
                            (VdsAgent.trackEditTextSilent(phoneEdit).toString())) {
                        CommonUtils.showToast(this, "请输入合法手机号");
                        return;
                    }
                    showWaitDialog();
                    // Stays disabled until a response event re-enables it or the countdown takes
                    // over, which blocks repeated sends.
                    sendCodeButton.setEnabled(false);
                    if ("1".equals(jfCompanyKey)) {
                        UserManager.getInstance(UserForgetPwdActivity2.this).sendCaptcha(
                                0, account);
                    } else {
                        UserManager.getInstance(UserForgetPwdActivity2.this).checkPhoneRegistered(
                                JFUtils.buildPhoneAccount(areaCodeView.getText().toString(),
                                        VdsAgent.trackEditTextSilent(phoneEdit).toString()));
                    }
                }
        }
    }

    /**
     * Checks in order and reports only the first problem: an empty code, then a password under 6
     * characters, then one over 16. For example, a 5-character password with a code present gives
     * pwd_too_short.
     */
    private boolean validateInput(String password, String code, String phone) {
        if (TextUtils.isEmpty(code)) {
            CommonUtils.showToast(this, "请输入验证码");
        } else if (TextUtils.isEmpty(password) || password.length() < 6) {
            CommonUtils.showToast(this, R.string.pwd_too_short);
        } else if (password.length() > 16) {
            CommonUtils.showToast(this, R.string.pwd_too_long);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Starts a countdown of total seconds with 1-second ticks, cancelling any earlier timer first
     * so two timers never write the button text.
     */
    private void showStep(int total) {
        sendCodeButton.setTextColor(ContextCompat.getColor(
                getBaseContext(), R.color.common_red_color));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(total * 1000, 1000) {
            @Override
            public void onFinish() {
                isCountingDown = false;
                sendCodeButton.setText(getString(R.string.btn_send_captcha));
                // After the countdown, the button follows the phone field just as inputWatcher
                // does: enabled in red when a number is present, disabled in gray when it is
                // empty.
                if (TextUtils.isEmpty(VdsAgent.trackEditTextSilent(phoneEdit).toString())) {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setTextColor(ContextCompat.getColor(
                            getBaseContext(), R.color.common_gray99_color));
                } else {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setTextColor(ContextCompat.getColor(
                            getBaseContext(), R.color.common_red_color));
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                isCountingDown = true;
                sendCodeButton.setEnabled(false);
                // Integer division truncates, so 42,700 ms left shows "42S".
                sendCodeButton.setText(millisUntilFinished / 1000 + "S");
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            isCountingDown = false;
            countDownTimer.cancel();
            countDownTimer = null;
            // Writing -1 makes isCountDownRunning false, so onResume will not restore the
            // cancelled countdown on this screen or on UserForgetPwdPhoneActivity.
            saveCountDownMillis(-1);
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(getString(R.string.btn_send_captcha));
        }
    }

    /**
     * Stores a marker value instead of a timestamp; the int widens to long for putLong, and the
     * only caller passes -1.
     */
    private void saveCountDownMillis(int millisFromStartTime) {
        getSharedPreferences("count_down_sp", MODE_PRIVATE)
                .edit()
                .putLong("forget_millis",
                        millisFromStartTime)
                .apply();
    }

    /**
     * Persists the wall-clock start time; apply() writes asynchronously, and the value is read
     * back through isCountDownRunning and onResume.
     */
    private void saveCountDownStartTime() {
        getSharedPreferences("count_down_sp", MODE_PRIVATE)
                .edit()
                .putLong("forget_millis",
                        System.currentTimeMillis())
                .apply();
    }

    private long getSavedCountDownMillis() {
        return getSharedPreferences("count_down_sp", MODE_PRIVATE)
                .getLong("forget_millis", -1);
    }

    /**
     * Running when a start time is stored and fewer than 60 whole seconds have passed; -1 (never
     * started or cancelled) gives false.
     */
    private boolean isCountDownRunning() {
        long now = System.currentTimeMillis();
        long then = getSavedCountDownMillis();
        return then != -1 && secondsBetween(now, then) < 60;
    }

    // difference in whole seconds between two millisecond timestamps
    private int secondsBetween(long now, long then) {
        // Each timestamp is floored to seconds before subtracting, so 1,999 ms and 1,001 ms give 1
        // − 1 = 0 although 998 ms separate them.
        return (int)(now / 1000 - then / 1000);
    }

    /**
     * Login is enabled only when the phone, code and password fields are all non-empty. During a
     * countdown the send button stays disabled but red; otherwise it follows whether a phone
     * number is entered.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            if (!TextUtils.isEmpty(VdsAgent.trackEditTextSilent(phoneEdit).toString())
                    && !TextUtils.isEmpty(VdsAgent.trackEditTextSilent(codeEdit).toString())
                    && !TextUtils.isEmpty(VdsAgent.trackEditTextSilent(passwordEdit).toString()))
            {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }

            if (isCountingDown) {
                sendCodeButton.setEnabled(false);
                sendCodeButton.setTextColor(ContextCompat.getColor(
                        getBaseContext(), R.color.common_red_color));
            } else {
                if (TextUtils.isEmpty(VdsAgent.trackEditTextSilent(phoneEdit).toString())) {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setTextColor(ContextCompat.getColor(
                            getBaseContext(), R.color.common_gray99_color));
                } else {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setTextColor(ContextCompat.getColor(
                            getBaseContext(), R.color.common_red_color));
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    /**
     * Hides the soft keyboard as soon as the code field reaches exactly 4 characters.
     */
    private SimpleTextWatcher codeWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (s.length() == 4) {
                hideSoftInput(codeEdit);
            }

        }
    };

}
