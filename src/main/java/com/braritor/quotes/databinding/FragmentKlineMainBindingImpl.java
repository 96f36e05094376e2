/*
 * Binds the kline main layout to an EthKlineMainFragment. The constructor fills eighteen view
 * slots, keeps slot 0 as the root LinearLayout, creates two ClickPositionListener objects numbered
 * 1 and 2, and calls invalidateAll. The next executeBindings attaches them to indicatorLayout and
 * minuteMoreIcon. onItemClick then turns their numbers into openIndicatorPage or
 * refreshCurrentKline on the current fragment. setFragment records the fragment and schedules a
 * rebind without reattaching listeners, because each click reads mFragment when it happens.
 */
package com.braritor.quotes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;

import com.braritor.quotes.BR;
import app.ui.listener.ClickPositionListener;

public class FragmentKlineMainBindingImpl extends FragmentKlineMainBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // Slots 3 to 17 come from view ids. Slot 0 is the root, and slots 1 and 2 hold the two
        // clickable views, which are not id-mapped here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.kline_type_radio_group, 3);
        sViewsWithIds.put(R.id.minute_more, 4);
        sViewsWithIds.put(R.id.minute_more_text, 5);
        sViewsWithIds.put(R.id.minute_more_text_drawable, 6);
        sViewsWithIds.put(R.id.today_minute, 7);
        sViewsWithIds.put(R.id.five_day, 8);
        sViewsWithIds.put(R.id.today, 9);
        sViewsWithIds.put(R.id.week, 10);
        sViewsWithIds.put(R.id.month, 11);
        sViewsWithIds.put(R.id.kline_more, 12);
        sViewsWithIds.put(R.id.kline_more_text, 13);
        sViewsWithIds.put(R.id.kline_more_text_drawable, 14);
        sViewsWithIds.put(R.id.kline_setting_text, 15);
        sViewsWithIds.put(R.id.cross_line_layout, 16);
        sViewsWithIds.put(R.id.kline_root, 17);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback1;

    public FragmentKlineMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 18 slots cover indexes 0 to 17, the highest being kline_root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public FragmentKlineMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The order must match the base constructor. indicatorLayout receives slot 1 and minuteMoreIcon
        // receives slot 2, while the view with id minute_more goes to minuteMore.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[10]
            );
        // Clears the tags used during mapping on the two clickable views and the root.
        this.indicatorLayout.setTag(null);
        this.minuteMoreIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickPositionListener(this, 2);
        mCallback1 = new ClickPositionListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 makes executeBindings attach the listeners.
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
            setFragment((com.braritor.quotes.detail.fragment.EthKlineMainFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.braritor.quotes.detail.fragment.EthKlineMainFragment Fragment) {

        this.mFragment = Fragment;
        synchronized(this) {
            // Marks the fragment change. executeBindings does not test this bit, so the rebind it
            // triggers only clears the flags.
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
            // Reading and zeroing the flags under one lock keeps a flag set during the rebind from
            // being wiped without a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                // indicatorLayout gets number 1, which leads to openIndicatorPage. minuteMoreIcon
                // gets number 2, which leads to refreshCurrentKline.
                this.indicatorLayout.setOnClickListener(mCallback1);
                this.minuteMoreIcon.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int id, android.view.View view) {
        // localize variables for thread safety
        com.braritor.quotes.detail.fragment.EthKlineMainFragment fragment1 = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;


        // For example, tapping minuteMoreIcon arrives with id 2 and calls refreshCurrentKline when
        // a fragment is set. With no fragment, or with any id other than 1 or 2, nothing happens.
        switch (id) {
            case 1: {

                fragmentJavaLangObjectNull = (fragment1) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment1.openIndicatorPage();
                }
                break;
            }
            case 2: {

                fragmentJavaLangObjectNull = (fragment1) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment1.refreshCurrentKline();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
