package com.valbetor.usercenter.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valbetor.android.valbetor.application.JFApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.model3.EmptyBean;
import app.ui.ServerManager;
import stubs.server.StandInServer;

/** Quotation settings: with no server list yet, the screen downloads the list that getServersDown() names and fills each market's row. */
@RunWith(RobolectricTestRunner.class)
public class QuotationSitesTest {

    @After
    public void tearDown() {
        ServerManager.servers = null;
        EventBus.getDefault().removeStickyEvent(EmptyBean.class);
    }

    @Test
    public void theSiteListIsDownloadedAndShown() throws Exception {
        StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).initSdk();
        ServerManager.servers = null;

        QuotationCheckActivity2 screen = Robolectric.buildActivity(QuotationCheckActivity2.class).setup().get();
        for (int i = 0; i < 1200 && screen.hkSites == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull("the site list never came", screen.hkSites);
        assertEquals(2, screen.hkSites.size());
        assertEquals(2, screen.usSites.size());
        assertTrue(screen.tvHkValue.getText().toString(), screen.tvHkValue.getText().toString().startsWith("Hong Kong 1"));
    }
}
