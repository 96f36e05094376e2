/*
 * Connects MarginStockListFragment's view fields and header clicks to a given view tree, and
 * undoes that on unbind. The constructor looks up each required view by id and casts it into the
 * fragment's public fields. The three sort headers also get a debounced click listener that calls
 * onViewClicked. References to those three header views are kept so that unbind can detach their
 * listeners after the fragment fields are cleared. unbind may run only once per instance.
 */
package com.valbetor.trade.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.StkTextView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;

public class MarginStockListFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second call is detected.
   */
  public MarginStockListFragment target;

  /**
   * These are kept only so unbind can remove the click listeners; nothing else here reads them.
   */
  public View ratioClick;
  public View priceClick;
  public View changepctClick;

  @UiThread
  public MarginStockListFragment_ViewBinding(final MarginStockListFragment target, View source) {
    this.target = target;

    // Each lookup raises an error when the id is missing from source or the view has a different
    // type, and the description string names the field in that error.
    target.stkNameTitle = Utils.findRequiredViewAsType(source, R.id.stk_name_title, "field 'stkNameTitle'", TextView.class);
    View view;
    // The header is looked up once and used both for the field cast and for the listener, so the
    // field and the click handler always refer to the same view.
    view = Utils.findRequiredView(source, R.id.margin_ratio_title, "field 'marginRatioTitle' and method 'onViewClicked'");
    target.marginRatioTitle = Utils.castView(view, R.id.margin_ratio_title, "field 'marginRatioTitle'", StkTextView.class);
    ratioClick = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap moves the sort cycle one step rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.margin_price_title, "field 'marginPriceTitle' and method 'onViewClicked'");
    target.marginPriceTitle = Utils.castView(view, R.id.margin_price_title, "field 'marginPriceTitle'", StkTextView.class);
    priceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.margin_changepct_title, "field 'marginChangepctTitle' and method 'onViewClicked'");
    target.marginChangepctTitle = Utils.castView(view, R.id.margin_changepct_title, "field 'marginChangepctTitle'", StkTextView.class);
    changepctClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recList = Utils.findRequiredViewAsType(source, R.id.rec_list, "field 'recList'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyTipsView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.margin_stk_title_layout, "field 'titleLayout'", LinearLayout.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", JFRefreshLayout.class);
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
    MarginStockListFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references into the view tree; fragment code
    // that reads these views after this point gets null.
    target.stkNameTitle = null;
    target.marginRatioTitle = null;
    target.marginPriceTitle = null;
    target.marginChangepctTitle = null;
    target.recList = null;
    target.empty = null;
    target.titleLayout = null;
    target.viewSwitcher = null;
    target.refreshLayout = null;
    target.searchIc = null;
    target.stockCode = null;
    target.traSearch = null;
    target.stockSearchLayout = null;
    target.etInput = null;
    target.ivDelete = null;
    target.traSearchInput = null;
    target.recSearchList = null;
    target.stockSearchLayoutInput = null;

    // The listeners are removed through the stored header views rather than the fragment fields,
    // because those fields were nulled above.
    ratioClick.setOnClickListener(null);
    ratioClick = null;
    priceClick.setOnClickListener(null);
    priceClick = null;
    changepctClick.setOnClickListener(null);
    changepctClick = null;
  }
}
