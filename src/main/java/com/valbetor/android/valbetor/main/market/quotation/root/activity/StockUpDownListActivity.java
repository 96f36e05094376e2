/*
 * Shows one ranked list of stocks, chosen by the KEY_TITLE extra, with pull-to-refresh, pull-up
 * load-more and a toggle between "D" and "A" sort direction. Every path (first load, refresh,
 * load-more, retry, sort toggle) sets isRefresh and sometimes page, then calls loadData, which
 * picks an endpoint from titleType. Each endpoint's callback goes to handleResponse or
 * onLoadFailed. handleResponse parses either array rows (types 1-6, next page keyed by the last
 * row's assetId) or object rows (types 7-13, next page keyed by the page counter), and the adapter
 * is replaced or appended according to isRefresh.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.common.root.widget.SortView;
import com.valbetor.android.valbetor.common.search.ui.activity.OptionSearchActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.UpDownListAdapter;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.vo.TradeAEvent;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 涨跌幅排行列表页面
 *
 */
public class StockUpDownListActivity extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, RefreshAndLoadView.OnLoadListener {

    /** 核心容器 */
    private RefreshAndLoadView refreshView = null;
    /** 空视图 */
    private EmptyTipsView emptyView;
    /** 列表 */
    private ListView listView;

    /**
     * Read from the KEY_TITLE extra and used for the title, the endpoint, the response key and the
     * parser; values outside 1-13 set no title and send no request.
     */
    private int titleType = 1;

    /** Adapter */
    private UpDownListAdapter adapter;

    /**
     * Sent as-is to most endpoints; loadDerivativeList turns it into a number instead.
     */
    private String sortDir = "D";

    /**
     * Set before each request and read when the answer arrives: true replaces the adapter's rows
     * and shows the empty view on failure, false appends rows and turns load-more off when nothing
     * comes back.
     */
    private boolean isRefresh = true;// 是否刷新数据

    /**
     * Only types 7-13 send it. Refresh, sort toggle and the first load start from 1, and
     * showPagedResult adds one after each non-empty page, so the first load sends 1 and the next
     * load-more sends 2.
     */
    private int page = 1;

    private View loadMoreRoot;
    private SortView sortView;
    /**
     * Starts at 4, which goes with sortDir "D"; toggleSortOrder switches it between 4 and 3 and
     * passes it to the SortView.
     */
    private int sortMode = 4;
    private View rootView, dividerLine;
    /**
     * Copied from the KEY_LOAD extra; when false, updateLoadingState keeps pull-up loading off for
     * every reload.
     */
    private boolean enableLoading = true;

    /**
     * Puts no KEY_LOAD extra, so showLoading falls back to true and load-more is on.
     */
    public static void start(Activity activity, int titleId) {
        Intent intent = new Intent(activity, StockUpDownListActivity.class);
        intent.putExtra("KEY_TITLE", titleId);
        activity.startActivity(intent);
    }

    /**
     * Passing false keeps pull-up load-more off for the whole life of the screen.
     */
    public static void start(Activity activity, int titleId, boolean isLoading) {
        Intent intent = new Intent(activity, StockUpDownListActivity.class);
        intent.putExtra("KEY_TITLE", titleId);
        intent.putExtra("KEY_LOAD", isLoading);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stock_up_down_list_activity;
    }

    @Override
    protected void initViews() {
        isKeepEventBusInBackground = true;
        // Builds and wires every view; initData and each load callback use refreshView, emptyView
        // and adapter, which are only assigned there.
        showLoading();
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on, since an earlier "no more data" answer may have turned it off,
        // then reloads from the top: page 1 for paged types and an empty assetId for the others.
        isRefresh = true;
        updateLoadingState();
        page = 1;
        loadData("", sortDir);
    }

