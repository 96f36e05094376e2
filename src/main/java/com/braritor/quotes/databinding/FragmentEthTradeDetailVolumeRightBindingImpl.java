/*
 * Binds the right-hand volume layout and forwards a click on the text view to the fragment's
 * onTextClick. The root and the text view are mapped by tag and the list by id. Setters and
 * invalidateAll set dirty bits and request a rebind. executeBindings attaches the listener only
 * when bit 0x2 is pending, which invalidateAll sets and the constructor triggers.
 */
package com.braritor.quotes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.quotes.BR;
import com.braritor.quotes.R;

public class FragmentEthTradeDetailVolumeRightBindingImpl extends FragmentEthTradeDetailVolumeRightBinding
        implements app.ui.listener.ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the list is found by id; slot 1, the text view, carries a binding tag, so the array
        // needs three slots: the root, the text view and the list.
        sViewsWithIds.put(R.id.recycler_list, 2);
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public FragmentEthTradeDetailVolumeRightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentEthTradeDetailVolumeRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Removes the binding tag from the text view after mapping, as is done for the root below.
        this.textView.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.ui.listener.ClickPositionListener(this, 1);
        // Must run after mCallback1 is assigned, because it schedules the pass that attaches that
        // listener.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // fragment
        com.braritor.quotes.detail.fragment.EthTradeDetailVolumeRightFragment fragment = mFragment;
        // The fragment is read when the click happens, so a fragment set after the listener was
        // attached is still used; with none set, the click is dropped.
        if ((fragment) != (null)) {
            fragment.onTextClick();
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
            setFragment((com.braritor.quotes.detail.fragment.EthTradeDetailVolumeRightFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.braritor.quotes.detail.fragment.EthTradeDetailVolumeRightFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // ORs in bit 0x1 so that other pending bits, such as 0x2 from invalidateAll, survive
            // until executeBindings.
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
            mDirtyFlags = 0;
        }
        // e.g. flags of 0x3 after construction plus setFragment have bit 0x2 set, so the listener
        // is attached; flags of 0x1 alone skip this step.
        if ((dirtyFlags & 0x2L) != 0) {
            this.textView.setOnClickListener(mCallback1);
        }
    }
    // dirty flags: 0x1L fragment changed, 0x2L full rebind (click listener)
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
