/*
 * Runs the phone-number sign-up screen: the user picks an area code, enters a phone number,
 * requests an SMS code, types the code and a password, accepts the terms and submits. Sending a
 * code calls presenter.verifyPhone, and verifyPhoneFinish then either offers another login path or
 * fetches a captcha. The captcha's event id arrives in getCaptchaSuccess, which starts a 60-second
 * countdown whose start time is saved to SharedPreferences. Submitting calls verifyPhoneCaptcha;
 * on verifyCaptchaSuccess, register() sends the request, registerSuccess stores the session and
 * asks for user info, and fetchUserInfoSuccess opens the main screen. Button states are recomputed
 * by text watchers from mEventId, isStartCount and the isRegister map, while isGuide and the
 * static UserMainActivity.pendingTag carry the guide-flow routing.
 */
package com.valbetor.userserver.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.utils.analytics.AnalyticsUtils;
import com.valbetor.common.widget.SimpleTextWatcher;
import com.valbetor.common.widget.dialog.CommonDialog;
import app.dialog2.PermissionDialog;
import com.valbetor.common.widget.dialog.ProtocolDialog;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.CertVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.event.LoginCodeEvent;
import com.valbetor.userlib.event.UserCodeEvent;
import com.valbetor.userserver.R;
import com.valbetor.userserver.UserMainActivity;
import com.valbetor.userserver.iview.IUserView;
import com.valbetor.userserver.presenter.UserPresenter;
import com.valbetor.userserver.third.ThirdLoginView;
import com.valbetor.android.valbetor.main.user.activity.UserLoginJFCompanyActivity;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.RegisterVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
@Route(path = "/user/RegisterActivity")
public class RegisterActivity extends BaseActivity implements IUserView {

    /**
     * Created in initView. Every network request goes through it, and results come back through
     * the IUserView callbacks implemented further down.
     */
    private UserPresenter presenter;

    private EditText mAccountEditView, mCodeEditView;
    private TextView mProtocolView,mProtocolView_and, mProtocolView_1, mProtocolView_2, tv_err_acc, tv_err_pwd;
    private CheckBox mCheckBoxView;
    private LinearLayout mCheckLayout;
    private TextView mSendCodeBtnView;
    private Button mRegisterBtnView;
    private EditText mPwdEditView;
    /**
     * Stays empty until getCaptchaSuccess stores the id of the sent code. While it is empty,
     * btnEnable keeps the register button off. register() parses it as a long and uses -1 if it is
     * not numeric.
     */
    private String mEventId = "";
    private TextView txtAreaCode;
    private CheckBox user_edit_eye;
    private ThirdLoginView thirdLoginView;

    private CountDownTimer mCountDownTimer;

    /**
     * True from the first countdown tick until onFinish. While it is true, inputWatcher keeps the
     * send-code button disabled whatever the phone field holds.
     */
    private boolean isStartCount;
    /**
     * Length of the resend countdown in seconds. It is also the window within which onResume
     * resumes a countdown from the saved start time.
     */
    private static final int DEFAULT_TIME = 60;

    private TextView user_login_btn_login, tv_login_top_input, tv_login_sec_input, tv_login_thr_input;
    private View line_1, line_2, line_3;

    /**
     * Created lazily by showToLogin, which adds each phone the server reports as already
     * registered. checkgetCode returns false for any number found here, so send-code stays off for
     * it.
     */
    private HashMap<String, Boolean> isRegister;

    /** 引导页登录标记 */
    private boolean isGuide;

    private String mNavTitle = "";

    @Override
    public int getLayoutID() {
        return R.layout.user_activity_register;
    }

    /**
     * showProtocolDialog runs first, so the terms dialog or permission prompt appears on entry.
     * isGuide is set only when no pendingTag is already waiting. In that case pendingTag takes
     * this intent's router extra, which may be null if the extra is absent.
     */
    @Override
    public void initData() {
        showProtocolDialog();
        if (getIntent() != null) {
            if (TextUtils.isEmpty(UserMainActivity.pendingTag)) {
                isGuide = true;
                UserMainActivity.pendingTag = getIntent().getStringExtra("login_register_success_router");
            }
        }
    }

