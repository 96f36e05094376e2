/*
 * Holds typed references to four views of the GGT market layout plus a bindable fragment slot; a
 * concrete subclass passes in the views and supplies the binding logic.
 */
package com.braritor.quotes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.market.fragment.EthGGTMarketFragment;
import com.braritor.quotes.market.view.EthAMarketRadioGroup;
import com.braritor.quotes.market.view.EthMarketBrandListGroup;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

public abstract class FragmentEthGgtMarketBinding extends ViewDataBinding {
    @NonNull
    public final EthMarketBrandListGroup ggthtBrand;
    @NonNull
    public final EthAMarketRadioGroup radioGroup;
    @NonNull
    public final JFRefreshLayout refreshLayout;
    @NonNull
    public final TextView titleView;
    @Bindable
    public EthGGTMarketFragment mFragment;

    /**
     * The parameter order is titleView, radioGroup, ggthtBrand, refreshLayout, which differs from
     * the field order. Arguments are positional, so callers must follow this list.
     */
    public FragmentEthGgtMarketBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleView, EthAMarketRadioGroup radioGroup, EthMarketBrandListGroup ggthtBrand,
            JFRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ggthtBrand = ggthtBrand;
        this.radioGroup = radioGroup;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
    }
}
