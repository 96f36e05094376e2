package com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans;

/**
 * Cross line of the stock analysis charts, whose lines are drawn moved down by the height of the
 * label row above the chart.
 */
public class StockAnalysisCrossLine extends CrossLine {

    public StockAnalysisCrossLine() {
        super();
    }

    public StockAnalysisCrossLine(int yOffset) {
        super();
        setOffsetY(yOffset);
    }
}
