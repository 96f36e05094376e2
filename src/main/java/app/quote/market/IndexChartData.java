/*
 * Turns index-history JSON from the server into three parallel chart series, their change rates,
 * and the labels for a comparison line chart. requestHistory and requestPortfolioHistory post a
 * request and hand this object to a response listener. parseHistory reads row-shaped data and
 * parseDict reads column-shaped data; each rebuilds the Entry lists, the running minimums and
 * maximums, and a fresh JFFinTechChartVO in chartData. Change rates are fractions of the base
 * fields, so the bases must hold the intended values before parseDict runs. parseHistory takes its
 * bases from its first row instead.
 */
package app.quote.market;

import android.content.Context;
import android.text.TextUtils;

import com.github.mikephil.charting.data.Entry;
import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFFinTechChartVO;
import com.valbetor.android.valbetor.main.market.root.model.JFHotHistoryVo;

import app.data.JsonRequestUtil;
import app.quote.callback.FinTechChartCallback;
import app.quote.support.UrlBuilder;
import app.ui.AppUtils;
import app.ui.DateUtils;
import app.user.UserSession;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexChartData {
    // Presenter used for callbacks
    public FinTechChartCallback presenter;

    // Chart series data
    public List<Entry> indexEntries = new ArrayList<>();
    /**
     * Each list gets one Entry per point: x is the point's position in the response and y is the
     * raw value, not its change rate. Both parse methods add to all three lists in the same pass
     * and resetStats clears all three, so they stay the same length.
     */
    public List<Entry> hs300Entries = new ArrayList<>();
    public List<Entry> qqqEntries = new ArrayList<>();

    // Bounds
    public double maxChange = 0;
    /**
     * Both bounds are fractions of the base, so 0.05 means 5%. After calcMaxChange, maxChange is
     * never below 0, and after calcMinChange, minChange is never above 0.
     */
    public double minChange = 0;

    // Base and stats
    public double baseIndex = 1;
    /**
     * The bases start at 1 so the divisions in calcMaxChange and calcMinChange have a nonzero
     * divisor before any data arrives. parseHistory overwrites them from its first row and
     * setBaseValue sets all three at once; resetStats leaves them alone.
     */
    public double baseHs300 = 1;
    public double baseQqq = 1;
    public double maxIndex = 0;
    public double maxHs300 = 0;
    public double maxQqq = 0;
    /**
     * Minimums start at 100000 and maximums at 0, so the first value between those limits replaces
     * each one; resetStats restores these starting values.
     */
    public double minIndex = 100000;
    public double minHs300 = 100000;
    public double minQqq = 100000;

    // Display/meta
    public String[] names;
    /**
     * Replaced by a new object each time parseHistory or parseDict gets past its early null
     * returns. names holds three series labels from parseDict or setNamesFromStocks.
     */
    public JFFinTechChartVO chartData;

    // Decimal formatter
    public DecimalFormat decimalFormat = new DecimalFormat("####0.0000");

    /**
     * Constructor
     * @param presenter FinTechChartCallback callback
     */
    public IndexChartData(FinTechChartCallback presenter) {
        this.presenter = presenter;
    }

    public static FinTechChartCallback getPresenter(IndexChartData data) {
        return data.presenter;
    }

    public static JFFinTechChartVO callParseDict(IndexChartData data, String response) throws JSONException {
        return data.parseDict(response);
    }

    public static JFFinTechChartVO callParseHistory(IndexChartData data, String response) throws JSONException {
        return data.parseHistory(response);
    }

    public static void callCalcMaxChange(IndexChartData data) {
        data.calcMaxChange();
    }

    public static void callCalcMinChange(IndexChartData data) {
        data.calcMinChange();
    }

    /**
     * Returns exactly three X-axis labels for the first, middle and last point, each formatted
     * yyyy/MM/dd from the item's time.
     */
    public String[] buildDateLabels(List<JFHotHistoryVo> hotHistoryVoList) {
        String[] xLables = new String[3];
        try {
            // With fewer than three points, the last slot falls back to today's date when there is
            // no point or the formatted time is empty. One point gives empty, empty, last; two
            // points give empty, first, last.
            if (hotHistoryVoList.size() < 3) {
                String string =
                        hotHistoryVoList.size() > 0 ? DateUtils.formatRoundTrip(hotHistoryVoList.get(hotHistoryVoList.size() - 1).getTime(),
                                "yyyy/MM/dd") : "";
                if (TextUtils.isEmpty(string)) {
                    xLables[2] = DateUtils.formatDate(new Date(), "yyyy/MM/dd");
                } else {
                    xLables[2] = string;
                }
                if (hotHistoryVoList.size() <= 1) {
                    xLables[1] = "";
                    xLables[0] = "";
                } else if (hotHistoryVoList.size() == 2) {
                    xLables[1] = DateUtils.formatRoundTrip(hotHistoryVoList.get(0).getTime(), "yyyy/MM/dd");
                    xLables[0] = "";
                }
            } else {
                xLables[0] = DateUtils.formatRoundTrip(hotHistoryVoList.get(0).getTime(), "yyyy/MM/dd");
                xLables[2] = DateUtils.formatRoundTrip(hotHistoryVoList.get(hotHistoryVoList.size() - 1).getTime(), "yyyy/MM/dd");
                // The middle label is the central point for an odd count and the lower of the two
                // central points for an even count: 5 points use index 2, and 4 points use index
                // 1.
                if (hotHistoryVoList.size() % 2 == 1) {
                    xLables[1] = DateUtils.formatRoundTrip(hotHistoryVoList.get(hotHistoryVoList.size() / 2).getTime(), "yyyy/MM/dd");
                } else {
                    xLables[1] = DateUtils.formatRoundTrip(hotHistoryVoList.get(hotHistoryVoList.size() / 2 - 1).getTime(), "yyyy/MM/dd");
                }
            }
        } catch (Exception e) {
            // A formatting failure is only logged, and any slot not yet filled is returned as
            // null.
            e.printStackTrace();
        }
        return xLables;
    }

    /**
     * Generate Y axis labels from range
     * @param max max Y value in percentage
     * @param min min Y value in percentage
     * @return String[]
     */
    public String[] buildAxisLabels(float max, float min) {
        // compute step and labels
        float intervals = 5;
        // Rounds the range outward to whole percents and picks a step from its width. For max 3.2
        // and min -1.5, ymaxUp is 4, yminDown is -2, absRange is 6, so step is 2.
        float ymaxUp = (float) Math.ceil(max);
        float yminDown = (float) Math.floor(min);
        float absRange = Math.abs(ymaxUp - yminDown);
        float step = 0;
        if (0 <= absRange && absRange <= 8) {
            step = 2;
        } else if (8 < absRange && absRange <= 16) {
            step = 4;
        } else if (16 < absRange && absRange <= 40) {
            step = 10;
        } else if (40 < absRange && absRange <= 100) {
            step = 20;
        } else if (100 < absRange) {
            step = 40;
        }
        String[] yStr = new String[6];
        // batRight and batLeft count the steps needed to reach ymaxUp above zero and yminDown
        // below it. In the example, ceil(4/2) gives 2 and ceil(2/2) gives 1.
        int batRight = (int) Math.ceil(Math.abs(ymaxUp) / step);
        int batLeft = (int) Math.ceil(Math.abs(yminDown) / step);
        DecimalFormat df = new DecimalFormat("####0.00");
        if (min < 0 && max > 0) {
            for (int i = 0; i < batLeft; i++) {
                yStr[i] = "-" + df.format(step * (batLeft - i)) + "%";
            }
            // The two comparisons together mean batRight always becomes 6 - batLeft, so the zero
            // and positive labels fill whatever slots the negative ones left. The example ends as
            // -2.00%, 0.00%, 2.00%, 4.00%, 6.00%, 8.00%.
            if (batRight < 6 - batLeft || batRight > 6 - batLeft) {
                batRight = 6 - batLeft;
            }
            for (int i = 0; i < batRight; i++) {
                yStr[i + batLeft] = df.format(step * i) + "%";
            }
        } else if (min >= 0 && max > 0) {
            // All data at or above zero gives six labels from 0 in equal steps; for example, step
            // 2 gives 0.00% through 10.00%.
            for (int i = 0; i < intervals + 1; i++) {
                yStr[i] = df.format(step * i) + "%";
            }
        } else if (min < 0 && max <= 0) {
            for (int i = 0; i < intervals + 1; i++) {
                // steps counts down from 5 to 0, so the labels run from five steps below zero up
                // to 0.00%, with no minus sign on the zero label.
                int steps = (int) intervals + 1 - i - 1;
                if (steps == 0) {
                    yStr[i] = df.format(step * steps) + "%";
                } else {
                    yStr[i] = "-" + df.format(step * steps) + "%";
                }
            }
        } else {
            // Reached when min is at least 0 and max is at most 0, as when both are 0, and gives a
            // fixed range around zero.
            yStr = new String[]{"-4.00%", "-2.00%", "0.00%", "2.00%", "4.00%", "6.00%"};
        }
        return yStr;
    }


    /**
     * Load index history
     *
     * @param context  context
     * @param type     index id
     * @param rangeStr range
     */
    public void requestHistory(Context context, String type, String rangeStr) {
        // Posts the index id, range and session id, wrapped by JsonRequestUtil, to the history
        // endpoint and passes this object to the listener that receives the response.
        JSONObject params = new JSONObject();
        try {
            params.put("indexId", type);
            params.put("range", rangeStr);
            params.put("sessionId",UserSession.getSessionId(context));

        } catch (JSONException e) {
            // A failed put is only logged; the request is still sent with whatever fields were
            // set.
            e.printStackTrace();
        }
        JSONObject jsonObject = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/get_jf_history"), jsonObject,
                new FinTechChartRefreshListener(this));
    }

    /**
     * load portfolio history
     *
     * @param context    context
     * @param portfolioId portfolioId
     */
    public void requestPortfolioHistory(Context context, long portfolioId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putLongAsString(params, "ptfId", portfolioId);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JSONObject jsonObject = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9002Url("/ptf_api/get_ptf_index_history"), jsonObject,
                new FinTechChartListener(this));
    }

    // Parse history response
    public final JFFinTechChartVO parseHistory(String response) throws JSONException {
        JSONObject jsonObject1 = new JSONObject(response);
        int code = jsonObject1.optInt("code");
        // A nonzero code returns null without touching chartData or the series.
        if (code != 0) {
            return null;
        }
        chartData = new JFFinTechChartVO();
        JSONObject object = jsonObject1.optJSONObject("result");
        JSONArray jsonArray = object.optJSONArray("data");
        if (null != jsonArray && jsonArray.length() > 0) {
            // Stats are reset only when rows are present. An empty data array leaves the previous
            // entries and extremes in place, while chartData is still replaced.
            resetStats();

            List<JFHotHistoryVo> jfHistoryVos = new ArrayList<>();
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                // Each row is an array of time, main value, asset id, stock name and the two
                // comparison values, in that order.
                JSONArray JSONArray1 = jsonArray.optJSONArray(i);
                JFHotHistoryVo jfHistoryVo = new JFHotHistoryVo();
                jfHistoryVo.setTime(JSONArray1.optLong(0));
                jfHistoryVo.setIndex(JSONArray1.optDouble(1));
                jfHistoryVo.setAssetId(JSONArray1.optString(2));
                jfHistoryVo.setStkName(JSONArray1.optString(3));
                jfHistoryVo.sethS300Index(JSONArray1.optDouble(4));
                jfHistoryVo.setQqqIndex(JSONArray1.optDouble(5));
                jfHistoryVos.add(jfHistoryVo);

                indexEntries.add(new Entry(i, (float) jfHistoryVo.getIndex(), ""));
                hs300Entries.add(new Entry(i, (float) jfHistoryVo.gethS300Index(), ""));
                qqqEntries.add(new Entry(i, (float) jfHistoryVo.getQqqIndex(), ""));

                maxIndex = Math.max(maxIndex, jfHistoryVo.getIndex());
                maxHs300 = Math.max(maxHs300, jfHistoryVo.gethS300Index());
                maxQqq = Math.max(maxQqq, jfHistoryVo.getQqqIndex());
                minIndex = Math.min(minIndex, jfHistoryVo.getIndex());
                minHs300 = Math.min(minHs300, jfHistoryVo.gethS300Index());
                minQqq = Math.min(minQqq, jfHistoryVo.getQqqIndex());
                // The first row sets the three bases and leaves its own up/down fields unset.
                // Every later row stores its change rate against those bases; for example, 1050
                // against a base of 1000 gives 0.05.
                if (i == 0) {
                    baseIndex = jfHistoryVo.getIndex();
                    baseHs300 = jfHistoryVo.gethS300Index();
                    baseQqq = jfHistoryVo.getQqqIndex();
                } else {
                    jfHistoryVo.setUpDown1(changeRate(jfHistoryVo.getIndex(), baseIndex));
                    jfHistoryVo.setUpDown2(changeRate(jfHistoryVo.gethS300Index(), baseHs300));
                    jfHistoryVo.setUpDown3(changeRate(jfHistoryVo.getQqqIndex(), baseQqq));
                }
            }
            chartData.data = jfHistoryVos;
        }
        // load buttons
        JSONObject object1 = jsonObject1.optJSONObject("result");
        // Buttons are read whether or not data rows came back, and chartData.buttons is set only
        // when at least one button is present.
        JSONArray buttonsJsonArray = object1.optJSONArray("buttons");
        List<String> buttons = new ArrayList<>();
        if (null != buttonsJsonArray && buttonsJsonArray.length() > 0) {
            for (int i = 0; i < buttonsJsonArray.length(); i++) {
                buttons.add(buttonsJsonArray.optString(i));
            }
            chartData.buttons = buttons;
        }
        return chartData;
    }

    // Parse dict response
    public final JFFinTechChartVO parseDict(String response) throws JSONException {
        JSONObject jsonObject1 = new JSONObject(response);
        int code = jsonObject1.optInt("code");
        if (code != 0) {
            return null;
        }
        JSONObject object = jsonObject1.optJSONObject("result");
        // Unlike parseHistory, a missing or empty dict, or an empty time column, returns null.
        JSONArray jsonArray = object.optJSONArray("dict");
        if (null == jsonArray || jsonArray.length() == 0) {
            return null;
        }
        // each dict entry holds one column: times, then the three series
        chartData = new JFFinTechChartVO();
        // The dict is column-shaped: entry 0 holds the times, and entries 1 to 3 each hold one
        // series' values and its name, so it needs at least four entries.
        JSONArray array = jsonArray.optJSONObject(0).optJSONArray("data");
        JSONArray baseIndex = jsonArray.optJSONObject(1).optJSONArray("data");
        JSONArray baseHS300 = jsonArray.optJSONObject(2).optJSONArray("data");
        JSONArray baseQQQ = jsonArray.optJSONObject(3).optJSONArray("data");
        names = new String[3];
        names[0] = jsonArray.optJSONObject(1).optString("name");
        names[1] = jsonArray.optJSONObject(2).optString("name");
        names[2] = jsonArray.optJSONObject(3).optString("name");
        if (null != array && array.length() != 0) {
            resetStats();

            List<JFHotHistoryVo> jfHistoryVos = new ArrayList<>();
            for (int i = 0, len = array.length(); i < len; i++) {
                JFHotHistoryVo jfHistoryVo = new JFHotHistoryVo();
                jfHistoryVo.setTime(array.optLong(i));
                jfHistoryVo.setIndex(baseIndex.optDouble(i));
                jfHistoryVo.sethS300Index(baseHS300.optDouble(i));
                jfHistoryVo.setQqqIndex(baseQQQ.optDouble(i));
                jfHistoryVos.add(jfHistoryVo);

                indexEntries.add(new Entry(i, (float) jfHistoryVo.getIndex(), ""));
                hs300Entries.add(new Entry(i, (float) jfHistoryVo.gethS300Index(), ""));
                qqqEntries.add(new Entry(i, (float) jfHistoryVo.getQqqIndex(), ""));

                maxIndex = Math.max(maxIndex, jfHistoryVo.getIndex());
                maxHs300 = Math.max(maxHs300, jfHistoryVo.gethS300Index());
                maxQqq = Math.max(maxQqq, jfHistoryVo.getQqqIndex());
                minIndex = Math.min(minIndex, jfHistoryVo.getIndex());
                minHs300 = Math.min(minHs300, jfHistoryVo.gethS300Index());
                minQqq = Math.min(minQqq, jfHistoryVo.getQqqIndex());

                // Rates use the base fields as they stand, because this method never sets them;
                // setBaseValue or an earlier parseHistory supplies them. With the defaults of 1, a
                // value of 1.2 gives 0.2.
                jfHistoryVo.setUpDown1(changeRate(jfHistoryVo.getIndex(), this.baseIndex));
                jfHistoryVo.setUpDown2(changeRate(jfHistoryVo.gethS300Index(), this.baseHs300));
                jfHistoryVo.setUpDown3(changeRate(jfHistoryVo.getQqqIndex(), this.baseQqq));
            }
            chartData.data = jfHistoryVos;
            this.calcMaxChange();
            this.calcMinChange();
        } else {
            return null;
        }
        return chartData;
    }

    // Change-rate calculators
    public final void calcMinChange() {
        // Each series' lowest value becomes a fraction of its base, rounded through the
        // four-decimal format; the smallest of the three is then capped at 0. For example, 950
        // against 1000, 3900 against 4000 and 410 against 400 give -0.05, -0.025 and 0.025, so
        // minChange is -0.05.
        double indexChange = AppUtils.parseDouble(decimalFormat.format((minIndex - baseIndex) / baseIndex));
        double hs300Change = AppUtils.parseDouble(decimalFormat.format((minHs300 - baseHs300) / baseHs300));
        double qqqChange = AppUtils.parseDouble(decimalFormat.format((minQqq - baseQqq) / baseQqq));
        minChange = Math.min(indexChange, hs300Change);
        minChange = Math.min(minChange, qqqChange);
        minChange = Math.min(minChange, 0);
    }

    public final void calcMaxChange() {
        // Mirrors calcMinChange using the maximums, with the result floored at 0, so a chart whose
        // values all fell still has a top bound of 0.
        double indexChange = AppUtils.parseDouble(decimalFormat.format((maxIndex - baseIndex) / baseIndex));
        double hs300Change = AppUtils.parseDouble(decimalFormat.format((maxHs300 - baseHs300) / baseHs300));
        double qqqChange = AppUtils.parseDouble(decimalFormat.format((maxQqq - baseQqq) / baseQqq));
        maxChange = Math.max(indexChange, hs300Change);
        maxChange = Math.max(maxChange, qqqChange);
        maxChange = Math.max(maxChange, 0);
    }

    // Compute change rate with rounding
    public final double changeRate(double index, double base) {
        // A zero or NaN base, or a NaN value, yields 0 instead of an infinite or NaN rate.
        if (base == 0 || Double.isNaN(index) || Double.isNaN(base)) {
            return 0;
        }
        // The fraction is rounded half-up to four decimals, so 1012.34 against a base of 1000
        // gives 0.0123.
        BigDecimal rate = new BigDecimal((index - base) / base);
        return rate.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Calculate max Y value
     * @param yLable String
     * @return float
     */
    public float maxYValue(String yLable) {
        // The label must contain %, or indexOf returns -1 and substring throws. The number before
        // the % is taken as a fraction and scales the largest base upward, so 8.00% with bases
        // 1000, 4000 and 400 gives 4320.
        double ratio = AppUtils.parseDouble(yLable.substring(0, yLable.indexOf("%"))) / 100;
        return (float) (Math.max(Math.max(baseIndex, baseHs300), baseQqq) * (1 + ratio));
    }

    /**
     * Calculate min Y value
     * @param yLable String
     * @return float
     */
    public float minYValue(String yLable) {
        double ratio = AppUtils.parseDouble(yLable.substring(0, yLable.indexOf("%"))) / 100;
        // The label's magnitude lowers the smallest base and its sign is ignored, so -2.00% with
        // the same bases gives 392.
        return (float) (Math.min(Math.min(baseIndex, baseHs300), baseQqq) * (1 - Math.abs(ratio)));
    }

    /**
     * Clears the series and restores the extremes and bounds to their starting values; the bases,
     * names and chartData are kept.
     */
    public void resetStats() {
        indexEntries.clear();
        hs300Entries.clear();
        qqqEntries.clear();
        maxIndex = 0;
        maxHs300 = 0;
        maxQqq = 0;
        minIndex = 100000;
        minHs300 = 100000;
        minQqq = 100000;
        minChange = 0;
        maxChange = 0;
    }

    public JFFinTechChartVO getChartData() {
        return chartData;
    }

    public List<Entry> getIndexEntries() {
        return indexEntries;
    }

    public List<Entry> getHs300Entries() {
        return hs300Entries;
    }

    public List<Entry> getQqqEntries() {
        return qqqEntries;
    }

    public String[] getNames() {
        return names;
    }

    public double getMinChange() {
        return minChange;
    }

    public double getMaxChange() {
        return maxChange;
    }
    public void setNamesFromStocks(java.util.List<JFBaseStkVo> stockList) {
        this.names = new String[3];
        // The list needs at least three stocks, and only the first three names are used.
        names[0] = stockList.get(0).getStkName();
        names[1] = stockList.get(1).getStkName();
        names[2] = stockList.get(2).getStkName();
    }

    public void setBaseValue(double baseValue) {
        this.baseIndex = baseValue;
        this.baseHs300 = baseValue;
        this.baseQqq = baseValue;
    }



}
