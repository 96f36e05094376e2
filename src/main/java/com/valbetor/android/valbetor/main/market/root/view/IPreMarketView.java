/*
 * Receives a status string and the data for one histogram: axis labels, bar beans, an hour range,
 * and deal-count and price text.
 */
package com.valbetor.android.valbetor.main.market.root.view;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Histogram;

import java.util.List;

public interface IPreMarketView {

        void showStatus(String status);

        void showHistogram(List<String> xValuesList,List<String> yValuesList,List<Histogram.HistogramBean> histogramBeanList,
                           String minHour,String maxHour,String dealNumber,String prices);
}
