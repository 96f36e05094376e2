package com.braritor.quotes.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * A list row opens the lite stock detail as StockNavigator opens it (two stocks, the row's one
 * first); the toolbar names the stock, and the next / previous moves show the other one. Its chart's
 * type bar stands in one row with its more cell (no minute cell for a HK stock), the checked type in
 * another colour, the chart under it; the day K-line, tapped, has its width. A further type picked in
 * the more cell (60-minute) is named there, asked of the server as its own type and drawn with its
 * own candles.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteStockDetailScreenTest {

    @Test
    public void rowOpensDetailAndMovesBetweenTheTwoStocks() throws Exception {
        StandInServer server = StandInServer.start();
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

        // a further type from the more cell: named there, asked as its own type, its own candles
        String dayMa = waitForMa(detail, null);
        assertTrue(dayMa, dayMa != null && dayMa.contains("MA5:"));
        List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        StandInServer.Route[] minutes = new StandInServer.Route[1];
        minutes[0] = server.route("/mktinfo_api/get_history_quot_min", (method, path, params, body) -> {
            asked.add(body);
            return minutes[0].answer(method, path, params, body);
        });
        String label = app.getString(com.braritor.quotes.R.string.quo_kline_minute_60);
        try {
            bar.findViewById(com.braritor.quotes.R.id.kline_more).performClick();
            idle();
            ArrayList<View> options = new ArrayList<>();
            shadowOf(app).getLatestPopupWindow().getContentView().findViewsWithText(options, label, View.FIND_VIEWS_WITH_TEXT);
            assertFalse("the more list names " + label, options.isEmpty());
            options.get(0).performClick();
            assertNotEquals("the 60-minute K-line's own candles", dayMa, waitForMa(detail, dayMa));
        } finally {
            server.route("/mktinfo_api/get_history_quot_min", minutes[0]);
        }
        assertEquals(label, ((TextView) bar.findViewById(com.braritor.quotes.R.id.kline_more_text)).getText().toString());
        assertEquals("no type cell stays checked", View.NO_ID, bar.getCheckedRadioButtonId());
        assertTrue(asked.toString(), asked.stream().anyMatch(b -> b.contains("\"Minute60\"")));

        detail.showNextStock();
        idle();
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("HSBC"));
        detail.showPreviousStock();
        idle();
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("TENCENT"));
    }

    /** The chart's MA figures once they show and differ from before (up to 60 s). */
    private static String waitForMa(EthStockDetailActivity detail, String before) throws InterruptedException {
        String ma = null;
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            TextView value = detail.findViewById(com.braritor.quotes.R.id.tech_value);
            ma = value == null ? null : value.getText().toString();
            if (ma != null && ma.contains("MA5:") && !ma.equals(before)) break;
        }
        return ma;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
