/*
 * Binds a subscription row: a SubscribeData value is shown as a name in one text view and a stock
 * count in another. setData stores the value, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2 instead. executeBindings takes and clears the mask under the lock,
 * reads both fields from the data when either bit is set, and writes them through the binding
 * adapters. A null data object yields a null name and a count of 0.
 */
package com.braritor.litehomemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.braritor.litehomemodule.BR;
import app.binding.BindingAdapters;

public class AdapterSubscribleItemBindingImpl extends AdapterSubscribleItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView tuyereNameView;
    @NonNull
    public final TextView stkCountView;

    public AdapterSubscribleItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View v) {
        // sViewsWithIds is null, so the three slots are filled with no id table; the constructor
        // below reads them as container, name and count.
        this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 3, includedLayouts, sViewsWithIds));
    }
    public AdapterSubscribleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once the view has been placed in its field.
        this.container.setTag(null);
        this.tuyereNameView = (android.widget.TextView) bindings[1];
        this.tuyereNameView.setTag(null);
        this.stkCountView = (android.widget.TextView) bindings[2];
        this.stkCountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.braritor.litecommonlib.http.databean.SubscribeData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.braritor.litecommonlib.http.databean.SubscribeData Data) {
        this.data = Data;
        synchronized(this) {
            // OR keeps any bit already pending, such as 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing the mask inside the lock means a setData arriving mid-pass
            // sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.braritor.litecommonlib.http.databean.SubscribeData data = this.data;
        java.lang.String dataTuyereName = null;
        java.lang.Integer dataStkCount = null;
        int dataStkCountJavaLangObjectNull = 0;

        // 0x3 covers both bits: after setData alone the mask is 0x1, and 0x1 & 0x3 is nonzero, so
        // the fields are read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.tuyereName
                    dataTuyereName = data.getTuyereName();
                    // read data.stkCount
                    dataStkCount = data.getStkCount();
                }


                // read safeUnbox(data.stkCount)
                dataStkCountJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(dataStkCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tuyereNameView, dataTuyereName);
            BindingAdapters.setStockCount(this.stkCountView, dataStkCountJavaLangObjectNull);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
