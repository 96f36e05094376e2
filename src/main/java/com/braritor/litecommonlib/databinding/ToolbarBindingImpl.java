/*
 * Binds a toolbar layout that has more than one root view. The AppBarLayout is the first root and
 * fills slot 0, the TitleBar fills slot 1, and all roots are registered with this binding. The
 * layout has no variables, so a rebind pass only clears the dirty flag.
 */
package com.braritor.litecommonlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.braritor.litecommonlib.R;

public class ToolbarBindingImpl extends ToolbarBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;

    public ToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // This overload of `mapBindings` walks every root in the array. It fills the two slots
        // from the AppBarLayout root and the `title_bar` id.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    public ToolbarBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // `roots[0]` becomes the binding's main root, and slot 0 must be an AppBarLayout or the
        // cast fails.
        super(bindingComponent, roots[0], 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[0]
            , (com.braritor.litecommonlib.customview.TitleBar) bindings[1]
            );
        this.appBar.setTag(null);
        // Registers this binding on each root view, not just the first.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Every variable id is reported as set, and the value is ignored.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no view updates, so executing only resets the flags and ends pending
            // bindings.
            mDirtyFlags = 0;
        }
    }
}
