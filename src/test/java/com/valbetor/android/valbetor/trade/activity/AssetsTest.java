package com.valbetor.android.valbetor.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.StandInServer;

/** The account's assets and holdings (each fund account's own), and transfers of cash between the cash and margin accounts (each from the account named). */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    /** HKD transferable balance per fund account, kept by the stand-in across EF01100832 and EF01110003. */
    private static final Map<String, BigDecimal> hkd = new ConcurrentHashMap<>();

    @Test
    public void assetsHoldingsAndTransfer() throws Exception {
        hkd.put("F1001", new BigDecimal("95000.00"));
        hkd.put("F1002", new BigDecimal("10000.00"));
        StandInServer server = StandInServer.start();
        StandInServer.Route[] tradeRoute = new StandInServer.Route[1];
        tradeRoute[0] = server.route("/api/ef", (method, path, params, body) -> {
            try {
                JSONObject p = new JSONObject(body).getJSONObject("params");
                String function = p.optString("functionId");
                if ("EF01100832".equals(function)) {
                    BigDecimal amount = new BigDecimal(p.getString("occurBalance"));
                    hkd.put(p.getString("fundAccount"), hkd.get(p.getString("fundAccount")).subtract(amount));
                    hkd.put(p.getString("toFundAccount"), hkd.get(p.getString("toFundAccount")).add(amount));
                    return "{\"errorId\":\"EM0512000000\",\"errorMsg\":\"\",\"result\":{\"data\":[{\"serialNo\":\"7001\"}]}}";
                }
                if ("EF01110005".equals(function)) { // the stand-in's holdings of the account asked
                    return tradeRoute[0].answer(method, path, params, body);
                }
                if ("EF01110003".equals(function)) {
                    String balance = hkd.get(p.getString("fundAccount")).toPlainString();
                    return "{\"errorId\":\"EM0512000000\",\"errorMsg\":\"\",\"result\":{\"data\":[{\"moneyType\":\"2\",\"enableBalance\":\""
                            + balance + "\",\"transferBalance\":\"" + balance + "\"}]}}";
                }
            } catch (Exception e) {
                return null;
            }
            return null;
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setUserId(1001);
        user.setUserCode("u1001");
        user.setFundAccount("F1001");
        user.setTrdAccount("T1001");
        app.setMyInfo(user);

        CashAccount account = Robolectric.buildActivity(CashAccount.class).setup().get();
        waitFor(() -> "250000.00".contentEquals(((TextView) account.findViewById(R.id.net_asset)).getText()));
        androidx.viewpager.widget.ViewPager pager = account.findViewById(R.id.id_stickynavlayout_viewpager);
        ListView holdings = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.lv);
        waitFor(() -> holdings.getAdapter() != null && holdings.getAdapter().getCount() == 2);
        pick(account, R.id.asset_account, 1); // the margin account F1002: its own holding (Xiaomi)
        waitFor(() -> holdings.getAdapter().getCount() == 1);

        AssetTransferActivity transfer = Robolectric.buildActivity(AssetTransferActivity.class).setup().get();
        TextView cashAvailable = transfer.findViewById(R.id.cash_available_money);
        waitFor(() -> cashAvailable.getText().toString().contains("95000.00"));
        ((TextView) transfer.findViewById(R.id.transfer_num)).setText("5000");
        transfer.findViewById(R.id.commit).performClick();
        waitFor(() -> cashAvailable.getText().toString().contains("90000.00"));
        assertEquals(new BigDecimal("15000.00"), hkd.get("F1002"));
        // from the margin account back to the cash account: the request's accounts, not the user's (F1001)
        pick(transfer, R.id.cash_account, 1);
        pick(transfer, R.id.margin_account, 0);
        ((TextView) transfer.findViewById(R.id.transfer_num)).setText("2000.25");
        transfer.findViewById(R.id.commit).performClick();
        waitFor(() -> new BigDecimal("12999.75").equals(hkd.get("F1002")));
        assertEquals(new BigDecimal("92000.25"), hkd.get("F1001"));
        server.route("/api/ef", tradeRoute[0]); // the stand-in's own trade server again, for the tests after this one
    }

    /** A transfer of HKD to an account that held none yet: both balances show again after it. */
    @Test
    public void transferToAccountWithoutThatCurrency() throws Exception {
        Map<String, BigDecimal> held = new ConcurrentHashMap<>();
        held.put("F1001", new BigDecimal("95000.00"));
        StandInServer server = StandInServer.start();
        StandInServer.Route[] tradeRoute = new StandInServer.Route[1];
        tradeRoute[0] = server.route("/api/ef", (method, path, params, body) -> {
            try {
                JSONObject p = new JSONObject(body).getJSONObject("params");
                String function = p.optString("functionId");
                if ("EF01100832".equals(function)) {
                    BigDecimal amount = new BigDecimal(p.getString("occurBalance"));
                    held.put(p.getString("fundAccount"), held.get(p.getString("fundAccount")).subtract(amount));
                    held.merge(p.getString("toFundAccount"), amount, BigDecimal::add);
                    return "{\"errorId\":\"EM0512000000\",\"errorMsg\":\"\",\"result\":{\"data\":[{\"serialNo\":\"7002\"}]}}";
                }
                if ("EF01110003".equals(function)) { // USD only, and HKD once the account holds some
                    BigDecimal balance = held.get(p.getString("fundAccount"));
                    return "{\"errorId\":\"EM0512000000\",\"errorMsg\":\"\",\"result\":{\"data\":[{\"moneyType\":\"1\",\"enableBalance\":\"0.00\",\"transferBalance\":\"0.00\"}"
                            + (balance == null ? "" : ",{\"moneyType\":\"2\",\"enableBalance\":\"" + balance.toPlainString()
                            + "\",\"transferBalance\":\"" + balance.toPlainString() + "\"}") + "]}}";
                }
            } catch (Exception e) {
                return null;
            }
            return null;
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setUserId(1001);
        user.setUserCode("u1001");
        user.setFundAccount("F1001");
        user.setTrdAccount("T1001");
        app.setMyInfo(user);

        try {
            AssetTransferActivity transfer = Robolectric.buildActivity(AssetTransferActivity.class).setup().get();
            TextView cashAvailable = transfer.findViewById(R.id.cash_available_money);
            TextView marginAvailable = transfer.findViewById(R.id.margin_available_money);
            waitFor(() -> cashAvailable.getText().toString().contains("95000.00"));
            ((TextView) transfer.findViewById(R.id.transfer_num)).setText("5000.00");
            transfer.findViewById(R.id.commit).performClick();
            waitFor(() -> cashAvailable.getText().toString().contains("90000.00")
                    && marginAvailable.getText().toString().contains("5000.00"));
        } finally {
            server.route("/api/ef", tradeRoute[0]); // the stand-in's own trade server again, for the tests after this one
        }
    }

    private static void pick(android.app.Activity screen, int account, int row) {
        screen.findViewById(account).performClick();
        ListView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        accounts.performItemClick(null, row, row);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
