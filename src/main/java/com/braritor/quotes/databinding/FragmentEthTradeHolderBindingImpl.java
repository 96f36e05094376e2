/*
 * Binds the holder layout and turns clicks on its three tabs into fragment.selectTab calls with
 * the tab's number. Each tab gets its own listener built with a source id from 1 to 3, and
 * onItemClick switches on that id. Setting the fragment or invalidating marks dirty bits and
 * requests a rebind. executeBindings drains the bits under the lock and attaches the three
 * listeners when the full-rebind bit 0x2 is pending. Clicks read mFragment when they happen and do
 * nothing while it is null.
 */
package com.braritor.quotes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.quotes.BR;
import com.braritor.quotes.R;

public class FragmentEthTradeHolderBindingImpl extends FragmentEthTradeHolderBinding
        implements app.ui.listener.ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 3 are absent here because the three tabs are mapped by binding tag; id-mapped
        // views run from slot 4 up to slot 11, hence an array of 12.
        sViewsWithIds.put(R.id.view_divider_1, 4);
        sViewsWithIds.put(R.id.hq_delay_layout, 5);
        sViewsWithIds.put(R.id.magic_indicator, 6);
        sViewsWithIds.put(R.id.text_today, 7);
        sViewsWithIds.put(R.id.text_holder, 8);
        sViewsWithIds.put(R.id.text_condition, 9);
        sViewsWithIds.put(R.id.trade_holder_fragment_layout, 10);
        sViewsWithIds.put(R.id.view_divider_2, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    /**
     * Listener fields are named after their source ids, so mCallback3 belongs to tabThree even
     * though it is declared second.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public FragmentEthTradeHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentEthTradeHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.FrameLayout) bindings[10]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The three tabs lose the tags mapBindings used to place them in slots 3, 2 and 1.
        this.tabThree.setTag(null);
        this.tabTwo.setTag(null);
        this.tabOne.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.ui.listener.ClickPositionListener(this, 1);
        mCallback3 = new app.ui.listener.ClickPositionListener(this, 3);
        mCallback2 = new app.ui.listener.ClickPositionListener(this, 2);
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
            setFragment((com.braritor.quotes.detail.fragment.EthTradeHolderFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.braritor.quotes.detail.fragment.EthTradeHolderFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Combined with the 0x2 set at construction, the first pass sees 0x3 and still
            // attaches the listeners.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of BR.fragment before requesting the rebind that drains the new bit.
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on bit 0x2, so a plain setFragment, which sets 0x1, leaves
        // the existing listeners in place; they still reach the new fragment because they read
        // mFragment on each click.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tabThree.setOnClickListener(mCallback3);
            this.tabTwo.setOnClickListener(mCallback2);
            this.tabOne.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map to tabs, and the same number goes to selectTab: a click on tabTwo arrives
        // as 2 and calls selectTab(2). Ids outside 1 to 3 fall through the switch with no effect.
        switch(sourceId) {
            case 1: {
                // fragment
                com.braritor.quotes.detail.fragment.EthTradeHolderFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                // mFragment is read once into a local, so the null check and the call use the same
                // reference.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.selectTab(1);
                }
                break;
            }
            case 3: {
                // fragment
                com.braritor.quotes.detail.fragment.EthTradeHolderFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.selectTab(3);
                }
                break;
            }
            case 2: {
                // fragment
                com.braritor.quotes.detail.fragment.EthTradeHolderFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.selectTab(2);
                }
                break;
            }
        }
    }
    // dirty flags: 0x1L fragment changed, 0x2L full rebind (click listeners)
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
