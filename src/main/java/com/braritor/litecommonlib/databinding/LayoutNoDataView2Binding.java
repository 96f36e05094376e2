/*
 * Describes the no-data layout: a tip TextView plus a bindable Integer `visibility` variable that
 * the implementation applies to the layout's root.
 */
package com.braritor.litecommonlib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutNoDataView2Binding extends ViewDataBinding {

    @Bindable
    public Integer mVisibility;
    @NonNull
    public final TextView tipView;

    public LayoutNoDataView2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tipView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tipView = tipView;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind.
     */
    public abstract void setVisibility(@Nullable Integer visibility);

}
