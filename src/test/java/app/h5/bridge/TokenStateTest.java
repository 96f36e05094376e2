package app.h5.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.valbetor.userlib.bean.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.user.UserSession;

/**
 * Rule: checkTokenState answers the page 2 for a bound, enabled, long-time device, and 0 (with
 * the unbind dialog) for a bound, enabled device that is not the long-time one.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenStateTest {

    @Test
    public void tokenStateFollowsTheDeviceBinding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        H5Bridge page = new H5Bridge(activity, webView, null);

        UserSession.saveUserInfo(activity, user("yes"));
        page.checkTokenState();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:checkTokenStateCallback(2)", shadowOf(webView).getLastLoadedUrl());

        UserSession.saveUserInfo(activity, user("no"));
        page.checkTokenState();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:checkTokenStateCallback(0)", shadowOf(webView).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static JFUserInfoVo user(String longTimeDevice) {
        JFUserInfoVo info = new JFUserInfoVo();
        info.setIsBindType("on");
        info.setIsEnabledType("true");
        info.setIsLongTimeDevice(longTimeDevice);
        info.setIsOver7Day("false");
        return info;
    }
}
