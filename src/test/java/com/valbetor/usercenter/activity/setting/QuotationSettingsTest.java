package com.valbetor.usercenter.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.common.vo.Site;
import com.valbetor.usercenter.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.ServerManager;
import stubs.server.StandInServer;
import app.user.UserSession;

/** From the system settings, the quotation site screen shows each market's sites; a picked site is kept, and the automatic mode locks the pickers. */
@RunWith(RobolectricTestRunner.class)
public class QuotationSettingsTest {

    /** The server list as the downloaded server.xml gives it (after decryption). */
    private static final String SERVERS = "<servers>"
            + "<server type=\"http\" module=\"quote\">"
            + "<market name=\"HKEX\" desc=\"HK\"><site host=\"hk1.example\" port=\"9001\" desc=\"HK-A\"/><site host=\"hk2.example\" port=\"9001\" desc=\"HK-B\"/></market>"
            + "<market name=\"US\" desc=\"US\"><site host=\"us1.example\" port=\"9001\" desc=\"US-A\"/></market>"
            + "<market name=\"ML\" desc=\"ML\"><site host=\"ml1.example\" port=\"9001\" desc=\"ML-A\"/></market>"
            + "</server>"
            + "<server type=\"http\" module=\"grm\">"
            + "<market name=\"ALL\" desc=\"ALL\"><site host=\"g1.example\" port=\"7708\" desc=\"G-A\"/></market>"
            + "</server></servers>";

    @After
    public void tearDown() {
        ServerManager.servers = null;
        UserSession.setVipVisible(false);
    }

    @Test
    public void picksAQuotationSiteAndLocksThePickersInAutomaticMode() throws Exception {
        StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).initSdk(); // as after the user accepts the protocol dialog
        ServerManager.servers = ServerManager.parseServerXml(SERVERS);
        List<Site> hk = ServerManager.servers.getServer().get(0).getMarket().get(0).getSite();
        hk.get(0).setDelay(40);
        hk.get(1).setDelay(20);

        SystemActivity system = Robolectric.buildActivity(SystemActivity.class).setup().get();
        system.findViewById(R.id.system_it_site_change_item).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuotationCheckActivity2.class.getName(), opened.getComponent().getClassName());
        QuotationCheckActivity2 screen = Robolectric.buildActivity(QuotationCheckActivity2.class, opened).setup().get();
        // the faster of the two HK sites is shown
        assertTrue(screen.tvHkValue.getText().toString().startsWith("HK-B"));
        assertTrue(screen.tvHkValue.getText().toString().endsWith("20ms"));

        // the user picks the other HK site
        screen.tvHkValue.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView rows = sheet.findViewById(R.id.rec_items);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(hk.get(0).isChecked());
        assertFalse(hk.get(1).isChecked());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(screen.tvHkValue.getText().toString().contains("HK-A"));

        // automatic mode: kept for the session, and the pickers no longer take taps
        Switch auto = screen.findViewById(R.id.check_view);
        auto.setChecked(true);
        assertTrue(UserSession.isVipVisible());
        assertFalse(screen.tvHkValue.isEnabled());
        assertFalse(((TextView) screen.findViewById(R.id.tv_trade_value)).isEnabled());
    }

    @Test
    public void theFastestSiteIsShownWhateverTheOrderOfTheSites() throws Exception {
        StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).initSdk();
        ServerManager.servers = ServerManager.parseServerXml("<servers><server type=\"http\" module=\"quote\">"
                + "<market name=\"HKEX\" desc=\"HK\"><site host=\"hk1.example\" port=\"9001\" desc=\"HK-A\"/><site host=\"hk2.example\" port=\"9001\" desc=\"HK-B\"/><site host=\"hk3.example\" port=\"9001\" desc=\"HK-C\"/></market>"
                + "</server></servers>");
        List<Site> hk = ServerManager.servers.getServer().get(0).getMarket().get(0).getSite();
        hk.get(0).setDelay(10);
        hk.get(1).setDelay(40);
        hk.get(2).setDelay(20);

        QuotationCheckActivity2 screen = Robolectric.buildActivity(QuotationCheckActivity2.class).setup().get();
        // the first site is the fastest, though a slower one comes before the last
        assertTrue(screen.tvHkValue.getText().toString(), screen.tvHkValue.getText().toString().startsWith("HK-A"));
    }

    @Test
    public void anOpeningWithTheListLoadedClosesItsWaitDialog() throws Exception {
        StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).initSdk();
        ServerManager.servers = ServerManager.parseServerXml(SERVERS);
        UserSession.setVipVisible(true);
        Robolectric.buildActivity(QuotationCheckActivity2.class).setup();
        // the automatic mode's wait dialog is one, and its timed cancel closes it
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getShownDialogs().isEmpty());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }
}
