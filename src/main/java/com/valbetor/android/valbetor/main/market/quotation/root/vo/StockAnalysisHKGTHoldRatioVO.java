/*
 * Holds one dated row of price and holding figures with getters and setters and no logic. The up
 * and down markers are strings rather than booleans. openPrice is a double while closePrice is a
 * float, so arithmetic that mixes them widens closePrice to double.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.vo;

public class StockAnalysisHKGTHoldRatioVO {

    private String date;
    /**
     * isUp and isCloseUp are strings, so comparing them needs equals, not ==.
     */
    private String isUp;
    private double openPrice;
    /**
     * A float keeps about seven significant digits, so closePrice can lose precision that the
     * double openPrice keeps.
     */
    private float closePrice;
    private String changePct;
    private String isCloseUp;
    private double holdRatio;
    private double holdTotal;
    private double buyTotal;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getHoldRatio() {
        return holdRatio;
    }

    public void setHoldRatio(double holdRatio) {
        this.holdRatio = holdRatio;
    }

    public double getHoldTotal() {
        return holdTotal;
    }

    public void setHoldTotal(double holdTotal) {
        this.holdTotal = holdTotal;
    }

    public double getBuyTotal() {
        return buyTotal;
    }

    public void setBuyTotal(double buyTotal) {
        this.buyTotal = buyTotal;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public float getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(float closePrice) {
        this.closePrice = closePrice;
    }

    public String getIsUp() {
        return isUp;
    }

    public void setIsUp(String isUp) {
        this.isUp = isUp;
    }

    public String getChangePct() {
        return changePct;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public String getIsCloseUp() {
        return isCloseUp;
    }

    public void setIsCloseUp(String isCloseUp) {
        this.isCloseUp = isCloseUp;
    }
}
