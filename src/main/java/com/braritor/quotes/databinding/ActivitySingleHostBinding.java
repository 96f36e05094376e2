/*
 * Declares the views of a single-host activity layout: a toolbar with a back icon and an
 * auto-scaling title, a frame that hosts content, and a bindable activity reference. A concrete
 * subclass supplies the views through the constructor. The static inflate methods build the
 * binding from R.layout.activity_single_host.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.SingleHostActivity;
import com.valbetor.common.widget.AutoScaleTextView;

public abstract class ActivitySingleHostBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentHost;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final AutoScaleTextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The activity set through setActivity in the subclass. This field is the only place it is
   * stored.
   */
  @Bindable
  public SingleHostActivity mActivity;

  /**
   * The view arguments are stored once and never reassigned, so each field keeps the view it was
   * given here.
   */
  public ActivitySingleHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentHost, ImageView icBack, AutoScaleTextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentHost = fragmentHost;
    this.icBack = icBack;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySingleHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivitySingleHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must install the returned binding's
    // root view itself.
    return (ActivitySingleHostBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_single_host, null, false, component);
  }
}
