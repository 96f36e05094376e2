/*
 * Declares the view fields and the fragment variable for the qo_fragment_trade_files layout, plus
 * inflate factories. The Impl subclass assigns the fields from mapped slots and adds setFragment.
 * Unlike the handicap binding, inflate here takes a parent and an attachToParent flag, so the root
 * can be sized by its container or attached to it directly.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthTradeFileFragment;
import com.braritor.quotes.detail.view.EthTradeFilesLayout;
import com.valbetor.litequo.view.EthContrastBar;

public abstract class QoFragmentTradeFilesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView volumeIcon;

  @NonNull
  public final TextView buyPlateText;

  @NonNull
  public final TextView sellPlateText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View guideView;

  @NonNull
  public final View divideLineView;

  @NonNull
  public final RelativeLayout expandableLayout;

  @NonNull
  public final ImageView expandableIcon;

  /**
   * Custom layouts for the two sides of the trade files list. They arrive from the bindings array
   * already inflated and are stored here unchanged.
   */
  @NonNull
  public final EthTradeFilesLayout leftFilesLayout;

  @NonNull
  public final EthTradeFilesLayout rightFilesLayout;

  @NonNull
  public final TextView buyVolText;

  @NonNull
  public final TextView sellVolText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final EthContrastBar volumeContrastBar;

  @Bindable
  public EthTradeFileFragment mFragment;

  /**
   * Only copies the views that the subclass pulled from the bindings array. _localFieldCount sizes
   * the observable slots in ViewDataBinding.
   */
  public QoFragmentTradeFilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView volumeIcon, TextView buyPlateText, TextView sellPlateText,
      ConstraintLayout rootLayout, View guideView, View divideLineView,
      RelativeLayout expandableLayout, ImageView expandableIcon,
      EthTradeFilesLayout leftFilesLayout, EthTradeFilesLayout rightFilesLayout,
      TextView buyVolText, TextView sellVolText, LinearLayout contentLayout,
      FrameLayout listContainer, EthContrastBar volumeContrastBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.volumeIcon = volumeIcon;
    this.buyPlateText = buyPlateText;
    this.sellPlateText = sellPlateText;
    this.rootLayout = rootLayout;
    this.guideView = guideView;
    this.divideLineView = divideLineView;
    this.expandableLayout = expandableLayout;
    this.expandableIcon = expandableIcon;
    this.leftFilesLayout = leftFilesLayout;
    this.rightFilesLayout = rightFilesLayout;
    this.buyVolText = buyVolText;
    this.sellVolText = sellVolText;
    this.contentLayout = contentLayout;
    this.listContainer = listContainer;
    this.volumeContrastBar = volumeContrastBar;
  }

  @NonNull
  public static QoFragmentTradeFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QoFragmentTradeFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout resource is fixed, so this factory always builds the trade files layout.
    // component may be null.
    return ViewDataBinding.<QoFragmentTradeFilesBinding>inflateInternal(inflater, R.layout.qo_fragment_trade_files, parent, attachToParent, component);
  }

  @Nullable
  public EthTradeFileFragment getFragment() {
    // Returns the fragment most recently stored, or null.
    return mFragment;
  }
}
