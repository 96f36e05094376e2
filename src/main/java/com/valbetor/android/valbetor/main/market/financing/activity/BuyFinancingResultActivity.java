/*
 * Confirmation screen shown after a financing purchase, started through `start` with the amount,
 * order description and order id as intent extras. initViews shows the amount and description and
 * restores the share checkbox from the "sp_data" preferences. The confirm button and back press
 * both store the checkbox state, set RESULT_OK and finish. Only the button also saves a template
 * note for the order when the box is checked. It implements IWriteTemplateNoteView only so it can
 * serve as the view of that note presenter.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.portfolio.presenter.WriteTemplateNotePresenter;
import com.valbetor.android.valbetor.portfolio.view.IWriteTemplateNoteView;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;

public class BuyFinancingResultActivity extends BaseNaviBarActivity implements IWriteTemplateNoteView {
    @InjectView(R.id.buy_financing_result_amount)
    TextView buyFinancingResultAmount;
    @InjectView(R.id.buy_financing_result_desc)
    TextView buyFinancingResultDesc;
    @InjectView(R.id.financing_buy_pay_success_btn)
    Button financingBuyPaySuccessBtn;
    @InjectView(R.id.financing_buy_pay_success_checkbox)
    AppCompatCheckBox financingBuyPaySuccessCheckbox;

    /**
     * Uses startActivityForResult only when requestCode is positive and the context is an
     * Activity. BuyFinancingActivity passes 2 and so receives the result. A code of 0 or a
     * non-activity context starts the screen without any result.
     */
    public static void start(Context context, CharSequence amount, CharSequence orderDesc, CharSequence outOrderId, int requestCode) {
        Intent intent = new Intent(context, BuyFinancingResultActivity.class);
        intent.putExtra("extra_buy_amount", amount);
        intent.putExtra("extra_order_desc", orderDesc);
        intent.putExtra("extra_out_order_id", outOrderId);
        if (requestCode > 0 && context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, requestCode);
        else
            context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_financing_result;
    }

    @Override
    protected void initViews() {
        ButterKnife.inject(this);
        headNaviBar.setTvCenterText(R.string.financing_buy_result);
        // The keys match the extras written in start. The order id is final because the click
        // listener below captures it.
        final String amount = getIntent().getStringExtra("extra_buy_amount");
        String orderDesc = getIntent().getStringExtra("extra_order_desc");
        final String outOrderId = getIntent().getStringExtra("extra_out_order_id");

        buyFinancingResultAmount.setText(UIUtil.getString4(R.string.financing_buy_pay_success_amount, amount));
        buyFinancingResultDesc.setText(orderDesc);

        // The share checkbox defaults to checked when no value has been stored yet.
        financingBuyPaySuccessCheckbox.setChecked(PreferencesUtils.getBoolean4(mActivity, "sp_data", "share_buy_financing", true));
        financingBuyPaySuccessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A checked box saves true and creates a template note of type "A" for this order.
                // An unchecked box only saves false.
                if (financingBuyPaySuccessCheckbox.isChecked()) {
                    PreferencesUtils.putBoolean2(mActivity, "sp_data", "share_buy_financing", true);
                    // A fresh presenter is created on each confirm click, with this activity as
                    // its view.
                    WriteTemplateNotePresenter presenter = new WriteTemplateNotePresenter(mActivity, BuyFinancingResultActivity.this);
                    presenter.saveTemplateNote("A", outOrderId);
                } else {
                    PreferencesUtils.putBoolean2(mActivity, "sp_data", "share_buy_financing", false);
                }
                // RESULT_OK followed by finish returns control to the caller. With request code 2,
                // BuyFinancingActivity then finishes as well.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean interceptBackPress() {
        // Back press keeps the checkbox choice but never saves a template note. It returns true
        // after finishing the screen itself.
        PreferencesUtils.putBoolean2(mActivity, "sp_data", "share_buy_financing", financingBuyPaySuccessCheckbox.isChecked());
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public void onTemplateSaved(long count) {

    }

    @Override
    public void showError(int errorCode, String errorInfo) {

    }

    @Override
    public void showLoading(boolean cancelable) {

    }

    @Override
    public void hideLoading() {

    }
}
