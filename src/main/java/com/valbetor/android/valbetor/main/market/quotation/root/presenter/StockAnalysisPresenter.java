/*
 * Fetches a stock's analysis data through IStockAnalysisBiz and turns each JSON response into
 * value objects, chart series and axis ranges for IStockAnalysisView. Each load method pairs one
 * request with one private parse method, and each pair reports failures and empty data through its
 * own view method: showError for short selling, showTip for HKGT hold ratios, showMessage for
 * broker hold ratios and showNotice for the broker list, while loadHandicap ignores both.
 * setAssetId must come before any load, since every request sends the stored assetId. Parsed
 * results stay in fields that the getters return directly, and selectBroker redraws the hold-ratio
 * chart from what parseBrokerHoldRatio stored.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.biz.IStockAnalysisBiz;
import com.valbetor.android.valbetor.main.market.quotation.root.biz.StockAnalysisBiz;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Histogram;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IStockAnalysisView;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisBrokerHoldRatioItemInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisBrokerHoldRatioVO;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisBrokerVO;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisHKGTHoldRatioVO;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisShortVO;
import com.valbetor.android.valbetor.main.market.quotation.root.widget.StockAnalysisHistogram;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockAnalysisPresenter {

    /**
     * Held strongly for the presenter's lifetime; every response callback and parse method writes
     * to it.
     */
    private IStockAnalysisView view;

    private IStockAnalysisBiz biz;
    /**
     * Sent with every request and copied onto the handicap bean; it stays null until setAssetId is
     * called.
     */
    private String assetId;

    /**
     * Null until the first short-selling response that has rows; later responses replace it rather
     * than append to it.
     */
    private List<StockAnalysisShortVO> shortSellingList;

    private List<StockAnalysisHKGTHoldRatioVO> hkgtHoldRatioList;

    /**
     * Holds the top brokers plus each broker's daily rows keyed by brokerId; selectBroker reads
     * both, so it needs a completed parseBrokerHoldRatio first.
     */
    private StockAnalysisBrokerHoldRatioVO brokerHoldRatio;

    private List<StockAnalysisBrokerVO> brokerList;
    /**
     * Brokers whose lines are drawn on the hold-ratio chart. parseBrokerHoldRatio refills it with
     * every broker and selectBroker adds or removes one; both lists hold the same instances, so
     * the object taken from the top broker list is the one removed here.
     */
    private List<StockAnalysisBrokerVO> selectedBrokers = new ArrayList<>();

    /**
     * Only loadBrokerList sends this value, and only setPeriodByViewId changes it.
     */
    private String period = "day";

    /**
     * Creates its own StockAnalysisBiz, so every request goes through that implementation.
     */
    public StockAnalysisPresenter(IStockAnalysisView view) {
        this.view = view;
        biz = new StockAnalysisBiz();
    }

    /**
     * Matches by brokerId rather than by object identity; a null or empty id is never reported as
     * selected.
     */
    public boolean isBrokerSelected(String brokerId) {
        if (!TextUtils.isEmpty(brokerId)) {
            for (StockAnalysisBrokerVO broker : selectedBrokers) {
                if (TextUtils.equals(broker.getBrokerId(), brokerId)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns the live list, so changes made by a caller alter what selectBroker draws next.
     */
    public List<StockAnalysisBrokerVO> getSelectedBrokers() {
        return selectedBrokers;
    }

    public StockAnalysisBrokerHoldRatioVO getBrokerHoldRatio() {
        return brokerHoldRatio;
    }

    public List<StockAnalysisShortVO> getShortSellingList() {
        return shortSellingList;
    }

    public List<StockAnalysisHKGTHoldRatioVO> getHkgtHoldRatioList() {
        return hkgtHoldRatioList;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * Maps the four period buttons to the value loadBrokerList sends, and any other view id falls
     * back to day. The new period applies from the next loadBrokerList call.
     */
    public void setPeriodByViewId(int viewId) {
        switch (viewId) {
            case R.id.day:
                period = "day";
                break;
            case R.id.week:
                period = "week";
                break;
            case R.id.month:
                period = "month";
                break;
            case R.id.quarter:
                period = "quarter";
                break;
            default:
                period = "day";
                break;
        }
    }

    public void loadHandicap(final Context context) {
        // The response's data field must be an array whose first element is itself an array of
        // quote fields; failures are dropped without telling the view.
        biz.getQuotation(context, assetId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (obj != null) {
                    JSONArray data = obj.optJSONArray("data");
                    if (data != null) {
                        parseHandicap(data);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message, JSONObject body) {

            }
        });
    }


    public void loadShortSelling(final Context context) {

        biz.getShortSelling(context, assetId, String.valueOf(System.currentTimeMillis()), 0, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                parseShortSelling(context, obj);
            }

            @Override
            public void onFailure(int code, String message, JSONObject body) {
                view.showError(message);
            }
        });
    }

    public void loadHkgtHoldRatio(final Context context) {
        biz.getHoldHkStock(context, assetId, String.valueOf(System.currentTimeMillis()), 0, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                parseHkgtHoldRatio(context, obj);
            }

            @Override
            public void onFailure(int code, String message, JSONObject body) {
                view.showTip(message);
            }
        });
    }

    public void loadBrokerHoldRatio(final Context context) {
        biz.getBrokersHoldStock(context, assetId, String.valueOf(System.currentTimeMillis()),
                0, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        parseBrokerHoldRatio(context, obj);
                    }

                    @Override
                    public void onFailure(int code, String message, JSONObject body) {
                        view.showMessage(message);
                    }
                });
    }

    /**
     * When showProgress is true, the indicator shown here is hidden first thing in both callbacks,
     * so every response path closes it.
     */
    public void loadBrokerList(final Context context, boolean isNetBuy, final boolean showProgress) {
        if (showProgress) {
            view.showLoading(false);
        }

        biz.getNetBuyOrSaleBrokers(context, assetId, String.valueOf(System.currentTimeMillis()),
                period, isNetBuy, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        if (showProgress) {
                            view.hideLoading();
                        }
                        parseBrokerList(context, obj);
                    }

                    @Override
                    public void onFailure(int code, String message, JSONObject body) {
                        if (showProgress) {
                            view.hideLoading();
                        }
                        view.showNotice(message);
                    }
                });
    }

    /**
     * Produces axisCount evenly spaced labels running from maxValue down to minValue, each
     * formatted by NumberUtils.formatFixed with round and true. For example, 6 labels over 10 to 0
     * use a step of 10 / 5 = 2, giving 10, 8, 6, 4, 2 and 0; when max equals min, every label is
     * the same.
     */
    public List<String> buildAxisLabels(int axisCount, float maxValue, float minValue, int round) {
        float average = (maxValue - minValue) / (axisCount-1);
        List<String> axisValue = new ArrayList<>();
        for (int i = 0; i < axisCount; i++) {
            axisValue.add(String.valueOf(NumberUtils.formatFixed(maxValue - i * average, round, true)));
        }
        return axisValue;
    }

    /**
     * Toggles the broker at position in the top broker list, where a broker with id 0 sits first,
     * then rebuilds the whole hold-ratio chart from selectedBrokers and the stored rows. It needs
     * brokerHoldRatio and its top broker list to be set, and it passes true as the chart's last
     * argument, where parseBrokerHoldRatio passes false.
     */
    public void selectBroker(int position, boolean isSelect) {

        StockAnalysisBrokerVO broker = brokerHoldRatio.getTopBroker().get(position);
        if (isSelect) {
            selectedBrokers.add(broker);
        } else {
            selectedBrokers.remove(broker);
        }

        float maxPrice = 0,minPrice = 0,maxHoldRatio = 0,minHoldRatio = 0;
        List<List<String>> data = new ArrayList<>();

        // Series follow selectedBrokers' order. The first selected broker's close prices set the
        // price range. The ratio range starts at 0 and takes that broker's ratios too, then is
        // reseeded at the second broker's first row, so with two or more brokers it covers the
        // second onward; with one broker holding ratios 3.5 and 4.1, it becomes 0 to 4.1.
        for (int i = 0; i < selectedBrokers.size(); i++) {
            broker = selectedBrokers.get(i);
            // Rows are looked up by brokerId, so every selected broker needs an entry in the map
            // built by parseBrokerHoldRatio.
            List<StockAnalysisBrokerHoldRatioItemInfo> itemInfo = brokerHoldRatio.getItemInfo().get(broker.getBrokerId());
            List<String> brokerhold = new ArrayList<>();
            for (int j = 0; j <itemInfo.size(); j++) {
                StockAnalysisBrokerHoldRatioItemInfo info = itemInfo.get(j);
                if (i == 0) {
                    if (j == 0) {
                        maxPrice = (float) info.getClosePrice();
                        minPrice = (float) info.getClosePrice();
                    }
                    if (info.getClosePrice() > maxPrice) {
                        maxPrice = (float) info.getClosePrice();
                    }
                    if (info.getClosePrice() < minPrice) {
                        minPrice = (float) info.getClosePrice();
                    }
                } else if (i == 1) {
                    if (j == 0) {
                        maxHoldRatio = (float) info.getHoldRatio();
                        minHoldRatio = (float) info.getHoldRatio();
                    }
                }

                float holdRatio = (float) info.getHoldRatio();
                if (holdRatio > maxHoldRatio) {
                    maxHoldRatio = holdRatio;
                }
                if (holdRatio < minHoldRatio) {
                    minHoldRatio = holdRatio;
                }
                // The broker with id 0 contributes close prices to its series while every other
                // broker contributes hold ratios, though its hold ratios still widen the ratio
                // range above.
                if (TextUtils.equals(broker.getBrokerId(), "0")) {
                    brokerhold.add(String.valueOf(info.getClosePrice()));
                } else {
                    brokerhold.add(String.valueOf(info.getHoldRatio()));
                }
            }
            data.add(brokerhold);
        }

        // With both bounds at zero, as when no broker is selected, every ratio label would read 0,
        // so the ratio axis falls back to 0 to 100.
        if (maxHoldRatio == 0 && minHoldRatio == 0) {
            minHoldRatio = 0;
            maxHoldRatio = 100;
        }
        List<String> hideAxisValue = buildAxisLabels(6, maxHoldRatio, minHoldRatio, 2);
        List<String> rightAxesValue = buildAxisLabels(6, maxPrice, minPrice, 3);
        view.showHoldRatioChart(data, maxPrice, minPrice, maxHoldRatio, minHoldRatio,
                hideAxisValue, rightAxesValue, true);
    }

    /**
     * Turns each row into a StockAnalysisShortVO and builds three series for showHistogram: short
     * ratios and close prices as lines, and short volumes as bars tagged with JFUtils.parseUpDown
     * of the row's isUp flag. A null response or a missing or empty data array shows the no-data
     * text through showError and leaves shortSellingList as it was.
     */
    private void parseShortSelling(Context context, JSONObject obj) {
        if (obj == null) {
            view.showError(context.getString(R.string.no_data_label));
            return;
        }


        JSONArray data = obj.optJSONArray("data");
        if (data == null || data.length() < 1) {
            view.showError(context.getString(R.string.no_data_label));
            return;
        }
        List<String> shortRadioLines = new ArrayList<>();
        List<String> priceLines = new ArrayList<>();
        List<Histogram.HistogramBean> volumes = new ArrayList<>();
        float closePriceMax = 0, closePriceMin = 0, shortVolMax = 0, shortVolMin = 0;
        float shortRatioMax = 0, shortRatioMin = 0;

        JSONObject jo;
        shortSellingList = new ArrayList<>();

        for (int i = 0; i < data.length(); i++) {
            jo = data.optJSONObject(i);
            StockAnalysisShortVO vo = new StockAnalysisShortVO();
            vo.setDate(jo.optLong("date", 0));
            vo.setSellTotal(jo.optLong("shortSellingStockSum", 0));
            vo.setVolume(jo.optLong("volume", 0));
            vo.setSellRatio(jo.optDouble("shortSellingStockSumRatio", 0));
            vo.setOpenPrice(jo.optDouble("open", 0));
            vo.setClosePrice(jo.optDouble("close", 0));
            vo.setChangePct(jo.optString("upDownScope", ""));
            // Missing up flags default to the string -1.
            vo.setIsUp(jo.optString("isUp", "-1"));
            vo.setIsCloseUp(jo.optString("isCloseUp", "-1"));
            shortSellingList.add(vo);

            // Every range is seeded from the first row rather than from 0, so all-positive values
            // keep a true lower bound; for close prices 10.5, 11.2 and 9.8, the range ends as 11.2
            // and 9.8.
            if (i == 0) {
                closePriceMax = (float) vo.getClosePrice();
                closePriceMin = (float) vo.getClosePrice();
                shortVolMax = vo.getSellTotal();
                shortVolMin = vo.getSellTotal();
                shortRatioMax = (float) vo.getSellRatio();
                shortRatioMin = (float) vo.getSellRatio();
            }
            shortRadioLines.add(String.valueOf(vo.getSellRatio()));
            priceLines.add(String.valueOf(vo.getClosePrice()));
            float shortVol = vo.getSellTotal();
            Histogram.HistogramBean histogramBean =
                    new Histogram.HistogramBean(JFUtils.parseUpDown(vo.getIsUp()),shortVol);
            volumes.add(histogramBean);

            if (vo.getClosePrice() > closePriceMax) {
                closePriceMax = (float) vo.getClosePrice();
            }
            if (vo.getClosePrice() < closePriceMin) {
                closePriceMin = (float) vo.getClosePrice();
            }
            if (shortVol > shortVolMax) {
                shortVolMax = shortVol;
            }
            if (shortVol < shortVolMin) {
                shortVolMin = shortVol;
            }
            float shortRatio = (float) vo.getSellRatio();
            if (shortRatio > shortRatioMax) {
                shortRatioMax = shortRatio;
            }
            if (shortRatio < shortRatioMin) {
                shortRatioMin = shortRatio;
            }
        }


        // Both axes get six labels, with 2 as the round argument for short ratios and 3 for
        // prices.
        List<String> hideAxesValue = buildAxisLabels(6, shortRatioMax, shortRatioMin, 2);
        List<String> rightAxesValue = buildAxisLabels(6, closePriceMax, closePriceMin, 3);
        view.showHistogram(shortRadioLines, priceLines, volumes, closePriceMax, closePriceMin,
                shortVolMax, shortVolMin, shortRatioMax, shortRatioMin, hideAxesValue,
                rightAxesValue);
    }

    /**
     * hkgtHoldRatioList is replaced with the rows of each response, so the ranges and series
     * cover only the latest load.
     */
    private void parseHkgtHoldRatio(Context context, JSONObject obj) {
        if (obj == null) {
            view.showTip(context.getString(R.string.no_data_label));
            return;
        }
        JSONArray data = obj.optJSONArray("data");
        if (data == null || data.length() < 1) {
            view.showTip(context.getString(R.string.no_data_label));
            return;
        }

        hkgtHoldRatioList = new ArrayList<>();
        JSONObject jo;
        for (int i = 0; i < data.length(); i++) {
            jo = data.optJSONObject(i);
            StockAnalysisHKGTHoldRatioVO vo = new StockAnalysisHKGTHoldRatioVO();
            // Unlike the other parsers, this one reads date as a string and gives changePct no
            // explicit default.
            vo.setDate(jo.optString("date"));
            vo.setHoldRatio(jo.optDouble("holdSumRatio", 0));
            vo.setHoldTotal(jo.optDouble("holdSum", 0));
            vo.setBuyTotal(jo.optDouble("netBuying", 0));
            vo.setOpenPrice(jo.optDouble("open", 0));
            // The close price is narrowed to float before it is stored, so the ranges below
            // compare float values directly.
            vo.setClosePrice((float) jo.optDouble("close", 0));
            vo.setChangePct(jo.optString("upDownScope"));
            vo.setIsUp(jo.optString("isUp", "-1"));
            vo.setIsCloseUp(jo.optString("isCloseUp", "-1"));
            hkgtHoldRatioList.add(vo);
        }

        List<String> priceLines = new ArrayList<>();
        List<String> ratioLines = new ArrayList<>();
        List<StockAnalysisHistogram.Bean> volList = new ArrayList<>();

        // Empty data returned above, so the list holds at least one row here for get(0) to seed
        // every range from.
        StockAnalysisHKGTHoldRatioVO vo = hkgtHoldRatioList.get(0);
        float closeMax2 = vo.getClosePrice();
        float closeMin2 = vo.getClosePrice();
        float netBuyMax = (float) vo.getBuyTotal();
        float buyMin = (float) vo.getBuyTotal();
        float volMax = (float) vo.getHoldRatio();
        float volMin = (float) vo.getHoldRatio();


        // Hold ratios and close prices become the lines, and net buying becomes the bars; the
        // hold-ratio range is kept in volMax and volMin, and net buying in netBuyMax and buyMin.
        for (StockAnalysisHKGTHoldRatioVO ratioVO : hkgtHoldRatioList) {
            ratioLines.add(String.valueOf(ratioVO.getHoldRatio()));
            priceLines.add(String.valueOf(ratioVO.getClosePrice()));
            float netBuy = (float) ratioVO.getBuyTotal();
            StockAnalysisHistogram.Bean bean =
                    new StockAnalysisHistogram.Bean(JFUtils.parseUpDown(ratioVO.getIsUp()), netBuy);
            volList.add(bean);

            if (ratioVO.getClosePrice() > closeMax2) {
                closeMax2 = ratioVO.getClosePrice();
            }
            if (ratioVO.getClosePrice() < closeMin2) {
                closeMin2 = ratioVO.getClosePrice();
            }
            if (netBuy > netBuyMax) {
                netBuyMax = netBuy;
            }
            if (netBuy < buyMin) {
                buyMin = netBuy;
            }
            float ratio = (float) ratioVO.getHoldRatio();
            if (ratio > volMax) {
                volMax = ratio;
            }
            if (ratio < volMin) {
                volMin = ratio;
            }
        }
        List<String> hideAxesValue = buildAxisLabels(6, volMax, volMin, 2);
        List<String> rightAxesValue = buildAxisLabels(6, closeMax2, closeMin2, 3);
        view.showShortHistogram(ratioLines, priceLines, volList, closeMax2, closeMin2,
                netBuyMax, buyMin, volMax, volMin, hideAxesValue, rightAxesValue);

    }

    /**
     * brokerHoldRatio is replaced before the checks below, so a response without top brokers
     * leaves an empty object. selectedBrokers is cleared and every parsed broker is appended to it.
     */
    private void parseBrokerHoldRatio(Context context, JSONObject obj) {
        if (obj == null) {
            view.showMessage(context.getString(R.string.no_data_label));
            return;
        }
        brokerHoldRatio = new StockAnalysisBrokerHoldRatioVO();
        JSONArray fiveBrokers = obj.optJSONArray("topFiveBroker");
        if (fiveBrokers == null || fiveBrokers.length() < 1) {
            view.showMessage(context.getString(R.string.no_data_label));
            return;
        }
        List<StockAnalysisBrokerVO> brokers = new ArrayList<>();
        selectedBrokers.clear();
        for (int i = 0; i < fiveBrokers.length(); i++) {
            StockAnalysisBrokerVO broker = new StockAnalysisBrokerVO();
            broker.setBrokerId(fiveBrokers.optJSONObject(i).optString("brokerId"));
            broker.setBrokerName(fiveBrokers.optJSONObject(i).optString("brokerName"));

            // brokerId 为 "0" 的放在第一位
            if (TextUtils.equals(broker.getBrokerId(), "0")) {
                brokers.add(0, broker);
            } else {
                brokers.add(broker);
            }
            // The colour follows the broker's index in the response, not its place in brokers, so
            // moving id 0 to the front keeps the colour it would have had.
            broker.setLineColor(getBrokerColor(i));
            // selectedBrokers keeps response order, so it differs from brokers whenever id 0 is
            // not first in the response.
            selectedBrokers.add(broker);
        }
        brokerHoldRatio.setTopBroker(brokers);

        JSONObject data = obj.optJSONObject("data");
        if (data == null) {
            view.showMessage(context.getString(R.string.no_data_label));
            return;
        }
        JSONObject jo;
        Map<String, List<StockAnalysisBrokerHoldRatioItemInfo>> itemInfo = new HashMap<>();
        JSONArray brokerInfo;
        float maxPrice = 0,minPrice = 0,maxHoldRatio = 0,minHoldRatio = 0;
        List<List<String>> data1 = new ArrayList<>();
        // Walks brokers in display order, so the price range comes from the first broker (broker 0
        // when present), and the ratio range is seeded the same way as in selectBroker. Each
        // broker needs an array under its brokerId in data.
        for (int i = 0; i < brokers.size(); i++) {
            StockAnalysisBrokerVO brokerVO1 = brokers.get(i);
            List<StockAnalysisBrokerHoldRatioItemInfo> holdRatios = new ArrayList<>();
            brokerInfo = data.optJSONArray(brokerVO1.getBrokerId());
            List<String> brokerHold = new ArrayList<>();
            for (int j = 0; j <brokerInfo.length(); j++) {
                jo = brokerInfo.optJSONObject(j);
                StockAnalysisBrokerHoldRatioItemInfo itemInfo1 = new StockAnalysisBrokerHoldRatioItemInfo();
                itemInfo1.setBrokerName(brokerVO1.getBrokerName());
                itemInfo1.setDate(jo.optLong("date", 0));
                itemInfo1.setOpenPrice(jo.optDouble("open", 0));
                itemInfo1.setClosePrice(jo.optDouble("close", 0));
                itemInfo1.setChangePct(jo.optString("upDownScope", ""));
                itemInfo1.setHoldRatio(jo.optDouble("holdStockRatio", 0));
                itemInfo1.setIsUp(jo.optString("isUp", "-1"));
                itemInfo1.setIsCloseUp(jo.optString("isCloseUp", "-1"));
                holdRatios.add(itemInfo1);
                if (i == 0) {
                    if (j == 0) {
                        maxPrice = (float) itemInfo1.getClosePrice();
                        minPrice = (float) itemInfo1.getClosePrice();
                    }
                    if (itemInfo1.getClosePrice() > maxPrice) {
                        maxPrice = (float) itemInfo1.getClosePrice();
                    }
                    if (itemInfo1.getClosePrice() < minPrice) {
                        minPrice = (float) itemInfo1.getClosePrice();
                    }
                } else if (i == 1) {
                    if (j == 0) {
                        maxHoldRatio = (float) itemInfo1.getHoldRatio();
                        minHoldRatio = (float) itemInfo1.getHoldRatio();
                    }
                }

                float holdRatio = (float) itemInfo1.getHoldRatio();
                if (holdRatio > maxHoldRatio) {
                    maxHoldRatio = holdRatio;
                }
                if (holdRatio < minHoldRatio) {
                    minHoldRatio = holdRatio;
                }
                if (TextUtils.equals(brokerVO1.getBrokerId(), "0")) {
                    brokerHold.add(String.valueOf(itemInfo1.getClosePrice()));
                } else {
                    brokerHold.add(String.valueOf(itemInfo1.getHoldRatio()));
                }
            }
            data1.add(brokerHold);
            // Stored under the id string that selectBroker later looks up.
            itemInfo.put(String.valueOf(brokerVO1.getBrokerId()), holdRatios);
        }
        brokerHoldRatio.setItemInfo(itemInfo);
        // Uses the same zero fallback to a 0 to 100 ratio axis as selectBroker.
        if (maxHoldRatio == 0 && minHoldRatio == 0) {
            minHoldRatio = 0;
            maxHoldRatio = 100;
        }

        List<String> hideAxesValue = buildAxisLabels(6, maxHoldRatio, minHoldRatio, 2);
        List<String> rightAxesValue = buildAxisLabels(6, maxPrice, minPrice, 3);
        view.showHoldRatioChart(data1, maxPrice, minPrice, maxHoldRatio, minHoldRatio,
                hideAxesValue, rightAxesValue, false);
    }

    /**
     * Fills brokerList for showTopBrokers; a null response or empty data shows the no-data text
     * through showNotice and keeps the previous brokerList.
     */
    private void parseBrokerList(Context context, JSONObject obj) {
        if (obj == null) {
            view.showNotice(context.getString(R.string.no_data_label));
            return;
        }

        JSONArray data = obj.optJSONArray("data");
        if (data == null || data.length() < 1) {
            view.showNotice(context.getString(R.string.no_data_label));
            return;
        }

        // updateDate comes from the top level of the response, not from the rows, and is empty
        // when absent.
        String updateDate = obj.optString("updateDate", "");
        double volMax = 0;
        brokerList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            StockAnalysisBrokerVO brokerVO = new StockAnalysisBrokerVO();
            brokerVO.setBrokerId(data.optJSONObject(i).optString("brokerId"));
            brokerVO.setBrokerName(data.optJSONObject(i).optString("brokerName"));
            brokerVO.setVolume(data.optJSONObject(i).optDouble("upDownHoldStockSum", 0));
            brokerVO.setOldHoldRatio(data.optJSONObject(i).optDouble("oldHoldStockRatio", 0));
            brokerVO.setNowHoldRatio(data.optJSONObject(i).optDouble("newHoldStockRatio", 0));
            brokerVO.setTradeStatus(data.optJSONObject(i).optString("buyOrSaleStatus"));
            // volMax is the largest absolute volume, so net sells count by their size: volumes
            // 500, -1200 and 300 give 1200.
            if (i == 0) {
                volMax = Math.abs(brokerVO.getVolume());
            }
            if (Math.abs(brokerVO.getVolume()) > volMax) {
                volMax = Math.abs(brokerVO.getVolume());
            }

            brokerList.add(brokerVO);
        }
        view.showTopBrokers(brokerList, updateDate, volMax);
    }

    /**
     * Reads the first element of data as a positional array: price, change and change percent as
     * strings defaulting to "0", then stkType and ts, which optInt and optLong default to 0. A
     * missing or empty first element leaves the view unchanged.
     */
    private void parseHandicap(JSONArray dataArray) {
        JSONArray data = dataArray.optJSONArray(0);
        if (data == null || data.length() < 1) {
            return;
        }
        BaseHandicapBean bean = new BaseHandicapBean();
        bean.setNowPrice(data.optString(0, "0"));
        bean.setChange(data.optString(1, "0"));
        bean.setChangePct(data.optString(2, "0"));
        bean.setStkType(data.optInt(3));
        bean.setTs(data.optLong(4));
        // Uses the assetId held when the response arrives, not the one sent with the request.
        bean.setAssetId(assetId);
        view.showHandicap(bean);
    }

    /**
     * Gives positions 0 to 5 six different colours, and any other position reuses the colour of
     * position 0.
     */
    private int getBrokerColor(int position) {
        int color;
        switch (position) {
            case 0:
                color = Color.parseColor("#8391b4");
                break;
            case 1:
                color = Color.parseColor("#bd6e21");
                break;
            case 2:
                color = Color.parseColor("#1f8fcf");
                break;
            case 3:
                color = Color.parseColor("#d14d20");
                break;
            case 4:
                color = Color.parseColor("#b2a216");
                break;
            case 5:
                color = Color.parseColor("#843ac9");
                break;
            default:
                color = Color.parseColor("#8391b4");
        }
        return color;
    }
}
