/*
 * Declares the view references for the order list layout and the static inflate entry points that
 * build it. inflateInternal creates the binding for R.layout.fragment_order_list, and that
 * binding's constructor passes every view here to be stored in final fields. mFragment is the only
 * bindable variable, and the included empty-state layout is held as a binding rather than a plain
 * view.
 */
package com.braritor.litemainmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litecommonlib.databinding.LayoutNoDataView2Binding;
import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.fragment.OrderListFragment;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

public abstract class FragmentOrderListBinding extends ViewDataBinding {

    /**
     * Binding of the included empty-state layout, not a plain view. The implementing class
     * forwards its lifecycle owner, invalidation and pending work to it.
     */
    @NonNull
    public final LayoutNoDataView2Binding noDataView;

    @NonNull
    public final RecyclerView recyclerOrder;

    @NonNull
    public final JFRefreshLayout refreshLayout;

    @NonNull
    public final TextView stockTitle3;

    @NonNull
    public final TextView stockTitle4;

    @NonNull
    public final TextView tvOrderDate;

    @NonNull
    public final TextView tvOrderDerection;

    @NonNull
    public final TextView tvOrderType;

    @NonNull
    public final TextView tvStockName;

    @NonNull
    public final TextView tvStockStatus;

    @Bindable
    public OrderListFragment mFragment;

    /**
     * _localFieldCount is the number of observable fields the implementing class tracks. The
     * remaining arguments are stored as given, in this parameter order.
     */
    public FragmentOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutNoDataView2Binding noDataView, RecyclerView recyclerOrder, JFRefreshLayout refreshLayout, TextView stockTitle3, TextView stockTitle4, TextView tvOrderDate, TextView tvOrderDerection, TextView tvOrderType, TextView tvStockName, TextView tvStockStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noDataView = noDataView;
        this.recyclerOrder = recyclerOrder;
        this.refreshLayout = refreshLayout;
        this.stockTitle3 = stockTitle3;
        this.stockTitle4 = stockTitle4;
        this.tvOrderDate = tvOrderDate;
        this.tvOrderDerection = tvOrderDerection;
        this.tvOrderType = tvOrderType;
        this.tvStockName = tvStockName;
        this.tvStockStatus = tvStockStatus;
    }

    /**
     * Uses the default DataBindingComponent, which is whatever was installed through
     * DataBindingUtil, or null if none was.
     */
    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * component is handed to inflateInternal as the DataBindingComponent for the new binding.
     */
    @Deprecated
    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentOrderListBinding>inflateInternal(inflater, R.layout.fragment_order_list, root, attachToRoot, component);
    }
}
