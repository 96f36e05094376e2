package com.valbetor.quolib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valbetor.android.valbetor.application.JFApplication;

import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** What the quotes tests share: the stand-in server, a signed-in user, waiting on the main looper. */
public final class QuoTestSupport {

    private QuoTestSupport() {
    }

    /**
     * Starts the stand-in server (waiting while another test JVM holds its ports), and sets the
     * app up as a user who agreed to the protocol (initSdk) and signed in.
     */
    public static JFApplication signedInWithServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                StandInServer.start();
                break;
            } catch (BindException e) {
                if (i >= 240) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();
        return app;
    }

    /** Idles the main looper until done holds, for up to 60 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
