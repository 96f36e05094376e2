/*
 * Abstract binding for a tips item layout. It pairs a RecyclerView and a TextView, which the
 * subclass passes to the constructor to be stored once, with a bindable IconConfig that starts out
 * null.
 */
package com.braritor.litehomemodule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litecommonlib.http.databean.IconConfig;

public abstract class AdapterGroupTipsItemBinding extends ViewDataBinding {
  @Bindable
  public IconConfig mIconConfig;

  @NonNull
  public final RecyclerView tipsRecyclerView;

  @NonNull
  public final TextView tipsText;

  public AdapterGroupTipsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView tipsRecyclerView, TextView tipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tipsRecyclerView = tipsRecyclerView;
    this.tipsText = tipsText;
  }
}
