/*
 * Abstract binding for the ETF list activity layout. It holds the views its subclass hands in as
 * final fields, plus a bindable activity reference. The subclass constructor maps those views out
 * of the inflated hierarchy and passes them up, and each field is assigned once there. The static
 * inflate methods inflate R.layout.activity_etf_list and return a binding of this type.
 */
package com.braritor.litehomemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litecommonlib.customview.TitleBar;
import com.braritor.litehomemodule.R;
import com.braritor.litehomemodule.activity.EtfListActivity;
import com.valbetor.common.widget.StkTextView;
import com.valbetor.common.widget.SyncScrollView;

public abstract class ActivityEtfListBinding extends ViewDataBinding {
  @NonNull
  public final StkTextView stockTitle7;

  @NonNull
  public final StkTextView stockTitle3;

  @NonNull
  public final StkTextView stockTitle4;

  /**
   * Null until the subclass's setActivity is called. While it is null, the subclass's click
   * handling does nothing.
   */
  @Bindable
  public EtfListActivity mActivity;

  @NonNull
  public final RecyclerView etfItemList;

  @NonNull
  public final SyncScrollView scrollView;

  @NonNull
  public final TextView stockTitle1;

  @NonNull
  public final TextView stockTitle10;

  @NonNull
  public final TextView stockTitle11;

  @NonNull
  public final TextView stockTitle12;

  @NonNull
  public final TextView stockTitle2;

  @NonNull
  public final TextView stockTitle9;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final StkTextView stockTitle5;

  @NonNull
  public final StkTextView stockTitle6;

  @NonNull
  public final StkTextView stockTitle8;

  /**
   * Views arrive in string order of their field names, not in declaration order: stockTitle10 to
   * stockTitle12 come right after stockTitle1. _localFieldCount is passed straight through to
   * ViewDataBinding.
   */
  public ActivityEtfListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView etfItemList, SyncScrollView scrollView, TextView stockTitle1,
      TextView stockTitle10, TextView stockTitle11, TextView stockTitle12, TextView stockTitle2,
      StkTextView stockTitle3, StkTextView stockTitle4, StkTextView stockTitle5,
      StkTextView stockTitle6, StkTextView stockTitle7, StkTextView stockTitle8,
      TextView stockTitle9, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stockTitle7 = stockTitle7;
    this.stockTitle3 = stockTitle3;
    this.stockTitle4 = stockTitle4;
    this.etfItemList = etfItemList;
    this.scrollView = scrollView;
    this.stockTitle1 = stockTitle1;
    this.stockTitle10 = stockTitle10;
    this.stockTitle11 = stockTitle11;
    this.stockTitle12 = stockTitle12;
    this.stockTitle2 = stockTitle2;
    this.stockTitle9 = stockTitle9;
    this.titleBar = titleBar;
    this.stockTitle5 = stockTitle5;
    this.stockTitle6 = stockTitle6;
    this.stockTitle8 = stockTitle8;
  }

  @NonNull
  public static ActivityEtfListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, using the default component registered with
    // DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEtfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false for attach, so the inflated root is not added to any view
    // group and its root layout params are not resolved against one.
    return ViewDataBinding.<ActivityEtfListBinding>inflateInternal(inflater, R.layout.activity_etf_list, null, false, bindingComponent);
  }
}
