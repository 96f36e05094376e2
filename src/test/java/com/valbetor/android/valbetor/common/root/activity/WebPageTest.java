package com.valbetor.android.valbetor.common.root.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;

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
