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

/** J15: the up and down lists of the HK market, each ranked its own way. */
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
        waitFor(() -> up.adapter.getCount() == 4);
        assertEquals(4, up.adapter.getCount());
        assertEquals("01810.HK", ((JFHotStkVo) up.adapter.getItem(0)).getAssetId());
        assertEquals("00005.HK", ((JFHotStkVo) up.adapter.getItem(3)).getAssetId());
        android.view.View row = up.adapter.getView(0, null, up.listView);
        assertEquals("+5.39%", ((android.widget.TextView) row.findViewById(R.id.stk_change_pct)).getText().toString());

        StockUpDownListActivity down = open(2);
        waitFor(() -> down.adapter.getCount() == 4);
        assertEquals("00005.HK", ((JFHotStkVo) down.adapter.getItem(0)).getAssetId());
        assertEquals(-0.0209, ((JFHotStkVo) down.adapter.getItem(0)).getStkChgPct(), 1e-9);
    }
}
