/*
 * Lets the user edit a personal signature. initViews caps input with a 100-unit length filter and
 * keeps a remaining-count label up to date, and initData fills the field from the cached user
 * info. The title bar's right button calls saveSignature, which sends a changed signature through
 * UserManager behind a wait dialog. The outcome arrives as a UserEvent of type 274, which closes
 * the dialog and then either updates the cached profile and finishes with RESULT_OK, or shows the
 * error.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.StringUtils;

public class SetSignatureActivity extends BaseTitleBarActivity{

    private TextView countText;
    private EditText signatureEdit;

    private JFUserInfoVo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard shown when the screen opens and stops the window from resizing or
        // panning around it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_set_profile;
    }

    @Override
    protected void initViews() {
        countText = (TextView) findViewById(R.id.profile_count);
        signatureEdit = (EditText) findViewById(R.id.profile_edit);

        signatureEdit.setFilters(new InputFilter[] { new ChineseCharacterLengthFilter(100) });
        signatureEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // remaining width in full-width characters (two units each)
                int charcount = 100 - StringUtils.getDisplayWidth(s);
                // Rounds up to whole characters. A width of 7 leaves 93 units, shown as 47; a
                // width of 99 leaves 1, shown as 1; a width of 100 shows 0.
                charcount = (charcount + 1) / 2;

                countText.setText(charcount + "");
            }
        });
    }

    @Override
    protected void initData() {
        titleBar.setTitleTxt(R.string.title_set_signature);
        titleBar.setRightButtonText(R.string.btn_save);

        userInfo = mApplication.getMyInfo();
        if (userInfo != null) {
            signatureEdit.setText(userInfo.getSignature());
            // Places the cursor after the loaded text so typing continues the existing signature.
            signatureEdit.setSelection(signatureEdit.length());
        }
    }

    @Override
    protected void onRightButtonClick() {
        saveSignature();
    }

    public void onEventMainThread(UserEvent e) {
        switch (e.eventType) {

            case 274:
                dismissWaitDialog();
                handleUserEvent(e);
                break;

            default:
                break;
        }
    }

    private void handleUserEvent(UserEvent event) {
        switch (event.eventSubType) {

            // Subtype 0 means success: the text still in the field is written into the cached user
            // info and saved locally before the screen closes.
            case 0: {
                String signature = VdsAgent.trackEditTextSilent(signatureEdit).toString();
                if (userInfo != null) {
                    userInfo.setSignature(signature);
                    mApplication.saveMyInfo();
                }
                setResult(RESULT_OK);
                finish();
                break;
            }
            default: {
                JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                break;
            }
        }
    }

    private void saveSignature() {
        String signature = VdsAgent.trackEditTextSilent(signatureEdit).toString();
        // With no cached user info every save goes to the server; otherwise an unchanged signature
        // just closes the screen without a request.
        if (userInfo == null || !TextUtils.equals(signature, userInfo.getSignature())) {
            showWaitDialog();
            UserManager.getInstance(this).setUserSignature(signature);
        } else {
            finish();
        }
    }
}
