/*
 * Concrete binding for the stock-news layout. mapBindings fills six slots: three views found by
 * tag (root, frame, image) and three by id. The base class gets the indicator, name and pager. The
 * frame and the image each get a PositionClickHandler (ids 1 and 2) whose clicks close the bound
 * activity. Dirty bit 0x2, set by invalidateAll, is the only bit that makes executeBindings attach
 * those listeners.
 */
package com.valbetor.quolib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.base.EthBaseActivity;
import com.valbetor.quolib.R;

import app.core.quote.BR;
import app.ui.click.PositionClickHandler;

/**
 * 股票新闻聚合二级页面
 */
public class ActivityEthMoreStockNewsBindingImpl extends ActivityEthMoreStockNewsBinding implements PositionClickHandler.PositionClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 2 belong to views found by binding tag, so the id-mapped views start at slot
        // 3.
        sViewsWithIds.put(R.id.tv_stock_name, 3);
        sViewsWithIds.put(R.id.magicIndicator, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.ImageView imageView;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener frameClickListener;
    @Nullable
    public final android.view.View.OnClickListener imageClickListener;

    public ActivityEthMoreStockNewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots in total: tagged views in 0 to 2 and id-mapped views in 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityEthMoreStockNewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts match the base parameter order rather than slot order: the indicator is slot
        // 4, the name text is slot 3 and the pager is slot 5.
        super(bindingComponent, root, 0
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the binding tag now that the view has been found.
        this.rootLayout.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance.
        setRootTag(root);
        // listeners
        this.frameClickListener = new PositionClickHandler(this, 1);
        this.imageClickListener = new PositionClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all flags with 0x2, so the next executeBindings attaches both
                // listeners.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the initial all-ones value until the first binding pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than BR.activity is rejected with false.
        if (BR.activity == variableId) {
            setActivity((com.valbetor.litequo.activity.ETHMoreStockNewsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1 and requests a rebind, but only 0x2 causes work in executeBindings; the new
     * activity takes effect because the callbacks read the field on each click.
     */
    public void setActivity(@Nullable com.valbetor.litequo.activity.ETHMoreStockNewsActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change ever triggers a rebind.
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 (frame) and 2 (image) take the same path; unknown ids fall through and do nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                EthBaseActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    // Skipped while no activity is bound.
                    activity.closeActivity();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                EthBaseActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.closeActivity();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means bits set during this pass survive for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Set by invalidateAll at construction, so the listeners are attached on the first pass; a
        // pass caused only by setActivity skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.frameLayout.setOnClickListener(frameClickListener);
            this.imageView.setOnClickListener(imageClickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
