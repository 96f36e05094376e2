/*
 * Token settings screen with a switch that enables or disables the token and a row that opens the
 * bind or unbind screen. The switch starts from the session's stored enabled flag. Turning it on
 * needs a bound device marked "yes" as long-time, a confirm dialog and an 8-character trade
 * password; turning it off needs only the password; both paths go through
 * AccountSecurityPresenter.verifyTradePassword. setVisitEnabled then calls controlToken, whose
 * result updates the switch and the saved session flag. Bind status is re-read from the session in
 * onStart, and the bind row works only while the switch is off.
 */
package com.valbetor.usercenter.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.userlib.bean.JFUserInfoVo;

import app.ui.ToastHelper;
import app.dialog2.PasswordDialog;
import app.user.UserSession;
import app.network.url.ApiUrls;
import app.user.request.AccountSecurityPresenter;
import app.usercenter.view.SettingsView;

@Route(path = "/userCenter/JfETokenActivity")
public class JfETokenActivity extends BaseTitleActivity implements View.OnClickListener, SettingsView {

    //背景
    public View rootView13;
    // 令牌绑定
    public TextView label1;
    public TextView label2;
    public TextView label3;
    public SettingsItem switchItem;
    public TextView bindTextView;
    public ImageView arrowImage;
    public View eTokenItem;
    public TextView bindStatusText;
    /**
     * initBindStatus overwrites this from the session on every onStart.
     */
    public String bindType = "off";
    public View divider;
    public View titleLayout;

    public AccountSecurityPresenter presenter;


