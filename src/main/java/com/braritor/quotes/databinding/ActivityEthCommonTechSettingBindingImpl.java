/*
 * Concrete binding for the common tech setting screen. The constructor maps the inflated hierarchy
 * into eight slots, passes the typed views to the base class and creates three click listeners
 * with position codes. It then calls invalidateAll, and the resulting executeBindings pass
 * attaches the listeners to the back icon and the two setting texts. Each click comes back through
 * onItemClick, which dispatches on the code to the current activity. Setting the activity only
 * raises bit 0x1, which executeBindings ignores, because the click handler reads the field at
 * click time.
 */
package com.braritor.quotes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.listener.ClickPositionListener;

public class ActivityEthCommonTechSettingBindingImpl extends ActivityEthCommonTechSettingBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Layout ids mapped to fixed slots 4-7. For example, the toolbar lands in bindings[4] and
        // is cast back to Toolbar in the constructor, so every slot number here must match its
        // cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.braritor.quotes.R.id.toolbar, 4);
        sViewsWithIds.put(com.braritor.quotes.R.id.title, 5);
        sViewsWithIds.put(com.braritor.quotes.R.id.cal_tech_list, 6);
        sViewsWithIds.put(com.braritor.quotes.R.id.draw_tech_list, 7);
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat rootLayout;
    @Nullable
    public final android.view.View.OnClickListener resetConfigListener;
    @Nullable
    public final android.view.View.OnClickListener showTechTipListener;
    @Nullable
    public final android.view.View.OnClickListener closeListener;

    public ActivityEthCommonTechSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0-3 for the root and the three clickable views found by their binding tags, 4-7
        // for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityEthCommonTechSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.valbetor.common.widget.AutoScaleTextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Clears the tags that mapBindings used to locate the slot 0-3 views.
        this.backIcon.setTag(null);
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.calSettingText.setTag(null);
        this.drawSettingText.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        // listeners
        resetConfigListener = new app.ui.listener.ClickPositionListener(this, 2);
        showTechTipListener = new app.ui.listener.ClickPositionListener(this, 3);
        closeListener = new app.ui.listener.ClickPositionListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the initial all-ones value, or any pending 0x1, with
                // just the listener bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is pending, including the all-ones value that the flags start
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the activity variable belongs to this layout; any other id leaves the binding
        // untouched and returns false.
        if (com.braritor.quotes.BR.activity == variableId) {
            setActivity((com.braritor.quotes.detail.EthCommonTechSettingActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.braritor.quotes.detail.EthCommonTechSettingActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Raises only bit 0x1; since executeBindings acts on 0x2 alone, a new activity changes
            // no view and takes effect at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.braritor.quotes.BR.activity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so a field change never causes a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so flags set during this pass stay
            // pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a pass that carries 0x2. For example, flags 0x1 alone
        // skip this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.backIcon.setOnClickListener(closeListener);
            this.calSettingText.setOnClickListener(resetConfigListener);
            this.drawSettingText.setOnClickListener(showTechTipListener);
        }
    }
    @Override
    public final void onItemClick(int position, android.view.View mView) {
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        com.braritor.quotes.detail.EthCommonTechSettingActivity activity = this.activity;



        // A code outside 1-3 matches no case and the click is ignored.
        switch(position) {
            case 1: {
                // null check
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.closeActivity();
                }
                break;
            }
            case 2: {
                // null check
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.resetConfig();
                }
                break;
            }
            case 3: {
                // null check
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.showTechTip();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
