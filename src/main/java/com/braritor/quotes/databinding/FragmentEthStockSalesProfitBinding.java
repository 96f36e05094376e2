/*
 * Declares the abstract binding for the sales-profit layout. It holds three AppCompatRadioButtons
 * in a RadioGroup, three DoubleTextCheckTextGroup views, a SingleSaleProfitView chart, a
 * HorizontalScrollView, a RecyclerView, an empty-state view, a currency TextView, a FrameLayout
 * and a ConstraintLayout. It also holds a bindable sales-profit fragment variable. The static
 * inflate methods pass the layout resource to inflateInternal with no parent, and a subclass
 * constructor supplies the already-located views in declaration order.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthStockSalesProfitFragment;
import com.braritor.quotes.detail.view.DoubleTextCheckTextGroup;
import com.braritor.quotes.detail.view.SingleSaleProfitView;

public abstract class FragmentEthStockSalesProfitBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Typed as plain View, so callers cast it to reach anything beyond View methods.
     */
    @NonNull
    public final View emptyViewRoot;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * radioDefault, radioSecond and radioThird share one type, as do textGroup, textGroup2 and
     * textGroup3. A subclass passing them out of order would compile but wire the wrong view.
     */
    @NonNull
    public final AppCompatRadioButton radioDefault;

    @NonNull
    public final TextView currencySelector;

    @NonNull
    public final AppCompatRadioButton radioSecond;

    @NonNull
    public final AppCompatRadioButton radioThird;

    @NonNull
    public final SingleSaleProfitView salesProfitChart;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final DoubleTextCheckTextGroup textGroup;

    @NonNull
    public final DoubleTextCheckTextGroup textGroup2;

    @NonNull
    public final DoubleTextCheckTextGroup textGroup3;

    /**
     * Null until a subclass setter assigns it, so getSalesProfitFragment may return null.
     */
    @Bindable
    public EthStockSalesProfitFragment mSalesProfitFragment;

    /**
     * Only forwards the component, root and observed-field count to ViewDataBinding, then copies
     * each view into its final field. The argument order must match the parameter list exactly.
     */
    public FragmentEthStockSalesProfitBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, View emptyViewRoot, FrameLayout frameLayout, AppCompatRadioButton radioDefault,
        TextView currencySelector, AppCompatRadioButton radioSecond, AppCompatRadioButton radioThird,
        SingleSaleProfitView salesProfitChart, RadioGroup radioGroup, RecyclerView recyclerView,
        HorizontalScrollView scrollView, DoubleTextCheckTextGroup textGroup, DoubleTextCheckTextGroup textGroup2,
        DoubleTextCheckTextGroup textGroup3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.emptyViewRoot = emptyViewRoot;
        this.frameLayout = frameLayout;
        this.radioDefault = radioDefault;
        this.currencySelector = currencySelector;
        this.radioSecond = radioSecond;
        this.radioThird = radioThird;
        this.salesProfitChart = salesProfitChart;
        this.radioGroup = radioGroup;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.textGroup = textGroup;
        this.textGroup2 = textGroup2;
        this.textGroup3 = textGroup3;
    }

    /**
     * Uses the default binding component.
     */
    @NonNull
    public static FragmentEthStockSalesProfitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent and attachToParent false, the root comes back unattached for the caller
     * to add.
     */
    @Deprecated
    @NonNull
    public static FragmentEthStockSalesProfitBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FragmentEthStockSalesProfitBinding)inflateInternal(inflater, R.layout.fragment_eth_stock_sales_profit, null, false, component);
    }

  /**
   * Returns the stored fragment, or null if none was set.
   */
  @Nullable
  public EthStockSalesProfitFragment getSalesProfitFragment() {
    return mSalesProfitFragment;
  }
}
