/*
 * Maps the settings layout into a 12-slot array: the root at 0, the icon at 1 and the views with
 * ids at 2 to 11. It passes eleven of them to the superclass. One position-tagged click listener
 * is created, and the first full rebind attaches it to the icon. A click there closes whichever
 * activity is bound at that moment. setActivity sets bit 0x1, but executeBindings only acts on
 * 0x2, so setting the activity changes no views. All reads and writes of dirtyFlags happen under
 * the instance lock.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;

import app.ui.listener.ClickPositionListener;

public class ActivityStockKlineSettingBindingImpl extends ActivityStockKlineSettingBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 11 are views with ids. Slot 1, the icon, and slot 0, the root, have no entry.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.trade_detail_config_root, 4);
        sViewsWithIds.put(R.id.trade_detail_position, 5);
        sViewsWithIds.put(R.id.right, 6);
        // The id buttom fills bottomRadio, and close_line_open below fills closeLineSwitch.
        sViewsWithIds.put(R.id.buttom, 7);
        sViewsWithIds.put(R.id.main_tech_list, 8);
        sViewsWithIds.put(R.id.sub_tech_list, 9);
        sViewsWithIds.put(R.id.close_line_name, 10);
        sViewsWithIds.put(R.id.close_line_open, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    /**
     * Bit 0x1 marks the activity as changed, and bit 0x2 asks for a full rebind. The starting
     * value of -1 is replaced by invalidateAll.
     */
    public long dirtyFlags = -1;

    public ActivityStockKlineSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public ActivityStockKlineSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in superclass order, for example bottomRadio from slot 7, rightRadio from 6,
        // mainTechList from 8, subTechList from 9 and configRoot from 4.
        super(bindingComponent, root, 0
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (com.braritor.quotes.detail.view.FYSwitchCompat) bindings[11]
                , (android.widget.ImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.RadioButton) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (com.valbetor.common.widget.AutoScaleTextView) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.RadioGroup) bindings[5]
        );
        // The icon is read from the superclass field because the superclass already received it
        // from slot 1.
        this.iconView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickPositionListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-rebind flag.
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
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.braritor.quotes.detail.EthStockKlineSettingActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable com.braritor.quotes.detail.EthStockKlineSettingActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // Sets the activity bit. The rebind it starts leaves the views unchanged because only
            // 0x2 is tested.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Attaches the icon listener only on a full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {

            this.iconView.setOnClickListener(mCallback1);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceViewId, android.view.View callbackViewId) {
        // localize variables for thread safety
        // activity
        com.braritor.quotes.detail.EthStockKlineSettingActivity activity = this.mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // The sourceViewId is not examined. A null activity makes the click do nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {



            activity.closeActivity();
        }
    }

}
