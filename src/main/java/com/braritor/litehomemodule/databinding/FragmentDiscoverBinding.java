/*
 * Declares the discover screen binding, which holds its refresh layout and recycler view and
 * inflates fragment_discover through the static inflate methods; the subclass supplies the views
 * from the mapped layout.
 */
package com.braritor.litehomemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litehomemodule.R;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

public abstract class FragmentDiscoverBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final JFRefreshLayout refreshLayout;

    public FragmentDiscoverBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, JFRefreshLayout refreshLayout) {
        // The two views are stored as given; no bindable variables exist at this level.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on fragment_discover being bound to this class; passing attachToRoot as
        // true adds the inflated view to root.
        return (FragmentDiscoverBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_discover, root, attachToRoot, component);
    }
}
