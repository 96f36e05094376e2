package com.valbetor.android.valbetor.main.market.financing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** J22: the financial account shows the user's balance and profits and opens buying and cash in transit. */
@RunWith(RobolectricTestRunner.class)
public class FinancingTest {

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    @Test
    public void accountShowsBalanceAndOpensBuyAndCashInTransit() throws Exception {
        StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");
        FinancialAccountActivity account = Robolectric.buildActivity(FinancialAccountActivity.class).setup().get();
        TextView balance = account.findViewById(R.id.account_total_balance);
        waitUntil(() -> "10000.00".contentEquals(balance.getText()));
        assertEquals("10000.00", balance.getText().toString());
        assertEquals("1.15", ((TextView) account.findViewById(R.id.yesterday_profit)).getText().toString());
        assertEquals("2", ((TextView) account.findViewById(R.id.coupon_count)).getText().toString());

        account.findViewById(R.id.account_buy).performClick();
        assertEquals(BuyFinancingActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.go_transition_rl).performClick();
        assertEquals(CashInTransitActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }
}
