package com.valbetor.strategy.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The user's simulated trading accounts; code 0 is success.
 */
public class SimuAccountVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private List<Account> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Account> getResult() {
        return result;
    }

    public void setResult(List<Account> result) {
        this.result = result;
    }

    /** One simulated account: its id, market, currency and the funds it can use. */
    public static class Account implements Serializable {
        private String accountId;
        private String market;
        private String currency;
        private String enableFund;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getEnableFund() {
            return enableFund;
        }

        public void setEnableFund(String enableFund) {
            this.enableFund = enableFund;
        }
    }

}
