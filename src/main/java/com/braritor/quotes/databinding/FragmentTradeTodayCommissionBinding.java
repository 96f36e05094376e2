/*
 * Holds the summary text, divider and list views of the today commission layout, along with the
 * bindable EthTodayTradeCommisionFragment. The constructor stores each view in its field, and
 * getFragment returns the stored fragment, which may be null.
 */
package com.braritor.quotes.databinding;

import androidx.annotation.Nullable;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.detail.fragment.EthTodayTradeCommisionFragment;

public abstract class FragmentTradeTodayCommissionBinding extends ViewDataBinding {
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final RecyclerView todayList;
    @Bindable
    public EthTodayTradeCommisionFragment mFragment;
    /**
     * Subclasses pass the three views in this order. FragmentTradeTodayCommissionBindingImpl
     * passes slots 2, 3 and 4.
     */
    public FragmentTradeTodayCommissionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView summaryText, View dividerView, RecyclerView todayList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.summaryText = summaryText;
        this.dividerView = dividerView;
        this.todayList = todayList;
    }

  @Nullable
  public EthTodayTradeCommisionFragment getFragment() {
    return mFragment;
  }
}
