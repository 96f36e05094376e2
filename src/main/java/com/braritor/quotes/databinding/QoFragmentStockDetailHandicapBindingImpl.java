/*
 * Concrete binding for the handicap layout. It maps 14 views into fixed slots, attaches three
 * click listeners on a full invalidate, and forwards each click to the bound
 * NewEthStockHandicapFragment. Nothing is observed, so setFragment only records the fragment and
 * requests a rebind. The click callbacks read mFragment at the moment of the tap, so a fragment
 * set after binding still takes effect.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.NewEthStockHandicapFragment;

import app.ui.listener.ClickPositionListener;

public class QoFragmentStockDetailHandicapBindingImpl extends QoFragmentStockDetailHandicapBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Slots 0 to 3 (rootLayout, stockLevelsLayout, leftLayout,
        // rightLayout) are found by tag, and the ids below fill slots 4 to 13. Slot 7,
        // R.id.stock_levels_layout, becomes the field stockLevelsContainer, not stockLevelsLayout.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.handicap_list, 5);
        sViewsWithIds.put(R.id.ic_open_or_close, 6);
        sViewsWithIds.put(R.id.stock_levels_layout, 7);
        sViewsWithIds.put(R.id.sign_iv, 8);
        sViewsWithIds.put(R.id.sign_name, 9);
        sViewsWithIds.put(R.id.sign_iv2, 10);
        sViewsWithIds.put(R.id.sign_iv3, 11);
        sViewsWithIds.put(R.id.financing_trade_tv, 12);
        sViewsWithIds.put(R.id.maxMarginLever, 13);
    }
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    public QoFragmentStockDetailHandicapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the total slot count: slots 0 to 3 are found by tag and slots 4 to 13 by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public QoFragmentStockDetailHandicapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 registers nothing observable, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            );
        // Clears the tags that mapBindings used to find these four views.
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.stockLevelsLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickPositionListener(this, 3);
        mCallback2 = new ClickPositionListener(this, 1);
        mCallback3 = new ClickPositionListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, the single bit that executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the 0x1 that setFragment leaves until the next
        // executeBindings clears it.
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
            setFragment((NewEthStockHandicapFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFragment(@Nullable NewEthStockHandicapFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The lock covers the read and the reset together, so bits set during binding are kept for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are attached only on a full invalidate, which happens in the constructor
        // and whenever invalidateAll is called.
        if ((dirtyFlags & 0x2L) != 0) {

            this.leftLayout.setOnClickListener(mCallback3);
            this.rightLayout.setOnClickListener(mCallback4);
            this.stockLevelsLayout.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                NewEthStockHandicapFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.openMarginHelp();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                NewEthStockHandicapFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.openMarketPage();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                NewEthStockHandicapFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.openHelpCenter();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
