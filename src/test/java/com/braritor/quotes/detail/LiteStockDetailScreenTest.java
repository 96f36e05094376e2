package com.braritor.quotes.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braritor.litecommonlib.data.BaseStockInfo;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.quote.format.StockNavigator;
import stubs.server.StandInServer;

/**
 * J27: a list row opens the lite stock detail as StockNavigator opens it (two stocks, the row's one
 * first); the toolbar names the stock, and the next / previous moves show the other one.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteStockDetailScreenTest {

    @Test
    public void rowOpensDetailAndMovesBetweenTheTwoStocks() throws Exception {
        try { StandInServer.start(); } catch (java.net.BindException e) { // another test JVM serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        List<BaseStockInfo> rows = new ArrayList<>();
        rows.add(new BaseStockInfo("00700.HK", "TENCENT", 60));
        rows.add(new BaseStockInfo("00005.HK", "HSBC HOLDINGS", 60));
        StockNavigator.INSTANCE.openStockList(rows, 0, "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(EthStockDetailActivity.class.getName(), intent.getComponent().getClassName());

        EthStockDetailActivity detail = Robolectric.buildActivity(EthStockDetailActivity.class, intent).setup().get();
        idle();
        assertEquals(2, detail.getStockList().size());
        TextView name = detail.getBinding().toobarLayout.tvStockName;
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("TENCENT"));

        detail.showNextStock();
        idle();
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("HSBC"));
        detail.showPreviousStock();
        idle();
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("TENCENT"));
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
