package com.braritor.quotes.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * first); the toolbar names the stock, and the next / previous moves show the other one. Its chart's
 * type bar stands in one row with its more cell (no minute cell for a HK stock), the checked type in
 * another colour, the chart under it; the day K-line, tapped, has its width.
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

        RadioGroup bar = detail.findViewById(com.braritor.quotes.R.id.kline_type_radio_group);
        for (int i = 0; i < 60 && bar.getCheckedRadioButtonId() == View.NO_ID; i++) idle();
        assertEquals("the minute and more cells in the bar", 7, bar.getChildCount());
        assertEquals("no minute cell for a HK stock", View.GONE, bar.findViewById(com.braritor.quotes.R.id.minute_more).getVisibility());
        View checked = bar.findViewById(bar.getCheckedRadioButtonId());
        assertNotNull("a checked type", checked);
        for (int i = 1; i < 7; i++) {
            assertEquals("cell " + i + "'s top", checked.getTop(), bar.getChildAt(i).getTop());
            if (bar.getChildAt(i) != checked && bar.getChildAt(i) instanceof RadioButton) {
                assertNotEquals(((TextView) checked).getCurrentTextColor(), ((TextView) bar.getChildAt(i)).getCurrentTextColor());
            }
        }
        View chart = ((View) bar.getParent()).findViewById(com.braritor.quotes.R.id.kline_root);
        assertTrue("chart under the bar", chart.getTop() >= bar.getBottom());
        bar.findViewById(com.braritor.quotes.R.id.today).performClick();
        View kline = null;
        for (int i = 0; i < 60 && (kline == null || kline.getWidth() == 0); i++) {
            idle();
            kline = detail.findViewById(com.braritor.quotes.R.id.kline);
        }
        assertTrue("the day K-line has a width", kline != null && kline.getWidth() > 0);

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
