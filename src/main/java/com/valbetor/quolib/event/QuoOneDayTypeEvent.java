package com.valbetor.quolib.event;

/**
 * Posted when the one-day chart switches session (pre-market, regular, after-hours); carries
 * the selected type.
 */
public class QuoOneDayTypeEvent {

    private final int type;

    public QuoOneDayTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
