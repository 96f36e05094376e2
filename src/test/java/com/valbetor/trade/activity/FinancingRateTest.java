package com.valbetor.trade.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.quolib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.UserSession;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FinancingRateTest {
    @Test
    public void showsPlanAndRate() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        UserSession.setSessionId(app, "session-1");
        Activity page = (Activity) Robolectric.buildActivity((Class) Class.forName("com.valbetor.trade.activity.EthFinancingRateActivity")).setup().get();
        TextView rate = page.findViewById(R.id.financing_rate_year);
        for (int i = 0; i < 1200 && !rate.getText().toString().contains("6.8"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(rate.getText().toString(), rate.getText().toString().contains("6.8%"));
        // the plan's number (the stand-in's "2") in both of its lines
        String plan = ((TextView) page.findViewById(R.id.financing_rate_combo1)).getText() + "|" + ((TextView) page.findViewById(R.id.financing_rate_combo2)).getText();
        assertTrue(plan, plan.matches("[^|]* 2\\|[^|]* 2"));
    }
}
