package com.valbetor.android.valbetor.main.portfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.dbGenerator.BrkInfo;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.transaction.business.BrkTrans.BaseUserBrkInfoVo;
import com.valbetor.android.valbetor.transaction.business.BrkTrans.TransFactory;
import com.valbetor.android.valbetor.transaction.business.iTN.ITNTransUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Buying into a portfolio (its buy and sell screen, opened from the add-stock search): an
 * emptied quantity is refused with a toast and sends nothing; a buy of 100 00700 above its last price is sent as the
 * portfolio's order, and the portfolio's positions then hold it at its cost, priced at the last; a buy below the last waits.
 */
@RunWith(RobolectricTestRunner.class)
public class PtfBuyAndSellTest {

    @Test
    public void anEmptyQuantityIsRefusedAndABuyIsKeptInThePortfolio() throws Exception {
        // the trade manager and the broker's trade unit are singletons that outlive earlier tests
        for (Class<?> owner : new Class<?>[]{com.valbetor.android.valbetor.transaction.business.JFTransManager.class, ITNTransUnit.class}) {
            java.lang.reflect.Field instance = owner.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        StandInServer server = StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10001L);
        app.setMyInfo(me);
        // the broker's trade login done (as after the trade tab's password)
        app.setBrkInfo(new BrkInfo((long) TransFactory.TransType.TYPE_ITN));
        BaseUserBrkInfoVo brk = new BaseUserBrkInfoVo();
        brk.setCustId(80001234L);
        app.setUserBrkInfo(brk);
        ITNTransUnit.getInstance(app).onLoginSuccess(new Intent());

        Intent intent = new Intent(app, PtfBuyAndSellActivity.class).putExtra("ptfId", 9301L)
                .putExtra("name", "TENCENT").putExtra("code", "00700.HK").putExtra("marketType", "HK");
        PtfBuyAndSellActivity screen = Robolectric.buildActivity(PtfBuyAndSellActivity.class, intent).setup().get();
        EditText count = (EditText) screen.findViewById(R.id.portfolio_buy_sell_txt_count);
        waitFor(() -> count.getText().length() > 0);

        count.setText("");
        screen.findViewById(R.id.portfolio_buy_sell_btn_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.empty_amount), toastText());
        assertEquals(0, server.requests().stream().filter(r -> r.endsWith("/ptf_api/ptf_order")).count());

        // a buy at 390.00, above the last 388.00, fills: held at that cost, priced at the last
        EditText price = (EditText) screen.findViewById(R.id.portfolio_buy_sell_txt_price_2);
        price.setText("390");
        count.setText("100");
        ((RadioGroup) screen.findViewById(R.id.portfolio_rg)).check(R.id.portfolio_rg_left);
        screen.findViewById(R.id.portfolio_buy_sell_btn_sure).performClick();
        waitFor(() -> server.requests().stream().anyMatch(r -> r.endsWith("/ptf_api/ptf_order")));
        String positions = get("{\"ptfId\":9301}");
        assertTrue(positions, positions.contains("\"tBal\":100,\"mktVal\":38800.0,\"price\":388.0,\"costPrc\":390.0"));
        // a buy at 380.00, below the last, waits: the portfolio holds no more
        price.setText("380");
        screen.findViewById(R.id.portfolio_buy_sell_btn_sure).performClick();
        waitFor(() -> server.requests().stream().filter(r -> r.endsWith("/ptf_api/ptf_order")).count() == 2);
        positions = get("{\"ptfId\":9301}");
        assertTrue(positions, positions.contains("\"tBal\":100,"));
    }

    /** What the portfolio's positions answer now. */
    private static String get(String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                "http://" + System.getProperty("standin.address", "127.0.0.1") + ":9002/ptf_api/fetch_simu_ptf_balance_detail")
                .openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** The text of the latest toast, also when the app shows it in its own view. */
    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder text = new StringBuilder();
        collectText(toast.getView(), text);
        return text.toString();
    }

    private static void collectText(android.view.View view, StringBuilder text) {
        if (view instanceof android.widget.TextView) {
            text.append(((android.widget.TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(StandInServer.start().requests()), done.getAsBoolean());
    }
}
