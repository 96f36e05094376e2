/*
 * Holds the tab strip and the pager of the order record layout, plus the bindable fragment
 * variable. It also offers the inflate calls that create a binding for
 * R.layout.fragment_order_record. The constructor only stores the views it is given.
 */
package com.braritor.litemainmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.widget.NoScrollViewPager;
import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.fragment.OrderRecordFragment;
import com.flyco.tablayout.SlidingTabLayout;

public abstract class FragmentOrderRecordBinding extends ViewDataBinding {

    @NonNull
    public final NoScrollViewPager orderPage;

    @NonNull
    public final SlidingTabLayout tradePagerTabs;

    @Bindable
    public OrderRecordFragment mFragment;

    public FragmentOrderRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, NoScrollViewPager orderPage, SlidingTabLayout tradePagerTabs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.orderPage = orderPage;
        this.tradePagerTabs = tradePagerTabs;
    }

    /**
     * Delegates to the overload below with DataBindingUtil's default component.
     */
    @NonNull
    public static FragmentOrderRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets the caller pass an explicit component, which is forwarded to inflateInternal.
     */
    @Deprecated
    @NonNull
    public static FragmentOrderRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentOrderRecordBinding>inflateInternal(inflater, R.layout.fragment_order_record, root, attachToRoot, component);
    }
}
