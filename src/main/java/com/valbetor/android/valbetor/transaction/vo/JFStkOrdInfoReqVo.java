/*
 * Describes one stock order inside a portfolio order request and defines identity by stock code
 * alone. Two instances with the same stkCode are equal whatever their quantity, price or side, so
 * List.contains, indexOf and hash-based sets treat them as the same order.
 */
package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;

/**
 * 组合下单请求对象
 */

public class JFStkOrdInfoReqVo implements Serializable {
    private String stkCode = null;
    private String ordBS = null;
    private String ordProp = null;

    private String exchType = null; // 交易市场类型

    private double ordQty;
    private String ordPrc;
    private String stkAcc = null;  //证券账户

    public String getStkCode() {
        return stkCode;
    }

    public void setStkCode(String stkCode) {
        this.stkCode = stkCode;
    }

    public String getOrdBS() {
        return ordBS;
    }

    public void setOrdBS(String ordBS) {
        this.ordBS = ordBS;
    }

    public String getOrdProp() {
        return ordProp;
    }

    public void setOrdProp(String ordProp) {
        this.ordProp = ordProp;
    }

    public String getExchType() {
        return exchType;
    }

    public void setExchType(String exchType) {
        this.exchType = exchType;
    }

    public double getOrdQty() {
        return ordQty;
    }

    public void setOrdQty(double ordQty) {
        this.ordQty = ordQty;
    }

    public String getOrdPrc() {
        return ordPrc;
    }

    public void setOrdPrc(String ordPrc) {
        this.ordPrc = ordPrc;
    }

    public String getStkAcc() {
        return stkAcc;
    }

    public void setStkAcc(String stkAcc) {
        this.stkAcc = stkAcc;
    }

    // 以股票代码判断是否为同一订单
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JFStkOrdInfoReqVo)) {
            return false;
        }

        final JFStkOrdInfoReqVo object = (JFStkOrdInfoReqVo) o;

        // stkCode must be non-null on this object, or this call throws NullPointerException; a
        // null stkCode on the other object just makes it return false.
        if (!stkCode.equals(object.stkCode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only stkCode to stay consistent with equals; a null stkCode throws
        // NullPointerException here too.
        return stkCode.hashCode();
    }
}
