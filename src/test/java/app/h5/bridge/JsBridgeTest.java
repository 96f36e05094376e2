package app.h5.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.braritor.server.TrashWebViewClientService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J44: the "JFNewClient" object that the lite web pages get (through TrashWebViewClientService, as
 * NewJFWebViewFragment adds it) runs each action that a page calls.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void pageCallsOpenDialShareAndReadTheLoginState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TrashWebViewClientService service = TrashWebViewClientService.getService();
        assertNotNull(service);
        assertEquals("JFNewClient", service.getClientName());
        H5Bridge page = (H5Bridge) service.createWebViewClient(activity, webView);
        shadowOf(Looper.getMainLooper()).idle();

        // openUrl: a page opens an address in the browser; an empty message only tells the user.
        page.openUrl("{\"url\":\"https://example.com/notice\"}");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/notice", view.getDataString());
        page.openUrl("");
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // callPhone: the dialer opens with the number.
        page.callPhone("95555");
        assertEquals("tel:95555", shadowOf(activity).getNextStartedActivity().getDataString());

        // checkTokenState: a user with no bound device is told 1, through the page's callback.
        page.checkTokenState();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:checkTokenStateCallback(1)", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageSharesText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        H5Bridge page = (H5Bridge) TrashWebViewClientService.getService()
                .createWebViewClient(activity, new WebView(activity));
        // A text share shows the share dialog.
        page.share("{\"type\":[\"wechat\",\"wechatmoment\"],\"data\":{\"shareType\":2,\"content\":\"hello\"}}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("ShareDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());

    }
}
