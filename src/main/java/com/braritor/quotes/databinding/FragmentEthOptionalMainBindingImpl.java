/*
 * Keeps the optional main layout in step with the trade tab, the fragment and the fragment's
 * adVisible observable. The setters and the observer callback only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes those bits and clears them under the lock, then
 * uses them to decide what to recompute. It works out the header's visibility from the tab's
 * position codes first, and it reads and observes adVisible only when codes are present. A
 * ClickPositionListener sends imageView clicks back into onItemClick, which looks up the fragment
 * at the moment of the click.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.optional.fragment.EthOptionalMainFragment;
import com.valbetor.common.vo.EthAdTradeTabVo;

import app.quote.format.RegexUtils;
import app.ui.listener.ClickPositionListener;

/**
 * Binds the optional main layout. A click on imageView calls the fragment's hideAd(). headerContainer
 * is shown only when the trade tab has position codes and the fragment's adVisible field holds
 * true.
 */
public class FragmentEthOptionalMainBindingImpl extends FragmentEthOptionalMainBinding implements ClickPositionListener.OnItemClickListener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewIdMap;


    static {
        includes = null;
        // Views with ids take binding slots 3 to 16. Slots 0 to 2 are the root, headerContainer and
        // imageView, which are found by their binding tags instead.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rootView, 3);
        viewIdMap.put(R.id.banner, 4);
        viewIdMap.put(R.id.rv_indicator, 5);
        viewIdMap.put(R.id.magic_indicator, 6);
        viewIdMap.put(R.id.iv_list_image, 7);
        viewIdMap.put(R.id.v_line, 8);
        viewIdMap.put(R.id.viewPager, 9);
        viewIdMap.put(R.id.v_bg, 10);
        viewIdMap.put(R.id.textView4, 11);
        viewIdMap.put(R.id.sort_tip, 12);
        viewIdMap.put(R.id.sort, 13);
        viewIdMap.put(R.id.rg_filter, 14);
        viewIdMap.put(R.id.sort_divider, 15);
        viewIdMap.put(R.id.stock_group_setting, 16);
    }

    /**
     * Built once in the constructor and attached to imageView only on a full rebind (flag 0x10),
     * so one instance serves every click.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    /**
     * The only ClickPositionListener here is built with id 1, so sourceId is not checked. The
     * fragment is read at click time, so a fragment set after the listener was attached is still
     * reached. With no fragment the click does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        EthOptionalMainFragment fragment = mFragment;
        boolean fragmentJavaLangObjectNull = false;


        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {



            fragment.hideAd();
        }
    }

    public FragmentEthOptionalMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 17 slots, one more than the highest slot 16 in viewIdMap, for mapBindings to
        // fill from the tags and ids in root's tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewIdMap));
    }
    public FragmentEthOptionalMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, index 0, used for
        // fragment.adVisible. The casts follow the superclass constructor's parameter order, not
        // slot order, so a layout change must update both.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (com.youth.banner.Banner) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[6]
            , (com.braritor.quotes.optional.view.FYRadioButtonGroup) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (android.view.View) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            );
        // Clears the binding tags that mapBindings used to find these three views.
        this.imageView.setTag(null);
        this.headerContainer.setTag(null);
        this.marketContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickPositionListener(this, 1);
        // Must come after mCallback1 is assigned: it sets 0x10 so the first executeBindings
        // attaches the listener and computes the header visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs any pending bits. 0x10 alone is enough because every
                // mask in executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any setter
            // or adVisible change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller knows the variable is not part of this layout. A
        // value of the wrong type fails at the cast with ClassCastException.
        if (BR.tradeTab == variableId) {
            setTradeTab((com.valbetor.common.vo.EthAdTradeTabVo) variable);
        }
        else if (BR.fragment == variableId) {
            setFragment((com.braritor.quotes.optional.fragment.EthOptionalMainFragment) variable);
        }
        else if (BR.managerInfo == variableId) {
            setManagerInfo((com.braritor.litecommonlib.http.databean.ManagerInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTradeTab(@Nullable com.valbetor.common.vo.EthAdTradeTabVo TradeTab) {
        // Setting the same tab again still marks 0x2 and rebinds.
        this.mTradeTab = TradeTab;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.tradeTab);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable com.braritor.quotes.optional.fragment.EthOptionalMainFragment Fragment) {
        // With a null fragment, adVisible reads as false, so the header hides even when codes are
        // present.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public void setManagerInfo(@Nullable com.braritor.litecommonlib.http.databean.ManagerInfo ManagerInfo) {
        // Only stores the reference. No dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.mManagerInfo = ManagerInfo;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the adVisible observable registered in executeBindings. No other local
        // field exists.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentAdVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeFragmentAdVisible(androidx.databinding.ObservableField<java.lang.Boolean> FragmentAdVisible, int fieldId) {
        // Only a whole-object change marks 0x1. Returning true makes the base class request a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives while views are
        // updated sets fresh bits and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EthAdTradeTabVo tradeTab = mTradeTab;
        EthOptionalMainFragment fragment = mFragment;
        boolean tradeTabPosCodesNotEmpty = false;
        boolean fragmentAdVisibleGet = false;
        // 0 is View.VISIBLE, the value kept when the header should show.
        int adVisibility = 0;

        // 0x17 covers adVisible, tradeTab, fragment and full rebind; any of them can change the
        // header's visibility.
        if ((dirtyFlags & 0x17L) != 0) {
            tradeTabPosCodesNotEmpty = !RegexUtils.isEmptyCollection(tradeTab != null ? tradeTab.getPosCodes() : null);
            if (tradeTabPosCodesNotEmpty) {
                // 0x100 and 0x80 only record which branch was taken, so the adVisible lookup below
                // runs only when codes are present.
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
        }

        // With no position codes, adVisible is neither read nor registered in this pass.
        if ((dirtyFlags & 0x100L) != 0) {
            ObservableField<Boolean> fragmentAdVisible = null;
            if (fragment != null) {
                fragmentAdVisible = fragment.getAdVisible();
            }
            // Registers the observable in local slot 0, so a later change to it reaches
            // onFieldChange and sets 0x1.
            updateRegistration(0, fragmentAdVisible);
            // safeUnbox turns a null Boolean into false, so the header hides instead of throwing
            // on unboxing.
            fragmentAdVisibleGet = ViewDataBinding.safeUnbox(fragmentAdVisible != null ? fragmentAdVisible.get() : null);
        }

        // Example: codes present and adVisible true give 0x100, then 0x40 and visibility 0, so the
        // header shows. Codes empty give 0x80, the value is forced to false, then 0x20 and GONE.
        if ((dirtyFlags & 0x17L) != 0) {
            // the ad is only shown when there are position codes
            if (!tradeTabPosCodesNotEmpty) {
                fragmentAdVisibleGet = false;
            }
            dirtyFlags |= fragmentAdVisibleGet ? 0x40L : 0x20L;
            if (!fragmentAdVisibleGet) {
                adVisibility = View.GONE;
            }
        }
        // The listener is attached only on a full rebind and is not replaced afterwards.
        if ((dirtyFlags & 0x10L) != 0) {
            this.imageView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            this.headerContainer.setVisibility(adVisibility);
        }
    }
    // dirty flags: 0x1 fragment.adVisible, 0x2 tradeTab, 0x4 fragment, 0x10 full rebind,
    // 0x20/0x40 ad hidden/shown, 0x80/0x100 position codes empty/present
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
