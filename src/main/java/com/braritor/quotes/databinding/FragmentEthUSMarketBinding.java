/*
 * Holds the views of the US market fragment layout as final public fields, plus the bindable
 * fragment reference mFragment. The constructor only hands the binding component, root and local
 * field count to ViewDataBinding and stores each view argument in its same-named field. Because of
 * this, a subclass must pass the arguments in the parameter order.
 */
package com.braritor.quotes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litecommonlib.widget.KingKongView;
import com.braritor.quotes.market.fragment.EthUSMarketFragment;
import com.braritor.quotes.market.view.EthMarketBrandListGroup;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.widget.EthMarketIndexGroup;

public abstract class FragmentEthUSMarketBinding extends ViewDataBinding {
    @NonNull
    public final EthMarketBrandListGroup cnUsBrand;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final EthMarketIndexGroup indexGroup;
    @NonNull
    public final RecyclerView industryList;
    @NonNull
    public final KingKongView kingKongView;
    @NonNull
    public final JFRefreshLayout refreshLayout;
    @NonNull
    public final EthMarketBrandListGroup techBrand;
    @NonNull
    public final EthMarketBrandListGroup usBrand;
    /**
     * Read by the subclass's click handling at the moment of each click, and null until a fragment
     * is set.
     */
    @Bindable
    public EthUSMarketFragment mFragment;
    /**
     * refreshLayout is the layout root here: FragmentEthUSMarketBindingImpl passes slot 0 for it.
     */
    public FragmentEthUSMarketBinding(Object _bindingComponent, View _root, int _localFieldCount, EthMarketBrandListGroup cnUsBrand, TextView actionText, EthMarketIndexGroup indexGroup, RecyclerView industryList, KingKongView kingKongView, JFRefreshLayout refreshLayout, EthMarketBrandListGroup techBrand, EthMarketBrandListGroup usBrand) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cnUsBrand = cnUsBrand;
        this.actionText = actionText;
        this.indexGroup = indexGroup;
        this.industryList = industryList;
        this.kingKongView = kingKongView;
        this.refreshLayout = refreshLayout;
        this.techBrand = techBrand;
        this.usBrand = usBrand;
    }
}
