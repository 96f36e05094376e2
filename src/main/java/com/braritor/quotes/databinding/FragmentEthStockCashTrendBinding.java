/*
 * Declares the cash trend layout's line chart, title, empty-state view and fragment variable, and
 * inflates that layout through the data binding library.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthStockCashTrendFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.valbetor.common.widget.EmptyTipsView;

public abstract class FragmentEthStockCashTrendBinding extends ViewDataBinding {
  @NonNull
  public final EmptyTipsView emptyTips;

  @NonNull
  public final LineChart linechart;

  @Bindable
  public EthStockCashTrendFragment mFragment;

  @NonNull
  public final TextView tvTrendTitle;

  /**
   * The parameter order differs from the field order. The implementation passes slot 2, then slot
   * 1, then slot 3, so keep both in step when the layout changes.
   */
  public FragmentEthStockCashTrendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LineChart linechart, TextView tvTrendTitle,
      EmptyTipsView emptyTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linechart = linechart;
    this.tvTrendTitle = tvTrendTitle;
    this.emptyTips = emptyTips;
  }

  @NonNull
  public static FragmentEthStockCashTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEthStockCashTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the root itself.
    return ViewDataBinding.<FragmentEthStockCashTrendBinding>inflateInternal(inflater, R.layout.fragment_eth_stock_cash_trend, null, false, component);
  }

  @Nullable
  public EthStockCashTrendFragment getFragment() {
    return mFragment;
  }
}
