package com.valbetor.usercenter.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.vo.EmailPhoneVo;

import app.ui.ToastHelper;
import app.user.UserSession;
import app.user.request.AccountSecurityPresenter;
import app.user.request.EmailBindPresenter;
import app.usercenter.email.EmailBindView;
import app.usercenter.view.SettingsView;

/**
 * Trade account e-mail change. The current e-mail and the trade phone come from
 * fetch_account_data; a code sent to the trade phone confirms the new e-mail, which is then saved
 * with update_open_email.
 */
public class EmailSettingsActivity extends BaseTitleActivity implements View.OnClickListener, EmailBindView, SettingsView {
    public TextView currentEmailText;
    public TextView phoneText;
    public EditText newEmailEdit;
    public EditText authCodeEdit;
    public TextView getAuthCodeBtn;
    public TextView submitBtn;
    public CountDownTimer countDownTimer = null;
    /**
     * The event id of the code request; empty until a code has been sent.
     */
    public String eventId = "";
    /**
     * The phone the code goes to: the one fetch_account_data answered, else the session's trade
     * phone.
     */
    public String phone = "";
    public EmailBindPresenter emailPresenter;
    public AccountSecurityPresenter codePresenter;

    @Override
    public int getContentLayoutId() {
        return R.layout.uc_email_settings_activity;
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(R.string.uc_email_settings_title);
        currentEmailText = findViewById(R.id.email_settings_current);
        phoneText = findViewById(R.id.email_settings_phone);
        newEmailEdit = findViewById(R.id.email_settings_new_email);
        authCodeEdit = findViewById(R.id.email_settings_auth_code);
        getAuthCodeBtn = findViewById(R.id.email_settings_get_auth_code);
        submitBtn = findViewById(R.id.email_settings_submit);

        newEmailEdit.addTextChangedListener(textWatcher);
        authCodeEdit.addTextChangedListener(textWatcher);
        getAuthCodeBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        submitBtn.setEnabled(false);

        String tradePhone = UserSession.getUserInfo(this).getTradePhone();
        showPhone(tradePhone == null ? "" : tradePhone);
    }

    @Override
    public void initData() {
        if (emailPresenter == null) {
            emailPresenter = new EmailBindPresenter(this);
        }
        if (codePresenter == null) {
            codePresenter = new AccountSecurityPresenter(this);
        }
        emailPresenter.fetchAccountData(this);
    }

    /**
     * Shows the number with its 4th to 7th digits masked, as the other security screens do.
     */
    public final void showPhone(String mobile) {
        phone = mobile;
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 6) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mobile.length(); i++) {
                builder.append(i >= 3 && i <= 6 ? '*' : mobile.charAt(i));
            }
            phoneText.setText(builder);
        } else {
            phoneText.setText(mobile);
        }
    }

    public final void startCountDown(int countSeconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countSeconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getAuthCodeBtn.setEnabled(false);
                getAuthCodeBtn.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                getAuthCodeBtn.setEnabled(true);
                getAuthCodeBtn.setText(getString(R.string.uc_get_auth_code));
            }
        }.start();
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            submitBtn.setEnabled(!TextUtils.isEmpty(newEmailEdit.getText().toString().trim())
                    && !TextUtils.isEmpty(authCodeEdit.getText().toString().trim()));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.email_settings_get_auth_code) {
            if (TextUtils.isEmpty(phone)) {
                ToastHelper.showToast(this, R.string.uc_email_settings_no_phone);
                return;
            }
            codePresenter.fetchCaptcha(this, 0, phone, "修改邮箱");
        } else if (vid == R.id.email_settings_submit) {
            String email = newEmailEdit.getText().toString().trim();
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                ToastHelper.showToast(this, R.string.uc_email_settings_invalid);
                return;
            }
            // The code must have been requested on this screen first.
            if (TextUtils.isEmpty(eventId)) {
                ToastHelper.showToast(this, R.string.uc_etoken_error);
                return;
            }
            emailPresenter.updateOpenEmail(this, email, eventId, authCodeEdit.getText().toString().trim(), phone);
        }
    }

    // EmailBindView

    @Override
    public void showEmailPhone(EmailPhoneVo vo) {
        if (vo == null) {
            return;
        }
        currentEmailText.setText(vo.getEmail());
        if (!TextUtils.isEmpty(vo.getPhone())) {
            showPhone(vo.getPhone());
        }
    }

    @Override
    public void onBindError() {
        cancelProgressDialog();
        ToastHelper.showToast(this, R.string.uc_email_settings_failed);
    }

    @Override
    public void onEmailUpdated() {
        cancelProgressDialog();
        ToastHelper.showToast(this, R.string.uc_email_settings_success);
        finish();
    }

    // SettingsView: the code request reports its event id through showError.

    @Override
    public void showError(String id) {
        eventId = id == null ? "" : id;
        startCountDown(60);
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
    public void setVisitEnabled(boolean state) {
    }

    @Override
    public void setMessageEnabled(boolean state) {
    }

    @Override
    public void onSettingsSaved() {
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
