/*
 * Concrete binding for the optional group stocks edit screen. The constructor maps the hierarchy
 * into fifteen slots: 0-3 are found by binding tags and 4-14 by the ids in sViewsWithIds. It gives
 * twelve typed views to the base class and keeps the root, close frame and close icon itself. It
 * then builds two click listeners coded 1 and 2 and calls invalidateAll. The scheduled
 * executeBindings attaches them to the close frame and icon, and onItemClick turns either code
 * into closeActivity on the current activity. Replacing the activity later only sets a flag that
 * executeBindings skips, because the handler reads the field at click time.
 */
package com.braritor.quotes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.listener.ClickPositionListener;

public class ActivityEthOptionalGroupStocksEditBindingImpl extends ActivityEthOptionalGroupStocksEditBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must agree with the constructor casts. For example, check_all goes to
        // bindings[10] and is cast to CheckBox, so a mismatched pair fails with ClassCastException
        // when the binding is built.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.braritor.quotes.R.id.linearLayout, 4);
        sViewsWithIds.put(com.braritor.quotes.R.id.name, 5);
        sViewsWithIds.put(com.braritor.quotes.R.id.refresh_layout, 6);
        sViewsWithIds.put(com.braritor.quotes.R.id.recycler_list, 7);
        sViewsWithIds.put(com.braritor.quotes.R.id.divider, 8);
        sViewsWithIds.put(com.braritor.quotes.R.id.buttom_layout, 9);
        sViewsWithIds.put(com.braritor.quotes.R.id.check_all, 10);
        sViewsWithIds.put(com.braritor.quotes.R.id.ic_optional_add_group, 11);
        sViewsWithIds.put(com.braritor.quotes.R.id.ic_optional_delte, 12);
        sViewsWithIds.put(com.braritor.quotes.R.id.ic_optional_delte_ic, 13);
        sViewsWithIds.put(com.braritor.quotes.R.id.ic_optional_delte_text, 14);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.FrameLayout closeFrame;
    @NonNull
    public final android.widget.ImageView closeIcon;
    @Nullable
    public final android.view.View.OnClickListener iconClickListener;
    @Nullable
    public final android.view.View.OnClickListener frameClickListener;

    public ActivityEthOptionalGroupStocksEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 = four tag-located slots (0-3) plus eleven id-located ones (4-14).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActivityEthOptionalGroupStocksEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.valbetor.common.widget.refresh.JFRefreshLayout) bindings[6]
            );
        // frameLayout comes from tag-located slot 3, so its binding tag is cleared like the root's
        // and the close views'.
        this.frameLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeFrame = (android.widget.FrameLayout) bindings[1];
        this.closeFrame.setTag(null);
        this.closeIcon = (android.widget.ImageView) bindings[2];
        this.closeIcon.setTag(null);
        setRootTag(root);
        // listeners
        iconClickListener = new app.ui.listener.ClickPositionListener(this, 2);
        frameClickListener = new app.ui.listener.ClickPositionListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly the listener bit, replacing the initial all-ones value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, even a leftover 0x1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id and leaves state untouched.
        if (com.braritor.quotes.BR.activity == variableId) {
            setActivity((com.braritor.quotes.optional.activity.OptionalGroupStocksEditActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.braritor.quotes.optional.activity.OptionalGroupStocksEditActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings, so setting a new activity rebinds
            // nothing visible.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.braritor.quotes.BR.activity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes are ignored.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags together under the lock, so bits set while views are
            // being bound are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only when 0x2 is present. For example, after the constructor's invalidateAll the
        // flags are 0x2 and both listeners are attached once.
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
        com.braritor.quotes.optional.activity.OptionalGroupStocksEditActivity activity = this.activity;



        // Any code other than 1 or 2 is ignored.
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
