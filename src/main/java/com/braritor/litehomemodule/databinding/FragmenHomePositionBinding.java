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

/**
 * Base for the fragmen_home_position layout. It holds the id'd views plus the stockItem, position
 * and fragment variables.
 */
public abstract class FragmenHomePositionBinding extends ViewDataBinding {
    @NonNull
    public final LineChart profitChart;
    @NonNull
    public final PositionChart chart;
    /**
     * This root is the LinearLayout in slot 0. It is not the ViewGroup passed to inflate.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView bottomTitle;
    @NonNull
    public final TextView topTitle;
    @NonNull
    public final TextView buyButton;
    @NonNull
    public final TextView dayProfitLoss;
    @NonNull
    public final ImageView indicator;
    @NonNull
    public final TextView marketValue;
    @NonNull
    public final TextView profitLoss;
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final MagicIndicator timeIndicator;
    @NonNull
    public final TextView profitDesc;
    @Bindable
    public StockItemData stockItem;
    @Bindable
    public Integer position;
    @Bindable
    public HomePositionFragment fragment;

    /**
     * The view parameters arrive in the order the subclass casts its slots. Adding a view means
     * changing both places.
     */
    public FragmenHomePositionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LineChart profitChart, PositionChart chart, LinearLayout root, TextView bottomTitle,
        TextView topTitle, TextView buyButton, TextView dayProfitLoss, ImageView indicator,
        TextView marketValue, TextView profitLoss, CommonTabLayout tabLayout,
        MagicIndicator timeIndicator, TextView profitDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.profitChart = profitChart;
        this.chart = chart;
        this.root = root;
        this.bottomTitle = bottomTitle;
        this.topTitle = topTitle;
        this.buyButton = buyButton;
        this.dayProfitLoss = dayProfitLoss;
        this.indicator = indicator;
        this.marketValue = marketValue;
        this.profitLoss = profitLoss;
        this.tabLayout = tabLayout;
        this.timeIndicator = timeIndicator;
        this.profitDesc = profitDesc;
    }

    /**
     * Only setFragment is declared here. The setters for stockItem and position exist only on the
     * subclass.
     */
    public abstract void setFragment(@Nullable HomePositionFragment fragment);

    @NonNull
    public static FragmenHomePositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the component set through DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmenHomePositionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while this layout resolves to a binding of this type.
        return (FragmenHomePositionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragmen_home_position, root, attachToRoot, component);
    }
}
