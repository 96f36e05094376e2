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

    /** A condition order cancelled on the page reads cancelled when the page opens again. */
    @Test
    public void cancelledOrderReadsCancelledNextTime() throws Exception {
        android.widget.ListView list = conditionPage();
        list.getAdapter().getView(0, null, list).findViewById(com.valbetor.quolib.R.id.cancel_ic).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.valbetor.quolib.R.id.btn_right).performClick();
        String cancelled = list.getContext().getString(com.valbetor.quolib.R.string.lite_tra_status_6);
        String read = "";
        for (int i = 0; i < 20 && !cancelled.equals(read); i++) {
            android.widget.ListView again = conditionPage();
            read = ((android.widget.TextView) again.getAdapter().getView(0, null, again).findViewById(com.valbetor.quolib.R.id.condition_state)).getText().toString();
        }
        assertEquals(cancelled, read);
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
