package com.braritor.litememodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.SubscribeData;

import app.url.BR2;

/**
 * Binds adapter_user_scount_item, keeping the root LinearLayout and accepting itemData.
 * executeBindings applies nothing to the view, so each pass only consumes the dirty flags that
 * invalidateAll sets.
 */
public class AdapterUserScountItemBindingImpl extends AdapterUserScountItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public AdapterUserScountItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The single slot is the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public AdapterUserScountItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the "all" flag, and 0x1 is reserved for itemData in the flag mapping.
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
        // Only itemData is accepted, and any other id returns false.
        if (BR2.itemData == variableId) {
            setItemData((SubscribeData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemData(@Nullable SubscribeData itemData) {
        // Stores the value only, with no dirty flag set and no rebind requested.
        this.itemData = itemData;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, after which hasPendingBindings
            // returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): null
    flag mapping end*/
}
