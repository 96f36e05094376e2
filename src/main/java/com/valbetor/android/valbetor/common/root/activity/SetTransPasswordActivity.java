/*
 * Screen where the user types a transaction password into a grid input that is fed by an in-app
 * keypad instead of the system keyboard. initViews injects the views, builds a
 * SetTransPasswordPresenter with the is_change_pwd flag from the intent, and forwards each
 * password the grid reports to presenter.inputPassword. From then on the presenter drives the
 * screen through the ISetTransPasswordView callbacks, which clear the grid, swap title and tips,
 * report errors, or set a result and finish.
 */
package com.valbetor.android.valbetor.common.root.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jungly.gridpasswordview.GridPasswordView;
import com.valbetor.android.softkeyboard.SoftKeyboardListenerAdapter;
import com.valbetor.android.softkeyboard.SoftKeyboardView;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.presenter.SetTransPasswordPresenter;
import com.valbetor.android.valbetor.main.market.financing.view.ISetTransPasswordView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

public class SetTransPasswordActivity extends BaseNaviBarActivity implements ISetTransPasswordView {

    @InjectView(R.id.set_trans_password_soft_keyboard)
    SoftKeyboardView setTransPasswordSoftKeyboard;

    @InjectView(R.id.set_trans_password_view)
    GridPasswordView setTransPasswordView;

    @InjectView(R.id.set_trans_password_title)
    TextView setTransPasswordTitle;

    @InjectView(R.id.set_trans_password_tips)
    TextView setTransPasswordTips;

    private SetTransPasswordPresenter presenter;
    /**
     * Attaches the custom keypad to setTransPasswordView.a; the same listener is set on that field
     * and on the grid, so a tap on either ends up here.
     */
    private View.OnClickListener passwordClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            setTransPasswordSoftKeyboard.attachEditText(setTransPasswordView.a);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isGuestForbidden = true;
        super.onCreate(savedInstanceState);
    }

    public static void startForResult(Context context, int requestCode) {
        start(context, false, requestCode);
    }

    public static void start(Context context, boolean isModify, int requestCode) {
        Intent intent = new Intent(context, SetTransPasswordActivity.class);
        intent.putExtra("is_change_pwd", isModify);
        // A result needs both a positive request code and an Activity; for example an application
        // context with code 5, or any context with code 0, falls back to a plain startActivity and
        // no result comes back.
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_transaction_password;
    }

    @Override
    protected void initViews() {
        // Must run first: the injected fields are null until this call.
        ButterKnife.inject(this);

        headNaviBar.setTvCenterText(R.string.set_trans_password_activity_title);
        // The flag defaults to false when the extra is absent.
        presenter = new SetTransPasswordPresenter(mActivity, this, getIntent().getBooleanExtra("is_change_pwd", false));

        // The system input method is turned off for setTransPasswordView.a so only the custom
        // keypad types into it.
        UIUtil.disableSystemSoftInput(setTransPasswordView.a);
        setTransPasswordView.a.setOnClickListener(passwordClickListener);
        setTransPasswordView.setOnClickListener(passwordClickListener);

        setTransPasswordSoftKeyboard.setListener(new SoftKeyboardListenerAdapter() {

            @Override
            public boolean onKeyIntercepted(int code) {
                boolean intercepted = true;
                switch (code) {
                    case 13:
                        setTransPasswordView.a();
                        break;
                    case 14:
                        setTransPasswordView.b();
                        break;
                    default:
                        intercepted = false;
                        break;
                }
                return intercepted;
            }
        });
        // 首次进入时弹出软键盘
        setTransPasswordView.performClick();
        setTransPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void a(String s) {
            }

            @Override
            public void b(String psw) {
                // The password is passed on unchanged; the presenter decides which step follows.
                presenter.inputPassword(psw);
            }
        });
    }

    @Override
    public void clearInputs() {
        setTransPasswordTitle.setText(R.string.change_trans_password_title);
        setTransPasswordView.b();
        setTransPasswordTips.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoading() {
        // Shows no loading indicator: it clears the grid, restores the first-entry title and makes
        // the tips visible.
        setTransPasswordView.b();
        setTransPasswordTitle.setText(R.string.set_trans_password_title);
        setTransPasswordTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSetSuccess() {
        // Moves to the repeat entry: new title, cleared grid, tips hidden.
        setTransPasswordTitle.setText(R.string.set_trans_password_title_again);
        setTransPasswordView.b();
        setTransPasswordTips.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(int errorCode, String error) {
        // handleCommonError returns true when it has dealt with the error; only otherwise is a
        // dialog shown, whose negative button opens the transaction password FAQ page and whose
        // positive button only closes it.
        if (!JFUtils.handleCommonError(mActivity, errorCode, error)) {
            new AlertDialog.Builder(mActivity)
                    .setMessage(error)
                    .setNegativeButton(R.string.forget_pwd, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            WebViewActivity.start(mActivity, APIConfig.buildNewsUrl("/webstatic/page/faq_transaction_password.html"));
                        }
                    })
                    .setPositiveButton(R.string.btn_ok, null).show();
        }
    }

    @Override
    public void showProgress() {
        // The extra_finish_set_pwd extra lets the caller tell this finish apart from hideProgress,
        // whose RESULT_OK carries no data.
        CommonUtils.showToast(mActivity, R.string.set_trans_password_success);
        Intent result = new Intent();
        result.putExtra("extra_finish_set_pwd", true);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void showSetError(int errorCode, String error) {
        JFUtils.showErrorTip(mActivity, errorCode, error);
    }

    @Override
    public void hideProgress() {
        CommonUtils.showToast(mActivity, R.string.change_trans_password_success);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showConfirmError(int errorCode, String error) {
        JFUtils.showErrorTip(mActivity, errorCode, error);
    }

    @Override
    public void showLoading(boolean isModal) {
        // The overload with a flag is the one that shows the wait dialog, passing isModal straight
        // through.
        showWaitDialog(isModal);
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }
}
