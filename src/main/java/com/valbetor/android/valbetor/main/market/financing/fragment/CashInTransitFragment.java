/*
 * Shows the user's in-transit fund orders in a pull-to-refresh list. The list uses the loading,
 * empty, error and success states from RefreshStateListFragment. initData creates the presenter,
 * an empty adapter and a text footer, then enters LOADING. onReload asks the presenter for orders.
 * The ICashInTransitView callbacks each stop the refresh spinner and switch the list state, and
 * the footer shows the tips text that comes with a successful result.
 */
package com.valbetor.android.valbetor.main.market.financing.fragment;

import androidx.core.content.ContextCompat;
import android.widget.AbsListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.financing.adpater.CashInTransitAdapter;
import com.valbetor.android.valbetor.main.market.financing.model.CashInTransit;
import com.valbetor.android.valbetor.main.market.financing.presenter.CashInTransitPresenter;
import com.valbetor.android.valbetor.main.market.financing.view.ICashInTransitView;
import com.valbetor.android.valbetor.utils.base.RefreshStateListFragment;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

/**
 * 资金在途列表Fragment
 */

public class CashInTransitFragment extends RefreshStateListFragment implements ICashInTransitView {

    private CashInTransitPresenter presenter;
    private CashInTransitAdapter adapter;
    private TextView footerView;

    @Override
    protected void initData() {
        setEmptyText(UIUtil.getString5(R.string.cash_in_transit_list_empty));
        // initData must run before onReload, because onReload calls this presenter directly.
        presenter = new CashInTransitPresenter(baseActivity, this);
        footerView = new TextView(baseActivity);
        footerView.setTextSize(12.0f);
        footerView.setBackgroundResource(R.color.cash_in_transit_bg);
        footerView.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
        footerView.setPadding(UIUtil.dpToPx(16.0f), UIUtil.dpToPx(10.0f), UIUtil.dpToPx(16.0f), UIUtil.dpToPx(10.0f));
        // The adapter starts without items and is filled only by showTransitList.
        adapter = new CashInTransitAdapter(baseActivity, null);
        listView.setAdapter(adapter);
        // A hint colour of 0 is transparent, so the list background shows through while scrolling.
        listView.setCacheColorHint(0);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // With no data object and isSelectable false, taps on the footer do nothing.
        listView.addFooterView(footerView, null, false);
        listView.setFooterDividersEnabled(false);
        // This removes the overscroll drawable shown below the footer, so it matches the list
        // background.
        listView.setOverscrollFooter(null);
        listView.setBackgroundResource(R.color.cash_in_transit_bg);
        setListState(ListState.LOADING);
    }

    @Override
    protected void onReload() {
        presenter.loadTransitOrders();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before initData created the presenter.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void showTransitList(List<CashInTransit> data, String tips) {
        refreshAndLoadView.setRefreshing(false);
        setListState(ListState.SUCCESS);
        adapter.setItems(data);
        // The tips string replaces the footer text on every successful load.
        footerView.setText(tips);
    }

    @Override
    public void showEmpty() {
        refreshAndLoadView.setRefreshing(false);
        setListState(ListState.EMPTY);
    }

    @Override
    public void showError(int code, String msg) {
        refreshAndLoadView.setRefreshing(false);
        setListState(ListState.ERROR);
    }

    @Override
    public void hideLoading() {
        refreshAndLoadView.setRefreshing(false);
        // This ends in the same EMPTY state as showEmpty.
        setListState(ListState.EMPTY);
    }

}
