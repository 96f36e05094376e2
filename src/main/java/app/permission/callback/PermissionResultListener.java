package app.permission.callback;

/**
 * Receives grant, denial and permanent-denial outcomes of requests.
 */
public interface PermissionResultListener {

    void onGranted();

    void onDenied(String permission);

    void onPermanentlyDenied(String permission);
}
