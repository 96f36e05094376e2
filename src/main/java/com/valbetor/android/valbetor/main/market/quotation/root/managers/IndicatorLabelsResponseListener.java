/*
 * Turns an HTTP reply into indicator label data for StockBigChartManager: the first data row's
 * twenty-two values become four five-value lists and two trailing strings, which are sent after a
 * success status. Failures go to the manager's error callback.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.managers;

import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class IndicatorLabelsResponseListener extends VolleyResponseListener {

    /**
     * Never assigned in this class; whoever issues the request must set it before a reply arrives,
     * or both callbacks throw NullPointerException.
     */
    StockBigChartManager manager;
    @Override
    public void onSuccess(JSONObject response) {
        try {
            List<String> dataList = new ArrayList<>();
            List<String> dataList1 = new ArrayList<>();
            List<String> dataList2 = new ArrayList<>();
            List<String> dataList3 = new ArrayList<>();
            String maxPrice = "0";
            String minPrice = "0";
            // A null reply, a missing data array or a first element that is not an array still
            // notifies, with empty lists and both strings "0".
            if (null != response) {
                JSONArray outerArray = response.optJSONArray("data");
                JSONArray dataArray = null == outerArray ? null : outerArray.optJSONArray(0);
                if (null != dataArray) {
                    // Positions 0-4, 5-9, 10-14 and 15-19 fill the four lists in order, and
                    // missing cells read as "0". For example, a 12-value row gives real values at
                    // 0-11 and "0" from 12 onward.
                    dataList.add(dataArray.optString(0, "0"));
                    dataList.add(dataArray.optString(1, "0"));
                    dataList.add(dataArray.optString(2, "0"));
                    dataList.add(dataArray.optString(3, "0"));
                    dataList.add(dataArray.optString(4, "0"));
                    dataList1.add(dataArray.optString(5, "0"));
                    dataList1.add(dataArray.optString(6, "0"));
                    dataList1.add(dataArray.optString(7, "0"));
                    dataList1.add(dataArray.optString(8, "0"));
                    dataList1.add(dataArray.optString(9, "0"));
                    dataList2.add(dataArray.optString(10, "0"));
                    dataList2.add(dataArray.optString(11, "0"));
                    dataList2.add(dataArray.optString(12, "0"));
                    dataList2.add(dataArray.optString(13, "0"));
                    dataList2.add(dataArray.optString(14, "0"));
                    dataList3.add(dataArray.optString(15, "0"));
                    dataList3.add(dataArray.optString(16, "0"));
                    dataList3.add(dataArray.optString(17, "0"));
                    dataList3.add(dataArray.optString(18, "0"));
                    dataList3.add(dataArray.optString(19, "0"));
                    maxPrice = dataArray.optString(20, "0");
                    minPrice = dataArray.optString(21, "0");
                }
            }
            // Status is sent before the labels even when the lists are empty.
            manager.notifyStatus(0, "");
            manager.notifyIndicatorLabels(dataList, dataList1, dataList2, dataList3, maxPrice, minPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, String msg, JSONObject data) {
        manager.notifyError(statusCode, msg);
    }
}
