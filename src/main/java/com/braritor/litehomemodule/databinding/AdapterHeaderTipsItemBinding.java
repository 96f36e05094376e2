/*
 * Declares the views and bindable values of the header tips item: an icon, a content layout and an
 * empty-state image, plus an empty count and an Entrance. The subclass supplies the setters that
 * set dirty bits and trigger rebinding; the getters here only return the stored fields.
 */
package com.braritor.litehomemodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.Entrance;

public abstract class AdapterHeaderTipsItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView classIcon;
    @NonNull
    public final LinearLayout contentView;
    @NonNull
    public final ImageView emptyView;
    /**
     * May be null; the subclass compares the unboxed count with zero to choose an image's
     * visibility.
     */
    @Bindable
    public Integer mEmptyCount;
    @Bindable
    public Entrance mEntrance;

    public AdapterHeaderTipsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView classIcon
        , LinearLayout contentView
        , ImageView emptyView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.classIcon = classIcon;
        this.contentView = contentView;
        this.emptyView = emptyView;
    }
    public abstract void setEmptyCount(@Nullable Integer emptyCount);
    public abstract void setEntrance(@Nullable Entrance entrance);

    @Nullable
    public Integer getEmptyCount() {
        return mEmptyCount;
    }

    @Nullable
    public Entrance getEntrance() {
        return mEntrance;
    }
}
