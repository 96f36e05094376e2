package com.valbetor.quolib.presenter;

import android.content.Context;

import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.KlineModelRsp;
import com.norvero.viewbeans.LineModel;
import com.norvero.viewbeans.MacdHistogram;
import com.norvero.viewbeans.StockTradeBSVO;
import com.norvero.viewbeans.SupportPosVo;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IKLineView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.KLineDataEntity;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.TimeSharingItem;
import com.valbetor.quolib.vo.TradeListItem;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.quote.callback.TradeListCallback;
import app.quote.market.TradeDataFetcher;
import app.ui.GsonHolder;

/**
 * Chart data of one stock for the small chart (KLineFragment), the index card and the large
 * chart (StockBigKLinePresenter): time-sharing of the day and of five days, day/week/month and
 * minute candles with their indicators (MA, EMA, BOLL, SAR on the main chart; VOL, MACD, KDJ, RSI,
 * WR, ARBR, DMA below it), the trade list, the user's buy/sell marks, the line model and the
 * support/resistance levels, and the pushes that update them.
 *
 * requestType tells which chart was asked for last: 1 one-day, 2 five-day, 3 day K, 4 week K,
 * 5 month K, 6 pre/after-market, 7 minute K.
 */
public class KLinePresenter extends SimpleSocketResponseHandler {

    public static final String[] MIN_LINE_TYPES = {"Minute1", "Minute5", "Minute15", "Minute30", "Minute60"};
    /** Push function ids of the minute candles, in the order of MIN_LINE_TYPES. */
    public static final int[] MIN_LINE_FUN_IDS = {11, 12, 13, 14, 15};
    /** Push function id of the trades (分笔). */
    public static final int FUN_ID_TRADE = 8;

    protected Context context;
    protected IKLineView view;
    protected JFStockVo stockVo;
    protected int requestType = 1;
    protected int requestCount = 100;
    protected String fqType = "F";
    protected String linehunterEventId = "";

    private KLineTimeEntity oneDay = new KLineTimeEntity();
    private final List<TimeSharingItem> timeSharingItems = new ArrayList<>();
    private final List<Integer> breakPoints = new ArrayList<>();
    private double fiveDayBeforePrice;

    private final List<CandleLine.CandleLineBean> candles = new ArrayList<>();
    private final List<String> ma5List = new ArrayList<>();
    private final List<String> ma10List = new ArrayList<>();
    private final List<String> ma20List = new ArrayList<>();
    private final List<String> ema5List = new ArrayList<>();
    private final List<String> ema10List = new ArrayList<>();
    private final List<String> ema20List = new ArrayList<>();
    private final List<String> midList = new ArrayList<>();
    private final List<String> upList = new ArrayList<>();
    private final List<String> downList = new ArrayList<>();
    private final List<String> sarList = new ArrayList<>();
    private final List<LineModel> lineModels = new ArrayList<>();
    private int minLineType = -1;

    public KLinePresenter(Context context, IKLineView view, JFStockVo stockVo) {
        this.context = context;
        this.view = view;
        this.stockVo = stockVo;
    }

    public void setStockVo(JFStockVo stockVo) {
        this.stockVo = stockVo;
    }

    public void setFqType(String fqType) {
        this.fqType = fqType;
    }

    public void setLinehunterEventId(String linehunterEventId) {
        this.linehunterEventId = linehunterEventId == null ? "" : linehunterEventId;
    }

    // ------------------------------------------------------------------ push

    /** Pushes reach onSocketReadResponse only between viewShow and viewHide. */
    public void viewShow(Context context) {
        SocketUtil.getInstance(context).regist(this);
    }

    public void viewHide(Context context) {
        SocketUtil.getInstance(context).unregist(this);
    }

    /** The push function id of the minute candles of lineType, or -1 with no minute chart. */
    public Integer getBrokerMinLineFunId(int lineType) {
        if (lineType < 0) {
            return -1;
        }
        return MIN_LINE_FUN_IDS[lineType % MIN_LINE_FUN_IDS.length];
    }

    /**
     * The minute period name of lineType. The small chart numbers the periods 0 to 4 and the large
     * chart 5 to 9 (1, 5, 15, 30, 60 minutes).
     */
    public String getMinLineType(int lineType) {
        if (lineType < 0) {
            return MIN_LINE_TYPES[0];
        }
        return MIN_LINE_TYPES[lineType % MIN_LINE_TYPES.length];
    }

