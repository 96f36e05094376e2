/*
 * Binds the order-detail layout, which has no listeners and no bound expressions. The constructor
 * maps seventeen slots, gives slots 1 to 16 to the base class and keeps slot 0 as rootLayout. The
 * activity passed to setActivity is only stored. Every pass of executeBindings does nothing but
 * clear the dirty flags, so invalidateAll and the first rebind leave the views as inflated.
 */
package com.braritor.litemainmodule.databinding;

import com.braritor.litemainmodule.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.litemainmodule.R;


public class ActivityTradeOrderDetailBindingImpl extends ActivityTradeOrderDetailBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id below maps a view to its slot. Slot 0, the root, has no id entry and is picked
        // up as a bound view instead.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_commiting, 1);
        sViewsWithIds.put(R.id.fl_container, 2);
        sViewsWithIds.put(R.id.tv_submit_result, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.scroll_content, 5);
        sViewsWithIds.put(R.id.tv_back, 6);
        sViewsWithIds.put(R.id.tv_stock_name, 7);
        sViewsWithIds.put(R.id.stock_code, 8);
        sViewsWithIds.put(R.id.trade_type_tv, 9);
        sViewsWithIds.put(R.id.stock_num, 10);
        sViewsWithIds.put(R.id.price_divider, 11);
        sViewsWithIds.put(R.id.price_rl, 12);
        sViewsWithIds.put(R.id.stock_price, 13);
        sViewsWithIds.put(R.id.order_price, 14);
        sViewsWithIds.put(R.id.scroll_bottom, 15);
        sViewsWithIds.put(R.id.tv_action, 16);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public ActivityTradeOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ActivityTradeOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots passed here follow the base constructor's parameter order, not slot order: the
        // first argument is slot 2 and the second is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.braritor.litecommonlib.widget.UpScrollCommitView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this class sets. It makes hasPendingBindings report true
                // until the scheduled pass clears it.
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
            setActivity((com.braritor.litemainmodule.activity.TradeOrderDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.braritor.litemainmodule.activity.TradeOrderDetailActivity Activity) {
        // Only the field is written: no dirty flag is set, no BR.activity notification is sent and
        // no rebind is requested, since no view here reads the activity.
        this.mActivity = Activity;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because the constructor registered zero observed fields, so any call returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so the pass only drops whatever flags are set, leaving
        // hasPendingBindings false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): set by invalidateAll
    flag mapping end*/
}
