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
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.quolib.QuoTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J36 feed: a post's stock button opens the stock picker; a tapped stock goes back to the post. */
@RunWith(RobolectricTestRunner.class)
public class ChooseStkTest {

    @Test
    public void aTappedStockIsHandedBack() throws Exception {
        QuoTestSupport.signedInWithServer();
        // as NewFeedActivity's stock button opens it: purpose 3
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseStkActivity.class)
                .putExtra("choose_stock_purpose", 3).putExtra("ptf_id", -1L).putExtra("is_real", "N");
        ChooseStkActivity picker = Robolectric.buildActivity(ChooseStkActivity.class, intent).setup().get();
        ListView stocks = picker.findViewById(R.id.stk_list);
        for (int i = 0; i < 100 && stocks.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no stock rows", stocks.getChildCount() > 0);

        stocks.getChildAt(0).performClick();
        for (int i = 0; i < 100 && !picker.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        StockBaseBean picked = (StockBaseBean) shadowOf(picker).getResultIntent().getSerializableExtra("stock_base_bean");
        assertNotNull(picked);
        assertTrue(picked.getAssetId(), picked.getAssetId().endsWith(".HK") || picked.getAssetId().endsWith(".US"));
    }
}
