/*
 * Login screen for adding another account or signing straight back into a saved one, driven by the
 * extras that start() puts on the intent. initTitle reads those extras and either posts an
 * automatic login with the stored secret and key, or leaves the manual form ready. login() checks
 * the fields and picks a login type from the area-code row's visibility and the shape of the
 * account text. It clears trade data and calls UserPresenter.requestLogin. The presenter answers
 * through the IUserView callbacks: loginSuccess stores the session, profile and account history,
 * then fetchUserInfo, whose success leads to the main screen.
 */
package com.valbetor.accountmanager.activity;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import app.ui.DigitChecker;
import com.valbetor.dblib.entity.AccountVO;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.event.UserCodeEvent;
import com.valbetor.userserver.R;
import com.valbetor.userserver.activity.ForgetPwdActivity;
import com.valbetor.userserver.iview.IUserView;
import com.valbetor.userserver.presenter.UserPresenter;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.RegisterVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import app.account.store.AccountHistory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountManagerLoginActivity extends BaseActivity implements IUserView {

    /**
     * Intent extra keys written by start() and read back in initTitle; the two secret extras are
     * only used together by the automatic login.
     */
    public static final String ACTION_TYPE = "action_type";
    public static final String USER_ACCOUNT = "user_account";
    public static final String USER_SECRET = "user_secret";
    public static final String USER_SECRET_KEY = "user_secret_key";

    /**
     * Values for the ACTION_TYPE extra; anything other than AUTO_LOGIN, including a missing extra
     * (defaulted to ADD_ACCOUNT), shows the add-account form.
     */
    public static final int ADD_ACCOUNT = 0;
    public static final int AUTO_LOGIN = 1;

    /**
     * Server error codes; only the four SMS-code values are tested, in setErrStatus, where they
     * move the message to the password row instead of the account row.
     */
    private final int LOGIN_ERR_UNREGISTER = 3000;
    private final int LOGIN_ERR_PWD_ACC = 3001;
    private final int LOGIN_ERR_SMS_CODE_ERR = 3005;
    private final int LOGIN_ERR_SMS_CODE_ERR_2 = 3003;
    private final int LOGIN_ERR_SMS_CODE_ERR_3 = 3004;
    private final int LOGIN_ERR_SMS_CODE_LOST = 3006;

    private UserPresenter presenter;
    private int actionType;
    private String userAccount;
    private String userSecret;
    private String secretKey;


    private EditText mAccountEditView;
    private EditText mPasswordEditView;
    private Button mLoginBtnView;
    private TextView mForgetPwdBtnView;
    private CheckBox mPasswordEyeBtnView;
    private TextView mForeginLoginBtnView;
    private LinearLayout mForeignAreacodeLL;
    private TextView txtAreaCode;
    private View login_pwd_layout;

    private TextView tv_login_top_input,tv_login_sec_input, tv_err_acc, tv_err_pwd;

    private TextView titleText;
    private View line_1, line_2;

    /**
     * Current input mode: 0 is account mode with the area-code row hidden, 1 is phone mode with it
     * shown, and setInputText also has labels for 2; the value must move together with
     * setForeignAreaCodeView or labels and validation disagree.
     */
    private int loginFlag = 1;

    /**
     * Binds every view and attaches the watchers; it must run before initTitle or setViewListener,
     * which both dereference these fields.
     */
    private void findViewById() {
        titleText = (TextView) findViewById(R.id.title);

        mLoginBtnView = (Button) findViewById(R.id.user_login_btn_login);
        mAccountEditView = (EditText) findViewById(R.id.user_login_edit_account);
        mPasswordEditView = (EditText) findViewById(R.id.user_login_edit_password);
        mPasswordEditView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Filters run in order: the first rejects an inserted chunk whose first character
        // StringUtils.isChineseChar flags (returning "" drops the whole chunk, null keeps it),
        // then the length filter caps the password at 16 characters.
        mPasswordEditView.setFilters(new InputFilter[] {new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.length()>0) {
                    if (StringUtils.isChineseChar(source.charAt(0))) return "";
                }
                return null;
            }
        },new InputFilter.LengthFilter(16)});
        mPasswordEyeBtnView = findViewById(R.id.user_login_edit_eye);
        mForgetPwdBtnView = (TextView) findViewById(R.id.user_login_btn_forgetpwd2);
        mForeginLoginBtnView = (TextView) findViewById(R.id.user_login_btn_foreign_regist);
        mForeignAreacodeLL = (LinearLayout) findViewById(R.id.user_login_ll_areacode);
        txtAreaCode = (TextView) findViewById(R.id.user_login_txt_areacode);
        tv_login_top_input = (TextView) findViewById(R.id.tv_login_top_input);
        tv_login_sec_input = (TextView) findViewById(R.id.tv_login_sec_input);
        line_1 = findViewById(R.id.line_1);
        line_2 = findViewById(R.id.line_2);
        tv_err_acc = (TextView) findViewById(R.id.tv_err_acc);
        tv_err_pwd = (TextView) findViewById(R.id.tv_err_pwd);
        login_pwd_layout = findViewById(R.id.user_login_pwd_layout);

        // The same watcher serves both fields, so programmatic setText calls such as clearing the
        // password also re-run the button and error logic.
        mAccountEditView.addTextChangedListener(loginInputWatcher);
        mPasswordEditView.addTextChangedListener(loginInputWatcher);
        pressBack();
    }

    /**
     * 布局id
     *
     */
    @Override
    public int getLayoutID() {
        return R.layout.user_account_manager_login_activity;
    }

    @Override
    public void initView() {
        // The presenter keeps this activity as its IUserView and reports every result through the
        // callbacks at the bottom of the class.
        presenter = new UserPresenter(this);
        setStatusBar(true);

        // Registration is required for the @Subscribe Event handler to receive the area code
        // picked on the area-code screen.
        registerEventBus();

        findViewById();
        setViewListener();
    }

    @Override
    public void initData() {
        initTitle();
    }

    /**
     * Reads the launch extras and sets up title, mode and possible auto-login; it overwrites the
     * phone mode that setViewListener sets up, switching to account mode whenever an intent is
     * present.
     */
    private void initTitle() {
        if (getIntent() != null){
            actionType = getIntent().getIntExtra(ACTION_TYPE, ADD_ACCOUNT);
            userAccount = getIntent().getStringExtra(USER_ACCOUNT);
            userSecret = getIntent().getStringExtra(USER_SECRET);
            secretKey = getIntent().getStringExtra(USER_SECRET_KEY);
            // Account mode: area-code row hidden, free text input, which sends login() down its
            // digit-length branches.
            loginFlag = 0;
            this.setForeignAreaCodeView(View.GONE, R.string.user_am_pwd_hint, R.string.user_login_title_type_1);
            mAccountEditView.setInputType(InputType.TYPE_CLASS_TEXT);
            setInputText();
        }

        if (actionType == AUTO_LOGIN) {
            // Without both the stored secret and key, no automatic login is possible, so the
            // account is just prefilled with the cursor at its end and the user types a password.
            if (TextUtils.isEmpty(userSecret) || TextUtils.isEmpty(secretKey)) {
                titleText.setText(getString(R.string.user_account_login));
                mAccountEditView.setText(userAccount);
                Selection.setSelection(mAccountEditView.getText(), mAccountEditView.getText().length());
                return;
            }
            titleText.setText(getString(R.string.user_account_login));
            mAccountEditView.setText(userAccount);
            // The placeholder only shows in the hint; the field stays empty because loginAuto
            // sends the stored secret, not the field's text.
            mPasswordEditView.setHint("******");
            // 下一个handle自动执行登录
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Posted through a Handler on the current thread's looper, so loginAuto runs
                    // 200 ms after initTitle has returned rather than inside it.
                    loginAuto();
                }
            }, 200);
        }
        else {
            titleText.setText(getString(R.string.user_setting_add_account));
            Selection.setSelection(mAccountEditView.getText(), mAccountEditView.getText().length());
        }
    }

    /**
     * The close icon just finishes this screen; no login state is changed.
     */
    private void pressBack(){
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setViewListener() {
        mLoginBtnView.setOnClickListener(clickListener);
        mForgetPwdBtnView.setOnClickListener(clickListener);
        mForeginLoginBtnView.setOnClickListener(clickListener);
        mForeignAreacodeLL.setOnClickListener(clickListener);

        // Toggling the eye checkbox switches between plain and masked text; changing the input
        // type resets the cursor, hence the explicit move to the end.
        mPasswordEyeBtnView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPasswordEditView.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    mPasswordEditView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // 切换后将EditText光标置于末尾
                Selection.setSelection(mPasswordEditView.getText(), mPasswordEditView.getText().length());
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        mPasswordEditView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the normal touch handling place the cursor first; the
                // delayed runnable then pushes it to the end 500 ms later.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 切换后将EditText光标置于末尾
                        Selection.setSelection(mPasswordEditView.getText(), mPasswordEditView.getText().length());
                    }
                }, 500);
                return false;
            }
        });

        // 监听EditText软键盘确认键
        mPasswordEditView.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action is consumed; the keyboard is hidden only when
                // login() actually sent a request, so on a validation error it stays open for
                // correction.
                if(actionId==EditorInfo.IME_ACTION_DONE)
                {
                    if(login())
                    {
                        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        //强制隐藏键盘
                        manager.hideSoftInputFromWindow(mPasswordEditView.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }});

        // Starts the screen in phone mode with a "+86" area code and a numeric keypad; initTitle
        // then switches to account mode when an intent is present.
        loginFlag = 1;
        txtAreaCode.setText("+86");
        setForeignAreaCodeView(View.VISIBLE, R.string.user_input_phone_hint, R.string.user_login_title_type_3);
        mAccountEditView.setText("");
        mAccountEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
        setInputText();
    }

    /**
     * One listener dispatches by view id for login, forgotten password, the mode toggle and the
     * area-code picker; each click is then reported to the Sensors Data tracker.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.user_login_btn_login) {//登录按钮
                login();
            } else if (id == R.id.user_login_btn_forgetpwd2) {
                // The account is always sent as a full phone number built from the area-code text,
                // even in account mode, where the area-code row is hidden.
                Intent intent = new Intent(AccountManagerLoginActivity.this, ForgetPwdActivity.class);
                intent.putExtra("login_account",
                        JFUtils.getFullPhone(txtAreaCode.getText().toString(), mAccountEditView.getText().toString()));
                intent.putExtra("isLogin", false);
                startActivity(intent);
            } else if (id == R.id.user_login_btn_foreign_regist) {
                // Toggles between the two modes: entering phone mode resets the area code and
                // clears the account, while entering account mode keeps the typed text; both clear
                // the password and show the password and forgot-password views.
                if (loginFlag == 0) {
                    loginFlag = 1;
                    txtAreaCode.setText("+86");
                    setForeignAreaCodeView(View.VISIBLE, R.string.user_input_phone_hint, R.string.user_login_title_type_3);
                    mAccountEditView.setText("");
                    mAccountEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    loginFlag = 0;
                    setForeignAreaCodeView(View.GONE, R.string.user_am_pwd_hint, R.string.user_login_title_type_1);
                    mAccountEditView.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                mPasswordEditView.setText("");
                mForgetPwdBtnView.setVisibility(View.VISIBLE);
                login_pwd_layout.setVisibility(View.VISIBLE);
                setInputText();
            } else if (id == R.id.user_login_ll_areacode) {
                // The event_id 101 passed here is the value the Event subscriber checks, so only
                // replies to this request change txtAreaCode.
                ARouter.getInstance().build("/user/AreaCodeActivity").withInt("event_id", 101).navigation();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 自动登录
     */
    private void loginAuto() {
        showLoading();
        delInfoToLogin();
        presenter.autoLogin(this, 8, userAccount, userSecret, secretKey, JFUtils.getDeviceInfo(this));
    }

    /**
     * 登录
     */
    private boolean login() {
        if (isOkToSubmit()) {
            String userName = mAccountEditView.getText().toString();
            int loginType = 7;
            // Hidden area-code row means account mode, where the type comes from the text: if
            // DigitChecker.isDigits accepts it, length 8 or 10 gives type 7 (e.g. "12345678"),
            // under 8 gives type 8, 11 gives type 0 sent as a full phone with the area code;
            // length 9, over 11, or any text it rejects ends in the error branch.
            if (mForeignAreacodeLL.getVisibility() == View.GONE) {
                if(DigitChecker.isDigits(userName) && (userName.length() == 8 || userName.length() == 10)){
                    loginType = 7;
                }else if(DigitChecker.isDigits(userName) && userName.length() < 8) {
                    loginType = 8;
                }else if(DigitChecker.isDigits(userName) && userName.length() == 11) {
                    loginType = 0;
                    userName =  JFUtils.getFullPhone(txtAreaCode.getText().toString(), mAccountEditView.getText().toString());
                }else {
                    ToastUtil.showToast(this,R.string.user_account_pwd_fail);
                    setErrStatus(-1, getString(R.string.user_account_pwd_fail));
                    return false;
                }
            }else {
                // Phone mode always sends type 0 with the number joined to the current area code.
                userName =  JFUtils.getFullPhone(txtAreaCode.getText().toString(), mAccountEditView.getText().toString());
                loginType = 0;
            }

            // Trade data is cleared before the request goes out, so it is gone even if the login
            // then fails.
            showLoading();
            delInfoToLogin();
            presenter.requestLogin(this, loginType, userName, mPasswordEditView.getText().toString(), "", JFUtils.getDeviceInfo(this),false,"");
            return true;
        }
        else {
            // Reached when either field is empty; the watcher keeps the button disabled then, but
            // the Done key can still get here.
            ToastUtil.showToast(this,getString(R.string.user_account_password_cannot_empty));
            setErrStatus(-1, getString(R.string.user_account_password_cannot_empty));
            return false;
        }
    }

    /**
     * 登录前清除交易密码相关的字段
     */
    private void delInfoToLogin() {
        SharePreferencesUtils.putString(this, "sp_data", "asset_account", "");
        UserInfoManager.setTradePwd("");
        UserInfoManager.setTradeUnlockTime(-1L);//设置交易token过期时间
        UserInfoManager.setTradeToken("");
        SharePreferencesUtils.putString(this, "sp_data", "key_trade_pwd", "");
        EventBus.getDefault().removeAllStickyEvents();
    }



    /**
     * Stores the login result; it is called from loginSuccess before fetchUserInfo so the session
     * is in place for that request.
     */
    private void processUserLogin(JFUserLoginRstVo loginRstModel) {

        JFUserInfoVo userInfo = new JFUserInfoVo();

        //切换了账户，清除之前的缓存数据
        if (loginRstModel.getUserId() != UserInfoManager.getUserInfo(this).getUserId()) {
            UserInfoManager.clearAllUserInfo(this);
        }

        // Nothing at all is stored when the result has no session id; the caller still goes on to
        // fetchUserInfo.
        if (!TextUtils.isEmpty(loginRstModel.getSessionId())) {
            UserInfoManager.setSessionId(this, loginRstModel.getSessionId());
            userInfo.setUserId(loginRstModel.getUserId());
            JFUserInfoVo infoModel = loginRstModel.getUserInfo();
            if (infoModel != null) {
                // Nickname, icon and signature are copied only when non-empty; all other fields
                // are copied as they are, and Ef07000001VO comes from the login result rather than
                // the nested profile.
                if (!TextUtils.isEmpty(infoModel.getNickname())) {
                    userInfo.setNickname(infoModel.getNickname());
                }
                if (!TextUtils.isEmpty(infoModel.getUserIcon())) {
                    userInfo.setUserIcon(infoModel.getUserIcon());
                }
                if (!TextUtils.isEmpty(infoModel.getSignature())) {
                    userInfo.setSignature(infoModel.getSignature());
                }
                userInfo.setGender(infoModel.getGender());
                userInfo.setBigUserIcon(infoModel.getBigUserIcon());
                userInfo.setPhoneNum(infoModel.getPhoneNum());
                userInfo.setvType(infoModel.getvType());
                userInfo.setuType(infoModel.getuType());
                userInfo.setImId(infoModel.getImId());
                userInfo.setImPwd(infoModel.getImPwd());
                userInfo.setUserCode(infoModel.getUserCode());
                userInfo.setTrdAccount(infoModel.getTrdAccount());
                userInfo.setInvUserId(infoModel.getInvUserId());
                userInfo.setEf07000001VO(loginRstModel.getEf07000001VO());
                userInfo.setUserSourceChannelId(infoModel.getUserSourceChannelId());
            }

            // When the result has no nested profile, only the user id is saved here.
            UserInfoManager.saveMyInfo(this, userInfo);
            saveToDb(userInfo);

        }

    }

    /**
     * Records the account in history as user code, phone number and the current time in
     * milliseconds.
     */
    private void saveToDb(JFUserInfoVo userInfo) {
        if (userInfo != null)
        AccountHistory.saveAccount(this,new AccountVO(userInfo.getUserCode(), userInfo.getPhoneNum(), System.currentTimeMillis()));
    }

    /**
     * 是否可以提交
     *
     */
    private boolean isOkToSubmit() {
        if (TextUtils.isEmpty(mAccountEditView.getText().toString())
                || TextUtils.isEmpty(mPasswordEditView.getText().toString())) {
            return false;
        }

        return true;
    }



    /**
     * Puts the message in both error views but shows just one: the four SMS-code errors use the
     * password row, any other code (every caller here passes -1) uses the account row; both
     * divider lines turn to the warning color.
     */
    private void setErrStatus(int code,String value) {
        tv_err_acc.setText(value);
        tv_err_pwd.setText(value);
        switch (code) {
            case LOGIN_ERR_SMS_CODE_ERR:
            case LOGIN_ERR_SMS_CODE_ERR_2:
            case LOGIN_ERR_SMS_CODE_ERR_3:
            case LOGIN_ERR_SMS_CODE_LOST:
                tv_err_pwd.setVisibility(View.VISIBLE);
                tv_err_acc.setVisibility(View.GONE);
                break;
            default:
                tv_err_acc.setVisibility(View.VISIBLE);
                tv_err_pwd.setVisibility(View.GONE);
                break;
        }

        UIUtils.getTheme(themeManager);
        int themeColor = this.getResources().getColor(R.color.warring_color);
        line_1.setBackgroundColor(themeColor);
        line_2.setBackgroundColor(themeColor);

    }

    /**
     * Picks the two input label texts from loginFlag; any value other than 0, 1 or 2 leaves the
     * labels as they were.
     */
    private void setInputText() {
        switch (loginFlag) {
            case 0:
                tv_login_top_input.setText(R.string.user_login_input_top_type_3);
                tv_login_sec_input.setText(R.string.user_login_input_sec_type_3);
                break;

            case 1:
                tv_login_top_input.setText(R.string.user_login_input_top_type_1);
                tv_login_sec_input.setText(R.string.user_login_input_sec_type_1);
                break;

            case 2:
                tv_login_top_input.setText(R.string.user_login_input_top_type_2);
                tv_login_sec_input.setText(R.string.user_login_input_sec_type_2);
                break;
        }
    }

    /**
     * Shows or hides the area-code row and sets the account hint and the mode-toggle label; the
     * row's visibility is what login() reads to choose between phone and account handling.
     */
    private void setForeignAreaCodeView(final int areaCodeViewVisibility, final int accountEditHintTextId,
                                        final int foreginLoginBtnIds) {
        mForeignAreacodeLL.setVisibility(areaCodeViewVisibility);
        mAccountEditView.setHint(accountEditHintTextId);
        mForeginLoginBtnView.setText(foreginLoginBtnIds);
    }


    // EditText监听器
    TextWatcher loginInputWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            removeErrStatus();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Enables the login button only while both account and password are non-empty, so clearing
        // either field disables it again.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(mAccountEditView.getText().toString())
                    && !TextUtils.isEmpty(mPasswordEditView.getText().toString())) {
                mLoginBtnView.setEnabled(true);
            } else {
                mLoginBtnView.setEnabled(false);
            }
        }
    };

    /**
     * Undoes setErrStatus: hides and empties both error views and restores the theme's divider
     * color.
     */
    private void removeErrStatus() {
        tv_err_pwd.setVisibility(View.GONE);
        tv_err_acc.setVisibility(View.GONE);
        tv_err_pwd.setText("");
        tv_err_acc.setText("");
        UIUtils.getTheme(themeManager);
        int themeColor =themeManager.getThemeColor(mActivity,R.attr.divider_line_color,UIUtils.getTheme(themeManager));
        line_1.setBackgroundColor(themeColor);
        line_2.setBackgroundColor(themeColor);
    }

    /**
     * 注册成功
     *
     */
    @Override
    public void registerSuccess(RegisterVo registerVo) {
        // nothing
    }

    @Override
    public void verifyPhoneFinish(VerifyPhoneVo verifyPhoneVo, String resetPhone) {
        // nothing
    }

    /**
     * 获取验证码成功
     *
     */
    @Override
    public void getCaptchaSuccess(String phoneNum) {
        // nothing
    }

    /**
     * 忘记密码获取验证码成功
     *
     */
    @Override
    public void getBackPwdSuccess() {
        // nothing
    }


    /**
     * 验证短信成功
     *
     */
    @Override
    public void verifyCaptchaSuccess() {
        // nothing
    }


    /**
     * Second step of a successful login, after fetchUserInfo in loginSuccess(JFUserLoginRstVo);
     * the fetched profile itself is not used here.
     */
    @Override
    public void fetchUserInfoSuccess(JFUserInfoVo userInfo) {
        loginSuccess();
    }

    /**
     * Asks ActivityManagerUtil to pop every activity except this class, opens the main screen with
     * is_clear_group set, then closes this screen.
     */
    private void loginSuccess() {
        ActivityManagerUtil.getInstance().popAllExceptionOne(AccountManagerLoginActivity.class);
        ARouter.getInstance().build("/app/MainActivity").withBoolean("is_clear_group", true).navigation();
        finish();
    }

    /**
     * 登录成功, 保存登录的用户信息
     *
     */
    @Override
    public void loginSuccess(final JFUserLoginRstVo loginRstModel) {

        // A null result is shown as a failed login in the account error row.
        if (loginRstModel == null) {
            ToastUtil.showToast(this,getString(R.string.user_login_fail));
            setErrStatus(-1, getString(R.string.user_login_fail));
            return;
        }

        processUserLogin(loginRstModel);

        // Requests the full profile; its success callback, fetchUserInfoSuccess, is what leaves
        // this screen.
        presenter.fetchUserInfo( this, loginRstModel.getUserId(), 101);

    }

    /**
     * 登录失败
     *
     */
    @Override
    public void putLoginErr(int errCode, String message) {
        // The server message is shown as given; code -1 always puts it in the account row,
        // whatever errCode was.
        setErrStatus(-1, message);
    }

    /**
     * Runs on the main thread because it updates a view; it formats the chosen code with the
     * user_area_code string resource.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserCodeEvent event) {
        if (event.eventId == 101) {
            txtAreaCode.setText(String.format(getString(R.string.user_area_code), event.areaCode));
        }
    }

    /**
     * Re-colors the screen for the current theme; the root uses bgColor under Com_Black_Theme and
     * foregroundColor otherwise, and the divider lines reset to the theme color as in
     * removeErrStatus.
     */
    @Override
    public void updateTheme() {
        setThemeStatueBar();

        mAccountEditView.setHintTextColor(this.subColor);
        mPasswordEditView.setHintTextColor(this.subColor);
        txtAreaCode.setTextColor(titleColor);
        mAccountEditView.setTextColor(titleColor);
        mPasswordEditView.setTextColor(titleColor);
        titleText.setTextColor(titleColor);

        if(UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme){
            findViewById(R.id.login_root).setBackgroundColor(bgColor);
        }else{
            findViewById(R.id.login_root).setBackgroundColor(foregroundColor);
        }

        ImageView titleLeftView = findViewById(R.id.close);
        titleLeftView.setImageResource(themeManager.getThemeValueResId(this,R.attr.common_left_arrow,UIUtils.getTheme(themeManager)));

        mPasswordEyeBtnView.setButtonDrawable(themeManager.getThemeValueResId(this,R.attr.com_eye_checkbox,UIUtils.getTheme(themeManager)));

        UIUtils.getTheme(themeManager);
        int themeColor =themeManager.getThemeColor(mActivity,R.attr.divider_line_color,UIUtils.getTheme(themeManager));
        line_1.setBackgroundColor(themeColor);
        line_2.setBackgroundColor(themeColor);

        int textColorMain =themeManager.getThemeColor(mActivity,R.attr.text_color_main,UIUtils.getTheme(themeManager));
        tv_login_top_input.setTextColor(textColorMain);
        tv_login_sec_input.setTextColor(textColorMain);

        int textColorS =themeManager.getThemeColor(mActivity,R.attr.text_color_bbb,UIUtils.getTheme(themeManager));
        mForeginLoginBtnView.setTextColor(textColorS);
        mForgetPwdBtnView.setTextColor(textColorS);

        mLoginBtnView.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_btn_bg_w_radiu_3));
        mLoginBtnView.setTextColor(getResources().getColorStateList(R.color.btn_text_c_w_3));
    }

    /**
     * Builds the intent whose extras initTitle reads; pass AUTO_LOGIN with a non-empty secret and
     * key to trigger the automatic login.
     */
    public static void start(Context context, int actionType, String account, String secret, String secretKey) {
        Intent intent = new Intent(context, AccountManagerLoginActivity.class);
        intent.putExtra(ACTION_TYPE, actionType);
        intent.putExtra(USER_ACCOUNT, account);
        intent.putExtra(USER_SECRET, secret);
        intent.putExtra(USER_SECRET_KEY, secretKey);
        context.startActivity(intent);
    }

    /**
     * Called around presenter requests; loginAuto and login() call it just before sending.
     */
    @Override
    public void showLoading() {
        showProgressDialog("",true);
    }

    @Override
    public void cancelLoading() {
        cancelProgressDialog();
    }
}