    @Override
    public int getContentLayoutId() {
        return R.layout.uc_jf_etoken_activity;
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(R.string.uc_jf_e_token);
        rootView13 = findViewById(R.id.root_view);
        divider = findViewById(R.id.line);

        label1 = findViewById(R.id.tvLabel1);
        label2 = findViewById(R.id.tvLabel2);
        label2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        label3 = findViewById(R.id.tvLabel3);
        titleLayout = findViewById(R.id.llTitle);

        eTokenItem = findViewById(R.id.ll_e_token_item);
        eTokenItem.setOnClickListener(this);

        bindTextView = findViewById(R.id.txt_bind_e_token);
        bindTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        bindTextView.setOnClickListener(this);

        arrowImage = findViewById(R.id.e_token_item_arrow);
        arrowImage.setOnClickListener(this);

        switchItem = findViewById(R.id.start_jf_e_token);
        //隐藏类型图标
        switchItem.setImageGoVisible(false);
        switchItem.setAnimate(false);

        // Boolean.valueOf(String) is true only for "true" in any letter case; null or any other
        // value leaves the switch unchecked.
        boolean isEToken = Boolean.valueOf(UserSession.getUserInfo(this).getIsEnabledType());
        if (isEToken){
            switchItem.setCheckBox(true);
        }
        switchItem.setListener(checked -> onSwitchToggled(checked));

        // This uses the same view id as bindTextView, so both fields refer to one TextView.
        bindStatusText = findViewById(R.id.txt_bind_e_token);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void updateTheme() {
        super.updateTheme();
        //背景
        rootView13.setBackgroundColor(bgColor);
        titleLayout.setBackgroundColor(foregroundColor);
        bindStatusText.setTextColor(subColor);

        label1.setTextColor(titleColor);
        label2.setTextColor(titleColor);
        label3.setTextColor(subColor);
        divider.setBackgroundColor(lineColor);

        //箭头
        arrowImage.setImageResource(rightArrowRes);
        eTokenItem.setBackgroundColor(foregroundColor);
        bindTextView.setTextColor(subColor);

        switchItem.applyTheme();

    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void setVisitEnabled(boolean visitEnabled) {
        // Forwards the boolean from this SettingsView callback to switchEToken, which hands it to
        // presenter.controlToken.
        switchEToken(this,visitEnabled);
    }

    @Override
    public void setMessageEnabled(boolean messageEnabled) {
        // Sets the switch to the opposite of the given flag.
        switchItem.setCheckBox(!messageEnabled);
    }

    /**
     * 切换令牌开关
     */
    public final void switchEToken(Context context, boolean e_token_enable){
        // The progress dialog is closed again in both result callbacks.
        showProgressDialog();

        presenter.controlToken(context, e_token_enable, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                // Any exception thrown while updating the switch or saving the session is caught
                // and ignored.
                try {
                    cancelProgressDialog();
                    switchItem.setCheckBox(e_token_enable);
                    //保存
                    JFUserInfoVo info = UserSession.getUserInfo(JfETokenActivity.this);
                    // The flag is stored as "true" or "false", the form that Boolean.valueOf reads
                    // back in initView and onPasswordCancel.
                    info.setIsEnabledType(String.valueOf(e_token_enable));
                    UserSession.saveUserInfo(JfETokenActivity.this, info);
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                cancelProgressDialog();
                // On failure the switch shows the opposite of the requested state, which is the
                // state before the toggle.
                switchItem.setCheckBox(!e_token_enable);
                ToastHelper.showToastText(JfETokenActivity.this, e.getMessage());
            }
        });

    }

    @Override
    public void onSettingsSaved() {

    }

    public final void initBindStatus(){

        JFUserInfoVo userInfo = UserSession.getUserInfo(this);
        // A missing bind flag counts as unbound.
        bindType = userInfo.getIsBindType() == null ? "off" : userInfo.getIsBindType();
        if ("on".equals(bindType)){
            // Bound users see the device model formatted into the string; unbound users see the
            // bind prompt.
            bindStatusText.setText(getString(R.string.uc_bind_device_name,userInfo.getBindDeviceModel()));
        }else {
            bindStatusText.setText(R.string.uc_bang_tel_num);
        }

    }

    @Override
    public void initData() {
        if (presenter == null){
            presenter = new AccountSecurityPresenter(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reading on every start lets the row and bindType reflect the session's current bind
        // flag when returning from ETokenBindAndUnbindActivity.
        initBindStatus();
    }

    @Override
    public void onClick(View v) {

        int vid = v.getId();
        if(vid == R.id.e_token_item_arrow
                || vid == R.id.txt_bind_e_token
                || vid == R.id.ll_e_token_item){

            // Bind and unbind are reachable only while the token switch is off; otherwise only a
            // toast is shown.
            if(!switchItem.isChecked()){
                if ("off".equals(bindType)){
                    //先判断用户有没有交易账户
                    if (UserSession.hasTradeAccount(this)){
                        ETokenBindAndUnbindActivity.start2(this,"on");
                    }else {
                        showOpenAccountDialog();
                    }
                }else {
                    ETokenBindAndUnbindActivity.start2(this,"off");
                }
            }else {
                ToastHelper.showToastText(this,getString(R.string.uc_e_token_open_bind));
            }
        }
    }

    private void onSwitchToggled(boolean isChecked){

        if(isChecked){
            // Enabling needs a bound device, so for an unbound user the switch is turned back off
            // and a hint is shown.
            if ("off".equals(bindType)){
                switchItem.setCheckBox(false);
                ToastHelper.showToast(JfETokenActivity.this,R.string.uc_e_token_unbind_hint);
                return;
            }

            //提示用户进行交易验证
            JFUserInfoVo info = UserSession.getUserInfo(this);
            // Only the exact string "yes" allows enabling; null or any other value turns the
            // switch back off.
            if("yes".equals(info.getIsLongTimeDevice())) {
                showStartDialog();
            }else {
                ToastHelper.showToast(JfETokenActivity.this,R.string.uc_e_token_can_not_start_hint);
                switchItem.setCheckBox(false);
            }
        }else {
            // Turning the switch off skips the confirm dialog and goes straight to password entry
            // with false.
            verifyTradePwd(false);
        }
    }

    public final void verifyTradePwd(boolean isChecked){

        UserSession.setTradePassword("");
        UserSession.setLastTradeUnlockTime(-1);
        PasswordDialog dialog = new PasswordDialog(JfETokenActivity.this) {
            @Override
            public void onPasswordCancel() {
                // Cancelling restores the switch from the saved enabled flag, undoing the user's
                // toggle in either direction.
                switchItem.setCheckBox(Boolean.valueOf(UserSession.getUserInfo(JfETokenActivity.this).getIsEnabledType()));
            }

            @Override
            public void onForgetPassword() {
                // Opens the password reset page in the web view, with a URL built from the session
                // id and the trade account.
                String url = ApiUrls.buildResetPasswordUrl(UserSession.getSessionId(JfETokenActivity.this),
                        UserSession.getUserInfo(JfETokenActivity.this).getTrdAccount(),
                        7,
                        3,
                        "#/passwordReset/");
                ARouter.getInstance().build("/oa/JFWebViewActivity")
                        .withString("webUrl", url)
                        .withBoolean("isNeedHeader", true)
                        .withBoolean("isCloseBtn", true)
                        .withBoolean("backHeader", true)
                        .navigation();
            }

            @Override
            public void onPasswordEntered(String password) {
                // Only a non-empty password of exactly 8 characters is sent for verification,
                // along with isChecked: true from the start dialog, false from switching off.
                if(!TextUtils.isEmpty(password) && password.length() == 8){
                    //校验
                    presenter.verifyTradePassword(JfETokenActivity.this,password,isChecked);
                }else {
                    ToastHelper.showToast(JfETokenActivity.this,R.string.uc_dialog_trade_pwd_invalid);
                }
            }
        };

        dialog.setCancelable(true);
        dialog.setTitleRes(R.string.uc_dialog_trade_pwd_title);
        dialog.setHintRes(R.string.uc_dialog_trade_pwd_hint);

        dialog.show();
    }

    public final void showStartDialog(){

        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(R.string.uc_start_e_token_dlg_title);
         builder.setMessage(R.string.uc_start_e_toke_dlg_content);
        builder.setCancelText(R.string.btn_cancel);
        builder.setConfirmText(R.string.uc_start);

        builder.setOnConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm moves on to password entry with true and closes this dialog; cancel
                // turns the switch back off.
                if (which == DialogInterface.BUTTON_POSITIVE){//确定
                    verifyTradePwd(true);
                    dialog.dismiss();
                }
                if (which == DialogInterface.BUTTON_NEGATIVE){//取消
                    switchItem.setCheckBox(false);
                }
            }
        });
        builder.show();
    }

    public final void showOpenAccountDialog(){

        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setCancelable2(false);
        builder.setTitle(R.string.uc_dlg_no_trade_account_hint);
        builder.setMessage(R.string.uc_dlg_e_token_hint);
        builder.setCancelText(R.string.btn_cancel);
        builder.setConfirmText(R.string.uc_open_account_immediately);

        builder.setOnConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm opens the account-opening page in the web view; the negative button has
                // no branch here.
                if (which == DialogInterface.BUTTON_POSITIVE) {//确定
                    String url = ApiUrls.buildOpenAccountUrl(false,"爱炫麟令牌");
                    ARouter.getInstance().build("/oa/JFWebViewActivity")
                            .withString("webUrl", url)
                            .withBoolean("isNeedHeader", true)
                            .withBoolean("isCloseBtn", true)
                            .withBoolean("backHeader", true)
                            .navigation();
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


}
