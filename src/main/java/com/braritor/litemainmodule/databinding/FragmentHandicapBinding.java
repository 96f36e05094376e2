/*
 * Declares the typed handle to the handicap fragment layout: two RecyclerViews and a LinearLayout
 * named rootLayout, plus a HandicapFragment in mFragment. Instances come from the static inflate
 * methods, which inflate R.layout.fragment_handicap either standalone or under a given parent. The
 * constructor just stores the views.
 */
package com.braritor.litemainmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.fragment.HandicapFragment;

public abstract class FragmentHandicapBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView handicapBuy;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView handicapSell;

  @Bindable
  public HandicapFragment mFragment;

  /**
   * The views must be passed in the order handicapBuy, rootLayout, handicapSell, because the subclass
   * supplies them by position.
   */
  public FragmentHandicapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView handicapBuy, LinearLayout rootLayout, RecyclerView handicapSell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.handicapBuy = handicapBuy;
    this.rootLayout = rootLayout;
    this.handicapSell = handicapSell;
  }

  @NonNull
  public static FragmentHandicapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHandicapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Suited to a fragment's onCreateView: pass the container and false so the fragment manager
    // attaches the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHandicapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated forms take an explicit binding component, and the others pass
    // DataBindingUtil's default.
    return ViewDataBinding.<FragmentHandicapBinding>inflateInternal(inflater, R.layout.fragment_handicap, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentHandicapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container's layout params are applied to the root.
    return ViewDataBinding.<FragmentHandicapBinding>inflateInternal(inflater, R.layout.fragment_handicap, null, false, component);
  }
}
