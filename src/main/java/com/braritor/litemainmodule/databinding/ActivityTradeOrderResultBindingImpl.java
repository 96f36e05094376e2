/*
 * Wires the order-result layout to a TradeOrderResultActivity through two click listeners:
 * backText calls navigateToOrderList and submitText calls closePage. Construction maps nine slots,
 * creates both listeners with ids 1 and 2, then calls invalidateAll so the first executeBindings
 * attaches them. setActivity stores the activity and schedules a pass. The listeners need no
 * rebinding, because onPositionClick reads mActivity at click time and routes by the id given at
 * creation.
 */
package com.braritor.litemainmodule.databinding;

import com.braritor.litemainmodule.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.litemainmodule.R;

import app.binding.action.PositionClickListener;

public class ActivityTradeOrderResultBindingImpl extends ActivityTradeOrderResultBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 8 hold views with ids. Slots 0 to 2 are the bound root (mboundView0),
        // backText and submitText, which have no id entry.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trade_commit_title, 3);
        sViewsWithIds.put(R.id.stock_num, 4);
        sViewsWithIds.put(R.id.price_divider, 5);
        sViewsWithIds.put(R.id.price_rl, 6);
        sViewsWithIds.put(R.id.stock_price, 7);
        sViewsWithIds.put(R.id.order_price, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;

    public ActivityTradeOrderResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityTradeOrderResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has no cases and always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.backText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.submitText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value, leaving only the listener flag, so the
                // pass after construction attaches the listeners.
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
            setActivity((com.braritor.litemainmodule.activity.TradeOrderResultActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.braritor.litemainmodule.activity.TradeOrderResultActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x1 has no branch in executeBindings, so the pass it schedules only clears flags.
            // The new activity takes effect at the next click without rebinding.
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
            // Copied and cleared under the lock, so a flag set while this pass runs survives for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Skipped when only 0x1 is set, so setActivity alone never reattaches the listeners.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backText.setOnClickListener(mCallback3);
            this.submitText.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each PositionClickListener was created with
        switch(sourceId) {
            case 1: {
                // Read once per click. If setActivity has not run, or was passed null, the click
                // is ignored.
                com.braritor.litemainmodule.activity.TradeOrderResultActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.navigateToOrderList();
                }
                break;
            }
            case 2: {
                // Same null guard as case 1. An id other than 1 or 2 matches no case and does
                // nothing.
                com.braritor.litemainmodule.activity.TradeOrderResultActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.closePage();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): listeners, set by invalidateAll
    flag mapping end*/
}
