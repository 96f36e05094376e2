/*
 * Binds the trade-condition layout without attaching any listener or data to its views. The
 * constructor maps eight view slots, passes seven to the base, keeps the root and calls
 * invalidateAll. The scheduled pass only clears mDirtyFlags, so hasPendingBindings turns false
 * after one pass. setFragment, whether called directly or through setVariable, stores the fragment
 * without setting a flag or requesting a pass.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthTradeConditionFragment;


public class FragmentEthTradeConditionBindingImpl extends FragmentEthTradeConditionBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 1 to 7 come from these ids; only slot 0, the root, is found by its binding tag.
        sViewsWithIds.put(R.id.divider_1, 1);
        sViewsWithIds.put(R.id.item_deal_position_title_code, 2);
        sViewsWithIds.put(R.id.tv_stock_status, 3);
        sViewsWithIds.put(R.id.item_deal_position_title_num, 4);
        sViewsWithIds.put(R.id.item_deal_position_title_gain, 5);
        sViewsWithIds.put(R.id.divider_2, 6);
        sViewsWithIds.put(R.id.condition_list, 7);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public FragmentEthTradeConditionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots cover indices 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public FragmentEthTradeConditionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's order: bindings[7], the list, comes first.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[7]
                , (View) bindings[1]
                , (View) bindings[6]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x2 and schedules a pass, which here only resets the flags.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.fragment is accepted; other ids return false and change nothing.
        if (BR.fragment == variableId) {
            setFragment((EthTradeConditionFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable EthTradeConditionFragment Fragment) {
        // Sets no dirty flag and calls no notifyPropertyChanged, so no pass is scheduled and no
        // property callback hears of the change.
        this.mFragment = Fragment;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing under the lock is the whole pass; no view is updated.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
