package com.valbetor.quolib.activity;

import static com.valbetor.quolib.QuoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valbetor.quolib.QuoTestSupport;
import com.valbetor.quolib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pages of the markets: stock connect (turnover and top stocks each way) and the AH list. */
@RunWith(RobolectricTestRunner.class)
public class MarketsTest {

    private static HKSHSZDetailActivity openConnect(String title, String direction) {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HKSHSZDetailActivity.start(from, title, direction);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(HKSHSZDetailActivity.class, intent).setup().get();
    }

    @Test
    public void ahListShowsThePairsOfTheAskedMarket() throws Exception {
        QuoTestSupport.signedInWithServer();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AHListActivity.start(from, "AH", "SH");
        AHListActivity sh = Robolectric.buildActivity(AHListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> sh.adapter.getCount() == 2);
        assertEquals(2, sh.adapter.getCount());
        assertEquals("601939.SH", sh.adapter.getItem(0).getAssetId_a());

        AHListActivity.start(from, "AH", "SZ");
        AHListActivity sz = Robolectric.buildActivity(AHListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> sz.adapter.getCount() == 1);
        assertEquals("00921.HK", sz.adapter.getItem(0).getAssetId_h());
    }

    @Test
    public void tappingALegOfAnAhPairOpensThatLegWithItsOwnType() throws Exception {
        QuoTestSupport.signedInWithServer();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AHListActivity.start(from, "AH", "SH");
        AHListActivity sh = Robolectric.buildActivity(AHListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> sh.adapter.getCount() == 2);
        int row = "601939.SH".equals(sh.adapter.getItem(0).getAssetId_a()) ? 0 : 1;
        View rowView = sh.adapter.getView(row, null, new FrameLayout(sh));

        rowView.findViewById(R.id.stk_a_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent aLeg = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no detail opened", aLeg);
        assertTrue(aLeg.getStringExtra("ETH_STOCK_LIST_PARAM"), aLeg.getStringExtra("ETH_STOCK_LIST_PARAM").matches(".*601939\\.SH:[^:\"]*:28\".*"));

        rowView.findViewById(R.id.stk_hk_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent hLeg = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no detail opened", hLeg);
        assertTrue(hLeg.getStringExtra("ETH_STOCK_LIST_PARAM"), hLeg.getStringExtra("ETH_STOCK_LIST_PARAM").matches(".*00939\\.HK:[^:\"]*:60\".*"));
    }

    @Test
    public void eachConnectDirectionShowsItsTurnoverAndTopStocks() throws Exception {
        QuoTestSupport.signedInWithServer();

        HKSHSZDetailActivity south = openConnect("SZ-HK", "SZ2HK");
        waitFor(() -> south.stockAdapter.getCount() == 2);
        assertEquals(2, south.stockAdapter.getCount());
        assertEquals("00700.HK", south.stockAdapter.getItem(0).getStockCode());
        assertEquals("2026-12-14", south.timeView.getText().toString());

        HKSHSZDetailActivity north = openConnect("HK-SZ", "HK2SZ");
        waitFor(() -> north.stockAdapter.getCount() == 3);
        assertEquals(3, north.stockAdapter.getCount());
        assertEquals("300750.SZ", north.stockAdapter.getItem(1).getStockCode());
    }
}
