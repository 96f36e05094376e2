package com.braritor.litehomemodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litehomemodule.R;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * ETF list: a label's list (get-group-detail) lays out each ETF's row whole on screen, and a
 * tap on a row (a finger down and up through the screen) opens that ETF's lite stock detail.
 */
@RunWith(RobolectricTestRunner.class)
public class EtfListRowsTest {

    @Test
    public void aLabelsRowsShowAndATapOpensTheStock() throws Exception {
        try { StandInServer.start(); } catch (java.net.BindException e) { // another test JVM serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        // as the ETF page's Broad market label (31: TRACKER FUND) opens it
        Intent intent = new Intent(app, EtfListActivity.class).putExtra("name", "Broad market").putExtra("labelId", 31);
        EtfListActivity list = Robolectric.buildActivity(EtfListActivity.class, intent).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.etf_item_list);
        for (int i = 0; i < 1200 && rows.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("TRACKER FUND", ((TextView) row.findViewById(R.id.etf_name)).getText().toString());
        View change = row.findViewById(R.id.stock_title3);
        Rect seen = new Rect();
        assertTrue("the row's change is off screen", change.getGlobalVisibleRect(seen) && seen.height() == change.getHeight());

        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + 20, y = at[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull("the row opened nothing", detail);
        assertEquals("com.braritor.quotes.detail.EthStockDetailActivity", detail.getComponent().getClassName());
    }
}
