package com.valbetor.quolib.vo;

import com.norvero.viewbeans.Histogram;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Time-sharing (one-day or five-day) chart data: price and average price per minute as text,
 * the turnover bars, the time axis (timeLong maps the axis labels to their times, timeMills
 * holds one time per point), the price range, yesterday's close, the largest turnover and the
 * period type the data was asked for.
 */
public class KLineTimeEntity implements Serializable {

    private List<String> priceList = new ArrayList<>();
    private List<String> avList = new ArrayList<>();
    private List<Histogram.HistogramBean> turnoverList = new ArrayList<>();
    private Map<String, Long> timeLong;
    private List<Long> timeMills = new ArrayList<>();
    private String maxPrice;
    private String minPrice;
    private String yesterdayClose;
    private String maxTurnover;
    private int periodType;

    public List<String> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<String> priceList) {
        this.priceList = priceList;
    }

    public List<String> getAvList() {
        return avList;
    }

    public void setAvList(List<String> avList) {
        this.avList = avList;
    }

    public List<Histogram.HistogramBean> getTurnoverList() {
        return turnoverList;
    }

    public void setTurnoverList(List<Histogram.HistogramBean> turnoverList) {
        this.turnoverList = turnoverList;
    }

    public Map<String, Long> getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(Map<String, Long> timeLong) {
        this.timeLong = timeLong;
    }

    public List<Long> getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(List<Long> timeMills) {
        this.timeMills = timeMills;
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

    public String getYesterdayClose() {
        return yesterdayClose;
    }

    public void setYesterdayClose(String yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }

    public String getMaxTurnover() {
        return maxTurnover;
    }

    public void setMaxTurnover(String maxTurnover) {
        this.maxTurnover = maxTurnover;
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }
}
