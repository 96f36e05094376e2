/*
 * Binds the stock detail screen to a NewEthStockDetailFragment. It places the inflated views into
 * fixed slots, hands the fragment to two included bindings, shows or hides frameN from the
 * fragment's observable expanded flag, and sends clicks on two views back to the fragment. Changes
 * from setFragment, field-change callbacks and invalidateAll are recorded as bits in mDirtyFlags,
 * and executeBindings consumes them together before running the included bindings. Until
 * setFragment is called, frameN is GONE and clicks do nothing.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.NewEthStockDetailFragment;

import app.ui.listener.ClickPositionListener;

/**
 * Implements OnItemClickListener so that each ClickPositionListener built in the constructor
 * reports back here with its numeric id.
 */
public class QoFragmentStockDetailBindingImpl extends QoFragmentStockDetailBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 17 to match the slot count passed to mapBindings. The view in slot 0 (the root)
        // includes the bottom layout into slot 4, and the view in slot 1 (mboundView1) includes
        // the handicap layout into slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"qo_activity_eth_stock_detail_buttom"},
            new int[] {4},
            new int[] {R.layout.qo_activity_eth_stock_detail_buttom});
        sIncludes.setIncludes(1, 
            new String[] {"qo_layout_stock_handicap"},
            new int[] {3},
            new int[] {R.layout.qo_layout_stock_handicap});
        // Ids mapped to fixed slots 5 to 16 of the bindings array. Slots 0 to 4 (root,
        // mboundView1, frameN and the two includes) are located through their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 5);
        sViewsWithIds.put(R.id.appbar_layout, 6);
        sViewsWithIds.put(R.id.scroll_view, 7);
        sViewsWithIds.put(R.id.view_divider_1, 8);
        sViewsWithIds.put(R.id.kline_layout, 9);
        sViewsWithIds.put(R.id.index_layout, 10);
        sViewsWithIds.put(R.id.trade_holder_layout, 11);
        sViewsWithIds.put(R.id.trade_files_layout, 12);
        sViewsWithIds.put(R.id.trade_broker_layout, 13);
        sViewsWithIds.put(R.id.trade_detail_layout, 14);
        sViewsWithIds.put(R.id.quotes_function_layout, 15);
        sViewsWithIds.put(R.id.quotes_finance_layout, 16);
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    public final android.widget.FrameLayout mboundView1;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the view tree once and fills a 17-entry array by tag and by id. The next
     * constructor then unpacks that array.
     */
    public QoFragmentStockDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public QoFragmentStockDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 3 local observable fields, matching the cases in onFieldChange: 0 is
        // fragment.expanded, 1 is the handicap binding and 2 is the bottom binding. Slot 2 becomes
        // frameN.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (com.braritor.quotes.databinding.QoActivityEthStockDetailButtomBinding) bindings[4]
            , (com.braritor.quotes.databinding.QoLayoutStockHandicapBinding) bindings[3]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[15]
            , (com.valbetor.common.widget.refresh.JFRefreshLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[8]
            );
        // Marks both included bindings as contained by this one. Their rebind requests then come
        // through here, and executeBindings runs them at its end.
        setContainedBinding(this.bottomBinding);
        setContainedBinding(this.handicapArea);
        // Clearing the tag that mapBindings used to find a view frees the tag for other use after
        // binding.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.frameN.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickPositionListener(this, 2);
        mCallback1 = new ClickPositionListener(this, 1);
        // Field initializers run after the super call, so mDirtyFlags is all ones here.
        // invalidateAll replaces that with 0x10, so the first executeBindings does a full pass
        // that includes attaching the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        handicapArea.invalidateAll();
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (handicapArea.hasPendingBindings()) {
            return true;
        }
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((NewEthStockDetailFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        handicapArea.setLifecycleOwner(lifecycleOwner);
        bottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFragmentFieldChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onHandicapChanged((com.braritor.quotes.databinding.QoLayoutStockHandicapBinding) object, fieldId);
            case 2 :
                return onButtomChanged((com.braritor.quotes.databinding.QoActivityEthStockDetailButtomBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1. Any other fieldId returns false and
     * triggers no rebind.
     */
    public final boolean onFragmentFieldChanged(androidx.databinding.ObservableField<java.lang.Boolean> Fragment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 on a whole-object change of the included handicap binding. executeBindings
     * checks no mask that contains 0x2.
     */
    public final boolean onHandicapChanged(com.braritor.quotes.databinding.QoLayoutStockHandicapBinding StockHandicap, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4 on a whole-object change of the included bottom binding. Like 0x2, this bit is
     * not part of any mask checked in executeBindings.
     */
    public final boolean onButtomChanged(com.braritor.quotes.databinding.QoActivityEthStockDetailButtomBinding Buttom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 makes the next executeBindings recompute the visibility of frameN and push the
     * fragment to both children, but it does not reattach the listeners. Passing null is allowed,
     * and the result is GONE with null given to the children.
     */
    public void setFragment(@Nullable NewEthStockDetailFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Takes a snapshot of the bits and clears them under the lock. A change that arrives while
        // binding is running sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean fragmentExpanded = false;
        java.lang.Boolean fragmentExpandedGet$ = null;
        NewEthStockDetailFragment fragment = mFragment;
        int fragmentOnAndroidViewViewBOOLEANVISIBLEFragmentExpandedInt8 = 0;

        // 0x19 is the expanded field (0x1), the fragment (0x8) or a full invalidate (0x10).
        if ((dirtyFlags & 0x19L) != 0) {



                // read fragment.expanded
                androidx.databinding.ObservableField<java.lang.Boolean> fragmentExpanded1 = null;
                if (fragment != null) {
                    // read fragment.getExpanded()
                    fragmentExpanded1 = fragment.getExpanded();
                }
                // Points observation slot 0 at the current expanded field, or clears it when the
                // field is null. Later changes to that field then reach onFragmentFieldChanged.
                updateRegistration(0, fragmentExpanded1);


                // A null field leaves the value null, and safeUnbox below turns null into false.
                // So a missing fragment or a missing field gives GONE.
                if (fragmentExpanded1 != null) {
                    // read fragment.expanded.get()
                    fragmentExpandedGet$ = fragmentExpanded1.get();
                }


                // read fragment.expanded.get().booleanValue()
                fragmentExpanded = androidx.databinding.ViewDataBinding.safeUnbox(fragmentExpandedGet$);
            // The 0x20 and 0x40 bits only record which side of the boolean was taken, in this
            // local copy. None of the checks that follow looks at them.
            if((dirtyFlags & 0x19L) != 0) {
                if(fragmentExpanded) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


            // read fragment.expanded.get().booleanValue() ? View.VISIBLE : View.GONE
            fragmentOnAndroidViewViewBOOLEANVISIBLEFragmentExpandedInt8 = ((fragmentExpanded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.frameN.setVisibility(fragmentOnAndroidViewViewBOOLEANVISIBLEFragmentExpandedInt8);
        }
        // 0x18 is the fragment or a full invalidate. A change to the expanded field alone (0x1 &
        // 0x18 = 0) updates the visibility but does not pass the fragment down again.
        if ((dirtyFlags & 0x18L) != 0) {

            this.bottomBinding.setFragment(fragment);
            this.handicapArea.setStockDetailFragment(fragment);
        }
        // The listeners are attached only on a full invalidate. They read mFragment when clicked,
        // so a later setFragment does not need to reattach them.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.frameN.setOnClickListener(mCallback2);
        }
        // The children run after this binding's own updates, so they bind against the fragment
        // that was just set.
        executeBindingsOn(handicapArea);
        executeBindingsOn(bottomBinding);
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // fragment
                NewEthStockDetailFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.toggleHandicapMore();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // fragment
                NewEthStockDetailFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.toggleHandicapMore();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment.expanded
        flag 1 (0x2L): stockHandicap
        flag 2 (0x4L): bottom
        flag 3 (0x8L): fragment
        flag 4 (0x10L): null
        flag 5 (0x20L): fragment.expanded.get().booleanValue() is false
        flag 6 (0x40L): fragment.expanded.get().booleanValue() is true
    flag mapping end*/
}
