/*
 * Shows three market index tiles and opens a stock detail page when one is tapped. The tiles are
 * bound through ButterKnife in initViews and released in onDestroyView. setData buffers rows until
 * initialization. showIndexData then turns each row into a JFHotStkVo and picks a tile according
 * to the type argument: by asset ID for types 1 and 3, by position for type 2.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.widget.MarketIndexItem;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.logger.Logger;

import org.json.JSONArray;

/**
 * Description: 指数
 * <p>
 */
public class IndexFragment extends BaseFragment {

    private View rootView;

    @InjectView(R.id.sh_index)
    MarketIndexItem index1;

    @InjectView(R.id.sz_index)
    MarketIndexItem index2;

    @InjectView(R.id.start_up_index)
    MarketIndexItem index3;

    private JSONArray pendingData;

    /**
     * Read from the "type" argument in initData; values other than 1, 2 and 3 leave every tile
     * without data.
     */
    private int type = 1;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Every view given this listener is a MarketIndexItem; its row goes to
            // openStockDetail, which checks for null.
            MarketIndexItem item = (MarketIndexItem) v;
            openStockDetail(item.getStkVo());

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.main_market_index_grid;
    }

    @Override
    protected void initViews(View rootView) {
        this.rootView = rootView;
        ButterKnife.inject(this, rootView);
    }

    @Override
    protected void initData() {

        // Click listeners and buffered rows are applied here because the tiles are bound by now.
        type = getArguments().getInt("type");
        index1.setOnClickListener(itemClickListener);
        index2.setOnClickListener(itemClickListener);
        index3.setOnClickListener(itemClickListener);

        showIndexData(pendingData);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound tile fields once the fragment's view is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Without a theme manager, nothing is recolored.
        if (themeManager != null) {
            rootView.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_PAGE_BG_COLOR));
            index1.refresh();
            index2.refresh();
            index3.refresh();
        }
    }

    public void setData(JSONArray data) {

        // Before initialization the rows are only stored for initData, and a later call replaces
        // them.
        if (!isDataInitialized) {
            this.pendingData = data;
        } else {
            showIndexData(data);
        }
    }

    private void showIndexData(JSONArray data) {

        // Each row is an array: asset ID, name, price, change, change percent and stype at
        // positions 0 to 5.
        if (data == null || data.length() < 1) {
            return;
        }

        int length = data.length();

        for (int i = 0; i < length; i++) {

            JSONArray jArrayItem = data.optJSONArray(i);

            JFHotStkVo vo = new JFHotStkVo();
            vo.setAssetId(jArrayItem.optString(0));
            vo.setStkName(jArrayItem.optString(1));
            vo.setPrice(jArrayItem.optString(2));

            // A "--" string cannot be read as a number, so the fixed value -999999.99 is stored in
            // its place; the change percent below is handled the same way.
            if (jArrayItem.optString(3).equals("--"))
                vo.setChange(-999999.99);
            else
                vo.setChange(jArrayItem.optDouble(3));

            if (jArrayItem.optString(4).equals("--"))
                vo.setStkChgPct(-999999.99);
            else
                vo.setStkChgPct(jArrayItem.optDouble(4));

            vo.setStype(jArrayItem.optInt(5));
            vo.getAssetId();
            // Types 1 and 3 match fixed asset IDs, so row order does not matter and rows with
            // other IDs are dropped. Type 2 assigns by position, so only the first three rows are
            // shown; for example, with five rows, rows 0 to 2 fill index1 to index3 and rows 3 and
            // 4 are ignored.
            if (type == 1) {

                switch (vo.getAssetId()) {
                    case "HSI.IDX.HK":
                        index1.setData(vo);
                        break;
                    case "HSCEI.IDX.HK":
                        index2.setData(vo);
                        break;
                    case "HSCCI.IDX.HK":
                        index3.setData(vo);
                        break;
                }
            } else if (type == 3) {
                switch (vo.getAssetId()) {
                    case "000001.IDX.SH":
                        index1.setData(vo);
                        break;
                    case "399001.IDX.SZ":
                        index2.setData(vo);
                        break;
                    case "399006.IDX.SZ":
                        index3.setData(vo);
                        break;
                }
            } else if (type == 2) {
                switch (i) {
                    case 0:
                        index1.setData(vo);
                        break;
                    case 1:
                        index2.setData(vo);
                        break;
                    case 2:
                        index3.setData(vo);
                        break;
                }
            }

        }
    }

    /**
     * A null row is logged and the click ignored; otherwise the stock detail activity opens with
     * the row's asset ID, name and stype.
     */
    private void openStockDetail(JFHotStkVo stockInfo) {
        if (stockInfo == null) {
            Logger.e("IndexFragment", "股票信息为空，不能跳转到详情页");
            return;
        }

        StockDetailFragmentActivity.startWithAsset(baseActivity, stockInfo.getAssetId(), stockInfo.getStkName(), stockInfo.getStype());
    }
}
