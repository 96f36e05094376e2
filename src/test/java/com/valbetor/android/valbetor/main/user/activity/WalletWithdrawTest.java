package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.vo.WithdrawCashCheckResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The wallet's withdraw button asks for the withdraw check; its result opens the withdraw screen, its error is shown. */
@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawTest {

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    private static MyWalletActivity openWallet() {
        WalletTest.logIn();
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the button drops taps within 500 ms
        return wallet;
    }

    @Test
    public void checkResultOpensWithdrawScreen() throws Exception {
        StandInServer.start();
        MyWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.my_wallet_withdraw).performClick();
        waitUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithdrawCashActivity.class.getName(), intent.getComponent().getClassName());
        WithdrawCashCheckResult check = (WithdrawCashCheckResult) intent.getSerializableExtra("result");
        assertEquals("100.00", check.availableBalance);
        assertEquals(0.002, check.feeRate, 1e-9);
        assertEquals(2, check.channelList.size());

        WithdrawCashActivity screen = Robolectric.buildActivity(WithdrawCashActivity.class, intent).setup().get();
        assertEquals("Bank card", ((TextView) screen.findViewById(R.id.withdraw_cash_channel_name)).getText().toString());
    }

    @Test
    public void checkErrorIsShownAndNothingOpens() throws Exception {
        StandInServer server = StandInServer.start();
        server.route("/cash_app/withdraw_check", (method, path, params, body) ->
                "{\"code\":-1,\"message\":\"Withdrawal is not open now\",\"result\":{}}");
        try {
            MyWalletActivity wallet = openWallet();
            wallet.findViewById(R.id.my_wallet_withdraw).performClick();
            waitUntil(() -> "Withdrawal is not open now".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Withdrawal is not open now", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(wallet).getNextStartedActivity());
        } finally {
            server.route("/cash_app/withdraw_check", (method, path, params, body) -> null);
        }
    }
}
