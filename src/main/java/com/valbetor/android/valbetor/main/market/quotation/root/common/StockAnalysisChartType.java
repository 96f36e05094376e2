package com.valbetor.android.valbetor.main.market.quotation.root.common;

/**
 * Charts of the stock analysis page: short selling, Stock Connect holdings and broker holdings.
 * Each shows as many points as its data has, set when the data arrives.
 */
public enum StockAnalysisChartType {
    SHORT_STOCK,
    HKGT_HOLD,
    BROKER_HOLD;

    private int pointNum = 0;

    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }
}
