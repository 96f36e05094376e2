/*
 * Plain holder for three string fields, a year end, a details text and an ex date, each with a
 * getter and setter. No date is parsed here.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.vo;

public class DividendVo {

    private String yearEnd;
    private String details;
    private String exDate;

    public String getYearEnd() {
        return yearEnd;
    }

    public void setYearEnd(String yearEnd) {
        this.yearEnd = yearEnd;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getExDate() {
        return exDate;
    }

    public void setExDate(String exDate) {
        this.exDate = exDate;
    }
}
