/*
 * Shows the cash balance with an oval progress bar. On setup it shows the configured initial
 * amount and animates the bar from 0 to 100 over one second, then settles on targetProgress.
 * updateData replaces the balance, the previous balance and the target. It also decides whether
 * the wave icon appears. Tapping the name or value opens an explanatory dialog under the same
 * condition as the icon.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.OvalProgressBar;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

/**
 * 显示现金余额
 */

public class CashBalFragment extends BaseFragment implements View.OnClickListener{

    private OvalProgressBar progressBar;
    /**
     * The default 100 matches the end of the startup animation; onFinish applies whatever value
     * updateData has stored by then.
     */
    private int targetProgress = 100;

    private TextView valueView;
    private TextView nameView;

    /**
     * Both balances stay 0 until updateData runs, so no tip is shown before the first update.
     */
    private double previousBalance; // 上一个现金余额

    private double balance;         // 当前现金余额

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cash_bal;
    }

    @Override
    protected void initViews(View view) {
        valueView = (TextView) view.findViewById(R.id.cash_value);
        nameView = (TextView) view.findViewById(R.id.cash_name);
        progressBar = (OvalProgressBar) view.findViewById(R.id.cash_progress);
        nameView.setOnClickListener(this);
        valueView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        double initAmount = application.getAppConfig().getInitAmount();
        progressBar.setProgress(0);
        // A zero or negative initial amount is shown as 0.
        valueView.setText(JFDataManager.formatWithUnit(initAmount > 0 ? initAmount : 0, false, getString(R.string.trans_yuan) ));
        new CountDownTimer(1000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies to millisUntilFinished before dividing: with 990 ms left the
                // bar shows 100 - 99 = 1, and with 500 ms left it shows 50.
                progressBar.setProgress(100 - (int) millisUntilFinished / 10);
            }

            @Override
            public void onFinish() {
                progressBar.setProgress(targetProgress);
            }
        }.start();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.cash_name:
            case R.id.cash_value:
                // 2万以上有小波浪的提示
                if (shouldShowWaveTip()) {
                    new CommonDialog.Builder(baseActivity)
                            .setTitleRes(R.string.cash_tips_title)
                            .setContentRes(R.string.cash_tips_content)
                            .setConfirmTextRes(R.string.btn_i_know)
                            .show();
                }
                break;
        }
    }

    // 判断是否显示小波浪
    private boolean shouldShowWaveTip() {
        // Both comparisons are strict: a previous balance of 19999 and a current one of 20001
        // gives true, but a balance of exactly 20000 on either side gives false.
        return previousBalance < 20000.0 && balance > 20000.0;
    }

    /**
     * 数据更新
     * @param progress 进度条
     */
    public void updateData(double balance ,double previousBal, int progress) {
        this.balance = balance;
        this.previousBalance = previousBal;
        this.targetProgress = progress;
        // The bar jumps straight to the new progress, and negative balances are displayed as 0.
        progressBar.setProgress(progress);
        valueView.setText(JFDataManager.formatWithUnit(balance > 0 ? balance : 0, false, getString(R.string.trans_yuan)));
        // 2万以上有小波浪的提示
        if (shouldShowWaveTip()) {
            // Puts the icon at the right of the value text; the else branch clears it so an
            // earlier icon does not stay after an update that no longer qualifies.
            valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.wave_tips), null);
        } else {
            valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

}
