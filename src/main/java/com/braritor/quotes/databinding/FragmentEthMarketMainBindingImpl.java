/*
 * Maps the views of a market main layout into typed fields and tracks pending binding work in a
 * dirty-flag word. The two-argument constructor has mapBindings fill a four-slot array, with slot
 * 0 holding the root and slots 1 to 3 holding the views listed in sViewsWithIds. It then hands
 * that array to the array constructor. That constructor clears the root's tag, registers the
 * binding on the root and calls invalidateAll to schedule a rebind. executeBindings only resets
 * the flags, because this layout has no expressions to evaluate.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.braritor.quotes.R;
import com.braritor.quotes.market.fragment.EthMarketFragment;


import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentEthMarketMainBindingImpl extends FragmentEthMarketMainBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array; slot 0 is reserved for the
        // root, so the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.magic_indicator, 1);
        sViewsWithIds.put(R.id.v_line, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    public FragmentEthMarketMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the array: one slot for the root plus one for each of the three listed
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentEthMarketMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MagicIndicator) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[2]
            , (ViewPager) bindings[3]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags, so bit 1 (0x2) marks a full invalidation
                // whatever was pending before.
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
                setFragment((EthMarketFragment) variable);
        }
        else  {
            // Any id other than BR.fragment returns false, which tells the caller this layout has
            // no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable EthMarketFragment Fragment) {
        this.mFragment = Fragment;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No views are updated, so clearing the flags is the only effect; hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
