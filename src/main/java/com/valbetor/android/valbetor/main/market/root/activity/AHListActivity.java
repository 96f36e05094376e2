/*
 * Shows a paged list of rows, each pairing an H group and an A group of fields with a premium and
 * a time. Rows are fetched twenty at a time from get_ah_top_change_list for one market and are
 * sorted by premium in the direction held in sortDir. Pull-to-refresh, a tap on the empty view,
 * the sort toggle and initData all restart from the first page with an empty assetId, while onLoad
 * pages forward using the H asset id of the last row. The refreshing flag, set before each
 * request, tells the shared response path whether to replace or append rows and whether a failure
 * shows the empty view.
 */
package com.valbetor.android.valbetor.main.market.root.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.common.root.widget.SortView;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.root.adapter.AHStkAdapter;
import com.valbetor.android.valbetor.main.market.root.model.AHStockVo;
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
 * A/H
 */

public class AHListActivity extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        RefreshAndLoadView.OnLoadListener {
    private ListView listView;
    private AHStkAdapter adapter;
    private RefreshAndLoadView refreshView = null;
    /**
     * Market code sent with every request; initData replaces this default with the key_type extra.
     */
    private String marketType = "SH";
    /**
     * Sort direction sent with every request, "D" or "A", switched by toggleSort.
     */
    private String sortDir = "D";

    private View rootView;
    private EmptyTipsView emptyView;
    private LinearLayout titleView;
    private View headerLine;

    //当前的排序方式
    private int sortState = 4;

    private SortView sortView;



    /**
     * Opens the screen with the title shown in the bar and the market type used for requests.
     */
    public static void start(Activity activity, String title, String type){
        Intent it = new Intent(activity, AHListActivity.class);
        it.putExtra("key_title",title);
        it.putExtra("key_type",type);
        activity.startActivity(it);
    }

    /**
     * All view setup lives in showLoading, which must run before initData, onRefresh, onLoad or
     * toggleSort, because each of them uses refreshView or adapter.
     */
    @Override
    protected void initViews() {
        showLoading();
    }

    @Override
    public void onRefresh() {
        // A refresh replaces the list and turns paging back on, since an earlier empty page may
        // have switched it off.
        refreshing = true;
        refreshView.setIsEnableLoading(true);
        requestList("", sortDir);
    }

    /**
     * Clears refreshing first so the response is appended, then sends the last row's H asset id as
     * the cursor. If getStock returns null, no request is sent.
     */
    @Override
    public void onLoad() {
        refreshing = false;
        AHStockVo stockVo = adapter.getStock(adapter.getCount() -1);
        if(stockVo != null){
            requestList(stockVo.getAssetId_h(), sortDir);
        }
    }

    @Override
    public void initData() {
        refreshing = true;
        refreshView.setIsEnableLoading(true);
        showWaitDialog();
        // Falls back to SH only when there is no intent at all.
        marketType = AHListActivity.this.getIntent() == null ? "SH" : AHListActivity.this.getIntent().getStringExtra("key_type");
        requestList("", sortDir);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ah_list_activity;
    }

