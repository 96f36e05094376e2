/*
 * Models an API result that extends ApiResult parameterized with itself and carries many
 * independent values: price bounds, dates, amount limits, balances, interest and deposit rates,
 * fees, financing flags, cutoff times and several lists of IpoLevelVo. Values are stored exactly
 * as set and returned unchanged, except by three getters that replace a null or empty string with
 * a fixed fallback. Amounts come in mixed types, some double or int and others String, so callers
 * parse the String ones themselves. Primitive fields read 0 or false when never set, while object
 * fields read null.
 */
package com.valbetor.ipo.vo;

import android.text.TextUtils;

import com.valbetor.http.model.ApiResult;

import java.util.List;

public class IpoPurchaseVo extends ApiResult<IpoPurchaseVo>{

    /**
     * Date and time values here, such as datebeginsSf, dateendsSf, sysDate and the two cutoff
     * times, are kept as raw Strings; nothing in this class parses or compares them.
     */
    private String datebeginsSf;
    private String dateendsSf;
    private String priceCeiling;
    private String priceFloor;
    private boolean enableFinanceApply;
    private boolean enableFinancingLot;
    /**
     * maxamountSf and minamountSf are ints, so they read 0 when never set, which a caller cannot
     * tell apart from a real 0.
     */
    private int maxamountSf;
    private int minamountSf;
    /**
     * Stored as a String, unlike the int limits above, so a caller must parse it before comparing
     * it with them.
     */
    private String enableBalance;
    private int multiple;
    /**
     * interestRate and depositRate are doubles; no range is checked on set, so any value, negative
     * included, is kept.
     */
    private double interestRate;
    private double depositRate;
    /**
     * Read through a getter that maps null or "" to "", so callers always get a non-null String.
     */
    private String enableFinanceMinimumAmount;
    private String currency;
    private int interestBearingDays;
    private String ipoMsg;
    private boolean ipoQueue;
    /**
     * The current fee is a double while oldApplicationfeeSf is a String, so comparing the two
     * needs the String parsed first.
     */
    private double applicationfeeSf;
    private double compFinancingSurplus;
    private String handlingCharge;
    private int compFinancingAmount;
    private String internetCutofftime;
    private String financingCutofftime;
    private String oldApplicationfeeSf;
    private String oldHandlingCharge;
    private boolean enableZeroPrincipal;
    /**
     * Boxed Integer, so it reads null when never set; assigning getRewardNum() to an int then
     * throws NullPointerException.
     */
    private Integer rewardNum;
    private int shares;
    private String quantityMax;
    private String sysDate;
    /**
     * Kept as a String like financingCeiling below; neither getter gives a fallback, so both may
     * return null.
     */
    private String ipoLoanBalance;
    //融资上限
    private String financingCeiling;

    /**
     * Six separate IpoLevelVo lists are held side by side with no link between them; each setter
     * replaces only its own list, and each list may be null.
     */
    private List<IpoLevelVo> levels;
    private List<IpoLevelVo> levels4;
    private List<IpoLevelVo> levels5;
    private List<IpoLevelVo> levels10;
    private List<IpoLevelVo> levels20;
    private List<IpoLevelVo> levels2;
    /**
     * Wildcard element type, so callers reading elements get Object and must cast.
     */
    private List<?> ipoInfos;

    public double getApplicationfeeSf() {
        return applicationfeeSf;
    }

    public int getCompFinancingAmount() {
        return compFinancingAmount;
    }

