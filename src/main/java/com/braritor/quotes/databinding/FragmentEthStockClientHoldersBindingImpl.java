/*
 * Concrete binding for the broker-holders layout. mapBindings walks the inflated tree and fills a
 * 16-slot array, finding id-tagged views through sViewIdMap, and the constructor casts each slot
 * into the base-class fields. A long dirtyFlags mask, guarded by the instance lock, records
 * pending work: bit 0x1 means the holders fragment changed, and bit 0x2 means everything must be
 * rebound. executeBindings consumes the mask and, when 0x2 is set, attaches clickListener to
 * titleText. The binding itself is the item-click callback given to that listener, and it forwards
 * to the current fragment's showBrokerTip.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthStockClientHoldersFragment;

import app.ui.listener.ClickPositionListener;

public class FragmentEthStockClientHoldersBindingImpl extends FragmentEthStockClientHoldersBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts =null;

    /**
     * Maps view ids to their slot in the bindings array. Slots 0 and 1 are absent because the root
     * layout and titleText are found by their binding tags instead.
     */
    @Nullable
    public static final SparseIntArray sViewIdMap = new SparseIntArray();

    @NonNull
    public final LinearLayoutCompat rootLayout;
    @Nullable
    public final View.OnClickListener clickListener;

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x2, so the
     * first executeBindings attaches the click listener.
     */
    public long dirtyFlags = -1L;

    static {

        // Slot numbers here must match the indices the second constructor reads. For example,
        // R.id.day goes to slot 3, which is cast to RadioButton and passed as dayRadio.
        sViewIdMap.put(R.id.switch_trade_date, 2);
        sViewIdMap.put(R.id.day, 3);
        sViewIdMap.put(R.id.line1, 4);
        sViewIdMap.put(R.id.week, 5);
        sViewIdMap.put(R.id.line2, 6);
        sViewIdMap.put(R.id.month, 7);
        sViewIdMap.put(R.id.line3, 8);
        sViewIdMap.put(R.id.quarter, 9);
        sViewIdMap.put(R.id.update_time, 10);
        sViewIdMap.put(R.id.top_10_buy_broker_container, 11);
        sViewIdMap.put(R.id.top_10_sell_broker_container, 12);
        sViewIdMap.put(R.id.no_data_area, 13);
        sViewIdMap.put(R.id.no_data_image, 14);
        sViewIdMap.put(R.id.no_data_msg, 15);
    }

    public FragmentEthStockClientHoldersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: indices 0 through 15, with no_data_msg the highest at 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludedLayouts, sViewIdMap));
    }
    /**
     * Slot 0 is the LinearLayoutCompat root and slot 1 is titleText; every other slot comes from
     * sViewIdMap. The 0 passed up means no observable fields are tracked, which is why
     * onFieldChange returns false.
     */
    public FragmentEthStockClientHoldersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , 0
            , (android.widget.RadioButton) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RadioButton) bindings[5]
            );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the binding tags used to find these views. setRootTag then records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickPositionListener(this, 1);
        // runs requestRebind() to rebind the variables values if they change.
        invalidateAll();
    }

    /**
     * Reads the mask under the same lock the setters use. Any nonzero bit means executeBindings
     * still has work.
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
     * Assigns 0x2 rather than ORing it in, so a pending 0x1 is dropped. The 0x2 branch is the only
     * one executeBindings acts on.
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
     * Position and clickedView are ignored. The fragment is read into a local once, so the null
     * check and the call see the same value. With no fragment set, the click does nothing.
     */
    @Override
    public final void onItemClick(int position, android.view.View clickedView) {
        EthStockClientHoldersFragment holdersFragment = this.mHoldersFragment;
        if (((holdersFragment) != null)) {
            holdersFragment.showBrokerTip();
        }
    }

    /**
     * Returns true only for BR.holdersFragment, and the cast throws ClassCastException for a value
     * of another type. Any other id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.holdersFragment == variableId) {
            setHoldersFragment((com.braritor.quotes.detail.fragment.EthStockClientHoldersFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the fragment, sets bit 0x1, notifies property observers and requests a rebind.
     * Because executeBindings acts only on 0x2, the listener is not reattached. The new fragment
     * still takes effect, since onItemClick reads the field at click time.
     */
    public void setHoldersFragment(@Nullable com.braritor.quotes.detail.fragment.EthStockClientHoldersFragment holdersFragment) {
        this.mHoldersFragment = holdersFragment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.holdersFragment);
        super.requestRebind();
    }

    /**
     * Snapshots and zeroes the mask inside the lock, so a change arriving mid-pass sets a fresh
     * bit for the next pass. Example: setting the fragment before the first pass gives 0x3, and
     * 0x3 & 0x2 is nonzero, so the listener is attached. A later set alone gives 0x1, and the
     * branch is skipped.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleText.setOnClickListener(clickListener);
        }
    }

}
