/*
 * Gates UsInformationFragment.openNotice on the external storage read and write permissions. If
 * both are already held it opens at once; otherwise it requests them with code 4. The fragment
 * must forward its permission results to onRequestPermissionsResult, which opens the notice only
 * when verifyPermissions accepts the results.
 */
package com.valbetor.quolib.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class UsInformationFragmentPermissionsDispatcher {
    /**
     * Result codes other than this one fall through to the default case and are ignored.
     */
    private static final int REQUEST_REQUESTLOCALPERMISSION = 4;

    private static final String[] PERMISSION_REQUESTLOCALPERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private UsInformationFragmentPermissionsDispatcher() {
    }

    static void openNoticeWithPermissionCheck(UsInformationFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getLifecycleActivity(), PERMISSION_REQUESTLOCALPERMISSION)) {
            target.openNotice();
        } else {
            target.requestPermissions(PERMISSION_REQUESTLOCALPERMISSION, REQUEST_REQUESTLOCALPERMISSION);
        }
    }

    static void onRequestPermissionsResult(UsInformationFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTLOCALPERMISSION:
                // If any permission is refused, nothing further happens and openNotice is not
                // called.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openNotice();
                }
                break;
            default:
                break;
        }
    }
}
