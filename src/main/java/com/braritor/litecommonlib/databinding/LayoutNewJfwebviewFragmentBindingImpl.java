/*
 * Implements the web-view fragment binding with no variables. The root SwipeRefreshLayout fills
 * slot 0 and the web view fills slot 1. Invalidation sets a dirty bit and requests a rebind, and
 * the rebind only clears it.
 */
package com.braritor.litecommonlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.braritor.litecommonlib.R;

public class LayoutNewJfwebviewFragmentBindingImpl extends LayoutNewJfwebviewFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the web view needs an id entry. The root takes slot 0 automatically, giving the two
        // slots requested from `mapBindings`.
        sViewsWithIds.put(R.id.web, 1);
    }
    /**
     * Starts with all bits set. The field initializer runs before the constructor body, so the
     * `invalidateAll` call below narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;

    public LayoutNewJfwebviewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public LayoutNewJfwebviewFragmentBindingImpl(DataBindingComponent bindingComponent,
        View root, Object[] bindings) {
        // The layout root itself is cast to SwipeRefreshLayout, so the layout's top element must
        // be that type.
        super(bindingComponent, root, 0
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
                , (com.valbetor.common.widget.JFWebView) bindings[1]
        );
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for every variable id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, after which `hasPendingBindings` returns
            // false.
            mDirtyFlags = 0;
        }
    }
}
