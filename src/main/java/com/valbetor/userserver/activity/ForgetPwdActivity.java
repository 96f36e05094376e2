/*
 * Runs a two-step password recovery screen, with a variant that only sets a login password. In
 * mode 0 the user enters area code, phone, an image captcha and an SMS code; in mode 1 the user
 * enters the new password twice. Text watchers recompute which buttons are enabled from the field
 * contents, the loaded captcha (imageCodeVo) and the countdown flag. Requests go through
 * UserLoginController, which reports back through the PhoneVerifyView callbacks: the SMS token
 * starts a 60-second cooldown, a verified code switches to mode 1, and a successful reset logs in
 * with the new password before navigating away. The cooldown start time is kept in
 * SharedPreferences so onResume can continue a running countdown.
 */
package com.valbetor.userserver.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.braritor.server.OptionalService;
import app.ui.BitmapUtils;
import app.util2.Flags;
import com.valbetor.common.R;
import com.valbetor.common.base.BaseTitleActivity;
import app.ui.ActivityStack;
import app.ui.AppUtils;
import app.ui.DigitChecker;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import com.valbetor.common.widget.SimpleTextWatcher;
import app.dialog2.AppDialogs;
import com.valbetor.common.widget.dialog.CommonDialog;
import app.dialog2.CustomDialog;
import app.user.UserSession;
import com.valbetor.userlib.bean.ImageCodeVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.event.UserCodeEvent;
import com.valbetor.userlib.event.UserEvent;
import com.valbetor.userserver.UserMainActivity;
import app.ui.animation.ForgetPwdViewBridge;
import app.account.callback.UserLoginController;
import com.valbetor.userserver.utils.PhoneChecker;
import app.login.view.PhoneVerifyView;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter opens this screen by this path; because the activity implements PhoneVerifyView, the
 * presenter built in initView reports every result back through the overridden callbacks below.
 */
@Route(path = "/user/ForgetPwdActivity")
public class ForgetPwdActivity extends BaseTitleActivity implements View.OnClickListener, PhoneVerifyView {

    public UserLoginController presenter;
    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView loginBtnText;
    public EditText pwdEdit;
    public EditText pwdConfirmEdit;
    public Button confirmButton;
    public Button loginButton;
    public CheckBox eyeCheckBox;

    public RelativeLayout topLayout;
    /**
     * Holds the id returned by onEventIdReceived after an SMS code is sent. getSubmitError rejects
     * submission while it is empty, and it is passed to both verifyCode and resetPassword.
     */
    public String verifyToken;
    public TextView sendCodeButton;
    /**
     * At most one timer is live: startCountDown cancels the previous one, and onDestroy cancels
     * and clears it.
     */
    public CountDownTimer countDownTimer = null;
    /**
     * Set true on each tick and false on finish; while true, inputWatcher keeps the send-code
     * button disabled whatever the fields contain.
     */
    public boolean counting = false;
    public TextView areaCodeText = null;
    public EditText imageCodeEdit;
    public ImageView imageCodeView;
    public ViewSwitcher viewSwitcher;
    public TextView point1Text;
    public TextView point2Text;
    public View middleLine;
    public LinearLayout pwdInputLayout;
    public LinearLayout phoneInputLayout;
    public CustomDialog dialog;
    /**
     * Read from the "isLogin" extra with a default of true; onResetFinished uses it to choose
     * between opening the main page and finishing back into the login flow.
     */
    public boolean isLogin = true;

    public TextView topInputText;
    public TextView secInputText;
    public TextView thrInputText;
    public View line1, line2, line3, line4, imgLine3;

    /**
     * Only the value "1" sends the code through fetchCaptcha; any other value, including null from
     * a missing extra, goes through validatePhone first.
     */
    public String companyKey;
    public int defaultLogin;//用来判断是否需要填入账号
    public TextView accErrorText;
    public TextView pwdErrorText;
    public String lastPhoneNum;
    /**
     * Null until onImageCodeLoaded runs; isSendEnabled stays false until then, and its code key is
     * sent along with the typed captcha.
     */
    public ImageCodeVo imageCodeVo;

    @Override
    public int getContentLayoutId() {
        return R.layout.user_activity_pwd_forget;
    }

    /**
     * showError treats ids 3003 to 3006 as password errors and 3007 as a confirm-password
     * mismatch; any other id is shown as an account error.
     */
    public final int errCode3000 = 3000;
    public final int errCode3001 = 3001;
    public final int errCode3005 = 3005;
    public final int errCode3003 = 3003;
    public final int errCode3004 = 3004;
    public final int errCode3006 = 3006;
    public final int errCode3007 = 3007;

    public LinearLayout imageCodeLayout;

