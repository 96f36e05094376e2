/*
 * Declares the binding type for adapter_user_scount_item, holding one bindable SubscribeData,
 * itemData, and no view fields.
 */
package com.braritor.litememodule.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.SubscribeData;

public abstract class AdapterUserScountItemBinding extends ViewDataBinding {
  @Bindable
  public SubscribeData itemData;

  public AdapterUserScountItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
