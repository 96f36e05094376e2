/*
 * Abstract base for the kline layout binding. It keeps nine views handed over by the generated
 * subclass and provides inflate methods that create the binding from R.layout.fragment_eth_kline
 * with no parent.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthKlineFragment;
import com.jalravex.chart.view.CrossLineView;
import com.jalravex.chart.view.KlineView;

public abstract class FragmentEthKlineBinding extends ViewDataBinding {
  @NonNull
  public final CrossLineView crossLineView;

  @NonNull
  public final KlineView kline;

  @NonNull
  public final LinearLayoutCompat mainTechSubList;

  @NonNull
  public final LinearLayout mainTechSubRoot;

  @NonNull
  public final RecyclerView myMainTechsList;

  @NonNull
  public final RecyclerView myTechsList;

  @NonNull
  public final CheckBox techSizeCheck;

  @NonNull
  public final TextView techTitle;

  @NonNull
  public final TextView techValue;

  /**
   * Stored only by the subclass's setFragment; no binding in this layout reads it.
   */
  @Bindable
  public EthKlineFragment mFragment;

  public FragmentEthKlineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CrossLineView crossLineView, KlineView kline, LinearLayoutCompat mainTechSubList,
      LinearLayout mainTechSubRoot, RecyclerView myMainTechsList, RecyclerView myTechsList,
      CheckBox techSizeCheck, TextView techTitle, TextView techValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crossLineView = crossLineView;
    this.kline = kline;
    this.mainTechSubList = mainTechSubList;
    this.mainTechSubRoot = mainTechSubRoot;
    this.myMainTechsList = myMainTechsList;
    this.myTechsList = myTechsList;
    this.techSizeCheck = techSizeCheck;
    this.techTitle = techTitle;
    this.techValue = techValue;
  }

  /**
   * Takes no parent, so the layout is inflated unattached and the root's layout params from the
   * xml are ignored until the caller adds the view to a parent.
   */
  @NonNull
  public static FragmentEthKlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false for attachToRoot to inflateInternal, together with the given
   * component.
   */
  @Deprecated
  @NonNull
  public static FragmentEthKlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentEthKlineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_eth_kline,
        null, false, component);
  }

  /**
   * Null until setFragment has been called.
   */
  @Nullable
  public EthKlineFragment getFragment() {
    return mFragment;
  }
}
