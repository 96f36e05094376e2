/*
 * Screen for buying a financing product, acting as the view half of BuyFinancingPresenter.
 * initViews binds the widgets, creates the presenter and wires clicks and amount edits to
 * presenter calls, then starts the pre-check query. The presenter answers through the
 * IBuyFinancingView methods, which update tips, the fee text, the buy button's enabled state and
 * loading dialogs. A successful purchase opens BuyFinancingResultActivity with request code 2.
 * When that screen returns, this activity finishes; other results go to the presenter.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.main.market.financing.presenter.BuyFinancingPresenter;
import com.valbetor.android.valbetor.main.market.financing.view.IBuyFinancingView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.AvoidDoubleClickListener;

import java.util.HashMap;

/**
 * Widget fields stay package-private so the generated BuyFinancingActivity$$ViewInjector can
 * assign them directly.
 */
public class BuyFinancingActivity extends BaseNaviBarActivity implements IBuyFinancingView {
    @InjectView(R.id.financing_buy_left_amount)
    TextView financingBuyLeftAmount;
    @InjectView(R.id.financing_buy_amount)
    EditText financingBuyAmount;
    @InjectView(R.id.financing_buy_expected_income)
    TextView financingBuyExpectedIncome;
    @InjectView(R.id.financing_buy_agreement)
    TextView financingBuyAgreement;
    @InjectView(R.id.financing_btn_buy)
    Button financingBtnBuy;
    @InjectView(R.id.financing_buy_all_in)
    TextView financingBuyAllIn;
    @InjectView(R.id.financing_buy_min_amount_tip)
    TextView financingBuyMinAmountTip;
    @InjectView(R.id.financing_buy_limit_tips)
    TextView mFinancingBuyLimitTips;
    private BuyFinancingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds while the base class's creation
        // logic runs.
        isGuestForbidden = true;
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BuyFinancingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_financing_buy;
    }

    @Override
    protected void initViews() {
        // Must come first, because every statement below dereferences the injected fields.
        ButterKnife.inject(this);
        headNaviBar.setTvCenterText(R.string.financing_buy_btn_buy);
        // The presenter gets this activity as its view, so its callbacks land in the override
        // methods further down.
        presenter = new BuyFinancingPresenter(mActivity, this);

        // Without a movement method, clickable spans in text later placed here by showAmountError
        // would not react to taps.
        financingBuyLeftAmount.setMovementMethod(LinkMovementMethod.getInstance());

        financingBuyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO analytics agent before the real handling.
                VdsAgent.onClick(this, v);
                presenter.openLoaAgreement();
            }
        });

        // Buy clicks arrive through onSingleClick of AvoidDoubleClickListener rather than a plain
        // onClick.
        financingBtnBuy.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                presenter.submitBuy();
            }
        });

        financingBuyAllIn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                presenter.showRemainingAmount();
            }
        });

        // Each edit recalculates the expected income. The minimum-amount tip is shown only while
        // the field is empty: typing "5" hides it, and deleting back to "" shows it again.
        financingBuyAmount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                presenter.updateExpectedIncome();
                if (s.length() > 0)
                    financingBuyMinAmountTip.setVisibility(View.GONE);
                else
                    financingBuyMinAmountTip.setVisibility(View.VISIBLE);
            }
        });

        // Runs once per creation, after all listeners are attached, so responses can already
        // update wired views.
        presenter.queryPrecheck();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showProgress enables the buy button, so returning to this screen always re-enables it,
        // even if hideProgress had disabled it.
        showProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is assigned only in initViews, so the check skips release when it never
        // ran.
        if (presenter != null)
            presenter.release();
    }

    @Override
    public void showTip(CharSequence text) {
        financingBuyMinAmountTip.setText(text);
        financingBuyMinAmountTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(int code, String errMsg) {
        // handleCommonError returns true when it handled the code itself. Otherwise a
        // non-cancelable error dialog is shown, and dismissing it closes this screen.
        if (!JFUtils.handleCommonError(mActivity, code, errMsg)) {
            new ErrorDialog.Builder(mActivity).setCancelable4(false).setContent(errMsg).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            }).show();
        }
    }

    @Override
    public void showAmountError(CharSequence errMsg) {
        // Reuses the left-amount line for the message and reveals the buy-all link so the user can
        // fill in the allowed amount.
        financingBuyLeftAmount.setText(errMsg);
        financingBuyAllIn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFeeText(CharSequence feeText) {
        financingBuyExpectedIncome.setVisibility(View.VISIBLE);
        financingBuyExpectedIncome.setText(feeText);
    }

    @Override
    public void showBalanceText(CharSequence balanceTips) {
        // Null or empty text hides the limit tips line instead of showing a blank one.
        if (!TextUtils.isEmpty(balanceTips)) {
            mFinancingBuyLimitTips.setVisibility(View.VISIBLE);
            mFinancingBuyLimitTips.setText(balanceTips);
        } else
            mFinancingBuyLimitTips.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Hides the expected-income line until showFeeText makes it visible again with new text.
        financingBuyExpectedIncome.setVisibility(View.GONE);
    }

    @Override
    public void setAmount(String remainingAmount) {
        financingBuyAmount.setText(remainingAmount);
        // Places the cursor after the inserted text. For "1000", the selection lands at index 4.
        financingBuyAmount.setSelection(remainingAmount.length());
    }

    @Override
    public String getAmountText() {
        // Reads the amount through the analytics agent's silent tracker instead of calling getText
        // directly.
        return VdsAgent.trackEditTextSilent(financingBuyAmount).toString();
    }

    @Override
    public void showTwoPartTip(CharSequence investTips, CharSequence entrustNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", JFApplication.getApplication().getSessionId());
        // Request code 2 is the value onActivityResult tests, so this screen closes once the
        // result screen returns.
        BuyFinancingResultActivity.start(mActivity, getAmountText(), investTips, entrustNo, 2);
    }

    @Override
    public void showTradeError(int errorCode, String message) {
        JFUtils.showErrorTips(mActivity, errorCode, message);
    }


    @Override
    public void showLoading(boolean cancelable) {
        showWaitDialog(cancelable);
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 means the purchase result screen has returned. Every other request code is
        // delegated to the presenter.
        if (requestCode == 2)
            finish();
        else if (presenter != null)
            presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showProgress() {
        // The enabled state of the buy button is the only progress indicator here: showProgress
        // enables it and hideProgress disables it.
        financingBtnBuy.setEnabled(true);
    }

    @Override
    public void hideProgress() {
        financingBtnBuy.setEnabled(false);
    }
}