    /**
     * Shared by the account, code and password fields (attached near the end of initView), so any
     * edit recomputes both buttons. Register turns on only when all three fields are filled and
     * btnEnable passes. Send-code stays off during a countdown; otherwise it follows checkgetCode.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(TextUtils.isEmpty(mAccountEditView.getText().toString()) ||
                    TextUtils.isEmpty(mCodeEditView.getText().toString()) ||
                    TextUtils.isEmpty(mPwdEditView.getText().toString())){
                mRegisterBtnView.setEnabled(false);
            }else {
                mRegisterBtnView.setEnabled(btnEnable());
            }
            if (isStartCount) {
                mSendCodeBtnView.setEnabled(false);
            }else {
                if (TextUtils.isEmpty(mAccountEditView.getText().toString())) {
                    mSendCodeBtnView.setEnabled(false);
                }else {
                    mSendCodeBtnView.setEnabled(checkgetCode());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clears any error that setErrStatus put up, so an error stays visible only until the
            // user next edits one of the three fields.
            removeErrStatus();
        }
    };

    /**
     * Checks run in this order: all three fields filled, password at least 6 characters (the
     * filter caps it at 16), a code already requested, terms checked, then the phone rule in
     * checkgetCode. Example: with +86, an 11-digit phone, code "1234", an event id set and
     * password "abc12", the result is false because the password length is 5.
     */
    private boolean btnEnable() {
        if(TextUtils.isEmpty(mAccountEditView.getText().toString()) ||
                TextUtils.isEmpty(mCodeEditView.getText().toString()) ||
                TextUtils.isEmpty(mPwdEditView.getText().toString())){
            return false;
        }
        if (mPwdEditView.getText().toString().length() < 6) {
            return false;
        }
        if (TextUtils.isEmpty(mEventId)) {
            return false;
        }
        if (!isCheckAgree()) {
            return false;
        }
        return checkgetCode();
    }

    /**
     * Length rule chosen by area-code text: "+86" needs exactly 11 digits, "+852" exactly 8, and
     * any other code more than 6. Example: "9123456" (7 digits) fails under +852 but passes under
     * +44. A number already in isRegister always fails.
     */
    private boolean checkgetCode() {
        String phoneNum = mAccountEditView.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        if (isRegister != null && isRegister.get(phoneNum) != null) {
            return false;
        }
        String areacode = txtAreaCode.getText().toString();
        if (areacode.contains("+86")) {
            return phoneNum.length() == 11;
        } else if (areacode.contains("+852")) {
            return phoneNum.length() == 8;
        } else {//其他地区
            return phoneNum.length() > 6;
        }
    }

