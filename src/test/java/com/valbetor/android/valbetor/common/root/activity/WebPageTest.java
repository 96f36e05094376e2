package com.valbetor.android.valbetor.common.root.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The in-app web page opens with its title bar, loads its address and goes back. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void pageOpensWithTitleBarLoadsAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JFNewWebViewActivity.class)
                .putExtra("web_url", "https://m.vendor.example/help.html")
                .putExtra("KEY_TITLE", "Help");
        JFNewWebViewActivity page = Robolectric.buildActivity(JFNewWebViewActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, page.findViewById(R.id.title_area).getVisibility());
        assertEquals("Help", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("https://m.vendor.example/help.html", shadowOf(page.webView).getLastLoadedUrl());

        // The page loads, then the user follows a link on it.
        shadowOf(page.webView).pushEntryToHistory("https://m.vendor.example/help.html");
        page.webView.loadUrl("https://m.vendor.example/help2.html");
        shadowOf(page.webView).pushEntryToHistory("https://m.vendor.example/help2.html");
        page.findViewById(R.id.btn_back_area).performClick();
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.webView.canGoBack());
        assertFalse(page.isFinishing());

        page.findViewById(R.id.btn_back_area).performClick();
        assertTrue(page.isFinishing());
    }

    /** The full-screen ad's page, and any page it goes on to, is not told the session; the app's own page is. */
    @Test
    public void adPageIsToldTheSessionOnlyOnTheAppsOwnPage() {
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalAdActivity.class)
                .putExtra("EXTRA_AD_URL", "https://m.vendor.example/act/open.html")
                .putExtra("EXTRA_AD_ID", 701L);
        GlobalAdActivity ad = Robolectric.buildActivity(GlobalAdActivity.class, intent).setup().get();
        WebView web = ad.findViewById(R.id.global_ad_web);
        assertEquals("https://m.vendor.example/act/open.html", shadowOf(web).getLastLoadedUrl());
        GlobalAdActivity.JFClient page = (GlobalAdActivity.JFClient) shadowOf(web).getJavascriptInterface("JFClient");

        shadowOf(web).getWebViewClient().onPageStarted(web, "https://m.vendor.example/act/open.html", null);
        assertEquals("", page.getSessionId());

        String own = APIConfig.buildNewsUrl("/webstatic/activesCenter/index.html");
        shadowOf(web).getWebViewClient().onPageStarted(web, own, null);
        assertEquals("session-1", page.getSessionId());
    }

    @Test
    public void pageWithoutAddressClosesWithANote() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JFNewWebViewActivity.class)
                .putExtra("web_url", "");
        JFNewWebViewActivity page = Robolectric.buildActivity(JFNewWebViewActivity.class, intent).setup().get();
        assertTrue(page.isFinishing());
        TextView note = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
        assertEquals("参数错误", note.getText().toString());
    }
}
