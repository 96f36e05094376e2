/*
 * Binds a layout of a scroll view, two recycler views and a contrast bar, and routes taps on two
 * of its views to the bound EthTradeFileRightFragment. mapBindings fills a seven-slot view array
 * once, and the constructor hands those views to the base class. executeBindings attaches the
 * click listeners after invalidateAll, and they read mFragment only when tapped, so changing the
 * fragment does not reattach them. Both taps call toggleExpanded and do nothing while no fragment
 * is set.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;

import app.ui.listener.ClickPositionListener;

public class QoFragmentTradeFilesRightBindingImpl extends QoFragmentTradeFilesRightBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views found by id use slots 3 to 6. The constructor casts each slot to a fixed type, so
        // an index changed here must also be changed there.
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.recycler_left, 4);
        sViewsWithIds.put(R.id.volume_contrast_bar, 5);
        sViewsWithIds.put(R.id.recycler_right, 6);
    }
    // listeners
    @Nullable
    public final android.view.View.OnClickListener clickCallback2;
    @Nullable
    public final android.view.View.OnClickListener clickCallback1;

    public QoFragmentTradeFilesRightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public QoFragmentTradeFilesRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (com.valbetor.litequo.view.EthContrastBar) bindings[5]
            );
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback2 = new ClickPositionListener(this, 2);
        // onItemClick switches on these source ids, and executeBindings gives id 1 to
        // contentLayout and id 2 to iconView.
        clickCallback1 = new ClickPositionListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned here, not ORed, because 0x2L is the only bit
                // executeBindings tests, so the fragment bit 0x1L is not needed.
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
        // Only the fragment variable is accepted. Other ids return false without changing state,
        // and a value of another type fails the cast.
        if (BR.tradeFileRightFragment == variableId) {
            setTradeFileRightFragment((com.braritor.quotes.detail.fragment.EthTradeFileRightFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTradeFileRightFragment(@Nullable com.braritor.quotes.detail.fragment.EthTradeFileRightFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // This bit causes a rebind pass that attaches nothing, since only 0x2L does. The
            // listeners see the new fragment on their next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tradeFileRightFragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor is given zero local fields, so no observable is registered and no
        // field change ever needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so bits set while bindings run
            // survive to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.contentLayout.setOnClickListener(clickCallback1);
            this.iconView.setOnClickListener(clickCallback2);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View view) {
        boolean androidTaTradeFileRightFragmentNull = false;
        switch(sourceId) {
            case 1: {
                // The field is copied once so the null check and the call see the same reference.
                // Source 1 is contentLayout's listener.
                com.braritor.quotes.detail.fragment.EthTradeFileRightFragment fragment = mFragment;
                // fragment != null
                androidTaTradeFileRightFragmentNull = (fragment) != (null);
                // fragment != null
                if (androidTaTradeFileRightFragmentNull) {


                    fragment.toggleExpanded();
                }
                break;
            }
            case 2: {
                // Source 2, from iconView, does the same thing, and with no fragment bound the tap
                // is ignored.
                com.braritor.quotes.detail.fragment.EthTradeFileRightFragment fragment = mFragment;
                // fragment != null
                androidTaTradeFileRightFragmentNull = (fragment) != (null);
                // fragment != null
                if (androidTaTradeFileRightFragmentNull) {


                    fragment.toggleExpanded();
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
