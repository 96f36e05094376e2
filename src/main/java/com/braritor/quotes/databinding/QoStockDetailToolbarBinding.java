/*
 * Abstract binding that holds twelve views of the stock detail toolbar and a bindable
 * EthStockDetailActivity. The views are fixed at construction, and the activity is changed through
 * a setter the subclass implements.
 */
package com.braritor.quotes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.detail.EthStockDetailActivity;
import com.valbetor.common.widget.AutoScaleTextView;

public abstract class QoStockDetailToolbarBinding extends ViewDataBinding {
  /**
   * llNext, llPrevious and guide are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View llNext;

  @NonNull
  public final View llPrevious;

  @NonNull
  public final View guide;

  @NonNull
  public final Guideline guideVertical;

  @NonNull
  public final AppCompatImageView ivAddOption;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final AutoScaleTextView tvStockName;

  /**
   * getActivity returns this field, and setActivity in QoStockDetailToolbarBindingImpl assigns it.
   * That class's click handlers read it only when a tap happens.
   */
  @Bindable
  public EthStockDetailActivity mActivity;

  public QoStockDetailToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View llNext, View llPrevious, View guide, Guideline guideVertical,
      AppCompatImageView ivAddOption, ImageView ivSearch, ImageView ivBack, ImageView ivNext,
      ImageView ivPrevious, ImageView ivRefresh, TextView tvStatus, AutoScaleTextView tvStockName) {
    // QoStockDetailToolbarBindingImpl passes zero local fields because it registers no
    // observables.
    super(_bindingComponent, _root, _localFieldCount);
    this.llNext = llNext;
    this.llPrevious = llPrevious;
    this.guide = guide;
    this.guideVertical = guideVertical;
    this.ivAddOption = ivAddOption;
    this.ivSearch = ivSearch;
    this.ivBack = ivBack;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.ivRefresh = ivRefresh;
    this.tvStatus = tvStatus;
    this.tvStockName = tvStockName;
  }

  /**
   * Implementations store the activity in mActivity so that getActivity returns it.
   */
  public abstract void setActivity(@Nullable EthStockDetailActivity activity);

  @Nullable
  public EthStockDetailActivity getActivity() {
    return mActivity;
  }
}
