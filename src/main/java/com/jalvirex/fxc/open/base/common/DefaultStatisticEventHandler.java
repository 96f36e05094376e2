package com.jalvirex.fxc.open.base.common;

import com.jalvirex.fxc.mobile.account.tools.MyLogger;

import java.util.Map;

/** The handler used until the host sets its own: writes each event to the log. */
public class DefaultStatisticEventHandler implements IStatisticEventHandler {

    @Override
    public void onEvent(StatisticEvent event, Map<String, ?> params) {
        MyLogger.d("statistic event " + event + " " + params);
    }
}
