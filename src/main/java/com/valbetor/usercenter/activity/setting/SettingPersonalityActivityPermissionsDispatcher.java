/*
 * Makes the personality-settings action that needs phone-state permission wait for that
 * permission. When the permission is missing, requestLocalPermissionWithCheck stores the call's
 * arguments in a static pending request and asks the system under code 1. onLocalPermissionResult
 * then replays the stored call on a grant, or tells the activity about denial or never-ask-again.
 * It clears the pending request in every case. Only one request can be pending, so a second call
 * before the result replaces the first one's arguments.
 */
package com.valbetor.usercenter.activity.setting;

import androidx.core.app.ActivityCompat;

import com.valbetor.common.widget.SettingsItem;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SettingPersonalityActivityPermissionsDispatcher {

    private static final int REQUEST_REQUESTLOCALPERMISSION = 1;

    private static final String[] PERMISSION_REQUESTLOCALPERMISSION = new String[]{"android.permission.READ_PHONE_STATE"};

    /**
     * Holds the single deferred call between the request and its result, and is null when nothing
     * is outstanding; being static, it is shared across activity instances.
     */
    private static GrantableRequest PENDING_REQUESTLOCALPERMISSION;

    /**
     * Captures the arguments of a deferred requestLocalPermission call. It holds the activity and
     * the toggle only weakly, so a pending request does not keep a finished screen or its views in
     * memory.
     */
    private static final class SettingPersonalityActivityRequestLocalPermissionPermissionRequest implements GrantableRequest {
        private final boolean checked;
        private final int flag;
        private final WeakReference<SettingsItem> weakToggleButton;
        private final WeakReference<SettingPersonalityActivity> weakTarget;

        private SettingPersonalityActivityRequestLocalPermissionPermissionRequest(SettingPersonalityActivity target, boolean checked, int flag, SettingsItem toggleButton) {
            this.weakTarget = new WeakReference<>(target);
            this.checked = checked;
            this.flag = flag;
            this.weakToggleButton = new WeakReference<>(toggleButton);
        }

        /**
         * Asks the system again under the same code 1, so the answer comes back through
         * onLocalPermissionResult; it is skipped if the activity has already been collected.
         */
        @Override
        public void proceed() {
            SettingPersonalityActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, SettingPersonalityActivityPermissionsDispatcher.PERMISSION_REQUESTLOCALPERMISSION, 1);
            }
        }

        @Override
        public void cancel() {
            SettingPersonalityActivity target = this.weakTarget.get();
            if (target != null) {
                target.checkPermissionDenied();
            }
        }

        /**
         * Replays the original call with its saved checked and flag values; it does nothing if
         * either the activity or the toggle is gone.
         */
        @Override
        public void grant() {
            SettingPersonalityActivity target = this.weakTarget.get();
            SettingsItem toggleButton = this.weakToggleButton.get();
            if (target != null && toggleButton != null) {
                target.requestLocalPermission(this.checked, this.flag, toggleButton);
            }
        }
    }

    private SettingPersonalityActivityPermissionsDispatcher() {
    }

    static void requestLocalPermissionWithCheck(SettingPersonalityActivity target, boolean checked, int flag, SettingsItem toggleButton) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCALPERMISSION)) {
            target.requestLocalPermission(checked, flag, toggleButton);
            return;
        }
        // Saved before the system request, so the result callback can find the arguments to
        // replay.
        PENDING_REQUESTLOCALPERMISSION = new SettingPersonalityActivityRequestLocalPermissionPermissionRequest(target, checked, flag, toggleButton);
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCALPERMISSION, 1);
    }

    static void onLocalPermissionResult(SettingPersonalityActivity target, int requestCode, int[] grantResults) {
        // Results for any other code are ignored and leave the pending request untouched.
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                GrantableRequest grantableRequest = PENDING_REQUESTLOCALPERMISSION;
                if (grantableRequest != null) {
                    grantableRequest.grant();
                }
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCALPERMISSION)) {
                target.checkPermissionNeverAsk();
            } else {
                target.checkPermissionDenied();
            }
            // Cleared after every code-1 result, granted or not, so an old request can never be
            // replayed by a later grant.
            PENDING_REQUESTLOCALPERMISSION = null;
        }
    }
}
