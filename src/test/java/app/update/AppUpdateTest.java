package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.user.activity.SettingsActivity;
import com.valbetor.userlib.bean.UpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog3.UpdateAppDialog;
import app.home.popup.HomePopupPresenter;
import stubs.server.StandInServer;

/** The main screen's update check; the server names a newer version and the offer dialog shows. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void newerVersionFromTheServerOpensTheUpdateDialog() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk(); // as after the user accepts the protocol dialog
        app.setSessionId("session-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new HomePopupPresenter(activity).checkAppUpdate(activity);

        UpdateAppDialog dialog = null;
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = AppUpdater.getDialog(AppUpdater.getInstance());
            if (dialog != null && dialog.isShowing()) break;
        }
        assertNotNull("no update dialog", dialog);
        assertTrue(dialog.isShowing());
        assertEquals("9.9.0", AppUpdater.getUpdateInfo(AppUpdater.getInstance()).getLastVer());
        assertTrue(dialog.contentText.getText().toString().contains("New trade screen"));
    }

    @Test
    public void latestVersionOffersNothing() throws Exception {
        StandInServer server = StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] asked = {false};
        server.route("/common_api/app_update_check", (method, path, params, body) -> {
            asked[0] = true;
            return "{\"code\":0,\"message\":\"\",\"result\":{\"updateInfo\":{\"checkCode\":0}}}";
        });
        try {
            new HomePopupPresenter(activity).checkAppUpdate(activity);
            for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end || !asked[0] && System.currentTimeMillis() < end + 58000; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.route("/common_api/app_update_check", (method, path, params, body) -> null);
        }
        assertTrue(asked[0]);
        // the answer never reached the updater (it keeps no info, or an earlier offer's)
        UpdateInfo offered = AppUpdater.getUpdateInfo(AppUpdater.getInstance());
        assertTrue(offered == null || offered.getCheckCode() != 0);
    }

    @Test
    public void settingsChecksByItselfAndShowsTheNewVersionLabel() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        // Settings (me tab, title bar) is the built screen that checks for an update
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View label = settings.findViewById(R.id.new_version_label);
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end
                && label.getVisibility() != View.VISIBLE; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, label.getVisibility());
    }
}
