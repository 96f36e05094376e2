/*
 * Serializable holder of global app settings, each held in a private field with a getter and
 * setter, except debtPageUrl, which is also a public field. Fields start with defaults: 20 for
 * maxStks, 1000000 for initAmount, an empty questionUnsatisfyType, and two page urls built through
 * APIConfig.buildNewsUrl when the object is created. The remaining fields start as null or 0 until
 * they are set.
 */
package com.valbetor.android.valbetor.common.root.vo;

import com.valbetor.android.valbetor.application.APIConfig;

import java.io.Serializable;

/**
 * 全局配置实体类 -- 配置参数 maxstks，initAmount.
 */
public class AppConfig implements Serializable {
    private int maxStks=20; // 最多添加条目数 20
    private double initAmount=1000000; // 初始赠送金额 1000000
    /**
     * Starts at 0 until setUpdVersion is called.
     */
    private long updVersion;
    /**
     * Empty rather than null by default, so reading it before it is set gives an empty string.
     */
    private String questionUnsatisfyType ="";
    /**
     * Computed when the instance is created; setFnlHomePageUrl replaces it.
     */
    private String fnlHomePageUrl = APIConfig.buildNewsUrl("/webstatic/fprd/index.html");
    private String forMoreCouponsUrl = APIConfig.buildNewsUrl("/webstatic/coupon/index.html");
    /**
     * These four templates and reportContentOption have no default and stay null until set.
     */
    private String stockQuestionTemplate;
    private String noHoldStockQuestionTemplate;
    private String marketQuestionTemplate;
    private String otherQuestionTemplate;
    private String reportContentOption;
    /**
     * Public and also wrapped by getDebtPageUrl and setDebtPageUrl, so writes can bypass the
     * setter.
     */
    public String debtPageUrl;

    /**
     * 获取初始赠送金额
     */
    public double getInitAmount() {
        return initAmount;
    }

    /**
     * 设置初始赠送金额
     */
    public void setInitAmount(double initAmount) {
        // The value is stored as given, with no check against negative amounts.
        this.initAmount = initAmount;
    }

    /**
     * 最多添加条目数
     */
    public int getMaxStks() {
        return maxStks;
    }

    /**
     * 最多添加条目数
     */
    public void setMaxStks(int stks) {
        // There is no range check, so zero or negative values are stored as given.
        this.maxStks = stks;
    }

    /**
     * 获取当前配置的版本
     *
     * @return long
     */
    public long getUpdVersion() {
        return updVersion;
    }

    /**
     * 设置配置的版本
     *
     * @param updVersion
     */
    public void setUpdVersion(long updVersion) {
        this.updVersion = updVersion;

    }

    public String getQuestionUnsatisfyType() {
        return questionUnsatisfyType;
    }

    public void setQuestionUnsatisfyType(String questionUnsatisfyType) {
        // A null argument replaces the empty default with null.
        this.questionUnsatisfyType = questionUnsatisfyType;
    }

    public String getFnlHomePageUrl() {
        return fnlHomePageUrl;
    }

    public void setFnlHomePageUrl(String fnlHomePageUrl) {
        this.fnlHomePageUrl = fnlHomePageUrl;
    }

    public String getForMoreCouponsUrl() {
        return forMoreCouponsUrl;
    }

    public void setForMoreCouponsUrl(String forMoreCouponsUrl) {
        this.forMoreCouponsUrl = forMoreCouponsUrl;
    }

    public String getStockQuestionTemplate() {
        return stockQuestionTemplate;
    }

    public void setStockQuestionTemplate(String stockQuestionTemplate) {
        this.stockQuestionTemplate = stockQuestionTemplate;
    }

    public String getNoHoldStockQuestionTemplate() {
        return noHoldStockQuestionTemplate;
    }

    public void setNoHoldStockQuestionTemplate(String noHoldStockQuestionTemplate) {
        this.noHoldStockQuestionTemplate = noHoldStockQuestionTemplate;
    }

    public String getMarketQuestionTemplate() {
        return marketQuestionTemplate;
    }

    public void setMarketQuestionTemplate(String marketQuestionTemplate) {
        this.marketQuestionTemplate = marketQuestionTemplate;
    }

    public String getOtherQuestionTemplate() {
        return otherQuestionTemplate;
    }

    public void setOtherQuestionTemplate(String otherQuestionTemplate) {
        this.otherQuestionTemplate = otherQuestionTemplate;
    }

    public String getReportContentOption() {
        return reportContentOption;
    }

    public void setReportContentOption(String reportContentOption) {
        this.reportContentOption = reportContentOption;
    }

    public String getDebtPageUrl() {
        return debtPageUrl;
    }

    public void setDebtPageUrl(String debtPageUrl) {
        this.debtPageUrl = debtPageUrl;
    }
}
