/*
 * Base for an option list row: it holds title and subtitle texts, a line chart, an auto-scaling
 * value text, a container, an icon, and price, change and time texts. It also holds a bindable
 * position and an OptionListMainData. The constructor only stores the views; subclasses implement
 * setMainData, and getMainData returns the stored data, which may be null.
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

import com.braritor.litecommonlib.http.databean.OptionListMainData;
import com.github.mikephil.charting.charts.LineChart;
import com.valbetor.common.widget.AutoScaleTextView;

public abstract class AdapterOptionListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subTitleView;
    @NonNull
    public final LineChart chart;
    @NonNull
    public final AutoScaleTextView valueView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView changeView;
    @NonNull
    public final TextView timeView;
    /**
     * This class declares no setter or getter for the position, unlike the main data.
     */
    @Bindable
    public Integer mPosition;
    @Bindable
    public OptionListMainData mMainData;

    public AdapterOptionListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , TextView subTitleView
        , LineChart chart
        , AutoScaleTextView valueView
        , LinearLayout container
        , ImageView iconView
        , TextView priceView
        , TextView changeView
        , TextView timeView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subTitleView = subTitleView;
        this.chart = chart;
        this.valueView = valueView;
        this.container = container;
        this.iconView = iconView;
        this.priceView = priceView;
        this.changeView = changeView;
        this.timeView = timeView;
    }
    public abstract void setMainData(@Nullable OptionListMainData mainData);

    @Nullable
    public OptionListMainData getMainData() {
        return mMainData;
    }
}
