package com.valbetor.quolib.view;

import com.norvero.viewbeans.Histogram;

import java.util.List;

/**
 * View of the before/after-market time-sharing popup.
 */
public interface IPreMarketView {

    /**
     * Loading failed or there is no data; the message is shown in place of the chart.
     */
    void showFailedView(String errorMessage);

    /**
     * Prices, average prices and volume bars of the session, with the highest and lowest price,
     * the largest volume and the previous close (all as strings).
     */
    void updateCharView(List<String> priceList, List<String> averageList, List<Histogram.HistogramBean> histogramList,
                        String maxPrice, String minPrice, String maxVolume, String yesterdayClose);
}