    @Override
    public void onLoad() {
        isRefresh = false;
        // Types 1-6 fetch the next page after the last row's assetId; types 7-13 ignore this
        // argument and send the page counter instead.
        JFHotStkVo infoVo = (JFHotStkVo) adapter.getItem(adapter.getCount() - 1);
        if (infoVo != null) {
            loadData(infoVo.getAssetId(), sortDir);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Opens the stock detail screen with the tapped row's asset id, name and security type.
        JFHotStkVo infoVo = (JFHotStkVo) adapter.getItem(position);
        if (infoVo != null) {
            StockDetailFragmentActivity.startWithAsset(mActivity, infoVo.getAssetId(), infoVo.getStkName(), infoVo
                    .getStype());
        }
    }

    @Override
    public void initData() {
        // Same first-page load as onRefresh but with a wait dialog; page is not reset here and
        // relies on its starting value of 1.
        isRefresh = true;
        updateLoadingState();
        showWaitDialog();
        loadData("", sortDir);
    }

    private void showLoading() {
        // With no intent, both settings fall back to their defaults: type 1 and load-more on.
        titleType = getIntent() == null ? 1 : getIntent().getIntExtra("KEY_TITLE", 1);
        enableLoading = getIntent() == null ? true : getIntent().getBooleanExtra("KEY_LOAD", true);
        // Must follow the read above, because the title is chosen from titleType.
        applyTitle();
        titleBar.setRightBtnIcon(themeManager.getAttrResource(mActivity, R.attr.benben_search_icon));


        refreshView = (RefreshAndLoadView) autoCastFindViewById(R.id.stock_load_more_info_refresh_listview);
        refreshView.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        refreshView.setOnRefreshListener(this);
        // Sets load-more from KEY_LOAD before the load listener is attached.
        updateLoadingState();
        refreshView.setOnLoadListener(this);

        emptyView = (EmptyTipsView) autoCastFindViewById(R.id.empty_view);
        emptyView.setStyle(7);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Retry after a failed first-page load. isRefresh is still true and page still at
                // its first-page value, so only the view, dialog and load-more state need
                // resetting before reloading.
                emptyView.setVisibility(View.GONE);
                showWaitDialog();
                updateLoadingState();
                loadData("", sortDir);
            }
        });
        emptyView.reset();

        listView = (ListView) autoCastFindViewById(R.id.stock_more_info_list_view);
        // Starts with no data; rows arrive through replaceDataSource or appendItems once a
        // response is parsed.
        adapter = new UpDownListAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        loadMoreRoot  = autoCastFindViewById(R.id.root_stock_load_more_info);

        sortView = (SortView) autoCastFindViewById(R.id.title_label2);
        // The down icon matches the starting sortDir "D" and sortMode 4.
        sortView.setSortName("涨跌幅");
        sortView.setSortIcon(R.drawable.sort_down_icon);
        sortView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                toggleSortOrder();
            }
        });

        rootView = autoCastFindViewById(R.id.root_view);
        dividerLine = autoCastFindViewById(R.id.stock_updown_line);
    }

    /**
     * Called before every first-page load so that a list whose load-more was turned off by an
     * empty page can page again, unless KEY_LOAD turned it off for good.
     */
    private void updateLoadingState(){
        if (enableLoading) {
            refreshView.setIsEnableLoading(true);
        } else {
            refreshView.setIsEnableLoading(false);
        }
    }

    /**
     * Types 1-6 page by the last row's assetId and send no page number; types 7-13 send the page
     * field and drop assetId.
     */
    private void loadData(String assetId, String sortDir) {
        switch (titleType) {
            /* 涨幅榜*/
            case 1 :
                loadTopChangeByAsset(assetId, sortDir);
                break;
            /* 跌幅榜 */
            case 2:
                loadTopChangeBySort(assetId, sortDir);
                break;
            case 3:
                loadChangePctList(assetId, sortDir, "SH2HK");
                break;
            case 4:
                loadChangePctList(assetId, sortDir, "SZ2HK");
                break;
            case 5:
                loadChangePctList(assetId, sortDir, "HK2SH");
                break;
            case 6:
                loadChangePctList(assetId, sortDir, "HK2SZ");
                break;
            case 7:
                loadMainBoardList(sortDir);
                break;
            case 8:
                loadGemBoardList(sortDir);
                break;
            case 9:
                loadRiskStockList(sortDir);
                break;
            case 10:
                loadHkTopChangeList(sortDir);
                break;
            case 11:
                loadEtfList(sortDir);
                break;
            case 12:
                loadDerivativeList(sortDir, 1);
                break;
            case 13:
                loadDerivativeList(sortDir, 2);
                break;
            default:
                break;
        }

    }

    /**
     * Shares its endpoint with loadTopChangeBySort; the two differ only in sortField, 0 here and 1
     * there. The answer is parsed as array rows by parseIndexedList.
     */
    private void loadTopChangeByAsset(String assetId, String sortDir) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putInt(params, "count", 20);
        ReqParamUtils.putInt(params, "sortField", 0);
        ReqParamUtils.putString(params, "assetId", assetId);
        ReqParamUtils.putString(params, "sortDir", sortDir);
        JSONObject httpParams = ReqParamUtils.buildRequestParams(params);

        HttpUtils.sendRequest(this, APIConfig.getApiUrl("/mktinfo_api/get_top_change_list_more"), httpParams,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        StockUpDownListActivity.this.handleResponse(json);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, JSONObject json) {
                        onLoadFailed();
                    }
                });
    }

    /**
     * Same request as loadTopChangeByAsset except sortField 1; used for titleType 2.
     */
    private void loadTopChangeBySort(String assetId, String sortDir) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putInt(params, "count", 20);
        ReqParamUtils.putInt(params, "sortField", 1);
        ReqParamUtils.putString(params, "assetId", assetId);
        ReqParamUtils.putString(params, "sortDir", sortDir);
        JSONObject httpParams = ReqParamUtils.buildRequestParams(params);
        HttpUtils.sendRequest(this, APIConfig.getApiUrl("/mktinfo_api/get_top_change_list_more"), httpParams,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        StockUpDownListActivity.this.handleResponse(json);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, JSONObject json) {
                        onLoadFailed();
                    }
                });

    }

    /**
     * 按 marketx 获取涨跌幅榜
     */
    private void loadChangePctList(String assetId, String sortDir, String marketX) {
        // The marketx value comes from loadData: "SH2HK" for type 3, "SZ2HK" for 4, "HK2SH" for 5
        // and "HK2SZ" for 6. Rows are parsed by parseIndexedList, and the next page is asked for
        // after the given assetId.
        JSONObject params = new JSONObject();
        ReqParamUtils.putInt(params, "count", 20);
        ReqParamUtils.putString(params, "assetId", assetId);
        ReqParamUtils.putString(params, "sortDir", sortDir);
        ReqParamUtils.putString(params, "marketx", marketX);
        JSONObject httpParams = ReqParamUtils.buildRequestParams(params);

        HttpUtils.sendRequest(this, APIConfig.getApiUrl("/mktinfo_api/get_top_change_list_changePct"), httpParams,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        StockUpDownListActivity.this.handleResponse(json);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, JSONObject json) {
                        onLoadFailed();
                    }
                });
    }

    /**
     * 主板行情榜
     */
    private void loadMainBoardList(String sortDir) {
        // Paged by the page field, 20 rows per page; rows come back as objects and go through
        // parseStockList and showPagedResult.
        JSONObject params = new JSONObject();
        ReqParamUtils.putInt(params, "count", 20);
        ReqParamUtils.putString(params, "sortDir", sortDir);
        ReqParamUtils.putInt(params, "page", page);
        JSONObject httpParams = ReqParamUtils.buildRequestParams(params);
        HttpUtils.sendRequest(this, APIConfig.getApiUrl("/mktinfo_api/fetch_main_board_list_more"), httpParams,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        StockUpDownListActivity.this.handleResponse(json);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, JSONObject json) {
                        onLoadFailed();
                    }
                });
    }

    /**
     * 创业板行情榜
     */
    private void loadGemBoardList(String sortDir) {
        // Same paging and parsing as loadMainBoardList, on a different endpoint.
        JSONObject params = new JSONObject();
        ReqParamUtils.putInt(params, "count", 20);
        ReqParamUtils.putString(params, "sortDir", sortDir);
        ReqParamUtils.putInt(params, "page", page);
        JSONObject httpParams = ReqParamUtils.buildRequestParams(params);
        HttpUtils.sendRequest(this, APIConfig.getApiUrl("/mktinfo_api/fetch_gem_board_list_more"), httpParams,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        StockUpDownListActivity.this.handleResponse(json);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, JSONObject json) {
                        onLoadFailed();
                    }
                });
    }

    /**
     * 高风险股票榜
     */
    private void loadRiskStockList(String sortDir) {
        // Same paging and parsing as loadMainBoardList, on a different endpoint.
        JSONObject params = new JSONObject();
        ReqParamUtils.putInt(params, "count", 20);
        ReqParamUtils.putString(params, "sortDir", sortDir);
        ReqParamUtils.putInt(params, "page", page);
        JSONObject httpParams = ReqParamUtils.buildRequestParams(params);
        HttpUtils.sendRequest(this, APIConfig.getApiUrl("/mktinfo_api/fetch_risk_stocks_more"), httpParams,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        StockUpDownListActivity.this.handleResponse(json);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, JSONObject json) {
                        onLoadFailed();
                    }
                });
    }

    /**
     * 港股涨跌幅榜
     */
    private void loadHkTopChangeList(String sortDir) {
        // Sends market "HK" and sortField as the string "changePct", along with page and count.
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "market", "HK");
        ReqParamUtils.putString(params, "sortField", "changePct");
        ReqParamUtils.putString(params, "sortDir", sortDir);
        ReqParamUtils.putInt(params, "page", page);
        ReqParamUtils.putInt(params, "count", 20);
        JSONObject httpParams = ReqParamUtils.buildRequestParams(params);
        HttpUtils.sendRequest(this, APIConfig.getApiUrl("/mktinfo_api/find_topChange_List"), httpParams,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        StockUpDownListActivity.this.handleResponse(json);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, JSONObject json) {
                        onLoadFailed();
                    }
                });
    }

    /**
     * ETF榜
     */
    private void loadEtfList(String sortDir) {
        // Sends the same parameters as loadHkTopChangeList and differs only in the endpoint.
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "market", "HK");
        ReqParamUtils.putString(params, "sortField", "changePct");
        ReqParamUtils.putString(params, "sortDir", sortDir);
        ReqParamUtils.putInt(params, "page", page);
        ReqParamUtils.putInt(params, "count", 20);
        JSONObject httpParams = ReqParamUtils.buildRequestParams(params);
        HttpUtils.sendRequest(this, APIConfig.getApiUrl("/mktinfo_api/find_etf_List"), httpParams,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        StockUpDownListActivity.this.handleResponse(json);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, JSONObject json) {
                        onLoadFailed();
                    }
                });
    }

    /**
     * 牛熊证，轮证
     */
    private void loadDerivativeList(String sortDir, int type) {
        JSONObject params = new JSONObject();
        // type is 1 for titleType 12 and 2 for titleType 13, set in loadData.
        ReqParamUtils.putInt(params, "type", type);
        ReqParamUtils.putString(params, "sortField", "changePct");//涨跌幅
        ReqParamUtils.putInt(params, "page", page);
        ReqParamUtils.putInt(params, "count", 20);
        ReqParamUtils.putInt(params, "funcId", 0);
        // This endpoint takes a number for the direction: "D" in any case becomes 1 and anything
        // else becomes 0, so "A" sends 0.
        if ("D".equalsIgnoreCase(sortDir)) {
            ReqParamUtils.putInt(params, "sortDir", 1);//倒序
        } else {
            ReqParamUtils.putInt(params, "sortDir", 0);
        }

        JSONObject httpParams = ReqParamUtils.buildRequestParams(params);
        HttpUtils.sendRequest(this, APIConfig.getApiUrl("/mktinfo_api/fetch_derivative_list"), httpParams,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        StockUpDownListActivity.this.handleResponse(json);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, JSONObject json) {
                        onLoadFailed();
                    }
                });
    }

    /**
     * Used for types 1-6. A refresh replaces the rows and a load-more appends them; page is left
     * alone because the next request uses the last row's assetId.
     */
    private void showListResult(List<JFHotStkVo> list) {
        if (list != null && list.size() > 0) {
            if (isRefresh) {
                adapter.replaceDataSource(list);
            } else {
                adapter.appendItems(list);
            }
            adapter.notifyDataSetChanged();

        } else {
            if(!isRefresh){
                // "没有更多数据加载" 时取消上拉加载更多功能，并提示
                refreshView.setIsEnableLoading(false);
                CommonUtils.showToast(StockUpDownListActivity.this,R.string.more);
            }
        }
    }

    /**
     * Used for types 7-13. After a non-empty page the counter moves on, so if load-more brings
     * page 2, the next pull-up asks for 3. An empty page leaves the counter where it is.
     */
    private void showPagedResult(List<JFHotStkVo> list) {
        if (list != null && list.size() >= 1) {
            if (isRefresh) {
                adapter.replaceDataSource(list);
            } else {
                adapter.appendItems(list);
            }
            page++;
            adapter.notifyDataSetChanged();

        } else {
            if(!isRefresh){
                // "没有更多数据加载" 时取消上拉加载更多功能，并提示
                refreshView.setIsEnableLoading(false);
                CommonUtils.showToast(StockUpDownListActivity.this,R.string.more);
            }
        }
    }

    /**
     * 数据加载失败
     */
    private void onLoadFailed() {
        // Stops both spinners on every failure. The empty view appears only for a first-page load,
        // so a failed load-more keeps the rows already shown.
        dismissWaitDialog();
        refreshView.setRefreshing(false);
        refreshView.setLoading(false);
        if (isRefresh) {
            emptyView.setVisibility(View.VISIBLE);
            refreshView.setRefreshing(false);
            refreshView.setLoading(false);
        }
    }

    /**
     * 处理返回值
     */
    private void handleResponse(JSONObject object) {
        // The dialog and spinners are stopped before parsing, so they are stopped even when
        // parsing throws. A null response stops them and changes nothing else.
        dismissWaitDialog();
        refreshView.setRefreshing(false);
        refreshView.setLoading(false);
        if (object != null) {
            JSONArray jsonArray = null;
            // Derivative lists (types 12 and 13) return their rows under "derivative"; every other
            // type uses "data".
            if (isDerivativeMode()) {
                jsonArray = object.optJSONArray("derivative");
            } else {
                jsonArray = object.optJSONArray("data");
            }
            if (jsonArray != null && jsonArray.length() >= 1) {
                try {
                    // Types 7-13 return rows as objects and page by counter; types 1-6 return rows
                    // as arrays and page by assetId.
                    if (titleType == 7 || titleType == 8 || titleType == 9 || titleType == 10 || titleType == 11|| titleType == 12|| titleType == 13) {
                        showPagedResult(parseStockList(jsonArray));
                    } else {
                        showListResult(parseIndexedList(jsonArray));
                    }

                } catch (Exception e) {
                    // If a row is missing or malformed, the whole page is dropped: the adapter
                    // keeps its old rows and page is not advanced.
                    e.printStackTrace();
                }
            } else {
                // An empty or missing array on load-more turns pull-up loading off and shows the
                // "more" toast. onLoadFailed then shows the empty view only if this was a
                // first-page load.
                if (!isRefresh) {
                    // "没有更多数据加载" 时取消上拉加载更多功能，并提示
                    refreshView.setIsEnableLoading(false);
                    CommonUtils.showToast(StockUpDownListActivity.this, R.string.more);
                }
                onLoadFailed();
            }
        }
    }

    /**
     * Builds one item per object row. Derivative rows use dvtCode, dvtName, lastPrice, changePct
     * and secType; other rows use assetId, stkName, price, stkChgPct and stype. A change of "--"
     * is stored as -999999.99 instead of being parsed. Missing fields come through org.json's opt
     * defaults: an empty string, NaN or 0.
     */
    private List<JFHotStkVo> parseStockList(JSONArray jsonArray) throws JSONException{
        List<JFHotStkVo> jfStkList = new ArrayList<>();
        int len = jsonArray.length();
        if (isDerivativeMode()) {
            for (int i = 0; i < len; i++) {
                JFHotStkVo infoVo = new JFHotStkVo();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                infoVo.setAssetId(jsonObject.optString("dvtCode"));
                infoVo.setStkName(jsonObject.optString("dvtName"));
                infoVo.setPrice(jsonObject.optString("lastPrice"));
                if ("--".equals(jsonObject.optString("changePct"))) {
                    infoVo.setStkChgPct(-999999.99);
                } else {
                    infoVo.setStkChgPct(jsonObject.optDouble("changePct"));
                }
                infoVo.setStype(jsonObject.optInt("secType"));
                jfStkList.add(infoVo);
            }
        } else {
            for (int i = 0; i < len; i++) {
                JFHotStkVo infoVo = new JFHotStkVo();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                infoVo.setAssetId(jsonObject.optString("assetId"));
                infoVo.setStkName(jsonObject.optString("stkName"));
                infoVo.setPrice(jsonObject.optString("price"));
                if ("--".equals(jsonObject.optString("stkChgPct"))) {
                    infoVo.setStkChgPct(-999999.99);
                } else {
                    infoVo.setStkChgPct(jsonObject.optDouble("stkChgPct"));
                }
                infoVo.setStype(jsonObject.optInt("stype"));
                jfStkList.add(infoVo);
            }
        }

        return jfStkList;
    }

    private boolean isDerivativeMode() {
        // Types 12 and 13 both decide the response key in handleResponse and the field names in
        // parseStockList.
        return titleType == 12 || titleType == 13;
    }

    /**
     * Each row is an array read by position: 0 asset id, 1 name, 2 price, 3 change, 5 security
     * type, 7 market; positions 4 and 6 are not read. getString and getInt throw JSONException
     * when a position is missing, and handleResponse catches it. A change of "--" is stored as
     * -999999.99.
     */
    private List<JFHotStkVo> parseIndexedList(JSONArray jsonArray) throws JSONException {
        List<JFHotStkVo> jfStkList = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JFHotStkVo infoVo =  new JFHotStkVo();
            JSONArray array = jsonArray.optJSONArray(i);
            infoVo.setAssetId(array.getString(0));
            infoVo.setStkName(array.getString(1));
            infoVo.setPrice(array.getString(2));
            if (array.optString(3).equals("--")) {
                infoVo.setStkChgPct(-999999.99);
            } else {
                infoVo.setStkChgPct(array.optDouble(3));
            }
            infoVo.setStype(array.getInt(5));
            infoVo.setMarket(array.getString(7));
            jfStkList.add(infoVo);
        }
        return jfStkList;
    }

    /**
     * Flips between two states: from 4 ("D") the first tap gives "A" and 3, and the next tap gives
     * "D" and 4. Whichever state results, the list reloads from page 1 and replaces the shown
     * rows.
     */
    private void toggleSortOrder() {
        switch(sortMode) {
            case 3 :
                sortDir = "D";
                sortMode = 4;
                break;
            case 4 :
                sortDir = "A";
                sortMode = 3;
                break;
            default:
                sortDir = "D";
                sortMode = 3;
                break;
        }

        sortView.setSortStatus(sortMode);
        showWaitDialog();
        page = 1;
        isRefresh = true;
        updateLoadingState();
        loadData("", sortDir);
    }

    @Override
    public void updateTheme() {
        // Sets the background colours of the page, the root view and the divider from the current
        // theme.
        super.updateTheme();
        int bgColor = themeManager.getThemeColor(StockUpDownListActivity.this,
                ThemeItems.COMMON_PAGE_BG_COLOR);
        loadMoreRoot.setBackgroundColor(bgColor);
        int WhiteColor = themeManager.getThemeColor(StockUpDownListActivity.this,
                ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        rootView.setBackgroundColor(WhiteColor);
        int lineColor = themeManager.getThemeColor(StockUpDownListActivity.this,
                ThemeItems.COMMON_LINE_COLOR);
        dividerLine.setBackgroundColor(lineColor);
    }

    /**
     * Closes this screen whenever a TradeAEvent is delivered.
     */
    public void onEventMainThread(TradeAEvent event) {
        StockUpDownListActivity.this.finish();
    }

    private void applyTitle() {
        // Picks the title string for titleType 1-13; any other value leaves the title bar's text
        // as it was.
        switch (titleType) {
            case 1:
                titleBar.setTitleTxt(R.string.stk_up_list_title);
                break;
            case 2:
                titleBar.setTitleTxt(R.string.stk_down_list_title);
                break;
            case 3:
                titleBar.setTitleTxt(R.string.stk_hk_sh_list_title);
                break;
            case 4:
                titleBar.setTitleTxt(R.string.stk_hk_sz_list_title);
                break;
            case 5:
                titleBar.setTitleTxt(R.string.stk_sh_hk_list_title);
                break;
            case 6:
                titleBar.setTitleTxt(R.string.stk_sz_hk_list_title);
                break;
            case 7:
                titleBar.setTitleTxt(R.string.stk_hk_main_list_title);
                break;
            case 8:
                titleBar.setTitleTxt(R.string.stk_hk_gem_list_title);
                break;
            case 9:
                titleBar.setTitleTxt(R.string.high_risk_title);
                break;
            case 10:
                titleBar.setTitleTxt(R.string.lh_stk_title);
                break;
            case 11:
                titleBar.setTitleTxt(R.string.etf_stk_title);
                break;
            case 12:
                titleBar.setTitleTxt(R.string.turbo_stk_title);
                break;
            case 13:
                titleBar.setTitleTxt(R.string.bull_bear_stk_title);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRightTextClick() {
        // Opens the search screen from the title bar's right button, whose search icon is set in
        // showLoading, and passes extraIsFinish as true.
        Intent intent = new Intent(mActivity, OptionSearchActivity.class);
        intent.putExtra(OptionSearchActivity.extraIsFinish, true);
        startActivity(intent);
    }
}
