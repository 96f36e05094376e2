/*
 * Wires the order-commit layout to a TradeOrderCommitActivity: one view, mboundView1, gets a click
 * listener that calls closePage on the activity held at click time. Construction maps the inflated
 * tree into twelve slots, hands the id-bearing views to the base class, creates the listener and
 * calls invalidateAll. That schedules the first pass, which attaches the listener. setActivity
 * only stores the reference and schedules another pass, and executeBindings has nothing to do for
 * that flag because the click handler reads mActivity when it fires.
 */
package com.braritor.litemainmodule.databinding;

import com.braritor.litemainmodule.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.litemainmodule.R;

import app.binding.action.PositionClickListener;

public class ActivityTradeOrderCommitBindingImpl extends ActivityTradeOrderCommitBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Slots 2 to 11 belong to views with ids, and slots 0 and 1 are bound
        // views without ids, taken as mboundView0 and mboundView1.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.commit_detail_ll, 2);
        sViewsWithIds.put(R.id.tv_stock_name, 3);
        sViewsWithIds.put(R.id.stock_code, 4);
        sViewsWithIds.put(R.id.trade_type_tv, 5);
        sViewsWithIds.put(R.id.stock_num, 6);
        sViewsWithIds.put(R.id.price_divider, 7);
        sViewsWithIds.put(R.id.price_rl, 8);
        sViewsWithIds.put(R.id.stock_price, 9);
        sViewsWithIds.put(R.id.order_price, 10);
        sViewsWithIds.put(R.id.trade_tv, 11);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public ActivityTradeOrderCommitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityTradeOrderCommitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // mapBindings has already located these views, so their tags are cleared. setRootTag then
        // ties this binding to root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any flags, including the all-ones initial value, with 0x2 alone, so the
                // next pass attaches the listener.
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
        if (BR.activity == variableId) {
            setActivity((com.braritor.litemainmodule.activity.TradeOrderCommitActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.braritor.litemainmodule.activity.TradeOrderCommitActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x1 has no branch in executeBindings. It only makes hasPendingBindings true and
            // schedules a pass that clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setActivity that arrives during
            // the pass sets its flag for the following pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a pass after invalidateAll reattaches the listener. A pass caused by setActivity
        // alone (flags 0x1) skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is ignored because mCallback1 is the only listener, so every click lands here.
        // With no activity set, the click does nothing.
        com.braritor.litemainmodule.activity.TradeOrderCommitActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {




            activity.closePage();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): listeners, set by invalidateAll
    flag mapping end*/
}
