package com.braritor.litememodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.braritor.litemainmodule.activity.LiteMainActivity;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/**
 * Lite me: the me page's header shows the session's user (getUserInfoLite) and its customer
 * manager (queryCustomerManagerInfo), whose row opens the manager's card; its settings icon and
 * the user's row open the settings and the personal information screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteMeHeaderTest {

    @Test
    public void headerShowsUserAndManagerWhoseCardOpens() throws Exception {
        try { StandInServer.start(); } catch (java.net.BindException e) { // another test JVM serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1"); // a session the stand-in did not give out: its first user's
        LiteMainActivity main = Robolectric.buildActivity(LiteMainActivity.class).setup().get();
        EthMeFragment me = main.getMeFragment();
        main.getSupportFragmentManager().executePendingTransactions();
        ((android.view.View) ((com.google.android.material.tabs.TabLayout) main.findViewById(
                com.braritor.litemainmodule.R.id.tlTab)).getTabAt(3).getCustomView().getParent()).performClick();
        for (int i = 0; i < 1200 && !String.valueOf(me.getBinding().customerServiceName.getText()).contains("Grace Chan"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // the user's nickname, as the stand-in keeps it (ProfileTest may have renamed the user)
        assertTrue(me.getBinding().nicknameText.getText().length() > 0);
        assertEquals("UID: 10001 ", me.getBinding().userIdText.getText().toString());
        assertTrue(me.getBinding().customerServiceName.getText().toString().endsWith("Grace Chan"));

        // the row opens the card once the manager's card (queryCustomerManagerInfo) has come
        Dialog card = null;
        for (int i = 0; i < 1200 && (card == null || !card.isShowing()); i++) {
            me.getBinding().customerServiceRoot.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            card = ShadowDialog.getLatestDialog();
            Thread.sleep(50);
        }
        assertTrue("the manager's card did not open", card != null && card.isShowing());

        // the settings icon and the user's row take a finger (12 px) and open their screens
        while (shadowOf(app).getNextStartedActivity() != null) { }
        android.view.View settings = me.getBinding().moreIcon1;
        android.view.View user = me.requireView().findViewById(com.braritor.litememodule.R.id.root_layout);
        assertTrue(settings.getWidth() >= 12 && settings.getHeight() >= 12 && user.getWidth() >= 12 && user.getHeight() >= 12);
        settings.performClick();
        assertEquals(com.valbetor.usercenter.activity.setting.SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        user.performClick();
        assertEquals(com.valbetor.android.valbetor.main.user.activity.PersonalInfoActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
