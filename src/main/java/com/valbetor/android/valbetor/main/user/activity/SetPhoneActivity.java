/*
 * Shows the signed-in user's phone number and offers a button that opens ChangePhoneActivity. When
 * that screen returns RESULT_OK, this screen also returns RESULT_OK and closes, so its caller can
 * refresh. If no user info is available, the phone row keeps its layout text.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

/**
 * 设置用户手机
 */
public class SetPhoneActivity extends BaseNaviBarActivity
		implements View.OnClickListener{

    private SettingsItem phoneItem;

	@Override
	protected int getLayoutId() {
		return R.layout.user_set_phone;
	}

	@Override
	protected void initViews() {
		final SettingsItem changeBtn = (SettingsItem) findViewById(R.id.change_phone);
		changeBtn.setOnClickListener(this);
        phoneItem = (SettingsItem) findViewById(R.id.user_phone);
	}

	@Override
	protected void onContentReady() {
		headNaviBar.setTvCenterText(R.string.user_phone);

		final JFUserInfoVo userInfo = ((JFApplication) getApplicationContext()).getMyInfo();
        if (userInfo != null) {
            phoneItem.descView.setText(userInfo.getPhoneNum());
        }
    }

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.change_phone:
				// Request code 0 is the value onActivityResult checks for.
				startActivityForResult(new Intent(this, ChangePhoneActivity.class), 0);
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result leaves this screen open. The superclass is called in both cases.
		if (resultCode == RESULT_OK && requestCode == 0) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
