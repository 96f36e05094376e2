/*
 * Fills LayoutEtfListTitleBinding from the ETF list title layout. The root RelativeLayout and
 * thirteen views found by id are mapped into a 14-slot array. The thirteen views go to the
 * superclass, and the root is kept here. The layout has no variables or expressions, so the only
 * state is the dirty flag, which invalidateAll sets to 0x1 and executeBindings clears.
 */
package com.braritor.litehomemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.litehomemodule.R;

public class LayoutEtfListTitleBindingImpl extends LayoutEtfListTitleBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers fix the indexes the constructor reads. stock_title2 takes 1 and
        // scroll_view takes 2, so the titles are not in name order: stock_title1 is slot 3 and
        // stock_title10 is slot 11.
        sViewsWithIds.put(R.id.stock_title2, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.stock_title1, 3);
        sViewsWithIds.put(R.id.stock_title3, 4);
        sViewsWithIds.put(R.id.stock_title4, 5);
        sViewsWithIds.put(R.id.stock_title5, 6);
        sViewsWithIds.put(R.id.stock_title6, 7);
        sViewsWithIds.put(R.id.stock_title7, 8);
        sViewsWithIds.put(R.id.stock_title8, 9);
        sViewsWithIds.put(R.id.stock_title9, 10);
        sViewsWithIds.put(R.id.stock_title10, 11);
        sViewsWithIds.put(R.id.stock_title11, 12);
        sViewsWithIds.put(R.id.stock_title12, 13);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public LayoutEtfListTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots hold the root in 0 and the thirteen mapped views in 1 to 13.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public LayoutEtfListTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor order, not slot order: bindings[2] is the
        // scroll view, bindings[3] is stock_title1, and bindings[1], stock_title2, comes sixth.
        super(bindingComponent, root, 0
            , (com.valbetor.common.widget.SyncScrollView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (com.valbetor.common.widget.StkTextView) bindings[4]
            , (com.valbetor.common.widget.StkTextView) bindings[5]
            , (com.valbetor.common.widget.StkTextView) bindings[6]
            , (com.valbetor.common.widget.StkTextView) bindings[7]
            , (com.valbetor.common.widget.StkTextView) bindings[8]
            , (com.valbetor.common.widget.StkTextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // The root is not among the superclass arguments, so this class keeps it; its tag is
        // cleared once mapBindings has used it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, and it marks one pass as pending.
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
        // There are no variables, so every id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this always returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, a pass just clears the flag so hasPendingBindings reports
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
