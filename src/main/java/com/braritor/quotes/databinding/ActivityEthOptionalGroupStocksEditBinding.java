/*
 * Abstract binding for the activity_eth_optional_group_stocks_edit layout. It exposes twelve final
 * view references: linear layouts, the checkAll box, a divider, a frame layout, delete icon and
 * text, a name text, a recycler list and a refresh layout. It also holds a bindable activity that
 * the concrete subclass's click handler calls. The inflate methods produce a detached root and
 * cast the returned binding to this type, so the layout must map to this class.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.optional.activity.OptionalGroupStocksEditActivity;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

public abstract class ActivityEthOptionalGroupStocksEditBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CheckBox checkAll;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout addGroupLayout;

  @NonNull
  public final LinearLayout deleteLayout;

  /**
   * Typed as a plain View, so image-specific calls need a cast by the caller.
   */
  @NonNull
  public final View deleteIcon;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final JFRefreshLayout refreshLayout;

  /**
   * Public and mutable; null until the subclass setter runs, and clicks are ignored while it is
   * null.
   */
  @Bindable
  public OptionalGroupStocksEditActivity activity;

  /**
   * Takes twelve views in this order; the subclass supplies them from slots 3 to 14 of its
   * bindings array, and swapping two arguments of the same type would bind the wrong view without
   * any error.
   */
  public ActivityEthOptionalGroupStocksEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, CheckBox checkAll, View divider,
      FrameLayout frameLayout, LinearLayout addGroupLayout, LinearLayout deleteLayout,
      View deleteIcon, TextView deleteText, LinearLayout linearLayout, TextView nameText,
      RecyclerView recyclerList, JFRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.checkAll = checkAll;
    this.divider = divider;
    this.frameLayout = frameLayout;
    this.addGroupLayout = addGroupLayout;
    this.deleteLayout = deleteLayout;
    this.deleteIcon = deleteIcon;
    this.deleteText = deleteText;
    this.linearLayout = linearLayout;
    this.nameText = nameText;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivityEthOptionalGroupStocksEditBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The default component is null unless one was registered globally.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEthOptionalGroupStocksEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates without a parent and without attaching, so the caller owns placing getRoot() in a
    // container or window.
    return (ActivityEthOptionalGroupStocksEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_eth_optional_group_stocks_edit, null, false, bindingComponent);
  }
}
