/*
 * Turns a quote response into text rows for the manager's listener. It reads the first row of
 * "data", sends status 0, and then passes four five-entry lists and two limit strings to
 * notifyTextUpdate. A failure is forwarded to notifyError.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.managers;

import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TextQuoteListener extends VolleyResponseListener {
    /**
     * Must be assigned before the request completes, because both callbacks dereference it.
     */
    BaseStockChartModuleManager manager;

    @Override
    public void onSuccess(JSONObject response) {
        try {
            List<String> market = new ArrayList<String>();
            List<String> price = new ArrayList<String>();
            List<String> change = new ArrayList<String>();
            List<String> numbers = new ArrayList<String>();
            String highestLimit = "0";
            String lowestLimit = "0";
            if(response != null){
                JSONArray data = response.optJSONArray("data");
                // A missing "data" array or a missing first row leaves all lists empty and both
                // limits at "0".
                JSONArray content = data != null ? data.optJSONArray(0) : null;

                if(content != null){
                    // Columns 0 to 4 go to market, 5 to 9 to price, 10 to 14 to change and 15 to
                    // 19 to numbers. A missing column reads as "0", so each filled list always has
                    // five entries.
                    market.add(content.optString(0, "0"));
                    market.add(content.optString(1, "0"));
                    market.add(content.optString(2, "0"));
                    market.add(content.optString(3, "0"));
                    market.add(content.optString(4, "0"));
                    price.add(content.optString(5, "0"));
                    price.add(content.optString(6, "0"));
                    price.add(content.optString(7, "0"));
                    price.add(content.optString(8, "0"));
                    price.add(content.optString(9, "0"));
                    change.add(content.optString(10, "0"));
                    change.add(content.optString(11, "0"));
                    change.add(content.optString(12, "0"));
                    change.add(content.optString(13, "0"));
                    change.add(content.optString(14, "0"));
                    numbers.add(content.optString(15, "0"));
                    numbers.add(content.optString(16, "0"));
                    numbers.add(content.optString(17, "0"));
                    numbers.add(content.optString(18, "0"));
                    numbers.add(content.optString(19, "0"));
                    // Columns 20 and 21 become the two limits passed after the lists.
                    highestLimit = content.optString(20, "0");
                    lowestLimit = content.optString(21, "0");
                }

            }
            // Status 0 is sent even when no row was found. An exception from either notify call is
            // only printed.
            manager.notifyStatus(0,"");
            manager.notifyTextUpdate(market, price, change, numbers, highestLimit, lowestLimit);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int code, String msg, JSONObject response) {
        manager.notifyError(code, msg);
    }
}
