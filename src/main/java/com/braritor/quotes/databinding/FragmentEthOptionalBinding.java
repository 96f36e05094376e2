/*
 * Declares the views of a list layout (two header labels that sort the list, a name label, a
 * refresh container, the list and an empty-state frame) plus the bound fragment. The constructor
 * only stores views that a subclass has already located. The inflate helpers pass root and
 * attachToRoot through and return the concrete binding.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.optional.fragment.EthOptionalFragment;
import com.valbetor.common.widget.StkTextView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

public abstract class FragmentEthOptionalBinding extends ViewDataBinding {
  @NonNull
  public final StkTextView changePctView;

  @NonNull
  public final FrameLayout emptyViewRoot;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final StkTextView priceView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final JFRefreshLayout refreshLayout;

  /**
   * The subclass reads this field at click time and calls sortBy on it; while it is null, header
   * clicks do nothing.
   */
  @Bindable
  public EthOptionalFragment mOptionalFragment;

  public FragmentEthOptionalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StkTextView changePctView, FrameLayout emptyViewRoot, TextView nameView, StkTextView priceView,
      RecyclerView recyclerList, JFRefreshLayout refreshLayout) {
    // Base setup comes first so that the binding is registered before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.changePctView = changePctView;
    this.emptyViewRoot = emptyViewRoot;
    this.nameView = nameView;
    this.priceView = priceView;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentEthOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEthOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true, the layout joins root; inflateInternal returns a general binding,
    // hence the cast.
    return (FragmentEthOptionalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_eth_optional, root, attachToRoot, bindingComponent);
  }
}
