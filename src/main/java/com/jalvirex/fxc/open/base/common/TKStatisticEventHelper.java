/*
 * Singleton that hands statistic events to a replaceable handler, which starts as
 * DefaultStatisticEventHandler. Each event runs on its own new thread, so onEvent returns at once
 * and the order between events is not kept.
 */
package com.jalvirex.fxc.open.base.common;

import android.util.Log;

import java.util.Map;

/**
 * 描          述： 数据统计事件帮助类
 * 适用平台：AndroidPhone
 */

public class TKStatisticEventHelper {
    private static final String TAG = "TKStatisticEventHelper";

    private static TKStatisticEventHelper sInstance = new TKStatisticEventHelper();
    private IStatisticEventHandler eventHandler = new DefaultStatisticEventHandler();

    private TKStatisticEventHelper() {
    }

    public static TKStatisticEventHelper getInstance() {
        return sInstance;
    }

    public void onEvent(final StatisticEvent event, final Map<String, ?> params) {
        // A null handler drops the event. The field is read again inside the thread, and anything
        // the handler throws is logged there instead of reaching the caller.
        if (eventHandler != null) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        eventHandler.onEvent(event, params);
                    } catch (Throwable t) {
                        Log.e(TAG, "埋点异常", t);
                    }
                }

            }.start();
        }
    }

    public void setEventHandler(IStatisticEventHandler eventHandler) {
        // Passing null stops events from being dispatched.
        this.eventHandler = eventHandler;
    }

}
