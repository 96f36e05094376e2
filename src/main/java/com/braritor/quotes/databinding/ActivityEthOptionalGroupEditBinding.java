/*
 * Abstract binding for the activity_eth_optional_group_edit layout. It exposes final references to
 * a divider, two linear layouts, a name text, a recycler list and a refresh layout, plus a
 * bindable activity that the concrete subclass uses in its close click handler. The inflate
 * methods build the layout detached from any parent and cast the result to this type.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.optional.activity.OptionalGroupEditActivity;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

public abstract class ActivityEthOptionalGroupEditBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout addGroupIcon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final JFRefreshLayout refreshLayout;

  /**
   * Null until set, and while it is null, taps on the close views are ignored.
   */
  @Bindable
  public OptionalGroupEditActivity activity;

  /**
   * The subclass passes each view from its mapped slot. For example, addGroupIcon is the view with
   * id ic_optional_add_group, slot 8.
   */
  public ActivityEthOptionalGroupEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, LinearLayout addGroupIcon, LinearLayout linearLayout,
      TextView name, RecyclerView recyclerList, JFRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.addGroupIcon = addGroupIcon;
    this.linearLayout = linearLayout;
    this.name = name;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivityEthOptionalGroupEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the global default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEthOptionalGroupEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attach false means the caller adds getRoot() to the window or container
    // itself.
    return (ActivityEthOptionalGroupEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_eth_optional_group_edit, null, false, bindingComponent);
  }
}
