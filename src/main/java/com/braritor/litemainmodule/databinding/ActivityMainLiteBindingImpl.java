/*
 * Concrete binding for activity_main_lite. It maps the root plus five id views into a six-slot
 * array, hands five of them to the base class, and keeps the root FrameLayout in its own field.
 * The activity variable has no expressions, so executeBindings only clears mDirtyFlags.
 */
package com.braritor.litemainmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.litemainmodule.R;

import com.braritor.litemainmodule.BR;

public class ActivityMainLiteBindingImpl extends ActivityMainLiteBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the order of the ids in the layout, 1 to 5, with 0 reserved for the
        // root.
        sViewsWithIds.put(R.id.mainView, 1);
        sViewsWithIds.put(R.id.netWorkTips, 2);
        sViewsWithIds.put(R.id.vpContent, 3);
        sViewsWithIds.put(R.id.tlTab, 4);
        sViewsWithIds.put(R.id.cover, 5);
    }
    /**
     * This field is not in the base class, so code that holds only an ActivityMainLiteBinding
     * cannot reach it.
     */
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public ActivityMainLiteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five id views at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityMainLiteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices are reordered to match the base constructor, e.g. cover is the first argument
        // but comes from bindings[5].
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        // The root is cast to FrameLayout, so this layout's root element must be a FrameLayout or
        // the cast fails.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets a nonzero value that marks the binding as pending until
                // executeBindings zeroes it.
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
        if (BR.activity == variableId) {
            setActivity((com.braritor.litemainmodule.activity.LiteMainActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity only; nothing is marked dirty and no rebind is requested.
     */
    public void setActivity(@Nullable com.braritor.litemainmodule.activity.LiteMainActivity Activity) {
        this.activity = Activity;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
