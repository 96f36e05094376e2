package com.valbetor.userserver.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userserver.R;
import com.valbetor.userserver.UserMainActivity;
import com.valbetor.userserver.iview.IUserView;
import com.valbetor.userserver.presenter.UserPresenter;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.RegisterVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import app.ui.ActivityStack;
import app.user.UserSession;

/**
 * 用户登录: account (phone number or user code) and password. The login goes through
 * UserPresenter (/user_api/user_login), then the user's info is fetched and the pending route, or
 * the main screen, is opened.
 */
@Route(path = "/user/LoginActivity")
public class LoginActivity extends BaseActivity implements IUserView {

    private EditText accountEdit;
    private EditText passwordEdit;
    private UserPresenter presenter;

    @Override
    public int getLayoutID() {
        return R.layout.user_login;
    }

    @Override
    public void initView() {
        presenter = new UserPresenter(this);
        accountEdit = findViewById(R.id.user_login_edit_account);
        passwordEdit = findViewById(R.id.user_login_edit_password);
        CheckBox eye = findViewById(R.id.user_login_edit_eye);
        if (eye != null) {
            eye.setOnCheckedChangeListener((buttonView, isChecked) -> {
                passwordEdit.setTransformationMethod(isChecked
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
            });
        }
        findViewById(R.id.user_login_btn_login).setOnClickListener(v -> login());
        findViewById(R.id.user_login_btn_regist).setOnClickListener(v -> {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
        });
        findViewById(R.id.user_login_btn_forgetpwd2).setOnClickListener(v ->
                startActivity(new Intent(this, ForgetPwdActivity.class)));
        findViewById(R.id.close).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initData() {
        // A route passed in the intent wins over one queued earlier.
        String route = getIntent() == null ? null : getIntent().getStringExtra("login_register_success_router");
        if (!TextUtils.isEmpty(route)) {
            UserMainActivity.pendingTag = route;
        }
    }

    /**
     * certType 0 is a phone number (all digits), 7 a user code.
     */
    private void login() {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, getString(R.string.user_account_password_cannot_empty));
            return;
        }
        int certType = TextUtils.isDigitsOnly(account) ? 0 : 7;
        showLoading();
        presenter.requestLogin(this, certType, account, password, "", JFUtils.getDeviceInfo(this), false, "");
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
    public void verifyPhoneFinish(VerifyPhoneVo vo, String phone) {
    }

    @Override
    public void getCaptchaSuccess(String eventId) {
    }

    @Override
    public void verifyCaptchaSuccess() {
    }

    @Override
    public void getBackPwdSuccess() {
    }

    @Override
    public void registerSuccess(RegisterVo vo) {
    }

    @Override
    public void loginSuccess(JFUserLoginRstVo loginVo) {
        if (loginVo == null || TextUtils.isEmpty(loginVo.getSessionId())) {
            cancelLoading();
            ToastUtil.showToast(this, getString(R.string.user_login_fail));
            return;
        }
        // Another user's cached data is dropped before the new session is saved.
        if (loginVo.getUserId() != UserSession.getUserId(this)) {
            UserSession.clearUserData(this);
        }
        UserSession.saveSessionId(this, loginVo.getSessionId());
        JFUserInfoVo userInfo = loginVo.getUserInfo() != null ? loginVo.getUserInfo() : new JFUserInfoVo();
        userInfo.setUserId(loginVo.getUserId());
        userInfo.setEf07000001VO(loginVo.getEf07000001VO());
        UserSession.saveUserInfo(this, userInfo);
        presenter.fetchUserInfo(this, loginVo.getUserId(), 101);
    }

    @Override
    public void fetchUserInfoSuccess(JFUserInfoVo userInfo) {
        cancelLoading();
        // Every other screen is closed; the pending route is opened once, else the main screen.
        ActivityStack.getInstance().finishActivitiesExcept(LoginActivity.class);
        String route = TextUtils.isEmpty(UserMainActivity.pendingTag) ? "/ethMain/liteMain" : UserMainActivity.pendingTag;
        UserMainActivity.pendingTag = "";
        ARouter.getInstance().build(route).withBoolean("is_clear_group", true).navigation();
        finish();
    }

    @Override
    public void putLoginErr(int code, String msg) {
        cancelLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
