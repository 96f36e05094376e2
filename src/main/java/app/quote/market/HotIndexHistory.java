/*
 * Loads up to 60 historical index points for an industry or a lab by JSON POST. Each request has
 * its own callback class. parseHistoryResponse turns the reply rows into JFHotHistoryVo items kept
 * in history and passes that list to the view. The build methods turn such a list into chart
 * series of change against a fixed base. findClosestIndex maps a touch x position to the nearest
 * point of the first series held in lines.
 */
package app.quote.market;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.R;
import com.valbetor.android.valbetor.main.market.root.model.JFHotHistoryVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.quolib.vo.ResultVO;

import app.chart.data2.DataPoint;
import app.chart.data2.DataSeries;
import app.quote.callback.HotHistoryCallback;
import app.quote.support.UrlBuilder;
import app.ui.GsonHolder;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 板块指数历史数据
 */
public class HotIndexHistory {

    /**
     * history is one reused list: parseHistoryResponse clears and refills it, and the same
     * instance goes to the view and to getHistory.
     */
    public HotHistoryCallback view;
    public List<JFHotHistoryVo> history;
    /**
     * Starts empty, so findClosestIndex returns -1 until series are added to the list returned by
     * getLines.
     */
    public List<DataSeries<DataPoint>> lines;

    public HotIndexHistory(HotHistoryCallback v) {
        this.view = v;
        this.history = new ArrayList<>();
        this.lines = new ArrayList<>();
    }

    public static void accessParseHistoryResponse(HotIndexHistory history, String data) throws JSONException {
        history.parseHistoryResponse(data);
    }

    public List<DataSeries<DataPoint>> getLines() {
        return lines;
    }

    public List<JFHotHistoryVo> getHistory() {
        return history;
    }

    /**
     * 板块历史指数
     *
     * @param induCode 板块代码
     * @param mktCode  市场代码
     */
    public void fetchIndustryIndex(Context ctx, String induCode, String mktCode, String module) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "induCode", induCode);
        // The reply is routed back through HistoryCallbackA; the lab request below uses
        // HistoryCallbackB.
        JsonRequestUtil.putIntAsString(params, "count", 60);
        JsonRequestUtil.putString(params, "mktCode", mktCode);
        JsonRequestUtil.putString(params, "module", module);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(ctx));

        JSONObject postData = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/get_index_of_indu"), postData, new HistoryCallbackA(this));
    }

    /**
     * 精选实验室历史指数
     */
    public void fetchLabIndex(Context ctx, long labId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putLongAsString(params, "labId", labId);
        JsonRequestUtil.putIntAsString(params, "count", 60);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(ctx));

        JSONObject postData = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/get_index_of_lab"), postData, new HistoryCallbackB(this));
    }

    /**
     * 解析指数历史数据
     */
    public final void parseHistoryResponse(String data) throws JSONException {
        // The body is parsed twice: Gson reads only the status code, then org.json walks the rows.
        // A non-zero code returns without touching history or the view.
        ResultVO vo = GsonHolder.getGson().fromJson(data, ResultVO.class);
        if (vo.getCode() != 0) {
            return;
        }
        JSONObject jo = new JSONObject(data);
        JSONObject result = jo.optJSONObject("result");
        JSONArray jsonArray = result.optJSONArray("data");
        if (jsonArray != null && jsonArray.length() > 0) {
            // Cleared only when the new reply has rows, so an empty data array keeps the previous
            // history and skips the view update.
            history.clear();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                // Row layout is [time, index, assetId, stkName, value for sethS300Index]. Missing
                // cells fall back to the opt defaults: 0 for longs, NaN for doubles, an empty
                // string for strings.
                JSONArray data2 = jsonArray.optJSONArray(i);
                JFHotHistoryVo vo2 = new JFHotHistoryVo();
                vo2.setTime(data2.optLong(0));
                vo2.setIndex(data2.optDouble(1));
                JFHotStkVo vo3 = new JFHotStkVo();
                vo3.setAssetId(data2.optString(2));
                vo3.setStkName(data2.optString(3));
                vo2.setStk(vo3);
                vo2.sethS300Index(data2.optDouble(4));
                history.add(vo2);
            }
            view.showHotHistory(history);
        }
    }

    /**
     * Computes (cur - pre) / pre rounded half-up to four decimals. For example, cur 1050 and pre
     * 1000 give 50 / 1000 = 0.05. A zero base returns 0 instead of dividing.
     */
    public final float changeRate(double cur, double pre) {
        if (pre == 0) {
            return 0;
        }
        float i = (float) (cur - pre);
        float c = (float) (i / pre);
        return new BigDecimal(c).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public int findClosestIndex(float xValue) {
        //默认第一条数据是第1个点
        if (lines == null || lines.size() < 1) {
            return -1;
        }
        List<DataPoint> items = lines.get(0).getItems();
        if (items == null || items.size() < 1) {
            return -1;
        }
        // bv == -1 means there is no candidate yet. The strict > keeps the earliest point on ties:
        // points at x 2 and 4 with xValue 3 return index 0. Any point without coordinates aborts
        // the search with -1.
        float bv = -1;
        int bi = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPoint() == null) {
                return -1;
            }
            if (bv > Math.abs(items.get(i).getPoint().x - xValue) || bv == -1) {
                bv = Math.abs(items.get(i).getPoint().x - xValue);
                bi = i;
            }
        }
        return bi;
    }

    public DataSeries<DataPoint> buildHighIndexLine(Context ctx, List<JFHotHistoryVo> list) {
        // Values are measured against a fixed base of 1000, not the first point, so a value of
        // 1100 becomes 0.1. The raw value is stored in the point next to its time.
        long waitToStart = 1000;
        List<DataPoint> result = new ArrayList<>();
        for (JFHotHistoryVo vo : list) {
            long time = vo.getTime();
            double num = vo.gethS300Index();
            float percent = changeRate(num, waitToStart);
            result.add(new DataPoint(percent, time, num));
        }
        DataSeries<DataPoint> line = new DataSeries<>();
        line.setLabel("HIGH");
        // setStartIndex and setEndIndex receive resolved colour ints here, for the line and for
        // its point.
        line.setStartIndex(ContextCompat.getColor(ctx, R.color.bch_index_line));
        line.setItems(result);
        line.setSelectedIndex(0);
        line.setEndIndex(ContextCompat.getColor(ctx, R.color.bch_index_line_point));
        return line;
    }


    /**
     * Built the same way as buildHighIndexLine, but from getIndex(), with the ptf colours and
     * selected index 1. Both series carry the label HIGH.
     */
    public DataSeries<DataPoint> buildPtfIndexLine(Context ctx, List<JFHotHistoryVo> list) {
        long waitToStart = 1000;
        List<DataPoint> result = new ArrayList<>();
        for (JFHotHistoryVo vo : list) {
            long time = vo.getTime();
            double num = vo.getIndex();
            float percent = changeRate(num, waitToStart);
            result.add(new DataPoint(percent, time, num));
        }
        DataSeries<DataPoint> line = new DataSeries<>();
        line.setLabel("HIGH");
        line.setStartIndex(ContextCompat.getColor(ctx, R.color.ptf_index_line));
        line.setEndIndex(ContextCompat.getColor(ctx, R.color.ptf_index_line_point));
        line.setItems(result);
        line.setSelectedIndex(1);
        return line;
    }
}
