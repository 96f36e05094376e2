package com.valbetor.trade.vo;

import java.io.Serializable;

/**
 * Fund buy power: fundBuyPowerFlag 0 means the fund account must first be opened.
 */
public class FundBuyVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int fundBuyPowerFlag;

    public int getFundBuyPowerFlag() {
        return fundBuyPowerFlag;
    }

    public void setFundBuyPowerFlag(int fundBuyPowerFlag) {
        this.fundBuyPowerFlag = fundBuyPowerFlag;
    }

}
