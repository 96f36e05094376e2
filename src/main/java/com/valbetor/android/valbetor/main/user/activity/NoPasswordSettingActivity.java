/*
 * Form that sets a password together with an email address. On confirm, both fields must be
 * non-empty. The password is encrypted through JFSecurityUtils and posted with its key and the
 * email to the set_pwd endpoint. Success shows a toast and closes the screen, and failure goes to
 * the shared error handler.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.utils.JFSecurityUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class NoPasswordSettingActivity extends BaseNaviBarActivity implements View.OnClickListener {

    private LinearLayout rootLayout;
    private TextView firstLabel;
    private TextView secondLabel;

    private EditText passwordInput;
    private EditText emailInput;

    private String password;
    private String email;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nopassword_setting;
    }

    @Override
    protected void initViews() {
        applyNaviBarStyle();
        headNaviBar.setTvCenterText(R.string.set_commnunity_pwd);

        passwordInput = (EditText) findViewById(R.id.password_setting);
        emailInput = (EditText) findViewById(R.id.email);
        rootLayout = (LinearLayout) findViewById(R.id.root_nopassword_setting);
        firstLabel = (TextView) findViewById(R.id.label1);
        secondLabel = (TextView) findViewById(R.id.label2);
        findViewById(R.id.password_setting_btn_confirm).setOnClickListener(this);
    }


    /**
     * Copies both fields into password and email as a side effect; onClick relies on those copies
     * when building the request. Empty text in either field returns false and nothing is sent,
     * with no message to the user.
     */
    private boolean isInputValid(){
        password = passwordInput.getEditableText().toString();
        email = emailInput.getEditableText().toString();
        if(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(email)){
            return true;
        }

        return false;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.password_setting_btn_confirm:
                if(isInputValid()) {
                    // The returned map carries the encrypted text under "encryptStr" and the key
                    // under "key"; both go into the request beside the plain email.
                    HashMap<String, String> keyMap = JFSecurityUtils.getInstance(mApplication).encryptParamsDefault(password, true);
                    String encryptPwd = keyMap.get("encryptStr");
                    String key = keyMap.get("key");

                    JSONObject data = new JSONObject();
                    ReqParamUtils.putString(data, "pwd", encryptPwd);
                    ReqParamUtils.putString(data, "key", key);
                    ReqParamUtils.putString(data, "email", email);

                    JSONObject request  = ReqParamUtils.buildRequestWithDefaultId(data);
                    HttpUtils.request(this, APIConfig.buildTradeUrl("/user_api/set_pwd"),
                            request, new VolleyResponseListener() {

                                @Override
                                public void onSuccess(JSONObject response) {
                                    CommonUtils.showToast(NoPasswordSettingActivity.this, R.string.set_commnunity_pwd_success);
                                    // The screen closes only on success; on failure it stays open
                                    // with the typed values so the user can retry.
                                    finish();
                                }

                                @Override
                                public void onFailure(int errorType, String errorMsg, JSONObject response) {
                                    JFUtils.handleError(NoPasswordSettingActivity.this, errorType, errorMsg);
                                }
                            });
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // Runs after super.updateTheme, so this themed left arrow is the last image set on the
        // navigation bar.
        headNaviBar.setLeftImage(true, themeManager.getThemeDrawable(mActivity, R.attr.common_left_arrow));
    }

}
