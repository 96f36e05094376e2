package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.IndexView;
import com.valbetor.android.valbetor.common.root.widget.JFEditItem;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.transaction.activity.BrkListActivity;
import com.valbetor.android.valbetor.transaction.activity.BrkLoginActivity;
import com.valbetor.android.valbetor.transaction.activity.TransITNLoginActivity;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.business.iTN.ITNTransUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

/**
 * From the home page's 委托交易: with no broker chosen the entry opens MyBrkActivity's first
 * login, which lists the brokers; after the broker's login the same screen shows the trade pages.
 * The entry again asks for the chosen broker's password and then opens the trade pages.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeEntryTest {

    /** The trade login made here would outlive the test in the singletons. */
    @After
    public void dropTradeLogin() throws Exception {
        clear(JFTransManager.class, "instance");
        clear(ITNTransUnit.class, "instance");
    }

    @Test
    public void firstLoginPicksBrokerThenShowsTradePages() throws Exception {
        // the trade manager and the broker's trade unit are singletons that outlive earlier tests
        FreshProcess.reset();
        clear(JFTransManager.class, "instance");
        clear(ITNTransUnit.class, "instance");
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setUserId(1001);
        app.setMyInfo(user);

        // the home entry: no broker yet
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        home.openTrade();
        Intent entry = shadowOf(home).getNextStartedActivity();
        assertEquals(MyBrkActivity.class.getName(), entry.getComponent().getClassName());
        ActivityController<MyBrkActivity> brk = Robolectric.buildActivity(MyBrkActivity.class, entry).setup();
        MyBrkActivity screen = brk.get();
        assertTrue(screen.findViewById(R.id.trans_first_login).isShown());
        assertTrue(!screen.findViewById(R.id.trans_list).isShown());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        screen.findViewById(R.id.trans_first_login).findViewById(R.id.login_brk_account).performClick();
        Intent loginIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrkLoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        BrkLoginActivity brkLogin = Robolectric.buildActivity(BrkLoginActivity.class, loginIntent).setup().get();
        Intent listIntent = shadowOf(brkLogin).getNextStartedActivity();
        BrkListActivity list = Robolectric.buildActivity(BrkListActivity.class, listIntent).setup().get();
        ListView brokers = ((IndexView) list.findViewById(R.id.brk_list)).getListView();
        waitFor(() -> brokers.getAdapter() != null && brokers.getAdapter().getCount() == 2);
        brokers.performItemClick(null, 0, 0);

        Intent itnIntent = shadowOf(list).getNextStartedActivity();
        TransITNLoginActivity itn = Robolectric.buildActivity(TransITNLoginActivity.class, itnIntent).setup().get();
        ((JFEditItem) itn.findViewById(R.id.account)).setContent("80001234");
        ((JFEditItem) itn.findViewById(R.id.pwd)).setContent("123456");
        itn.findViewById(R.id.btn_login).performClick();
        waitFor(itn::isFinishing);
        shadowOf(list).receiveResult(itnIntent, shadowOf(itn).getResultCode(), shadowOf(itn).getResultIntent());
        shadowOf(brkLogin).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitFor(brkLogin::isFinishing);
        assertEquals(100002, app.getBrkId());

        brk.pause().resume();
        assertTrue(screen.findViewById(R.id.trans_list).isShown());
        assertTrue(!screen.findViewById(R.id.trans_first_login).isShown());
        screen.findViewById(R.id.btn_balance).performClick();
        waitFor(() -> hasText(screen.findViewById(R.id.trans_list), "128,500.00"));

        // the entry again: the chosen broker's login, then the trade screen
        home.openTrade();
        Intent again = nextScreen(home);
        BrkLoginActivity secondLogin = Robolectric.buildActivity(BrkLoginActivity.class, again).setup().get();
        Intent pwdIntent = shadowOf(secondLogin).getNextStartedActivity();
        TransITNLoginActivity pwd = Robolectric.buildActivity(TransITNLoginActivity.class, pwdIntent).setup().get();
        ((JFEditItem) pwd.findViewById(R.id.pwd)).setContent("123456");
        pwd.findViewById(R.id.btn_login).performClick();
        waitFor(pwd::isFinishing);
        shadowOf(secondLogin).receiveResult(pwdIntent, shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
        waitFor(secondLogin::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(MyBrkActivity.class.getName(), nextScreen(home).getComponent().getClassName());
    }

    /** The next of the app's screens that the activity started (the system's permission ask skipped). */
    private static Intent nextScreen(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private static boolean hasText(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
