/*
 * Binds the no-data layout's Integer `visibility` variable onto its root LinearLayout. Callers set
 * it directly or through `setVariable` with `BR.visibility`; either path sets a dirty bit and
 * requests a rebind. `executeBindings` later snapshots and clears the flags under lock, then
 * applies the stored value.
 */
package com.braritor.litecommonlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.braritor.litecommonlib.R;

import app.lite.common.BR;

public class LayoutNoDataView2BindingImpl extends LayoutNoDataView2Binding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The tip text gets slot 1, and the root LinearLayout takes slot 0.
        sViewsWithIds.put(R.id.tip_tv, 1);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    // bit 0x1: visibility changed, bit 0x2: invalidate all
    public long mDirtyFlags = -1L;

    public LayoutNoDataView2BindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public LayoutNoDataView2BindingImpl(DataBindingComponent bindingComponent,
        View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone is enough to re-apply the current visibility, because
            // `executeBindings` tests the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.visibility == variableId) {
            // The value must be an Integer or null; any other type throws ClassCastException on
            // this cast. Unknown ids return false.
            setVisibility((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVisibility(@Nullable Integer Visibility) {
        this.mVisibility = Visibility;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers before the rebind, which runs later on the binding's own
        // schedule.
        notifyPropertyChanged(BR.visibility);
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
            // Copying and clearing the flags in one locked block lets a `setVisibility` that races
            // with this pass set a bit again and get its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer Visibility = mVisibility;
        int visibilityInt0 = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // read Visibility
            visibilityInt0 = androidx.databinding.ViewDataBinding.safeUnbox(Visibility);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The value goes to the root layout, so it hides or shows the whole view, including
            // the tip text.
            this.rootLayout.setVisibility(visibilityInt0);
        }
    }
}
