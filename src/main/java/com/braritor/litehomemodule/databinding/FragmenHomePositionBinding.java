/*
 * Declares the home position screen binding: it holds the screen's views as final fields plus
 * three bindable variables, stock item, position and host fragment. The constructor only stores
 * the views it is given, and a subclass supplies them from the mapped layout. The static inflate
 * methods inflate fragmen_home_position and return it typed as this class, with the three-argument
 * overload using the default binding component.
 */
package com.braritor.litehomemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.StockItemData;
import com.braritor.litehomemodule.R;
import com.braritor.litehomemodule.customview.PositionChart;
import com.braritor.litehomemodule.fragment.HomePositionFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.github.mikephil.charting.charts.LineChart;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmenHomePositionBinding extends ViewDataBinding {
    @NonNull
    public final LineChart linechartProfit;
    @NonNull
    public final PositionChart mChart;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView bottomTitle;
    @NonNull
    public final TextView topTitle;
    @NonNull
    public final TextView positionBuy;
    @NonNull
    public final TextView positionDayProfitAndLoss;
    @NonNull
    public final ImageView positionIndicate;
    @NonNull
    public final TextView positionMarketValue;
    @NonNull
    public final TextView positionProfitAndLoss;
    @NonNull
    public final CommonTabLayout tabs;
    @NonNull
    public final MagicIndicator timeIndicator;
    @NonNull
    public final TextView tvProfitDes;
    /**
     * Set through the subclass's setStockItem, which stores it without marking anything dirty.
     */
    @Bindable
    public StockItemData stockItem;
    @Bindable
    public Integer position;
    /**
     * Only this variable's setter is declared abstract here, so the other two variables have no
     * setter at this level.
     */
    @Bindable
    public HomePositionFragment fragment;

    public FragmenHomePositionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LineChart linechartProfit, PositionChart mChart, LinearLayout root, TextView bottomTitle,
        TextView topTitle, TextView positionBuy, TextView positionDayProfitAndLoss, ImageView positionIndicate,
        TextView positionMarketValue, TextView positionProfitAndLoss, CommonTabLayout tabs,
        MagicIndicator timeIndicator, TextView tvProfitDes) {
        // The superclass keeps the binding component, root and local field count; the views are
        // then stored as passed.
        super(_bindingComponent, _root, _localFieldCount);
        this.linechartProfit = linechartProfit;
        this.mChart = mChart;
        this.root = root;
        this.bottomTitle = bottomTitle;
        this.topTitle = topTitle;
        this.positionBuy = positionBuy;
        this.positionDayProfitAndLoss = positionDayProfitAndLoss;
        this.positionIndicate = positionIndicate;
        this.positionMarketValue = positionMarketValue;
        this.positionProfitAndLoss = positionProfitAndLoss;
        this.tabs = tabs;
        this.timeIndicator = timeIndicator;
        this.tvProfitDes = tvProfitDes;
    }

    public abstract void setFragment(@Nullable HomePositionFragment fragment);

    @NonNull
    public static FragmenHomePositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmenHomePositionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns a ViewDataBinding, so the cast relies on this layout being bound
        // to this type; attachToRoot decides whether the inflated view is added to root.
        return (FragmenHomePositionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragmen_home_position, root, attachToRoot, component);
    }
}
