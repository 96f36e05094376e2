/*
 * Declares the abstract binding for the finance layout. It holds three FrameLayouts named for cash
 * in/out, cash trend and client holders, a divider view, and a bindable finance-fragment variable.
 * The inflate methods pass the layout resource to inflateInternal with no parent, and a subclass
 * constructor fills the fields from views it has already located.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthStockFinanceFragment;

public abstract class FragmentEthStockFinanceBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout cashInOutFrame;

    @NonNull
    public final FrameLayout cashTrendFrame;

    @NonNull
    public final FrameLayout clientHoldersFrame;

    @NonNull
    public final View dividerClient;

    /**
     * Null until setFinanceFragment assigns it.
     */
    @Bindable
    public EthStockFinanceFragment mFinanceFragment;

    /**
     * The argument order must match the subclass call. Because three FrameLayouts come in a row, a
     * swap would still compile but put a container in the wrong field.
     */
    public FragmentEthStockFinanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout cashInOutFrame, FrameLayout cashTrendFrame, FrameLayout clientHoldersFrame, View dividerClient) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cashInOutFrame = cashInOutFrame;
        this.cashTrendFrame = cashTrendFrame;
        this.clientHoldersFrame = clientHoldersFrame;
        this.dividerClient = dividerClient;
    }

    /**
     * Delegates with the default binding component.
     */
    @NonNull
    public static FragmentEthStockFinanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent and attachToParent false, the returned root is unattached, and the caller
     * adds it to a container.
     */
    @Deprecated
    @NonNull
    public static FragmentEthStockFinanceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FragmentEthStockFinanceBinding)inflateInternal(inflater, R.layout.fragment_eth_stock_finance, null, false, component);
    }

  /**
   * May return null.
   */
  @Nullable
  public EthStockFinanceFragment getFinanceFragment() {
    return mFinanceFragment;
  }
}
