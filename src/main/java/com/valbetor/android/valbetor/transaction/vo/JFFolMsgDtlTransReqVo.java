/*
 * Extends the base transaction request with a ptfId, a primitive long that reads as 0 until set.
 */
package com.valbetor.android.valbetor.transaction.vo;

public class JFFolMsgDtlTransReqVo extends JFBaseTransReqVo {
    private long ptfId;

    public long getPtfId()
    {
        return ptfId;
    }

    public void setPtfId(long ptfId)
    {
        this.ptfId = ptfId;
    }
}
