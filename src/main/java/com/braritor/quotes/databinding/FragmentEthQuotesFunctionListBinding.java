/*
 * Declares the function-list layout's pager, radio group, root and fragment variable, and inflates
 * that layout through the data binding library, which returns the matching implementation.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthQuotesFunctionListFragment;

public abstract class FragmentEthQuotesFunctionListBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 functionsPager;

  @NonNull
  public final RadioGroup functionsRadio;

  @Bindable
  public EthQuotesFunctionListFragment mFragment;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * _localFieldCount is the number of observable slots the implementation watches. The views are
   * assigned once here and never reassigned.
   */
  public FragmentEthQuotesFunctionListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager2 functionsPager, RadioGroup functionsRadio,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.functionsPager = functionsPager;
    this.functionsRadio = functionsRadio;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static FragmentEthQuotesFunctionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEthQuotesFunctionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root to its own
    // container.
    return ViewDataBinding.<FragmentEthQuotesFunctionListBinding>inflateInternal(inflater, R.layout.fragment_eth_quotes_function_list, null, false, component);
  }

  @Nullable
  public EthQuotesFunctionListFragment getFragment() {
    return mFragment;
  }
}
