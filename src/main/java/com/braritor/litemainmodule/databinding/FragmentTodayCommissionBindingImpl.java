/*
 * Binds the today commission layout and routes taps to the fragment. The constructor maps four
 * slots, creates two PositionClickListener objects that call back onPositionClick with ids 1 and
 * 2, and invalidates. The first pass sees bit 0x2 and attaches the listeners to the frame and the
 * text. setFragment sets bit 0x1, notifies BR.fragment and requests a pass, but the listeners read
 * mFragment only when clicked, so a new fragment takes effect without reattaching them.
 */
package com.braritor.litemainmodule.databinding;

import com.braritor.litemainmodule.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.fragment.TodayCommissionFragment;

import app.binding.action.PositionClickListener;

public class FragmentTodayCommissionBindingImpl extends FragmentTodayCommissionBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the list has an id. Slots 1 and 2, the frame and the text, are found by mapBindings
        // through their binding tags, which the constructor then clears with setTag(null).
        sViewsWithIds.put(R.id.today_list, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @Nullable
    public final android.view.View.OnClickListener textClickListener;
    @NonNull
    public final android.widget.FrameLayout actionFrame;
    @Nullable
    public final android.view.View.OnClickListener frameClickListener;

    public FragmentTodayCommissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentTodayCommissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.commissionText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionFrame = (android.widget.FrameLayout) bindings[1];
        this.actionFrame.setTag(null);
        setRootTag(root);
        // listeners
        this.textClickListener = new PositionClickListener(this, 2);
        this.frameClickListener = new PositionClickListener(this, 1);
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
            setFragment((TodayCommissionFragment) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable TodayCommissionFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x1 alone does not reattach the listeners: 0x1 & 0x2 is 0, so executeBindings
            // skips that branch.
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
        // Flags are copied and cleared under the lock, so a change that arrives during the pass
        // sets bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are attached once, on the full rebind after invalidateAll
        if ((dirtyFlags & 0x2L) != 0) {
            this.commissionText.setOnClickListener(textClickListener);
            this.actionFrame.setOnClickListener(frameClickListener);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int position, android.view.View view) {
        // The fragment is read at click time, so with no fragment set, both ids do nothing.
        TodayCommissionFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        // Id 1 comes from the frame and id 2 from the text, and both refresh the tab colors.
        switch(position) {
            case 1: {
                {
                        if (fragmentJavaLangObjectNull) {



                                fragment.refreshTabColors();
                        }
                }
                break;
            }
            case 2: {
                {
                        if (fragmentJavaLangObjectNull) {



                                fragment.refreshTabColors();
                        }
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
