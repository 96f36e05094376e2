package com.valbetor.quolib.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.norvero.viewbeans.Histogram;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.biz.IStockAnalysisBiz;
import com.valbetor.quolib.biz.StockAnalysisBiz;
import com.valbetor.quolib.view.IStockAnalysisView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockAnalysisBrokerHoldRatioItemInfo;
import com.valbetor.quolib.vo.StockAnalysisBrokerHoldRatioVO;
import com.valbetor.quolib.vo.StockAnalysisBrokerVO;
import com.valbetor.quolib.vo.StockAnalysisHKGTHoldRatioVO;
import com.valbetor.quolib.vo.StockAnalysisShortVO;
import com.valbetor.quolib.widget.kline.StockAnalysisHistogram;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the stock analysis charts and works out what they draw: series, ranges and the axis
 * labels (six values from max down to min). The brokers' holding chart keeps which of the top
 * brokers the user shows; broker "0" is the close price.
 */
public class StockAnalysisPresenter {

    private static final int[] BROKER_COLORS = {Color.parseColor("#3D7EFF"), Color.parseColor("#FF8A00"),
            Color.parseColor("#8E5CFF"), Color.parseColor("#16B5A6"), Color.parseColor("#F25C8C"), Color.parseColor("#9AA3B2")};

    private final IStockAnalysisView view;
    private final IStockAnalysisBiz biz = new StockAnalysisBiz();
    private String assetId;
    private String top10DateInterval = "day";

    private List<StockAnalysisShortVO> shortData;
    private List<StockAnalysisHKGTHoldRatioVO> hkgtHoldData;
    private StockAnalysisBrokerHoldRatioVO brokerHoldRatioData;
    private final List<StockAnalysisBrokerVO> selectedBrokers = new ArrayList<>();

    public StockAnalysisPresenter(IStockAnalysisView view) {
        this.view = view;
    }

    public void setAssetID(String assetId) {
        this.assetId = assetId;
    }

    /** The top-10 period of the checked button: day, week, month or quarter. */
    public void setTop10BrokerDateInterval(int checkedId) {
        if (checkedId == R.id.week) {
            top10DateInterval = "week";
        } else if (checkedId == R.id.month) {
            top10DateInterval = "month";
        } else if (checkedId == R.id.quarter) {
            top10DateInterval = "quarter";
        } else {
            top10DateInterval = "day";
        }
    }

    public List<StockAnalysisShortVO> getShortData() {
        return shortData;
    }

    public List<StockAnalysisHKGTHoldRatioVO> getHkgtHoldData() {
        return hkgtHoldData;
    }

    public StockAnalysisBrokerHoldRatioVO getBrokerHoldRatioData() {
        return brokerHoldRatioData;
    }

    public List<StockAnalysisBrokerVO> getBrokerSelectedItem() {
        return selectedBrokers;
    }

    public boolean isContainsBroker(String brokerId) {
        for (StockAnalysisBrokerVO vo : selectedBrokers) {
            if (TextUtils.equals(vo.getBrokerId(), brokerId)) {
                return true;
            }
        }
        return false;
    }

