package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthCompanyInfoFragment;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Base binding for the company info layout: the eighteen id-mapped views, in field-name order as
 * FragmentEthCompanyInfoBindingImpl passes them, and the bindable fragment field.
 */
public abstract class FragmentEthCompanyInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView ceoTv;
    @NonNull
    public final RecyclerView listHolders;
    @NonNull
    public final LinearLayout llDividendsContainer;
    @NonNull
    public final LinearLayout llShareHolderContainer;
    @NonNull
    public final PieChart pieView;
    @NonNull
    public final TextView quoCirculationStockLabel;
    @NonNull
    public final TextView quoCirculationValueLabel;
    @NonNull
    public final TextView quoIpoDate;
    @NonNull
    public final TextView quoMarketValueLabel;
    @NonNull
    public final TextView quoRegistLocation;
    @NonNull
    public final TextView quoTotalStockLabel;
    @NonNull
    public final RecyclerView rvDividends;
    @NonNull
    public final RecyclerView rvShareHolder;
    @NonNull
    public final TextView tvCeo;
    @NonNull
    public final TextView tvCompanyDes;
    @NonNull
    public final TextView tvCompanyName;
    @NonNull
    public final TextView tvReadMore;
    @NonNull
    public final TextView tvReadMoreShareHolder;

    @Bindable
    protected EthCompanyInfoFragment fragment;

    protected FragmentEthCompanyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView ceoTv, RecyclerView listHolders, LinearLayout llDividendsContainer,
        LinearLayout llShareHolderContainer, PieChart pieView, TextView quoCirculationStockLabel,
        TextView quoCirculationValueLabel, TextView quoIpoDate, TextView quoMarketValueLabel,
        TextView quoRegistLocation, TextView quoTotalStockLabel, RecyclerView rvDividends,
        RecyclerView rvShareHolder, TextView tvCeo, TextView tvCompanyDes, TextView tvCompanyName,
        TextView tvReadMore, TextView tvReadMoreShareHolder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ceoTv = ceoTv;
        this.listHolders = listHolders;
        this.llDividendsContainer = llDividendsContainer;
        this.llShareHolderContainer = llShareHolderContainer;
        this.pieView = pieView;
        this.quoCirculationStockLabel = quoCirculationStockLabel;
        this.quoCirculationValueLabel = quoCirculationValueLabel;
        this.quoIpoDate = quoIpoDate;
        this.quoMarketValueLabel = quoMarketValueLabel;
        this.quoRegistLocation = quoRegistLocation;
        this.quoTotalStockLabel = quoTotalStockLabel;
        this.rvDividends = rvDividends;
        this.rvShareHolder = rvShareHolder;
        this.tvCeo = tvCeo;
        this.tvCompanyDes = tvCompanyDes;
        this.tvCompanyName = tvCompanyName;
        this.tvReadMore = tvReadMore;
        this.tvReadMoreShareHolder = tvReadMoreShareHolder;
    }

    public abstract void setFragment(@Nullable EthCompanyInfoFragment fragment);

    @Nullable
    public EthCompanyInfoFragment getFragment() {
        return fragment;
    }

    @NonNull
    public static FragmentEthCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentEthCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentEthCompanyInfoBinding>inflateInternal(inflater, R.layout.fragment_eth_company_info, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentEthCompanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentEthCompanyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentEthCompanyInfoBinding>inflateInternal(inflater, R.layout.fragment_eth_company_info, null, false, component);
    }

    public static FragmentEthCompanyInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEthCompanyInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentEthCompanyInfoBinding)bind(component, view, R.layout.fragment_eth_company_info);
    }
}
