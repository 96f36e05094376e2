package com.valbetor.common.utils.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK wrapper, whose SDK no registry serves: events are not sent
 * anywhere, so register only marks the call.
 */
public class AnalyticsUtils {

    private static volatile AnalyticsUtils instance;

    private AnalyticsUtils() {
    }

    public static AnalyticsUtils getInstance() {
        if (instance == null) {
            synchronized (AnalyticsUtils.class) {
                if (instance == null) {
                    instance = new AnalyticsUtils();
                }
            }
        }
        return instance;
    }

    /** Reports a finished registration; with no analytics SDK there is nothing to report to. */
    public void register(Context context) {
    }
}
