package com.braritor.litememodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.LiteNoviceClassroomVO;
import com.braritor.litememodule.R;

import app.url.BR2;

/**
 * Binds a LiteNoviceClassroomVO to a list item by copying its main title and subtitle into two
 * TextViews. setItemData sets flag 0x1 and requests a rebind. executeBindings snapshots and clears
 * mDirtyFlags under the lock, then reads the item and applies the text when flag 0x1 or the "all"
 * flag 0x4 is set. position is stored, but no view reads it.
 */
public class AdapterNewuserClassItemBindingImpl extends AdapterNewuserClassItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // classIcon has an id but no expression, so it takes slot 3, after the three
        // expression-bound views in slots 0 to 2.
        sViewsWithIds.put(R.id.classIcon, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout itemLayout;
    @NonNull
    public final android.widget.TextView mainTitleView;
    @NonNull
    public final android.widget.TextView subTitleView;

    public AdapterNewuserClassItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots hold the item layout, the two titles and the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public AdapterNewuserClassItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            );
        this.itemLayout = (android.widget.LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.mainTitleView = (android.widget.TextView) bindings[1];
        this.mainTitleView.setTag(null);
        this.subTitleView = (android.widget.TextView) bindings[2];
        this.subTitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "all" flag. It falls inside the 0x5 mask, so the first
                // executeBindings sets both texts even if itemData was never set.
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
        // Ids other than itemData and position return false, telling the caller this layout does
        // not declare that variable.
        if (BR2.itemData == variableId) {
            setItemData((LiteNoviceClassroomVO) variable);
        }
        else if (BR2.position == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemData(@Nullable LiteNoviceClassroomVO itemData) {
        this.itemData = itemData;
        synchronized(this) {
            // Flag 0x1 makes the next executeBindings read the titles again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.itemData);
        super.requestRebind();
    }
    public void setPosition(@Nullable Integer position) {
        // Only stores the value, with no dirty flag and no rebind request.
        this.position = position;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared together under the lock, so a setter call during
        // binding sets a new flag for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDataMainTitle = null;
        java.lang.String itemDataSubTitle = null;
        com.braritor.litecommonlib.http.databean.LiteNoviceClassroomVO itemData = this.itemData;

        // The mask 0x5 is itemData (0x1) plus "all" (0x4). After only setItemData, 0x1 & 0x5 = 1,
        // so the titles are rebound. A null itemData leaves both strings null, and both TextViews
        // are then given null text.
        if ((dirtyFlags & 0x5L) != 0) {



                if (itemData != null) {
                    // read itemData.mainTitle
                    itemDataMainTitle = itemData.getMainTitle();
                    // read itemData.subTitle
                    itemDataSubTitle = itemData.getSubTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs under the same mask as the read above, so the texts change only when the values
            // were just read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mainTitleView, itemDataMainTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleView, itemDataSubTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): position
        flag 2 (0x4L): null
    flag mapping end*/
}
