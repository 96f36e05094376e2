package com.valbetor.android.valbetor.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.trade.fragment.HoldFragment;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.android.valbetor.trade.vo.StockTradeVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.StandInServer;

/**
 * An HK buy order with price and quantity within the account's maximum, its confirmation and the
 * result (an empty quantity is refused), then a US sell within the holding.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    /** Orders placed with the stand-in (EF01100302). */
    private static final List<JSONObject> placed = new CopyOnWriteArrayList<>();

    /**
     * The app's requests not yet answered: an order's answer reloads the screens' balance, maximum and orders, and an
     * answer that came after the test would be handed on in the next test, before its application exists.
     */
    private static final AtomicInteger unanswered = new AtomicInteger();
    private static final RequestQueue.RequestEventListener counter = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            unanswered.incrementAndGet();
        } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
            unanswered.decrementAndGet();
        }
    };

    @Test
    public void buyHkThenSellUs() throws Exception {
        StandInServer server = StandInServer.start();
        StandInServer.Route tradeRoute = server.route("/api/ef", (method, path, params, body) -> {
            if (!body.contains("\"EF01100302\"")) {
                return null;
            }
            try {
                placed.add(new JSONObject(body).getJSONObject("params"));
            } catch (Exception e) {
                return null;
            }
            return "{\"errorId\":\"EM0512000000\",\"errorMsg\":\"\",\"result\":{\"data\":[{\"entrustNo\":\"" + (9100 + placed.size()) + "\"}]}}";
        });
        JFApplication app = logInF1001();
        // a US account that is open: the sale of a US stock (type 120, as its quote gives it) goes straight to the confirm
        app.getMyInfo().setUsAccountState(1);
        app.saveMyInfo();

        StockTradeVo stock = new StockTradeVo();
        stock.setAssetId("00700.HK");
        stock.setStockName("Tencent");
        stock.setType(3);
        stock.setLotSize(100);
        stock.setPrice("320.000");
        Intent intent = new Intent(app, TradeActivity2.class).putExtra("stock_trade_vo", stock).putExtra("is_buy", true);
        TradeActivity2 trade = Robolectric.buildActivity(TradeActivity2.class, intent).setup().get();
        waitFor(() -> ((TextView) trade.findViewById(R.id.asset_account)).getText().toString().contains("F1001"));
        waitFor(() -> trade.getCodeText().getText().toString().contains("300"));

        trade.getPriceInput().setText("320.200");
        trade.getAmountInput().setText("");
        trade.findViewById(R.id.unlock_trade).performClick();
        assertTrue(placed.isEmpty());
        ShadowDialog.getLatestDialog().dismiss();

        trade.getAmountInput().setText("200");
        trade.findViewById(R.id.unlock_trade).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> !placed.isEmpty());
        assertEquals(1, placed.size());
        JSONObject order = placed.get(0);
        assertEquals("F1001", order.getString("fundAccount"));
        assertEquals("700", order.getString("stockCode"));
        assertEquals("K", order.getString("exchangeType"));
        assertEquals("1", order.getString("entrustBs"));
        assertEquals("320.200", order.getString("entrustPrice"));
        assertEquals("200", order.getString("entrustAmount"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && String.valueOf(text(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("9101"));
        ShadowDialog.getLatestDialog().dismiss();

        StockTradeVo us = new StockTradeVo();
        us.setAssetId("AAPL.US");
        us.setStockName("Apple");
        us.setType(120);
        us.setLotSize(1);
        us.setPrice("190.50");
        intent = new Intent(app, TradeActivity2.class).putExtra("stock_trade_vo", us).putExtra("is_buy", false);
        TradeActivity2 sell = Robolectric.buildActivity(TradeActivity2.class, intent).setup().get();
        waitFor(() -> ((TextView) sell.findViewById(R.id.asset_account)).getText().toString().contains("F1001"));
        waitFor(() -> sell.getCodeText().getText().toString().contains("200"));
        sell.getPriceInput().setText("190.50");
        sell.getAmountInput().setText("10");
        sell.findViewById(R.id.unlock_trade).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> placed.size() == 2);
        order = placed.get(1);
        assertEquals("AAPL", order.getString("stockCode"));
        assertEquals("P", order.getString("exchangeType"));
        assertEquals("2", order.getString("entrustBs"));
        assertEquals("10", order.getString("entrustAmount"));
        waitFor(() -> String.valueOf(text(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("9102"));
        waitForAnswers();
        server.route("/api/ef", tradeRoute);
    }

    /** A US stock's buy form asks the buying power in its money type (quote field 112): F1001's USD, none, not its HKD. */
    @Test
    public void usBuyShowsItsMoneyTypesBuyingPower() throws Exception {
        JFApplication app = logInF1001();
        StockTradeVo us = new StockTradeVo();
        us.setAssetId("AAPL.US");
        us.setStockName("Apple");
        us.setType(120);
        us.setLotSize(1);
        Intent intent = new Intent(app, TradeActivity2.class).putExtra("stock_trade_vo", us).putExtra("is_buy", true);
        TradeActivity2 buy = Robolectric.buildActivity(TradeActivity2.class, intent).setup().get();
        waitFor(() -> buy.getNameText().getText().toString().equals(app.getString(R.string.max_buy_money, "0.00")));
        waitForAnswers();
    }

    /** A holding's row opens the order screen for an HK stock, which then loads the trade account. */
    @Test
    public void orderFromHolding() throws Exception {
        JFApplication app = logInF1001();

        TradeActivity2 host = Robolectric.buildActivity(TradeActivity2.class, new Intent(app, TradeActivity2.class)).setup().get();
        HoldFragment hold = new HoldFragment();
        hold.setArguments(new android.os.Bundle());
        host.getSupportFragmentManager().beginTransaction().add(hold, "hold").commitNow();
        StockHoldingVO holding = new StockHoldingVO();
        holding.setAssetId("00005.HK");
        holding.setStockName("HSBC");
        holding.setSecSType(60);
        hold.onDetailAreaClick(holding);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        TradeActivity2 trade = Robolectric.buildActivity(TradeActivity2.class, opened).setup().get();
        waitFor(() -> ((TextView) trade.findViewById(R.id.asset_account)).getText().toString().contains("F1001"));
        waitForAnswers();
    }

    private static void waitForAnswers() throws InterruptedException {
        waitFor(() -> unanswered.get() <= 0);
        VolleyUtil.getRequestQueue().removeRequestEventListener(counter);
    }

    private static String text(android.view.View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The stand-in started and user 1001 logged in with fund account F1001, trading unlocked. */
    private JFApplication logInF1001() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        unanswered.set(0);
        VolleyUtil.getRequestQueue().addRequestEventListener(counter);
        app.setSessionId("session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setUserId(1001);
        user.setUserCode("u1001");
        user.setFundAccount("F1001");
        user.setTrdAccount("T1001");
        app.setMyInfo(user);
        JFUtils.setTradeUnlocked();
        return app;
    }
}
