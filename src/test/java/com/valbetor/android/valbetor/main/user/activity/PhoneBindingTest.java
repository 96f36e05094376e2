package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** After WeChat authorises, a new phone number is bound: SMS code, then nickname and password, and the account is registered with the WeChat open id. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void newNumberIsBoundToTheWeChatAccount() throws Exception {
        StandInServer server = StandInServer.start();
        AtomicReference<String> registered = new AtomicReference<>();
        StandInServer.Route register = server.route("/user_api/user_register", (method, path, params, body) -> {
            registered.set(body);
            return null;
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        // what the WeChat login left behind
        CacheUtils.getInstance().putString("wx_open_id", "wx-open-77");
        CacheUtils.getInstance().putString("wx_token", "wx-token-77");
        CacheUtils.getInstance().putString("wx_nickname", "WeChatUser");
        CacheUtils.getInstance().putString("wx_user_icon", "https://img.example/wx/77.jpg");

        // opened as WXEntryActivity opens it once WeChat has authorised
        Intent open = new Intent(app, UserBindPhoneActivity.class)
                .putExtra("nav_title", "Bind phone").putExtra("login_account", "").putExtra("regist_alert_text", "OK");
        UserBindPhoneActivity bind = Robolectric.buildActivity(UserBindPhoneActivity.class, open).setup().get();
        ((EditText) bind.findViewById(R.id.user_bind_phone_edit_account)).setText("13700137077");
        TextView sendCode = bind.findViewById(R.id.user_bind_phone_btn_sendcode);
        sendCode.performClick();
        waitUntil(() -> server.requests().toString().contains("/user_api/fetch_captcha")
                && bindCaptchaArrived(sendCode));
        ((EditText) bind.findViewById(R.id.user_bind_phone_edit_code)).setText("1234");
        ((CheckBox) bind.findViewById(R.id.user_bind_phone_checkbox)).setChecked(true);
        bind.findViewById(R.id.user_bind_phone_btn_next).performClick();

        // the number is not registered yet: the info page follows, with the code's event id
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(bind).getNextStartedActivity()) != null);
        assertEquals(UserBindPhoneSettingInfoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("20001", next[0].getStringExtra("captcha_eventid"));
        assertEquals("13700137077", next[0].getStringExtra("login_account"));

        UserBindPhoneSettingInfoActivity info = Robolectric.buildActivity(UserBindPhoneSettingInfoActivity.class, next[0]).setup().get();
        // the WeChat avatar (or the default one where it cannot be had) is shown, to be uploaded
        ImageView avatar = info.findViewById(R.id.user_bind_phone_setting_info_headimg);
        waitUntil(() -> avatar.getDrawable() != null);
        ((EditText) info.findViewById(R.id.user_bind_phone_setting_info_edit_pwd)).setText("abc12345");
        info.findViewById(R.id.user_bind_phone_setting_info_btn_login).performClick();
        Intent[] main = new Intent[1];
        waitUntil(() -> (main[0] = shadowOf(info).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        assertTrue(registered.get().contains("13700137077"));
        assertTrue(registered.get().contains("wx-open-77"));
        waitUntil(() -> server.requests().toString().contains("/user_api/upload_user_icon"));
        assertTrue(server.requests().toString().contains("/user_api/upload_user_icon"));
        assertEquals("standin-session-10002", app.getSessionId());
        server.route("/user_api/user_register", register);
    }

    @Test
    public void aRegisteredNumberIsBoundAtOnce() throws Exception {
        StandInServer server = StandInServer.start();
        AtomicReference<String> registered = new AtomicReference<>();
        StandInServer.Route validRegister = server.route("/user_api/valid_register", (method, path, params, body) ->
                body.contains("13711112222") ? "{\"code\":0,\"result\":{\"isReg\":\"Y\"}}" : null);
        StandInServer.Route register = server.route("/user_api/user_register", (method, path, params, body) -> {
            registered.set(body);
            return null;
        });
        CacheUtils.getInstance().putString("wx_open_id", "wx-open-88");
        CacheUtils.getInstance().putString("wx_token", "wx-token-88");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserBindPhoneActivity.class)
                .putExtra("nav_title", "Bind phone").putExtra("login_account", "");
        UserBindPhoneActivity bind = Robolectric.buildActivity(UserBindPhoneActivity.class, open).setup().get();
        ((EditText) bind.findViewById(R.id.user_bind_phone_edit_account)).setText("13711112222");
        TextView sendCode = bind.findViewById(R.id.user_bind_phone_btn_sendcode);
        sendCode.performClick();
        waitUntil(() -> bindCaptchaArrived(sendCode));
        ((EditText) bind.findViewById(R.id.user_bind_phone_edit_code)).setText("1234");
        ((CheckBox) bind.findViewById(R.id.user_bind_phone_checkbox)).setChecked(true);
        bind.findViewById(R.id.user_bind_phone_btn_next).performClick();

        // no info page: the account is registered with the number and the open id, then the main screen opens
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(bind).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(registered.get().contains("13711112222") && registered.get().contains("wx-open-88"));
        assertTrue(bind.isFinishing());
        assertEquals("", CacheUtils.getInstance().getStringOrDefault("wx_token", ""));
        server.route("/user_api/valid_register", validRegister);
        server.route("/user_api/user_register", register);
    }

    /** The send button is locked (counting down) once the code has been sent. */
    private static boolean bindCaptchaArrived(TextView sendCode) {
        return !sendCode.isEnabled() && sendCode.getText().toString().matches(".*\\d.*");
    }
}
