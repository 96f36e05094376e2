/*
 * Abstract binding that holds eight views of a stock price layout and a bindable
 * NewEthStockDetailFragment. The views are fixed at construction, and only the fragment can
 * change, through a setter the subclass implements.
 */
package com.braritor.quotes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.detail.fragment.NewEthStockDetailFragment;
import com.valbetor.common.widget.AutoScaleTextView;

public abstract class QoLayoutStockHandicapBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout handicapLayout;

  @NonNull
  public final ImageView stockTypeIcon;

  @NonNull
  public final ImageView marginTag;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final LinearLayout llStkArea;

  @NonNull
  public final TextView tvStockChange;

  @NonNull
  public final TextView tvStockChangeState;

  @NonNull
  public final AutoScaleTextView tvStockPrice;

  /**
   * getStockDetailFragment reads this field, and setStockDetailFragment in
   * QoLayoutStockHandicapBindingImpl assigns it, marks it dirty and requests a rebind.
   */
  @Bindable
  public NewEthStockDetailFragment mStockDetailFragment;

  public QoLayoutStockHandicapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout handicapLayout, ImageView stockTypeIcon, ImageView marginTag,
      ImageView ivFlag, LinearLayout llStkArea, TextView tvStockChange,
      TextView tvStockChangeState, AutoScaleTextView tvStockPrice) {
    // _localFieldCount is the number of observable slots the subclass may register;
    // QoLayoutStockHandicapBindingImpl passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.handicapLayout = handicapLayout;
    this.stockTypeIcon = stockTypeIcon;
    this.marginTag = marginTag;
    this.ivFlag = ivFlag;
    this.llStkArea = llStkArea;
    this.tvStockChange = tvStockChange;
    this.tvStockChangeState = tvStockChangeState;
    this.tvStockPrice = tvStockPrice;
  }

  /**
   * Implementations store the fragment in mStockDetailFragment so that getStockDetailFragment
   * returns it.
   */
  public abstract void setStockDetailFragment(@Nullable NewEthStockDetailFragment stockDetailFragment);

  @Nullable
  public NewEthStockDetailFragment getStockDetailFragment() {
    return mStockDetailFragment;
  }
}
