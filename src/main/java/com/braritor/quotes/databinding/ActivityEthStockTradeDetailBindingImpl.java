/*
 * Connects a trade detail activity layout to its views and click handling. The constructor takes
 * the views from a 7-slot array filled by mapBindings. It passes the four views that have ids to
 * the superclass and keeps the root, a frame and an image itself. It builds two position-tagged
 * click listeners, then calls invalidateAll so the first executeBindings attaches them. A click on
 * either view ends in the bound activity's closeActivity. The listener reads the activity field
 * when the click happens, so calling setActivity later needs no rebinding. All reads and writes of
 * dirtyFlags happen under the instance lock.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;

import app.ui.listener.ClickPositionListener;

public class ActivityEthStockTradeDetailBindingImpl extends ActivityEthStockTradeDetailBinding implements ClickPositionListener.OnItemClickListener {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its binding slot: name 3, status 4, indicator 5, pager 6. Slots 0
        // to 2 have no entry here; they are the root, frame and image that the constructor keeps
        // for itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_stock_name, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
        sViewsWithIds.put(R.id.magicIndicator, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.FrameLayout mboundView1;
    @NonNull
    public final android.widget.ImageView mboundView2;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    /**
     * Bit 0x1 marks the activity as changed, and bit 0x2 asks for a full rebind. The starting
     * value of -1 has every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    public long dirtyFlags = -1;

    public ActivityEthStockTradeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, so indices 0 to 6 must match the table above plus the three views
        // without ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ActivityEthStockTradeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the superclass's parameter order, not in slot order: indicator
        // 5, status 4, name 3, pager 6. The 0 local field count means no observable fields are
        // tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (com.valbetor.common.widget.AutoScaleTextView) bindings[3]
                , (androidx.viewpager2.widget.ViewPager2) bindings[6]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickPositionListener(this, 1);
        mCallback2 = new ClickPositionListener(this, 2);
        // Runs after the callbacks exist, because the rebind it requests attaches them to the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR. It replaces the initial -1 and any pending 0x1 bit with
            // the full-rebind flag alone.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.activity so the caller knows the variable is
        // unused here. A value of the wrong type fails the cast.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.braritor.quotes.detail.EthTradeDetailActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable com.braritor.quotes.detail.EthTradeDetailActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            // Sets the activity bit. executeBindings only tests 0x2, so the rebind this starts
            // changes no views.
            dirtyFlags |= 0x1L;
        }
        // Tells observers of the bindable activity property, then requests a rebind pass.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so changes made while binding set fresh
        // bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only a full invalidation attaches the listeners. With flags of 0x1 alone, for example,
        // this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceViewId, android.view.View callbackViewId) {
        // localize variables for thread safety
        // activity
        com.braritor.quotes.detail.EthTradeDetailActivity activity = this.activity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // A click that arrives before setActivity, or after the activity is set to null, does
        // nothing.
        activityJavaLangObjectNull = (activity) != (null);
        switch (sourceViewId) {
            // Case 1 comes from the frame (mCallback1) and case 2 from the image (mCallback2).
            // Both close the activity, and any other id is ignored.
            case 1: {

                if (activityJavaLangObjectNull) {



                    activity.closeActivity();
                }
                break;
            }
            case 2: {

                if (activityJavaLangObjectNull) {



                    activity.closeActivity();
                }
                break;
            }
        }
    }

}
