package com.valbetor.userlib.event;

/**
 * Posted when the trade lock state changes; code 17 asks the trade screens to unlock again.
 */
public class TradeUnlockEvent extends BaseEvent {

    public TradeUnlockEvent() {
    }

    public TradeUnlockEvent(int code, int subCode) {
        super(code, subCode);
    }
}
