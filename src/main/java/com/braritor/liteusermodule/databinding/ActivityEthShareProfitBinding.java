package com.braritor.liteusermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.braritor.litecommonlib.customview.TitleBar;
import com.braritor.liteusermodule.R;

/**
 * Base type for activity_eth_share_profit. It holds the views that the screen reads, found by id.
 */
public abstract class ActivityEthShareProfitBinding extends ViewDataBinding {
  @NonNull
  public final BGABanner banner;

  @NonNull
  public final RecyclerView selectedIndexList;

  @NonNull
  public final RecyclerView selectedStockList;

  @NonNull
  public final View shareContainer;

  @NonNull
  public final RecyclerView stockList;

  @NonNull
  public final TitleBar titleBar;

  protected ActivityEthShareProfitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BGABanner banner,
      RecyclerView selectedIndexList,
      RecyclerView selectedStockList,
      View shareContainer,
      RecyclerView stockList,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.selectedIndexList = selectedIndexList;
    this.selectedStockList = selectedStockList;
    this.shareContainer = shareContainer;
    this.stockList = stockList;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityEthShareProfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEthShareProfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEthShareProfitBinding>inflateInternal(inflater, R.layout.activity_eth_share_profit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEthShareProfitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEthShareProfitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityEthShareProfitBinding>inflateInternal(inflater, R.layout.activity_eth_share_profit, null, false, component);
  }

  public static ActivityEthShareProfitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEthShareProfitBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEthShareProfitBinding)bind(component, view, R.layout.activity_eth_share_profit);
  }
}
