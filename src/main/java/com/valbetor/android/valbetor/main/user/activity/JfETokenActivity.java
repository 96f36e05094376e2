/*
 * Lets the user turn the e令 token on or off and opens the bind or unbind screen. onStart reloads
 * bindType and the bind text from the stored user info. Turning the switch on requires a bound
 * token and a long-time device, followed by a confirm dialog. Turning it off must first pass the
 * trade password check. Both paths end in setETokenEnabled, which asks ETokenPresenter to change
 * the state and then sets the switch and the stored isEnabledType from the result. presenter is
 * only created in initData, so initData must have run before the switch is used.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.VerifyTradePasswordSysDialog;
import com.valbetor.android.valbetor.main.user.presenter.ETokenPresenter;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import org.json.JSONObject;

/**
 *  e令 activity
 */
public class JfETokenActivity extends BaseTitleBarActivity implements View.OnClickListener{
    private SettingsItem startETokenItem;// 是否启动e令
    private TextView bindETokenText;// 绑定解绑e令
    private ETokenPresenter presenter;
    /**
     * Only "off" counts as unbound in the switch and click checks. showLoading replaces this
     * default with the stored value, and a null stored value becomes "off".
     */
    private String bindType = "off";//默认e令状态为解绑状态

    public static void start(Context context) {
        context.startActivity(new Intent(context, JfETokenActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jf_etoken;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.jf_e_token);
        // The row, its text and its arrow share one click path in onClick.
        findViewById(R.id.ll_e_token_item).setOnClickListener(this);
        findViewById(R.id.txt_bind_e_token).setOnClickListener(this);
        findViewById(R.id.e_token_item_arrow).setOnClickListener(this);
        startETokenItem = (SettingsItem) findViewById(R.id.start_jf_e_token);
        startETokenItem.setImageGoVisible(false);
        startETokenItem.setAnimate(false);

        startETokenItem.setListener(new SettingsItem.OnSettingListener() {
            @Override
            public void onSettingChanged(boolean isChecked) {
                // 启动/关闭e令
                if(isChecked){
                    // 前提是e令绑定状态是绑定，并且长时间设备的状态为"yes"
                    if("off".equals(JfETokenActivity.this.bindType)){
                        // The switch is set back off because an unbound token cannot be enabled.
                        startETokenItem.setCheckBox(false);
                        CommonUtils.showToast(mActivity, R.string.e_token_unbind_hint);
                    }else{
                        if("yes".equals(JFApplication.getApplication().getMyInfo().getIsLongTimeDevice())){
                            // The switch stays checked while the dialog is open, and the dialog's
                            // buttons decide the final state.
                            showStartETokenDialog();
                        }else{
                            CommonUtils.showToast(mActivity, R.string.e_token_can_not_start_hint);
                            startETokenItem.setCheckBox(false);
                        }
                    }
                }else{
                    // Turning the token off is only sent after the trade password has been
                    // verified.
                    verifyTradePassword("false");
                }
            }
        });
        bindETokenText = (TextView) findViewById(R.id.txt_bind_e_token);
        // 获取视图状态
        if(Boolean.valueOf(JFApplication.getApplication().getMyInfo().getIsEnabledType())){
            // 启动状态打开
            startETokenItem.setCheckBox(true);
        }
    }

    private void showLoading() {
        JFUserInfoVo vo = JFApplication.getApplication().getMyInfo();
        // Read on every onStart, so coming back from the bind screen shows the new state. Any
        // non-null value other than "on" shows the bind prompt but is still kept as bindType.
        bindType = vo.getIsBindType() == null ? "off" : vo.getIsBindType();// 绑定状态 on、off
        // 根据绑定状态，显示对应的信息
        if("on".equals(bindType)){
            // 已绑定,显示已绑定的信息
            bindETokenText.setText(getString(R.string.bind_device_name, vo.getBindDeviceModel()));
        }else{
            // 未绑定，显示绑号码按钮
            bindETokenText.setText(R.string.bang_tel_num);
        }
    }

    @Override
    protected void initData() {
        // Creates the presenter only once, even if initData runs again.
        if(presenter == null)
            presenter = new ETokenPresenter(this);
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_e_token_item:
            case R.id.txt_bind_e_token:
            case R.id.e_token_item_arrow:
                // While the token is enabled, both binding and unbinding are blocked.
                if(startETokenItem.isChecked()) {
                    CommonUtils.showToast(this, "请先关闭令牌再解绑");
                    return;
                }
                if("off".equals(bindType)){
                    // 绑定身份
                    if(JFUtils.hasTradeAccount()){
                        ETokenBindAndUnbindActivity.start(this, "on");
                    }else{
                        showOpenAccountDialog();
                    }
                }else{
                    // 解绑身份
                    ETokenBindAndUnbindActivity.start(this, "off");
                }
                break;
        }
    }

