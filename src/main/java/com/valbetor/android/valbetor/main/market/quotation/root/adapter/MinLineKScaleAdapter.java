/*
 * Keeps KScaleAdapter's price-scale left labels and empty right labels, and replaces the column
 * labels with hour:minute times of candles sampled evenly across the view from topScaleIndex,
 * formatted through DateTimeUtils.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.CandleLine.CandleLineBean;
import com.valbetor.android.valbetor.main.market.quotation.root.managers.BaseStockChartModuleManager;
import com.valbetor.android.valbetor.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MinLineKScaleAdapter extends KScaleAdapter {

    public MinLineKScaleAdapter(int precision, BaseStockChartModuleManager chartManager) {
        super(precision, chartManager);
    }
    @Override
    public String getColumnLabel(List<CandleLineBean> list, int topScaleIndex, int maxLabelCount, int index, int originalIndex) {
        String label = "";
        List<Long> timestamps = new ArrayList<>();
        for(CandleLineBean lineBean : list){
            timestamps.add(lineBean.getTime());
        }
        // Integer step; e.g. maxLabelCount 40 and originalIndex 5 give 10, so column 3 reads
        // candle topScaleIndex + 1 + 30. originalIndex must be at least 2.
        int pos = (maxLabelCount / (originalIndex - 1)) * index;

        int start = topScaleIndex;

        if (timestamps.size() > start + 1 + pos) {
            label = DateTimeUtils.formatTimestamp(timestamps.get(start + 1 + pos),"HH:mm");
        } else {
            // Past the end, a short list blanks all but the first column; otherwise the last
            // candle's time is shown, which requires a non-empty list.
            if (list.size() < maxLabelCount && index > 0) {
                label = "";
            } else {
                label = DateTimeUtils.formatTimestamp(timestamps.get(timestamps.size() - 1),"HH:mm");
            }
        }
        return label;
    }
}
