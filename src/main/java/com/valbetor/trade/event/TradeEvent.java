package com.valbetor.trade.event;


/**
 * EventBus event for the trade pages; code says what happened (e.g. 1001).
 */
public class TradeEvent {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
