package com.valbetor.quolib.adapter;

import com.norvero.viewbeans.Coordinates;
import com.valbetor.quolib.vo.StockAnalysisBrokerHoldRatioItemInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Axis labels of the brokers' holding chart: holding ratio (%) on the left, close price on the right, first and last date below.
 */
public class BrokerChartViewAdapter extends Coordinates.CoordinateScaleAdapter {

    private List<String> leftYData = null;
    private List<String> rightYData = null;
    private List<StockAnalysisBrokerHoldRatioItemInfo> data = null;

    public void setLeftYData(List<String> leftYData) {
        this.leftYData = leftYData;
    }

    public void setRightYData(List<String> rightYData) {
        this.rightYData = rightYData;
    }

    public void setData(List<StockAnalysisBrokerHoldRatioItemInfo> data) {
        this.data = data;
    }

    @Override
    public String getYLeftScaleString(List list, int drawPointIndex, int showPointNums, int position, int scaleNums) {
        return leftYData != null && position < leftYData.size() ? leftYData.get(position) + "%" : "";
    }

    @Override
    public String getYRightScaleString(List list, int drawPointIndex, int showPointNums, int position, int scaleNums) {
        return rightYData != null && position < rightYData.size() ? rightYData.get(position) : "";
    }

    /** The first and the last date under the chart. */
    @Override
    public String getXBottomScaleString(List list, int drawPointIndex, int showPointNums, int position, int scaleNums) {
        if (data == null || data.isEmpty()) {
            return "";
        }
        if (position == 0) {
            return date(data.get(0));
        } else if (position == scaleNums - 1) {
            return date(data.get(data.size() - 1));
        }
        return "";
    }

    private static String date(StockAnalysisBrokerHoldRatioItemInfo item) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(item.getDate()));
    }
}
