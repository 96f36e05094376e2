/*
 * Holds one row of figures: a long date, two long counts, open and close prices, a sell ratio and
 * text markers, with getters and setters only.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.vo;

public class StockAnalysisShortVO {

    /**
     * The date is a long here, unlike the string date in StockAnalysisHKGTHoldRatioVO, so its unit
     * comes from whoever sets it.
     */
    private long date;
    private long sellTotal;//	沽空量
    private long volume;//股票总量
    private double openPrice;
    private double closePrice;
    /**
     * changePct is text and is not checked against openPrice or closePrice.
     */
    private String changePct;
    private String isUp;
    /**
     * sellRatio is stored, not computed from sellTotal and volume, so setting one of these fields
     * leaves the others unchanged.
     */
    private double sellRatio;
    private String isCloseUp;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getSellTotal() {
        return sellTotal;
    }

    public void setSellTotal(long sellTotal) {
        this.sellTotal = sellTotal;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public String getChangePct() {
        return changePct;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public String getIsUp() {
        return isUp;
    }

    public void setIsUp(String isUp) {
        this.isUp = isUp;
    }

    public double getSellRatio() {
        return sellRatio;
    }

    public void setSellRatio(double sellRatio) {
        this.sellRatio = sellRatio;
    }

    public String getIsCloseUp() {
        return isCloseUp;
    }

    public void setIsCloseUp(String isCloseUp) {
        this.isCloseUp = isCloseUp;
    }
}
