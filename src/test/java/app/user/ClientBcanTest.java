package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** J28 lite trade, A shares: a trade unlock fetches the client's BCAN, which lets A-share orders past the "open A shares" check. */
@RunWith(RobolectricTestRunner.class)
public class ClientBcanTest {

    @Test
    public void unlockStoresTheClientsBcan() throws Exception {
        try { StandInServer.start(); } catch (java.net.BindException e) { // another test JVM serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1"); // the first user's, trade account 80001234
        UserSession.setFallbackBcan("");
        assertFalse(UserSession.hasAnyBcan());

        UserSession.unlockTrade(app);
        for (int i = 0; i < 200 && !UserSession.hasAnyBcan(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("no BCAN after the unlock", UserSession.hasAnyBcan());
        assertEquals("0080001234", UserSession.getBcan());
    }
}
