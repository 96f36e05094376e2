/*
 * Declares the binding type for adapter_newuser_class_item, exposing its icon view and two
 * bindable variables, itemData and position.
 */
package com.braritor.litememodule.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.LiteNoviceClassroomVO;

public abstract class AdapterNewuserClassItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView classIcon;

  @Bindable
  public LiteNoviceClassroomVO itemData;

  @Bindable
  public Integer position;

  public AdapterNewuserClassItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView classIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass supplies the icon from slot 3 of its bindings array.
    this.classIcon = classIcon;
  }
}
