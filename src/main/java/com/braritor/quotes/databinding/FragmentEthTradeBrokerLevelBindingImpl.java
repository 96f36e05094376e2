/*
 * Connects the broker-level layout to an EthTradeBrokerFragment and routes two clicks to it. The
 * constructor maps eleven view slots, builds ClickPositionListeners with ids 1 and 2, and calls
 * invalidateAll. The pass that follows sets mCallback1 on textView24 and mCallback2 on toggle.
 * onItemClick reads mFragment at click time and, by source id, calls showSizeMenu or toggleExpand,
 * doing nothing while no fragment is set.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthTradeBrokerFragment;

import app.ui.listener.ClickPositionListener;

/**
 * Implements the click callback that both ClickPositionListeners built in the constructor call
 * back into.
 */
public class FragmentEthTradeBrokerLevelBindingImpl extends FragmentEthTradeBrokerLevelBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 3 to 10 come from these ids. Slot 0 is the root, and slots 1 and 2 are textView24
        // and toggle, found through their binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.buy_plate_tv, 3);
        sViewsWithIds.put(R.id.guide, 4);
        sViewsWithIds.put(R.id.sell_plate_tv, 5);
        sViewsWithIds.put(R.id.bt_expandable, 6);
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.recycler_left, 8);
        sViewsWithIds.put(R.id.guide_vertical, 9);
        sViewsWithIds.put(R.id.recycler_right, 10);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;

    public FragmentEthTradeBrokerLevelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover indices 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public FragmentEthTradeBrokerLevelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order: bindings[6] becomes
        // btExpandable and bindings[1] becomes textView24.
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (TextView) bindings[3]
                , (ConstraintLayout) bindings[7]
                , (View) bindings[4]
                , (View) bindings[9]
                , (RecyclerView) bindings[8]
                , (RecyclerView) bindings[10]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (FrameLayout) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView24.setTag(null);
        this.toggle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickPositionListener(this, 2);
        // These ids match the cases in onItemClick: 1 belongs to textView24 and 2 to toggle.
        mCallback1 = new ClickPositionListener(this, 1);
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
            // Replaces any pending 0x1 bit; executeBindings only acts on 0x2, so nothing is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.fragment is accepted. Other ids return false, and a wrong type throws
        // ClassCastException.
        if (BR.fragment == variableId) {
            setFragment((EthTradeBrokerFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable EthTradeBrokerFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        // A pass with only 0x1 set touches no view, since the listeners already read mFragment on
        // each click.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on the 0x2 pass, which invalidateAll causes; mFragment is
        // not read here.
        if ((dirtyFlags & 0x2L) != 0) {

            this.textView24.setOnClickListener(mCallback1);
            this.toggle.setOnClickListener(mCallback2);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // Fragment != null
        boolean mFragmentJavaLangObjectNull = false;
        // Fragment
        EthTradeBrokerFragment mFragment = this.mFragment;



        // A sourceId other than 1 or 2 matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // The local copy is tested, so a concurrent setFragment(null) cannot clear it
                // between this check and the call.
                mFragmentJavaLangObjectNull = (mFragment) != (null);
                if (mFragmentJavaLangObjectNull) {


                    mFragment.showSizeMenu();
                }
                break;
            }
            case 2: {
                mFragmentJavaLangObjectNull = (mFragment) != (null);
                if (mFragmentJavaLangObjectNull) {


                    mFragment.toggleExpand();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
