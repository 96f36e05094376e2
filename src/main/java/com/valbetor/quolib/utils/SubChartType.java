/*
 * Lists sub-chart kinds, each carrying a point count read through getPointNum: 60 for VOL_MIN and
 * 100 for every other kind.
 */
package com.valbetor.quolib.utils;

public enum SubChartType {
    KDJ(100),
    VOL(100),
    VOL_MIN(60),
    RSI(100),
    BOLL(100),
    MACD(100),
    WR(100),
    ARBR(100),
    DMA(100);

    private int pointNum = 0;

    SubChartType(int pointNum) {
        this.pointNum = pointNum;
    }

    public int getPointNum() {
        return pointNum;
    }
}
