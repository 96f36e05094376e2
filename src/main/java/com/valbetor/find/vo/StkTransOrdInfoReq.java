package com.valbetor.find.vo;

/**
 * A portfolio order request (JFStkOrdInfoReqVo) with the stock's name for display.
 */
public class StkTransOrdInfoReq extends JFStkOrdInfoReqVo {

    private static final long serialVersionUID = 1L;

    private String stockName;

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
}
