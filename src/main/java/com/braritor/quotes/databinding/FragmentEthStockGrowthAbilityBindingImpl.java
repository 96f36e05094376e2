/*
 * Concrete binding for the growth-ability layout. mapBindings fills a 17-slot array, taking slots
 * 3 to 16 from sViewIdMap and slots 0 to 2 from binding tags. The constructor casts them into the
 * base fields plus two local layouts. The dirtyFlags mask, guarded by the instance lock, marks a
 * fragment change with 0x1 and a full rebind with 0x2. executeBindings consumes it and, on 0x2,
 * attaches clickListener to currencySelector. The binding is that listener's item-click callback,
 * forwarding to the current fragment's showWhatIsGrowthAbility.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthStockGrowthAbilityFragment;

import app.ui.listener.ClickPositionListener;

public class FragmentEthStockGrowthAbilityBindingImpl extends FragmentEthStockGrowthAbilityBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts =null;

    @Nullable
    public static final SparseIntArray sViewIdMap = new SparseIntArray();

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * The slot 2 FrameLayout is kept here because the base class has no field for it.
     */
    @NonNull
    public final FrameLayout wrapperLayout;
    @Nullable
    public final View.OnClickListener clickListener;

    /**
     * Starts fully set. The constructor's invalidateAll replaces it with 0x2.
     */
    public long dirtyFlags = -1L;

    static {

        // Slot numbers must match the casts in the second constructor. R.id.all_income at 8
        // becomes allIncomeRadio, and R.id.parent_income at 9 becomes parentIncomeRadio.
        sViewIdMap.put(R.id.empty_view_root, 3);
        sViewIdMap.put(R.id.constraintLayout, 4);
        sViewIdMap.put(R.id.tv_select_currency, 5);
        sViewIdMap.put(R.id.frameLayout2, 6);
        sViewIdMap.put(R.id.radio_group, 7);
        sViewIdMap.put(R.id.all_income, 8);
        sViewIdMap.put(R.id.parent_income, 9);
        sViewIdMap.put(R.id.text_group_all_income, 10);
        sViewIdMap.put(R.id.text_group_parent_income, 11);
        sViewIdMap.put(R.id.tips_layout, 12);
        sViewIdMap.put(R.id.tips, 13);
        sViewIdMap.put(R.id.scroll_view, 14);
        sViewIdMap.put(R.id.profitChart, 15);
        sViewIdMap.put(R.id.recyclerView, 16);
    }

    public FragmentEthStockGrowthAbilityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots, indices 0 through 16, with recyclerView the highest at 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludedLayouts, sViewIdMap));
    }
    /**
     * Slot 1 is currencySelector and slot 5 is tvSelectCurrency. Both are TextViews, so mixing
     * their indices would compile and attach the click listener to the wrong view.
     */
    public FragmentEthStockGrowthAbilityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , 0
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[9]
            , (com.braritor.quotes.detail.view.SingleOperatingCandleView) bindings[15]
            , (android.widget.RadioGroup) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.HorizontalScrollView) bindings[14]
            , (com.braritor.quotes.detail.view.DoubleTextCheckTextGroup) bindings[10]
            , (com.braritor.quotes.detail.view.DoubleTextCheckTextGroup) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.wrapperLayout = (android.widget.FrameLayout) bindings[2];
        this.wrapperLayout.setTag(null);
        // Clears the tags on the three tag-located views. setRootTag then records this binding on
        // the root.
        this.currencySelector.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickPositionListener(this, 1);
        // runs requestRebind() to rebind the variables values if they change.
        invalidateAll();
    }

    /**
     * Checked under the same lock as the writers. Any nonzero bit means a pass is still due.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the mask with 0x2, dropping a pending 0x1. The 0x2 branch is the only one
     * executeBindings handles.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads the fragment once into a local so the null check and the call see the same value. With
     * no fragment set, the click is ignored. Position and clickedView are unused.
     */
    @Override
    public final void onItemClick(int position, android.view.View clickedView) {
        EthStockGrowthAbilityFragment growthAbilityFragment = this.mGrowthAbilityFragment;
        if (((growthAbilityFragment) != null)) {
            growthAbilityFragment.showWhatIsGrowthAbility();
        }
    }

    /**
     * Only BR.growthAbilityFragment is accepted, and a value of the wrong type under that id makes
     * the cast throw ClassCastException. Other ids return false with no change.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.growthAbilityFragment == variableId) {
            setGrowthAbilityFragment((com.braritor.quotes.detail.fragment.EthStockGrowthAbilityFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the fragment, sets 0x1, notifies property observers and requests a rebind. Only 0x2
     * triggers work in executeBindings, so the listener is not reattached. onItemClick reads the
     * field at click time, so the new fragment still takes effect.
     */
    public void setGrowthAbilityFragment(@Nullable com.braritor.quotes.detail.fragment.EthStockGrowthAbilityFragment growthAbilityFragment) {
        this.mGrowthAbilityFragment = growthAbilityFragment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.growthAbilityFragment);
        super.requestRebind();
    }

    /**
     * Snapshots and zeroes the mask inside the lock, so a change arriving while the body runs sets
     * a new bit and schedules another pass. Example: setting the fragment before the first pass
     * gives 0x3, and 0x3 & 0x2 = 0x2, so the listener is attached.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.currencySelector.setOnClickListener(clickListener);
        }
    }

}
