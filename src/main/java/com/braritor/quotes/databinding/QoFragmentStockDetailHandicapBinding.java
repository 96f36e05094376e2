/*
 * Declares the typed view fields and the fragment variable for the
 * qo_fragment_stock_detail_handicap layout, along with static factories that inflate it. The
 * concrete subclass fills the fields from the mapped views and implements setFragment. Both
 * inflate methods pass a null parent with attachToParent set to false, so the caller gets a
 * detached root and must add it to a container itself.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.NewEthStockHandicapFragment;

public abstract class QoFragmentStockDetailHandicapBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final TextView financingTradeText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView handicapList;

  @NonNull
  public final ImageView openOrCloseIcon;

  @NonNull
  public final TextView maxMarginLeverText;

  @NonNull
  public final RelativeLayout stockLevelsLayout;

  @NonNull
  public final ImageView signIcon;

  @NonNull
  public final ImageView signIcon2;

  @NonNull
  public final ImageView signIcon3;

  @NonNull
  public final TextView signNameText;

  @NonNull
  public final LinearLayoutCompat stockLevelsContainer;

  @Bindable
  public NewEthStockHandicapFragment mFragment;

  /**
   * Only stores the views that the subclass pulled from its bindings array. _localFieldCount tells
   * ViewDataBinding how many observable slots to allocate.
   */
  public QoFragmentStockDetailHandicapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout leftLayout, View divider, RelativeLayout rightLayout,
      TextView financingTradeText, ConstraintLayout rootLayout, RecyclerView handicapList,
      ImageView openOrCloseIcon, TextView maxMarginLeverText, RelativeLayout stockLevelsLayout,
      ImageView signIcon, ImageView signIcon2, ImageView signIcon3, TextView signNameText,
      LinearLayoutCompat stockLevelsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftLayout = leftLayout;
    this.divider = divider;
    this.rightLayout = rightLayout;
    this.financingTradeText = financingTradeText;
    this.rootLayout = rootLayout;
    this.handicapList = handicapList;
    this.openOrCloseIcon = openOrCloseIcon;
    this.maxMarginLeverText = maxMarginLeverText;
    this.stockLevelsLayout = stockLevelsLayout;
    this.signIcon = signIcon;
    this.signIcon2 = signIcon2;
    this.signIcon3 = signIcon3;
    this.signNameText = signNameText;
    this.stockLevelsContainer = stockLevelsContainer;
  }

  /**
   * Implementations store the fragment for later use. Click handlers read it when a click happens,
   * so it can be set or replaced at any time.
   */
  public abstract void setFragment(@Nullable NewEthStockHandicapFragment fragment);

  @NonNull
  public static QoFragmentStockDetailHandicapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QoFragmentStockDetailHandicapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return ViewDataBinding.<QoFragmentStockDetailHandicapBinding>inflateInternal(inflater, R.layout.qo_fragment_stock_detail_handicap, null, false, component);
  }

  @Nullable
  public NewEthStockHandicapFragment getFragment() {
    // Returns whatever setFragment last stored, which is null before the first call.
    return mFragment;
  }
}
