/*
 * Shows a Mission's image in an ImageView inside a root LinearLayout. setMission, called directly
 * or through setVariable with BR.data, stores the mission, sets bit 0x1 and asks for a rebind.
 * executeBindings then takes the bits and passes the image URL to the app's loadImage binding
 * adapter. The constructor's invalidateAll sets bit 0x2, so the first pass runs even with no
 * mission.
 */
package com.braritor.litehomemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.Mission;

import com.braritor.litehomemodule.BR;

public class AdapterHomeHeaderGiftBindingImpl extends AdapterHomeHeaderGiftBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id, so the two-slot array from mapBindings holds only the root
     * (slot 0) and the image view (slot 1).
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;

    public AdapterHomeHeaderGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public AdapterHomeHeaderGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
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
        // BR.data is the only id recognised; any other id returns false and the value is ignored.
        if (BR.data == variableId) {
            setMission((com.braritor.litecommonlib.http.databean.Mission) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMission(@Nullable Mission Mission) {
        this.mMission = Mission;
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
            // Taking and clearing the bits inside the lock means a setMission made during this
            // pass leaves its bit set for the next pass.
            mDirtyFlags = 0;
        }
        com.braritor.litecommonlib.http.databean.Mission mission = mMission;
        java.lang.String missionImgUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // read data.imgUrl
                if (mission != null) {
                    // When no mission is set the URL stays null, and that null is still passed on
                    // to loadImage.
                    missionImgUrl = mission.getImgUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs for bit 0x1 or 0x2 (mask 0x3): after construction the bits are 0x2, and 0x2 &
            // 0x3 = 0x2, so the image load is requested once even before any data arrives.
            app.binding.BindingAdapters.loadImage(this.mboundView1, missionImgUrl);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