    public double getCompFinancingSurplus() {
        return compFinancingSurplus;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDatebeginsSf() {
        return datebeginsSf;
    }

    public String getDateendsSf() {
        return dateendsSf;
    }

    public double getDepositRate() {
        return depositRate;
    }

    public String getEnableBalance() {
        return enableBalance;
    }

    public String getEnableFinanceMinimumAmount() {
        // e.g. null -> "", "" -> "", "500" -> "500".
        return TextUtils.isEmpty(enableFinanceMinimumAmount) ? "" : enableFinanceMinimumAmount;
    }

    public String getFinancingCeiling() {
        return financingCeiling;
    }

    public String getFinancingCutofftime() {
        return financingCutofftime;
    }

    public String getHandlingCharge() {
        return handlingCharge;
    }

    public int getInterestBearingDays() {
        return interestBearingDays;
    }

    public double getInterestRate() {
        return interestRate;
    }

    public String getInternetCutofftime() {
        return internetCutofftime;
    }

    public List<?> getIpoInfos() {
        return ipoInfos;
    }

    public String getIpoLoanBalance() {
        return ipoLoanBalance;
    }

    public String getIpoMsg() {
        return ipoMsg;
    }

    public List<IpoLevelVo> getLevels() {
        return levels;
    }

    public List<IpoLevelVo> getLevels10() {
        return levels10;
    }

    public List<IpoLevelVo> getLevels2() {
        return levels2;
    }

    public List<IpoLevelVo> getLevels20() {
        return levels20;
    }

    public List<IpoLevelVo> getLevels4() {
        return levels4;
    }

    public List<IpoLevelVo> getLevels5() {
        return levels5;
    }

    public int getMaxamountSf() {
        return maxamountSf;
    }

    public int getMinamountSf() {
        return minamountSf;
    }

    public int getMultiple() {
        return multiple;
    }

    public String getOldApplicationfeeSf() {
        // Falls back to "0", not "", so the result parses as a number even when unset; e.g. null
        // -> "0", "12.5" -> "12.5".
        return TextUtils.isEmpty(oldApplicationfeeSf) ? "0" : oldApplicationfeeSf;
    }

    public String getOldHandlingCharge() {
        // Same "0" fallback as getOldApplicationfeeSf, while getHandlingCharge returns its value
        // unchanged and may be null.
        return TextUtils.isEmpty(oldHandlingCharge) ? "0" : oldHandlingCharge;
    }

    public String getPriceCeiling() {
        return priceCeiling;
    }

    public String getPriceFloor() {
        return priceFloor;
    }

    public String getQuantityMax() {
        return quantityMax;
    }

    public Integer getRewardNum() {
        return rewardNum;
    }

    public int getShares() {
        return shares;
    }

    public String getSysDate() {
        return sysDate;
    }

    public boolean isEnableFinanceApply() {
        return enableFinanceApply;
    }

    public boolean isEnableFinancingLot() {
        return enableFinancingLot;
    }

    public boolean isEnableZeroPrincipal() {
        return enableZeroPrincipal;
    }

    public boolean isIpoQueue() {
        return ipoQueue;
    }

    public void setApplicationfeeSf(double applicationfeeSf) {
        this.applicationfeeSf = applicationfeeSf;
    }

    public void setCompFinancingAmount(int compFinancingAmount) {
        this.compFinancingAmount = compFinancingAmount;
    }

    public void setCompFinancingSurplus(double compFinancingSurplus) {
        this.compFinancingSurplus = compFinancingSurplus;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDatebeginsSf(String datebeginsSf) {
        this.datebeginsSf = datebeginsSf;
    }

    public void setDateendsSf(String dateendsSf) {
        this.dateendsSf = dateendsSf;
    }

    public void setDepositRate(double depositRate) {
        this.depositRate = depositRate;
    }

    public void setEnableBalance(String enableBalance) {
        this.enableBalance = enableBalance;
    }

    public void setEnableFinanceApply(boolean enableFinanceApply) {
        this.enableFinanceApply = enableFinanceApply;
    }

    public void setEnableFinanceMinimumAmount(String enableFinanceMinimumAmount) {
        this.enableFinanceMinimumAmount = enableFinanceMinimumAmount;
    }

    public void setEnableFinancingLot(boolean enableFinancingLot) {
        this.enableFinancingLot = enableFinancingLot;
    }

    public void setEnableZeroPrincipal(boolean enableZeroPrincipal) {
        this.enableZeroPrincipal = enableZeroPrincipal;
    }

    public void setFinancingCeiling(String financingCeiling) {
        this.financingCeiling = financingCeiling;
    }

    public void setFinancingCutofftime(String financingCutofftime) {
        this.financingCutofftime = financingCutofftime;
    }

    public void setHandlingCharge(String handlingCharge) {
        this.handlingCharge = handlingCharge;
    }

    public void setInterestBearingDays(int interestBearingDays) {
        this.interestBearingDays = interestBearingDays;
    }

    public void setInterestRate(double interestRate) {
        this.interestRate = interestRate;
    }

    public void setInternetCutofftime(String internetCutofftime) {
        this.internetCutofftime = internetCutofftime;
    }

    public void setIpoInfos(List<?> ipoInfos) {
        this.ipoInfos = ipoInfos;
    }

    public void setIpoLoanBalance(String ipoLoanBalance) {
        this.ipoLoanBalance = ipoLoanBalance;
    }

    public void setIpoMsg(String ipoMsg) {
        this.ipoMsg = ipoMsg;
    }

    public void setIpoQueue(boolean ipoQueue) {
        this.ipoQueue = ipoQueue;
    }

    public void setLevels(List<IpoLevelVo> levels) {
        this.levels = levels;
    }

    public void setLevels10(List<IpoLevelVo> levels10) {
        this.levels10 = levels10;
    }

    public void setLevels2(List<IpoLevelVo> levels2) {
        this.levels2 = levels2;
    }

    public void setLevels20(List<IpoLevelVo> levels20) {
        this.levels20 = levels20;
    }

    public void setLevels4(List<IpoLevelVo> levels4) {
        this.levels4 = levels4;
    }

    public void setLevels5(List<IpoLevelVo> levels5) {
        this.levels5 = levels5;
    }

    public void setMaxamountSf(int maxamountSf) {
        this.maxamountSf = maxamountSf;
    }

    public void setMinamountSf(int minamountSf) {
        this.minamountSf = minamountSf;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setOldApplicationfeeSf(String oldApplicationfeeSf) {
        this.oldApplicationfeeSf = oldApplicationfeeSf;
    }

    public void setOldHandlingCharge(String oldHandlingCharge) {
        this.oldHandlingCharge = oldHandlingCharge;
    }

    public void setPriceCeiling(String priceCeiling) {
        this.priceCeiling = priceCeiling;
    }

    public void setPriceFloor(String priceFloor) {
        this.priceFloor = priceFloor;
    }

    public void setQuantityMax(String quantityMax) {
        this.quantityMax = quantityMax;
    }

    /**
     * Accepts null, which puts rewardNum back in its unset state.
     */
    public void setRewardNum(Integer rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public void setSysDate(String sysDate) {
        this.sysDate = sysDate;
    }
}
