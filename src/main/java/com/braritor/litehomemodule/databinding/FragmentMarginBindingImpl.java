/*
 * Binds the margin-list screen layout to a MarginFragment by turning clicks on fourteen of its
 * views into calls on that fragment. Each click listener carries a fixed number from 1 to 14 and
 * reports back through onPositionClick. That method reads the current fragment at click time, so
 * the fragment may be set or replaced after the listeners are attached. Pending work is tracked in
 * mDirtyFlags under a lock on this object: invalidateAll and setFragment set bits and request a
 * rebind, and executeBindings clears them, attaching listeners only when the 0x2 bit was set.
 */
package com.braritor.litehomemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.litehomemodule.R;

import com.braritor.litehomemodule.BR;
import app.view.click.PositionClickListener;

/**
 * Implements PositionClickCallback so that every PositionClickListener made in the constructor can
 * call onPositionClick with its own number.
 */
public class FragmentMarginBindingImpl extends FragmentMarginBinding implements PositionClickListener.PositionClickCallback {

    /**
     * This layout includes no other layouts, so this stays null.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding work, each mapped to its slot in the bindings array;
     * slot 0 and slots 1 to 14 are left for the root and the clickable views read in the
     * constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stock_title2_root, 15);
        sViewsWithIds.put(R.id.scroll_view, 16);
        sViewsWithIds.put(R.id.refresh, 17);
        sViewsWithIds.put(R.id.etf_item_list, 18);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback13;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback11;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback9;
    @Nullable
    public final android.view.View.OnClickListener mCallback10;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback14;
    @Nullable
    public final android.view.View.OnClickListener mCallback12;
    @Nullable
    public final android.view.View.OnClickListener mCallback8;

    /**
     * Maps the inflated tree into 19 slots, one more than the highest slot index 18, and passes
     * the array to the other constructor.
     */
    public FragmentMarginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type and passes it in the order the superclass constructor
     * expects; slot order and argument order differ, for example bindings[18], the list, comes
     * first.
     */
    public FragmentMarginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.valbetor.common.widget.refresh.JFRefreshLayout) bindings[17]
            , (com.valbetor.common.widget.SyncScrollView) bindings[16]
            , (com.valbetor.common.widget.StkTextView) bindings[6]
            , (com.valbetor.common.widget.StkTextView) bindings[14]
            , (com.valbetor.common.widget.StkTextView) bindings[5]
            , (android.widget.FrameLayout) bindings[15]
            , (com.valbetor.common.widget.StkTextView) bindings[7]
            , (com.valbetor.common.widget.StkTextView) bindings[8]
            , (com.valbetor.common.widget.StkTextView) bindings[9]
            , (com.valbetor.common.widget.StkTextView) bindings[10]
            , (com.valbetor.common.widget.StkTextView) bindings[11]
            , (com.valbetor.common.widget.StkTextView) bindings[12]
            , (com.valbetor.common.widget.StkTextView) bindings[13]
            );
        // These views were tagged only so mapBindings could find their slots; clearing the tags
        // leaves them free for other uses.
        this.headerLayout.setTag(null);
        this.marginTv.setTag(null);
        this.bottomLayout.setTag(null);
        this.marketTv.setTag(null);
        // The root LinearLayout in slot 0 is not among the superclass arguments, so this class
        // keeps it itself.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stockTitle1.setTag(null);
        this.stockTitle10.setTag(null);
        this.stockTitle2.setTag(null);
        this.stockTitle3.setTag(null);
        this.stockTitle4.setTag(null);
        this.stockTitle5.setTag(null);
        this.stockTitle6.setTag(null);
        this.stockTitle7.setTag(null);
        this.stockTitle8.setTag(null);
        this.stockTitle9.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback7 = new PositionClickListener(this, 7);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback13 = new PositionClickListener(this, 13);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback11 = new PositionClickListener(this, 11);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback9 = new PositionClickListener(this, 9);
        mCallback10 = new PositionClickListener(this, 10);
        mCallback6 = new PositionClickListener(this, 6);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback14 = new PositionClickListener(this, 14);
        mCallback12 = new PositionClickListener(this, 12);
        mCallback8 = new PositionClickListener(this, 8);
        // Sets the 0x2 bit and requests a rebind so the first executeBindings attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces every bit with 0x2, the bit executeBindings checks before attaching listeners,
        // so the starting all-ones value does not survive the constructor.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending: 0x1 from setFragment or 0x2 from invalidateAll.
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
        // Only the fragment id is accepted and other ids return false; a value of the wrong type
        // for this id fails the cast with ClassCastException.
        if (BR.fragment == variableId) {
            setFragment((com.braritor.litehomemodule.fragment.MarginFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.braritor.litehomemodule.fragment.MarginFragment Fragment) {
        // The reference is stored before the bit is set, so a click after this call sees the new
        // fragment. executeBindings does no work for 0x1 alone, because clicks read mFragment
        // directly.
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
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so bits set while listeners are being
        // attached stay set for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only after invalidateAll. For example, flags of 0x1 from
        // setFragment alone skip this block, while 0x3 runs it.
        if ((dirtyFlags & 0x2L) != 0) {
            // Numbers map to views as follows: the header and margin text get 1 and 2, the bottom
            // layout and market text get 3 and 4, and the ten column titles get 5 to 14, with
            // stockTitle2 on 5 and stockTitle1 on 6.
            this.headerLayout.setOnClickListener(mCallback1);
            this.marginTv.setOnClickListener(mCallback2);
            this.bottomLayout.setOnClickListener(mCallback3);
            this.marketTv.setOnClickListener(mCallback4);
            this.stockTitle1.setOnClickListener(mCallback6);
            this.stockTitle10.setOnClickListener(mCallback14);
            this.stockTitle2.setOnClickListener(mCallback5);
            this.stockTitle3.setOnClickListener(mCallback7);
            this.stockTitle4.setOnClickListener(mCallback8);
            this.stockTitle5.setOnClickListener(mCallback9);
            this.stockTitle6.setOnClickListener(mCallback10);
            this.stockTitle7.setOnClickListener(mCallback11);
            this.stockTitle8.setOnClickListener(mCallback12);
            this.stockTitle9.setOnClickListener(mCallback13);
        }
    }

    /**
     * Reads mFragment once so each case uses the same reference; while it is null, every click is
     * ignored.
     */
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.braritor.litehomemodule.fragment.MarginFragment fragment = mFragment;



        // Cases 1 and 2 open the margin picker, 3 and 4 open the market picker, and 5 to 14 each
        // pass one sort key to sortBy; a number with no case does nothing.
        switch(sourceId) {
            case 1: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.showMarginPicker();
                }
                break;
            }
            case 2: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.showMarginPicker();
                }
                break;
            }
            case 3: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.showMarketPicker();
                }
                break;
            }
            case 4: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.showMarketPicker();
                }
                break;
            }
            case 5: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    // Number 5 comes from stockTitle2, so that title sorts by stock code.
                    fragment.sortBy("stockCode");
                }
                break;
            }
            case 6: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    // Number 6 comes from stockTitle1, which sorts by the maximum margin lever.
                    fragment.sortBy("maxMarginLever");
                }
                break;
            }
            case 7: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.sortBy("price");
                }
                break;
            }
            case 8: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.sortBy("changePct");
                }
                break;
            }
            case 9: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.sortBy("change");
                }
                break;
            }
            case 10: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.sortBy("marginRatio");
                }
                break;
            }
            case 11: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.sortBy("totalVolume");
                }
                break;
            }
            case 12: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.sortBy("turnOver");
                }
                break;
            }
            case 13: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.sortBy("totalVal");
                }
                break;
            }
            case 14: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    // Number 14 comes from stockTitle10 and sorts by pe.
                    fragment.sortBy("pe");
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
