/*
 * Declares the typed views and three bindable variables for a main screen layout. The layout
 * combines header, banner, market, trade and detail containers with a tab indicator, a radio
 * group, a view pager and price, change and volume labels. The constructor stores the seventeen
 * views a subclass passes in, and because every view field is final, views cannot be swapped after
 * construction. The trade tab and fragment have abstract setters, so the concrete subclass decides
 * which dirty bits a change marks and whether a rebind follows. The inflate helpers forward root
 * and attachToRoot to the inflater and return the concrete binding.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.braritor.litecommonlib.http.databean.ManagerInfo;
import com.braritor.quotes.R;
import com.braritor.quotes.optional.fragment.EthOptionalMainFragment;
import com.braritor.quotes.optional.view.FYRadioButtonGroup;
import com.valbetor.common.vo.EthAdTradeTabVo;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentEthOptionalMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final Banner banner;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final FrameLayout marketContainer;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final FYRadioButtonGroup radioButtonGroup;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout tradeContainer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView changeView;

  @NonNull
  public final TextView volumeView;

  @NonNull
  public final FrameLayout detailContainer;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Tab data for the trade section, assigned through the subclass's setTradeTab; null until then.
   */
  @Bindable
  public EthAdTradeTabVo mTradeTab;

  /**
   * Public and bindable, so layout expressions can read it; this class declares no setter for it.
   */
  @Bindable
  public ManagerInfo mManagerInfo;

  /**
   * Set through the subclass's setFragment; null until then.
   */
  @Bindable
  public EthOptionalMainFragment mFragment;

  public FragmentEthOptionalMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, FrameLayout headerContainer, Banner banner, FrameLayout bannerContainer,
      FrameLayout marketContainer, MagicIndicator magicIndicator, FYRadioButtonGroup radioButtonGroup,
      ConstraintLayout rootLayout, FrameLayout tradeContainer, TextView titleView, View divider,
      TextView priceView, TextView changeView, TextView volumeView, FrameLayout detailContainer,
      View bottomDivider, ViewPager viewPager) {
    // The base binding is set up before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.headerContainer = headerContainer;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.marketContainer = marketContainer;
    this.magicIndicator = magicIndicator;
    this.radioButtonGroup = radioButtonGroup;
    this.rootLayout = rootLayout;
    this.tradeContainer = tradeContainer;
    this.titleView = titleView;
    this.divider = divider;
    this.priceView = priceView;
    this.changeView = changeView;
    this.volumeView = volumeView;
    this.detailContainer = detailContainer;
    this.bottomDivider = bottomDivider;
    this.viewPager = viewPager;
  }

  /**
   * The subclass implementation stores the tab and chooses the dirty bit that reschedules the
   * affected views.
   */
  public abstract void setTradeTab(@Nullable EthAdTradeTabVo tradeTab);

  /**
   * Implemented by the subclass, which stores the fragment and decides how its change is tracked.
   */
  public abstract void setFragment(@Nullable EthOptionalMainFragment fragment);

  @NonNull
  public static FragmentEthOptionalMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component; the four-argument overload performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEthOptionalMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true, the layout is added to root; the cast narrows the general binding
    // that inflateInternal returns.
    return (FragmentEthOptionalMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_eth_optional_main, root, attachToRoot, bindingComponent);
  }
}
