/*
 * Runs a login screen with three modes kept in loginMode: 0 is password login with a typed
 * account, 1 is password login with a phone number and area code, and 2 is login with an SMS code
 * and no password. initViews binds the views and then the listeners. One shared TextWatcher turns
 * the login and send-code buttons on or off for the current mode. Sending a code goes through
 * validPhone, then case 336 (if the number is registered, fetchCaptcha), then case 260, which
 * stores verifyToken and starts a 60-second countdown. The countdown's start time is saved to
 * SharedPreferences so onResume can rebuild it. login() picks a cert type from the mode and the
 * account's shape, saves the account as recent, and asks UserManager to log in.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.main.user.adapter.AccountsAdaptor;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.event.SelectAreaCodeEvent;
import com.valbetor.android.valbetor.main.user.manager.AccountManager;
import com.valbetor.android.valbetor.main.user.vo.AccountVO;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.Validator;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;

import java.util.HashMap;

/**
 * 用户登录
 */
public class UserLoginActivity extends BaseThirpartActivity implements AccountsAdaptor.OnItemClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.user_login;
    }


    @Override
    protected void initViews() {
        super.initViews();
        // bindViews must run before bindListeners because the listeners are attached to fields
        // that bindViews fills; the other order would dereference null views.
        bindViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The event handlers check this flag and skip the on-screen handling of results that arrive
        // while the screen is not resumed.
        resumed = true;
        // The countdown is rebuilt from the saved start time, not from the old timer object. For
        // example, if the code was sent 45 seconds ago, step is 45 and showStep(15) runs a fresh
        // 15-second timer.
        if(isCountingDown()){
            sendCodeButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_white_color));
            int step = elapsedSeconds(System.currentTimeMillis(), loadCountDownStart());
            showStep(60 - step);
        }
    }

    @Override
    protected void onPause() {
        // The flag is cleared before super.onPause, so events that arrive from here on take the
        // not-resumed branches.
        resumed = false;
        super.onPause();
    }

    private View loginButton = null;
    private EditText accountEdit = null;
    private EditText passwordEdit = null;
    private CheckBox eyeCheckBox = null;
    private TextView registButton = null;
    private TextView forgetPwdButton = null;
    private TextView noPwdLoginButton = null;
    private TextView foreignRegistButton = null;
    private LinearLayout areaCodeLayout = null;
    private TextView areaCodeText = null;

    private View expandArea;
    private ImageView expandIcon;
    private RecyclerView accountList;
    private AccountsAdaptor accountsAdapter;
    private View codeLayout;
    private EditText codeEdit;
    private TextView sendCodeButton;
    private View pwdLayout;
    /**
     * Mode 2 swaps the password field for the code field; the text watcher, isInputFilled and
     * login() all branch on this value.
     */
    private int loginMode = 0; // 0 密码登录，1：手机登录，2:验证码免密登录

    private boolean resumed;  // Activity是否处于可见状态,该变量用于检测，当发送短信回来的时候，如果当时不可见给用户的提示
    private void bindViews() {
        loginButton = findViewById(R.id.user_login_btn_login);
        accountEdit = (EditText) findViewById(R.id.user_login_edit_account);
        passwordEdit = (EditText) findViewById(R.id.user_login_edit_password);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // When the first character of the inserted text fails StringUtils.isIllegalChar, returning
        // "" drops the whole insert, and null keeps it. The second filter caps the password at 16
        // characters.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.length() > 0 && StringUtils.isIllegalChar(source.charAt(0))) {
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(16)});

        eyeCheckBox = (CheckBox) findViewById(R.id.user_login_edit_eye);
        registButton = (TextView) findViewById(R.id.user_login_btn_regist);
        forgetPwdButton = (TextView) findViewById(R.id.user_login_btn_forgetpwd2);
        noPwdLoginButton = (TextView) findViewById(R.id.user_no_pwd_login);
        foreignRegistButton = (TextView) findViewById(R.id.user_login_btn_foreign_regist);
        areaCodeLayout = (LinearLayout) findViewById(R.id.user_login_ll_areacode);
        areaCodeText = (TextView) findViewById(R.id.user_login_txt_areacode);

        expandArea = findViewById(R.id.expand_icon_area);
        expandIcon = (ImageView) findViewById(R.id.expand_icon);
        accountList = (RecyclerView) findViewById(R.id.account_list);

        codeLayout = findViewById(R.id.user_login_code_layout);
        codeEdit = (EditText) findViewById(R.id.user_login_edit_code);
        sendCodeButton = (TextView) findViewById(R.id.btn_sendcode);
        pwdLayout = findViewById(R.id.login_pwd_layout);

        expandArea.setOnClickListener(expandClickListener);

        // The stored account is put in the field before the text watcher is attached, so this
        // prefill does not run the button-enabling logic.
        String accountRecord = PreferencesUtils.getString3(this, "sp_data", "user_account_key");
        if (!TextUtils.isEmpty(accountRecord)) {
            accountEdit.setText(accountRecord);
        }

        accountEdit.addTextChangedListener(textWatcher);

        passwordEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);

        // A click on a field that already has focus fires no focus change, so clicks and focus
        // changes both collapse the recent-accounts list.
        passwordEdit.setOnClickListener(hideListListener);
        accountEdit.setOnClickListener(hideListListener);

        accountEdit.setOnFocusChangeListener(focusChangeListener);
        passwordEdit.setOnFocusChangeListener(focusChangeListener);
    }

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (accountList.getVisibility() == View.VISIBLE) {
                expandIcon.setImageResource(R.drawable.down_icon);
                accountList.setVisibility(View.GONE);
            }
        }
    };


    View.OnClickListener hideListListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (accountList.getVisibility() == View.VISIBLE) {
                expandIcon.setImageResource(R.drawable.down_icon);
                accountList.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Toggles the recent-accounts list. The adapter is made on the first open only and filled once
     * from AccountManager.getRecentAccounts(), so accounts that login() saves later are not
     * reloaded into this list while the activity lives.
     */
    View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.expand_icon_area:
                    if (accountList.getVisibility() == View.VISIBLE) {
                        expandIcon.setImageResource(R.drawable.down_icon);
                        accountList.setVisibility(View.GONE);
                    } else {
                        if (accountsAdapter == null) {
                            accountList.setLayoutManager(new LinearLayoutManager(mActivity));
                            accountsAdapter = new AccountsAdaptor(mActivity, null);
                            accountList.setAdapter(accountsAdapter);
                            accountsAdapter.setAccounts(AccountManager.getRecentAccounts());
                            accountsAdapter.setOnItemClickListener(UserLoginActivity.this);
                        }
                        expandIcon.setImageResource(R.drawable.up_icon);
                        accountList.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Set by the timer's onTick, and cleared by onFinish and cancelCountDown. The text watcher
     * reads it so typing does not turn the send button back on during a countdown.
     */
    private boolean counting = false;
    /**
     * Attached to the account, password and code fields. It recomputes the button states on every
     * change, including changes from setText calls in the mode switches.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mode 2 needs an account and a code, and the password is ignored; modes 0 and 1 need
            // an account and a password.
            if (loginMode == 2) {
                if (TextUtils.isEmpty(accountEdit.getText().toString()) || TextUtils.isEmpty(codeEdit.getText().toString())) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
                if (counting) {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_white_color));
                }else{
                    // 先设置期初状态
                    if (TextUtils.isEmpty(accountEdit.getText().toString())) {
                        sendCodeButton.setEnabled(false);
                        sendCodeButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_red_hint_color));
                    } else {
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_white_color));
                    }
                }
            } else {
                if (TextUtils.isEmpty(accountEdit.getText().toString()) || TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private CountDownTimer countDownTimer = null;

    @Override
    protected void onContentReady() {
        //监听事件注册
        isKeepEventBusInBackground = true;
        // Moves the cursor to the end of any prefilled account text.
        Selection.setSelection(accountEdit.getText(), accountEdit.getText().length());
    }

    @Override
    public void onEventMainThread(UserEvent event) {
        // Unhandled event types fall through to the base class handler.
        switch (event.eventType) {
            // The wait dialog is dismissed before the resumed check, so it is closed even when the
            // screen is not resumed; a success then only keeps the token and the countdown start.
            case 260:
                dismissWaitDialog();
                if (!resumed) {
                    if (event.eventSubType == 0) {
                        verifyToken = event.extraOne + "";
                        // Saving the start time even when not resumed lets onResume pick the
                        // countdown up through isCountingDown.
                        saveCountDownStart(System.currentTimeMillis());
                    }
                    return;
                }
                if (event.eventSubType == 0) {
                    CommonUtils.showToast(mActivity, getString(R.string.no_pwd_login_yzm_success));
                    verifyToken = event.extraOne + "";
                    // The 60 seconds here match the 60-second window used by isCountingDown and
                    // onResume.
                    showStep(60);
                    sendCodeButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_white_color));
                    saveCountDownStart(System.currentTimeMillis());
                } else {
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                    //发送失败，取消倒计时
                    cancelCountDown();
                    // 先设置期初状态
                    if (TextUtils.isEmpty(accountEdit.getText().toString())) {
                        sendCodeButton.setEnabled(false);
                        sendCodeButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_red_hint_color));
                    } else {
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_white_color));
                    }
                }
                break;

            case 336:
                // Unlike case 260, nothing is done here while not resumed; the wait dialog and the
                // disabled send button are left as they are.
                if (!resumed) {
                    return;
                }
                if (event.eventSubType == 0) {
                    // The map's "isReg" value is compared to "Y" ignoring case. For a registered
                    // number, the wait dialog stays open and case 260 dismisses it.
                    HashMap<String, String> map = (HashMap<String, String>) event.extraOne;
                    if ("Y".equalsIgnoreCase(map.get("isReg"))) {
                        UserManager.getInstance(this).fetchCaptcha(0,
                                JFUtils.joinAreaCode(areaCodeText.getText().toString(), accountEdit.getText().toString()));
                    } else {
                        sendCodeButton.setEnabled(true);
                        dismissWaitDialog();
                        CommonUtils.showToast(mActivity, getString(R.string.no_pwd_login_unregister));
                    }
                } else {
                    sendCodeButton.setEnabled(true);
                    dismissWaitDialog();
                    CommonUtils.showToast(mActivity, event.text);
                }
                break;

            default:
                super.onEventMainThread(event);
        }
    }


    /**
     * Every listener here uses view fields that bindViews has already set.
     */
    private void bindListeners() {
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Switches the password between plain and masked text, then puts the cursor back
                // at the end after each switch.
                if (isChecked) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                Selection.setSelection(passwordEdit.getText(), passwordEdit.getText().length());
            }
        });

        passwordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves the cursor to the end 500 ms after the touch, after the touch's own cursor
                // placement. Returning false lets the field still handle the touch normally.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Selection.setSelection(passwordEdit.getText(), passwordEdit
                                .getText().length());
                    }
                }, 500);
                return false;
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setLockDialogEnabled(true);
                login();
            }
        });

        registButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the area code joined with the typed account, so the register screen
                // starts with what the user typed.
                UserRegistActivity.start(mActivity, JFUtils.joinAreaCode(areaCodeText.getText().toString(), accountEdit.getText().toString()),
                        getString(R.string.register_label), false);
            }
        });

        forgetPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserLoginActivity.this, UserForgetPwdActivity2.class);
                intent.putExtra("login_account", JFUtils.joinAreaCode(areaCodeText.getText().toString(), accountEdit.getText().toString()));
                startActivity(intent);
            }
        });

        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard is hidden only when login() returns true. Done is reported as
                // handled even when login() returns false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (login()) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        noPwdLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters mode 2. The area code resets to +86, and closeListener gets
                // closeBtnListener, whose onClose finishes the activity.
                areaCodeText.setText("+86");
                switchLoginMode(View.VISIBLE, R.string.input_phone_num_hint, R.string.more_login_type, closeBtnListener);
                noPwdLoginButton.setVisibility(View.GONE);
                forgetPwdButton.setVisibility(View.GONE);
                codeLayout.setVisibility(View.VISIBLE);
                pwdLayout.setVisibility(View.GONE);

                // loginMode is set before the fields are cleared below, so the text watcher
                // applies the mode 2 rules when setText calls it.
                loginMode = 2;

                expandArea.setVisibility(View.GONE);
                accountList.setVisibility(View.GONE);
                expandIcon.setImageResource(R.drawable.down_icon);
                accountEdit.setText("");
                passwordEdit.setText("");
                // A number keyboard is used because mode 2 expects a phone number.
                accountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        });

        // 国外内地版本登录切换
        foreignRegistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles modes: 0 goes to 1, which shows the area code for phone-number password
                // login. Both 1 and 2 go back to 0, which shows the recent-accounts arrow and
                // takes text input.
                if (loginMode == 0) {
                    loginMode = 1;
                    areaCodeText.setText("+86");
                    switchLoginMode(View.VISIBLE, R.string.input_phone_num_hint, R.string.more_login_type, closeBtnListener);
                    expandArea.setVisibility(View.GONE);
                    accountList.setVisibility(View.GONE);
                    expandIcon.setImageResource(R.drawable.down_icon);
                    accountEdit.setText("");
                    accountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (loginMode == 1) {
                    loginMode = 0;
                    switchLoginMode(View.GONE, R.string.community_pwd_hint_2, R.string.foreign_phone_login, null);
                    expandArea.setVisibility(View.VISIBLE);
                    accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    loginMode = 0;
                    switchLoginMode(View.GONE, R.string.community_pwd_hint_2, R.string.foreign_phone_login, null);
                    expandArea.setVisibility(View.VISIBLE);
                    accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                // Shared by all three branches: the password layout comes back and the code layout
                // is hidden in every case.
                passwordEdit.setText("");
                noPwdLoginButton.setVisibility(View.VISIBLE);
                forgetPwdButton.setVisibility(View.VISIBLE);
                codeLayout.setVisibility(View.GONE);
                pwdLayout.setVisibility(View.VISIBLE);
            }
        });


        // The picked code comes back as a SelectAreaCodeEvent; 0x101 is the id that the handler at
        // the bottom matches. NO_HISTORY keeps the picker out of the back stack once it is left.
        areaCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserLoginActivity.this, ForeignAreaCodeActivity.class);
                intent.putExtra("subscriberId", 0x101);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = JFUtils.joinAreaCode(areaCodeText.getText().toString(), accountEdit.getText().toString());
                if (TextUtils.isEmpty(phone)) {
                    CommonUtils.showToast(UserLoginActivity.this, getString(R.string.input_phone_num_hint));
                } else {
                    showWaitDialog();
                    // The send button stays disabled until an event handler or the timer turns it
                    // back on.
                    sendCodeButton.setEnabled(false);
                    codeEdit.requestFocus();
                    UserManager manager = UserManager.getInstance(UserLoginActivity.this);
                    manager.validPhone(phone);
                }
            }
        });
    }


    /**
     * Returns false only when a field is empty or a mode 0 account has a rejected shape. It
     * returns true when a request was sent, and also in mode 2 when no code token is present and
     * only a toast is shown.
     */
    private boolean login() {
        boolean isSuccess = false;
        if (isInputFilled()) {
            String account = accountEdit.getText().toString();
            int certType = JFUserInfoVo.CERT_TYPE_TRADE;
            if (loginMode == 2) {
                certType = JFUserInfoVo.CERT_TYPE_NO_PWD;
                account = JFUtils.joinAreaCode(areaCodeText.getText().toString(), accountEdit.getText().toString());
            } else {
                // A hidden area code means mode 0, where the cert type comes from the account. For
                // example, "12345678" (8 digits) is a trade account, "123456" (under 8 digits) is
                // CERT_TYPE_JF, and "12345678901" (11 digits) is a phone number joined with the
                // area code. A 9-digit or non-numeric account is rejected.
                if (areaCodeLayout.getVisibility() == View.GONE) {
                    if (Validator.isNumeric(account) && (account.length() == 8 || account.length() == 10)) {
                        // 密码登录模式，当登录态为0的时候，输入的是交易账号
                        certType = JFUserInfoVo.CERT_TYPE_TRADE;
                    } else if (Validator.isNumeric(account) && account.length() < 8) {
                        certType = JFUserInfoVo.CERT_TYPE_JF;
                    } else if (Validator.isNumeric(account) && 11 == account.length()) {
                        certType = JFUserInfoVo.CERT_TYPE_PHONE;
                        account = JFUtils.joinAreaCode(areaCodeText.getText().toString(), accountEdit.getText().toString());
                    } else {
                        // 用户输入账号密码不合规则
                        CommonUtils.showToast(this, R.string.login_account_pwd_fail);
                        return isSuccess;
                    }
                } else {
                    // Mode 1 always treats the account as a phone number with the shown area code.
                    account = JFUtils.joinAreaCode(areaCodeText.getText().toString(), account);
                    certType = JFUserInfoVo.CERT_TYPE_PHONE;
                }
            }
            // 记录最近用户
            saveRecentAccount(account, certType);
            if (loginMode == 2) {
                // verifyToken stays empty until case 260 reports a successful send.
                if (!TextUtils.isEmpty(verifyToken)) {
                    showWaitDialog();
                    UserManager.getInstance(UserLoginActivity.this).userLoginByCode(certType, account, codeEdit.getText().toString(),
                            verifyToken, JFUtils.getDeviceId((Context) UserLoginActivity.this));
                } else {
                    CommonUtils.showToast(this, "请先获取验证码");
                }
            } else {
                showWaitDialog();
                // Password login passes an empty string as the fourth argument; the code login
                // passes verifyToken in that place.
                UserManager.getInstance(UserLoginActivity.this).userLogin(certType, account,
                        passwordEdit.getText().toString(), "", JFUtils.getDeviceId((Context) UserLoginActivity.this));
            }
            isSuccess = true;
        } else {
            CommonUtils.showToast(this, getString(R.string.phone_or_password_cannot_empty));
        }
        return isSuccess;
    }

    /**
     * Uses the same field checks as the text watcher, so the button state and the click check
     * agree.
     */
    private boolean isInputFilled() {
        if (loginMode == 2) {
            return !TextUtils.isEmpty(accountEdit.getText().toString()) &&
                    !TextUtils.isEmpty(codeEdit.getText().toString());
        }
        return !TextUtils.isEmpty(accountEdit.getText().toString())
                && !TextUtils.isEmpty(passwordEdit.getText().toString());
    }


    @Override
    protected boolean canNotificationShown() {
        return false;
    }

    public void onEventMainThread(SelectAreaCodeEvent event) {
        // Only picks made for this screen's 0x101 id are applied, and the name is shown with a "+"
        // prefix.
        if (event.getAreaCode() == 0x101) {
            areaCodeText.setText("+" + event.getName());
        }
    }

    /**
     * VISIBLE shows the area code for the phone modes, and GONE hides it for mode 0. A null
     * listener clears closeListener.
     */
    private void switchLoginMode(int visibility, int hintRes, int textRes, CloseBtnListener listener) {
        areaCodeLayout.setVisibility(visibility);
        accountEdit.setHint(hintRes);
        foreignRegistButton.setText(textRes);
        closeListener = listener;
    }

    /**
     * Keeps the typed account in the recent list that the account field's drop-down shows. A pick
     * puts userCode back in the field; a phone login keeps the number as the phone too, and
     * AccountManager keeps only entries that have one.
     */
    private void saveRecentAccount(String account, int certType) {
        String phone = certType == JFUserInfoVo.CERT_TYPE_PHONE ? account : "";
        AccountManager.saveAccount(new AccountVO(account, phone, System.currentTimeMillis()));
    }

    @Override
    public void onItemClick(AccountVO vo) {
        // A null item is ignored. Setting the text runs the text watcher, so the login button
        // state follows the pick.
        if (vo != null) {
            accountEdit.setText(vo.getUserCode());
            expandIcon.setImageResource(R.drawable.down_icon);
            accountList.setVisibility(View.GONE);
        }
    }

    /**
     * Kept across mode switches, so a token from an earlier send can still be used after leaving
     * mode 2 and coming back.
     */
    private String verifyToken = "";
    private CloseBtnListener closeBtnListener = new CloseBtnListener() {
        @Override
        public void onClose() {
            finish();
        }
    };

    /**
     * Cancels any running timer so that only one counts down. Each tick shows the whole seconds
     * left; for example, 15400 ms shows "15S".
     */
    private void showStep(int seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer((long) seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                counting = true;
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText((millisUntilFinished / 1000) + "S");
            }

            @Override
            public void onFinish() {
                // onFinish does not clear the saved start time; isCountingDown treats it as over
                // once 60 seconds have passed.
                counting = false;
                // 先设置期初状态
                if (TextUtils.isEmpty(accountEdit.getText().toString())) {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_red_hint_color));
                } else {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.common_white_color));
                }

                sendCodeButton.setText(getString(R.string.btn_send_captcha));
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown(){
        // Does nothing when no timer exists. Otherwise it saves -1, the value that
        // loadCountDownStart and isCountingDown read as no countdown.
        if (countDownTimer != null) {
            counting = false;
            countDownTimer.cancel();
            countDownTimer = null;
            saveCountDownStart(-1);
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(getString(R.string.btn_send_captcha));
        }
    }

    private void saveCountDownStart(long timeMillis){
        // apply() writes asynchronously, and the in-memory preference is updated at once, so
        // loadCountDownStart sees the new value straight away.
        getSharedPreferences("count_down_sp", MODE_PRIVATE)
                .edit()
                .putLong("login_millis", timeMillis)
                .apply();
    }


    private long loadCountDownStart(){
        // -1 is returned when nothing was saved, and it means no countdown.
        return getSharedPreferences("count_down_sp", MODE_PRIVATE)
                .getLong("login_millis", -1);
    }

    private boolean isCountingDown(){
        long now = System.currentTimeMillis();
        long then = loadCountDownStart();
        // True only within 60 whole seconds of a saved start. For example, a start at 1000.9 s and
        // now at 1059.2 s give 1059 - 1000 = 59, which is still counting.
        return then != -1 && (elapsedSeconds(now, then) < 60);
    }

    private int elapsedSeconds(long now, long then){
        // Each time is truncated to whole seconds before the subtraction. For example, now at
        // 10,500 ms and then at 9,900 ms give 10 - 9 = 1, though only 600 ms passed.
        return (int)(now/1000 - then/1000);
    }


    @Override
    protected void onDestroy() {
        // Stops the ticks from touching views after destroy. The saved start time is kept, so a
        // new instance can resume the countdown in onResume.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
