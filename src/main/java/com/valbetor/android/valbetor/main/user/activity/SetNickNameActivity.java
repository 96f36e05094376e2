/*
 * Edits the signed-in user's nickname, with a counter under the field that updates as the user
 * types. Saving sends the nickname through UserManager and shows a wait dialog. The reply arrives
 * as a UserEvent of type 279. Subtype 0 stores the nickname in the locally kept user info and
 * closes the screen with RESULT_OK. Any other subtype shows an error and keeps the screen open.
 */
package com.valbetor.android.valbetor.main.user.activity;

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
import com.valbetor.android.utils.CommonUtils;

public class SetNickNameActivity extends BaseNaviBarActivity {
    private EditText profileEdit;

    private TextView profileCount;

    private JFUserInfoVo myInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard shown and stops the window from resizing or panning when it
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
	protected int getLayoutId() {
		return R.layout.user_set_profile;
	}

	@Override
	protected void initViews() {
        applyNaviBarStyle();
		
		profileCount = (TextView) findViewById(R.id.profile_count);
		profileEdit = (EditText) findViewById(R.id.profile_edit);

		// The same limit feeds both the input filter and the counter, so they stay in step.
		final int maxNicknameLength = 20;
		profileEdit.setFilters(new InputFilter[] {new ChineseCharacterLengthFilter(maxNicknameLength)});
        profileEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int currentLength = StringUtils.getDisplayWidth((CharSequence) s.toString());
                // Integer division turns the remaining width into the count shown. Width 0 gives
                // (20-0+1)/2 = 10, width 4 gives 17/2 = 8, and width 19 or 20 gives 1 or 0.
                profileCount.setText("" + (maxNicknameLength - currentLength + 1) / 2);
            }
        });
    }

	@Override
	protected void onContentReady() {
        headNaviBar.setTvCenterText(R.string.title_set_nickname);
        headNaviBar.setTvRightText(R.string.btn_save);
		
		myInfo = mApplication.getMyInfo();
		// With no user info the field starts empty, and a successful reply will not update any
		// local copy.
		if (myInfo != null) {
			String nick = myInfo.getNickname();
			profileEdit.setText(nick);
			// Puts the cursor after the prefilled nickname.
			profileEdit.setSelection(VdsAgent.trackEditTextSilent(profileEdit).length());
		}
	}

    @Override
    protected void onCenterClick(View view) {
        super.onCenterClick(view);
        submitNickname();
    }

    @Override
    public void onEventMainThread(UserEvent event) {
        // Only events of type 279 are handled here; they close the wait dialog that submitNickname
        // opened. Other event types are ignored.
        switch (event.eventType) {
            case 279:
                dismissWaitDialog();
                handleUserEvent(event);
                break;
        }
    }

    private void handleUserEvent(UserEvent event) {
        switch (event.eventSubType) {
            case 0:
                // Reads the field again when the reply arrives, so the stored nickname is whatever
                // the field holds at that moment.
                String nickname = VdsAgent.trackEditTextSilent(profileEdit).toString();
                if (myInfo != null) {
                    myInfo.setNickname(nickname);
                    mApplication.saveMyInfo();
                }
                setResult(RESULT_OK);
                finish();
                break;
            default:
                JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                break;
        }
    }

    private void submitNickname() {
        String nickname = VdsAgent.trackEditTextSilent(profileEdit).toString();
        // An empty nickname only shows a toast. TextUtils.isEmpty checks length only, so a
        // nickname of just spaces is still sent.
        if (!TextUtils.isEmpty(nickname)) {
            showWaitDialog();
            UserManager.getInstance(this).setNickName(nickname);
        } else {
            CommonUtils.showToast(this, getString(R.string.empty_nickname));
        }
    }
}
