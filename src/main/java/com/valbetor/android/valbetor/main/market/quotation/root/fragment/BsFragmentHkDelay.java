/*
 * Binds six views of the stock_detail_buy_sell_plate panel and hands them to a BsPresenter through
 * the IBsView getters. initData reads the stock and pager arguments and builds the presenter with
 * the asset id and 2. refresh passes 4 to requestFields. The fragment sets no click listeners and
 * has no visibility or survival-id hooks, so only refresh and onDestroy call the presenter from
 * here.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.BsPresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IBsView;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

/**
 * 港股延时买卖盘口
 */

public class BsFragmentHkDelay extends BaseFragment implements IRefreshable,IBsView {

    @InjectView(R.id.bs_layout)
    LinearLayout bsLayout;
    @InjectView(R.id.plate_switch)
    TextView plateSwitch;
    @InjectView(R.id.bs_manager_switch)
    TextView bsManagerSwitch;
    @InjectView(R.id.bs_manager_layout)
    LinearLayout bsManagerLayout;
    @InjectView(R.id.bs_manager_title_layout)
    View bsMangerTitle;
    @InjectView(R.id.bs_hk)
    View bsRoot;
    /**
     * Set from the "stockbasebean" argument in initData, which calls getAssetId on it at once, so
     * a missing argument fails there.
     */
    private StockBaseBean stockBaseBean = null;
    private int pagerPosition = -1;
    private int pagerTotalPages = 1;
    /**
     * Null until initData runs; refresh uses it without a check.
     */
    private BsPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.stock_detail_buy_sell_plate;
    }

    @Override
    protected void initViews(View v) {
        ButterKnife.inject(this, v);
    }

    @Override
    protected void initData() {
        stockBaseBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");
        pagerPosition = getArguments().getInt("pagerposition");
        pagerTotalPages = getArguments().getInt("pagertotalpages");
        // The trailing 2 differs from the 3 passed by BsFragmentA and from the three-argument
        // constructor used by BsFragmentHK.
        presenter = new BsPresenter(baseActivity, this, stockBaseBean.getAssetId(), 2);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first. The presenter is released only if initData created it.
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * The getters return the bound views, or null before initViews has run.
     */
    @Override
    public TextView getBuyPriceView() {
        return plateSwitch;
    }

    @Override
    public TextView getSellPriceView() {
        return bsManagerSwitch;
    }

    @Override
    public LinearLayout getBuyLayout() {
        return bsLayout;
    }

    @Override
    public LinearLayout getSellLayout() {
        return bsManagerLayout;
    }

    @Override
    public View getBuyContainer() {
        return bsMangerTitle;
    }

    @Override
    public View getSellContainer() {
        return bsRoot;
    }

    @Override
    public void refresh() {
        // Passes only 4. This depends on initData having created the presenter.
        presenter.requestFields(4);
    }
}
