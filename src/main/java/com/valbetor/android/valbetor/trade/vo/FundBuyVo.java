package com.valbetor.android.valbetor.trade.vo;

import java.io.Serializable;

/**
 * Answer of get_fund_buy_power: code 0 is success; result.fundBuyPowerFlag 0 means the fund account must first be opened.
 */
public class FundBuyVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private Result result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        private int fundBuyPowerFlag;

        public int getFundBuyPowerFlag() {
            return fundBuyPowerFlag;
        }

        public void setFundBuyPowerFlag(int fundBuyPowerFlag) {
            this.fundBuyPowerFlag = fundBuyPowerFlag;
        }
    }

}
