/*
 * Carries one balance-sheet summary for a report period, with every value held as a String,
 * ratios, totals and the exchange rate included. Getters return the stored text and setters
 * replace it; nothing parses, formats or cross-checks the fields, and any field left unset reads
 * as null.
 */
package com.braritor.litecommonlib.http.databean;

/**
 * f10 资产负债详情
 */
public class F10AssetsDebtVO {

    private String currency;//资产负债-货币类型
    private String assetDebtRatio;//资产负债-资产负债率
    private String reportDesc;//资产负债-报告期
    private String reportType;//报告期类型
    private String symbol;//资产负债-指标符号
    /**
     * totalAssets and totalAssetsDesc are set independently, so nothing keeps the raw figure and
     * its description in step; the same holds for totalDebts and totalDebtsDesc.
     */
    private String totalAssets;//资产负债-总资产new
    private String totalAssetsDesc;//资产负债-总资产new描述
    private String totalDebts;//资产负债-总负债new
    private String totalDebtsDesc;//资产负债-总负债new描述
    private String unit;//资产负债-单位
    private String yearEnd;//资产负债-年
    /**
     * Stored only as text; no method here applies it to the totals or converts between currencies.
     */
    private String exchangeRate;//资产负债-汇率


    /**
     * Returns the ratio exactly as stored, with no percent sign added and no numeric check made.
     */
    public String getAssetDebtRatio() {
        return assetDebtRatio;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public String getReportDesc() {
        return reportDesc;
    }

    public String getReportType() {
        return reportType;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public String getTotalAssetsDesc() {
        return totalAssetsDesc;
    }

    public String getTotalDebts() {
        return totalDebts;
    }

    public String getTotalDebtsDesc() {
        return totalDebtsDesc;
    }

    public String getUnit() {
        return unit;
    }

    public String getYearEnd() {
        return yearEnd;
    }

    public void setAssetDebtRatio(String assetDebtRatio) {
        this.assetDebtRatio = assetDebtRatio;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public void setTotalAssetsDesc(String totalAssetsDesc) {
        this.totalAssetsDesc = totalAssetsDesc;
    }

    public void setTotalDebts(String totalDebts) {
        this.totalDebts = totalDebts;
    }

    public void setTotalDebtsDesc(String totalDebtsDesc) {
        this.totalDebtsDesc = totalDebtsDesc;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Any string is accepted for the year, including empty text.
     */
    public void setYearEnd(String yearEnd) {
        this.yearEnd = yearEnd;
    }
}
