/*
 * Plain data holder for four string fields about a funding account (status, fund account type,
 * opening type and organFlag), with one getter and one setter for each field.
 */
package com.valbetor.common.vo;

public class FinancingVo {
    private String  accSts;//账户状态
    private String  fundAccountType;//资金账户类型
    private String  openAccountType;//开户属性
    private String  organFlag;

    public String getAccSts() {
        return accSts;
    }

    public String getFundAccountType() {
        return fundAccountType;
    }

    public String getOpenAccountType() {
        return openAccountType;
    }

    public String getOrganFlag() {
        return organFlag;
    }

    public void setAccSts(String accSts) {
        // Setters store the value as given, with no checks or conversions, and a null stays null.
        this.accSts = accSts;
    }

    public void setFundAccountType(String fundAccountType) {
        this.fundAccountType = fundAccountType;
    }

    public void setOpenAccountType(String openAccountType) {
        this.openAccountType = openAccountType;
    }

    public void setOrganFlag(String organFlag) {
        this.organFlag = organFlag;
    }
}
