package com.braritor.litemainmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braritor.litecommonlib.data.TradeParamBean;
import com.braritor.litemainmodule.R;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StandInServer;

/** An order is committed to the trade server and its result page shows what was ordered. */
@RunWith(RobolectricTestRunner.class)
public class LiteTradeTest {

    @Test
    public void committedOrderShowsItsResult() throws Exception {
        StandInServer server = StandInServer.start();
        AtomicReference<String> sent = new AtomicReference<>();
        StandInServer.Route tradeRoute = server.route("/api/ef", (method, path, params, body) -> {
            if (body.contains("EF01100302")) sent.set(body);
            return null; // answered from data/api/ef/EF01100302.json
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");

        TradeParamBean order = new TradeParamBean();
        order.setFunctionId("EF01100302");
        order.setStockCode("00700");
        order.setStockName("TENCENT");
        order.setStockCodeName("00700.HK");
        order.setExchangeType("K");
        order.setEntrustBs("1");
        order.setEntrustProp("0");
        order.setEntrustPrice("350.200");
        order.setEntrustAmount("200");
        order.setOrderPrice("70040.00");
        Intent intent = new Intent(app, TradeOrderCommitActivity.class).putExtra("tradeParam", order);
        TradeOrderCommitActivity commit = Robolectric.buildActivity(TradeOrderCommitActivity.class, intent).setup().get();
        commit.findViewById(R.id.trade_tv).performClick();
        Intent next = null;
        for (int i = 0; i < 1200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("no result page", next);
        assertTrue(sent.get(), sent.get().contains("\"entrustPrice\":\"350.200\"") && sent.get().contains("\"entrustAmount\":\"200\""));
        assertEquals(TradeOrderResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(commit.isFinishing());

        TradeOrderResultActivity result = Robolectric.buildActivity(TradeOrderResultActivity.class, next).setup().get();
        String title = ((TextView) result.findViewById(R.id.trade_commit_title)).getText().toString();
        assertTrue(title, title.contains("200"));
        assertEquals("350.200", ((TextView) result.findViewById(R.id.stock_price)).getText().toString());
        assertEquals("70040.00", ((TextView) result.findViewById(R.id.order_price)).getText().toString());
        server.route("/api/ef", tradeRoute); // the stand-in's own trade server again, for the tests after this one
    }
}
