/*
 * Runs an account-management login screen that either logs in with typed credentials or
 * automatically logs in with a secret and key passed in the launching Intent. Setup builds the
 * UserLoginController presenter, registers for EventBus, binds views and listeners, and then reads
 * the Intent extras. A login request first wipes stored trade-password data and sticky events, and
 * the presenter reports back through the PhoneVerifyView callbacks. A non-null login result is
 * saved to UserSession, user info is fetched, and on success the activity opens the main route and
 * closes other screens. The area-code picker is opened through ARouter and sends its result back
 * as a UserCodeEvent with event id 101.
 */
package com.valbetor.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import app.ui.ActivityStack;
import app.ui.AppUtils;
import app.ui.DigitChecker;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.user.UserSession;
import app.usercenter.ui.MoveCursorToEnd;
import app.account.store.AccountHistory;
import app.account.callback.UserLoginController;
import app.login.view.PhoneVerifyView;
import com.valbetor.common.R;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.dblib.entity.AccountVO;
import com.valbetor.userlib.bean.ImageCodeVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.event.UserCodeEvent;
import com.valbetor.userserver.activity.ForgetPwdActivity;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

/**
 * 账户管理--账户登录
 */
public class AccountManagerLoginActivity extends BaseActivity implements PhoneVerifyView {
    public TextView titleText;
    public Button loginButton;
    public EditText accountEdit;
    public EditText passwordEdit;
    public CheckBox eyeCheckBox;
    public TextView forgetPwdButton;
    public TextView foreignRegisterButton;
    /**
     * Login mode. 0 means free-text account with the area code hidden, and 1 means phone number
     * with the area-code picker shown. updateInputHints also handles 2, and submitLogin and the
     * mode toggle branch on the area-code visibility or this value.
     */
    public int loginType = 1;
    public LinearLayout areaCodeLayout;
    public TextView areaCodeText;
    public int actionType;     //1登录切换账号  2 添加新账号
    public String userAccount;
    /**
     * Secret and key from the Intent; when both are non-empty and actionType is 1, loginWithSecret
     * sends them without the user typing a password.
     */
    public String userSecret;
    public String userSecretKey;
    public UserLoginController loginPresenter;

    // 登录错误码
    public final int codeInvalidCredential = 3000;
    public final int codeAccountLocked = 3001;
    public final int codeTokenExpired = 3005;
    /**
     * In showError, codes 3003, 3004, 3005 and 3006 put the message under the password line; 3000,
     * 3001 and every other value, including -1, put it under the account line.
     */
    public final int codeWrongPassword = 3003;
    public final int codeWrongAccount = 3004;
    public final int codeLoginLimit = 3006;

    public TextView topInputHint;
    public TextView secInputHint;
    public View line1;
    public View line2;
    public TextView accountErrorText;
    public TextView pwdErrorText;
    public View passwordLayout;

    /**
     * Launcher whose extra keys must match the ones readIntentExtras reads; a missing action_type
     * reads back as 0, which takes the add-account branch.
     */
    public static void start(Context context, int actionType, String account, String secret, String secretKey) {
        Intent intent = new Intent(context, AccountManagerLoginActivity.class);
        intent.putExtra("action_type", actionType);
        intent.putExtra("user_account", account);
        intent.putExtra("user_secret", secret);
        intent.putExtra("user_secret_key", secretKey);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.user_account_manager_login_activity;
    }

    @Override
    public void initView() {
        // The presenter is created first because the listeners bound below and the login methods
        // call it.
        loginPresenter = new UserLoginController(this);
        setStatusBar(true);
        registerEventBus();
        bindViews();
        bindListeners();
    }

    @Override
    public void initData() {
        readIntentExtras();
    }

