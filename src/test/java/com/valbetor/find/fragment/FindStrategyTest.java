package com.valbetor.find.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.find.app.FindMainActivity;
import com.valbetor.find.vo.MenuVO;
import com.valbetor.strategy.activity.StockSelectorActivity;
import com.valbetor.strategy.activity.StrategyDetailActivity;
import com.valbetor.strategy.vo.StrategyVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** Strategies from the find module: the strategy menu and a "my compose" row open the strategy screens. */
@RunWith(RobolectricTestRunner.class)
public class FindStrategyTest {

    @Test
    public void strategyMenuAndComposeRowOpenStrategyScreens() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();

        FindMainActivity main = Robolectric.buildActivity(FindMainActivity.class).setup().get();
        FindFragment find = (FindFragment) main.getSupportFragmentManager().findFragmentByTag("tag_find_fragment");
        waitFor(() -> find.menuListAdapter.getData().size() == 8 && find.myComposeAdapter != null
                && find.myComposeAdapter.getCount() == 2);

        // the menu's stock-selection item opens the strategies list
        int strategyMenu = -1;
        for (int i = 0; i < find.menuListAdapter.getData().size(); i++) {
            if ("STOCK_SELECTION_POLICY".equals(((MenuVO) find.menuListAdapter.getData().get(i)).getFunctionCode())) {
                strategyMenu = i;
            }
        }
        find.menuListAdapter.getOnItemClickListener().onItemClick(find.menuListAdapter, null, strategyMenu);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(StockSelectorActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isOpenNewStrategy", false));

        // the second strategy of "my compose" opens its detail
        find.myComposeList.performItemClick(null, 1, 0);
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(StrategyDetailActivity.class.getName(), opened.getComponent().getClassName());
        StrategyVo.Strategy strategy = (StrategyVo.Strategy) opened.getSerializableExtra("strategy_data");
        assertEquals("High dividend", strategy.getSelectPolicyName());
        assertEquals(102, strategy.getSelectPolicyId());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
