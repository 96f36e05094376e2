package com.growingio.android.sdk.autoburry;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GrowingIO analytics SDK, which no registry serves. Analytics is not rebuilt:
 * these hooks beside the app's notification calls (which the app makes itself) record nothing.
 */
public class VdsAgent {

    private VdsAgent() {
    }

    public static void onPendingIntentGetActivityShortBefore(Context context, int requestCode,
            Intent intent, int flags) {
    }

    public static void onPendingIntentGetActivityShortAfter(Context context, int requestCode,
            Intent intent, int flags, PendingIntent pendingIntent) {
    }

    public static void onNotify(NotificationManager manager, int id, Notification notification) {
    }
}
