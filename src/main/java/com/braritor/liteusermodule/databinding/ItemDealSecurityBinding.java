package com.braritor.liteusermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.liteusermodule.R;

/**
 * Base type for item_deal_security: the twelve views found by id, in the order of their names.
 */
public abstract class ItemDealSecurityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dealLl1;

  @NonNull
  public final AppCompatTextView itemDealCommission;

  @NonNull
  public final AppCompatTextView itemDealCondition;

  @NonNull
  public final AppCompatTextView itemDealOrders;

  @NonNull
  public final AppCompatImageView itemDealSecurityArrows;

  @NonNull
  public final AppCompatTextView itemDealSecurityDetail;

  @NonNull
  public final AppCompatTextView itemDealSecurityIndent;

  @NonNull
  public final AppCompatTextView itemDealSecurityNewStock;

  @NonNull
  public final AppCompatTextView itemDealSecurityTitle;

  @NonNull
  public final AppCompatTextView itemDealSecurityTrade;

  @NonNull
  public final AppCompatTextView itemDealSimulatedTrading;

  @NonNull
  public final View tradeLine;

  protected ItemDealSecurityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dealLl1,
      AppCompatTextView itemDealCommission,
      AppCompatTextView itemDealCondition,
      AppCompatTextView itemDealOrders,
      AppCompatImageView itemDealSecurityArrows,
      AppCompatTextView itemDealSecurityDetail,
      AppCompatTextView itemDealSecurityIndent,
      AppCompatTextView itemDealSecurityNewStock,
      AppCompatTextView itemDealSecurityTitle,
      AppCompatTextView itemDealSecurityTrade,
      AppCompatTextView itemDealSimulatedTrading,
      View tradeLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dealLl1 = dealLl1;
    this.itemDealCommission = itemDealCommission;
    this.itemDealCondition = itemDealCondition;
    this.itemDealOrders = itemDealOrders;
    this.itemDealSecurityArrows = itemDealSecurityArrows;
    this.itemDealSecurityDetail = itemDealSecurityDetail;
    this.itemDealSecurityIndent = itemDealSecurityIndent;
    this.itemDealSecurityNewStock = itemDealSecurityNewStock;
    this.itemDealSecurityTitle = itemDealSecurityTitle;
    this.itemDealSecurityTrade = itemDealSecurityTrade;
    this.itemDealSimulatedTrading = itemDealSimulatedTrading;
    this.tradeLine = tradeLine;
  }

  @NonNull
  public static ItemDealSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDealSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDealSecurityBinding>inflateInternal(inflater, R.layout.item_deal_security, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDealSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDealSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemDealSecurityBinding>inflateInternal(inflater, R.layout.item_deal_security, null, false, component);
  }

  public static ItemDealSecurityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDealSecurityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDealSecurityBinding)bind(component, view, R.layout.item_deal_security);
  }
}
