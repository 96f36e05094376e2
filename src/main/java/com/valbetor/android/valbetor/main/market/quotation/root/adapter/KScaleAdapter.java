/*
 * Labels a candle chart's axes from the candles in view. getLeftLabel scans the visible window for
 * its high and low, widens them to grid bounds with QuotationUtils and asks the
 * BaseStockChartModuleManager for scale strings, picking the one for the requested row.
 * getColumnLabel samples candle times at an even step across the window and prints year and month.
 * Right labels are always "". Subclasses can replace the column labels while keeping this price
 * scale.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.CandleLine.CandleLineBean;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Coordinates.CoordinateScaleAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.managers.BaseStockChartModuleManager;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class KScaleAdapter extends CoordinateScaleAdapter<CandleLineBean> {

    protected List<String> priceValues = null;
    protected List<String> changeValues = null;
    /**
     * Stored by setTimestamps and appended to by addTimestamp; getColumnLabel builds its own local
     * list from the candles instead.
     */
    protected List<Long> timestamps = null;

    /**
     * Shared by every getColumnLabel call; each use sets the time first.
     */
    protected Calendar calendar = Calendar.getInstance();
    protected int precision = -1;
    /**
     * Set only by the two-argument constructor; getLeftLabel calls it on every non-empty draw.
     */
    private BaseStockChartModuleManager chartManager;

    public KScaleAdapter() {

    }

    public KScaleAdapter(int precision, BaseStockChartModuleManager chartManager) {
        this.precision = precision;
        this.chartManager = chartManager;
    }

    @Override
    public String getLeftLabel(List<CandleLineBean> list, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        String label = "";
        if (null != list && list.size() > topScaleIndex) {
            // The window is topScaleIndex to topScaleIndex + maxLabelCount, clipped to the list
            // size; e.g. 40 candles, top 30, count 20 give candles 30 to 39.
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
                    // it unconditionally.
                    if (bean.getLow() < min && bean.getLow() > 0) {
                        min = bean.getLow();
                    }
                }
            }
            // Upper bound first; min is then derived from the widened max, so this order must
            // stay.
            max = QuotationUtils.getUpperGridValue(max, min, originalIndex);
            min = QuotationUtils.getLowerGridValue(max, min, originalIndex);// 获取均匀分割后的最小值
            // Bounds go in as strings; the returned "leftscale" list is read at index, so it must
            // hold an entry per row.
            Map map = chartManager.buildScaleLabels(originalIndex, max + "", min + "");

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
        List<Long> timestamps = new ArrayList<>();
        for (CandleLineBean lineBean : list) {
            timestamps.add(lineBean.getTime());
        }
        // Integer step between samples; e.g. maxLabelCount 60 and originalIndex 3 give 30, so
        // column 1 reads candle topScaleIndex + 1 + 30. originalIndex must be at least 2.
        int pos = (maxLabelCount / (originalIndex - 1)) * index;

        int start = topScaleIndex;

        if (timestamps.size() > start + 1 + pos) {
            calendar.setTimeInMillis(timestamps.get(start + 1 + pos));
            // Shows year and month, with the zero-based month shifted by 1.
            label = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
            calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            // Past the end, a list shorter than the window blanks every column but the first;
            // otherwise the last candle's month is shown, which needs at least one candle.
            if (list.size() < maxLabelCount && index > 0) {
                label = "";
            } else {
                calendar.setTimeInMillis(timestamps.get(timestamps.size() - 1));
                label = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
                calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        return label;
    }

    public void setPriceValues(List<String> priceValues) {
        this.priceValues = priceValues;
    }

    public void setTimestamps(List<Long> timestamps) {
        this.timestamps = timestamps;
    }

    /**
     * Appends to the very list given to setTimestamps, so its owner sees the new entry; with no
     * list set the call does nothing.
     */
    public void addTimestamp(long timestamp) {
        if (null != this.timestamps) {
            this.timestamps.add(timestamp);
        }
    }
}
