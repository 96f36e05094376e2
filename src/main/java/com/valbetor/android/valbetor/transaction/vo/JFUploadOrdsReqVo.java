/*
 * Upload request carrying sessionId, ptfTransId and the JFOrdRstInfoVo list. Because it is
 * Serializable, Java serialization of a non-empty ords list fails unless JFOrdRstInfoVo is
 * serializable too.
 */
package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 	上传委托单请求对象
 */

public class JFUploadOrdsReqVo implements Serializable{
    private String sessionId;//	会话ID
    private long ptfTransId;//	组合交易ID
    private List<JFOrdRstInfoVo> ords;//	委托列表

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public List<JFOrdRstInfoVo> getOrds() {
        return ords;
    }

    public void setOrds(List<JFOrdRstInfoVo> ords) {
        this.ords = ords;
    }

    public long getPtfTransId() {
        return ptfTransId;
    }

    public void setPtfTransId(long ptfTransId) {
        this.ptfTransId = ptfTransId;
    }
}
