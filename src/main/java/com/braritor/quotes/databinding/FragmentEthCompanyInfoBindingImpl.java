/*
 * Maps a company info fragment layout into a 19-slot array: the root LinearLayout at slot 0 and
 * eighteen views with ids at slots 1 to 18. It passes all eighteen to the superclass. The layout
 * binds no expressions or listeners, so executeBindings only clears the flags. setFragment only
 * assigns the inherited fragment field, without marking anything dirty or requesting a rebind.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;


public class FragmentEthCompanyInfoBindingImpl extends FragmentEthCompanyInfoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry gives a view id its slot. Both the 19 passed to mapBindings and the
        // constructor's slot indices depend on these numbers.
        sViewsWithIds.put(R.id.ceo_tv, 1);
        sViewsWithIds.put(R.id.tv_ceo, 2);
        sViewsWithIds.put(R.id.quo_market_value_label, 3);
        sViewsWithIds.put(R.id.quo_total_stock_label, 4);
        sViewsWithIds.put(R.id.quo_circulation_value_label, 5);
        sViewsWithIds.put(R.id.quo_circulation_stock_label, 6);
        sViewsWithIds.put(R.id.quo_regist_location, 7);
        sViewsWithIds.put(R.id.quo_ipo_date, 8);
        sViewsWithIds.put(R.id.tv_company_name, 9);
        sViewsWithIds.put(R.id.tv_company_des, 10);
        sViewsWithIds.put(R.id.tv_read_more, 11);
        sViewsWithIds.put(R.id.ll_share_holder_container, 12);
        sViewsWithIds.put(R.id.pie_view, 13);
        sViewsWithIds.put(R.id.list_holders, 14);
        sViewsWithIds.put(R.id.rv_share_holder, 15);
        sViewsWithIds.put(R.id.tv_read_more_share_holder, 16);
        sViewsWithIds.put(R.id.ll_dividends_container, 17);
        sViewsWithIds.put(R.id.rv_dividends, 18);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * Starts at -1 and is replaced by 0x2 in invalidateAll. Only executeBindings clears it.
     */
    public long dirtyFlags = -1;

    public FragmentEthCompanyInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root plus the eighteen views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    public FragmentEthCompanyInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in superclass parameter order, not slot order, for example slot 1, then 14, 17,
        // 12 and 13. Reordering the table above means updating these indices too.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[12]
                , (com.github.mikephil.charting.charts.PieChart) bindings[13]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[18]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[16]
        );
        // The root stays in this class; it is not passed to the superclass.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The rebind this requests only zeroes the flags.
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than BR.fragment returns false and leaves the binding unchanged.
        if (BR.fragment == variableId) {
            setFragment((com.braritor.quotes.detail.fragment.EthCompanyInfoFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable com.braritor.quotes.detail.fragment.EthCompanyInfoFragment Fragment) {
        // Sets no dirty flag and sends no property change notification, so observers are not told
        // that the fragment changed.
        this.fragment = Fragment;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing to bind, clearing the flags is the whole pass; afterwards
            // hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }
}
