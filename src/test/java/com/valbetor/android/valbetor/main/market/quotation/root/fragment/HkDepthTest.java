package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.android.material.tabs.TabLayout;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.network.VolleyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer;

/**
 * Stock detail: an HK stock's bid/ask levels show for a user whose login gives real-time HK quotes; its quote block
 * puts the price and its change in one row and each figure beside its label, the total and circulating shares among them; its money flow charts have their height and its in/out figures stand in rows by size; its notice bar shows the stock's newest notice till closed; a CBBC's block shows its strike, call price, gearing, premium and the like; a stock without shares shows no figure (--), not zero, for what they give; two stocks' committee ratios agree with their own books and differ; a money flow failing after the detail is closed is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class HkDepthTest {

    @Test
    public void hkLevelsShowForARealTimeUser() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = app.getMyInfo();
        me.getEf07000001VO().setHkLive(true); // as the login's ef07000001VO gives it
        app.setMyInfo(me);

        Intent intent = new Intent(app, StockDetailFragmentActivity.class).putExtra("asset_id", "00700.HK")
                .putExtra("stk_name", "TENCENT").putExtra("stk_type", 60);
        StockDetailFragmentActivity detail = Robolectric.buildActivity(StockDetailFragmentActivity.class, intent).setup().get();
        View levels = null;
        for (int i = 0; i < 1200 && (levels == null || levels.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            levels = detail.findViewById(R.id.bs_fragment);
        }
        assertEquals(View.VISIBLE, levels.getVisibility());
        // one row a level, its buy side (level, price, volume) beside its sell side; a broker's code beside its name
        LinearLayout level = (LinearLayout) ((ViewGroup) levels.findViewById(R.id.bs_layout)).getChildAt(0);
        assertEquals(LinearLayout.HORIZONTAL, level.getOrientation());
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) level.findViewById(R.id.buy_price).getParent()).getOrientation());
        View broker = ((ViewGroup) levels.findViewById(R.id.bs_manager_layout)).getChildAt(0);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) broker.findViewById(R.id.buy_code).getParent()).getOrientation());
        assertEquals(broker.findViewById(R.id.buy_code).getParent(), broker.findViewById(R.id.buy_manager_name).getParent());

        // two stocks without a book of their own in quotes.txt: each one's committee ratio agrees
        // with the five levels it shows, (bids - asks) / (bids + asks), and the two differ
        String[] committees = new String[2];
        String[][] stocks = {{"00941.HK", "CHINA MOBILE"}, {"00005.HK", "HSBC HOLDINGS"}};
        for (int s = 0; s < 2; s++) {
            StockDetailFragmentActivity stock = Robolectric.buildActivity(StockDetailFragmentActivity.class, new Intent(app, StockDetailFragmentActivity.class)
                    .putExtra("asset_id", stocks[s][0]).putExtra("stk_name", stocks[s][1]).putExtra("stk_type", 60)).setup().get();
            TextView committee = stock.findViewById(R.id.stock_detial_committee);
            ViewGroup rows = stock.findViewById(R.id.bs_layout);
            for (int i = 0; i < 1200 && (rows.getChildCount() < 5 || volume(rows, 4, R.id.sell_tur) == 0 || "--".equals(committee.getText().toString())); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            double bids = 0;
            double asks = 0;
            for (int row = 0; row < 5; row++) {
                bids += volume(rows, row, R.id.buy_tur);
                asks += volume(rows, row, R.id.sell_tur);
            }
            committees[s] = committee.getText().toString();
            assertEquals(String.format(java.util.Locale.ROOT, "%.2f%%", (bids - asks) / (bids + asks) * 100), committees[s]);
        }
        org.junit.Assert.assertNotEquals(committees[0], committees[1]);
    }

    /** The capital tab's money flow fails only after the stock's detail is closed: the closed screen is left alone. */
    @Test
    public void moneyFlowFailingAfterTheDetailClosesIsDropped() throws Exception {
        StandInServer server = StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch finished = new CountDownLatch(1);
        CompletableFuture<String> answer = new CompletableFuture<>();
        String path = "/mktinfo_api/fetch_stk_money_flow";
        StandInServer.Route flow = server.route(path, (method, p, params, body) -> {
            asked.countDown();
            return answer.join();
        });
        RequestQueue.RequestEventListener done = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith(path)) {
                finished.countDown();
            }
        };
        VolleyUtil.getRequestQueue().addRequestEventListener(done);
        try {
            ActivityController<StockDetailFragmentActivity> detail = Robolectric.buildActivity(StockDetailFragmentActivity.class,
                    new Intent(app, StockDetailFragmentActivity.class).putExtra("asset_id", "00700.HK").putExtra("stk_name", "TENCENT").putExtra("stk_type", 60)).setup();
            TabLayout tabs = null;
            for (int i = 0; i < 1200 && tabs == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                tabs = detail.get().findViewById(R.id.info_tab);
            }
            tabs.getTabAt(4).select();
            org.junit.Assert.assertTrue(asked.await(60, TimeUnit.SECONDS));
            detail.pause().stop().destroy();
            answer.complete("Bad Gateway"); // not JSON: the request fails
            for (int i = 0; i < 1200 && finished.getCount() > 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, finished.getCount());
        } finally {
            answer.complete("Bad Gateway");
            server.route(path, flow);
            VolleyUtil.getRequestQueue().removeRequestEventListener(done);
        }
    }

    /** A level row's volume as the book shows it (1.5K, 2M), 0 for none. */
    private static double volume(ViewGroup rows, int row, int id) {
        String text = rows.getChildCount() > row ? ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString() : "";
        double unit = text.endsWith("K") ? 1000 : text.endsWith("M") ? 1000000 : 1;
        try {
            return Double.parseDouble(text.replaceAll("[KM]$", "")) * unit;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Test
    public void quoteBlockRowsHoldThePriceAndLabelledFigures() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, StockDetailFragmentActivity.class).putExtra("asset_id", "00700.HK")
                .putExtra("stk_name", "TENCENT").putExtra("stk_type", 60);
        StockDetailFragmentActivity detail = Robolectric.buildActivity(StockDetailFragmentActivity.class, intent).setup().get();
        TextView price = null;
        for (int i = 0; i < 1200 && (price == null || price.getText().length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            price = detail.findViewById(R.id.stock_detial_a_handicap_nowprice);
        }
        LinearLayout row = (LinearLayout) price.getParent();
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        assertEquals(row, detail.findViewById(R.id.stock_detial_a_handicap_changePCT).getParent());
        TextView open = detail.findViewById(R.id.stock_detial_a_handicap_open);
        TextView openLabel = (TextView) ((ViewGroup) open.getParent()).getChildAt(0);
        assertEquals(detail.getString(R.string.quo_today_open_label), openLabel.getText().toString());
        assertEquals("384.000", open.getText().toString());
        // the figures worked out from the quote: amplitude, average price, and the 52-week and
        // history highs of the day bars, at or above today's high (391.20)
        assertEquals("2.1365%", ((TextView) detail.findViewById(R.id.amplitude)).getText().toString());
        assertEquals("386.550", ((TextView) detail.findViewById(R.id.average_price)).getText().toString());
        // the turnover rate, 24,500,000 of 9,300,000,000 shares, to the shown percent's three decimals
        assertEquals("0.263%", ((TextView) detail.findViewById(R.id.stock_detial_a_handicap_hsl)).getText().toString());
        double high52 = Double.parseDouble(((TextView) detail.findViewById(R.id.high_52_week)).getText().toString());
        org.junit.Assert.assertTrue(high52 >= 391.2 && Double.parseDouble(((TextView) detail.findViewById(R.id.stock_detial_hight_his)).getText().toString()) >= high52);
        // the total and circulating shares, from quotes.txt's shares=
        assertEquals("93.0亿股", ((TextView) detail.findViewById(R.id.total_stock)).getText().toString());
        assertEquals("93.0亿股", ((TextView) detail.findViewById(R.id.circulation_stock)).getText().toString());
        // the capital tab's charts have a height of their own, not the chart library's 50dp default
        for (int chart : new int[]{R.id.pie_view, R.id.captial_trend_in_barchart, R.id.linechart}) {
            org.junit.Assert.assertTrue(detail.findViewById(chart).getLayoutParams().height > 100 * detail.getResources().getDisplayMetrics().density);
        }
        // and its large orders' in and out stand in one row beside their word
        ViewGroup large = (ViewGroup) detail.findViewById(R.id.large_in).getParent();
        assertEquals(large, detail.findViewById(R.id.large_out).getParent());
        assertEquals(detail.getString(R.string.quo_cash_big), ((TextView) large.getChildAt(0)).getText().toString());

        // an ETF without shares in quotes.txt (TRACKER FUND): its turnover rate, market values,
        // total and circulating shares and PE read "--" (no figure), not zero, once both the quote
        // answer (the amplitude) and the quote push (which stamps the time) have come: the main
        // app's quote socket connected, as the splash screen connects it, and its login answered: the
        // socket is one per process and keeps the channel id of an earlier test's connection, which
        // the stand-in no longer pushes on
        com.valbetor.android.valbetor.utils.network.ADFSocketUtil socket = com.valbetor.android.valbetor.utils.network.ADFSocketUtil.getInstance(app);
        String earlier = socket.getChannelId();
        socket.connect();
        for (int i = 0; i < 1200 && socket.getChannelId().equals(earlier); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StockDetailFragmentActivity fund = Robolectric.buildActivity(StockDetailFragmentActivity.class, new Intent(app, StockDetailFragmentActivity.class)
                .putExtra("asset_id", "02800.HK").putExtra("stk_name", "TRACKER FUND").putExtra("stk_type", 80)).setup().get();
        TextView clock = fund.findViewById(R.id.stock_detial_a_handicap_textclock);
        String today = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        for (int i = 0; i < 1200 && (!clock.getText().toString().contains(today)
                || !((TextView) fund.findViewById(R.id.amplitude)).getText().toString().endsWith("%")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertTrue(clock.getText().toString().contains(today));
        assertEquals("1.1383%", ((TextView) fund.findViewById(R.id.amplitude)).getText().toString());
        for (int id : new int[]{R.id.stock_detial_a_handicap_hsl, R.id.stock_detial_a_handicap_total_market_value,
                R.id.circulation_value, R.id.total_stock, R.id.circulation_stock, R.id.stock_detial_a_handicap_pe}) {
            assertEquals(fund.getResources().getResourceEntryName(id), "--", ((TextView) fund.findViewById(id)).getText().toString());
        }
        socket.disconnect();
    }

    @Test
    public void cbbcBlockShowsItsWorkedOutFigures() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, StockDetailFragmentActivity.class).putExtra("asset_id", "12345.HK")
                .putExtra("stk_name", "SG#HSI RC2612A").putExtra("stk_type", 101);
        StockDetailFragmentActivity detail = Robolectric.buildActivity(StockDetailFragmentActivity.class, intent).setup().get();
        TextView strike = detail.findViewById(R.id.xsj);
        for (int i = 0; i < 1200 && "--".equals(strike.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // strike, call price, gearing, premium and distance to the call price, from quotes.txt and the index's 19500.12
        assertEquals("18800.00", strike.getText().toString());
        assertEquals("19000.00", ((TextView) detail.findViewById(R.id.shj)).getText().toString());
        assertEquals("9.07", ((TextView) detail.findViewById(R.id.gg_ratio)).getText().toString());
        assertEquals("7.44%", ((TextView) detail.findViewById(R.id.yj)).getText().toString());
        assertEquals("500.12", ((TextView) detail.findViewById(R.id.dhd)).getText().toString());
        assertEquals("2027/06/29", ((TextView) detail.findViewById(R.id.dqr)).getText().toString());
    }

    @Test
    public void noticeBarShowsTheNewestNoticeTillClosed() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, StockDetailFragmentActivity.class).putExtra("asset_id", "00005.HK")
                .putExtra("stk_name", "HSBC HOLDINGS").putExtra("stk_type", 60);
        StockDetailFragmentActivity detail = Robolectric.buildActivity(StockDetailFragmentActivity.class, intent).setup().get();
        TextView notice = detail.findViewById(R.id.detail_notice_text);
        for (int i = 0; i < 1200 && notice.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Third quarter 2026 earnings release", notice.getText().toString());
        notice.performClick(); // its document is fetched and opened in the PDF viewer
        Intent opened = null;
        for (int i = 0; i < 1200 && opened == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(detail).getNextStartedActivity();
        }
        assertEquals("com.artifex.mupdflib.MuPDFActivity", opened.getComponent().getClassName());
        detail.findViewById(R.id.notice_close).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.detail_notice).getVisibility());
        // opened again, the stock's notice comes, but stays closed (the bar is hidden when it is answered)
        StockDetailFragmentActivity again = Robolectric.buildActivity(StockDetailFragmentActivity.class, intent).setup().get();
        for (int i = 0; i < 1200 && again.findViewById(R.id.detail_notice).getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, again.findViewById(R.id.detail_notice).getVisibility());
        assertEquals(0, ((TextView) again.findViewById(R.id.detail_notice_text)).getText().length());
    }

    /** A broker queue push shorter than the one before blanks the rows past its end. */
    @Test
    public void shorterBrokerQueueBlanksTheRowsPastItsEnd() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        LinearLayout buy = new LinearLayout(app), queue = new LinearLayout(app);
        com.valbetor.android.valbetor.main.market.quotation.root.presenter.BsPresenter presenter =
                new com.valbetor.android.valbetor.main.market.quotation.root.presenter.BsPresenter(app,
                        new com.valbetor.android.valbetor.main.market.quotation.root.view.IBsView() {
            public TextView getBuyPriceView() { return new TextView(app); }
            public TextView getSellPriceView() { return new TextView(app); }
            public LinearLayout getBuyLayout() { return buy; }
            public LinearLayout getSellLayout() { return queue; }
            public View getBuyContainer() { return new View(app); }
            public View getSellContainer() { return new View(app); }
        }, "00700.HK");
        for (String buyQueue : new String[]{"1|11||1|22", "1|11"}) {
            byte[] body = new org.json.JSONArray().put(new org.json.JSONArray().put("00700.HK").put(buyQueue).put("")).toString().getBytes("UTF-8");
            presenter.onResponse(app, "", new com.valbetor.android.adf.socket.packages.TcpPackage(
                    new com.valbetor.android.adf.socket.packages.HeadPackage((byte) 1, (short) 18, (byte) 1, body.length),
                    new com.valbetor.android.adf.socket.packages.BodyPackage(body)));
        }
        assertEquals("-11S", ((TextView) queue.getChildAt(0).findViewById(R.id.buy_code)).getText().toString());
        assertEquals("", ((TextView) queue.getChildAt(1).findViewById(R.id.buy_code)).getText().toString());
    }
}
