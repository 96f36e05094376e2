/*
 * Shows the full ranking list page by page. onReload asks MarketManager (request type 4) for the
 * first 30 items and sends the reply to refreshListener, which replaces the adapter's rows and
 * sets the list state. createLoadingPage asks for the next 30 after lastLabId and sends the reply
 * to loadMoreListener, which appends. Both listeners store the id of the last item received in
 * lastLabId, the cursor for the next page request. sortDir is shared by both requests and is
 * switched by setDescending.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.main.market.root.activity.HotDetailActivity;
import com.valbetor.android.valbetor.main.market.root.adapter.HotCctAdapter;
import com.valbetor.android.valbetor.main.market.root.business.MarketManager;
import com.valbetor.android.valbetor.main.market.root.model.JFHotLabVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment.ListState;
import com.valbetor.android.valbetor.utils.base.RefreshStateListFragment;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 资讯榜更多
 */
public class MoreHotCctFragment extends RefreshStateListFragment {

    private HotCctAdapter adapter;//资讯榜listview的适配器
    /**
     * Sent as "sortDir" in every request. Only "D" (the start value) or "A" is ever stored.
     */
    private String sortDir = "D";//排序方向
    /**
     * Paging cursor: -1 until a page arrives, then the id of the last item received.
     */
    private long lastLabId = -1;//最后一个数据的标签的id
    private VolleyResponseListener refreshListener = new VolleyResponseListener() {
        @Override
        public void onSuccess(JSONObject object) {
            // Stops the refresh spinner before parsing, so it stops even when parsing throws.
            refreshAndLoadView.setRefreshing(false);
            try {
                Gson gson = GsonManager.getGson();
                // With no "data" key, optString gives an empty string, which Gson reads as null.
                // The null check below covers that case.
                List<JFHotLabVo> hotData = gson.fromJson(object.optString("data"), new TypeToken<List<JFHotLabVo>>() {}.getType());
                adapter.setItems(hotData);
                // A null or empty page leaves the cursor as it was. For example, if a page's last
                // item has id 512, the next request sends labId 512.
                if (hotData != null && hotData.size() > 0){
                    JFHotLabVo labVo = hotData.get(hotData.size() - 1);
                    lastLabId = labVo.getLabId();
                }
                setListState(ListState.SUCCESS);
            }catch (Exception e){
                e.printStackTrace();
                setListState(ListState.ERROR);
                JFUtils.showError(getContext(), -3, "数据解析失败");
            }
        }

        @Override
        public void onFailure(int status, String msg, JSONObject data) {
            // A failed refresh also stops the spinner and switches to the error state. The reply
            // body in data is not used.
            refreshAndLoadView.setRefreshing(false);
            setListState(ListState.ERROR);
            JFUtils.handleRequestFailure(getContext(),status, msg);
        }
    };//刷新的监听

    private VolleyResponseListener loadMoreListener = new VolleyResponseListener() {
        @Override
        public void onSuccess(JSONObject object) {
            // Clears the loading footer first, so it is hidden whatever the parse outcome.
            refreshAndLoadView.setLoading(false);
            try {
                Gson gson = GsonManager.getGson();
                List<JFHotLabVo> hotData = gson.fromJson(object.optString("data"), new TypeToken<List<JFHotLabVo>>() {}.getType());
                // Appends rather than replaces. The list state is not touched, so the rows already
                // shown stay.
                adapter.addItems(hotData);
                if (hotData != null && hotData.size() > 0){
                    JFHotLabVo labVo = hotData.get(hotData.size() - 1);
                    lastLabId = labVo.getLabId();
                }
            }catch (Exception e){
                e.printStackTrace();
                JFUtils.showError(getContext(), -3, "数据解析失败");
            }
        }

        @Override
        public void onFailure(int status, String msg, JSONObject data) {
            // A failed page only clears the indicator and reports. The rows and lastLabId stay, so
            // the next request retries the same cursor.
            refreshAndLoadView.setLoading(false);
            JFUtils.handleRequestFailure(getContext(),status, msg);
        }
    };//加载更多的监听

    @Override
    protected void onReload() {
        JSONObject params = new JSONObject();
        // Same parameters as the paged request, but with no labId, so the list starts again from
        // the top in the current sortDir.
        ReqParamUtils.putInt(params, "count", 30);
        ReqParamUtils.putInt(params, "sortField", 0);
        ReqParamUtils.putString(params, "sortDir", sortDir);
        MarketManager.getInstance().sendRequest(baseActivity, 4, params, refreshListener);
    }

    @Override
    protected boolean createLoadingPage() {
        JSONObject params = new JSONObject();
        ReqParamUtils.putInt(params, "count", 30);
        // labId is left out while lastLabId is still -1 or otherwise not positive.
        if(lastLabId > 0){
            ReqParamUtils.putLong(params, "labId", lastLabId);
        }
        ReqParamUtils.putInt(params, "sortField", 0);
        ReqParamUtils.putString(params, "sortDir", sortDir);
        MarketManager.getInstance().sendRequest(baseActivity, 4, params, loadMoreListener);
        return true;
    }

    @Override
    protected void initData() {
        //加zai更多可用
        setLoadMoreEnabled(true);
        // The adapter starts with no items. Rows come only from refreshListener and
        // loadMoreListener.
        adapter = new HotCctAdapter(baseActivity, null);
        refreshAndLoadView.setLoading(true);
        listView.setAdapter(adapter);
        refreshAndLoadView.setLoading(false);
        //打开加载页
        setListState(ListState.LOADING);
        //item的监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The row is read through the list's own adapter and cast to JFHotLabVo. Its lab
                // id opens the detail screen.
                JFHotLabVo labVo = (JFHotLabVo) listView.getAdapter().getItem(position);
                HotDetailActivity.startWithLabId(baseActivity, labVo.getLabId());
            }
        });
    }

    //设置排序方向，A或者D
    public void setDescending(boolean isDescending){
        // false selects ascending ("A"). The new order applies to the next request built by
        // onReload or createLoadingPage.
        sortDir = isDescending ? "D" : "A";
        stopRefresh();
    }
}
