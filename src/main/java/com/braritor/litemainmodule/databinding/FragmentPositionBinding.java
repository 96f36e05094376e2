/*
 * Exposes the position list RecyclerView and the bindable fragment for the position layout. It
 * also provides inflate calls that build a binding for R.layout.fragment_position.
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
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.fragment.PositionFragment;

public abstract class FragmentPositionBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView positionList;

    @Bindable
    public PositionFragment mFragment;

    /**
     * Stores the list view handed in once the ViewDataBinding setup in super has run.
     */
    public FragmentPositionBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView positionList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positionList = positionList;
    }

    /**
     * Uses DataBindingUtil's default component.
     */
    @NonNull
    public static FragmentPositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as above, but with a caller-chosen component that is passed to inflateInternal.
     */
    @Deprecated
    @NonNull
    public static FragmentPositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPositionBinding>inflateInternal(inflater, R.layout.fragment_position, root, attachToRoot, component);
    }
}
