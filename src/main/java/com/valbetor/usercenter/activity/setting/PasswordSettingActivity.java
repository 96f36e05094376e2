/*
 * Sets or changes the login password in one of two modes, chosen by the intent extra
 * "login_pw_style". When the extra equals resetStyle, the old-password row is hidden, and the new
 * password is passed to passwordPresenter.setLoginPassword once it matches its confirmation.
 * Otherwise checkInputs requires all three fields, and submitPasswordUpdate encrypts the old and
 * new passwords with SignManager and posts them to update_pwd. A code of 0 in the reply finishes
 * the screen; any other code shows the server message under the old-password field. Input filters
 * block Chinese characters and cap each field at 16 characters. Static accessors at the end read
 * and write the instance's fields.
 */
package com.valbetor.usercenter.activity.setting;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.userlib.bean.ImageCodeVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import app.ui.GsonHolder;
import app.ui.KeyboardHelper;
import app.ui.ToastHelper;
import app.account.callback.UserLoginController;
import app.login.view.PhoneVerifyView;
import app.sign.handler.SignManager;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import app.core.usercenter.binding.InputStateBinder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordSettingActivity extends BaseTitleActivity implements PhoneVerifyView {

    /**
     * A mutable static shared by every instance; initView compares the intent extra against its
     * current value.
     */
    public static int resetStyle = 1001;

    public TextView forgetView, inconsistentView, oldInconsistentView, titleView;
    public EditText newPassword, confirmPassword, oldPassword;
    public View dividerLine;
    public Button confirmButton;

    public String newText, confirmText, oldText;
    public CheckBox eyeCheckBox;
    public UserLoginController passwordPresenter;
    public View rootView14, oldArea, newArea, repeatArea;

    @Override
    public int getContentLayoutId() {
        return R.layout.uc_password_setting_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        // Created only when still null, so a presenter assigned beforehand is kept.
        if (passwordPresenter == null) {
            passwordPresenter = new UserLoginController(this);
        }
        // A missing extra gives -1, which never equals resetStyle while it holds 1001, so the
        // default is change mode.
        int style = getIntent().getIntExtra("login_pw_style", -1);
        oldPassword = findViewById(R.id.password_setting_oldpassword);
        dividerLine = findViewById(R.id.line_1);
        titleView = findViewById(R.id.password_setting_title);
        forgetView = findViewById(R.id.password_setting_forget);
        newPassword = findViewById(R.id.newpassword);
        confirmPassword = findViewById(R.id.newpassword2);
        inconsistentView = findViewById(R.id.password_inconsistent);
        eyeCheckBox = findViewById(R.id.edit_eye_password_setting);
        oldInconsistentView = findViewById(R.id.old_password_inconsistent);
        confirmButton = findViewById(R.id.password_setting_btn_confirm);
        // Reset mode hides the old-password row, so the button binding covers only the two
        // new-password fields.
        if (style == resetStyle) {
            titleView.setText(getString(R.string.set_login_password));
            oldPassword.setVisibility(View.GONE);
            forgetView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            oldInconsistentView.setVisibility(View.GONE);
            new InputStateBinder().bind(confirmButton, newPassword, confirmPassword);
        } else {
            new InputStateBinder().bind(confirmButton, oldPassword, newPassword, confirmPassword);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The style read in initView is captured, so the mode cannot change while this
                // screen is open.
                if (style == resetStyle) {
                    newText = newPassword.getEditableText().toString();
                    confirmText = confirmPassword.getEditableText().toString();
                    // Reset mode checks only that the two entries match, then passes the text read
                    // again from the new-password field.
                    if (!newText.equals(confirmText)) {
                        inconsistentView.setVisibility(View.VISIBLE);
                    } else {
                        inconsistentView.setVisibility(View.INVISIBLE);
                        passwordPresenter.setLoginPassword(PasswordSettingActivity.this, newPassword.getEditableText().toString());
                    }
                } else {
                    // checkInputs also fills oldText, newText and confirmText, and the comparison
                    // below uses those values; any empty field returns without a message.
                    if (!checkInputs()) return;
                    if (!newText.equals(confirmText)) {
                        inconsistentView.setVisibility(View.VISIBLE);
                    } else {
                        inconsistentView.setVisibility(View.INVISIBLE);
                        submitPasswordUpdate();
                    }
                }
            }
        });

        rootView14 = findViewById(R.id.root_view);
        oldArea = findViewById(R.id.llOldArea);
        newArea = findViewById(R.id.llNewArea);
        repeatArea = findViewById(R.id.llRepeatArea);


    //修改密码明暗
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    oldPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    newPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    oldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    newPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    confirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        
        oldPassword.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the first character of the inserted text is checked: typing "中" is dropped,
                // while pasting "a中" passes this filter. Returning "" discards the whole insert
                // and returning null accepts it unchanged.
                if (source.length() > 0) {
                    char first = source.charAt(0);
                    if (StringUtils.isChineseChar(first)) {
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(16)});

        // Like the old-password field, but any Chinese character in the insert blocks it, so a
        // pasted password cannot carry one. Length is capped at 16.
        newPassword.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Scans the inserted range start..end: pasting "ab中" finds the Chinese character
                // at index 2, so none of the three characters is inserted.
                for (int i = start; i < end; i++) {
                    if (StringUtils.isChineseChar(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(16)});

        // Like the old-password field, but any Chinese character in the insert blocks it, so a
        // pasted password cannot carry one. Length is capped at 16.
        confirmPassword.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (StringUtils.isChineseChar(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(16)});

        forgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the forgot-password screen with the DEFAULT_LOGIN extra set to 1.
                ARouter.getInstance().build("/user/ForgetPwdActivity").withInt("DEFAULT_LOGIN", 1).navigation();
            }
        });
    }

    @Override
    public void initData() {
        // Focuses the old-password field even in reset mode, where that field is hidden.
        KeyboardHelper.showKeyboard(oldPassword, this);
    }

    public boolean checkInputs() {
        oldText = oldPassword.getEditableText().toString();
        newText = newPassword.getEditableText().toString();
        confirmText = confirmPassword.getEditableText().toString();
        // False when any of the three fields is empty.
        return !(TextUtils.isEmpty(oldText) || TextUtils.isEmpty(newText) || TextUtils.isEmpty(confirmText));
    }

    public void submitPasswordUpdate() {
        String newPw = newPassword.getEditableText().toString();
        String oldPw = oldPassword.getEditableText().toString();
        // Each password is encrypted on its own, and each call returns its own "encryptStr" and
        // "key"; both pairs go into the request so the server receives every key next to the text
        // it belongs to.
        HashMap<String, String> newMaps = SignManager.getInstance(this).encrypt(newPw, true);
        HashMap<String, String> oldMaps = SignManager.getInstance(this).encrypt(oldPw, true);
        String newEncrytStr = newMaps.get("encryptStr");
        String oldEncryptStr = oldMaps.get("encryptStr");
        String newKey = newMaps.get("key");
        String oldKey = oldMaps.get("key");

        JSONObject object = new JSONObject();
        try {
            object.put("sessionId", UserSession.getSessionId(this));
            object.put("newPwd", newEncrytStr);
            object.put("oldPwd", oldEncryptStr);
            object.put("newKey", newKey);
            object.put("oldKey", oldKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject json = JsonRequestUtil.wrapParams(object);

        // The progress dialog is cancelled in both the success and error callbacks.
        showProgressDialog();
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/update_pwd"),
                json, new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        cancelProgressDialog();
                        ResultDesc descData = GsonHolder.getGson().fromJson(s, ResultDesc.class);
                        // Only code 0 counts as success; any other code keeps the screen open and
                        // shows the server message under the old-password field.
                        if (descData.getCode() == 0) {
                            ToastHelper.showToastText(PasswordSettingActivity.this, getString(R.string.set_login_password_revise_success));
                            PasswordSettingActivity.this.finish();
                        } else {
                            oldInconsistentView.setVisibility(View.VISIBLE);
                            oldInconsistentView.setText(descData.getMessage());
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        // Errors reported through ApiException show their message as a toast, and
                        // the screen stays open.
                        cancelProgressDialog();
                        ToastHelper.showToastText(PasswordSettingActivity.this, e.getMessage());
                    }
                });
    }

    /**
     * The PhoneVerifyView callbacks left empty here, including this one, do nothing on this
     * screen.
     */
    @Override
    public void onError2(int code, String info) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void getBackPwdSuccess() {
        // onLoginRequired is empty in this class, so this call has no effect. The method then
        // shows the success toast, runs UserSession.checkPwd and closes the screen.
        onLoginRequired();
        ToastHelper.showToastText(this, this.getString(R.string.set_password_succeed));
        UserSession.checkPwd(mActivity);
        finish();
    }

    @Override
    public void onImageCodeLoaded(ImageCodeVo imageCodeVo) {

    }

    @Override
    public void onVerifySuccess() {

    }

    @Override
    public void onEventIdReceived(String eventId) {

    }

    @Override
    public void onPhoneVerified(VerifyPhoneVo verifyPhoneVo, String mobileNo) {

    }

    @Override
    public void onUserInfoLoaded(JFUserInfoVo user) {

    }

    @Override
    public void onPhoneChecked() {

    }

    @Override
    public void onLoginResult(JFUserLoginRstVo user) {

    }

    @Override
    public void onLoginRequired() {
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }


    public static int getResetStyle() {
        return resetStyle;
    }

    public static String getNewText(PasswordSettingActivity activity) {
        return activity.newText;
    }

    /**
     * The static setters assign the field and return the value passed in.
     */
    public static String setNewText(PasswordSettingActivity activity, String newText) {
        activity.newText = newText;
        return newText;
    }

    public static EditText getNewPassword(PasswordSettingActivity activity) {
        return activity.newPassword;
    }

    public static String getConfirmText(PasswordSettingActivity activity) {
        return activity.confirmText;
    }

    public static String setConfirmText(PasswordSettingActivity activity, String confirmText) {
        activity.confirmText = confirmText;
        return confirmText;
    }

    public static EditText getConfirmPassword(PasswordSettingActivity activity) {
        return activity.confirmPassword;
    }

    public static TextView getInconsistentView(PasswordSettingActivity activity) {
        return activity.inconsistentView;
    }

    public static UserLoginController getPasswordPresenter(PasswordSettingActivity activity) {
        return activity.passwordPresenter;
    }

    public static EditText getOldPassword(PasswordSettingActivity activity) {
        return activity.oldPassword;
    }

    public static TextView getOldInconsistentView(PasswordSettingActivity activity) {
        return activity.oldInconsistentView;
    }
}
