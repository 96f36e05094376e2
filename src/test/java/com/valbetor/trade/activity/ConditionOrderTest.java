package com.valbetor.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.vo.ConditionVo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StandInServer;

/** Condition order: a price-condition buy shown on the confirm page, confirmed, and received by the server. */
@RunWith(RobolectricTestRunner.class)
public class ConditionOrderTest {

    private static final List<JSONObject> orders = new CopyOnWriteArrayList<>();

    @Test
    public void confirmPriceConditionOrder() throws Exception {
        StandInServer server = StandInServer.start();
        server.route("/strategy/create_order", (method, path, params, body) -> {
            try {
                orders.add(new JSONObject(body));
            } catch (Exception e) {
                return "{\"code\":-1,\"message\":\"bad order\"}";
            }
            return null;
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();

        // Buy 200 of 00700.HK at 380.00 when the price rises to 390.
        ConditionVo condition = new ConditionVo();
        condition.setAssetId("00700.HK");
        condition.setName("TENCENT");
        condition.setEntrustType(1);
        condition.setInputPrice("380.00HKD");
        condition.setOrderPrice("76000.00");
        condition.setOrderQty("200");
        condition.setOrderAction(1);
        condition.setStrategyAction(1);
        condition.setStrategyAmount("390");
        condition.setDay(5);
        condition.setDayString("2026-12-22");
        condition.setDiscType("0");

        TradInfoActivity confirm = openConfirmPage(condition);
        assertTrue(((TextView) confirm.findViewById(R.id.tv_condition_number)).getText().toString().contains("200"));
        assertTrue(((TextView) confirm.findViewById(R.id.tv_condition_start)).getText().toString().contains("390"));

        confirm.findViewById(R.id.comfirm).performClick();
        waitFor(() -> !orders.isEmpty() && confirm.isFinishing());
        JSONObject order = orders.get(0).getJSONObject("params");
        assertEquals("00700.HK", order.getString("assetId"));
        assertEquals("380.00", order.getString("orderPrice"));
        assertEquals("200", order.getString("orderQty"));
        assertEquals("390", order.getString("strategyAmount"));
        assertEquals("1", order.getString("strategyAction"));
    }

    /** A refused order (code 10107) keeps the confirm page open, so the user can read why and go back. */
    @Test
    public void refusedOrderKeepsConfirmPageOpen() throws Exception {
        StandInServer server = StandInServer.start();
        List<String> received = new CopyOnWriteArrayList<>();
        server.route("/strategy/create_order", (method, path, params, body) -> {
            received.add(body);
            return "{\"code\":10107,\"message\":\"Condition orders are closed for this stock\"}";
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");

        ConditionVo condition = new ConditionVo();
        condition.setAssetId("00005.HK");
        condition.setName("HSBC");
        condition.setEntrustType(2);
        condition.setInputPrice("");
        condition.setOrderQty("400");
        condition.setOrderAction(2);
        condition.setStrategyAction(2);
        condition.setStrategyAmount("60");
        condition.setDay(1);
        condition.setDayString("2026-12-16");
        TradInfoActivity confirm = openConfirmPage(condition);

        confirm.findViewById(R.id.comfirm).performClick();
        waitFor(() -> !received.isEmpty() && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog); // the refusal shown
        assertTrue(received.get(0).contains("\"orderPrice\":\"0\""));
        assertFalse(confirm.isFinishing());
    }

    /**
     * From the condition order form (as its start(...) opens it): 00700.HK, trigger 390, price 380,
     * 200 shares, submitted; the buy asks about funds first and goes on to the confirm page, whose
     * confirm reaches the server.
     */
    @Test
    public void conditionFormToConfirmPage() throws Exception {
        StandInServer server = StandInServer.start();
        List<JSONObject> received = new CopyOnWriteArrayList<>();
        server.route("/strategy/create_order", (method, path, params, body) -> {
            try {
                received.add(new JSONObject(body));
            } catch (Exception e) {
                return "{\"code\":-1,\"message\":\"bad order\"}";
            }
            return null;
        });
        TradeActivityCondition form = openForm();
        type(form, R.id.ed_start_price, "390");
        type(form, R.id.et_price, "380");
        type(form, R.id.et_num, "200");
        form.findViewById(R.id.unlock_trade_condition).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog funds = ShadowDialog.getLatestDialog();
        funds.findViewById(R.id.confirm).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(TradInfoActivity.class.getName(), intent.getComponent().getClassName());
        TradInfoActivity confirm = Robolectric.buildActivity(TradInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_condition_start)).getText().toString().contains("390"));

        confirm.findViewById(R.id.comfirm).performClick();
        waitFor(() -> !received.isEmpty() && confirm.isFinishing());
        JSONObject order = received.get(0).getJSONObject("params");
        assertEquals("00700.HK", order.getString("assetId"));
        assertEquals("380", order.getString("orderPrice"));
        assertEquals("200", order.getString("orderQty"));
        assertEquals("390", order.getString("strategyAmount"));
    }

    /**
     * An A share (600000.SH) picked from the search on the 00700.HK form is refused with a notice;
     * the form's order then still goes out for 00700.HK, the stock the page shows.
     */
    @Test
    public void refusedAShareKeepsTheFormsStock() throws Exception {
        StandInServer server = StandInServer.start();
        List<JSONObject> received = new CopyOnWriteArrayList<>();
        server.route("/strategy/create_order", (method, path, params, body) -> {
            try {
                received.add(new JSONObject(body));
            } catch (Exception e) {
                return "{\"code\":-1,\"message\":\"bad order\"}";
            }
            return null;
        });
        TradeActivityCondition form = openForm();
        JFStockVo aShare = new JFStockVo();
        aShare.setAssetId("600000.SH");
        aShare.setStkName("PUFA BANK");
        aShare.setStkType(28);
        aShare.setLotSize(100);
        form.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("key_stk", aShare));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        type(form, R.id.ed_start_price, "390");
        type(form, R.id.et_price, "380");
        type(form, R.id.et_num, "200");
        form.findViewById(R.id.unlock_trade_condition).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        TradInfoActivity confirm = Robolectric.buildActivity(TradInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        confirm.findViewById(R.id.comfirm).performClick();
        waitFor(() -> !received.isEmpty() && confirm.isFinishing());
        assertEquals("00700.HK", received.get(0).getJSONObject("params").getString("assetId"));
    }

    /** The form as TradeActivityCondition.start opens it for a buy of 00700.HK, once its quote and dates are in. */
    private static TradeActivityCondition openForm() throws InterruptedException {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();
        StockTradeVo stock = new StockTradeVo();
        stock.setAssetId("00700.HK");
        stock.setStockName("TENCENT");
        stock.setType(60);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivityCondition.start(caller, stock, true, 0);
        TradeActivityCondition form = Robolectric.buildActivity(TradeActivityCondition.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(() -> form.dayLabels != null && form.stockTrade.getLotSize() > 0);
        return form;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** As TradeActivityCondition opens the confirm page. */
    private static TradInfoActivity openConfirmPage(ConditionVo condition) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TradInfoActivity.start(caller, condition);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        TradInfoActivity confirm = Robolectric.buildActivity(TradInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return confirm;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
