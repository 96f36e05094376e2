/*
 * Carries the fields of one stock order request: market, stock code, holder account, buy or sell
 * side, order kind, price and quantity. Equality and hash use the stock code alone, so a set holds
 * at most one request per code.
 */
package com.valbetor.find.vo;

import java.io.Serializable;

public class JFStkOrdInfoReqVo implements Serializable {
    private String exchType = null; /*市场*/
    private String stkCode = null; /*股票代码*/
    private String stkAcc = null; /*股东帐户*/
    private String ordBS = null; /*请求值是委托类型=B 买入，S 卖出*/
    private String ordProp = null; /*1 限价 7 市价*/
    /**
     * The price is text while the quantity is a double that starts at 0.
     */
    private String ordPrc; /*委托价格*/
    private double ordQty; /*委托数量*/

    public String getExchType() {
        return exchType;
    }

    public void setExchType(String exchType) {
        this.exchType = exchType;
    }

    public String getStkCode() {
        return stkCode;
    }

    public void setStkCode(String stkCode) {
        this.stkCode = stkCode;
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

    /**
     * Uses instanceof, so a subclass instance with the same stock code also counts as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof JFStkOrdInfoReqVo))
            return false;
        JFStkOrdInfoReqVo compare = (JFStkOrdInfoReqVo) obj;
        // Compares only stkCode: two requests for the same code are equal even if side, price or
        // quantity differ; stkCode must be set first, or the call throws NullPointerException.
        return stkCode.equals(compare.stkCode);
    }

    @Override
    public int hashCode() {
        // Needs a non-null stkCode, like equals, and returns the same hash for any two requests
        // that are equal.
        return stkCode.hashCode();
    }
}
