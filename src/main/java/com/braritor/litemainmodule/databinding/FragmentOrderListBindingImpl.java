/*
 * Binds the order list layout, which embeds an empty-state layout as a child binding. The
 * constructor maps twelve slots, links the included binding as contained, and invalidates both
 * bindings. After that the two move together: invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each act on this binding and then on noDataView. A whole-object change of
 * the child, reported through onFieldChange, sets bit 0x1 here.
 */
package com.braritor.litemainmodule.databinding;

import com.braritor.litemainmodule.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.fragment.OrderListFragment;


public class FragmentOrderListBindingImpl extends FragmentOrderListBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root, 1 the content layout hosting the include, 2 the included
        // binding, and 3 to 11 the id-mapped views below.
        sIncludes =  new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // The include sits inside slot 1 and its binding is stored in slot 2. The string is the
        // include's layout name and the int is its resource from the common library.
        sIncludes.setIncludes(1, 
            new String[] {"layout_no_data_view2"},
            new int[] {2},
            new int[] {com.braritor.litecommonlib.R.layout.layout_no_data_view2});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_order_derection, 3);
        sViewsWithIds.put(R.id.tv_order_type, 4);
        sViewsWithIds.put(R.id.tv_order_date, 5);
        sViewsWithIds.put(R.id.tv_stock_name, 6);
        sViewsWithIds.put(R.id.tv_stock_status, 7);
        sViewsWithIds.put(R.id.stock_title3, 8);
        sViewsWithIds.put(R.id.stock_title4, 9);
        sViewsWithIds.put(R.id.recycler_refresh, 10);
        sViewsWithIds.put(R.id.recycler_order, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout contentLayout;

    public FragmentOrderListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentOrderListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves field id 0 for noDataView, which onFieldChange routes to
        // onChangeNoDataView.
        super(bindingComponent, root, 1
            , (com.braritor.litecommonlib.databinding.LayoutNoDataView2Binding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.valbetor.common.widget.refresh.JFRefreshLayout) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Makes this binding the container of noDataView, so the child's changes reach
        // onFieldChange here.
        setContainedBinding(this.noDataView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit. The child is invalidated separately because
                // its flags live in its own binding.
                mDirtyFlags = 0x4L;
        }
        noDataView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The layout counts as pending while the included binding still has work, even when this
        // binding's own flags are clear.
        if (noDataView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes the same lifecycle owner.
        noDataView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((OrderListFragment) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the fragment only; no bit is set and no rebind is requested.
     */
    public void setFragment(@Nullable OrderListFragment Fragment) {
        this.mFragment = Fragment;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNoDataView((com.braritor.litecommonlib.databinding.LayoutNoDataView2Binding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks bit 0x1 and returns true. Any other field id
     * returns false and leaves the flags untouched.
     */
    public final boolean onChangeNoDataView(com.braritor.litecommonlib.databinding.LayoutNoDataView2Binding NoDataView, int fieldId) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work after this binding's flags are cleared.
        executeBindingsOn(noDataView);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
