/*
 * Concrete binding for the GGT market layout that makes four views into click targets for the
 * fragment. The constructor maps the views into six slots, clears their binding tags and creates
 * one ClickPositionListener per clickable view, each holding this binding and a source id. The
 * first executeBindings after invalidateAll attaches those listeners. A click then returns through
 * onItemClick, which dispatches on the source id to the fragment stored by setFragment.
 */
package com.braritor.quotes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.market.fragment.EthGGTMarketFragment;
import com.braritor.quotes.market.view.EthAMarketRadioGroup;
import com.braritor.quotes.market.view.EthMarketBrandListGroup;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

import com.braritor.quotes.BR;
import app.ui.listener.ClickPositionListener;

public class FragmentEthGgtMarketBindingImpl extends FragmentEthGgtMarketBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only ggtht_brand is placed by id, in slot 5; slots 0 to 4 hold the other views, with the
     * root in slot 0.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ggtht_brand, 5);
    }
    // views
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView3;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback17;
    @Nullable
    public final android.view.View.OnClickListener mCallback16;
    @Nullable
    public final android.view.View.OnClickListener mCallback15;
    @Nullable
    public final android.view.View.OnClickListener mCallback14;

    public FragmentEthGgtMarketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[0] is the root and becomes refreshLayout, so the layout's root must be a
     * JFRefreshLayout or the cast fails.
     */
    public FragmentEthGgtMarketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (EthAMarketRadioGroup) bindings[2]
            , (EthMarketBrandListGroup) bindings[5]
            , (JFRefreshLayout) bindings[0]
            );
        // Clears the tag mapBindings read on each tagged view, including the root, now that the
        // slots are filled.
        this.titleView.setTag(null);
        this.radioGroup.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new ClickPositionListener(this, 3);
        mCallback16 = new ClickPositionListener(this, 4);
        mCallback15 = new ClickPositionListener(this, 1);
        mCallback14 = new ClickPositionListener(this, 2);
        // Runs after the listeners are created, because the bind it schedules attaches them to the
        // views.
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
        if (BR.fragment == variableId) {
            setFragment((com.braritor.quotes.market.fragment.EthGGTMarketFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, notifies observers of BR.fragment and requests a rebind. Because
     * executeBindings attaches listeners only when 0x2 is set, a fragment change alone leaves them
     * as they are: with flags at 0x1, the next pass clears them and attaches nothing. The
     * listeners still reach the new fragment because they read mFragment at click time.
     */
    public void setFragment(@Nullable com.braritor.quotes.market.fragment.EthGGTMarketFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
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
        // The flags are copied and cleared under the lock, and the work below uses only the copy,
        // so a bit set while binding runs is kept for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True on the first bind after construction or invalidateAll, since those are the calls
        // that set 0x2.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleView.setOnClickListener(mCallback16);
            this.radioGroup.setOnClickListener(mCallback14);
            this.mboundView1.setOnClickListener(mCallback15);
            this.mboundView3.setOnClickListener(mCallback17);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, View view) {
        // Source ids follow the constructor: 1 is mboundView1 and 2 is radioGroup, both calling
        // openShszDetail; 3 is mboundView3 (openHelpCenter); 4 is titleView (openStockUpDownList).
        // The fragment is read at click time,
        // so clicks before setFragment or after it is set to null are ignored.
        switch (sourceId) {
            case 1: {
                EthGGTMarketFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.openShszDetail();
                }
                break;
            }
            case 2: {
                EthGGTMarketFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.openShszDetail();
                }
                break;
            }
            case 3: {
                EthGGTMarketFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.openHelpCenter();
                }
                break;
            }
            case 4: {
                EthGGTMarketFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.openStockUpDownList();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
