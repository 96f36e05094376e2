/*
 * Binds the trade-list-order layout, whose root is a single RecyclerView, to a
 * TradeListOrderFragment variable. The constructor maps the inflated root into a one-slot array
 * and hands it to the base class as recyclerView. It then calls invalidateAll, which sets flag 0x2
 * and requests a rebind. executeBindings only clears the flags, because nothing in the layout
 * reads the fragment. The fragment is stored through setVariable or setFragment, and storing it
 * never marks anything dirty.
 */
package com.braritor.liteusermodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.liteusermodule.user.fragment.TradeListOrderFragment;

import app.config.ThemeConstants;

public class FragmentTradeListOrderBindingImpl extends FragmentTradeListOrderBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public FragmentTradeListOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 makes mapBindings return one slot, holding the root view at index 0; with
        // no includes and no id table, nothing else is collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public FragmentTradeListOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
            );
        // Clears the marker tag the layout placed on the view for mapBindings to find.
        this.recyclerView.setTag(null);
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
        // Only the id ThemeConstants.MODE_SEVEN is accepted, and any other id returns false; a
        // value of the wrong type fails here with ClassCastException.
        if (ThemeConstants.MODE_SEVEN == variableId) {
            setFragment((TradeListOrderFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable TradeListOrderFragment Fragment) {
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
    public long mDirtyFlags = 0xffffffffffffffffL;
}
