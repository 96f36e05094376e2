/*
 * Binds the open-account layout to an OpenAccountWebFragment without any binding expressions. A
 * static id table tells mapBindings which slot of a six-entry array each view id goes to. The
 * constructor casts those slots into the base-class fields, clears the root LinearLayout's tag and
 * calls invalidateAll. executeBindings then only clears the dirty flags.
 */
package com.braritor.liteusermodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braritor.liteusermodule.R;
import com.braritor.liteusermodule.user.fragment.OpenAccountWebFragment;
import com.valbetor.common.widget.JFWebView;

import app.config.ThemeConstants;

public class FragmentTradeOpenAccountBindingImpl extends FragmentTradeOpenAccountBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is reserved for the root LinearLayout, so ids start at 1. Ids and fields differ
        // in name: share_area fills shareImage, jf_refresh_layout fills refreshLayout and deal_web
        // fills webView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.share_area, 3);
        sViewsWithIds.put(R.id.jf_refresh_layout, 4);
        sViewsWithIds.put(R.id.deal_web, 5);
    }

    public FragmentTradeOpenAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover index 0 for the root and indexes 1 to 5 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentTradeOpenAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are listed in the base constructor's order, not slot order; for example slot
        // 5, filled from deal_web, goes first as webView.
        super(bindingComponent, root, 0
            , (JFWebView) bindings[5]
            , (SwipeRefreshLayout) bindings[4]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            );
        // Only the root carries a layout tag to clear; the other five views were found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Any id other than ThemeConstants.MODE_SEVEN returns false and leaves the fragment
        // unchanged.
        if (ThemeConstants.MODE_SEVEN == variableId) {
            setFragment((OpenAccountWebFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable OpenAccountWebFragment Fragment) {
        this.fragment = Fragment;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}
