/*
 * Phone-number sign-up screen: the user picks an area code, enters a phone number, requests an SMS
 * code, then enters the code and a password and registers. Requesting a code calls validPhone; its
 * reply (event 336) may divert to a company-login dialog or an already-registered dialog,
 * otherwise fetchCaptcha runs, and that reply (event 260) stores requestId and starts a 60-second
 * resend countdown. The countdown's start time is saved in the "count_down_sp" preferences so
 * onResume can resume it with the remaining seconds. Tapping register calls startLogin and
 * validRegister; when that reply (event 304) is not "Y", submitRegister sends userRegister with
 * the numeric requestId.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.event.SelectAreaCodeEvent;
import com.valbetor.android.valbetor.main.user.vo.CertVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wait dialogs shown on a button tap are dismissed by the matching reply handler in
 * onEventMainThread, so every reply branch dismisses one except those that go on to another
 * request.
 */
public class UserRegistActivity extends BaseThirpartActivity {

    private EditText accountEdit = null;
    private EditText codeEdit = null;
    private View registerBtn = null;
    private TextView sendCodeBtn = null;
    /**
     * Holds the id from a successful code-send reply; it is reset to empty on a failed send and
     * parsed to a long in submitRegister.
     */
    private String requestId = "";

    private String navTitle = "";

    /**
     * When true, a back press opens MainActivity instead of the default back handling.
     */
    private boolean pressBackToMain = false;

    private CountDownTimer countDownTimer = null;

    private LinearLayout checkLayout = null;

    private CheckBox agreeCheckBox = null;
    private TextView protocolText = null;
    /**
     * Set on each countdown tick and cleared on finish or cancel; inputWatcher reads it to keep
     * the send button disabled mid-countdown.
     */
    private boolean isCountingDown = false;

    private EditText passwordEdit;
    private TextView areaCodeText = null;

    @Override
    protected int getLayoutId() {
        return R.layout.user_regist;
    }

