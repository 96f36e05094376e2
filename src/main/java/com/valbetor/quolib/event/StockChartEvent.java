package com.valbetor.quolib.event;

/**
 * Posted by the handicap screens when the stock's trading status is known, so the charts can
 * follow it: the status (11 and 12 mark the grey-market session) and whether today is a half
 * trading day.
 */
public class StockChartEvent {

    private int stockStatue;
    private boolean isHalfDay;

    public int getStockStatue() {
        return stockStatue;
    }

    public void setStockStatue(int stockStatue) {
        this.stockStatue = stockStatue;
    }

    public boolean getIsHalfDay() {
        return isHalfDay;
    }

    public void setIsHalfDay(boolean isHalfDay) {
        this.isHalfDay = isHalfDay;
    }
}
