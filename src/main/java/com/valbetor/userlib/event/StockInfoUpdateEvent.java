package com.valbetor.userlib.event;

/**
 * Posted when an update of the local stock code table ends, telling whether it succeeded.
 */
public class StockInfoUpdateEvent {
    private final boolean succeed;

    public StockInfoUpdateEvent(boolean succeed) {
        this.succeed = succeed;
    }

    public boolean getSucceed() {
        return succeed;
    }
}
