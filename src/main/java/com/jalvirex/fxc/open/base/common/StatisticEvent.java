package com.jalvirex.fxc.open.base.common;

/**
 * A statistics event of the opening flow, named by its id (what {@link TKStatisticEventHelper}
 * hands to its {@link IStatisticEventHandler}).
 */
public class StatisticEvent {
    private final String id;

    public StatisticEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