    /** The quote in the title: price, change, change rate and the stock's type. */
    public void loadStockInfo(Context context) {
        biz.loadStockInfo(context, assetId, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject result = new JSONObject(response).optJSONObject("result");
                    JSONArray rows = result == null ? null : result.optJSONArray("data");
                    JSONArray row = rows == null ? null : rows.optJSONArray(0);
                    if (row == null) {
                        return;
                    }
                    JFStockVo vo = new JFStockVo();
                    vo.setAssetId(assetId);
                    vo.setPrice(row.optString(0, "0"));
                    vo.setStkChange(row.optDouble(1, 0));
                    vo.setStkChgPct(row.optDouble(2, 0));
                    vo.setStkType(row.optInt(3));
                    view.updateTitleView(vo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }

    /**
     * Rows of data: {date, shortSellingStockSum, volume, shortSellingStockSumRatio, open, close,
     * upDownScope, isUp, isCloseUp}.
     */
    public void loadShortData(final Context context) {
        biz.loadShortStockData(context, assetId, "", 0, new Listener() {
            @Override
            void onResult(JSONObject result) {
                JSONArray data = result.optJSONArray("data");
                if (data == null || data.length() < 1) {
                    view.loadShortFailed(context.getString(R.string.no_data_label));
                    return;
                }
                List<StockAnalysisShortVO> list = new ArrayList<>();
                List<String> ratioLines = new ArrayList<>();
                List<String> priceLines = new ArrayList<>();
                List<Histogram.HistogramBean> bars = new ArrayList<>();
                Range price = new Range();
                Range vol = new Range();
                Range ratio = new Range();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jo = data.optJSONObject(i);
                    StockAnalysisShortVO vo = new StockAnalysisShortVO();
                    vo.setDate(jo.optLong("date", 0));
                    vo.setSellTotal(jo.optLong("shortSellingStockSum", 0));
                    vo.setVolume(jo.optLong("volume", 0));
                    vo.setSellRatio(jo.optDouble("shortSellingStockSumRatio", 0));
                    vo.setOpenPrice(jo.optDouble("open", 0));
                    vo.setClosePrice(jo.optDouble("close", 0));
                    vo.setChangePct(jo.optString("upDownScope", ""));
                    vo.setIsUp(jo.optString("isUp", "-1"));
                    vo.setIsCloseUp(jo.optString("isCloseUp", "-1"));
                    list.add(vo);
                    ratioLines.add(String.valueOf(vo.getSellRatio()));
                    priceLines.add(String.valueOf(vo.getClosePrice()));
                    bars.add(new Histogram.HistogramBean((float) upDown(vo.getIsUp()), vo.getSellTotal()));
                    price.add((float) vo.getClosePrice());
                    vol.add(vo.getSellTotal());
                    ratio.add((float) vo.getSellRatio());
                }
                shortData = list;
                view.updateShortView(ratioLines, priceLines, bars, price.max, price.min, vol.max, vol.min,
                        ratio.max, ratio.min, axisLabels(6, ratio.max, ratio.min, 2), axisLabels(6, price.max, price.min, 3));
            }

            @Override
            void onFailed(String msg) {
                view.loadShortFailed(msg);
            }
        });
    }

    /**
     * Rows of data: {date, holdSumRatio, holdSum, netBuying, open, close, upDownScope, isUp,
     * isCloseUp}; the bars are the net buying.
     */
    public void loadHKGTHoldRatioData(final Context context) {
        biz.loadHKGTHoldStockRatioData(context, assetId, "", 0, new Listener() {
            @Override
            void onResult(JSONObject result) {
                JSONArray data = result.optJSONArray("data");
                if (data == null || data.length() < 1) {
                    view.loadHKGTHoldFailed(context.getString(R.string.no_data_label));
                    return;
                }
                List<StockAnalysisHKGTHoldRatioVO> list = new ArrayList<>();
                List<String> ratioLines = new ArrayList<>();
                List<String> priceLines = new ArrayList<>();
                List<StockAnalysisHistogram.Bean> bars = new ArrayList<>();
                Range price = new Range();
                Range buy = new Range();
                Range ratio = new Range();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jo = data.optJSONObject(i);
                    StockAnalysisHKGTHoldRatioVO vo = new StockAnalysisHKGTHoldRatioVO();
                    vo.setDate(jo.optString("date"));
                    vo.setHoldRatio(jo.optDouble("holdSumRatio", 0));
                    vo.setHoldTotal(jo.optDouble("holdSum", 0));
                    vo.setBuyTotal(jo.optDouble("netBuying", 0));
                    vo.setOpenPrice(jo.optDouble("open", 0));
                    vo.setClosePrice((float) jo.optDouble("close", 0));
                    vo.setChangePct(jo.optString("upDownScope"));
                    vo.setIsUp(jo.optString("isUp", "-1"));
                    vo.setIsCloseUp(jo.optString("isCloseUp", "-1"));
                    list.add(vo);
                    ratioLines.add(String.valueOf(vo.getHoldRatio()));
                    priceLines.add(String.valueOf(vo.getClosePrice()));
                    bars.add(new StockAnalysisHistogram.Bean(upDown(vo.getIsUp()), (float) vo.getBuyTotal()));
                    price.add(vo.getClosePrice());
                    buy.add((float) vo.getBuyTotal());
                    ratio.add((float) vo.getHoldRatio());
                }
                hkgtHoldData = list;
                view.updateHKGTHoldRatioView(ratioLines, priceLines, bars, price.max, price.min, buy.max, buy.min,
                        ratio.max, ratio.min, axisLabels(6, ratio.max, ratio.min, 2), axisLabels(6, price.max, price.min, 3));
            }

            @Override
            void onFailed(String msg) {
                view.loadHKGTHoldFailed(msg);
            }
        });
    }

