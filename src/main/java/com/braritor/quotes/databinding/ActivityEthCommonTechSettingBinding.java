/*
 * Abstract view binding for the activity_eth_common_tech_setting layout. It holds final references
 * to two recycler lists, a back icon, two setting texts, an auto-scaling title and a toolbar, plus
 * a bindable activity that the concrete subclass reads when a view is clicked. The static inflate
 * methods build the layout and cast the binding that inflateInternal returns to this type.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.EthCommonTechSettingActivity;
import com.valbetor.common.widget.AutoScaleTextView;

public abstract class ActivityEthCommonTechSettingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView calTechList;

  @NonNull
  public final RecyclerView drawTechList;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView calSettingText;

  @NonNull
  public final TextView drawSettingText;

  @NonNull
  public final AutoScaleTextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Public and mutable, and null until set; while it is null, clicks on the bound views do
   * nothing.
   */
  @Bindable
  public EthCommonTechSettingActivity activity;

  /**
   * Fields are assigned in the order passed; the subclass supplies each view from a fixed slot of
   * its mapped bindings array.
   */
  public ActivityEthCommonTechSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView calTechList, RecyclerView drawTechList,
      ImageView backIcon, TextView calSettingText, TextView drawSettingText,
      AutoScaleTextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calTechList = calTechList;
    this.drawTechList = drawTechList;
    this.backIcon = backIcon;
    this.calSettingText = calSettingText;
    this.drawSettingText = drawSettingText;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityEthCommonTechSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is null unless one was set globally through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEthCommonTechSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Null parent with attachToParent false gives a detached root, which the caller must attach
    // itself, e.g. with setContentView(getRoot()).
    return (ActivityEthCommonTechSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_eth_common_tech_setting, null, false, bindingComponent);
  }
}