    /**
     * The extra keys written here are the ones read back in initViews, so they must stay in step.
     */
    public static void start(Context context, String accountString, String navTitle,
                             boolean pressBackToMain) {
        Intent intent = new Intent(context, UserRegistActivity.class);
        intent.putExtra("login_account", accountString);
        intent.putExtra("nav_title", navTitle);
        intent.putExtra("extra_is_press_back_to_main_page", pressBackToMain);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        applyNaviBarStyle();
        navTitle = getStringExtraOrDefault("nav_title", "");
        pressBackToMain = getIntent().getBooleanExtra("extra_is_press_back_to_main_page", false);
        headNaviBar.setTvCenterText(navTitle);

        accountEdit = (EditText) findViewById(R.id.user_regist_edit_account);
        accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        accountEdit.setText(getStringExtraOrDefault("login_account", ""));
        codeEdit = (EditText) findViewById(R.id.user_regist_edit_code);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // codeEdit gets this watcher and also inputWatcher; this one only hides the keyboard once
        // exactly four digits are typed.
        codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() == 4) {
                    hideSoftInput(codeEdit);
                }
            }
        });;
        registerBtn = findViewById(R.id.register_btn);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement check comes first, so an unchecked box shows the dialog even when
                // fields are empty.
                if (!isAgreementChecked()) {
                    showAgreementDialog();
                    return;
                }
                if (isInputFilled()) {
                    showWaitDialog();

                    String areaCode = areaCodeText.getText().toString();
                    String account = JFUtils.buildPhoneAccount(areaCode, accountEdit.getText().toString());
                    // startLogin is called before validRegister, with the same area-code-prefixed
                    // account that registration will use.
                    startLogin(account, 0);
                    UserManager.getInstance(UserRegistActivity.this).validRegister(account,
                            codeEdit.getText().toString(), requestId);
                } else {
                    CommonUtils.showToast(UserRegistActivity.this, R.string.has_empty_input);
                }
            }
        });
        sendCodeBtn = (TextView) findViewById(R.id.btn_sendcode);
        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String areaCode = areaCodeText.getText().toString();
                String account = JFUtils.buildPhoneAccount(areaCode, accountEdit.getText().toString());
                // The account is checked after area-code prefixing, so this toast appears only
                // when the built account string is empty.
                if (TextUtils.isEmpty(account)) {
                    CommonUtils
                            .showToast(UserRegistActivity.this, getString(R.string.input_phone_num_hint));
              return;
                }
                showWaitDialog();
                // Disabled before the request so repeated taps cannot send duplicate requests;
                // each reply branch in onEventMainThread re-enables it or starts the countdown.
                sendCodeBtn.setEnabled(false);
                codeEdit.requestFocus();
                UserManager.getInstance(UserRegistActivity.this).validPhone(account);
            }
        });

        checkLayout = (LinearLayout) findViewById(R.id.user_regist_checklayout);
        agreeCheckBox = (CheckBox) findViewById(R.id.user_regist_checkbox);
        agreeCheckBox.setChecked(false);
        protocolText = (TextView) findViewById(R.id.user_regist_protocol);
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserRegistActivity.this, WebViewActivity.class);
                String url = APIConfig.buildNewsUrl("/webstatic/page/user_agreement.html");
                intent.putExtra("web_url", url);
                intent.putExtra("nav_title", getString(R.string.title_user_agreement));
                startActivity(intent);
            }
        });
        passwordEdit = (EditText) findViewById(R.id.user_login_edit_password);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Reject input that holds a CJK character, and cap the password at 16 characters
        passwordEdit.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Returning "" drops the whole inserted chunk, not just the CJK character,
                        // so pasting "ab" plus one CJK character inserts nothing; returning null
                        // keeps the input as typed.
                        for (int i = start; i < end; i++) {
                            if (StringUtils.isCjkChar(source.charAt(i))) {
                                return "";
                            }
                        }
                        return null;
                    }
                }, new InputFilter.LengthFilter(16)});
        passwordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });
        areaCodeText = (TextView) findViewById(R.id.user_regist_txt_areacode);
        // The picker reports back via SelectAreaCodeEvent; 258 is sent as subscriberId and checked
        // again in that handler so only this screen's selection is applied.
        findViewById(R.id.user_regist_ll_areacode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserRegistActivity.this, ForeignAreaCodeActivity.class);
                intent.putExtra("subscriberId", 258);
                // NO_HISTORY keeps the picker off the back stack once it is left.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
        // One shared watcher on all three fields, so register is enabled only while account, code
        // and password are all non-empty.
        accountEdit.addTextChangedListener(inputWatcher);
        codeEdit.addTextChangedListener(inputWatcher);
        passwordEdit.addTextChangedListener(inputWatcher);
    }

    /**
     * Any running timer is cancelled first so two timers never drive the button at once; step is
     * whole seconds, e.g. 60 gives a 60 000 ms timer ticking each 1 000 ms.
     */
    private void showStep(int step) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(step * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isCountingDown = true;
                sendCodeBtn.setEnabled(false);
                // Shows whole seconds left by integer division, e.g. 42 300 ms remaining shows
                // "42S".
                sendCodeBtn.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                isCountingDown = false;
                // On finish the button is only re-enabled if there is a phone number to send to;
                // an empty field leaves it grey and disabled.
                if (TextUtils.isEmpty(accountEdit.getText().toString())) {
                    sendCodeBtn.setEnabled(false);
                    sendCodeBtn.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_gray99_color));
                } else {
                    sendCodeBtn.setEnabled(true);
                    sendCodeBtn.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_red_color));
                }
                sendCodeBtn.setText(UserRegistActivity.this.getString(R.string.btn_send_captcha));
            }
        };
        countDownTimer.start();
    }

    /**
     * Does nothing when no timer exists; otherwise it also writes -1 to the saved start time so
     * onResume will not restart the countdown.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            isCountingDown = false;
            countDownTimer.cancel();
            countDownTimer = null;
            saveRegistMillis(-1);
            sendCodeBtn.setEnabled(true);
            sendCodeBtn.setText(getString(R.string.btn_send_captcha));
        }
    }

    /**
     * Records when a code was sent; isInCountDown and onResume measure the 60-second window from
     * this value.
     */
    private void saveRegistTime() {
        SharedPreferences sp =
                this.getSharedPreferences("count_down_sp", Context.MODE_PRIVATE);
        sp.edit().putLong("regist_millis", System.currentTimeMillis()).apply();
    }

    /**
     * Called only with -1 here, the sentinel that getRegistMillis also returns when nothing is
     * stored.
     */
    private void saveRegistMillis(int value) {
        SharedPreferences sp =
                this.getSharedPreferences("count_down_sp", Context.MODE_PRIVATE);
        sp.edit().putLong("regist_millis", (long) value).apply();
    }

    private long getRegistMillis() {
        SharedPreferences sp =
                this.getSharedPreferences("count_down_sp", Context.MODE_PRIVATE);
        return sp.getLong("regist_millis", -1L);
    }

    /**
     * False when nothing is stored (-1) or at least 60 whole seconds have passed since the saved
     * send time; true otherwise.
     */
    private boolean isInCountDown() {
        long nowMillis = System.currentTimeMillis();
        long startMillis = getRegistMillis();
        if (startMillis == -1L ||
                secondsBetween(nowMillis, startMillis) >= 60L) {
            return false;
        }
        return true;
    }

    /**
     * Each timestamp is truncated to whole seconds before subtracting, e.g. end 125 900 ms and
     * start 65 100 ms give 125 - 65 = 60.
     */
    private int secondsBetween(long endMillis, long startMillis) {
        return (int) (endMillis / 1000 - startMillis / 1000);
    }

    @Override
    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            // Code-send reply: success stores the request id, starts the 60-second countdown and
            // saves its start time; failure clears the id, shows the error, cancels any countdown
            // and sets the button by whether a phone number is present.
            case 260:
                dismissWaitDialog();
                if (event.eventSubType == 0) {
                    requestId = "" + event.extraOne;
                    showStep(60);
                    sendCodeBtn.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_red_color));
                    saveRegistTime();
                } else {
                    requestId = "";
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                    cancelCountDown();
                    if (TextUtils.isEmpty(accountEdit.getText().toString())) {
                        sendCodeBtn.setEnabled(false);
                        sendCodeBtn.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_gray99_color));
                    } else {
                        sendCodeBtn.setEnabled(true);
                        sendCodeBtn.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_red_color));
                    }
                }
                break;
            // Phone-check reply: extraOne is cast to a map, so a success reply must carry a
            // HashMap here.
            case 336:
                if (event.eventSubType == 0) {
                    HashMap<String, Object> regMap = (HashMap<String, Object>) event.extraOne;
                    // A group user is sent to the company-login dialog instead of receiving a
                    // code.
                    if ("1".equals(regMap.get("JFGroupUser"))) {
                        sendCodeBtn.setEnabled(true);
                        dismissWaitDialog();
                        showCompanyLoginDialog();
                        return;
                    }
                    // isReg is compared ignoring case, so "y" also counts; the dialog's positive
                    // button closes this screen.
                    if ("Y".equalsIgnoreCase((String) regMap.get("isReg"))) {
                        dismissWaitDialog();
                        sendCodeBtn.setEnabled(true);
                        new CommonDialog.Builder(this)
                                .setContent("当前手机号已被注册，请直接登录")
                                .setButtonClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (DialogInterface.BUTTON_POSITIVE == which) {
                                            finish();
                                        }
                                    }
                                })
                                .show();
                        return;
                    }
                    String areaCode = areaCodeText.getText().toString();
                    String account = JFUtils.buildPhoneAccount(areaCode, accountEdit.getText().toString());
                    // No dismiss here on purpose: the wait dialog stays up until the code-send
                    // reply handled in case 260 arrives.
                    UserManager.getInstance(this).fetchCaptcha(0, account);
                } else {
                    dismissWaitDialog();
                    sendCodeBtn.setEnabled(true);
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                }
                break;
            // Registration-check reply: "Y" means already registered and stops with a toast; any
            // other success value goes on to submitRegister, which shows the wait dialog again.
            case 304:
                if (event.eventSubType == 0) {
                    if ("Y".equals(event.extraOne)) {
                        dismissWaitDialog();
                        CommonUtils.showToast(this, getString(R.string.phone_mumber_already_registered));
                    } else {
                        submitRegister();
                    }
                } else {
                    dismissWaitDialog();
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                }
                break;
            default:
                super.onEventMainThread(event);
                break;
        }
    }

    /**
     * Area-code selections meant for other screens (other values than 258) are ignored; the shown
     * text is the event name prefixed with "+".
     */
    public void onEventMainThread(SelectAreaCodeEvent event) {
        if (event.getAreaCode() == 258) {
            areaCodeText.setText("+" + event.getName());
        }
    }

    /**
     * Checks agreement and inputs again because the fields can change while the registration check
     * is pending.
     */
    private void submitRegister() {
        if (!isAgreementChecked()) {
            CommonUtils.showToast(this, getString(R.string.please_agree)
                    + getString(R.string.jf_user_agreement));
            return;
        }
        if (!isInputFilled()) {
            CommonUtils.showToast(this, R.string.has_empty_input);
            return;
        }
        List<CertVo> list = new ArrayList<>();

        String areaCode = areaCodeText.getText().toString();
        CertVo cert = new CertVo(CertVo.CertType.PHONE, JFUtils.buildPhoneAccount(areaCode, accountEdit.getText().toString()));
        list.add(cert);

        showWaitDialog();

        // If requestId is empty or not a number, parsing throws and -1 is sent as the request id.
        long sendRequestId = -1L;
        try {
            sendRequestId = Long.parseLong(requestId);
        } catch (Exception e) {
        }
        // The cert code is the area-code-prefixed phone account built just above, matching what
        // the register click passed to startLogin.
        startLogin(cert.getCertCode(), 0);
        UserManager.getInstance(this).userRegister(list, "",
                "", passwordEdit.getText().toString(),
                sendRequestId, "", "", JFUtils.getClientInfo(this));
    }

    private void showCompanyLoginDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setContentRes(R.string.jf_company_login_label2)
                .setConfirmTextRes(R.string.ok)
                .setCancelTextRes(R.string.cancel)
                .setButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            goToCompanyLogin();
                        }
                    }
                })
                .show();
    }

    private void goToCompanyLogin() {
        Intent intent = new Intent(this, UserLoginJFCompanyActivity.class);
        // Passes the raw phone field, without the area code prefix, then closes this screen.
        intent.putExtra("account_key", accountEdit.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK closes this screen; other results are left to the
        // base class call above.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    private boolean isAgreementChecked() {
        return agreeCheckBox.isChecked();
    }

    private void showAgreementDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        // Not cancelable and shows only the confirm button, so the user must acknowledge it.
        builder.setContentRes(R.string.register_agreement)
                .setCancelable3(false)
                .setCancelVisible(false)
                .setConfirmTextRes(R.string.btn_ok);
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        headNaviBar.setTvCenterStyle(4);
        // Resumes the countdown with the seconds left, e.g. a code sent 20 seconds ago restarts it
        // at 60 - 20 = 40.
        if (isInCountDown()) {
            sendCodeBtn.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_red_color));
            showStep(60 - secondsBetween(System.currentTimeMillis(),
                    getRegistMillis()));
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled here so timer callbacks stop touching this activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private boolean isInputFilled() {
        return !(TextUtils.isEmpty(accountEdit.getText().toString())
                || TextUtils.isEmpty(codeEdit.getText().toString())
                || TextUtils.isEmpty(passwordEdit.getText().toString()));
    }

    @Override
    public boolean interceptBackPress() {
        // Returning true tells the caller the back press was handled here.
        if (pressBackToMain) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return true;
        }
        return super.interceptBackPress();
    }

    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Register stays enabled only while all three fields hold text; any empty field
            // disables it.
            if (!TextUtils.isEmpty(accountEdit.getText().toString()) &&
                    !TextUtils.isEmpty(codeEdit.getText().toString()) &&
                    !TextUtils.isEmpty(passwordEdit.getText().toString())) {
                registerBtn.setEnabled(true);
            } else {
                registerBtn.setEnabled(false);
            }
            // During a countdown the send button stays disabled whatever is typed; after it,
            // enabled only when the phone field is not empty.
            if (isCountingDown) {
                sendCodeBtn.setEnabled(false);
                sendCodeBtn.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_red_color));
            } else {
                if (TextUtils.isEmpty(accountEdit.getText().toString())) {
                    sendCodeBtn.setEnabled(false);
                    sendCodeBtn.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_gray99_color));
                } else {
                    sendCodeBtn.setEnabled(true);
                    sendCodeBtn.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_red_color));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
