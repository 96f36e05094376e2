package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.vo.WithdrawCashChannel;
import com.valbetor.android.valbetor.main.user.vo.WithdrawCashCheckResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The wallet's withdraw check opens the withdraw screen; an empty amount sends nothing, a typed one is sent. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawCashTest {

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    private static WithdrawCashChannel channel(String name, String type) {
        WithdrawCashChannel channel = new WithdrawCashChannel();
        channel.channelName = name;
        channel.channelType = type;
        channel.channelTypeId = type + "-1";
        channel.bindInfo = "(6222***1234)";
        channel.fundTimeDesc = "1-3 days";
        return channel;
    }

    private static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    @Test
    public void withdrawFromWallet() throws Exception {
        StandInServer server = StandInServer.start();
        List<String> sent = new CopyOnWriteArrayList<>();
        server.route("/cash_app/withdraw", (method, path, params, body) -> {
            sent.add(body);
            return null;
        });
        BindingsTest.logIn();
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();

        WithdrawCashCheckResult check = new WithdrawCashCheckResult();
        check.availableBalance = "100.00";
        check.channelList = new ArrayList<>();
        check.channelList.add(channel("Bank card", "BANK"));
        check.channelList.add(channel("Alipay", "ALI"));
        wallet.showWithdrawCheck(check);
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithdrawCashActivity.class.getName(), intent.getComponent().getClassName());

        WithdrawCashActivity screen = Robolectric.buildActivity(WithdrawCashActivity.class, intent).setup().get();
        assertEquals("Bank card", ((TextView) screen.findViewById(R.id.withdraw_cash_channel_name)).getText().toString());
        assertTrue(screen.findViewById(R.id.withdraw_cash_apply_btn).isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the apply button drops taps within 500 ms

        screen.findViewById(R.id.withdraw_cash_apply_btn).performClick();
        assertEquals("没有输入有效的金额", lastToast());
        Thread.sleep(300);
        assertTrue(sent.isEmpty());

        ((EditText) screen.findViewById(R.id.withdraw_cash_amount_value)).setText("50");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.findViewById(R.id.withdraw_cash_apply_btn).performClick();
        android.app.Dialog waiting = ShadowDialog.getLatestDialog();
        waitUntil(() -> ShadowDialog.getLatestDialog() != waiting);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).contains("\"channelType\":\"BANK\"") && sent.get(0).contains("\"amount\":\"50.0\""));

        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
