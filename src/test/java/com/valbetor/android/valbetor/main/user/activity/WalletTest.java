package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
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

/** J13: the wallet shows its balance, the bill list opens from it, and a bill opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    private static ListView firstList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = firstList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void walletBillsAndBillDetail() throws Exception {
        StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.my_wallet_balance);
        waitUntil(() -> "128.50".contentEquals(balance.getText()));
        assertEquals("128.50", balance.getText().toString());
        ListView preview = wallet.findViewById(R.id.list);
        waitUntil(() -> preview.getAdapter() != null);
        assertEquals(2, preview.getAdapter().getCount());

        wallet.findViewById(R.id.btn_right_txt).performClick();
        Intent billsIntent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(BillListActivity.class.getName(), billsIntent.getComponent().getClassName());
        BillListActivity bills = Robolectric.buildActivity(BillListActivity.class, billsIntent).setup().get();
        ListView billList = firstList(bills.getWindow().getDecorView());
        waitUntil(() -> billList.getAdapter() != null && billList.getAdapter().getCount() >= 2);
        android.view.View row = billList.getAdapter().getView(0, null, billList);
        row.findViewById(R.id.item_bill_content).performClick();
        Intent detailIntent = shadowOf(bills).getNextStartedActivity();
        assertEquals(1002L, detailIntent.getLongExtra("bill_id", -1));

        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, detailIntent).setup().get();
        TextView remark = detail.findViewById(R.id.bill_detail_remark);
        waitUntil(() -> remark.getText().length() > 0);
        assertEquals("Reward income", remark.getText().toString());
        TextView sequence = detail.findViewById(R.id.bill_detail_sequence);
        assertTrue(sequence.getText().toString().contains("T1002"));
    }
}
