package app.runtime;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.permission.callback.PermissionResultListener;

/**
 * Asks for runtime permissions on behalf of an activity and reports the outcome to a
 * {@link PermissionResultListener}. When everything is already granted, onGranted runs at once,
 * before the request call returns. Otherwise, if asking is allowed, the system dialog is shown
 * and the answer comes later: onGranted, onDenied, or onPermanentlyDenied when the user also
 * ticked "don't ask again". If asking is not allowed, the first missing permission is reported
 * denied at once.
 */
public abstract class PermissionRequester {

    private static final String FRAGMENT_TAG = "app.runtime.PermissionRequester";
    private static final int REQUEST_CODE = 0x5e11;

    public static void requestContacts(Activity activity, boolean ask, PermissionResultListener listener) {
        request(activity, ask, listener, Manifest.permission.READ_CONTACTS);
    }

    public static void requestStorage(Activity activity, boolean ask, PermissionResultListener listener) {
        request(activity, ask, listener,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void request(Activity activity, boolean ask, PermissionResultListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        if (!ask || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onDenied(missing.get(0));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** A view-less fragment that shows the system dialog and hands back its answer. */
    public static class RequestFragment extends Fragment {

        String[] permissions;
        PermissionResultListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || listener == null) {
                // Recreated by the system without its request: nothing to ask.
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            PermissionResultListener l = listener;
            if (perms.length == 0 || grantResults.length == 0) {
                remove();
                l.onDenied(permissions[0]);
                return;
            }
            for (int i = 0; i < perms.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    boolean permanently = !shouldShowRequestPermissionRationale(perms[i]);
                    remove();
                    if (permanently) {
                        l.onPermanentlyDenied(perms[i]);
                    } else {
                        l.onDenied(perms[i]);
                    }
                    return;
                }
            }
            remove();
            l.onGranted();
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
