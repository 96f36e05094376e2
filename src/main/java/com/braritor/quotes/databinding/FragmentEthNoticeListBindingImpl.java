/*
 * Binds a notice list layout in which the refresh container is the root and the RecyclerView is
 * the single other mapped view. The constructor fills a two-slot array, clears the root's tag,
 * ties the binding to the root and requests the first rebind. With no layout variables,
 * executeBindings simply clears the dirty flags.
 */
package com.braritor.quotes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

public class FragmentEthNoticeListBindingImpl extends FragmentEthNoticeListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView takes slot 1; the refresh container, being the root, takes slot 0
        // without an entry.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public FragmentEthNoticeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 2: one slot for the root and one for the single listed id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FragmentEthNoticeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (JFRefreshLayout) bindings[0]
            );
        // The refresh container is the root from slot 0, so this is the root's tag being cleared.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and it means a full invalidation.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound to views, so resetting the flags is all this pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
