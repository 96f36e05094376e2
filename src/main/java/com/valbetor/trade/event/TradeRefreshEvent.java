package com.valbetor.trade.event;


/**
 * EventBus event: the trade page is to reload; code 1 reloads the account.
 */
public class TradeRefreshEvent {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public TradeRefreshEvent() {
    }

    public TradeRefreshEvent(int code) {
        this.code = code;
    }

}
