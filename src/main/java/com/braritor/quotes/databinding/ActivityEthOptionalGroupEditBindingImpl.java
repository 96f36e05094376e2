/*
 * Concrete binding for the optional group edit screen. The constructor maps the hierarchy into
 * nine slots: 0-2 hold the root, close frame and close icon, found by their binding tags, and 3-8
 * hold the ids in sViewsWithIds. It passes six typed views to the base class, keeps the other
 * three as its own fields, creates two click listeners coded 1 and 2, and calls invalidateAll. The
 * pending executeBindings attaches those listeners to the close frame and the close icon.
 * onItemClick turns either code into closeActivity on the current activity, so tapping either view
 * closes the screen.
 */
package com.braritor.quotes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.listener.ClickPositionListener;

public class ActivityEthOptionalGroupEditBindingImpl extends ActivityEthOptionalGroupEditBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3-8 must match the casts in the constructor. For example, recycler_list is stored
        // at bindings[6] and cast to RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.braritor.quotes.R.id.linearLayout, 3);
        sViewsWithIds.put(com.braritor.quotes.R.id.name, 4);
        sViewsWithIds.put(com.braritor.quotes.R.id.refresh_layout, 5);
        sViewsWithIds.put(com.braritor.quotes.R.id.recycler_list, 6);
        sViewsWithIds.put(com.braritor.quotes.R.id.divider, 7);
        sViewsWithIds.put(com.braritor.quotes.R.id.ic_optional_add_group, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.FrameLayout closeFrame;
    @NonNull
    public final android.widget.ImageView closeIcon;
    @Nullable
    public final android.view.View.OnClickListener frameClickListener;
    @Nullable
    public final android.view.View.OnClickListener iconClickListener;

    public ActivityEthOptionalGroupEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 = three tag-located slots (0-2) plus six id-located ones (3-8).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityEthOptionalGroupEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.valbetor.common.widget.refresh.JFRefreshLayout) bindings[5]
            );
        // The root and both close views live only in this class; their binding tags are cleared
        // after mapping.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeFrame = (android.widget.FrameLayout) bindings[1];
        this.closeFrame.setTag(null);
        this.closeIcon = (android.widget.ImageView) bindings[2];
        this.closeIcon.setTag(null);
        setRootTag(root);
        // listeners
        frameClickListener = new app.ui.listener.ClickPositionListener(this, 1);
        iconClickListener = new app.ui.listener.ClickPositionListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only the listener bit 0x2, dropping the initial all-ones value and any
                // pending 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until an executeBindings pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than BR.activity return false and change nothing. A value of the wrong type
        // throws ClassCastException in the cast below.
        if (com.braritor.quotes.BR.activity == variableId) {
            setActivity((com.braritor.quotes.optional.activity.OptionalGroupEditActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.braritor.quotes.optional.activity.OptionalGroupEditActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Only bit 0x1, which no branch of executeBindings tests, so the views stay as they
            // are and handlers pick up the new activity when next clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.braritor.quotes.BR.activity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing to observe, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps the flags out under the lock, so a setter running during the pass leaves its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are bound only when 0x2 is set, which happens through invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeFrame.setOnClickListener(frameClickListener);
            this.closeIcon.setOnClickListener(iconClickListener);
        }
    }
    @Override
    public final void onItemClick(int position, android.view.View mView) {
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        com.braritor.quotes.optional.activity.OptionalGroupEditActivity activity = this.activity;



        // Codes other than 1 and 2 fall through without effect.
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




                    activity.closeActivity();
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
