/*
 * Declares the subscription row binding, which holds the bindable SubscribeData and leaves storing
 * it and refreshing the views to the subclass's setData.
 */
package com.braritor.litehomemodule.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.SubscribeData;

public abstract class AdapterSubscribleItemBinding extends ViewDataBinding {
    @Bindable
    public SubscribeData data;

    public AdapterSubscribleItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations must accept null, per the annotation.
     */
    public abstract void setData(@Nullable SubscribeData data);
}
