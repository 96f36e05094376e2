package com.valbetor.android.valbetor.trade.vo;

import java.io.Serializable;

/**
 * A trade (fund) account of the logged-in client, as the trade server lists it.
 * assetProp "0" is a cash account, "1" a margin account; mainFlag "1" marks the main account.
 */
public class FundAccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fundAccount;
    private String assetProp;
    private String mainFlag;
    private String restriction;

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

}
