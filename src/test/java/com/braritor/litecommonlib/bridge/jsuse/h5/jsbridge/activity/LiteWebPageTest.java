package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/**
 * litelib: the lite web page (route /pub/web) loads its page in the bridge web view and closes on
 * back when the page has no history. The screen is looked up by name, as the router opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteWebPageTest {

    @Test
    @SuppressWarnings("unchecked")
    public void pageLoadsAndBackCloses() throws Exception {
        StandInServer.start();
        Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(
                "com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.activity.JfWebViewActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("url", "https://h5.broker.example/help/index.html");
        Activity web = Robolectric.buildActivity(page, intent).setup().get();
        ShadowLooper.idleMainLooper();

        WebView view = web.getWindow().getDecorView().findViewById(com.braritor.litecommonlib.R.id.jf_wv);
        assertNotNull(view);
        String loaded = shadowOf(view).getLastLoadedUrl();
        assertTrue(String.valueOf(loaded), loaded != null && loaded.contains("help/index.html"));

        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bareNavBarColourAndEnterKeyKeepThePageOpen() throws Exception {
        StandInServer.start();
        Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(
                "com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.activity.JfWebViewActivity");
        // a nav bar colour without its '#', as a page's link writes it in the query
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("url", "https://h5.broker.example/help/index.html?navBarBgColor=ffffff");
        Activity web = Robolectric.buildActivity(page, intent).setup().get();
        ShadowLooper.idleMainLooper();

        web.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(web.isFinishing());
    }
}