    private void showLoading(){
        String title = this.getIntent() == null ? "" : getIntent().getStringExtra("key_title");
        titleBar.setTitleTxt(title);

        refreshView = (RefreshAndLoadView) autoCastFindViewById(R.id.stock_load_more_info_refresh_listview);
        refreshView.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        refreshView.setOnRefreshListener(this);
        refreshView.setIsEnableLoading(true);
        refreshView.setOnLoadListener(this);

        emptyView = (EmptyTipsView) autoCastFindViewById(R.id.empty_view);
        emptyView.setStyle(7);
        // Tapping the empty view hides it and retries from the first page.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyView.setVisibility(View.GONE);
                refreshing = true;
                refreshView.setIsEnableLoading(true);
                showWaitDialog();
                requestList("", sortDir);
            }
        });
        emptyView.init();

        listView = (ListView) autoCastFindViewById(R.id.stock_more_info_list_view);
        adapter = new AHStkAdapter(this);
        adapter.setOnAHItemClickListener(itemClickListener);
        listView.setAdapter(adapter);

        rootView = autoCastFindViewById(R.id.root_stock_load_more_info);
        titleView = (LinearLayout) autoCastFindViewById(R.id.title_view);
        headerLine = autoCastFindViewById(R.id.list_header_line);

        sortView = (SortView) autoCastFindViewById(R.id.yi_jia);
        // The header starts with the down icon, matching the initial sortState 4 and sortDir "D".
        sortView.setSortName("溢价");
        sortView.setSortIcon(R.drawable.sort_down_icon);
        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSort();
            }
        });
    }

    /**
     * Opens the detail screen for the code, name and type the adapter reports for the tapped item.
     */
    private AHStkAdapter.OnAHItemClickListener itemClickListener = new AHStkAdapter.OnAHItemClickListener() {
        @Override
        public void onItemClick(String code, String name, int type) {
            StockDetailFragmentActivity.startWithAsset(mActivity, code,name,type);
        }
    };

    /**
     * Any TradeAEvent delivered here closes the screen.
     */
    public void onEventMainThread(TradeAEvent event) {
        finish();
    }

    /**
     * True for first-page requests and false for paging. handleResponse, showList and
     * showLoadError read it when the response arrives, so it has to be set before requestList is
     * called.
     */
    private boolean refreshing = true;
    /**
     * Asks for 20 rows after assetId, where an empty id means the first page, in the current
     * market and sort direction. Success goes to handleResponse and any failure to showLoadError.
     */
    private void requestList(String assetId, String sortDir) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putInt(jsonObject, "count", 20);
        ReqParamUtils.putString(jsonObject, "assetId", assetId);
        ReqParamUtils.putString(jsonObject, "market", marketType);
        ReqParamUtils.putString(jsonObject, "sortDir", sortDir);

        JSONObject restMessage = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        HttpUtils.request(this, APIConfig.buildWebSocketUrl("/mktinfo_api/get_ah_top_change_list"), restMessage, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                AHListActivity.this.handleResponse(response);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, JSONObject data) {
                showLoadError();
            }
        });
    }


    @Override
    public void updateTheme(){
        super.updateTheme();

        int bgColor = themeManager.getThemeColor(this, ThemeItems.COMMON_PAGE_BG_COLOR);
        rootView.setBackgroundColor(bgColor);

        int colorBg = themeManager.getThemeColor(this, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        titleView.setBackgroundColor(colorBg);

        int colorLine = themeManager.getThemeColor(this, ThemeItems.COMMON_LINE_COLOR);
        headerLine.setBackgroundColor(colorLine);
    }

    private void showList(List<AHStockVo> stockList) {
        // A first page replaces the adapter's rows and hides the empty view, while a later page is
        // appended to them.
        if(refreshing){
            emptyView.setVisibility(View.GONE);
            adapter.setData(stockList);
        }else{
            adapter.appendData(stockList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Always dismisses the dialog and stops both spinners. Only a first-page failure shows the
     * empty view, so a failed page load keeps the rows already on screen.
     */
    private void showLoadError() {
        dismissWaitDialog();
        refreshView.setRefreshing(false);
        refreshView.setLoading(false);

        if(refreshing){
            emptyView.setVisibility(View.VISIBLE);
            refreshView.setRefreshing(false);
            refreshView.setLoading(false);
        }
    }

    private void handleResponse(JSONObject response) {
        dismissWaitDialog();
        refreshView.setRefreshing(false);
        refreshView.setLoading(false);

        JSONArray data = response.optJSONArray("data");
        // An empty or missing data array on a later page marks the end: paging is switched off and
        // a toast is shown. On a first page it shows the empty view.
        if (null == data || data.length() < 1) {
            showLoadError();
            if(!refreshing){
                refreshView.setIsEnableLoading(false);
                CommonUtils.showToast(this, R.string.more);
            }
        } else {
            // A parse error is printed, and the list on screen stays as it was.
            try {
                List<AHStockVo> stockList = parseList(data);
                showList(stockList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each element of data is a positional array of 12 strings: indices 0 to 4 fill the H fields,
     * 5 to 9 the A fields, 10 the premium and 11 the time. Missing positions become empty strings.
     * An element that is not an array makes optJSONArray return null and the next call throw,
     * which handleResponse catches.
     */
    private List<AHStockVo> parseList(JSONArray data) throws JSONException {
        List<AHStockVo> stockList = new ArrayList<>();
        int size = data.length();
        for (int i = 0; i < size; ++i) {
            AHStockVo vo = new AHStockVo();

            JSONArray item = data.optJSONArray(i);
            vo.setAssetId_h(item.optString(0, ""));
            vo.setStkName_h(item.optString(1,""));
            vo.setPrice_h(item.optString(2, ""));
            vo.setChangePct_h(item.optString(3, ""));
            vo.setType_h(item.optString(4, ""));

            vo.setAssetId_a(item.optString(5, ""));
            vo.setStkName_a(item.optString(6,""));
            vo.setPrice_a(item.optString(7, ""));
            vo.setChangePct_a(item.optString(8, ""));
            vo.setType_a(item.optString(9, ""));
            vo.setYi_jia(item.optString(10, ""));
            vo.setTime(item.optString(11, ""));

            stockList.add(vo);
        }

        return stockList;
    }

    /**
     * Flips between state 4 with "D" and state 3 with "A"; any other state becomes 3 with "D".
     * Every toggle reloads from the first page.
     */
    private void toggleSort(){
        switch (sortState) {
            case 3:
                sortState = 4;
                sortDir = "D";
                break;
            case 4:
                sortState = 3;
                sortDir = "A";
                break;
            default:
                sortState = 3;
                sortDir = "D";
                break;
        }
        sortView.setSortStatus(sortState);
        refreshing = true;
        refreshView.setIsEnableLoading(true);
        showWaitDialog();
        requestList("", sortDir);
    }
}
