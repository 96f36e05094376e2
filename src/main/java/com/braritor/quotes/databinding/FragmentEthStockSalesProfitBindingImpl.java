/*
 * Binds the stock sales-profit layout to an EthStockSalesProfitFragment and sends one click to it.
 * The constructor collects sixteen view slots through mapBindings, passes fourteen to the base
 * class, keeps the root and slot 2, builds mCallback1 and calls invalidateAll. That sets flag 0x2,
 * so the next executeBindings puts mCallback1 on currencySelector, while setFragment only stores
 * the fragment and sets 0x1. A click reaches onItemClick, which reads the stored fragment at that
 * moment and calls showWhatSheet on it. After its initializer, every access to mDirtyFlags is
 * inside synchronized (this).
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;

import app.ui.listener.ClickPositionListener;

/**
 * Implements the click callback so the ClickPositionListener built in the constructor, which is
 * given this binding, can call onItemClick.
 */
public class FragmentEthStockSalesProfitBindingImpl extends FragmentEthStockSalesProfitBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Gives each view id its slot in the bindings array. Slots 3 to 15 come from here; slots 0
        // to 2 are the views the layout tags for binding, and the constructor clears those tags.
        // For example, R.id.profitChart lands in slot 14 and is passed to the base as a
        // SingleSaleProfitView.
        sViewsWithIds.put(R.id.empty_view_root, 3);
        sViewsWithIds.put(R.id.constraintLayout, 4);
        sViewsWithIds.put(R.id.frameLayout2, 5);
        sViewsWithIds.put(R.id.radio_group, 6);
        sViewsWithIds.put(R.id.net_interest_rate, 7);
        sViewsWithIds.put(R.id.operating_profit_margin, 8);
        sViewsWithIds.put(R.id.gross_margin, 9);
        sViewsWithIds.put(R.id.text_group_net_interest_rate, 10);
        sViewsWithIds.put(R.id.text_group_operating_profit_margin, 11);
        sViewsWithIds.put(R.id.text_group_gross_margin, 12);
        sViewsWithIds.put(R.id.scroll_view, 13);
        sViewsWithIds.put(R.id.profitChart, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.FrameLayout mboundView2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public FragmentEthStockSalesProfitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: slots 0 through 15, since 15 is the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public FragmentEthStockSalesProfitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, so onFieldChange never has anything to handle.
        // The views follow the base constructor's parameter order, not slot order, so slot 1 goes
        // fifth.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.view.View) bindings[3]
                , (android.widget.FrameLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[9]
                , (android.widget.TextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[7]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[8]
                , (com.braritor.quotes.detail.view.SingleSaleProfitView) bindings[14]
                , (android.widget.RadioGroup) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (android.widget.HorizontalScrollView) bindings[13]
                , (com.braritor.quotes.detail.view.DoubleTextCheckTextGroup) bindings[12]
                , (com.braritor.quotes.detail.view.DoubleTextCheckTextGroup) bindings[10]
                , (com.braritor.quotes.detail.view.DoubleTextCheckTextGroup) bindings[11]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.currencySelector.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickPositionListener(this, 1);
        // Only this path sets flag 0x2, so without it currencySelector would never receive
        // mCallback1.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts: 0x2 after invalidateAll, 0x1 after setFragment, and 0 once
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is replaced; executeBindings acts on
            // 0x2 alone, so no work is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.fragment is accepted. Any other id returns false and changes nothing, and a
        // value of another type throws ClassCastException at the cast.
        if (BR.fragment == variableId) {
            setFragment((com.braritor.quotes.detail.fragment.EthStockSalesProfitFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable com.braritor.quotes.detail.fragment.EthStockSalesProfitFragment Fragment) {
        // Written outside the lock; because onItemClick rereads this field on every click, a new
        // fragment takes effect without any view update.
        this.mSalesProfitFragment = Fragment;
        synchronized (this) {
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
        synchronized (this) {
            // Copying and clearing in one locked step means flags set while the pass runs stay for
            // the next pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only after invalidateAll. A later setFragment doesn't need to
        // reattach it, because the callback reads mSalesProfitFragment on each click.
        if ((dirtyFlags & 0x2L) != 0) {

            this.currencySelector.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Fragment
        com.braritor.quotes.detail.fragment.EthStockSalesProfitFragment Fragment = mSalesProfitFragment;
        // Fragment != null
        boolean FragmentJavaLangObjectNull = false;



        // mSalesProfitFragment was copied into a local, so a concurrent setFragment cannot null it between
        // this check and the call. Clicks before a fragment is set do nothing.
        FragmentJavaLangObjectNull = (Fragment) != (null);
        if (FragmentJavaLangObjectNull) {




            Fragment.showWhatSheet();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
