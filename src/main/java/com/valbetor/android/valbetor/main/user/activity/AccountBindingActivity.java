/*
 * Shows the user's phone and WeChat bindings and lets the user change the phone or bind and unbind
 * WeChat. When content is ready it fills in the stored phone number and asks AdviserManager for
 * the WeChat binding state; replies come back as AdviserEvents. A tap on the WeChat row does
 * nothing until that query has answered. After that it either asks for the password to unbind, or
 * starts a WeChat login whose WxEvent carries the ids for the bind request. The weixinQueried and
 * weixinBound flags, set by these events, are the state the steps share.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.WxEvent;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.common.root.widget.dialog.VerifyPasswordDialog;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.wxapi.WXUtil;
import com.valbetor.android.utils.CommonUtils;

public class AccountBindingActivity extends BaseNaviBarActivity {
    /**
     * onActivityResult matches on this to pick out the change-phone result.
     */
    private final int REQUEST_CODE_CHANGE_PHONE = 100;

    @InjectView(R.id.account_binding_phone)
    SettingsItem mPhone;
    @InjectView(R.id.account_binding_weixin)
    SettingsItem mWeixin;

    private AdviserManager adviserManager;
    /**
     * Set once a query reply carrying an Integer arrives; until then, taps on the WeChat row are
     * ignored.
     */
    private boolean weixinQueried = false;
    /**
     * Flipped on each successful bind or unbind reply, so it must match the state the request
     * started from.
     */
    private boolean weixinBound = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base onCreate runs.
        isGuestForbidden = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Must run before mPhone and mWeixin are touched, since this call assigns them.
        ButterKnife.inject(this);
        headNaviBar.setTvCenterText(R.string.account_binding);
    }

    @Override
    protected void onContentReady() {
        isKeepEventBusInBackground = true;
        JFUserInfoVo user = mApplication.getMyInfo();
        // A null or empty number leaves the row's description as the layout has it.
        if (!TextUtils.isEmpty(user.getPhoneNum())) {
            mPhone.descView.setText(user.getPhoneNum());
        }
        adviserManager = new AdviserManager(this);
        // Its reply is handled by the type 2 branch of onEventMainThread.
        adviserManager.checkWeixinLogin(null, null);
    }
    
    @OnClick(R.id.account_binding_phone)
    public void onClickPhone(View view) {
        startActivityForResult(new Intent(this, ChangePhoneActivity.class), REQUEST_CODE_CHANGE_PHONE);
    }

    @OnClick(R.id.account_binding_weixin)
    public void onClickWeinxinBind(View view) {
        // Users of type 2 cannot change the WeChat binding here at all.
        if (mApplication.getMyInfo().getuType() == 2) {
            CommonUtils.showToast(this, R.string.toast_cannot_unbind_weixin_adviser);
            return ;
        }
        if (weixinQueried) {
            if (weixinBound) {
                showUnbindVerifyDialog();
            } else {
            	// Without the WeChat app no login is sent, and only a toast is shown.
            	if(WXUtil.isWxAppInstalled(this)){
            		WXUtil.sendWxLogin(this);
            	}else{
					CommonUtils.showToast(this, getString(R.string.wx_not_installed));
            	}
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHANGE_PHONE:
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the number back from the shared user info, not from the result Intent.
                    mPhone.setDesc(mApplication.getMyInfo().getPhoneNum());
                }
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(AdviserEvent event) {
        switch (event.eventType) {
            // query of the WeChat binding state
            case 2:
                if (event.eventSubType == 0) {
                    // For example, an extraOne of 4 marks the row bound and 2 marks it unbound.
                    // Any other Integer sets weixinQueried but leaves the flag and the text
                    // unchanged, and a non-Integer shows the failure toast.
                    if (event.extraOne != null && event.extraOne instanceof Integer) {
                        weixinQueried = true;
                        int queryResultType = (Integer) event.extraOne;
                        if (queryResultType == 2) {
                            weixinBound = false;
                            mWeixin.setDesc(getString(R.string.unbound));
                        } else if (queryResultType == 4) {
                            weixinBound = true;
                            mWeixin.setDesc(getString(R.string.bound));
                        }
                    } else {
                        CommonUtils.showToast(this, R.string.bind_weixin_failed);
                    }
                } else {
                    // A nonzero sub type is passed as the error code, with the text, to the shared
                    // handler.
                    JFUtils.handleResponseError(this, event.eventSubType, event.text);
                }
                break;
            // result of binding or unbinding WeChat
            case 3:
                // Closes the wait dialog that both the bind and the unbind paths show before
                // calling updateWeixinBind.
                dismissWaitDialog();
                if (event.eventSubType == 0) {
                    // For example, starting unbound, a successful bind reply turns the flag to
                    // true and the row to bound.
                    weixinBound = !weixinBound;
                    if (weixinBound) {
                        mWeixin.setDesc(getString(R.string.bound));
                    } else {
                        mWeixin.setDesc(getString(R.string.unbound));
                    }
                } else {
                    JFUtils.handleResponseError(this, event.eventSubType, event.text);
                }
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(WxEvent event) {
        // Only event type 512 triggers a bind request, which uses the ids returned by WeChat.
        if (event.eventType == 512) {
            String openId = event.getOpenId();
            String unionId = event.getUnionId();
            showWaitDialog();
            // In this class, binding passes 1 with the WeChat ids and unbinding passes 3 with the
            // password.
            adviserManager.updateWeixinBind(1, openId, unionId, null);
        }
    }
    
    private void showUnbindVerifyDialog() {
    	VerifyPasswordDialog dialog = new VerifyPasswordDialog(this) {
			@Override
			protected void onPasswordInput(String password) {
				// The password dialog closes before the wait dialog appears, and the password goes
				// only to the unbind request.
				dismiss();
				showWaitDialog();
				adviserManager.updateWeixinBind(3,
						null, null, password);
			}

			@Override
			protected void onPasswordCancelled() {
				dismiss();
			}
		}.setCancelButtonVisible(true);
    	dialog.setTitleRes(R.string.dialog_title_unbind_weixin_verify_pwd);
    	dialog.show();
    }
}
