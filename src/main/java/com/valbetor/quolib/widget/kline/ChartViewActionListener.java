/*
 * Declares two no-argument callbacks, one for a chart click and one for the cross line being
 * shown.
 */
package com.valbetor.quolib.widget.kline;

public interface ChartViewActionListener {

    public void onChartClick();

    public void crossLineShow();

}
