/*
 * Binds the activity layout, which includes a toolbar layout, and forwards the activity variable
 * into the included toolbar binding. Dirty bits: 0x1 means the included binding reported a change,
 * 0x2 means the activity was set, and 0x4 means a full invalidation. executeBindings pushes the
 * activity into the toolbar binding when 0x2 or 0x4 is set, then always runs the nested binding's
 * pending work. invalidateAll, hasPendingBindings and setLifecycleOwner also pass through to the
 * included binding, so parent and child stay in step.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.braritor.quotes.R;


public class QoActivityEthStockDetailBindingImpl extends QoActivityEthStockDetailBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root LinearLayoutCompat, 1 is the Toolbar, 2 is the included
        // toolbar binding, and 3 is the pager. setIncludes(1, ...) says the include sits inside
        // the view in slot 1 and its binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"qo_stock_detail_toolbar"},
            new int[] {2},
            new int[] {com.braritor.quotes.R.layout.qo_stock_detail_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Only the pager needs an id lookup; the other slots come from the include table and the
        // layout's binding tags.
        sViewsWithIds.put(R.id.stocks_pager, 3);
    }

    public QoActivityEthStockDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public QoActivityEthStockDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which setContainedBinding below
        // fills with the included binding.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (com.braritor.quotes.databinding.QoStockDetailToolbarBinding) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.linearLayout.setTag(null);
        // Registers toobarLayout as local field 0, so its change notifications arrive in
        // onFieldChange with localFieldId 0.
        setContainedBinding(this.toobarLayout);
        this.toolbar.setTag(null);
        setRootTag(root);
        // The full invalidation sets 0x4, which passes the 0x6 mask, so the first bind pushes the
        // activity, even if it is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated as well; without this its own views would not be
        // rebound on a full refresh.
        toobarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for this binding, because executeBindings is
        // the path that runs it.
        if (toobarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.braritor.quotes.detail.EthStockDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.braritor.quotes.detail.EthStockDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // The OR keeps bits already set, such as 0x1 from the child, so one bind handles both
            // changes.
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs callbacks registered on this binding; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the included binding tied to the same lifecycle owner as this one.
        toobarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((com.braritor.quotes.databinding.QoStockDetailToolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbarBinding(com.braritor.quotes.databinding.QoStockDetailToolbarBinding ToolbarBinding, int fieldId) {
        // Only a whole-object change (BR._all) sets 0x1; a change to a single property returns
        // false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so flags raised while binding stay
            // set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.braritor.quotes.detail.EthStockDetailActivity activity = mActivity;

        // Example: after setActivity the flags are 0x2, and 0x2 & 0x6 = 0x2, so the activity is
        // pushed. When only the child changed, 0x1 & 0x6 = 0, so this step is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
                this.toobarLayout.setActivity(activity);
        }
        // Runs unconditionally; the child binds only what it has marked dirty itself.
        executeBindingsOn(toobarLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toobarLayout
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
