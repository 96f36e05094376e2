/*
 * Builds a market quotation page that hosts two child panels and two stock lists, all fed by one
 * MarketQuotationPresenter created for the HSG market. initViews wires the views, adds the child
 * fragments, creates empty adapters and then the presenter. The first lazy load or a
 * pull-to-refresh calls refreshData, which asks the presenter to fetch. The presenter answers
 * through the IMarketQuotationView callbacks: JSON arrays go to the child fragments and stock
 * lists go to the adapters. Tapping a row opens that stock's detail screen, and tapping a list
 * title opens the full up/down list.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockUpDownListActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.ListInScrollView;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.BaseFragmentLazy;
import com.valbetor.android.valbetor.main.market.root.adapter.HotStkAdapter;
import com.valbetor.android.valbetor.main.market.root.model.AHStockVo;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;
import com.valbetor.android.valbetor.main.market.root.presenter.MarketQuotationPresenter;
import com.valbetor.android.valbetor.main.market.root.view.IMarketQuotationView;
import com.valbetor.android.valbetor.main.user.util.EMarketType;

import java.util.List;

import org.json.JSONArray;

public class MarketMainQuotationFragmentA extends BaseFragmentLazy implements View.OnClickListener,IMarketQuotationView{

    private IndexFragment indexFragment; // 指数
    private HotIndustryFragment hotIndustryFragment; // 主要行业

    /**
     * Both adapters start empty and get their rows only from presenter callbacks, so getItem may
     * return null until data arrives.
     */
    private HotStkAdapter upStkAdapter, downStkAdapter;
    private  ListInScrollView upStkList, downStkList;
    private MarketQuotationPresenter presenter;
    private SwipeRefreshLayout swipeContainer;
    private LinearLayout upView;
    private LinearLayout downView;
    @Override
    public void onFragmentVisible() {
        if(presenter != null) presenter.stop();
    }

    @Override
    public void onFragmentInvisible() {
        if(presenter != null) presenter.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_a_stk;
    }

    /**
     * Runs once per view creation and sets up state that the other methods need. It creates a new
     * presenter each time, so refreshData does nothing until this has run.
     */
    @Override
    protected void initViews(View view) {
        isKeepEventBusInBackground = true;
        view.findViewById(R.id.up_stk_title).setOnClickListener(this);
        view.findViewById(R.id.down_stk_title).setOnClickListener(this);

        upView= (LinearLayout) view.findViewById(R.id.astock_up_view);
        downView= (LinearLayout) view.findViewById(R.id.astock_down_view);
        upStkList = (ListInScrollView) view.findViewById(R.id.up_stk_list);
        downStkList = (ListInScrollView) view.findViewById(R.id.down_stk_list);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        // Opens the detail screen for the tapped row using the adapter item's asset id, name and
        // stype. The null check skips taps on positions that have no loaded item.
        upStkList.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object params) {
                JFHotStkVo stk = (JFHotStkVo) upStkAdapter.getItem(position);
                if (stk != null) {
                    StockDetailFragmentActivity.startWithAsset(baseActivity, stk.getAssetId(), stk.getStkName(), stk.getStype());
                }
            }
        });

        downStkList.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object params) {
                JFHotStkVo stk = (JFHotStkVo) downStkAdapter.getItem(position);
                if (stk != null) {
                    StockDetailFragmentActivity.startWithAsset(baseActivity, stk.getAssetId(), stk.getStkName(), stk.getStype());
                }
            }
        });

        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.main_color));

        // Pull-to-refresh reuses the same fetch as the lazy load. The spinner is cleared in
        // showLoading or showError.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        indexFragment = new IndexFragment();
        Bundle bd = new Bundle();
        bd.putInt("type", 3);
        indexFragment.setArguments(bd);

        hotIndustryFragment = new HotIndustryFragment();
        Bundle bd3 = new Bundle();
        // The industry panel uses the same market key as the presenter, so both show one market.
        bd3.putString("key_market_flag", EMarketType.HSG.toString());
        bd3.putString("key_market_module", "indu");
        hotIndustryFragment.setArguments(bd3);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.index_fragment_a, indexFragment, "index_sz");
        ft.add(R.id.industry_fragment_a, hotIndustryFragment, "industry_sz");
        // With commitAllowingStateLoss, the add does not throw if the host state has already been
        // saved.
        ft.commitAllowingStateLoss();

        // 立即执行
        getChildFragmentManager().executePendingTransactions();

        // A null item list leaves the lists empty until showTurnoverStocks or showVolumeStocks
        // supplies rows.
        upStkAdapter = new HotStkAdapter(baseActivity, null);
        downStkAdapter = new HotStkAdapter(baseActivity, null);
        upStkList.setAdapter(upStkAdapter);
        downStkList.setAdapter(downStkAdapter);
        presenter = new MarketQuotationPresenter(baseActivity, this, EMarketType.HSG.toString());
    }

    /**
     * Detaches the presenter after the base teardown. The presenter is replaced on the next
     * initViews anyway.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // The up title opens the list with 1 and the down title opens it with 2.
            case R.id.up_stk_title:
                StockUpDownListActivity.start(getActivity(), 1);
                break;

            case R.id.down_stk_title:
                StockUpDownListActivity.start(getActivity(), 2);
                break;
        }
    }

    @Override
    protected void onLazyLoad() {
        refreshData();
    }

    /**
     * Does nothing before initViews has created the presenter. Both the lazy load and the swipe
     * gesture reach the fetch only through this method.
     */
    private void refreshData() {
        if (presenter != null) {
            presenter.fetchMarketIndex(false, 0);
        }
    }

    @Override
    public void showHotStocks(List<JFHotStkVo> hotStocks) {

    }

    /**
     * Routes this JSON payload to the index child fragment.
     */
    @Override
    public void showHotStocksJson(JSONArray jsonArray) {
        try {
            if (indexFragment != null) {
                indexFragment.setData(jsonArray);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showGainers(List<JFHotStkVo> gainers) {

    }

    /**
     * Routes this payload to the industry child fragment. An exception from setData is printed and
     * does not reach the presenter.
     */
    @Override
    public void showGainersJson(JSONArray jsonArray) {
        if (hotIndustryFragment != null) {
            try {
                hotIndustryFragment.setData(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The turnover list fills the lower list (downStkAdapter), not a list of its own.
     */
    @Override
    public void showTurnoverStocks(List<JFHotStkVo> gainers) {
        this.downStkAdapter.setItems(gainers);
    }

    @Override
    public void showTurnoverJson(JSONArray jsonArray) {

    }

    /**
     * The volume list fills the upper list (upStkAdapter).
     */
    @Override
    public void showVolumeStocks(List<JFHotStkVo> gainers) {
        this.upStkAdapter.setItems(gainers);
    }

    @Override
    public void showAhStocks(List<AHStockVo> stockVos) {

    }

    @Override
    public void showFinTech(JFFinTechVo finTech) {

    }

    @Override
    public void showNetBuyStocks(List<JFHotStkVo> gainers) {

    }

    @Override
    public void showNetSellStocks(List<JFHotStkVo> gainers) {

    }

    @Override
    public void showActiveStocks(List<JFHotStkVo> gainers) {

    }

    @Override
    public void showRiseStocks(List<JFHotStkVo> gainers) {

    }

    @Override
    public void showCalendarInfo(NSCalendarInfo info) {

    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Only clears an active swipe spinner and shows nothing else. A fetch started by a pull stops
     * its indicator here.
     */
    @Override
    public void showLoading() {
        if (swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Clears the swipe spinner on failure so the pull gesture can be used again. The code ignores
     * errorCode and msg.
     */
    @Override
    public void showError(int errorCode, String msg) {
        if (swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(false);
        }
    }

    /**
     * Reapplies the themed round background to both list panels and redraws every adapter row so
     * its colors follow the new theme. It relies on initViews having set the views and adapters
     * first.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        upView.setBackground(ThemeResolver.getAttrDrawable(baseActivity,R.attr.common_item_round_bg_drawable));
        downView.setBackground(ThemeResolver.getAttrDrawable(baseActivity,R.attr.common_item_round_bg_drawable));
        upStkAdapter.refreshList();
        downStkAdapter.refreshList();
    }
}
