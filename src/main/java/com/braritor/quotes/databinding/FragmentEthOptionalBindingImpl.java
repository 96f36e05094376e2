/*
 * Connects the price and change-percent header labels of a list layout to sorting on the bound
 * fragment. The constructor builds two ClickPositionListener instances tagged 1 and 2.
 * executeBindings attaches them when bit 1 of mDirtyFlags is set, and invalidateAll sets that bit
 * for the first pass. setFragment sets bit 0 and requests a rebind, but only the click path uses
 * the fragment, reading it fresh on each click.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.optional.fragment.EthOptionalFragment;
import com.valbetor.common.widget.StkTextView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

import app.ui.listener.ClickPositionListener;


/**
 * Both header click listeners route back here through onItemClick, tagged with a
 * source id.
 */
public class FragmentEthOptionalBindingImpl extends FragmentEthOptionalBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without click wiring are listed; priceView and changePctView fill slots 1 and
        // 2 without an entry here.
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.empty_view_root, 5);
        sViewsWithIds.put(R.id.recycler_list, 6);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final View.OnClickListener priceClickListener;
    @Nullable
    public final View.OnClickListener changePctClickListener;

    public FragmentEthOptionalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0, the two clickable labels at 1 and 2, and the four listed ids at
        // 3 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentEthOptionalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are cast from their slots in superclass parameter order; for example,
        // changePctView comes from slot 2 and priceView from slot 1.
        super(bindingComponent, root, 0
            , (StkTextView) bindings[2]
            , (FrameLayout) bindings[5]
            , (TextView) bindings[3]
            , (StkTextView) bindings[1]
            , (RecyclerView) bindings[6]
            , (JFRefreshLayout) bindings[4]
            );
        // The views that take part in bindings, the two labels and the root, have their tags
        // cleared once mapping is done.
        this.changePctView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceView.setTag(null);
        setRootTag(root);
        // listeners
        priceClickListener = new ClickPositionListener(this, 1);
        // Source id 2 must match the case in onItemClick that sorts by changePct, just as id 1
        // pairs with price.
        changePctClickListener = new ClickPositionListener(this, 2);
        // Called after both listeners exist, so the first executeBindings attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the invalidate-all bit that executeBindings checks before attaching
                // listeners; bit 0 belongs to the fragment.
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
        if (BR.fragment == variableId) {
                setFragment((EthOptionalFragment) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable EthOptionalFragment Fragment) {
        this.mOptionalFragment = Fragment;
        synchronized(this) {
            // ORing keeps any pending invalidate-all bit; for example, flags of 0x2 become 0x3, so
            // the listeners are still attached on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of BR.fragment before the rebind is scheduled.
        notifyPropertyChanged(BR.fragment);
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
            // The flags are copied and cleared under the lock, so a change made during the view
            // updates sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation; a fragment-only change (0x1) skips
        // this because clicks read the fragment when they happen.
        if ((dirtyFlags & 0x2L) != 0) {
            this.changePctView.setOnClickListener(changePctClickListener);
            this.priceView.setOnClickListener(priceClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        EthOptionalFragment optionalFragment = mOptionalFragment;
        // A null fragment, for example before setFragment runs, turns every click into a no-op;
        // reading the field once into a local keeps the null check and the call on the same
        // object.
        if (optionalFragment != null) {
            // Any source id other than 1 or 2 falls through without action.
            switch(sourceId) {
                case 1: {
                    optionalFragment.sortBy("price");
                    break;
                }
                case 2: {
                    optionalFragment.sortBy("changePct");
                    break;
                }
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        bit 0 is optionalFragment
        flag mapping end*/
}
