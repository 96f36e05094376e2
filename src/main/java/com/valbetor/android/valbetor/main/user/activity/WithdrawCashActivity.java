/*
 * Withdrawal screen that acts as the view side of WithdrawCashPresenter: it renders whatever the
 * presenter pushes through the IWithdrawCashView callbacks and forwards user input back to it.
 * start puts a WithdrawCashCheckResult into the intent under "result". onContentReady reads it
 * back and finishes the screen if it is missing; otherwise it creates the presenter before wiring
 * any listener. Amount edits, channel-row taps and the apply button each call the presenter. The
 * presenter answers with text updates, loading state, button enabling, errors or a success dialog
 * whose OK returns RESULT_OK to the caller.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.presenter.WithdrawCashPresenter;
import com.valbetor.android.valbetor.main.user.view.IWithdrawCashView;
import com.valbetor.android.valbetor.main.user.vo.WithdrawCashCheckResult;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.AvoidDoubleClickListener;
import com.valbetor.android.utils.logger.Logger;

/**
 * 提现
 */
public class WithdrawCashActivity extends BaseNaviBarActivity implements View.OnClickListener, IWithdrawCashView {

    @InjectView(R.id.withdraw_cash_channel_name)
    TextView withdrawCashChannelName;
    @InjectView(R.id.withdraw_cash_channel_desc)
    TextView withdrawCashChannelDesc;
    @InjectView(R.id.withdraw_cash_arrival_time)
    TextView withdrawCashArrivalTime;
    @InjectView(R.id.withdraw_cash_amount_value)
    EditText withdrawCashAmountValue;
    @InjectView(R.id.withdraw_cash_commission_tip)
    TextView withdrawCashCommissionTip;
    @InjectView(R.id.withdraw_cash_apply_btn)
    Button withdrawCashApplyBtn;

    /**
     * Created in onContentReady and null before it, so every listener and callback here assumes
     * onContentReady has completed.
     */
    private WithdrawCashPresenter presenter;

    private WithdrawCashCheckResult checkResult;


    /**
     * A result can come back only when requestCode is positive and the context is an Activity. For
     * example, start(ctx, result, 0) or a non-Activity context falls back to startActivity, and
     * the caller never sees RESULT_OK.
     */
    public static void start(Context fromActivity, WithdrawCashCheckResult checkResult, int requestCode) {
        Intent intent = new Intent(fromActivity, WithdrawCashActivity.class);
        // The key must match the one read with getSerializableExtra in onContentReady.
        intent.putExtra("result", checkResult);

        if (requestCode > 0 && fromActivity instanceof Activity) {
            ((Activity)fromActivity).startActivityForResult(intent, requestCode);
        } else {
            fromActivity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_cash;
    }

    @Override
    protected void initViews() {
        // Binds the six annotated fields. They stay null until this runs, and onContentReady
        // dereferences them.
        ButterKnife.inject(this);

        headNaviBar.setTvCenterText(R.string.my_wallet_withdraw_cash);
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        checkResult = (WithdrawCashCheckResult) getIntent()
                .getSerializableExtra("result");

        // Without a check result there is nothing to show, so the screen logs and closes.
        // Returning here keeps the presenter null and attaches no listener.
        if (checkResult == null) {
            Logger.e(getClass().getSimpleName(), "无有效提现结果");
            finish();
            return;
        }

        presenter = new WithdrawCashPresenter(mActivity, this, checkResult);

        withdrawCashChannelName.setOnClickListener(this);
        withdrawCashChannelDesc.setOnClickListener(this);
        withdrawCashArrivalTime.setOnClickListener(this);
        presenter.showCheckResult();

        withdrawCashApplyBtn.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                presenter.confirmWithdraw();
            }
        });

        // Fires after every change, including deletions, and hands the whole current text to the
        // presenter. Typing 1 then 2 sends "1" then "12", and clearing the field sends "".
        withdrawCashAmountValue.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                presenter.onAmountChanged(s.toString());
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        // The three channel rows share one action; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.withdraw_cash_channel_name:
            case R.id.withdraw_cash_channel_desc:
            case R.id.withdraw_cash_arrival_time:
                presenter.showChannelPicker();
                break;
        }
    }

    @Override
    public void showAmountError(String message) {
        withdrawCashChannelName.setText(message);
    }

    @Override
    public void showBankName(String bankName) {
        withdrawCashChannelDesc.setText(bankName);
    }

    @Override
    public void showAccountNo(String accountNo) {
        withdrawCashArrivalTime.setText(accountNo);
    }

    @Override
    public void showFee(String fee) {
        withdrawCashAmountValue.setHint(fee);
    }

    @Override
    public void showHint(CharSequence hint) {
        withdrawCashCommissionTip.setText(hint);
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    @Override
    public void showWithdrawSuccess(String message) {
        // Not cancelable, so the dialog can be left only through OK, which marks the result as
        // RESULT_OK and closes the screen.
        new AlertDialog.Builder(mActivity)
                .setCancelable(false)
                .setTitle(R.string.withdraw_cash_apply_success)
                .setMessage(message)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        WithdrawCashActivity.this.setResult(Activity.RESULT_OK);
                        WithdrawCashActivity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public void showError(int errCode, String message) {
        // JFUtils.handleError gets the first chance. The plain dialog appears only when it returns
        // false, and its OK button just dismisses it.
        if (!JFUtils.handleError(mActivity, errCode, message)) {
            new AlertDialog.Builder(mActivity)
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_ok, null)
                    .show();
        }
    }

    @Override
    public void setSubmitEnabled(boolean isEnabled) {
        withdrawCashApplyBtn.setEnabled(isEnabled);
    }
}
