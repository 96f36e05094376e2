/*
 * Binds fragment_eth_front to an EthFrontFragment so that a tap on bannerImage calls the
 * fragment's openDetailSearch. The constructor takes five views from the inflated tree, builds one
 * PositionClickListener and ends with invalidateAll; the first executeBindings, triggered by bit
 * 0x2, attaches that listener. No observable fields are watched, so setFragment's bit 0x1 leads to
 * a pass that updates nothing, and the click path looks up mFragment on each tap.
 */
package com.braritor.litehomemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.litehomemodule.R;

import com.braritor.litehomemodule.BR;
import app.view.click.PositionClickListener;

public class FragmentEthFrontBindingImpl extends FragmentEthFrontBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 are found by id; slot 1 is bannerImage and slot 0 the root LinearLayout, so
        // mapBindings is asked for 5.
        sViewsWithIds.put(R.id.magicIndicator, 2);
        sViewsWithIds.put(R.id.vfTips, 3);
        sViewsWithIds.put(R.id.home_pager, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener clickListener;

    public FragmentEthFrontBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentEthFrontBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
            , (android.widget.ViewFlipper) bindings[3]
            );
        this.bannerImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        // The listener must exist before invalidateAll so the first pass has something to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests.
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
            setFragment((com.braritor.litehomemodule.fragment.EthFrontFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.braritor.litehomemodule.fragment.EthFrontFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x1 is not tested in executeBindings, so the rebind requested here changes no
            // view; the new fragment takes effect because onPositionClick reads mFragment when
            // tapped.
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
        // Runs only after invalidateAll, attaching the banner listener once per full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.bannerImage.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int position, android.view.View view) {
        // A tap before any fragment is set is ignored.
        com.braritor.litehomemodule.fragment.EthFrontFragment fragment = mFragment;
        boolean fragmentJavaLangObjectNull = false;
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.openDetailSearch();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
