package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.root.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

import stubs.server.StandInServer;

/** Register a new account with a phone number, an SMS code and a password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void newPhoneNumberGetsACodeAndRegisters() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();

        UserLoginFirstActivity first = Robolectric.buildActivity(UserLoginFirstActivity.class).setup().get();
        first.findViewById(R.id.register_free_btn).performClick();
        Intent intent = shadowOf(first).getNextStartedActivity();
        UserRegistActivity register = Robolectric.buildActivity(UserRegistActivity.class, intent).setup().get();

        ((EditText) register.findViewById(R.id.user_regist_edit_account)).setText("13900139000");
        TextView sendCode = register.findViewById(R.id.btn_sendcode);
        sendCode.performClick();
        // The number is free, so a code is sent and the button counts down.
        for (int i = 0; i < 1200 && !sendCode.getText().toString().endsWith("S"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(sendCode.getText().toString().endsWith("S"));

        ((EditText) register.findViewById(R.id.user_regist_edit_code)).setText("1234");
        ((EditText) register.findViewById(R.id.user_login_edit_password)).setText("abc12345");
        // Without the agreement ticked nothing is sent.
        register.findViewById(R.id.register_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.hasSessionId());

        ((CheckBox) register.findViewById(R.id.user_regist_checkbox)).setChecked(true);
        register.findViewById(R.id.register_btn).performClick();
        boolean toMain = false;
        for (int i = 0; i < 1200 && !toMain; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(register).getNextStartedActivity()) != null) {
                toMain |= MainActivity.class.getName().equals(next.getComponent().getClassName());
            }
            Thread.sleep(50);
        }
        assertTrue(toMain);
        // A new user (other tests in this JVM may have registered before): not the stand-in's 10001.
        long id = app.getMyInfo().getUserId();
        assertTrue(id > 10001L);
        assertEquals("standin-session-" + id, app.getSessionId());
    }

    @Test
    public void aNumberTheServerKnowsIsNotRegisteredAgain() throws Exception {
        StandInServer server = StandInServer.start();
        String known = "13911112222";
        StandInServer.Route validRegister = server.route("/user_api/valid_register", (method, path, params, body) ->
                body.contains(known) ? "{\"code\":0,\"result\":{\"isReg\":\"Y\"}}" : null);
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        // The server is shared by the tests of this JVM: only requests made from here on count.
        int seen = server.requests().size();
        UserLoginFirstActivity first = Robolectric.buildActivity(UserLoginFirstActivity.class).setup().get();
        first.findViewById(R.id.register_free_btn).performClick();
        UserRegistActivity register = Robolectric.buildActivity(UserRegistActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        ((EditText) register.findViewById(R.id.user_regist_edit_account)).setText(known);
        ((EditText) register.findViewById(R.id.user_regist_edit_code)).setText("1234");
        ((EditText) register.findViewById(R.id.user_login_edit_password)).setText("abc12345");
        ((CheckBox) register.findViewById(R.id.user_regist_checkbox)).setChecked(true);
        register.findViewById(R.id.register_btn).performClick();
        for (int i = 0; i < 1200 && !server.requests().subList(seen, server.requests().size()).toString().contains("/user_api/valid_register"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(server.requests().subList(seen, server.requests().size()).toString().contains("/user_api/user_register"));
        assertFalse(app.hasSessionId());
        server.route("/user_api/valid_register", validRegister);
    }

    @Test
    public void areaCodeListOpensWithTheCommonAreasUnderOneHeader() throws Exception {
        StandInServer.start();
        // From the lite login screen to its register screen and the area code picker.
        com.valbetor.userserver.activity.LoginActivity login = Robolectric.buildActivity(com.valbetor.userserver.activity.LoginActivity.class).setup().get();
        login.findViewById(com.valbetor.userserver.R.id.user_login_btn_regist).performClick();
        com.valbetor.userserver.activity.RegisterActivity register = Robolectric.buildActivity(com.valbetor.userserver.activity.RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        register.findViewById(com.valbetor.userserver.R.id.user_regist_ll_areacode).performClick();
        Intent picker = null;
        for (int i = 0; i < 1200 && picker == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            picker = shadowOf(register).getNextStartedActivity();
        }
        assertEquals(com.valbetor.userserver.activity.AreaCodeActivity.class.getName(), picker.getComponent().getClassName());
        android.app.Activity areas = Robolectric.buildActivity(com.valbetor.userserver.activity.AreaCodeActivity.class, picker).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The section headers of the four fixed rows (China, Hong Kong, Macao, Taiwan) on screen:
        // one, the common-areas header.
        java.util.List<String> headers = new java.util.ArrayList<>();
        android.widget.ListView list = ((StickyListHeadersListView) areas.findViewById(com.valbetor.userserver.R.id.list_areacode)).getWrappedList();
        for (int i = 0; i < list.getChildCount() && list.getFirstVisiblePosition() + i < 4; i++) {
            View header = ((WrapperView) list.getChildAt(i)).getHeader();
            if (header != null) {
                headers.add(((TextView) header.findViewById(com.valbetor.userserver.R.id.country_areacode_list_txt_header)).getText().toString());
            }
        }
        assertEquals(java.util.Collections.singletonList(areas.getString(com.valbetor.userserver.R.string.lite_user_common_areas)), headers);
    }
}