    /**
     * topFiveBroker: [{brokerId, brokerName}] (broker "0" is the close price and goes first);
     * data: {brokerId: [{date, open, close, upDownScope, holdStockRatio, isUp, isCloseUp}]}. All
     * brokers are shown at first.
     */
    public void loadBrokerHoldRatioData(final Context context) {
        biz.loadBrokerHoldStockRatioData(context, assetId, "", 0, new Listener() {
            @Override
            void onResult(JSONObject result) {
                JSONArray top = result.optJSONArray("topFiveBroker");
                JSONObject data = result.optJSONObject("data");
                if (top == null || top.length() < 1 || data == null) {
                    view.loadBrokerHoldFailed(context.getString(R.string.no_data_label));
                    return;
                }
                List<StockAnalysisBrokerVO> brokers = new ArrayList<>();
                for (int i = 0; i < top.length(); i++) {
                    StockAnalysisBrokerVO broker = new StockAnalysisBrokerVO();
                    broker.setBrokerId(top.optJSONObject(i).optString("brokerId"));
                    broker.setBrokerName(top.optJSONObject(i).optString("brokerName"));
                    broker.setLineColor(BROKER_COLORS[i % BROKER_COLORS.length]);
                    if (TextUtils.equals(broker.getBrokerId(), "0")) {
                        brokers.add(0, broker);
                    } else {
                        brokers.add(broker);
                    }
                }
                Map<String, List<StockAnalysisBrokerHoldRatioItemInfo>> itemInfo = new HashMap<>();
                for (StockAnalysisBrokerVO broker : brokers) {
                    JSONArray rows = data.optJSONArray(broker.getBrokerId());
                    List<StockAnalysisBrokerHoldRatioItemInfo> infos = new ArrayList<>();
                    for (int j = 0; rows != null && j < rows.length(); j++) {
                        JSONObject jo = rows.optJSONObject(j);
                        StockAnalysisBrokerHoldRatioItemInfo info = new StockAnalysisBrokerHoldRatioItemInfo();
                        info.setBrokerName(broker.getBrokerName());
                        info.setDate(jo.optLong("date", 0));
                        info.setOpenPrice(jo.optString("open", "0"));
                        info.setClosePrice(jo.optString("close", "0"));
                        info.setChangePct(jo.optString("upDownScope", ""));
                        info.setHoldRatio(jo.optString("holdStockRatio", "0"));
                        info.setIsUp(jo.optString("isUp", "-1"));
                        info.setIsCloseUp(jo.optString("isCloseUp", "-1"));
                        infos.add(info);
                    }
                    itemInfo.put(broker.getBrokerId(), infos);
                }
                StockAnalysisBrokerHoldRatioVO vo = new StockAnalysisBrokerHoldRatioVO();
                vo.setTopBroker(brokers);
                vo.setItemInfo(itemInfo);
                brokerHoldRatioData = vo;
                selectedBrokers.clear();
                selectedBrokers.addAll(brokers);
                showBrokerHoldRatio(false);
            }

            @Override
            void onFailed(String msg) {
                view.loadBrokerHoldFailed(msg);
            }
        });
    }

    /** Shows or hides the broker at the position of the top list and redraws the chart. */
    public void adjustBrokerHoldRatioData(int position, boolean selected) {
        if (brokerHoldRatioData == null || brokerHoldRatioData.getTopBroker() == null
                || position >= brokerHoldRatioData.getTopBroker().size()) {
            return;
        }
        StockAnalysisBrokerVO broker = brokerHoldRatioData.getTopBroker().get(position);
        if (selected) {
            if (!selectedBrokers.contains(broker)) {
                // Kept in the order of the top list, so each line keeps its colour and place.
                List<StockAnalysisBrokerVO> ordered = new ArrayList<>();
                for (StockAnalysisBrokerVO vo : brokerHoldRatioData.getTopBroker()) {
                    if (vo == broker || selectedBrokers.contains(vo)) {
                        ordered.add(vo);
                    }
                }
                selectedBrokers.clear();
                selectedBrokers.addAll(ordered);
            }
        } else {
            selectedBrokers.remove(broker);
        }
        showBrokerHoldRatio(true);
    }

