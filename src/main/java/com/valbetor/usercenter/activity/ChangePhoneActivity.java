/*
 * Drives the screen that binds a phone number to the account, or replaces the bound one after the
 * login password is checked. initData reads the launch extras, creates the PhoneBindRequest
 * presenter and picks the first layout. It touches views that initView looks up, so initView must
 * run first. Next or the resend label sends a captcha, either directly or after a presenter check
 * that answers through onPhoneStatus. onCaptchaLoaded stores eventId and starts a one-second Timer
 * whose ticks reach the UI through countdownHandler. The OK button calls bindPhone, and
 * onRegisterSuccess then either navigates to the main screen or returns a result.
 */
package com.valbetor.usercenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.braritor.litecommonlib.customview.edit.PhoneCodeEdit;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.usercenter.vo.CaptChaVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.event.UserCodeEvent;

import app.ui.AppUtils;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.user.UserSession;
import app.user.request.PhoneBindRequest;
import app.usercenter.view.RegisterView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached by route path or through launchForResult. It implements RegisterView so the presenter
 * can call back into the screen, and View.OnClickListener for the resend label and the
 * password-check button.
 */
@Route(path = "/userCenter/ChangePhoneActivity" )
public class ChangePhoneActivity extends BaseTitleActivity implements RegisterView, View.OnClickListener {
    /**
     * 登录界面传递字段
     */
    public boolean fromLogin;
    /**
     * Read from the "session_id" extra and passed to the PhoneBindRequest constructor; it is null
     * when the intent lacks that extra.
     */
    public String sessionId;
    public View phoneEditLayout;
    public CheckBox eyeCheckBox;
    /**
     * When true, the title bar hides its back control and onBackPressed returns without closing
     * the screen.
     */
    public boolean noBack;
    /**
     * 获取验证码倒计时
     */
    public int countdownSeconds = 60;
    /**
     * A new Timer is created for each captcha. It is cancelled by its own task when the count
     * reaches zero, or in onDestroy.
     */
    public Timer countdownTimer;
    public Button nextButton, okButton;
    public TextView sendCodeText;
    public Button checkPasswordButton;
    public EditText phoneEdit;
    public EditText passwordEdit;
    public boolean resendAllowed = true;
    public TextView forgetPwdText;
    public LinearLayout checkPasswordLayout;
    public LinearLayout bindNewPhoneLayout;
    public LinearLayout bindNewPhoneTwoLayout;
    public TextView newPhoneTitleText;
    public TextView verifyTitleText;
    public TextView subTitleText;
    public View rootView11;
    public PhoneCodeEdit phoneCodeEdit;
    public String phoneNum;//原来的手机号
    public String newPhoneNum;//绑定的新号
    public PhoneBindRequest bindPresenter;
    /**
     * Zero until a captcha response is parsed in startCaptchaCountdown. isCaptchaInputReady
     * refuses while it is zero, and bindPhone sends it to updatePhone.
     */
    public long eventId;
    /**
     * -1 sends the captcha straight away. Any other value first asks the presenter to validate the
     * number via validBindPhone, which answers in onPhoneStatus.
     */
    public int certType = -1;
    /**
     * true 绑定手机号码，false 换绑
     */
    public boolean isBind = true;
    public TextView areaCodeText;//区号
    public String enteredPhone;//输入的手机号
    /**
     * Holds the phone text captured just before each captcha or validation request.
     */
    public String phoneInput;
    /**
     * Set when a countdown starts and cleared by countdownHandler once the count reaches zero.
     */
    public boolean captchaSent = false;

