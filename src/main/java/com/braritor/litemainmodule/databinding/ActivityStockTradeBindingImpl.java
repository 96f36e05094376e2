package com.braritor.litemainmodule.databinding;

import com.braritor.litemainmodule.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.braritor.litemainmodule.R;

import app.binding.action.PositionClickListener;

/**
 * Binds the stock-trade screen: three click listeners, one included layout (tradeView), and the
 * activity, which is passed down to that layout.
 */
public class ActivityStockTradeBindingImpl extends ActivityStockTradeBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 11 matches the 11 binding slots. The view in slot 1 (headerContainer) holds the
        // include, and its binding lands in slot 5 as tradeView.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"layout_stock_trade"},
            new int[] {5},
            new int[] {R.layout.layout_stock_trade});
        // Slots 6–10 are views that have ids but no expressions, so they are looked up once and
        // never rebound.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinator, 6);
        sViewsWithIds.put(R.id.appbar, 7);
        sViewsWithIds.put(R.id.collapsing_layout, 8);
        sViewsWithIds.put(R.id.trade_pager_tabs, 9);
        sViewsWithIds.put(R.id.stock_page, 10);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView3;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback7;

    public ActivityStockTradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 must stay one above the highest slot index in use (10).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ActivityStockTradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: tradeView is local field 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
            , (com.valbetor.common.widget.refresh.JFRefreshLayout) bindings[0]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[9]
            , (com.braritor.litemainmodule.databinding.LayoutStockTradeBinding) bindings[5]
            );
        // The binding tags have served their purpose once mapBindings has run, so they are cleared
        // from the views.
        this.headerContainer.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[2];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.refreshLayout.setTag(null);
        this.headerImage.setTag(null);
        setContainedBinding(this.tradeView);
        setRootTag(root);
        // listeners
        mCallback6 = new PositionClickListener(this, 3);
        mCallback5 = new PositionClickListener(this, 1);
        mCallback7 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs. 0x4 alone is enough because executeBindings tests 0x6 (0x4
        // & 0x6 = 0x4), so a full pass both reattaches the listeners and pushes the activity
        // again.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so both rebind in the same pass.
        tradeView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending here.
        if (tradeView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.braritor.litemainmodule.activity.StockTradeActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.braritor.litemainmodule.activity.StockTradeActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // With 0x2 set, the next pass pushes the new activity into tradeView without
            // reattaching the listeners (0x2 & 0x4 = 0).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included layout observes with the same owner.
        tradeView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLayoutChange((com.braritor.litemainmodule.databinding.LayoutStockTradeBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onLayoutChange(com.braritor.litemainmodule.databinding.LayoutStockTradeBinding LayoutStockTradeBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 has no branch of its own in executeBindings. It only schedules a pass,
                    // and every pass ends with executeBindingsOn(tradeView).
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so flags raised during the pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that every use in this pass sees the same activity.
        com.braritor.litemainmodule.activity.StockTradeActivity activity = this.activity;

        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback5);
            this.mboundView3.setOnClickListener(mCallback7);
            this.headerImage.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.tradeView.setActivity(activity);
        }
        // This runs last so that tradeView binds with the activity just set.
        executeBindingsOn(tradeView);
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each PositionClickListener was created with
        switch(sourceId) {
            // Id 1 is on mboundView0 and id 2 is on mboundView3; both close the activity. Id 3 is
            // on headerImage and opens search.
            case 1: {
                // activity is read at click time, so a later setActivity takes effect without a
                // rebind. With no activity set, the click does nothing.
                com.braritor.litemainmodule.activity.StockTradeActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.closeActivity();
                }
                break;
            }
            case 2: {
                com.braritor.litemainmodule.activity.StockTradeActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.closeActivity();
                }
                break;
            }
            case 3: {
                com.braritor.litemainmodule.activity.StockTradeActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.openQuoSearch();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tradeView
        flag 1 (0x2L): activity
        flag 2 (0x4L): listeners, set by invalidateAll
    flag mapping end*/
}
