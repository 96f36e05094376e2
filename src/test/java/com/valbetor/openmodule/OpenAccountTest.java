package com.valbetor.openmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.valbetor.userlib.data.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.openmodule.R;
import com.valbetor.openmodule.js.JFNewClient;
import com.valbetor.openmodule.sense.activity.MelraVexActivity;
import com.valbetor.openmodule.sense.sensetime.bankcard.BankCardActivity;
import com.valbetor.openmodule.sense.sensetime.idcard.IdCardActivity;
import com.valbetor.openmodule.webview.JFWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The account-opening page asks for the ID card scan, the bank card scan and the liveness
 * check; each screen opens and its answer reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountTest {

    @Test
    public void openingPageScansTheIdCard() throws Exception {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JFWebViewActivity.start(host, APIConfig.getOpenAccountUrl(false));
        Intent open = shadowOf(host).getNextStartedActivity();
        JFWebViewActivity page = Robolectric.buildActivity(JFWebViewActivity.class, open).setup().get();
        WebView webView = findWebView(page);
        JFNewClient client = (JFNewClient) shadowOf(webView).getJavascriptInterface("JFNewClient");

        // Each check the page asks for opens its screen; with no recognition or liveness engine
        // here, each ends with an error that the page hears about.
        client.getSTIDCardModule("");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(page.getString(R.string.oa_error_label), ShadowToast.getTextOfLatestToast());
        client.getSTIDCardModule("{\"scan_type\":\"0\",\"timeout\":\"10\"}");
        checkEndsWithError(page, webView, IdCardActivity.class, "getSTIDCardModule");
        client.getSTBankCardModule("{\"timeout\":\"10\",\"orientation\":\"1\"}");
        checkEndsWithError(page, webView, BankCardActivity.class, "getSTBankCardModule");
        client.getSTLivenessModule("{\"timeout\":\"10\",\"sequences\":\"0|1\"}");
        checkEndsWithError(page, webView, MelraVexActivity.class, "getSTLivenessModule");
    }

    private static void checkEndsWithError(JFWebViewActivity page, WebView webView,
                                           Class<? extends Activity> screen, String function) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(screen.getName(), scan.getComponent().getClassName());
        Activity scanner = Robolectric.buildActivity(screen, scan).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(page).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        String callback = shadowOf(webView).getLastLoadedUrl();
        assertTrue(callback, callback.startsWith("javascript:JFClient_H5_CallBack({\"msg\":\"" + function + ":"));
        assertFalse(callback, callback.contains(function + ":ok"));
    }

    private static WebView findWebView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static WebView find(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
