/*
 * Keeps BigChartKScaleAdapter's price-scale left labels and empty right labels, and replaces the
 * column labels with hour:minute times of candles sampled at an even step from topScaleIndex,
 * formatted through DateTimeUtils.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.CandleLine.CandleLineBean;
import com.valbetor.android.valbetor.main.market.quotation.root.managers.StockBigChartManager;
import com.valbetor.android.valbetor.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MLineBigChartKScaleAdapter extends BigChartKScaleAdapter {

    public MLineBigChartKScaleAdapter(int precision, StockBigChartManager chartManager) {
        super(precision, chartManager);
    }
    @Override
    public String getColumnLabel(List<CandleLineBean> list, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        String label = "";
        List<Long> timestamps = new ArrayList<>();
        for(CandleLineBean lineBean : list){
            timestamps.add(lineBean.getTime());
        }
        // e.g. maxLabelCount 48 and originalIndex 5 give a step of 12, so column 2 reads candle
        // topScaleIndex + 1 + 24; originalIndex must be at least 2.
        int pos = (maxLabelCount / (originalIndex - 1)) * index;

        int start = topScaleIndex;

        if (timestamps.size() > start + 1 + pos) {
            label = DateTimeUtils.formatTimestamp(timestamps.get(start + 1 + pos),"HH:mm");
        } else {
            // A short list blanks every column after the first; otherwise the last candle's time
            // is used, so the list must hold at least one candle when this is reached.
            if (list.size() < maxLabelCount && index > 0) {
                label = "";
            } else {
                label = DateTimeUtils.formatTimestamp(timestamps.get(timestamps.size() - 1),"HH:mm");
            }
        }
        return label;
    }
}