    @Override
    public void initView() {
        setStatusBar(true);
        // Needed so Event(UserCodeEvent) receives the area code chosen in AreaCodeActivity.
        registerEventBus();
        presenter = new UserPresenter(this);
        mAccountEditView = findViewById(R.id.user_regist_edit_account);
        mAccountEditView.setInputType(InputType.TYPE_CLASS_PHONE);
        mCodeEditView = findViewById(R.id.user_regist_edit_code);
        user_login_btn_login = findViewById(R.id.user_login_btn_login);
        tv_login_top_input = findViewById(R.id.tv_login_top_input);
        tv_login_sec_input = findViewById(R.id.tv_login_sec_input);
        tv_login_thr_input = findViewById(R.id.tv_login_thr_input);
        line_1 = findViewById(R.id.line_1);
        line_2 = findViewById(R.id.line_2);
        line_3 = findViewById(R.id.line_3);
        tv_err_acc = findViewById(R.id.tv_err_acc);
        tv_err_pwd = findViewById(R.id.tv_err_pwd);

        // When this screen came from the guide flow, LoginActivity is given the main-screen route,
        // and pendingTag and isGuide are cleared so the guide state passes to the login screen.
        // finish() keeps this screen off the back stack.
        user_login_btn_login.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            if (isGuide) {
                intent.putExtra("login_register_success_router", "/app/MainActivity");
                UserMainActivity.pendingTag = "";
                isGuide = false;
            }
            startActivity(intent);
            finish();
        });
        //验证码
        mCodeEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // This runs alongside inputWatcher on the same field. Once four characters are typed, the
        // keyboard is hidden.
        mCodeEditView.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() == 4) {
                    hideSoftInput(mCodeEditView);
                }
            }
        });
        //注册按钮
        mRegisterBtnView = findViewById(R.id.register_btn);
        // Unchecked terms show the reminder dialog. An empty field shows a toast and error state
        // -1, which falls into setErrStatus's default branch and shows the account error line.
        // Otherwise the code is checked on the server first; the actual register request is sent
        // only from verifyCaptchaSuccess.
        mRegisterBtnView.setOnClickListener(v -> {
            if (isCheckAgree()) {
                if (isOkToSubmit()) {
                    String phone = JFUtils.getFullPhone(txtAreaCode.getText().toString(), mAccountEditView.getText().toString());
                    presenter.verifyPhoneCaptcha(1, this, phone, mCodeEditView.getText().toString(), mEventId);
                }
                else {
                    ToastUtil.showToast(RegisterActivity.this, getString(R.string.user_regist_input_all));
                    setErrStatus(-1, getString(R.string.user_regist_input_all));
                }
            } else {
                showRemindedDialog();
            }
        });
        //验证码按钮
        mSendCodeBtnView = findViewById(R.id.btn_sendcode);
        // The full phone comes from JFUtils.getFullPhone with the area code. For +86, a first
        // character other than "1" in that string is rejected with NOT_GET_CODE_PHONE_ERR before
        // any request is made.
        mSendCodeBtnView.setOnClickListener(v -> {
            String phone = JFUtils.getFullPhone(txtAreaCode.getText().toString(), mAccountEditView.getText().toString());
            String areacode = txtAreaCode.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                setErrStatus(-1, getString(R.string.user_input_phone));
            } else if (areacode.contains("+86") && !TextUtils.equals(phone.substring(0,1), "1")) {
                setErrStatus(NOT_GET_CODE_PHONE_ERR, getString(R.string.user_pwd_hint_555));
            } else {
               // Disabling before the request stops a second tap while verifyPhone is pending. The
               // button comes back through the countdown's onFinish, the group-user branch of
               // verifyPhoneFinish, or the next edit handled by inputWatcher.
               mSendCodeBtnView.setEnabled(false);
                //将焦点直接给到验证码输入框
                mCodeEditView.requestFocus();
                presenter.verifyPhone(this, phone);
            }
        });
        mCheckLayout = findViewById(R.id.user_regist_checklayout);
        mCheckBoxView = findViewById(R.id.user_regist_checkbox);
        // Starts unchecked on every launch, and each toggle recomputes the register button through
        // btnEnable.
        mCheckBoxView.setChecked(false);
        mCheckBoxView.setOnCheckedChangeListener((buttonView, isChecked) -> mRegisterBtnView.setEnabled(btnEnable()));

        //用户协议与隐私保护指引
        mProtocolView = findViewById(R.id.user_regist_protocol);
        mProtocolView_1 = findViewById(R.id.user_regist_protocol_1);
        mProtocolView_2 = findViewById(R.id.user_regist_protocol_2);
        mProtocolView_and = findViewById(R.id.user_register_protocol_and);

        //用户协议
        mProtocolView.setOnClickListener(v -> {
                ARouter.getInstance()
                        .build("/oa/JFWebViewActivity")
                        .withString("webUrl", APIConfig.getWebApiUrl("/webstatic/page/user_agreement.html"))
                        .withBoolean("isNeedHeader", true)
                        .withBoolean("isCloseBtn", true)
                        .withBoolean("backHeader", true)
                        .navigation();
        });
        // With no saved language (key_language reads as the default -1), the -tw or -cn page is
        // chosen by isSystemTraditional. With a saved value, language type 2 selects the -cn page
        // and any other value selects -tw.
        mProtocolView_1.setOnClickListener(v -> {
                String mUrl = SharePreferencesUtils.getInt(mActivity, "sp_data", "key_language", -1) == -1 ? (isSystemTraditional() ?
                        ComAPIConfig.getWebApiUrl("/valbetor/agreement-benben/service-agreement-tw.html") : ComAPIConfig.getWebApiUrl("/valbetor/agreement-benben/service-agreement-cn.html")) :
                            MultiLanguageUtils.getInstance(mActivity).getLanguageType() == 2 ?
                                    ComAPIConfig.getWebApiUrl("/valbetor/agreement-benben/service-agreement-cn.html") : ComAPIConfig.getWebApiUrl("/valbetor/agreement-benben/service-agreement-tw.html");
                ARouter.getInstance()
                        .build("/oa/JFWebViewActivity")
                        .withString("webUrl", mUrl)
                        .withBoolean("isNeedHeader", true)
                        .withBoolean("isCloseBtn", true)
                        .withBoolean("backHeader", true)
                        .navigation();
        });
        //隐私保护指引
        mProtocolView_2.setOnClickListener(v -> {
                // Chooses between -tw and -cn privacy pages by the same rule as the service
                // agreement above.
                String mUrl = SharePreferencesUtils.getInt(mActivity, "sp_data", "key_language", -1) == -1 ? (isSystemTraditional() ?
                        ComAPIConfig.getWebApiUrl("/valbetor/agreement-benben/privacy-tw.html") : ComAPIConfig.getWebApiUrl("/valbetor/agreement-benben/privacy-cn.html")) : (MultiLanguageUtils.getInstance(mActivity).getLanguageType() == 2 ?
                        ComAPIConfig.getWebApiUrl("/valbetor/agreement-benben/privacy-cn.html") : ComAPIConfig.getWebApiUrl("/valbetor/agreement-benben/privacy-tw.html"));
                ARouter.getInstance()
                        .build("/oa/JFWebViewActivity")
                        .withString("webUrl", mUrl)
                        .withBoolean("isNeedHeader", true)
                        .withBoolean("isCloseBtn", true)
                        .withBoolean("backHeader", true)
                        .navigation();
            });

        mPwdEditView = findViewById(R.id.user_login_edit_password);
        mPwdEditView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // setFilters replaces the field's filter list, so the CJK check and the 16-character limit
        // are installed together. They run in array order, so a rejected CJK chunk never reaches
        // the length filter.
        mPwdEditView.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An insertion is rejected when any character is CJK. Returning "" drops the
                // whole inserted chunk, and null keeps it.
                for (int i = start; i < end; i++) {
                    if (StringUtils.isChineseChar(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        },new InputFilter.LengthFilter(16)
        });
        mPwdEditView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        txtAreaCode = findViewById(R.id.user_regist_txt_areacode);
        // Opens the area-code picker with event_id 102. The choice comes back as a UserCodeEvent,
        // and Event() accepts only that same id.
        findViewById(R.id.user_regist_ll_areacode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/AreaCodeActivity").withInt("event_id", 102).navigation();
            }
        });
        // Every area-code change re-applies the phone length limit and hint through setPhoneHint
        // and rechecks the register button, since checkgetCode depends on the area code.
        txtAreaCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setPhoneHint();
                mRegisterBtnView.setEnabled(btnEnable());

            }
        });
        // Applies the limit and hint for the initial area code. This must come after
        // mSendCodeBtnView is assigned, because setPhoneHint updates that button.
        setPhoneHint();

        mAccountEditView.addTextChangedListener(inputWatcher);
        mCodeEditView.addTextChangedListener(inputWatcher);
        mPwdEditView.addTextChangedListener(inputWatcher);
        user_edit_eye = findViewById(R.id.user_edit_eye);
        // Toggles between plain text and password input for the password field.
        user_edit_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mPwdEditView.setInputType(InputType.TYPE_CLASS_TEXT);
                }else{
                    mPwdEditView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // 切换后将EditText光标置于末尾
                Selection.setSelection(mPwdEditView.getText(),mPwdEditView.getText().length());
            }
        });
        pressBack();
        //第三方登录
        thirdLoginView = findViewById(R.id.third_view);
        // Binds the third-party login view to this activity, passing RegisterActivity.class.
        thirdLoginView.setActivity(this, RegisterActivity.class);
        // getLoginInput sets the area code before the phone. The area-code watcher therefore
        // installs the matching length filter first, and the prefilled phone then passes through
        // it.
        if (getIntent().hasExtra("phone")) {
            getLoginInput();
        }

        // Returning false leaves the touch unconsumed after hiding the keyboard.
        findViewById(R.id.register_root).setOnTouchListener((v, event) -> {
            hideSoftInput(v);
            return false;
        });
    }

    /**
     * Passes the phone field's current text as account_key and finishes this screen.
     */
    private void openJFCompanyLoginPage(){
        Intent intent = new Intent(this, UserLoginJFCompanyActivity.class);
           intent.putExtra("account_key", mAccountEditView.getText().toString());
           startActivity(intent);
           finish();
    }

    /**
     * Returns -1 when no start time was saved or after writeTime(-1); isContinueCountDown treats
     * -1 as no countdown to resume.
     */
    private long readTime() {
        return getSharedPreferences("count_down_sp", MODE_PRIVATE).getLong("regist_millis", -1);
    }

    private void getLoginInput() {
        String account = getIntent().getStringExtra("Area");
        String phone = getIntent().getStringExtra("phone");
        txtAreaCode.setText(account);
        mAccountEditView.setText(phone);
    }

    /**
     * The number is recorded in isRegister before the dialog opens, so send-code stays disabled
     * for it even if the user cancels. On confirm, the area code and phone are posted as a sticky
     * event so LoginActivity can still receive them after it starts and subscribes.
     */
    private void showToLogin(String phone) {
        if (isRegister == null) {
            isRegister = new HashMap<>();
        }
        isRegister.put(phone, true);
        new CommonDialog.Builder(mActivity)
                .setMessage(R.string.check_phone_can_login)
                .setTitle(R.string.com_reminder)
                .setLeftButton(R.string.btn_cancel)
                .setRightButton(R.string.check_phone_to_login)
                .setListener((dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        if (isGuide) {
                            intent.putExtra("login_register_success_router", "/app/MainActivity");
                            UserMainActivity.pendingTag = "";
                            isGuide = false;
                        }
                        EventBusUtil.postSticky(new LoginCodeEvent(txtAreaCode.getText().toString(), mAccountEditView.getText().toString()));
                        startActivity(intent);
                        finish();
                    }
                }).show();
    }

    /**
     * Only picks made with event id 102 are applied. Setting the text fires the area-code watcher,
     * which updates limits, hint and buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserCodeEvent event) {
        if (event.eventId == 102) {
            txtAreaCode.setText(String.format(getString(R.string.user_area_code), event.areaCode));
        }
    }

    /**
     * 检查用户是否同意条款
     */
    private boolean isCheckAgree() {
        return mCheckBoxView.isChecked();
    }

    /**
     * 判断用户可否提交
     */
    private boolean isOkToSubmit() {
        // Checks only that the three fields are non-empty; the length and phone rules live in
        // btnEnable and checkgetCode.
        return !(TextUtils.isEmpty(mAccountEditView.getText().toString()) ||
                TextUtils.isEmpty(mCodeEditView.getText().toString()) ||
                TextUtils.isEmpty(mPwdEditView.getText().toString()));
    }

    /**
     * Runs only after the server accepted the SMS code, and it re-checks the terms and fields
     * first. The phone is sent as a single PHONE credential, with the password and device info;
     * the other string arguments are empty.
     */
    private void register() {
        if (isCheckAgree() && isOkToSubmit()) {
            List<CertVo> certVoList = new ArrayList<>();
            long eventId = -1;
            CertVo certVo = new CertVo(CertVo.CertType.PHONE, JFUtils.getFullPhone(txtAreaCode.getText().toString(), mAccountEditView.getText().toString()));
            certVoList.add(certVo);
            try{
                eventId = Long.parseLong(mEventId);
            }catch(Exception e){
            }
            presenter.requestRegister(this, certVoList, "", "", mPwdEditView.getText().toString(), eventId, "", "", JFUtils.getDeviceInfo(this));
        }
    }

    /**
     * When key_protocol in sp_config is already true, the flow goes straight to the permission
     * check. Otherwise confirming the terms dialog loads the protocol through the presenter and
     * then checks permissions. Cancelling does nothing, so no permission prompt follows.
     */
    private void showProtocolDialog() {
        boolean isAgree = SharePreferencesUtils.getBoolean(RegisterActivity.this, "sp_config", "key_protocol", false);
        if (isAgree) {
            initPermissionDialog();
        } else {
            ProtocolDialog dialog = new ProtocolDialog(this);
            dialog.setListener(new ProtocolDialog.ProtocolClickListener() {
                @Override
                public void onConfirmClick() {
                    presenter.loadUserProtocol(getBaseContext());
                    initPermissionDialog();
                }

                @Override
                public void onCancelClick() {

                }
            });
            dialog.show();
        }
    }

    /**
     * Confirming opens the company login page with the typed phone; cancelling leaves the user on
     * this screen.
     */
    private void showRegisterDialog() {
       new CommonDialog.Builder(this)
               .setMessage(R.string.user_company_login_label2)
               .setRightButton(R.string.user_ok)
               .setLeftButton(R.string.user_cancel)
               .setListener(new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       if(which == DialogInterface.BUTTON_POSITIVE){
                           openJFCompanyLoginPage();
                       }
                   }
               })
               .show();
    }

    /**
     * Appears only when either storage permission is missing. Confirming calls the generated
     * dispatcher, which requests the permissions and calls requestLocalPermission once they are
     * granted; cancelling skips the request.
     */
    private void initPermissionDialog() {
        if(!PermissionUtils.hasSelfPermissions(RegisterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)){
            PermissionDialog permissionDialog = new PermissionDialog(RegisterActivity.this, getString(R.string.permission_need_storage_tips));
            permissionDialog.setListener(new PermissionDialog.ClickListener() {
                @Override
                public void onConfirmClick() {
                    RegisterActivityPermissionsDispatcher.requestLocalPermissionWithPermissionCheck(RegisterActivity.this);
                }

                @Override
                public void onCancelClick() {

                }
            });
            permissionDialog.show();
        }
    }

    /**
     * When getJFGroupUser is "1", no code is sent: the send-code button is restored and the
     * company-login dialog appears. When isReg is "Y" (any case), the user is offered login.
     * Otherwise a captcha is requested, and getCaptchaSuccess continues the flow.
     */
    @Override
    public void verifyPhoneFinish(VerifyPhoneVo vo, String phone) {
        if ("1".equals(vo.getJFGroupUser())){
            mSendCodeBtnView.setEnabled(checkgetCode());
            showRegisterDialog();
            return;
        }
        if ("Y".equalsIgnoreCase(vo.getIsReg())) {
            showToLogin(phone);
        } else {
            presenter.fetchPhoneCaptcha(this, phone);
        }
    }

    @Override
    public void verifyCaptchaSuccess() {
        register();
    }

    /**
     * Stores the id needed by verifyPhoneCaptcha and register, starts the 60-second countdown and
     * rechecks the register button. The start time is saved so that onResume can resume the
     * remaining seconds.
     */
    @Override
    public void getCaptchaSuccess(String eventId) {
        mEventId = eventId;
        startCountDown(DEFAULT_TIME);
        mRegisterBtnView.setEnabled(btnEnable());
        writeTime();
    }

    /**
     * Has an empty body: the generated dispatcher runs it after the storage permissions are
     * granted, so granting is all that happens.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestLocalPermission() {
    }

    @Override
    public void getBackPwdSuccess() {
    }

    /**
     * Reapplies theme colors to every input, label, divider and button on this screen.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        setThemeStatueBar();
        int hintColor = themeManager.getThemeColor(mActivity, com.valbetor.common.R.attr.share_txt_color2, UIUtils.getTheme(themeManager));
        mAccountEditView.setHintTextColor(hintColor);
        mPwdEditView.setHintTextColor(hintColor);
        mCodeEditView.setHintTextColor(hintColor);
        txtAreaCode.setTextColor(titleColor);
        mAccountEditView.setTextColor(titleColor);
        mPwdEditView.setTextColor(titleColor);
        mCodeEditView.setTextColor(titleColor);
        ((TextView) findViewById(R.id.title)).setTextColor(titleColor);
        int textColor = themeManager.getThemeColor(mActivity, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        mCheckBoxView.setTextColor(textColor);
        mProtocolView_and.setTextColor(textColor);
        // The root background uses bgColor in the black theme and foregroundColor in any other.
        if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            findViewById(R.id.register_root).setBackgroundColor(bgColor);
        } else {
            findViewById(R.id.register_root).setBackgroundColor(foregroundColor);
        }
        ((ImageView) findViewById(R.id.close)).setImageResource(
                themeManager.getThemeValueResId(this, R.attr.common_left_arrow, UIUtils.getTheme(themeManager)));
        user_edit_eye.setButtonDrawable(themeManager.getThemeValueResId(this, R.attr.com_eye_checkbox, UIUtils.getTheme(themeManager)));

        int login_txt_color = themeManager.getThemeColor(mActivity, R.attr.text_color_main, UIUtils.getTheme(themeManager));
        tv_login_top_input.setTextColor(login_txt_color);
        tv_login_sec_input.setTextColor(login_txt_color);
        tv_login_thr_input.setTextColor(login_txt_color);
        ColorStateList codeTxtColor = themeManager.getThemeColorStateList(mActivity, R.attr.com_user_code_text, UIUtils.getTheme(themeManager));
        mSendCodeBtnView.setTextColor(codeTxtColor);
        mSendCodeBtnView.setBackgroundDrawable(themeManager.getThemeDrawable(mActivity, R.attr.btn_code_bg, UIUtils.getTheme(themeManager)));

        // Uses the same background rule as removeErrStatus, so a theme refresh and an error reset
        // leave the input block looking the same.
        if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            findViewById(R.id.ll_input_bg).setBackgroundColor(foregroundColor);
        } else {
            findViewById(R.id.ll_input_bg).setBackgroundColor(getResources().getColor(R.color.protocol_content_bg_w));
        }
        int err_line_color = themeManager.getThemeColor(mActivity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));
        line_1.setBackgroundColor(err_line_color);
        line_2.setBackgroundColor(err_line_color);
        line_3.setBackgroundColor(err_line_color);

        mRegisterBtnView.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_btn_bg_w_radiu_3));
        mRegisterBtnView.setTextColor(getResources().getColorStateList(R.color.btn_text_c_w_3));
        if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            mCheckBoxView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.user_checkbox_style_b, 0, 0, 0);
        } else {
            mCheckBoxView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.user_checkbox_style_w, 0, 0, 0);
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog("", true);
    }

    @Override
    public void cancelLoading() {
        cancelProgressDialog();
    }

    @Override
    public void loginSuccess(JFUserLoginRstVo loginVo) {

    }

    /**
     * A null result shows a failure toast and the account error line. Otherwise the session is
     * saved first and user info is fetched; navigation waits for fetchUserInfoSuccess.
     */
    @Override
    public void registerSuccess(RegisterVo vo) {
        if(vo != null){
            processUserRegister(vo);
            presenter.fetchUserInfo(this, vo.getUserId(), 101);
        } else {
            ToastUtil.showToast(this, R.string.user_register_failed);
            setErrStatus(-1,getString(R.string.user_register_failed));
        }
    }

    @Override
    public void fetchUserInfoSuccess(JFUserInfoVo mJFUserInfoVo) {
        registerSuccess();
    }

    /**
     * Logs the registration, calls popAllExceptionOne with LoginActivity, opens the main screen
     * with is_clear_group set, and clears pendingTag so no later screen reuses the guide route.
     */
    private void registerSuccess(){

        AnalyticsUtils.getInstance().register(this);

        ActivityManagerUtil.getInstance().popAllExceptionOne(LoginActivity.class);

        ARouter.getInstance()
                .build("/app/MainActivity")
                .withBoolean("is_clear_group", true)
                .navigation();
        UserMainActivity.pendingTag = "";
    }

    /**
     * Stored user data is cleared whenever the returned id differs from the stored one; for
     * example, stored 5 and returned 7 clears it before 7 is saved. Session and user info are
     * saved only when sessionId is non-empty, with the nickname, gender and im fields copied only
     * when getUserInfo is non-null.
     */
    private void processUserRegister(RegisterVo vo) {
        long userId = vo.getUserId();
        String sessionId = vo.getSessionId();
        JFUserInfoVo mJFUserInfo = new JFUserInfoVo();
        JFUserInfoVo userInfo = UserInfoManager.getUserInfo(this);
        if(userId != userInfo.getUserId()){
            UserInfoManager.clearAllUserInfo(this);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            RegisterVo.UserInfo user = vo.getUserInfo();
            if (user != null) {
                mJFUserInfo.setNickname(user.getNickname());
                mJFUserInfo.setGender(user.getGender());
                mJFUserInfo.setImId(user.getImId());
                mJFUserInfo.setImPwd(user.getImPwd());
            }
            mJFUserInfo.setUserId(userId);
            mJFUserInfo.setuType(1);
            UserInfoManager.setSessionId(this, sessionId);
            UserInfoManager.saveMyInfo(this, mJFUserInfo);     //保存用户信息
        }
    }

    private void pressBack() {
        // The close icon goes through onBackPressed, so the guide handling there also applies to
        // it.
        findViewById(R.id.close).setOnClickListener(v -> onBackPressed());
    }

    /**
     * Coming from the guide flow, UserMainActivity is opened before the default back handling
     * finishes this screen. The flag is reset so this happens only once.
     */
    @Override
    public void onBackPressed() {
        if (isGuide) {
            ARouter.getInstance().build("/user/UserMainActivity").navigation();
            isGuide = false;
        }
        super.onBackPressed();
    }

    /**
     * Hides and empties both error lines and restores the normal input background and divider
     * color, undoing every change setErrStatus makes.
     */
    private void removeErrStatus() {
        tv_err_pwd.setVisibility(View.GONE);
        tv_err_acc.setVisibility(View.GONE);
        tv_err_pwd.setText("");
        tv_err_acc.setText("");
        if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            findViewById(R.id.ll_input_bg).setBackgroundColor(foregroundColor);
        } else {
            findViewById(R.id.ll_input_bg).setBackgroundColor(getResources().getColor(R.color.protocol_content_bg_w));
        }
        int err_line_3_color = themeManager.getThemeColor(mActivity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));
        line_1.setBackgroundColor(err_line_3_color);
        line_2.setBackgroundColor(err_line_3_color);
        line_3.setBackgroundColor(err_line_3_color);

    }

    /**
     * Writes msg to both error lines but shows only one. The four SMS-code error codes show the
     * line near the code and password inputs; any other code, including -1 and
     * NOT_GET_CODE_PHONE_ERR, shows the account line. For example, 3005 shows tv_err_pwd. The
     * input background changes only in the black theme, and all three dividers turn to the warning
     * color.
     */
    private void setErrStatus(int code, String msg) {
        tv_err_acc.setText(msg);
        tv_err_pwd.setText(msg);
        switch (code) {
            case LOGIN_ERR_SMS_CODE_ERR_2:
            case LOGIN_ERR_SMS_CODE_ERR_3:
            case LOGIN_ERR_SMS_CODE_ERR:
            case LOGIN_ERR_SMS_CODE_LOST:
                tv_err_pwd.setVisibility(View.VISIBLE);
                tv_err_acc.setVisibility(View.GONE);
                break;
            default:
                tv_err_acc.setVisibility(View.VISIBLE);
                tv_err_pwd.setVisibility(View.GONE);
                break;
        }

        if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            findViewById(R.id.ll_input_bg).setBackgroundColor(getResources().getColor(R.color.login_err_bg_b));
        } else {
            findViewById(R.id.ll_input_bg).setBackgroundColor(getResources().getColor(R.color.protocol_content_bg_w));
        }
        int err_line_3_color = getResources().getColor(R.color.warring_color);
        line_1.setBackgroundColor(err_line_3_color);
        line_2.setBackgroundColor(err_line_3_color);
        line_3.setBackgroundColor(err_line_3_color);
    }

    /**
     * Truncates both times to whole seconds before subtracting. For example, now 10 999 ms and
     * last 9 001 ms give 10 - 9 = 1 second, though 1.998 seconds passed.
     */
    private int getDifSeccend(long timeNow, long lastTime) {
        return (int) ((timeNow / 1000) - (lastTime / 1000));
    }

    /**
     * Returns true when a start time was saved and fewer than DEFAULT_TIME whole seconds have
     * passed since then, as measured by getDifSeccend.
     */
    private boolean isContinueCountDown() {
        long timeNow = System.currentTimeMillis();
        long lastTime = readTime();
        if (lastTime != -1) {
            int s = getDifSeccend(timeNow, lastTime);
            if (s < DEFAULT_TIME) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restarts the countdown with the seconds left. For example, a code sent 45 seconds ago gives
     * a 15-second timer. startCountDown cancels any running timer, so repeated resumes never stack
     * timers.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isContinueCountDown()) {
            int back = getDifSeccend(System.currentTimeMillis(), readTime());
            startCountDown(DEFAULT_TIME - back);
        }
    }


    /**
     * The timer runs for time × 1000 ms and ticks every second. Each tick keeps send-code disabled
     * and marks the countdown as running. onFinish clears the flag and restores the label, and
     * enables send-code only if the phone field passes checkgetCode.
     */
    private void startCountDown(int time) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                isStartCount = true;
                mSendCodeBtnView.setEnabled(false);
                // Integer division truncates, so 59 400 ms left shows "(59S)".
                mSendCodeBtnView.setText("(" + millisUntilFinished / 1000 + "S)");
            }

            @Override
            public void onFinish() {
                isStartCount = false;
                if (TextUtils.isEmpty(mAccountEditView.getText().toString())) {
                    mSendCodeBtnView.setEnabled(false);
                } else {
                    mSendCodeBtnView.setEnabled(checkgetCode());
                }
                mSendCodeBtnView.setText(getString(R.string.user_send_verification_code));
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Besides cancelling, writes -1 as the saved time so that onResume will not resume this
     * countdown.
     */
    private void stopCountDown() {
        if (mCountDownTimer != null) {
            isStartCount = false;
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            writeTime(-1);
            mSendCodeBtnView.setEnabled(checkgetCode());
            mSendCodeBtnView.setText(getString(R.string.user_send_verification_code));
        }
    }

    /**
     * Saves the current time as the countdown start; readTime and isContinueCountDown read it
     * back.
     */
    private void writeTime() {
        getSharedPreferences("count_down_sp", MODE_PRIVATE).edit().putLong("regist_millis", System.currentTimeMillis()).apply();
    }

    /**
     * Saves an explicit value; -1 is the value readTime reports as no saved countdown.
     */
    private void writeTime(int time) {
        getSharedPreferences("count_down_sp", MODE_PRIVATE).edit().putLong("regist_millis", time).apply();
    }

    /**
     * setErrStatus groups 3003 to 3006 as SMS-code errors; every other value shows the account
     * error line.
     */
    private static final int
            LOGIN_ERR_UNREGISTER = 3000,
            LOGIN_ERR_PWD_ACC = 3001,
            LOGIN_ERR_SMS_CODE_ERR_2 = 3003,
            LOGIN_ERR_SMS_CODE_ERR_3 = 3004,
            LOGIN_ERR_SMS_CODE_ERR = 3005,
            LOGIN_ERR_SMS_CODE_LOST = 3006,
            NOT_GET_CODE_PHONE_ERR = 10086;

    @Override
    public void putLoginErr(int code, String msg) {
        // Errors reported by the presenter take the same display path as local validation errors.
        setErrStatus(code, msg);
    }

    private void showRemindedDialog() {
        // Cannot be dismissed by back or outside touch, and offers only an OK button, so the user
        // must acknowledge it.
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(getString(R.string.user_read_first_2))
                .setCancelable(false)
                .setShowCancel(false)
                .setRightButton(getString(R.string.btn_ok));
        builder.show();
    }

    /**
     * setFilters does not re-filter existing text, so for +86 and +852 an overlong number is first
     * cut and the cursor moved to the end. For example, switching to +852 with 13 digits keeps the
     * first 8. Other codes allow 16 and get an empty length note in the hint. The send-code button
     * is updated last because its rule depends on the new limit.
     */
    private void setPhoneHint() {
        String areaCode = txtAreaCode.getText().toString();
        String number = "";
        if (areaCode.contains("+86")) {
            //手机号码最大位数为11位
            String phoneNum = mAccountEditView.getText().toString();
            if(!TextUtils.isEmpty(phoneNum) && phoneNum.length() > 11){
                mAccountEditView.setText(phoneNum.substring(0,11));
                mAccountEditView.setSelection(11);
            }
            mAccountEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else if (areaCode.contains("+852")) {
            String phoneNum = mAccountEditView.getText().toString();
            if(!TextUtils.isEmpty(phoneNum) && phoneNum.length() > 8){
                mAccountEditView.setText(phoneNum.substring(0,8));
                mAccountEditView.setSelection(8);
            }
            mAccountEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        } else {
            mAccountEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }
        if (areaCode.contains("+86")) {
            number = getString(R.string.pls_input_phone_number_11);
        } else if (areaCode.contains("+852")) {
            number = getString((R.string.pls_input_phone_number_8));
        }
        mAccountEditView.setHint(getString(R.string.pls_input_phone_number, number));
        mSendCodeBtnView.setEnabled(checkgetCode());
    }

    /**
     * Request 0 with RESULT_OK simply finishes this screen. Request 10000 with RESULT_OK completes
     * a third-party login: the returned phone_number is copied in when both the result and data
     * exist, and fetchUserInfo then leads to fetchUserInfoSuccess and the main screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0){
            if(resultCode == RESULT_OK){
                finish();
            }
        }else if(requestCode == 10000 && RESULT_OK == resultCode){
            showLoading();
            JFUserLoginRstVo loginRstVo = thirdLoginView.getJfUserLoginRstVo();
            if(loginRstVo != null && data != null){
                loginRstVo.getUserInfo().setPhoneNum(data.getStringExtra("phone_number"));
            }
            thirdLoginView.processLogin(loginRstVo);
            presenter.fetchUserInfo(this, loginRstVo.getUserId(), 101);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating views after destruction. The saved start time is
        // kept, so reopening the screen within the window resumes the countdown through onResume.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }
}
