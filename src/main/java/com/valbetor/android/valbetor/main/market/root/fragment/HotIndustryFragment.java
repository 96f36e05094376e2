/*
 * Shows six leading-industry tiles for one market and opens detail or list activities from them.
 * Data that arrives before initData is buffered in pendingData and drawn once the views exist. The
 * market flag, title and module come from the arguments and are passed on to every activity it
 * starts.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.activity.HotDetailActivity;
import com.valbetor.android.valbetor.main.market.root.activity.MoreIndustryActivity;
import com.valbetor.android.valbetor.main.market.root.widget.MarketHotItem;
import com.valbetor.android.valbetor.main.user.util.EMarketType;

import org.json.JSONArray;
import org.json.JSONException;

public class HotIndustryFragment extends BaseHotFragment {

    private JSONArray pendingData;
    /**
     * Defaults used when no arguments are given; with arguments, missing keys fall back to HK, the
     * hot_industry string and "indu".
     */
    private String marketFlag = EMarketType.HK.toString();
    private String marketTitle = "领涨行业";
    private String marketModule = "indu";


    @Override
    protected void initData() {

        Bundle args = this.getArguments();
        if (args != null) {
            marketFlag = args.getString("key_market_flag", EMarketType.HK.toString());
            marketTitle = args.getString("key_market_title", getResources().getString(R.string.hot_industry));
            marketModule = args.getString("key_market_module", "indu");
        }

        title.setText(marketTitle);
        try {
            // Draws the array that setData buffered before initialization; if none arrived,
            // fillHotViews returns on null.
            fillHotViews(pendingData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        if (themeManager == null) {
        }
    }

    /**
     * Before isDataInitialized is set the array is only stored, so a call made before the views
     * exist is not lost; a later call replaces an earlier pending array.
     */
    public void setData(JSONArray data) throws JSONException {

        if (!isDataInitialized) {
            this.pendingData = data;
        } else {
            fillHotViews(data);
        }

    }

    private void fillHotViews(JSONArray data) throws JSONException {
        // Anything other than exactly six entries is ignored and the tiles stay as they were; each
        // entry must itself be an array, or getJSONArray throws.
        if (data == null || data.length() != 6) {
            return;
        }

        hot1.setIndustryDataForMarket(data.getJSONArray(0), marketFlag);
        hot2.setIndustryDataForMarket(data.getJSONArray(1), marketFlag);
        hot3.setIndustryDataForMarket(data.getJSONArray(2), marketFlag);
        hot4.setIndustryDataForMarket(data.getJSONArray(3), marketFlag);
        hot5.setIndustryDataForMarket(data.getJSONArray(4), marketFlag);
        hot6.setIndustryDataForMarket(data.getJSONArray(5), marketFlag);
    }

    @Override
    public void onHotItemClick(MarketHotItem item) {

        HotDetailActivity.startWithMarket(baseActivity, item.getIndustryId(), marketFlag, marketModule);
    }

    @Override
    public void onMoreClick() {
        Intent intent = new Intent(baseActivity, MoreIndustryActivity.class);
        // Passes the market settings on under the same keys initData reads.
        intent.putExtra("key_market_flag", marketFlag);
        intent.putExtra("key_market_title", marketTitle);
        intent.putExtra("key_market_module", marketModule);
        startActivity(intent);
    }
}
