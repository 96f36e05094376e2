package com.valbetor.android.valbetor.transaction.vo;

/**
 * 委托结果：one order as placed with the broker, to upload with JFUploadOrdsReqVo: the order as
 * sent, and the broker's order number, or its error code and text when the broker refused it.
 */
public class JFOrdRstInfoVo extends JFStkOrdInfoReqVo {

    private String ordNo;
    private int errCode;
    private String errMsg;

    public String getOrdNo() {
        return ordNo;
    }

    public void setOrdNo(String ordNo) {
        this.ordNo = ordNo;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
