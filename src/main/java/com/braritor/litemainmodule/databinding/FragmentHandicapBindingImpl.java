/*
 * Binds the handicap fragment layout. The constructor asks mapBindings to walk the inflated root
 * into four slots and hands the three id-mapped views to the superclass. It then calls
 * invalidateAll to schedule the first pass. The layout has no binding expressions, so the only
 * shared state is mDirtyFlags: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the instance lock.
 */
package com.braritor.litemainmodule.databinding;

import com.braritor.litemainmodule.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.fragment.HandicapFragment;


public class FragmentHandicapBindingImpl extends FragmentHandicapBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers index the array that mapBindings fills. Slot 0 is the root, so ids start at
        // 1 and the count passed to mapBindings is 4.
        sViewsWithIds.put(R.id.handicap_ll, 1);
        sViewsWithIds.put(R.id.handicap_sell, 2);
        sViewsWithIds.put(R.id.handicap_buy, 3);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public FragmentHandicapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentHandicapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order rather than slot order, so slot 3 goes
        // first, then 1, then 2. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // setTag(null) clears the tag the layout carried on the root view. setRootTag then
        // attaches this binding to the view so it can be looked up from it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x2 rather than OR-ing it replaces whatever bits were pending. requestRebind
        // then schedules a pass that clears them.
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
        // Returns false for any id other than BR.fragment, which tells the caller the variable
        // does not belong to this layout.
        if (BR.fragment == variableId) {
            setFragment((HandicapFragment) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the fragment; no dirty bit is set and no rebind is requested.
     */
    public void setFragment(@Nullable HandicapFragment Fragment) {
        this.mFragment = Fragment;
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
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
