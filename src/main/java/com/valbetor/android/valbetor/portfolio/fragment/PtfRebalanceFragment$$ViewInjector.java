/*
 * Binds and clears the add-stock button and the stock list of PtfRebalanceFragment. Both ids are
 * required, so inject fails if the layout lacks either. reset nulls both from onDestroyView.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class PtfRebalanceFragment$$ViewInjector<T extends PtfRebalanceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_add_stk, "field 'mBtnAddStk'");
    target.mBtnAddStk = finder.castView(view, R.id.btn_add_stk, "field 'mBtnAddStk'");
    view = finder.findRequiredView(source, R.id.stk_list, "field 'mStkList'");
    target.mStkList = finder.castView(view, R.id.stk_list, "field 'mStkList'");
  }

  @Override public void reset(T target) {
    target.mBtnAddStk = null;
    target.mStkList = null;
  }
}
