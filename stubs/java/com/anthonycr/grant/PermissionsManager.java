/*
 * Stand-in for Grant (com.anthonycr.grant), which no registry serves. Written from how this
 * project calls it: asks for the permissions not yet granted through
 * ActivityCompat.requestPermissions, and once the activity is back in front (or the activity
 * forwards its result through notifyPermissionsChange) reports, from checkSelfPermission,
 * whether all were granted or which one was denied.
 */
package com.anthonycr.grant;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;

    private final List<Pending> pending = new ArrayList<>();
    private Application registeredOn;

    private static final class Pending {
        final Activity activity;
        final String[] permissions;
        final PermissionsResultAction action;
        boolean paused;

        Pending(Activity activity, String[] permissions, PermissionsResultAction action) {
            this.activity = activity;
            this.permissions = permissions;
            this.action = action;
        }
    }

    private final Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            // The permission dialog pauses the activity; back in front, the answer is known.
            List<Pending> ready = new ArrayList<>();
            synchronized (PermissionsManager.this) {
                for (Iterator<Pending> it = pending.iterator(); it.hasNext(); ) {
                    Pending p = it.next();
                    if (p.activity == activity && p.paused) {
                        it.remove();
                        ready.add(p);
                    }
                }
            }
            for (Pending p : ready) {
                report(p);
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            synchronized (PermissionsManager.this) {
                for (Pending p : pending) {
                    if (p.activity == activity) p.paused = true;
                }
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            synchronized (PermissionsManager.this) {
                for (Iterator<Pending> it = pending.iterator(); it.hasNext(); ) {
                    if (it.next().activity == activity) it.remove();
                }
            }
        }
    };

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public synchronized boolean hasAllPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) return false;
        }
        return true;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        if (activity == null || permissions == null) return;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) missing.add(permission);
        }
        if (missing.isEmpty()) {
            if (action != null) action.deliverGranted();
            return;
        }
        synchronized (this) {
            Application app = activity.getApplication();
            if (app != null && registeredOn != app) {
                if (registeredOn != null) registeredOn.unregisterActivityLifecycleCallbacks(lifecycle);
                app.registerActivityLifecycleCallbacks(lifecycle);
                registeredOn = app;
            }
            if (action != null) pending.add(new Pending(activity, permissions, action));
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /** For an activity that forwards onRequestPermissionsResult. */
    public void notifyPermissionsChange(String[] permissions, int[] results) {
        List<Pending> ready = new ArrayList<>();
        synchronized (this) {
            ready.addAll(pending);
            pending.clear();
        }
        for (Pending p : ready) {
            report(p);
        }
    }

    private void report(Pending p) {
        for (String permission : p.permissions) {
            if (!hasPermission(p.activity, permission)) {
                p.action.deliverDenied(permission);
                return;
            }
        }
        p.action.deliverGranted();
    }
}
