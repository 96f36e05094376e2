/*
 * Connects the header, list and refresh views of a DoomdaysListFragment's layout to its fields and
 * sends clicks on the three sortable headers to its onViewClicked. The constructor resolves each
 * id under source and casts it to the field's type. It keeps the three clickable views on this
 * object so unbind can later drop their listeners. unbind clears the fragment's nine view fields
 * and may be called only once.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.StkTextView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valbetor.quolib.R;

public class DoomdaysListFragment_ViewBinding implements Unbinder {
  public DoomdaysListFragment target;

  /**
   * These are the same objects as the three StkTextView headers. They are held here so their
   * listeners can still be removed after the target fields are nulled.
   */
  public View viewTvStkDateTitle;

  public View viewTvStkPriceTitle;

  public View viewTvStkChangepctTitle;

  /**
   * Every lookup is required, so a missing id or a wrong type throws here instead of leaving one
   * of the fragment's fields null.
   */
  @UiThread
  public DoomdaysListFragment_ViewBinding(DoomdaysListFragment target, View source) {
    this.target = target;

    View view;
    // The name header has no click method, so it is bound without a listener.
    target.tvStkNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_stk_name_title, "field 'tvStkNameTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_stk_date_title, "field 'tvStkDateTitle' and method 'onViewClicked'");
    target.tvStkDateTitle = Utils.castView(view, R.id.tv_stk_date_title, "field 'tvStkDateTitle'", StkTextView.class);
    viewTvStkDateTitle = view;
    // onViewClicked tells the three headers apart by id, and the debouncing listener ignores rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured constructor argument, not through this.target.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stk_price_title, "field 'tvStkPriceTitle' and method 'onViewClicked'");
    target.tvStkPriceTitle = Utils.castView(view, R.id.tv_stk_price_title, "field 'tvStkPriceTitle'", StkTextView.class);
    viewTvStkPriceTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stk_changepct_title, "field 'tvStkChangepctTitle' and method 'onViewClicked'");
    target.tvStkChangepctTitle = Utils.castView(view, R.id.tv_stk_changepct_title, "field 'tvStkChangepctTitle'", StkTextView.class);
    viewTvStkChangepctTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llInfoTitle = Utils.findRequiredViewAsType(source, R.id.ll_info_title, "field 'llInfoTitle'", LinearLayout.class);
    target.recList = Utils.findRequiredViewAsType(source, R.id.rec_list, "field 'recList'", ShimmerRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", JFRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoomdaysListFragment target = this.target;
    // A second unbind throws here instead of touching the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStkNameTitle = null;
    target.tvStkDateTitle = null;
    target.tvStkPriceTitle = null;
    target.tvStkChangepctTitle = null;
    target.llInfoTitle = null;
    target.recList = null;
    target.emptyView = null;
    target.viewSwitcher = null;
    target.refreshLayout = null;

    // Listeners are removed through these fields because the target's header fields were just set
    // to null.
    viewTvStkDateTitle.setOnClickListener(null);
    viewTvStkDateTitle = null;
    viewTvStkPriceTitle.setOnClickListener(null);
    viewTvStkPriceTitle = null;
    viewTvStkChangepctTitle.setOnClickListener(null);
    viewTvStkChangepctTitle = null;
  }
}
