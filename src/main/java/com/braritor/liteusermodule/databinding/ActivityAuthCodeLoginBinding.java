package com.braritor.liteusermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.braritor.liteusermodule.R;

/**
 * Base type for activity_auth_code_login. The screen reads no view through it, only its root.
 */
public abstract class ActivityAuthCodeLoginBinding extends ViewDataBinding {
  protected ActivityAuthCodeLoginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityAuthCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAuthCodeLoginBinding>inflateInternal(inflater, R.layout.activity_auth_code_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAuthCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthCodeLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAuthCodeLoginBinding>inflateInternal(inflater, R.layout.activity_auth_code_login, null, false, component);
  }

  public static ActivityAuthCodeLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAuthCodeLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAuthCodeLoginBinding)bind(component, view, R.layout.activity_auth_code_login);
  }
}
