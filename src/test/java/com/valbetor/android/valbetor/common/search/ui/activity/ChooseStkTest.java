package com.valbetor.android.valbetor.common.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.portfolio.business.StockInfoUpdateManager;
import com.valbetor.quolib.QuoTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Feed: a post's stock button opens the stock picker; a searched and tapped stock goes back to the
 * post, with its quote's time.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseStkTest {

    @Test
    public void aTappedStockIsHandedBack() throws Exception {
        JFApplication app = QuoTestSupport.signedInWithServer();
        // the stock list the app keeps for its own search, as the main screen syncs it
        StockInfoUpdateManager.getInstance(app).updateStockList(0);
        for (int i = 0; i < 1200 && (i == 0 || app.isUpdatingStkDb()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // as NewFeedActivity's stock button opens it: purpose 3
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseStkActivity.class)
                .putExtra("choose_stock_purpose", 3).putExtra("ptf_id", -1L).putExtra("is_real", "N");
        ChooseStkActivity picker = Robolectric.buildActivity(ChooseStkActivity.class, intent).setup().get();
        ListView stocks = picker.findViewById(R.id.stk_list);
        for (int i = 0; i < 1200 && stocks.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no stock rows", stocks.getChildCount() > 0);

        // a typed code shows its search results in the rows, in place of the watchlist
        ((android.widget.EditText) picker.findViewById(R.id.search_edit)).setText("01810");
        for (int i = 0; i < 1200 && !"01810.HK".equals(((JFStockVo) stocks.getItemAtPosition(0)).getAssetId()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the search icon set beside the field stays while it holds text
        assertNotNull(((android.widget.EditText) picker.findViewById(R.id.search_edit)).getCompoundDrawables()[0]);
        stocks.getChildAt(0).performClick();
        for (int i = 0; i < 1200 && !picker.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        StockBaseBean picked = (StockBaseBean) shadowOf(picker).getResultIntent().getSerializableExtra("stock_base_bean");
        assertNotNull(picked);
        assertEquals("01810.HK", picked.getAssetId());
        // with the quote's time, which the chat's stock card shows: a recent one (not 1970.01.01 00:00)
        long time = new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm", java.util.Locale.CHINA)
                .parse(shadowOf(picker).getResultIntent().getStringExtra("commit_time")).getTime();
        assertTrue(time <= System.currentTimeMillis() && System.currentTimeMillis() - time < 4 * 24 * 3600 * 1000L);
    }
}
