package app.h5.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.braritor.litecommonlib.bridge.jsbase.activity.BaseViewActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.user.UserSession;
import app.web.bridge2.PluginManager;

/**
 * The JsBridge handlers (PluginManager, as JsBridgeController joins them to the page's
 * BridgeWebView) answer the page's calls: the page copies a text to the clipboard, reads it back and
 * reads the offline config and the login state, each answer coming back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeActionsTest {

    /** A page host of the BaseViewActivity kind that the handlers act for (as JfWebViewActivity). */
    public static class PageHost extends BaseViewActivity {
    }

    @Test
    public void pageCopiesAndReadsTheClipboard() {
        // The handlers as JsBridgeController joins them to the page's BridgeWebView.
        PageHost host = Robolectric.buildActivity(PageHost.class).setup().get();
        BridgeWebView page = new BridgeWebView(host);
        host.setContentView(page);
        new PluginManager().initPlugins(host, page);
        page.getWebViewClient().onPageFinished(page, "https://www.broker.example/h5/index.html");

        page.handleMessageFromPage("{\"handlerName\":\"setClipboard\",\"data\":\"{\\\"content\\\":\\\"HK00700\\\"}\",\"callbackId\":\"cb_1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HK00700", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript().contains("cb_1"));

        page.handleMessageFromPage("{\"handlerName\":\"getClipboard\",\"data\":\"{}\",\"callbackId\":\"cb_2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("cb_2") && answer.contains("HK00700"));

        page.handleMessageFromPage("{\"handlerName\":\"getOfflineConfig\",\"data\":\"{}\",\"callbackId\":\"cb_3\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("cb_3"));

        // getUserInfo: the page reads the login state of the user.
        UserSession.setSessionId(host, "session-9");
        page.handleMessageFromPage("{\"handlerName\":\"getUserInfo\",\"data\":\"{}\",\"callbackId\":\"cb_4\"}");
        shadowOf(Looper.getMainLooper()).idle();
        answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("cb_4") && answer.contains("session-9"));
    }
}
