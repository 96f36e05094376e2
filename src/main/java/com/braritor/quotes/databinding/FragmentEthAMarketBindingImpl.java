/*
 * Binds a market fragment layout whose root is the refresh layout. The root is slot 0 of a 7-slot
 * array and is also passed to the superclass as refreshLayout. Three position-tagged click
 * listeners are attached on the first full rebind: two untagged text views and the sort label.
 * Each click calls a different open method on the fragment read at click time, so a fragment set
 * later needs no rebinding. All reads and writes of dirtyFlags happen under the instance lock.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;

import app.ui.listener.ClickPositionListener;

public class FragmentEthAMarketBindingImpl extends FragmentEthAMarketBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids take slots 4 to 6. Slots 1 to 3 are the two text views and the sort
        // label, and slot 0 is the root.
        sViewsWithIds.put(R.id.indexs_fragment_a, 4);
        sViewsWithIds.put(R.id.industry_recyclerview, 5);
        sViewsWithIds.put(R.id.a_brand, 6);
    }
    // views
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    /**
     * Bit 0x1 marks the fragment as changed, and bit 0x2 asks for a full rebind. The starting
     * value of -1 is replaced by invalidateAll.
     */
    public long dirtyFlags = -1;

    public FragmentEthAMarketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public FragmentEthAMarketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in superclass order: brand group 6, sort label 3, index group 4, industry list 5,
        // refresh layout 0.
        super(bindingComponent, root, 0
                , (com.braritor.quotes.market.view.EthMarketBrandListGroup) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (com.valbetor.quolib.widget.EthMarketIndexGroup) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (com.valbetor.common.widget.refresh.JFRefreshLayout) bindings[0]
        );
        this.sortLabel.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // The root is cleared through the refreshLayout field, since slot 0 is the root.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickPositionListener(this, 2);
        mCallback3 = new ClickPositionListener(this, 3);
        mCallback1 = new ClickPositionListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-rebind flag.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.fragment is accepted. Any other id returns false.
        if (BR.fragment == variableId) {
            setFragment((com.braritor.quotes.market.fragment.EthAMarketFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable com.braritor.quotes.market.fragment.EthAMarketFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // Sets the fragment bit. executeBindings only tests 0x2, so the rebind it starts
            // changes no views.
            dirtyFlags |= 0x1L;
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation, and once attached they stay on their
        // views.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.sortLabel.setOnClickListener(mCallback3);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceViewId, android.view.View callbackViewId) {
        // localize variables for thread safety
        // fragment
        com.braritor.quotes.market.fragment.EthAMarketFragment fragment = this.mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        // 1 (mboundView1) opens more industries, 2 (mboundView2) opens the up/down list and 3
        // (sortLabel) opens the help centre. Each call is skipped when no fragment is set.
        switch (sourceViewId) {
            case 1: {

                if (fragmentJavaLangObjectNull) {



                    fragment.openMoreIndustry();
                }
                break;
            }
            case 2: {

                if (fragmentJavaLangObjectNull) {



                    fragment.openStockUpDownList();
                }
                break;
            }
            case 3: {

                if (fragmentJavaLangObjectNull) {



                    fragment.openHelpCenter();
                }
                break;
            }
        }
    }

}
