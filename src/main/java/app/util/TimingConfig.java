/*
 * Keeps a retry count, a last timestamp and an interval in static fields, read and written through
 * instance methods on the shared INSTANCE. Every instance therefore sees the same values. The
 * interval starts at 1000 and has no setter here.
 */
package app.util;

import org.jetbrains.annotations.NotNull;

public final class TimingConfig
{
    @NotNull
    public static final TimingConfig INSTANCE = new TimingConfig();

    public static int retryCount = 0;

    public static long lastTimestamp = 0L;

    public static long intervalMillis = 1000L;

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setRetryCount(int retryCount) {
        TimingConfig.retryCount = retryCount;
    }

    public final long getLastTimestamp() {
        return lastTimestamp;
    }

    public final void setLastTimestamp(long lastTimestamp) {
        TimingConfig.lastTimestamp = lastTimestamp;
    }

    public final long getIntervalMillis() {
        return intervalMillis;
    }
}
