/*
 * Abstract binding for a list item layout with a single ImageView and a bindable IconList. The
 * subclass supplies the image view and sets mIconList through its setter.
 */
package com.braritor.litehomemodule.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.IconList;

public abstract class AdapterGroupIconListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @Bindable
  public IconList mIconList;

  public AdapterGroupIconListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
  }
}
