/*
 * Carries one cash-flow figure for a report period, with all ten fields held as Strings. Each
 * getter returns its field and each setter replaces it, with no parsing or validation, so unset
 * fields read as null.
 */
package com.braritor.litecommonlib.http.databean;

/**
 * f10 指标 现金流
 * 货币类型
 * 同比增长
 * 报告期  暂时与指标符号相同ST/YD/TD
 * 报告期类型  暂时与指标符号相同
 * 现金流值
 * 指标符号【重要的】ST三季度/YD年度/TD半年
 * 单位
 * 现金流数量描述
 * 年份
 * 汇率
 */
public class F10CashFlowVO {

    private String currency;//货币类型
    private String growthRate;//同比增长
    private String reportDesc;//报告期,暂时与指标符号相同ST/YD/TD
    private String reportType;//报告期类型 暂时与指标符号相同
    /**
     * The value stays text; compare or sum it only after parsing, and expect null when it is
     * unset.
     */
    private String reportValue;//现金流值
    private String symbol;//指标符号【这个比较重要，但是返回了报告期和报告期类型，所以暂时不知道哪个是正解】
    private String unit;//单位
    /**
     * Set separately from reportValue, so this description is not recomputed when the value
     * changes.
     */
    private String valueDesc;//现金流数量描述
    private String yearEnd;//年份
    /**
     * Held as text and never applied to reportValue by this class.
     */
    private String exchangeRate;//汇率

    public String getCurrency() {
        return currency;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public String getGrowthRate() {
        return growthRate;
    }

    public String getReportDesc() {
        return reportDesc;
    }

    public String getReportType() {
        return reportType;
    }

    public String getReportValue() {
        return reportValue;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getUnit() {
        return unit;
    }

    public String getValueDesc() {
        return valueDesc;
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

    public void setGrowthRate(String growthRate) {
        this.growthRate = growthRate;
    }

    public void setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setReportValue(String reportValue) {
        this.reportValue = reportValue;
    }

    /**
     * Stores any string; it is not checked against the ST/YD/TD codes or against reportDesc and
     * reportType.
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValueDesc(String valueDesc) {
        this.valueDesc = valueDesc;
    }

    public void setYearEnd(String yearEnd) {
        this.yearEnd = yearEnd;
    }
}
