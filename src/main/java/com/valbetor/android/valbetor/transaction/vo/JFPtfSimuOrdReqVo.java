/*
 * Simulated portfolio order request; unlike JFPtfOrdTransReqVo it extends no base request and
 * carries its own sessionId next to ptfId and the JFStkOrdInfoReqVo list.
 */
package com.valbetor.android.valbetor.transaction.vo;

import java.util.List;

/**
 * 组合模拟下单请求对象
 */

public class JFPtfSimuOrdReqVo
{
    private long ptfId;
    private String sessionId;
    private List<JFStkOrdInfoReqVo> stks;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getPtfId()
    {
        return ptfId;
    }

    public void setPtfId(long ptfId)
    {
        this.ptfId = ptfId;
    }

    public List<JFStkOrdInfoReqVo> getStks()
    {
        return stks;
    }

    public void setStks(List<JFStkOrdInfoReqVo> stks)
    {
        this.stks = stks;
    }
}
