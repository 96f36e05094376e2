package com.valbetor.android.valbetor.transaction.vo;


/**
 * Base of the trade requests: the session, the broker and the customer at that broker.
 */
public class JFBaseTransReqVo {
    private String sessionId;
    private int brkId;
    private long custId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getBrkId() {
        return brkId;
    }

    public void setBrkId(int brkId) {
        this.brkId = brkId;
    }

    public long getCustId() {
        return custId;
    }

    public void setCustId(long custId) {
        this.custId = custId;
    }

}
