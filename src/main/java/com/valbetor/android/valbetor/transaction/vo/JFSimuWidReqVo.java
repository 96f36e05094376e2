/*
 * Simulated withdraw request holding sessionId, ptfTransId and a JFWidOrdVo list, standing alone
 * rather than extending a base request.
 */
package com.valbetor.android.valbetor.transaction.vo;

import java.util.List;

/**
 * JFSimuWidReqVo（组合模拟召回订单请求对象）
 */

public class JFSimuWidReqVo {
    private String sessionId;// 会话标识符
    /**
     * ptfTransId is a long here but a String in JFPtfSimuWithdrawVo, so passing it between the two
     * needs parsing or formatting.
     */
    private long ptfTransId;// 撤回订单组合的交易ID
    private List<JFWidOrdVo> ords;

    public long getPtfTransId() {
        return ptfTransId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPtfTransId(long ptfTransId) {
        this.ptfTransId = ptfTransId;
    }

    public List<JFWidOrdVo> getOrds() {
 return ords;
}

    public void setOrds(List<JFWidOrdVo> ords) {
 this.ords = ords;
}
}
