/*
 * Shows the money-flow information for one stock, reading its data through a StockInfoFetcher
 * built on this fragment. Either initData or the first lazy load creates the fetcher and calls
 * refresh. Loading a tab asks the fetcher for the current money flow and its trend. The showAsset,
 * showChart and showError callbacks replace the loading text with cashView and fill in or reset
 * the charts. The news, notice and basic-side callbacks do nothing here.
 */
package com.valbetor.quolib.fragment;

import android.view.View;

import app.quo.chart.format.SessionTimeFormatter;
import app.quote.market.StockInfoFetcher;

import com.braritor.server.data.StockAssetVO;
import com.github.mikephil.charting.data.Entry;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.BasicSideVO;
import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;

import java.util.List;

/**
 * 轮证-资金信息
 */
public class TurboInformationFragment extends BaseInformationFragment {

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_turbo_info;
    }

    @Override
    public void initData() {
        super.initData();
        // Creates the fetcher eagerly; onLazyLoad checks for null, so only one fetcher is made
        // when both paths run.
        marketData = new StockInfoFetcher(TurboInformationFragment.this);
        refresh();
    }

    @Override
    public void initView(View v) {
        super.initView(v);
    }

    @Override
    public void onLazyLoad() {
        // Guards against creating a second fetcher and refreshing twice.
        if (marketData == null) {
            marketData = new StockInfoFetcher(TurboInformationFragment.this);
            refresh();
        }
    }

    @Override
    public void loadTabData(int position, boolean selected) {
        // The loading state shows only for the selected tab, but both requests are sent either
        // way.
        if (selected) {
            loadingText.setText(R.string.loading);
            loadingText.setEnabled(false);
            loadingText.setVisibility(View.VISIBLE);
            cashView.setVisibility(View.GONE);
        }
        // Relies on the inherited stockVo already being set; the two requests are independent.
        marketData.fetchMoneyFlow(activity, stockVo.getAssetId());
        marketData.fetchMoneyFlowTrend(activity, stockVo.getAssetId());
    }

    @Override
    public void loadMoreData(int position) {

    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        loadingText.setVisibility(View.GONE);
        cashView.setVisibility(View.VISIBLE);
        // Error code -2 only marks the line chart as having no data and keeps the pie chart and
        // flow figures; any other code replaces the pie chart with a placeholder and resets the
        // capital-flow data.
        if (errorCode == -2) {
            showLineChartNoData();
            return;
        }
        showPieChartPlaceholder();
        resetCapitalFlowData();
    }

    @Override
    public void showAsset(StockAssetVO stockAssetVO) {
        loadingText.setVisibility(View.GONE);
        cashView.setVisibility(View.VISIBLE);
        updateCapitalFlowView(stockAssetVO);
    }

    @Override
    public void showChart(List<Entry> valList, float preClosePrice, float preCloseRate) {
        loadingText.setVisibility(View.GONE);
        cashView.setVisibility(View.VISIBLE);

        // Passes the previous close values unchanged, with a new SessionTimeFormatter on each
        // call.
        setLineChartData(valList, preClosePrice, preCloseRate, 12, 330, new SessionTimeFormatter());
    }

    @Override
    public void showNews(List<StkNewsVO> newsList) {
    }

    @Override
    public void showNotices(List<StkNoticeVO> noticeList) {
    }

    @Override
    public void showBasicSide(BasicSideVO basicSideVO) {
    }
}
