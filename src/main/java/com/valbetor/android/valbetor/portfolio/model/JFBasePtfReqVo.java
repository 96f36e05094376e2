package com.valbetor.android.valbetor.portfolio.model;

import com.valbetor.android.valbetor.utils.NoProguard;

/**
 * Base of the requests about one portfolio: the session and the portfolio id. Gson writes it, so
 * the field names are the request keys.
 */
@NoProguard
public class JFBasePtfReqVo {
    private String sessionId;
    private long ptfId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getPtfId() {
        return ptfId;
    }

    public void setPtfId(long ptfId) {
        this.ptfId = ptfId;
    }
}
