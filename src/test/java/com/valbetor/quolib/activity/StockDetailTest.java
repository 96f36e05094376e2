package com.valbetor.quolib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.valbetor.quolib.QuoTestSupport;
import com.valbetor.quolib.R;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.user.UserSession;

/** A stock opened from a list row shows its quote in the header, its newest notice, its bid/ask rows, and switches its info tabs. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailTest {

    /** Runs the main looper's due and delayed work (the screen builds itself in delayed steps). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(LinearLayout rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void rowOpensTheStockWithItsQuoteAndTabs() throws Exception {
        QuoTestSupport.signedInWithServer();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // a signed-in user has a user code (the stock's strategy card is kept per user)
        JFUserInfoVo user = new JFUserInfoVo();
        user.setUserCode("u1001");
        UserSession.saveUserInfo(from, user);
        // as a row of the index's constituent list opens its stock
        StockDetailActivity.start(from, "00700.HK", "TENCENT", 60);
        Intent intent = shadowOf(from).getNextStartedActivity();
        StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();

        TextView name = detail.findViewById(R.id.tvStkName);
        TextView quote = detail.findViewById(R.id.tvTitle2);
        waitFor(() -> quote.getText().toString().startsWith("388"));
        assertTrue(name.getText().toString(), name.getText().toString().contains("TENCENT"));
        // the header's quote line: price, change and change rate of the stand-in quote
        assertEquals("388.000 +4.200 +1.09%", quote.getText().toString());
        // the notice bar: the stock's newest notice
        TextView notice = detail.findViewById(R.id.detail_notice_text);
        waitFor(() -> notice.getText().length() > 0);
        assertEquals(detail.getString(R.string.all_is_new_notice_title_text_start, "Interim report 2026"), notice.getText().toString());
        notice.performClick(); // its document is fetched and shown in the web page screen
        Intent[] opened = {null};
        waitFor(() -> (opened[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals("com.valbetor.openmodule.webview.JFWebViewActivity", opened[0].getComponent().getClassName());

        ViewPager pager = detail.findViewById(R.id.view_pager);
        // the screen's own info tabs (the chart fragment has a tab bar of the same id)
        CommonTabLayout tabs = null;
        ViewGroup parent = (ViewGroup) pager.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == R.id.tabs) {
                tabs = (CommonTabLayout) parent.getChildAt(i);
            }
        }
        CommonTabLayout infoTabs = tabs;
        waitFor(() -> infoTabs.getTabCount() > 1 && pager.getAdapter() != null);
        assertEquals(pager.getAdapter().getCount(), infoTabs.getTabCount());
        ((ViewGroup) infoTabs.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, infoTabs.getCurrentTab());

        // the HK bid/ask rows: level 1 with its order counts, and the ask side rising to level 5
        waitFor(() -> detail.findViewById(R.id.buy_sell_layout) != null
                && "388.000".equals(text(detail.findViewById(R.id.buy_sell_layout), 0, R.id.buy_price)));
        LinearLayout rows = detail.findViewById(R.id.buy_sell_layout);
        assertEquals("388.000 12K 15", text(rows, 0, R.id.buy_price) + " " + text(rows, 0, R.id.buy_vol) + " " + text(rows, 0, R.id.buy_queue));
        assertEquals("388.200 8K 9", text(rows, 0, R.id.sell_price) + " " + text(rows, 0, R.id.sell_vol) + " " + text(rows, 0, R.id.sell_queue));
        assertEquals("389.000", text(rows, 4, R.id.sell_price));
    }
}
