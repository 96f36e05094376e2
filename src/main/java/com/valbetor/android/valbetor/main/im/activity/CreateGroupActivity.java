/*
 * Collects a name, a description and a verification choice for a new group, then sends them
 * through ImManager.createGroup when the title bar's right button is pressed. A wait dialog stays
 * up until an ImEvent of type 10 reports the outcome. On success the group list is fetched again,
 * RESULT_OK is set and the screen closes. On failure the error goes to the shared handler and the
 * form stays open for another try.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.live.utils.EGroupType;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.widget.ToggleButton;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

public class CreateGroupActivity extends BaseTitleBarActivity {

	private static final String TAG = CreateGroupActivity.class
			.getSimpleName();

	@InjectView(R.id.create_group_set_name)
	JFEditText mSetName;

	@InjectView(R.id.create_group_set_desc) JFEditText mSetDesc;

	@InjectView(R.id.create_group_verify_switch)
	ToggleButton mVerifySwitch;
	@InjectView(R.id.root_activity_create_group)
	View root_activity_create_group;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_create_group;
	}

	@Override
	protected void initViews() {
		titleBar.setTitleTxt(R.string.title_create_fans_group);
		titleBar.setRightButtonText(R.string.btn_ok);
		ButterKnife.inject(this);

		// The name is capped at 20 and the description at 100, as ChineseCharacterLengthFilter
		// measures length.
		mSetName.setFilters(new InputFilter[] { new ChineseCharacterLengthFilter(20) });
		mSetDesc.setFilters(new InputFilter[] { new ChineseCharacterLengthFilter(100) });

	}

	/**
	 * The empty override skips the parent's theme update on this screen.
	 */
	@Override
	public void updateTheme() {

	}

	@Override
	protected void initData() {
		super.initData();
		// Set here, before any request is sent from onRightButtonClick.
		isKeepEventBusInBackground = true;
	}

	@Override
	protected void onRightButtonClick() {
		String groupName = mSetName.getText().toString();
		// An empty or whitespace-only name is rejected; the values accepted are trimmed before
		// sending.
		if (TextUtils.getTrimmedLength(groupName) == 0) {
			CommonUtils.showToast(this, R.string.error_empty_group_name);
			return;
		}

		String groupDesc = mSetDesc.getText().toString();
		if (TextUtils.getTrimmedLength(groupDesc) == 0) {
			CommonUtils.showToast(this, R.string.error_empty_group_desc);
			return;
		}

		showWaitDialog();
		// Sends the toggle state as the verification flag, false, three empty strings, the trimmed
		// description and the GROUP type value.
		ImManager.getInstance(this).createGroup(groupName.trim(), mVerifySwitch.isToggleOn(),
				false, "", "", "", groupDesc.trim(), EGroupType.GROUP.getTypeValue());
	}

	public void onEventMainThread(ImEvent event) {
		switch (event.eventType) {
		// The dialog is dismissed on both outcomes; only subtype 0 counts as success.
		case 10:
			dismissWaitDialog();
			if (event.eventSubType == 0) {
				Logger.info(TAG,
						"Create group succeed, update im group list");
				ImManager.getInstance(this)
						.fetchGroupList();
				// Tells the screen that opened this one, if it used a result request, that a group
				// was made.
				setResult(RESULT_OK);
				CommonUtils.showToast(this, R.string.create_group_succeed);
				finish();
			} else {
				JFUtils.handleError(this, event.eventSubType,
						event.text);
			}
			break;
		}
	}

}
