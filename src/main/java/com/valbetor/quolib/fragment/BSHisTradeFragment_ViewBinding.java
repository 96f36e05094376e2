/*
 * Wires a BSHisTradeFragment instance to its inflated layout. The constructor looks up each
 * required view by id in the source view, casts it and stores it in the target's fields. It also
 * attaches debounced click listeners to the start-date, end-date and show views, and all three
 * forward to the target's single onViewClicked. Those three clickable views are kept in private
 * fields so unbind can detach their listeners later. unbind may be called only once after
 * construction: it clears the target's fields and the listeners, then drops the target reference.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

public class BSHisTradeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the bindings as already released and makes a second
   * unbind call throw.
   */
  private BSHisTradeFragment target;

  /**
   * Held only so unbind can remove the click listener; the target reaches the same view through
   * its own typed field tvStartDate.
   */
  private View startDateView;

  private View endDateView;

  private View showView;

  @UiThread
  public BSHisTradeFragment_ViewBinding(final BSHisTradeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the given description, when the id is missing from the
    // layout. A layout without any of these ids therefore fails at bind time instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    startDateView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a rapid double tap reaches onViewClicked once. Because three views share that method, it
    // must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewDateLine = Utils.findRequiredView(source, R.id.view_date_line, "field 'viewDateLine'");
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNameCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_code_title, "field 'tvNameCodeTitle'", TextView.class);
    target.tvTradDealNumPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_num_price_title, "field 'tvTradDealNumPriceTitle'", TextView.class);
    target.tvTradDealAmountTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_amount_time_title, "field 'tvTradDealAmountTimeTitle'", TextView.class);
    target.tvTradTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_total_title, "field 'tvTradTotalTitle'", TextView.class);
    target.recOrderList = Utils.findRequiredViewAsType(source, R.id.rec_order_list, "field 'recOrderList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.stock_search_layout_input = Utils.findRequiredViewAsType(source, R.id.stock_search_layout_input, "field 'stock_search_layout_input'", LinearLayout.class);
    target.tra_search_input = Utils.findRequiredViewAsType(source, R.id.tra_search_input, "field 'tra_search_input'", LinearLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.rec_search_list = Utils.findRequiredViewAsType(source, R.id.rec_search_list, "field 'rec_search_list'", RecyclerView.class);
    // Bound only for its click, with no field on the target, so showView is the only reference
    // this binding keeps to it.
    view = Utils.findRequiredView(source, R.id.view_show, "method 'onViewClicked'");
    showView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the target's fields below can still be
    // cleared through it.
    BSHisTradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartDate = null;
    target.viewDateLine = null;
    target.tvEndDate = null;
    target.tvNameCodeTitle = null;
    target.tvTradDealNumPriceTitle = null;
    target.tvTradDealAmountTimeTitle = null;
    target.tvTradTotalTitle = null;
    target.recOrderList = null;
    target.emptyView = null;
    target.llTitle = null;
    target.viewSwitcher = null;
    target.rootView = null;
    target.stock_search_layout_input = null;
    target.tra_search_input = null;
    target.etInput = null;
    target.iv_delete = null;
    target.rec_search_list = null;

    // Removing the listeners releases the anonymous listener objects, which capture target, from
    // the views.
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    showView.setOnClickListener(null);
    showView = null;
  }
}
