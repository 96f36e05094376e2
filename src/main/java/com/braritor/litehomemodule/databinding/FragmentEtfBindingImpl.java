/*
 * Binds the ETF screen layout to an EtfFragment, pulling 19 views out of the inflated tree by slot
 * and turning three observable Boolean fields of the fragment into VISIBLE or GONE on groups of
 * views. All change tracking runs through the single mDirtyFlags word: invalidateAll, setFragment
 * and the three onChange methods set bits, requestRebind schedules a pass, and executeBindings
 * takes and clears the bits under the object lock before touching views. Bits 0x1, 0x2 and 0x4
 * stand for topVisible, recommendVisible and detailVisible, 0x8 for a new fragment and 0x10 for a
 * full rebind. Two PositionClickListener instances send clicks on rootRelative and etfTimeTv to
 * onPositionClick.
 */
package com.braritor.litehomemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.litehomemodule.R;

import com.braritor.litehomemodule.BR;
import app.view.click.PositionClickListener;

/**
 * Receives clicks from the two PositionClickListener instances built in the constructor, told
 * apart by the position 1 or 2 each was given.
 */
public class FragmentEtfBindingImpl extends FragmentEtfBinding implements PositionClickListener.PositionClickCallback {

    /**
     * Null, so mapBindings gets no included-layout information for this layout.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; for example R.id.etf_title goes to slot
        // 18, which the constructor casts to RelativeLayout. Slots 0 to 8 are not in this map, and
        // the highest slot, 18, is why mapBindings is asked for 19 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.jf_refresh, 9);
        sViewsWithIds.put(R.id.coordinator, 10);
        sViewsWithIds.put(R.id.appbar, 11);
        sViewsWithIds.put(R.id.collapsing_layout, 12);
        sViewsWithIds.put(R.id.header_view_ll, 13);
        sViewsWithIds.put(R.id.etf_tab, 14);
        sViewsWithIds.put(R.id.no_data_tv, 15);
        sViewsWithIds.put(R.id.etf_pager_tabs, 16);
        sViewsWithIds.put(R.id.hq_quotes_delay_layout, 17);
        sViewsWithIds.put(R.id.etf_title, 18);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootFrame;
    /**
     * Follows topVisible in executeBindings and is also where clickListener1, position 1, is
     * attached.
     */
    @NonNull
    public final android.widget.RelativeLayout rootRelative;
    /**
     * Hidden and shown together with etfDetails and rootRelative, driven by topVisible.
     */
    @NonNull
    public final android.view.View divider;
    /**
     * Hidden and shown together with viewPager, driven by detailVisible.
     */
    @NonNull
    public final android.widget.LinearLayout bottomLayout2;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener clickListener1;
    /**
     * Attached to etfTimeTv and reports position 2 to onPositionClick.
     */
    @Nullable
    public final android.view.View.OnClickListener clickListener2;

