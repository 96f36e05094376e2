package com.valbetor.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Security, the trade e-mail: the e-mail screen shows the account's e-mail and phone
 * (fetch_account_data); a new address saved with the SMS code (update_open_email) is the one shown next time.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeEmailTest {

    @Test
    public void savedAddressIsShownNextTime() throws Exception {
        try { StandInServer.start(); } catch (java.net.BindException e) { // another test JVM serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1"); // the first user's, trade account 80001234
        EmailSettingsActivity screen = Robolectric.buildActivity(EmailSettingsActivity.class).setup().get();
        waitFor(() -> screen.currentEmailText.getText().length() > 0);
        assertEquals("standin.client@mail.example", screen.currentEmailText.getText().toString());
        assertEquals("138****0001", screen.phoneText.getText().toString());

        screen.eventId = "20001"; // as the code request reports it
        screen.newEmailEdit.setText("mia.lau@mail.example");
        screen.authCodeEdit.setText("123456");
        screen.submitBtn.performClick();
        waitFor(screen::isFinishing);

        EmailSettingsActivity again = Robolectric.buildActivity(EmailSettingsActivity.class).setup().get();
        waitFor(() -> again.currentEmailText.getText().length() > 0);
        assertEquals("mia.lau@mail.example", again.currentEmailText.getText().toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
