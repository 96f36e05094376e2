/*
 * Declares the views of a k-line settings screen: a toolbar with a title and an icon, a radio
 * group holding two radio buttons, two recycler lists, and a switch with a text label. It also
 * holds a bindable activity reference. A concrete subclass supplies every view through the
 * constructor. The static inflate methods build the binding from
 * R.layout.activity_stock_kline_setting. getActivity returns whatever the subclass last stored.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.EthStockKlineSettingActivity;
import com.braritor.quotes.detail.view.FYSwitchCompat;
import com.valbetor.common.widget.AutoScaleTextView;

public abstract class ActivityStockKlineSettingBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton bottomRadio;

  @NonNull
  public final TextView closeLineName;

  /**
   * A switch of the project's own FYSwitchCompat type, not a platform widget.
   */
  @NonNull
  public final FYSwitchCompat closeLineSwitch;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RecyclerView mainTechList;

  @NonNull
  public final RadioButton rightRadio;

  @NonNull
  public final RecyclerView subTechList;

  @NonNull
  public final AutoScaleTextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout configRoot;

  @NonNull
  public final RadioGroup tradeDetailPosition;

  /**
   * Null until an activity is set. Readers, including click handling, must check it first.
   */
  @Bindable
  public EthStockKlineSettingActivity mActivity;

  /**
   * Arguments arrive in this fixed order. A subclass must pass its views in the same order, or
   * views of the same type, such as the two radio buttons or the two lists, would be swapped.
   */
  public ActivityStockKlineSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton bottomRadio, TextView closeLineName,
      FYSwitchCompat closeLineSwitch, ImageView iconView, RecyclerView mainTechList,
      RadioButton rightRadio, RecyclerView subTechList, AutoScaleTextView title, Toolbar toolbar,
      LinearLayout configRoot, RadioGroup tradeDetailPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomRadio = bottomRadio;
    this.closeLineName = closeLineName;
    this.closeLineSwitch = closeLineSwitch;
    this.iconView = iconView;
    this.mainTechList = mainTechList;
    this.rightRadio = rightRadio;
    this.subTechList = subTechList;
    this.title = title;
    this.toolbar = toolbar;
    this.configRoot = configRoot;
    this.tradeDetailPosition = tradeDetailPosition;
  }

  @NonNull
  public static ActivityStockKlineSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityStockKlineSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller installs the root view.
    return (ActivityStockKlineSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_stock_kline_setting, null, false, component);
  }

  @Nullable
  public EthStockKlineSettingActivity getActivity() {
    // Can return null before any activity is set.
    return mActivity;
  }
}
