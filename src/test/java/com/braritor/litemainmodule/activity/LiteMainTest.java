package com.braritor.litemainmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.callback.UserLoginController;
import stubs.server.StandInServer;

/** The lite start opens the lite main screen on its home; the tabs switch pages; the home's markets tab shows the market page. */
@RunWith(RobolectricTestRunner.class)
public class LiteMainTest {

    @Test
    public void startOpensHomeAndTabsSwitch() throws Exception {
        try { StandInServer.start(); } catch (java.net.BindException e) { // another test JVM serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk(); // as once the user has agreed to the protocol
        app.setSessionId("session-1");
        // Once logged in, the app goes on to the lite main screen (as the lite splash does on a later launch).
        android.app.Activity login = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new UserLoginController(null).goToMainPage(login);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LiteMainActivity.class.getName(), intent.getComponent().getClassName());

        LiteMainActivity main = Robolectric.buildActivity(LiteMainActivity.class, intent).setup().get();
        idle();
        ViewPager2 pages = main.findViewById(com.braritor.litemainmodule.R.id.vpContent);
        assertEquals(0, pages.getCurrentItem());
        assertTrue(main.getFrontFragment().isResumed() && main.getFrontFragment().getView().isShown());
        // the home opens on the watchlist, whose pager (fragment_eth_optional_main) has a height
        assertTrue(main.getFrontFragment().getView().findViewById(com.braritor.quotes.R.id.viewPager).getHeight() > 0);
        // and stands below the group tabs, not drawn over them
        int[] tabsAt = new int[2], pagerAt = new int[2];
        View groupTabs = main.getFrontFragment().getView().findViewById(com.braritor.quotes.R.id.magic_indicator);
        groupTabs.getLocationOnScreen(tabsAt);
        main.getFrontFragment().getView().findViewById(com.braritor.quotes.R.id.viewPager).getLocationOnScreen(pagerAt);
        assertTrue(tabsAt[1] + "+" + groupTabs.getHeight() + " > " + pagerAt[1], pagerAt[1] >= tabsAt[1] + groupTabs.getHeight() && groupTabs.getHeight() > 0);

        TabLayout tabs = main.findViewById(com.braritor.litemainmodule.R.id.tlTab);
        assertEquals(4, tabs.getTabCount());
        Fragment[] expected = {main.getMessageFragment(), main.getTradeFragment(), main.getMeFragment(), main.getFrontFragment()};
        int[] order = {1, 2, 3, 0};
        for (int k = 0; k < order.length; k++) {
            ((View) tabs.getTabAt(order[k]).getCustomView().getParent()).performClick();
            idle();
            assertEquals(order[k], pages.getCurrentItem());
            assertTrue("page " + order[k] + " resumed", expected[k].isResumed());
            // the chosen tab's icon shows its selected state's colour, the next tab's the other one
            assertNotEquals(iconColour(tabs.getTabAt(order[k])), iconColour(tabs.getTabAt((order[k] + 1) % 4)));
        }
    }

    @Test
    public void marketsTabShowsMarketPage() throws Exception {
        try { StandInServer.start(); } catch (java.net.BindException e) {
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        LiteMainActivity main = Robolectric.buildActivity(LiteMainActivity.class).setup().get();
        idle();
        com.braritor.litehomemodule.fragment.EthFrontFragment front = main.getFrontFragment();
        ViewPager pager = front.getView().findViewById(com.braritor.litehomemodule.R.id.home_pager);
        String market = main.getString(com.braritor.litehomemodule.R.string.quo_market_title);
        int tab = java.util.Arrays.asList(front.buildTabTitles(front.isMarketSignHidden())).indexOf(market);
        assertTrue(tab >= 0);
        pager.setCurrentItem(tab);
        idle();
        Fragment page = null;
        for (Fragment f : front.getChildFragmentManager().getFragments()) {
            if (f.isResumed() && f.getView() != null && f.getView().isShown()) page = f;
        }
        assertEquals("com.braritor.quotes.market.fragment.EthMarketFragment", page.getClass().getName());
        assertSame(page, ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab));
        // its HK page's industry list (fragment_eth_h_k_market) shows its rows
        View industry = page.getView().findViewById(com.braritor.quotes.R.id.industry_recyclerview);
        for (int i = 0; i < 240 && industry.getHeight() == 0; i++) idle();
        assertTrue(industry.getHeight() > 0);
        // the market tab strip stands above its pager, not over it
        View strip = page.getView().findViewById(com.braritor.quotes.R.id.magic_indicator);
        View inner = page.getView().findViewById(com.braritor.quotes.R.id.viewPager);
        assertTrue(inner.getHeight() > 0 && inner.getTop() >= strip.getBottom());
    }

    private static int iconColour(TabLayout.Tab tab) {
        android.widget.ImageView icon = tab.getCustomView().findViewById(com.braritor.litemainmodule.R.id.ivIcon);
        return ((android.graphics.drawable.GradientDrawable) icon.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
