/*
 * Holds a client's cash summary as plain strings: totals converted into HKD and USD, plus one set
 * of balance figures tied to the currency code in moneyType. No method computes, parses or checks
 * a value. Each setter stores its argument and each getter returns it unchanged, so any numeric
 * formatting, rounding or currency conversion happens in the code that fills or reads the object.
 * It implements Serializable, so an instance can be written out and read back as a whole.
 */
package com.valbetor.trade.vo;

import java.io.Serializable;

/**
 *
 * 余额汇总信息(包括人民币、港币、美元等汇总可取、总资产、可用和利息等)
 *
 */

public class ClientCashSumInfo implements Serializable {
    /**
     * Fixed version tag for Java serialization. Changing it makes previously serialized instances
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The converted totals come in HKD/USD pairs that are set independently, so nothing here keeps
     * the two figures of a pair consistent with each other or with the per-currency fields below.
     */
    private String assetHKD;//总资产折算(HKD)
    private String assetUSD;//总资产折算(USD)
    private String enableBalanceHKD;//总可用折算(HKD)
    private String enableBalanceUSD;//总可用折算(USD)
    private String fetchBalanceHKD;//总可取折算(HKD)
    private String fetchBalanceUSD;//总可取折算(USD)
    private String frozenBalanceHKD;//总冻结资金折算(HKD)
    private String frozenBalanceUSD;//总冻结资金折算(USD)

    /**
     * The fields from here down describe the single currency named by this code. An instance holds
     * only one such set alongside the converted totals.
     */
    private String moneyType;   //币种编号
    private String currentBalance;//帐户余额
    private String enableBalance; //可用余额
    private String fetchBalance;  //可取余额
    private String frozenBalance; //冻结资金
    private String incomeBalance; //预计利息
    /**
     * Stored as text like the other amounts. Nothing in this class constrains its format or sign.
     */
    private String transferBalance;
    private String marketValue;
    private String asset;//资产
    private String incomeRatio;


    /**
     * Getters return the stored reference directly, which is null for any field whose setter has
     * not been called.
     */
    public String getAsset() {
        return asset;
    }

    public String getAssetHKD() {
        return assetHKD;
    }

    public String getAssetUSD() {
        return assetUSD;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public String getEnableBalance() {
        return enableBalance;
    }

    public String getEnableBalanceHKD() {
        return enableBalanceHKD;
    }

    public String getEnableBalanceUSD() {
        return enableBalanceUSD;
    }

    public String getFetchBalance() {
        return fetchBalance;
    }

    public String getFetchBalanceHKD() {
        return fetchBalanceHKD;
    }

    public String getFetchBalanceUSD() {
        return fetchBalanceUSD;
    }

    public String getFrozenBalance() {
        return frozenBalance;
    }

    public String getFrozenBalanceHKD() {
        return frozenBalanceHKD;
    }

    public String getFrozenBalanceUSD() {
        return frozenBalanceUSD;
    }

    public String getIncomeBalance() {
        return incomeBalance;
    }

    public String getIncomeRatio() {
        return incomeRatio;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getTransferBalance() {
        return transferBalance;
    }

    /**
     * Setters accept any string, including null, empty or non-numeric text, without validation.
     */
    public void setAsset(String asset) {
        this.asset = asset;
    }

    public void setAssetHKD(String assetHKD) {
        this.assetHKD = assetHKD;
    }

    public void setAssetUSD(String assetUSD) {
        this.assetUSD = assetUSD;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setEnableBalance(String enableBalance) {
        this.enableBalance = enableBalance;
    }

    public void setEnableBalanceHKD(String enableBalanceHKD) {
        this.enableBalanceHKD = enableBalanceHKD;
    }

    public void setEnableBalanceUSD(String enableBalanceUSD) {
        this.enableBalanceUSD = enableBalanceUSD;
    }

    public void setFetchBalance(String fetchBalance) {
        this.fetchBalance = fetchBalance;
    }

    public void setFetchBalanceHKD(String fetchBalanceHKD) {
        this.fetchBalanceHKD = fetchBalanceHKD;
    }

    public void setFetchBalanceUSD(String fetchBalanceUSD) {
        this.fetchBalanceUSD = fetchBalanceUSD;
    }

    public void setFrozenBalance(String frozenBalance) {
        this.frozenBalance = frozenBalance;
    }

    public void setFrozenBalanceHKD(String frozenBalanceHKD) {
        this.frozenBalanceHKD = frozenBalanceHKD;
    }

    public void setFrozenBalanceUSD(String frozenBalanceUSD) {
        this.frozenBalanceUSD = frozenBalanceUSD;
    }

    public void setIncomeBalance(String incomeBalance) {
        this.incomeBalance = incomeBalance;
    }

    public void setIncomeRatio(String incomeRatio) {
        this.incomeRatio = incomeRatio;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public void setTransferBalance(String transferBalance) {
        this.transferBalance = transferBalance;
    }
}
