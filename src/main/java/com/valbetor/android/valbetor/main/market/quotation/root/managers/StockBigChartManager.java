/*
 * Fetches, caches and pushes chart data for one asset's full-size chart to an
 * OnBigChartDataUpdateListener. requestChartData is the entry point. Main chart types cancel the
 * previous main request, clear the shared K-line caches and refill them from HTTP replies.
 * Indicator types either fetch KDJ, MACD, RSI or BOLL series or recompute volume, in each case
 * against whichever K-line type chartType last recorded. Socket packages, received after
 * registerSocketListener, update the time-sharing sets, label lists, quote snapshot and live
 * K-line bar. Two Handler tasks extend the time-sharing series between replies by copying the last
 * point forward until endTimeMillis, and every result leaves through notify helpers that print
 * listener exceptions.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.managers;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Request;
import com.valbetor.android.adf.basics.BasicManager;
import com.valbetor.android.adf.interfaces.OnDataUpdateListener;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockChartBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.TimeSharingBean;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.CandleLine;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.CandleLine.CandleLineBean;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Histogram;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.MacdHistogram;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.ReWriteTreeSet;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockBigChartManager extends BasicManager {

    /**
     * The notify helpers cast the base listener to this type only when it implements it; otherwise
     * every chart update is dropped without notice.
     */
    public interface OnBigChartDataUpdateListener extends OnDataUpdateListener {
        void onTimeSharingUpdate(List<String> stringList, List<String> tagList, List<Histogram.HistogramBean> histogramBeans, String maxPrice, String minPrice, String maxVolume, String yesterdayClose);

        void onFiveDayUpdate(List<String> stringList, List<String> tagList, List<Histogram.HistogramBean> histogramBeans, List<Long> boundaries, String maxPrice, String minPrice, String maxVolume, String yesterdayClose);

        void onDayKlineUpdate(List<CandleLine.CandleLineBean> candleLineBeans, List<String> ma5, List<String> ma10, List<String> ma20, List<Long> timeStamps, String maxPrice, String minPrice);

        void onMinuteKlineUpdate(List<CandleLine.CandleLineBean> candleLineBeans, List<String> ma5, List<String> ma10, List<String> ma20, List<Long> timeStamps, String maxPrice, String minPrice);

        void onWeekKlineUpdate(List<CandleLine.CandleLineBean> candleLineBeans, List<String> ma5, List<String> ma10, List<String> ma20, List<Long> timeStamps, String maxPrice, String minPrice);

        void onMonthKlineUpdate(List<CandleLine.CandleLineBean> candleLineBeans, List<String> ma5, List<String> ma10, List<String> ma20, List<Long> timeStamps, String maxPrice, String minPrice);

        void onVolumeUpdate(List<Histogram.HistogramBean> histogramBeans, String maxVolume);

        void onKdjUpdate(List<String> k, List<String> d, List<String> j);

        void onMacdUpdate(List<String> dea, List<String> dif, List<MacdHistogram.MacdBean> macdBeans);

        void onRsiUpdate(List<String> valueList, List<String> valueList1, List<String> valueList2);

        void onBollUpdate(List<CandleLine.CandleLineBean> candleLineBeans, List<String> mb, List<String> up, List<String> down);

        void onIndicatorLabels(List<String> valueList, List<String> valueList1, List<String> valueList2, List<String> valueList3, String candleMaxPrice, String candleMinPrice);

        void onRealtimeKline(CandleLine.CandleLineBean candleLineBean, Histogram.HistogramBean histogramBean, long l);

        void onQuoteSnapshot(String newestPrice, String increase, String totalVolume, String totalAmount, String prevClose, double stop);
    }

    /**
     * Holds the request for the current main chart. Each new main type cancels it first, so a late
     * Volley reply from the previous type does not refill the freshly cleared caches.
     */
    private Request mainRequest;

    private StockBaseBean stockBean = null;
    /**
     * Records the last main type issued through requestChartData: 1 time-sharing, 2 five-day, 3
     * day, 4 week, 5 month and 13 minute K-line. Indicator requests, onConnected, the socket
     * handler, getTimeSharingBean and the refresh scheduling all branch on it. While it is -1, an
     * indicator request goes out with an empty type and a count of 0.
     */
    private int chartType = -1;

    /**
     * Accumulated point sets for the one-day and five-day time-sharing charts. They persist across
     * requestChartData calls, and each reply is merged into them with addAll instead of replacing
     * them.
     */
    private StockChartBean<TimeSharingBean> dayChartBean = null;
    private StockChartBean<TimeSharingBean> fiveDayChartBean = null;
    /**
     * Holds the latest KDJ, MACD, BOLL or RSI request, which is cancelled before the next
     * indicator is requested. Volume never sets it because it makes no network call.
     */
    private Request indicatorRequest;

    {
        dayChartBean = new StockChartBean<>();
        fiveDayChartBean = new StockChartBean<>();
    }

    /**
     * K-line caches shared by every K-line type. candleBeans, the three MA lists, histogramBeans
     * and timestamps are appended together, one entry per reply row, so position i in each list
     * describes the same bar; getCandleInfo and the volume and BOLL paths rely on that alignment.
     */
    private List<CandleLine.CandleLineBean> candleBeans = null;
    private List<String> ma5Values = null;
    private List<String> ma10Values = null;
    private List<String> ma20Values = null;
    private List<Histogram.HistogramBean> histogramBeans = null;
    /**
     * KDJ series, cleared both when a KDJ request is issued and by clearChartCaches, and refilled
     * in reply-row order.
     */
    private List<String> kdjKValues = null;
    private List<String> kdjDValues = null;
    private List<String> kdjJValues = null;
    private List<Long> timestamps = null;

    {
        candleBeans = new ArrayList<>();
        ma5Values = new ArrayList<>();
        ma10Values = new ArrayList<>();
        ma20Values = new ArrayList<>();
        histogramBeans = new ArrayList<>();
        timestamps = new ArrayList<>();
        kdjKValues = new ArrayList<>();
        kdjDValues = new ArrayList<>();
        kdjJValues = new ArrayList<>();
    }

    private Calendar calendar = null;
    {
        calendar = Calendar.getInstance();
    }

    /**
     * Set positions where a new calendar day begins in the five-day set, excluding position 0.
     * buildDayBoundaries rebuilds it, and getDayBoundaryIndexes hands out the same list object.
     */
    private List<Integer> dayBoundaryIndexes = new ArrayList<>();

    /**
     * MACD, RSI and BOLL series are filled in reply-row order and emptied only when their own
     * request is issued.
     */
    private List<String> macdDifValues = new ArrayList<>();

    private List<String> macdDeaValues = new ArrayList<>();

    private List<MacdHistogram.MacdBean> macdBeans = new ArrayList<>();

    private List<String> rsiValues1 = new ArrayList<>();

    private List<String> rsiValues2 = new ArrayList<>();

    private List<String> rsiValues3 = new ArrayList<>();

    private List<String> bollMidValues = new ArrayList<>();

    private List<String> bollUpperValues = new ArrayList<>();

    private List<String> bollLowerValues = new ArrayList<>();

    /**
     * Cutoff for both refresh tasks, read from the end-time reply. Until that reply arrives, or
     * when it lacks the value, this stays Long.MAX_VALUE and neither task stops on its own.
     */
    private long endTimeMillis = Long.MAX_VALUE;

    /**
     * Chooses which adjustment of a pushed K-line bar parseRealtimeKline accepts: "B" matches
     * adjType 2, and any other value, including the default "F", matches adjType 0. HTTP requests
     * take their adjust value from the options object instead.
     */
    private String adjustType = "F";

    public void setAdjustType(String adjustType) {
        this.adjustType = adjustType;
    }

    /**
     * Field initialisers, including both Handler fields, run before this body, so the manager must
     * be built on a thread that has a Looper. The five-day add filter is installed before any data
     * can arrive, and the end time is requested immediately, so it is usually known before the
     * first refresh tick.
     */
    public StockBigChartManager(Context context, StockBaseBean stockBaseBean) {
        super(context);
        this.stockBean = stockBaseBean;

        // 设置监听器，增加指定方法添加数据
        fiveDayChartBean.getDataSet().setOnAddListener(new ReWriteTreeSet.OnAddListener<TimeSharingBean>() {
            @Override
            public boolean shouldAdd(TimeSharingBean data) {
                // Only points whose trade flag is Y, ignoring case, pass this filter into the
                // five-day set. For that reason the HTTP five-day reply flags its points Y
                // explicitly, while pushed points carry their own flag.
                return "Y".equalsIgnoreCase(data.getTradeFlag());
            }
        });

        requestEndTime();
    }

    /**
     * Requests a single quote field for this asset and keeps the first value of the first row. The
     * request is not stored in mainRequest, so switching charts does not cancel it.
     */
    private void requestEndTime() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(stockBean.getAssetId());
        ReqParamUtils.putArray(jsonObject, "assetIds", jsonArray);
        ReqParamUtils.putString(jsonObject, "fields", "133");
        JSONObject req = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/get_quot"),req, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                JSONArray array = null == data ? null : data.optJSONArray(0);
                if (null == array) {
                    return;
                }
                // A missing or non-numeric value falls back to Long.MAX_VALUE, which keeps the
                // stop checks in both refresh tasks from ever firing.
                endTimeMillis = array.optLong(0, Long.MAX_VALUE);
            }

            @Override
            public void onFailure(int code, String desc, JSONObject data) {
                notifyError(code, desc);
            }
        });
    }

    /**
     * Dispatches by chart type. Types 1, 2, 3, 4, 5 and 13 replace the main chart; 8, 10, 11 and
     * 12 fetch an indicator; 9 recomputes volume from cached bars; 7 fetches a quote snapshot; any
     * other value does nothing. The K-line and indicator paths read options without a null check,
     * whereas time-sharing, five-day, snapshot and volume ignore options.
     */
    public void requestChartData(int type, JSONObject options){
        switch (type){
            case 3:
                if (null != mainRequest) {
                    mainRequest.cancel();
                }
                // Clearing before the new request keeps bars from two chart types out of the
                // shared lists. It also stops both refresh tasks, which the time-sharing replies
                // then restart.
                clearChartCaches();
                mainRequest = requestDayKline(options);
                // The indicator requests chained from a K-line reply, and those issued later by
                // types 8 to 12, choose their endpoint, period and count from this value.
                this.chartType = type;
                break;

            case 4:
                if (null != mainRequest) {
                    mainRequest.cancel();
                }
                clearChartCaches();
                mainRequest = requestWeekKline(options);
                this.chartType = type;
                break;

            case 5:
                if (null != mainRequest) {
                    mainRequest.cancel();
                }
                clearChartCaches();
                mainRequest = requestMonthKline(options, "M");
                this.chartType = type;
                break;

            case 13:
                if (null != mainRequest) {
                    mainRequest.cancel();
                }
                clearChartCaches();
                mainRequest = requestMinuteKline(options);
                this.chartType = type;
                break;

            case 9:
                if (null != indicatorRequest) {
                    indicatorRequest.cancel();
                }
                // Volume is derived from the cached histogram, so only the previous network
                // indicator request needs cancelling.
                requestVolumeIndicator(options);
                break;
            case 8:
                if (null != indicatorRequest) {
                    indicatorRequest.cancel();
                }
                // The returned request is kept so that the next indicator choice can cancel it.
                indicatorRequest = requestKdjIndicator(options);
                break;
            case 10:
                if (null != indicatorRequest) {
                    indicatorRequest.cancel();
                }
                indicatorRequest = requestMacdIndicator(options);
                break;
            case 12:
                if (null != indicatorRequest) {
                    indicatorRequest.cancel();
                }
                indicatorRequest = requestBollIndicator(options);
                break;
            case 11:
                if (null != indicatorRequest) {
                    indicatorRequest.cancel();
                }
                indicatorRequest = requestRsiIndicator(options);
                break;

            case 1:
                if (null != mainRequest) {
                    mainRequest.cancel();
                }
                clearChartCaches();
                mainRequest = requestTimeSharing(options);
                this.chartType = type;
                break;
            case 2:
                if (null != mainRequest) {
                    mainRequest.cancel();
                }
                clearChartCaches();
                mainRequest = requestFiveDayTimeSharing(options);
                this.chartType = type;
                break;
            case 7:
                // The snapshot request is not stored, so it is never cancelled and does not touch
                // chartType or the caches.
                requestQuoteSnapshot(options);
                break;
            default:
                break;

        }
    }

    /**
     * Reports the whole cached volume histogram together with its largest value over the last
     * ChartType.K_MONTH_BIG.getPointNum() bars, for any chart type. An empty histogram returns
     * without notifying. For example, with 300 cached bars and a window of 120, start is 180: bar
     * 180 seeds max and bars 181 to 299 can raise it.
     */
    private void requestVolumeIndicator(JSONObject options) {
        if (null == histogramBeans || histogramBeans.isEmpty()) {
            return;
        }
        int start = candleBeans.size() - ChartType.K_MONTH_BIG.getPointNum();
        float max = 0;
        for (int i = start > 0?start:0;i < candleBeans.size(); i++) {
            CandleLine.CandleLineBean bean = candleBeans.get(i);
            // A bar seeds max when it is the window start or bar 0. Bar 0 is only visited when
            // start is 0 or below, so exactly one bar seeds and every later bar compares.
            if (i != start && i != 0) {
                max = max > histogramBeans.get(i).getValue() ? max: histogramBeans.get(i).getValue();
            } else {
                max = histogramBeans.get(i).getValue();
            }
        }
        notifyStatus(0, "");
        notifyVolumeUpdate(histogramBeans, max + "");
    }

    /**
     * Requests KDJ values for the current K-line type. Types 3, 4 and 5 send D, W or M with the
     * day, week or month point count, and type 13 switches to the minute endpoint with a period
     * taken from options. The count is five times the chart's point count, the same multiple the
     * K-line requests use. Each reply row gives K, D and J at columns 1, 2 and 3, and column 0 is
     * not read.
     */
    private Request requestKdjIndicator(JSONObject options) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "assetId", stockBean.getAssetId());
        String type = "";
        int count = 0;
        String url = APIConfig.buildMarketUrl("/mktinfo_api/get_idc_kdj");
        switch (chartType) {
            case 3:
                type = "D";
                count = ChartType.K_DAY_BIG.getPointNum();
                break;
            case 4:
                type = "W";
                count = ChartType.K_WEEK_BIG.getPointNum();
                break;
            case 5:
                type = "M";
                count = ChartType.K_MONTH_BIG.getPointNum();
                break;
            case 13:
                url = APIConfig.buildMarketUrl("/mktinfo_api/get_idc_kdj_min");
                // getPeriodName turns options' type into a minute period, and a missing type reads
                // as 0, which gives Minute1.
                type = getPeriodName(options.optInt("type"));
                count = ChartType.K_MIN_LINE_BIG.getPointNum();
                break;
            default:
                break;
        }
        ReqParamUtils.putString(jsonObject, "type", type);
        ReqParamUtils.putInt(jsonObject, "count", count * 5);
        // ts is always sent empty, and adjust defaults to an empty string when options lacks it.
        ReqParamUtils.putString(jsonObject, "ts", "");
        ReqParamUtils.putString(jsonObject, "adjust", options.optString("adjust", ""));
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        // The lists are emptied as soon as a new request starts, before any reply, and the reply
        // refills the same list objects that the listener received last time.
        kdjKValues.clear();
        kdjDValues.clear();
        kdjJValues.clear();
        return HttpUtils.request(context, url, request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
               try {
                    if (null != response) {
                        JSONArray dataArray = response.optJSONArray("data");
                        // A reply without a data array throws NullPointerException here; the catch
                        // prints it, and neither status nor update is sent.
                        for (int i = 0; i < dataArray.length();i++) {
                            JSONArray jsonArray = dataArray.optJSONArray(i);
                            kdjKValues.add(jsonArray.optString(1));
                            kdjDValues.add(jsonArray.optString(2));
                            kdjJValues.add(jsonArray.optString(3));
                        }
                    }
                    notifyStatus(0, "");
                    notifyKdjUpdate(kdjKValues, kdjDValues, kdjJValues);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String desc, JSONObject data) {
                notifyError(code, desc);
            }
        });
    }

    /**
     * Same endpoint choice, count and adjust handling as the KDJ request, against the MACD
     * endpoints. Each row gives DEA at column 1, DIF at column 2 and the histogram value at column
     * 3.
     */
    private Request requestMacdIndicator(JSONObject options) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "assetId", stockBean.getAssetId());
        String type = "";
        int count = 0;
        String url = APIConfig.buildMarketUrl("/mktinfo_api/get_idc_macd");
        switch (chartType) {
            case 3:
                type = "D";
                count = ChartType.K_DAY_BIG.getPointNum();
                break;
            case 4:
                type = "W";
                count = ChartType.K_WEEK_BIG.getPointNum();
                break;
            case 5:
                type = "M";
                count = ChartType.K_MONTH_BIG.getPointNum();
                break;
            case 13:
                url = APIConfig.buildMarketUrl("/mktinfo_api/get_idc_macd_min");
                type = getPeriodName(options.optInt("type"));
                count = ChartType.K_MIN_LINE_BIG.getPointNum();
                break;
            default:
                break;
        }
        ReqParamUtils.putString(jsonObject, "type", type);
        ReqParamUtils.putInt(jsonObject, "count", count * 5);
        ReqParamUtils.putString(jsonObject, "ts", "");
        ReqParamUtils.putString(jsonObject, "adjust", options.optString("adjust", ""));
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        macdDifValues.clear();
        macdDeaValues.clear();
        macdBeans.clear();
        return HttpUtils.request(context, url, request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (null != response) {
                        JSONArray dataArray = response.optJSONArray("data");
                        for (int i = 0; i < dataArray.length();i++) {
                            JSONArray jsonArray = dataArray.optJSONArray(i);
                            macdDeaValues.add(jsonArray.optString(1));
                            macdDifValues.add(jsonArray.optString(2));
                            String value = jsonArray.optString(3);
                            // A histogram cell that is not a number, such as an empty string,
                            // throws NumberFormatException. The rows parsed before it stay in the
                            // lists, and the status and update calls are skipped.
                            macdBeans.add(new MacdHistogram.MacdBean(Float.parseFloat(value)));
                        }
                    }
                    notifyStatus(0, "");
                    // DEA is passed first and DIF second, matching the parameter order of
                    // onMacdUpdate.
                    notifyMacdUpdate(macdDeaValues, macdDifValues, macdBeans);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String desc, JSONObject data) {
                notifyError(code, desc);
            }
        });
    }

    /**
     * Same request shape as the KDJ and MACD requests, against the RSI endpoints. Columns 1, 2 and
     * 3 of each row fill the three RSI lists in that order.
     */
    private Request requestRsiIndicator(JSONObject options) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "assetId", stockBean.getAssetId());
        String type = "";
        int count = 0;
        String url = APIConfig.buildMarketUrl("/mktinfo_api/get_idc_rsi");
        switch (chartType) {
            case 3:
                type = "D";
                count = ChartType.K_DAY_BIG.getPointNum();
                break;
            case 4:
                type = "W";
                count = ChartType.K_WEEK_BIG.getPointNum();
                break;
            case 5:
                type = "M";
                count = ChartType.K_MONTH_BIG.getPointNum();
                break;
            case 13:
                url = APIConfig.buildMarketUrl("/mktinfo_api/get_idc_rsi_min");
                type = getPeriodName(options.optInt("type"));
                count = ChartType.K_MIN_LINE_BIG.getPointNum();
                break;
            default:
                break;
        }
        ReqParamUtils.putString(jsonObject, "type", type);
        ReqParamUtils.putInt(jsonObject, "count", count * 5);
        ReqParamUtils.putString(jsonObject, "ts", "");
        ReqParamUtils.putString(jsonObject, "adjust", options.optString("adjust", ""));
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        rsiValues1.clear();
        rsiValues2.clear();
        rsiValues3.clear();
        return HttpUtils.request(context, url, request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (null != response) {
                        JSONArray dataArray = response.optJSONArray("data");
                        for (int i = 0; i < dataArray.length();i++) {
                            JSONArray jsonArray = dataArray.optJSONArray(i);
                            rsiValues1.add(jsonArray.optString(1));
                            rsiValues2.add(jsonArray.optString(2));
                            rsiValues3.add(jsonArray.optString(3));
                        }
                    }
                    notifyStatus(0, "");
                    notifyRsiUpdate(rsiValues1, rsiValues2, rsiValues3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String desc, JSONObject data) {
                notifyError(code, desc);
            }
        });
    }

    /**
     * Same request shape against the BOLL endpoints. Columns 1, 2 and 3 of each row fill the
     * middle, upper and lower band lists.
     */
    private Request requestBollIndicator(JSONObject options) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "assetId", stockBean.getAssetId());
        String type = "";
        int count = 0;
        String url = APIConfig.buildMarketUrl("/mktinfo_api/get_idc_boll");
        switch (chartType) {
            case 3:
                type = "D";
                count = ChartType.K_DAY_BIG.getPointNum();
                break;
            case 4:
                type = "W";
                count = ChartType.K_WEEK_BIG.getPointNum();
                break;
            case 5:
                type = "M";
                count = ChartType.K_MONTH_BIG.getPointNum();
                break;
            case 13:
                url = APIConfig.buildMarketUrl("/mktinfo_api/get_idc_boll_min");
                type = getPeriodName(options.optInt("type"));
                count = ChartType.K_MIN_LINE_BIG.getPointNum();
                break;
            default:
                break;
        }
        ReqParamUtils.putString(jsonObject, "type", type);
        ReqParamUtils.putInt(jsonObject, "count", count * 5);
        ReqParamUtils.putString(jsonObject, "ts", "");
        ReqParamUtils.putString(jsonObject, "adjust", options.optString("adjust", ""));
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        bollMidValues.clear();
        bollUpperValues.clear();
        bollLowerValues.clear();
        return HttpUtils.request(context, url, request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (null != response) {
                        JSONArray dataArray = response.optJSONArray("data");
                        for (int i = 0; i < dataArray.length();i++) {
                            JSONArray jsonArray = dataArray.optJSONArray(i);
                            bollMidValues.add(jsonArray.optString(1));
                            bollUpperValues.add(jsonArray.optString(2));
                            bollLowerValues.add(jsonArray.optString(3));
                        }
                    }
                    notifyStatus(0, "");
                    // The update carries the cached candleBeans along with the bands, so a BOLL
                    // reply that arrives before any K-line reply sends an empty bar list.
                    notifyBollUpdate(candleBeans, bollMidValues, bollUpperValues, bollLowerValues);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String desc, JSONObject data) {
                notifyError(code, desc);
            }
        });
    }

    /**
     * Fetches day bars, five times the day chart's point count, and appends them to the shared
     * caches. It then reports the price range of the most recent window and chains the indicator
     * named by options' skill. requestChartData clears the caches before calling this, so after
     * the reply they hold only this reply's rows.
     */
    private Request requestDayKline(JSONObject options) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "assetId", stockBean.getAssetId());
        ReqParamUtils.putString(jsonObject, "type", "D");
        ReqParamUtils.putInt(jsonObject, "count", ChartType.K_DAY_BIG.getPointNum() * 5);
        ReqParamUtils.putString(jsonObject, "ts", "");
        ReqParamUtils.putString(jsonObject, "adjust", options.optString("adjust", ""));
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        // Day, week and month bars all use this endpoint and differ only in the type code and
        // count.
        return HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/get_history_quot"), request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    float maxPrice = 0, minPrice = 0, maxVolume = 0;
                    if (null != response) {
                        JSONArray dataArray = response.optJSONArray("data");
                        // Each row supplies time at column 0, open, high, low and close at 1 to 4,
                        // volume at 5, three moving averages at 7 to 9 and previous close at 12.
                        // Missing prices read as 0 and missing MA cells as "0". A missing previous
                        // close has no fallback and reads as NaN.
                        for (int i = 0;null != dataArray && i < dataArray.length();i++) {
                            JSONArray jsonArray = dataArray.optJSONArray(i);
                            CandleLineBean lineBean = new CandleLineBean();
                            // The row position is used as the bar index; it equals the cache
                            // position because the caches start empty.
                            lineBean.setIndex(i);
                            lineBean.setOpen((float)jsonArray.optDouble(1, 0));
                            lineBean.setHigh((float)jsonArray.optDouble(2, 0));
                            lineBean.setLow((float)jsonArray.optDouble(3, 0));
                            lineBean.setClose((float)jsonArray.optDouble(4, 0));

                            lineBean.setTime(jsonArray.optLong(0));
                            // 昨收
                            lineBean.setPreClose((float)jsonArray.optDouble(12));
                            lineBean.setDecimals(stockBean.getStkType());
                            candleBeans.add(lineBean);
                            ma5Values.add(jsonArray.optString(7, "0"));
                            ma10Values.add(jsonArray.optString(8, "0"));
                            ma20Values.add(jsonArray.optString(9, "0"));
                            // 静态成交量
                            double amountIndex = 0;
                            // Picks the bar's direction sign: +1 when close is above open and -1
                            // when it is below. A flat bar falls back to comparing close with
                            // previous close, and stays 0 when they are equal or the previous
                            // close is NaN. For example, open 10, close 10 and previous close 9.5
                            // give +1.
                            if (lineBean.getOpen() < lineBean.getClose()) {
                                amountIndex = 1;
                            } else if (lineBean.getOpen() > lineBean.getClose()) {
                                amountIndex = -1;
                            } else if (lineBean.getClose() > lineBean.getPreClose()) {
                                amountIndex = 1;
                            } else if (lineBean.getClose() < lineBean.getPreClose()) {
                                amountIndex = -1;
                            }
                            // Volume at column 5 becomes the histogram value and is paired with
                            // the sign just chosen, keeping histogramBeans aligned with
                            // candleBeans.
                            histogramBeans.add(new Histogram.HistogramBean(amountIndex, (float) jsonArray.optDouble(5, 0)));
                            timestamps.add(jsonArray.optLong(0));
                        }
                        // The range covers only the last ChartType.K_MONTH_BIG.getPointNum() bars,
                        // the same window requestVolumeIndicator uses, and the first bar in the
                        // window seeds all three values.
                        int start = candleBeans.size() - ChartType.K_MONTH_BIG.getPointNum();
                        for (int i = start > 0?start:0;i < candleBeans.size(); i++) {
                            CandleLineBean bean = candleBeans.get(i);
                            if (i != start && i != 0) {
                                maxPrice = bean.getHigh() > maxPrice ? bean.getHigh(): maxPrice;
                                // A later low replaces minPrice only when it is positive, so
                                // zero-filled lows do not pull the range down. If the seed bar's
                                // own low is 0, no later low can replace it.
                                minPrice = bean.getLow() < minPrice && bean.getLow() > 0 ? bean.getLow(): minPrice;
                                maxVolume = maxVolume > histogramBeans.get(i).getValue() ? maxVolume: histogramBeans.get(i).getValue();
                            } else {
                                maxPrice = bean.getHigh();
                                minPrice = bean.getLow();
                                maxVolume = histogramBeans.get(i).getValue();
                            }
                        }
                    }
                    // Status 0 and the update are sent even when the reply had no data. In that
                    // case the lists are empty and both range strings are "0.0".
                    notifyStatus(0, "");
                    notifyDayKlineUpdate(candleBeans, ma5Values, ma10Values, ma20Values, timestamps, maxPrice + "", minPrice +"");
                    // optString gives an empty string, not null, for a missing key, so an absent
                    // or unknown skill matches no case and nothing is chained. The chained call
                    // runs after the bars are cached, which the volume and BOLL paths need.
                    String skill = options.optString("skill");
                    if (skill == null) {
                        return;
                    }
                    switch (skill) {
                        case "vol":
                            requestVolumeIndicator(options);
                            break;
                        case "kdj":
                            requestKdjIndicator(options);
                            break;
                        case "macd":
                            requestMacdIndicator(options);
                            break;
                        case "boll":
                            requestBollIndicator(options);
                            break;
                        case "rsi":
                            requestRsiIndicator(options);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String desc, JSONObject data) {
                notifyError(code, desc);
            }
        });
    }

    /**
     * Fetches minute bars for the period chosen by options' type, five times the minute chart's
     * point count. They are parsed like day bars, and each bar also stores its volume. The same
     * skill chaining follows the update.
     */
    private Request requestMinuteKline(JSONObject options) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "assetId", stockBean.getAssetId());
        ReqParamUtils.putString(jsonObject, "type", getPeriodName(options.optInt("type")));
        ReqParamUtils.putInt(jsonObject, "count", ChartType.K_MIN_LINE_BIG.getPointNum() * 5);
        ReqParamUtils.putString(jsonObject, "ts", "");
        ReqParamUtils.putString(jsonObject, "adjust", options.optString("adjust", ""));
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        return HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/get_history_quot_min"), request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
              try {
                  float maxPrice = 0, minPrice = 0 ,maxVolume =0;
                    if (null != response) {
                        JSONArray dataArray = response.optJSONArray("data");
                        for (int i = 0;null != dataArray && i < dataArray.length();i++) {
                            JSONArray jsonArray = dataArray.optJSONArray(i);
                            CandleLineBean lineBean = new CandleLineBean();
                            lineBean.setIndex(i);
                            lineBean.setOpen((float)jsonArray.optDouble(1, 0));
                            lineBean.setHigh((float)jsonArray.optDouble(2, 0));
                            lineBean.setLow((float)jsonArray.optDouble(3, 0));
                            lineBean.setClose((float)jsonArray.optDouble(4, 0));
                            lineBean.setVolume((float)jsonArray.optDouble(5, 0));
                            lineBean.setTime(jsonArray.optLong(0));
                            // 昨收
                            lineBean.setPreClose((float)jsonArray.optDouble(12));
                            lineBean.setDecimals(stockBean.getStkType());
                            candleBeans.add(lineBean);
                            ma5Values.add(jsonArray.optString(7, "0"));
                            ma10Values.add(jsonArray.optString(8, "0"));
                            ma20Values.add(jsonArray.optString(9, "0"));
                            // 静态成交量
                            double amountIndex = 0;
                            if (lineBean.getOpen() < lineBean.getClose()) {
                                amountIndex = 1;
                            } else if (lineBean.getOpen() > lineBean.getClose()) {
                                amountIndex = -1;
                            } else if (lineBean.getClose() > lineBean.getPreClose()) {
                                amountIndex = 1;
                            } else if (lineBean.getClose() < lineBean.getPreClose()) {
                                amountIndex = -1;
                            }
                            histogramBeans.add(new Histogram.HistogramBean(amountIndex, (float) jsonArray.optDouble(5, 0)));
                            timestamps.add(jsonArray.optLong(0));
                        }
                        // For minute bars the range window is
                        // ChartType.K_MIN_LINE_BIG.getPointNum(), the minute chart's own point
                        // count.
                        int start = candleBeans.size() - ChartType.K_MIN_LINE_BIG.getPointNum();
                        for (int i = start > 0?start:0;i < candleBeans.size(); i++) {
                            CandleLineBean bean = candleBeans.get(i);
                            if (i != start && i != 0) {
                                maxPrice = bean.getHigh() > maxPrice ? bean.getHigh():maxPrice;
                                minPrice = bean.getLow() < minPrice && bean.getLow() > 0 ? bean.getLow():minPrice;
                                maxVolume = maxVolume > histogramBeans.get(i).getValue() ? maxVolume : histogramBeans.get(i).getValue();
                            } else {
                                maxPrice = bean.getHigh();
                                minPrice = bean.getLow();
                                maxVolume = histogramBeans.get(i).getValue();
                            }
                        }
                    }
                    notifyStatus(0, "");
                    notifyWeekKlineUpdate(candleBeans, ma5Values, ma10Values, ma20Values, timestamps, maxPrice + "", minPrice +"");
                    String skill = options.optString("skill");
                    if (skill == null) {
                        return;
                    }
                    switch (skill) {
                        case "vol":
                            requestVolumeIndicator(options);
                            break;
                        case "kdj":
                            requestKdjIndicator(options);
                            break;
                        case "macd":
                            requestMacdIndicator(options);
                            break;
                        case "boll":
                            requestBollIndicator(options);
                            break;
                        case "rsi":
                            requestRsiIndicator(options);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String desc, JSONObject data) {
                notifyError(code, desc);
            }
        });
    }

    /**
     * Fetches week bars, five times the week chart's point count. They are parsed, signed and
     * ranged like day bars, with the range window again sized by
     * ChartType.K_MONTH_BIG.getPointNum().
     */
    private Request requestWeekKline(JSONObject options) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "assetId", stockBean.getAssetId());
        ReqParamUtils.putString(jsonObject, "type", "W");
        ReqParamUtils.putInt(jsonObject, "count", ChartType.K_WEEK_BIG.getPointNum() * 5);
        ReqParamUtils.putString(jsonObject, "ts", "");
        ReqParamUtils.putString(jsonObject, "adjust", options.optString("adjust", ""));
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        return HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/get_history_quot"), request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    float maxPrice = 0, minPrice = 0 ,maxVolume =0;
                    if (null != response) {
                        JSONArray dataArray = response.optJSONArray("data");
                        for (int i = 0;null != dataArray && i < dataArray.length();i++) {
                            JSONArray jsonArray = dataArray.optJSONArray(i);
                            CandleLineBean lineBean = new CandleLineBean();
                            lineBean.setIndex(i);
                            lineBean.setOpen((float)jsonArray.optDouble(1, 0));
                            lineBean.setHigh((float)jsonArray.optDouble(2, 0));
                            lineBean.setLow((float)jsonArray.optDouble(3, 0));
                            lineBean.setClose((float)jsonArray.optDouble(4, 0));

                            lineBean.setTime(jsonArray.optLong(0));
                            // 昨收
                            lineBean.setPreClose((float)jsonArray.optDouble(12));
                            candleBeans.add(lineBean);
                            ma5Values.add(jsonArray.optString(7, "0"));
                            ma10Values.add(jsonArray.optString(8, "0"));
                            ma20Values.add(jsonArray.optString(9, "0"));
                            // 静态成交量
                            double amountIndex = 0;
                            if (lineBean.getOpen() < lineBean.getClose()) {
                                amountIndex = 1;
                            } else if (lineBean.getOpen() > lineBean.getClose()) {
                                amountIndex = -1;
                            } else if (lineBean.getClose() > lineBean.getPreClose()) {
                                amountIndex = 1;
                            } else if (lineBean.getClose() < lineBean.getPreClose()) {
                                amountIndex = -1;
                            }
                            histogramBeans.add(new Histogram.HistogramBean(amountIndex, (float) jsonArray.optDouble(5, 0)));
                            timestamps.add(jsonArray.optLong(0));
                        }
                        int start = candleBeans.size() - ChartType.K_MONTH_BIG.getPointNum();
                        for (int i = start > 0?start:0;i < candleBeans.size(); i++) {
                            CandleLineBean bean = candleBeans.get(i);
                            if (i != start && i != 0) {
                                maxPrice = bean.getHigh() > maxPrice ? bean.getHigh():maxPrice;
                                minPrice = bean.getLow() < minPrice && bean.getLow() > 0 ? bean.getLow():minPrice;
                                maxVolume = maxVolume > histogramBeans.get(i).getValue() ? maxVolume : histogramBeans.get(i).getValue();
                            } else {
                                maxPrice = bean.getHigh();
                                minPrice = bean.getLow();
                                maxVolume = histogramBeans.get(i).getValue();
                            }
                        }
                    }
                    notifyStatus(0, "");
                    notifyMonthKlineUpdate(candleBeans, ma5Values, ma10Values, ma20Values, timestamps, maxPrice + "", minPrice +"");
                    String skill = options.optString("skill");
                    if (skill == null) {
                        return;
                    }
                    switch (skill) {
                        case "vol":
                            requestVolumeIndicator(options);
                            break;
                        case "kdj":
                            requestKdjIndicator(options);
                            break;
                        case "macd":
                            requestMacdIndicator(options);
                            break;
                        case "boll":
                            requestBollIndicator(options);
                            break;
                        case "rsi":
                            requestRsiIndicator(options);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String desc, JSONObject data) {
                notifyError(code, desc);
            }
        });
    }

    /**
     * Fetches month bars, and the type code comes from the argument, which requestChartData passes
     * as "M". Only the price range is derived here, with no volume maximum.
     */
    private Request requestMonthKline(JSONObject options, String type) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "assetId", stockBean.getAssetId());
        ReqParamUtils.putString(jsonObject, "type", type);
        ReqParamUtils.putInt(jsonObject, "count", ChartType.K_MONTH_BIG.getPointNum() * 5);
        ReqParamUtils.putString(jsonObject, "ts", "");
        ReqParamUtils.putString(jsonObject, "adjust", options.optString("adjust", ""));
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        return HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/get_history_quot"), request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    float maxPrice = 0, minPrice = 0;
                    if (null != response) {
                        JSONArray dataArray = response.optJSONArray("data");
                        for (int i = 0;null != dataArray && i < dataArray.length();i++) {
                            JSONArray jsonArray = dataArray.optJSONArray(i);
                            CandleLineBean lineBean = new CandleLineBean();
                            lineBean.setIndex(i);
                            lineBean.setOpen((float)jsonArray.optDouble(1, 0));
                            lineBean.setHigh((float)jsonArray.optDouble(2, 0));
                            lineBean.setLow((float)jsonArray.optDouble(3, 0));
                            lineBean.setClose((float)jsonArray.optDouble(4, 0));

                            lineBean.setTime(jsonArray.optLong(0));
                            // 昨收
                            lineBean.setPreClose((float)jsonArray.optDouble(12));
                            candleBeans.add(lineBean);
                            ma5Values.add(jsonArray.optString(7, "0"));
                            ma10Values.add(jsonArray.optString(8, "0"));
                            ma20Values.add(jsonArray.optString(9, "0"));
                            // 静态成交量
                            double amountIndex = 0;
                            if (lineBean.getOpen() < lineBean.getClose()) {
                                amountIndex = 1;
                            } else if (lineBean.getOpen() > lineBean.getClose()) {
                                amountIndex = -1;
                            } else if (lineBean.getClose() > lineBean.getPreClose()) {
                                amountIndex = 1;
                            } else if (lineBean.getClose() < lineBean.getPreClose()) {
                                amountIndex = -1;
                            }
                            histogramBeans.add(new Histogram.HistogramBean(amountIndex, (float) jsonArray.optDouble(5, 0)));
                            timestamps.add(jsonArray.optLong(0));
                        }
                        int start = candleBeans.size() - ChartType.K_MONTH_BIG.getPointNum();
                        for (int i = start > 0?start:0;i < candleBeans.size(); i++) {
                            CandleLineBean bean = candleBeans.get(i);
                            if (i != start && i != 0) {
                                maxPrice = bean.getHigh() > maxPrice ? bean.getHigh():maxPrice;
                                minPrice = bean.getLow() < minPrice && bean.getLow() > 0 ? bean.getLow():minPrice;
                            } else {
                                maxPrice = bean.getHigh();
                                minPrice = bean.getLow();
                            }
                        }
                    }
                    notifyStatus(0, "");
                    notifyMinuteKlineUpdate(candleBeans, ma5Values, ma10Values, ma20Values, timestamps, maxPrice + "", minPrice +"");
                    String skill = options.optString("skill");
                    if (skill == null) {
                        return;
                    }
                    switch (skill) {
                        case "vol":
                            requestVolumeIndicator(options);
                            break;
                        case "kdj":
                            requestKdjIndicator(options);
                            break;
                        case "macd":
                            requestMacdIndicator(options);
                            break;
                        case "boll":
                            requestBollIndicator(options);
                            break;
                        case "rsi":
                            requestRsiIndicator(options);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String desc, JSONObject data) {
                notifyError(code, desc);
            }
        });
    }

    /**
     * 请求分时图数据
     * @param options 请求数据选项参数
     */
    protected Request requestTimeSharing(JSONObject options) {

        // Only the asset id is sent and options is never read, which lets onConnected and the
        // socket handler pass null.
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "assetId", stockBean.getAssetId());
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(jsonObject);

        return HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/get_timesharing"), request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Points are parsed into a fresh set and then merged into dayChartBean's set.
                    // That set is not cleared on this path, so points already held, including
                    // those the minute task appended, remain next to the reply's points.
                    ReWriteTreeSet<TimeSharingBean> dataSet = new ReWriteTreeSet<>();
                    String yesterdayClose = "0", maxPrice = "0", minPrice = "0";
                    if (null != response) {
                        JSONArray dataArray = response.optJSONArray("data");
                        for (int i = 0; null != dataArray && i < dataArray.length(); i++) {
                            // Each row holds time, price, volume, amount and average price at
                            // positions 0 to 4. getJSONArray throws on a row that is not an array,
                            // which abandons the whole reply before the merge.
                            JSONArray itemArray = dataArray.getJSONArray(i);
                            // 数组获取的值创建bean，放入数据集中
                            TimeSharingBean timesharingBean = new TimeSharingBean();
                            timesharingBean.setTimeMillis(itemArray.optLong(0, 0));
                            String currPrice = itemArray.optString(1, "0");
                            timesharingBean.setPrice(currPrice);
                            timesharingBean.setVolume(itemArray.optString(2, "0"));
                            timesharingBean.setAmount(itemArray.optString(3, "0"));
                            timesharingBean.setAvgPrice(itemArray.optString(4, "0"));
                            dataSet.add(timesharingBean);
                        }

                        yesterdayClose = response.optString("preClose", "0");
                        maxPrice = response.optString("maxPrice", "0");
                        minPrice = response.optString("minPrice", "0");
                        // Storing the reply's range and previous close lets pushed points widen
                        // the range later, and lets protocol code 8 derive its placeholder range
                        // from the stored close.
                        dayChartBean.setYesterdayClose(yesterdayClose);
                        dayChartBean.setMinPrice(minPrice);
                        dayChartBean.setMaxPrice(maxPrice);
                    }

                    dayChartBean.getDataSet().addAll(dataSet);

                    // extractHighPrices returns each point's average price for the avgPrice
                    // position.
                    List<String> priceList = extractClosePrices(dayChartBean);
                    List<String> avgPriceList = extractHighPrices(dayChartBean);
                    List<Histogram.HistogramBean> histogramBeans = buildHistogramBeans(dayChartBean);
                    String minPriceString = getMinPriceString(dayChartBean);
                    notifyStatus(0, "");

                    // The largest amount, returned by getMinPriceString, fills the listener's
                    // maxVolume slot.
                    notifyTimeSharingUpdate(priceList, avgPriceList, histogramBeans, maxPrice, minPrice, minPriceString, yesterdayClose);
                    // Refresh runs for every market other than HK, and for HK only while the
                    // application reports it live. After this reply the first minute tick is
                    // delayed four minutes, whereas registerSocketListener delays it one minute.
                    // The five-day task is cancelled so that only one series is extended.
                    if (!stockBean.getStkMarket().equals("HK") || JFApplication.getApplication().isHkLive()) {
                        fiveDayHandler.removeCallbacks(fiveDayRefreshTask);
                        minuteHandler.removeCallbacks(minuteRefreshTask);
                        minuteHandler.postDelayed(minuteRefreshTask, 4 * 60 * 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String desc, JSONObject data) {
                notifyError(code, desc);
            }
        });
    }

    /**
     * 请求五天分时图数据
     * @param options 请求数据选项参数
     */
    private Request requestFiveDayTimeSharing(JSONObject options) {

        // Same flow as requestTimeSharing against the five-day endpoint, with day boundary times
        // added to the update.
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "assetId", stockBean.getAssetId());
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(jsonObject);

        return HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/get_five_ts"), request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    ReWriteTreeSet<TimeSharingBean> dataSet = new ReWriteTreeSet<>();
                    String yesterdayClose = "0", maxPrice = "0", minPrice = "0";
                    if (null != response) {
                        JSONArray dataArray = response.optJSONArray("data");
                        for (int i = 0; null != dataArray && i < dataArray.length(); i++) {
                            JSONArray itemArray = dataArray.getJSONArray(i);
                            // 数组获取的值创建bean，放入数据集中
                            TimeSharingBean timesharingBean = new TimeSharingBean();
                            timesharingBean.setTimeMillis(itemArray.optLong(0, 0));
                            String currPrice = itemArray.optString(1, "0");
                            timesharingBean.setPrice(currPrice);
                            timesharingBean.setVolume(itemArray.optString(2, "0"));
                            timesharingBean.setAmount(itemArray.optString(3, "0"));
                            timesharingBean.setAvgPrice(itemArray.optString(4, "0"));
                            // Flagged Y so that the five-day set's add filter accepts the point,
                            // since the reply rows carry no flag column.
                            timesharingBean.setTradeFlag("Y");
                            dataSet.add(timesharingBean);
                        }
                        yesterdayClose = response.optString("preClose", "0");
                        maxPrice = response.optString("maxPrice", "0");
                        minPrice = response.optString("minPrice", "0");
                        fiveDayChartBean.setYesterdayClose(yesterdayClose);
                        fiveDayChartBean.setMaxPrice(maxPrice);
                        fiveDayChartBean.setMinPrice(minPrice);
                    }

                    // The merge goes through the five-day set, whose constructor-installed filter
                    // admits only Y-flagged points.
                    fiveDayChartBean.getDataSet().addAll(dataSet);

                    List<String> priceList = extractClosePrices(fiveDayChartBean);
                    List<String> avgPriceList = extractHighPrices(fiveDayChartBean);
                    List<Histogram.HistogramBean> histogramBeans = buildHistogramBeans(fiveDayChartBean);
                    String minPriceString = getMinPriceString(fiveDayChartBean);
                    // Built after the merge, so the boundary times and dayBoundaryIndexes cover
                    // the full set.
                    List<Long> boundaries = buildDayBoundaries(fiveDayChartBean);
                    notifyStatus(0, "");

                    notifyFiveDayChartUpdate(priceList, avgPriceList, histogramBeans, boundaries, maxPrice, minPrice, minPriceString, yesterdayClose);
                    // The five-day task first runs one minute after this reply and then
                    // reschedules itself every four minutes, and the minute task is cancelled.
                    if (!stockBean.getStkMarket().equals("HK") || JFApplication.getApplication().isHkLive()) {
                        minuteHandler.removeCallbacks(minuteRefreshTask);
                        fiveDayHandler.removeCallbacks(fiveDayRefreshTask);
                        fiveDayHandler.postDelayed(fiveDayRefreshTask, 60 * 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String desc, JSONObject data) {
                notifyError(code, desc);
            }
        });
    }

    /**
     * Requests six quote fields for this asset and forwards columns 0 to 5 of the first data row
     * as newest price, increase, volume, amount, previous close and stop. A reply without data
     * throws inside the try, so no status or snapshot is sent. A missing stop cell reads as NaN.
     */
    private void requestQuoteSnapshot(JSONObject options) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(stockBean.getAssetId());
        ReqParamUtils.putArray(jsonObject, "assetIds", jsonArray);
        ReqParamUtils.putString(jsonObject, "fields", "2|9|10|15|42|6");
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/get_quot"), request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    String newestPrice = "0", increase = "0", totalVolume = "0", totalAmount = "0", prevClose = "0";
                    double stop = 0;
                    if (null != response) {
                        JSONArray dataArray = response.optJSONArray("data").getJSONArray(0);
                        newestPrice = dataArray.optString(0);
                        increase = dataArray.optString(1);
                        totalVolume = dataArray.optString(2);
                        totalAmount = dataArray.optString(3);
                        prevClose = dataArray.optString(4);
                        stop = dataArray.optDouble(5);
                    }
                    notifyStatus(0, "");
                    notifyQuoteSnapshot(newestPrice, increase, totalVolume, totalAmount, prevClose, stop);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String desc, JSONObject data) {
                notifyError(code, desc);
            }
        });
    }

    /**
     * When the socket connects, a time-sharing or five-day chart clears the K-line caches and
     * refetches over HTTP, while K-line charts are not refetched. The returned request is not kept
     * in mainRequest.
     */
    @Override
    public void onConnected(Context context, String payload) {
        super.onConnected(context, payload);
        switch (chartType) {
            case 1:
                clearChartCaches();
                requestTimeSharing(null);
                break;
            case 2:
                clearChartCaches();
                requestFiveDayTimeSharing(null);
                break;
            default:
                break;
        }
    }

    /**
     * Routes pushed packages by protocol code. Code 8 resets the day chart, 4 merges pushed
     * time-sharing points, 3 delivers label lists, 9 a quote snapshot, and 30 to 34 a live K-line
     * bar; other codes are ignored. Pushes arrive only while the handler added by
     * registerSocketListener is registered.
     */
    @Override
    public void onSocketResponse(Context context, String payload, TcpPackage result) {
        short protocolCode = result.getHeadPackage().getProtocolCode();
        if (protocolCode == 8) {
            // Emptying the day set means the price, average and histogram lists built below are
            // empty, and getMinPriceString returns "0.0".
            dayChartBean.getDataSet().clear();
            List<String> priceList = extractClosePrices(dayChartBean);
            List<String> avgPriceList = extractHighPrices(dayChartBean);
            List<Histogram.HistogramBean> histogramBeans = buildHistogramBeans(dayChartBean);
            double closePrice = 0;
            try {
                closePrice = Double.parseDouble(dayChartBean.getYesterdayClose());
            } catch (NumberFormatException ignored) {
            }
            // The placeholder range is ten percent either side of the stored previous close; for
            // example "20" gives about 22 and 18. An unparseable close leaves closePrice at 0, so
            // both bounds are "0.0".
            String maxPrice = "" + closePrice * 1.1;
            String minPrice = "" + closePrice * 0.9;
            String minPriceString = getMinPriceString(dayChartBean);
            if (chartType == 1) {
                notifyTimeSharingUpdate(priceList, avgPriceList, histogramBeans, maxPrice, minPrice, minPriceString, dayChartBean.getYesterdayClose());
            } else if (chartType == 2) {
                // The five-day chart is reloaded over HTTP instead. Null options are fine because
                // requestFiveDayTimeSharing ignores them, and requestChartData also cancels the
                // main request and clears the K-line caches.
                requestChartData(2, null);
            }
        } else if (protocolCode == 4) {
            String body = result.getBodyPackage().toString();
            try {
                // The body is a JSON array of rows, and only rows whose first cell equals this
                // asset id, ignoring case, are used. The rest of each row holds time at 1, price
                // at 2, volume at 3, previous close at 4, amount at 5, trade flag at 6 (default N)
                // and average price at 7.
                JSONArray tradeStatusArray = new JSONArray(body);
                if (chartType == 1) {
                    ReWriteTreeSet<TimeSharingBean> dataSet = new ReWriteTreeSet<>();
                    dataSet.clear();
                    String yesterdayClose = "0";
                    for (int i = 0; null != tradeStatusArray && i < tradeStatusArray.length(); i++) {
                        JSONArray itemArray = tradeStatusArray.getJSONArray(i);
                        if (itemArray.optString(0).equalsIgnoreCase(stockBean.getAssetId())) {
                            TimeSharingBean timesharingBean = new TimeSharingBean();
                            timesharingBean.setTimeMillis(itemArray.optLong(1, 0));
                            timesharingBean.setPrice(itemArray.optString(2, "0"));
                            String currPrice = timesharingBean.getPrice();
                            timesharingBean.setVolume(itemArray.optString(3, "0"));
                            timesharingBean.setAmount(itemArray.optString(5, "0"));
                            timesharingBean.setTradeFlag(itemArray.optString(6, "N"));
                            yesterdayClose = itemArray.optString(4, "0");
                            timesharingBean.setAvgPrice(itemArray.optString(7, "0"));
                            dataSet.add(timesharingBean);
                            if (JFUtils.toDouble(currPrice) > JFUtils.toDouble(dayChartBean.getMaxPrice())) {
                                dayChartBean.setMaxPrice(currPrice);
                            }
                            if (JFUtils.toDouble(currPrice) < JFUtils.toDouble(dayChartBean.getMinPrice())) {
                                dayChartBean.setMinPrice(currPrice);
                            }
                        }
                    }

                    // The previous close comes from the last matching row and is stored only when
                    // at least one row matched, so a package for other assets leaves it unchanged.
                    if (!dataSet.isEmpty()) {
                        dayChartBean.setYesterdayClose(yesterdayClose);
                    }
                    dayChartBean.getDataSet().addAll(dataSet);

                    List<String> priceList = extractClosePrices(dayChartBean);
                    List<String> avgPriceList = extractHighPrices(dayChartBean);
                    List<Histogram.HistogramBean> histogramBeans = buildHistogramBeans(dayChartBean);
                    String minPriceString = getMinPriceString(dayChartBean);

                    // The day update is sent even when no row matched, which resends the current
                    // state.
                    notifyTimeSharingUpdate(priceList, avgPriceList, histogramBeans, dayChartBean.getMaxPrice(), dayChartBean.getMinPrice(), minPriceString, dayChartBean.getYesterdayClose());
                } else if (chartType == 2) {
                    ReWriteTreeSet<TimeSharingBean> dataSet = new ReWriteTreeSet<>();
                    dataSet.clear();
                    for (int i = 0; null != tradeStatusArray && i < tradeStatusArray.length(); i++) {
                        JSONArray itemArray = tradeStatusArray.getJSONArray(i);
                        if (itemArray.optString(0).equalsIgnoreCase(stockBean.getAssetId())) {
                            TimeSharingBean timesharingBean = new TimeSharingBean();
                            timesharingBean.setTimeMillis(itemArray.optLong(1, 0));
                            timesharingBean.setPrice(itemArray.optString(2, "0"));
                            String currPrice = timesharingBean.getPrice();
                            timesharingBean.setVolume(itemArray.optString(3, "0"));
                            timesharingBean.setAmount(itemArray.optString(5, "0"));
                            timesharingBean.setTradeFlag(itemArray.optString(6, "N"));
                            timesharingBean.setAvgPrice(itemArray.optString(7, "0"));
                            // Only Y-flagged rows join the batch or move the five-day range,
                            // mirroring the set's add filter, and the five-day previous close is
                            // never taken from pushes.
                            if (TextUtils.equals(timesharingBean.getTradeFlag(), "Y")) {
                                dataSet.add(timesharingBean);
                                if (JFUtils.toDouble(currPrice) > JFUtils.toDouble(fiveDayChartBean.getMaxPrice())) {
                                    fiveDayChartBean.setMaxPrice(currPrice);
                                }
                                if (JFUtils.toDouble(currPrice) < JFUtils.toDouble(fiveDayChartBean.getMinPrice())) {
                                    fiveDayChartBean.setMinPrice(currPrice);
                                }
                            }

                        }
                    }

                    // No five-day update is sent when the package had no Y-flagged rows for this
                    // asset.
                    if (!dataSet.isEmpty()) {
                        fiveDayChartBean.getDataSet().addAll(dataSet);

                        List<String> priceList = extractClosePrices(fiveDayChartBean);
                        List<String> avgPriceList = extractHighPrices(fiveDayChartBean);
                        List<Histogram.HistogramBean> histogramBeans = buildHistogramBeans(fiveDayChartBean);
                        String minPriceString = getMinPriceString(fiveDayChartBean);
                        List<Long> boundaries = buildDayBoundaries(fiveDayChartBean);

                        notifyFiveDayChartUpdate(priceList, avgPriceList, histogramBeans, boundaries, fiveDayChartBean.getMaxPrice(), fiveDayChartBean.getMinPrice(), minPriceString, fiveDayChartBean.getYesterdayClose());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (protocolCode == 3) {
            try {
                String body = result.getBodyPackage().toString();
                // The first row's positions 2-6, 7-11, 12-16 and 17-21 fill four five-value lists,
                // and positions 25 and 26 fill the last two arguments. They go out through the
                // same onIndicatorLabels callback that IndicatorLabelsResponseListener uses.
                // Unlike that HTTP path, no status is reported first and no asset id is checked.
                JSONArray capitalArray = new JSONArray(body);

                List<String> volumeList = new ArrayList<>();
                List<String> amountList = new ArrayList<>();
                List<String> beforeList = new ArrayList<>();
                List<String> afterList = new ArrayList<>();
                String totalVolume = "0";
                String totalAmount = "0";
                JSONArray itemArray = capitalArray.optJSONArray(0);
                if (null != itemArray) {
                    volumeList.add(itemArray.optString(2, "0"));
                    volumeList.add(itemArray.optString(3, "0"));
                    volumeList.add(itemArray.optString(4, "0"));
                    volumeList.add(itemArray.optString(5, "0"));
                    volumeList.add(itemArray.optString(6, "0"));
                    amountList.add(itemArray.optString(7, "0"));
                    amountList.add(itemArray.optString(8, "0"));
                    amountList.add(itemArray.optString(9, "0"));
                    amountList.add(itemArray.optString(10, "0"));
                    amountList.add(itemArray.optString(11, "0"));
                    beforeList.add(itemArray.optString(12, "0"));
                    beforeList.add(itemArray.optString(13, "0"));
                    beforeList.add(itemArray.optString(14, "0"));
                    beforeList.add(itemArray.optString(15, "0"));
                    beforeList.add(itemArray.optString(16, "0"));
                    afterList.add(itemArray.optString(17, "0"));
                    afterList.add(itemArray.optString(18, "0"));
                    afterList.add(itemArray.optString(19, "0"));
                    afterList.add(itemArray.optString(20, "0"));
                    afterList.add(itemArray.optString(21, "0"));
                    totalVolume = itemArray.optString(25, "0");
                    totalAmount = itemArray.optString(26, "0");
                }

                notifyIndicatorLabels(volumeList, amountList, beforeList, afterList, totalVolume, totalAmount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (protocolCode == 9) {
            try {
                String body = result.getBodyPackage().toString();
                JSONArray quoteArray = new JSONArray(body);
                // Carries the same six values as the HTTP snapshot, but at positions 1 to 6 of the
                // first row, and position 0 is not read. No asset check or status call is made.
                JSONArray dataArray = quoteArray.optJSONArray(0);
                String newestPrice = "0", increase = "0", totalVolume = "0", totalAmount = "0", prevClose = "0";
                double stop = 0;
                if (null != dataArray) {
                    newestPrice = dataArray.optString(1);
                    increase = dataArray.optString(2);
                    totalVolume = dataArray.optString(3);
                    totalAmount = dataArray.optString(4);
                    prevClose = dataArray.optString(5);
                    stop = dataArray.optDouble(6);
                }
                notifyQuoteSnapshot(newestPrice, increase, totalVolume, totalAmount, prevClose, stop);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (protocolCode == 30 || protocolCode == 31 || protocolCode == 32 || protocolCode == 33 || protocolCode == 34) {
            parseRealtimeKline(result);
        }
    }

    /**
     * The body is a JSON object keyed by asset id, and a missing key throws into the empty catch,
     * which drops the package silently. Among this asset's entries, the first whose adjType
     * matches adjustType becomes one bar plus a histogram value, and the loop ends there. An entry
     * without adjType reads as -1 and never matches.
     */
    private void parseRealtimeKline(TcpPackage result) {
        try {
            String body = result.getBodyPackage().toString();
            JSONObject bodyObject = new JSONObject(body);
            JSONArray jsonArray = bodyObject.getJSONArray(stockBean.getAssetId());
            for (int i = 0;i < jsonArray.length();i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if ((TextUtils.equals(adjustType, "B")?2:0) != jsonObject.optInt("adjType", -1)) {
                    continue;
                }
                CandleLine.CandleLineBean lineBean = new CandleLine.CandleLineBean();
                lineBean.setDecimals(stockBean.getStkType());
                lineBean.setOpen((float) jsonObject.optDouble("open", 0));
                lineBean.setHigh((float) jsonObject.optDouble("high", 0));
                lineBean.setLow((float) jsonObject.optDouble("low", 0));
                lineBean.setClose((float) jsonObject.optDouble("close", 0));
                // Open, high, low, close and volume default to 0, while prevClose has no default
                // and reads as NaN when absent. A flat bar then keeps the sign 0.
                lineBean.setTime(jsonObject.optLong("timeMillis"));
                lineBean.setVolume((float) jsonObject.optDouble("volume", 0));
                // 昨收
                lineBean.setPreClose((float) jsonObject.optDouble("prevClose"));
                // 静态成交量
                double amountIndex = 0;
                if (lineBean.getOpen() < lineBean.getClose()) {
                    amountIndex = 1;
                } else if (lineBean.getOpen() > lineBean.getClose()) {
                    amountIndex = -1;
                } else if (lineBean.getClose() > lineBean.getPreClose()) {
                    amountIndex = 1;
                } else if (lineBean.getClose() < lineBean.getPreClose()) {
                    amountIndex = -1;
                }
                // The bar's timestamp is passed separately as the third argument. The bar is not
                // added to candleBeans, so getCandleInfo and the volume path do not see it.
                notifyRealtimeKline(lineBean, new Histogram.HistogramBean(amountIndex, (float) jsonObject.optDouble("volume", 0)), jsonObject.optLong("timeMillis"));
                break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Walks the set in order and returns the time of the first point plus the time of each point
     * whose calendar day differs from the last recorded day start. dayBoundaryIndexes receives the
     * set positions of those later day starts only. For example, three days whose second and third
     * days begin at positions 240 and 480 give indexes [240, 480] and three times. An empty set
     * returns an empty list and leaves the indexes cleared.
     */
    private List<Long> buildDayBoundaries(StockChartBean<TimeSharingBean> beans) {
        dayBoundaryIndexes.clear();
        Set<TimeSharingBean> dataSet = beans.getDataSet();
        List<Long> list = new ArrayList<>();
        int i = 0;
        // With Locale.CHINA the calendar is Gregorian, and the time zone is still the device
        // default, so days split at local midnight.
        Calendar currentCalendar = Calendar.getInstance(Locale.CHINA);
        Calendar preCalendar = Calendar.getInstance(Locale.CHINA);
        for (TimeSharingBean bean: dataSet) {
            long currentTime = bean.getTimeMillis();
            currentCalendar.setTimeInMillis(currentTime);
            if (i == 0) {
                preCalendar.setTimeInMillis(currentTime);
                list.add(bean.getTimeMillis());
            } else {
                // The year is compared as well, so two points with the same day-of-year number in
                // different years still count as different days.
                if (currentCalendar.get(Calendar.DAY_OF_YEAR) != preCalendar.get(Calendar.DAY_OF_YEAR)
                        || currentCalendar.get(Calendar.YEAR) != preCalendar.get(Calendar.YEAR)) {
                    dayBoundaryIndexes.add(i);
                    list.add(bean.getTimeMillis());
                    preCalendar.setTimeInMillis(currentTime);
                }
            }
            i++;
        }
        return list;
    }

    /**
     * Returns the live list, which the next buildDayBoundaries call clears and refills, so callers
     * that need a stable copy must make one.
     */
    public List<Integer> getDayBoundaryIndexes() {
        return dayBoundaryIndexes;
    }

    /**
     * Collects each point's price in set order. The list position matches the set position that
     * getTimeSharingBean walks to.
     */
    private List<String> extractClosePrices(StockChartBean<TimeSharingBean> beans) {
        ReWriteTreeSet<TimeSharingBean> dataSet = beans.getDataSet();
        List<String> list = new ArrayList<>();
        for (TimeSharingBean bean: dataSet) {
            list.add(bean.getPrice());
        }
        return list;
    }

    /**
     * Collects each point's average price, in set order.
     */
    private List<String> extractHighPrices(StockChartBean<TimeSharingBean> beans) {
        ReWriteTreeSet<TimeSharingBean> dataSet = beans.getDataSet();
        List<String> list = new ArrayList<>();
        for (TimeSharingBean bean: dataSet) {
            list.add(bean.getAvgPrice());
        }
        return list;
    }

    /**
     * Each bar's sign is the point's price minus the previous point's price, with the first point
     * measured against the chart's previous close. The bar's value is the point's amount. For
     * example, previous close 10.00 and prices 10.10 then 10.05 give about +0.10 and -0.05. A
     * non-numeric price, amount or previous close throws NumberFormatException.
     */
    private List<Histogram.HistogramBean> buildHistogramBeans(StockChartBean<TimeSharingBean> beans) {
        ReWriteTreeSet<TimeSharingBean> dataSet = beans.getDataSet();
        List<Histogram.HistogramBean> list = new ArrayList<>();
        int i = 0;
        float preClose = 0.0f;
        for (TimeSharingBean bean: dataSet) {
            if (i == 0) {
                preClose = Float.parseFloat(beans.getYesterdayClose());
            }
            list.add(new Histogram.HistogramBean(Float.parseFloat(bean.getPrice()) - preClose, Float.parseFloat(bean.getAmount())));
            preClose = Float.parseFloat(bean.getPrice());
            i++;
        }
        return list;
    }

    /**
     * Reads the five-day chart's previous close, and returns 0 when it is not a parseable number.
     */
    public float getYesterdayClosePrice(){
        float closePrice = 0;
        try {
            closePrice = Float.parseFloat(fiveDayChartBean.getYesterdayClose());
        } catch (NumberFormatException ignored) {
        }
        return closePrice;
    }

    /**
     * 构建Y轴刻度映射表
     * @param hor   横向线的数量
     * @param maxPrice 最高价格
     * @param minPrice 最低价格
     * @param preClosePrice 昨收价格
     * @return  用于描绘Y轴刻度的数据
     */
    public Map<String, List<String>> buildPriceScaleMap(int hor, String maxPrice, String minPrice, String preClosePrice) {
        // Splits the range from max to min into hor evenly spaced levels from the top. leftscale
        // holds the prices and rightscale each level's percent change from the previous close. For
        // example, hor 5, max 11, min 9 and previous close 10 give a step of 0.5, prices 11, 10.5,
        // 10, 9.5, 9 and percents 10, 5, 0, -5, -10.
        float price_float = JFUtils.toFloat(preClosePrice);
        float max = Float.parseFloat(maxPrice);
        float min = Float.parseFloat(minPrice);
        Float perLinePrice = (max - min) / (hor - 1);
        // A NaN step arises when hor is 1 and max equals min, and the step then becomes 0. A hor
        // of 1 with unequal bounds gives an infinite step, and a previous close of 0 makes the
        // percents infinite or NaN.
        if (perLinePrice.isNaN()) {
            perLinePrice = 0.0f;
        }
        List<String> leftList = new ArrayList<>();
        List<String> rightList = new ArrayList<>();
        float v1;
        for (int i = 0;i < hor;i++) {
            /* 左坐标表示价格 */
            v1 = max - perLinePrice * i;
            String line1 = String.valueOf(v1);
            /* 右坐标表示涨跌幅度 */
            String line2 = String.valueOf((v1 - price_float) / price_float * 100);
            leftList.add(line1);
            rightList.add(line2);
        }
        Map<String, List<String>> map = new HashMap<>();
        map.put("leftscale", leftList);
        map.put("rightscale", rightList);
        return map;
    }

    /**
     * Builds hor levels from an upper grid value down to a lower one, both derived by
     * QuotationUtils from the highest and lowest values. The levels go under leftscale, and
     * rightscale holds an empty list.
     */
    public Map<String, List<String>> buildPercentScaleMap(int hor, String currentHighestPrice, String currentLowestPrice) {
        float currentHighest = Float.parseFloat(currentHighestPrice);
        float currentLowest = Float.parseFloat(currentLowestPrice);
        //整体数据中上刻度
        float upperGridValue = QuotationUtils.getUpperGridValue(currentHighest, currentLowest, hor);
        //整体数据中下刻度
        float lowerGridValue = QuotationUtils.getLowerGridValue(upperGridValue, currentLowest, hor);
        // The step is even: upper 12, lower 8 and hor 5 give levels 12, 11, 10, 9 and 8.
        float levelDifference = (upperGridValue - lowerGridValue) / (hor - 1);

        List<String> rightScaleList = new ArrayList<>();
        List<String> leftScaleList = new ArrayList<>();
        float v1;
        for (int i = 0;i < hor;i++) {
            v1 = upperGridValue - levelDifference * i;
            String line1 = v1 + "";
            rightScaleList.add(line1);
        }
        Map<String, List<String>> map = new HashMap<>();
        map.put("leftscale", rightScaleList);
        map.put("rightscale", leftScaleList);
        return map;
    }

    /**
     * Returns the point at position pos of the current time-sharing set by walking it in order. It
     * returns null for K-line chart types, for a negative pos or when pos is past the end.
     */
    public TimeSharingBean getTimeSharingBean(int pos) {
        TimeSharingBean timeSharingBean = null;
        if (chartType == 1) {
            int i = 0;
            Set<TimeSharingBean> dataSet = dayChartBean.getDataSet();
            for (TimeSharingBean bean: dataSet) {
                if (i == pos) {
                    timeSharingBean = bean;
                    break;
                }
                i++;
            }
        } else if (chartType == 2) {
            int i = 0;
            Set<TimeSharingBean> dataSet = fiveDayChartBean.getDataSet();
            for (TimeSharingBean bean: dataSet) {
                if (i == pos) {
                    timeSharingBean = bean;
                    break;
                }
                i++;
            }
        }
        return timeSharingBean;
    }

    /**
     * Builds display strings for the bar at pos from the aligned caches. It returns null when pos
     * is at or past the end, while a negative pos throws IndexOutOfBoundsException. For example,
     * close 10.5 with previous close 10 gives change 0.5 and changepercent 5.0, and a previous
     * close of 0 or NaN gives Infinity or NaN there.
     */
    public Map<String, String> getCandleInfo(int pos) {
        Map<String, String> stringMap = new HashMap<>();
        if (pos < candleBeans.size()) {
            CandleLine.CandleLineBean bean = candleBeans.get(pos);
            stringMap.put("date", bean.getTime() + "");
            stringMap.put("hight", bean.getHigh() + "");
            stringMap.put("low", bean.getLow() + "");
            stringMap.put("close", bean.getClose() + "");
            float preClose = bean.getPreClose();
            stringMap.put("change", (bean.getClose() - preClose) + "");
            stringMap.put("open", bean.getOpen() + "");
            stringMap.put("changepercent", (bean.getClose() - preClose) / preClose * 100 + "");
            stringMap.put("yesterday", preClose + "");
            stringMap.put("ma5", ma5Values.get(pos));
            stringMap.put("ma10", ma10Values.get(pos));
            stringMap.put("ma20", ma20Values.get(pos));
        } else {
            stringMap = null;
        }
        return stringMap;
    }

    /**
     * 返回数据集中成交额的最大值
     * @param beans
     * @return
     */
    private String getMinPriceString(StockChartBean<TimeSharingBean> beans) {
        // The first point seeds the maximum, and each later amount that is not smaller replaces
        // it. An empty set gives "0.0", and a non-numeric price or amount throws
        // NumberFormatException.
        int i = 0;
        float preClose = 0;
        float max = 0;
        for (TimeSharingBean bean: beans.getDataSet()) {
            if (i == 0) {
                preClose = Float.parseFloat(bean.getPrice());
                max = Float.parseFloat(bean.getAmount());
            } else if (!(max > Float.parseFloat(bean.getAmount()))) {
                max = Float.parseFloat(bean.getAmount());
            }
            Histogram.HistogramBean histogramBean = new Histogram.HistogramBean(Float.parseFloat(bean.getPrice()) - preClose, Float.parseFloat(bean.getAmount()));
            preClose = Float.parseFloat(bean.getPrice());
            i++;
        }
        return max + "";
    }

    /**
     * Like the other notify helpers, forwards only when the base-class updateListener implements
     * OnBigChartDataUpdateListener. It prints any exception the listener throws instead of letting
     * it reach the reply callback or push handler.
     */
    private void notifyTimeSharingUpdate(List<String> price, List<String> avgPrice, List<Histogram.HistogramBean> histogramBeans, String maxPrice, String minPrice, String maxVolume, String yesterdayClose) {
        if (updateListener != null && updateListener instanceof OnBigChartDataUpdateListener) {
            OnBigChartDataUpdateListener listener = (OnBigChartDataUpdateListener) updateListener;
            try {
                listener.onTimeSharingUpdate(price, avgPrice, histogramBeans, maxPrice, minPrice, maxVolume, yesterdayClose);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyFiveDayChartUpdate(List<String> price, List<String> avgPrice, List<Histogram.HistogramBean> histogramBeans, List<Long> boundaries, String maxPrice, String minPrice, String maxVolume, String yesterdayClose) {
        if (updateListener != null && updateListener instanceof OnBigChartDataUpdateListener) {
            OnBigChartDataUpdateListener listener = (OnBigChartDataUpdateListener) updateListener;
            try {
                listener.onFiveDayUpdate(price, avgPrice, histogramBeans, boundaries, maxPrice, minPrice, maxVolume, yesterdayClose);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-declared here so that IndicatorLabelsResponseListener, in this package, can report
     * through this manager.
     */
    @Override
    protected void notifyStatus(int code, String msg) {
        super.notifyStatus(code, msg);
    }

    @Override
    protected void notifyError(int code, String msg) {
        super.notifyError(code, msg);
    }

    /**
     * Package-private so that IndicatorLabelsResponseListener can deliver through it, and the
     * socket code 3 path uses it as well.
     */
    void notifyIndicatorLabels(List<String> dataList, List<String> dataList1, List<String> dataList2, List<String> dataList3, String maxPrice, String minPrice) {
        if (updateListener != null && updateListener instanceof OnBigChartDataUpdateListener) {
            OnBigChartDataUpdateListener listener = (OnBigChartDataUpdateListener) updateListener;
            try {
                listener.onIndicatorLabels(dataList, dataList1, dataList2, dataList3, maxPrice, minPrice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyDayKlineUpdate(List<CandleLine.CandleLineBean> candleBeans, List<String> ma5Values, List<String> ma10Values, List<String> ma20Values, List<Long> timestamps, String maxValue, String minValue) {
        if (updateListener != null && updateListener instanceof OnBigChartDataUpdateListener) {
            OnBigChartDataUpdateListener listener = (OnBigChartDataUpdateListener) updateListener;
            try {
                listener.onDayKlineUpdate(candleBeans, ma5Values, ma10Values, ma20Values, timestamps, maxValue, minValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyRealtimeKline(CandleLine.CandleLineBean candleBeans, Histogram.HistogramBean histogramBeans, long timestamps) {
        if (updateListener != null && updateListener instanceof OnBigChartDataUpdateListener) {
            OnBigChartDataUpdateListener listener = (OnBigChartDataUpdateListener) updateListener;
            try {
                listener.onRealtimeKline(candleBeans, histogramBeans, timestamps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by the HTTP snapshot reply and the socket code 9 push.
     */
    private void notifyQuoteSnapshot(String newestPrice, String increase, String totalVolume, String totalAmount, String prevClose, double stop) {
        if (updateListener != null && updateListener instanceof OnBigChartDataUpdateListener) {
            OnBigChartDataUpdateListener listener = (OnBigChartDataUpdateListener) updateListener;
            try {
                listener.onQuoteSnapshot(newestPrice, increase, totalVolume, totalAmount, prevClose, stop);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyKdjUpdate(List<String> kdjKValues, List<String> kdjDValues, List<String> kdjJValues) {
        if (updateListener != null && updateListener instanceof OnBigChartDataUpdateListener) {
            OnBigChartDataUpdateListener listener = (OnBigChartDataUpdateListener) updateListener;
            try {
                listener.onKdjUpdate(kdjKValues, kdjDValues, kdjJValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyMacdUpdate(List<String> macdDeaValues, List<String> macdDifValues, List<MacdHistogram.MacdBean> macdBeans) {
        if (updateListener != null && updateListener instanceof OnBigChartDataUpdateListener) {
            OnBigChartDataUpdateListener listener = (OnBigChartDataUpdateListener) updateListener;
            try {
                listener.onMacdUpdate(macdDeaValues, macdDifValues, macdBeans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyRsiUpdate(List<String> rsiValues1, List<String> rsiValues2, List<String> rsiValues3) {
        if (updateListener != null && updateListener instanceof OnBigChartDataUpdateListener) {
            OnBigChartDataUpdateListener listener = (OnBigChartDataUpdateListener) updateListener;
            try {
                listener.onRsiUpdate(rsiValues1, rsiValues2, rsiValues3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyBollUpdate(List<CandleLineBean> candleBeans, List<String> bollMidValues, List<String> bollUpperValues, List<String> bollLowerValues) {
        if (updateListener != null && updateListener instanceof OnBigChartDataUpdateListener) {
            OnBigChartDataUpdateListener listener = (OnBigChartDataUpdateListener) updateListener;
            try {
                listener.onBollUpdate(candleBeans, bollMidValues, bollUpperValues, bollLowerValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyVolumeUpdate(List<Histogram.HistogramBean> histogramBeans, String maxVolume) {
        if (updateListener != null && updateListener instanceof OnBigChartDataUpdateListener) {
            OnBigChartDataUpdateListener listener = (OnBigChartDataUpdateListener) updateListener;
            try {
                listener.onVolumeUpdate(histogramBeans, maxVolume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyWeekKlineUpdate(List<CandleLine.CandleLineBean> candleBeans, List<String> ma5Values, List<String> ma10Values, List<String> ma20Values, List<Long> timestamps, String maxValue, String minValue) {
        if (updateListener != null && updateListener instanceof OnBigChartDataUpdateListener) {
            OnBigChartDataUpdateListener listener = (OnBigChartDataUpdateListener) updateListener;
            try {
                listener.onMinuteKlineUpdate(candleBeans, ma5Values, ma10Values, ma20Values, timestamps, maxValue, minValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyMonthKlineUpdate(List<CandleLine.CandleLineBean> candleBeans, List<String> ma5Values, List<String> ma10Values, List<String> ma20Values, List<Long> timestamps, String maxValue, String minValue) {
        if (updateListener != null && updateListener instanceof OnBigChartDataUpdateListener) {
            OnBigChartDataUpdateListener listener = (OnBigChartDataUpdateListener) updateListener;
            try {
                listener.onWeekKlineUpdate(candleBeans, ma5Values, ma10Values, ma20Values, timestamps, maxValue, minValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyMinuteKlineUpdate(List<CandleLine.CandleLineBean> candleBeans, List<String> ma5Values, List<String> ma10Values, List<String> ma20Values, List<Long> timestamps, String maxValue, String minValue) {
        if (updateListener != null && updateListener instanceof OnBigChartDataUpdateListener) {
            OnBigChartDataUpdateListener listener = (OnBigChartDataUpdateListener) updateListener;
            try {
                listener.onMonthKlineUpdate(candleBeans, ma5Values, ma10Values, ma20Values, timestamps, maxValue, minValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * the manager. The minute task runs there and changes the shared sets without locking.
     */
    private Handler minuteHandler = new Handler();

    /**
     * Every minute, appends a copy of the day set's last point one minute later and resends the
     * whole chart, so the line keeps advancing between pushes. The copy repeats the last price and
     * amount, so its histogram bar has sign 0. With an empty set the task only reschedules itself.
     */
    Runnable minuteRefreshTask = new Runnable() {
        @Override
        public void run() {
            ReWriteTreeSet<TimeSharingBean> dataSet = dayChartBean.getDataSet();
            if (dataSet != null && !dataSet.isEmpty()) {
                TimeSharingBean currentBean = dataSet.last();
                TimeSharingBean bean = new TimeSharingBean();
                // Stops for good once the next step would pass endTimeMillis; only the next
                // time-sharing reply or a new registerSocketListener call schedules it again.
                if (currentBean.getTimeMillis() + 60 * 1000 > endTimeMillis) {
                    minuteHandler.removeCallbacks(minuteRefreshTask);
                    Logger.error(BaseStockChartModuleManager.class.getSimpleName(), "end one day");
                    return;
                }
                bean.setTimeMillis(currentBean.getTimeMillis() + 60 * 1000);
                bean.setVolume(currentBean.getVolume());
                bean.setTradeFlag(currentBean.getTradeFlag());
                bean.setPrice(currentBean.getPrice());
                bean.setAvgPrice(currentBean.getAvgPrice());
                bean.setAmount(currentBean.getAmount());
                dayChartBean.getDataSet().add(bean);
                List<String> priceList = extractClosePrices(dayChartBean);
                List<String> avgPriceList = extractHighPrices(dayChartBean);
                List<Histogram.HistogramBean> histogramBeans = buildHistogramBeans(dayChartBean);
                String minPriceString = getMinPriceString(dayChartBean);

                notifyTimeSharingUpdate(priceList, avgPriceList, histogramBeans, dayChartBean.getMaxPrice(), dayChartBean.getMinPrice(), minPriceString, dayChartBean.getYesterdayClose());
            }

            minuteHandler.postDelayed(this, 60 * 1000);

            Logger.debug(BaseStockChartModuleManager.class.getSimpleName(), "------" + System.currentTimeMillis());
        }
    };

    /**
     * Posts the five-day task on the same Looper as the minute task.
     */
    private Handler fiveDayHandler = new Handler();

    /**
     * Every four minutes, appends a copy of the five-day set's last point four minutes later and
     * resends the chart with rebuilt boundaries. It stops once that step would pass endTimeMillis.
     * The copy keeps the last point's trade flag, which the set's filter checks on add.
     */
    Runnable fiveDayRefreshTask = new Runnable() {
        @Override
        public void run() {
            ReWriteTreeSet<TimeSharingBean> dataSet = fiveDayChartBean.getDataSet();
            if (dataSet != null && !dataSet.isEmpty()) {
                TimeSharingBean currentBean = dataSet.last();
                TimeSharingBean bean = new TimeSharingBean();
                if (currentBean.getTimeMillis() + 60 * 1000 * 4 > endTimeMillis) {
                    fiveDayHandler.removeCallbacks(fiveDayRefreshTask);
                    Logger.error(BaseStockChartModuleManager.class.getSimpleName(), "end five day");
                    return;
                }
                bean.setTimeMillis(currentBean.getTimeMillis() + 60 * 1000 * 4);
                bean.setVolume(currentBean.getVolume());
                bean.setTradeFlag(currentBean.getTradeFlag());
                bean.setPrice(currentBean.getPrice());
                bean.setAvgPrice(currentBean.getAvgPrice());
                bean.setAmount(currentBean.getAmount());
                fiveDayChartBean.getDataSet().add(bean);
                List<String> priceList = extractClosePrices(fiveDayChartBean);
                List<String> avgPriceList = extractHighPrices(fiveDayChartBean);
                List<Histogram.HistogramBean> histogramBeans = buildHistogramBeans(fiveDayChartBean);
                String minPriceString = getMinPriceString(fiveDayChartBean);
                List<Long> boundaries = buildDayBoundaries(fiveDayChartBean);

                notifyFiveDayChartUpdate(priceList, avgPriceList, histogramBeans, boundaries, fiveDayChartBean.getMaxPrice(), fiveDayChartBean.getMinPrice(), minPriceString, fiveDayChartBean.getYesterdayClose());
            }

            fiveDayHandler.postDelayed(this, 60 * 1000 * 4);

            Logger.debug(BaseStockChartModuleManager.class.getSimpleName(), "------" + System.currentTimeMillis());
        }
    };

    /**
     * Clears the K-line and KDJ caches and stops the refresh tasks. MACD, RSI and BOLL lists are
     * cleared by their own requests, and time-sharing sets are never cleared here.
     */
    private void clearChartCaches() {
        // Cancelling both tasks here means that after any main chart switch only a time-sharing
        // reply or registerSocketListener starts them again.
        minuteHandler.removeCallbacks(minuteRefreshTask);
        fiveDayHandler.removeCallbacks(fiveDayRefreshTask);
        candleBeans.clear();
        ma5Values.clear();
        ma10Values.clear();
        ma20Values.clear();
        histogramBeans.clear();
        timestamps.clear();
        kdjKValues.clear();
        kdjDValues.clear();
        kdjJValues.clear();
    }

    /**
     * Subscribes this manager to socket pushes and, when the market is not HK or HK is live,
     * starts the refresh task for the current time-sharing type. The minute task starts after one
     * minute and the five-day task after four. K-line types schedule nothing.
     */
    public void registerSocketListener() {
        ADFSocketUtil.getInstance(context).addResponseHandler(this);
        if (!stockBean.getStkMarket().equals("HK") || JFApplication.getApplication().isHkLive()) {
            if (chartType == 1) {
                minuteHandler.removeCallbacks(minuteRefreshTask);
                minuteHandler.postDelayed(minuteRefreshTask, 60 * 1000);
            } else if (chartType == 2) {
                fiveDayHandler.removeCallbacks(fiveDayRefreshTask);
                fiveDayHandler.postDelayed(fiveDayRefreshTask, 60 * 1000 * 4);
            }
        }
    }

    /**
     * Removes the socket handler and cancels both tasks. Pending HTTP requests are not cancelled
     * here.
     */
    public void unregisterSocketListener() {
        ADFSocketUtil.getInstance(context).removeResponseHandler(this);
        minuteHandler.removeCallbacks(minuteRefreshTask);
        fiveDayHandler.removeCallbacks(fiveDayRefreshTask);
    }

    /**
     * Maps option types 5, 6, 7, 8 and 9 to Minute1, Minute5, Minute15, Minute30 and Minute60. Any
     * other value falls back to Minute1.
     */
    private String getPeriodName(int type) {
        String periodName = "";
        switch (type) {
            case 5:
                periodName = "Minute1";
                break;
            case 6:
                periodName = "Minute5";
                break;
            case 7:
                periodName = "Minute15";
                break;
            case 8:
                periodName = "Minute30";
                break;
            case 9:
                periodName = "Minute60";
                break;
            default:
                periodName = "Minute1";
                break;
        }
        return periodName;
    }
}
