package com.valbetor.android.valbetor.transaction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/** Simulated orders: a simulated portfolio's orders listed, one opened without a broker login; a waiting one withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class SimuOrdersTest {

    @Test
    public void listAndOpenSimulatedOrder() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();

        Intent intent = new Intent(app, TransSimuOrdsActivity.class);
        intent.putExtra("ptf_id", 1L);
        TransSimuOrdsActivity orders = Robolectric.buildActivity(TransSimuOrdsActivity.class, intent).setup().get();
        ListView list = orders.findViewById(R.id.ptf_ord_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(android.widget.LinearLayout.HORIZONTAL, ((android.widget.LinearLayout) row.findViewById(R.id.ord_money).getParent()).getOrientation());
        list.performItemClick(row, 0, 0);

        Intent opened = shadowOf(orders).getNextStartedActivity();
        assertEquals(TransOrdDtlActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9101L, opened.getLongExtra("ptf_trans_id", -1));
        TransOrdDtlActivity detail = Robolectric.buildActivity(TransOrdDtlActivity.class, opened).setup().get();
        ListView rows = detail.findViewById(R.id.ord_list_view);
        TextView name = ((android.view.View) rows.getAdapter().getView(0, null, rows)).findViewById(R.id.ptf_name);
        waitFor(() -> "HK Tech Growth".contentEquals(name.getText()));
    }

    @Test
    public void waitingOrderIsWithdrawnAndShowsWithdrawn() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();

        // the simulated sale of HSBC, waiting
        TransOrdDtlActivity detail = Robolectric.buildActivity(TransOrdDtlActivity.class, new Intent(app, TransOrdDtlActivity.class)
                .putExtra("ptf_id", 1L).putExtra("ptf_trans_id", 9102L).putExtra("is_real", "N").putExtra("method_id", 37)).setup().get();
        View withdraw = detail.findViewById(R.id.btn_withdraw);
        waitFor(() -> withdraw.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the button drops clicks within 500 ms of the clock's start
        withdraw.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        ListView rows = detail.findViewById(R.id.ord_list_view);
        TextView status = ((View) rows.getAdapter().getView(0, null, rows)).findViewById(R.id.ord_status_name);
        waitFor(() -> status.getText().toString().contains(detail.getString(R.string.all_withdraw)));
        assertEquals(View.GONE, withdraw.getVisibility());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
