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
 * Holds the views of fragment_margin, including StkTextView fields for price, change, volume,
 * turnover, pe, pb, high, low, open and close, plus the fragment variable.
 */
public abstract class FragmentMarginBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView bottomTitle;

  @NonNull
  public final JFRefreshLayout refreshLayout;

  @NonNull
  public final SyncScrollView syncScrollView;

  @NonNull
  public final StkTextView priceText;

  @NonNull
  public final StkTextView changeText;

  @NonNull
  public final StkTextView volumeText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final StkTextView turnoverText;

  @NonNull
  public final StkTextView peText;

  @NonNull
  public final StkTextView pbText;

  @NonNull
  public final StkTextView highText;

  @NonNull
  public final StkTextView lowText;

  @NonNull
  public final StkTextView openText;

  @NonNull
  public final StkTextView closeText;

  @Bindable
  public MarginFragment mFragment;

  /**
   * The concrete class passes views in this parameter order. Reordering the parameters without the
   * casts would silently swap views of the same type, or throw ClassCastException for differing
   * types.
   */
  public FragmentMarginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, RelativeLayout headerLayout, TextView headerTitle,
      RelativeLayout bottomLayout, TextView bottomTitle, JFRefreshLayout refreshLayout,
      SyncScrollView syncScrollView, StkTextView priceText, StkTextView changeText,
      StkTextView volumeText, FrameLayout contentFrame, StkTextView turnoverText,
      StkTextView peText, StkTextView pbText, StkTextView highText, StkTextView lowText,
      StkTextView openText, StkTextView closeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.bottomLayout = bottomLayout;
    this.bottomTitle = bottomTitle;
    this.refreshLayout = refreshLayout;
    this.syncScrollView = syncScrollView;
    this.priceText = priceText;
    this.changeText = changeText;
    this.volumeText = volumeText;
    this.contentFrame = contentFrame;
    this.turnoverText = turnoverText;
    this.peText = peText;
    this.pbText = pbText;
    this.highText = highText;
    this.lowText = lowText;
    this.openText = openText;
    this.closeText = closeText;
  }

  @NonNull
  public static FragmentMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view.
    return ViewDataBinding.<FragmentMarginBinding>inflateInternal(inflater, R.layout.fragment_margin, root, attachToRoot, bindingComponent);
  }
}
