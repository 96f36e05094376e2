package com.valbetor.android.valbetor.transaction.vo;


/**
 * Request for a portfolio's balance detail.
 */
public class JFGetPtfBalDtlReqVo extends JFBaseTransSyncReqVo {
    private long ptfId;

    public long getPtfId() {
        return ptfId;
    }

    public void setPtfId(long ptfId) {
        this.ptfId = ptfId;
    }

}
