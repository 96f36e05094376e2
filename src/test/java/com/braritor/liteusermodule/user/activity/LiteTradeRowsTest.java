package com.braritor.liteusermodule.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litecommonlib.http.databean.DealPositionInfo;
import com.braritor.litecommonlib.http.databean.DealPositionModel;
import com.braritor.litemainmodule.activity.StockTradeActivity;
import com.braritor.liteusermodule.user.adapter.TradeListOrderAdapter;
import com.braritor.liteusermodule.user.fragment.TradeUserDetailFragment;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.UserSession;
import stubs.server.StandInServer;

/**
 * Lite me: the trade level tiles, the stock trade screen's holdings and the trade tab's "All hold" rows are laid out
 * on screen, not only counted, and the trade level row below the account rows; a holding row's share opens share
 * profit with that holding; the account page's title stands at its top, right after the lite login with the user's main
 * fund account beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteTradeRowsTest {

    @Test
    public void tradeLevelTilesAreOnScreen() {
        TradeLevelActivity levels = Robolectric.buildActivity(TradeLevelActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = levels.findViewById(com.braritor.liteusermodule.R.id.level_list);
        assertTrue("tiles on screen: " + tiles.getChildCount(), tiles.getChildCount() >= 4);
    }

    @Test
    public void holdingsRowsAreOnScreen() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        UserSession.setTradePassword("123456");
        UserSession.setLastTradeUnlockTime(System.currentTimeMillis());

        // as the trade tab's stock trade row opens it
        StockTradeActivity trade = Robolectric.buildActivity(StockTradeActivity.class,
                new Intent(app, StockTradeActivity.class)).setup().get();
        RecyclerView holdings = null;
        for (int i = 0; i < 1200 && (holdings == null || holdings.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            holdings = trade.findViewById(com.braritor.litemainmodule.R.id.position_list);
        }
        assertTrue("holdings rows on screen", holdings != null && holdings.getChildCount() > 0);
    }

    @Test
    public void tradeTabHoldingRowSharesThatHolding() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        UserSession.setHomeFlags(true, false);

        // as the lite trade tab adds it for a user with a trade account
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TradeUserDetailFragment detail = new TradeUserDetailFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail).commitNow();
        RecyclerView allHold = null;
        for (int i = 0; i < 1200 && (allHold == null || allHold.getChildCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            allHold = list(detail.getOrderFragments().get(0).getView());
        }
        assertTrue("both holdings' rows on screen", allHold != null && allHold.getChildCount() == 2);
        assertTrue("the trade level row under the account rows", detail.getView().findViewById(com.braritor.liteusermodule.R.id.more_business) != null);
        // the accounts' total with the holdings at their last prices: cash 95000.00 + 77600.00 + 118080.00, and the margin account's 86300.00
        assertEquals("376980.00", ((TextView) detail.getView().findViewById(com.braritor.liteusermodule.R.id.deal_all_asset_num)).getText().toString());

        // the holding at its last price (quotes.txt), in one row: its name beside its market value
        View hsbc = allHold.getChildAt(1);
        assertEquals("98.400", ((TextView) hsbc.findViewById(com.braritor.liteusermodule.R.id.item_deal_position_cost)).getText().toString());
        int[] name = new int[2], value = new int[2];
        hsbc.findViewById(com.braritor.liteusermodule.R.id.item_deal_position_title).getLocationInWindow(name);
        hsbc.findViewById(com.braritor.liteusermodule.R.id.item_deal_position_num).getLocationInWindow(value);
        assertTrue("name and market value side by side", value[0] > name[0] && Math.abs(value[1] - name[1]) < 4);

        allHold.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View share = allHold.getChildAt(1).findViewById(com.braritor.liteusermodule.R.id.tv_hold_share);
        assertTrue("the tapped row's share on screen", share.isShown() && share.getHeight() > 0);
        share.performClick();
        Intent profit = shadowOf(app).getNextStartedActivity();
        if (profit == null) {
            profit = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(EthShareProfitActivity.class.getName(), profit.getComponent().getClassName());
        DealPositionModel shared = (DealPositionModel) profit.getSerializableExtra("stock_list");
        assertEquals("HSBC", shared.getData().get(profit.getIntExtra("selected_position", -1)).getStockName());
    }

    @Test
    public void accountPageTitleStandsAtItsTop() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        // the lite login of the user with trade account 80001234, and no lite me page before the account page
        UserSession.clearUserData(app);
        com.valbetor.userserver.activity.LoginActivity login = Robolectric.buildActivity(com.valbetor.userserver.activity.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(com.valbetor.userserver.R.id.user_login_edit_account)).setText("13800000001");
        ((android.widget.EditText) login.findViewById(com.valbetor.userserver.R.id.user_login_edit_password)).setText("abc12345");
        login.findViewById(com.valbetor.userserver.R.id.user_login_btn_login).performClick();
        // the login's user record, then the user info that the login screen fetches after it
        for (int i = 0; i < 1200 && android.text.TextUtils.isEmpty(UserSession.getUserInfo(app).getFundAccount()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        DealTradeAccountActivity page = Robolectric.buildActivity(DealTradeAccountActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = page.findViewById(com.braritor.liteusermodule.R.id.deal_title);
        int[] at = new int[2], tabs = new int[2], code = new int[2];
        title.getLocationInWindow(at);
        page.findViewById(com.braritor.liteusermodule.R.id.deal_tab_strip).getLocationInWindow(tabs);
        assertTrue("the account's title (" + title.getText() + ") above its tabs", title.length() > 0 && at[1] < tabs[1]);
        // the main fund account that the trade server keeps for 80001234, beside the title
        TextView fundAccount = page.findViewById(com.braritor.liteusermodule.R.id.deal_code);
        assertEquals("F1001", fundAccount.getText().toString());
        fundAccount.getLocationInWindow(code);
        assertTrue("the fund account beside the title", code[0] > at[0] && Math.abs(code[1] - at[1]) < title.getHeight());
    }

    @Test
    public void holdingRowWithDashIncomeIsLaidOut() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(rows);
        // a holding whose day's income the trade server gives as its "no figure" dash
        DealPositionInfo holding = new DealPositionInfo();
        holding.setIncomeBalance("--");
        holding.setIncomeRatioStr("1.20");
        TradeListOrderAdapter adapter = new TradeListOrderAdapter();
        adapter.setNewData(new java.util.ArrayList<>(java.util.Collections.singletonList(holding)));
        rows.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.20%", ((TextView) rows.getChildAt(0).findViewById(com.braritor.liteusermodule.R.id.item_deal_position_gain_level_num)).getText().toString());
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
