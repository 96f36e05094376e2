/*
 * Fills an option group row from an OptionGroupData: the group icon URL goes to the app's
 * loadImage adapter, the name to a TextView, and the stock count to the app's setStockCount
 * adapter. setOptionGroup sets bit 0x1 and asks for a rebind, while setAdapter only stores the
 * adapter, so a new adapter on its own schedules no pass. executeBindings writes all three views
 * together when bit 0x1 or the full-refresh bit 0x4 is set. Views found only by id, such as the
 * ViewPager2, go to the base class.
 */
package com.braritor.litehomemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.OptionGroupData;
import com.braritor.litehomemodule.R;
import com.braritor.litehomemodule.adapter.HomeOptionAdapter;

import com.braritor.litehomemodule.BR;

public class AdapterHomeOptionItemBindingImpl extends AdapterHomeOptionItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids fill slots 4 to 8 of the nine-slot array; the constructor puts them in the
        // base parameter order, so slot 8 (expand_divider) is passed first, as expandDivider.
        sViewsWithIds.put(R.id.parentItem, 4);
        sViewsWithIds.put(R.id.expandIcon, 5);
        sViewsWithIds.put(R.id.optionViewPager, 6);
        sViewsWithIds.put(R.id.group_jump_tv, 7);
        sViewsWithIds.put(R.id.expand_divider, 8);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;

    public AdapterHomeOptionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public AdapterHomeOptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // In this class the full-refresh bit is 0x4, which the 0x5 mask in executeBindings
                // includes.
                mDirtyFlags = 0x4L;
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
        // BR.data goes to the option group and BR.adapter to the adapter; unknown ids return
        // false, and a value of the wrong type fails at its cast.
        if (BR.data == variableId) {
            setOptionGroup((com.braritor.litecommonlib.http.databean.OptionGroupData) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.braritor.litehomemodule.adapter.HomeOptionAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable HomeOptionAdapter Adapter) {
        // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
        // does not read it.
        this.mAdapter = Adapter;
    }
    @Override
    public void setOptionGroup(@Nullable OptionGroupData OptionGroup) {
        this.mOptionGroup = OptionGroup;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String optionGroupGroupIconUrl = null;
        int optionGroupStockCount = 0;
        java.lang.String optionGroupGroupName = null;
        com.braritor.litecommonlib.http.databean.OptionGroupData optionGroup = mOptionGroup;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null group the URL and name stay null and the stock count stays 0, and
                // those defaults are still written to the views.
                if (optionGroup != null) {
                    // read optionGroup.groupIconUrl
                    optionGroupGroupIconUrl = optionGroup.getGroupIconUrl();
                    // read optionGroup.stockCount
                    optionGroupStockCount = optionGroup.getStockCount();
                    // read optionGroup.groupName
                    optionGroupGroupName = optionGroup.getGroupName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            app.binding.BindingAdapters.loadImage(this.mboundView1, optionGroupGroupIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, optionGroupGroupName);
            // Example: setOptionGroup sets 0x1, and 0x1 & 0x5 = 0x1, so the icon, name and stock
            // count are all rewritten even if only one of them changed.
            app.binding.BindingAdapters.setStockCount(this.mboundView3, optionGroupStockCount);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): optionGroup
        flag 2 (0x4L): null
    flag mapping end*/
}
