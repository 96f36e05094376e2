package com.valbetor.usercenter.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.usercenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.update.AppUpdater;
import stubs.server.StandInServer;

/** The system screen's version row asks for storage; once the user allows it, the update check runs and offers the new version. Its language row names the phone's language while the app follows it. */
@RunWith(RobolectricTestRunner.class)
public class SystemVersionUpdateTest {

    @Test
    public void versionRowChecksForAnUpdateOnceStorageIsAllowed() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk(); // as after the user accepts the protocol dialog
        app.setSessionId("session-1");
        SystemActivity system = Robolectric.buildActivity(SystemActivity.class).setup().get();

        system.findViewById(R.id.system_version_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(system).getLastRequestedPermission();
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        system.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        AppUpdater updater = AppUpdater.getInstance();
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end
                && AppUpdater.getContext(updater) != system; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(system, AppUpdater.getContext(updater));
        assertEquals("9.9.0", AppUpdater.getUpdateInfo(updater).getLastVer());
    }

    @Test
    @Config(qualifiers = "vi-rVN")
    public void languageRowFollowsAVietnamesePhone() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        // the language is left at its default, following the phone's
        SystemActivity system = Robolectric.buildActivity(SystemActivity.class).setup().get();
        assertEquals(system.getString(R.string.pub_vn),
                ((TextView) system.findViewById(R.id.system_language_content)).getText().toString());
    }
}
