/*
 * Drives the company-account login screen: a phone account and password are checked locally and
 * handed to UserLoginJFCompanyPresenter, which calls back through the IUserLoginJFCompanyView
 * methods below to show progress, errors, the verification-code area and the move to MainActivity.
 * The send-code button first asks the presenter to look up the company for the phone number and
 * disables itself. It is re-enabled by the 60-second countdown started in navigateToRegister or by
 * showLoginSuccess, and both work on the shared countDownTimer field. The presenter is created and
 * registered on the event bus in initData and unregistered in onDestroy.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.presenter.UserLoginJFCompanyPresenter;
import com.valbetor.android.valbetor.main.user.view.IUserLoginJFCompanyView;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.Validator;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;

public class UserLoginJFCompanyActivity extends BaseTitleBarActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, IUserLoginJFCompanyView
{
    private View verificationCodeArea;
    private View line;

    // 输入框
    private EditText userAccountInput;
    private EditText passwordInput;
    private CheckBox passwordEyeCheckBox;
    private EditText verificationCodeInput;

    // 按钮
    private Button loginButton;
    private Button sendCodeButton;

    // 数据
    private UserLoginJFCompanyPresenter presenter;

    // 60秒倒计时
    private CountDownTimer countDownTimer = null;
    private boolean counting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.user_login_jf_company;
    }

    @Override
    protected void initViews() {
        isKeepEventBusInBackground = true;
        titleBar.setTitleTxt(R.string.jf_company_login_title);

        verificationCodeArea = findViewById(R.id.verification_code_area);
        line = findViewById(R.id.line);

        userAccountInput = (EditText) findViewById(R.id.user_account);

        passwordInput = (EditText) findViewById(R.id.user_password);
        // Starts masked; onCheckedChanged switches between this type and plain text when the eye
        // checkbox is toggled.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
                // DONE on the keyboard acts like the login button. The keyboard is hidden only
                // when attemptLogin actually sent a request, so it stays open for the user to fix
                // an empty field. True is returned either way so the IME does not also handle the
                // action.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    if (attemptLogin()) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);

                    }
                    return true;
                }
                return false;
            }
        });
        passwordInput.setFilters(new InputFilter[] {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                            Spanned dest, int dstart, int dend) {
                        // Only the first character of each inserted chunk is tested. Typed
                        // characters arrive one at a time, so each is checked; a pasted chunk is
                        // dropped whole if it starts with a forbidden char and kept as is
                        // otherwise. Returning null accepts the input unchanged.
                        if (source.length() > 0) {
                            char s = source.charAt(0);
                            if (StringUtils.isForbiddenChar(s)) {
                                return "";
                            }
                        }
                        return null;
                    }
                }
        });

        passwordEyeCheckBox = (CheckBox) findViewById(R.id.user_login_edit_eye);
        passwordEyeCheckBox.setOnCheckedChangeListener(this);

        verificationCodeInput = (EditText) findViewById(R.id.verification_code);
        // verificationCodeWatcher is a field initializer, so it already exists when initViews
        // runs.
        verificationCodeInput.addTextChangedListener(verificationCodeWatcher);

        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        sendCodeButton = (Button) findViewById(R.id.btn_send_verification_code);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.btn_forget_password).setOnClickListener(this);

        // 初始化account
        String account = getIntent() == null ? "" : getIntent().getStringExtra("account_key");
        if (!TextUtils.isEmpty(account)) {
            if(account.contains("-")) {
                account = account.substring(account.indexOf("-") + 1);
            }
        }
        userAccountInput.setText(account);
    }

    @Override
    protected void initData() {
        presenter = new UserLoginJFCompanyPresenter(this);
        presenter.registerEventBus();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.btn_send_verification_code:
                // The account field doubles as the phone number for the code request, so it must
                // be a valid mobile number, not just non-empty.
                String mobile = VdsAgent.trackEditTextSilent(userAccountInput).toString();
                if (TextUtils.isEmpty(mobile)) {
                    CommonUtils.showToast(UserLoginJFCompanyActivity.this, "请输入手机号");
                } else if (!Validator.isMobile(mobile)) {
                    CommonUtils.showToast(UserLoginJFCompanyActivity.this, "请输入合法手机号");
                } else {
                    showWaitDialog();
                    // The send button is disabled before the lookup so it cannot be pressed again
                    // while the request is running; the countdown or showLoginSuccess enables it
                    // again.
                    setAgreementChecked(false);
                    presenter.queryCompany(getApplicationContext(), mobile);
                }
                break;
            case R.id.btn_forget_password:
                Intent intent = new Intent(this, UserForgetPwdActivity2.class);
                // The current account text is forwarded so the reset screen can prefill it, and
                // this login screen closes instead of staying in the back stack.
                intent.putExtra("login_account", VdsAgent.trackEditTextSilent(userAccountInput).toString());
                intent.putExtra("key_jf_company", "1");
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示/隐藏 验证码区域
     * 
     * @param enabled
     */
    @Override
    public void setLoginEnabled(boolean enabled) {
        if (enabled) {
            line.setVisibility(View.VISIBLE);
            verificationCodeArea.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            verificationCodeArea.setVisibility(View.GONE);
        }
    }

    /**
     * 显示Loading指示
     */
    @Override
    public void showLoading() {
        showWaitDialog();
    }

    /**
     * 隐藏Loading指示
     */
    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    /**
     * 登录成功，跳转到主页面
     */
    @Override
    public void navigateToMain() {
        // 本地保存账号
        PreferencesUtils.putString(this, "sp_data", "user_account_key",
        		JFApplication.getApplication().getMyInfo().getUserCode());

        // 关闭登录页面
        ActivityManagerUtil.getInstance().finishActivity(UserLoginFirstActivity.class);

        /* 进入主页面启动页 */
        Intent intent = new Intent(UserLoginJFCompanyActivity.this, MainActivity.class);
        // CLEAR_TOP plus NEW_TASK brings MainActivity to the front with any activities above it
        // removed; this screen then finishes itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 显示错误信息
     * 
     * @param error
     */
    @Override
    public void showErrorMessage(String error) {
        if (!TextUtils.isEmpty(error)) {
            CommonUtils.showToast(UserLoginJFCompanyActivity.this, error);
        }
    }

    /**
     * 显示/隐藏 密码
     * 
     * @param view
     * @param isChecked
     */
    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, view, isChecked);
        if (isChecked) {
            // Changing the input type moves the cursor, so the caret is put back at the end of the
            // text below.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Selection.setSelection(VdsAgent.trackEditTextSilent(passwordInput),
                VdsAgent.trackEditTextSilent(passwordInput).length());
    }

    /**
     * 验证码输入满4位时隐藏软键盘
     */
    private SimpleTextWatcher verificationCodeWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Only an exact length of 4 hides the keyboard, so typing a fifth character does not
            // hide it again.
            if (s.length() == 4) {
                hideSoftInput(verificationCodeInput);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregisterEventBus();
        
        // Stops any running countdown so its ticks no longer update the button of a destroyed
        // screen.
        showLoginSuccess();
    }

    /**
     * 登录
     */
    private boolean attemptLogin() {
        String mobile = VdsAgent.trackEditTextSilent(userAccountInput).toString();
        if (TextUtils.isEmpty(mobile)) {
            CommonUtils.showToast(UserLoginJFCompanyActivity.this,
                    getString(R.string.phone_or_password_cannot_empty));
        } else {
            String password = VdsAgent.trackEditTextSilent(passwordInput).toString();
            if (TextUtils.isEmpty(password)) {
                CommonUtils.showToast(UserLoginJFCompanyActivity.this,
                        getString(R.string.phone_or_password_cannot_empty));
            } else {
                // Login always uses the phone certificate type; the account field is sent as the
                // phone number.
                int certType = JFUserInfoVo.CERT_TYPE_PHONE;
                presenter.login(certType, mobile, password, getApplicationContext());
                return true;
            }
        }

        return false;
    }

    /**
     * 开始发送验证码按钮的60秒倒计时
     */
    @Override
    public void navigateToRegister() {
        // Turns the button text red while counting; onFinish and showLoginSuccess set it back to
        // grey.
        sendCodeButton.setTextColor(0xFFEB333B);
        // Runs for 60000 ms with a tick about every 1000 ms. The label is whole seconds left, e.g.
        // 42500 ms left shows "42S".
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                 counting = true;
                 // Each tick disables the button again, so it stays disabled for the whole
                 // countdown.
                 setAgreementChecked(false);
                sendCodeButton
                        .setText(String.valueOf(millisUntilFinished / 1000 + "S"));
            }

            @Override
            public void onFinish() {
                counting = false;
                // When time runs out the button is enabled again and shows its normal send-code
                // text.
                setAgreementChecked(true);
                sendCodeButton.setText(getString(R.string.btn_send_captcha));
                sendCodeButton.setTextColor(0xFF919191);
                
            }
        };

        countDownTimer.start();
    }

    /**
     * 停止验证码倒计时并恢复发送按钮
     */
    @Override
    public void showLoginSuccess() {
        // Does nothing when no countdown exists. Nulling the timer afterwards makes repeated
        // calls, such as the one from onDestroy, harmless.
        if (countDownTimer != null) {
            counting = false;
            countDownTimer.cancel();
            countDownTimer = null;
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(0xFF919191);
            sendCodeButton.setText(getString(R.string.btn_send_captcha));
        }
    }
    
    /**
     * 启用/禁用 发送验证码按钮
     * 
     * @param agree
     */
    @Override
    public void setAgreementChecked(boolean agree) {
        sendCodeButton.setEnabled(agree);
    }
}
