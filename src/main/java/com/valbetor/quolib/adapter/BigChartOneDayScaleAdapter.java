package com.valbetor.quolib.adapter;

/**
 * The one-day time-sharing labels of the large chart, the same as the small chart's.
 */
public class BigChartOneDayScaleAdapter extends OneDayScaleAdapter {

    public BigChartOneDayScaleAdapter(int type) {
        super(type);
    }
}
