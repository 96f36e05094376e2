package app.common.core.library.util;

/**
 * Receives the result of a runtime permission request, as the activity's
 * onRequestPermissionsResult hands it over.
 */
public interface SetUserSwitchCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
