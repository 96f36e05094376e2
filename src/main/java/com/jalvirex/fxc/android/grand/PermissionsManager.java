package com.jalvirex.fxc.android.grand;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of the opening flow. When all are held already the action
 * runs at once; otherwise the missing ones are requested and the action waits until the activity
 * passes the answer on through {@link #notifyPermissionsChange(String[], int[])}.
 */
public class PermissionsManager {
    private static final int REQUEST_CODE = 1;
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private final List<Pending> pending = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        pending.add(new Pending(missing, action));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /** The activity's onRequestPermissionsResult answer: settles every action waiting on it. */
    public void notifyPermissionsChange(String[] permissions, int[] results) {
        List<PermissionsResultAction> granted = new ArrayList<>();
        List<String> deniedNames = new ArrayList<>();
        List<PermissionsResultAction> denied = new ArrayList<>();
        synchronized (this) {
            Iterator<Pending> iterator = pending.iterator();
            while (iterator.hasNext()) {
                Pending waiting = iterator.next();
                String refused = null;
                for (int i = 0; i < permissions.length && i < results.length; i++) {
                    if (!waiting.permissions.contains(permissions[i])) {
                        continue;
                    }
                    if (results[i] != PackageManager.PERMISSION_GRANTED) {
                        refused = permissions[i];
                        break;
                    }
                    waiting.permissions.remove(permissions[i]);
                }
                if (refused != null) {
                    iterator.remove();
                    denied.add(waiting.action);
                    deniedNames.add(refused);
                } else if (waiting.permissions.isEmpty()) {
                    iterator.remove();
                    granted.add(waiting.action);
                }
            }
        }
        for (PermissionsResultAction action : granted) {
            if (action != null) {
                action.onGranted();
            }
        }
        for (int i = 0; i < denied.size(); i++) {
            if (denied.get(i) != null) {
                denied.get(i).onDenied(deniedNames.get(i));
            }
        }
    }

    private static class Pending {
        final List<String> permissions;
        final PermissionsResultAction action;

        Pending(List<String> permissions, PermissionsResultAction action) {
            this.permissions = permissions;
            this.action = action;
        }
    }
}
