/*
 * Lists today's orders in one of two modes: a summary request when queryType is "Y", or a fetch
 * for one portfolio id. loadOrders stores the mode and id, then requests data from JFTransManager.
 * The answer returns as TransEvent type 16 or 36 and either fills the adapter or shows an empty or
 * error tip. Tapping a row opens TransOrdDtlActivity with the same mode and id. initData attaches
 * listeners to views found in initViews, so it must run after it.
 */
package com.valbetor.android.valbetor.transaction.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.transaction.activity.TransOrdDtlActivity;
import com.valbetor.android.valbetor.transaction.adapter.TransPtfOrdSumAdapter;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.vo.JFPtfOrdSumListRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFPtfOrdSumRstVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.RefreshAndLoadView;

/**
 * 交易主页：交易主页，今日当前交易委托列表Fragment
 */
public class TransTdOrdsFragment extends BaseFragment {

    /**
     * "Y" selects syncTodayOrderSummary; any other value selects fetchSimuTodayOrders with ptfId.
     * The same check is used by refresh, item clicks and result handling.
     */
    private String queryType = "Y";
    private ListView ordsListView;
    private RefreshAndLoadView ordsRefreshView;
    private TransPtfOrdSumAdapter ordsAdapter;
    private EmptyTipsView emptyOrdsTips;
    private View loadingView;
    /**
     * Set by loadOrders; used for the portfolio fetch and always passed to the detail screen.
     */
    private long ptfId;//组合ID

    @Override
    protected int getLayoutId() {
        return R.layout.trans_ptf_td_ord_list;
    }

    @Override
    protected void initViews(View view) {
        emptyOrdsTips = (EmptyTipsView) view.findViewById(R.id.empty_orders);
        emptyOrdsTips.setStyle(13);

        ordsRefreshView = (RefreshAndLoadView) view.findViewById(R.id.ptf_ord_list);
        loadingView = view.findViewById(R.id.td_ords_loading);
        ordsListView = UIUtil.findViewById(view, R.id.ptf_ord_list_view);
    }

    @Override
    protected void initData() {
        // Any style's action button hides the tip and restarts the list through autoRefresh.
        emptyOrdsTips.setOnActionListener(new EmptyTipsView.OnActionListener() {
            @Override
            public void onActionClick(Button btn) {
                emptyOrdsTips.setVisibility(View.GONE);
                ordsRefreshView.setVisibility(View.VISIBLE);
                ordsRefreshView.autoRefresh();
            }
        });
        // Pull-to-refresh repeats whichever request matches the mode set by the last loadOrders
        // call.
        ordsRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (TextUtils.equals(queryType, "Y")) {
                    JFTransManager.getInstance(baseActivity).syncTodayOrderSummary();
                } else {
                    JFTransManager.getInstance(baseActivity).fetchSimuTodayOrders(ptfId);
                }
            }
        });

        ordsAdapter = new TransPtfOrdSumAdapter(baseActivity, null);
        ordsListView.setAdapter(ordsAdapter);
        ordsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                JFPtfOrdSumRstVo jfPtfOrdSumRstVo = (JFPtfOrdSumRstVo) parent.getAdapter().
                        getItem(position);
                // The detail screen gets type 19 in "Y" mode and 37 otherwise, along with
                // queryType itself.
                if (TextUtils.equals(queryType, "Y")) {
                    openOrderDetail(jfPtfOrdSumRstVo, 19);
                } else {
                    openOrderDetail(jfPtfOrdSumRstVo, 37);
                }
            }
        });
    }

    public void onEventMainThread(TransEvent event) {
        // Types 16 and 36 are handled the same way; both stop the loading view and the refresh
        // indicator before the result is checked.
        switch (event.eventType) {
            case 16:
            case 36:
                loadingView.setVisibility(View.GONE);
                ordsRefreshView.setRefreshing(false);
                handleOrdsResult(event);
                break;
        }
    }

    public void loadOrders(String nameSource, long ptfId) {
        // Mode and id are stored before the request, so later refreshes and item clicks match this
        // load.
        this.ptfId = ptfId;
        queryType = nameSource;
        // First load, with nothing listed and no tip shown, uses the full-screen loading view and
        // a direct request. Otherwise the existing rows stay visible and the refresh indicator
        // runs.
        if ((ordsAdapter.getCount() == 0) && (emptyOrdsTips.getVisibility() == View.GONE)) {
            loadingView.setVisibility(View.VISIBLE);
            if (TextUtils.equals(nameSource, "Y")) {
                JFTransManager.getInstance(baseActivity).syncTodayOrderSummary();
            } else {
                JFTransManager.getInstance(baseActivity).fetchSimuTodayOrders(this.ptfId);
            }
        } else {
            ordsRefreshView.setVisibility(View.VISIBLE);
            ordsRefreshView.autoRefresh();
        }
        emptyOrdsTips.setVisibility(View.GONE);
    }


    private void openOrderDetail(JFPtfOrdSumRstVo sumRstVo, int type) {
        // A null row item is ignored and nothing opens.
        if (null != sumRstVo) {
            TransOrdDtlActivity.start(baseActivity, ptfId, sumRstVo.getPtfTransId(),
                    queryType, type);
        }
    }

    /**
     * 处理组合ID的委托列表结果事件
     */
    private void handleOrdsResult(TransEvent event) {
        // Subtype 0 means success; any other subtype is a failure code passed to
        // showTransErrorTip.
        switch (event.eventSubType) {
            case 0:
                ordsRefreshView.setVisibility(View.VISIBLE);
                JFPtfOrdSumListRstVo ordSumListRstVo = (JFPtfOrdSumListRstVo) event.extraOne;
                // A null result and an empty order list are treated the same: rows cleared and the
                // style-13 empty tip shown.
                if (null == ordSumListRstVo || ordSumListRstVo.getPtfOrds().size() == 0) {
                    ordsAdapter.clearItems();
                    emptyOrdsTips.setStyle(13);
                    emptyOrdsTips.setVisibility(View.VISIBLE);
                } else {
                    emptyOrdsTips.setVisibility(View.GONE);
                    if (TextUtils.equals(queryType, "Y")) {
                        ordsAdapter.setItems(ordSumListRstVo.getPtfOrds());
                    } else {
                        // Only the portfolio mode gives the adapter a fallback name and the name
                        // source before the rows are set.
                        ordsAdapter.setFallbackName(ordSumListRstVo.getPtfName());
                        ordsAdapter.setNameSource(queryType);
                        ordsAdapter.setItems(ordSumListRstVo.getPtfOrds());
                    }
                }
                break;
            default:
                // On failure the list is swapped for the style-7 tip only when nothing is listed,
                // so rows already shown stay put. The error tip is shown either way.
                if (ordsAdapter.getCount() == 0) {
                    ordsRefreshView.setVisibility(View.GONE);
                    emptyOrdsTips.setStyle(7);
                    emptyOrdsTips.setVisibility(View.VISIBLE);
                }
                JFUtils.showTransErrorTip(baseActivity, event.eventSubType, event.text);
                break;
        }
    }

}
