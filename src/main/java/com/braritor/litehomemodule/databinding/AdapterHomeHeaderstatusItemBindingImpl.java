/*
 * Writes a NoviceProgress's name into the one expression-bound TextView of the status header item.
 * The progress arrives through setProgress or through setVariable with BR.data, which sets dirty
 * bit 0x1 and asks for a rebind. executeBindings swaps the bits out under the lock and updates the
 * text when 0x1 or the full-refresh bit 0x2 is set. The other views are only found by id and are
 * handed to the base class for callers to use.
 */
package com.braritor.litehomemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.NoviceProgress;
import com.braritor.litehomemodule.R;

import com.braritor.litehomemodule.BR;

public class AdapterHomeHeaderstatusItemBindingImpl extends AdapterHomeHeaderstatusItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // R.id.lay1 maps to slot 2, which the constructor passes as rootLayout; the other four ids
        // fill slots 3 to 6 of the seven-slot array.
        sViewsWithIds.put(R.id.lay1, 2);
        sViewsWithIds.put(R.id.statusHeaderImg, 3);
        sViewsWithIds.put(R.id.leftLine, 4);
        sViewsWithIds.put(R.id.statusIcon, 5);
        sViewsWithIds.put(R.id.rightLine, 6);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;

    public AdapterHomeHeaderstatusItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public AdapterHomeHeaderstatusItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not index order: rootLayout 2, leftLine
        // 4, rightLine 6, statusHeaderImg 3, statusIcon 5.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards the all-ones starting value, so exactly the full-refresh
                // bit is left after construction.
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
        // BR.data is the only id handled; any other id returns false and the value is dropped.
        if (BR.data == variableId) {
            setProgress((com.braritor.litecommonlib.http.databean.NoviceProgress) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgress(@Nullable NoviceProgress Progress) {
        this.mProgress = Progress;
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
        com.braritor.litecommonlib.http.databean.NoviceProgress progress = mProgress;
        java.lang.String progressName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // read data.name
                if (progress != null) {
                    // With a null progress the name stays null, so the text view is emptied
                    // instead of keeping an older name.
                    progressName = progress.getName();
                }
        }
        // Example: if the first pass has already cleared 0x2, a later setProgress leaves bits 0x1;
        // 0x1 & 0x3 = 0x1, so the text is set again.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, progressName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
