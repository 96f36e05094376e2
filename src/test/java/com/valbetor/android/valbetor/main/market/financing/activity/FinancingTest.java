package com.valbetor.android.valbetor.main.market.financing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.coupon.activity.CouponActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.tpns.PageUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The financial account shows the user's balance and profits and opens buying, cash in transit and its rate coupons. */
@RunWith(RobolectricTestRunner.class)
public class FinancingTest {

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    /** The text of a toast's own view (the app's toasts are custom views). */
    private static String textOf(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            String text = textOf(((android.view.ViewGroup) v).getChildAt(i));
            if (text != null && !text.isEmpty()) {
                return text;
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
    public void accountShowsBalanceAndOpensBuyAndCashInTransit() throws Exception {
        StandInServer.start();
        logIn();
        FinancialAccountActivity account = Robolectric.buildActivity(FinancialAccountActivity.class).setup().get();
        TextView balance = account.findViewById(R.id.account_total_balance);
        waitUntil(() -> "10000.00".contentEquals(balance.getText()));
        assertEquals("10000.00", balance.getText().toString());
        assertEquals("1.15", ((TextView) account.findViewById(R.id.yesterday_profit)).getText().toString());
        assertEquals("2", ((TextView) account.findViewById(R.id.coupon_count)).getText().toString());

        account.findViewById(R.id.account_buy).performClick();
        assertEquals(BuyFinancingActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.go_transition_rl).performClick();
        assertEquals(CashInTransitActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        account.findViewById(R.id.go_interest_rate_coupon).performClick();
        Intent couponIntent = shadowOf(account).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), couponIntent.getComponent().getClassName());
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, couponIntent).setup().get();
        ListView couponList = coupons.findViewById(R.id.coupon_list);
        waitUntil(() -> couponList.getAdapter() != null
                && couponList.getAdapter().getCount() > couponList.getHeaderViewsCount() + couponList.getFooterViewsCount());
        assertEquals(2, couponList.getAdapter().getCount() - couponList.getHeaderViewsCount() - couponList.getFooterViewsCount());
    }

    @Test
    public void noCashInTransitShowsTheQuotaTipAndNoCouponCount() throws Exception {
        StandInServer server = StandInServer.start();
        server.route("/financial_api/fetch_account_info", (method, path, params, body) ->
                "{\"code\":0,\"message\":\"\",\"result\":{\"totalBalance\":\"0.00\",\"yesterdayProfit\":\"0.00\","
                        + "\"totalProfit\":\"0.00\",\"todayInterestRate\":0.042,\"baseInterestRate\":0.05,"
                        + "\"transitionAmount\":0,\"remainQuota\":300,\"tipsForMore\":\"300 more\",\"couponCount\":0,"
                        + "\"interestRateStatus\":\"N\"}}");
        try {
            logIn();
            FinancialAccountActivity account = Robolectric.buildActivity(FinancialAccountActivity.class).setup().get();
            TextView tips = account.findViewById(R.id.tips_for_more);
            waitUntil(() -> "300 more".contentEquals(tips.getText()));
            ViewSwitcher transition = account.findViewById(R.id.transition_view_switcher);
            assertEquals(View.VISIBLE, transition.getVisibility());
            assertEquals(1, transition.getDisplayedChild());
            assertEquals(View.INVISIBLE, account.findViewById(R.id.coupon_count_label).getVisibility());
        } finally {
            server.route("/financial_api/fetch_account_info", (method, path, params, body) -> null);
        }
    }

    /** The financing screens' opener: a tapped push whose link names the financial account opens it. */
    @Test
    public void pushedLinkOpensTheFinancialAccount() throws Exception {
        Intent open = PageUtils.getPushIntent(RuntimeEnvironment.getApplication(), new JSONObject(
                "{\"module\":1000,\"a\":\"valbetor://0/.main.market.financing.activity.FinancialAccountActivity\"}"));
        assertEquals(FinancialAccountActivity.class.getName(), open.getComponent().getClassName());
    }

    /** The buy refuses an empty amount and one under the minimum, then asks for the real-name check first. */
    @Test
    public void buyChecksTheAmountThenAsksForTheRealNameCheck() throws Exception {
        StandInServer server = StandInServer.start();
        server.route("/financial_api/order_precheck", (method, path, params, body) ->
                "{\"code\":0,\"message\":\"\",\"result\":{\"hasSetTradePassword\":\"N\",\"hasAuthentication\":\"N\","
                        + "\"remainingAmount\":50000.0,\"minAmount\":100.0,\"profitRate\":\"0.042\",\"quotaDesc\":\"\"}}");
        try {
            logIn();
            BuyFinancingActivity buy = Robolectric.buildActivity(BuyFinancingActivity.class).setup().get();
            TextView left = buy.findViewById(R.id.financing_buy_left_amount);
            waitUntil(() -> left.getText().toString().contains("50,000.00"));
            View button = buy.findViewById(R.id.financing_btn_buy);

            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the button drops taps within 500 ms of the last (and of start)
            button.performClick();
            assertEquals(buy.getString(R.string.financing_buy_no_buy_amount_tips), textOf(ShadowToast.getLatestToast().getView()));

            ((EditText) buy.findViewById(R.id.financing_buy_amount)).setText("50");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            button.performClick();
            AlertDialog tooLittle = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(buy.getString(R.string.financing_buy_min_amount_tip, 100.0),
                    ((TextView) tooLittle.findViewById(android.R.id.message)).getText().toString());
            tooLittle.dismiss();

            ((EditText) buy.findViewById(R.id.financing_buy_amount)).setText("1000");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            button.performClick();
            AlertDialog verify = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(buy.getString(R.string.financing_buy_need_real_name_verify), ((TextView) verify.findViewById(android.R.id.message)).getText().toString());
            verify.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(RealNameVerifyActivity.class.getName(),
                    shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.route("/financial_api/order_precheck", (method, path, params, body) -> null);
        }
    }

    /** The real-name check sends the typed name as the name and the typed ID number as the card number. */
    @Test
    public void realNameCheckSendsTheNameAsTheName() throws Exception {
        StandInServer server = StandInServer.start();
        String[] sent = new String[1];
        StandInServer.Route old = server.route("/financial_api/submit_authentication_info", (method, path, params, body) -> {
            sent[0] = body;
            return "{\"code\":0,\"message\":\"\",\"result\":{}}";
        });
        try {
            logIn();
            RealNameVerifyActivity verify = Robolectric.buildActivity(RealNameVerifyActivity.class).setup().get();
            ((EditText) verify.findViewById(R.id.real_name_verify_name)).setText("Zhang San");
            ((EditText) verify.findViewById(R.id.real_name_verify_id_card)).setText("11010119900101123X");
            verify.findViewById(R.id.real_name_verify_button).performClick();
            waitUntil(() -> sent[0] != null);
            assertTrue(sent[0], sent[0].contains("\"name\":\"Zhang San\"") && sent[0].contains("\"cardNo\":\"11010119900101123X\""));
        } finally {
            server.route("/financial_api/submit_authentication_info", old);
        }
    }
}
