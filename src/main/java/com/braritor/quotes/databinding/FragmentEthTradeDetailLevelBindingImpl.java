/*
 * Connects the trade detail-level layout to an EthTardeDetailLevelFragment and routes two clicks
 * to it. The constructor maps twelve view slots, builds ClickPositionListeners with ids 1 and 2,
 * and calls invalidateAll. That call's pass puts mCallback1 on textView24 and mCallback2 on
 * toggle. onItemClick takes mFragment as it is at click time and, by source id, calls showSizeMenu
 * or toggleExpand; with no fragment set, a click does nothing.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthTardeDetailLevelFragment;

import app.ui.listener.ClickPositionListener;

/**
 * Implements the click callback that both ClickPositionListeners built in the constructor call
 * back into.
 */
public class FragmentEthTradeDetailLevelBindingImpl extends FragmentEthTradeDetailLevelBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 3 to 11 come from these ids. Slot 0 is the root, and slots 1 and 2 are textView24
        // and toggle, found through their binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.buy_plate_tv, 3);
        sViewsWithIds.put(R.id.guide, 4);
        sViewsWithIds.put(R.id.sell_plate_tv, 5);
        sViewsWithIds.put(R.id.bt_expandable, 6);
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.view, 8);
        sViewsWithIds.put(R.id.recycler_left, 9);
        sViewsWithIds.put(R.id.divide_line1, 10);
        sViewsWithIds.put(R.id.recycler_right, 11);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;

    public FragmentEthTradeDetailLevelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots cover indices 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public FragmentEthTradeDetailLevelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order: bindings[10] becomes divideLine1,
        // bindings[8] becomes view, and bindings[2] becomes toggle.
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (TextView) bindings[3]
                , (ConstraintLayout) bindings[7]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (android.view.View) bindings[8]
                , (android.widget.FrameLayout) bindings[2]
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
        // Only this path sets 0x2, so without it the two views would never get their listeners.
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
            // Overwrites a pending 0x1 bit, which executeBindings would ignore anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.fragment is accepted. Other ids return false, and a value of another type throws
        // ClassCastException.
        if (BR.fragment == variableId) {
            setFragment((EthTardeDetailLevelFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable EthTardeDetailLevelFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        // The scheduled pass sees only 0x1 and updates no view; clicks pick up the new fragment by
        // reading the field.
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
            // Copying then clearing in one locked step keeps flags set during the pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both listeners are set only on the 0x2 pass caused by invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.textView24.setOnClickListener(mCallback1);
            this.toggle.setOnClickListener(mCallback2);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // Fragment
        EthTardeDetailLevelFragment mFragment = this.mFragment;
        // Fragment != null
        boolean mFragmentJavaLangObjectNull = false;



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
