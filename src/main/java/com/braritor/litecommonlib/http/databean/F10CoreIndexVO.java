/*
 * Carries one indicator value for a report period in eight String fields. These match
 * F10CashFlowVO's fields apart from that class's currency and exchangeRate, though neither class
 * extends the other. Getters return and setters assign with no checks.
 */
package com.braritor.litecommonlib.http.databean;

/**
 * 核心指标，资产负债，现金流等
 */
public class F10CoreIndexVO {
    /**
     * The fields are public, so callers may skip the accessors; since getters only return and
     * setters only assign, both routes see the same value.
     */
    public String growthRate;//同比增长
    public String reportDesc;//报告期
    public String reportType;//报告期类型
    public String reportValue;//指标值
    public String symbol;//指标符号
    public String unit;//单位
    public String valueDesc;//指标数量描述
    public String yearEnd;//年份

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
