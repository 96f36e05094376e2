/*
 * Paged list of portfolio order summaries. It first shows a copy cached by JFUtils under
 * sp_data/cache_his_ord_list, then asks JFTransManager for the first page on reload and for
 * further pages on load-more; results come back as TransEvents. Event type 17 is treated as a
 * first page that replaces the list and the cache, type 25 appends; subtype 0 means success and
 * any other subtype shows an error.
 */
package com.valbetor.android.valbetor.transaction.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.transaction.activity.TransOrdDtlActivity;
import com.valbetor.android.valbetor.transaction.adapter.TransPtfOrdSumAdapter;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.vo.JFPtfOrdSumListRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFPtfOrdSumRstVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment.ListState;
import com.valbetor.android.valbetor.utils.base.RefreshStateListFragment;

/**
 * @brief 投资组合交易记录历史Fragment
 */
public class TransHisListFragment extends RefreshStateListFragment {
    private TransPtfOrdSumAdapter adapter;

    @Override
    protected View getEmptyView2() {
        EmptyTipsView tipsView = new EmptyTipsView(baseActivity);
        tipsView.setStyle(14);
        return tipsView;
    }

    @Override
    protected void onReload() {
        // A reload asks from the start with -1 as the id, unlike load-more, which passes the last
        // record's id.
        JFTransManager.getInstance(baseActivity).fetchHisOrderSummary(20, -1L, 0);
    }

    @Override
    protected void initData() {
        setLoadMoreEnabled(true);
        adapter = new TransPtfOrdSumAdapter(baseActivity, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                JFPtfOrdSumRstVo vo = (JFPtfOrdSumRstVo) parent.getAdapter().getItem(position);
                openOrderDetail(vo, 18);
            }
        });

        // Showing the cache sets SUCCESS before any fetched result arrives, so the list is not
        // blank while the first page loads.
        JFPtfOrdSumListRstVo cache = (JFPtfOrdSumListRstVo) JFUtils.readSpObject(baseActivity, "sp_data", "cache_his_ord_list", JFPtfOrdSumListRstVo.class);
        if (cache!=null) {
            adapter.setItems(cache.getPtfOrds());
            setListState(ListState.SUCCESS);
        }

    }

    @Override
    protected boolean createLoadingPage() {
        // Passes the ptfTransId of the last shown record; with an empty list no request is made,
        // yet true is still returned.
        if (adapter.getCount() > 0) {
            JFPtfOrdSumRstVo last = (JFPtfOrdSumRstVo) adapter.getItem(adapter.getCount() - 1);
            JFTransManager.getInstance(baseActivity).fetchHisOrderSummary(20, last.getPtfTransId(), 1);
        }
        return true;
    }

    public void refreshList() {
        // With records on screen only the refresh indicator is stopped; an empty list switches to
        // the full LOADING state instead.
        if (adapter.getCount() > 0) {
            stopRefresh();
        } else {
            setListState(ListState.LOADING);
        }
    }

    private void openOrderDetail(JFPtfOrdSumRstVo vo, int requestCodeFromUser) {
        if (vo != null) {
            TransOrdDtlActivity.start(baseActivity, -1L, vo.getPtfTransId(), "Y", requestCodeFromUser);
        }
    }

    /**
     * onEventMainThread is the EventBus method name for delivery on the main thread, which the
     * view updates below need; both handled types stop the refresh indicator before the result is
     * applied.
     */
    public void onEventMainThread(TransEvent event) {
        switch (event.eventType) {
            case 17:
                refreshAndLoadView.setRefreshing(false);
                handleHisOrders(event, true);
                break;
            case 25:
                refreshAndLoadView.setRefreshing(false);
                handleHisOrders(event, false);
        }
    }

    private void handleHisOrders(TransEvent event, boolean isFirst) {
        switch (event.eventSubType) {
            case 0:
                JFPtfOrdSumListRstVo vo = (JFPtfOrdSumListRstVo) event.extraOne;
                // A null or empty result sets the EMPTY state for the first page or an empty list;
                // a load-more page keeps the records already shown.
                if (vo == null || vo.getPtfOrds() == null || vo.getPtfOrds().size() == 0) {
                    // For example, if load-more returns an empty page while 40 rows are shown, the
                    // state stays SUCCESS and the rows remain.
                    if (isFirst || adapter.getCount() == 0) {
                        setListState(ListState.EMPTY);
                    } else {
                        setListState(ListState.SUCCESS);
                    }
                    return;
                }
                setListState(ListState.SUCCESS);
                if (isFirst) {
                    // Only a first page is cached, so the cache holds the latest first page rather
                    // than the merged list.
                    adapter.setItems(vo.getPtfOrds());
                    JFUtils.saveSpObject(baseActivity,
                            "sp_data", "cache_his_ord_list", vo);
                } else if(vo != null) {
                    adapter.addItems(vo.getPtfOrds());
                }
                break;
            default:
                // Any non-zero subtype sets ERROR even when rows are already shown, and passes the
                // subtype and text to JFUtils.showErrorMsg.
                setListState(ListState.ERROR);
                JFUtils.showErrorMsg(baseActivity, event.eventSubType, event.text);
                break;
        }
    }
}
