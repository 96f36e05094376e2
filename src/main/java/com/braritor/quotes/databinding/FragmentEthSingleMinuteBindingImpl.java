/*
 * Binds the single-minute layout, whose only bound view is its root MinuteView. There are no
 * expressions or observables, so the fragment is only stored and a bind pass only clears the
 * pending flag.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class FragmentEthSingleMinuteBindingImpl extends FragmentEthSingleMinuteBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are mapped: the sole view is the root, found by its tag in slot 0, hence the
        // single slot below.
        sViewsWithIds = null;
    }

    public FragmentEthSingleMinuteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public FragmentEthSingleMinuteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, and slot 0 is the MinuteView itself.
        super(bindingComponent, root, 0
            , (com.jalravex.chart.view.MinuteView) bindings[0]
            );
        // Clears the tag mapBindings used to find the root.
        this.minuteView.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the binding counts as pending until the first bind pass.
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
        // Any id other than BR.fragment returns false.
        if (BR.fragment == variableId) {
            setFragment((com.braritor.quotes.detail.fragment.EthSingleMinuteFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.braritor.quotes.detail.fragment.EthSingleMinuteFragment Fragment) {
        // Stores only: no dirty bit or rebind, since no view reads the fragment.
        this.mFragment = Fragment;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing to evaluate, so the bind pass just clears the flag and hasPendingBindings turns
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
