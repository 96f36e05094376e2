/*
 * Declares the abstract binding for the growth-ability layout. It holds all-income and
 * parent-income radio buttons in a RadioGroup and two matching DoubleTextCheckTextGroup views. It
 * also holds a SingleOperatingCandleView chart, a HorizontalScrollView, a RecyclerView, tip views,
 * an empty-state view, two currency TextViews, and a bindable fragment variable. The inflate
 * methods hand the layout resource to inflateInternal with no parent. A subclass constructor
 * passes in the located views in declaration order.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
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
import com.braritor.quotes.detail.fragment.EthStockGrowthAbilityFragment;
import com.braritor.quotes.detail.view.DoubleTextCheckTextGroup;
import com.braritor.quotes.detail.view.SingleOperatingCandleView;

public abstract class FragmentEthStockGrowthAbilityBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatRadioButton allIncomeRadio;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Typed as plain View, so callers must cast it to use anything beyond View methods.
     */
    @NonNull
    public final View emptyViewRoot;

    @NonNull
    public final FrameLayout frameLayout2;

    /**
     * This is the view the subclass attaches its click listener to; tvSelectCurrency is a separate
     * TextView.
     */
    @NonNull
    public final TextView currencySelector;

    @NonNull
    public final AppCompatRadioButton parentIncomeRadio;

    @NonNull
    public final SingleOperatingCandleView profitChart;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final DoubleTextCheckTextGroup textGroupAllIncome;

    @NonNull
    public final DoubleTextCheckTextGroup textGroupParentIncome;

    @NonNull
    public final TextView tips;

    @NonNull
    public final LinearLayout tipsLayout;

    @NonNull
    public final TextView tvSelectCurrency;

    /**
     * Null until the subclass setter assigns it. The click callback checks for null before using
     * it.
     */
    @Bindable
    public EthStockGrowthAbilityFragment mGrowthAbilityFragment;

    /**
     * Both radio buttons are AppCompatRadioButton and both text groups are
     * DoubleTextCheckTextGroup. Swapping those arguments in the subclass call would compile yet
     * bind the wrong view.
     */
    public FragmentEthStockGrowthAbilityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatRadioButton allIncomeRadio, ConstraintLayout constraintLayout, View emptyViewRoot,
        FrameLayout frameLayout2, TextView currencySelector, AppCompatRadioButton parentIncomeRadio,
        SingleOperatingCandleView profitChart, RadioGroup radioGroup, RecyclerView recyclerView,
        HorizontalScrollView scrollView, DoubleTextCheckTextGroup textGroupAllIncome,
        DoubleTextCheckTextGroup textGroupParentIncome, TextView tips, LinearLayout tipsLayout,
        TextView tvSelectCurrency) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allIncomeRadio = allIncomeRadio;
        this.constraintLayout = constraintLayout;
        this.emptyViewRoot = emptyViewRoot;
        this.frameLayout2 = frameLayout2;
        this.currencySelector = currencySelector;
        this.parentIncomeRadio = parentIncomeRadio;
        this.profitChart = profitChart;
        this.radioGroup = radioGroup;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.textGroupAllIncome = textGroupAllIncome;
        this.textGroupParentIncome = textGroupParentIncome;
        this.tips = tips;
        this.tipsLayout = tipsLayout;
        this.tvSelectCurrency = tvSelectCurrency;
    }

    /**
     * Uses the default binding component.
     */
    @NonNull
    public static FragmentEthStockGrowthAbilityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent and attachToParent false, the root is returned unattached.
     */
    @Deprecated
    @NonNull
    public static FragmentEthStockGrowthAbilityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FragmentEthStockGrowthAbilityBinding)inflateInternal(inflater, R.layout.fragment_eth_stock_growth_ability, null, false, component);
    }

  /**
   * May return null.
   */
  @Nullable
  public EthStockGrowthAbilityFragment getGrowthAbilityFragment() {
    return mGrowthAbilityFragment;
  }
}
