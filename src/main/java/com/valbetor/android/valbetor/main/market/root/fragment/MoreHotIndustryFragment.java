/*
 * Shows the full industry ranking list with paging, for the market and module given in the
 * fragment arguments. onReload turns load-more back on and sends the first 15-item request
 * (MarketManager type 3) to refreshListener, which replaces the rows and sets the list state.
 * createLoadingPage sends a request for the next 15 after lastInduCode to loadMoreListener, which
 * appends. Both listeners keep lastInduCode at the last item's code, the cursor for the next page.
 * An empty next page switches load-more off until the following reload, and setDescending changes
 * sortMode and reloads at once.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.FullPageSimpleEmptyView;
import com.valbetor.android.valbetor.main.market.root.activity.HotDetailActivity;
import com.valbetor.android.valbetor.main.market.root.adapter.HotIndustryAdapter;
import com.valbetor.android.valbetor.main.market.root.business.MarketManager;
import com.valbetor.android.valbetor.main.market.root.model.JFHotIndustryVo;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment.ListState;
import com.valbetor.android.valbetor.utils.base.RefreshStateListFragment;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 行业榜更多
 */
public class MoreHotIndustryFragment extends RefreshStateListFragment {

    private HotIndustryAdapter adapter;//adapter
    /**
     * Only 4 or 3 is ever stored. The mapping to "D" or "A" is in onReload.
     */
    private int sortMode = 4;//排序方向
    /**
     * Paging cursor: empty until a page arrives, then the induCode of the last item received.
     */
    private String lastInduCode = "";//最后一个数据的代码
    private boolean isRefreshing = true;//是否正在刷新

    //刷新的时候监听
    private VolleyResponseListener refreshListener = new VolleyResponseListener() {
        @Override
        public void onSuccess(JSONObject object) {
            // Stops the spinner first, so it stops even when parsing throws.
            refreshAndLoadView.setRefreshing(false);
            try {
                Gson gson = GsonManager.getGson();
                List<JFHotIndustryVo> hotData = gson.fromJson(object.optString("data"), new TypeToken<List<JFHotIndustryVo>>() {
                }.getType());
                adapter.setItems(hotData);
                // A null or empty result leaves the cursor unchanged, although the adapter is
                // still given that result.
                if (hotData != null && hotData.size() > 0) {
                    JFHotIndustryVo labVo = hotData.get(hotData.size() - 1);
                    lastInduCode = labVo.getInduCode();
                }
                setListState(ListState.SUCCESS);
            } catch (Exception e) {
                e.printStackTrace();
                setListState(ListState.ERROR);
                JFUtils.showError(getContext(), -3, "数据解析失败");
            }
        }
        @Override
        public void onFailure(int status, String msg, JSONObject data) {
            // A failed refresh stops the spinner and switches to the error state. The reply body
            // in data is not used.
            refreshAndLoadView.setRefreshing(false);
            setListState(ListState.ERROR);
            JFUtils.handleRequestFailure(getContext(), status, msg);
        }
    };

    //加载跟多的监听
    private VolleyResponseListener loadMoreListener = new VolleyResponseListener() {
        @Override
        public void onSuccess(JSONObject object) {
            refreshAndLoadView.setLoading(false);
            try {
                Gson gson = GsonManager.getGson();
                List<JFHotIndustryVo> hotData = gson.fromJson(object.optString("data"), new TypeToken<List<JFHotIndustryVo>>() {}.getType());
                // Appends to the current rows. The list state is not touched, so earlier rows stay
                // visible.
                adapter.addItems(hotData);
                if (hotData != null && hotData.size() > 0) {
                    JFHotIndustryVo labVo = hotData.get(hotData.size() - 1);
                    lastInduCode = labVo.getInduCode();
                } else {
                    // A null or empty page is taken as the end, so paging stops here. Only
                    // onReload turns it back on.
                    setLoadMoreEnabled(false);
                    //没有更多数据时弹toast提示
                    CommonUtils.showToast(getActivity(), R.string.more);
                }
            } catch (Exception e) {
                e.printStackTrace();
                JFUtils.showError(getContext(), -3, "数据解析失败");
            }
        }

        @Override
        public void onFailure(int status, String msg, JSONObject data) {
            // On failure, load-more stays on and the cursor is unchanged, so the next attempt asks
            // for the same page.
            refreshAndLoadView.setLoading(false);
            JFUtils.handleRequestFailure(getContext(), status, msg);
        }
    };

