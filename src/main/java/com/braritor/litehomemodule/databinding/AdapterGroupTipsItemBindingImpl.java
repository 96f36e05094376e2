/*
 * Binds an IconConfig's group name into the tips TextView of a list item that also holds a
 * RecyclerView. Setting the config through setVariable or setIconConfig sets a dirty bit and asks
 * for a rebind. executeBindings later takes and clears the bits under the object lock and writes
 * the group name into the text view. The constructor's call to invalidateAll marks a full refresh,
 * so the first pass writes the text even before any config is set.
 */
package com.braritor.litehomemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litehomemodule.R;

import com.braritor.litehomemodule.BR;

public class AdapterGroupTipsItemBindingImpl extends AdapterGroupTipsItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the RecyclerView is found by id; mapBindings puts it in slot 2 of the three-slot
        // array, and slots 0 and 1 hold the root and the text view.
        sViewsWithIds.put(R.id.group_icon_child_adapter, 2);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public AdapterGroupTipsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public AdapterGroupTipsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.tipsText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the all-ones starting value and any earlier bits; 0x2 is
                // the full-refresh bit, and the 0x3 mask in executeBindings covers it.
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
        // BR.data is the only id accepted; any other id returns false so the caller knows the
        // value was not applied, and a value of another type fails at the cast.
        if (BR.data == variableId) {
            setIconConfig((com.braritor.litecommonlib.http.databean.IconConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIconConfig(@Nullable com.braritor.litecommonlib.http.databean.IconConfig IconConfig) {
        this.mIconConfig = IconConfig;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for BR.data are told first; the views change only when executeBindings later
        // runs.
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
            // Copying and then clearing the bits inside the lock means a setter that runs during
            // this pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String stringDataGroupName = null;
        com.braritor.litecommonlib.http.databean.IconConfig iconConfig = this.mIconConfig;

        // Either a new config (0x1) or a full refresh (0x2) starts the update; with a null config
        // the name stays null, so the text is cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (iconConfig != null) {
                    // read data.groupName
                    stringDataGroupName = iconConfig.getGroupName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipsText, stringDataGroupName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
