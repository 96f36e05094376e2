package com.valbetor.quolib.utils;

/**
 * Main-chart types of the stock charts, each with the number of points it shows.
 * One-day charts show one point per trading minute plus the opening point: A shares 241
 * (9:30-11:30, 13:00-15:00), Hong Kong 331 (9:30-12:00, 13:00-16:00), US 391 (9:30-16:00), US
 * pre-market 331 (4:00-9:30) and after-hours 241 (16:00-20:00), the Hong Kong grey market 136
 * (16:15-18:30); five-day charts five times their market's day. K-line charts show 100 candles,
 * the same count as the sub-charts under them (SubChartType); the minute-line volume 60.
 * The indicator constants mirror SubChartType for callers that size a sub-chart by ChartType.
 */
public enum ChartType {
    ONE_DAY(241),
    HK_ONE_DAY(331),
    US_ONE_DAY(391),
    PRE_MARKET_BEFORE(331),
    PRE_MARKET_AFTER(241),
    ANPAN_ONE_DAY(136),
    FIVE_DAY(241 * 5),
    HK_FIVE_DAY(331 * 5),
    US_FIVE_DAY(391 * 5),
    K_DAY_BIG(100),
    K_DAY_SMALL(100),
    K_WEEK_BIG(100),
    K_WEEK_SMALL(100),
    K_MONTH_BIG(100),
    K_MONTH_SMALL(100),
    K_SEASON_BIG(100),
    K_SEASON_SMALL(100),
    K_YEAR_BIG(100),
    K_YEAR_SMALL(100),
    K_MIN_LINE_BIG(100),
    K_MIN_LINE_SMALL(100),
    KDJ(100),
    VOL(100),
    VOL_MIN(60),
    RSI(100),
    BOLL(100),
    MACD(100),
    WR(100),
    ARBR(100),
    DMA(100);

    private int pointNum;

    ChartType(int pointNum) {
        this.pointNum = pointNum;
    }

    public int getPointNum() {
        return pointNum;
    }
}
