/*
 * Binds three text views of the portfolio-info fragment to its fields by view id, and clears them
 * again. inject looks up each id in the source view and casts it to the field's type, failing with
 * a message that names the field if the view is absent. reset nulls all three fields so the
 * fragment holds no views after its view is destroyed.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class PtfInfoInStkDtlFragment$$ViewInjector<T extends PtfInfoInStkDtlFragment>
    implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {

    target.stkWeightInPtf =
        finder.castView(finder.<View>findRequiredView(source, R.id.stk_weight_in_ptf,
            "field 'stkWeightInPtf'"), R.id.stk_weight_in_ptf, "field 'stkWeightInPtf'");
    target.stkCostPrice =
        finder.castView(finder.<View>findRequiredView(source, R.id.stk_cost_price,
            "field 'stkCostPrice'"), R.id.stk_cost_price, "field 'stkCostPrice'");
    target.stkProfitWeight =
        finder.castView(finder.<View>findRequiredView(source, R.id.stk_profit_weight,
            "field 'stkProfitWeight'"), R.id.stk_profit_weight, "field 'stkProfitWeight'");
  }

  @Override public void reset(T target) {

    target.stkWeightInPtf = null;
    target.stkCostPrice = null;
    target.stkProfitWeight = null;
  }
}
