package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.braritor.litecommonlib.data.StockTradeParamBean;
import com.braritor.litemainmodule.activity.StockTradeActivity;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/** Lite trade, A shares: a trade unlock fetches the client's BCAN, which lets A-share orders past the "open A shares" check, and a Stock Connect A share is traded. */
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
        for (int i = 0; i < 1200 && !UserSession.hasAnyBcan(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("no BCAN after the unlock", UserSession.hasAnyBcan());
        assertEquals("0080001234", UserSession.getBcan());

        // an A share in the Stock Connect (its quote's isZHT) opens the lite trade screen with no
        // "A-share trading not supported" notice
        Intent intent = new Intent(app, StockTradeActivity.class).putExtra("StockTradeParam",
                new StockTradeParamBean(1, "600519.SH", StockTradeParamBean.FormPage.DETAILS.name()));
        StockTradeActivity activity = Robolectric.buildActivity(StockTradeActivity.class, intent).setup().get();
        for (int i = 0; i < 1200 && !"KWEICHOW MOUTAI".contentEquals(activity.getMBinding().tradeView.stockName.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("KWEICHOW MOUTAI", activity.getMBinding().tradeView.stockName.getText().toString());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertFalse("A-share trading refused", notice != null && notice.isShowing());
    }
}
