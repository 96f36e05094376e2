package com.valbetor.quolib.activity;

import static com.valbetor.quolib.QuoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.valbetor.quolib.QuoTestSupport;
import com.valbetor.quolib.R;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The up and down lists of the A-share market, each ranked its own way. */
@RunWith(RobolectricTestRunner.class)
public class StockUpDownListTest {

    private static StockUpDownListActivity open(int titleType) {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StockUpDownListActivity.start(from, titleType);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(StockUpDownListActivity.class, intent).setup().get();
    }

    @Test
    public void gainersAndLosersListsLeadWithTheBiggestRiseAndFall() throws Exception {
        QuoTestSupport.signedInWithServer();
        StockUpDownListActivity up = open(1);
        waitFor(() -> up.adapter.getCount() == 9);
        assertEquals(9, up.adapter.getCount());
        assertEquals("600519.SH", ((JFHotStkVo) up.adapter.getItem(0)).getAssetId());
        assertEquals("601398.SH", ((JFHotStkVo) up.adapter.getItem(8)).getAssetId());
        android.view.View row = up.adapter.getView(0, null, up.listView);
        assertEquals("+3.10%", ((android.widget.TextView) row.findViewById(R.id.stk_change_pct)).getText().toString());

        StockUpDownListActivity down = open(2);
        waitFor(() -> down.adapter.getCount() == 9);
        assertEquals("601398.SH", ((JFHotStkVo) down.adapter.getItem(0)).getAssetId());
        assertEquals(-0.0031, ((JFHotStkVo) down.adapter.getItem(0)).getStkChgPct(), 1e-9);
    }
}
