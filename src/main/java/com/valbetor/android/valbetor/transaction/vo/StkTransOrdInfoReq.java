package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;

/**
 * One stock order to send: stock, exchange, holder account, side (B/S), price type (L limit, M market), price and quantity.
 */
public class StkTransOrdInfoReq implements Serializable {
    private static final long serialVersionUID = 1L;

    private String stockName;
    private String stkCode;
    private String exchType;
    private String stkAcc;
    private String ordBS;
    private String ordProp;
    private String ordPrc;
    private double ordQty;

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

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

    public String getStkAcc() {
        return stkAcc;
    }

    public void setStkAcc(String stkAcc) {
        this.stkAcc = stkAcc;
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

    public String getOrdPrc() {
        return ordPrc;
    }

    public void setOrdPrc(String ordPrc) {
        this.ordPrc = ordPrc;
    }

    public double getOrdQty() {
        return ordQty;
    }

    public void setOrdQty(double ordQty) {
        this.ordQty = ordQty;
    }

}
