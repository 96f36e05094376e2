package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * Today's profit of the user's HK and US holdings, one block per market.
 */
public class TodayProfitVO implements Serializable {

    /**
     * One market's block: isDisplay is "Y" when the market is shown, then the profit ratio (in
     * percent), the profit amount and the account balance, as the text received.
     */
    public static class MarketProfit implements Serializable {
        public String isDisplay;
        public String stkProfitRatio;
        public String stkProfitAmount;
        public String balance;
    }

    private MarketProfit HK;
    private MarketProfit US;

    public MarketProfit getHK() {
        return HK;
    }

    public void setHK(MarketProfit HK) {
        this.HK = HK;
    }

    public MarketProfit getUS() {
        return US;
    }

    public void setUS(MarketProfit US) {
        this.US = US;
    }
}
