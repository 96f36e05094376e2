/*
 * Changes the trade password in two stages that share the field oldPassword. The first button
 * reads the old password and hands it to tradePwdHelper.verifyPassword, with a PwdLockListener
 * handling the outcome. The second button checks the new password and its confirmation on the
 * device: each must be 8 characters, contain digits and letters, and match. It then sends both the
 * stored old password and the new one through presenter.modifyTradePassword. The forgot link asks
 * the presenter to check the device, and its callbacks either open a reset web page
 * (showPhoneError) or show a dialog offering to dial the service phone (showPhone).
 */
package com.valbetor.usercenter.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.usercenter.R;

import app.ui.KeyboardHelper;
import app.ui.ToastHelper;
import app.dialog2.CenterMessageDialog;
import app.user.UserSession;
import app.trade.fingerprint.TradeFingerprintManager;
import app.data.GlobalInfoUtil;
import app.network.url.ApiUrls;
import app.core.usercenter.binding.InputStateBinder;
import app.user.request.TradePasswordPresenter;
import app.usercenter.setting.PwdLockListener;
import app.usercenter.view.ProfileView;

@Route(path = "/userCenter/ModifyTradePwdActivity")
public class ModifyTradePwdActivity extends BaseTitleActivity implements ProfileView {

    public EditText newPassword, confirmPassword, oldDealPassword;
    public CheckBox confirmEyeCheckBox, eyeCheckBox;
    public LinearLayout oldCodeArea, newPasswordArea;
    public Button confirmOneButton, confirmButton;
    public TextView forgetPasswordView, errorView;
    public TradePasswordPresenter presenter;
    /**
     * oldPassword is filled only when confirmOneButton is clicked, and submitChange sends it
     * later; newPwd and confirmPwd are filled by readInputs.
     */
    public String oldPassword, newPwd, confirmPwd;
    public View newArea, confirmArea;

    public TradeFingerprintManager tradePwdHelper;

