/*
 * Wires the view fields of IpoNoteDetailFragment to the views of its inflated layout, and later
 * clears them again. The constructor looks up each id under the given source view through
 * ButterKnife's Utils and stores each result straight into a fragment field. So the layout must
 * already be inflated, and must hold every listed id, before this object is built. unbind reverses
 * this by nulling the same fields and dropping the fragment reference. It may run once per
 * binding, since the target field is non-null from construction until unbind.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.ipo.widget.IpoProLayout;
import com.valbetor.quolib.R;

/**
 * As an Unbinder, an instance is the handle through which the bound views are released once the
 * fragment no longer needs them.
 */
public class IpoNoteDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which treats null here as the sign that the
   * bindings were already cleared.
   */
  public IpoNoteDetailFragment target;

  /**
   * Marked to run on the main thread. It only reads the view tree under source and writes fragment
   * fields, so nothing here inflates or creates views.
   */
  @UiThread
  public IpoNoteDetailFragment_ViewBinding(IpoNoteDetailFragment target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException if the id is not found below source, and the
    // quoted field name only feeds that error message. Binding stops at the first missing view,
    // and fields assigned before it stay set on the fragment.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    // findRequiredViewAsType also checks the found view against the given class and throws if it
    // does not match. For example, a LinearLayout at tv_stk_name would fail here rather than later
    // inside the fragment.
    target.tvStkName = Utils.findRequiredViewAsType(source, R.id.tv_stk_name, "field 'tvStkName'", TextView.class);
    target.tvStkCode = Utils.findRequiredViewAsType(source, R.id.tv_stk_code, "field 'tvStkCode'", TextView.class);
    target.btnOption = Utils.findRequiredViewAsType(source, R.id.btn_option, "field 'btnOption'", Button.class);
    target.line11 = Utils.findRequiredView(source, R.id.line_1_1, "field 'line11'");
    target.tvApplyTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_type_title, "field 'tvApplyTypeTitle'", TextView.class);
    target.tvApplyType = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'tvApplyType'", TextView.class);
    target.tvApplyNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_number_title, "field 'tvApplyNumberTitle'", TextView.class);
    target.tvApplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_apply_number, "field 'tvApplyNumber'", TextView.class);
    target.tvApplyStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_status_title, "field 'tvApplyStatusTitle'", TextView.class);
    target.tvApplyStatus = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tvApplyStatus'", TextView.class);
    target.tvApplyUpdateTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_update_time_title, "field 'tvApplyUpdateTimeTitle'", TextView.class);
    target.tvApplyUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_update_time, "field 'tvApplyUpdateTime'", TextView.class);
    target.tvApplyWinTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_win_title, "field 'tvApplyWinTitle'", TextView.class);
    target.tvApplyWin = Utils.findRequiredViewAsType(source, R.id.tv_apply_win, "field 'tvApplyWin'", TextView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.tvApplyUseCashTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_use_cash_title, "field 'tvApplyUseCashTitle'", TextView.class);
    target.tvApplyUseCash = Utils.findRequiredViewAsType(source, R.id.tv_apply_use_cash, "field 'tvApplyUseCash'", TextView.class);
    target.tvApplyUseFinancingTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_use_financing_title, "field 'tvApplyUseFinancingTitle'", TextView.class);
    target.tvApplyUseFinancing = Utils.findRequiredViewAsType(source, R.id.tv_apply_use_financing, "field 'tvApplyUseFinancing'", TextView.class);
    target.tvApplyUseFinancingInterestTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_use_financing_interest_title, "field 'tvApplyUseFinancingInterestTitle'", TextView.class);
    target.tvApplyUseFinancingInterest = Utils.findRequiredViewAsType(source, R.id.tv_apply_use_financing_interest, "field 'tvApplyUseFinancingInterest'", TextView.class);
    target.financingLayout = Utils.findRequiredViewAsType(source, R.id.financing_layout, "field 'financingLayout'", RelativeLayout.class);
    target.tvApplyHandingTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_handing_title, "field 'tvApplyHandingTitle'", TextView.class);
    target.tvApplyHanding = Utils.findRequiredViewAsType(source, R.id.tv_apply_handing, "field 'tvApplyHanding'", TextView.class);
    target.tvApplyAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount_title, "field 'tvApplyAmountTitle'", TextView.class);
    target.tvApplyAmount = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount, "field 'tvApplyAmount'", TextView.class);
    // The view at pro_ipo must be an IpoProLayout or a subclass of it, or the type check throws.
    target.proIpo = Utils.findRequiredViewAsType(source, R.id.pro_ipo, "field 'proIpo'", IpoProLayout.class);
    // The date rows are checked as AppCompatTextView rather than TextView. A plain TextView at
    // these ids would fail the type check.
    target.tvFirstDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_date_title, "field 'tvFirstDateTitle'", AppCompatTextView.class);
    target.tvFirstDate = Utils.findRequiredViewAsType(source, R.id.tv_first_date, "field 'tvFirstDate'", AppCompatTextView.class);
    target.llFirstDate = Utils.findRequiredViewAsType(source, R.id.ll_first_date, "field 'llFirstDate'", LinearLayout.class);
    target.tvMiddleDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_date_title, "field 'tvMiddleDateTitle'", AppCompatTextView.class);
    target.tvMiddleDate = Utils.findRequiredViewAsType(source, R.id.tv_middle_date, "field 'tvMiddleDate'", AppCompatTextView.class);
    target.llMiddleDate = Utils.findRequiredViewAsType(source, R.id.ll_middle_date, "field 'llMiddleDate'", LinearLayout.class);
    target.tvEndDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_end_date_title, "field 'tvEndDateTitle'", AppCompatTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", AppCompatTextView.class);
    // The _2 ids fill separate fields from tvApplyAmountTitle and tvApplyAmount, so the fragment
    // holds two amount title and value pairs.
    target.tvApplyAmountTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount_title_2, "field 'tvApplyAmountTitle2'", AppCompatTextView.class);
    target.tvApplyAmount2 = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount_2, "field 'tvApplyAmount2'", AppCompatTextView.class);
    target.llEndDate = Utils.findRequiredViewAsType(source, R.id.ll_end_date, "field 'llEndDate'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    // Unlike the other lines, the field name darkTag differs from its id tv_dark_tag, so searches
    // by id will not find this field by name.
    target.darkTag = Utils.findRequiredViewAsType(source, R.id.tv_dark_tag, "field 'darkTag'", TextView.class);
  }

  /**
   * Because of CallSuper, a subclass that overrides unbind must call this method, or every field
   * below stays set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable while the field itself is cleared before the
    // views are released.
    IpoNoteDetailFragment target = this.target;
    // A second call arrives after the first has set target to null, so calling unbind twice always
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means the binding stops referring to the fragment, even though the local
    // still reaches it for the lines below.
    this.target = null;

    // Each field bound in the constructor is set back to null here, in the same order. A field
    // added to the constructor needs a matching line here, or the fragment keeps holding that
    // view. After this, fragment code that reads these fields gets null.
    target.line1 = null;
    target.tvStkName = null;
    target.tvStkCode = null;
    target.btnOption = null;
    target.line11 = null;
    target.tvApplyTypeTitle = null;
    target.tvApplyType = null;
    target.tvApplyNumberTitle = null;
    target.tvApplyNumber = null;
    target.tvApplyStatusTitle = null;
    target.tvApplyStatus = null;
    target.tvApplyUpdateTimeTitle = null;
    target.tvApplyUpdateTime = null;
    target.tvApplyWinTitle = null;
    target.tvApplyWin = null;
    target.viewSwitcher = null;
    target.tvApplyUseCashTitle = null;
    target.tvApplyUseCash = null;
    target.tvApplyUseFinancingTitle = null;
    target.tvApplyUseFinancing = null;
    target.tvApplyUseFinancingInterestTitle = null;
    target.tvApplyUseFinancingInterest = null;
    target.financingLayout = null;
    target.tvApplyHandingTitle = null;
    target.tvApplyHanding = null;
    target.tvApplyAmountTitle = null;
    target.tvApplyAmount = null;
    target.proIpo = null;
    target.tvFirstDateTitle = null;
    target.tvFirstDate = null;
    target.llFirstDate = null;
    target.tvMiddleDateTitle = null;
    target.tvMiddleDate = null;
    target.llMiddleDate = null;
    target.tvEndDateTitle = null;
    target.tvEndDate = null;
    target.tvApplyAmountTitle2 = null;
    target.tvApplyAmount2 = null;
    target.llEndDate = null;
    target.rootView = null;
    target.darkTag = null;
  }
}
