package com.jalvirex.fxc.open.base.common;

import java.util.Map;

/** Where {@link TKStatisticEventHelper} sends the opening flow's statistics events. */
public interface IStatisticEventHandler {
    void onEvent(StatisticEvent event, Map<String, ?> params);
}
