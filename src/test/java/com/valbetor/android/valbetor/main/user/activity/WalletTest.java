package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The wallet shows its balance, the bill list opens from it, and a bill opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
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

    static void logIn() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10001L);
        me.setNickname("Tester");
        app.setMyInfo(me);
    }

    @Test
    public void walletBillsAndBillDetail() throws Exception {
        StandInServer.start();
        logIn();
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.my_wallet_balance);
        waitUntil(() -> "128.50".contentEquals(balance.getText()));
        assertEquals("128.50", balance.getText().toString());
        ListView preview = wallet.findViewById(R.id.list);
        waitUntil(() -> preview.getAdapter() != null);
        assertEquals(2, preview.getAdapter().getCount());
        // the first row's month title shows the month's total (its sign aside), as the rows show amounts
        TextView monthTotal = preview.getAdapter().getView(0, null, preview).findViewById(R.id.item_bill_month_amount);
        double month = ((com.valbetor.android.valbetor.main.user.vo.WalletBill) preview.getAdapter().getItem(0)).monthAmount;
        assertTrue(monthTotal.getText().toString(), monthTotal.getText().toString().endsWith(String.format(" %.2f", Math.abs(month))));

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

    @Test
    public void withdrawalBillIsTitledAsAWithdrawal() throws Exception {
        StandInServer server = StandInServer.start();
        server.route("/cash_app/flow_detail", (method, path, params, body) ->
                "{\"code\":0,\"message\":\"\",\"result\":{\"type\":\"D\",\"amount\":\"20.00\",\"desc\":\"Cash withdrawal\"}}");
        try {
            logIn();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillDetailActivity.class).putExtra("bill_id", 1001L);
            BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, intent).setup().get();
            TextView remark = detail.findViewById(R.id.bill_detail_remark);
            waitUntil(() -> remark.getText().length() > 0);
            assertEquals(detail.getString(R.string.bill_detail_withdraw_amount),
                    ((TextView) detail.findViewById(R.id.bill_detail_money_title)).getText().toString());
            assertEquals("", ((TextView) detail.findViewById(R.id.bill_detail_sequence)).getText().toString());
        } finally {
            server.route("/cash_app/flow_detail", (method, path, params, body) -> null);
        }
    }

    @Test
    public void billsWithoutMonthTotalsAreListed() throws Exception {
        StandInServer server = StandInServer.start();
        server.route("/cash_app/flow_list", (method, path, params, body) ->
                "{\"code\":0,\"message\":\"\",\"result\":{\"flowList\":["
                        + "{\"amount\":88.0,\"desc\":\"Reward income\",\"time\":1765756800000,\"transId\":1002},"
                        + "{\"amount\":-20.0,\"desc\":\"Cash withdrawal\",\"time\":1765670400000,\"transId\":1001}]}}");
        try {
            logIn();
            // the wallet's preview and the bill list, from a reply that names no month totals
            MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
            ListView preview = wallet.findViewById(R.id.list);
            waitUntil(() -> preview.getAdapter() != null);
            assertEquals(2, preview.getAdapter().getCount());
            BillListActivity bills = Robolectric.buildActivity(BillListActivity.class).setup().get();
            ListView billList = firstList(bills.getWindow().getDecorView());
            waitUntil(() -> billList.getAdapter() != null && billList.getAdapter().getCount() >= 2);
            assertTrue(billList.getAdapter().getCount() >= 2);
        } finally {
            server.route("/cash_app/flow_list", (method, path, params, body) -> null);
        }
    }
}