    /**
     * 绑定View
     */
    public final void bindViews() {
        titleText = (TextView) findViewById(R.id.title);
        loginButton = (Button) findViewById(R.id.user_login_btn_login);
        accountEdit = (EditText) findViewById(R.id.user_login_edit_account);
        passwordEdit = (EditText) findViewById(R.id.user_login_edit_password);
        // Starts masked; the eye checkbox toggles between this type and plain text.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Filters run in array order: the custom filter drops Chinese input, then LengthFilter
        // caps the password at 16 characters.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Only the first character of the inserted text is checked. Returning "" discards
                // just that insertion, and text already in the field stays.
                if (source.length() > 0 && StringUtils.isChineseChar(source.charAt(0))) {
                    //如果刚输入的是中文，则清空内容
                    return "";
                }

                // null accepts the inserted text unchanged, so the LengthFilter then applies.
                return null;
            }
        }, new InputFilter.LengthFilter(16)});
        eyeCheckBox = (CheckBox) findViewById(R.id.user_login_edit_eye);
        forgetPwdButton = (TextView) findViewById(R.id.user_login_btn_forgetpwd2);
        foreignRegisterButton = (TextView) findViewById(R.id.user_login_btn_foreign_regist);
        areaCodeLayout = (LinearLayout) findViewById(R.id.user_login_ll_areacode);
        areaCodeText = (TextView) findViewById(R.id.user_login_txt_areacode);
        topInputHint = (TextView) findViewById(R.id.tv_login_top_input);
        secInputHint = (TextView) findViewById(R.id.tv_login_sec_input);
        line1 = findViewById(R.id.line_1);
        line2 = findViewById(R.id.line_2);
        accountErrorText = (TextView) findViewById(R.id.tv_err_acc);
        pwdErrorText = (TextView) findViewById(R.id.tv_err_pwd);
        passwordLayout = findViewById(R.id.user_login_pwd_layout);

        // The same watcher serves both fields, so an edit to either one re-checks both before
        // enabling login.
        accountEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);

        bindCloseButton();
    }

    /**
     * 读取Intent数据
     */
    public final void readIntentExtras() {
        // Always forces account mode (loginType 0, area code hidden, text keyboard). This replaces
        // the phone default from bindListeners when it runs after it.
        if (getIntent() != null) {
            actionType = getIntent().getIntExtra("action_type", 0);
            userAccount = getIntent().getStringExtra("user_account");
            userSecret = getIntent().getStringExtra("user_secret");
            userSecretKey = getIntent().getStringExtra("user_secret_key");

            loginType = 0;
            updateAreaCodeView(View.GONE, R.string.user_am_pwd_hint, R.string.user_login_title_type_1);
            accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            updateInputHints();
        }

        // actionType 1 with both secret and key fills the account field, shows a placeholder hint
        // instead of a password, and auto-logs in. With 1 but a missing secret or key, it only
        // prefills the account. Any other value shows the add-account title.
        if (actionType == 1) {
            if (!TextUtils.isEmpty(userSecret) && !TextUtils.isEmpty(userSecretKey)) {
                titleText.setText(getString(R.string.user_account_login));
                accountEdit.setText(userAccount);
                passwordEdit.setHint("******");
                // The 200 ms delay schedules the auto-login on this thread's Handler after the
                // current setup work, rather than running it inside readIntentExtras.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loginWithSecret();
                    }
                }, 200);
            } else {
                titleText.setText(getString(R.string.user_account_login));
                accountEdit.setText(userAccount);
                moveCursorToEnd();
            }
        } else {
            titleText.setText(getString(R.string.user_setting_add_account));
            moveCursorToEnd();
        }
    }

    /**
     * 页面各种输入框的联动
     */
    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is enabled only while both fields are non-empty. For example, account
            // "abc" with an empty password leaves it disabled.
            if (TextUtils.isEmpty(accountEdit.getText().toString()) || TextUtils.isEmpty(passwordEdit.getText().toString())) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit clears the red error text and divider colour left by showError, so an error
            // disappears as soon as the user types.
            resetErrorState();
        }
    };

    /**
     * 绑定操作监听
     */
    public final void bindListeners() {
        loginButton.setOnClickListener(clickListener);
        forgetPwdButton.setOnClickListener(clickListener);
        foreignRegisterButton.setOnClickListener(clickListener);

        areaCodeLayout.setOnClickListener(clickListener);

        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    //否则，隐藏密码
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so the selection is put back at the
                // end of the password.
                Editable etable = passwordEdit.getText();
                Selection.setSelection(etable, etable.length());
            }
        });

        passwordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Schedules a MoveCursorToEnd runnable built with this activity 500 ms after each
                // touch. Returning false lets the EditText still handle the touch itself.
                Handler handler = new Handler();
                Runnable r = new MoveCursorToEnd(AccountManagerLoginActivity.this);
                handler.postDelayed(r, 500);
                return false;
            }
        });

        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done action is always consumed. The keyboard is hidden only when submitLogin
                // actually started a request, so on a validation error it stays open for
                // correction.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (submitLogin()) {
                        //已经点击登录且条件满足，则收起键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        // 默认手机号登录
        loginType = 1;
        // Phone-mode default: "+86" area code, emptied account field and numeric keyboard. It
        // matches the phone branch of the mode toggle in clickListener.
        areaCodeText.setText("+86");
        updateAreaCodeView(View.VISIBLE, R.string.user_input_phone_hint, R.string.user_login_title_type_3);
        accountEdit.setText("");
        accountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        updateInputHints();
    }

    /**
     * 切换区号显示及切换控件文本
     */
    public final void updateAreaCodeView(int visibility, int hintResId, int switchResId) {
        // Only visibility and the toggle label are applied; hintResId is not read here.
        areaCodeLayout.setVisibility(visibility);
        foreignRegisterButton.setText(switchResId);
    }

    public final boolean isInputFilled() {
        if ((!TextUtils.isEmpty(accountEdit.getText().toString())) &&
                (!TextUtils.isEmpty(passwordEdit.getText().toString()))) {
            return true;
        }
        return false;
    }

    /**
     * 提交普通登录
     *
     * @return 已发起登录时返回true
     */
    public final boolean submitLogin() {
        // The empty check comes first, so the branches below never see an empty account.
        if (isInputFilled()) {
            String userName = accountEdit.getText().toString();
            int credType;
            // A hidden area code means account mode, where the credential type is inferred from
            // the shape of the text. A visible area code means phone mode, which always sends type
            // 0 with the area code prefixed.
            if (areaCodeLayout.getVisibility() == View.GONE) {
                // Account-mode rules for all-digit input: 8 or 10 digits give type 7 (e.g.
                // "12345678"), fewer than 8 give type 8 (e.g. "1234567"), and exactly 11 give type
                // 0 with the area code joined. Lengths 9 and 12 or more, and any non-digit text,
                // reach the error branch.
                if (DigitChecker.isDigits(userName) && (userName.length() == 10 || userName.length() == 8)) {
                    credType = 7;
                } else if (DigitChecker.isDigits(userName)
                        && userName.length() < 8) {
                    credType = 8;
                } else if (DigitChecker.isDigits(userName)
                        && 11 == userName.length()) {  // 数字长度为11的拼接区号
                    // The 11-digit case uses the area code text still held by areaCodeText, even
                    // though its layout is hidden in this mode.
                    credType = 0;
                    userName = AppUtils.buildLoginAccount(
                            areaCodeText.getText().toString(), accountEdit.getText().toString());
                } else {
                    // Rejected format: a toast plus red account-line error, and no request is
                    // sent.
                    int errorMsgId = R.string.user_account_pwd_fail;
                    ToastHelper.showToast(this, errorMsgId);
                    // 输入错误，显示红色提示
                    showError(-1, getString(errorMsgId));
                    return false;
                }
            } else {
                // Phone mode: areaCodeText holds either the "+86" default or the value formatted
                // by the area-code Event handler.
                credType = 0;
                userName = AppUtils.buildLoginAccount(
                        areaCodeText.getText().toString(), userName);
            }
            showLoading();

            // Saved trade-password data is cleared before the request is sent, so it is gone even
            // if this login then fails.
            clearSavedCredentials();
            // 登录
            loginPresenter.startLogin(this, credType, userName,
                    passwordEdit.getText().toString(), "", AppUtils.getDeviceInfo(this), false, "");
            return true;
        }
        // Reached only when a field is empty. This is possible from the Done key even though the
        // button itself stays disabled.
        int errorMsgId = R.string.user_account_password_cannot_empty;
        ToastHelper.showToastText(this, getString(errorMsgId));
        // 输入错误红色提醒
        showError(-1, getString(errorMsgId));
        return false;
    }

    /**
     * 使用Intent传入的密钥登录
     */
    public final void loginWithSecret() {
        // Same order as submitLogin: loading dialog, clear saved trade data, then the request with
        // credential type 8 and the Intent's account, secret and key.
        showLoading();
        clearSavedCredentials();
        loginPresenter.loginWithSecretKey(this, 8, userAccount, userSecret, userSecretKey, AppUtils.getDeviceInfo(this));
    }

    /**
     * 绑定"关闭"按钮的监听
     */
    public final void bindCloseButton() {
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 将光标移动到账号输入框文本的最后
     */
    private void moveCursorToEnd() {
        Editable etable = accountEdit.getText();
        Selection.setSelection(etable, etable.length());
    }

    /**
     * 绑定操作点击监听
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves four views and branches on view id. The area-code row opens the
            // picker route with event_id 101, and the result returns through Event below.
            int id = v.getId();
            if (id == R.id.user_login_btn_login) {
                submitLogin();
            } else if (id == R.id.user_login_btn_forgetpwd2) {
                Intent intent = new Intent(AccountManagerLoginActivity.this, ForgetPwdActivity.class);
                // The extra combines the area code text with the account text in both modes.
                intent.putExtra("login_account",
                        AppUtils.buildLoginAccount(areaCodeText.getText().toString(), accountEdit.getText().toString()));
                intent.putExtra("isLogin", false);
                startActivity(intent);
            } else if (id == R.id.user_login_btn_foreign_regist) {
                // Toggles between modes. Switching to phone resets the area code and empties the
                // account field. Switching to account mode keeps the typed account but changes the
                // keyboard type. Both directions clear the password.
                if (loginType == 0) {
                    loginType = 1;//切换为手机
                    areaCodeText.setText("+86");
                    updateAreaCodeView(View.VISIBLE, R.string.user_input_phone_hint, R.string.user_login_title_type_3);
                    accountEdit.setText("");
                    accountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    loginType = 0;
                    updateAreaCodeView(View.GONE, R.string.user_am_pwd_hint, R.string.user_login_title_type_1);
                    accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                passwordEdit.setText("");
                forgetPwdButton.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.VISIBLE);
                updateInputHints();
            } else if (id == R.id.user_login_ll_areacode) {
                //区域代码页
                ARouter.getInstance().build("/user/AreaCodeActivity").withInt("event_id", 101).navigation();
            }
        }
    };

    /**
     * 更新账号，密码框的提示
     */
    public final void updateInputHints() {
        // Picks the hint texts for the current loginType. A value outside 0 to 2 leaves the
        // previous hints in place.
        switch (loginType) {
            case 0:
                topInputHint.setText(R.string.user_login_input_top_type_3);
                secInputHint.setText(R.string.user_login_input_sec_type_3);
                break;

            case 1:
                topInputHint.setText(R.string.user_login_input_top_type_1);
                secInputHint.setText(R.string.user_login_input_sec_type_1);
                break;

            case 2:
                topInputHint.setText(R.string.user_login_input_top_type_2);
                secInputHint.setText(R.string.user_login_input_sec_type_2);
                break;
        }
    }

    @Override
    public void updateTheme() {
        setThemeStatueBar();

        accountEdit.setHintTextColor(subColor);
        passwordEdit.setHintTextColor(subColor);

        areaCodeText.setTextColor(titleColor);
        accountEdit.setTextColor(titleColor);
        passwordEdit.setTextColor(titleColor);
        titleText.setTextColor(titleColor);

        // The dark theme paints the root with bgColor, and any other theme uses foregroundColor.
        if (UiUtils.getThemeResIdFor(themeManager) == R.style.Com_Black_Theme) {
            findViewById(R.id.login_root).setBackgroundColor(bgColor);
        } else {
            findViewById(R.id.login_root).setBackgroundColor(foregroundColor);
        }

        ((ImageView) findViewById(R.id.close)).setImageResource(themeManager.getResourceId(
                this, R.attr.common_left_arrow, UiUtils.getThemeResIdFor(themeManager))
        );

        // 密码可见复选框主题图片
        eyeCheckBox.setButtonDrawable(themeManager.getResourceId
                (this, R.attr.com_eye_checkbox, UiUtils.getThemeResIdFor(themeManager)));

        // 设置分割线
        int resColorId = UiUtils.getThemeResIdFor(themeManager);
        // Divider colour comes from the theme. resetErrorState reapplies the same colour after
        // showError turns the dividers red.
        int color = themeManager.getColor(mActivity,
                com.valbetor.common.R.attr.divider_line_color, UiUtils.getThemeResIdFor(themeManager));
        line1.setBackgroundColor(color);
        line2.setBackgroundColor(color);

        // 输入提示文字颜色
        resColorId = UiUtils.getThemeResIdFor(themeManager);
        color = themeManager.getColor(mActivity, R.attr.text_color_main, resColorId);
        this.topInputHint.setTextColor(color);
        this.secInputHint.setTextColor(color);

        resColorId = UiUtils.getThemeResIdFor(themeManager);
        color = themeManager.getColor(mActivity, R.attr.text_color_bbb, resColorId);
        this.foreignRegisterButton.setTextColor(color);
        this.forgetPwdButton.setTextColor(color);

        // 设置按钮颜色及背景动态设置
        loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_btn_bg_w_radiu_3));
        loginButton.setTextColor(getResources().getColorStateList(R.color.btn_text_c_w_3));
    }

    /**
     * 登录成功后，显示跳转到主页
     */
    public final void goToMain() {
        //关闭除了本页面外，其他所有页面
        ActivityStack.getInstance().finishActivitiesExcept(AccountManagerLoginActivity.class);
        // Every other activity on ActivityStack is finished before the main route opens with
        // is_clear_group true, and then this screen finishes itself.
        ARouter.getInstance().build("/ethMain/liteMain").withBoolean("is_clear_group", true).navigation();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserCodeEvent events) {
        // Runs on the main thread. Only event id 101, the id sent when the picker was opened,
        // updates the area code, through the user_area_code format string.
        if (events.eventId == 101) {
            areaCodeText.setText(String.format(getString(R.string.user_area_code), events.areaCode));
        }
    }

    public final void clearSavedCredentials() {
        // 账户管理切换用户，清除交易密码相关配置，并重置状态
        SpHelper.putString2(this, "sp_data", "asset_account", "");
        UserSession.setTradePassword("");
        UserSession.setLastTradeUnlockTime(-1L);
        UserSession.setTradeKey("");
        SpHelper.putString2(this, "sp_data", "key_trade_pwd", "");
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public void onImageCodeLoaded(ImageCodeVo imageCodeVo) {

    }

    @Override
    public void onEventIdReceived(String eventId) {

    }

    @Override
    public void onPhoneVerified(VerifyPhoneVo verifyPhoneVo, String fix) {

    }

    @Override
    public void getBackPwdSuccess() {

    }

    @Override
    public void onPhoneChecked() {

    }

    @Override
    public void onVerifySuccess() {

    }

    @Override
    public void onLoginRequired() {
        // Only hides the progress dialog shown by showLoading.
        cancelProgressDialog();
    }

    @Override
    public void showLoading() {
        // Title is empty; the true argument is passed to the base dialog helper.
        showProgressDialog("", true);
    }

    /**
     * Passes -1 as the code, so every presenter error shows under the account line whatever
     * errCode holds.
     */
    @Override
    public void onError2(int errCode, String msg) {
        // 所有错误显示红色效果
        showError(-1, msg);
    }

    @Override
    public void onLoginResult(JFUserLoginRstVo res) {
        // A null result shows a failure toast and error. Otherwise the result is saved and user
        // info is requested; onUserInfoLoaded then navigates away.
        if (res == null) {
            int errorMsgId = R.string.user_login_fail;
            ToastHelper.showToastText(this, getString(errorMsgId));
            // 所有错误显示红色效果
            showError(-1, getString(errorMsgId));
        } else {
            saveLoginResult(res);
            // fetchUserInfo runs even when saveLoginResult stored nothing because the session id
            // was empty.
            loginPresenter.fetchUserInfo(this, 412351430655L, 101);
        }
    }

    /**
     * 保存登录后的部分信息
     *
     * @param res 请求响应
     */
    public final void saveLoginResult(JFUserLoginRstVo res) {
        // Starts from a fresh object, so fields not copied below stay at their defaults. Stored
        // user data is wiped first when the returned user id differs from the one currently in
        // UserSession.
        JFUserInfoVo userInfo = new JFUserInfoVo();
        // 如果和原用户不一致，清空已保存的用户信息
        if (res.getUserId() != UserSession.getUserInfo(this).getUserId()) {
            UserSession.clearUserData(this);
        }
        // 先保存sessionId
        if (!TextUtils.isEmpty(res.getSessionId())) {
            // Session id, user info and account history are saved only when the response carries a
            // session id. Without one, nothing is persisted here.
            UserSession.saveSessionId(this, res.getSessionId());
            userInfo.setUserId(res.getUserId());

            JFUserInfoVo resUserInfo = res.getUserInfo();
            if (resUserInfo != null) {
                if (!TextUtils.isEmpty(resUserInfo.getNickname())) {
                    userInfo.setNickname(resUserInfo.getNickname());
                }
                if (!TextUtils.isEmpty(resUserInfo.getUserIcon())) {
                    userInfo.setUserIcon(resUserInfo.getUserIcon());
                }
                if (!TextUtils.isEmpty(resUserInfo.getSignature())) {
                    userInfo.setSignature(resUserInfo.getSignature());
                }
                // Nickname, icon and signature above are copied only when non-empty. These fields
                // are copied as returned, null or empty included.
                userInfo.setGender(resUserInfo.getGender());
                userInfo.setBigUserIcon(resUserInfo.getBigUserIcon());
                userInfo.setPhoneNum(resUserInfo.getPhoneNum());
                userInfo.setvType(resUserInfo.getvType());
                userInfo.setuType(resUserInfo.getuType());
                userInfo.setImId(resUserInfo.getImId());
                userInfo.setImPwd(resUserInfo.getImPwd());
                userInfo.setUserCode(resUserInfo.getUserCode());
                userInfo.setTrdAccount(resUserInfo.getTrdAccount());
                userInfo.setInvUserId(resUserInfo.getInvUserId());
                // This value is taken from the top-level response, not from the nested user info.
                userInfo.setEf07000001VO(res.getEf07000001VO());
                userInfo.setUserSourceChannelId(resUserInfo.getUserSourceChannelId());
            }
            // Saves the assembled user to UserSession, then records it in the account history
            // list.
            UserSession.saveUserInfo(this, userInfo);
            saveAccount(userInfo);
        }
    }

    @Override
    public void onUserInfoLoaded(JFUserInfoVo userInfo) {
        goToMain();
    }

    /**
     * 重置所有错误提示
     */
    public final void resetErrorState() {
        // Undoes showError: both messages are hidden and emptied, and the dividers go back to the
        // theme colour.
        pwdErrorText.setVisibility(View.GONE);
        accountErrorText.setVisibility(View.GONE);
        this.pwdErrorText.setText("");
        this.accountErrorText.setText("");
        int resColorId = UiUtils.getThemeResIdFor(themeManager);
        int color = themeManager.getColor(mActivity,
                com.valbetor.common.R.attr.divider_line_color, UiUtils.getThemeResIdFor(themeManager));
        line1.setBackgroundColor(color);
        line2.setBackgroundColor(color);
    }

    public final void saveAccount(JFUserInfoVo user) {
        if (user != null) {
            // The history entry holds the user code, the phone number and the current time in
            // milliseconds. A null user writes nothing.
            AccountVO account = new AccountVO(user.getUserCode(), user.getPhoneNum(), System
                    .currentTimeMillis());
            AccountHistory.saveAccount(this, account);
        }
    }

    /**
     * 错误信息提示
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public final void showError(int errorCode, String errorMsg) {
        // Both texts receive the message, and the switch decides which one is visible. For
        // example, code 3003 shows only pwdErrorText, while -1 shows only accountErrorText.
        accountErrorText.setText(errorMsg);
        pwdErrorText.setText(errorMsg);
        switch (errorCode) {
            case codeWrongPassword:
            case codeWrongAccount:
            case codeTokenExpired:
            case codeLoginLimit:
                pwdErrorText.setVisibility(View.VISIBLE);
                accountErrorText.setVisibility(View.GONE);
                break;
            default:
                accountErrorText.setVisibility(View.VISIBLE);
                pwdErrorText.setVisibility(View.GONE);
                break;
        }
        // 设置分割线
        int resColorId = UiUtils.getThemeResIdFor(themeManager);
        // The warning colour is applied to both dividers regardless of which message line is
        // showing.
        int color = getResources().getColor(R.color.warring_color);
        line1.setBackgroundColor(color);
        line2.setBackgroundColor(color);
    }
}
