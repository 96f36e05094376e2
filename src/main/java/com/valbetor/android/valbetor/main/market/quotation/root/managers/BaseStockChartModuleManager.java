/*
 * Loads chart data for one asset over HTTP and the quote socket, and reports it to an
 * OnStockChartDataUpdateListener through the notify methods. requestChartData picks a chart mode,
 * cancels the previous tracked request and starts a new one. Intraday and five-day responses merge
 * into two sorted point sets. Candle responses rebuild the shared candle and moving-average lists,
 * which are then reduced to price, average, histogram and high, low and volume strings. Socket
 * packages for the current mode update the same state, and a Handler task keeps adding a copy of
 * the last point until the close time that the constructor requests. chartMode, set only by
 * requestChartData, decides which path the refreshes, socket packages and tasks follow.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.managers;

import android.app.Activity;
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
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Histogram;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.ReWriteTreeSet;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseStockChartModuleManager extends BasicManager {
    /**
     * Asset whose id is put in every request and compared with the first column of socket rows.
     * The constructor dereferences it at once to request the close time.
     */
    private StockBaseBean stockBean = null;
    /**
     * Stays -1 until requestChartData accepts a mode. Each accepted value selects one request
     * method: 1 intraday, 2 five-day, 3 day, 4 week, 7 minute, and 5, 8 and 9 the typed history.
     * onRefresh, onTcpPackageReceived, getTimeSharingAt and both refresh tasks branch on it.
     */
    private int chartMode = -1;

    /**
     * These sets live as long as the manager. HTTP responses, socket rows and the refresh tasks
     * all add to them, and nothing except socket protocol 8 clears the intraday set.
     */
    private StockChartBean<TimeSharingBean> dayChartBean = null;
    private StockChartBean<TimeSharingBean> fiveDayChartBean = null;

    /**
     * candleLineBeans and the three moving-average lists are parallel: entry i of each describes
     * the same candle. clearCandleData empties all four at the start of each candle response, and
     * the lists themselves are handed to the listener.
     */
    private List<CandleLine.CandleLineBean> candleLineBeans = new ArrayList<CandleLine.CandleLineBean>();
    private List<String> ma5Values = new ArrayList<String>();
    private List<String> ma10Values = new ArrayList<String>();
    private List<String> ma20Values = new ArrayList<String>();
    /**
     * Positions in the five-day set where a new calendar day starts. Only getDayBoundaryTimes
     * refills it, and getDayIndexes exposes it.
     */
    private List<Integer> dayIndexes = new ArrayList<Integer>();

    /**
     * Holds the last argument of the most recent notifyTimeSharingUpdate call. Every caller passes
     * the previous close in that position.
     */
    private String yesterdayClose;
    /**
     * Long.MAX_VALUE until the get_quot response arrives, so until then the refresh tasks never
     * reach the close-time limit. It also stays MAX_VALUE when the response has no first column.
     */
    private long closeTimeMillis = Long.MAX_VALUE;
    /**
     * Only the request started by requestChartData is kept here for cancelling. Requests from
     * onRefresh and requestCloseTime are not tracked.
     */
    private Request pendingRequest;
    /**
     * Package-private so that LoadStatusListener and InverseLoadStatusListener can write it.
     */
    boolean loadFailed;

    /**
     * The notify methods call these callbacks only when the base class's updateListener implements
     * this interface. Each call is wrapped so that an exception from the listener is printed and
     * not rethrown.
     */
    public interface OnStockChartDataUpdateListener extends OnDataUpdateListener {

        /**
         * As this manager calls it, preClose receives the largest point amount from
         * getMinPriceString and preClose1 receives the previous close.
         */
        void onTimeSharingUpdate(List<String> prices,
                                 List<String> avgprices,
                                 List<Histogram.HistogramBean> histo,
                                 String high,
                                 String low,
                                 String preClose,
                                 String preClose1);

        /**
         * The arguments are shifted the same way: preClose gets the largest amount and preClose1
         * the previous close. days holds the first timestamp of each calendar day in the set.
         */
        void onFiveDayUpdate(List<String> prices,
                             List<String> avgprices,
                             List<Histogram.HistogramBean> histo,
                             List<Long> days,
                             String high,
                             String low,
                             String preClose,
                             String preClose1);

        /**
         * Receives the five-entry groups and the two limit strings built by TextQuoteListener from
         * the first row of a quote response.
         */
        void onTextUpdate(List<String> market, List<String> price, List<String> change, List<String> numbers,
                          String highestLimit, String lowestLimit);

        /**
         * As called here, dayIndexes carries each candle's timestamp from column 0. high, low and
         * maxVol are float strings computed over the last visible window of candles.
         */
        void onCandleUpdate(List<CandleLine.CandleLineBean> bean,
                            List<String> ma5Values, List<String> ma10Values, List<String> ma20Values,
                            List<Histogram.HistogramBean> volume,
                            List<Long> dayIndexes,
                            String high,
                            String low,
                            String maxVol);

        /**
         * Same arguments as onCandleUpdate, for the minute request. Only these candles have
         * decimals and volume set on the candle itself.
         */
        void onMinuteCandleUpdate(List<CandleLine.CandleLineBean> bean,
                                  List<String> ma5Values, List<String> ma10Values, List<String> ma20Values,
                                  List<Histogram.HistogramBean> volume,
                                  List<Long> dayIndexes,
                                  String high,
                                  String low,
                                  String maxVol);

        void onWeekCandleUpdate(List<CandleLine.CandleLineBean> bean,
                                List<String> ma5Values, List<String> ma10Values, List<String> ma20Values,
                                List<Histogram.HistogramBean> volume,
                                List<Long> dayIndexes,
                                String high,
                                String low,
                                String maxVol);

        void onMonthCandleUpdate(List<CandleLine.CandleLineBean> bean,
                                 List<String> ma5Values, List<String> ma10Values, List<String> ma20Values,
                                 List<Histogram.HistogramBean> volume,
                                 List<Long> dayIndexes,
                                 String high,
                                 String low,
                                 String maxVol);

        /**
         * Receives the body of a socket package with protocol code 97, converted with toString.
         */
        void onRawData(String data);

        /**
         * Receives the first adjType-0 candle from a candle socket package, its volume bar, and
         * its timeMillis.
         */
        void onLatestCandle(CandleLine.CandleLineBean candle, Histogram.HistogramBean bar, long dayIndexe);
    }

    /**
     * Order matters: stockBean must be assigned before requestCloseTime, which reads its asset id.
     * A null stockBean therefore fails inside the constructor.
     */
    public BaseStockChartModuleManager(Context context, StockBaseBean stockBean) {
        super(context);
        dayChartBean = new StockChartBean<>();
        fiveDayChartBean = new StockChartBean<>();
        this.stockBean = stockBean;
        // The registered listener accepts an item only when its trade flag equals "Y", ignoring
        // case. requestFiveDayTimeSharing sets "Y" on every point it loads so that they pass.
        fiveDayChartBean.getDataSet().setOnAddListener(new ReWriteTreeSet.OnAddListener<TimeSharingBean>() {
            @Override
            public boolean shouldAdd(TimeSharingBean item) {
                return "Y".equalsIgnoreCase(item.getTradeFlag());
            }
        });
        requestCloseTime();
    }

    /**
     * Returns null until the first intraday update arrives from HTTP, the socket or the minute
     * task.
     */
    public String getYesterdayClose() {
        return yesterdayClose;
    }

    /**
     * Affects only requests and socket matching that come after the call. The close time, the
     * point sets and the candle lists still hold the previous asset's data until they are
     * reloaded.
     */
    public void setStockBean(StockBaseBean stockBean) {
        this.stockBean = stockBean;
    }

    /**
     * Builds a subscribe body from a one-element assetIds array, the socket channel id and funId
     * as an int, plus whatever addSelfUpIdToParam adds.
     */
    public void subscribeAsset(Activity context, String assetId, int funId) {
        JSONObject content = new JSONObject();
        JSONArray ids = new JSONArray();
        ids.put(assetId);
        ReqParamUtils.putArray(content, "assetIds", ids);
        ReqParamUtils.putString(content, "chnId", ADFSocketUtil.getInstance(context).getChannelId());
        ReqParamUtils.putInt(content, "funIds", funId);
        JFApplication.getApplication().addSelfUpIdToParam(content);
        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(content);
        // Records the subscription locally before the HTTP call, with funId converted to a string.
        ADFSocketUtil.getInstance(context).saveQuotationShowingRecord(funId+"", ids, context);
        // Both callbacks are empty, so a failed subscribe causes no notification and no retry.
        HttpUtils.request(context,
                APIConfig.buildMarketUrl("/mktinfo_api/subscribe"),
                params, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                    }

                    @Override
                    public void onFailure(int errorCode, String message, JSONObject rawData) {
                    }
                });
        // Runs right after the request is queued, without waiting for its response.
        JFApplication.getApplication().checkSocketConnetion();
    }

    /**
     * Returns the live field and not a copy. Its contents change on every five-day update.
     */
    public List<Integer> getDayIndexes() {
        return dayIndexes;
    }

    /**
     * In every accepted mode, the tracked request is cancelled before a new one starts, so a slow
     * response for an earlier mode cannot overwrite the current chart. chartMode changes only
     * after the new request has been created.
     */
    public void requestChartData(int chartMode, JSONObject param) {
        switch (chartMode) {
            case 1:
                if(pendingRequest != null)
                    pendingRequest.cancel();
                pendingRequest = requestTimeSharing(param);
                this.chartMode = chartMode;
                break;
            case 2:
            {
                if(pendingRequest != null)
                    pendingRequest.cancel();
                pendingRequest = requestFiveDayTimeSharing(param);
                this.chartMode = chartMode;
                break;

            }
            case 3:
                if(pendingRequest != null)
                    pendingRequest.cancel();
                pendingRequest = requestDayHistory(param);
                this.chartMode = chartMode;
                break;
            case 4:
                if(pendingRequest != null)
                    pendingRequest.cancel();
                pendingRequest = requestWeekHistory(param);
                this.chartMode = chartMode;
                break;
            case 5:
                if(pendingRequest != null)
                    pendingRequest.cancel();
                // Modes 5, 8 and 9 share one request method and differ only in the type string
                // sent: "M", "Q" or "Y".
                pendingRequest = requestHistoryByType(param, "M");
                this.chartMode = chartMode;
                break;
            case 7:
                if(pendingRequest != null)
                    pendingRequest.cancel();
                pendingRequest = requestMinuteHistory(param);
                this.chartMode = chartMode;
                break;
            case 8:
                if(pendingRequest != null)
                    pendingRequest.cancel();
                pendingRequest = requestHistoryByType(param, "Q");
                this.chartMode = chartMode;
                break;
            case 9:
                if(pendingRequest != null)
                    pendingRequest.cancel();
                pendingRequest = requestHistoryByType(param, "Y");
                this.chartMode = chartMode;
                break;
            // Any other value, including 6, leaves both pendingRequest and chartMode unchanged and
            // starts nothing.
            default:
                break;
        }
    }

    /**
     * Maps codes 0 to 4 to a period name. Any other code falls back to "Minute1", as does a
     * missing "type" key, because optInt then returns 0.
     */
    private String getMinutePeriodName(int code) {
        String periodName = "Minute1";

        switch (code) {
            case 0:
                periodName = "Minute1";
                break;
            case 1:
                periodName = "Minute5";
                break;
            case 2:
                periodName = "Minute15";
                break;
            case 3:
                periodName = "Minute30";
                break;
            case 4:
                periodName = "Minute60";
                break;
        }

        return periodName;
    }

    /**
     * Reads "type" and "adjust" from param, so param must be non-null. When "adjust" is absent it
     * defaults to "F".
     */
    private Request requestMinuteHistory(final JSONObject param) {
        JSONObject data = new JSONObject();
        ReqParamUtils.putString(data, "assetId", stockBean.getAssetId());
        ReqParamUtils.putString(data, "type", getMinutePeriodName(param.optInt("type")));
        ReqParamUtils.putString(data, "adjust", param.optString("adjust", "F"));
        ReqParamUtils.putString(data, "ts", "");
        // Requests five windows' worth of points, while only the last window is scanned for the
        // range below.
        ReqParamUtils.putInt(data, "count", ChartType.K_MIN_LINE_SMALL.getPointNum() * 5);
        JSONObject reqBody = ReqParamUtils.buildRequestWithDefaultId(data);
        return HttpUtils.request(context,
                APIConfig.buildMarketUrl("/mktinfo_api/get_history_quot_min"),
                reqBody, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Bars and times are new for each response. The candle and moving-average
                        // lists are the shared fields, cleared just below.
                        List<Histogram.HistogramBean> bars = new ArrayList<Histogram.HistogramBean>();
                        List<Long> times = new ArrayList<Long>();
                        try {
                            // Clearing first ensures the lists hold only this response. If parsing
                            // then fails partway, they keep the partial data and no notification
                            // is sent.
                            clearCandleData();
                            Histogram.HistogramBean bar = null;
                            int pos = 0;
                            float high = 0, low = 0, maxVolume = 0;

                            CandleLine.CandleLineBean candleLineBean = null;
                            if (response != null) {
                                JSONArray candle = response.optJSONArray("data");

                                // A missing "data" array skips the loop. An element that is not an
                                // array makes item null, and the resulting exception is caught at
                                // the end, so neither status nor update is sent.
                                for (int i = 0; candle != null && i < candle.length(); i++) {
                                    JSONArray item = candle.optJSONArray(i);
                                    candleLineBean = new CandleLine.CandleLineBean();
                                    candleLineBean.setIndex(i);
                                    candleLineBean.setDecimals(stockBean.getStkType());
                                    candleLineBean.setOpen((float) item.optDouble(1, 0));
                                    candleLineBean.setHigh((float) item.optDouble(2, 0));
                                    candleLineBean.setLow((float) item.optDouble(3, 0));
                                    candleLineBean.setClose((float) item.optDouble(4, 0));
                                    candleLineBean.setVolume((float) item.optDouble(5, 0));
                                    candleLineBean.setTime(item.optLong(0));
                                    // Without a default, optDouble returns NaN for a missing
                                    // column 12. The direction test below then leaves the bar at 0
                                    // when open equals close.
                                    candleLineBean.setPreClose((float) item.optDouble(12));
                                    candleLineBeans.add(candleLineBean);
                                    ma5Values.add(item.optString(7, "0"));
                                    ma10Values.add(item.optString(8, "0"));
                                    ma20Values.add(item.optString(9, "0"));
                                    double offset = 0;
                                    // The bar direction is +1 for a rising candle and -1 for a
                                    // falling one. A flat candle is compared with its previous
                                    // close instead: open 10, close 10 and previous close 9.8
                                    // gives +1, and an equal previous close leaves 0.
                                    if (candleLineBean.getOpen() < candleLineBean.getClose()) {
                                        offset = 1.0d;
                                    } else if (candleLineBean.getOpen() > candleLineBean.getClose()) {
                                        offset = -1.0d;
                                    } else {
                                        if (candleLineBean.getClose() > candleLineBean.getPreClose()) {
                                            offset = 1.0d;
                                        } else if (candleLineBean.getClose() < candleLineBean.getPreClose()) {
                                            offset = -1.0d;
                                        }
                                    }
                                    // The bar carries the direction and the volume from column 5,
                                    // with a missing volume read as 0.
                                    bar = new Histogram.HistogramBean(offset, (float) item.optDouble(5, 0));
                                    bars.add(bar);
                                    times.add(item.optLong(0));
                                }

                                // The range covers only the last window of candles. With 300
                                // candles and a point count of 60, pos is 240. With fewer candles
                                // than the point count, pos is 0 and every candle is scanned.
                                int date = candleLineBeans.size() - ChartType.K_MIN_LINE_SMALL.getPointNum();
                                pos = date > 0 ? date : 0;

                                for (int i = pos; i < candleLineBeans.size(); i++) {
                                    candleLineBean = candleLineBeans.get(i);
                                    // The first candle in the window seeds high, low and
                                    // maxVolume. i == 0 can hold only when pos is also 0.
                                    if (i == pos || i == 0) {
                                        high = candleLineBean.getHigh();
                                        low = candleLineBean.getLow();
                                        maxVolume = bars.get(i).getVolume();
                                    } else {
                                        if (candleLineBean.getHigh() > high) {
                                            high = candleLineBean.getHigh();
                                        }
                                        // After the seed, a low of zero or below never lowers the
                                        // range, so missing prices read as 0 do not pull the axis
                                        // down.
                                        if (candleLineBean.getLow() < low && candleLineBean.getLow() > 0) {
                                            low = candleLineBean.getLow();
                                        }
                                        maxVolume = maxVolume > bars.get(i).getVolume() ? maxVolume : bars.get(i).getVolume();
                                    }
                                }
                            }

                            // On an empty or null response, high, low and maxVolume stay 0 and are
                            // sent as "0.0" with empty lists.
                            notifyStatus(0, "");
                            notifyMinuteCandleUpdate(candleLineBeans, ma5Values, ma10Values, ma20Values, bars, times,
                                    high + "", low + "", maxVolume + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, JSONObject rawData) {
                        notifyError(errorCode, message);
                    }
                });
    }

    /**
     * Same flow as requestMinuteHistory, but fixed to type "D" and without decimals. The candle
     * itself gets no volume; the volume goes only into the bar.
     */
    private Request requestDayHistory(final JSONObject param) {
        JSONObject data = new JSONObject();
        ReqParamUtils.putString(data, "assetId", stockBean.getAssetId());
        ReqParamUtils.putString(data, "type", "D");
        // Fetches ten windows of daily points. The range is still computed over the last window
        // only.
        ReqParamUtils.putInt(data, "count", ChartType.K_DAY_SMALL.getPointNum() * 10);
        ReqParamUtils.putString(data, "ts", "");
        JSONObject reqBody = ReqParamUtils.buildRequestWithDefaultId(data);
        return HttpUtils.request(context,
                APIConfig.buildMarketUrl("/mktinfo_api/get_history_quot"),
                reqBody, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        List<Histogram.HistogramBean> bars = new ArrayList<Histogram.HistogramBean>();
                        List<Long> times = new ArrayList<Long>();
                        try {
                            // The candle lists are shared with the other history requests.
                            // Whichever response arrives last decides what getCandleInfo reads.
                            clearCandleData();
                            Histogram.HistogramBean bar = null;
                            int pos = 0;
                            float high = 0, low = 0, maxVolume = 0;

                            CandleLine.CandleLineBean candleLineBean = null;

                            if (response != null) {
                                JSONArray candle = response.optJSONArray("data");

                                for (int i = 0; candle != null && i < candle.length(); i++) {
                                    JSONArray item = candle.optJSONArray(i);
                                    candleLineBean = new CandleLine.CandleLineBean();
                                    candleLineBean.setIndex(i);
                                    candleLineBean.setOpen((float) item.optDouble(1, 0));
                                    candleLineBean.setHigh((float) item.optDouble(2, 0));
                                    candleLineBean.setLow((float) item.optDouble(3, 0));
                                    candleLineBean.setClose((float) item.optDouble(4, 0));
                                    candleLineBean.setTime(item.optLong(0));
                                    candleLineBean.setPreClose((float) item.optDouble(12));
                                    candleLineBeans.add(candleLineBean);
                                    ma5Values.add(item.optString(7, "0"));
                                    ma10Values.add(item.optString(8, "0"));
                                    ma20Values.add(item.optString(9, "0"));
                                    double offset = 0;
                                    if (candleLineBean.getOpen() < candleLineBean.getClose()) {
                                        offset = 1.0d;
                                    } else if (candleLineBean.getOpen() > candleLineBean.getClose()) {
                                        offset = -1.0d;
                                    } else {
                                        if (candleLineBean.getClose() > candleLineBean.getPreClose()) {
                                            offset = 1.0d;
                                        } else if (candleLineBean.getClose() < candleLineBean.getPreClose()) {
                                            offset = -1.0d;
                                        }
                                    }
                                    // The direction rule matches the minute path. A missing column
                                    // 12 is NaN, which leaves flat candles at 0.
                                    bar = new Histogram.HistogramBean(offset, (float) item.optDouble(5, 0));
                                    bars.add(bar);
                                    times.add(item.optLong(0));

                                }

                                // The visible-window size for day candles comes from the
                                // K_DAY_SMALL point count.
                                int date = candleLineBeans.size() - ChartType.K_DAY_SMALL.getPointNum();
                                pos = date > 0 ? date : 0;

                                // The high, low and volume scan works as in the minute path: the
                                // window seeds the range, and lows at or below zero are skipped.
                                for (int i = pos; i < candleLineBeans.size(); i++) {
                                    candleLineBean = candleLineBeans.get(i);
                                    if (i == pos || i == 0) {
                                        high = candleLineBean.getHigh();
                                        low = candleLineBean.getLow();
                                        maxVolume = bars.get(i).getVolume();
                                    } else {
                                        if (candleLineBean.getHigh() > high) {
                                            high = candleLineBean.getHigh();
                                        }
                                        if (candleLineBean.getLow() < low && candleLineBean.getLow() > 0) {
                                            low = candleLineBean.getLow();
                                        }
                                        maxVolume = maxVolume > bars.get(i).getVolume() ? maxVolume : bars.get(i).getVolume();
                                    }
                                }
                            }

                            notifyStatus(0, "");
                            // The result goes to onCandleUpdate, with the candle timestamps passed
                            // as the dayIndexes argument.
                            notifyCandleUpdate(candleLineBeans, ma5Values, ma10Values, ma20Values, bars, times,
                                    high + "", low + "", maxVolume + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, JSONObject rawData) {
                        notifyError(errorCode, message);
                    }
                });
    }

    /**
     * Same as the daily request, with type "W", five windows of K_WEEK_SMALL points, and the
     * result sent to onWeekCandleUpdate.
     */
    private Request requestWeekHistory(final JSONObject param) {
        JSONObject data = new JSONObject();
        ReqParamUtils.putString(data, "assetId", stockBean.getAssetId());
        ReqParamUtils.putString(data, "type", "W");
        ReqParamUtils.putInt(data, "count", ChartType.K_WEEK_SMALL.getPointNum() * 5);
        ReqParamUtils.putString(data, "ts", "");
        JSONObject reqBody = ReqParamUtils.buildRequestWithDefaultId(data);
        return HttpUtils.request(context,
                APIConfig.buildMarketUrl("/mktinfo_api/get_history_quot"),
                reqBody, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        List<Histogram.HistogramBean> bars = new ArrayList<Histogram.HistogramBean>();
                        List<Long> times = new ArrayList<Long>();
                        try {
                            clearCandleData();
                            Histogram.HistogramBean bar = null;
                            int pos = 0;
                            float high = 0, low = 0, maxVolume = 0;

                            CandleLine.CandleLineBean candleLineBean = null;

                            if (response != null) {
                                JSONArray candle = response.optJSONArray("data");

                                for (int i = 0; candle != null && i < candle.length(); i++) {
                                    JSONArray item = candle.optJSONArray(i);
                                    candleLineBean = new CandleLine.CandleLineBean();
                                    candleLineBean.setIndex(i);
                                    candleLineBean.setOpen((float) item.optDouble(1, 0));
                                    candleLineBean.setHigh((float) item.optDouble(2, 0));
                                    candleLineBean.setLow((float) item.optDouble(3, 0));
                                    candleLineBean.setClose((float) item.optDouble(4, 0));
                                    candleLineBean.setTime(item.optLong(0));
                                    candleLineBean.setPreClose((float) item.optDouble(12));
                                    candleLineBeans.add(candleLineBean);
                                    ma5Values.add(item.optString(7, "0"));
                                    ma10Values.add(item.optString(8, "0"));
                                    ma20Values.add(item.optString(9, "0"));
                                    double offset = 0;
                                    if (candleLineBean.getOpen() < candleLineBean.getClose()) {
                                        offset = 1.0d;
                                    } else if (candleLineBean.getOpen() > candleLineBean.getClose()) {
                                        offset = -1.0d;
                                    } else {
                                        if (candleLineBean.getClose() > candleLineBean.getPreClose()) {
                                            offset = 1.0d;
                                        } else if (candleLineBean.getClose() < candleLineBean.getPreClose()) {
                                            offset = -1.0d;
                                        }
                                    }
                                    bar = new Histogram.HistogramBean(offset, (float) item.optDouble(5, 0));
                                    bars.add(bar);
                                    times.add(item.optLong(0));

                                }

                                // The visible window here uses the weekly point count. Fewer
                                // candles than that makes pos 0.
                                int date = candleLineBeans.size() - ChartType.K_WEEK_SMALL.getPointNum();
                                pos = date > 0 ? date : 0;

                                for (int i = pos; i < candleLineBeans.size(); i++) {
                                    candleLineBean = candleLineBeans.get(i);
                                    if (i == pos || i == 0) {
                                        high = candleLineBean.getHigh();
                                        low = candleLineBean.getLow();
                                        maxVolume = bars.get(i).getVolume();
                                    } else {
                                        if (candleLineBean.getHigh() > high) {
                                            high = candleLineBean.getHigh();
                                        }
                                        if (candleLineBean.getLow() < low && candleLineBean.getLow() > 0) {
                                            low = candleLineBean.getLow();
                                        }
                                        maxVolume = maxVolume > bars.get(i).getVolume() ? maxVolume : bars.get(i).getVolume();
                                    }
                                }
                            }

                            notifyStatus(0, "");
                            notifyWeekCandleUpdate(candleLineBeans, ma5Values, ma10Values, ma20Values, bars, times,
                                    high + "", low + "", maxVolume + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, JSONObject rawData) {
                        notifyError(errorCode, message);
                    }
                });
    }

    /**
     * Serves the "M", "Q" and "Y" types alike. All three use the K_MONTH_SMALL count and window,
     * and all report through onMonthCandleUpdate.
     */
    private Request requestHistoryByType(final JSONObject param, String type) {
        JSONObject data = new JSONObject();
        ReqParamUtils.putString(data, "assetId", stockBean.getAssetId());
        ReqParamUtils.putString(data, "type", type);
        ReqParamUtils.putInt(data, "count", ChartType.K_MONTH_SMALL.getPointNum() * 5);
        ReqParamUtils.putString(data, "ts", "");
        JSONObject reqBody = ReqParamUtils.buildRequestWithDefaultId(data);
        return HttpUtils.request(context,
                APIConfig.buildMarketUrl("/mktinfo_api/get_history_quot"),
                reqBody, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        List<Histogram.HistogramBean> bars = new ArrayList<Histogram.HistogramBean>();
                        List<Long> dates = new ArrayList<Long>();
                        try {
                            clearCandleData();
                            Histogram.HistogramBean bar = null;
                            int pos = 0;
                            float high = 0, low = 0, maxVolume = 0;

                            CandleLine.CandleLineBean candleLineBean = null;

                            if (response != null) {
                                JSONArray candle = response.optJSONArray("data");

                                for (int i = 0; candle != null && i < candle.length(); i++) {
                                    JSONArray item = candle.optJSONArray(i);
                                    candleLineBean = new CandleLine.CandleLineBean();
                                    candleLineBean.setIndex(i);
                                    candleLineBean.setOpen((float) item.optDouble(1, 0));
                                    candleLineBean.setHigh((float) item.optDouble(2, 0));
                                    candleLineBean.setLow((float) item.optDouble(3, 0));
                                    candleLineBean.setClose((float) item.optDouble(4, 0));
                                    candleLineBean.setTime(item.optLong(0));
                                    candleLineBean.setPreClose((float) item.optDouble(12));
                                    candleLineBeans.add(candleLineBean);
                                    ma5Values.add(item.optString(7, "0"));
                                    ma10Values.add(item.optString(8, "0"));
                                    ma20Values.add(item.optString(9, "0"));
                                    double offset = 0;
                                    if (candleLineBean.getOpen() < candleLineBean.getClose()) {
                                        offset = 1.0d;
                                    } else if (candleLineBean.getOpen() > candleLineBean.getClose()) {
                                        offset = -1.0d;
                                    } else {
                                        if (candleLineBean.getClose() > candleLineBean.getPreClose()) {
                                            offset = 1.0d;
                                        } else if (candleLineBean.getClose() < candleLineBean.getPreClose()) {
                                            offset = -1.0d;
                                        }
                                    }
                                    bar = new Histogram.HistogramBean(offset, (float) item.optDouble(5, 0));
                                    bars.add(bar);
                                    dates.add(item.optLong(0));

                                }

                                // The window size is the monthly point count for every type passed
                                // in.
                                int date = candleLineBeans.size() - ChartType.K_MONTH_SMALL.getPointNum();
                                pos = date > 0 ? date : 0;

                                for (int i = pos; i < candleLineBeans.size(); i++) {
                                    candleLineBean = candleLineBeans.get(i);
                                    if (i == pos || i == 0) {
                                        high = candleLineBean.getHigh();
                                        low = candleLineBean.getLow();
                                        maxVolume = bars.get(i).getVolume();
                                    } else {
                                        if (candleLineBean.getHigh() > high) {
                                            high = candleLineBean.getHigh();
                                        }
                                        if (candleLineBean.getLow() < low && candleLineBean.getLow() > 0) {
                                            low = candleLineBean.getLow();
                                        }
                                        maxVolume = maxVolume > bars.get(i).getVolume() ? maxVolume : bars.get(i).getVolume();
                                    }
                                }
                            }
                            notifyStatus(0, "");
                            // The timestamps collected in dates take the place of the dayIndexes
                            // argument.
                            notifyMonthCandleUpdate(candleLineBeans, ma5Values, ma10Values, ma20Values, bars, dates,
                                    high + "", low + "", maxVolume + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, JSONObject rawData) {
                        notifyError(errorCode, message);
                    }
                });
    }

    /**
     * Runs once from the constructor. It asks get_quot for the single field "133" of this asset
     * and stores the first column of the first row as the close time.
     */
    private void requestCloseTime() {
        JSONObject param = new JSONObject();
        JSONArray assetIds = new JSONArray();
        assetIds.put(stockBean.getAssetId());
        ReqParamUtils.putArray(param, "assetIds", assetIds);
        ReqParamUtils.putString(param, "fields", "133");
        JSONObject subscribe = ReqParamUtils.buildRequestWithDefaultId(param);
        HttpUtils.request(context,
                APIConfig.buildMarketUrl("/mktinfo_api/get_quot"),
                subscribe, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            JSONArray data = response.optJSONArray("data");
                            JSONArray stock = data != null ? data.optJSONArray(0) : null;
                            // Keeps the previous value when data or its first row is missing. A
                            // row without column 0 sets Long.MAX_VALUE, which takes away the time
                            // limit from both refresh tasks.
                            closeTimeMillis = stock != null ? stock.optLong(0, Long.MAX_VALUE) : closeTimeMillis;
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, JSONObject rawData) {
                        // A failure is reported to the listener like a chart load error, even
                        // though no chart request is involved.
                        notifyError(errorCode, message);
                    }
                });
    }

    /**
     * Reads the five-day chart's previous close and returns 0 when the string is not a number.
     */
    public float getYesterdayCloseValue() {
        float value = 0;
        try {
            value = Float.parseFloat(fiveDayChartBean.getYesterdayClose());
        } catch (NumberFormatException e) {

        }
        return value;
    }

    /**
     * Walks the current mode's set in iteration order until it reaches the given position, so each
     * call costs up to n steps. It returns null for a position past the end, a negative position,
     * or any mode other than 1 and 2.
     */
    public TimeSharingBean getTimeSharingAt(int index) {
        if (chartMode == 1) {
            int i = 0;
            for (TimeSharingBean bean : dayChartBean.getDataSet()) {
                if (i == index) {
                    return bean;
                }
                i++;
            }
            return null;
        } else if (chartMode == 2) {
            int i = 0;
            for (TimeSharingBean bean : fiveDayChartBean.getDataSet()) {
                if (i == index) {
                    return bean;
                }
                i++;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * index must be non-negative. An index at or beyond the candle count returns null instead of a
     * map. The keys are the strings shown, including "hight".
     */
    public Map<String, String> getCandleInfo(int index) {
        Map<String, String> map = new HashMap<String, String>();

        if (index < candleLineBeans.size()) {
            CandleLine.CandleLineBean bean = candleLineBeans.get(index);
            map.put("date", bean.getTime() + "");
            map.put("hight", bean.getHigh() + "");
            map.put("low", bean.getLow() + "");
            map.put("close", bean.getClose() + "");
            float pre = bean.getPreClose();
            // change is close minus the candle's previous close. Close 11 and previous close 10
            // give "1.0", and changepercent gives about "10.0". A previous close of 0 yields
            // "Infinity" or "NaN".
            map.put("change", (bean.getClose() - pre) + "");
            map.put("open", bean.getOpen() + "");
            map.put("changepercent", (((bean.getClose() - pre) / pre) * 100) + "");
            map.put("yesterday", pre + "");
            // Valid because the moving-average lists are filled in step with candleLineBeans.
            map.put("ma5", ma5Values.get(index));
            map.put("ma10", ma10Values.get(index));
            map.put("ma20", ma20Values.get(index));

        } else {
            map = null;
        }
        return map;
    }

    /**
     * Empties the candle list and the three moving-average lists together, so they stay parallel.
     */
    private void clearCandleData() {
        ma5Values.clear();
        ma10Values.clear();
        ma20Values.clear();
        candleLineBeans.clear();
    }

    /**
     * Loads the intraday points. The response fills a fresh set, which is then merged into
     * dayChartBean's set instead of replacing it.
     */
    protected Request requestTimeSharing(JSONObject param) {

        JSONObject data = new JSONObject();
        ReqParamUtils.putString(data, "assetId", stockBean.getAssetId());
        JSONObject reqBody = ReqParamUtils.buildRequestWithDefaultId(data);
        return HttpUtils.request(context,
                APIConfig.buildMarketUrl("/mktinfo_api/get_timesharing"),
                reqBody, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            ReWriteTreeSet<TimeSharingBean> dataSet = new ReWriteTreeSet<TimeSharingBean>();
                            String preclose = "0";
                            String high = "0";
                            String low = "0";
                            if (response != null) {
                                JSONArray candle = response.optJSONArray("data");

                                for (int i = 0; candle != null && i < candle.length(); i++) {
                                    // getJSONArray throws on an element that is not an array. The
                                    // catch below then drops the whole update, including the
                                    // status notification.
                                    JSONArray item = candle.getJSONArray(i);
                                    TimeSharingBean bean = new TimeSharingBean();
                                    bean.setTimeMillis(item.optLong(0, 0));
                                    bean.setPrice(item.optString(1, "0"));
                                    bean.setVolume(item.optString(2, "0"));
                                    bean.setAmount(item.optString(3, "0"));
                                    bean.setAvgPrice(item.optString(4, "0"));
                                    dataSet.add(bean);
                                }
                                // The range and previous close come from the response fields, and
                                // a missing field is read as "0". These values are written to
                                // dayChartBean only when a response is present.
                                preclose = response.optString("preClose", "0");
                                high = response.optString("maxPrice", "0");
                                low = response.optString("minPrice", "0");
                                dayChartBean.setYesterdayClose(preclose);
                                dayChartBean.setMaxPrice(high);
                                dayChartBean.setMinPrice(low);
                            }
                            // Merging keeps points already in the set, such as ones added by
                            // socket rows or the minute task.
                            dayChartBean.getDataSet().addAll(dataSet);

                            List<String> prices = getPriceList(dayChartBean);
                            List<String> avgPrice = getAvgPriceList(dayChartBean);
                            List<Histogram.HistogramBean> histoList = getHistogramList(dayChartBean);
                            // The largest point amount, passed where the callback expects
                            // preClose.
                            String maxVolume = getMinPriceString(dayChartBean);
                            notifyStatus(0, "");
                            // Passes the largest amount in the sixth position and the previous
                            // close last. Because of this, yesterdayClose receives the previous
                            // close.
                            notifyTimeSharingUpdate(prices, avgPrice, histoList, high, low, maxVolume, preclose);

                            // 启动分时图每分钟的轮询
                            if (!TextUtils.equals(stockBean.getStkMarket(), EMarketType.HK.toString())
                                    || JFApplication.getApplication().isHkLive()
                                    || ("11".equals(stockBean.getAssetStatus())
                                    || "12".equals(stockBean.getAssetStatus()))) {
                                // Both tasks are removed before the minute task is posted, so at
                                // most one refresh chain runs. The first synthetic point is added
                                // 60 seconds later.
                                fiveDayHandler.removeCallbacks(fiveDayRefreshTask);
                                minuteHandler.removeCallbacks(minuteRefreshTask);
                                minuteHandler.postDelayed(minuteRefreshTask, 60000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, JSONObject rawData) {
                        notifyError(errorCode, message);
                    }
                });
    }

    /**
     * Loads five days of points into fiveDayChartBean's set. Its flow mirrors requestTimeSharing,
     * with day boundaries added.
     */
    private Request requestFiveDayTimeSharing(JSONObject param) {
        JSONObject data = new JSONObject();
        ReqParamUtils.putString(data, "assetId", stockBean.getAssetId());
        JSONObject reqBody = ReqParamUtils.buildRequestWithDefaultId(data);
        return HttpUtils.request(context,
                APIConfig.buildMarketUrl("/mktinfo_api/get_five_ts"),
                reqBody, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            ReWriteTreeSet<TimeSharingBean> dataSet = new ReWriteTreeSet<TimeSharingBean>();
                            String preclose = "0";
                            String high = "0";
                            String low = "0";
                            if (response != null) {
                                JSONArray candle = response.optJSONArray("data");

                                for (int i = 0; candle != null && i < candle.length(); i++) {
                                    JSONArray item = candle.getJSONArray(i);
                                    TimeSharingBean bean = new TimeSharingBean();
                                    bean.setTimeMillis(item.optLong(0, 0));
                                    bean.setPrice(item.optString(1, "0"));
                                    bean.setVolume(item.optString(2, "0"));
                                    bean.setAmount(item.optString(3, "0"));
                                    bean.setAvgPrice(item.optString(4, "0"));
                                    // Each loaded point is flagged "Y" so that it passes the
                                    // filter registered in the constructor.
                                    bean.setTradeFlag("Y");
                                    dataSet.add(bean);
                                }

                                preclose = response.optString("preClose", "0");
                                high = response.optString("maxPrice", "0");
                                low = response.optString("minPrice", "0");
                                fiveDayChartBean.setYesterdayClose(preclose);
                                fiveDayChartBean.setMaxPrice(high);
                                fiveDayChartBean.setMinPrice(low);
                            }
                            fiveDayChartBean.getDataSet().addAll(dataSet);
                            List<String> prices = getPriceList(fiveDayChartBean);
                            List<String> avgPrice = getAvgPriceList(fiveDayChartBean);
                            List<Histogram.HistogramBean> histoList = getHistogramList(fiveDayChartBean);
                            String maxVolume = getMinPriceString(fiveDayChartBean);
                            // Also clears and refills dayIndexes with the positions where a new
                            // day starts.
                            List<Long> dates = getDayBoundaryTimes(fiveDayChartBean);
                            notifyStatus(0, "");
                            notifyFiveDayUpdate(prices, avgPrice, histoList, dates, high, low, maxVolume,
                                    preclose);

                            // The five-day task is posted unless the market is "HK" without live
                            // HK quotes. Unlike the intraday path, asset status is not checked
                            // here.
                            if (!stockBean.getStkMarket().equals("HK") || JFApplication.getApplication().isHkLive()) {
                                minuteHandler.removeCallbacks(minuteRefreshTask);
                                fiveDayHandler.removeCallbacks(fiveDayRefreshTask);
                                // The five-day task is started only after the minute task is
                                // cancelled, and it runs every four minutes.
                                fiveDayHandler.postDelayed(fiveDayRefreshTask, 4 * 60 * 1000);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, JSONObject rawData) {
                        notifyError(errorCode, message);
                    }
                });
    }

    /**
     * Re-requests only for modes 1 and 2, with a null param that these two methods do not read.
     * The request started here is not kept in pendingRequest.
     */
    @Override
    public void onRefresh(Context context, String tag) {
        super.onRefresh(context, tag);
        if (chartMode == 1) {
            requestTimeSharing(null);
        } else if (chartMode == 2) {
            requestFiveDayTimeSharing(null);
        }
    }

    /**
     * Receives packages only while registerSocket is in effect, and dispatches on the protocol
     * code.
     */
    @Override
    public void onTcpPackageReceived(Context context, String tag, TcpPackage tcpPackage) {
        short protocol = tcpPackage.getHeadPackage().getProtocolCode();
        if (protocol == 8) {//timesharing
            // The intraday set is cleared whatever the mode. The listener is notified only in mode
            // 1, with empty lists.
            dayChartBean.getDataSet().clear();

            List<String> prices = getPriceList(dayChartBean);
            List<String> avgPrice = getAvgPriceList(dayChartBean);
            List<Histogram.HistogramBean> histoList = getHistogramList(dayChartBean);
            double close = JFUtils.toDouble(dayChartBean.getYesterdayClose());
            // The range is set to ten percent either side of the previous close. A close of 10
            // gives about 11 and 9.
            String high = 1.1 * close + "";
            String low = 0.9 * close + "";
            String maxVolume = getMinPriceString(dayChartBean);
            if (chartMode == 1) {
                notifyTimeSharingUpdate(prices, avgPrice, histoList, high, low, maxVolume, dayChartBean.getYesterdayClose());
            }
        } else if (protocol == 4) {
            // The body is expected to be a JSON array of rows. A body that is not such an array is
            // caught at the end and ignored.
            String data = tcpPackage.getBodyPackage().toString();
            try {
                JSONArray stocks = new JSONArray(data);
                ReWriteTreeSet<TimeSharingBean> dataSet = new ReWriteTreeSet<TimeSharingBean>();
                if (chartMode == 1) {
                    String preclose = dayChartBean.getYesterdayClose();
                    dataSet.clear();
                    for (int i = 0; stocks != null && i < stocks.length(); i++) {
                        JSONArray item = stocks.getJSONArray(i);
                        // Rows for other assets are skipped. Asset ids are compared ignoring case.
                        if (item.optString(0).equalsIgnoreCase(stockBean.getAssetId())) {
                            TimeSharingBean bean = new TimeSharingBean();
                            bean.setTimeMillis(item.optLong(1, 0));
                            bean.setPrice(item.optString(2, "0"));
                            String price = bean.getPrice();
                            bean.setVolume(item.optString(3, "0"));
                            bean.setAmount(item.optString(5, "0"));
                            bean.setTradeFlag(item.optString(6, "N"));
                            // Columns: 1 time, 2 price, 3 volume, 4 previous close, 5 amount, 6
                            // trade flag (default "N"), 7 average. The previous close of the last
                            // matching row wins. Without a match, the stored value is kept.
                            preclose = item.optString(4, "0");
                            bean.setAvgPrice(item.optString(7, "0"));
                            dataSet.add(bean);
                            double now = JFUtils.toDouble(price);
                            double max = JFUtils.toDouble(dayChartBean.getMaxPrice());
                            double min = JFUtils.toDouble(dayChartBean.getMinPrice());
                            // Widens the stored range only when a new price falls outside it.
                            if (now > max) {
                                dayChartBean.setMaxPrice(price);
                            }
                            if (now < min) {
                                dayChartBean.setMinPrice(price);
                            }
                        }
                    }
                    dayChartBean.setYesterdayClose(preclose);
                    // Merged into the existing set. In mode 1, rows with any trade flag are added.
                    dayChartBean.getDataSet().addAll(dataSet);

                    List<String> prices = getPriceList(dayChartBean);
                    List<String> avgPrice = getAvgPriceList(dayChartBean);
                    List<Histogram.HistogramBean> histoList = getHistogramList(dayChartBean);
                    String maxVolume = getMinPriceString(dayChartBean);
                    // The stored max and min are passed as the range, with the previous close
                    // again in the last position.
                    notifyTimeSharingUpdate(prices, avgPrice, histoList, dayChartBean.getMaxPrice(), dayChartBean.getMinPrice(), maxVolume, preclose);


                } else if (chartMode == 2) {
                    dataSet.clear();
                    for (int i = 0; stocks != null && i < stocks.length(); i++) {
                        JSONArray item = stocks.getJSONArray(i);
                        if (item.optString(0).equalsIgnoreCase(stockBean.getAssetId())) {
                            TimeSharingBean bean = new TimeSharingBean();
                            bean.setTimeMillis(item.optLong(1, 0));
                            bean.setPrice(item.optString(2, "0"));
                            String price = bean.getPrice();
                            bean.setVolume(item.optString(3, "0"));
                            bean.setAmount(item.optString(5, "0"));
                            bean.setTradeFlag(item.optString(6, "N"));
                            bean.setAvgPrice(item.optString(7, "0"));
                            // Only rows flagged exactly "Y" are used here; this check is
                            // case-sensitive. Other rows neither enter the set nor move the range.
                            if (TextUtils.equals(bean.getTradeFlag(), "Y")) {
                                dataSet.add(bean);
                                double now = JFUtils.toDouble(price);
                                double max = JFUtils.toDouble(fiveDayChartBean.getMaxPrice());
                                double min = JFUtils.toDouble(fiveDayChartBean.getMinPrice());
                                if (now > max) {
                                    fiveDayChartBean.setMaxPrice(price);
                                }
                                if (now < min) {
                                    fiveDayChartBean.setMinPrice(price);
                                }
                            }
                        }
                    }
                    // When no row qualifies, nothing is merged and the listener is not called.
                    if (!dataSet.isEmpty()) {
                        fiveDayChartBean.getDataSet().addAll(dataSet);
                        List<String> prices = getPriceList(fiveDayChartBean);
                        List<String> avgPrice = getAvgPriceList(fiveDayChartBean);
                        List<Histogram.HistogramBean> histoList = getHistogramList(fiveDayChartBean);
                        String maxVolume = getMinPriceString(fiveDayChartBean);
                        List<Long> dates = getDayBoundaryTimes(fiveDayChartBean);
                        notifyFiveDayUpdate(prices, avgPrice, histoList, dates, fiveDayChartBean.getMaxPrice(),
                                fiveDayChartBean.getMinPrice(), maxVolume, fiveDayChartBean.getYesterdayClose());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (protocol == 30 ||
                protocol == 31 || protocol == 32 ||
                protocol == 33 || protocol == 34) {
            // Candle packages for protocols 30 to 34 produce at most one latest candle, whatever
            // chartMode is.
            parseCandleFromTcp(tcpPackage);
        } else if (protocol == 97) {
            // The raw body is forwarded without parsing.
            if (updateListener != null && updateListener instanceof OnStockChartDataUpdateListener) {
                OnStockChartDataUpdateListener listner = (OnStockChartDataUpdateListener) updateListener;

                try {
                    listner.onRawData(tcpPackage.getBodyPackage().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * The body is a JSON object keyed by asset id. The first entry with adjType 0 becomes the
     * latest candle, and later entries are ignored. Any parsing error, including a missing key for
     * this asset, is dropped without a notification.
     */
    private void parseCandleFromTcp(TcpPackage pkg) {
        try {
            String rawData = pkg.getBodyPackage().toString();
            JSONObject response = new JSONObject(rawData);
            JSONArray times = response.getJSONArray(stockBean.getAssetId());
            JSONObject item = null;

            for (int i = 0; i < times.length(); i++) {
                item = times.getJSONObject(i);
                // An entry without adjType reads as -1 and is skipped.
                int adjustType = item.optInt("adjType", -1);
                if (adjustType == 0) {
                    CandleLine.CandleLineBean bean = new CandleLine.CandleLineBean();
                    bean.setDecimals(stockBean.getStkType());
                    bean.setOpen((float) item.optDouble("open", 0));
                    bean.setHigh((float) item.optDouble("high", 0));
                    bean.setLow((float) item.optDouble("low", 0));
                    bean.setClose((float) item.optDouble("close", 0));
                    bean.setTime(item.optLong("timeMillis"));
                    bean.setVolume((float) item.optDouble("volume", 0));
                    // A missing prevClose becomes NaN, so a flat candle then gets direction 0.
                    bean.setPreClose((float) item.optDouble("prevClose"));
                    double direction = 0;
                    if (bean.getOpen() < bean.getClose()) {
                        direction = 1.0d;
                    } else if (bean.getOpen() > bean.getClose()) {
                        direction = -1.0d;
                    } else {
                        if (bean.getClose() > bean.getPreClose()) {
                            direction = 1.0d;
                        } else if (bean.getClose() < bean.getPreClose()) {
                            direction = -1.0d;
                        }
                    }
                    Histogram.HistogramBean histogramBean = new Histogram.HistogramBean(direction, (float) item.optDouble("volume", 0));
                    // The candle's own timeMillis is passed as the third argument.
                    notifyLatestCandle(bean, histogramBean, item.optLong("timeMillis"));
                    break;
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * The first point's time is always recorded. After that, each point on a different calendar
     * day or year from the previous boundary adds its time to days and its position to dayIndexes.
     * For three points on one day and two on the next, days holds two times and dayIndexes holds
     * 3.
     */
    private List<Long> getDayBoundaryTimes(StockChartBean<TimeSharingBean> chartBean) {
        dayIndexes.clear();
        List<Long> days = new ArrayList<Long>();
        Calendar tmp = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        int i = 0;
        for (TimeSharingBean timeShareBean : chartBean.getDataSet()) {
            long timemMillis = timeShareBean.getTimeMillis();
            tmp.setTimeInMillis(timemMillis);
            if (i == 0) {
                day.setTimeInMillis(timemMillis);
                days.add(timeShareBean.getTimeMillis());
            } else {
                // Both day of year and year are compared, so the same date in consecutive years
                // still counts as a new day. Dates use Calendar.getInstance, so the device's time
                // zone decides them.
                if ((tmp.get(Calendar.DAY_OF_YEAR) != day.get(Calendar.DAY_OF_YEAR))
                        || (tmp.get(Calendar.YEAR) != day.get(Calendar.YEAR))) {//not the same day
                    dayIndexes.add(i);
                    days.add(timeShareBean.getTimeMillis());
                    day.setTimeInMillis(timemMillis);
                }
            }
            i++;
        }
        return days;
    }

    /**
     * Lists each point's price string in the set's iteration order, matching the order used by the
     * other list builders.
     */
    private List<String> getPriceList(StockChartBean<TimeSharingBean> chartBean) {
        ReWriteTreeSet<TimeSharingBean> dataSet = chartBean.getDataSet();
        List<String> list = new ArrayList<String>();
        for (TimeSharingBean timesharingBean : dataSet) {
            list.add(timesharingBean.getPrice());
        }
        return list;
    }

    /**
     * Collects each point's average price, in set order.
     */
    private List<String> getAvgPriceList(StockChartBean<TimeSharingBean> chartBean) {
        ReWriteTreeSet<TimeSharingBean> dataSet = chartBean.getDataSet();
        List<String> list = new ArrayList<String>();
        for (TimeSharingBean timesharingBean : dataSet) {
            list.add(timesharingBean.getAvgPrice());
        }
        return list;
    }

    /**
     * Each bar's value is the price change from the previous point, and its height is the point's
     * amount. The first point is compared with the previous close: previous close 10 and prices
     * 10.5 and 10.2 give about 0.5 and -0.3.
     */
    private List<Histogram.HistogramBean> getHistogramList(StockChartBean<TimeSharingBean> chartBean) {
        ReWriteTreeSet<TimeSharingBean> dataSet = chartBean.getDataSet();
        List<Histogram.HistogramBean> list = new ArrayList<Histogram.HistogramBean>();
        float value;
        int i = 0;
        float tmp = 0;
        for (TimeSharingBean timesharingBean : dataSet) {
            if (i == 0) {
                // Float.parseFloat throws on a previous close or price that is not a number. The
                // callers' catch blocks then skip the whole notification.
                tmp = Float.parseFloat(chartBean.getYesterdayClose());
            }
            value = Float.parseFloat(timesharingBean.getPrice()) - tmp;
            list.add(new Histogram.HistogramBean(value, Float.parseFloat(timesharingBean.getAmount())));
            tmp = Float.parseFloat(timesharingBean.getPrice());
            i++;
        }
        return list;
    }

    /**
     * 返回纵轴刻度值<br>
     * 返回值为Key value 的map，其中key="leftscale"的数组代表股价刻度lebels，"rightscale"的数组代表涨跌幅刻度labels<br>
     *
     * @param num           有几个刻度
     * @param topValue      最大值
     * @param bottomValue   最小值
     * @param yesterdayClose 昨日收盘价
     */
    public Map<String, List<String>> buildPriceScale(int num, String topValue, String bottomValue, String yesterdayClose) {
        float close = JFUtils.toFloat(yesterdayClose);
        float max = Float.parseFloat(topValue);
        float min = Float.parseFloat(bottomValue);

        // Splits top minus bottom into num - 1 equal steps. A num of 1 divides by zero.
        Float average = (max - min) / (float) (num - 1);
        // Only a NaN step is reset to 0, for example when num is 1 and top equals bottom.
        if (average.isNaN()) {
            average = 0f;
        }
        List<String> leftScale = new ArrayList<String>();
        List<String> rightScale = new ArrayList<String>();

        String priceStr;
        String dxStr;
        for (int i = 0; i < num; i++) {
            // Labels run from top to bottom. num 5, top 11, bottom 9 and close 10 give prices of
            // about 11, 10.5, 10, 9.5 and 9, with percentages of about 10, 5, 0, -5 and -10.
            float value = max - average * i;
            priceStr = String.valueOf(value);
            Float percent = ((value - close) / close) * 100;//计算涨跌幅
            // A previous close of 0 makes the percentage infinite or NaN, and the label is then
            // shown as 0.
            if (Float.isNaN(percent) || Float.isInfinite(percent)) {
                percent = 0f;
            }
            dxStr = String.valueOf(percent);
            leftScale.add(priceStr);
            rightScale.add(dxStr);
        }

        Map<String, List<String>> scales = new HashMap<String, List<String>>();
        scales.put("leftscale", leftScale);
        scales.put("rightscale", rightScale);
        return scales;

    }

    /**
     * 返回纵轴刻度值<br>
     * 返回值为Key value 的map，其中key="leftscale"的数组代表刻度labels，"rightscale"的数组为空<br>
     *
     * @param num         有几个刻度
     * @param topValue    最大值
     * @param bottomValue 最小值
     */
    public Map<String, List<String>> buildScaleLabels(int num, String topValue, String bottomValue) {
        // topValue and bottomValue must be numeric strings, or Float.parseFloat throws.
        float max = Float.parseFloat(topValue);
        float min = Float.parseFloat(bottomValue);

        // Order matters: getLowerGridValue receives the already adjusted max, not the original top
        // value.
        max = QuotationUtils.getUpperGridValue(max, min, num);
        min = QuotationUtils.getLowerGridValue(max, min, num);
        // The adjusted range is divided into num - 1 steps, and the labels descend from the
        // adjusted max.
        float step = (max - min) / (num - 1);

        List<String> leftScale = new ArrayList<String>();
        List<String> rightScale = new ArrayList<String>();

        for (int i = 0; i < num; i++) {
            leftScale.add((max - step * i) + "");
        }

        Map<String, List<String>> scales = new HashMap<String, List<String>>();
        scales.put("leftscale", leftScale);
        scales.put("rightscale", rightScale);
        return scales;
    }

    /**
     * Returns the largest amount in the set as a string, or "0.0" when the set is empty. Amounts
     * 5, 9 and 3 give "9.0".
     */
    private String getMinPriceString(StockChartBean<TimeSharingBean> chartBean) {
        float min = 0, average = 0;
        int i = 0;
        for (TimeSharingBean timesharingBean : chartBean.getDataSet()) {
            if (i == 0) {
                average = Float.parseFloat(timesharingBean.getPrice());
                min = Float.parseFloat(timesharingBean.getAmount());
            } else {
                // A later amount replaces min unless min is strictly greater. This keeps the
                // largest value, and a NaN amount also replaces it.
                if (!(min > Float.parseFloat(timesharingBean.getAmount()))) {
                    min = Float.parseFloat(timesharingBean.getAmount());
                }
            }
            new Histogram.HistogramBean(Float.parseFloat(timesharingBean.getPrice()) - average,
                    Float.parseFloat(timesharingBean.getAmount()));
            average = Float.parseFloat(timesharingBean.getPrice());
            i++;
        }
        return min + "";
    }

    /**
     * Stores the last argument as yesterdayClose before calling the listener, so getYesterdayClose
     * is updated even when no listener is attached.
     */
    private void notifyTimeSharingUpdate(List<String> prices,
                                         List<String> avgprices,
                                         List<Histogram.HistogramBean> histo,
                                         String high,
                                         String low,
                                         String preClose,
                                         String maxVolume) {
        this.yesterdayClose = maxVolume;
        if (updateListener != null && updateListener instanceof OnStockChartDataUpdateListener) {
            OnStockChartDataUpdateListener listner = (OnStockChartDataUpdateListener) updateListener;

            // Listener exceptions are printed and not rethrown, so a failing view cannot abort the
            // parse or the scheduling that follows.
            try {
                listner.onTimeSharingUpdate(
                        prices,
                        avgprices,
                        histo,
                        high,
                        low,
                        preClose,
                        maxVolume);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Unlike the intraday path, this does not change yesterdayClose.
     */
    private void notifyFiveDayUpdate(List<String> prices,
                                     List<String> avgprices,
                                     List<Histogram.HistogramBean> histo,
                                     List<Long> days,
                                     String high,
                                     String low,
                                     String preClose,
                                     String maxVolume) {
        if (updateListener != null && updateListener instanceof OnStockChartDataUpdateListener) {
            OnStockChartDataUpdateListener listner = (OnStockChartDataUpdateListener) updateListener;

            try {
                listner.onFiveDayUpdate(
                        prices,
                        avgprices,
                        histo,
                        days,
                        high,
                        low,
                        preClose,
                        maxVolume);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Package-private and final so that TextQuoteListener can report through the manager.
     */
    final void notifyTextUpdate(List<String> market, List<String> price, List<String> change, List<String> numbers,
                                String highestLimit, String lowestLimit) {
        if (updateListener != null && updateListener instanceof OnStockChartDataUpdateListener) {
            OnStockChartDataUpdateListener listner = (OnStockChartDataUpdateListener) updateListener;

            try {
                listner.onTextUpdate(market, price, change, numbers, highestLimit, lowestLimit);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The candle and moving-average arguments are the shared fields. A listener that keeps them
     * sees them cleared and refilled by the next candle response.
     */
    private void notifyCandleUpdate(List<CandleLine.CandleLineBean> bean,
                                    List<String> ma5Values, List<String> ma10Values, List<String> ma20Values,
                                    List<Histogram.HistogramBean> volume,
                                    List<Long> dayIndexes,
                                    String high,
                                    String low,
                                    String maxVolume) {
        if (updateListener != null && updateListener instanceof OnStockChartDataUpdateListener) {
            OnStockChartDataUpdateListener listner = (OnStockChartDataUpdateListener) updateListener;

            try {
                listner.onCandleUpdate(bean, ma5Values, ma10Values, ma20Values, volume, dayIndexes,
                        high, low, maxVolume);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Forwards one candle parsed from the socket. The shared candle lists are not changed.
     */
    private void notifyLatestCandle(CandleLine.CandleLineBean bean, Histogram.HistogramBean histogramBean, long timeMillis) {
        if (updateListener != null && updateListener instanceof OnStockChartDataUpdateListener) {
            OnStockChartDataUpdateListener listner = (OnStockChartDataUpdateListener) updateListener;

            try {
                listner.onLatestCandle(bean, histogramBean, timeMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same delivery as notifyCandleUpdate, to onMinuteCandleUpdate.
     */
    private void notifyMinuteCandleUpdate(List<CandleLine.CandleLineBean> bean,
                                          List<String> ma5Values, List<String> ma10Values, List<String> ma20Values,
                                          List<Histogram.HistogramBean> volume,
                                          List<Long> dayIndexes,
                                          String high,
                                          String low,
                                          String maxVolume) {
        if (updateListener != null && updateListener instanceof OnStockChartDataUpdateListener) {
            OnStockChartDataUpdateListener listner = (OnStockChartDataUpdateListener) updateListener;

            try {
                listner.onMinuteCandleUpdate(bean, ma5Values, ma10Values, ma20Values, volume, dayIndexes,
                        high, low, maxVolume);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same delivery, to onWeekCandleUpdate.
     */
    private void notifyWeekCandleUpdate(List<CandleLine.CandleLineBean> bean,
                                        List<String> ma5Values, List<String> ma10Values, List<String> ma20Values,
                                        List<Histogram.HistogramBean> volume,
                                        List<Long> dayIndexes,
                                        String high,
                                        String low,
                                        String maxVolume) {
        if (updateListener != null && updateListener instanceof OnStockChartDataUpdateListener) {
            OnStockChartDataUpdateListener listner = (OnStockChartDataUpdateListener) updateListener;

            try {
                listner.onWeekCandleUpdate(bean, ma5Values, ma10Values, ma20Values, volume, dayIndexes,
                        high, low, maxVolume);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reached by every typed history request: "M", "Q" and "Y".
     */
    private void notifyMonthCandleUpdate(List<CandleLine.CandleLineBean> bean,
                                         List<String> ma5Values, List<String> ma10Values, List<String> ma20Values,
                                         List<Histogram.HistogramBean> volume,
                                         List<Long> dayIndexes,
                                         String high,
                                         String low,
                                         String maxVolume) {
        if (updateListener != null && updateListener instanceof OnStockChartDataUpdateListener) {
            OnStockChartDataUpdateListener listner = (OnStockChartDataUpdateListener) updateListener;

            try {
                listner.onMonthCandleUpdate(bean, ma5Values, ma10Values, ma20Values, volume, dayIndexes,
                        high, low, maxVolume);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Re-declared here so that the response listeners in this package can report through this
     * manager.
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
     * Adds this manager as a socket response handler so that onTcpPackageReceived starts getting
     * packages. Pair it with unregisterSocket.
     */
    public void registerSocket() {
        ADFSocketUtil.getInstance(context).addResponseHandler(this);
    }

    /**
     * Only stops socket delivery. A posted refresh task keeps running until the mode changes or
     * the close time is passed.
     */
    public void unregisterSocket() {
        ADFSocketUtil.getInstance(context).removeResponseHandler(this);
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates the
     * manager, so the manager must be constructed on a thread that has one, such as the main
     * thread.
     */
    private Handler minuteHandler = new Handler();
    /**
     * Every minute, repeats the last intraday point one minute later, so the line keeps advancing
     * when no trade arrives. It stops for good once the next time would pass the close time, or
     * once another chart mode is chosen.
     */
    Runnable minuteRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Returning here without a repost ends the chain.
            if (chartMode != 1) return;
            try {
                ReWriteTreeSet<TimeSharingBean> dataSet = dayChartBean.getDataSet();
                if (dataSet != null) {
                    TimeSharingBean bean = dataSet.last();
                    TimeSharingBean newBean = new TimeSharingBean();
                    // Copies price, average and amount from the last point. The new histogram bar
                    // therefore has value 0, because its price equals the previous one.
                    long newTime = bean.getTimeMillis() + 60000;
                    if (newTime > closeTimeMillis) {
                        minuteHandler.removeCallbacks(minuteRefreshTask);
                        Logger.error(BaseStockChartModuleManager.class.getSimpleName(), "end one day");
                        return;
                    } else {
                        newBean.setTimeMillis(newTime);
                        newBean.setVolume(bean.getVolume());
                        newBean.setTradeFlag(bean.getTradeFlag());
                        newBean.setPrice(bean.getPrice());
                        newBean.setAvgPrice(bean.getAvgPrice());
                        newBean.setAmount(bean.getAmount());
                        dayChartBean.getDataSet().add(newBean);
                        List<String> prices = getPriceList(dayChartBean);
                        List<String> avgPrice = getAvgPriceList(dayChartBean);
                        List<Histogram.HistogramBean> histoList = getHistogramList(dayChartBean);
                        String maxVolume = getMinPriceString(dayChartBean);
                        notifyTimeSharingUpdate(prices, avgPrice, histoList, dayChartBean.getMaxPrice(), dayChartBean.getMinPrice(), maxVolume, dayChartBean.getYesterdayClose());

                    }
                }
                // Reposted after each added point, and also when the set is null. An exception
                // stops the chain, since it skips this line.
                minuteHandler.postDelayed(this, 60000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Bound to the creating thread's Looper, like minuteHandler.
     */
    private Handler fiveDayHandler = new Handler();
    /**
     * Same as the minute task with a four-minute step. An empty set or another chart mode ends the
     * task without a repost. An exception here is not caught, and the task is not reposted.
     */
    Runnable fiveDayRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Five-day points are added only in mode 2. Another mode ends the chain.
            if (chartMode != 2) return;
            ReWriteTreeSet<TimeSharingBean> dataSet = fiveDayChartBean.getDataSet();
            if (dataSet != null && !dataSet.isEmpty()) {
                TimeSharingBean bean = dataSet.last();
                TimeSharingBean newBean = new TimeSharingBean();
                // A point four minutes after the last one is accepted only if it does not pass
                // closeTimeMillis.
                long newTime = bean.getTimeMillis() + 4 * 60 * 1000;
                if (newTime > closeTimeMillis) {
                    fiveDayHandler.removeCallbacks(fiveDayRefreshTask);
                    Logger.error(BaseStockChartModuleManager.class.getSimpleName(), "end five day");
                } else {
                    newBean.setTimeMillis(newTime);
                    newBean.setVolume(bean.getVolume());
                    newBean.setTradeFlag(bean.getTradeFlag());
                    newBean.setPrice(bean.getPrice());
                    newBean.setAvgPrice(bean.getAvgPrice());
                    newBean.setAmount(bean.getAmount());
                    fiveDayChartBean.getDataSet().add(newBean);
                    List<String> prices = getPriceList(fiveDayChartBean);
                    List<String> avgPrice = getAvgPriceList(fiveDayChartBean);
                    List<Histogram.HistogramBean> histoList = getHistogramList(fiveDayChartBean);
                    String maxVolume = getMinPriceString(fiveDayChartBean);
                    List<Long> dates = getDayBoundaryTimes(fiveDayChartBean);
                    notifyFiveDayUpdate(prices, avgPrice, histoList, dates, fiveDayChartBean.getMaxPrice(),
                            fiveDayChartBean.getMinPrice(), maxVolume, fiveDayChartBean.getYesterdayClose());

                    // A repost happens only after a point has been added. Both the close-time
                    // branch and an empty set end the chain.
                    fiveDayHandler.postDelayed(this, 4 * 60 * 1000);
                    Logger.debug(BaseStockChartModuleManager.class.getSimpleName(), "------" + System.currentTimeMillis());
                }
            }
        }
    };
}
