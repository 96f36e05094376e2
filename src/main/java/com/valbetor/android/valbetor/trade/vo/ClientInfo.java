package com.valbetor.android.valbetor.trade.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The client's own details from the trade server, with the client's fund accounts.
 */
public class ClientInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String clientId;
    private List<FundAccountInfoWithCash> fundAccts;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public List<FundAccountInfoWithCash> getFundAccts() {
        return fundAccts;
    }

    public void setFundAccts(List<FundAccountInfoWithCash> fundAccts) {
        this.fundAccts = fundAccts;
    }

}
