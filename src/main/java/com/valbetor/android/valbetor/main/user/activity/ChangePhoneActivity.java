/*
 * Lets the user change or bind the phone number on their account through a PhoneVerify form and
 * reports success to the caller through the activity result. launch passes an optional title and a
 * flag that blocks going back; initData reads both, loads the current number from the stored user
 * info, and hides the back control when the flag is set. Submitting sends the old number, new
 * number, code, password and verifyId to UserManager; verifyId comes from the code-sent event. The
 * change event saves the new number and finishes with RESULT_OK, while error subtypes are shown as
 * messages and the screen stays open.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.PhoneVerify;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.event.SelectAreaCodeEvent;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFSecurityUtils;
import com.valbetor.android.valbetor.utils.JFUtils;

import java.util.HashMap;

/**
 * 修改手机号Activity
 */
public class ChangePhoneActivity extends BaseTitleBarActivity {

    private PhoneVerify phoneVerify;
    private String phoneNum;
    private String newPhoneNum;
    /**
     * Zero until a code-sent event succeeds; it is sent along with the phone update.
     */
    private long verifyId;

    // 为 true 时屏蔽返回键
    private boolean noBack;

    /**
     * @param activity
     * @param title 标题, null或"" 默认显示"修改手机号"
     * @param requestCode 结果返回的requestCode
     */
    public static void launch(Activity activity, String title, int requestCode, boolean noBack) {
        Intent intent = new Intent(activity, ChangePhoneActivity.class);
        // If an instance is already in the task, the activities above it are cleared instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // An empty title is not put in the intent, so initData falls back to the default title.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }

        intent.putExtra("no_back", noBack);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the keyboard on entry and keeps the layout from resizing around it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onRightButtonClick() {
        // do nothing
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_change_phone;
    }

    @Override
    protected void initViews() {
        phoneVerify = (PhoneVerify) findViewById(R.id.phone_verify);
        phoneVerify.setContext(this);
        phoneVerify.setOnPhoneVerifyListener(new PhoneVerify.OnPhoneVerifyListener() {
            @Override
            public void onSubmit(Button v, String phone, String verifyCode, String password) {
                // Kept so the success handler can write the new number into the stored user info.
                newPhoneNum = phone;
                new HashMap<>();
                if (!TextUtils.isEmpty(password)) {
                    JFSecurityUtils.getInstance(mApplication).encrypt(password, true);
                }

                // phoneNum stays null if no user info was loaded in initData.
                UserManager.getInstance(ChangePhoneActivity.this).updateUserPhoneNum(phoneNum, newPhoneNum,
                        verifyCode, password, verifyId);
            }

            @Override
            public void onCaptchaComplete(EditText editText) {
                hideSoftInput(editText);
            }
        });
    }

    @Override
    protected void initData() {
        String title = null == getIntent() ? "" : getIntent().getStringExtra("title");
        // With no intent the flag is false and back works as usual.
        noBack = null == getIntent() ? false : getIntent().getBooleanExtra("no_back", false);

        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleTxt(title);
            // A custom title also swaps the form's button text.
            phoneVerify.setBtnText(getString(R.string.bang_tel_num));
        } else {
            titleBar.setTitleTxt(R.string.user_change_phone);
        }

        JFUserInfoVo userInfo = ((JFApplication) getApplicationContext()).getMyInfo();

        if (userInfo != null) {
            phoneNum = userInfo.getPhoneNum();
        }

        if (noBack) {
            titleBar.setBackHidden(true);
        }
    }

    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            case 260: // 发送验证码的结果
                onVerifyCodeSent(event);
                break;
            case 275: // 修改手机号的结果
                onPhoneChanged(event);
                break;
        }
    }

    public void onEventMainThread(SelectAreaCodeEvent event) {
        // 259 为本页选择区号的标记
        if (event.getAreaCode() == 259) {
            phoneVerify.setTxtAreaCode("+" + event.getName());
        }
    }

    private void onVerifyCodeSent(UserEvent event) {
        switch (event.eventSubType) {
            case 0:// 返回code 为0 为成功
                // The success payload carries the id as a Long that is unboxed here.
                verifyId = (Long) event.extraOne;
                break;
            default:
                JFUtils.showErrorMessage(ChangePhoneActivity.this, event.eventSubType, event.text);
                break;
        }
    }

    private void onPhoneChanged(UserEvent event) {
        switch (event.eventSubType) {
            case 0:// 返回code 为0 为成功
                // The result is set before finish so the caller receives RESULT_OK; the new number
                // is saved to the cached user info first.
                setResult(RESULT_OK);
                mApplication.getMyInfo().setPhoneNum(newPhoneNum);
                mApplication.saveMyInfo();
                finish();
                break;
            default:
                JFUtils.showErrorMessage(ChangePhoneActivity.this, event.eventSubType, event.text);
                break;
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    @Override
    public void onBackPressed() {
        // When noBack is set the back key is ignored and the screen stays open.
        if (!noBack) {
            super.onBackPressed();
        }
    }
}
