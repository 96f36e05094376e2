/*
 * Entry screen for applying as an adviser. The verify button asks VerifyCheckPresenter to check
 * relations, and the presenter answers through the IVerifyCheckView callbacks. showLoading moves
 * on to the next step, hideLoading and showContent open and close the wait dialog, and
 * showVerifyResult offers a dialog to continue anyway. The next step needs a phone number: a user
 * without one first binds a phone in ChangePhoneActivity, and a successful result there leads to
 * AdviserEditInfoActivity.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity.verify;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.adviser.root.presenter.VerifyCheckPresenter;
import com.valbetor.android.valbetor.main.adviser.root.view.IVerifyCheckView;
import com.valbetor.android.valbetor.main.user.activity.ChangePhoneActivity;
import com.valbetor.android.valbetor.utils.JFUtils;

/**
 * 应用到顾问的页面
 */
public class AdviserGuideActivity extends BaseTitleBarActivity implements IVerifyCheckView{

    VerifyCheckPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adviser_guide;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.adviser_guide_title);

        Button verifyButton = (Button) findViewById(R.id.adviser_guide_btn_verify);
        // The activity serves as both context and view for the presenter, which is why onDestroy
        // detaches it.
        presenter = new VerifyCheckPresenter(this, this);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                presenter.checkRelations();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initViews has created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    private void gotoNextStep() {
        // The phone number comes from JFApplication's current user info; an empty or null value
        // sends the user to bind one first.
        String phoneNum = JFApplication.getApplication().getMyInfo().getPhoneNum();
        if (TextUtils.isEmpty(phoneNum)) {
            Intent toChangePhoneIntent = new Intent(AdviserGuideActivity.this, ChangePhoneActivity.class);
            toChangePhoneIntent.putExtra("key_bind_phone_number_flag", true);
            toChangePhoneIntent.putExtra("title", getString(R.string.adviser_bind_phone_number_title));
            // Request code 10000 ties the ChangePhoneActivity result to onActivityResult, which
            // opens the edit screen only for RESULT_OK with that code.
            startActivityForResult(toChangePhoneIntent, 10000);
        } else {
            Intent toEditInfoIntent = new Intent(AdviserGuideActivity.this, AdviserEditInfoActivity.class);
            startActivity(toEditInfoIntent);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed phone binding leaves the user on this screen.
        if (resultCode == RESULT_OK && 10000 == requestCode) {
            Intent toEditInfoIntent = new Intent(AdviserGuideActivity.this, AdviserEditInfoActivity.class);
            startActivity(toEditInfoIntent);
        }
    }

    /**
     * In this screen the presenter's showLoading callback advances to the next step rather than
     * showing a loading indicator.
     */
    @Override
    public void showLoading() {
        gotoNextStep();
    }

    @Override
    public void hideLoading() {
        showWaitDialog();
    }

    @Override
    public void showContent() {
        dismissWaitDialog();
    }

    @Override
    public void showVerifyResult(String msg) {
        // Only the confirm button continues; cancel just closes the dialog and leaves the user
        // here.
        new CommonDialog.Builder(this)
                .setContent(msg)
                .setTitleRes(R.string.prompt)
                .setCancelTextRes(R.string.btn_cancel)
                .setConfirmTextRes(R.string.verify_anyway)
                .setButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            gotoNextStep();
                        }
                    }
                })
                .show();
    }

    @Override
    public void showVerifyError(int errorCode, String errorMsg) {
        JFUtils.handleError(this, errorCode, errorMsg);
    }

    @Override
    public void updateTheme() {
        // do nothing
    }
}
