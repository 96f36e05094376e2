package com.braritor.quotes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.detail.EthStockDetailActivity;
import com.valbetor.common.widget.AutoScaleTextView;

/**
 * Base binding for the stock detail toolbar. The activity is the target of every click handler in
 * the implementation.
 */
public abstract class QoStockDetailToolbarBinding extends ViewDataBinding {
  @NonNull
  public final View viewWatchlist;

  @NonNull
  public final View viewAlert;

  @NonNull
  public final View viewGuide;

  @NonNull
  public final Guideline guideVertical;

  @NonNull
  public final AppCompatImageView ivAddOption;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AutoScaleTextView tvSubtitle;

  /**
   * Click callbacks read this activity when a click happens. Set it with setActivity; while it is
   * null, clicks do nothing.
   */
  @Bindable
  public EthStockDetailActivity mActivity;

  /**
   * The implementation passes 0 for _localFieldCount, because this binding observes no fields.
   */
  public QoStockDetailToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewWatchlist, View viewAlert, View viewGuide, Guideline guideVertical,
      AppCompatImageView ivAddOption, ImageView ivShare, ImageView ivBack, ImageView ivSearch,
      ImageView ivMore, ImageView ivRefresh, TextView tvTitle, AutoScaleTextView tvSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewWatchlist = viewWatchlist;
    this.viewAlert = viewAlert;
    this.viewGuide = viewGuide;
    this.guideVertical = guideVertical;
    this.ivAddOption = ivAddOption;
    this.ivShare = ivShare;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.ivMore = ivMore;
    this.ivRefresh = ivRefresh;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  public abstract void setActivity(@Nullable EthStockDetailActivity activity);
}