    @Override
    public void onSocketReadResponse(Context context, String respBodyData, TcpPackage tcpPackage) {
        int code = tcpPackage.getHeadPackage().getProtocolCode();
        try {
            if (code == FUN_ID_TRADE) {
                // Each row: [assetId, pos, time, price, volume, type, up]
                JSONArray rows = new JSONArray(tcpPackage.getBodyPackage().toString());
                List<TradeListItem> items = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONArray row = rows.optJSONArray(i);
                    if (row == null || !stockVo.getAssetId().equals(row.optString(0))) {
                        continue;
                    }
                    TradeListItem item = new TradeListItem();
                    item.setAssetId(row.optString(0));
                    item.setPos(row.optLong(1));
                    item.setTime(row.optInt(2));
                    item.setPrice(row.optDouble(3, 0));
                    item.setVolume(row.optLong(4));
                    item.setType(row.optInt(5));
                    item.setUp(row.optInt(6) == 1);
                    items.add(item);
                }
                if (!items.isEmpty()) {
                    view.updateTradeListView(items, true, 2);
                }
            } else if (requestType == 7 && minLineType >= 0 && code == getBrokerMinLineFunId(minLineType)) {
                // One row: [assetId, time, open, high, low, close, volume]
                JSONArray rows = new JSONArray(tcpPackage.getBodyPackage().toString());
                JSONArray row = rows.optJSONArray(0);
                if (row == null || !stockVo.getAssetId().equals(row.optString(0))) {
                    return;
                }
                CandleLine.CandleLineBean candle = new CandleLine.CandleLineBean();
                candle.setTimeMills(row.optLong(1));
                candle.setOpenPrice((float) row.optDouble(2, 0));
                candle.setHeightPrice((float) row.optDouble(3, 0));
                candle.setLowPrice((float) row.optDouble(4, 0));
                candle.setClosePrice((float) row.optDouble(5, 0));
                candle.setVolume((float) row.optDouble(6, 0));
                if (!candles.isEmpty() && candles.get(candles.size() - 1).getTimeMills() == candle.getTimeMills()) {
                    candle.setIndex(candles.size() - 1);
                    candles.set(candles.size() - 1, candle);
                } else {
                    candle.setIndex(candles.size());
                    candles.add(candle);
                }
                view.updateMinLinePushView(candle, new Histogram.HistogramBean(upFlag(candle), candle.getVolume()), candle.getTimeMills());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------ time-sharing

    public void fetchOneDayQuotation(Context context) {
        requestType = 1;
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "assetId", stockVo.getAssetId());
        post(HTTPAPIConfig.GET_TIMESHARING, param, new Parser() {
            @Override
            public void parse(JSONObject result) throws Exception {
                oneDay = parseTimeSharing(result, 0);
                view.onSuccess(1);
                view.updateOneDayView(oneDay);
            }
        });
    }

    /** The pre-market (0) or after-market (1) time-sharing of a US stock. */
    public void fetchOneDayAfterQuotation(Context context, final int periodType) {
        requestType = 6;
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "assetId", stockVo.getAssetId());
        ReqParamUtils.putValue(param, "periodType", periodType);
        post(HTTPAPIConfig.GET_APPEND_TIMESHARING, param, new Parser() {
            @Override
            public void parse(JSONObject result) throws Exception {
                oneDay = parseTimeSharing(result, periodType);
                view.onSuccess(6);
                view.updateOneDayView(oneDay);
            }
        });
    }

