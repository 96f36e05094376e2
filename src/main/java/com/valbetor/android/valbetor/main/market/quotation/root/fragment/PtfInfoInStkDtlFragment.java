/*
 * Shows a stock's weight, holding cost price and profit figure in three labels, read from the
 * StockBaseBean passed in the fragment arguments. initViews binds the labels, initData formats and
 * writes the values, and onDestroyView unbinds them.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

/**
 * 股票详情资产信息，包括股票在自选股当中的权重，当前持仓成本等
 */
public class PtfInfoInStkDtlFragment extends BaseFragment {
    @InjectView(R.id.stk_weight_in_ptf)
    TextView stkWeightInPtf;
    @InjectView(R.id.stk_cost_price)
    TextView stkCostPrice;
    @InjectView(R.id.stk_profit_weight)
    TextView stkProfitWeight;

    /**
     * Set only from the "stockbasebean" argument in initData and not read anywhere else.
     */
    private StockBaseBean stockBean;

    @Override
    protected int getLayoutId() {
        return R.layout.stock_detail_ptf_info;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.inject(this, rootView);
    }

    @Override
    public void initData() {

        // The fragment must be created with arguments. A missing key yields a null bean, and the
        // labels then keep whatever the layout defines.
        stockBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");

        if (stockBean != null)
        {
            // Weight and yield share the "0.00" pattern, while the cost price is formatted
            // according to the stock's type; each result fills a placeholder in its string
            // resource.
            stkWeightInPtf.setText(getString(R.string.stk_dtl_weight, JFDataManager.formatByPattern(stockBean.getWeight(), "0.00",
                    true)));
            stkCostPrice.setText(getString(R.string.stk_dtl_cost_price, NumberUtils.formatStringByType(stockBean.getHldPrc(),
                    stockBean.getStkType())));
            stkProfitWeight.setText(getString(R.string.stk_dtl_profit_weight,
                    JFDataManager.formatByPattern(stockBean.getHldYld(), "0.00", true)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the label fields, so initData must not run again until the
        // view is rebuilt.
        ButterKnife.reset(this);
    }

}
