package com.valbetor.trade.event;

import com.valbetor.quolib.vo.StockTradeVo;

/**
 * EventBus event: the order page is to switch to another stock.
 */
public class TradeChangeStkEvent {
    private StockTradeVo stockTradeVo;

    public StockTradeVo getStockTradeVo() {
        return stockTradeVo;
    }

    public void setStockTradeVo(StockTradeVo stockTradeVo) {
        this.stockTradeVo = stockTradeVo;
    }

}
