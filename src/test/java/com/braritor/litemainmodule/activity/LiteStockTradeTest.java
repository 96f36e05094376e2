package com.braritor.litemainmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.braritor.litecommonlib.data.HandicapDataBean;
import com.braritor.litecommonlib.data.HandicapDataBeanSubList;
import com.braritor.litecommonlib.data.HandicapItemBean;
import com.braritor.litecommonlib.data.OrderListBean;
import com.braritor.litecommonlib.data.StockTradeParamBean;
import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.databinding.LayoutStockTradeBinding;
import com.braritor.litemainmodule.databinding.LayoutStockTradeBindingImpl;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.quote.format.HandicapLevelBuilder;
import app.quote.format.TradeHelper;
import app.user.UserSession;
import stubs.server.StandInServer;

/** Lite trade: a stock's trade screen takes a price and a quantity, shows the amount, and buys. */
@RunWith(RobolectricTestRunner.class)
public class LiteStockTradeTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyingAStockSendsTheTypedOrder() throws Exception {
        StandInServer server = StandInServer.start();
        AtomicReference<String> sent = new AtomicReference<>();
        StandInServer.Route tradeRoute = server.route("/api/ef", (method, path, params, body) -> {
            if (body.contains("EF01100302")) sent.set(body);
            return null; // answered from data/api/ef/<functionId>.json
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        UserSession.setTradePassword("123456");
        UserSession.setLastTradeUnlockTime(System.currentTimeMillis());
        // as logging in does: TENCENT is marginable, and a margin order reads the financing account
        UserSession.fetchFinancingAccount(app);
        waitFor(() -> UserSession.getFinancingInfo() != null);

        // as the stock detail page opens it
        Intent intent = new Intent(app, StockTradeActivity.class).putExtra("StockTradeParam",
                new StockTradeParamBean(1, "00700.HK", StockTradeParamBean.FormPage.DETAILS.name()));
        StockTradeActivity activity = Robolectric.buildActivity(StockTradeActivity.class, intent).setup().get();
        LayoutStockTradeBinding trade = activity.getMBinding().tradeView;
        waitFor(() -> "TENCENT".contentEquals(trade.stockName.getText()));
        assertEquals("TENCENT", trade.stockName.getText().toString());
        // the depth pane (fragment_handicap) shows its ask and bid lists
        android.view.View sell = activity.findViewById(R.id.handicap_sell), buy = activity.findViewById(R.id.handicap_buy);
        waitFor(() -> sell.getHeight() > 0 && buy.getHeight() > 0);
        assertTrue(sell.getHeight() + " " + buy.getHeight(), sell.getHeight() > 0 && buy.getHeight() > 0);

        // the order form reads top down: the price field, the order button, then the depth pane
        waitFor(() -> trade.buyBtn.isShown());
        int[] price = new int[2], button = new int[2], depth = new int[2];
        trade.stockPrice.getLocationInWindow(price);
        trade.buyBtn.getLocationInWindow(button);
        trade.firstFrameLayout.getLocationInWindow(depth);
        assertTrue(price[1] + " " + button[1] + " " + depth[1],
                trade.buyBtn.getHeight() > 0 && price[1] < button[1] && button[1] < depth[1]);

        // the steppers show: the price's plus then its minus step up and back by the HK tick (0.2 at 350), the quantity's plus adds a lot (100)
        android.view.View pricePlus = trade.getRoot().findViewById(R.id.price_plus_iv), numPlus = trade.getRoot().findViewById(R.id.num_plus);
        assertTrue(pricePlus.getWidth() + " " + numPlus.getWidth(), pricePlus.getWidth() > 0 && numPlus.getWidth() > 0);
        trade.stockPrice.setText("350.2");
        pricePlus.performClick();
        assertEquals("350.4", trade.stockPrice.getText().toString());
        ((LayoutStockTradeBindingImpl) trade).closeIcon.performClick();
        trade.stockNum.setText("100");
        numPlus.performClick();
        waitFor(() -> trade.tradeAmount.getText().toString().replace(",", "").startsWith("70040"));
        assertTrue(trade.tradeAmount.getText().toString(),
                trade.tradeAmount.getText().toString().replace(",", "").startsWith("70040"));
        // with a price the form shows the account's ledger and available balances
        waitFor(() -> (trade.orderMaxAmountTv.getText() + "|" + trade.orderMaxCanAmountTv.getText()).matches(".* [0-9.,]+\\|.* [0-9.,]+"));
        assertTrue(trade.orderMaxAmountTv.getText() + "|" + trade.orderMaxCanAmountTv.getText(),
                (trade.orderMaxAmountTv.getText() + "|" + trade.orderMaxCanAmountTv.getText()).matches(".* [0-9.,]+\\|.* [0-9.,]+"));

        trade.buyBtn.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no order confirm", confirm);
        confirm.findViewById(R.id.btn_commit).performClick();
        Intent next = null;
        for (int i = 0; i < 1200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("no result page", next);
        assertTrue(sent.get(), sent.get().contains("\"entrustPrice\":\"350.2\"") && sent.get().contains("\"entrustAmount\":\"200\""));
        assertEquals(TradeOrderResultActivity.class.getName(), next.getComponent().getClassName());
        server.route("/api/ef", tradeRoute); // the stand-in's own trade server again, for the tests after this one
    }

    @Test
    public void aFinancingAccountAnswerWithoutItsResultIsPassedOver() throws Exception {
        StandInServer server = StandInServer.start();
        AtomicBoolean asked = new AtomicBoolean();
        server.route("/user_api/get_financing_account", (method, path, params, body) -> {
            asked.set(true);
            return "{\"code\":0,\"message\":\"\"}";
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        UserSession.setFinancingInfo(null);
        UserSession.fetchFinancingAccount(app);
        waitFor(asked::get);
        // the next fetch, answered with the account, lands after the one without it was heard
        server.route("/user_api/get_financing_account", null);
        UserSession.fetchFinancingAccount(app);
        waitFor(() -> UserSession.getFinancingInfo() != null);
        assertNotNull(UserSession.getFinancingInfo());
    }

    /** A price on the HK tick (38.3 for XIAOMI-W, tick 0.05, though 38.3 * 100 is just under 3830 as a double) goes to the order confirm, not to the off-tick warning. */
    @Test
    public void aPriceOnTheTickGoesToTheOrderConfirm() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        UserSession.setTradePassword("123456");
        UserSession.setLastTradeUnlockTime(System.currentTimeMillis());
        UserSession.fetchFinancingAccount(app);
        waitFor(() -> UserSession.getFinancingInfo() != null);
        Intent intent = new Intent(app, StockTradeActivity.class).putExtra("StockTradeParam",
                new StockTradeParamBean(1, "01810.HK", StockTradeParamBean.FormPage.DETAILS.name()));
        StockTradeActivity activity = Robolectric.buildActivity(StockTradeActivity.class, intent).setup().get();
        LayoutStockTradeBinding trade = activity.getMBinding().tradeView;
        waitFor(() -> "XIAOMI-W".contentEquals(trade.stockName.getText()) && trade.buyBtn.isShown());
        trade.stockPrice.setText("38.3");
        trade.stockNum.setText("200");
        waitFor(() -> trade.tradeAmount.getText().toString().replace(",", "").startsWith("7660"));
        trade.buyBtn.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull("no order confirm", ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit));
    }

    /** A quote answer without the stock's type cell still fills the trade screen. */
    @Test
    public void aQuoteWithoutItsTypeStillShowsTheStock() throws Exception {
        StandInServer server = StandInServer.start();
        StandInServer.Route quote = server.route("/mktinfo_api/get_quot", null);
        // the trade screen's quote asks for fields 2|9|10|36|...: its fourth cell, the type, comes back null
        server.route("/mktinfo_api/get_quot", (method, path, params, body) -> !body.contains("2|9|10|36|")
                ? quote.answer(method, path, params, body) : quote.answer(method, path, params, body).replaceFirst("(\"data\":\\[\\[(?:\"[^\"]*\",){3})\"[^\"]*\"", "$1null"));
        try {
            JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
            app.initSdk();
            app.setSessionId("session-1");
            Intent intent = new Intent(app, StockTradeActivity.class).putExtra("StockTradeParam",
                    new StockTradeParamBean(1, "01810.HK", StockTradeParamBean.FormPage.DETAILS.name()));
            StockTradeActivity activity = Robolectric.buildActivity(StockTradeActivity.class, intent).setup().get();
            LayoutStockTradeBinding trade = activity.getMBinding().tradeView;
            waitFor(() -> "XIAOMI-W".contentEquals(trade.stockName.getText()));
            assertEquals("XIAOMI-W", trade.stockName.getText().toString());
        } finally {
            server.route("/mktinfo_api/get_quot", quote);
        }
    }

    /** The ten-level bid book gives each level its own order count: level n's is cell 21 + n of the quote row. */
    @Test
    public void eachLevelOfTheTenLevelBookShowsItsOwnOrderCount() {
        HandicapDataBeanSubList row = new HandicapDataBeanSubList();
        for (int i = 0; i < 62; i++) row.add(String.valueOf(i));
        HandicapDataBean quote = new HandicapDataBean();
        quote.add(row);
        List<HandicapItemBean> levels = HandicapLevelBuilder.buildTenLevelsPrimary(quote);
        for (int n = 1; n <= 10; n++) assertEquals("level " + n, String.valueOf(21 + n), levels.get(n - 1).getOrderNum());
    }

    /** A change of today's order from the order list: the new price goes to the trade server, which takes it. */
    @Test
    public void changingAnOrderSendsTheNewPriceAndReportsItDone() throws Exception {
        StandInServer server = StandInServer.start();
        AtomicReference<String> sent = new AtomicReference<>();
        StandInServer.Route tradeRoute = server.route("/api/ef", (method, path, params, body) -> {
            if (body.contains("EF01100304")) sent.set(body);
            return null; // answered from data/api/ef/<functionId>.json
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        UserSession.setTradePassword("123456");
        UserSession.setLastTradeUnlockTime(System.currentTimeMillis());
        UserSession.fetchFinancingAccount(app);
        waitFor(() -> UserSession.getFinancingInfo() != null);
        // today's open buy of TENCENT, as the order list's change button hands it on
        OrderListBean order = new OrderListBean();
        order.setAssetId("00700.HK");
        order.setStockCode("00700");
        order.setStockName("TENCENT");
        order.setExchangeType("K");
        order.setEntrustNo("E7001");
        order.setEntrustBs("1");
        order.setEntrustProp("e");
        order.setEntrustPrice("350.2");
        order.setEntrustAmount("200");
        order.setSessionType("0");
        order.setOpEntrustWay("7");
        Intent intent = new Intent(app, StockTradeActivity.class).putExtra("StockTradeParam",
                new StockTradeParamBean(2, TradeHelper.toTradeParam(order), "TENCENT", StockTradeParamBean.FormPage.OTHER.name()));
        StockTradeActivity activity = Robolectric.buildActivity(StockTradeActivity.class, intent).setup().get();
        LayoutStockTradeBinding trade = activity.getMBinding().tradeView;
        // the name comes with the order; the buy waits for the stock's quote as well
        waitFor(() -> activity.getStockVo() != null && trade.buyBtn.isShown());
        trade.stockPrice.setText("350.4");
        trade.stockNum.setText("200");
        waitFor(() -> trade.tradeAmount.getText().toString().replace(",", "").startsWith("70080"));
        trade.buyBtn.performClick();
        String done = app.getString(R.string.lite_tra_change_order_success);
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        assertTrue(sent.get(), sent.get().contains("\"entrustPrice\":\"350.4\"") && sent.get().contains("\"entrustNoFirst\":\"E7001\""));
        server.route("/api/ef", tradeRoute); // the stand-in's own trade server again, for the tests after this one
    }
}