    @Override
    public void initView() {
        // Created only when still null, so an instance assigned before initView is kept.
        if (tradePwdHelper == null) {
            tradePwdHelper = new TradeFingerprintManager(mActivity);
        }
        // The presenter gets this activity as its ProfileView, the interface whose callbacks this
        // class overrides below (onError, showPhoneError, showPhone, showLoading, hideLoading).
        presenter = new TradePasswordPresenter(this);
        newPasswordArea = findViewById(R.id.amend_deal_new_password);
        oldCodeArea = findViewById(R.id.verification_old_deal_code);
        errorView = findViewById(R.id.transaction_error_content);
        newPassword = findViewById(R.id.newpassword);
        confirmPassword = findViewById(R.id.newpassword2);
        forgetPasswordView = findViewById(R.id.password_forget_one);
        confirmEyeCheckBox = findViewById(R.id.edit_eye_password_setting_two);
        eyeCheckBox = findViewById(R.id.edit_eye_password_setting);
        oldDealPassword = findViewById(R.id.old_deal_password);
        confirmOneButton = findViewById(R.id.password_setting_btn_confirm_one);
        confirmButton = findViewById(R.id.password_setting_btn_confirm);
        newArea = findViewById(R.id.llNewArea_modify);
        confirmArea = findViewById(R.id.llConfirmArea);
        new InputStateBinder().bind(confirmButton, newPassword, confirmPassword);
        confirmButton.setOnClickListener(v -> {
            String typeNewPassword = newPassword.getEditableText().toString();
            String typeConfirmPassword = confirmPassword.getEditableText().toString();
            // Both entries must be exactly 8 characters: "abc12345" passes this check, while
            // "abc1234" or an empty field shows the tip and stops here.
            if (TextUtils.isEmpty(typeNewPassword) || TextUtils.isEmpty(typeConfirmPassword) ||
                    typeNewPassword.length() != 8 || typeConfirmPassword.length() != 8) {
                ToastHelper.showToast(this, R.string.modify_trade_pwd_tip);
                return;
            }
            // Only the confirmation is checked for digits and letters, but the equality check
            // below rejects a differing new password, so any password that reaches submitChange
            // meets the same rule.
            if (!StringUtils.containsDigitAndLetter(typeConfirmPassword)) {
                ToastHelper.showToast(this, R.string.modify_trade_pwd_tip);
                return;
            }
            // readInputs copies both fields into newPwd and confirmPwd, which the comparison and
            // submitChange then read.
            if (readInputs()) {
                if (!newPwd.equals(confirmPwd)) {
                    ToastHelper.showToast(this, R.string.set_password_error);
                } else {
                    // Sends the old password captured by the first-stage button, so that button
                    // must have been clicked before this one.
                    submitChange();
                }
            } else {
                ToastHelper.showToast(this, R.string.set_password);
            }
        });
        forgetPasswordView.setOnClickListener(this::onForgetClick);
        //修改密码明暗
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows both new-password fields as plain text; unchecked adds the
                // password variation again so they are masked.
                if (isChecked) {
                    newPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    newPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    confirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        //原密码明暗
        confirmEyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    oldDealPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    oldDealPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        oldDealPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button's background follows whether the field is empty; its click
                // listener stays attached either way.
                if (TextUtils.isEmpty(s)) {
                    confirmOneButton.setBackgroundResource(R.drawable.group_button_default_style);
                } else {
                    confirmOneButton.setBackgroundResource(R.drawable.group_button_style);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldPassword = oldDealPassword.getEditableText().toString();
                // Stores the typed text in oldPassword before verifying it, so the value used
                // later by submitChange is the one checked here.
                tradePwdHelper.verifyPassword(ModifyTradePwdActivity.this, 0, oldPassword, new PwdLockListener(ModifyTradePwdActivity.this), null);
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.uc_update_trade_password_activity;
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

    }

    @Override
    public void initData() {
        super.initData();
        // Opens the soft keyboard on the old-password field, the first step of the flow.
        KeyboardHelper.showKeyboard(oldDealPassword, this);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    private void onForgetClick(View view) {
        presenter.checkNotFamiliarDevice(this);
    }

    public final boolean readInputs() {
        newPwd = newPassword.getEditableText().toString();
        confirmPwd = confirmPassword.getEditableText().toString();
        return !(TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd));
    }

    public final void submitChange() {
        presenter.modifyTradePassword(this, oldPassword, newPwd);
    }

    @Override
    public void onError(String info) {
        ToastHelper.showToastText(this, info);
    }

    /**
     * The trdAccount argument is not used; the account comes from the stored user info, together
     * with the session id.
     */
    @Override
    public void showPhoneError(String trdAccount) {
        openWebPage(ApiUrls.buildResetPasswordUrl(UserSession.getSessionId(this),
                UserSession.getUserInfo(this).getTrdAccount(), 7, 3, "#/passwordReset/"));
    }

    @Override
    public void showPhone(String phone) {
        // Puts the phone text in the message body under the notes title; the dialog's second
        // button dials the service number.
        showDialog(getString(R.string.uc_dialog_notes), phone);
    }

    public final void openWebPage(String url) {
        // Opens the web view route with header, close button and back header all turned on.
        ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl", url)
                .withBoolean("isNeedHeader", true).withBoolean("isCloseBtn", true).withBoolean("backHeader", true)
                .navigation();
    }

    public final void showDialog(String title, String trdAccount) {
        new CenterMessageDialog(this, title, trdAccount, 2, getString(R.string.pub_cancel), getString(R.string.acc057),
                false) {
            @Override
            public void onPrimaryClick() {
                // The primary button, labelled cancel, just closes the dialog.
                this.dismiss();
            }

            @Override
            public void onSecondaryClick() {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call-phone
                // permission is needed; the dialog is not dismissed here.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(GlobalInfoUtil.getServicePhoneUri(ModifyTradePwdActivity.this)));
                ModifyTradePwdActivity.this.startActivity(intent);
            }
        }.show();

    }

}
