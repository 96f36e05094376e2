/*
 * Declares the view fields and inflate entry points for the fragment_etf_list layout: a
 * RecyclerView list, a no-data TextView and an EtfListFragment variable.
 */
package com.braritor.litehomemodule.databinding;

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

import com.braritor.litehomemodule.R;
import com.braritor.litehomemodule.fragment.EtfListFragment;

public abstract class FragmentEtfListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView etfList;

  @NonNull
  public final TextView noDataAvailable;

  /**
   * Holds the fragment passed to setFragment or setVariable.
   */
  @Bindable
  public EtfListFragment mFragment;

  public FragmentEtfListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView etfList, TextView noDataAvailable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etfList = etfList;
    this.noDataAvailable = noDataAvailable;
  }

  /**
   * Uses the default binding component from DataBindingUtil.
   */
  @NonNull
  public static FragmentEtfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEtfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.fragment_etf_list and returns the binding for its root,
    // cast to this type.
    return ViewDataBinding.<FragmentEtfListBinding>inflateInternal(inflater, R.layout.fragment_etf_list, root, attachToRoot, bindingComponent);
  }
}
