/*
 * Maps the deal security item layout into its binding fields; the layout declares no variables and
 * no expressions. A static id table assigns twelve views to slots 1 to 12 of a 13-entry array. The
 * constructor passes them to the base class in its parameter order and keeps the root LinearLayout
 * in its own field, mboundView0. invalidateAll sets flag 0x1 and requests a rebind, and
 * executeBindings only clears the flags.
 */
package com.braritor.liteusermodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.liteusermodule.R;

public class ItemDealSecurityBindingImpl extends ItemDealSecurityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left for the root. For example, item_deal_commission fills slot 12, which
        // becomes the second argument to the base constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trade_line, 1);
        sViewsWithIds.put(R.id.item_deal_security_title, 2);
        sViewsWithIds.put(R.id.item_deal_security_arrows, 3);
        sViewsWithIds.put(R.id.deal_ll_1, 4);
        sViewsWithIds.put(R.id.item_deal_security_trade, 5);
        sViewsWithIds.put(R.id.item_deal_security_new_stock, 6);
        sViewsWithIds.put(R.id.item_deal_condition, 7);
        sViewsWithIds.put(R.id.item_deal_simulated_trading, 8);
        sViewsWithIds.put(R.id.item_deal_security_indent, 9);
        sViewsWithIds.put(R.id.item_deal_security_detail, 10);
        sViewsWithIds.put(R.id.item_deal_orders, 11);
        sViewsWithIds.put(R.id.item_deal_commission, 12);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public ItemDealSecurityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ItemDealSecurityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base class parameters, not slot numbers: slot 4, from
        // deal_ll_1, comes first and slot 1, from trade_line, comes last.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[11]
            , (AppCompatImageView) bindings[3]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[8]
            , (View) bindings[1]
            );
        // The root is not passed to the base class, so this subclass keeps its own reference and
        // clears its layout tag.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding's only flag is 0x1, whereas the fragment bindings in this package
                // use 0x2 for the same full refresh.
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
        // No variable is declared for this layout, so the value is not stored and true is returned
        // for every id.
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
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}
