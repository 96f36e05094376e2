/*
 * Concrete binding for the finance layout with a NestedScrollView root. mapBindings fills a
 * five-slot array from sViewIdMap, and the constructor casts each slot into its field. No view
 * here gets a bound value, so the dirtyFlags mask only reports pending work, and executeBindings
 * does nothing but clear it.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;


public class FragmentEthStockFinanceBindingImpl extends FragmentEthStockFinanceBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts =null;

    @Nullable
    public static final SparseIntArray sViewIdMap = new SparseIntArray();

    @NonNull
    public final NestedScrollView rootScrollView;

    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x2.
     */
    public long dirtyFlags = -1L;

    static {

        // Slot numbers here line up with the indices read in the second constructor. Slot 3 feeds
        // dividerClient, and slot 4 is passed out of order as the third FrameLayout,
        // clientHoldersFrame.
        sViewIdMap.put(R.id.cash_in_out, 1);
        sViewIdMap.put(R.id.cash_trend, 2);
        sViewIdMap.put(R.id.divier_client, 3);
        sViewIdMap.put(R.id.client_holders, 4);
    }

    public FragmentEthStockFinanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludedLayouts, sViewIdMap));
    }
    public FragmentEthStockFinanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[3]
            );
        // Slot 0 is the scroll-view root. Its tag is cleared, and setRootTag records this binding
        // on the root view.
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // runs requestRebind() to rebind the variables values if they change.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.financeFragment == variableId) {
            setFinanceFragment((com.braritor.quotes.detail.fragment.EthStockFinanceFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the field. It sets no dirty bit, sends no property notification and requests no
     * rebind, since executeBindings reads nothing from it.
     */
    public void setFinanceFragment(@Nullable com.braritor.quotes.detail.fragment.EthStockFinanceFragment financeFragment) {
        this.mFinanceFragment = financeFragment;
    }

    /**
     * Clears the mask under the lock so hasPendingBindings returns false afterwards. No view is
     * touched.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
