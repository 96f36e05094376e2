package com.valbetor.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.UserSession;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ConditionListTest {
    @Test
    public void conditionMainPage() throws Exception {
        conditionPage();
    }

    /** The lite detail's condition tab lists the account's open condition orders; one cancelled there is not listed again. */
    @Test
    public void liteTabCancelIsKept() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        UserSession.setSessionId(app, "session-1");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.braritor.quotes.detail.fragment.EthTradeConditionFragment tab = new com.braritor.quotes.detail.fragment.EthTradeConditionFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        com.braritor.quotes.detail.model.EthStockDetailViewModel detail =
                new androidx.lifecycle.ViewModelProvider(host).get(com.braritor.quotes.detail.model.EthStockDetailViewModel.class);
        detail.loadConditionList();
        waitFor(() -> tab.getListAdapter().getData().size() == 2);
        androidx.recyclerview.widget.RecyclerView rows = tab.getView().findViewById(com.braritor.quotes.R.id.condition_list);
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).findViewById(com.braritor.quotes.R.id.cancel_order_tv).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.braritor.quotes.R.id.sure_tv).performClick();
        waitFor(() -> tab.getListAdapter().getData().size() == 1);
        java.util.List<?> shown = tab.getListAdapter().getData();
        detail.loadConditionList(); // asked again: the server no longer lists the cancelled one
        waitFor(() -> tab.getListAdapter().getData() != shown);
        assertEquals(1, tab.getListAdapter().getData().size());
        assertEquals("00005.HK", tab.getListAdapter().getData().get(0).getAssetId());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The condition sheet page, once it lists the account's two condition orders. */
    private static android.widget.ListView conditionPage() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        UserSession.setSessionId(app, "session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setFundAccount("F1001");
        UserSession.saveUserInfo(app, user);
        Activity account = Robolectric.buildActivity(Activity.class).setup().get();
        TradInfoActivity.start(account, null, 0);
        Intent intent = shadowOf(account).getNextStartedActivity();
        TradInfoActivity page = Robolectric.buildActivity(TradInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.currentFragment.getClass().getName(), page.currentFragment.getClass().getSimpleName().equals("ConditionFragment"));
        assertTrue(page.currentFragment.isResumed());
        android.widget.ListView list = page.currentFragment.getView().findViewById(com.valbetor.quolib.R.id.lv);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() != 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }
}
