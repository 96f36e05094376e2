/*
 * Fetches a stock's heat-index series and turns it into two chart lines plus a header of title,
 * tip and month-day date. loadHeatIndex sends the request, and its success callback passes the
 * data array to handleHeatData. That method reads each row as timestamp, heat index and price, and
 * stores the formatted values in chartVos. It builds the heat line and a rescaled price line into
 * chartLines, then pushes them to the view. onChartTouch and selectLatest read those two lists, so
 * they only show something after a response has been handled.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.presenter;

import android.content.Context;
import android.graphics.PointF;

import cn.garnobex.androidcharts.entity.DateValueEntity;
import cn.garnobex.androidcharts.entity.LineEntity;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IHeatIndexChartView;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.JFHeatChartVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeatIndexChartPresenter {
    private Context context;
    private IHeatIndexChartView view;
    private StockBaseBean stockBean;
    private List<LineEntity<DateValueEntity>> chartLines = new ArrayList<>();
    private List<JFHeatChartVo> chartVos = new ArrayList<>();

    public HeatIndexChartPresenter(Context context, IHeatIndexChartView view, StockBaseBean stockBean) {
        this.context = context;
        this.view = view;
        this.stockBean = stockBean;
    }

    /**
     * Also cancels pending requests tagged with this presenter, which loadHeatIndex passes as the
     * request tag; later callbacks skip the view because it is null.
     */
    public void detachView() {
        this.view = null;
        HttpUtils.cancelRequests(this);
    }

    public void loadHeatIndex() {
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "assetId", stockBean.getAssetId());
        ReqParamUtils.putInt(params, "count", 61);
        ReqParamUtils.putString(params, "sessionId", JFApplication.getApplication().getSessionId());
        JSONObject json = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/get_index_of_heat"), json, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                // Any exception from handleHeatData, such as a non-numeric price in
                // Float.parseFloat, ends up here and is shown with code -3.
                try {
                    JSONArray jsData = json.optJSONArray("data");
                    handleHeatData(jsData);
                } catch (Exception e) {
                    e.printStackTrace();
                    JFUtils.showErrorMessage(context, -3, "数据解析失败");
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, JSONObject json) {
                JFUtils.showErrorMessage(context, errCode, errMsg);
            }
        }, this);
    }

    /**
     * Each element of jsData must itself be an array: index 0 is the timestamp in milliseconds,
     * index 1 the heat index and index 2 the price. A null array is only logged and leaves the
     * view unchanged.
     */
    private void handleHeatData(JSONArray jsData) throws Exception {
        if (jsData == null) {
            Logger.e("HeatIndexChartFrament", "array is null!");
        } else {
            List<DateValueEntity> dvs = new ArrayList<DateValueEntity>();//用于热度指数
            List<DateValueEntity> dvList = new ArrayList<DateValueEntity>();//用于价格指数
            // avgNum ends up holding the largest formatted price, and heatIndexMax the largest
            // heat value; both start at 0, so if all values are negative they stay 0.
            float avgNum = 0.0f;
            float heatIndexMax = 0.0f;

            int size = jsData.length();
            for (int i = 0; i < size; i++) {
                JSONArray jsonArr = jsData.optJSONArray(i);
                JFHeatChartVo chartVo = new JFHeatChartVo();
                chartVo.setTs(jsonArr.optLong(0));
                // The stored index, shown on touch, is formatted with zero decimals, while the
                // charted value below is formatted by stock type.
                chartVo.setIndex(NumberUtils.formatFixedString(jsonArr.optString(1), 0, true));
                chartVo.setPrice(NumberUtils.formatStringByType(jsonArr.optString(2), stockBean.getStkType()));
                chartVos.add(chartVo);
                String price = jsonArr.optString(2);
                float avgPrice = Float.parseFloat(NumberUtils.formatStringByType(price, stockBean.getStkType()));

                if (avgNum < avgPrice) {
                    avgNum = avgPrice;
                }
                String heatIndex = jsonArr.optString(1);
                float heatMax = Float.parseFloat(NumberUtils.formatStringByType(heatIndex, stockBean.getStkType()));
                if (heatIndexMax < heatMax) {
                    heatIndexMax = heatMax;
                }
                DateValueEntity dataIndex = new DateValueEntity(heatMax, jsonArr.optLong(0));
                dvs.add(dataIndex);
                // The last row fills the initial header. MONTH is zero-based, hence the +1; a
                // timestamp on March 5 gives "3-5", without zero padding.
                if (i == size - 1) {
                    Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
                    mCalendar.setTimeInMillis(jsonArr.optLong(0));
                    int month = mCalendar.get(Calendar.MONTH) + 1;
                    int date = mCalendar.get(Calendar.DATE);
                    if (view != null) {
                        view.showTitle(NumberUtils.formatFixedString(heatIndex, 0, true));
                        view.showTip(NumberUtils.formatStringByType(price, stockBean.getStkType()));
                        view.showDateRange(month + "-" + date);
                    }
                }
            }

            // A second pass is needed because scaling each price depends on the maxima found over
            // the whole first pass.
            for (int i = 0; i < size; i++) {
                JSONArray jsonArr = jsData.optJSONArray(i);
                String price = jsonArr.optString(2);
                float avgPrice = Float.parseFloat(NumberUtils.formatStringByType(price, stockBean.getStkType()));
                // Price is rescaled so the highest price sits at 1.5 times the highest heat value.
                // For example, max price 20, max heat 80 and price 10 give 10*80*1.5/20 = 60, and
                // the top price maps to 120. A zero maximum yields all zeros instead of dividing
                // by zero.
                DateValueEntity data = new DateValueEntity(avgNum != 0f ? avgPrice * heatIndexMax * 1.5f / avgNum : 0f, jsonArr.optLong(0));
                dvList.add(data);
            }

            LineEntity<DateValueEntity> heatLineEntity = new LineEntity<DateValueEntity>();
            heatLineEntity.setTitle("HIGH");
            heatLineEntity.setLineColor(UIUtil.getColor(R.color.up_red));
            heatLineEntity.setLineData(dvs);
            heatLineEntity.setLineDisplayMode(0);
            heatLineEntity.setPointColor(UIUtil.getColor(R.color.up_red_transparent));

            LineEntity<DateValueEntity> priceLineEntity = new LineEntity<DateValueEntity>();
            priceLineEntity.setTitle("HIGH");
            priceLineEntity.setLineColor(UIUtil.getColor(R.color.btn_blue));
            priceLineEntity.setLineData(dvList);
            priceLineEntity.setLineDisplayMode(0);
            priceLineEntity.setPointColor(UIUtil.getColor(R.color.bch_index_line_point));

            // The heat line must be added first: findNearestIndex reads the point positions of
            // chartLines.get(0).
            chartLines.add(heatLineEntity);
            chartLines.add(priceLineEntity);
            if (view != null) {
                view.showLines(chartLines);
            }
        }
    }

    /**
     * A miss returns -1, which showPointAt ignores.
     */
    public void onChartTouch(PointF point) {
        int index = findNearestIndex(point.x);
        showPointAt(index);
    }

    /**
     * With no data the index is -1, so nothing is shown.
     */
    public void selectLatest() {
        showPointAt(chartVos.size() - 1);
    }

    /**
     * Shows the stored values for one point, using the same header format as handleHeatData.
     * Indexes outside 0..size-1 are ignored.
     */
    public void showPointAt(int index) {
        if (index < chartVos.size() && index >= 0) {
            Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
            mCalendar.setTimeInMillis(chartVos.get(index).getTs());
            int month = mCalendar.get(Calendar.MONTH) + 1;
            int date = mCalendar.get(Calendar.DATE);
            if (view != null) {
                view.showTitle(chartVos.get(index).getIndex());
                view.showTip(chartVos.get(index).getPrice());
                view.showDateRange(month + "-" + date);
            }
        }
    }

    /**
     * Scans the first line for the point whose drawn x is closest to the given x. For positions
     * 10, 20 and 30 and a touch at 24, the distances are 14, 4 and 6, so the result is 1. On a
     * tie, the strict comparison keeps the earlier point.
     */
    private int findNearestIndex(float x) {
        if (chartLines == null || chartLines.size() < 1)
            return -1;
        List<DateValueEntity> chartDataList = chartLines.get(0).getLineData();
        if (chartDataList == null || chartDataList.size() < 1)
            return -1;
        float dq = -1f;// smallest distance so far
        int targetId = -1;
        for (int i = 0; i < chartDataList.size(); i++) {
            DateValueEntity data = chartDataList.get(i);
            // Positions are only set once the chart has drawn; if any point lacks one, the whole
            // lookup gives up.
            if (data.getPosition() == null) {// not yet positioned
                return -1;
            } else {
                if (dq > Math.abs(chartDataList.get(i).getPosition().x - x) || dq == -1f) {
                    dq = Math.abs(chartDataList.get(i).getPosition().x - x);
                    targetId = i;
                }
            }
        }
        return targetId;
    }
}
