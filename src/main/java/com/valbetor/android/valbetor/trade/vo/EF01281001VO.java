package com.valbetor.android.valbetor.trade.vo;

import java.io.Serializable;

/**
 * One row of answer 01281001: the client's details.
 */
public class EF01281001VO implements Serializable {
    private static final long serialVersionUID = 1L;

    private ClientInfo clientInfo;

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

}