    @Override
    public void initView() {
        setStatusBar(true);
        // Must be registered so Event(UserCodeEvent) receives the area code chosen in the picker
        // opened below.
        registerEventBus();
        titleBar.setTitleTxt(R.string.user_re_login_2);
        // Created before any request below, since fetchImageCode at the end of this method already
        // needs it.
        presenter = new UserLoginController(this);
        imageCodeEdit = (EditText) findViewById(R.id.user_image_edit_code);
        imageCodeView = (ImageView) findViewById(R.id.user_image);
        imageCodeView.setOnClickListener(this);
        imageCodeLayout = (LinearLayout) findViewById(R.id.user_image_code_layout);
        phoneEdit = (EditText) findViewById(R.id.phone_num);
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        pwdEdit = (EditText) findViewById(R.id.user_password);
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdConfirmEdit = (EditText) findViewById(R.id.user_password_confirm);
        pwdConfirmEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        codeEdit = (EditText) findViewById(R.id.user_code);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // codeEdit gets two watchers: this one hides the keyboard at four characters, and
        // inputWatcher (added below) recomputes button states.
        codeEdit.addTextChangedListener(codeWatcher);
        sendCodeButton = (TextView) findViewById(R.id.btn_send_code);
        point1Text = (TextView) findViewById(R.id.tv_point_1);
        point2Text = (TextView) findViewById(R.id.tv_point_2);
        middleLine = findViewById(R.id.line_middle);
        sendCodeButton.setOnClickListener(this);
        pwdInputLayout = (LinearLayout) findViewById(R.id.ll_input_pwd);
        phoneInputLayout = (LinearLayout) findViewById(R.id.ll_input_phone);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        loginBtnText = (TextView) findViewById(R.id.user_login_btn_login);
        topInputText = (TextView) findViewById(R.id.tv_login_top_input);
        secInputText = (TextView) findViewById(R.id.tv_login_sec_input);
        thrInputText = (TextView) findViewById(R.id.tv_login_thr_input);
        topLayout = (RelativeLayout) findViewById(R.id.layout_top_layout);

        line1 = findViewById(R.id.line_1);
        line2 = findViewById(R.id.line_2);
        line3 = findViewById(R.id.line_3);
        imgLine3 = findViewById(R.id.img_line_3);
        line4 = findViewById(R.id.line_4);

        accErrorText = (TextView) findViewById(R.id.tv_err_acc);
        pwdErrorText = (TextView) findViewById(R.id.tv_err_pwd);

        // Switches to LoginActivity and finishes this screen, so back does not return here.
        loginBtnText.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            startActivity(intent);
            finish();
        });

        loginButton = (Button) findViewById(R.id.user_login);
        confirmButton = (Button) findViewById(R.id.user_confirm);

        loginButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        areaCodeText = (TextView) findViewById(R.id.user_pwd_forget_areacode);
        phoneEdit.addTextChangedListener(inputWatcher);
        pwdEdit.addTextChangedListener(inputWatcher);
        pwdConfirmEdit.addTextChangedListener(inputWatcher);
        codeEdit.addTextChangedListener(inputWatcher);
        imageCodeEdit.addTextChangedListener(inputWatcher);
        // Any area code change, whether typed, prefilled below or set from the picker event,
        // reapplies the phone length limit and rechecks the submit button.
        areaCodeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onAreaCodeChanged();
                loginButton.setEnabled(isSubmitEnabled());
            }
        });

        // getIntent is guarded here, yet the lines just below call it unguarded.
        String account = getIntent() == null ? "" : getIntent().getStringExtra("login_account");
        isLogin = getIntent() == null ? true : getIntent().getBooleanExtra("isLogin", true);
        if (getIntent().hasExtra("DEFAULT_LOGIN")) {
            defaultLogin = getIntent().getIntExtra("DEFAULT_LOGIN", 0);
        }
        // The account is prefilled only when an account extra is present and DEFAULT_LOGIN is
        // non-zero. An account with a dash is split at the first dash, e.g. "+852-12345678" gives
        // area code "+852" and phone "12345678". A dashless account is used only if it is 11
        // digits, and the area code is left unchanged.
        if (!TextUtils.isEmpty(account) && defaultLogin != 0) {
            if (account.contains("-")) {
                String phone = account.substring(account.indexOf("-") + 1);
                phoneEdit.setText(phone);
                String areaCode = account.substring(0, account.indexOf("-"));
                areaCodeText.setText(areaCode);
            } else if (DigitChecker.isDigits(account) && 11 == account.length()) {
                phoneEdit.setText(account);
            }
        }

        // Requests the first image captcha; the result arrives in onImageCodeLoaded, which enables
        // sending once text is typed.
        presenter.fetchImageCode(phoneEdit.getContext());

        companyKey = getIntent() == null ? "0" : getIntent().getStringExtra("key_jf_company");
        findViewById(R.id.user_pwd_forget_areacode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event id 103 is the value Event(UserCodeEvent) matches, so only replies to this
                // picker update the area code.
                ARouter.getInstance().build("/user/AreaCodeActivity").withInt("event_id", 103).navigation();
            }
        });
        eyeCheckBox = (CheckBox) findViewById(R.id.user_eye);
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示为明文
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    //显示为密文
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is placed back at the end of
                // the password.
                Selection.setSelection(pwdEdit.getText(), pwdEdit.getText().length());
            }
        });

        // Applies the length filter for the initial area code text, since the watcher above fires
        // only on later changes.
        onAreaCodeChanged();
        bindCloseButton();
    }

    /**
     * Shared by the phone, both password, SMS code and captcha fields, so every keystroke in any
     * of them re-evaluates all three buttons.
     */
    public TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (lastPhoneNum != null) {
                if (lastPhoneNum.equals(phoneEdit.getText().toString())) {
                }
            }
            // Validity is computed from the current phone before lastPhoneNum is overwritten with
            // the same text.
            boolean isAccountValid = isAccountValid();
            lastPhoneNum = phoneEdit.getText().toString();

            // Submit needs a non-empty phone that passes PhoneChecker and a non-empty SMS code
            // before isSubmitEnabled is even consulted.
            if (!TextUtils.isEmpty(phoneEdit.getText().toString()) && isAccountValid && !TextUtils.isEmpty(codeEdit.getText().toString())) {
                loginButton.setEnabled(isSubmitEnabled());
            } else {
                loginButton.setEnabled(false);
            }
            // A running countdown overrides everything else for the send button; when it ends, the
            // timer's onFinish re-evaluates it.
            if (counting) {
                sendCodeButton.setEnabled(false);
            } else {
                if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    sendCodeButton.setEnabled(isSendEnabled());
                } else {
                    sendCodeButton.setEnabled(false);
                }
            }
            String pwd = pwdEdit.getText().toString();
            String pwdConfirm = pwdConfirmEdit.getText().toString();
            // Confirm is enabled as soon as both password fields hold text; matching and length
            // are checked only on click.
            if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdConfirm)) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit clears the error texts and red divider lines left by showError.
            resetErrorStyle();
        }
    };

    /**
     * Undoes showError: hides and empties both error labels and repaints the four divider lines in
     * the theme divider color.
     */
    public final void resetErrorStyle() {
        pwdErrorText.setVisibility(View.GONE);
        accErrorText.setVisibility(View.GONE);
        pwdErrorText.setText("");
        accErrorText.setText("");
        int color = themeManager.getColor(mActivity, R.attr.divider_line_color, UiUtils.getThemeResIdFor(themeManager));
        line1.setBackgroundColor(color);
        line2.setBackgroundColor(color);
        line3.setBackgroundColor(color);
        line4.setBackgroundColor(color);
    }

    /**
     * PhoneChecker gets the area code without "+", e.g. "+852" becomes "852"; any exception it
     * throws is treated as an invalid number.
     */
    public final boolean isAccountValid() {
        boolean isNumValid = false; //判断账号有效
        try {
            isNumValid = PhoneChecker.isValidPhone(phoneEdit.getText().toString(), areaCodeText.getText().toString().replace("+",""));
        } catch (Exception e) {

        }
        return isNumValid;
    }

    /**
     * Requires a phone and an SMS code, plus everything isSendEnabled requires (a loaded captcha
     * and at least four typed captcha characters).
     */
    public final boolean isSubmitEnabled() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString()) || TextUtils.isEmpty(
                codeEdit.getText().toString())) {
            return false;
        } else if (!isSendEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * Sending needs a phone, a loaded captcha and at least four captcha characters: "ab3" returns
     * false, and "ab3d" returns true once imageCodeVo is set.
     */
    public final boolean isSendEnabled() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            return false;
        }
        String codeStr = imageCodeEdit.getText().toString();
        if (imageCodeVo == null || codeStr.length() < 4) {
            return false;
        }
        return true;
    }

    /**
     * Checks run in order and the first failure wins: a missing phone or code, then a missing
     * verifyToken (no code sent yet), then the phone format. An empty result means submission may
     * proceed.
     */
    public final String getSubmitError() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString()) || TextUtils.isEmpty(
                codeEdit.getText().toString())) {
            return getString(R.string.lite_user_correct_phone);
        } else if (TextUtils.isEmpty(verifyToken)) {
            return getString(R.string.login_register011);
        } else {
            if (codeEdit.getText().toString().length() < 1) {
                return getString(R.string.pub_fill_in_vertifiy_code);
            } else {
                return getPhoneError();
            }
        }
    }

    /**
     * The length rule depends on the area code text: "+86" needs exactly 11 digits and "+852"
     * exactly 8; any other code needs more than 6, so a 6-digit number fails and a 7-digit one
     * passes. An empty result means no error.
     */
    public final String getPhoneError() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            return getString(R.string.lite_user_correct_phone);
        } else {
            String phoneCod = areaCodeText.getText().toString();
            if (phoneCod.contains("+86")) {//中国手机号
                if (phone.length() != 11) {
                    return getString(R.string.lite_user_correct_phone_222);
                }
            } else if (phoneCod.contains("+852")) {//香港地区手机号
                if (phone.length() != 8) {
                    return getString(R.string.lite_user_correct_phone_222);
                }
            } else {
                if (phone.length() <= 6) {
                    return getString(R.string.lite_user_correct_phone_222);
                }
            }
        }
        return "";
    }

    /**
     * The confirm field is checked before the new password field; an empty result lets the click
     * go on to send the request.
     */
    public final String getConfirmError() {
        if (TextUtils.isEmpty(pwdConfirmEdit.getText().toString())) {
            return getString(R.string.please_enter_a_new_password);
        } else if (TextUtils.isEmpty(pwdEdit.getText().toString())) {
            return getString(R.string.lite_user_reset_pwd_confirm_new_pwd);
        } else {
            return "";
        }
    }

    /**
     * Sets the phone field's maximum length from the area code: 11 for "+86", 8 for "+852", 16
     * otherwise. setFilters does not shorten text already present, so longer input is cut first,
     * e.g. a 12-digit number keeps its first 11 digits when switching to "+86". The setText call
     * also fires inputWatcher.
     */
    public final void onAreaCodeChanged() {
        String areaCode = areaCodeText.getText().toString();
        if (areaCode.contains("+86")) {
            String phoneStr = phoneEdit.getText().toString();
            if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() > 11) {
                phoneStr = phoneStr.substring(0, 11);
                phoneEdit.setText(phoneStr);
                phoneEdit.setSelection(11);
            }
            phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
            String tempText = getString(R.string.lite_pls_input_phone_number_11);
        } else if (areaCode.contains("+852")) {
            String tempText = getString(R.string.lite_pls_input_phone_number_8);
            String phoneStr = phoneEdit.getText().toString();
            if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() > 8) {
                phoneStr = phoneStr.substring(0, 8);
                phoneEdit.setText(phoneStr);
                phoneEdit.setSelection(8);
            }
            phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
        } else {
            phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
        }
        phoneEdit.setHint(getString(R.string.lite_pls_input_phone_number));
        // Both buttons are rechecked here because the phone text may have been shortened.
        sendCodeButton.setEnabled(isSendEnabled());
        loginButton.setEnabled(isSubmitEnabled());
    }

    /**
     * Hides the keyboard once the SMS code reaches four characters.
     */
    public SimpleTextWatcher codeWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            if (editable.length() == 4) {
                hideSoftInput(codeEdit);
            }
        }
    };

    /**
     * The same preferences file and "forget_millis" key are written by saveSendMillis and read by
     * getLastSendMillis, so the cooldown outlives this activity instance.
     */
    private static final String COUNT_DOWN_SHARED_NAME = "count_down_sp";

    public final void saveSendMillis() {
        SharedPreferences shared = getSharedPreferences(COUNT_DOWN_SHARED_NAME, Context.MODE_PRIVATE);
        shared.edit().putLong("forget_millis", System.currentTimeMillis()).apply();
    }

    public final long getLastSendMillis() {
        SharedPreferences shared = getSharedPreferences(COUNT_DOWN_SHARED_NAME, Context.MODE_PRIVATE);
        // Returns -1 when no code has been sent; isWithinCooldown treats that value as "no
        // cooldown".
        return shared.getLong("forget_millis", -1);
    }

    /**
     * Counts down sec seconds in one-second ticks, showing the remaining whole seconds, e.g.
     * "42S". When it finishes, the label is restored and the button is re-enabled only if a phone
     * is entered and isSendEnabled holds.
     */
    public final void startCountDown(int sec) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(sec * 1000, 1000) {

            @Override
            public void onFinish() {
                counting = false;
                sendCodeButton.setText(getString(R.string.pub_get_vertify_code));
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    sendCodeButton.setEnabled(false);
                } else {
                    sendCodeButton.setEnabled(isSendEnabled());
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                counting = true;
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText(millisUntilFinished / 1000 + "S");
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the countdown with the remaining time, e.g. a code sent 45 seconds ago gives
        // startCountDown(15).
        if (isWithinCooldown()) {
            int passedSec = elapsedSeconds(System.currentTimeMillis(), getLastSendMillis());
            startCountDown(60 - passedSec);
        }
    }

    @Override
    public void onPhoneChecked() {
    }

    @Override
    public void onPhoneVerified(VerifyPhoneVo bean, String phoneAndCode) {
        // Reply to validatePhone: an IsReg of "N" means the number has no account, so an error is
        // shown and tracked. Otherwise the presenter's checkPhoneLock runs with the typed captcha
        // and its key.
        if ("N".equalsIgnoreCase(bean.getIsReg())) {
            String msg = getString(R.string.lite_user_phone_unregister);
            showError(-1, msg);
            presenter.trackLoginEvent("忘记密码", "false", msg);
        } else {
            String codeStr = imageCodeEdit.getText().toString();
            presenter.checkPhoneLock(mActivity, phoneAndCode, "忘记密码", codeStr, imageCodeVo.getCodeKey());
        }
    }

    @Override
    public void onEventIdReceived(String eventId) {
        // Stores the token needed by verifyCode and resetPassword, then starts the 60-second
        // cooldown and records its start time for onResume.
        this.verifyToken = eventId;
        //记录发送的时间
        startCountDown(60);
        saveSendMillis();
    }

    @Override
    public void onImageCodeLoaded(ImageCodeVo codeVo) {
        // A new captcha clears both the captcha and SMS code fields, so text typed for the
        // previous captcha key is not sent with this one.
        this.imageCodeVo = codeVo;
        codeEdit.setText("");
        imageCodeEdit.setText("");
        imageCodeView.setImageBitmap(BitmapUtils.base64ToBitmap(codeVo.getImageBase64()));
    }

    /**
     * True only when a send time is stored and fewer than 60 whole seconds have passed since then.
     */
    public final boolean isWithinCooldown() {
        long currentMillis = System.currentTimeMillis();
        long lastMillis = getLastSendMillis();
        return lastMillis != -1 && elapsedSeconds(currentMillis, lastMillis) < 60;
    }
    /**
     * Each time is truncated to whole seconds before subtracting, e.g. last 10,900 ms and now
     * 11,100 ms give 11 - 10 = 1 second, although only 0.2 seconds passed.
     */
    public final int elapsedSeconds(long currentMillis, long lastMillis) {
        return (int) (currentMillis / 1000 - lastMillis / 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 0 and RESULT_OK closes this screen as well.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the reset flow on the password step asks for confirmation before leaving; the
        // set-password flow and the phone step leave directly.
        if (mode == 1 && !isSetPwd) {
            new CommonDialog.Builder(mActivity).setMessage(R.string.retrieving_password_exit)
                    .setCancelText(R.string.pub_cancel)
                    .setTitle(R.string.lite_com_reminder)
                    .setConfirmText(R.string.pub_confirm)
                    .setOnConfirmListener(this:: onExitDialogClick).show();
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    public boolean isSetPwd = false;
    /**
     * Only the positive button closes the screen; cancel just dismisses the dialog.
     */
    private void onExitDialogClick(DialogInterface dialogInterface, int i) {
        if (i == Dialog.BUTTON_POSITIVE) {
            finish();
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        isSetPwd = intent.getBooleanExtra("Extra_is_SetPwd", false);
        // The set-password flow skips phone verification: it opens directly on the password step,
        // hides the step indicator layout and retitles the screen.
        if (isSetPwd) {
            mode = 1;
            topLayout.setVisibility(View.GONE);
            titleBar.setTitleTxt(R.string.set_login_password);
            switchMode(mode);
        }
    }

    public int mode = 0;//0 是输入手机号，1 是输入密码页面

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Keyboard is hidden for the field opposite the current step's focus field. An empty phone
        // shows an error and returns before the button is disabled, so it stays usable.
        if (viewId == R.id.btn_send_code) {
            hideSoftInput(mode == 1 ? phoneEdit : pwdEdit);
            String phoneNum = AppUtils.buildPhone(areaCodeText.getText().toString(),
                    phoneEdit.getText().toString());
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                int msgId = R.string.please_enter_mobile_phone_number;
                showError(-1, getString(msgId));
                presenter.trackLoginEvent("忘记密码", "false", getString(msgId));
                return;
            }
            // Disabled before the phone format check; after a format error it stays disabled until
            // the next edit lets inputWatcher re-evaluate it.
            sendCodeButton.setEnabled(false);
            if (!TextUtils.isEmpty(getPhoneError())) {
                presenter.trackLoginEvent("忘记密码", "false", getPhoneError());
                showError(-1, getPhoneError());
            } else {
                // With companyKey "1" the SMS code is requested at once with the captcha;
                // otherwise validatePhone runs first, and sending continues from onPhoneVerified.
                if ("1".equals(companyKey)) {
                    String codeStr = imageCodeEdit.getText().toString();
                    presenter.fetchCaptcha(mActivity, phoneNum, "忘记密码", codeStr, imageCodeVo.getCodeKey());
                } else {
                    presenter.validatePhone(this, AppUtils.buildPhone(areaCodeText.getText().toString(),
                            phoneEdit.getText().toString()), "忘记密码");
                }
            }
        } else if (viewId == R.id.user_login) {// 提交按钮
            hideSoftInput(mode == 1 ? phoneEdit : pwdEdit);
            // getSubmitError gates the request; on success the presenter reports back through
            // onVerifySuccess, which moves to the password step.
            if (!TextUtils.isEmpty(getSubmitError())) {
                showError(-1, getSubmitError());
            } else {
                String phoneNum = AppUtils.buildPhone(areaCodeText.getText().toString(),
                        phoneEdit.getText().toString());
                String code = codeEdit.getText().toString();
                String pwd = pwdEdit.getText().toString();
                presenter.verifyCode(3, this, AppUtils.buildPhone(areaCodeText.getText().toString(),
                                phoneEdit.getText().toString()), code, verifyToken);
            }
        } else if (viewId == R.id.user_confirm) {//提交新密码
            hideSoftInput(mode == 1 ? phoneEdit : pwdEdit);
            String phoneNum = AppUtils.buildPhone(areaCodeText.getText().toString(),
                    phoneEdit.getText().toString());
            String code = codeEdit.getText().toString();
            String pwd = pwdEdit.getText().toString();
            String pwdConfirm = pwdConfirmEdit.getText().toString();
            // Mismatch and length are checked before getConfirmError; checkPasswordsMatch already
            // shows its own error, so a false result just returns.
            if (!checkPasswordsMatch(pwd, pwdConfirm)) {
                return;
            }
            if (!TextUtils.isEmpty(getConfirmError())) {
                showError(-1, getConfirmError());
            } else {
                // The progress dialog opened here is dismissed by onLoginRequired, which
                // getBackPwdSuccess calls.
                showProgressDialog();
                if (isSetPwd) {
                    presenter.setLoginPassword(this, pwd);
                } else {
                    // Reset needs the verifyToken from the SMS step; ForgetPwdViewBridge wraps
                    // this activity for the presenter.
                    presenter.resetPassword(this, phoneNum, pwd, verifyToken, companyKey, new ForgetPwdViewBridge(this));
                }
            }
        } else if (viewId == R.id.user_image) {//图片验证码
            // Tapping the captcha image loads a new one, and onImageCodeLoaded clears the typed
            // codes.
            presenter.fetchImageCode(view.getContext());
        }
    }

    @Override
    public void onLoginRequired() {
        cancelProgressDialog();
    }

    @Override
    public void showLoading() {
        showProgressDialog("", true);
    }

    @Override
    public void getBackPwdSuccess() {
        // The success dialog cannot be cancelled; its button leads to onResetDialogConfirm and
        // submitResetPwd. The message depends on whether a password was set or reset.
        onLoginRequired();
        int tipsid = R.string.login_register025;
        if (isSetPwd) {
            tipsid = R.string.set_password_succeed;
        }
        String tipsMsg = getString(tipsid);
        dialog = AppDialogs.showPwdSucceedDialog(mActivity, tipsMsg, view -> onResetDialogConfirm(view));
        dialog.setCancelable(false);
        UserSession.checkPwd(mActivity);
    }

    @Override
    public void updateTheme() {
        // Also runs from switchMode(0), so returning to the phone step reapplies these colors and
        // drawables.
        super.updateTheme();
        setThemeStatueBar();
        int hintColor =
                themeManager.getColor(mActivity, R.attr.input_hint_c, UiUtils.getThemeResIdFor(themeManager));
        phoneEdit.setHintTextColor(hintColor);
        codeEdit.setHintTextColor(hintColor);
        pwdEdit.setHintTextColor(hintColor);
        pwdConfirmEdit.setHintTextColor(hintColor);
        imageCodeEdit.setHintTextColor(hintColor);
        areaCodeText.setTextColor(titleColor);

        phoneEdit.setTextColor(titleColor);
        codeEdit.setTextColor(titleColor);
        pwdEdit.setTextColor(titleColor);
        imageCodeEdit.setTextColor(titleColor);
        pwdConfirmEdit.setTextColor(titleColor);

        TextView viewById = (TextView) findViewById(R.id.title);
        viewById.setTextColor(titleColor);

        ImageView close = (ImageView) findViewById(R.id.close);
        close.setImageDrawable(themeManager.getDrawable3(this, R.attr.common_left_arrow,
                UiUtils.getThemeResIdFor(themeManager)));

        eyeCheckBox.setButtonDrawable(themeManager.getDrawable3(this, R.attr.com_eye_checkbox,
                UiUtils.getThemeResIdFor(themeManager)));

        int hei_light_color =
                themeManager.getColor(mActivity, R.attr.text_color_main,
                        UiUtils.getThemeResIdFor(themeManager));
        topInputText.setTextColor(hei_light_color);
        secInputText.setTextColor(hei_light_color);
        thrInputText.setTextColor(hei_light_color);

        // The black theme gets black backgrounds, a separate background image and the "_b" step-2
        // drawable; other themes use foregroundColor and the "_w" drawable.
        if (UiUtils.getThemeResIdFor(themeManager) == R.style.Com_Black_Theme) {
            titleBar.setBackgroundColor(getResources().getColor(R.color.black));
            rootView.setBackgroundColor(getResources().getColor(R.color.black));
            findViewById(R.id.forget_root).setBackgroundResource(R.drawable.login_bg_b);
            point2Text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.reset_point_2_b, 0, 0);
        } else {
            titleBar.setBackgroundColor(foregroundColor);
            rootView.setBackgroundColor(foregroundColor);
            point2Text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.reset_point_2_w, 0, 0);
        }
        loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_btn_bg_w_radiu_3));
        loginButton.setTextColor(getResources().getColorStateList(R.color.btn_text_c_w_3));
        confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_btn_bg_w_radiu_3));
        confirmButton.setTextColor(getResources().getColorStateList(R.color.btn_text_c_w_3));
        ColorStateList textColor =
                themeManager.getColorStateList(mActivity, R.attr.com_user_code_text,
                        UiUtils.getThemeResIdFor(themeManager));
        sendCodeButton.setTextColor(textColor);

        int color =
                themeManager.getColor(mActivity, R.attr.divider_line_color2,
                        UiUtils.getThemeResIdFor(themeManager));
        line1.setBackgroundColor(color);
        line2.setBackgroundColor(color);
        line3.setBackgroundColor(color);
        line4.setBackgroundColor(color);
        imgLine3.setBackgroundColor(color);
        point2Text.setTextColor(subColor);
        middleLine.setBackgroundColor(color);
    }

    @Override
    public void onVerifySuccess() {
        onLoginRequired();
        mode = 1;//显示输入密码的界面
        switchMode(mode);
    }

    @Override
    public void onError2(int errorId, String errorMsg) {
        showError(errorId, errorMsg);
    }

    /**
     * Both error labels get the message, and a toast plus focus follow 200 ms later. Ids 3003 to
     * 3006 show only the password label; 3007 colors only line4 and returns, leaving label
     * visibility unchanged; any other id, including -1, shows only the account label. Every case
     * but 3007 colors all four lines in the warning color.
     */
    public final void showError(int errorId, String errorMsg) {
        accErrorText.setText(errorMsg);
        pwdErrorText.setText(errorMsg);
        int color = getResources().getColor(R.color.warring_color);

        UiUtils.postDelayed(() -> showErrorAndFocus(errorMsg), 200);

        switch (errorId) {
            case errCode3003:
            case errCode3004:
            case errCode3005:
            case errCode3006://这几个都是密码相关的错误
                pwdErrorText.setVisibility(View.VISIBLE);
                accErrorText.setVisibility(View.GONE);
                break;
            case errCode3007:
                line4.setBackgroundColor(color);
                return;
            default://暂时默认为手机账号相关的错误
                accErrorText.setVisibility(View.VISIBLE);
                pwdErrorText.setVisibility(View.GONE);
                break;
        }
        line1.setBackgroundColor(color);
        line2.setBackgroundColor(color);
        line3.setBackgroundColor(color);
        line4.setBackgroundColor(color);
    }

    public final void saveLoginUser(JFUserLoginRstVo body) {
        // Any OptionalService instance is reset before the new session is stored.
        OptionalService service = OptionalService.Companion.getInstance();
        if (service != null) {
            service.reset();
        }
        JFUserInfoVo jfUserInfoVo = new JFUserInfoVo();
        // A login as a different user than the stored one clears the stored user data first.
        if (body.getUserId()!=UserSession.getUserInfo(this).getUserId()){
            UserSession.clearUserData(this);
        }

        // Nothing is saved without a session id. When getUserInfo is null, only the user id is
        // stored; otherwise nickname, icon and signature are copied only when non-empty, and the
        // remaining fields are copied as-is.
        if (!TextUtils.isEmpty(body.getSessionId())) {
            UserSession.saveSessionId(this, body.getSessionId());
            //保存用户信息
            jfUserInfoVo.setUserId(body.getUserId());
            JFUserInfoVo jfUserInfoVo1 = body.getUserInfo();
            if (jfUserInfoVo1 != null) {
                if (!TextUtils.isEmpty(jfUserInfoVo1.getNickname())) {
                    jfUserInfoVo.setNickname(jfUserInfoVo1.getNickname());
                }
                if (!TextUtils.isEmpty(jfUserInfoVo1.getUserIcon())) {
                    jfUserInfoVo.setUserIcon(jfUserInfoVo1.getUserIcon());
                }
                if (!TextUtils.isEmpty(jfUserInfoVo1.getSignature())) {
                    jfUserInfoVo.setSignature(jfUserInfoVo1.getSignature());
                }
                jfUserInfoVo.setGender(jfUserInfoVo1.getGender());
                jfUserInfoVo.setBigUserIcon(jfUserInfoVo1.getBigUserIcon());
                jfUserInfoVo.setPhoneNum(jfUserInfoVo1.getPhoneNum());
                jfUserInfoVo.setvType(jfUserInfoVo1.getvType());
                jfUserInfoVo.setuType(jfUserInfoVo1.getuType());
                jfUserInfoVo.setImId(jfUserInfoVo1.getImId());
                jfUserInfoVo.setImPwd(jfUserInfoVo1.getImPwd());
                jfUserInfoVo.setUserCode(jfUserInfoVo1.getUserCode());
                jfUserInfoVo.setTrdAccount(jfUserInfoVo1.getTrdAccount());
                jfUserInfoVo.setInvUserId(jfUserInfoVo1.getInvUserId());
                jfUserInfoVo.setEf07000001VO(body.getEf07000001VO());
                jfUserInfoVo.setUserSourceChannelId(jfUserInfoVo1.getUserSourceChannelId());
            }
            UserSession.saveUserInfo(this, jfUserInfoVo);
        }
    }

    /**
     * After the success dialog, the set-password flow just finishes. The reset flow logs in with
     * the entered phone and new password, and the result arrives in onLoginResult.
     */
    public final void submitResetPwd() {
        if (isSetPwd) {
            onLoginRequired();
            finish();
        } else {
            showProgressDialog();
            String phone = AppUtils.buildPhone(areaCodeText.getText().toString(),
                    phoneEdit.getText().toString());
            String pwd = pwdEdit.getText().toString();
            //登陆
            presenter.startLogin(this, 0, phone, pwd, "",
                    AppUtils.getDeviceInfo(this), false, "");
        }
    }

    @Override
    public void onLoginResult(JFUserLoginRstVo body) {
        // A null login result shows a failure toast and error and stops; the screen stays open.
        if(body==null) {
            ToastHelper.showToastText(this,getString(R.string.lite_user_login_fail));
            showError(-1,getString(R.string.lite_user_login_fail));
            return;
        }
        //保存登陆信息
        saveLoginUser(body);
        // The user info request continues in onUserInfoLoaded, which leads to onResetFinished.
        presenter.fetchUserInfo(this, 412351430655L, 101);
    }

    @Override
    public void onUserInfoLoaded(JFUserInfoVo userInfo) {
        onResetFinished();
    }

    /**
     * Outside the login flow, all screens except LoginActivity are closed and the main page is
     * opened. Otherwise a pending route (UserMainActivity.pendingTag) is opened once and then cleared. With no target, a
     * UserEvent with code 1 is posted.
     */
    public final void onResetFinished() {
        if (!isLogin) {
            ActivityStack.getInstance().finishActivitiesExcept(LoginActivity.class);
            ARouter.getInstance().build("/ethMain/liteMain").withBoolean("is_clear_group", true).navigation();
            UserMainActivity.pendingTag = "";
            return;
        }
        // When Flags.TRUE_VALUE is false, the user info screen is opened instead of checking the
        // pending route.
        if (!Flags.TRUE_VALUE) {
            UserInfoActivity.start(this);
        } else if (TextUtils.isEmpty(UserMainActivity.pendingTag)) {
            UserEvent event = new UserEvent();
            event.setCode(1);
            event.setMsg("success");
            EventBus.getDefault().post(event);
        } else {
            ARouter.getInstance().build(UserMainActivity.pendingTag).withBoolean("is_clear_group", true).navigation();
            UserMainActivity.pendingTag = "";
        }
        // Reached by every branch where isLogin is true, after the navigation or event has been
        // triggered.
        finish();
    }

    private void onResetDialogConfirm(View view) {
        // Dismisses the non-cancelable success dialog before the follow-up login or finish.
        if (dialog != null) {
            dialog.dismiss();
        }
        submitResetPwd();
    }

    public final void bindCloseButton() {
        View closeView = findViewById(R.id.close);
        // The close icon behaves like the back key, including the exit confirmation on the
        // password step.
        closeView.setOnClickListener(view -> onCloseClick(view));
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserCodeEvent event) {
        // Only replies to the picker opened with event id 103 are used; setting the text fires the
        // area code watcher and so onAreaCodeChanged.
        if (event.eventId == 103) {
            String strAreaCode = String.format(getString(R.string.user_area_code), event.areaCode);
            areaCodeText.setText(strAreaCode);
        }
    }

    public final void switchMode(int mode) {
        // Mode 1 highlights the second step marker and the middle line, shows the password inputs
        // and focuses the new password field. Mode 0 first reapplies the theme, which resets those
        // colors.
        if (mode == 1) {
            Resources res = getResources();
            point2Text.setTextColor(res.getColor(R.color.com_main_b_color));
            point2Text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.reset_point_2, 0, 0);
            point1Text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.reset_point_1_1, 0, 0);
            middleLine.setBackgroundColor(getResources().getColor(R.color.com_main_b_color));
            viewSwitcher.setDisplayedChild(mode);
            phoneInputLayout.setVisibility(View.GONE);
            pwdInputLayout.setVisibility(View.VISIBLE);
            pwdEdit.requestFocus();
        } else {
            updateTheme();
            viewSwitcher.setDisplayedChild(mode);
            point1Text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.reset_point_1, 0, 0);
            phoneInputLayout.setVisibility(View.VISIBLE);
            pwdInputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A mismatch is reported with errCode3007, which marks only the last divider line. Matching
     * passwords must then be 6 to 16 characters long.
     */
    public final boolean checkPasswordsMatch(String pwd, String confirmPwd){
        if(!TextUtils.equals(pwd,confirmPwd)){
            int messageId = R.string.lite_user_reset_pwd_confirm_new_pwd2;
            String msg = getString(messageId);
            showError(errCode3007, msg);
            return false;
        }else {
            if (!checkPasswordLength(this, pwd)){
                return false;
            }
        }
        return true;
    }

    public final boolean checkPasswordLength(Context context, String password) {
        // Example: "abc12" (5 characters) fails as too short, 17 characters fail as too long, and
        // 6 to 16 pass.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            showError(-1, getString(R.string.lite_user_pwd_too_short));
            return false;
        }
        if (password.length() > 16) {
            showError(-1, getString(R.string.lite_user_pwd_too_long));
            return false;
        }
        return true;
    }

    private void showErrorAndFocus(String errorMsg) {
        ToastHelper.showToastText(mActivity, errorMsg);
        // Focus goes to the first field of the current step: the password on step 1, the phone on
        // step 0.
        if (mode == 1) {
            pwdEdit.requestFocus();
        } else {
            phoneEdit.requestFocus();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer update the send button after the activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
