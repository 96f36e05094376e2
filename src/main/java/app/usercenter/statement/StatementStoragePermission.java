/*
 * Gets read and write storage permission for the statement screen and then calls its
 * onStoragePermissionGranted. requestStoragePermission makes that call at once when both
 * permissions are held, and otherwise asks the system with request code 1. The activity must pass
 * its results to onRequestPermissionsResult, which makes the call only for code 1 when every
 * result is a grant.
 */
package app.usercenter.statement;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.valbetor.usercenter.activity.usmarketstate.UsMarketStatementInfomationActivity;

import permissions.dispatcher.PermissionUtils;

public abstract class StatementStoragePermission {
    public static final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void onRequestPermissionsResult(UsMarketStatementInfomationActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // The activity is notified only when every permission was granted; otherwise nothing
                // happens.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStoragePermissionGranted();
                }
                break;
        }
    }

    /**
     * 请求存储权限
     *
     * @param context
     */
    public static void requestStoragePermission(UsMarketStatementInfomationActivity context) {
        boolean hasStoragePermission = PermissionUtils.hasSelfPermissions(context, permissions);
        if (hasStoragePermission) {
            context.onStoragePermissionGranted();
        } else {
            // Code 1 must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(context,
                    permissions, 1);
        }
    }

}
