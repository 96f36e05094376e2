package com.braritor.quotes.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritor.litecommonlib.data.BaseStockInfo;
import com.braritor.quotes.R;
import com.github.mikephil.charting.charts.PieChart;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * Lite finance tab: opened as the detail's function list opens it (SingleHostActivity with the
 * finance fragment's route), it shows the stock's money in and out (fetch_stk_money_flow) in its
 * totals and pie, and its client holders: the brokers that bought and sold it (netBuyOrSaleBrokers,
 * asked once a side), laid out on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteFinanceTabTest {

    @Test
    public void financeTabShowsTheStocksMoneyInAndOut() throws Exception {
        try { StandInServer.start(); } catch (java.net.BindException e) { // another test JVM serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, SingleHostActivity.class)
                .putExtra("CURRENT_SELECTED_STOCK", new BaseStockInfo("09988.HK", "BABA-SW", 60))
                .putExtra("HOST_ROUTE", "/ethQuotes/fragment/EthStockFinanceFragment")
                .putExtra("HOST_TITLE", "BABA-SW");
        SingleHostActivity host = Robolectric.buildActivity(SingleHostActivity.class, intent).setup().visible().get();

        // the totals' view is on screen from the start (the layout shows it): the answer is in once it has its text
        TextView totalIn = null;
        for (int i = 0; i < 1200 && (totalIn == null || totalIn.getText().length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            totalIn = host.findViewById(R.id.total_in);
        }
        assertTrue("no money in shown", totalIn != null && totalIn.isShown());
        PieChart pie = host.findViewById(R.id.pie_view);
        assertNotNull(pie.getData());
        assertTrue("the pie has no slices", pie.getData().getEntryCount() > 0);
        assertTrue("the pie is not on screen", pie.getHeight() > 10 && pie.getWidth() > 10);

        LinearLayout buyers = host.findViewById(R.id.top_10_buy_broker_container);
        LinearLayout sellers = host.findViewById(R.id.top_10_sell_broker_container);
        assertTrue("no broker lists", buyers != null && sellers != null);
        for (int i = 0; i < 1200 && (buyers.getHeight() == 0 || sellers.getHeight() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("no broker rows on screen", buyers.isShown() && buyers.getHeight() > 0 && sellers.getHeight() > 0);
        TextView bought = buyers.getChildAt(0).findViewById(R.id.value);
        TextView sold = sellers.getChildAt(0).findViewById(R.id.value);
        assertTrue("a buyer's row: " + bought.getText(), bought.getText().toString().startsWith("+") && bought.getHeight() > 0);
        assertTrue("a seller's row: " + sold.getText(), sold.getText().toString().startsWith("-"));
    }
}
