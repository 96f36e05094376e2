package com.valbetor.android.valbetor.main.market.quotation.root.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** An HK stock's detail shows its "stock analysis" entry, which opens the analysis charts the stock has. */
@RunWith(RobolectricTestRunner.class)
public class StockAnalysisTest {

    @Test
    public void hkStockOpensTheAnalysisItHas() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        Intent opened = openAnalysis(detail(app, "00700.HK", "TENCENT", 60));
        assertEquals("1", opened.getStringExtra("key_is_show_short_view"));
        assertEquals("1", opened.getStringExtra("key_is_Show_HKGT_View"));
        StockAnalysisActivity analysis = Robolectric.buildActivity(StockAnalysisActivity.class, opened).setup().get();
        // the brokers' holding chart: the close price line (the stock's code) and its top brokers, named (brokers.txt)
        waitFor(() -> texts(analysis.getWindow().getDecorView()).contains("00700")
                && texts(analysis.getWindow().getDecorView()).contains("Harbour Front Brokerage"));
        // the short selling chart draws its dates and its six ratio labels
        waitFor(() -> analysis.findViewById(R.id.short_chart_view).isShown());
        View chart = ((android.view.ViewGroup) analysis.findViewById(R.id.short_chart_view)).getChildAt(0);
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.getWidth(),
                chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        int ratios = 0;
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            ratios += shadowOf(canvas).getDrawnTextEvent(i).text.endsWith("%") ? 1 : 0;
        }
        assertEquals(6, ratios);
        // the top brokers' rows lie below the first screenful: the page scrolls to bring them into view
        android.view.ViewGroup brokers = analysis.findViewById(R.id.top_10_trade_broker_container);
        waitFor(() -> brokers.getChildCount() > 0);
        View page = analysis.findViewById(R.id.scroll_view);
        for (int i = 0; i < 10 && !brokers.getChildAt(0).getGlobalVisibleRect(new android.graphics.Rect()); i++) {
            page.scrollBy(0, page.getHeight());
            ShadowLooper.idleMainLooper();
        }
        assertTrue(brokers.getChildAt(0).getGlobalVisibleRect(new android.graphics.Rect()));
        // the header stands over the charts; the rows stand one under another below their title
        assertTrue(y(analysis.findViewById(R.id.stock_name)) < y(page));
        View title = ((View) brokers.getParent()).findViewById(R.id.title);
        assertTrue(y(title) < y(brokers.getChildAt(0)) && y(brokers.getChildAt(0)) < y(brokers.getChildAt(1)));
        // a section below the first has its move-to-top control, with its word: a tap puts the section first
        android.view.ViewGroup sections = analysis.findViewById(R.id.container_view);
        View last = sections.getChildAt(sections.getChildCount() - 1);
        TextView toTop = last.findViewById(R.id.switch_top_area);
        assertEquals(analysis.getString(R.string.i67d_move_to_top), toTop.getText().toString());
        toTop.performClick();
        assertEquals(last, sections.getChildAt(0));

        // a GEM stock: no short selling and no connect holding, its brokers' charts only
        Intent gem = openAnalysis(detail(app, "08083.HK", "CHINA YOUZAN", 61));
        assertEquals("0", gem.getStringExtra("key_is_show_short_view"));
        assertEquals("0", gem.getStringExtra("key_is_Show_HKGT_View"));
        assertEquals("1", gem.getStringExtra("key_is_show_broker_hold_view"));
    }

    /** The brokers' holding chart with no broker picked: it draws nothing and takes no cursor. */
    @Test
    public void brokerChartTakesAnEmptySelection() {
        com.valbetor.android.valbetor.main.market.quotation.root.widget.StockAnalysisChartView chart =
                new com.valbetor.android.valbetor.main.market.quotation.root.widget.StockAnalysisChartView(
                        RuntimeEnvironment.getApplication());
        chart.setChartViewType(com.valbetor.android.valbetor.main.market.quotation.root.common.StockAnalysisChartType.BROKER_HOLD);
        chart.setBrokerHoldData(new java.util.ArrayList<>(), 10f, 0f, 10f, 0f, new java.util.ArrayList<>());
    }

    /** Taps the detail's "stock analysis" entry once it shows: the analysis screen it opens. */
    private static Intent openAnalysis(StockDetailFragmentActivity stock) throws Exception {
        waitFor(() -> area(stock) != null && area(stock).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(); // the entry's guide
        area(stock).performClick();
        Intent opened = shadowOf(stock).getNextStartedActivity();
        while (opened != null && (opened.getComponent() == null
                || !StockAnalysisActivity.class.getName().equals(opened.getComponent().getClassName()))) {
            opened = shadowOf(stock).getNextStartedActivity();
        }
        return opened;
    }

    private static StockDetailFragmentActivity detail(JFApplication app, String asset, String name, int type) {
        Intent intent = new Intent(app, StockDetailFragmentActivity.class).putExtra("asset_id", asset)
                .putExtra("stk_name", name).putExtra("stk_type", type);
        return Robolectric.buildActivity(StockDetailFragmentActivity.class, intent).setup().get();
    }

    private static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static View area(StockDetailFragmentActivity stock) {
        return stock.findViewById(R.id.stock_analysis_area);
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue("timed out: " + StandInServer.start().requests(), done.getAsBoolean());
    }
}
