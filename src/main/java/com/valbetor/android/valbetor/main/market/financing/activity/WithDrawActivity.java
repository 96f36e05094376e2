/*
 * Runs the withdrawal form: it loads a pre-check from WithDrawPresenter, validates the typed
 * amount against it, collects a password on another screen and submits the withdrawal. initViews
 * wraps the form layout in a LoadingPage whose loadData override calls presenter.loadPreCheck, and
 * showPreCheck stores the answer in preCheck. That one field is read by the text watcher's fee
 * preview, by the button's limit checks and by onActivityResult, and each of them skips its work
 * while it is null. After validation, requestPassword starts InputPasswordActivity with request
 * code 180, and onActivityResult turns that screen's result into presenter.submitWithdraw.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.main.market.financing.model.WithDrawPreCheck;
import com.valbetor.android.valbetor.main.market.financing.presenter.WithDrawPresenter;
import com.valbetor.android.valbetor.main.market.financing.view.IWithDrawView;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.base.LoadingPage;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.views.BaseLoadingView;

public class WithDrawActivity extends BaseNaviBarActivity implements IWithDrawView {
    private WithDrawPresenter presenter;

    @InjectView(R.id.withdraw_bank_card) TextView mWithdrawBankCard;

    @InjectView(R.id.withdraw_money) EditText mWithdrawMoney;

    @InjectView(R.id.withdraw_fee) TextView mWithdrawFee;

    @InjectView(R.id.transferred_money) TextView mTransferredMoney;

    @InjectView(R.id.withdraw_fee_times) TextView mWithdrawFeeTimes;

    @InjectView(R.id.withdraw_btn) Button mWithdrawBtn;

    @InjectView(R.id.transferred_time_note) TextView mTransferredTimeNote;
    @InjectView(R.id.withdraw_max_money) TextView mWithdrawMaxMoney;
    @InjectView(R.id.withdraw_money_hint) TextView mWithDrawMoneyHint;

    private WithDrawPreCheck preCheck;
    private LoadingPage loadingPage;

    public static void start(Context context){
        Intent intent = new Intent(context,WithDrawActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns 0 because the form is not given as a fixed layout; initViews inflates
     * activity_withdraw through the LoadingPage instead.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // The LoadingPage supplies the form as its data view and calls back into this activity's
        // loadData to fetch the pre-check.
        loadingPage=new LoadingPage(mActivity) {
            @Override
            public void loadData() {
                WithDrawActivity.this.loadData();
            }

            @Override
            public View getDataView() {
                return LayoutInflater.from(WithDrawActivity.this.mActivity).inflate(R.layout.activity_withdraw,null);
            }
        };
        // The page is attached to the content view before ButterKnife.inject, so the view lookups
        // search a hierarchy that already contains it.
        getContentView().addView(loadingPage);
        ButterKnife.inject(this);
    }

    @Override
    protected void onContentReady() {
        // The presenter is created first because loadData, reached through the LoadingPage,
        // dereferences it without a null check.
        presenter = new WithDrawPresenter(mActivity, this);
        // Until a usable amount is typed, the transferred amount shows the error_number
        // placeholder in the yuan format.
        mTransferredMoney.setText(getString(R.string.yuan_format,getString(R.string.error_number)));
        headNaviBar.setTvCenterText(R.string.withdraw);
        // Caps the amount text at 12 characters, decimal point included.
        mWithdrawMoney.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // Keeps at most two decimals, normalizes leading "." and "0", and previews the amount after the fee
        mWithdrawMoney.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each setText below re-enters this watcher with the corrected text, and the
                // corrected text passes these rules unchanged, which ends the recursion.
                if (s.toString().contains(".")) {
                    // Counts the digits after the point: for 12.345, length 6 minus 1 minus index
                    // 2 gives 3, so the text is cut at index 5 to 12.34 and the cursor moved to
                    // the end.
                    if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mWithdrawMoney.setText(s);
                        mWithdrawMoney.setSelection(s.length());
                    }
                }
                // A lone point is turned into 0. so the amount always starts with a digit.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mWithdrawMoney.setText(s);
                    mWithdrawMoney.setSelection(s.length());
                }

                // A leading zero may be followed only by a point: 05 is cut back to 0, while 0.5
                // passes.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        s = s.subSequence(0, 1);
                        mWithdrawMoney.setText(s);
                        mWithdrawMoney.setSelection(s.length());
                    }
                }
                // Empty input shows the minimum-amount hint again and resets the preview to the
                // placeholder.
                if (s.toString().trim().isEmpty()) {
                    mWithDrawMoneyHint.setVisibility(View.VISIBLE);
                    mTransferredMoney.setText(getString(R.string.yuan_format,getString(R.string.error_number)));
                } else {
                    mWithDrawMoneyHint.setVisibility(View.INVISIBLE);
                    // The fee preview runs only once the pre-check has loaded; before that the
                    // placeholder set in onContentReady stays.
                    if (preCheck != null) {
                        try {
                            double useInput = Double.parseDouble(s.toString());
                            // Subtracts the fee from the input with ArithmeticUtil.subtract2; a
                            // fee larger than the input yields a negative result, which is shown
                            // as the placeholder rather than as a negative amount.
                            double result = ArithmeticUtil.subtract2(useInput, preCheck.fee);
                            if (result < 0) {
                                mTransferredMoney.setText(getString(R.string.yuan_format,getString(R.string.error_number)));
                            } else {
                                mTransferredMoney.setText(getString(R.string.yuan_format,JFDataManager.formatMoney(result)));
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            mTransferredMoney.setText(getString(R.string.yuan_format,getString(R.string.error_number)));
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadingPage.setState(BaseLoadingView.ViewState.LOADING);
    }

    /**
     * Invoked from the LoadingPage's loadData override to request the withdrawal pre-check from
     * the presenter.
     */
    private void loadData(){
        presenter.loadPreCheck();
    }

    /**
     * Moves the page to SUCCESS first, then fills the form from the pre-check in showPreCheck2.
     */
    @Override
    public void showPreCheck(WithDrawPreCheck info) {

        loadingPage.setState(BaseLoadingView.ViewState.SUCCESS);
        showPreCheck2(info);
    }

    @Override
    public void showLoadError() {
        loadingPage.setState(BaseLoadingView.ViewState.ERROR);
    }

    /**
     * JFUtils.handleError receives the code and message first; the page then shows its ERROR state
     * either way.
     */
    @Override
    public void showError(int code, String msg) {
        JFUtils.handleError(mActivity,code,msg);
        loadingPage.setState(BaseLoadingView.ViewState.ERROR);
    }

    /**
     * The page goes to EMPTY with its empty view hidden, leaving a blank screen behind a dialog
     * that cannot be cancelled and whose OK button closes the activity.
     */
    @Override
    public void showLimitMessage(String msg) {
        loadingPage.setState(BaseLoadingView.ViewState.EMPTY);
        loadingPage.emptyView.setVisibility(View.INVISIBLE);
        new AlertDialog.Builder(mActivity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        finish();
                    }
        }).show();
    }

    /**
     * Opens the result screen with the given money and time strings and finishes this one, so Back
     * does not return to a submitted form.
     */
    @Override
    public void showSuccess(String money, String time) {
        WithDrawResultActivity.start(mActivity,money,time);
        finish();
    }

    /**
     * Only a toast is shown; the form keeps its input so the user can try again.
     */
    @Override
    public void showWithdrawFailed() {
        CommonUtils.showToast(mActivity, R.string.loading_fail_in_child);
    }

    @Override
    public void showWithdrawError(int code, String msg) {
        // When handleSpecialError returns false, the message is shown in a non-cancelable dialog
        // that offers contacting customer service or a plain OK.
        if (!JFUtils.handleSpecialError(mActivity, code, msg)) {
            new AlertDialog.Builder(mActivity)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setNegativeButton(R.string.contact_customer_service, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                            JFUtils.contactCustomerService(mActivity);
                        }
                    })
                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Retry goes back through requestPassword, which re-reads the amount still in the field and
     * reopens password entry; forget_pwd opens the transaction-password FAQ page in a
     * WebViewActivity.
     */
    @Override
    public void showPasswordError(String msg) {
        new AlertDialog.Builder(mActivity)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(R.string.forget_pwd, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        WebViewActivity.start(mActivity, APIConfig.buildNewsUrl("/webstatic/page/faq_transaction_password.html"));
                    }
                })
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        requestPassword();
                    }
                })
                .show();
    }

    /**
     * Offers the same forget_pwd link as showPasswordError, but its positive button only dismisses
     * the dialog.
     */
    @Override
    public void showNotice(String msg) {
        new AlertDialog.Builder(mActivity)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(R.string.forget_pwd, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        WebViewActivity.start(mActivity, APIConfig.buildNewsUrl("/webstatic/page/faq_transaction_password.html"));
                    }
                })
                .setPositiveButton(R.string.has_known, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Wraps the base class's wait dialog; onActivityResult calls this before submitting, and
     * hideLoading is its counterpart.
     */
    @Override
    public void showLoading() {
        showWaitDialog(false);
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    /**
     * Stores the pre-check even when it is null; a null result leaves the form's texts as they
     * were, and the button handler and fee preview then do nothing.
     */
    private void showPreCheck2(WithDrawPreCheck info){
        preCheck = info;

        if(preCheck!=null) {
            mWithdrawMoney.requestFocus();
            mWithdrawBankCard.setText(preCheck.bankMessage);
            mWithdrawMaxMoney.setText(getString(R.string.withdraw_max_money,JFDataManager.formatMoney(preCheck.availableAmount,false)));
            mWithdrawFee.setText(getString(R.string.yuan_format,JFDataManager.formatMoney(preCheck.fee,false)));
            mWithdrawFeeTimes.setText(getString(R.string.left_free_times,preCheck.reminderFreeTimes));
            mTransferredTimeNote.setText(StringUtils.toDisplayText(preCheck.tips));
            mWithDrawMoneyHint.setText(getString(R.string.withdraw_input_hint,JFDataManager.formatMoney(preCheck.lowerWithdrawLimit,false)));
        }
    }


    /**
     * Validation order: empty input gets a toast, an amount below lowerWithdrawLimit or above
     * availableAmount gets an alert, and any other amount goes on to the remainder check. With
     * availableAmount 150 and lowerWithdrawLimit 100, 120 leaves 30 and opens the withdraw-all
     * dialog, while 150 matches the full amount and goes straight to the password. With
     * availableAmount 250, 100 leaves 150 and also goes straight to the password.
     */
    @OnClick(R.id.withdraw_btn) void onWithdrawBtnClick() {
        if (preCheck != null) {
            // The trimmed text is used only to test for emptiness; the parse below reads the
            // untrimmed text.
            if (VdsAgent.trackEditTextSilent(mWithdrawMoney).toString().trim().length() == 0) {
                CommonUtils.showToast(mActivity, R.string.withdraw_money_not_input_tips);
            } else {
                try {
                    double useInput = Double.parseDouble(VdsAgent.trackEditTextSilent(mWithdrawMoney).toString());
                    if (useInput < preCheck.lowerWithdrawLimit) {
                        showAlert(getString(R.string.withdraw_at_least_note,JFDataManager.formatMoney(preCheck.lowerWithdrawLimit,false)));
                    } else {
                        double max = preCheck.availableAmount;
                        ArithmeticUtil.subtract2(useInput, preCheck.fee);
                        if (useInput > max) {
                            showAlert(getString(R.string.withdraw_at_most_note,JFDataManager.formatMoney(max,false)));
                        } else {
                            // A remainder below the minimum withdrawal would be stranded, so offer to withdraw everything
                            if (ArithmeticUtil.isEqual(max, useInput)
                                    || !(ArithmeticUtil.subtract2(max, useInput) < preCheck.lowerWithdrawLimit)) {
                                requestPassword();

                            } else {
                                new AlertDialog.Builder(mActivity)
                                        .setMessage(getString(R.string.withdraw_left_note,JFDataManager.formatMoney(preCheck.lowerWithdrawLimit,false)))
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.withdraw_all, new DialogInterface.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(DialogInterface dialog, int which) {
                                                VdsAgent.onClick(this, dialog, which);
                                                dialog.dismiss();
                                                // The field is filled with the full available amount
                                                // before requestPassword runs, because
                                                // requestPassword parses the amount from the field
                                                // rather than taking it as an argument.
                                                mWithdrawMoney.setText(JFDataManager.formatMoney(preCheck.availableAmount,false));
                                                requestPassword();
                                            }
                                        })
                                        .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(DialogInterface dialog, int which) {
                                                VdsAgent.onClick(this, dialog, which);
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }

                        }

                    }
                } catch (NumberFormatException e) {
                    // An amount that does not parse is only logged, and no message is shown.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The button is disabled while the password screen is open so the withdrawal cannot be started
     * twice; onResume enables it again on return, and a parse failure enables it right away.
     */
    private void requestPassword(){
        mWithdrawBtn.setEnabled(false);
        hideSoftInput(mWithdrawMoney);
        try {
            double result = Double.parseDouble(VdsAgent.trackEditTextSilent(mWithdrawMoney).toString());
            // 180 is the request code that onActivityResult matches, and onActivityResult reads
            // the amount back from the result's extra_money extra.
            InputPasswordActivity.start(mActivity, 180, result);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mWithdrawBtn.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the button that requestPassword disabled once this screen is in front again.
        mWithdrawBtn.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Submits only for an OK result of request 180 that carries data and has a live presenter
        // and a loaded pre-check.
        if(resultCode== Activity.RESULT_OK
                &&requestCode==180&&presenter!=null
                &&preCheck!=null&&data!=null){
            showLoading();

            // The amount comes from the result intent, not from the field, and defaults to 0 when
            // the extra is absent.
            double money = data.getDoubleExtra("extra_money",0.00d);
            // The transferred amount is the amount minus the fee, as in the live preview; amount,
            // password, transferred amount and fee are then sent, with the amounts as strings from
            // formatMoney.
            double result = ArithmeticUtil.subtract2(money, preCheck.fee);

            String pwd = data.getStringExtra("extra_input_pwd");
            presenter.submitWithdraw(JFDataManager.formatMoney(money), pwd, JFDataManager.formatMoney(result), JFDataManager.formatMoney(preCheck.fee));
        }
    }

    /**
     * Shows a non-cancelable message with a single OK button; onWithdrawBtnClick uses it for its
     * lower and upper limit alerts.
     */
    private void showAlert(String msg) {
        new AlertDialog.Builder(mActivity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is still null if the activity is destroyed before onContentReady ran, hence
        // the check.
        if(presenter!=null){
            presenter.detach();
        }
    }
}
