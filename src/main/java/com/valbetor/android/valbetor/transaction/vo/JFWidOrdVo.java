package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;

/**
 * One stock order to withdraw (recall) from a portfolio order.
 */
public class JFWidOrdVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String stkCode;
    private String exchType;
    private String ordSeq;
    private String stkAcc;
    private String stkName;

    public String getStkCode() {
        return stkCode;
    }

    public void setStkCode(String stkCode) {
        this.stkCode = stkCode;
    }

    public String getExchType() {
        return exchType;
    }

    public void setExchType(String exchType) {
        this.exchType = exchType;
    }

    public String getOrdSeq() {
        return ordSeq;
    }

    public void setOrdSeq(String ordSeq) {
        this.ordSeq = ordSeq;
    }

    public String getStkAcc() {
        return stkAcc;
    }

    public void setStkAcc(String stkAcc) {
        this.stkAcc = stkAcc;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

}
