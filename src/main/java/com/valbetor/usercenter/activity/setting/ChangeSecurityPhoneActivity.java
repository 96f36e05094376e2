/*
 * An Android screen that changes the account's security phone in three visible steps: confirm the
 * login password, enter a new phone number with its area code, then enter the SMS code and submit.
 * Button states follow text watchers on the inputs, and the area-code label drives both the length
 * rules and the input hint. Presenters report back through the CaptchaView and ProfileView
 * callbacks. The resend count-down saves its start time in SharedPreferences, so onResume can pick
 * it up again after the screen leaves the foreground. Once the change succeeds, a dialog that
 * cannot be cancelled leads to logout.
 */
package com.valbetor.usercenter.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import app.ui.AccountDbUtil;
import app.ui.ActivityStack;
import app.ui.AppUtils;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.network.url.ApiUrls;
import app.user.request.PhoneBindPresenter;
import app.user.request.TradePasswordPresenter;
import app.usercenter.view.CaptchaView;
import app.usercenter.view.ProfileView;
import app.user.UserSession;
import app.trade.callback.LockCallback;
import app.data.FeatureLoginDbHelper;
import app.data.WebViewNavigator;
import app.trade.fingerprint.TradeFingerprintManager;
import com.braritor.litecommonlib.customview.edit.PhoneCodeEdit;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.vo.CaptChaVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.event.UserCodeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the check, next, OK and resend views, and as the callback target
 * for PhoneBindPresenter and TradePasswordPresenter.
 */
