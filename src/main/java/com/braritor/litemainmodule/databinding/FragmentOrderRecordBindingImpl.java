/*
 * Binds the order record layout, which has no binding expressions. The constructor maps three
 * slots, passes the pager and tab views to the superclass, and schedules a first pass. That pass
 * only clears mDirtyFlags, so its effect is to keep hasPendingBindings accurate. setVariable
 * accepts only BR.fragment and returns false for any other id.
 */
package com.braritor.litemainmodule.databinding;

import com.braritor.litemainmodule.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.fragment.OrderRecordFragment;


public class FragmentOrderRecordBindingImpl extends FragmentOrderRecordBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 1 is the tab strip and slot 2 the pager. Slot 0 is the root, hence the count of 3.
        sViewsWithIds.put(R.id.trade_pager_tabs, 1);
        sViewsWithIds.put(R.id.order_page, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public FragmentOrderRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentOrderRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The pager is passed before the tabs to match the superclass parameter order, not the
        // slot order.
        super(bindingComponent, root, 0
            , (com.braritor.litecommonlib.widget.NoScrollViewPager) bindings[2]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind, and requestRebind schedules the pass that clears
                // it.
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
            setFragment((OrderRecordFragment) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the fragment without marking anything dirty or requesting a pass.
     */
    public void setFragment(@Nullable OrderRecordFragment Fragment) {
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
