/*
 * Second step of phone password recovery: sends an SMS captcha to the "phone_num" extra, checks
 * the entered code, and opens UserForgetPwdSettingActivity for a result with the captcha id and
 * account. Replies arrive as UserEvent 260 (captcha sent, which starts a 60-second resend
 * countdown) and 304 (captcha checked). The countdown start is stored under the same
 * "count_down_sp"/"forget_millis" preference that UserForgetPwdActivity2 uses, so onResume
 * restores the remaining seconds shared by both screens.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.CommonUtils;

public class UserForgetPwdPhoneActivity extends BaseNaviBarActivity {

    private EditText codeEdit = null;

    private View nextButton = null;
    private TextView sendCodeButton = null;

    /**
     * Empty until a captcha send succeeds. verifyCaptcha and the settings screen receive whatever
     * value it holds, including "" if Next is pressed before any send.
     */
    private String captchaId = "";

    private CountDownTimer countDownTimer = null;

    private ImageView captchaImage = null;

    private boolean isCountingDown = false;

    /**
     * Read from the "phone_num" extra in onContentReady and used unchanged for sending, for
     * verifying, and as "login_account" for the next screen.
     */
    private String phoneNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.user_pwd_forget_phone;
    }

    @Override
    protected void initViews() {
        codeEdit = (EditText) findViewById(R.id.user_regist_edit_code);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // This callback reads nextButton, which is assigned further down in initViews, so it
        // relies on the text changing only after initViews returns. Any edit, even a deletion,
        // enables Next; emptiness is checked again on click.
        codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                nextButton.setEnabled(true);
                if (s.length() == 4) {
                    hideSoftInput(codeEdit);
                }
            }
        });
        nextButton = findViewById(R.id.user_regist_btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only checks that a code was typed; the server's verdict arrives as event 304.
                if (isInputNotEmpty()) {
                    UserManager.getInstance(UserForgetPwdPhoneActivity.this).verifyCaptcha(
                            phoneNumber,
                            VdsAgent.trackEditTextSilent(codeEdit).toString(), captchaId);
                } else {
                    CommonUtils.showToast(UserForgetPwdPhoneActivity.this, R.string.has_empty_input);
                }
            }
        });
        sendCodeButton = (TextView) findViewById(R.id.btn_sendcode);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Disabled at once to block repeated sends until event 260 returns; the failure
                // branch there re-enables it.
                sendCodeButton.setEnabled(false);
                codeEdit.requestFocus();
                showWaitDialog();
                UserManager.getInstance(UserForgetPwdPhoneActivity.this).sendCaptcha(0,
                        phoneNumber);
            }
        });
    }


    /**
     * Cancels any earlier timer so a countdown restored by onResume and a fresh one never both
     * write the label. Ticks show whole seconds in parentheses, so 42,700 ms appears as "(42)".
     */
    private void showStep(int total) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(total * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                isCountingDown = true;
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText("("
                        + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                isCountingDown = false;
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getString(R.string.btn_send_captcha));
            }

        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            isCountingDown = false;
            countDownTimer.cancel();
            countDownTimer = null;
            // The value -1 marks that no countdown is running, so neither this screen nor
            // UserForgetPwdActivity2 restores it on resume.
            saveCountDownMillis(-1);
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(getString(R.string.btn_send_captcha));
        }
    }

    private void saveCountDownMillis(int millisFromStartTime) {
        getSharedPreferences("count_down_sp", MODE_PRIVATE)
                .edit()
                .putLong("forget_millis", millisFromStartTime)
                .apply();
    }

    private void saveCountDownStartTime() {
        getSharedPreferences("count_down_sp", MODE_PRIVATE)
                .edit()
                .putLong("forget_millis", System.currentTimeMillis())
                .apply();
    }

    private long getSavedCountDownMillis() {
        return getSharedPreferences("count_down_sp", MODE_PRIVATE)
                .getLong("forget_millis", -1);
    }

    /**
     * Running when a start time is stored and less than 60 whole seconds old. A start at 1,999 ms
     * checked at 61,000 ms is only 59 s old, but flooring gives 61 − 1 = 60, so it already counts
     * as finished.
     */
    private boolean isCountDownRunning() {
        long now = System.currentTimeMillis();
        long then = getSavedCountDownMillis();
        return then != -1 && secondsBetween(now, then) < 60;
    }

    // difference in whole seconds between two millisecond timestamps
    private int secondsBetween(long now, long then) {
        return (int)(now / 1000 - then / 1000);
    }

    @Override
    protected void onContentReady() {
        headNaviBar.setTvCenterStyle(4);
        headNaviBar.setTvCenterText(getString(R.string.forget_pwd));
        phoneNumber = getIntent().getStringExtra("phone_num");
    }

    @Override
    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            // captcha sent
            case 260:
                dismissWaitDialog();
                if (event.eventSubType == 0) {
                    captchaId = event.extraOne + "";
                    showStep(60);
                    saveCountDownStartTime();
                } else {
                    captchaId = "";
                    JFUtils.handleError(this, event.eventSubType, event.text);
                    cancelCountDown();
                    // cancelCountDown re-enables the button only when a timer exists, so it is
                    // enabled explicitly here for the case of a failed first send.
                    sendCodeButton.setEnabled(true);
                }
                break;
            // captcha verified
            case 304:
                if (event.eventSubType == 0) {
                    // Here extraOne is the registration flag itself. Only "Y" (in any case)
                    // continues to the settings screen; any other value shows a not-registered
                    // toast.
                    String isReg = (String) event.extraOne;
                    if ("Y".equalsIgnoreCase(isReg)) {
                        Intent i = new Intent(UserForgetPwdPhoneActivity.this,
                                UserForgetPwdSettingActivity.class);
                        i.putExtra("captcha_eventid", captchaId);
                        i.putExtra("login_account", phoneNumber);
                        // Request code 0 matches onActivityResult, which finishes this screen when
                        // the settings screen returns RESULT_OK.
                        startActivityForResult(i, 0);
                    } else {
                        CommonUtils.showToast(this,
                                getString(R.string.phone_mumber_not_regist));
                    }
                } else {
                    JFUtils.handleError(this, event.eventSubType, event.text);
                }
                break;
        }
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
        // Works the same as in UserForgetPwdActivity2: 25 s after the saved start, showStep(35)
        // resumes the label at 35 seconds.
        if (isCountDownRunning()) {
            long diff = secondsBetween(System.currentTimeMillis(), getSavedCountDownMillis());
            showStep((int)(60 - diff));
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps timer callbacks from touching views after destroy, while the saved
        // start time is kept for a later resume.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private boolean isInputNotEmpty() {
        return !TextUtils.isEmpty(VdsAgent.trackEditTextSilent(codeEdit).toString());
    }
}
