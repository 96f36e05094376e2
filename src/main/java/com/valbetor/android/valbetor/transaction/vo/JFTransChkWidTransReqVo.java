/*
 * Sync request carrying a JFBrkTransSyncVo plus a long ptfTransId, which reads as 0 until set.
 */
package com.valbetor.android.valbetor.transaction.vo;

/**
 * JFTransChkWidTransReqVo（组合撤回批量计算请求对象）
 */

public class JFTransChkWidTransReqVo extends JFBaseTransSyncReqVo {
    private long ptfTransId;

    public long getPtfTransId() {
        return ptfTransId;
    }

    public void setPtfTransId(long ptfTransId) {
        this.ptfTransId = ptfTransId;
    }
}