    public void fetchFiveDayQuotation(Context context) {
        requestType = 2;
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "assetId", stockVo.getAssetId());
        post(HTTPAPIConfig.GET_FIVE_TIMESHARING, param, new Parser() {
            @Override
            public void parse(JSONObject result) throws Exception {
                KLineTimeEntity entity = parseTimeSharing(result, 0);
                fiveDayBeforePrice = parseDouble(entity.getYesterdayClose());
                view.onSuccess(2);
                view.updateFiveDayView(entity);
            }
        });
    }

    /**
     * result: {preClose, maxPrice, minPrice, data: [[time, price, volume, amount, avgPrice], ...]}.
     * A new day in the rows (five-day chart) is kept as a break point.
     */
    private KLineTimeEntity parseTimeSharing(JSONObject result, int periodType) throws Exception {
        KLineTimeEntity entity = new KLineTimeEntity();
        timeSharingItems.clear();
        breakPoints.clear();
        String preClose = result.optString("preClose", "0");
        entity.setYesterdayClose(preClose);
        String maxPrice = result.optString("maxPrice", "0");
        String minPrice = result.optString("minPrice", "0");
        // The price range takes in the previous close, so the close line is always on the chart.
        if (parseDouble(preClose) > parseDouble(maxPrice)) {
            maxPrice = preClose;
        }
        if (parseDouble(preClose) < parseDouble(minPrice)) {
            minPrice = preClose;
        }
        entity.setMaxPrice(maxPrice);
        entity.setMinPrice(minPrice);
        entity.setPeriodType(periodType);
        JSONArray data = result.optJSONArray("data");
        float lastPrice = (float) parseDouble(preClose);
        float maxTurnover = 0;
        long lastDay = -1;
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONArray row = data.getJSONArray(i);
            TimeSharingItem item = new TimeSharingItem();
            item.setTimeMills(row.optLong(0));
            item.setNowPrice(row.optString(1, "0"));
            item.setTurnover(row.optString(2, "0"));
            item.setAveragePrice(row.optString(4, "0"));
            timeSharingItems.add(item);
            float price = (float) parseDouble(item.getNowPrice());
            float volume = (float) parseDouble(item.getTurnover());
            entity.getPriceList().add(item.getNowPrice());
            entity.getAvList().add(item.getAveragePrice());
            entity.getTurnoverList().add(new Histogram.HistogramBean(price - lastPrice, volume));
            entity.getTimeMills().add(item.getTimeMills());
            long day = item.getTimeMills() / (24L * 3600 * 1000);
            if (lastDay != -1 && day != lastDay) {
                breakPoints.add(i);
            }
            lastDay = day;
            lastPrice = price;
            maxTurnover = Math.max(maxTurnover, volume);
        }
        entity.setMaxTurnover(String.valueOf(maxTurnover));
        return entity;
    }

    public KLineTimeEntity getOneDay() {
        return oneDay;
    }

    public double getFiveDayBeforePrice() {
        return fiveDayBeforePrice;
    }

    /** Where a new day starts in the five-day chart. */
    public List<Integer> getBreakPoints() {
        return breakPoints;
    }

    /** The minute at the index, or null past the end. */
    public TimeSharingItem getTimeSharingByIndex(int index) {
        if (index < 0 || index >= timeSharingItems.size()) {
            return null;
        }
        return timeSharingItems.get(index);
    }

    /**
     * The time-sharing Y axis: ruler prices evenly from max down to min ("leftscale") and their
     * change from the close in percent ("rightscale").
     */
    public Map<String, List<String>> getTimeSharingScale2(int ruler, String max, String min, String close) {
        double cl = parseDouble(close);
        double maxPrice = parseDouble(max);
        double minPrice = parseDouble(min);
        double step = ruler > 1 ? (maxPrice - minPrice) / (ruler - 1) : 0;
        List<String> left = new ArrayList<>();
        List<String> right = new ArrayList<>();
        for (int i = 0; i < ruler; i++) {
            double value = maxPrice - step * i;
            left.add(String.valueOf(value));
            right.add(cl == 0 ? "0" : String.valueOf((value - cl) / cl * 100));
        }
        Map<String, List<String>> map = new HashMap<>();
        map.put("leftscale", left);
        map.put("rightscale", right);
        return map;
    }

    /** The candle chart's Y axis: ruler prices evenly from max down to min ("leftscale"). */
    public Map<String, List<String>> getKScale(int ruler, String max, String min) {
        double maxPrice = parseDouble(max);
        double minPrice = parseDouble(min);
        double step = ruler > 1 ? (maxPrice - minPrice) / (ruler - 1) : 0;
        List<String> left = new ArrayList<>();
        for (int i = 0; i < ruler; i++) {
            left.add(String.valueOf(maxPrice - step * i));
        }
        Map<String, List<String>> map = new HashMap<>();
        map.put("leftscale", left);
        return map;
    }

    // ------------------------------------------------------------------ candles

    public void fetchKDayQuotation(Context context, int count) {
        requestType = 3;
        fetchCandles(count, -1);
    }

    public void fetchKWeekQuotation(Context context, int count) {
        requestType = 4;
        fetchCandles(count, -1);
    }

    public void fetchKMonthQuotation(Context context, int count) {
        requestType = 5;
        fetchCandles(count, -1);
    }

    public void fetchMinuteLineQuotation(Context context, int lineType, int count, String fqType) {
        requestType = 7;
        this.fqType = fqType;
        minLineType = lineType;
        fetchCandles(count, lineType);
    }

    /** The type ("D", "W", "M" or a minute period) and count of the candles of requestType. */
    protected Map<String, String> buildTypeCountParams(int lineType) {
        Map<String, String> params = new HashMap<>();
        switch (requestType) {
            case 3:
                params.put("type", "D");
                break;
            case 4:
                params.put("type", "W");
                break;
            case 5:
                params.put("type", "M");
                break;
            case 7:
                params.put("type", getMinLineType(lineType));
                break;
            default:
                return params;
        }
        params.put("count", String.valueOf(requestCount));
        return params;
    }

    /**
     * Rows of result.data: [time, open, high, low, close, volume, amount, ma5, ma10, ma20, ..., ...,
     * preClose]. The candles stay here for the cross line, the indicators and the pushes.
     */
    private void fetchCandles(int count, int lineType) {
        requestCount = count;
        final int type = requestType;
        Map<String, String> typeCount = buildTypeCountParams(lineType);
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "assetId", stockVo.getAssetId());
        for (Map.Entry<String, String> e : typeCount.entrySet()) {
            ReqParamUtils.putValue(param, e.getKey(), e.getValue());
        }
        ReqParamUtils.putValue(param, "adjust", fqType);
        ReqParamUtils.putValue(param, "ts", "");
        String path = type == 7 ? "/mktinfo_api/get_history_quot_min" : HTTPAPIConfig.GET_HISTORY_QUOT;
        post(path, param, new Parser() {
            @Override
            public void parse(JSONObject result) throws Exception {
                if (type != requestType) {
                    // Another chart was asked for meanwhile.
                    return;
                }
                KLineDataEntity entity = parseCandles(result.optJSONArray("data"));
                view.onSuccess(type);
                switch (type) {
                    case 3:
                        view.updateKDayView(entity);
                        break;
                    case 4:
                        view.updateKWeekView(entity);
                        break;
                    case 5:
                        view.updateKMonthView(entity);
                        break;
                    default:
                        view.updateMinLineView(entity);
                        break;
                }
            }
        });
    }

    private KLineDataEntity parseCandles(JSONArray data) throws Exception {
        candles.clear();
        ma5List.clear();
        ma10List.clear();
        ma20List.clear();
        KLineDataEntity entity = new KLineDataEntity();
        float high = 0;
        float low = 0;
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONArray row = data.getJSONArray(i);
            CandleLine.CandleLineBean candle = new CandleLine.CandleLineBean();
            candle.setIndex(i);
            candle.setTimeMills(row.optLong(0));
            candle.setOpenPrice((float) row.optDouble(1, 0));
            candle.setHeightPrice((float) row.optDouble(2, 0));
            candle.setLowPrice((float) row.optDouble(3, 0));
            candle.setClosePrice((float) row.optDouble(4, 0));
            candle.setVolume((float) row.optDouble(5, 0));
            candle.setYesterdayPrice((float) row.optDouble(12, i > 0 ? candles.get(i - 1).getClosePrice() : 0));
            candles.add(candle);
            high = i == 0 ? candle.getHeightPrice() : Math.max(high, candle.getHeightPrice());
            low = i == 0 ? candle.getLowPrice() : Math.min(low, candle.getLowPrice());
        }
        List<Float> closes = closes();
        ma5List.addAll(ma(closes, 5));
        ma10List.addAll(ma(closes, 10));
        ma20List.addAll(ma(closes, 20));
        entity.getCandleLineList().addAll(candles);
        entity.getMa5().addAll(ma5List);
        entity.getMa10().addAll(ma10List);
        entity.getMa20().addAll(ma20List);
        entity.setMaxPrice(String.valueOf(high));
        entity.setMinPrice(String.valueOf(low));
        return entity;
    }

    /** The candle at the index, or null outside the candles. */
    public CandleLine.CandleLineBean getCandleDataByIndex(int index) {
        if (index < 0 || index >= candles.size()) {
            return null;
        }
        return candles.get(index);
    }

    /**
     * The candle at the index for the floating box: date (epoch ms), open, high, low, close,
     * preClose, volume and the indicator values at that candle (ma5/10/20, ema5/10/20, mid/up/down,
     * sar). Null outside the candles.
     */
    public Map<String, String> getCandleByIndex(int index) {
        CandleLine.CandleLineBean candle = getCandleDataByIndex(index);
        if (candle == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("date", String.valueOf(candle.getTimeMills()));
        map.put("open", String.valueOf(candle.getOpenPrice()));
        map.put("high", String.valueOf(candle.getHeightPrice()));
        map.put("low", String.valueOf(candle.getLowPrice()));
        map.put("close", String.valueOf(candle.getClosePrice()));
        map.put("preClose", String.valueOf(candle.getYesterdayPrice()));
        map.put("volume", String.valueOf(candle.getVolume()));
        map.put("ma5", at(ma5List, index));
        map.put("ma10", at(ma10List, index));
        map.put("ma20", at(ma20List, index));
        map.put("ema5", at(ema5List, index));
        map.put("ema10", at(ema10List, index));
        map.put("ema20", at(ema20List, index));
        map.put("mid", at(midList, index));
        map.put("up", at(upList, index));
        map.put("down", at(downList, index));
        map.put("sar", at(sarList, index));
        return map;
    }

    /** Works out EMA(5, 10, 20), BOLL(20, 2) and SAR(4, 0.02, 0.2) of the entity's candles. */
    public void getKineData(KLineDataEntity entity) {
        List<CandleLine.CandleLineBean> list = entity.getCandleLineList();
        List<Float> closes = new ArrayList<>();
        for (CandleLine.CandleLineBean c : list) {
            closes.add(c.getClosePrice());
        }
        ema5List.clear();
        ema10List.clear();
        ema20List.clear();
        ema5List.addAll(toStrings(ema(closes, 5)));
        ema10List.addAll(toStrings(ema(closes, 10)));
        ema20List.addAll(toStrings(ema(closes, 20)));
        midList.clear();
        upList.clear();
        downList.clear();
        for (int i = 0; i < closes.size(); i++) {
            int from = Math.max(0, i - 19);
            double sum = 0;
            for (int j = from; j <= i; j++) {
                sum += closes.get(j);
            }
            double mid = sum / (i - from + 1);
            double var = 0;
            for (int j = from; j <= i; j++) {
                var += (closes.get(j) - mid) * (closes.get(j) - mid);
            }
            double sd = Math.sqrt(var / (i - from + 1));
            midList.add(String.valueOf(mid));
            upList.add(String.valueOf(mid + 2 * sd));
            downList.add(String.valueOf(mid - 2 * sd));
        }
        sarList.clear();
        sarList.addAll(sar(list));
    }

    public List<String> getEma5List() {
        return ema5List;
    }

    public List<String> getEma10List() {
        return ema10List;
    }

    public List<String> getEma20List() {
        return ema20List;
    }

    public List<String> getMidList() {
        return midList;
    }

    public List<String> getUpList() {
        return upList;
    }

    public List<String> getDownList() {
        return downList;
    }

    public List<String> getSARList() {
        return sarList;
    }

    public List<LineModel> getLineModels() {
        return lineModels;
    }

    // ------------------------------------------------------------------ indicators below

    /** The volume bars and their MA5/10/20 for the last candles. */
    public void fetchVOLQuotation() {
        List<Histogram.HistogramBean> bars = new ArrayList<>();
        List<Float> volumes = new ArrayList<>();
        for (CandleLine.CandleLineBean c : candles) {
            bars.add(new Histogram.HistogramBean(upFlag(c), c.getVolume()));
            volumes.add(c.getVolume());
        }
        view.updateVOLView(bars, ma(volumes, 5), ma(volumes, 10), ma(volumes, 20), volumeUnit());
    }

    /**
     * The indicator below the candles: skillType is vol, macd, kdj, rsi, wr, arbr or dma. The
     * time-sharing charts have none but the volume.
     */
    public void loadSkillData(Context context, String skillType, String fqType, int chartType) {
        String type = skillType == null ? "vol" : skillType.toLowerCase();
        List<Float> closes = closes();
        switch (type) {
            case "macd": {
                List<Float> ema12 = ema(closes, 12);
                List<Float> ema26 = ema(closes, 26);
                List<Float> dif = new ArrayList<>();
                for (int i = 0; i < closes.size(); i++) {
                    dif.add(ema12.get(i) - ema26.get(i));
                }
                List<Float> dea = ema(dif, 9);
                List<MacdHistogram.MacdBean> bars = new ArrayList<>();
                for (int i = 0; i < dif.size(); i++) {
                    bars.add(new MacdHistogram.MacdBean(2 * (dif.get(i) - dea.get(i))));
                }
                view.updateMACDView(toStrings(dif), toStrings(dea), bars);
                break;
            }
            case "kdj": {
                List<String> k = new ArrayList<>();
                List<String> d = new ArrayList<>();
                List<String> j = new ArrayList<>();
                double kv = 50;
                double dv = 50;
                for (int i = 0; i < candles.size(); i++) {
                    int from = Math.max(0, i - 8);
                    float hi = candles.get(from).getHeightPrice();
                    float lo = candles.get(from).getLowPrice();
                    for (int n = from; n <= i; n++) {
                        hi = Math.max(hi, candles.get(n).getHeightPrice());
                        lo = Math.min(lo, candles.get(n).getLowPrice());
                    }
                    double rsv = hi == lo ? 50 : (candles.get(i).getClosePrice() - lo) / (hi - lo) * 100;
                    kv = (2 * kv + rsv) / 3;
                    dv = (2 * dv + kv) / 3;
                    k.add(String.valueOf(kv));
                    d.add(String.valueOf(dv));
                    j.add(String.valueOf(3 * kv - 2 * dv));
                }
                view.updateKDJView(k, d, j);
                break;
            }
            case "rsi":
                view.updateRSIView(rsi(closes, 6), rsi(closes, 12), rsi(closes, 24));
                break;
            case "wr": {
                List<String> wr = new ArrayList<>();
                for (int i = 0; i < candles.size(); i++) {
                    int from = Math.max(0, i - 9);
                    float hi = candles.get(from).getHeightPrice();
                    float lo = candles.get(from).getLowPrice();
                    for (int n = from; n <= i; n++) {
                        hi = Math.max(hi, candles.get(n).getHeightPrice());
                        lo = Math.min(lo, candles.get(n).getLowPrice());
                    }
                    wr.add(String.valueOf(hi == lo ? 0 : (hi - candles.get(i).getClosePrice()) / (hi - lo) * 100));
                }
                view.updateWRView(wr);
                break;
            }
            case "arbr": {
                List<String> ar = new ArrayList<>();
                List<String> br = new ArrayList<>();
                for (int i = 0; i < candles.size(); i++) {
                    int from = Math.max(0, i - 25);
                    double hoSum = 0, olSum = 0, hcSum = 0, clSum = 0;
                    for (int n = from; n <= i; n++) {
                        CandleLine.CandleLineBean c = candles.get(n);
                        float preClose = n > 0 ? candles.get(n - 1).getClosePrice() : c.getOpenPrice();
                        hoSum += c.getHeightPrice() - c.getOpenPrice();
                        olSum += c.getOpenPrice() - c.getLowPrice();
                        hcSum += Math.max(0, c.getHeightPrice() - preClose);
                        clSum += Math.max(0, preClose - c.getLowPrice());
                    }
                    ar.add(String.valueOf(olSum == 0 ? 0 : hoSum / olSum * 100));
                    br.add(String.valueOf(clSum == 0 ? 0 : hcSum / clSum * 100));
                }
                view.updateARBRView(ar, br);
                break;
            }
            case "dma": {
                List<String> ma10 = ma(closes, 10);
                List<String> ma50 = ma(closes, 50);
                List<Float> dif = new ArrayList<>();
                for (int i = 0; i < closes.size(); i++) {
                    dif.add((float) (parseDouble(ma10.get(i)) - parseDouble(ma50.get(i))));
                }
                view.updateDMAView(toStrings(dif), ma(dif, 10));
                break;
            }
            default:
                fetchVOLQuotation();
                break;
        }
    }

    // ------------------------------------------------------------------ lists and marks

    /**
     * The latest trades (50) through the trade list's own fetcher; the periodType of a US stock
     * picks its session.
     */
    public void fetchTradeListData(Context context, final int periodType) {
        new TradeDataFetcher(new TradeListCallback() {
            @Override
            public void showTradeList(List<TradeListItem> list) {
                view.updateTradeListView(list == null ? new ArrayList<TradeListItem>() : list, false, periodType);
            }

            @Override
            public void showError(int code, String msg) {
                view.onFailed(code, msg);
            }
        }).fetchTradeData(context, stockVo.getAssetId(), "", periodType);
    }

    /** The user's own buys and sells of the stock, marked on the candles. */
    public void getTradeOrderList(BaseActivity activity, String assetId) {
        if (!UserInfoManager.isSessionIdValid(activity)) {
            return;
        }
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "assetId", assetId);
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(activity));
        HttpServer.getInstance().post(HTTPAPIConfig.getTradeApiUrl(HTTPAPIConfig.API_GET_TRADE_ORDER_LIST),
                ReqParamUtils.getReqParam(param), new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONArray data = resultOf(new JSONObject(response)).optJSONArray("data");
                            List<StockTradeBSVO> list = new ArrayList<>();
                            for (int i = 0; data != null && i < data.length(); i++) {
                                list.add(GsonHolder.getGson().fromJson(data.getJSONObject(i).toString(), StockTradeBSVO.class));
                            }
                            view.updateBSdata(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                    }
                });
    }

    /** The previous close (quote field 6), for the time-sharing's close line. */
    public void loadHandicapDataClose() {
        JSONObject param = new JSONObject();
        JSONArray ids = new JSONArray();
        ids.put(stockVo.getAssetId());
        ReqParamUtils.putValue(param, "assetIds", ids);
        ReqParamUtils.putValue(param, "fields", "6");
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl(HTTPAPIConfig.GET_QUOTATION),
                ReqParamUtils.getReqParam(param), new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        JSONArray result = parseData(response);
                        JSONArray row = result == null ? null : result.optJSONArray(0);
                        if (row != null) {
                            view.loadClosePrice(row.optString(0, "0"));
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                    }
                });
    }

    /** The line model (形态) of the line-hunter event on the stock's candles. */
    public void findMarkupLine(String assetId) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "assetId", assetId == null ? "" : assetId);
        ReqParamUtils.putValue(param, "eventId", linehunterEventId);
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getLineApiUrl(HTTPAPIConfig.API_LINEMODEL_DETAIL),
                ReqParamUtils.getReqParam(param), new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            KlineModelRsp rsp = GsonHolder.getGson().fromJson(response, KlineModelRsp.class);
                            view.updateKlineModel(rsp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                    }
                });
    }

    /** Support and resistance of the stock. */
    public void findSupportPos(String assetId) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "assetId", assetId);
        HttpServer.getInstance().post(HTTPAPIConfig.getLineApiUrl(HTTPAPIConfig.API_SUPPORT_POS),
                ReqParamUtils.getReqParam(param), new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject result = resultOf(new JSONObject(response));
                            view.updateSupport(GsonHolder.getGson().fromJson(result.toString(), SupportPosVo.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                    }
                });
    }

    /** Opens the page of the line model's event type. */
    public void toLineModelPage(KlineModelRsp klineModelRsp) {
        JFWebViewActivity.start(context, HTTPAPIConfig.getLineApiUrl(HTTPAPIConfig.H5_LINEMODEL_PAGE)
                + "?eventId=" + linehunterEventId + "&assetId=" + stockVo.getAssetId(), true);
    }

    // ------------------------------------------------------------------ helpers

    /** The rows (result.data) of an answer with code 0, else null. */
    public JSONArray parseData(String response) {
        try {
            JSONObject body = new JSONObject(response);
            if (body.optInt("code") != 0) {
                return null;
            }
            JSONObject result = body.optJSONObject("result");
            return result != null ? result.optJSONArray("data") : body.optJSONArray("result");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static JSONObject resultOf(JSONObject body) {
        JSONObject result = body.optJSONObject("result");
        return result != null ? result : body;
    }

    private interface Parser {
        void parse(JSONObject result) throws Exception;
    }

    private void post(String path, JSONObject param, final Parser parser) {
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl(path), ReqParamUtils.getReqParam(param),
                new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject body = new JSONObject(response);
                            if (body.has("code") && body.optInt("code") != 0) {
                                view.onFailed(body.optInt("code"), body.optString("message"));
                                return;
                            }
                            parser.parse(resultOf(body));
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.onFailed(-1, null);
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        view.onFailed(e.getCode(), e.getDisplayMessage());
                    }
                });
    }

    private List<Float> closes() {
        List<Float> closes = new ArrayList<>();
        for (CandleLine.CandleLineBean c : candles) {
            closes.add(c.getClosePrice());
        }
        return closes;
    }

    /** 1 rising, -1 falling, 0 flat (against the previous close when open equals close). */
    private static float upFlag(CandleLine.CandleLineBean c) {
        if (c.getClosePrice() > c.getOpenPrice()) {
            return 1;
        } else if (c.getClosePrice() < c.getOpenPrice()) {
            return -1;
        }
        return Float.compare(c.getClosePrice(), c.getYesterdayPrice());
    }

    private String volumeUnit() {
        return "股";
    }

    private static List<String> ma(List<Float> values, int n) {
        List<String> result = new ArrayList<>();
        double sum = 0;
        for (int i = 0; i < values.size(); i++) {
            sum += values.get(i);
            if (i >= n) {
                sum -= values.get(i - n);
            }
            result.add(String.valueOf(sum / Math.min(i + 1, n)));
        }
        return result;
    }

    private static List<Float> ema(List<Float> values, int n) {
        List<Float> result = new ArrayList<>();
        float last = 0;
        for (int i = 0; i < values.size(); i++) {
            last = i == 0 ? values.get(0) : (2 * values.get(i) + (n - 1) * last) / (n + 1);
            result.add(last);
        }
        return result;
    }

    private static List<String> rsi(List<Float> closes, int n) {
        List<String> result = new ArrayList<>();
        double up = 0;
        double down = 0;
        for (int i = 0; i < closes.size(); i++) {
            double change = i == 0 ? 0 : closes.get(i) - closes.get(i - 1);
            up = (up * (n - 1) + Math.max(change, 0)) / n;
            down = (down * (n - 1) + Math.max(-change, 0)) / n;
            result.add(String.valueOf(up + down == 0 ? 50 : up / (up + down) * 100));
        }
        return result;
    }

    /** Parabolic SAR (4, 0.02, 0.2). */
    private static List<String> sar(List<CandleLine.CandleLineBean> list) {
        List<String> result = new ArrayList<>();
        if (list.isEmpty()) {
            return result;
        }
        boolean rising = true;
        double af = 0.02;
        double sar = list.get(0).getLowPrice();
        double ep = list.get(0).getHeightPrice();
        for (int i = 0; i < list.size(); i++) {
            CandleLine.CandleLineBean c = list.get(i);
            if (i > 0) {
                sar = sar + af * (ep - sar);
                if (rising) {
                    if (c.getLowPrice() < sar) {
                        rising = false;
                        sar = ep;
                        ep = c.getLowPrice();
                        af = 0.02;
                    } else if (c.getHeightPrice() > ep) {
                        ep = c.getHeightPrice();
                        af = Math.min(0.2, af + 0.02);
                    }
                } else {
                    if (c.getHeightPrice() > sar) {
                        rising = true;
                        sar = ep;
                        ep = c.getHeightPrice();
                        af = 0.02;
                    } else if (c.getLowPrice() < ep) {
                        ep = c.getLowPrice();
                        af = Math.min(0.2, af + 0.02);
                    }
                }
            }
            result.add(String.valueOf(sar));
        }
        return result;
    }

    private static List<String> toStrings(List<Float> values) {
        List<String> result = new ArrayList<>();
        for (Float v : values) {
            result.add(String.valueOf(v));
        }
        return result;
    }

    private static String at(List<String> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : "0";
    }

    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
