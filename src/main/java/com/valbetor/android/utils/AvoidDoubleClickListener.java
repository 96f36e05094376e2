package com.valbetor.android.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a click coming within the interval (default 500 ms) of the one it
 * let through. A subclass handles the click in one of onAvoidDoubleClick, onNoDoubleClick or
 * onSingleClick (each hands over to the next by default).
 */
public abstract class AvoidDoubleClickListener implements View.OnClickListener {
    public static final long DEFAULT_INTERVAL = 500L;
    private final long interval;
    private long lastClickTime;

    public AvoidDoubleClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public AvoidDoubleClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onAvoidDoubleClick(v);
    }

    public void onAvoidDoubleClick(View v) {
        onNoDoubleClick(v);
    }

    public void onNoDoubleClick(View v) {
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
    }
}
