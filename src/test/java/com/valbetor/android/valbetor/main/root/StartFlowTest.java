package com.valbetor.android.valbetor.main.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.main_page.fragment.MainPageFragment;
import com.valbetor.android.valbetor.main.market.root.fragment.MarketFragment;
import com.valbetor.android.valbetor.main.news.fragment.NewsFragment3;
import com.valbetor.android.valbetor.main.user.activity.UserLoginFirstActivity;
import com.valbetor.android.valbetor.main.user.fragment.UserMainFragment4;
import com.valbetor.android.valbetor.trade.fragment.TradeMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer;

/** The application, the splash screen, the first-run guide and the way on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void firstLaunchShowsTheGuideThenTheMainScreen() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        app.setSessionId("session-1");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        guide.goToMainOrLogin();
        Intent mainIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
    }

    @Test
    public void laterLaunchWithoutSessionOpensLoginAndWithSessionWaitsForMain() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("sp_config", 0).edit().putBoolean("GUIDE_6", false).commit();

        SplashActivity noSession = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(UserLoginFirstActivity.class.getName(),
                shadowOf(noSession).getNextStartedActivity().getComponent().getClassName());

        app.setSessionId("session-1");
        SplashActivity withSession = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(withSession).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(withSession).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachMenuButtonShowsItsTab() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        int[] buttons = {R.id.menu_market, R.id.menu_trade, R.id.menu_news, R.id.menu_user, R.id.menu_main};
        Class<?>[] tabs = {MarketFragment.class, TradeMainFragment.class, NewsFragment3.class,
                UserMainFragment4.class, MainPageFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.frags_container && f.isAdded() && !f.isHidden()) {
                    assertNull("two tabs shown", shown);
                    shown = f;
                }
            }
            assertEquals(tabs[i], shown.getClass());
            for (int b = 0; b < buttons.length; b++) {
                assertEquals("button " + b + " after click " + i, b == i, marked(main.findViewById(buttons[b])));
            }
        }
    }

    /** A menu button shows itself chosen through its label's selected state. */
    private static boolean marked(View view) {
        if (view.isSelected()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (marked(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