    /**
     * 绑定e令时没有交易帐号，显示开户对话框
     */
    private void showOpenAccountDialog() {
        final CommonDialog.Builder builder = new CommonDialog.Builder(this);
        // Touching outside does not close the dialog, so the user has to pick a button.
        builder.setCanceledOnTouchOutside(false);
        builder.setTitleRes(R.string.dlg_no_trade_account_hint);
        builder.setContentRes(R.string.dlg_e_token_hint);
        builder.setCancelTextRes(R.string.cancel);
        builder.setCancelColor(R.color.main_black_color);
        builder.setConfirmTextRes(R.string.open_account_immediately);
        builder.setButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                // Only the confirm button starts the account-opening flow and closes the dialog
                // here.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // 立即开户
                    JFUtils.openAccount(mActivity,false);
                    dialog.dismiss();
                }
            }
        });
        builder.buildWithStyle(2);
        builder.show();
    }

    //显示启动e令的dialog
    private void showStartETokenDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setTitleRes(R.string.start_e_token_dlg_title);
		builder.setContentRes(R.string.start_e_toke_dlg_content);
		builder.setCancelTextRes(R.string.cancel);
        builder.setConfirmTextRes(R.string.start);
        builder.setCancelColor(R.color.main_black_color);
		builder.setButtonClickListener(new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				// Confirm sends the enable request and closes the dialog. Cancel unchecks the
				// switch, because it was left checked when the dialog opened.
				if(which == DialogInterface.BUTTON_POSITIVE){
					setETokenEnabled("true");
					dialog.dismiss();
				}
				if(which == DialogInterface.BUTTON_NEGATIVE){
					startETokenItem.setCheckBox(false);
				}
			}
		});
		builder.buildWithStyle(2);
		builder.show();

    }

    /**
     * 验证交易密码
     */
    private void verifyTradePassword(final String value) {
        JFUtils.checkTradePassword(JfETokenActivity.this, new OnTradePwdListener() {
            @Override
            public void onSuccess() {
                setETokenEnabled(value);// 控制令牌启动停用
            }

            @Override
            public void onFail() {
                // A failed check leaves the switch unchecked.
                startETokenItem.setCheckBox(false);
            }
        }, new VerifyTradePasswordSysDialog.ITradePwdDlgClose() {
            @Override
            public void onClose() {
                // Closing the password dialog resets the switch to the stored isEnabledType. This
                // undoes the user's uncheck while the token is still stored as enabled.
                startETokenItem.setCheckBox(Boolean.valueOf(JFApplication.getApplication().getMyInfo().getIsEnabledType()));
            }
        },false);

    }
    /**
     * e令 启动/停用
     */
    private void setETokenEnabled(final String value){
        // The wait dialog is dismissed in both callbacks.
        showWaitDialog();
        // value 为 true 启动，false 关闭
        presenter.controlToken(value, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissWaitDialog();
                // value is "true" or "false". On success the switch shows the requested state, and
                // the same string is stored as isEnabledType, which initViews and the password
                // close handler read back.
                if("true".equals(value)){
                    startETokenItem.setCheckBox(true);
                }
                if("false".equals(value)){
                    startETokenItem.setCheckBox(false);
                }
                JFApplication.getApplication().getMyInfo().setIsEnabledType(value);// 本地用户状态修改
                // The server message is shown only when the reply has a non-empty message field.
                if(response !=null && response.has("message")){
                    if(!TextUtils.isEmpty(response.optString("message"))) {
                        CommonUtils.showToast(mActivity, response.optString("message"));
                    }
                }
            }

            @Override
            public void onFailure(int code, String message, JSONObject response) {
                dismissWaitDialog();
                // On failure the switch is set to the opposite of the request, and the stored
                // state is left unchanged.
                if("true".equals(value)){
                    startETokenItem.setCheckBox(false);
                }
                if("false".equals(value)){
                    startETokenItem.setCheckBox(true);
                }
                if(!TextUtils.isEmpty(message)) {
                    CommonUtils.showToast(mActivity, message);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the bind state every time the screen becomes visible.
        showLoading();
    }

}
