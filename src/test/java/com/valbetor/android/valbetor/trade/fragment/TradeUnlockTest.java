package com.valbetor.android.valbetor.trade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener;
import com.valbetor.android.valbetor.common.root.widget.dialog.VerifyTradePasswordSysDialog;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.activity.BindTradeAccountActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.trade.activity.TransactionAccountActivity;
import com.valbetor.android.valbetor.utils.JFUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.StandInServer;

/** A locked trade account asks for the trade password; a wrong one or none (the dialog closed) keeps trading locked, the account's own (trade-passwords.txt) unlocks it; the trade tab's own day. */
@RunWith(RobolectricTestRunner.class)
public class TradeUnlockTest {

    @Test
    public void wrongThenRightTradePassword() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setUserId(1001);
        user.setUserCode("u1001");
        user.setTrdAccount("80001234");
        app.setMyInfo(user);
        TransactionAccountActivity activity = Robolectric.buildActivity(TransactionAccountActivity.class).setup().get();

        AtomicInteger ok = new AtomicInteger(), failed = new AtomicInteger();
        OnTradePwdListener listener = new OnTradePwdListener() {
            @Override
            public void onSuccess() {
                ok.incrementAndGet();
            }

            @Override
            public void onFail() {
                failed.incrementAndGet();
            }
        };

        JFUtils.checkTradePassword(activity, listener, true);
        ((VerifyTradePasswordSysDialog) ShadowDialog.getLatestDialog()).passwordView.a.setText("11111111");
        waitFor(() -> failed.get() == 1);
        assertFalse(JFUtils.isTradeUnlocked());
        assertEquals("The trade password is wrong", ShadowToast.getTextOfLatestToast());

        // The dialog's close control has a finger's size; closed without a password, trading stays locked
        JFUtils.checkTradePassword(activity, listener, false);
        VerifyTradePasswordSysDialog closing = (VerifyTradePasswordSysDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        View close = closing.findViewById(R.id.btn_close_area);
        assertTrue(close.getWidth() >= 12 && close.getHeight() >= 12);
        close.performClick();
        assertFalse(closing.isShowing());
        assertFalse(JFUtils.isTradeUnlocked());

        JFUtils.checkTradePassword(activity, listener, false);
        ((VerifyTradePasswordSysDialog) ShadowDialog.getLatestDialog()).passwordView.a.setText("12345678");
        waitFor(() -> ok.get() == 1);
        assertTrue(JFUtils.isTradeUnlocked());
        assertEquals(1, failed.get());
    }

