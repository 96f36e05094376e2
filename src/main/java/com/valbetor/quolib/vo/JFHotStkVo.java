package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * One row of a hot-stock or ranking list: the base stock fields plus market value, P/E and P/B
 * kept as the text received, the market it was listed under, and whether the row is a section
 * header of the pinned list rather than a stock.
 */
public class JFHotStkVo extends JFBaseStkVo implements Serializable {

    private String mktVal;
    private String pe;
    private String pb;
    private String market;
    private boolean isSection;

    public String getMktVal() {
        return mktVal;
    }

    public void setMktVal(String mktVal) {
        this.mktVal = mktVal;
    }

    public String getPe() {
        return pe;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    public String getPb() {
        return pb;
    }

    public void setPb(String pb) {
        this.pb = pb;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public boolean isSection() {
        return isSection;
    }

    public void setSection(boolean section) {
        isSection = section;
    }
}
