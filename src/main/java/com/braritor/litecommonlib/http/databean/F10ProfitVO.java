/*
 * Carries one profit report row: revenue, net profit, their growth rates and the margin, plus
 * currency, unit and period. Every value except id is a String that getters return and setters
 * replace unchanged, with no parsing or checks. Unset strings read as null and id reads as 0.
 */
package com.braritor.litecommonlib.http.databean;

/**
 * f10 利润反馈实体
 */
public class F10ProfitVO {

    private String currency;//货币类型
    private String exchangeRate;//汇率
    /**
     * The only numeric field; equals and hashCode are not overridden, so two rows with the same id
     * are still different objects to collections.
     */
    private long id;
    private String netProfitGrowthRate;//利润-净利润同比增长
    private String netProfitMargin;//利润-销售净利润率
    /**
     * netProfitNew and netProfitNewDesc are set separately, so changing one never updates the
     * other.
     */
    private String netProfitNew;//利润-净利润new [万元|千元]
    private String netProfitNewDesc;//利润-净利润new描述
    private String reportDesc;//利润-报告期
    private String reportType;//利润-报告期类型[季报|中期|全年]
    /**
     * The conversion from turnover described here is not done in this class; setTurnOverDesc
     * stores whatever text it is given.
     */
    private String turnOverDesc;//利润--根据turnover换算后的描述
    private String turnOverGrowthRate;//【收入】-同比增长 营业收入
    private String turnover;//利润-营业收入
    private String unit;//利润-单位
    private String yearEnd;//利润-年


    public String getCurrency() {
        return currency;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public long getId() {
        return id;
    }

    public String getNetProfitGrowthRate() {
        return netProfitGrowthRate;
    }

    public String getNetProfitMargin() {
        return netProfitMargin;
    }

    public String getNetProfitNew() {
        return netProfitNew;
    }

    public String getNetProfitNewDesc() {
        return netProfitNewDesc;
    }

    public String getReportDesc() {
        return reportDesc;
    }

    public String getReportType() {
        return reportType;
    }

    /**
     * getTurnOverDesc and getTurnover differ in the case of the O and read separate fields.
     */
    public String getTurnOverDesc() {
        return turnOverDesc;
    }

    public String getTurnOverGrowthRate() {
        return turnOverGrowthRate;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getUnit() {
        return unit;
    }

    public String getYearEnd() {
        return yearEnd;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNetProfitGrowthRate(String netProfitGrowthRate) {
        this.netProfitGrowthRate = netProfitGrowthRate;
    }

    public void setNetProfitMargin(String netProfitMargin) {
        this.netProfitMargin = netProfitMargin;
    }

    public void setNetProfitNew(String netProfitNew) {
        this.netProfitNew = netProfitNew;
    }

    public void setNetProfitNewDesc(String netProfitNewDesc) {
        this.netProfitNewDesc = netProfitNewDesc;
    }

    public void setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
    }

    /**
     * Any string is stored, not only the three period kinds listed on the field.
     */
    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setTurnOverDesc(String turnOverDesc) {
        this.turnOverDesc = turnOverDesc;
    }

    public void setTurnOverGrowthRate(String turnOverGrowthRate) {
        this.turnOverGrowthRate = turnOverGrowthRate;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setYearEnd(String yearEnd) {
        this.yearEnd = yearEnd;
    }
}
