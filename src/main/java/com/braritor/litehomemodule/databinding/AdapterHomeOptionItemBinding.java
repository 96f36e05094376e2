/*
 * Base for an option group row: it exposes the expand icon and divider, a jump TextView, a
 * ViewPager2 for the group's options and the parent layout, plus a bindable adapter and group
 * data. Subclasses implement both setters, and this class declares no getters.
 */
package com.braritor.litehomemodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.braritor.litecommonlib.http.databean.OptionGroupData;
import com.braritor.litehomemodule.adapter.HomeOptionAdapter;

public abstract class AdapterHomeOptionItemBinding extends ViewDataBinding {
    @NonNull
    public final View expandDivider;
    @NonNull
    public final ImageView expandIcon;
    @NonNull
    public final TextView groupJumpView;
    @NonNull
    public final ViewPager2 optionViewPager;
    @NonNull
    public final LinearLayout parentItem;
    /**
     * The subclass setter for this field only stores it, while the option group is what its
     * binding pass reads.
     */
    @Bindable
    public HomeOptionAdapter mAdapter;
    @Bindable
    public OptionGroupData mOptionGroup;

    public AdapterHomeOptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View expandDivider
        , ImageView expandIcon
        , TextView groupJumpView
        , ViewPager2 optionViewPager
        , LinearLayout parentItem
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandDivider = expandDivider;
        this.expandIcon = expandIcon;
        this.groupJumpView = groupJumpView;
        this.optionViewPager = optionViewPager;
        this.parentItem = parentItem;
    }
    public abstract void setAdapter(@Nullable HomeOptionAdapter adapter);
    public abstract void setOptionGroup(@Nullable OptionGroupData optionGroup);
}
