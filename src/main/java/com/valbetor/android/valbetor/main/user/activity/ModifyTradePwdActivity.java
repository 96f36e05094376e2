/*
 * Changes the trading password. initViews() binds the inputs, shows the trading account and
 * service number, and asynchronously loads the default fund account. It also wires the confirm and
 * forgot-password clicks. The confirm click checks lengths, emptiness and matching, then
 * submitPasswordChange() encrypts the old and new passwords and posts them. On success the
 * encrypted new password and an unlock time are cached in the application. The presenter, created
 * in onContentReady(), handles the unfamiliar-device check and calls back through the
 * IModifyTradePwdView methods, and it is detached in onDestroy().
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.main.user.presenter.ModifyTradePwdPresenter;
import com.valbetor.android.valbetor.main.user.view.IModifyTradePwdView;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.android.valbetor.utils.JFSecurityUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SolfInputUtil;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener;
import com.valbetor.android.valbetor.widget.dialog.CenterPopDialog;
import com.valbetor.android.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ModifyTradePwdActivity extends BaseNaviBarActivity implements IModifyTradePwdView {
    private TextView tradeAccountText;
    private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    private LinearLayout rootLayout;
    private TextView forgetPasswordView,serviceNumberView,label1,label2,label3;

    /**
     * Filled by readInputs() on each confirm click; submitPasswordChange() encrypts the old and
     * new values.
     */
    private String oldPassword, newPassword, confirmPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.update_trade_password;
    }

    /**
     * Set only when resolveDefaultAccount() reports success; it stays null until then or on error.
     */
    private FundAccountInfo fundAccountInfo;

    @Override
    protected void initViews() {
        applyNaviBarStyle();
        headNaviBar.setTvCenterText(R.string.trade_password_setting);

        oldPasswordInput = (EditText) findViewById(R.id.password_setting_oldpassword);
        newPasswordInput = (EditText) findViewById(R.id.newpassword);
        confirmPasswordInput = (EditText) findViewById(R.id.newpassword2);
        tradeAccountText = (TextView) findViewById(R.id.trade_account);
        rootLayout = (LinearLayout) findViewById(R.id.root_update_trade_password);
        label1 = (TextView) findViewById(R.id.label1);
        label2 = (TextView) findViewById(R.id.label2);
        label3 = (TextView) findViewById(R.id.label3);
        forgetPasswordView = (TextView) findViewById(R.id.password_forget);
        serviceNumberView = (TextView) findViewById(R.id.service_number);
        serviceNumberView.setText(JFUtils.getServiceNumber());

        // The account shown comes from the cached user info, not from the fund account loaded
        // below.
        tradeAccountText.setText(getString(R.string.deal_account_detail, JFApplication.getApplication().getMyInfo().getTrdAccount()));

        TradeUtils.resolveDefaultAccount(this, new TradeUtils.CallBackAssetAccount() {
            @Override
            public void onAccountLoaded(List<FundAccountInfo> fundAccountsList, FundAccountInfo defaultAccount) {
                fundAccountInfo = defaultAccount;
            }

            @Override
            public void onAccountError(String errorCode, String message) {
            }
        });

        findViewById(R.id.password_setting_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String newPwd = newPasswordInput.getEditableText().toString();
                String newPwd2 = confirmPasswordInput.getEditableText().toString();

                // Both new fields must be exactly 8 characters. For example, "1234567" (7 chars)
                // shows the 8-digit prompt and returns before the old password is ever read.
                if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwd2)
                        || newPwd.length() != 8 || newPwd2.length() != 8) {
                    CommonUtils.showToast(ModifyTradePwdActivity.this, "请输入8位交易密码");
                    return;
                }

                // readInputs() also requires the old password to be filled in. The equality check
                // follows it, so "12345678" vs "12345679" shows the inconsistency toast.
                if (readInputs()) {
                    if (!newPassword.equals(confirmPassword)) {
                        CommonUtils.showToast(ModifyTradePwdActivity.this, R.string.new_pwd_inconsistent);
                    } else {
                        submitPasswordChange();
                    }
                } else {
                    CommonUtils.showToast(ModifyTradePwdActivity.this, R.string.has_empty_input);
                }
            }
        });
        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Relies on presenter, which is only assigned in onContentReady().
                presenter.checkUnfamiliarDevice(mActivity);
            }
        });


    }

    private ModifyTradePwdPresenter presenter;

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // The presenter receives this activity as its view, so its results arrive through
        // showLoading(), the show*Error methods and the rest of this class.
        presenter = new ModifyTradePwdPresenter(this);

        SolfInputUtil.showKeyboardDelayed(oldPasswordInput, this);
    }

    /**
     * Each password is encrypted in its own call. The key sent is the one returned with the new
     * password, and both ciphertexts go to the /api/ef endpoint.
     */
    private void submitPasswordChange() {
        HashMap<String, String> resultMap = JFSecurityUtils.getInstance(mApplication).encryptParamsDefault(oldPassword, true);
        final HashMap<String, String> resultMap2 = JFSecurityUtils.getInstance(mApplication).encryptParamsDefault(newPassword, true);

        final String sres1 = resultMap.get("encryptStr");
        final String sres2 = resultMap2.get("encryptStr");
        String key = resultMap2.get("key");

        final JSONObject reqParam = new JSONObject();
        ReqParamUtils.putString(reqParam, "clientId", JFApplication.getApplication().getMyInfo().getTrdAccount());
        ReqParamUtils.putString(reqParam, "opStation", CommonUtils.getDeviceUuid(this));
        ReqParamUtils.putString(reqParam, "functionId", "EF01100201");
        // A missing fund account becomes an empty string rather than a null field.
        ReqParamUtils.putString(reqParam, "fundAccount", fundAccountInfo != null ? fundAccountInfo.getFundAccount() : "");
        ReqParamUtils.putString(reqParam, "password", sres1);
        ReqParamUtils.putString(reqParam, "newPassword", sres2);
        ReqParamUtils.putString(reqParam, "key", key);

        HttpUtils.request(this, APIConfig.buildPushUrl("/api/ef"), ReqParamUtils.buildRequest(reqParam), new VolleyResponseTradeListener() {

            @Override
            public void onSuccess(JSONObject rsp) {
                // The application caches the encrypted new password, not the plain text, and
                // stamps the unlock time with the current clock.
                JFApplication.getApplication().setTradePwd(sres2);
                JFApplication.getApplication().setTradeUnlockTime(System.currentTimeMillis());
                finish();
                CommonUtils.showToast(ModifyTradePwdActivity.this, "修改成功");
            }

            @Override
            public void onFailure(String code, String msg) {
                // The server message is shown in an ErrorDialog and the screen stays open for
                // another attempt.
                new ErrorDialog.Builder(ModifyTradePwdActivity.this)
                        .setContent(msg).show();
            }
        });
    }

    /**
     * Copies all three fields into the matching members and returns true only when none is empty;
     * it performs no length or match checks itself.
     */
    private boolean readInputs() {

        oldPassword = oldPasswordInput.getEditableText().toString();
        newPassword = newPasswordInput.getEditableText().toString();
        confirmPassword = confirmPasswordInput.getEditableText().toString();
        return !TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        headNaviBar.setLeftIcon(true, themeManager.getThemeResourceId(mActivity, R.attr.common_left_arrow));
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    @Override
    public void showOldPwdError(String msg) {
        JFNewWebViewActivity.start(mActivity,
                APIConfig.buildResetPasswordUrl(
                        JFApplication.getApplication().getSessionId(),
                        JFApplication.getApplication().getMyInfo().getTrdAccount(),
                        7, 3, "#/passwordReset/"));
    }

    @Override
    public void showNewPwdError(String msg) {
        showCallDialog("温馨提示", msg);
    }

    @Override
    public void showConfirmPwdError(String msg) {
        // Only a toast is shown; nothing else on the screen changes.
        CommonUtils.showToast(mActivity, msg);
    }

    /**
     * A two-button dialog: cancel just dismisses it, while confirm starts ACTION_CALL on the
     * service phone URI, which Android allows only with the CALL_PHONE permission.
     */
    private void showCallDialog(String title, String strMsg) {
        new CenterPopDialog(mActivity, title, strMsg, 2, "取消", "立即拨打", false) {
            @Override
            public void onCancel() {
                dismiss();
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(JFUtils.getServicePhoneUri()));
                startActivity(intent);
            }
        }.show();
    }

    @Override
    protected void onDestroy() {
        // presenter is null if onContentReady() never ran, so it is detached only when it exists.
        if (presenter!=null){
            presenter.detachView();
        }
        super.onDestroy();
    }
}
