/*
 * Adds string fields to EntrustRecord for one record: position string, record number, two
 * stock-name variants, entrust date, entrust way, session type and init date. Each field has only
 * a plain getter and setter, with no checks or conversion.
 */
package com.valbetor.trade.vo;

import java.io.Serializable;

public class EF01100421VO extends EntrustRecord implements Serializable {

    /**
     * The fixed serialVersionUID of 1 keeps serialized forms compatible as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private String positionStr;
    private String recordNo;				//成交序号
    /**
     * stockNamebig5 and stockNamegb are separate fields with their own accessors; setting one does
     * not change the other.
     */
    private String stockNamebig5;					//证券名称
    private String stockNamegb;					//证券名称
    private String entrustDate;			//委托日期
    private String opEntrustWay;		//委托方式
    private String sessionType;
    private String initDate;

    public String getPositionStr() {
        return positionStr;
    }

    public void setPositionStr(String positionStr) {
        this.positionStr = positionStr;
    }

    public String getInitDate() {
        return initDate;
    }

    public void setInitDate(String initDate) {
        this.initDate = initDate;
    }

    public String getRecordNo() {
        return recordNo;
    }

    public void setRecordNo(String recordNo) {
        this.recordNo = recordNo;
    }

    public String getStockNamebig5() {
        return stockNamebig5;
    }

    public void setStockNamebig5(String stockNamebig5) {
        this.stockNamebig5 = stockNamebig5;
    }

    public String getEntrustDate() {
        return entrustDate;
    }

    public void setEntrustDate(String entrustDate) {
        this.entrustDate = entrustDate;
    }


    public String getOpEntrustWay() {
        return opEntrustWay;
    }

    public void setOpEntrustWay(String opEntrustWay) {
        this.opEntrustWay = opEntrustWay;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getStockNamegb() {
        return stockNamegb;
    }

    public void setStockNamegb(String stockNamegb) {
        this.stockNamegb = stockNamegb;
    }
}
