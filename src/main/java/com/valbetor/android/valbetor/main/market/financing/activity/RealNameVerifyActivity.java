/*
 * Collects a real name and an ID number and keeps the submit button enabled only while both look
 * complete. It exposes the inputs through getRealName and getIdCard and hands submission to
 * RealNameVerifyPresenter, which is created with this view. On showVerifying the screen finishes
 * with RESULT_OK and the extra_finish_verify flag. When it was started with needSetTransPwd, it
 * first offers to open SetTransPasswordActivity, and any result from that screen also finishes
 * this one with the same flag.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.SetTransPasswordActivity;
import com.valbetor.android.valbetor.main.market.financing.presenter.RealNameVerifyPresenter;
import com.valbetor.android.valbetor.main.market.financing.view.IRealNameVerifyView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

public class RealNameVerifyActivity extends BaseNaviBarActivity implements IRealNameVerifyView {
    @InjectView(R.id.real_name_verify_id_card)
    EditText realNameVerifyIdCard;
    @InjectView(R.id.real_name_verify_name)
    EditText realNameVerifyName;
    @InjectView(R.id.real_name_verify_button)
    Button realNameVerifyButton;

    private RealNameVerifyPresenter presenter;
    private boolean needSetTransPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class has the flag during its own creation.
        isGuestForbidden = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * A requestCode of 0 or less, or a non-Activity context such as the application context, takes
     * the plain startActivity path, and then no result comes back to the caller.
     */
    public static void start(Context context, boolean needSetTransPwd, int requestCode) {
        Intent intent = new Intent(context, RealNameVerifyActivity.class);
        intent.putExtra("extra_need_set_trans_pwd", needSetTransPwd);
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_verify;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    protected void initViews() {
        // Injection must come first, because the listeners below are attached to the injected
        // fields.
        ButterKnife.inject(this);
        headNaviBar.setTvCenterText(R.string.real_name_verify);
        // A missing extra defaults to false, which skips the password dialog in showVerifying.
        needSetTransPwd = getIntent().getBooleanExtra("extra_need_set_trans_pwd", false);
        presenter = new RealNameVerifyPresenter(mActivity, this);

        realNameVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the analytics agent before the presenter submits.
                VdsAgent.onClick(this, v);
                presenter.submitAuthentication();
            }
        });

        // Both fields share one watcher, so editing either one re-checks both conditions.
        realNameVerifyIdCard.addTextChangedListener(textWatcher);
        realNameVerifyName.addTextChangedListener(textWatcher);
    }

    @Override
    public String getRealName() {
        // The name is returned untrimmed, unlike the ID length check in the watcher.
        return VdsAgent.trackEditTextSilent(realNameVerifyName).toString();
    }

    @Override
    public String getIdCard() {
        return VdsAgent.trackEditTextSilent(realNameVerifyIdCard).toString();
    }

    @Override
    public void showError(int code, String msg) {
        JFUtils.showErrorMessage(mActivity, code, msg);
    }

    @Override
    public void showVerifying() {
        if (needSetTransPwd) {
            // The dialog cannot be cancelled, so the user must pick one of its two buttons to
            // leave it.
            new AlertDialog.Builder(mActivity).setCancelable(false)
                    .setMessage(R.string.set_trans_password_guide_msg)
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            VdsAgent.onClick(this, dialogInterface, i);
                            // Declining the password step still reports a finished verification to
                            // the caller.
                            Intent intent = new Intent();
                            intent.putExtra("extra_finish_verify", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }).setPositiveButton(R.string.set_trans_password_activity_title,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            VdsAgent.onClick(this, dialogInterface, i);
                            // Request code 1 routes the password screen's result to
                            // onActivityResult, which then closes this screen.
                            SetTransPasswordActivity.startForResult(mActivity, 1);
                        }
                    }).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("extra_finish_verify", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showLoading(boolean isForever) {
        showWaitDialog(isForever);
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    /**
     * Initialised with the instance, before onCreate, so it is already non-null when initViews
     * registers it even though it is declared later.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // For example, the name "Li" with the ID "  12345678901234567X " trims to 18
            // characters and enables submit. An ID of 17 characters disables it. A name of only
            // spaces counts as non-empty.
            super.afterTextChanged(s);
            // submit is enabled once a name is entered and the ID number has 18 characters
            if (!TextUtils.isEmpty(VdsAgent.trackEditTextSilent(realNameVerifyName).toString()) &&
                    VdsAgent.trackEditTextSilent(realNameVerifyIdCard).toString().trim().length() == 18) {
                realNameVerifyButton.setEnabled(true);
            } else {
                realNameVerifyButton.setEnabled(false);
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every request and result code ends here, so a null data is replaced to give the extra
        // somewhere to go.
        if ( data == null)
            data = new Intent();
        data.putExtra("extra_finish_verify", true);
        // The result is always RESULT_OK with the flag set, whatever resultCode the password
        // screen returned.
        setResult(RESULT_OK, data);
        finish();
    }
}
