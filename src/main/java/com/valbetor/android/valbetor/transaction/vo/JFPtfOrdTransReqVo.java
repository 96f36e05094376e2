/*
 * Portfolio order request built on the sync request, so besides ptfId, the trade type, the stock
 * order list, sendFlag and ptfVer, it also carries a JFBrkTransSyncVo.
 */
package com.valbetor.android.valbetor.transaction.vo;

import java.util.List;

/**
 * 组合下单
 */

public class JFPtfOrdTransReqVo extends JFBaseTransSyncReqVo {

    private long ptfId;
    private String ptfTransType; // 组合交易类型
    /**
     * equals and hashCode of JFStkOrdInfoReqVo look only at stkCode, so putting these orders in a
     * Set keeps only one order per stock code.
     */
    private List<JFStkOrdInfoReqVo> stks;
    private String sendFlag;
    /**
     * ptfVer is a String here while JFSkipFolTransReqVo keeps it as an int, so copying the value
     * between the two needs conversion.
     */
    private String ptfVer = null;
    public long getPtfId()
    {
        return ptfId;
    }

    public void setPtfId(long ptfId)
    {
        this.ptfId = ptfId;
    }

    public String getPtfTransType()
    {
        return ptfTransType;
    }

    public void setPtfTransType(String ptfTransType)
    {
        this.ptfTransType = ptfTransType;
    }

    public List<JFStkOrdInfoReqVo> getStks()
    {
        return stks;
    }

    public void setStks(List<JFStkOrdInfoReqVo> stks)
    {
        this.stks = stks;
    }

    public String getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(String sendFlag) {
        this.sendFlag = sendFlag;
    }

    public String getPtfVer() {
        return ptfVer;
    }

    public void setPtfVer(String ptfVer) {
        this.ptfVer = ptfVer;
    }
}
