/*
 * Declares the view fields and the fragment variable for the qo_fragment_trade_files_right layout,
 * along with factories that inflate it. A subclass is expected to fill the fields and handle the
 * fragment. Both inflate methods pass a null parent with attachToParent set to false, so the
 * returned root is detached and gets no layout params from a container.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthTradeFileRightFragment;
import com.valbetor.litequo.view.EthContrastBar;

public abstract class QoFragmentTradeFilesRightBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RecyclerView recyclerLeft;

  @NonNull
  public final RecyclerView recyclerRight;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final EthContrastBar volumeContrastBar;

  @Bindable
  public EthTradeFileRightFragment mFragment;

  /**
   * Only stores the views passed in. _localFieldCount tells ViewDataBinding how many observable
   * slots to allocate.
   */
  public QoFragmentTradeFilesRightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat rootLayout, LinearLayout contentLayout,
      ImageView iconView, RecyclerView recyclerLeft, RecyclerView recyclerRight,
      NestedScrollView scrollView, EthContrastBar volumeContrastBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.recyclerLeft = recyclerLeft;
    this.recyclerRight = recyclerRight;
    this.scrollView = scrollView;
    this.volumeContrastBar = volumeContrastBar;
  }

  @NonNull
  public static QoFragmentTradeFilesRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default DataBindingComponent installed through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QoFragmentTradeFilesRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates qo_fragment_trade_files_right without a parent. The caller must attach the
    // root to a container.
    return ViewDataBinding.<QoFragmentTradeFilesRightBinding>inflateInternal(inflater, R.layout.qo_fragment_trade_files_right, null, false, component);
  }

  @Nullable
  public EthTradeFileRightFragment getFragment() {
    // Returns the fragment last stored, or null if none has been set.
    return mFragment;
  }
}