    /** The trade account page's HKD "available" is the account's withdrawable cash (fetchBalance), not its total asset. */
    @Test
    public void tradeAccountShowsWithdrawableCashAsAvailable() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setUserId(1001);
        user.setUserCode("u1001");
        user.setTrdAccount("80001234");
        app.setMyInfo(user);
        TransactionAccountActivity activity = Robolectric.buildActivity(TransactionAccountActivity.class).setup().get();
        TextView available = activity.findViewById(R.id.hk_available_money);
        waitFor(() -> available.length() > 0);
        assertEquals("95000.00", available.getText().toString());
    }

    /** The trade tab of an account bound a moment ago shows its own day: no holdings, so a P/L of 0, and no IPO application in transit. */
    @Test
    public void newAccountsTradeTabShowsItsOwnProfitAndIpo() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("standin-session-10010"); // Mia Lau, who has no trade account yet
        JFUserInfoVo user = new JFUserInfoVo();
        user.setUserId(10010);
        user.setUserCode("13800000002");
        app.setMyInfo(user);
        BindTradeAccountActivity bind = Robolectric.buildActivity(BindTradeAccountActivity.class).setup().get();
        ((TextView) bind.findViewById(R.id.deal_account)).setText("80004747");
        ((TextView) bind.findViewById(R.id.deal_pwd)).setText("123456");
        bind.findViewById(R.id.action_btn).performClick();
        waitFor(bind::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_trade).performClick();
        waitFor(() -> main.findViewById(R.id.profit_label) != null
                && "0.00".contentEquals(((TextView) main.findViewById(R.id.profit_label)).getText()));
        assertEquals("0.00%", ((TextView) main.findViewById(R.id.profit_pct_label)).getText().toString());
        assertFalse(main.findViewById(R.id.trade_ipo_area).isShown());
        // the bar over the trade tab shows its account tabs, the HK/US one checked, words without radio circles
        assertTrue(main.findViewById(R.id.tab_group).isShown()
                && ((RadioButton) main.findViewById(R.id.tab_left)).isChecked()
                && ((RadioButton) main.findViewById(R.id.tab_right)).getButtonDrawable() == null);
        // The fund switch (a theme attribute's picture) shows another picture once the amounts are hidden
        ImageView fundSwitch = main.findViewById(R.id.set_fund_switch);
        int shown = middlePixel(fundSwitch);
        fundSwitch.performClick();
        assertNotEquals(shown, middlePixel(fundSwitch));
    }

    /** The unlocked trade tab's Capital flow page titles its columns (time, amount, balance after, type) in a row right above its list. */
    @Test
    public void capitalFlowTitlesItsColumnsAboveItsList() throws Exception {
        StandInServer server = StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setUserId(1001);
        user.setUserCode("u1001");
        user.setTrdAccount("80001234");
        app.setMyInfo(user);
        JFUtils.setTradeUnlocked(); // as the right trade password does
        // a row in the account's capital flow (the stand-in's other answers as they are)
        StandInServer.Route[] trade = new StandInServer.Route[1];
        trade[0] = server.route("/api/ef", (method, path, params, body) -> body.contains("EF01100417")
                ? "{\"errorId\":\"EM0512000000\",\"errorMsg\":\"\",\"result\":{\"data\":[{\"serialNo\":\"5003\",\"businessDate\":\"20261218\","
                + "\"businessName\":\"Deposit\",\"moneyType\":\"2\",\"occurBalance\":\"1000.00\",\"postBalance\":\"161000.00\"}]}}"
                : trade[0].answer(method, path, params, body));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_trade).performClick();
        // the trade pages are laid out, and the account is in: a page gets the account when its tab is selected
        waitFor(() -> main.findViewById(R.id.title4) != null && ((TextView) main.findViewById(R.id.asset_account)).length() > 0);
        // the Capital flow page, selected as its tab does: the page loads its account's flow (the Stock flow page has titles too)
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.trade_pager);
        int flow = 0;
        while (!"Capital flow".contentEquals(pager.getAdapter().getPageTitle(flow))) {
            flow++;
        }
        pager.setCurrentItem(flow);
        androidx.fragment.app.Fragment capitalFlow = ((com.valbetor.android.valbetor.trade.adapter.TradePageAdapter) pager.getAdapter()).createFragment(flow);
        waitFor(() -> capitalFlow.getView() != null);
        android.view.ViewGroup page = (android.view.ViewGroup) capitalFlow.getView();
        View header = page.findViewById(R.id.header_title);
        assertTrue(((TextView) header.findViewById(R.id.title1)).length() > 0 && ((TextView) header.findViewById(R.id.title4)).length() > 0
                && page.indexOfChild(header) + 1 == page.indexOfChild(page.findViewById(R.id.lv)));
        // Each title stands over its own field of a row (time, amount, balance after, type)
        android.widget.ListView list = page.findViewById(R.id.lv);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).getWidth() > 0);
        View row = list.getChildAt(0);
        int[] titles = {R.id.title1, R.id.title2, R.id.title3, R.id.title4};
        int[] fields = {R.id.time, R.id.occur_balance, R.id.post_balance, R.id.business_type};
        for (int i = 0; i < 4; i++) {
            assertEquals(left(header.findViewById(titles[i])), left(row.findViewById(fields[i])));
        }
        assertTrue(left(header.findViewById(R.id.title2)) > 0);
        server.route("/api/ef", trade[0]); // the stand-in's own trade server again, for the tests after this one
    }

    /**
     * A link on the trade tab's web pages (the HK open-account page, the A-share page) to another
     * page of the page's own server opens in place; a link to another site opens in the browser.
     */
    @Test
    public void tradeTabPagesOpenOtherSitesInTheBrowser() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setUserId(1001);
        user.setUserCode("u1001");
        user.setTrdAccount("80001234");
        app.setMyInfo(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_trade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tab_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TradeMainFragment trade = (TradeMainFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TradeMainFragment).findFirst().get();
        String[] ownPages = {JFUtils.getOpenAccountUrl(false), APIConfig.buildNewsUrl("/webstatic/aStock/help.html")};
        for (Class<?> type : new Class<?>[] {TradeHKFragment.class, TradeAFragment.class}) {
            androidx.fragment.app.Fragment page = trade.getChildFragmentManager().getFragments().stream()
                    .filter(type::isInstance).findFirst().get();
            WebView web = page.getView().findViewById(R.id.open_account_area);
            String own = ownPages[type == TradeHKFragment.class ? 0 : 1];
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
            assertEquals(own, shadowOf(web).getLastLoadedUrl());
            shadowOf(main).clearNextStartedActivities();
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/market-news.html");
            assertEquals(type.getSimpleName(), own, shadowOf(web).getLastLoadedUrl());
            Intent browser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://www.example.com/market-news.html", browser.getDataString());
        }
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    private static int middlePixel(ImageView view) {
        android.graphics.Bitmap picture = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
