package com.valbetor.openmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.openmodule.camera.CameraFragment;
import com.valbetor.openmodule.camera.JFCameraActivity;
import com.valbetor.openmodule.js.JFNewClient;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.userlib.data.APIConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The opening page asks for its own camera (the head shot / photo step): the camera screen
 * opens with the page's hint, and leaving it without a picture ends it cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountHeadShotTest {

    @Test
    public void openingPageOpensItsCameraForTheHeadShot() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JFWebViewActivity.start(host, APIConfig.getOpenAccountUrl(false));
        JFWebViewActivity page = Robolectric.buildActivity(JFWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        JFNewClient client = (JFNewClient) shadowOf(find(page.getWindow().getDecorView(), WebView.class))
                .getJavascriptInterface("JFNewClient");

        // An empty request opens nothing and says so.
        client.useSysCamera("");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(page.getString(R.string.oa_error_label), ShadowToast.getTextOfLatestToast());

        client.useSysCamera("{\"isCustom\":true,\"idCardFace\":1,\"toastMsg\":\"Face the camera\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(JFCameraActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Face the camera", open.getStringExtra(CameraFragment.KEY_HINT));
        assertEquals(1, open.getIntExtra("key_idcard_face", 0));

        JFCameraActivity camera = Robolectric.buildActivity(JFCameraActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = camera.getWindow().getDecorView();
        assertTrue(hasText(root, "Face the camera"));
        assertTrue(clickText(root, camera.getString(android.R.string.cancel)));
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertNull(CameraFragment.capturedImage);
    }

    private static boolean hasText(View view, String text) {
        return findText(view, text) != null;
    }

    private static boolean clickText(View view, String text) {
        View found = findText(view, text);
        return found != null && found.performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
