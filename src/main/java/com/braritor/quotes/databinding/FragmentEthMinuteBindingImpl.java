/*
 * Concrete binding for the minute-chart layout. It locates eight views including the root, passes
 * seven of them to the superclass fields and keeps the root in rootLayout. Construction maps the
 * views into an array, clears the root's tag, registers this binding on the root and schedules a
 * first rebind. The fragment variable is accepted through setVariable and stored, but
 * executeBindings makes no view updates and only clears the dirty flags.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthMinuteFragment;
import com.jalravex.chart.view.CrossLineView;
import com.jalravex.chart.view.MinuteView;


public class FragmentEthMinuteBindingImpl extends FragmentEthMinuteBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers, not the order of these puts, decide where each view lands; for
        // example, R.id.minute maps to slot 2, which the array constructor casts to MinuteView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout2, 1);
        sViewsWithIds.put(R.id.crossLineView, 3);
        sViewsWithIds.put(R.id.minute, 2);
        sViewsWithIds.put(R.id.my_techs_list, 4);
        sViewsWithIds.put(R.id.trade_layout, 5);
        sViewsWithIds.put(R.id.trade_files_right_layout, 6);
        sViewsWithIds.put(R.id.trade_detail_right_layout, 7);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentEthMinuteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 covers slot 0 for the root plus the seven ids above at indices 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentEthMinuteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the detail frame comes
        // from slot 7 and the files frame from slot 6, matching the ids registered for them.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (CrossLineView) bindings[3]
            , (MinuteView) bindings[2]
            , (RecyclerView) bindings[4]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[6]
            , (LinearLayout) bindings[5]
            );
        // Slot 0 is the root view, kept here because the superclass declares no field for it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that the rebind request happens after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the full-invalidation bit; the previous flags are overwritten, not
                // combined.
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
        // BR.fragment is the only variable id this layout accepts; the value is stored in
        // mMinuteFragment, the field the superclass getter reads.
        if (BR.fragment == variableId) {
                setFragment((EthMinuteFragment) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable EthMinuteFragment Fragment) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.mMinuteFragment = Fragment;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields, so no field change is ever reported as
        // needing a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
