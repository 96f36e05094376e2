package com.valbetor.android.valbetor.transaction.vo;


/**
 * Request to delete one portfolio balance (holding) row.
 */
public class JFDelPtfBalReqVo extends JFBaseTransReqVo {
    private long ptfBalId;

    public long getPtfBalId() {
        return ptfBalId;
    }

    public void setPtfBalId(long ptfBalId) {
        this.ptfBalId = ptfBalId;
    }

}
