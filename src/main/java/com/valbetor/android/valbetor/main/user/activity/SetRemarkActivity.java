/*
 * Edits the remark (cmnt) for the user passed in the serializable "user_info" extra, using the
 * same layout and counter as the nickname screen. Saving sends the remark through
 * UserManager.setFriendCmnt and shows a wait dialog. A UserEvent of type 303 with subtype 0
 * returns the remark to the caller under the extra "remark_set" and closes. Other subtypes show an
 * error and keep the screen open.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.logger.Logger;

public class SetRemarkActivity extends BaseNaviBarActivity {
	private static final String TAG = SetRemarkActivity.class.getSimpleName();

	private EditText remarkEdit;

	private TextView remarkCount;

    private JFUserInfoVo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard shown. Unlike the nickname screen, no adjust mode is set.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
	protected int getLayoutId() {
		return R.layout.user_set_profile;
	}

	@Override
	protected void initViews() {
		remarkCount = (TextView) findViewById(R.id.profile_count);
		remarkEdit = (EditText) findViewById(R.id.profile_edit);

		final int maxRemarkLength = 20;
		remarkEdit.setFilters(new InputFilter[] {new ChineseCharacterLengthFilter(maxRemarkLength)});
        remarkEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int currentLength = StringUtils.getDisplayWidth(s);
                // Same count as the nickname screen: (20 - width + 1) / 2 in integer division. For
                // example, width 6 gives 15/2 = 7.
                remarkCount.setText("" + (maxRemarkLength - currentLength + 1) / 2);
            }
        });
    }

	@Override
	protected void onContentReady() {
        userInfo = (JFUserInfoVo) getIntent().getSerializableExtra("user_info");
        // Without the extra the screen logs and closes, and the title and field are left unset.
        if (userInfo == null) {
            Logger.e(TAG, "Error, no user info");
            finish();
		} else {
			headNaviBar.setTvCenterText(R.string.set_remark);
			headNaviBar.setTvRightText(R.string.btn_save);
			remarkEdit.setText(userInfo.getCmnt());
			// Puts the cursor after the prefilled remark.
			remarkEdit.setSelection(remarkEdit.length());
		}
	}

    @Override
    protected void onCenterClick(View view) {
        super.onCenterClick(view);
        submitRemark();
    }

    @Override
    public void onEventMainThread(UserEvent event) {
        // Only events of type 303 are handled here, closing the wait dialog that submitRemark
        // opened.
        switch (event.eventType) {
            case 303:
                dismissWaitDialog();
                handleUserEvent(event);
                break;
        }
    }

    private void handleUserEvent(UserEvent event) {
        switch (event.eventSubType) {
            case 0:
                // Prefers the remark carried in extraOne. If that is null or empty, it falls back
                // to the field's current text.
                String remark = (String) event.extraOne;
                if (TextUtils.isEmpty(remark)) {
                    remark = VdsAgent.trackEditTextSilent(remarkEdit).toString();
                }
                userInfo.setCmnt(remark);
                Intent intent = new Intent();
                intent.putExtra("remark_set", remark);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                break;
        }
    }

    private void submitRemark() {
        // Unlike the nickname screen, an empty remark is sent as well.
        String remark = VdsAgent.trackEditTextSilent(remarkEdit).toString();
        showWaitDialog();
        UserManager.getInstance(this).setFriendCmnt(userInfo.getUserId(), remark);
        // The local copy takes the new remark right away, before any reply. handleUserEvent sets
        // it again on success.
        userInfo.setCmnt(remark);
    }
}
