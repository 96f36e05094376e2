package com.valbetor.android.valbetor.transaction.vo;


/**
 * Request for one portfolio order (transaction) detail, or to withdraw it.
 */
public class JFGetPtfOrdDtlReqVo extends JFBaseTransSyncReqVo {
    private long ptfTransId;

    public long getPtfTransId() {
        return ptfTransId;
    }

    public void setPtfTransId(long ptfTransId) {
        this.ptfTransId = ptfTransId;
    }

}
