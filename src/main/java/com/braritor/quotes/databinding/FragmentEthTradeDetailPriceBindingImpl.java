/*
 * Connects the price-detail layout to its views and holds the fragment variable, but binds no
 * expression to any view. mapBindings fills a 7-slot array with the root at slot 0 and the six
 * id-mapped views at the slots listed in sViewsWithIds. The second constructor casts those slots
 * and hands them to the parent. mDirtyFlags only tracks pending work: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports whether any bit remains.
 */
package com.braritor.quotes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.quotes.BR;
import com.braritor.quotes.R;

public class FragmentEthTradeDetailPriceBindingImpl extends FragmentEthTradeDetailPriceBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each entry maps a view id to its slot in the bindings array, and the slot must match the
        // index the constructor casts, e.g. recycler_list goes to slot 6 and arrives as the
        // RecyclerView argument.
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.textView8, 2);
        sViewsWithIds.put(R.id.textView10, 3);
        sViewsWithIds.put(R.id.textView11, 4);
        sViewsWithIds.put(R.id.view3, 5);
        sViewsWithIds.put(R.id.recycler_list, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentEthTradeDetailPriceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root at 0 plus the highest mapped slot, 6, so every index put into
        // sViewsWithIds fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentEthTradeDetailPriceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones by now, and this call
        // replaces that value with 0x2 and schedules the pass that clears it.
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
        if (BR.fragment == variableId) {
            setFragment((com.braritor.quotes.detail.fragment.EthTradeDetailPriceFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the fragment: no dirty bit is set and no rebind is requested, and
     * executeBindings reads nothing from it.
     */
    public void setFragment(@Nullable com.braritor.quotes.detail.fragment.EthTradeDetailPriceFragment Fragment) {
        this.mFragment = Fragment;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x2L requests a full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
