/*
 * Lists the sub-chart indicators, each with a point count that getPointNum returns; all five are
 * currently 100.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.common;

/**
 * Title: SubChartType
 */
public enum SubChartType {

    KDJ(100),
    VOL(100),
    RSI(100),
    BOLL(100),
    MACD(100),
    ;

    private int pointNum = 0;
    SubChartType(int pointNum) {
        this.pointNum = pointNum;
    }

    public int getPointNum() {
        return pointNum;
    }
}
