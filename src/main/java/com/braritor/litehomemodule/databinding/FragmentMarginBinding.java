/*
 * Declares the views of the fragment_margin layout and its inflate entry points: a refreshable
 * item list, header and bottom bars with two text labels, a SyncScrollView and the column title
 * row. It also holds the MarginFragment variable. Views arrive through the constructor in a fixed
 * order, and the static inflate methods delegate to ViewDataBinding.inflateInternal.
 */
package com.braritor.litehomemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litehomemodule.R;
import com.braritor.litehomemodule.fragment.MarginFragment;
import com.valbetor.common.widget.StkTextView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

/**
 * Holds the views of fragment_margin, including the ten sortable StkTextView column titles,
 * plus the fragment variable.
 */
public abstract class FragmentMarginBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView etfItemList;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView marginTv;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView marketTv;

  @NonNull
  public final JFRefreshLayout refreshLayout;

  @NonNull
  public final SyncScrollView syncScrollView;

  @NonNull
  public final StkTextView stockTitle1;

  /**
   * Declared after stockTitle1 and before stockTitle2, in text order of the names rather than
   * numeric order.
   */
  @NonNull
  public final StkTextView stockTitle10;

  @NonNull
  public final StkTextView stockTitle2;

  @NonNull
  public final FrameLayout stockTitle2Root;

  @NonNull
  public final StkTextView stockTitle3;

  @NonNull
  public final StkTextView stockTitle4;

  @NonNull
  public final StkTextView stockTitle5;

  @NonNull
  public final StkTextView stockTitle6;

  @NonNull
  public final StkTextView stockTitle7;

  @NonNull
  public final StkTextView stockTitle8;

  @NonNull
  public final StkTextView stockTitle9;

  /**
   * Bindable, so property-change notifications for the fragment can be raised against it.
   */
  @Bindable
  public MarginFragment mFragment;

  /**
   * Parameters follow the field order, so stockTitle10 is the ninth view argument, between
   * stockTitle1 and stockTitle2; a caller passing the titles in numeric order would shift columns
   * 2 through 10 without a compile error, since all are StkTextView.
   */
  public FragmentMarginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView etfItemList, RelativeLayout headerLayout, TextView marginTv,
      RelativeLayout bottomLayout, TextView marketTv, JFRefreshLayout refreshLayout,
      SyncScrollView syncScrollView, StkTextView stockTitle1, StkTextView stockTitle10,
      StkTextView stockTitle2, FrameLayout stockTitle2Root, StkTextView stockTitle3,
      StkTextView stockTitle4, StkTextView stockTitle5, StkTextView stockTitle6, StkTextView stockTitle7,
      StkTextView stockTitle8, StkTextView stockTitle9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etfItemList = etfItemList;
    this.headerLayout = headerLayout;
    this.marginTv = marginTv;
    this.bottomLayout = bottomLayout;
    this.marketTv = marketTv;
    this.refreshLayout = refreshLayout;
    this.syncScrollView = syncScrollView;
    this.stockTitle1 = stockTitle1;
    this.stockTitle10 = stockTitle10;
    this.stockTitle2 = stockTitle2;
    this.stockTitle2Root = stockTitle2Root;
    this.stockTitle3 = stockTitle3;
    this.stockTitle4 = stockTitle4;
    this.stockTitle5 = stockTitle5;
    this.stockTitle6 = stockTitle6;
    this.stockTitle7 = stockTitle7;
    this.stockTitle8 = stockTitle8;
    this.stockTitle9 = stockTitle9;
  }

  /**
   * Inflates with the default binding component.
   */
  @NonNull
  public static FragmentMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.fragment_margin and returns its binding cast to this type.
    return ViewDataBinding.<FragmentMarginBinding>inflateInternal(inflater, R.layout.fragment_margin, root, attachToRoot, bindingComponent);
  }
}
