/*
 * Registers an account by email and password. The next button checks three things in order: the
 * agreement box, that both fields are filled, and that the account is a valid email. Only then
 * does it send an EMAIL certificate to UserManager with no nickname and -1 for the captcha id. A
 * checkbox toggles the password between hidden and plain text. The protocol link opens the user
 * agreement in WebViewActivity. When the screen was opened from the main page, back goes to
 * MainActivity instead of just closing.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.CertVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.Validator;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱注册
 */

public class UserRegisterEmailActivity extends BaseThirpartActivity {

	private EditText accountEdit = null;
	private EditText passwordEdit = null;
	private View nextButton = null;
	/**
	 * Its listener uses passwordEdit, which is assigned later in initViews. That works because the
	 * listener only runs on a user tap, after initViews has finished.
	 */
	private CheckBox passwordEyeCheckBox;
	//标记是否是从主页面进入注册界面
	private boolean fromMainPage = false;
	//checkLayout
	private LinearLayout checkLayout = null;
	//用户协议选择框
	private CheckBox agreeCheckBox = null;
	//用户协议Tv
	private TextView protocolText = null;
	private boolean unusedFlag = false;

	@Override
	protected int getLayoutId() {
		return R.layout.user_register_email;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Set by the caller; decides the back-press behaviour in interceptBackPress.
		fromMainPage = getIntent().getBooleanExtra("extra_is_press_back_to_main_page", false);

		accountEdit = (EditText) findViewById(R.id.user_regist_edit_account);
		nextButton = findViewById(R.id.user_regist_btn_next);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order, and only the first one that fails shows its toast.
				if (isAgreementChecked()) {
					if (isInputFilled()) {
						if (Validator.isEmail(accountEdit.getText().toString())) {
							List<CertVo> list = new ArrayList<CertVo>();
							list.add(new CertVo(CertVo.CertType.EMAIL, accountEdit.getText().toString()));
							showWaitDialog();
							// Email sign-up sends an empty nickname and -1 as the captcha id,
							// where the phone screen sends a parsed captcha event id.
							UserManager.getInstance(UserRegisterEmailActivity.this).userRegister(list, "", "", passwordEdit.getText().toString(), -1, "", "",
									JFUtils.getClientInfo((Context) UserRegisterEmailActivity.this));
						} else {
							Toast toast = Toast.makeText(UserRegisterEmailActivity.this, R.string.invalid_email,
									Toast.LENGTH_SHORT);
							VdsAgent.showToast(toast);
						}
					} else {
						CommonUtils.showToast(UserRegisterEmailActivity.this, R.string.has_empty_input);
					}
				} else {
					CommonUtils.showToast(UserRegisterEmailActivity.this, getString(R.string.please_agree)
							+ getString(R.string.jf_user_agreement));
				}
			}
		});

		passwordEyeCheckBox = (CheckBox) findViewById(R.id.user_login_edit_eye);
		passwordEyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 切换密码明文/密文显示
				if (isChecked) {
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				} else {
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Changing the input type can move the cursor, so it is put back at the end.
				Selection.setSelection(passwordEdit.getText(), passwordEdit.length());
			}
		});

		passwordEdit = (EditText) findViewById(R.id.user_login_edit_password);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// As on the phone screen, any insertion with a disallowed character is dropped whole, and
		// LengthFilter(16) then caps the password at 16 characters.
		passwordEdit.setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Same rule as the phone screen: the insertion is dropped when any character is
				// disallowed.
				for (int i = start; i < end; i++) {
					if (StringUtils.isDisallowedChar(source.charAt(i))) {
						return "";
					}
				}
				return null;
			}
		}, new InputFilter.LengthFilter(16)});
		//协议勾选
		checkLayout = (LinearLayout) findViewById(R.id.user_regist_checklayout);
		agreeCheckBox = (CheckBox) findViewById(R.id.user_regist_checkbox);
		// Checked by default, so the next button passes the agreement check unless the user
		// unchecks it.
		agreeCheckBox.setChecked(true);//勾选

		protocolText = (TextView) findViewById(R.id.user_regist_protocol);
		protocolText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserRegisterEmailActivity.this, WebViewActivity.class);
				// The agreement page address is built by APIConfig from this path.
				intent.putExtra("web_url", APIConfig.buildNewsUrl("/webstatic/page/user_agreement.html"));
				intent.putExtra("nav_title", getString(R.string.title_user_agreement));
				startActivity(intent);
			}
		});

		headNaviBar.setBackgroundColor(ContextCompat.getColor(UserRegisterEmailActivity.this, R.color.white));
		headNaviBar.setTvCenterTextColor(ContextCompat.getColor(UserRegisterEmailActivity.this, R.color.black));
		headNaviBar.setTvCenterText(this.getString(R.string.email_register));
	}

	@Override
	protected void onContentReady() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of RESULT_OK for request code 0 closes this screen as well.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			finish();
		}
	}

	/**
	 * 检查是否同意用户协议
	 */
	private boolean isAgreementChecked() {
		if (agreeCheckBox.isChecked()) {
			return true;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The centre title style is reapplied every time the screen resumes.
		headNaviBar.setTvCenterStyle(4);
	}

	/**
	 * 输入框必填校验
	 */
	private boolean isInputFilled() {
		String strAccount = accountEdit.getText().toString();
		String strPass = passwordEdit.getText().toString();

		// Only emptiness is checked here. Unlike the phone screen there is no 6-character minimum;
		// only the 16-character filter caps the length.
		if (!TextUtils.isEmpty(strAccount) && !TextUtils.isEmpty(strPass)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean interceptBackPress() {
		//如果从主界面进入，单击返回按钮，跳转到主界面，否则，finish
		if (fromMainPage) {
			Intent intent = new Intent(UserRegisterEmailActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.interceptBackPress();
		}
	}
}
