/*
 * Renders one header tips item from two inputs: an empty count that switches an image between
 * visible and invisible, and an Entrance whose main title, subtitle and highlight flag fill two
 * text views and color the subtitle. Each setter ORs in its own dirty bit and asks for a rebind.
 * executeBindings recomputes only the views tied to the bits it finds, and 0x4, set by
 * invalidateAll during construction, refreshes both groups. Views found by id go to the base
 * class; the four expression-bound views stay as fields here.
 */
package com.braritor.litehomemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.Entrance;
import com.braritor.litehomemodule.R;

import com.braritor.litehomemodule.BR;

public class AdapterHeaderTipsItemBindingImpl extends AdapterHeaderTipsItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These id-only views fill slots 4 to 6 of the seven-slot array from mapBindings; slots 0
        // to 3 hold the root and the three expression-bound views.
        sViewsWithIds.put(R.id.emptyView, 4);
        sViewsWithIds.put(R.id.contentView, 5);
        sViewsWithIds.put(R.id.classIcon, 6);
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

    public AdapterHeaderTipsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public AdapterHeaderTipsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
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
                // 0x4 is the full-refresh bit; it lies inside both the 0x5 and the 0x6 masks, so
                // every bound view is rewritten.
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
        // Only BR.emptyCount and BR.data are accepted, and the Entrance is registered under
        // BR.data; any other id returns false.
        if (BR.emptyCount == variableId) {
            setEmptyCount((java.lang.Integer) variable);
        }
        else if (BR.data == variableId) {
            setEntrance((com.braritor.litecommonlib.http.databean.Entrance) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmptyCount(@Nullable Integer EmptyCount) {
        this.mEmptyCount = EmptyCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.emptyCount);
        super.requestRebind();
    }
    @Override
    public void setEntrance(@Nullable Entrance Entrance) {
        this.mEntrance = Entrance;
        synchronized(this) {
            // The data bit 0x2 is separate from the count bit 0x1, so changing only the Entrance
            // leaves the image's visibility alone in the next pass.
            mDirtyFlags |= 0x2L;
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
        // Both fields are read once into locals, so the whole pass works from one snapshot even if
        // a setter runs meanwhile.
        java.lang.Integer EmptyCount = mEmptyCount;
        com.braritor.litecommonlib.http.databean.Entrance entrance = mEntrance;

        String entranceMainTitle = null;
        java.lang.String entranceSubTitle = null;
        boolean entranceHighlight = false;
        int subTitleViewAndroidColorColorAppMainTxtAndroidColorColorAppSubTxt = 0;
        int emptyCountViewVISIBLEViewINVISIBLE = 0;

        // Example: after setEmptyCount(0) the bits are 0x1, so 0x1 & 0x5 is nonzero and 0x1 & 0x6
        // is zero; 0 equals 0, which gives View.VISIBLE, and only the image's visibility is
        // written. Any other count gives INVISIBLE, which keeps the image's layout space, and
        // safeUnbox turns a null count into 0.
        if ((dirtyFlags & 0x5L) != 0) {


                // read emptyCount == 0
                boolean emptyCountIsZero = androidx.databinding.ViewDataBinding.safeUnbox(EmptyCount) == 0;
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= emptyCountIsZero ? 0x10L : 0x8L;
                }


                // read (emptyCount == 0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE)
                emptyCountViewVISIBLEViewINVISIBLE = (emptyCountIsZero) ? (View.VISIBLE) : (View.INVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null Entrance both titles stay null and highlight stays false, so the
                // texts are cleared and the subtitle gets the app_sub_txt color.
                if (entrance != null) {
                    // read data.mainTitle
                    entranceMainTitle = entrance.getMainTitle();
                    // read data.highlight
                    entranceHighlight = entrance.getHighlight();
                    // read data.subTitle
                    entranceSubTitle = entrance.getSubTitle();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= entranceHighlight ? 0x40L : 0x20L;
                }


                // read data.highlight ? @color/app_main_txt : @color/app_sub_txt
                subTitleViewAndroidColorColorAppMainTxtAndroidColorColorAppSubTxt = ((entranceHighlight) ? (getColorFromResource(mboundView3, R.color.app_main_txt)) : (getColorFromResource(mboundView3, R.color.app_sub_txt)));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView1.setVisibility(emptyCountViewVISIBLEViewINVISIBLE);
        }
        // Both texts and the subtitle color are written together whenever the Entrance or a full
        // refresh is pending.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, entranceMainTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, entranceSubTitle);
            // The color was resolved through the subtitle view's resources: app_main_txt when
            // highlight is true, app_sub_txt otherwise.
            this.mboundView3.setTextColor(subTitleViewAndroidColorColorAppMainTxtAndroidColorColorAppSubTxt);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyCount
        flag 1 (0x2L): data
        flag 2 (0x4L): null
        flag 3 (0x8L): emptyCount == 0 is false
        flag 4 (0x10L): emptyCount == 0 is true
        flag 5 (0x20L): data.highlight is false
        flag 6 (0x40L): data.highlight is true
    flag mapping end*/
}
