/*
 * Shows today's income as a signed percentage instead of an amount by overriding showTodayIncome
 * of ShareHoldProfitFragment, which initData calls.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.text.TextUtils;

import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.trade.vo.HoldProfitInfo;
import com.valbetor.android.valbetor.utils.JFUtils;

public class ShareHoldPctFragment extends ShareHoldProfitFragment {

    @Override
    protected void showTodayIncome() {
        HoldProfitInfo holdProfitInfo = holdProfit.getTodayIncBalInfoAll();
        // A missing info object becomes "--", so a null object and a placeholder string take the
        // same branch.
        String incomesRatio = holdProfitInfo == null ? "--" : holdProfitInfo.getTodayIncomeBalanceRatio();
        if (TextUtils.isEmpty(incomesRatio) || TextUtils.equals("--", incomesRatio)) {
            profitValue.setText("--");
            profitDesc.setText("");
        } else {
            // The ratio is scaled by 100, so "0.0123" is formatted as 1.23 and prefixed with "+",
            // and "%" goes into profitDesc. Zero and negative values get no added plus.
            double incomes = JFUtils.toDouble(incomesRatio);
            String s;
            if (incomes > 0) {
                s = "+" + NumberUtils.formatFixed(incomes * 100, 2, true);
            } else {
                s = "" + NumberUtils.formatFixed(incomes * 100, 2, true);
            }
            profitValue.setText(s);
            profitDesc.setText("%");
        }
    }


}
