/*
 * Concrete binding for the financing-rate layout. A static table maps view ids to slots of the
 * array that mapBindings fills. The constructor hands seven slots to the base class and keeps the
 * root, frame and image itself. Clicks on the frame and the image go through PositionClickHandler
 * ids 1 and 2 into _internalCallbackOnItemClick, which closes the bound activity. invalidateAll
 * sets dirty bit 0x2, and executeBindings attaches the two listeners only when that bit is set.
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
 * 融资费率界面
 */
public class ActivityEthFinancingRateBindingImpl extends ActivityEthFinancingRateBinding implements PositionClickHandler.PositionClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 2 have no id entry: the root, frame and image are located by their binding
        // tags instead, so ids fill slots 3 to 9.
        sViewsWithIds.put(R.id.linearLayout, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.textView, 5);
        sViewsWithIds.put(R.id.financing_rate_combo1, 6);
        sViewsWithIds.put(R.id.view_divider_1, 7);
        sViewsWithIds.put(R.id.financing_rate_combo2, 8);
        sViewsWithIds.put(R.id.financing_rate_year, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.ImageView imageView;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener frameClickListener;
    @Nullable
    public final android.view.View.OnClickListener imageClickListener;

    public ActivityEthFinancingRateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count, made up of three tagged views plus the seven id-mapped views in
        // slots 3 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityEthFinancingRateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields. The casts must follow the base constructor's parameter
        // order: slot 6 is combo1, 8 is combo2, 9 is year, 3 is the linear layout, 4 is name, 5 is
        // title and 7 is the divider.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag that was used to find this view.
        this.rootLayout.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        // Stores this binding on the root view, so that DataBindingUtil.getBinding(root) can
        // return it later.
        setRootTag(root);
        // listeners
        this.frameClickListener = new PositionClickHandler(this, 1);
        this.imageClickListener = new PositionClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x2 alone, the bit executeBindings checks before
                // attaching listeners; the activity bit 0x1 is cleared as part of this.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the activity variable is recognised; for any other id nothing is stored and false
        // is returned.
        if (BR.activity == variableId) {
            setActivity((com.valbetor.trade.activity.EthFinancingRateActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity, sets bit 0x1, notifies BR.activity observers and schedules a rebind.
     * That pass sees only 0x1 and changes no views, because the listeners already attached read
     * this field at click time.
     */
    public void setActivity(@Nullable com.valbetor.trade.activity.EthFinancingRateActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change report is declined.
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        // 1 comes from the frame and 2 from the image, and both close the bound activity; any
        // other sourceId does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                EthBaseActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    // A click while no activity is bound does nothing.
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
        // Reads and clears the flags under the lock, so a setter that runs during binding sets new
        // bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, so both listeners are set; a later
        // setActivity leaves only 0x1, and this block is skipped.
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
