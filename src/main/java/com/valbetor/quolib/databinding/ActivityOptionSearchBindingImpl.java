/*
 * Concrete binding for the option search layout. A static table maps eighteen view ids to slots 1
 * to 18, and the root, located by tag, takes slot 0. The constructor passes all nineteen slots to
 * the base class. With no variables and no bound expressions, the dirty flag only decides whether
 * hasPendingBindings reports work, and executeBindings simply clears it.
 */
package com.valbetor.quolib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valbetor.quolib.R;

public class ActivityOptionSearchBindingImpl extends ActivityOptionSearchBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is left for the root, which is located by its binding tag rather than by id.
        sViewsWithIds.put(R.id.option_search_back, 1);
        sViewsWithIds.put(R.id.option_search_accomplish, 2);
        sViewsWithIds.put(R.id.option_search_card, 3);
        sViewsWithIds.put(R.id.option_search_icon, 4);
        sViewsWithIds.put(R.id.option_search_edit, 5);
        sViewsWithIds.put(R.id.option_search_clear, 6);
        sViewsWithIds.put(R.id.option_search_history_text, 7);
        sViewsWithIds.put(R.id.option_search_history_clear, 8);
        sViewsWithIds.put(R.id.option_search_history_flex, 9);
        sViewsWithIds.put(R.id.option_search_history_group, 10);
        sViewsWithIds.put(R.id.option_search_icon_hot, 11);
        sViewsWithIds.put(R.id.option_search_hot_recommend, 12);
        sViewsWithIds.put(R.id.option_search_hot_recycler, 13);
        sViewsWithIds.put(R.id.option_search_result_view, 14);
        sViewsWithIds.put(R.id.option_search_result_title, 15);
        sViewsWithIds.put(R.id.option_search_result_refresh, 16);
        sViewsWithIds.put(R.id.option_search_result_recycler, 17);
        sViewsWithIds.put(R.id.option_search_result_group, 18);
    }

    public ActivityOptionSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root plus the eighteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public ActivityOptionSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base parameter order: accomplish is slot 2, back is slot 1, the
        // card is slot 3, clear is slot 6 and the edit text is slot 5, and so on down to the
        // result view in slot 14, with the root in slot 0.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.google.android.flexbox.FlexboxLayout) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.valbetor.common.widget.refresh.JFRefreshLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.view.View) bindings[14]
            );
        // rootLayout was assigned by the base constructor from slot 0, and this clears the binding
        // tag used to find it.
        this.rootLayout.setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and it is set so that one binding pass is pending.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so changes are never reported as handled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so this only resets the flag, which makes hasPendingBindings
            // return false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
