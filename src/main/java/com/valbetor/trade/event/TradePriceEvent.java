package com.valbetor.trade.event;


/**
 * EventBus event: the best bid (buyPrice1) and ask (sellPrice1) of the stock on the order page.
 */
public class TradePriceEvent {

    public String buyPrice1;
    public String sellPrice1;

    public TradePriceEvent() {
    }

    public TradePriceEvent(String buyPrice1, String sellPrice1) {
        this.buyPrice1 = buyPrice1;
        this.sellPrice1 = sellPrice1;
    }

}
