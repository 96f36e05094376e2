package com.braritor.liteusermodule.user.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litemainmodule.activity.StockTradeActivity;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.UserSession;
import stubs.server.StandInServer;

/** J11 lite me: the trade level tiles and the stock trade screen's holdings are laid out on screen, not only counted. */
@RunWith(RobolectricTestRunner.class)
public class LiteTradeRowsTest {

    @Test
    public void tradeLevelTilesAreOnScreen() {
        TradeLevelActivity levels = Robolectric.buildActivity(TradeLevelActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = levels.findViewById(com.braritor.liteusermodule.R.id.level_list);
        assertTrue("tiles on screen: " + tiles.getChildCount(), tiles.getChildCount() >= 4);
    }

    @Test
    public void holdingsRowsAreOnScreen() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        UserSession.setTradePassword("123456");
        UserSession.setLastTradeUnlockTime(System.currentTimeMillis());

        // as the trade tab's stock trade row opens it
        StockTradeActivity trade = Robolectric.buildActivity(StockTradeActivity.class,
                new Intent(app, StockTradeActivity.class)).setup().get();
        RecyclerView holdings = null;
        for (int i = 0; i < 100 && (holdings == null || holdings.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            holdings = trade.findViewById(com.braritor.litemainmodule.R.id.position_list);
        }
        assertTrue("holdings rows on screen", holdings != null && holdings.getChildCount() > 0);
    }
}
