package com.braritor.quotes.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.braritor.litecommonlib.data.BaseStockInfo;
import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthStockCashTrendFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * Finance tab: the money-flow trend chart of the stock detail's finance page draws the day's
 * points from the server (fetch_stk_money_flow_trend, a point for each minute of the day) and shows
 * the chart, not the empty tip.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteCashTrendTest {

    @Test
    public void financeTabDrawsTheMoneyFlowTrend() throws Exception {
        try { StandInServer.start(); } catch (java.net.BindException e) { // another test JVM serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EthStockCashTrendFragment trend = new EthStockCashTrendFragment();
        Bundle args = new Bundle();
        args.putParcelable("CURRENT_SELECTED_STOCK", new BaseStockInfo("00700.HK", "TENCENT", 60));
        trend.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, trend).commitNow();

        LineChart chart = trend.requireView().findViewById(R.id.linechart);
        for (int i = 0; i < 1200 && chart.getData() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("no trend drawn", chart.getData());
        assertEquals(View.VISIBLE, chart.getVisibility());
        // an HK day's minutes (09:30-12:00, 13:00-16:00 and the close), the flow starting at 0
        assertEquals(331, chart.getData().getEntryCount());
        assertEquals(0f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.1f);
    }

    @Test
    public void theTrendOpensByARouteOfItsOwn() {
        assertTrue(ARouter.getInstance().build("/ethQuotes/fragment/EthStockCashTrendFragment").navigation() instanceof EthStockCashTrendFragment);
    }
}
