package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;

/**
 * Answer to a portfolio order: its transaction id and the action type (F when it failed).
 */
public class JFPtfOrdRstVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long ptfTransId;
    private String actionType;

    public long getPtfTransId() {
        return ptfTransId;
    }

    public void setPtfTransId(long ptfTransId) {
        this.ptfTransId = ptfTransId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

}
