package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.vo.JFBindingBrokersVo;
import com.valbetor.android.valbetor.transaction.activity.BrkLoginActivity;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The bound brokers load from the server; with no trade login every broker is listed as
 * "other", and picking one hands it to the trade login to bind.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerBindingTest {

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    @Test
    public void brokerListLoadsAndPickedBrokerGoesToTradeLogin() throws Exception {
        StandInServer server = StandInServer.start();
        List<String> fetched = new CopyOnWriteArrayList<>();
        server.route("/user_api/fetch_binding_brokers", (method, path, params, body) -> {
            fetched.add(body);
            return null;
        });
        BindingsTest.logIn();

        BindingBrokersActivity screen = Robolectric.buildActivity(BindingBrokersActivity.class).setup().get();
        ViewSwitcher switcher = screen.findViewById(R.id.switcher);
        waitUntil(() -> switcher.getDisplayedChild() == 1);
        assertEquals(1, switcher.getDisplayedChild());
        assertTrue(fetched.get(0).contains("session-1"));

        // Not logged in to trade: the broker flagged current is not taken, both stay in the list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_current_broker).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.current_Broker_container).getVisibility());
        ListView list = screen.findViewById(R.id.broker_list);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrkLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Long.valueOf(2), JFTransManager.getInstance(screen).getBrkInfo().getBrkId());
        assertEquals("Beta Securities", JFTransManager.getInstance(screen).getBrkInfo().getBrkName());
    }
}
