package com.braritor.quotes.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.braritor.litecommonlib.data.BaseStockInfo;
import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthKlineMainFragment;
import com.braritor.quotes.detail.fragment.EthMinuteFragment;
import com.braritor.quotes.detail.model.EthStockDetailViewModel;
import com.jalravex.chart.view.MinuteMainView;
import com.jalravex.chart.view.MinuteView;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * J27 stock detail, chart panel: EthKlineMainFragment hosted as NewEthStockDetailFragment hosts it
 * (the stock in CURRENT_SELECTED_STOCK, the detail's activity-scoped view model told the stock as
 * EthStockDetailActivity.showStock does) opens on the minute chart, which draws the day's minutes.
 * The detail activity itself still waits for StockTradeActivity (J28) and the finance charts.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteStockDetailTest {

    @Test
    public void opensOnMinuteChartWithTheDaysMinutes() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();

        BaseStockInfo stock = new BaseStockInfo("00700.HK", "TENCENT", 60);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EthKlineMainFragment charts = new EthKlineMainFragment();
        Bundle args = new Bundle();
        args.putParcelable("CURRENT_SELECTED_STOCK", stock);
        charts.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, charts).commitNow();
        new ViewModelProvider(host).get(EthStockDetailViewModel.class).updateStock(stock);

        // the minute chart is the default page (KLINE_TYPE_SETTING_NAME_KEY defaults to today_minute)
        EthMinuteFragment minute = null;
        MinuteView chart = null;
        for (int i = 0; i < 100 && (chart == null || chart.getDataChartObservable().getCount() < 391); i++) {
            for (Fragment f : charts.getChildFragmentManager().getFragments()) {
                if (f instanceof EthMinuteFragment && f.getView() != null) {
                    minute = (EthMinuteFragment) f;
                    chart = f.requireView().findViewById(R.id.minute);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("minute chart not shown", minute);
        assertTrue(chart.getMainChartView() instanceof MinuteMainView);
        // TENCENT's day from get_timesharing, a minute each from 09:30 to the 16:00 close (the lunch
        // hour holding the morning's last price), opening at 384.00 and closing at 388.00
        assertEquals(391, chart.getDataChartObservable().getCount());
        assertEquals(384.0f, chart.getDataChartObservable().getItem(0).iClose(), 0.001f);
        assertEquals(388.0f, chart.getDataChartObservable().getItem(390).iClose(), 0.001f);
    }
}