    /**
     * Packs the extras that initData reads back, and adds title only when it is non-empty. The
     * caller receives the outcome in onActivityResult under requstCode.
     */
    public static void launchForResult(Activity context, String title, int requstCode, boolean noback, boolean isBind, int certType) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        intent.putExtra("no_back", noback);
        intent.putExtra("isBind", isBind);
        intent.putExtra("certType", certType);
        context.startActivityForResult(intent, requstCode);
    }

    /**
     * Runs on the main thread. Only event id 104, the id the area-code row passes to
     * AreaCodeActivity, updates the label. That change then fires the label's TextWatcher, which
     * re-limits the phone field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserCodeEvent event) {
        if (event.eventId == 104) {//区号修改的回调
            areaCodeText.setText(String.format(getString(R.string.uc_area_code), event.areaCode));
        }
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.uc_phone_verify;
    }

    /**
     * Status 2 means the number is already tied to another account, so the user must confirm in a
     * dialog first. Any other status sends the bind captcha at once.
     */
    @Override
    public void onPhoneStatus(int status) {
        cancelProgressDialog();
        if (status == 2)//在其他地方绑定
            showBoundAccountDialog();
        else
            sendBindCode();
    }


    /**
     * Returns to the new-phone entry layout and hides the password check.
     */
    @Override
    public void onSendFailed(String msg) {
        checkPasswordLayout.setVisibility(View.GONE);
        bindNewPhoneLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A bind hands off to the presenter's main-screen navigation. A change returns to the caller
     * through finishWithResult.
     */
    @Override
    public void onRegisterSuccess(ResultDesc ret) {
        cancelProgressDialog();
        if (isBind) {
            bindPresenter.navigateToMain(this);
        } else {
            finishWithResult(ret);
        }

    }

    @Override
    public void onCaptchaLoaded(CaptChaVo response) {
        cancelProgressDialog();
        startCaptchaCountdown(response);
    }

    /**
     * The keyboard is hidden first, and the toast is posted 300 ms later rather than shown right
     * away.
     */
    @Override
    public void onCaptchaFailed(String msg) {
        cancelProgressDialog();
        hideSoftInput(rootView11);
        UiUtils.postDelayed(() -> showToastMessage(msg), 300L);
    }

    @Override
    public void onRegisterError(String msg) {
        cancelProgressDialog();
        hideSoftInput(rootView11);
        UiUtils.postDelayed(() -> showToastMessageDelayed(msg), 300L);
    }

    private void showToastMessage(String msg) {
        ToastHelper.showToastText(this,
                msg);
    }

    private void showToastMessageDelayed(String msg) {
        ToastHelper.showToastText(this,
                msg);
    }

    /**
     * Switches to the code-entry layout before any request is made. The subtitle shows the area
     * code and number, e.g. "+86 13800000000". It then follows the same certType branch as the
     * resend label in onClick.
     */
    private void onNextClicked(View v1) {
        enteredPhone = phoneEdit.getEditableText().toString();
        bindNewPhoneLayout.setVisibility(View.GONE);
        bindNewPhoneTwoLayout.setVisibility(View.VISIBLE);
        subTitleText.setText((getString(R.string.set_vertify_code_has_sent) + areaCodeText.getText().toString() + " " + enteredPhone));
        if (certType == -1) {
            sendBindCode();
        } else {
            if (!TextUtils.isEmpty(phoneInput = phoneEdit.getText().toString())) {
                showProgressDialog();
                bindPresenter.validBindPhone(this, AppUtils.joinAreaCode(areaCodeText.getText().toString(), phoneEdit.getText().toString()), certType);
            } else {
                ToastHelper.showToastText(this, getResources().getString(R.string.phone_code_error));
            }
        }

    }

    /**
     * The OK button is enabled only when all of these hold: phone text present, code present, a
     * captcha eventId received, and a valid phone length.
     */
    public final boolean isCaptchaInputReady() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString()) || TextUtils.isEmpty(phoneCodeEdit.getPhoneCode())) {
            return false;
        }
        if (eventId != 0) {
            return isPhoneNumberValid();
        } else {
            return false;
        }
    }

    /**
     * Length depends on the area code label. "+86" needs exactly 11 digits and "+852" exactly 8.
     * Any other code accepts 7 or more, e.g. a 6-digit number under "+44" is rejected.
     */
    public final boolean isPhoneNumberValid() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) return false;
        String areaCode = areaCodeText.getText().toString();
        if (areaCode.contains("+86")) {
            return phone.length()==11;
        } else if (areaCode.contains("+852")) {
            return phone.length()==8;
        }
        return phone.length()>6;
    }

    /**
     * With an empty phone field it records a failed attempt through trackSourceResult and shows a
     * toast. Otherwise it sends the area code joined to the number, and the answer arrives in
     * onCaptchaLoaded or onCaptchaFailed.
     */
    public final void sendBindCode() {
        if (!TextUtils.isEmpty(phoneInput = phoneEdit.getText().toString())) {
            showProgressDialog();
            bindPresenter.fetchCaptcha(this, 0, AppUtils.joinAreaCode(areaCodeText.getText().toString(), phoneEdit.getText().toString()), "绑定手机号");
        } else {
            bindPresenter.trackSourceResult("绑定手机号", "false", getResources().getString(R.string.phone_code_error));
            ToastHelper.showToastText(this, getResources().getString(R.string.phone_code_error));
        }
    }

    /**
     * Each extra falls back to a default when there is no intent: not from login, back allowed,
     * bind mode, certType -1.
     */
    @Override
    public void initData() {
        fromLogin = getIntent() == null ? false : getIntent().getBooleanExtra("is_from_login", false);
        sessionId = getIntent() == null ? "" : getIntent().getStringExtra("session_id");
        if (getIntent() != null) {
            getIntent().getStringExtra("title");
        }
        noBack = getIntent() == null ? false : getIntent().getBooleanExtra("no_back", false);
        isBind = getIntent() == null ? true : getIntent().getBooleanExtra("isBind", true);
        certType = getIntent() == null ? -1 : getIntent().getIntExtra("certType", -1);
        // The current number is kept as the old number for updatePhone. It stays null when no user
        // info is stored.
        JFUserInfoVo userInfomation = UserSession.getUserInfo(this);
        if (userInfomation != null) {
            phoneNum = userInfomation.getPhoneNum();
        }
        if (noBack) {
            titleBar.setHideBack(true);
        }
        // Bind mode opens on number entry. Change mode opens on the password check, and the number
        // layout appears only after the presenter reacts.
        if (isBind) {
            checkPasswordLayout.setVisibility(View.GONE);
            bindNewPhoneLayout.setVisibility(View.VISIBLE);
            newPhoneTitleText.setText(R.string.login_register024);
            verifyTitleText.setText(R.string.login_register024);
        } else {
            checkPasswordLayout.setVisibility(View.VISIBLE);
            bindNewPhoneLayout.setVisibility(View.GONE);
            newPhoneTitleText.setText(R.string.set_revise_login_phone_num);
            verifyTitleText.setText(R.string.set_revise_login_phone_num);
        }
        // Created last, so every presenter call depends on initData having completed.
        bindPresenter = new PhoneBindRequest(this, sessionId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        // Needed for the Event subscriber to receive area-code changes.
        registerEventBus();
        phoneEdit = findViewById(R.id.phone_edit);
        eyeCheckBox = (CheckBox) findViewById(R.id.edit_eye_check_login_password);
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordEdit = findViewById(R.id.login_password_et);
        checkPasswordLayout = findViewById(R.id.check_login_password);
        bindNewPhoneTwoLayout = findViewById(R.id.bind_new_phone_two);
        bindNewPhoneLayout = findViewById(R.id.bind_new_phone);
        forgetPwdText = findViewById(R.id.password_forget_one);
        newPhoneTitleText = findViewById(R.id.tv_new_phone_title);
        verifyTitleText = findViewById(R.id.tv_verify_title);
        subTitleText = findViewById(R.id.login_phone_sub_title);
        checkPasswordButton = findViewById(R.id.btn_check_login_password);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The first filter drops a whole insertion whose first character is Chinese by
        // StringUtils.isChineseChar, so pasted text starting with one is lost entirely. The second
        // filter caps the password at 16 characters.
        passwordEdit.setFilters(new InputFilter[]{

                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source,
                                               int start, int end, Spanned dest, int dstart,
                                               int dend) {
                        // 首字符不合法时拒绝输入
                        if (source.length() > 0 && StringUtils.isChineseChar(source.charAt(0))) {
                            return "";
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(16)
        });


        // The password-check button is enabled exactly when the field is non-empty.
        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    checkPasswordButton.setBackgroundResource(R.drawable.group_button_default_style);
                    checkPasswordButton.setEnabled(false);
                } else {
                    checkPasswordButton.setBackgroundResource(R.drawable.group_button_style);
                    checkPasswordButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Re-runs the length rule on each edit, so Next is enabled only for a number that fits the
        // selected area code.
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isPhoneNumberValid()) {
                    nextButton.setBackgroundResource(R.drawable.group_button_default_style);
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setBackgroundResource(R.drawable.group_button_style);
                    nextButton.setEnabled(true);
                }
            }
        });
        phoneCodeEdit = (PhoneCodeEdit) findViewById(R.id.phone_code_edit);
        phoneCodeEdit.setOnInputListener(new PhoneCodeEdit.OnInputListener() {
            @Override
            public void onCodeComplete(String code) {
                // A code typed before the captcha response arrives leaves OK disabled, because
                // eventId is still zero.
                if (isCaptchaInputReady()) {
                    okButton.setBackgroundResource(R.drawable.group_button_style);
                    okButton.setEnabled(true);
                } else {
                    okButton.setBackgroundResource(R.drawable.group_button_default_style);
                    okButton.setEnabled(false);
                }
                hideInput(phoneCodeEdit);
            }

            @Override
            public void onCodeIncomplete() {

            }
        });
        sendCodeText = (TextView) findViewById(R.id.bind_new_phone_count_out);
        okButton = (Button) findViewById(R.id.btn_ok);
        nextButton = (Button) findViewById(R.id.btn_next);
        // Empty phone or empty code is reported and recorded through trackResult before any
        // request. A NumberFormatException raised during the bind call is reported as a wrong
        // captcha.
        okButton.setOnClickListener(v -> {
            String code = phoneCodeEdit.getPhoneCode();
            String phoneNumber = phoneEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            //校验验证码
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastHelper.showToastText(this,
                        getResources().getString(R.string.phone_code_error));
                bindPresenter.trackResult("false",
                        getResources().getString(R.string.phone_code_error));
                return;
            }
            if (TextUtils.isEmpty(code)) {
                bindPresenter.trackResult("false",
                        getResources().getString(R.string.pub_fill_in_vertifiy_code));
                ToastHelper.showToastText(this, getResources().getString(R.string.pub_fill_in_vertifiy_code));
                return;
            }
            try {
                bindPhone(okButton, AppUtils.joinAreaCode(areaCodeText.getText().toString(), phoneEdit.getText().toString()), code, password);
            } catch (NumberFormatException e) {
                bindPresenter.trackResult("false",
                        getResources().getString(R.string.wrong_captcha));
                ToastHelper.showToastText(this, getResources().getString(R.string.wrong_captcha));
                e.printStackTrace();
            }
        });

        nextButton.setOnClickListener(v -> onNextClicked(v));
        // Event id 104 is the value Event matches when the chosen area code comes back.
        findViewById(R.id.user_phone_verify_ll_areacode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/AreaCodeActivity").withInt("event_id", 104).navigation();
            }
        });

        areaCodeText = findViewById(R.id.txtAreaCode);
        // Each change of the area code label re-applies the phone length limit and hint.
        areaCodeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePhoneLengthLimit();
            }
        });
        // Switching input type changes only whether the password is masked. The selection is then
        // placed after the last character.
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //passwordEdit为EditText，设置此属性即可显示输入的密码
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                //passwordEdit为EditText输入框，光标移到文本末尾
                Selection.setSelection(passwordEdit.getText(), passwordEdit.getText().length());
            }
        });
        // Both this label and checkPasswordButton route to onClick, which tells them apart by view
        // id.
        sendCodeText.setOnClickListener(this);
        phoneEditLayout = findViewById(R.id.ll_phone_edit);
        rootView11 = findViewById(R.id.root_view);

        forgetPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/ForgetPwdActivity")
                        .withInt("DEFAULT_LOGIN",1).navigation();
            }
        });

        checkPasswordButton.setOnClickListener(this);
    }


    /**
     * The confirm button leads to onRebindDialogClick. Cancel only closes the dialog.
     */
    public final void showBoundAccountDialog() {
        new CommonDialog.Builder(mActivity)
                .setMessage(R.string.this_number_has_bind_account)
                .setCancelText(R.string.btn_cancel)
                .setTitle(R.string.com_reminder)
                .setConfirmText(R.string.this_number_has_bind_account_rebind)
                .setOnConfirmListener((dialog1, which) -> onRebindDialogClick(dialog1, which))
                .show();
    }

    /**
     * Only the positive button sends the captcha, so any other button leaves the flow where it
     * was.
     */
    private void onRebindDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            sendBindCode();
        }
    }

    @Override
    public void onBackPressed() {
        if (noBack) return;
        super.onBackPressed();
    }

    /**
     * The resend label repeats the Next branch on certType without switching layouts.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_check_login_password) {
            String pwd = passwordEdit.getEditableText().toString();
            bindPresenter.checkOldPwd(this, pwd);
        } else if (id == R.id.bind_new_phone_count_out) {
            if (certType == -1) {
                sendBindCode();

            } else {
                if (!TextUtils.isEmpty(phoneInput = phoneEdit.getText().toString())) {
                    showProgressDialog();
                    bindPresenter.validBindPhone(this, AppUtils.joinAreaCode(areaCodeText.getText().toString(), phoneEdit.getText().toString()), certType);
                } else {
                    ToastHelper.showToastText(this, getResources().getString(R.string.phone_code_error));
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard showing without resizing or panning the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_NOTHING);
    }


    /**
     * The area-code-joined number is stored in newPhoneNum so that finishWithResult can return or
     * save it after success.
     */
    public void bindPhone(Button okButton, String phone, String verifyCode, String pwd) {
        this.newPhoneNum = phone;
        showProgressDialog();
        bindPresenter.updatePhone(this, phoneNum, phone, verifyCode, pwd, eventId,certType,isBind);
    }


    public void hideInput(PhoneCodeEdit edit) {
        hideSoftInput(edit);
    }

    @Override
    public void onDestroy() {
        // Stops further ticks from posting to countdownHandler once the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 启动定时器，开始重新获取验证码
     */
    public final void startCaptchaCountdown(CaptChaVo response) {
        // Long.parseLong throws NumberFormatException on a non-numeric event id.
        captchaSent = true;
        eventId = Long.parseLong(response.getEventId());
        sendCodeText.setEnabled(false);
        // Shows the starting value before the first tick arrives.
        sendCodeText.setText(getString(R.string.set_resent) + getResources().getString(R.string.uc_resend_captcha, String.valueOf(countdownSeconds)));
        countdownTimer = new Timer();
        phoneCodeEdit.requestFocus();
        // The first tick runs immediately, then one every 1000 ms. Each tick sends the current
        // value and then decrements it. Starting from 60, ticks send 60, 59 … 1, and the next tick
        // sends 0 and cancels the timer, so the label counts down for about 60 seconds.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.obj = countdownSeconds;
                if (countdownSeconds > 0) {
                    countdownSeconds--;
                    countdownHandler.sendMessage(message);
                } else {
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    countdownHandler.sendMessage(message);
                }
            }
        }, 0, 1000);
    }

    /**
     * Built during construction on the main thread, so handleMessage runs there and may touch
     * views even though the ticks come from the timer thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int count = (int) msg.obj;
            // A positive count only updates the label.
            if (count > 0) {
                sendCodeText.setText(getString(R.string.set_resent) + getResources().getString(R.string.uc_resend_captcha, String.valueOf(count)));
            } else {
                // At zero the label resets, resend is re-enabled only if the current number is
                // valid, and the counter is restored to 60 for the next captcha.
                sendCodeText.setText(getResources().getString(R.string.set_resent));
                sendCodeText.setEnabled(isPhoneNumberValid());
                captchaSent = false;
                countdownSeconds = 60;
            }
        }
    };


    @Override
    public void updateTheme() {
        super.updateTheme();
        int syle = UiUtils.getThemeResIdFor(themeManager);
        // The black theme forces a black title bar. Every other theme uses foregroundColor.
        if (syle == com.valbetor.common.R.style.Com_Black_Theme) {
            titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            titleBar.setBackgroundColor(this.foregroundColor);
        }
        themeManager.getThemeTextColor(mActivity, R.attr.com_user_code_text, UiUtils.getThemeResIdFor(themeManager));
        themeManager.getColor(mActivity, R.attr.divider_line_color2, UiUtils.getThemeResIdFor(themeManager));

        // The area code and number use the title color. The hint uses the theme's share text
        // color.
        int color_txt = themeManager.getColor(mActivity, R.attr.share_txt_color2, UiUtils.getThemeResIdFor(themeManager));
        areaCodeText.setTextColor(titleColor);
        phoneEdit.setTextColor(titleColor);
        phoneEdit.setHintTextColor(color_txt);
        // The eye toggle's drawable is looked up from the theme attribute so it matches the
        // current theme.
        int drawable = themeManager.getResourceId(this, com.valbetor.common.R.attr.com_eye_checkbox, UiUtils.getThemeResIdFor(themeManager));
        eyeCheckBox.setButtonDrawable(drawable);
        themeManager.getResourceId(this, com.valbetor.common.R.attr.com_ic_fill_down, UiUtils.getThemeResIdFor(themeManager));

    }

    public final void finishWithResult(ResultDesc ret) {
        // From login, the caller receives the new number, plus sessionId and userId when the
        // result carries them. Otherwise the stored user info gets the new number and only
        // RESULT_OK is returned.
        if (fromLogin) {
            Intent intent = new Intent();
            intent.putExtra("phone_number", newPhoneNum);
            if (ret != null && ret.getResult() != null) {
                intent.putExtra("sessionId", ret.getResult().getSessionId());
                intent.putExtra("userId", ret.getResult().getUserId());
            }
            setResult(RESULT_OK, intent);
            finish();
        } else {
            JFUserInfoVo userInfoVo = UserSession.getUserInfo(this);
            userInfoVo.setPhoneNum(newPhoneNum);
            UserSession.saveUserInfo(this,userInfoVo);
            setResult(RESULT_OK);
            finish();
        }
    }

    //手机号的号码直接区号变化：86 --- 11位；852 --8位
    public final void updatePhoneLengthLimit() {
        // Switching to "+852" with "1234567890" typed trims it to "12345678" and puts the cursor
        // at 8. setText fires the phone watcher, which re-checks Next. setFilters replaces earlier
        // filters, so other codes get a 16-character cap and a hint with an empty number part.
        String areaCode = areaCodeText.getText().toString();
        String phoneStr = "";
        if (areaCode.contains("+86")) {
            phoneStr = getString(R.string.pls_input_phone_number_11);

            String phoneText = phoneEdit.getText().toString();
            if (!TextUtils.isEmpty(phoneText) && phoneText.length() > 11) {
                phoneEdit.setText(phoneText.substring(0, 11));
                phoneEdit.setSelection(11);
            }
            phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else if (areaCode.contains("+852")) {
            phoneStr = getString(R.string.pls_input_phone_number_8);

            String phoneText = phoneEdit.getText().toString();
            if (!TextUtils.isEmpty(phoneText) && phoneText.length() > 8) {
                phoneEdit.setText(phoneText.substring(0, 8));
                phoneEdit.setSelection(8);
            }
            phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        } else {
            phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }
        phoneEdit.setHint(getString(R.string.pls_input_phone_number, phoneStr));
    }
}
