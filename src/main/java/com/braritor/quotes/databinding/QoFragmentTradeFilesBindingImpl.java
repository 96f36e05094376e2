/*
 * Concrete binding for the trade files layout. It maps 16 views into slots, attaches three click
 * listeners on a full invalidate, and forwards clicks to the bound EthTradeFileFragment as expand
 * toggles. Nothing is observed, so setFragment only stores the fragment and the callbacks read it
 * at click time. Without a fragment, a click does nothing.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.BaseExpandableFragment;
import com.braritor.quotes.detail.fragment.EthTradeFileFragment;

import app.ui.listener.ClickPositionListener;

public class QoFragmentTradeFilesBindingImpl extends QoFragmentTradeFilesBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes. Slots 0 to 3 (mboundView0, listContainer, expandableLayout, expandableIcon)
        // are found by tag, and the ids fill slots 4 to 15.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buy_plate_tv, 4);
        sViewsWithIds.put(R.id.guide, 5);
        sViewsWithIds.put(R.id.sell_plate_tv, 6);
        sViewsWithIds.put(R.id.bt_expandable, 7);
        sViewsWithIds.put(R.id.content, 8);
        sViewsWithIds.put(R.id.volume_contrast_bar, 9);
        sViewsWithIds.put(R.id.view, 10);
        sViewsWithIds.put(R.id.bug_vol, 11);
        sViewsWithIds.put(R.id.sell_vol, 12);
        sViewsWithIds.put(R.id.recycler_left, 13);
        sViewsWithIds.put(R.id.divide_line1, 14);
        sViewsWithIds.put(R.id.recycler_right, 15);
    }
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public QoFragmentTradeFilesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public QoFragmentTradeFilesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields are filled by slot, and several do not match their view ids. For example,
        // volumeIcon is R.id.bt_expandable (7), rootLayout is R.id.content (8), buyPlateText is
        // R.id.bug_vol (11) and sellPlateText is R.id.buy_plate_tv (4). Check the slot, not the
        // name, before changing a layout id.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.braritor.quotes.detail.view.EthTradeFilesLayout) bindings[13]
            , (com.braritor.quotes.detail.view.EthTradeFilesLayout) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            , (com.valbetor.litequo.view.EthContrastBar) bindings[9]
            );
        this.expandableLayout.setTag(null);
        this.expandableIcon.setTag(null);
        // The layout root in slot 0 is kept in its own field. The rootLayout field holds a
        // different, inner view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.listContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickPositionListener(this, 2);
        mCallback1 = new ClickPositionListener(this, 3);
        mCallback2 = new ClickPositionListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 drives executeBindings, so this is the one way the listeners get
                // attached.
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
            setFragment((EthTradeFileFragment) variable);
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

    /**
     * Bit 0x1 is set, but executeBindings only checks 0x2. The new fragment is used the next time
     * a click reads mFragment.
     */
    public void setFragment(@Nullable EthTradeFileFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and reset atomically, so a bit set while binding is running survives
        // to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are set once per full invalidate. They do not depend on the current
        // fragment.
        if ((dirtyFlags & 0x2L) != 0) {

            this.expandableLayout.setOnClickListener(mCallback3);
            this.expandableIcon.setOnClickListener(mCallback1);
            this.listContainer.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // fragment
                EthTradeFileFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.toggleExpand2();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                EthTradeFileFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.toggleExpand2();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                BaseExpandableFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.toggleExpand();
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
