/*
 * Ties an inflated layout to an EthHGTMarketFragment and turns taps on four views into calls on
 * it. The constructor takes the views from the array mapBindings fills, clears their binding tags,
 * builds four ClickPositionListener objects and requests a full rebind. executeBindings attaches
 * the listeners only when bit 0x2 is set. setFragment stores the fragment and sets bit 0x1, and
 * onItemClick reads mFragment when a tap arrives.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.market.fragment.EthHGTMarketFragment;

import app.ui.listener.ClickPositionListener;

public class FragmentEthHgtMarketBindingImpl extends FragmentEthHgtMarketBinding implements ClickPositionListener.OnItemClickListener {

    /**
     * Only ggtht_brand is found by id alone, in slot 5, after the five tagged views in slots 0 to
     * 4.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ggtht_brand, 5);
    }
    // views
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    public FragmentEthHgtMarketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array length: tagged slots 0 to 4 plus the id-only slot 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentEthHgtMarketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.braritor.quotes.market.view.EthAMarketRadioGroup) bindings[2]
            , (com.braritor.quotes.market.view.EthMarketBrandListGroup) bindings[5]
            , (com.valbetor.common.widget.refresh.JFRefreshLayout) bindings[0]
            );
        // Clears binding tags. ggtht_brand is skipped because it was found by id, not by tag.
        this.brandText.setTag(null);
        this.radioGroup.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickPositionListener(this, 1);
        // Each second argument matches a case in onItemClick: 1 and 2 call openShszDetail, 3 calls
        // openHelpCenter and 4 calls openStockUpDownList. Field-name numbers differ from these;
        // for example, mCallback2 uses 3.
        mCallback2 = new ClickPositionListener(this, 3);
        mCallback5 = new ClickPositionListener(this, 4);
        mCallback3 = new ClickPositionListener(this, 2);
        // Last step, so the listeners exist before bit 0x2 makes executeBindings attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of OR-ing. A pending 0x1 bit is dropped, which
                // executeBindings would ignore anyway.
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
        // Other ids return false, and a value that is not an EthHGTMarketFragment fails the cast.
        if (BR.fragment == variableId) {
            setFragment((EthHGTMarketFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable EthHGTMarketFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Marks only the fragment bit; listeners need no re-attaching because they read
            // mFragment at tap time.
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only on a full rebind. Traced: brandText gets the listener made with 4
        // (openStockUpDownList), radioGroup gets 2 and mboundView1 gets 1 (both openShszDetail),
        // and mboundView3 gets 3 (openHelpCenter).
        if ((dirtyFlags & 0x2L) != 0) {
            this.brandText.setOnClickListener(mCallback5);
            this.radioGroup.setOnClickListener(mCallback3);
            this.mboundView1.setOnClickListener(mCallback4);
            this.mboundView3.setOnClickListener(mCallback2);
        }
    }

    // dispatches a click by the id its listener was created with
    @Override
    public final void onItemClick(int position, android.view.View v) {
        // localize variables for thread safety
        com.braritor.quotes.market.fragment.EthHGTMarketFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        // A null fragment turns every case into a no-op, and numbers other than 1 to 4 fall to
        // default.
        switch (position) {
            case 1:
                if (fragmentJavaLangObjectNull) {
                    fragment.openShszDetail();
                }
                break;
            case 2:
                if (fragmentJavaLangObjectNull) {
                    fragment.openShszDetail();
                }
                break;
            case 3:
                if (fragmentJavaLangObjectNull) {
                    fragment.openHelpCenter();
                }
                break;
            case 4:
                if (fragmentJavaLangObjectNull) {
                    fragment.openStockUpDownList();
                }
                break;
            default:
                break;
        }
    }
    // dirty flag: bit 0 (0x1L) fragment changed, bit 1 (0x2L) full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
