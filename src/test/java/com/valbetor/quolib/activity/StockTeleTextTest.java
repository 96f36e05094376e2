package com.valbetor.quolib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.root.SplashActivity;
import com.valbetor.android.valbetor.utils.db.PubDBHelper;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.QuoTestSupport;
import com.valbetor.quolib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.data.query.BrokerQueryUtil;

/** The full-screen (teletext) quote of a stock: its header quote, its bid/ask rows and its broker queue rows. */
@RunWith(RobolectricTestRunner.class)
public class StockTeleTextTest {

    /** Runs the main looper's due and delayed work (the screen adds its pages in delayed steps). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static View page(StockTeleTextActivity screen, String tag) {
        Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getView();
    }

    private static String text(View page, int row, int id) {
        LinearLayout rows = page.findViewById(R.id.buy_sell_layout);
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithTheQuoteBidAskRowsAndBrokerQueue() throws Exception {
        QuoTestSupport.signedInWithServer();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StockTeleTextActivity.start(from, "00700.HK", "TENCENT", 60);
        Intent intent = shadowOf(from).getNextStartedActivity();
        StockTeleTextActivity screen = Robolectric.buildActivity(StockTeleTextActivity.class, intent).setup().get();

        // the bid/ask page: level 1 of each side, and the level-one prices above the rows
        waitFor(() -> page(screen, "bsFragment") != null && "388.000".equals(text(page(screen, "bsFragment"), 0, R.id.buy_price)));
        View bs = page(screen, "bsFragment");
        assertEquals("388.000 12K", text(bs, 0, R.id.buy_price) + " " + text(bs, 0, R.id.buy_vol));
        assertEquals("388.200 8K", text(bs, 0, R.id.sell_price) + " " + text(bs, 0, R.id.sell_vol));
        assertEquals("389.000", text(bs, 4, R.id.sell_price));
        assertEquals("388.000 388.200", ((TextView) bs.findViewById(R.id.tvbuy1)).getText() + " "
                + ((TextView) bs.findViewById(R.id.tvsell1)).getText());

        // the broker queue page, added after the first pages, with its 40 rows built
        waitFor(() -> page(screen, "bmFragment") != null);
        LinearLayout brokers = page(screen, "bmFragment").findViewById(R.id.bs_manager_layout);
        assertEquals(40, brokers.getChildCount());
        assertFalse(screen.isFinishing());
        // the wiki row's answer is waited for, so that it reaches this screen and not the next test's start
        waitFor(() -> ((TextView) page(screen, "wikiFragment").findViewById(R.id.baike_content)).getText().length() > 0);
    }

    /** The broker queue's grid (the page's first style) at ten rows, with a queue shorter than ten (the stand-in's: seven a side). */
    @Test
    public void brokerGridOfTenShowsAShorterQueue() throws Exception {
        JFApplication app = QuoTestSupport.signedInWithServer();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StockTeleTextActivity.start(from, "00700.HK", "TENCENT", 60);
        Intent intent = shadowOf(from).getNextStartedActivity();
        StockTeleTextActivity screen = Robolectric.buildActivity(StockTeleTextActivity.class, intent).setup().get();
        waitFor(() -> page(screen, "bmFragment") != null && ((GridView) page(screen, "bmFragment").findViewById(R.id.bs_buy_gridview)).getCount() > 0);
        View brokers = page(screen, "bmFragment");
        GridView buyGrid = brokers.findViewById(R.id.bs_buy_gridview);
        assertEquals(7, buyGrid.getCount());

        brokers.findViewById(R.id.bs_manager_switch).performClick();
        ArrayList<View> options = new ArrayList<>();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewsWithText(options, "10", View.FIND_VIEWS_WITH_TEXT);
        options.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(7, buyGrid.getCount());
        assertEquals(7, ((GridView) brokers.findViewById(R.id.bs_sell_gridview)).getCount());
        assertFalse(screen.isFinishing());
        waitFor(() -> ((TextView) page(screen, "wikiFragment").findViewById(R.id.baike_content)).getText().length() > 0);
    }

    /** A pull to refresh as the screen opens, before its pager is built, refreshes the pages already there. */
    @Test
    public void pullToRefreshBeforeThePagerIsBuiltKeepsTheScreen() throws Exception {
        QuoTestSupport.signedInWithServer();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StockTeleTextActivity.start(from, "00700.HK", "TENCENT", 60);
        Intent intent = shadowOf(from).getNextStartedActivity();
        StockTeleTextActivity screen = Robolectric.buildActivity(StockTeleTextActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the first pages are added; the pager comes 450 ms later

        JFRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // the screen's own refresh runs; a quote push may end the refresh in the same frame
        OnRefreshListener own = ReflectionHelpers.getField(refresh, "mRefreshListener");
        AtomicBoolean refreshed = new AtomicBoolean();
        refresh.setOnRefreshListener(layout -> {
            refreshed.set(true);
            own.onRefresh(layout);
        });
        assertTrue(refresh.autoRefresh());
        for (int i = 0; i < 25 && !refreshed.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(refreshed.get());
        waitFor(() -> page(screen, "wikiFragment") != null
                && ((TextView) page(screen, "wikiFragment").findViewById(R.id.baike_content)).getText().length() > 0);
        assertFalse(screen.isFinishing());
    }

    /** The app's start asks for the broker list, which names a queue's brokers (the lite and the main app's tables). */
    @Test
    public void appStartNamesTheBrokersOfTheQueues() throws Exception {
        JFApplication app = QuoTestSupport.signedInWithServer();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> !"N/A".equals(BrokerQueryUtil.getBrokerScName(app, "6998"))
                && !PubDBHelper.getInstance(app).getBrokerName("6998").isEmpty());
        assertEquals("维港证券", BrokerQueryUtil.getBrokerScName(app, "6998"));
        assertEquals("维港证券", PubDBHelper.getInstance(app).getBrokerName("6998"));
    }
}
