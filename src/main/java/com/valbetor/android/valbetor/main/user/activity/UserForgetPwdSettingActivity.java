/*
 * Lets a user set a new password at the end of the forgotten-password flow and then logs them in
 * with it. The account and captcha event id arrive as intent extras in onContentReady and are kept
 * in fields. The button sends them, with the typed password, to UserManager.userResetPwd. A type
 * 301 UserEvent carries the reset result; on success the same account and password go to
 * userLogin. The type 263 login result opens MainActivity and finishes with RESULT_OK, and the
 * wait dialog stays up from the button press until a failure or this login result.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.CommonUtils;

/**
 * 忘记密码 - 设置密码
 */
public class UserForgetPwdSettingActivity extends BaseNaviBarActivity {

    /**
     * Filled from the "captcha_eventid" extra in onContentReady and sent unchanged with the reset
     * request; it stays empty if the extra is missing.
     */
    private String captchaEventId = "";
    /**
     * Filled from the "login_account" extra; it is used for the reset request and again for the
     * login that follows a successful reset.
     */
    private String loginAccount = "";

    private TextView phoneNumView = null;
    private EditText pwdEdit = null;
    private View loginButton = null;
    private CheckBox eyeCheckBox = null;

    @Override
    protected int getLayoutId() {
        return R.layout.user_modify_pwd;
    }

    @Override
    protected void initViews() {
        phoneNumView = (TextView) findViewById(R.id.user_modify_pwd_phonenum);

        pwdEdit = (EditText) findViewById(R.id.user_modify_pwd_edit_pwd);
        // The field starts masked; the eye checkbox switches between this type and plain text.
        pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // Two filters apply: the first rejects illegal characters, and the second caps the text at
        // 16 characters.
        pwdEdit.setFilters(new InputFilter[] { new InputFilter() {
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart,
                    int dend) {
                // Every character of each insertion is checked. If any is illegal, the
                // whole insertion is dropped by returning ""; null accepts the text as typed.
                for (int i = start; i < end; i++) {
                    if (StringUtils.isIllegalChar(src.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(16) });

        loginButton = findViewById(R.id.user_modify_pwd_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Together with the 16-character cap, an accepted password has 6 to 16 characters.
                // For example, "abc12" has 5, so only the toast appears and no request is sent.
                if (VdsAgent.trackEditTextSilent(pwdEdit).toString().length() < 6) {
                    CommonUtils.showToast(UserForgetPwdSettingActivity.this, R.string.pwd_too_short);
                } else {
                    showWaitDialog(false);
                    // The reply arrives later as a type 301 UserEvent handled in
                    // onEventMainThread.
                    UserManager.getInstance(UserForgetPwdSettingActivity.this).userResetPwd(
                            loginAccount, VdsAgent.trackEditTextSilent(pwdEdit).toString(), captchaEventId, "0", "");
                }
            }
        });

        eyeCheckBox = (CheckBox) findViewById(R.id.user_modify_pwd_edit_eye);
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    // Checked shows the characters as plain text; unchecked puts the masked
                    // password variation back.
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                }
                // Moves the cursor after the last character, so typing continues at the end after
                // the input type changes.
                Selection.setSelection(VdsAgent.trackEditTextSilent(pwdEdit),
                        VdsAgent.trackEditTextSilent(pwdEdit).length());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The centre title style is applied again each time the screen returns to the foreground,
        // as well as in onContentReady.
        headNaviBar.setTvCenterStyle(4);
    }

    @Override
    protected void onContentReady() {
        headNaviBar.setTvCenterStyle(4);
        headNaviBar.setTvCenterText(getString(R.string.forget_pwd));

        // Missing extras become "", and those empty values would then be sent in the reset and
        // login requests.
        captchaEventId = getStringExtraOrDefault("captcha_eventid", "");
        loginAccount = getStringExtraOrDefault("login_account", "");

        phoneNumView.setText(loginAccount);
    }

    @Override
    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
        case 301:
            if (event.eventSubType == 0) {
                // The reset succeeded, so the user is logged in with the password currently in the
                // field. The wait dialog stays up until the type 263 result arrives.
                UserManager.getInstance(this).userLogin(JFUserInfoVo.CERT_TYPE_PHONE, loginAccount,
                        VdsAgent.trackEditTextSilent(pwdEdit).toString(), "", JFUtils.getDeviceId((Context) this));
            } else {
                dismissWaitDialog();
                JFUtils.handleError(this, event.eventSubType, event.text);
            }
            break;

        case 263:
            dismissWaitDialog();

            if (event.eventSubType == 0) {
                // Closes every other screen except this one and the first forgotten-password
                // screen, then opens the main screen.
                ActivityManagerUtil.getInstance().finishActivitiesExcept(
                        UserForgetPwdSettingActivity.class, UserForgetPwdActivity.class);
                startActivity(new Intent(this, MainActivity.class));
                // Tells the calling screen that the reset and login both succeeded.
                setResult(RESULT_OK);
                finish();
            } else {
                JFUtils.handleError(this, event.eventSubType, event.text);
            }

            break;

        default:
            break;
        }
    }

}
