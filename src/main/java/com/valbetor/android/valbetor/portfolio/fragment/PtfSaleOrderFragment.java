/*
 * Loads and shows a paged list of a portfolio's orders for one status from the quote server's
 * `/ptf_api/query_order_list` endpoint. `initData` reads the portfolio id and status from the
 * arguments and shows the loading state. `onReload` and `reloadOrders` always ask for a fresh
 * first page of 20. `createLoadingPage` asks using the `lastOrderId` cursor. `requestOrders` saves
 * the id and status for later calls, and its callback either replaces or appends adapter items,
 * moves the cursor to the last order received, sets the list state and passes `totalCount` to the
 * host activity's title.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.portfolio.activity.PtfSaleOrdersActivity;
import com.valbetor.android.valbetor.portfolio.adapters.PtfSaleOrderAdapter;
import com.valbetor.android.valbetor.portfolio.model.JFPtfOrderVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;
import com.valbetor.android.valbetor.utils.base.RefreshStateListFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 已出售订单的订单列表
 */
public class PtfSaleOrderFragment extends RefreshStateListFragment {

    private PtfSaleOrderAdapter adapter;
    /**
     * Paging cursor: the order id of the last row received, sent as `locateOrderId` on the next
     * load-more; -1 means "first page" to `requestOrders`.
     */
    private long lastOrderId = -1L;
    private long ptfId;
    private String orderStatus;

    @Override
    protected View getEmptyView2() {
        return null;
    }

    @Override
    protected void onReload() {
        // Pull-to-refresh path: the cursor argument is -1, so the response replaces the adapter's
        // items instead of appending.
        requestOrders(ptfId, orderStatus, 20, -1L);
    }

    @Override
    protected void initData() {
        ptfId = getArguments().getLong("ptf_id");
        orderStatus = getArguments().getString("order_status");

        setLoadMoreEnabled(true);
        setEmptyText(UIUtil.getString5(R.string.ptf_order_empty));
        adapter = new PtfSaleOrderAdapter(baseActivity, null);
        listView.setAdapter(adapter);
        listView.setDivider(UIUtil.getDrawable(R.drawable.dividing_shape_rectangle_20px));
        refreshAndLoadView.setBackgroundColor(UIUtil.parseColor("#ebebeb"));

        //因为没有进行请求，所以需要显示loading
        setListState(BaseStateListFragment.ListState.LOADING);
    }

    @Override
    protected boolean createLoadingPage() {
        // lastOrderId starts at -1, so a call here before any page has arrived is sent as a
        // first-page request without locateOrderId.
        requestOrders(ptfId, orderStatus, 20, lastOrderId);
        return true;
    }

    /**
     * Lets the host switch to another portfolio or status; always fetches a first page, so the
     * current rows are replaced and not merged.
     */
    public void reloadOrders(long ptfId, String orderStatus) {
        requestOrders(ptfId, orderStatus, 20, -1L);
    }

    private void requestOrders(long ptfId, String orderStatus, int diff, final long nextId) {
        // Saved so that later refresh and load-more calls keep asking for the same portfolio and
        // status.
        this.ptfId = ptfId;
        this.orderStatus = orderStatus;

        JSONObject jo = new JSONObject();
        ReqParamUtils.putString(jo, "sessionId", application.getSessionId());
        ReqParamUtils.putLong(jo, "ptfId", ptfId);
        ReqParamUtils.putString(jo, "status", orderStatus);
        ReqParamUtils.putInt(jo, "count", diff);

        // The mode is taken only from `nextId`. For example, `nextId` 1234 sends `locateOrderId`
        // 1234 and appends the result, while -1 sends no cursor and replaces the list.
        final boolean isLoadingMore = nextId != -1L;
        if (isLoadingMore) {
            ReqParamUtils.putLong(jo, "locateOrderId", nextId);
        }

        HttpUtils.request(baseActivity, APIConfig.buildQuoteServerUrl("/ptf_api/query_order_list"),
                ReqParamUtils.buildRequestWithDefaultId(jo), new VolleyResponseListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        // Stops whichever indicator this request started: the footer loader for
                        // load-more, the pull spinner for refresh.
                        if (isLoadingMore) {
                            refreshAndLoadView.setLoading(false);
                        } else {
                            refreshAndLoadView.setRefreshing(false);
                        }
                        List<JFPtfOrderVo> orders = GsonManager.getGson().fromJson(
                                response.optString("soldList"),
                                new TypeToken<List<JFPtfOrderVo>>() {
                                }.getType());
                        // A missing or empty `soldList` falls to the else branch below.
                        if (orders != null && orders.size() > 0) {
                            if (!isLoadingMore) {
                                adapter.setItems(orders);
                            } else {
                                adapter.addItems(orders);
                            }

                            setListState(BaseStateListFragment.ListState.SUCCESS);
                            // Updated after every non-empty page, refresh included, so the next
                            // load-more continues after the last row now shown.
                            lastOrderId = orders.get(orders.size() - 1).getOrderId();
                        } else {
                            // An empty load-more page changes nothing, and the rows and state stay
                            // as they were; only an empty first page clears the adapter and shows
                            // the EMPTY state.
                            if (!isLoadingMore) {
                                adapter.setItems(orders);
                                setListState(BaseStateListFragment.ListState.EMPTY);
                            }
                        }

                        // When `totalCount` is absent, `optLong` gives the -1 default and the
                        // title is left as it is. The cast requires the host to be a
                        // `PtfSaleOrdersActivity`.
                        long total = response.optLong("totalCount", -1L);
                        if (total != -1L)
                            ((PtfSaleOrdersActivity) baseActivity).setOrderCountTitle(total);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, JSONObject rawJson) {
                        // A failed load-more keeps the rows already shown; only a failed first
                        // page switches the list to the ERROR state.
                        if (isLoadingMore) {
                            refreshAndLoadView.setLoading(false);
                        } else {
                            refreshAndLoadView.setRefreshing(false);
                            setListState(BaseStateListFragment.ListState.ERROR);
                        }
                    }
                });
    }

}
