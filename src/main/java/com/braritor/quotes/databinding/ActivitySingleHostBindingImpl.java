/*
 * Maps the single-host layout's views into a 5-slot array: the root at slot 0 and the four views
 * with ids at slots 1 to 4. It passes those four to the superclass. The layout binds no
 * expressions or listeners, so executeBindings only clears the flags. setActivity only stores the
 * reference; it sets no flag and requests no rebind.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;


public class ActivitySingleHostBindingImpl extends ActivitySingleHostBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers for the views with ids. Slot 0 is the root LinearLayout, which the
        // constructor keeps.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ic_back, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.fragment_host, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * Starts at -1 and is replaced with 0x2 by the constructor's invalidateAll. Only
     * executeBindings clears it.
     */
    public long dirtyFlags = -1;

    public ActivitySingleHostBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots hold the root plus the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ActivitySingleHostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in superclass parameter order: host frame 4, back icon 2, title 3, toolbar 1.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (com.valbetor.common.widget.AutoScaleTextView) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The rebind this requests only zeroes the flags, since nothing is bound.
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
        // Any id other than BR.activity returns false and leaves the binding unchanged.
        if (BR.activity == variableId) {
            setActivity((com.braritor.quotes.detail.SingleHostActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable com.braritor.quotes.detail.SingleHostActivity Activity) {
        // Sets no dirty flag and calls neither notifyPropertyChanged nor requestRebind, so
        // observers of the activity property are not told of the change.
        this.mActivity = Activity;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing to bind, clearing the flags is the whole pass; afterwards
        // hasPendingBindings returns false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
