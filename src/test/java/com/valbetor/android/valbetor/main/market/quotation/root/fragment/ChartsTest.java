package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockBigChartActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The stock detail's chart tabs; the day K-line (日K) draws its candles and MA5/10/20 line as soon as
 *  its data comes (the manager sends day K data by onCandleUpdate, minute K data by onMinuteCandleUpdate). */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    @Test
    public void dayKLineShowsItsMovingAverages() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        // as the market tab's row opens it: StockDetailFragmentActivity.startWithAsset(.., assetId, name, type)
        Intent intent = new Intent(app, StockDetailFragmentActivity.class).putExtra("asset_id", "00700.HK")
                .putExtra("stk_name", "TENCENT").putExtra("stk_type", 60);
        StockDetailFragmentActivity detail = Robolectric.buildActivity(StockDetailFragmentActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.stock_detail_tab) != null);
        TabLayout tabs = detail.findViewById(R.id.stock_detail_tab);
        TextView ma5 = detail.findViewById(R.id.stock_detial_fund_chart_ma5);
        TextView ma20 = detail.findViewById(R.id.stock_detial_fund_chart_ma20);

        tabs.getTabAt(2).select(); // 日K
        waitFor(() -> ma5.getText().toString().matches("MA5: \\d+\\.\\d{3}"));
        // the last candle's MA20 of TENCENT's day K-line, worked out from its quote ("370.25")
        assertTrue(ma20.getText().toString(), ma20.getText().toString().equals("MA20: 370.250"));
    }


    /** A tap on the small chart (a touch down and up at one point) opens the landscape big chart with the tab's kind. */
    @Test
    public void tapOnChartOpensTheBigChart() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, StockDetailFragmentActivity.class).putExtra("asset_id", "00700.HK")
                .putExtra("stk_name", "TENCENT").putExtra("stk_type", 60);
        StockDetailFragmentActivity detail = Robolectric.buildActivity(StockDetailFragmentActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.stock_detail_tab) != null);
        ((TabLayout) detail.findViewById(R.id.stock_detail_tab)).getTabAt(2).select(); // 日K
        TextView ma5 = detail.findViewById(R.id.stock_detial_fund_chart_ma5);
        waitFor(() -> ma5.getText().toString().startsWith("MA5: ")); // the day K is drawn
        android.view.View chart = detail.findViewById(R.id.stock_detial_one_day_charview);
        // the detail page's placeholder layout gives the chart module no height: lay the chart out at its 220dp
        chart.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(220, android.view.View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 320, 220);
        long now = android.os.SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 50, 50, 0));

        Intent big = shadowOf(detail).getNextStartedActivity();
        assertTrue(big != null && StockBigChartActivity.class.getName().equals(big.getComponent().getClassName()));
        assertTrue(big.getIntExtra("currentBtnIndex", -1) == 2);
        StockBigChartActivity landscape = Robolectric.buildActivity(StockBigChartActivity.class, big).setup().get();
        TextView bigMa5 = landscape.findViewById(R.id.stock_big_chart_ma5);
        waitFor(() -> bigMa5.getText().toString().matches("MA5: ?\\d+\\.\\d+"));
    }

    /** The big chart's BOLL button shows the bands the server sends (get_idc_boll: mid, upper, lower) under their own names. */
    @Test
    public void bigChartBollShowsEachBandUnderItsName() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean stock = new com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean();
        stock.setAssetId("00700.HK");
        stock.setStkName("TENCENT");
        stock.setStkType(60);
        Intent intent = new Intent(app, StockBigChartActivity.class).putExtra("stock", stock).putExtra("currentBtnIndex", 2);
        StockBigChartActivity big = Robolectric.buildActivity(StockBigChartActivity.class, intent).setup().get();
        TextView ma5 = big.findViewById(R.id.stock_big_chart_ma5);
        waitFor(() -> ma5.getText().toString().startsWith("MA5"));
        big.findViewById(R.id.stock_big_chart_boll).performClick();
        android.view.ViewGroup chart = big.findViewById(R.id.stock_big_charview);
        waitFor(() -> infoText(chart).startsWith(" UPPER:"));
        // the last row of TENCENT's day BOLL (get_idc_boll): mid 370.246, upper 387.821, lower 352.672
        assertTrue(infoText(chart), infoText(chart).equals(" UPPER:387.821   MID:370.246   LOWER:352.672"));
    }

    /** The one-day chart's price and change scales of a Shanghai share (type 28) show its price's three decimals. */
    @Test
    public void oneDayScalesShowThePriceDecimals() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, StockDetailFragmentActivity.class).putExtra("asset_id", "601318.SH")
                .putExtra("stk_name", "PING AN INSURANCE").putExtra("stk_type", 28);
        StockDetailFragmentActivity detail = Robolectric.buildActivity(StockDetailFragmentActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.stock_detial_one_day_charview) != null);
        android.view.View chart = detail.findViewById(R.id.stock_detial_one_day_charview);
        chart.layout(0, 0, 320, 220);
        java.util.List<String> labels = new java.util.ArrayList<>();
        waitFor(() -> {
            android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 220, android.graphics.Bitmap.Config.ARGB_8888));
            chart.draw(canvas);
            labels.clear();
            for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
                labels.add(shadowOf(canvas).getDrawnTextEvent(i).text);
            }
            return labels.stream().anyMatch(t -> t.endsWith("%"));
        });
        // prices and changes (as 52.900 and 1.829%), not 28 decimals
        assertTrue(String.valueOf(labels), labels.stream().filter(t -> t.contains(".")).allMatch(t -> t.matches("-?\\d+\\.\\d{3}%?")));
    }

    private static String infoText(android.view.View v) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(" UPPER:")) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String t = infoText(((android.view.ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) return t;
            }
        }
        return "";
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
