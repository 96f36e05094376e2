package com.valbetor.android.valbetor.transaction.vo;

/**
 * One stock order to send: stock, exchange, holder account, side (B/S), price type (L limit, M market), price and quantity.
 * It is the portfolio order request (JFStkOrdInfoReqVo) with the stock's name for display.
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
