package com.valbetor.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.user.UserSession;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ModuleOrderTest {

    private static final List<JSONObject> placed = new CopyOnWriteArrayList<>();

    @Test
    public void buyFromStockDetail() throws Exception {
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
            return "{\"errorId\":\"EM0512000000\",\"errorMsg\":\"\",\"result\":{\"data\":[{\"entrustNo\":\"9301\"}]}}";
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        UserSession.setSessionId(app, "session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setFundAccount("F1001");
        user.setTrdAccount("T1001");
        UserSession.saveUserInfo(app, user);
        UserSession.setTradePassword("pwd");
        UserSession.setLastTradeUnlockTime(System.currentTimeMillis());

        StockTradeVo stock = new StockTradeVo();
        stock.setAssetId("00700.HK");
        stock.setStockName("TENCENT");
        stock.setType(60);
        stock.setLotSize(100);
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivity.start(detail, stock, true, 0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class, intent).setup().get();
        waitFor(() -> "388.00".equals(((EditText) trade.findViewById(R.id.et_price)).getText().toString()));
        waitFor(() -> "300".equals(((TextView) trade.findViewById(R.id.max_buy_stock)).getText().toString()));

        ((EditText) trade.findViewById(R.id.et_num)).setText("200");
        trade.findViewById(R.id.tra_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> !placed.isEmpty());
        JSONObject order = placed.get(0);
        assertEquals("F1001", order.getString("fundAccount"));
        assertEquals("1", order.getString("entrustBs"));
        assertEquals("388.00", order.getString("entrustPrice"));
        assertEquals("200", order.getString("entrustAmount"));
        ShadowDialog.getLatestDialog().dismiss();

        TradeActivity.start(detail, stock, false, 0);
        TradeActivity sell = Robolectric.buildActivity(TradeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> "500".equals(((TextView) sell.findViewById(R.id.max_sell_stock)).getText().toString()));
        ((EditText) sell.findViewById(R.id.et_num)).setText("600");
        sell.findViewById(R.id.tra_sell).performClick();
        assertEquals(1, placed.size());
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) sell.findViewById(R.id.et_num)).setText("300");
        Thread.sleep(1100); // the trade buttons ignore a second tap within a second
        sell.findViewById(R.id.tra_sell).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> placed.size() == 2);
        assertEquals("2", placed.get(1).getString("entrustBs"));
        assertEquals("300", placed.get(1).getString("entrustAmount"));
        server.route("/api/ef", tradeRoute); // the stand-in's own trade server again, for the tests after this one
    }

    /** An HK stock whose quote gives price step type 04 (CBBC, a step of 0): buying it opens the order's confirmation and places it. */
    @Test
    public void buyWithPriceStepTypeOfNoStep() throws Exception {
        StandInServer server = StandInServer.start();
        placed.clear();
        StandInServer.Route tradeRoute = routeOrders(server, placed);
        // the order screen's quote (its fields end in the price step type, 153, at index 9), with type 04
        StandInServer.Route quoteRoute = server.route("/mktinfo_api/get_quot", null);
        server.route("/mktinfo_api/get_quot", (method, path, params, body) -> {
            String answer = quoteRoute.answer(method, path, params, body);
            if (answer == null || !body.contains("|1|153|")) {
                return answer;
            }
            try {
                JSONObject json = new JSONObject(answer);
                json.getJSONObject("result").getJSONArray("data").getJSONArray(0).put(9, "04");
                return json.toString();
            } catch (Exception e) {
                return answer;
            }
        });
        try {
            TradeActivity trade = openTencentsBuyPage();
            waitFor(() -> "300".equals(((TextView) trade.findViewById(R.id.max_buy_stock)).getText().toString()));

            ((EditText) trade.findViewById(R.id.et_num)).setText("200");
            trade.findViewById(R.id.tra_buy).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            waitFor(() -> !placed.isEmpty());
            assertEquals("200", placed.get(0).getString("entrustAmount"));
            ShadowDialog.getLatestDialog().dismiss();
        } finally {
            server.route("/mktinfo_api/get_quot", quoteRoute);
            server.route("/api/ef", tradeRoute);
        }
    }

    /**
     * On the buy page of 00700.HK, an A share (600000.SH) picked from the search is refused with a
     * notice; the buy then still goes out for 00700.HK, the stock the page shows.
     */
    @Test
    public void refusedAShareKeepsThePagesStock() throws Exception {
        StandInServer server = StandInServer.start();
        List<JSONObject> orders = new CopyOnWriteArrayList<>();
        StandInServer.Route tradeRoute = routeOrders(server, orders);
        TradeActivity trade = openTencentsBuyPage();
        JFStockVo aShare = new JFStockVo();
        aShare.setAssetId("600000.SH");
        aShare.setStkName("PUFA BANK");
        aShare.setStkType(28);
        aShare.setLotSize(100);
        trade.onActivityResult(TradeActivity.SEARCH_STOCK, Activity.RESULT_OK, new Intent().putExtra("key_stk", aShare));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> "300".equals(((TextView) trade.findViewById(R.id.max_buy_stock)).getText().toString()));

        ((EditText) trade.findViewById(R.id.et_num)).setText("200");
        trade.findViewById(R.id.tra_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> !orders.isEmpty());
        assertEquals("700", orders.get(0).getString("stockCode"));
        ShadowDialog.getLatestDialog().dismiss();
        server.route("/api/ef", tradeRoute); // the stand-in's own trade server again, for the tests after this one
    }

    /** Routes the stand-in's order placing (EF01100302) to {@code orders}; returns the route it replaced. */
    private static StandInServer.Route routeOrders(StandInServer server, List<JSONObject> orders) {
        return server.route("/api/ef", (method, path, params, body) -> {
            if (!body.contains("\"EF01100302\"")) {
                return null;
            }
            try {
                orders.add(new JSONObject(body).getJSONObject("params"));
            } catch (Exception e) {
                return null;
            }
            return "{\"errorId\":\"EM0512000000\",\"errorMsg\":\"\",\"result\":{\"data\":[{\"entrustNo\":\"9302\"}]}}";
        });
    }

    /** Signs in with a trade account and opens the buy page of 00700.HK, once its price is in. */
    private static TradeActivity openTencentsBuyPage() throws InterruptedException {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        UserSession.setSessionId(app, "session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setFundAccount("F1001");
        user.setTrdAccount("T1001");
        UserSession.saveUserInfo(app, user);
        UserSession.setTradePassword("pwd");
        UserSession.setLastTradeUnlockTime(System.currentTimeMillis());

        StockTradeVo stock = new StockTradeVo();
        stock.setAssetId("00700.HK");
        stock.setStockName("TENCENT");
        stock.setType(60);
        stock.setLotSize(100);
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivity.start(detail, stock, true, 0);
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> "388.00".equals(((EditText) trade.findViewById(R.id.et_price)).getText().toString()));
        return trade;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
