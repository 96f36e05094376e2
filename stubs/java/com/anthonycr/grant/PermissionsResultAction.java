/*
 * Stand-in for Grant (com.anthonycr.grant), which no registry serves. Written from how this
 * project calls it: told once whether all asked permissions were granted, or which was denied.
 */
package com.anthonycr.grant;

import android.os.Handler;
import android.os.Looper;

public abstract class PermissionsResultAction {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean done;

    /** Every asked permission is granted. */
    public abstract void onGranted();

    /** This permission was denied (the first one found). */
    public abstract void onDenied(String permission);

    final synchronized void deliverGranted() {
        if (done) return;
        done = true;
        handler.post(this::onGranted);
    }

    final synchronized void deliverDenied(final String permission) {
        if (done) return;
        done = true;
        handler.post(() -> onDenied(permission));
    }
}
