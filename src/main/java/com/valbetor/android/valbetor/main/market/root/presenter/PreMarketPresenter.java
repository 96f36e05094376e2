/*
 * Fetches one symbol's intraday time-sharing series through PreMarketBiz, parses it into
 * TimeSharingBean records and hands chart-ready lists to IPreMarketView. fetchPreMarketData starts
 * the request. On success, parseResponse rebuilds the shared timeSharingBeans set and preClose,
 * then derives the price, volume and bar lists from that set, one pass each. getBeanAt and
 * getPreClose read that state afterwards, so they only give results once a response has been
 * parsed. buildScaleAxis does not use the stored data; it turns a given range into axis labels.
 */
package com.valbetor.android.valbetor.main.market.root.presenter;

import android.content.Context;

import com.valbetor.android.valbetor.main.market.quotation.root.bean.TimeSharingBean;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Histogram;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.ReWriteTreeSet;
import com.valbetor.android.valbetor.main.market.root.business.IPreMarketBiz;
import com.valbetor.android.valbetor.main.market.root.business.PreMarketBiz;
import com.valbetor.android.valbetor.main.market.root.view.IPreMarketView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreMarketPresenter {
    private IPreMarketView view;
    private IPreMarketBiz biz;
    /**
     * Replaced wholesale on every parsed response and null until the first one, so getBeanAt must
     * not be called before data has arrived.
     */
    private ReWriteTreeSet<TimeSharingBean> timeSharingBeans;
    private String preClose;//前收盘价
    public PreMarketPresenter(IPreMarketView view){
        this.view = view;
        biz = new PreMarketBiz();
    }

    /**
     * 数据请求
     */
    public void fetchPreMarketData(Context context, String symbol){
        // A null body is reported as no data, while a request failure gets a separate load-failure
        // status; neither case touches the series parsed earlier.
        biz.fetchAppendTimesharing(context, symbol, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(null == jsonObject){
                    view.showStatus("暂无数据");
                }else {
                    parseResponse(jsonObject);
                }
            }

            @Override
            public void onFailure(int code, String msg, JSONObject jsonObject) {
                view.showStatus("数据加载失败");
            }
        });
    }

    public String getPreClose() {
        return preClose;
    }

    /**
     * Walks the set in its iteration order counting positions, so the cost grows with index; a
     * negative index or one past the last element returns null.
     */
    public TimeSharingBean getBeanAt(int index){
        TimeSharingBean bean = null;
        int i = 0;
        Iterator iterator = timeSharingBeans.iterator();
        while (iterator.hasNext()) {
            bean = (TimeSharingBean) iterator.next();
            if (i == index)
                return bean;
            i++;
        }
        return null;
    }

    /**
     * 解析分时数据并刷新视图
     */
    private void parseResponse(JSONObject response) {
        try {
            // A fresh set is built for each response, so points from an earlier request never mix
            // in.
            timeSharingBeans = new ReWriteTreeSet<>();
            preClose = response.optString("preClose", "0");
            String maxPrice = response.optString("maxPrice", "0"),
                    minPrice = response.optString("minPrice", "0");
            // Widens the price range to include the previous close so its line stays inside the
            // chart; e.g. preClose 10.5 with maxPrice 10.3 makes maxPrice 10.5. Missing fields
            // default to 0.
            if (JFUtils.toDouble(preClose) > JFUtils.toDouble(maxPrice)){
                maxPrice = preClose;
            }
            if (JFUtils.toDouble(preClose) < JFUtils.toDouble(minPrice)){
                minPrice = preClose;
            }
            JSONArray array = response.optJSONArray("data");
            int i = 0;
            while (array != null && i < array.length()) {
                // Each row is a positional array of time in millis, price, volume, amount and
                // average price; absent slots default to 0.
                JSONArray timeArray = array.getJSONArray(i);
                TimeSharingBean bean = new TimeSharingBean();
                bean.setTimeMillis(timeArray.optLong(0, 0));
                bean.setPrice(timeArray.optString(1, "0"));
                bean.setVolume(timeArray.optString(2, "0"));
                bean.setAmount(timeArray.optString(3, "0"));
                bean.setAvgPrice(timeArray.optString(4, "0"));
                timeSharingBeans.add(bean);
                i++;
            }

            List<String> priceList = collectPrices(timeSharingBeans);
            List<String> volumeList = collectRates(timeSharingBeans);
            List<Histogram.HistogramBean> histograms= buildHistogram(timeSharingBeans, preClose);
            String minAmount = findMinValue(timeSharingBeans);

            // The view receives the widened max and min, not the raw server values.
            view.showHistogram(priceList,volumeList, histograms, maxPrice, minPrice,minAmount, preClose);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 构造Y轴
     * @param ruler 标尺个数
     * @param max   最大值
     * @param min   最小值
     * @param close  前收
     */
    public Map<String, List<String>> buildScaleAxis(int ruler, String max, String min, String close) {
        // Builds ruler labels stepping evenly from max down to min: left holds the price, right
        // the percentage change from close. E.g. ruler 5, max 10.4, min 10.0, close 10.2 gives a
        // step of about 0.1, prices of about 10.4 down to 10.0 and a first right label of about
        // 1.96.
        float cl = JFUtils.toFloat(close);
        float maxPrice =Float.parseFloat(max),
                minPrice = Float.parseFloat(min);
        Float step = (maxPrice - minPrice) / (ruler -1);
        // The step is NaN when ruler is 1 and max equals min (0/0); it is forced to 0 so the
        // single label equals max instead of NaN.
        if (step.isNaN()){
            step = 0f;
        }
        List<String> leftScale = new ArrayList<>();
        List<String> rightScale = new ArrayList<>();
        for (int i = 0; i < ruler; i++){
            Float value = maxPrice - step * i;
            String left = String.valueOf(value);
            String right = String.valueOf((value -cl) / cl * 100f);
            leftScale.add(left);
            rightScale.add(right);
        }
        // Callers read the two lists back under the keys leftscale and rightscale.
        Map<String, List<String>> map = new HashMap<>();
        map.put("leftscale", leftScale);
        map.put("rightscale", rightScale);
        return map;
    }

    private List<String> collectPrices(ReWriteTreeSet<TimeSharingBean> treeSet){
        List<String> prices = new ArrayList<>();
        Iterator iterator = treeSet.iterator();
        while (iterator.hasNext()) {
            TimeSharingBean bean = (TimeSharingBean) iterator.next();
            prices.add(bean.getPrice());
        }
        return prices;
    }

    /**
     * Each entry is the bean's volume, in set iteration order, so it lines up index by index with
     * collectPrices.
     */
    private List<String> collectRates(ReWriteTreeSet<TimeSharingBean> treeSet){
        List<String> rates = new ArrayList<>();
        Iterator iterator = treeSet.iterator();
        while (iterator.hasNext()) {
            TimeSharingBean bean = (TimeSharingBean) iterator.next();
            rates.add(bean.getVolume());
        }
        return rates;
    }

    /**
     * Each bar's value is the price change from the previous point, with the first point compared
     * to preClose, and its height is the amount; e.g. preClose 10.0 and prices 10.2, 10.1 give 0.2
     * and -0.1.
     */
    private List<Histogram.HistogramBean> buildHistogram(ReWriteTreeSet<TimeSharingBean> treeSet, String preClose){
        List<Histogram.HistogramBean> histogramBeens = new ArrayList<>();
        Iterator iterator = treeSet.iterator();
        float price = 0;
        int index = 0;
        while (iterator.hasNext()) {
            TimeSharingBean bean = (TimeSharingBean) iterator.next();
            if(index == 0){
                price = JFUtils.toFloat(preClose);
            }
            histogramBeens.add(new Histogram.HistogramBean(Float.parseFloat(bean.getPrice())-price,
                    Float.parseFloat(bean.getAmount())));
            price = Float.parseFloat(bean.getPrice());
            index++;
        }
        return histogramBeens;
    }

    /**
     * Returns the largest amount in the set: the first amount seeds value and any later amount
     * that is not smaller replaces it, so amounts 5, 8, 3 give "8.0". An empty set returns "0.0",
     * and a non-numeric amount throws into parseResponse's catch.
     */
    private String findMinValue(ReWriteTreeSet<TimeSharingBean> treeSet){
        float preClose = 0f, value = 0f;
        Histogram.HistogramBean temp;
        Iterator iterator = treeSet.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            TimeSharingBean bean = (TimeSharingBean) iterator.next();
            if(index == 0){
                preClose =Float.parseFloat(bean.getPrice());
                value = Float.parseFloat(bean.getAmount());
            }else if(!(value > Float.parseFloat(bean.getAmount()))){
                value = Float.parseFloat(bean.getAmount());
            }
            temp = new Histogram.HistogramBean(Float.parseFloat(bean.getPrice())-preClose,
                    Float.parseFloat(bean.getAmount()));
            preClose = Float.parseFloat(bean.getPrice());
            index++;
        }
        return "" + value;
    }
}
