/*
 * ButterKnife binding that ButterKnife.bind(this, rootView) in TradOrderListFragment finds by
 * class name to fill the fragment's @BindView fields from the inflated layout. The constructor
 * looks up each view by its R id, writes it straight into the fragment's public fields, and routes
 * clicks on both date labels to onViewClicked. unbind reverses this by nulling every field and
 * detaching both listeners, and it may run only once per binding.
 */
package com.valbetor.trade.fragment;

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

public class TradOrderListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public TradOrderListFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in
   * target.tvStartDate.
   */
  public View startDateView;

  public View endDateView;

  /**
   * Each required lookup throws IllegalStateException naming the field when the layout lacks that
   * id, so a layout change missing a view fails here.
   */
  @UiThread
  public TradOrderListFragment_ViewBinding(final TradOrderListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    startDateView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so one tap opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No cast is needed here because the field is a plain View.
    target.viewDateLine = Utils.findRequiredView(source, R.id.view_date_line, "field 'viewDateLine'");
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    // Kept for the same reason as startDateView: unbind needs it to detach this listener.
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType checks the view's type and throws with the field name when the layout
    // supplies the wrong class.
    target.tvNameCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_code_title, "field 'tvNameCodeTitle'", TextView.class);
    target.tvTradDealNumPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_num_price_title, "field 'tvTradDealNumPriceTitle'", TextView.class);
    target.tvTradDealAmountTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_amount_time_title, "field 'tvTradDealAmountTimeTitle'", TextView.class);
    target.tvTradTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_total_title, "field 'tvTradTotalTitle'", TextView.class);
    target.recOrderList = Utils.findRequiredViewAsType(source, R.id.rec_order_list, "field 'recOrderList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.searchIc = Utils.findRequiredViewAsType(source, R.id.search_ic, "field 'searchIc'", ImageView.class);
    target.stockCode = Utils.findRequiredViewAsType(source, R.id.stock_code, "field 'stockCode'", TextView.class);
    target.traSearch = Utils.findRequiredViewAsType(source, R.id.tra_search, "field 'traSearch'", LinearLayout.class);
    target.stockSearchLayout = Utils.findRequiredViewAsType(source, R.id.stock_search_layout, "field 'stockSearchLayout'", LinearLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.traSearchInput = Utils.findRequiredViewAsType(source, R.id.tra_search_input, "field 'traSearchInput'", LinearLayout.class);
    target.recSearchList = Utils.findRequiredViewAsType(source, R.id.rec_search_list, "field 'recSearchList'", RecyclerView.class);
    target.stockSearchLayoutInput = Utils.findRequiredViewAsType(source, R.id.stock_search_layout_input, "field 'stockSearchLayoutInput'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradOrderListFragment target = this.target;
    // Guards against a second call, which would otherwise hit a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's hold on the view tree; any use of these fields
    // after unbind throws NullPointerException.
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
    target.searchIc = null;
    target.stockCode = null;
    target.traSearch = null;
    target.stockSearchLayout = null;
    target.etInput = null;
    target.ivDelete = null;
    target.traSearchInput = null;
    target.recSearchList = null;
    target.stockSearchLayoutInput = null;

    // Detaching the listeners drops the inner classes that hold target, so the views no longer
    // keep the fragment reachable.
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
  }
}
