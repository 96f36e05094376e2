/*
 * Lets the user change the login password. The confirm button reads the three fields through
 * hasAllInputs, checks that the new password and its confirmation match, and asks UserManager to
 * update the password. Empty fields or a mismatch only show a toast. The outcome arrives as a
 * UserEvent of type 308: subtype 0 shows a success toast and closes the screen, and other subtypes
 * go to JFUtils.handleError.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.interfaces.IisOkSubmit;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SolfInputUtil;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.CommonUtils;

public class PasswordSettingActivity extends BaseNaviBarActivity implements IisOkSubmit{

	private EditText oldPasswordInput = null;
	private EditText newPasswordInput = null;
	private EditText confirmPasswordInput;

	private TextView confirmButton = null;
	private TextView firstLabel = null;
	private TextView secondLabel = null;
	private TextView thirdLabel = null;

	/**
	 * Filled by each hasAllInputs call; the click handler compares the last two.
	 */
	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	private LinearLayout rootLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_password_setting;
	}

	@Override
	protected void initViews() {
		applyNaviBarStyle();
		oldPasswordInput = (EditText) findViewById(R.id.password_setting_oldpassword);
		newPasswordInput = (EditText) findViewById(R.id.newpassword);
		confirmPasswordInput = (EditText) findViewById(R.id.newpassword2);

		rootLayout = (LinearLayout) findViewById(R.id.root_password_setting);

		firstLabel = (TextView) findViewById(R.id.label1);
		secondLabel = (TextView) findViewById(R.id.label2);
		thirdLabel = (TextView) findViewById(R.id.label3);

		confirmButton = (TextView) findViewById(R.id.password_setting_btn_confirm);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				// Reports the click to the analytics agent before any validation runs.
				VdsAgent.onClick(this, v);
				// hasAllInputs must run first because it loads the newPassword and confirmPassword
				// values compared on the next line.
				if (hasAllInputs()) {
					if (newPassword.equals(confirmPassword)) {
						UserManager mUserManager;
						mUserManager=UserManager.getInstance(PasswordSettingActivity.this);
						// Rereads the text from the fields instead of using the stored strings;
						// the new password is passed first and the old one second.
						mUserManager.updatePwd(VdsAgent.trackEditTextSilent(newPasswordInput).toString(), VdsAgent.trackEditTextSilent(oldPasswordInput).toString());
					} else {
						CommonUtils.showToast(PasswordSettingActivity.this, R.string.new_pwd_inconsistent);
					}
				} else {
					CommonUtils.showToast(PasswordSettingActivity.this, R.string.has_empty_input);
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class sees it during its own setup.
		isGuestForbidden = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onEventMainThread(UserEvent event) {
		switch (event.eventType) {

			case 308:
				if (event.eventSubType == 0) {
					CommonUtils.showToast(PasswordSettingActivity.this,getString(R.string.change_password_success));
					// Closes only on success; on an error the screen stays open with the entered
					// text.
					finish();
				}else {
					JFUtils.handleError(PasswordSettingActivity.this,event.eventSubType,event.text);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onContentReady() {
		headNaviBar.setTvCenterText(R.string.login_password_setting);
		// Focuses the old-password field and opens the keyboard after a delay.
		SolfInputUtil.showKeyboardDelayed(	oldPasswordInput, this);
	}

	/**
	 * Reads all three fields into the string fields on each call, then reports whether none is
	 * empty; text of only spaces counts as filled.
	 */
	public boolean hasAllInputs(){
		oldPassword = oldPasswordInput.getEditableText().toString();
		newPassword = newPasswordInput.getEditableText().toString();
		confirmPassword = confirmPasswordInput.getEditableText().toString();

		return !TextUtils.isEmpty(oldPassword)
				&& !TextUtils.isEmpty(newPassword)
				&& !TextUtils.isEmpty(confirmPassword);
	}

	@Override
	public void updateTheme() {
		super.updateTheme();
		// Reloads the back arrow from the current theme attribute after the base theme update.
		headNaviBar.setLeftImage(true, themeManager.getAttrDrawable(mActivity, R.attr.common_left_arrow));

	}
}