public class ChangeSecurityPhoneActivity extends BaseTitleActivity
        implements View.OnClickListener, CaptchaView, ProfileView {
    public TextView areaCodeView;
    public EditText passwordEdit;
    public EditText phoneEdit;
    public PhoneCodeEdit phoneCodeEdit;
    public CheckBox eyeCheckBox;
    public Button checkPasswordButton;
    public LinearLayout checkPasswordLayout;
    public LinearLayout bindNewPhoneLayout;
    public LinearLayout bindNewPhoneTwoLayout;
    public Button okButton;
    public Button nextButton;
    public TextView forgetPasswordView;
    public TextView resendView;
    public TextView errorView;
    public TextView subTitleView;
    /**
     * Set when Next is pressed and reused by the resend view, so a resent code goes to the number
     * shown in the subtitle.
     */
    public String newPhone;
    public TradeFingerprintManager passwordChecker;
    public TradePasswordPresenter presenter;
    /**
     * Stays empty until showCaptcha stores the event id of the last code request; the OK button
     * sends it with the entered code.
     */
    public String captchaEventId = "";
    public PhoneBindPresenter changePhonePresenter;
    /**
     * At most one timer runs, because startCountDown cancels the previous one; onDestroy cancels
     * it so ticks stop touching views.
     */
    public CountDownTimer countDownTimer = null;
    public boolean countingDown = false;


    @Override
    public int getContentLayoutId() {
        return R.layout.uc_activity_change_security_phone;
    }

    @Override
    public void initData() {
        // Registers this screen with EventBus so Event can receive the area code picked on the
        // area-code route.
        registerEventBus();
        changePhonePresenter = new PhoneBindPresenter(this);
    }

    @Override
    public void initView() {
        // Both helpers are created only when missing, so calling initView again keeps the existing
        // instances.
        if (passwordChecker == null) {
            passwordChecker = new TradeFingerprintManager(mActivity);
        }

        if (presenter == null) {
            presenter = new TradePasswordPresenter(this);
        }

        passwordEdit = findViewById(R.id.login_password_et_security);
        errorView =  findViewById(R.id.transaction_error_content);
        phoneEdit = findViewById(R.id.phone_edit_security);
        eyeCheckBox = findViewById(R.id.edit_eye_check_login_password_security);
        checkPasswordButton = findViewById(R.id.btn_check_login_password_security);
        checkPasswordLayout = findViewById(R.id.check_login_password_security);
        okButton = findViewById(R.id.btn_ok_security);
        nextButton = findViewById(R.id.btn_next_security);
        // Starts masked, which matches the unchecked eye box.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        bindNewPhoneTwoLayout = findViewById(R.id.bind_new_phone_two_security);
        areaCodeView = findViewById(R.id.txtAreaCode_security);
        subTitleView = findViewById(R.id.login_phone_sub_title_security);
        bindNewPhoneLayout = findViewById(R.id.bind_new_phone_security);
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        resendView = findViewById(R.id.bind_new_phone_count_out_security);
        forgetPasswordView = findViewById(R.id.password_forget_one_security);
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end and
                // typing continues after the last character.
                Selection.setSelection(passwordEdit.getText(),passwordEdit.getText().length());

            }
        });

        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkNotFamiliarDevice(ChangeSecurityPhoneActivity.this);
            }
        });

        resendView.setOnClickListener(this);
        areaCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the area label re-applies the length limit, hint and resend state
                // for the new region.
                updatePhoneHint();
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check button is enabled only while the password field holds at least one
                // character.
                if(!TextUtils.isEmpty(s)){
                    checkPasswordButton.setBackgroundResource(R.drawable.group_button_style);
                    checkPasswordButton.setEnabled(true);
                }else{
                    checkPasswordButton.setBackgroundResource(R.drawable.group_button_default_style);
                    checkPasswordButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is re-evaluated on every edit, so it stays enabled only while isPhoneValid
                // holds for the current area code.
                if (!isPhoneValid()) {
                    nextButton.setBackgroundResource(R.drawable.group_button_default_style);
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setBackgroundResource(R.drawable.group_button_style);
                    nextButton.setEnabled(true);
                }
            }
        });
        phoneCodeEdit = findViewById(R.id.phone_code_edit_security);
        phoneCodeEdit.setOnInputListener(new PhoneCodeEdit.OnInputListener() {
            @Override
            public void onCodeComplete(String content) {
                // OK is enabled only if the phone field is still non-empty and valid; that field
                // is hidden after Next but keeps its text.
                if (isPhoneAndCodeFilled()){
                    okButton.setBackgroundResource(R.drawable.group_button_style);
                    okButton.setEnabled(true);
                } else {
                    okButton.setBackgroundResource(R.drawable.group_button_default_style);
                    okButton.setEnabled(false);
                }
                hideKeyboardFor(phoneCodeEdit);
            }

            @Override
            public void onCodeIncomplete() {

            }
        });
        findViewById(R.id.user_phone_verify_ll_areacode_security).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Event id 104 tags the reply, and Event ignores area code events with any
                        // other id.
                        ARouter.getInstance().build("/user/AreaCodeActivity")
                                .withInt("event_id", 104)
                                .navigation();
                    }
                });
        checkPasswordButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onCaptchaRefresh() {
        // A captcha refresh clears the whole local session through logout.
        logout();
    }

    @Override
    public void onCaptchaError(String msg) {
        // Clearing the count-down also resets the saved send time, so the user can request a new
        // code at once.
        resetCountDown();
        ToastHelper.showToastText(mActivity, msg);
        resendView.setEnabled(true);
    }

    public void hideKeyboardFor(PhoneCodeEdit phoneCodeEdit2) {
        this.hideSoftInput(phoneCodeEdit2);
    }

    /**
     * Both the phone text and the entered code must be non-empty before the region length rule is
     * checked.
     */
    public final boolean isPhoneAndCodeFilled(){
        if (!TextUtils.isEmpty(phoneEdit.getText().toString())
                && !TextUtils.isEmpty(phoneCodeEdit.getPhoneCode())) {
            return isPhoneValid();
        } else {
            return false;
        }
    }

    /**
     * Does nothing when no timer exists. Storing -1 marks "no pending send", which
     * isCountDownActive treats as inactive.
     */
    public final void resetCountDown() {
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            countingDown = false;
            timer.cancel();
            countDownTimer = null;
            saveLastSendMillis(-1L);
            resendView.setEnabled(true);
            resendView.setText(getString(R.string.set_resent));
        }
    }

    public final void logout() {
        // The account record is saved before the session data is cleared, while the user info is
        // still available.
        saveAccountRecord();
        FeatureLoginDbHelper.deleteLoginEntity(mActivity,
                UserSession.getUserInfo(mActivity).getUserCode());
        SpHelper.putString(this, "sp_data", "asset_account", "");
        UserSession.clearUserData(this);
        UserSession.setLastTradeUnlockTime(-1L);
        UserSession.setTradePassword("");
        UserSession.clearSessionId(this);
        UserSession.setLoginType(0);
        UserSession.setTradeKey("");
        FeatureLoginDbHelper.deleteLoginEntity(mActivity,
                UserSession.getUserInfo(mActivity).getUserCode());
        ((BaseApplication) getApplicationContext()).logOut();
        // Relaunches the app's launch activity with CLEAR_TOP and NEW_TASK, then finishes every
        // other activity on the ActivityStack, so the app restarts at its entry screen.
        Intent intent =
                getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        try {
            ActivityStack.getInstance()
                    .finishActivitiesExcept(Class.forName(intent.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void saveAccountRecord() {
        JFUserInfoVo userInfo = UserSession.getUserInfo(this);
        // Saves the record when the user code is non-empty or the account is already stored; the
        // secret and key are written blank and the time is set to now.
        if (AppUtils.isNotEmpty(userInfo.getUserCode()) || AccountDbUtil.hasAccount(
                this,
                userInfo.getUserCode())) {
            AccountManageEntity record = new AccountManageEntity();
            record.setUserCode(userInfo.getUserCode());
            record.setHeadUrl(userInfo.getUserIcon());
            record.setNickName(userInfo.getNickname());
            record.setSecret("");
            record.setSKey("");
            record.setTime(System.currentTimeMillis());
            record.setPhoneNum(userInfo.getPhoneNum());
            AccountDbUtil.saveAccount(this, record);
        }
    }

    private void onReloginConfirmed(DialogInterface dialog) {
        // Runs when the success dialog is dismissed and hands the logout to the presenter.
        changePhonePresenter.logout(mActivity);

    }

    @Override
    public void onCaptchaDismiss() {
        // The dialog cannot be cancelled, so it closes only through its own controls, and its
        // dismissal always leads to onReloginConfirmed.
        new ErrorDialog.Builder(mActivity)
                .setTitle(R.string.uc_modify_trade_success)
                .setCancelable(false)
                .setMessage(R.string.uc_setting_phone_done_relogin)
                .setOnDismissListener(dialog -> onReloginConfirmed(dialog))
                .show();
    }

    public final long getLastSendMillis() {
        SharedPreferences preferences = this.getSharedPreferences(
                "count_down_sp", MODE_PRIVATE);
        // Returns -1 when no send time has been saved or after resetCountDown.
        return preferences.getLong("login_millis", -1L);
    }

    public final int elapsedSeconds(long now, long last) {
        // Each value is cut to whole seconds before subtracting; for example now=10_999 and
        // last=9_001 give 10 - 9 = 1, although about 2 s have passed.
        return (int) (now / 1000 - last / 1000);
    }

    public final boolean isCountDownActive() {
        long nowTime = System.currentTimeMillis();
        long lastSendTime = getLastSendMillis();

        // Active only when a send time is stored and fewer than 60 whole seconds have passed since
        // then.
        return (lastSendTime != -1 && elapsedSeconds(nowTime, lastSendTime) < 60);
    }

    public final boolean isPhoneValid() {

        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)){
            return false;
        }
        String textViewStr = areaCodeView.getText().toString();
        // A label containing +86 needs exactly 11 digits and +852 exactly 8; for any other label
        // more than 6 digits are enough, so 7 pass and 6 fail.
        if (textViewStr.contains("+86")) {
            return phone.length() == 11;
        } else if (textViewStr.contains("+852")) {
            return phone.length() == 8;
        } else {
            return phone.length() > 6;
        }
    }

    public final void updatePhoneHint() {
        String textViewStr = areaCodeView.getText().toString();
        String areaCode = "";
        if (textViewStr.contains("+86")) {
            areaCode = getString(R.string.pls_input_phone_number_11);
            String longPhone = phoneEdit.getText().toString();
            // Text already in the field is cut to the new limit because setFilters limits only
            // later edits and does not trim existing text; the cursor is moved to the end
            // afterwards.
            if (!TextUtils.isEmpty(longPhone)
                    && longPhone.length() > 11) {
                phoneEdit.setText(longPhone.substring(0, 11));
                phoneEdit.setSelection(11);
            }
            phoneEdit.setFilters(
                    new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else if (textViewStr.contains("+852")) {
            areaCode = getString(R.string.pls_input_phone_number_8);
            String longPhone = phoneEdit.getText().toString();
            if (!TextUtils.isEmpty(longPhone)
                    && longPhone.length() > 8) {
                phoneEdit.setText(longPhone.substring(0, 8));
                phoneEdit.setSelection(8);
            }
            phoneEdit.setFilters(
                    new InputFilter[]{new InputFilter.LengthFilter(8)});
        } else {
            // Other regions get a 16-character cap and keep an empty region hint.
            phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }
        phoneEdit.setHint(getString(R.string.pls_input_phone_number, areaCode));
        // Resend is allowed only when the current number is valid for the selected region.
        resendView.setEnabled(isPhoneValid());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_check_login_password_security) {
            String accountPassword =
                    passwordEdit.getEditableText().toString();
            // On a wrong password, onLockNum receives the failed-attempt count as text and the
            // screen shows 5 minus that count; for example "2" shows 3 tries left.
            passwordChecker.verifyPassword(this, 0,
                    accountPassword, new LockCallback() {
                        @Override
                        public void onLockNum(String num) {
                            errorView.setText(
                                    getString(R.string.set_password_error_content) + (5
                                            - Integer.parseInt(num))
                                            + getString(R.string.set_password_error_time));
                        }

                        @Override
                        public void onSuccess() {
                            // A correct password hides step one and shows the new-phone step.
                            checkPasswordLayout.setVisibility(View.GONE);
                            bindNewPhoneLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLockErrer(String detail) {

                        }
                    }, null);
        } else if (viewId == R.id.btn_next_security) {
            newPhone = phoneEdit.getEditableText().toString();
            bindNewPhoneLayout.setVisibility(View.GONE);
            bindNewPhoneTwoLayout.setVisibility(View.VISIBLE);
            String phoneHint =
                    getString(R.string.set_vertify_code_has_sent)
                            + areaCodeView.getText().toString() + " " + newPhone;

            subTitleView.setText(phoneHint);
            // The phone field is hidden and disabled, but its text is still read by the OK button
            // and by isPhoneAndCodeFilled.
            phoneEdit.setVisibility(View.GONE);
            phoneEdit.setEnabled(false);
            // A code is requested only when the session user already has a phone number on record;
            // the resend view skips this check.
            if (!TextUtils.isEmpty(UserSession.getUserInfo(this).getPhoneNum())) {
                changePhonePresenter.fetchCaptcha(this, 1,
                        AppUtils.formatPhone(areaCodeView.getText().toString(), newPhone), "修改结单邮箱");
            }
        } else if (viewId == R.id.btn_ok_security) {
            // The number is rebuilt from the current area label and field text, and the same
            // formatted value is passed for both phone arguments.
            String phone = AppUtils.formatPhone(areaCodeView.getText().toString(),
                    phoneEdit.getText().toString());
            if (TextUtils.isEmpty(phoneCodeEdit.getPhoneCode())) {
                ToastHelper
                        .showToastText(this, getResources().getString(R.string.wrong_captcha));
            } else {
                try {
                    changePhonePresenter.updateOpenPhone(this,
                            phone, captchaEventId, phoneCodeEdit.getPhoneCode(), phone);
                } catch (NumberFormatException e) {
                    ToastHelper.showToastText(this,
                            getResources().getString(R.string.wrong_captcha));
                    e.printStackTrace();
                }
            }
        } else if(viewId == R.id.bind_new_phone_count_out_security) {
            // Resends to the number saved at Next, not to the field's current text.
            changePhonePresenter.fetchCaptcha(this, 1,
                    AppUtils.formatPhone(areaCodeView.getText().toString(), newPhone), "修改结单邮箱");
        }
    }

    // Resumes the resend count-down when a code was sent less than 60 seconds ago.
    @Override
    public void onResume() {
        super.onResume();
        if (isCountDownActive()) {
            // Resumes with the remaining time; for example a code sent 15 s ago restarts at 45 s.
            startCountDown(60 - elapsedSeconds(System.currentTimeMillis(),
                    getLastSendMillis()));
        }
    }

    public final void startCountDown(int remainTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer runs remainTime seconds with a one-second tick; onTick keeps resend disabled
        // and shows the seconds left, and onFinish enables it again.
        countDownTimer = new CountDownTimer(remainTime * 1000, 1000) {
            @Override
            public void onFinish() {
                countingDown = false;
                resendView.setEnabled(true);
                resendView.setText(getString(R.string.set_resent));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                countingDown = true;
                resendView.setEnabled(false);
                // millisUntilFinished / 1000 uses integer division, so 44_900 ms shows as 44s.
                resendView.setText(getString(R.string.set_resent)
                        + millisUntilFinished / 1000 + "s");
            }
        };
        countDownTimer.start();
    }

    public final void saveLastSendMillis(long milliss) {
        SharedPreferences preferences = getSharedPreferences("count_down_sp", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Uses the same file and key that getLastSendMillis reads; apply writes in the background.
        editor.putLong("login_millis", milliss);
        editor.apply();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserCodeEvent codeEvent) {
        // Setting the label fires the area-code text watcher, which then runs updatePhoneHint.
        if (codeEvent.eventId == 104) {
            areaCodeView.setText(
                    String.format(getString(R.string.user_area_code), codeEvent.areaCode));
        }
    }

    // Opens the password reset page.
    @Override
    public void showPhoneError(String msg) {
        // The message is not used; the page address is built from the session token and the user's
        // trading account.
        WebViewNavigator.openWebView(ApiUrls.buildResetPasswordUrl(UserSession.getToken(this),
                UserSession.getUserInfo(this).getTrdAccount(), 7, 3, "#/passwordReset/"));
    }

    @Override
    public void showPhone(String phone) {
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void showCaptcha(CaptChaVo captChaVo) {
        ToastHelper.showToastText(this, getString(R.string.set_send_cusseed));
        // The event id is kept as text for the later updateOpenPhone call.
        captchaEventId = "" + captChaVo.getEventId();
        // Starts a full 60 s count-down and saves the send time, so onResume can restore the
        // remaining seconds after the screen comes back.
        startCountDown(60);
        saveLastSendMillis(System.currentTimeMillis());
    }

    @Override
    public void setCaptchaHint(String msg) {
        // Falls back to the generic failure text when msg is empty.
        new ErrorDialog.Builder(mActivity)
                .setTitle(R.string.uc_trade_password_failed)
                .setCancelable(false)
                .setMessage(TextUtils.isEmpty(msg) ?
                        getString(R.string.uc_trade_password_failed) : msg)
                .show();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // The saved send time is left in place, so reopening the screen within 60 s resumes the
        // count-down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
