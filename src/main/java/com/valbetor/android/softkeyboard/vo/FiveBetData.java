package com.valbetor.android.softkeyboard.vo;

/**
 * A stock's five best bid and ask levels with its price, change percent, previous close and
 * limit-up / limit-down prices.
 */
public class FiveBetData {
    private String price;
    private String changePct;
    private String prevClose;
    private String limitup;
    private String limitdown;
    private PriceVol bid;
    private PriceVol ask;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChangePct() {
        return changePct;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public String getPrevClose() {
        return prevClose;
    }

    public void setPrevClose(String prevClose) {
        this.prevClose = prevClose;
    }

    public String getLimitup() {
        return limitup;
    }

    public void setLimitup(String limitup) {
        this.limitup = limitup;
    }

    public String getLimitdown() {
        return limitdown;
    }

    public void setLimitdown(String limitdown) {
        this.limitdown = limitdown;
    }

    public PriceVol getBid() {
        return bid;
    }

    public void setBid(PriceVol bid) {
        this.bid = bid;
    }

    public PriceVol getAsk() {
        return ask;
    }

    public void setAsk(PriceVol ask) {
        this.ask = ask;
    }
}
