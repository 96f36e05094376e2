package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * One simulated stock order of the history list.
 */
public class JFSimuStkOrderVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String assetId;
    private String stkName;
    private String ordBS;
    private String ordPrc;
    private String ordQty;
    private Date ordTs;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getOrdBS() {
        return ordBS;
    }

    public void setOrdBS(String ordBS) {
        this.ordBS = ordBS;
    }

    public String getOrdPrc() {
        return ordPrc;
    }

    public void setOrdPrc(String ordPrc) {
        this.ordPrc = ordPrc;
    }

    public String getOrdQty() {
        return ordQty;
    }

    public void setOrdQty(String ordQty) {
        this.ordQty = ordQty;
    }

    public Date getOrdTs() {
        return ordTs;
    }

    public void setOrdTs(Date ordTs) {
        this.ordTs = ordTs;
    }

}
