package app.bridge.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.common.util.ConfigManager;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.activity.JfWebViewActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * A page in the app's web screen (/pub/web) calls the native actions through the JS bridge:
 * setClipboard copies the text and answers the page; getClipboard reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeActionsTest {

    @Test
    public void pageCopiesAndReadsTheClipboard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, JfWebViewActivity.class).putExtra("url", "https://www.broker.example/h5/notice.html");
        JfWebViewActivity page = Robolectric.buildActivity(JfWebViewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BridgeWebView webView = find(page.getWindow().getDecorView());
        assertNotNull(webView);
        // The page has loaded (Robolectric loads none): the client is told as on a phone.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());

        post(webView, "{\"handlerName\":\"setClipboard\",\"data\":\"{\\\"content\\\":\\\"HK00700\\\"}\",\"callbackId\":\"cb_1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HK00700", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("cb_1"));

        post(webView, "{\"handlerName\":\"getClipboard\",\"data\":\"{}\",\"callbackId\":\"cb_2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("cb_2") && answer.contains("HK00700"));
    }

    /** The page asks for a contact and the user backs out of the phone's contact picker: the page still hears. */
    @Test
    public void pageHearsWhenTheUserBacksOutOfTheContactPicker() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Intent open = new Intent(app, JfWebViewActivity.class).putExtra("url", "https://www.broker.example/h5/notice.html");
        JfWebViewActivity page = Robolectric.buildActivity(JfWebViewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BridgeWebView webView = find(page.getWindow().getDecorView());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());

        post(webView, "{\"handlerName\":\"chooseContact\",\"data\":\"{}\",\"callbackId\":\"cb_3\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(page).peekNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(picker, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer != null && answer.contains("cb_3"));
    }

    /** The page asks for the user: the real-name status and its reason come as two fields. */
    @Test
    public void pageGetsTheUsersStatusBesideItsReason() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().putString("key_user_info", "{\"realStatus\":\"verified\",\"reason\":\"photo unclear\"}");
        Intent open = new Intent(app, JfWebViewActivity.class).putExtra("url", "https://www.broker.example/h5/notice.html");
        JfWebViewActivity page = Robolectric.buildActivity(JfWebViewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BridgeWebView webView = find(page.getWindow().getDecorView());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());

        post(webView, "{\"handlerName\":\"getUserInfo\",\"data\":\"{}\",\"callbackId\":\"cb_4\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("cb_4") && answer.contains("verified") && answer.contains("photo unclear"));
    }

    /** What the page's bridge script does: hands a message to the native receiver. */
    private static void post(BridgeWebView webView, String json) throws Exception {
        Object receiver = shadowOf(webView).getJavascriptInterface("__JsBridgeNative");
        Method postMessage = receiver.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(receiver, json);
    }

    private static BridgeWebView find(View view) {
        if (view instanceof BridgeWebView) {
            return (BridgeWebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BridgeWebView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
