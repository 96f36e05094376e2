/*
 * Abstract binding for the stock-news page. It holds the tab indicator, the stock name text and
 * the pager, which a subclass passes in once. It also holds a bindable activity that the
 * subclass's close callbacks use. inflate builds it from R.layout.activity_eth_more_stock_news.
 */
package com.valbetor.quolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valbetor.litequo.activity.ETHMoreStockNewsActivity;
import com.valbetor.quolib.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 股票新闻聚合二级页面
 */
public abstract class ActivityEthMoreStockNewsBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView stockNameView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stays null until set, and the subclass's click branches skip closing the activity while it is
   * null.
   */
  @Bindable
  public ETHMoreStockNewsActivity activity;

  /**
   * The views come in already resolved, and the count is the number of observable fields the base
   * class tracks.
   */
  public ActivityEthMoreStockNewsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MagicIndicator magicIndicator, TextView stockNameView,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.stockNameView = stockNameView;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityEthMoreStockNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEthMoreStockNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the root comes back detached for the caller to
    // install.
    return ViewDataBinding.<ActivityEthMoreStockNewsBinding>inflateInternal(inflater, R.layout.activity_eth_more_stock_news, null, false, component);
  }
}
