/*
 * Lets an adviser link a WeChat account. The button starts a WeChat login, and the WxEvent handler
 * stores the returned open and union ids and asks AdviserManager to check them. The AdviserEvent
 * handler then acts on the reply: a flag of 2 binds at once, 1 goes straight to
 * AdviserEditInfoActivity, and any other value asks for the account password before binding with
 * it. Both handlers follow EventBus's onEventMainThread naming, so they run on the main thread.
 * The ids must be stored by the WxEvent handler before doBind can send them.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity.verify;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.WxEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.VerifyPasswordDialog;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.wxapi.WXUtil;
import com.valbetor.android.utils.CommonUtils;

/**
 * 顾问相关认证绑定微信页面
 *
 */
public class AdviserBindWeChatActivity extends BaseNaviBarActivity {

    private Button bindButton;

    private AdviserManager adviserManager;

    /**
     * Set together with wxOpenId by the WxEvent handler and passed unchanged to every later doBind
     * call.
     */
    private String wxUnionId;
    private String wxOpenId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adviser_bind_wechat;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvCenterText(R.string.adviser_bind_wechat_title);

        bindButton = (Button) findViewById(R.id.adviser_bind_wechat_action);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without WeChat installed no login is sent, so no WxEvent follows and the screen
                // only shows a toast.
                if (WXUtil.isWxAppInstalled(AdviserBindWeChatActivity.this)) {
                    WXUtil.sendWxLogin(AdviserBindWeChatActivity.this);
                } else {
                    CommonUtils.showToast(AdviserBindWeChatActivity.this,
                            getString(R.string.wx_not_installed_for_bind));
                }
            }
        });
    }

    @Override
    protected void onContentReady() {
        // Set before the manager exists, since the WeChat reply and the manager's AdviserEvents
        // can arrive while another app or screen is in front.
        isKeepEventBusInBackground = true;

        adviserManager = new AdviserManager(this);
    }

    public void onEventMainThread(WxEvent event) {
        // Only WxEvents of type 512 are acted on; the wait dialog opened here stays up until an
        // AdviserEvent branch closes it or the edit screen opens.
        if (event.eventType == 512) {
            wxOpenId = event.getOpenId();
            wxUnionId = event.getUnionId();
            showWaitDialog();
            adviserManager.checkWeixinLogin(wxOpenId, wxUnionId);
        }
    }

    public void onEventMainThread(AdviserEvent event) {
        if (event.eventType == 2) {
            if (event.eventSubType == 0) {
                if (event.extraOne != null && event.extraOne instanceof Integer) {
                    int bindFlag = (int) event.extraOne;
                    // For flag 2 the wait dialog is left open, because doBind(1, null) immediately
                    // starts another request.
                    if (bindFlag == 2) {
                        doBind(1, null);
                    } else if (bindFlag == 1){
                        gotoEditInfo();
                    } else {
                        dismissWaitDialog();
                        showVerifyPasswordDialog();
                    }
                } else {
                    // A missing or non-Integer flag closes the wait dialog and shows a toast.
                    dismissWaitDialog();
                    CommonUtils.showToast(this, R.string.bind_weixin_failed);
                }
            } else {
                dismissWaitDialog();
                JFUtils.handleError(this, event.eventSubType, event.text);
            }
        } else if (event.eventType == 3) {
            dismissWaitDialog();
            if (event.eventSubType == 0) {
                gotoEditInfo();
            } else {
                JFUtils.handleError(this, event.eventSubType, event.text);
            }
        }
    }

    private void showVerifyPasswordDialog() {
        // Back presses and outside taps cannot dismiss the dialog, so the user must enter a
        // password or press cancel; cancelling leaves the screen idle with no request pending and
        // the bind button usable again.
        VerifyPasswordDialog dialog = new VerifyPasswordDialog(this) {
            @Override
            protected void onPasswordInput(String password) {
                dismiss();
                showWaitDialog();

                doBind(2, password);
            }

            @Override
            protected void onPasswordCancelled() {
                // do nothing
            }
        };
        dialog.setCancelable(false);
        dialog.setTitleRes(R.string.dialog_title_change_weixin_verify_pwd);
        dialog.show();
    }

    /**
     * forceBind is 1 for the direct bind after flag 2 and 2 for the password-confirmed bind; the
     * password is null in the first case.
     */
    private void doBind(int forceBind, String password) {
        adviserManager.updateWeixinBind(forceBind, wxOpenId, wxUnionId, password);
    }

    /**
     * Closes the wait dialog itself, because the flag-1 path reaches here with the dialog still
     * open.
     */
    private void gotoEditInfo() {
        dismissWaitDialog();
        Intent toEditInfoIntent = new Intent(AdviserBindWeChatActivity.this, AdviserEditInfoActivity.class);
        startActivity(toEditInfoIntent);
    }
}
