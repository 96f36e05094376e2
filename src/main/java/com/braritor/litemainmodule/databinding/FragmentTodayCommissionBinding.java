/*
 * Declares the commission text and today list views, plus the bindable fragment, for the today
 * commission layout. It also provides the inflate calls that build the binding from
 * R.layout.fragment_today_commission.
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

import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.fragment.TodayCommissionFragment;

public abstract class FragmentTodayCommissionBinding extends ViewDataBinding {

    /**
     * The implementing class attaches a click listener to this text, which routes taps to the
     * fragment.
     */
    @NonNull
    public final TextView commissionText;

    @NonNull
    public final RecyclerView todayList;

    @Bindable
    public TodayCommissionFragment mFragment;

    public FragmentTodayCommissionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView commissionText, RecyclerView todayList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commissionText = commissionText;
        this.todayList = todayList;
    }

    /**
     * Falls back to DataBindingUtil's default component.
     */
    @NonNull
    public static FragmentTodayCommissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentTodayCommissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentTodayCommissionBinding>inflateInternal(inflater, R.layout.fragment_today_commission, root, attachToRoot, component);
    }
}
