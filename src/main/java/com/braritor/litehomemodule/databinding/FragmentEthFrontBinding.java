/*
 * Declares the view fields and inflate entry points for fragment_eth_front: a banner image, a
 * ViewPager with a MagicIndicator, a ViewFlipper for tips, and the EthFrontFragment variable.
 */
package com.braritor.litehomemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.braritor.litehomemodule.R;
import com.braritor.litehomemodule.fragment.EthFrontFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentEthFrontBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ViewPager homePager;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewFlipper tipsFlipper;

  /**
   * Read at click time by the banner's click callback, so it can be set after the views are bound.
   */
  @Bindable
  public EthFrontFragment mFragment;

  /**
   * Parameters follow field order, not slot order; the implementing class passes bindings[1], [4],
   * [2] and [3] in that order.
   */
  public FragmentEthFrontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bannerImage, ViewPager homePager, MagicIndicator magicIndicator,
      ViewFlipper tipsFlipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
    this.homePager = homePager;
    this.magicIndicator = magicIndicator;
    this.tipsFlipper = tipsFlipper;
  }

  @NonNull
  public static FragmentEthFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component to inflateInternal with R.layout.fragment_eth_front; the
   * three-argument overload supplies the default component.
   */
  @NonNull
  @Deprecated
  public static FragmentEthFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentEthFrontBinding>inflateInternal(inflater, R.layout.fragment_eth_front, root, attachToRoot, bindingComponent);
  }
}
