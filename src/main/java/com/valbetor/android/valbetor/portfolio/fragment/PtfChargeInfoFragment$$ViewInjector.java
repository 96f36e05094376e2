/*
 * Binds the seven TextView fields of a PtfChargeInfoFragment to views in its layout and clears
 * them again. inject looks up each id in source through the finder and casts it into the matching
 * field. reset sets the same fields to null, so both methods must change together when a field is
 * added or removed.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class PtfChargeInfoFragment$$ViewInjector<T extends PtfChargeInfoFragment> implements ButterKnife.Injector<T> {

  /**
   * Each lookup is required: if an id is missing from the layout, the finder fails and reports the
   * quoted field name instead of leaving the field null. The layout must therefore contain all
   * seven ids.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptf_status_success, "field 'ptfStatusSuccess'");
    target.ptfStatusSuccess = finder.castView(view, R.id.ptf_status_success, "field 'ptfStatusSuccess'");
    view = finder.findRequiredView(source, R.id.ptf_status_selling, "field 'ptfStatusSelling'");
    target.ptfStatusSelling = finder.castView(view, R.id.ptf_status_selling, "field 'ptfStatusSelling'");
    view = finder.findRequiredView(source, R.id.first_line_info, "field 'firstLineInfo'");
    target.firstLineInfo = finder.castView(view, R.id.first_line_info, "field 'firstLineInfo'");
    view = finder.findRequiredView(source, R.id.charge_protected_flag, "field 'chargeProtectedFlag'");
    target.chargeProtectedFlag = finder.castView(view, R.id.charge_protected_flag, "field 'chargeProtectedFlag'");
    view = finder.findRequiredView(source, R.id.second_line_info, "field 'secondLineInfo'");
    target.secondLineInfo = finder.castView(view, R.id.second_line_info, "field 'secondLineInfo'");
    view = finder.findRequiredView(source, R.id.ptf_current_yield, "field 'ptfCurrentYield'");
    target.ptfCurrentYield = finder.castView(view, R.id.ptf_current_yield, "field 'ptfCurrentYield'");
    view = finder.findRequiredView(source, R.id.btn_sale_edit, "field 'btnSaleEdit'");
    target.btnSaleEdit = finder.castView(view, R.id.btn_sale_edit, "field 'btnSaleEdit'");
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView, so the fragment keeps no
   * references to views that are gone.
   */
  @Override public void reset(T target) {
    target.ptfStatusSuccess = null;
    target.ptfStatusSelling = null;
    target.firstLineInfo = null;
    target.chargeProtectedFlag = null;
    target.secondLineInfo = null;
    target.ptfCurrentYield = null;
    target.btnSaleEdit = null;
  }
}
