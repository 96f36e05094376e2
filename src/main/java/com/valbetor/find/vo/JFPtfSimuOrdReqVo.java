/*
 * Groups a ptfId and a sessionId with a list of JFStkOrdInfoReqVo entries for one request.
 */
package com.valbetor.find.vo;

import java.util.List;

public class JFPtfSimuOrdReqVo {
    private long ptfId;
    private String sessionId;
    /**
     * Has no default, so it is null until setStks is called. The setter keeps the passed list
     * object.
     */
    private List<JFStkOrdInfoReqVo> stks;

    public long getPtfId() {
        return ptfId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public List<JFStkOrdInfoReqVo> getStks() {
        return stks;
    }

    public void setPtfId(long ptfId) {
        this.ptfId = ptfId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStks(List<JFStkOrdInfoReqVo>  stks) {
        this.stks = stks;
    }
}
