/*
 * Abstract base for the index list layout binding. It stores eight views handed over by the
 * generated subclass and offers static inflate methods that build the binding from
 * R.layout.fragment_eth_index through ViewDataBinding.inflateInternal.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.ETHIndexFragment;
import com.valbetor.common.widget.SortView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

public abstract class FragmentEthIndexBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SortView sortLeft;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final JFRefreshLayout refreshLayout;

  @NonNull
  public final View scrollDivider;

  @NonNull
  public final TextView marketValue;

  @NonNull
  public final SortView sortRight;

  @NonNull
  public final TextView stockPercent;

  /**
   * Only stored. The subclass's setFragment neither marks it dirty nor notifies observers, and no
   * binding code reads it.
   */
  @Bindable
  public ETHIndexFragment mFragment;

  public FragmentEthIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, SortView sortLeft, RecyclerView listView,
      JFRefreshLayout refreshLayout, View scrollDivider, TextView marketValue, SortView sortRight,
      TextView stockPercent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.sortLeft = sortLeft;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.scrollDivider = scrollDivider;
    this.marketValue = marketValue;
    this.sortRight = sortRight;
    this.stockPercent = stockPercent;
  }

  /**
   * Uses the default DataBindingComponent. root and attachToRoot behave as in
   * LayoutInflater.inflate, so with attachToRoot false the root only supplies layout params.
   */
  @NonNull
  public static FragmentEthIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is an untyped Object passed straight to inflateInternal, and the cast
   * expects this layout to map to this binding class.
   */
  @Deprecated
  @NonNull
  public static FragmentEthIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentEthIndexBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_eth_index,
        root, attachToRoot, component);
  }

  /**
   * Null until setFragment has been called.
   */
  @Nullable
  public ETHIndexFragment getFragment() {
    return mFragment;
  }
}
