/*
 * Declares the binding type for the activity_me_detail layout, with static factories that inflate
 * that layout and return it as this type.
 */
package com.braritor.litememodule.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.litememodule.R;

public abstract class ActivityMeDetailBinding extends ViewDataBinding {
  public ActivityMeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityMeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component held by DataBindingUtil.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

   @Deprecated
  @NonNull
  public static ActivityMeDetailBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent set to false, so the caller must add the root
    // view to a hierarchy itself.
    return (ActivityMeDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_me_detail, null, false, component);
  }
}
