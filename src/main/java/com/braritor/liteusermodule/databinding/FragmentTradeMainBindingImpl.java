/*
 * Binds the trade-main layout, whose root is a FrameLayout exposed as container, to a
 * TradeMainFragment. The constructor maps the one-view tree, clears the container's tag, records
 * itself on the root view and calls invalidateAll. The pass that follows in executeBindings only
 * resets mDirtyFlags, since nothing in the layout reads the fragment.
 */
package com.braritor.liteusermodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.liteusermodule.user.fragment.TradeMainFragment;

import app.config.ThemeConstants;

public class FragmentTradeMainBindingImpl extends FragmentTradeMainBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public FragmentTradeMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public FragmentTradeMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            );
        this.container.setTag(null);
        setRootTag(root);
        // After construction hasPendingBindings reports true until the scheduled pass runs,
        // because invalidateAll leaves flag 0x2 set.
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
        if (ThemeConstants.MODE_SEVEN == variableId) {
            setFragment((TradeMainFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference: no flag is raised and no rebind is requested, and no view depends
     * on the value.
     */
    public void setFragment(@Nullable TradeMainFragment Fragment) {
        this.fragment = Fragment;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones start value is replaced by 0x2 when the constructor calls invalidateAll, since
     * field initializers run right after super returns.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
