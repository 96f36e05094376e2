/*
 * Abstract binding for the futures main fragment, holding an anchor view, a radio group and a
 * pager that a subclass passes in once. It has no bindable variables and offers no inflate
 * methods, so instances come from the subclass constructor.
 */
package com.valbetor.quolib.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class FragmentEthFuturesMainBinding extends ViewDataBinding {
  @NonNull
  public final View anchorView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The three views are stored in the order given: anchor, radio group, then pager.
   */
  public FragmentEthFuturesMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View anchorView, RadioGroup radioGroup, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorView = anchorView;
    this.radioGroup = radioGroup;
    this.viewPager = viewPager;
  }

}
