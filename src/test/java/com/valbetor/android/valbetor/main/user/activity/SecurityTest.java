package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.method.PasswordTransformationMethod;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener;
import com.valbetor.android.valbetor.common.root.widget.dialog.VerifyTradePasswordSysDialog;
import com.valbetor.android.valbetor.common.root.widget.gestural_shpae.GesturalShapeView;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.common.widget.SettingsItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.user.UserSession;
import stubs.server.StandInServer;

/** Security: a gesture password is set (drawn twice) and checked, and the lite settings read theirs back; the e-token is bound. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    private static final List<GesturalShapeView.Cell> L_SHAPE = Arrays.asList(
            new GesturalShapeView.Cell(0, 0), new GesturalShapeView.Cell(1, 0),
            new GesturalShapeView.Cell(2, 0), new GesturalShapeView.Cell(2, 1));
    private static final List<GesturalShapeView.Cell> LINE = Arrays.asList(
            new GesturalShapeView.Cell(0, 0), new GesturalShapeView.Cell(0, 1),
            new GesturalShapeView.Cell(0, 2), new GesturalShapeView.Cell(1, 2));

    /** Hands a finished pattern to the view's listener, as the view does when the finger lifts. */
    private static void draw(Activity screen, List<GesturalShapeView.Cell> cells) throws Exception {
        GesturalShapeView view = screen.findViewById(R.id.gestural_shape_view);
        Field listener = GesturalShapeView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((GesturalShapeView.OnPatternListener) listener.get(view)).onPatternDetected(cells);
    }

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void setsAGesturePasswordAndChecksIt() throws Exception {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("standin-session-10001");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10001);
        me.setUserCode("13800138000");
        app.setMyInfo(me);

        SecuritySettingsActivity security = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();
        View gestureArea = security.findViewById(R.id.gestural_pwd_area);
        assertEquals(View.GONE, gestureArea.getVisibility());
        // the switch row reads its title
        assertEquals(security.getString(R.string.set_gestural_pwd_title),
                ((TextView) security.findViewById(R.id.set_gestural_pwd).findViewById(R.id.text)).getText().toString());
        // the change row hides with the gesture off
        assertFalse(security.findViewById(R.id.modify_gestural_pwd).isShown());
        security.findViewById(R.id.set_gestural_pwd).findViewById(R.id.checkbox).performClick();
        Intent setIntent = shadowOf(security).getNextStartedActivity();
        assertEquals(SetGesturalPwdActivity.class.getName(), setIntent.getComponent().getClassName());

        SetGesturalPwdActivity set = Robolectric.buildActivity(SetGesturalPwdActivity.class, setIntent).setup().get();
        draw(set, L_SHAPE);
        // A second drawing that differs is refused, and the first is kept.
        draw(set, LINE);
        assertEquals(View.VISIBLE, set.findViewById(R.id.pwd_error_hint).getVisibility());
        draw(set, L_SHAPE);
        assertTrue(set.isFinishing());
        ShadowActivity shadowSet = shadowOf(set);
        shadowOf(security).receiveResult(setIntent, shadowSet.getResultCode(), shadowSet.getResultIntent());
        assertEquals(View.VISIBLE, gestureArea.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // the gesture row leaves room on screen for the timeout radios below it
        assertTrue("the timeouts are below the screen", security.findViewById(R.id.five).getGlobalVisibleRect(new Rect()));
        // a chosen timeout is kept: checked when the screen opens again
        security.findViewById(R.id.five).performClick();
        View again = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get().findViewById(R.id.five);
        assertTrue(((RadioButton) again).isChecked());

        // The check: a wrong pattern counts a try, the right one passes.
        ValidateGesturalActivity check = Robolectric.buildActivity(ValidateGesturalActivity.class).setup().get();
        draw(check, LINE);
        assertEquals(View.VISIBLE, check.findViewById(R.id.try_count_hint).getVisibility());
        draw(check, L_SHAPE);
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertTrue(shadowOf(check).getResultIntent().getBooleanExtra("key_is_validate", false));
    }

    @Test
    public void theLiteSettingsReadTheSetGestureBackWhenOpenedAgain() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("standin-session-10001");
        app.initSdk();
        com.valbetor.userlib.bean.JFUserInfoVo me = new com.valbetor.userlib.bean.JFUserInfoVo();
        me.setUserCode("13800138000");
        UserSession.saveUserInfo(app, me);

        com.valbetor.usercenter.activity.setting.SecuritySettingsActivity security = Robolectric.buildActivity(
                com.valbetor.usercenter.activity.setting.SecuritySettingsActivity.class).setup().get();
        ((SettingsItem) security.findViewById(R.id.set_gestural_pwd)).checkBox.switchView.performClick();
        Intent setIntent = shadowOf(security).getNextStartedActivity();
        Activity set = Robolectric.buildActivity(com.valbetor.usercenter.activity.setting.SetGesturalPwdActivity.class, setIntent).setup().get();
        draw(set, L_SHAPE);
        draw(set, L_SHAPE);
        assertTrue(set.isFinishing());
        shadowOf(security).receiveResult(setIntent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        // left and opened again, the screen reads the gesture back: the switch is on
        security.finish();
        SettingsItem again = Robolectric.buildActivity(com.valbetor.usercenter.activity.setting.SecuritySettingsActivity.class)
                .setup().get().findViewById(R.id.set_gestural_pwd);
        assertTrue("the gesture switch reads off", again.isChecked());
    }

    @Test
    public void bindsTheETokenWithACodeToTheTradePhone() throws Exception {
        StandInServer server = StandInServer.start();
        // The stand-in keeps the bind state that the app last posted and reports it in the user info.
        AtomicReference<String> bound = new AtomicReference<>("off");
        StandInServer.Route bindBefore = server.route("/user_api/on2Off_bind_token", (method, path, params, body) -> {
            bound.set(body.contains("\"on\"") ? "on" : "off");
            return "{\"code\":0,\"message\":\"\",\"result\":{}}";
        });
        // Only the fetch that follows a bind (its flag) is answered here; others use the data file.
        StandInServer.Route infoBefore = server.route("/user_api/fetch_user_info", (method, path, params, body) -> !body.contains("446676566015") ? null :
                "{\"code\":0,\"result\":{\"nickname\":\"Stand-in user\",\"userCode\":\"13800138000\","
                        + "\"trdAccount\":\"80001234\",\"tradePhone\":\"13800138000\",\"isBindType\":\""
                        + bound.get() + "\",\"bindDeviceModel\":\"Robolectric\",\"ef07000001VO\":{}}}");
        try {
            JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
            app.setSessionId("standin-session-10001");
            JFUserInfoVo me = new JFUserInfoVo();
            me.setUserId(10001);
            me.setUserCode("13800138000");
            me.setTrdAccount("80001234");
            me.setTradePhone("13800138000");
            app.setMyInfo(me);

            SecuritySettingsActivity security = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();
            security.findViewById(R.id.set_gestural_e_token).performClick();
            Intent tokenIntent = shadowOf(security).getNextStartedActivity();
            JfETokenActivity token = Robolectric.buildActivity(JfETokenActivity.class, tokenIntent).setup().get();
            token.findViewById(R.id.txt_bind_e_token).performClick();
            Intent bindIntent = shadowOf(token).getNextStartedActivity();
            assertEquals(ETokenBindAndUnbindActivity.class.getName(), bindIntent.getComponent().getClassName());

            ETokenBindAndUnbindActivity bind = Robolectric.buildActivity(ETokenBindAndUnbindActivity.class, bindIntent).setup().get();
            assertEquals("138****8000", ((TextView) bind.findViewById(R.id.e_token_edit_phone)).getText().toString());
            bind.findViewById(R.id.e_token_get_auth_code).performClick();
            ((EditText) bind.findViewById(R.id.e_token_edit_auth_code)).setText("1234");
            bind.findViewById(R.id.e_token_bind_btn).performClick();
            for (int i = 0; i < 1200 && !bind.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(bind.isFinishing());
            assertEquals("on", bound.get());
            assertEquals("on", app.getMyInfo().getIsBindType());
        } finally {
            // later tests get the stand-in's own answers back
            server.route("/user_api/fetch_user_info", infoBefore);
            server.route("/user_api/on2Off_bind_token", bindBefore);
        }
    }

    /** The trade password change: its fields hide what is typed; a 7-digit password and a wrong old one are refused; a later unlock takes the new one and refuses the old. */
    @Test
    public void changesTheTradePasswordFromTheSettings() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("standin-session-10001");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10001);
        me.setUserCode("13800138000");
        me.setTrdAccount("80001234");
        app.setMyInfo(me);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // the row reads its title and, being no switch, shows none
        assertEquals(settings.getString(R.string.trade_password_setting),
                ((TextView) settings.findViewById(R.id.reset_trade_password).findViewById(R.id.text)).getText().toString());
        assertFalse(settings.findViewById(R.id.reset_trade_password).findViewById(R.id.checkbox).isShown());
        ModifyTradePwdActivity screen = changeScreen(settings);
        for (int id : new int[]{R.id.password_setting_oldpassword, R.id.newpassword, R.id.newpassword2}) {
            assertTrue(((EditText) screen.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod);
        }
        // A trade password has 8 digits: a 7-digit one is refused on the screen.
        ((EditText) screen.findViewById(R.id.password_setting_oldpassword)).setText("12345678");
        ((EditText) screen.findViewById(R.id.newpassword)).setText("3333444");
        ((EditText) screen.findViewById(R.id.newpassword2)).setText("3333444");
        screen.findViewById(R.id.password_setting_btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!screen.isFinishing() && app.getTradeUnlockTime() <= 0);
        // a wrong old password: the server refuses the change, its message in a dialog
        assertFalse(change(screen, "11112222", "33334444"));
        assertEquals("The trade password is wrong", refusal());
        assertTrue(app.getTradeUnlockTime() <= 0);
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(change(screen, "12345678", "33334444"));
        assertTrue(app.getTradeUnlockTime() > 0);

        // the trade locked again, an unlock refuses the old password and takes the new one
        AtomicInteger ok = new AtomicInteger(), failed = new AtomicInteger();
        OnTradePwdListener listener = new OnTradePwdListener() {
            @Override
            public void onSuccess() {
                ok.incrementAndGet();
            }

            @Override
            public void onFail() {
                failed.incrementAndGet();
            }
        };
        JFUtils.checkTradePassword(settings, listener, true);
        ((VerifyTradePasswordSysDialog) ShadowDialog.getLatestDialog()).passwordView.a.setText("12345678");
        waitFor(() -> failed.get() == 1);
        JFUtils.checkTradePassword(settings, listener, true);
        ((VerifyTradePasswordSysDialog) ShadowDialog.getLatestDialog()).passwordView.a.setText("33334444");
        waitFor(() -> ok.get() == 1);
        assertTrue(JFUtils.isTradeUnlocked());
        // the data file's password again, for the classes after this one
        assertTrue(change(changeScreen(settings), "33334444", "12345678"));
    }

    private static ModifyTradePwdActivity changeScreen(SettingsActivity settings) {
        settings.findViewById(R.id.reset_trade_password).performClick();
        Intent change = shadowOf(settings).getNextStartedActivity();
        assertEquals(ModifyTradePwdActivity.class.getName(), change.getComponent().getClassName());
        return Robolectric.buildActivity(ModifyTradePwdActivity.class, change).setup().get();
    }

    /** Types the old password and the new one twice and confirms; whether the screen closed on the change made (else the server refused it). */
    private static boolean change(ModifyTradePwdActivity screen, String old, String password) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.password_setting_oldpassword)).setText(old);
        ((EditText) screen.findViewById(R.id.newpassword)).setText(password);
        ((EditText) screen.findViewById(R.id.newpassword2)).setText(password);
        screen.findViewById(R.id.password_setting_btn_confirm).performClick();
        waitFor(() -> screen.isFinishing() || refusal() != null);
        return screen.isFinishing();
    }

    /** The message of the error dialog on screen, else null. */
    private static String refusal() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.content) : null;
        return content instanceof TextView ? ((TextView) content).getText().toString() : null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
