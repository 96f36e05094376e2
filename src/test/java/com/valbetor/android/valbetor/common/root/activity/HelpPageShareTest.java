package com.valbetor.android.valbetor.common.root.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.jsclient.JFClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help page's script turns its share button on and off through the page's JFClient. */
@RunWith(RobolectricTestRunner.class)
public class HelpPageShareTest {

    @Test
    public void pageScriptShowsAndHidesTheShareButton() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JFNewWebViewActivity.class)
                .putExtra("web_url", "https://m.vendor.example/webstatic/helpCenter1/help.html")
                .putExtra(JFNewWebViewActivity.KEY_IS_HELP, true);
        JFNewWebViewActivity page = Robolectric.buildActivity(JFNewWebViewActivity.class, intent).setup().get();
        JFClient client = (JFClient) shadowOf(page.webView).getJavascriptInterface("JFClient");
        View share = page.findViewById(R.id.share_area);

        // a page's calls come on a thread of their own; the page posts them to the screen
        Thread call = new Thread(() -> client.isShareEnable("1"));
        call.start();
        call.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, share.getVisibility());

        client.isShareEnable("0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, share.getVisibility());
    }
}
