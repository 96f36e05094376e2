package com.valbetor.android.valbetor.main.market.quotation.root.activity;

import static com.valbetor.quolib.QuoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.quolib.QuoTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Price alert (the main app's screen): a day-fall percent, kept by the server as "-3", opens again as 3 and saves again. */
@RunWith(RobolectricTestRunner.class)
public class StockRemindFallTest {

    private static StockRemindActivity open(BaseHandicapBean stock) {
        // as the stock detail's "more" menu opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockRemindActivity.class).putExtra("data", stock);
        return Robolectric.buildActivity(StockRemindActivity.class, intent).setup().get();
    }

    @Test
    public void aSavedFallPercentOpensAgainAsItsMagnitude() throws Exception {
        QuoTestSupport.signedInWithServer();
        BaseHandicapBean stock = new BaseHandicapBean();
        stock.setAssetId("00005.HK");
        stock.setStkName("HSBC HOLDINGS");
        stock.setNowPrice("98.40");
        stock.setChange("-2.10");
        stock.setChangePct("-0.0209");

        StockRemindActivity alert = open(stock);
        alert.cb_day_down_percent.setToggle(true);
        alert.et_day_down_percent.setText("3");
        alert.onRightButtonClick();
        waitFor(alert::isFinishing);
        assertTrue(alert.isFinishing());

        StockRemindActivity again = open(stock);
        waitFor(() -> again.et_day_down_percent.length() > 0);
        assertEquals("3.0", again.et_day_down_percent.getText().toString());
        // the screen's own check (between 0 and 100) takes it: saved and closed
        again.onRightButtonClick();
        waitFor(again::isFinishing);
        assertTrue(again.isFinishing());
    }

    /** A suspended stock, its change and change percent dashes, opens the alert with its price. */
    @Test
    public void aSuspendedStockOpens() throws Exception {
        QuoTestSupport.signedInWithServer();
        BaseHandicapBean stock = new BaseHandicapBean();
        stock.setAssetId("00005.HK");
        stock.setNowPrice("98.40");
        stock.setChange("--");
        stock.setChangePct("--");
        assertEquals("98.40", open(stock).now_price.getText().toString());
    }
}
