/*
 * Binds the three text views of StkTransFiveDataView from a view or activity source by resource
 * id, and clears them again. inject looks up each view as required and casts it to the field's
 * type, so a missing id or a wrong view type fails during binding rather than at first use. reset
 * nulls all three fields so the target no longer holds the inflated views.
 */
package com.valbetor.android.valbetor.transaction.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class StkTransFiveDataView$$ViewInjector<T extends StkTransFiveDataView> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.stk_trans_five_data_label, "field 'mFiveDataLabel'");
      target.mFiveDataLabel = finder.castView(view, R.id.stk_trans_five_data_label, "field 'mFiveDataLabel'");
      view = finder.findRequiredView(source, R.id.stk_trans_five_data_price, "field 'mFiveDataPrice'");
      target.mFiveDataPrice = finder.castView(view, R.id.stk_trans_five_data_price, "field 'mFiveDataPrice'");
      view = finder.findRequiredView(source, R.id.stk_trans_five_data_turnover, "field 'mFiveDataTurnover'");
      target.mFiveDataTurnover = finder.castView(view, R.id.stk_trans_five_data_turnover, "field 'mFiveDataTurnover'");
    }

    @Override public void reset(T target) {
      target.mFiveDataLabel = null;
      target.mFiveDataPrice = null;
      target.mFiveDataTurnover = null;
    }
  }
