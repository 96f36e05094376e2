/*
 * Binds the index list layout without any expressions. The constructor fills the views from the
 * bindings array, and executeBindings only clears the dirty flags because nothing in the layout
 * depends on the fragment variable.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;


public class FragmentEthIndexBindingImpl extends FragmentEthIndexBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven views are found by id in slots 1 to 7, and slot 0 is the root, giving the array
        // size 8 used below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_divider, 1);
        sViewsWithIds.put(R.id.stock_name, 2);
        sViewsWithIds.put(R.id.stock_price, 3);
        sViewsWithIds.put(R.id.stock_percent, 4);
        sViewsWithIds.put(R.id.market_value, 5);
        sViewsWithIds.put(R.id.refresh, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }

    public FragmentEthIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentEthIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields are filled by slot, not by matching names: sortLeft holds the market_value view,
        // marketValue the stock_name view, sortRight the stock_percent view and stockPercent the
        // stock_price view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.valbetor.common.widget.SortView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.valbetor.common.widget.refresh.JFRefreshLayout) bindings[6]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.valbetor.common.widget.SortView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Only the root carried a binding tag; the other views were found by id.
        rootLayout.setTag(null);
        setRootTag(root);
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
            setFragment((com.braritor.quotes.detail.fragment.ETHIndexFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.braritor.quotes.detail.fragment.ETHIndexFragment Fragment) {
        // Only stores the reference: no dirty bit, no notifyPropertyChanged and no rebind, since
        // no binding reads it.
        this.mFragment = Fragment;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing to apply; clearing the flags makes hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag: bit 1 (0x2L) full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
