/*
 * Copies the views of an inflated layout into the fields of a StreetRatioFragment and wires its
 * click handling, then undoes both on request. The constructor looks up each id in the source view
 * and casts it; Butter Knife's Utils throws an IllegalStateException naming the field if a
 * required view is absent or of the wrong type, so the layout and the fragment's fields must
 * match. Three views (the stock info row, the price check and the date check) send clicks through
 * a debouncing listener to the one target.onViewClicked method. unbind may run only once: it
 * clears every bound field and detaches the three listeners, and a second call throws.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.EthMarketBearRadioView;

public class StreetRatioFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  public StreetRatioFragment target;

  /**
   * Kept apart from the target's rlStkInfo field because unbind nulls the target fields but still
   * needs this view to remove its click listener; the two fields below serve the same purpose for
   * their views.
   */
  public View rlStkInfoView;

  public View tvCheckPriceView;

  public View tvCheckDateView;

  @UiThread
  public StreetRatioFragment_ViewBinding(final StreetRatioFragment target, View source) {
    this.target = target;

    View view;
    target.stkName = Utils.findRequiredViewAsType(source, R.id.stk_name, "field 'stkName'", TextView.class);
    target.tvStkChange = Utils.findRequiredViewAsType(source, R.id.tv_stk_change, "field 'tvStkChange'", TextView.class);
    target.tvStkPrice = Utils.findRequiredViewAsType(source, R.id.tv_stk_price, "field 'tvStkPrice'", TextView.class);
    // The description names both the field and the click method, so the exception raised for a
    // missing view points at both bindings.
    view = Utils.findRequiredView(source, R.id.rl_stk_info, "field 'rlStkInfo' and method 'onViewClicked'");
    target.rlStkInfo = Utils.castView(view, R.id.rl_stk_info, "field 'rlStkInfo'", ConstraintLayout.class);
    rlStkInfoView = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same method, so the fragment must tell them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_price, "field 'tvCheckPrice' and method 'onViewClicked'");
    target.tvCheckPrice = Utils.castView(view, R.id.tv_check_price, "field 'tvCheckPrice'", TextView.class);
    tvCheckPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_date, "field 'tvCheckDate' and method 'onViewClicked'");
    target.tvCheckDate = Utils.castView(view, R.id.tv_check_date, "field 'tvCheckDate'", TextView.class);
    tvCheckDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCheckedTitle = Utils.findRequiredViewAsType(source, R.id.ll_checked_title, "field 'llCheckedTitle'", LinearLayout.class);
    target.tvPriceTitleBear = Utils.findRequiredViewAsType(source, R.id.tv_price_title_bear, "field 'tvPriceTitleBear'", TextView.class);
    target.tvNumberTitleBear = Utils.findRequiredViewAsType(source, R.id.tv_number_title_bear, "field 'tvNumberTitleBear'", TextView.class);
    target.tvChangeTitleBear = Utils.findRequiredViewAsType(source, R.id.tv_change_title_bear, "field 'tvChangeTitleBear'", TextView.class);
    target.recStreetBear = Utils.findRequiredViewAsType(source, R.id.rec_street_bear, "field 'recStreetBear'", RecyclerView.class);
    target.emptyViewBear = Utils.findRequiredViewAsType(source, R.id.empty_view_bear, "field 'emptyViewBear'", EmptyTipsView.class);
    target.viewSwitcherBear = Utils.findRequiredViewAsType(source, R.id.view_switcher_bear, "field 'viewSwitcherBear'", ViewSwitcher.class);
    // Found as a plain View with no cast, so the divider may be any view type in the layout.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
    target.tvTodayClosePrice = Utils.findRequiredViewAsType(source, R.id.tv_today_close_price, "field 'tvTodayClosePrice'", TextView.class);
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
    target.tvPriceTitleBull = Utils.findRequiredViewAsType(source, R.id.tv_price_title_bull, "field 'tvPriceTitleBull'", TextView.class);
    target.tvNumberTitleBull = Utils.findRequiredViewAsType(source, R.id.tv_number_title_bull, "field 'tvNumberTitleBull'", TextView.class);
    target.tvChangeTitleBull = Utils.findRequiredViewAsType(source, R.id.tv_change_title_bull, "field 'tvChangeTitleBull'", TextView.class);
    target.recStreetBull = Utils.findRequiredViewAsType(source, R.id.rec_street_bull, "field 'recStreetBull'", RecyclerView.class);
    target.emptyViewBull = Utils.findRequiredViewAsType(source, R.id.empty_view_bull, "field 'emptyViewBull'", EmptyTipsView.class);
    target.viewSwitcherBull = Utils.findRequiredViewAsType(source, R.id.view_switcher_bull, "field 'viewSwitcherBull'", ViewSwitcher.class);
    target.emptyViewFull = Utils.findRequiredViewAsType(source, R.id.empty_view_full, "field 'emptyViewFull'", EmptyTipsView.class);
    target.viewSwitcherFull = Utils.findRequiredViewAsType(source, R.id.view_switcher_full, "field 'viewSwitcherFull'", ViewSwitcher.class);
    target.bearRadioView = Utils.findRequiredViewAsType(source, R.id.bear_radio, "field 'bearRadioView'", EthMarketBearRadioView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then nulled before any clearing, so a second call fails
    // the null check instead of clearing twice.
    StreetRatioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stkName = null;
    target.tvStkChange = null;
    target.tvStkPrice = null;
    target.rlStkInfo = null;
    target.tvCheckPrice = null;
    target.tvCheckDate = null;
    target.llCheckedTitle = null;
    target.tvPriceTitleBear = null;
    target.tvNumberTitleBear = null;
    target.tvChangeTitleBear = null;
    target.recStreetBear = null;
    target.emptyViewBear = null;
    target.viewSwitcherBear = null;
    target.viewLine1 = null;
    target.tvTodayClosePrice = null;
    target.viewLine2 = null;
    target.tvPriceTitleBull = null;
    target.tvNumberTitleBull = null;
    target.tvChangeTitleBull = null;
    target.recStreetBull = null;
    target.emptyViewBull = null;
    target.viewSwitcherBull = null;
    target.emptyViewFull = null;
    target.viewSwitcherFull = null;
    target.bearRadioView = null;

    // The listeners are removed through the stored view references, because the matching target
    // fields were already set to null above.
    rlStkInfoView.setOnClickListener(null);
    rlStkInfoView = null;
    tvCheckPriceView.setOnClickListener(null);
    tvCheckPriceView = null;
    tvCheckDateView.setOnClickListener(null);
    tvCheckDateView = null;
  }
}
