package com.jalvirex.fxc.android.grand;

/**
 * What to do once the permissions asked through {@link PermissionsManager} are settled: onGranted
 * when all are granted, onDenied with the first one refused.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
