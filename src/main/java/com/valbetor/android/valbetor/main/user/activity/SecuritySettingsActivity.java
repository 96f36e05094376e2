/*
 * Drives the security settings screen, which has a fund switch, a gesture-password switch with a
 * modify button, and a radio group choosing the gesture-password cycle of 0, 5, 10 or 20. All of
 * these are read and written through SecuritySettingsPresenter. Turning the gesture switch on
 * launches SetGesturalPwdActivity, while turning it off or modifying first launches
 * ValidateGesturalActivity with a flag. onActivityResult tells the three flows apart by request
 * code. The switch listener is detached while a validation is pending and reattached when its
 * result comes back.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.main.user.presenter.SecuritySettingsPresenter;
import com.valbetor.android.valbetor.main.user.view.ISecuritySettingsView;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;

/**
 * 安全设置
 *
 */
public class SecuritySettingsActivity extends BaseTitleBarActivity
													implements ISecuritySettingsView{

	/**
	 * Cycle choices; checkTimeRadio maps a stored value onto one of them.
	 */
	private RadioButton zeroRadio;
	private RadioButton fiveRadio;
	private RadioButton tenRadio;
	private RadioButton twentyRadio;
	private View gesturalPwdArea;
	private SettingsItem gesturalPwdItem;

	/**
	 * Request codes passed to startActivityForResult so onActivityResult can tell setup,
	 * validation and modification results apart.
	 */
	private static int requestCodeSetPwd = 10000;
	private static int requestCodeValidate = 10001;
	private static int requestCodeModifyPwd = 10002;

	private SecuritySettingsPresenter presenter;

	@Override
	protected int getLayoutId() {
		return R.layout.security_settings;
	}

	@Override
	protected void initViews() {
		presenter = new SecuritySettingsPresenter(this);
		titleBar.setTitleTxt(R.string.security_settings_title);
		gesturalPwdArea = findViewById(R.id.gestural_pwd_area);
		initFundSwitch();
		initGesturalPwdItem();
		findViewById(R.id.set_gestural_e_token).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent intent = new Intent(SecuritySettingsActivity.this, JfETokenActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		// Checking a radio fires the group listener set in initGesturalPwdItem, so the stored
		// cycle is written back once through setGesturalTimeout; the radios come from initViews,
		// which must have run first.
		checkTimeRadio(presenter.getGesturalPwdCycle(getApplicationContext()));
	}

	public void setGesturalAreaVisible(boolean visible){
		gesturalPwdArea.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Starts gesture-password setup; its result is handled under requestCodeSetPwd.
	 */
	public void showLoading(){
		startActivityForResult(new Intent(this, SetGesturalPwdActivity.class), requestCodeSetPwd);
	}

	/**
	 * Flag 0 asks to turn the gesture password off and flag 1 asks to modify it; the flag is sent
	 * along and read back from the result data. Detaching the switch listener keeps switch changes
	 * during validation from reaching settingListener until onActivityResult reattaches it.
	 */
	public void validateGesturalPwd(int flag){
		gesturalPwdItem.setListener(null);
		Intent intent = new Intent(this, ValidateGesturalActivity.class);
		intent.putExtra("key_validate_gestural_flag", flag);
		startActivityForResult(intent, requestCodeValidate);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK only restore the switch and its listener.
		if(resultCode == RESULT_OK){
			if(requestCodeSetPwd == requestCode){
				// A successful setup shows the options area and resets the cycle to 0 in both
				// storage and radios; otherwise the switch is unchecked because no password was
				// stored.
				boolean isSetOk = data.getBooleanExtra(SetGesturalPwdActivity.keyIsSetOk, false);
				if(isSetOk){
					CommonUtils.showToast(this, "\u8bbe\u7f6e\u6210\u529f");
					gesturalPwdArea.setVisibility(View.VISIBLE);
					presenter.setGesturalPwdCycle(getApplicationContext(), 0);
					checkTimeRadio(0);
				}else{
					gesturalPwdItem.setCheckBox(false);
				}
			}else if(requestCodeValidate == requestCode){
				// The flag echoed back picks the action: 0 turns the password off, and 1 resets
				// the try count, then chains into setting a new password under
				// requestCodeModifyPwd.
				int flag = data.getIntExtra("key_validate_gestural_flag", -1);
				boolean isValidateOk = data.getBooleanExtra("key_is_validate", false);
				if(isValidateOk){
					// Confirmed turning it off: clear the gesture password, hide the options area and
					// uncheck the switch.
					if(flag == 0){
						presenter.clearGesturalPwd(getApplicationContext());
						gesturalPwdArea.setVisibility(View.GONE);
						gesturalPwdItem.setCheckBox(false);
					}else if(flag == 1){
						presenter.resetGesturalTryCount(getApplicationContext());
						startActivityForResult(new Intent(this, SetGesturalPwdActivity.class), requestCodeModifyPwd);
					}
					gesturalPwdItem.setListener(settingListener);
				}else{
					// A failed validation for turning off puts the switch back to checked, since a
					// password is still stored.
					if(flag == 0){
						gesturalPwdItem.setCheckBox(true);
					}
					gesturalPwdItem.setListener(settingListener);
				}
			}else if(requestCodeModifyPwd == requestCode){
				boolean isOk = data.getBooleanExtra(SetGesturalPwdActivity.keyIsSetOk, false);
				// The listener is detached around setCheckBox so re-checking the switch cannot
				// reach settingListener.
				gesturalPwdItem.setListener(null);
				if(isOk){
					CommonUtils.showToast(this, "\u4fee\u6539\u6210\u529f");
					gesturalPwdArea.setVisibility(View.VISIBLE);
				}else{
					gesturalPwdItem.setCheckBox(true);
				}
				gesturalPwdItem.setListener(settingListener);
			}
		}else if(requestCodeSetPwd == requestCode){
			gesturalPwdItem.setCheckBox(false);
		}else if(requestCodeValidate == requestCode){
			gesturalPwdItem.setCheckBox(true);
			gesturalPwdItem.setListener(settingListener);
		}
	}

	private void setGesturalTimeout(int time){
		// Maps a radio id to 0, 5, 10 or 20; an unknown id stores -1.
		int resultTime = -1;
		switch (time){
			case R.id.zero:
				resultTime = 0;
				break;
			case R.id.five:
				resultTime = 5;
				break;
			case R.id.ten:
				resultTime = 10;
				break;
			case R.id.twenty:
				resultTime = 20;
				break;
		}
		presenter.setGesturalPwdCycle(getApplicationContext(), resultTime);
	}

	private void initGesturalPwdItem(){
		gesturalPwdItem = (SettingsItem) findViewById(R.id.set_gestural_pwd);
		gesturalPwdItem.setImageGoVisible(false);
		// An empty stored gesture password means the feature is off, so the switch is unchecked
		// and the options area hidden; otherwise both are shown on.
		if(TextUtils.isEmpty(presenter.getGesturalPwd(this))){
			gesturalPwdItem.setCheckBox(false);
			setGesturalAreaVisible(false);
		}else{
			gesturalPwdItem.setCheckBox(true);
			setGesturalAreaVisible(true);
		}
		gesturalPwdItem.setListener(settingListener);
		findViewById(R.id.modify_gestural_pwd).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				validateGesturalPwd(1);
			}
		});
		RadioGroup group = (RadioGroup) findViewById(R.id.select_time_group);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			@Instrumented
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				VdsAgent.onCheckedChanged(this, group, checkedId);
				setGesturalTimeout(checkedId);
			}
		});
		zeroRadio = (RadioButton) findViewById(R.id.zero);
		fiveRadio = (RadioButton) findViewById(R.id.five);
		tenRadio = (RadioButton) findViewById(R.id.ten);
		twentyRadio = (RadioButton) findViewById(R.id.twenty);
		setRadioDrawable(zeroRadio);
		setRadioDrawable(fiveRadio);
		setRadioDrawable(tenRadio);
		setRadioDrawable(twentyRadio);
	}

	/**
	 * Initialised with the instance, so it already exists when initGesturalPwdItem attaches it.
	 * Checking starts setup, and unchecking asks for validation with flag 0 only when a password
	 * is stored; otherwise it does nothing.
	 */
	private SettingsItem.OnSettingListener settingListener = new SettingsItem.OnSettingListener() {
		@Override
		public void onSettingChanged(boolean checked) {
			if(checked){
				showLoading();
			}else{
				if(!TextUtils.isEmpty(presenter.getGesturalPwd(getApplicationContext()))){
					validateGesturalPwd(0);
				}
			}
		}
	};

	private void initFundSwitch(){
		SettingsItem item = (SettingsItem) findViewById(R.id.set_fund_switch);
		item.setImageGoVisible(false);
		// The initial state comes from a per-user preference keyed by the user code, and is false
		// when absent; changes go through presenter.setFundSwitch.
		item.setCheckBox(PreferencesUtils.getBoolean(this, mApplication.getMyInfo().getUserCode(), "security_settings_fund_switch", false));
		item.setListener(new SettingsItem.OnSettingListener() {
			@Override
			public void onSettingChanged(boolean checked) {
				presenter.setFundSwitch(getBaseContext() , checked);
			}
		});
	}

	private void setRadioDrawable(RadioButton button){
		// Builds a 20dp state-list icon shown at the right of the radio, using the tick drawable
		// when checked and the transparent one otherwise. setBounds is needed because
		// setCompoundDrawables uses the drawable's own bounds rather than its intrinsic size.
		int dpIcon = UIUtil.dpToPx(20.0F);
		Drawable normalTick = ContextCompat.getDrawable(this, R.drawable.red_selected);
		Drawable normalTransparent = ContextCompat.getDrawable(this, R.drawable.red_selected_transparent);
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.setBounds(0, 0, dpIcon, dpIcon);
		stateListDrawable.addState(new int[]{ android.R.attr.state_checked }, normalTick);
		stateListDrawable.addState(new int[]{ -android.R.attr.state_checked }, normalTransparent);
		button.setCompoundDrawables(null, null, stateListDrawable, null);
	}

	private void checkTimeRadio(int timeChoice){
		// Values other than 0, 5, 10 or 20, such as -1, leave every radio unchanged.
		switch (timeChoice){
			case 0:
				zeroRadio.setChecked(true);
				break;
			case 5:
				fiveRadio.setChecked(true);
				break;
			case 10:
				tenRadio.setChecked(true);
				break;
			case 20:
				twentyRadio.setChecked(true);
				break;
		}
	}
}
