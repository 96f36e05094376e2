/*
 * Starts password recovery from one account field. Input that passes Validator.isEmail is posted
 * as the "email" parameter to the /user_api/user_email_back_pwd trade endpoint, and success shows
 * a toast. Any other non-empty input is passed to UserForgetPwdPhoneActivity as "phone_num". The
 * field is prefilled from the "login_account" extra once content is ready, and an empty field only
 * produces a toast.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.Validator;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserForgetPwdActivity extends BaseNaviBarActivity {

    private EditText accountEdit = null;

    private View nextButton = null;

    /**
     * Holds the "login_account" extra, or "" when it is absent, so the field text and the cursor
     * position come from the same string.
     */
    private String savedAccount = "";

    @Override
    protected int getLayoutId() {
        return R.layout.user_pwd_forget;
    }

    @Override
    protected void initViews() {
        accountEdit = (EditText) findViewById(R.id.user_regist_edit_account);
        nextButton = findViewById(R.id.user_regist_btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The emptiness check reads the field through VdsAgent.trackEditTextSilent; empty
                // input skips both branches and reaches the toast at the end of the handler.
                if (isInputNotEmpty()) {
                    final String contact = accountEdit.getEditableText().toString();
                    boolean isEmail = Validator.isEmail(contact);
                    // Email addresses get a reset by mail from this screen; anything else is
                    // treated as a phone number and handled by the next screen.
                    if (isEmail) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put("email", contact);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The request is asynchronous: success only shows a toast and leaves the
                        // user on this screen, while a failure's code and message go to
                        // JFUtils.handleError.
                        HttpUtils.sendRequest(UserForgetPwdActivity.this,
                                APIConfig.buildTradeUrl("/user_api/user_email_back_pwd"),
                                ReqParamUtils.buildParams(params), new VolleyResponseListener() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        Toast toast = Toast.makeText(UserForgetPwdActivity.this,
                                                R.string.find_pwd_by_email_success, Toast.LENGTH_SHORT);
                                        // A toast returned by makeText is always an instance of
                                        // Toast, so this test is false and the toast is shown
                                        // through VdsAgent.showToast.
                                        if (!(toast instanceof Toast)) {
                                            toast.show();
                                        } else {
                                            VdsAgent.showToast(toast);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errCode, String errMsg, JSONObject resultObject) {
                                        JFUtils.handleError(UserForgetPwdActivity.this, errCode, errMsg);
                                    }
                                });
                    } else {
                        if (TextUtils.isEmpty(contact)) {
                            Toast toast = Toast.makeText(UserForgetPwdActivity.this,
                                    getString(R.string.is_not_phone_or_email), Toast.LENGTH_SHORT);
                            if (!(toast instanceof Toast)) {
                                toast.show();
                            } else {
                                VdsAgent.showToast(toast);
                            }
                        } else {
                            // The raw text is passed as "phone_num", and
                            // UserForgetPwdPhoneActivity sends its captcha to exactly this string,
                            // so no area code is added at this step.
                            Intent i = new Intent(UserForgetPwdActivity.this,
                                    UserForgetPwdPhoneActivity.class);
                            i.putExtra("phone_num", contact);
                            startActivity(i);
                        }
                    }
                } else {
                    CommonUtils.showToast(UserForgetPwdActivity.this, R.string.phone_or_email_cannot_empty);
                }
            }
        });
    }

    @Override
    protected void onContentReady() {
        headNaviBar.setTvCenterText(getString(R.string.forget_pwd));

        // A missing extra yields "", which leaves the field empty and the cursor at position 0.
        savedAccount = getStringExtraOrDefault("login_account", "");
        accountEdit.setText(savedAccount);
        // Puts the cursor after the last character, so typing appends. For example, a 9-character
        // account puts it at index 9.
        Selection.setSelection(VdsAgent.trackEditTextSilent(accountEdit), savedAccount.length());
    }

    @Override
    protected void onResume() {
        super.onResume();
        headNaviBar.setTvCenterStyle(4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 returning RESULT_OK closes this screen; any other result leaves it
        // open.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * True when the field holds at least one character; whitespace alone counts as input because
     * TextUtils.isEmpty does not trim.
     */
    private boolean isInputNotEmpty() {
        return !TextUtils.isEmpty(VdsAgent.trackEditTextSilent(accountEdit).toString());
    }
}