    /**
     * Series of the shown brokers: the close price for broker "0", the holding ratio for the
     * others. The price range comes from broker "0", the ratio range from the others (0 to 100
     * when there is none).
     */
    private void showBrokerHoldRatio(boolean keepChooseBtn) {
        List<List<String>> values = new ArrayList<>();
        Range price = new Range();
        Range ratio = new Range();
        for (StockAnalysisBrokerVO broker : selectedBrokers) {
            List<StockAnalysisBrokerHoldRatioItemInfo> infos = brokerHoldRatioData.getItemInfo().get(broker.getBrokerId());
            List<String> series = new ArrayList<>();
            boolean isPrice = TextUtils.equals(broker.getBrokerId(), "0");
            for (int j = 0; infos != null && j < infos.size(); j++) {
                StockAnalysisBrokerHoldRatioItemInfo info = infos.get(j);
                if (isPrice) {
                    series.add(info.getClosePrice());
                    price.add((float) parse(info.getClosePrice()));
                } else {
                    series.add(info.getHoldRatio());
                    ratio.add((float) parse(info.getHoldRatio()));
                }
            }
            values.add(series);
        }
        if (ratio.empty || (ratio.max == 0 && ratio.min == 0)) {
            ratio.min = 0;
            ratio.max = 100;
        }
        view.updateBrokerHoldRatioView(values, price.min, price.max, ratio.min, ratio.max,
                axisLabels(6, ratio.max, ratio.min, 2), axisLabels(6, price.max, price.min, 3), keepChooseBtn);
    }

    /**
     * The ten brokers that bought (or sold) most in the period: data [{brokerId, brokerName,
     * upDownHoldStockSum, oldHoldStockRatio, newHoldStockRatio, buyOrSaleStatus}], updateDate.
     */
    public void loadTop10BrokerTradeData(final Context context, boolean isBuy, final boolean showProgress) {
        if (showProgress) {
            view.onShowWaitingDialog(true);
        }
        biz.loadTop10BrokerTradeData(context, assetId, "", top10DateInterval, isBuy, new Listener() {
            @Override
            void onResult(JSONObject result) {
                if (showProgress) {
                    view.onDismissWaitingDialog();
                }
                JSONArray data = result.optJSONArray("data");
                if (data == null || data.length() < 1) {
                    view.loadBrokerTop10Failed(context.getString(R.string.no_data_label));
                    return;
                }
                List<StockAnalysisBrokerVO> list = new ArrayList<>();
                double max = 0;
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jo = data.optJSONObject(i);
                    StockAnalysisBrokerVO vo = new StockAnalysisBrokerVO();
                    vo.setBrokerId(jo.optString("brokerId"));
                    vo.setBrokerName(jo.optString("brokerName"));
                    vo.setVolume(jo.optString("upDownHoldStockSum", "0"));
                    vo.setOldHoldRatio(jo.optString("oldHoldStockRatio", "0"));
                    vo.setNowHoldRatio(jo.optString("newHoldStockRatio", "0"));
                    vo.setTradeStatus(jo.optString("buyOrSaleStatus"));
                    max = Math.max(max, Math.abs(parse(vo.getVolume())));
                    list.add(vo);
                }
                view.updateTOP10TradeBrokerView(list, result.optString("updateDate", ""), max);
            }

            @Override
            void onFailed(String msg) {
                if (showProgress) {
                    view.onDismissWaitingDialog();
                }
                view.loadBrokerTop10Failed(msg);
            }
        });
    }

    /** ruler labels evenly from max down to min, with round decimals. */
    public static List<String> axisLabels(int ruler, float max, float min, int round) {
        List<String> labels = new ArrayList<>();
        float step = ruler > 1 ? (max - min) / (ruler - 1) : 0;
        for (int i = 0; i < ruler; i++) {
            labels.add(new BigDecimal(max - step * i).setScale(round, BigDecimal.ROUND_HALF_UP).toPlainString());
        }
        return labels;
    }

    /** "1" rise, "0" flat, anything else fall, as the bars' colours. */
    private static double upDown(String isUp) {
        if (TextUtils.equals("1", isUp)) {
            return StockAnalysisHistogram.Bean.RED;
        } else if (TextUtils.equals("0", isUp)) {
            return StockAnalysisHistogram.Bean.EVEN;
        }
        return StockAnalysisHistogram.Bean.GREEN;
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Smallest and largest of the values added. */
    private static class Range {
        float max;
        float min;
        boolean empty = true;

        void add(float v) {
            if (empty) {
                max = v;
                min = v;
                empty = false;
            } else {
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
        }
    }

    /** An answer with code 0 goes to onResult with its result (or the body), anything else to onFailed. */
    private abstract static class Listener extends HttpResponseListener<String> {
        abstract void onResult(JSONObject result);

        abstract void onFailed(String msg);

        @Override
        public void onSuccess(String response) {
            try {
                JSONObject body = new JSONObject(response);
                if (body.has("code") && body.optInt("code") != 0) {
                    onFailed(body.optString("message"));
                    return;
                }
                JSONObject result = body.optJSONObject("result");
                onResult(result != null ? result : body);
            } catch (Exception e) {
                e.printStackTrace();
                onFailed(null);
            }
        }

        @Override
        public void onErrorCode(ApiException e) {
            onFailed(e.getDisplayMessage());
        }
    }
}
