package com.valbetor.android.valbetor.trade.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A fund account together with its cash totals and its cash per currency.
 */
public class FundAccountInfoWithCash implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fundAccount;
    private String assetProp;
    private String mainFlag;
    private String restriction;
    private ClientCashSumInfo cashSumInfo;
    private List<ClientCashInfo> cashInfos;

    public String getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getAssetProp() {
        return assetProp;
    }

    public void setAssetProp(String assetProp) {
        this.assetProp = assetProp;
    }

    public String getMainFlag() {
        return mainFlag;
    }

    public void setMainFlag(String mainFlag) {
        this.mainFlag = mainFlag;
    }

    public String getRestriction() {
        return restriction;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    public ClientCashSumInfo getCashSumInfo() {
        return cashSumInfo;
    }

    public void setCashSumInfo(ClientCashSumInfo cashSumInfo) {
        this.cashSumInfo = cashSumInfo;
    }

    public List<ClientCashInfo> getCashInfos() {
        return cashInfos;
    }

    public void setCashInfos(List<ClientCashInfo> cashInfos) {
        this.cashInfos = cashInfos;
    }

}
