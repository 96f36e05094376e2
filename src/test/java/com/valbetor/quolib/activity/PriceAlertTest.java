package com.valbetor.quolib.activity;

import static com.valbetor.quolib.QuoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.quolib.QuoTestSupport;
import com.valbetor.quolib.vo.JFStockVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Set a stock's price alerts and see them listed when the alert screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class PriceAlertTest {

    private static StockRemindActivity openAlerts(String assetId, String name) {
        JFStockVo stock = new JFStockVo();
        stock.setAssetId(assetId);
        stock.setStkName(name);
        stock.setStkType(60);
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StockRemindActivity.start(from, stock);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(StockRemindActivity.class, intent).setup().get();
    }

    @Test
    public void alertsSetForAStockAreListedAgainAndCheckedAgainstThePrice() throws Exception {
        JFApplication app = QuoTestSupport.signedInWithServer();

        StockRemindActivity alerts = openAlerts("00700.HK", "TENCENT");
        waitFor(() -> "388.00".equals(alerts.presenter.getStock().getPrice()));
        assertEquals("TENCENT", alerts.stockNameView.getText().toString());

        // a rise target below the current price is refused and nothing is saved
        alerts.priceRiseToggle.setToggle(true);
        alerts.priceRiseEdit.setText("300");
        alerts.onRightIconClick();
        assertFalse(alerts.isFinishing());

        alerts.priceRiseEdit.setText("400");
        alerts.priceDownToggle.setToggle(true);
        alerts.priceDownEdit.setText("350");
        alerts.onRightIconClick();
        waitFor(alerts::isFinishing);
        assertTrue(alerts.isFinishing());

        StockRemindActivity again = openAlerts("00700.HK", "TENCENT");
        waitFor(() -> again.priceRiseEdit.getText().length() > 0);
        assertEquals("400", again.priceRiseEdit.getText().toString());
        assertEquals("350", again.priceDownEdit.getText().toString());
        assertTrue(again.priceRiseToggle.isToggleOn());

        // another stock has no alerts of its own
        StockRemindActivity other = openAlerts("09988.HK", "BABA-SW");
        waitFor(() -> "82.50".equals(other.presenter.getStock().getPrice()));
        assertEquals("", other.priceRiseEdit.getText().toString());
    }
}
