package app.h5.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.braritor.server.TrashWebViewClientService;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.openmodule.js.JFNewClient;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.share.ui.ShareDialog;
import app.user.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The "JFNewClient" object that the lite web pages get (through TrashWebViewClientService, as
 * NewJFWebViewFragment adds it) runs each action that a page calls; the opening pages' own
 * "JFNewClient" (JFWebViewActivity) takes a picture for the page.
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
        UserSession.saveUserInfo(activity, new JFUserInfoVo());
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
        page.share("{\"type\":[\"appWXMessage\",\"shareWXTimeline\"],\"data\":{\"shareType\":2,\"content\":\"hello\"}}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("ShareDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
    }

    @Test
    public void pageSharesAPictureWithTheSaveImageEntry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        H5Bridge page = (H5Bridge) TrashWebViewClientService.getService()
                .createWebViewClient(activity, new WebView(activity));
        String picture = android.util.Base64.encodeToString(app.ui.BitmapUtils.toJpegBytes(
                Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), 90), android.util.Base64.NO_WRAP);
        // The page's sheet names the save-image entry ("appSaveImage") and the copy entry: both are offered.
        page.share("{\"type\":[\"appSaveImage\",\"appCopy\"],\"data\":{\"shareType\":1,\"imgData\":\"" + picture + "\"}}");
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, sheet.items.size());
        assertEquals(activity.getString(com.valbetor.common.R.string.acc020), sheet.items.get(0).title);
        assertEquals(activity.getString(com.valbetor.common.R.string.acc021), sheet.items.get(1).title);
    }

    @Test
    public void openingPageTakesAPicture() throws Exception {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_MEDIA_IMAGES);
        Intent open = new Intent(app, JFWebViewActivity.class).putExtra("is_intent", true)
                .putExtra("web_url", "https://www.broker.example/open/index.html");
        JFWebViewActivity page = Robolectric.buildActivity(JFWebViewActivity.class, open).setup().get();
        WebView webView = find(page.getWindow().getDecorView());
        JFNewClient client = (JFNewClient) shadowOf(webView).getJavascriptInterface("JFNewClient");

        // useSysCamera with isLocal false: the camera app opens and hands back its picture.
        client.useSysCamera("{\"isLocal\":false}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertNotNull("the camera opens (needs the app's FileProvider)", camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        File photo = new File(page.getCacheDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        for (int i = 0; i < 1200 && !String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("useSysCamera"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(shadowOf(webView).getLastLoadedUrl(),
                shadowOf(webView).getLastLoadedUrl().contains("\"msg\":\"useSysCamera:ok\""));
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
