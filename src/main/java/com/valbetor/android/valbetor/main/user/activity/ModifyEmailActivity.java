/*
 * Lets the user change their account email. initViews() sets up the nav bar and injects the view
 * fields. A nav bar click validates the input and posts the email to the set_email endpoint. On
 * success the cached user info is updated and saved before the screen closes with RESULT_OK.
 * updateTheme() recolours the page background and divider from the current theme.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.interfaces.IisOkSubmit;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import org.json.JSONObject;

public class ModifyEmailActivity extends BaseNaviBarActivity implements IisOkSubmit {

    /**
     * These three fields are filled by ButterKnife.inject(this) through the generated
     * ModifyEmailActivity$$ViewInjector.
     */
    @InjectView(R.id.email)
    EditText etEmail;
    @InjectView(R.id.root_modify_email)
    View root_modify_email;
    @InjectView(R.id.line1)
    View line1;

    /**
     * Set as a side effect of checkEmailInput(); the success callback later reads it to update the
     * cached user info.
     */
    private String email;

    @Override
    protected int getLayoutId() {
        return R.layout.modify_email;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvRightText(R.string.save);
        headNaviBar.setTvCenterText(R.string.modify_email);
        applyNaviBarStyle();
        ButterKnife.inject(this);
    }

    @Override
    protected void onCenterClick(View v) {
        super.onCenterClick(v);
        // checkEmailInput() must run first because it copies the text field into email, which the
        // request body uses.
        if (checkEmailInput()) {
            final JSONObject body = new JSONObject();
            ReqParamUtils.putString(body, "email", email);

            final JSONObject requestObj = ReqParamUtils.buildRequestWithDefaultId(body);
            showWaitDialog();
            HttpUtils.request(this, APIConfig.buildTradeUrl("/user_api/set_email"), requestObj, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    dismissWaitDialog();
                    CommonUtils.showToast(ModifyEmailActivity.this, getString(R.string.modify_email_success));
                    // The local copy changes only after the server accepts the email, and
                    // saveMyInfo() persists it.
                    mApplication.getMyInfo().setEmail(email);
                    mApplication.saveMyInfo();
                    // Lets a caller that started this screen for a result know the email changed.
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(int errorCode, String msg, JSONObject response) {
                    dismissWaitDialog();
                    // On failure the wait dialog is closed and the screen stays open, so the user
                    // can retry.
                    JFUtils.handleError(ModifyEmailActivity.this, errorCode, msg);
                }
            });
        } else {
            CommonUtils.showToast(this, R.string.has_empty_input);
        }
    }

    /**
     * Only rejects empty text; a value such as " " or one without an '@' passes.
     */
    public boolean checkEmailInput() {
        email = etEmail.getEditableText().toString();
        return !TextUtils.isEmpty(email);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Both colours are read on every theme update, so the page follows theme switches while it
        // is open.
        int color = ThemeManager.getInstance().getThemeColor(this, ThemeItems.COMMON_PAGE_BG);
        root_modify_email.setBackgroundColor(color);
        int line_color = ThemeManager.getInstance().getThemeColor(this, ThemeItems.COMMON_DIVIDER_LINE_COLOR);
        line1.setBackgroundColor(line_color);

    }
}
