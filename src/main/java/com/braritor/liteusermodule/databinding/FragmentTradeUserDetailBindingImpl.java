/*
 * Connects the trade user detail layout to a TradeUserDetailFragment and forwards two button
 * clicks to it. The constructor fills a 24-slot array from view tags and a static id table, then
 * passes the slots to the base class. It builds two PositionClickListener instances numbered 1 and
 * 2 and calls invalidateAll. The first executeBindings pass sees flag 0x2 and attaches those
 * listeners. Each click then lands in onPositionClick, which reads the current fragment and calls
 * one of its methods. setFragment sets flag 0x1 and requests a rebind, but executeBindings acts
 * only on 0x2.
 */
package com.braritor.liteusermodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braritor.litecommonlib.widget.ContentViewPager;
import com.braritor.liteusermodule.R;
import com.braritor.liteusermodule.user.fragment.TradeUserDetailFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

import app.config.ThemeConstants;
import app.config.click.PositionClickListener;

/**
 * Routes the eye and more buttons to the fragment through PositionClickListener, which calls
 * onPositionClick with its fixed position number.
 */
public class FragmentTradeUserDetailBindingImpl extends FragmentTradeUserDetailBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 2 are absent: the root refresh layout and the back and more buttons are found
        // through their binding tags instead. Slots 3 to 23 come from these ids; for example
        // deal_all_asset_num lands in slot 6 and becomes assetNum.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_avatar, 3);
        sViewsWithIds.put(R.id.trade, 4);
        sViewsWithIds.put(R.id.deal_all_asset_text, 5);
        sViewsWithIds.put(R.id.deal_all_asset_num, 6);
        sViewsWithIds.put(R.id.deal_default_stock_type, 7);
        sViewsWithIds.put(R.id.coordinator, 8);
        sViewsWithIds.put(R.id.appbar, 9);
        sViewsWithIds.put(R.id.collapsing_layout, 10);
        sViewsWithIds.put(R.id.content_view, 11);
        sViewsWithIds.put(R.id.trade_account_tabs, 12);
        sViewsWithIds.put(R.id.trade_account_line, 13);
        sViewsWithIds.put(R.id.trade_account_page, 14);
        sViewsWithIds.put(R.id.trade_order_tabs, 15);
        sViewsWithIds.put(R.id.item_deal_position_title_code, 16);
        sViewsWithIds.put(R.id.item_deal_position_title_cost, 17);
        sViewsWithIds.put(R.id.item_deal_position_title_num, 18);
        sViewsWithIds.put(R.id.item_deal_position_title_gain, 19);
        sViewsWithIds.put(R.id.stock_page, 20);
        sViewsWithIds.put(R.id.deal_all_asset_line, 21);
        sViewsWithIds.put(R.id.order_page, 22);
        sViewsWithIds.put(R.id.recycler_list, 23);
    }
    /**
     * Built once per binding and reused on every rebind; its number 2 selects the openShareProfit
     * branch.
     */
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback1;

    public FragmentTradeUserDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots: index 0 for the root, 1 and 2 for the tagged buttons, and 3 to 23 from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    public FragmentTradeUserDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[9]
            , (CollapsingToolbarLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (CoordinatorLayout) bindings[8]
            , (View) bindings[21]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[17]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[18]
            , (ContentViewPager) bindings[22]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[23]
            , (AppCompatImageView) bindings[1]
            , (NestedScrollView) bindings[20]
            , (TextView) bindings[4]
            , (View) bindings[13]
            , (ViewPager) bindings[14]
            , (JFRefreshLayout) bindings[0]
            , (SlidingTabLayout) bindings[12]
            , (SlidingTabLayout) bindings[15]
            , (RoundedImageView) bindings[3]
            );
        // Clears the tags that mapBindings used to find these three views.
        this.moreButton.setTag(null);
        this.backButton.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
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
        if (ThemeConstants.MODE_SEVEN == variableId) {
            setFragment((TradeUserDetailFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable TradeUserDetailFragment Fragment) {
        this.fragment = Fragment;
        // The update is locked because executeBindings reads and clears mDirtyFlags under the same
        // monitor.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the variable with id ThemeConstants.MODE_SEVEN, then schedules a
        // pass. That pass finds only 0x1 set and touches no view, since the listeners read the
        // fragment field anew on each click.
        notifyPropertyChanged(ThemeConstants.MODE_SEVEN);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and reset inside the lock, so a change that arrives during the pass
        // stays in mDirtyFlags for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2, so listeners are attached on the first pass and after each
        // later invalidateAll, never after setFragment alone.
        if ((dirtyFlags & 0x2L) != 0) {
            this.moreButton.setOnClickListener(mCallback2);
            this.backButton.setOnClickListener(mCallback1);
        }
    }

    // position 1 comes from the return button, 2 from the other button
    @Override
    public final void onPositionClick(int position, View callbackArg) {
        // Positions other than 1 and 2 match no case and do nothing.
        switch(position) {
            case 1: {
                // localize variables for thread safety
                TradeUserDetailFragment fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.toggleAccountVisibility();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean fragmentJavaLangObjectNull = false;
                TradeUserDetailFragment fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    // When no fragment is set, this click is ignored.
                    fragment.openShareProfit();
                }
                break;
            }
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x2 before
     * requesting the first pass.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