    @Override
    protected View getEmptyView2() {
        // The empty state uses a transparent background, so whatever is behind the list shows
        // through.
        FullPageSimpleEmptyView emptyView = new FullPageSimpleEmptyView(getContext());
        emptyView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        return emptyView;
    }

    @Override
    protected View getErrorView2() {
        // The error state uses the reload message and icon, with the same transparent background.
        FullPageSimpleEmptyView errorView = new FullPageSimpleEmptyView(getContext(), R.string.fail_get_data_with_reload, R.drawable.load_refresh);
        errorView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        return errorView;
    }

    @Override
    protected void onReload() {
        isRefreshing = true;
        // Re-enables paging, which an empty follow-up page may have switched off.
        setLoadMoreEnabled(true);
        JSONObject params = new JSONObject();
        ReqParamUtils.putInt(params, "count", 15);
        ReqParamUtils.putInt(params, "sortField", 0);
        // 3 is sent as "A" and any other value as "D". The field starts at 4, and
        // setDescending(false) stores 3.
        ReqParamUtils.putString(params, "sortDir", sortMode == 3 ? "A" : "D");
        // Market and module come from the fragment arguments and default to HK and "indu".
        ReqParamUtils.putString(params, "mktCode", getMarketCode());
        ReqParamUtils.putString(params, "module", getModule());
        MarketManager.getInstance().sendRequest(baseActivity, 3, params, refreshListener);
    }

    //做的加载更多的操作
    @Override
    protected boolean createLoadingPage() {
        isRefreshing = false;
        JSONObject params = new JSONObject();
        ReqParamUtils.putInt(params, "count", 15);
        // The induCode cursor is sent only once a page has supplied one. Until then the request
        // starts from the top.
        if (!TextUtils.isEmpty(lastInduCode)) {
            ReqParamUtils.putString(params, "induCode", lastInduCode);
        }
        ReqParamUtils.putInt(params, "sortField", 0);
        ReqParamUtils.putString(params, "sortDir", sortMode == 3 ? "A" : "D");
        ReqParamUtils.putString(params, "mktCode", getMarketCode());
        ReqParamUtils.putString(params, "module", getModule());
        MarketManager.getInstance().sendRequest(baseActivity, 3, params, loadMoreListener);
        return true;
    }

    @Override
    protected void initData() {
        isRefreshing = true;
        //加载更多可用
        setLoadMoreEnabled(true);
        //初始化adpter
        adapter = new HotIndustryAdapter(baseActivity, null);
        // The adapter starts with no items. Rows come only from the two listeners.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                JFHotIndustryVo item = (JFHotIndustryVo) listView.getAdapter().getItem(position);
                Bundle bundle = getArguments();
                // Same lookup as getMarketCode: the "key_market_flag" argument, or HK when there
                // are no arguments or the key is missing.
                String marketCode = bundle == null ? EMarketType.HK.toString() : bundle.getString("key_market_flag", EMarketType.HK.toString());
                HotDetailActivity.startWithMarket(baseActivity, item.getInduCode(), marketCode, getModule());
            }
        });
        //加载
        setListState(ListState.LOADING);
    }

    //处理排序方向
    public void setDescending(boolean isDescending) {
        // true stores 4, which is sent as "D". The immediate onReload then fetches the first page
        // in the new order.
        sortMode = isDescending ? 4 : 3;
        onReload();
    }

    /**
     * 获取市场代码
     */
    private String getMarketCode() {
        Bundle bundle = getArguments();
        return bundle == null ? EMarketType.HK.toString() : bundle.getString("key_market_flag", EMarketType.HK.toString());
    }

    /**
     * 获取module
     */
    private String getModule() {
        Bundle bundle = getArguments();
        // Falls back to "indu" when there are no arguments or the key is absent.
        return bundle == null ? "indu" : bundle.getString("key_market_module", "indu");
    }
}
