/*
 * Declares the stock cash in/out layout's charts, totals, empty-state views and fragment variable,
 * and inflates that layout through the data binding library. The views are stored once in the
 * constructor, and the implementation supplies the click handling.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthStockCashInOutFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.valbetor.common.widget.EmptyTipsView;

public abstract class FragmentEthStockCashInOutBinding extends ViewDataBinding {
  @NonNull
  public final BarChart captialTrendInBarchart;

  @NonNull
  public final BarChart captialTrendOutBarchart;

  @NonNull
  public final EmptyTipsView emptyTips;

  @NonNull
  public final LinearLayout llBarchartNoData;

  @NonNull
  public final PieChart pieView;

  @NonNull
  public final TextView totalIn;

  @NonNull
  public final TextView totalOut;

  @Bindable
  public EthStockCashInOutFragment mFragment;

  @NonNull
  public final TextView tvIn;

  @NonNull
  public final TextView tvOut;

  /**
   * The parameter order differs both from the field order and from the slot order used by the
   * implementation. Callers must follow this signature exactly, or two views of the same type,
   * such as the BarCharts or TextViews, can be swapped without any cast error.
   */
  public FragmentEthStockCashInOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BarChart captialTrendInBarchart, BarChart captialTrendOutBarchart,
      LinearLayout llBarchartNoData, PieChart pieView, EmptyTipsView emptyTips, TextView totalIn,
      TextView totalOut, TextView tvIn, TextView tvOut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captialTrendInBarchart = captialTrendInBarchart;
    this.captialTrendOutBarchart = captialTrendOutBarchart;
    this.emptyTips = emptyTips;
    this.llBarchartNoData = llBarchartNoData;
    this.pieView = pieView;
    this.totalIn = totalIn;
    this.totalOut = totalOut;
    this.tvIn = tvIn;
    this.tvOut = tvOut;
  }

  @NonNull
  public static FragmentEthStockCashInOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEthStockCashInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the root itself.
    return ViewDataBinding.<FragmentEthStockCashInOutBinding>inflateInternal(inflater, R.layout.fragment_eth_stock_cash_in_out, null, false, component);
  }

  @Nullable
  public EthStockCashInOutFragment getFragment() {
    return mFragment;
  }
}
