package com.valbetor.android.valbetor.main.market.quotation.f10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.activities.F10DetailWebViewActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Supplier;

import stubs.server.StandInServer;

/**
 * F10 pages: a US stock's detail shows its company data and dividends on the F10 tab, and the company data opens the F10 report page;
 * Its news tab shows that stock's own news.
 */
@RunWith(RobolectricTestRunner.class)
public class F10Test {

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        T found = null;
        for (int i = 0; i < 600 && (found = what.get()) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        return found;
    }

    @Test
    public void usStockF10TabShowsCompanyDataAndOpensTheReport() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, StockDetailFragmentActivity.class)
                .putExtra("asset_id", "AAPL.US").putExtra("stk_name", "APPLE").putExtra("stk_type", 120);
        StockDetailFragmentActivity detail = Robolectric.buildActivity(StockDetailFragmentActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        TabLayout tabs = waitFor(() -> (TabLayout) detail.findViewById(R.id.info_tab));
        assertEquals("F10", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();

        assertNotNull(waitFor(() -> withText(root, "A. Levinson")));
        assertNotNull(withText(root, "1.00 USD per share"));
        View corp = withText(root, detail.getString(R.string.corp_data));
        while (!corp.hasOnClickListeners()) {
            corp = (View) corp.getParent();
        }
        corp.performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(F10DetailWebViewActivity.class.getName(), report.getComponent().getClassName());
        String url = report.getStringExtra("url");
        assertTrue(url, url.contains("/webstatic/f10/#/report/AAPL.US"));
    }

    @Test
    public void stockDetailNewsTabShowsThatStocksNews() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, StockDetailFragmentActivity.class)
                .putExtra("asset_id", "AAPL.US").putExtra("stk_name", "APPLE").putExtra("stk_type", 120);
        StockDetailFragmentActivity detail = Robolectric.buildActivity(StockDetailFragmentActivity.class, intent).setup().get();
        assertNotNull(waitFor(() -> withText(detail.getWindow().getDecorView(), "Apple shares rise on services growth")));
    }
}
