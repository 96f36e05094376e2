/*
 * Shows an asset's trade records in a refreshable list that pages by cursor. start puts the asset
 * id in the intent, and initData reads it and fetches the first batch only when it is non-empty.
 * The showLoading and loadMoreData overrides of RefreshListActivity fetch the first batch again or
 * the batch after the last shown row. Each response is parsed into a TradeListVO and handed to the
 * adapter with a flag derived from the base class's isRefreshing.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.RefreshListActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.TradeListAdapter2;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.TradeListInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.TradeListVO;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.List;

import org.json.JSONObject;

public class TradeListActivity extends RefreshListActivity {

    private ListView tradeListView = null;

    private TradeListAdapter2 tradeAdapter;

    private String assetId;

    /**
     * The extra key has to match the one initData reads, or the screen loads nothing.
     */
    public static void start(Activity activity, String assetId) {
        Intent intent = new Intent(activity, TradeListActivity.class);
        intent.putExtra("key_asset_id", assetId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_list_activity;
    }

    @Override
    protected void initViews() {
        refreshView = (RefreshAndLoadView) findViewById(R.id.refresh_view);
        setLoadingEnabled(true);
        titleBar.setTitleTxt(R.string.trade_list_title);

        tradeListView = (ListView) findViewById(R.id.trade_list);
        tradeAdapter = new TradeListAdapter2(this, 64);
        tradeListView.setAdapter(tradeAdapter);
    }

    @Override
    protected void initData() {
        assetId = getIntent().getStringExtra("key_asset_id");
        // An empty or missing asset id sends no request, so the list stays empty.
        if (!TextUtils.isEmpty(assetId)) {
            requestTrades("");
        }
    }

    @Override
    protected void showLoading() {
        requestTrades("");
    }

    @Override
    protected void loadMoreData() {
        // The last row's pos is the cursor for the next batch. With no rows, the first batch is
        // asked for again.
        int size = tradeAdapter.getCount();
        if (size == 0) {
            requestTrades("");
            return;
        }
        TradeListInfo lastInfo = tradeAdapter.getItemAt(size - 1);
        requestTrades(String.valueOf(lastInfo.getPos()));
    }

    private void requestTrades(String pos) {
        JSONObject reqParams = new JSONObject();
        // Each request asks for up to 50 records. pos is empty for the first batch, or holds the
        // last row's pos when loading more.
        ReqParamUtils.putInt(reqParams, "count", 50);
        ReqParamUtils.putString(reqParams, "assetId", assetId);
        ReqParamUtils.putString(reqParams, "pos", pos);
        JSONObject jsonParams = ReqParamUtils.buildRequestWithDefaultId(reqParams);

        HttpUtils.request(this, APIConfig.buildWebSocketUrl("/mktinfo_api/get_asset_trade_data"), jsonParams, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // Both indicators are cleared on success and on failure, because either a pull or
                // a bottom load may have sent the request.
                refreshView.setRefreshing(false);
                refreshView.setLoading(false);
                TradeListVO tradeList = GsonManager.getGson().fromJson(result.toString(), TradeListVO.class);
                updateList(tradeList);
            }

            @Override
            public void onFailure(int code, String desc, JSONObject response) {
                refreshView.setRefreshing(false);
                refreshView.setLoading(false);
            }
        });
    }

    /**
     * Only a batch with at least one record reaches the adapter. Its second argument is false
     * during a pull and true otherwise.
     */
    private void updateList(TradeListVO tradeList) {
        List<TradeListInfo> tradeListInfos = tradeList.getData();
        if (tradeListInfos != null && tradeListInfos.size() >= 1) {
            tradeAdapter.addItems(tradeListInfos, !isRefreshing);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Applies the theme's background to the root view and its line color to the header
        // divider, after the base class's theme update.
        findViewById(R.id.root_view).setBackgroundColor(ThemeManager.getInstance().getThemeColor(mActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        findViewById(R.id.header_line).setBackgroundColor(ThemeManager.getInstance().getThemeColor(mActivity, ThemeItems.COMMON_LINE_COLOR));
    }
}