    public FragmentEtfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type at that slot in the layout, or a ClassCastException
     * follows. The 3 passed to super is the count of watched observable fields, matching slots 0
     * to 2 used by updateRegistration and onFieldChange.
     */
    public FragmentEtfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[12]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[17]
            , (com.valbetor.common.widget.refresh.JFRefreshLayout) bindings[9]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the binding tag each bound view carried in the layout, leaving the tag free once
        // the view has been found.
        this.etfDetails.setTag(null);
        this.viewPager.setTag(null);
        this.etfRecommend.setTag(null);
        this.etfTimeTv.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.rootRelative = (android.widget.RelativeLayout) bindings[1];
        this.rootRelative.setTag(null);
        this.divider = (android.view.View) bindings[5];
        this.divider.setTag(null);
        this.bottomLayout2 = (android.widget.LinearLayout) bindings[7];
        this.bottomLayout2.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        clickListener1 = new PositionClickListener(this, 1);
        // Both listeners must exist before invalidateAll, since the first pass, with bit 0x10 set,
        // attaches them to the views.
        clickListener2 = new PositionClickListener(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with 0x10, which every mask in
        // executeBindings includes, so the first pass reads all three fields and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x10 alone already triggers every block in executeBindings, so
        // other pending bits add nothing.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag word under the same lock the writers use, reporting true while any bit
        // waits for executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only the fragment variable and returns false for any other id so the caller can
        // tell it was not applied; a value that is not an EtfFragment fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((com.braritor.litehomemodule.fragment.EtfFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is part of the 0x19, 0x1a and 0x1c masks, so a new fragment makes the next pass
     * fetch and re-register all three fields; a null fragment leaves them unregistered and every
     * driven view GONE.
     */
    public void setFragment(@Nullable com.braritor.litehomemodule.fragment.EtfFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 topVisible, 1
        // recommendVisible, 2 detailVisible; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentTopVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeFragmentRecommendVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeFragmentDetailVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeFragmentTopVisible(androidx.databinding.ObservableField<java.lang.Boolean> FragmentTopVisible, int fieldId) {
        // Only a BR._all notification marks bit 0x1 and returns true, asking for a rebind; any
        // other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFragmentRecommendVisible(androidx.databinding.ObservableField<java.lang.Boolean> FragmentRecommendVisible, int fieldId) {
        // Same rule as topVisible, marking bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFragmentDetailVisible(androidx.databinding.ObservableField<java.lang.Boolean> FragmentDetailVisible, int fieldId) {
        // Same rule as topVisible, marking bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and zeroes the field in one locked step, so a change that lands
        // while views are being updated sets fresh bits and is bound on the next pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int fragmentTopVisibleViewVISIBLEViewGONE = 0;
        int fragmentRecommendVisibleViewVISIBLEViewGONE = 0;
        int fragmentDetailVisibleViewVISIBLEViewGONE = 0;
        // Reads the fragment once so the whole pass uses one instance even if setFragment runs
        // meanwhile.
        com.braritor.litehomemodule.fragment.EtfFragment fragment = mFragment;

            // 0x1f covers all five input bits; with none set nothing is recomputed.
            if ((dirtyFlags & 0x1fL) != 0) {
                // 0x19 is 0x10, 0x8 and 0x1: a full rebind, a new fragment or a topVisible change.
                // If only recommendVisible changed, dirtyFlags is 0x2 and this block is skipped.
                if ((dirtyFlags & 0x19L) != 0) {
                    androidx.databinding.ObservableField<java.lang.Boolean> fragmentTopVisible = null;
                    java.lang.Boolean fragmentTopVisibleGet = null;
                    if (fragment != null) {
                        // read fragment.topVisible
                        fragmentTopVisible = fragment.getTopVisible();
                    }
                    // Re-points watch slot 0 at the current field, dropping the old one when the
                    // fragment or its field changed; with a null fragment it stops watching.
                    updateRegistration(0, fragmentTopVisible);
                    if (fragmentTopVisible != null) {
                        // read fragment.topVisible.get()
                        fragmentTopVisibleGet = fragmentTopVisible.get();
                    }
                    // read safeUnbox(fragment.topVisible.get())
                    boolean fragmentTopVisibleGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(fragmentTopVisibleGet);
                    // Bits 0x80 and 0x100 only record the branch taken in the local copy; they are
                    // not stored back to mDirtyFlags.
                    if(fragmentTopVisibleGetBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                    // read safeUnbox(fragment.topVisible.get()) ? View.VISIBLE : View.GONE
                    fragmentTopVisibleViewVISIBLEViewGONE = ((fragmentTopVisibleGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x1a is 0x10, 0x8 and 0x2, so this runs for a full rebind, a new fragment or a
                // recommendVisible change, using watch slot 1.
                if ((dirtyFlags & 0x1aL) != 0) {
                    androidx.databinding.ObservableField<java.lang.Boolean> fragmentRecommendVisible = null;
                    java.lang.Boolean fragmentRecommendVisibleGet = null;
                    if (fragment != null) {
                        // read fragment.recommendVisible
                        fragmentRecommendVisible = fragment.getRecommendVisible();
                    }
                    updateRegistration(1, fragmentRecommendVisible);
                    if (fragmentRecommendVisible != null) {
                        // read fragment.recommendVisible.get()
                        fragmentRecommendVisibleGet = fragmentRecommendVisible.get();
                    }
                    // read safeUnbox(fragment.recommendVisible.get())
                    boolean fragmentRecommendVisibleGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(fragmentRecommendVisibleGet);
                    if(fragmentRecommendVisibleGetBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                    // read safeUnbox(fragment.recommendVisible.get()) ? View.VISIBLE : View.GONE
                    fragmentRecommendVisibleViewVISIBLEViewGONE = ((fragmentRecommendVisibleGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x1c is 0x10, 0x8 and 0x4, adding detailVisible changes, using watch slot 2.
                if ((dirtyFlags & 0x1cL) != 0) {
                    androidx.databinding.ObservableField<java.lang.Boolean> fragmentDetailVisible = null;
                    java.lang.Boolean fragmentDetailVisibleGet = null;
                    if (fragment != null) {
                        // read fragment.detailVisible
                        fragmentDetailVisible = fragment.getDetailVisible();
                    }
                    updateRegistration(2, fragmentDetailVisible);
                    if (fragmentDetailVisible != null) {
                        // read fragment.detailVisible.get()
                        fragmentDetailVisibleGet = fragmentDetailVisible.get();
                    }
                    // read safeUnbox(fragment.detailVisible.get())
                    boolean fragmentDetailVisibleGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(fragmentDetailVisibleGet);
                    if(fragmentDetailVisibleGetBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                    // read safeUnbox(fragment.detailVisible.get()) ? View.VISIBLE : View.GONE
                    fragmentDetailVisibleViewVISIBLEViewGONE = ((fragmentDetailVisibleGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // Each write uses the same mask as its computation, so the int default 0 (VISIBLE) is
            // never applied. For example, topVisible false hides etfDetails, rootRelative and
            // divider together.
            if ((dirtyFlags & 0x19L) != 0) {
                this.etfDetails.setVisibility(fragmentTopVisibleViewVISIBLEViewGONE);
                this.rootRelative.setVisibility(fragmentTopVisibleViewVISIBLEViewGONE);
                this.divider.setVisibility(fragmentTopVisibleViewVISIBLEViewGONE);
            }
            // Same mask as the detailVisible block, so viewPager and bottomLayout2 change only
            // when their value was computed.
            if ((dirtyFlags & 0x1cL) != 0) {
                this.viewPager.setVisibility(fragmentDetailVisibleViewVISIBLEViewGONE);
                this.bottomLayout2.setVisibility(fragmentDetailVisibleViewVISIBLEViewGONE);
            }
            // Uses mask 0x1a, matching the recommendVisible block.
            if ((dirtyFlags & 0x1aL) != 0) {
                this.etfRecommend.setVisibility(fragmentRecommendVisibleViewVISIBLEViewGONE);
            }
            // Listeners are attached only on a full rebind; setFragment does not re-attach them,
            // and needs not, since onPositionClick reads mFragment at click time.
            if ((dirtyFlags & 0x10L) != 0) {
                this.rootRelative.setOnClickListener(clickListener1);
                this.etfTimeTv.setOnClickListener(clickListener2);
            }
    }
    // callback impls
    @Override
    public final void onPositionClick(int position, android.view.View view) {
        // Position 1 comes from rootRelative and 2 from etfTimeTv; both open the fragment's time
        // dialog, and a click with no fragment set does nothing.
        switch(position) {
        case 1: {
            com.braritor.litehomemodule.fragment.EtfFragment fragment = mFragment;
            boolean fragmentJavaLangObjectNull = false;
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {
                fragment.showTimeDialog();
            }
            break;
        }
        case 2: {
            com.braritor.litehomemodule.fragment.EtfFragment fragment = mFragment;
            boolean fragmentJavaLangObjectNull = false;
            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {
                fragment.showTimeDialog();
            }
            break;
        }
    }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
