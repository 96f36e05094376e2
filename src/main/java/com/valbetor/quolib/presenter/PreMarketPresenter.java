package com.valbetor.quolib.presenter;

import android.content.Context;

import com.norvero.viewbeans.Histogram;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IPreMarketView;
import com.valbetor.quolib.vo.TimeSharingItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the before/after-market time-sharing of a stock and hands the chart series to the view.
 * The parsed minutes are kept so the cross line can look them up by index.
 */
public class PreMarketPresenter {

    private final IPreMarketView view;
    private final List<TimeSharingItem> items = new ArrayList<>();
    /**
     * 前收盘价
     */
    private String yesterdayClose = "0";

    public PreMarketPresenter(IPreMarketView view) {
        this.view = view;
    }

    /**
     * 数据请求
     */
    public void load(Context context, String assetId) {
        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "assetId", assetId);
        reqParam = ReqParamUtils.getReqParam(reqParam);
        String url = HTTPAPIConfig.getApiUrl(HTTPAPIConfig.API_GET_APPEND_TIMESHARING);
        HttpServer.getInstance().post(url, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.showFailedView("数据加载失败");
            }

            @Override
            public void onSuccess(String responseData) {
                try {
                    JSONObject body = new JSONObject(responseData);
                    if (body.optInt("code") != 0) {
                        view.showFailedView(JFUtils.isEmpty(body.optString("message"))
                                ? "数据加载失败" : body.optString("message"));
                        return;
                    }
                    JSONObject result = body.optJSONObject("result");
                    if (result == null) {
                        view.showFailedView("暂无数据");
                        return;
                    }
                    parseResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showFailedView("数据加载失败");
                }
            }
        });
    }

    public String getYesterdayClose() {
        return yesterdayClose;
    }

    /**
     * The minute at the given index, or null past the end.
     */
    public TimeSharingItem getTimeSharingByIndex(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    /**
     * 解析分时数据并刷新视图. Each row is [time, price, volume, amount, avgPrice].
     */
    private void parseResponse(JSONObject response) throws Exception {
        items.clear();
        yesterdayClose = response.optString("preClose", "0");
        String maxPrice = response.optString("maxPrice", "0");
        String minPrice = response.optString("minPrice", "0");
        // The price range is widened to include the previous close.
        if (JFUtils.parseDouble(yesterdayClose) > JFUtils.parseDouble(maxPrice)) {
            maxPrice = yesterdayClose;
        }
        if (JFUtils.parseDouble(yesterdayClose) < JFUtils.parseDouble(minPrice)) {
            minPrice = yesterdayClose;
        }
        JSONArray array = response.optJSONArray("data");
        if (array == null || array.length() == 0) {
            view.showFailedView("暂无数据");
            return;
        }
        List<String> priceList = new ArrayList<>();
        List<String> averageList = new ArrayList<>();
        List<Histogram.HistogramBean> histograms = new ArrayList<>();
        float lastPrice = JFUtils.parseFloat(yesterdayClose);
        float maxAmount = 0f;
        for (int i = 0; i < array.length(); i++) {
            JSONArray row = array.getJSONArray(i);
            TimeSharingItem item = new TimeSharingItem();
            item.setTimeMills(row.optLong(0, 0));
            item.setNowPrice(row.optString(1, "0"));
            item.setTurnover(row.optString(2, "0"));
            item.setAveragePrice(row.optString(4, "0"));
            items.add(item);

            float price = JFUtils.parseFloat(item.getNowPrice());
            float amount = JFUtils.parseFloat(row.optString(3, "0"));
            priceList.add(item.getNowPrice());
            averageList.add(item.getAveragePrice());
            // The first bar compares against the previous close, later bars against the minute
            // before them.
            histograms.add(new Histogram.HistogramBean(price - lastPrice, amount));
            lastPrice = price;
            maxAmount = Math.max(maxAmount, amount);
        }
        view.updateCharView(priceList, averageList, histograms, maxPrice, minPrice, "" + maxAmount, yesterdayClose);
    }

    /**
     * 构造Y轴: {@code ruler} evenly spaced prices from max down to min ("leftscale") and their
     * percent change from the close ("rightscale").
     */
    public Map<String, List<String>> getTimeSharingScale2(int ruler, String max, String min, String close) {
        float cl = JFUtils.parseFloat(close);
        float maxPrice = JFUtils.parseFloat(max);
        float minPrice = JFUtils.parseFloat(min);
        float step = ruler > 1 ? (maxPrice - minPrice) / (ruler - 1) : 0f;
        List<String> leftScale = new ArrayList<>();
        List<String> rightScale = new ArrayList<>();
        for (int i = 0; i < ruler; i++) {
            float value = maxPrice - step * i;
            leftScale.add(String.valueOf(value));
            rightScale.add(cl == 0 ? "0" : String.valueOf((value - cl) / cl * 100f));
        }
        Map<String, List<String>> map = new HashMap<>();
        map.put("leftscale", leftScale);
        map.put("rightscale", rightScale);
        return map;
    }
}
