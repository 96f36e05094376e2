package com.valbetor.quolib.vo;

import com.norvero.viewbeans.CandleLine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * K-line chart data of one period: the candles, the 5/10/20 moving-average lines (one text value
 * per candle) and the highest and lowest price of the shown range, as text.
 */
public class KLineDataEntity implements Serializable {

    private List<String> ma5 = new ArrayList<>();
    private List<String> ma10 = new ArrayList<>();
    private List<String> ma20 = new ArrayList<>();
    private List<CandleLine.CandleLineBean> candleLineList = new ArrayList<>();
    private String maxPrice;
    private String minPrice;

    public List<String> getMa5() {
        return ma5;
    }

    public void setMa5(List<String> ma5) {
        this.ma5 = ma5;
    }

    public List<String> getMa10() {
        return ma10;
    }

    public void setMa10(List<String> ma10) {
        this.ma10 = ma10;
    }

    public List<String> getMa20() {
        return ma20;
    }

    public void setMa20(List<String> ma20) {
        this.ma20 = ma20;
    }

    public List<CandleLine.CandleLineBean> getCandleLineList() {
        return candleLineList;
    }

    public void setCandleLineList(List<CandleLine.CandleLineBean> candleLineList) {
        this.candleLineList = candleLineList;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }
}
