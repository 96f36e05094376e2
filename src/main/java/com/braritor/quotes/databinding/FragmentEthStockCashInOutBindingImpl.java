/*
 * Binds the stock cash in/out layout: nine views are found by id, and the root and a clickable
 * TextView are found by tag. A click on that TextView goes through a ClickPositionListener into
 * onItemClick, which asks the current fragment to show its stock type dialog. setFragment marks a
 * dirty bit and requests a rebind. The only work executeBindings does is attach the listener on a
 * full rebind.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthStockCashInOutFragment;

import app.ui.listener.ClickPositionListener;

public class FragmentEthStockCashInOutBindingImpl extends FragmentEthStockCashInOutBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 hold the root and the clickable TextView, found by tag. Ids take slots 2
        // to 10, so mapBindings gets 11 slots.
        sViewsWithIds.put(R.id.pie_view, 2);
        // The view at this id reaches the superclass as emptyTips.
        sViewsWithIds.put(R.id.stock_detail_hk_no_capital_flow_trend_data, 3);
        sViewsWithIds.put(R.id.captial_trend_in_barchart, 4);
        sViewsWithIds.put(R.id.captial_trend_out_barchart, 5);
        sViewsWithIds.put(R.id.ll_barchart_no_data, 6);
        sViewsWithIds.put(R.id.tvIn, 7);
        sViewsWithIds.put(R.id.total_in, 8);
        sViewsWithIds.put(R.id.tvOut, 9);
        sViewsWithIds.put(R.id.total_out, 10);
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Slot 1, the TextView whose click opens the dialog. It is kept here because the superclass
     * has no field for it.
     */
    @NonNull
    public final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    /**
     * The only listener here is built with id 1, so sourceId is not checked. The fragment is read
     * at click time, and a null fragment makes the click do nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        EthStockCashInOutFragment fragment = mFragment;
        boolean fragmentJavaLangObjectNull = false;


        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {



            fragment.showStockTypeDialog();
        }
    }

    public FragmentEthStockCashInOutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots, one more than the highest slot 10 in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentEthStockCashInOutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields; the casts follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (com.github.mikephil.charting.charts.BarChart) bindings[4]
            , (com.github.mikephil.charting.charts.BarChart) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.github.mikephil.charting.charts.PieChart) bindings[2]
            , (com.valbetor.common.widget.EmptyTipsView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the binding tags mapBindings used to find the root and the clickable TextView.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickPositionListener(this, 1);
        // Must follow the listener's creation: 0x2 makes the first bind pass attach mCallback2.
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
        // Any id other than BR.fragment returns false.
        if (BR.fragment == variableId) {
            setFragment((com.braritor.quotes.detail.fragment.EthStockCashInOutFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.braritor.quotes.detail.fragment.EthStockCashInOutFragment Fragment) {
        this.mFragment = Fragment;
        // Marks 0x1, which executeBindings does not test. Because the listener reads mFragment at
        // click time, a new fragment takes effect without reattaching anything.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock so changes made during the pass get their
            // own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches the listener. A fragment change alone leaves the views
        // untouched.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback2);
        }
    }
    // dirty flags: 0x1 fragment, 0x2 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
