/*
 * Declares the binding type for dialog_acount_manager, exposing four views for direct use and the
 * bindable ManagerInfo. The setter is abstract, so the subclass can mark a dirty flag and request
 * a rebind when it is set.
 */
package com.braritor.litememodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.ManagerInfo;

public abstract class DialogAcountManagerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView savePic;

  @NonNull
  public final TextView showContentView;

  @Bindable
  public ManagerInfo managerInfo;

  public DialogAcountManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, TextView titleView, ImageView savePic, TextView showContentView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each view comes from a slot of the subclass's bindings array.
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.savePic = savePic;
    this.showContentView = showContentView;
  }

  public abstract void setManagerInfo(@Nullable ManagerInfo managerInfo);

  @Nullable
  public ManagerInfo getManagerInfo() {
    // Returns the last value given to setManagerInfo, or null before any call.
    return managerInfo;
  }
}
