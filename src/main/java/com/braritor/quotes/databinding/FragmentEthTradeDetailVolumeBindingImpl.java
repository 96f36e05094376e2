/*
 * Binds the volume-detail layout: it maps views into a 10-slot array, attaches one click listener
 * to the bottom layout, and forwards that click to the fragment's time-selection dialog.
 * setFragment and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock and attaches the listener when the full-rebind bit
 * 0x2 is set. Because onItemClick reads mFragment at click time, a later fragment swap needs no
 * new listener.
 */
package com.braritor.quotes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.quotes.BR;
import com.braritor.quotes.R;

public class FragmentEthTradeDetailVolumeBindingImpl extends FragmentEthTradeDetailVolumeBinding
        implements app.ui.listener.ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots start at 2 because slot 0 is the root and slot 1, the bottom layout, is located by
        // its binding tag rather than by id.
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.textView8, 3);
        sViewsWithIds.put(R.id.textView10, 4);
        sViewsWithIds.put(R.id.textView11, 5);
        sViewsWithIds.put(R.id.view3, 6);
        sViewsWithIds.put(R.id.refresh_layout, 7);
        sViewsWithIds.put(R.id.recycler_list, 8);
        sViewsWithIds.put(R.id.scroll_bottom, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public FragmentEthTradeDetailVolumeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentEthTradeDetailVolumeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.valbetor.common.widget.refresh.JFRefreshLayout) bindings[7]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[6]
            );
        // Clears the tag mapBindings used to locate slot 1, so the view no longer carries it.
        this.bottomLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.ui.listener.ClickPositionListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // fragment
        com.braritor.quotes.detail.fragment.EthTradeDetailVolumeFragment fragment = mFragment;
        // A click before setFragment, or after the fragment is set to null, does nothing.
        if ((fragment) != (null)) {
            fragment.showTimeSelectDialog();
        }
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
            setFragment((com.braritor.quotes.detail.fragment.EthTradeDetailVolumeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.braritor.quotes.detail.fragment.EthTradeDetailVolumeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // ORs in 0x1 so pending bits survive; right after construction the flags are 0x2, so
            // they become 0x3 and the next executeBindings still attaches the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter running during this pass sets fresh bits
            // that trigger another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Only bit 0x2 attaches the listener; a later setFragment alone sets just 0x1, so this
        // step is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.bottomLayout.setOnClickListener(mCallback1);
        }
    }
    // dirty flags: 0x1L fragment changed, 0x2L full rebind (click listener)
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
