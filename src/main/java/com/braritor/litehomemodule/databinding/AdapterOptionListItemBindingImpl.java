/*
 * Binds one option-list row layout: it locates the row's views once, hands them to its parent
 * binding, and tracks a dirty-bit mask that drives rebinding. Construction maps the inflated view
 * tree into a nine-slot array, passes the typed views to the superclass, then calls invalidateAll
 * to schedule a first pass. The two variables, main data and position, are only stored by their
 * setters. executeBindings clears the mask without writing to any view, so the row's content is
 * not set by this class.
 */
package com.braritor.litehomemodule.databinding;

import com.braritor.litehomemodule.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.litehomemodule.R;


public class AdapterOptionListItemBindingImpl extends AdapterOptionListItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root
        // container, so the ids use slots 1 through 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stockName, 1);
        sViewsWithIds.put(R.id.position_image, 2);
        sViewsWithIds.put(R.id.stockMktSubType, 3);
        sViewsWithIds.put(R.id.stockCode, 4);
        sViewsWithIds.put(R.id.delayedFlag, 5);
        sViewsWithIds.put(R.id.discType, 6);
        sViewsWithIds.put(R.id.itemOptionChart, 7);
        sViewsWithIds.put(R.id.itemPercent, 8);
    }

    public AdapterOptionListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View v) {
        // The count 9 sizes the array to hold the root at slot 0 plus the eight ids listed above.
        this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 9, includedLayouts, sViewsWithIds));
    }
    public AdapterOptionListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order, so slot 5
        // is passed first and slot 1 last.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.github.mikephil.charting.charts.LineChart) bindings[7]
            , (com.valbetor.common.widget.AutoScaleTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing discards any earlier bits, so after this call the
                // mask is exactly 0x4.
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
        // Unknown ids fall through to false so the caller can tell the variable was not taken.
        if (BR.mainData == variableId) {
            setMainData((com.braritor.litecommonlib.http.databean.OptionListMainData) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainData(@Nullable com.braritor.litecommonlib.http.databean.OptionListMainData MainData) {
        this.mMainData = MainData;
    }

    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the mask makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
