package com.norvero.viewbeans;

/**
 * One K-line model drawn over the price line: the line from the start to the end price, and the
 * shaded history (start, select and end) with its price band. An index of 9999 means "not found
 * on the chart yet"; the chart view fills the indexes in from the times and dates.
 */
public class LineModel {
    private String startPrice;
    private String endPrice;
    private int startIndex = 9999;
    private int endIndex = 9999;
    private long startTimeMills;
    private long endTimeMills;
    private int limitDays;
    private String shadowStartDate;
    private String shadowSelectDate;
    private String shadowEndDate;
    private int startIndexShadown = 9999;
    private int selectIndexShadown = 9999;
    private int endIndexShadown = 9999;
    private String shadowSelectPrice;
    private String shadowEndPrice;
    private String maxP1;
    private String minP1;
    private String maxP2;
    private String minP2;
    private int trend;
    private boolean active;

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public long getStartTimeMills() {
        return startTimeMills;
    }

    public void setStartTimeMills(long startTimeMills) {
        this.startTimeMills = startTimeMills;
    }

    public long getEndTimeMills() {
        return endTimeMills;
    }

    public void setEndTimeMills(long endTimeMills) {
        this.endTimeMills = endTimeMills;
    }

    public int getLimitDays() {
        return limitDays;
    }

    public void setLimitDays(int limitDays) {
        this.limitDays = limitDays;
    }

    public String getShadowStartDate() {
        return shadowStartDate;
    }

    public void setShadowStartDate(String shadowStartDate) {
        this.shadowStartDate = shadowStartDate;
    }

    public String getShadowSelectDate() {
        return shadowSelectDate;
    }

    public void setShadowSelectDate(String shadowSelectDate) {
        this.shadowSelectDate = shadowSelectDate;
    }

    public String getShadowEndDate() {
        return shadowEndDate;
    }

    public void setShadowEndDate(String shadowEndDate) {
        this.shadowEndDate = shadowEndDate;
    }

    public int getStartIndexShadown() {
        return startIndexShadown;
    }

    public void setStartIndexShadown(int startIndexShadown) {
        this.startIndexShadown = startIndexShadown;
    }

    public int getSelectIndexShadown() {
        return selectIndexShadown;
    }

    public void setSelectIndexShadown(int selectIndexShadown) {
        this.selectIndexShadown = selectIndexShadown;
    }

    public int getEndIndexShadown() {
        return endIndexShadown;
    }

    public void setEndIndexShadown(int endIndexShadown) {
        this.endIndexShadown = endIndexShadown;
    }

    public String getShadowSelectPrice() {
        return shadowSelectPrice;
    }

    public void setShadowSelectPrice(String shadowSelectPrice) {
        this.shadowSelectPrice = shadowSelectPrice;
    }

    public String getShadowEndPrice() {
        return shadowEndPrice;
    }

    public void setShadowEndPrice(String shadowEndPrice) {
        this.shadowEndPrice = shadowEndPrice;
    }

    public String getMaxP1() {
        return maxP1;
    }

    public void setMaxP1(String maxP1) {
        this.maxP1 = maxP1;
    }

    public String getMinP1() {
        return minP1;
    }

    public void setMinP1(String minP1) {
        this.minP1 = minP1;
    }

    public String getMaxP2() {
        return maxP2;
    }

    public void setMaxP2(String maxP2) {
        this.maxP2 = maxP2;
    }

    public String getMinP2() {
        return minP2;
    }

    public void setMinP2(String minP2) {
        this.minP2 = minP2;
    }

    public int getTrend() {
        return trend;
    }

    public void setTrend(int trend) {
        this.trend = trend;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
