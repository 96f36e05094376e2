package app.trade.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.text.TextUtils;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.dblib.entity.FeatureLoginEntity;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.usercenter.activity.setting.SecuritySettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.data.FeatureLoginDbHelper;
import app.user.UserSession;
import stubs.server.StandInServer;

/**
 * Fingerprint unlock. The security settings' fingerprint switch (the trade unlocked) binds the
 * server's token to the finger; then the trade unlock asks for the finger: a scan that fails
 * leaves the trade locked, a matching one unlocks it.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintUnlockTest {

    @Test
    public void enabledFingerprintUnlocksOnAMatchingScanOnly() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();
        JFUserInfoVo user = new JFUserInfoVo();
        user.setUserCode("13800138000");
        user.setTrdAccount("80001234");
        user.setFundAccount("F1001");
        UserSession.saveUserInfo(app, user);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        StandInKeyStore.install();

        // enable: the trade was just unlocked by password; the switch binds the finger
        UserSession.setTradePassword("12345678");
        UserSession.unlockTrade(app);
        SecuritySettingsActivity settings = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();
        // the rows read their titles; the switch shows on the switch rows alone
        android.view.View email = settings.findViewById(com.valbetor.usercenter.R.id.reset_trade_email);
        assertEquals(settings.getString(com.valbetor.usercenter.R.string.uc_email_settings_title),
                ((android.widget.TextView) email.findViewById(com.valbetor.usercenter.R.id.text)).getText().toString());
        assertFalse(email.findViewById(com.valbetor.usercenter.R.id.checkbox).isShown());
        // one control: a tap on the switch's look (the check box) reaches the switch over it
        android.widget.CheckBox look = settings.findViewById(com.valbetor.usercenter.R.id.finger_print)
                .findViewById(com.valbetor.usercenter.R.id.check_bg);
        int[] at = new int[2];
        look.getLocationInWindow(at);
        float x = at[0] + look.getWidth() / 2f, y = at[1] + look.getHeight() / 2f;
        settings.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        settings.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> bound() != null && !TextUtils.isEmpty(bound().getIv()) || pending());
        sensor.authenticationSucceeds();
        waitFor(() -> bound() != null && !TextUtils.isEmpty(bound().getIv()));
        assertEquals(1, (int) bound().getLoginType());
        waitFor(look::isChecked);
        assertTrue("the look shows the switch on", look.isChecked());

        // unlock: the trade is locked again; the unlock asks for the finger
        UserSession.setLastTradeUnlockTime(-1L);
        AtomicBoolean unlocked = new AtomicBoolean();
        UserSession.showTradePwdDialog(settings, "", () -> unlocked.set(true));
        waitFor(ShadowFingerprintManagerAccess::pending);
        sensor.authenticationFails();
        idle(1000);
        assertFalse(unlocked.get());
        sensor.authenticationSucceeds();
        waitFor(unlocked::get);
        assertTrue(unlocked.get());

        // from a screen that is no BaseActivity (as the lite screens are): the fourth scan that does
        // not match turns the finger off and falls back to the trade password dialog
        UserSession.setLastTradeUnlockTime(-1L);
        android.app.Activity plain = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Object before = ShadowFingerprintManagerAccess.callback();
        UserSession.showTradePwdDialog(plain, "", () -> { });
        waitFor(() -> ShadowFingerprintManagerAccess.callback() != before);
        for (int i = 0; i < 4; i++) {
            sensor.authenticationFails();
        }
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof PasswordResetDialog);
        android.app.Dialog password = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(password instanceof PasswordResetDialog && password.isShowing());
        assertEquals(0, (int) bound().getLoginType());
    }

    private static FeatureLoginEntity bound() {
        return FeatureLoginDbHelper.queryLoginEntity(RuntimeEnvironment.getApplication(), "13800138000");
    }

    private static boolean pending() {
        return ShadowFingerprintManagerAccess.pending();
    }

    /** Whether the sensor waits for a finger (an authentication is running). */
    static final class ShadowFingerprintManagerAccess {
        static boolean pending() {
            return org.robolectric.util.ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback") != null;
        }

        static Object callback() {
            return org.robolectric.util.ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
        }
    }

    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
