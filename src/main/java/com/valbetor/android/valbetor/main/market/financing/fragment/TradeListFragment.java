/*
 * Shows the trade record list with pull-to-refresh and load-more paging. onReload asks for the
 * newest page, and showTradeList replaces the adapter contents with it. createLoadingPage asks for
 * the next page, and appendTradeList adds that page to the end. hideLoading stops the load-more
 * indicator and shows a toast saying there is no more data. Errors set the list to its error state
 * and also show a message.
 */
package com.valbetor.android.valbetor.main.market.financing.fragment;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.financing.adpater.TradeListAdapter;
import com.valbetor.android.valbetor.main.market.financing.model.TradeRecord;
import com.valbetor.android.valbetor.main.market.financing.presenter.TradeListPresenter;
import com.valbetor.android.valbetor.main.market.financing.view.ITradeListView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.RefreshStateListFragment;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

/**
 * 交易记录列表
 */
public class TradeListFragment extends RefreshStateListFragment implements ITradeListView {

    private TradeListPresenter presenter;
    private TradeListAdapter adapter;

    @Override
    protected void onReload() {
        presenter.loadLatestTrades();
    }

    @Override
    protected void initData() {
        setLoadMoreEnabled(true);
        setEmptyText(UIUtil.getString5(R.string.trade_list_empty));
        adapter = new TradeListAdapter(baseActivity, null);
        listView.setAdapter(adapter);
        presenter = new TradeListPresenter(baseActivity, this);
        setListState(ListState.LOADING);
    }

    /**
     * This starts the next-page request and then returns whatever the base class returns. It needs
     * the presenter that initData creates.
     */
    @Override
    protected boolean createLoadingPage() {
        presenter.loadMoreTrades();
        return super.createLoadingPage();
    }

    @Override
    public void showEmpty() {
        // Unlike showTradeList, this does not stop the refresh indicator.
        setListState(ListState.EMPTY);
    }

    @Override
    public void showTradeList(List<TradeRecord> data) {
        refreshAndLoadView.setRefreshing(false);
        setListState(ListState.SUCCESS);
        adapter.setItems(data);
    }

    @Override
    public void appendTradeList(List<TradeRecord> data) {
        // setLoading(false) ends the load-more indicator, not the pull refresh, and the list state
        // is left as it is.
        refreshAndLoadView.setLoading(false);
        adapter.addItems(data);
    }

    @Override
    public void showError(int code, String msg) {
        // The whole list switches to its error state, and the code and message are also passed to
        // JFUtils.showError.
        setListState(ListState.ERROR);
        JFUtils.showError(baseActivity, code, msg);
    }

    @Override
    public void hideLoading() {
        refreshAndLoadView.setLoading(false);
        CommonUtils.showToast(baseActivity, R.string.no_more_data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.release();
        }
    }

}
