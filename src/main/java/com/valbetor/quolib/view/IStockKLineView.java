/*
 * Extends the chart contract with a richer quote update and a VOL overload that takes bars and a
 * unit but no moving-average series.
 */
package com.valbetor.quolib.view;

import com.norvero.viewbeans.Histogram;

import java.util.List;

public interface IStockKLineView extends IKLineView {

    void updateStockQuoView2(String lastPrice, String change, String changeRate, String sumVol, String totalAmount, double open, double high, double low, double closePriceB);

    /**
     * 多单位VOL
     *
     * @param volBeans
     * @param volUnit
     */
    void updateVOLView(List<Histogram.HistogramBean> volBeans, String volUnit);
}
