/*
 * Binds the trade-commit dialog layout to typed view fields. Thirteen views with ids are mapped
 * into a 14-slot array, with the root FrameLayout in slot 0, and passed to the parent constructor.
 * The layout declares no variables, so a rebind pass only clears the dirty flag and never writes
 * to a view.
 */
package com.braritor.litecommonlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.braritor.litecommonlib.R;

public class DialogTradeCommitBindingImpl extends DialogTradeCommitBinding   {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array. Slot 0 is left for the root, which is
        // why `mapBindings` is asked for 14 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.commit_detail_ll, 1);
        sViewsWithIds.put(R.id.ask_confirm_title, 2);
        sViewsWithIds.put(R.id.trade_type_tv, 3);
        sViewsWithIds.put(R.id.stock_name, 4);
        sViewsWithIds.put(R.id.stock_code, 5);
        sViewsWithIds.put(R.id.price_rl, 6);
        sViewsWithIds.put(R.id.stock_price, 7);
        sViewsWithIds.put(R.id.stock_num, 8);
        sViewsWithIds.put(R.id.order_price, 9);
        sViewsWithIds.put(R.id.layout_financial_rate, 10);
        sViewsWithIds.put(R.id.financing_rate, 11);
        sViewsWithIds.put(R.id.btn_cancel, 12);
        sViewsWithIds.put(R.id.btn_commit, 13);
    }
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public DialogTradeCommitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public DialogTradeCommitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order; slot 2
        // (`ask_confirm_title`) comes first. A slot whose view type changes in the layout throws
        // ClassCastException here. For example, slot 4 (`stock_name`) must be an
        // AutoScaleTextView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.valbetor.common.widget.AutoScaleTextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared once mapping has read it. `setRootTag` then registers this
        // binding on the root view, and `invalidateAll` schedules the first binding pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0x1 makes the flags non-zero, so `hasPendingBindings` reports true
                // until `executeBindings` clears them.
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
        // Every variable id is reported as set, and the value is discarded.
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
            // No views depend on variables, so executing bindings only resets the flags to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
