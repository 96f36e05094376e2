package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.root.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** Forgotten password reset, password change and bound phone change. */
@RunWith(RobolectricTestRunner.class)
public class PasswordsAndPhoneTest {

    private static final String PHONE = "13800138000";


    /** Idles the main looper (the server answers on Volley's threads) until the check holds. */
    private static boolean await(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the start of the given screen; started activities are recorded app-wide. */
    private static Intent awaitStarted(Activity activity, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent started = next(activity); started != null; started = next(activity)) {
                if (screen.getName().equals(started.getComponent().getClassName())) {
                    found[0] = started;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void resetForgottenPasswordThenChangePasswordAndPhone() throws Exception {
        StandInServer server = StandInServer.start();
        // The number's user, registered through the stand-in's own route (refused when an earlier test did so).
        StandInServer.Route register = server.route("/user_api/user_register", null);
        server.route("/user_api/user_register", register);
        register.answer("POST", "/user_api/user_register", new java.util.HashMap<>(), "{\"certType\":\"0\",\"certCode\":\"" + PHONE + "\"}");
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();

        // Forgotten password: from the login screen, a code to the registered phone, a new password.
        UserLoginFirstActivity first = Robolectric.buildActivity(UserLoginFirstActivity.class).setup().get();
        first.findViewById(R.id.login_btn).performClick();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, next(first)).setup().pause().get();
        ((EditText) login.findViewById(R.id.user_login_edit_account)).setText(PHONE);
        login.findViewById(R.id.user_login_btn_forgetpwd2).performClick();
        UserForgetPwdActivity2 forgot = Robolectric.buildActivity(UserForgetPwdActivity2.class, next(login)).setup().get();
        assertEquals(PHONE, ((EditText) forgot.findViewById(R.id.phone_num)).getText().toString());
        forgot.findViewById(R.id.btn_send_code).performClick();
        assertTrue(await(() -> server.requests().toString().contains("/user_api/fetch_captcha")));
        ((EditText) forgot.findViewById(R.id.user_code)).setText("1234");
        ((EditText) forgot.findViewById(R.id.user_password)).setText("xyz12345");
        forgot.findViewById(R.id.user_login).performClick();
        // Reset, then logged in with the new password and on to the main screen.
        assertTrue(await(app::hasSessionId));
        assertNotNull(awaitStarted(forgot, MainActivity.class));
        // Both login screens fetch the user info after the login; let those answers land first.
        assertTrue(await(() -> server.requests().stream().filter(r -> r.endsWith("/user_api/fetch_user_info")).count() >= 2));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // Password change from the settings screen; a mistyped confirmation is refused on screen.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.reset_login_password).performClick();
        Intent opened = awaitStarted(settings, PasswordSettingActivity.class);
        assertNotNull(opened);
        PasswordSettingActivity change = Robolectric.buildActivity(PasswordSettingActivity.class, opened).setup().get();
        ((EditText) change.findViewById(R.id.password_setting_oldpassword)).setText("xyz12345");
        ((EditText) change.findViewById(R.id.newpassword)).setText("new12345");
        ((EditText) change.findViewById(R.id.newpassword2)).setText("new12346");
        change.findViewById(R.id.password_setting_btn_confirm).performClick();
        assertFalse(server.requests().toString().contains("/user_api/update_pwd"));
        ((EditText) change.findViewById(R.id.newpassword2)).setText("new12345");
        change.findViewById(R.id.password_setting_btn_confirm).performClick();
        assertTrue(await(change::isFinishing));

        // Bound phone change from the personal information: a code to the new number, then the
        // user holds the new number.
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        info.findViewById(R.id.modify_phone).performClick();
        Intent changeIntent = awaitStarted(info, ChangePhoneActivity.class);
        assertNotNull(changeIntent);
        ChangePhoneActivity phone = Robolectric.buildActivity(ChangePhoneActivity.class, changeIntent).setup().get();
        ((EditText) phone.findViewById(R.id.phone_edit)).setText("13700137000");
        phone.findViewById(R.id.get_captcha).performClick();
        ((EditText) phone.findViewById(R.id.captcha_edit)).setText("1234");
        ((EditText) phone.findViewById(R.id.pwd)).setText("new12345");
        phone.findViewById(R.id.btn_ok).performClick();
        assertTrue(await(phone::isFinishing));
        assertEquals("13700137000", app.getMyInfo().getPhoneNum());
    }

    @Test
    public void theUserCenterDropsTheSetPasswordBannerOnceTheServerSaysOneIsSet() throws Exception {
        StandInServer server = StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).initSdk();
        StandInServer.Route before = server.route("/user_api/check_pwd", (method, path, params, body) -> "{\"code\":1001,\"message\":\"\"}");
        app.user.UserSession.setShowGuide(true); // nothing known yet, as at a process start: the banner shows at once
        try {
            Activity center = Robolectric.buildActivity(com.valbetor.usercenter.application.UserCenterActivity.class).setup().get();
            assertTrue(await(() -> center.findViewById(R.id.tv_setpwd_layout).getVisibility() == android.view.View.GONE));
        } finally {
            server.route("/user_api/check_pwd", before);
            app.user.UserSession.setShowGuide(true);
        }
    }

    @Test
    public void theLogoutAfterASecurityPhoneChangeTakesItsSpinnerDownWhenRefused() throws Exception {
        StandInServer server = StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).initSdk();
        StandInServer.Route before = server.route("/user_api/user_logout", (method, path, params, body) -> "{\"code\":1,\"message\":\"busy\"}");
        try {
            com.valbetor.usercenter.activity.setting.ChangeSecurityPhoneActivity phone = Robolectric.buildActivity(
                    com.valbetor.usercenter.activity.setting.ChangeSecurityPhoneActivity.class).setup().get();
            phone.onCaptchaDismiss(); // the phone is changed: the user confirms, and is logged out
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog spinner = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(spinner.isShowing());
            assertTrue(await(() -> server.requests().toString().contains("/user_api/user_logout") && !spinner.isShowing()));
        } finally {
            server.route("/user_api/user_logout", before);
        }
    }
}
