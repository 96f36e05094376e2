/*
 * Labels a candle chart's axes from the candles in view. getLeftLabel finds the high and low
 * across the visible window from topScaleIndex, widens them to grid bounds with QuotationUtils,
 * then asks the StockBigChartManager for a map of scale strings and takes the entry for the
 * requested row. getColumnLabel samples candle times at an even step across the window and prints
 * year and month. Right labels are always empty. Only the two-argument constructor sets
 * chartManager, which getLeftLabel needs.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.CandleLine.CandleLineBean;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Coordinates.CoordinateScaleAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.managers.StockBigChartManager;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class BigChartKScaleAdapter extends CoordinateScaleAdapter<CandleLineBean> {

    private Calendar     calendar  = Calendar.getInstance();
    protected int precision = -1;
    /**
     * Shared with subclasses; set only by the two-argument constructor.
     */
    protected StockBigChartManager chartManager;

    public BigChartKScaleAdapter(){

    }
    public BigChartKScaleAdapter(int precision,StockBigChartManager chartManager){
        this.precision = precision;
        this.chartManager = chartManager;
    }
    @Override
    public String getLeftLabel(List<CandleLineBean> list, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        String label = "";
        if (null != list && list.size() > topScaleIndex) {
            // The window runs from topScaleIndex for maxLabelCount candles, clipped to the list
            // end; e.g. 100 candles, top 90 and count 20 give candles 90 to 99.
            int endScaleIndex = list.size() < topScaleIndex + maxLabelCount ? list.size() : topScaleIndex + maxLabelCount;
            List<CandleLineBean> tempList = list.subList(topScaleIndex, endScaleIndex);
            float max = 0;// 参考最大值
            float min = 0;// 参考最小值
            for (int i = 0; i < tempList.size(); i++) {
                CandleLineBean bean = tempList.get(i);
                if (i == 0) {
                    // 初始化最大值，最小值
                    max = bean.getHigh();
                    min = bean.getLow();
                } else {
                    if (bean.getHigh() > max) {
                        max = bean.getHigh();
                    }
                    // Lows of zero or below never lower min, though the first candle's low seeds
                    // min whatever its value.
                    if (bean.getLow() < min && bean.getLow() > 0) {
                        min = bean.getLow();
                    }
                }
            }
            // max is widened first and the widened value is what getLowerGridValue receives, so
            // swapping these two lines changes min.
            max = QuotationUtils.getUpperGridValue(max, min, originalIndex);
            min = QuotationUtils.getLowerGridValue(max, min, originalIndex);// 获取均匀分割后的最小值
            // Bounds are passed as strings; the "leftscale" list in the returned map is read at
            // index, so it must hold an entry for every row asked for.
            Map map = chartManager.buildPercentScaleMap(originalIndex, max + "", min + "");

            label = NumberUtils.formatStringByType((String) ((List) map.get("leftscale")).get(index),precision);
        } else {
            label = "";
        }
        return label;
    }
    @Override
    public String getRightLabel(List<CandleLineBean> list, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        return "";
    }
    @Override
    public String getColumnLabel(List<CandleLineBean> list, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        String label = "";
        // Built from every candle in the list, not just the visible window; the offsets below add
        // topScaleIndex themselves.
        List<Long> timestamps = new ArrayList<>();
        for(CandleLineBean lineBean : list){
            timestamps.add(lineBean.getTime());
        }
        // Integer step between sampled candles; e.g. maxLabelCount 60 and originalIndex 4 give 20,
        // so column 2 reads candle topScaleIndex + 1 + 40. originalIndex must be at least 2 since
        // it divides here.
        int pos = (maxLabelCount / (originalIndex - 1)) * index;

        int start = topScaleIndex;

        if (timestamps.size() > start + 1 + pos) {
            calendar.setTimeInMillis(timestamps.get(start + 1 + pos));
            // Month is zero-based in Calendar, hence the +1; the label shows only year and month,
            // e.g. "2020-3".
            label = calendar.get(Calendar.YEAR) +"-"+(calendar.get(Calendar.MONTH) + 1) ;
            calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            // When the sample lands past the end: a list shorter than the window blanks every
            // column but the first, an empty list blanks all, otherwise the last candle's month is
            // shown.
            if ((list.size() < maxLabelCount && index > 0) || timestamps.isEmpty()) {
                label = "";
            } else {
                calendar.setTimeInMillis(timestamps.get(timestamps.size() - 1));
                label = calendar.get(Calendar.YEAR) +"-"+(calendar.get(Calendar.MONTH) + 1);
                calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        return label;
    }
}
