package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.root.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StandInServer;

/** Log in with a password or an SMS code from the entry screen, the account history, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginLogoutTest {

    private static final String PHONE = "13800000001";

    /**
     * Idles the main looper until a started activity's component is the given class (the server
     * answers on Volley's threads). Started activities are recorded app-wide, so others are skipped.
     */
    private static boolean awaitStarted(Activity activity, String className) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (className.equals(next.getComponent().getClassName())) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static UserLoginActivity openLoginScreen() {
        UserLoginFirstActivity first = Robolectric.buildActivity(UserLoginFirstActivity.class).setup().get();
        first.findViewById(R.id.login_btn).performClick();
        Intent intent = shadowOf(first).getNextStartedActivity();
        return Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
    }

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void logInByPasswordLogOutAndLogInByCode() throws Exception {
        StandInServer server = StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();

        UserLoginActivity login = openLoginScreen();
        EditText account = login.findViewById(R.id.user_login_edit_account);
        EditText password = login.findViewById(R.id.user_login_edit_password);
        account.setText(PHONE);
        // An empty password is caught on the screen: no request, no session.
        login.findViewById(R.id.user_login_btn_login).performClick();
        assertFalse(app.hasSessionId());

        password.setText("abc12345");
        login.findViewById(R.id.user_login_btn_login).performClick();
        assertTrue(awaitStarted(login, MainActivity.class.getName()));
        assertTrue(app.hasSessionId());
        assertEquals("standin-session-10001", app.getSessionId());
        assertEquals(10001L, app.getMyInfo().getUserId());

        // The account history: the next login screen offers the account just used.
        UserLoginActivity again = openLoginScreen();
        assertEquals(PHONE, ((EditText) again.findViewById(R.id.user_login_edit_account)).getText().toString());
        again.findViewById(R.id.expand_icon_area).performClick();
        RecyclerView history = again.findViewById(R.id.account_list);
        assertEquals(1, history.getAdapter().getItemCount());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_exit).performClick();
        // Logging out restarts the app at its launcher screen.
        assertTrue(awaitStarted(settings, SplashActivity.class.getName()));
        assertFalse(app.hasSessionId());
        assertEquals(-1L, app.getMyInfo().getUserId());

        // Log in again by SMS code: only the registered number gets a code.
        StandInServer.Route validPhone = server.route("/user_api/valid_phone", (method, path, params, body) ->
                body.contains(PHONE) ? "{\"code\":0,\"result\":{\"isReg\":\"Y\",\"JFGroupUser\":\"0\"}}" : null);
        UserLoginActivity byCode = openLoginScreen();
        byCode.findViewById(R.id.user_no_pwd_login).performClick();
        ((EditText) byCode.findViewById(R.id.user_login_edit_account)).setText(PHONE);
        TextView sendCode = byCode.findViewById(R.id.btn_sendcode);
        sendCode.performClick();
        // The code was sent once the button counts down.
        for (int i = 0; i < 1200 && !sendCode.getText().toString().endsWith("S"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ((EditText) byCode.findViewById(R.id.user_login_edit_code)).setText("123456");
        byCode.findViewById(R.id.user_login_btn_login).performClick();
        // A main screen start left over from the first login may come first: wait for the session.
        for (int i = 0; i < 1200 && !app.hasSessionId(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("standin-session-10001", app.getSessionId());
        assertTrue(awaitStarted(byCode, MainActivity.class.getName()));
        server.route("/user_api/valid_phone", validPhone);
    }

    @Test
    public void theAccountKindFollowsItsDigits() throws Exception {
        StandInServer server = StandInServer.start();
        List<String> logins = new CopyOnWriteArrayList<>();
        StandInServer.Route userLogin = server.route("/user_api/user_login", (method, path, params, body) -> {
            logins.add(body);
            return null;
        });
        UserLoginActivity login = openLoginScreen();
        EditText account = login.findViewById(R.id.user_login_edit_account);
        ((EditText) login.findViewById(R.id.user_login_edit_password)).setText("abc12345");

        // Nine digits fit no kind of account: refused on the screen, nothing is sent.
        account.setText("123456789");
        login.findViewById(R.id.user_login_btn_login).performClick();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(logins.isEmpty());

        // Eight digits are a trade account (7), up to seven a member number (8), eleven a phone (0).
        String[][] cases = {{"80001234", "7"}, {"1234567", "8"}, {PHONE, "0"}};
        for (String[] c : cases) {
            int seen = logins.size();
            account.setText(c[0]);
            login.findViewById(R.id.user_login_btn_login).performClick();
            for (int i = 0; i < 1200 && logins.size() == seen; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            String body = logins.get(seen);
            assertTrue(body, body.contains("\"certType\":" + c[1] + ",") && body.contains("\"certCode\":\"" + c[0] + "\""));
        }
        server.route("/user_api/user_login", userLogin);
    }

    @Test
    public void companyLoginTakesTheNumberWithoutItsAreaCode() {
        // as the login flow opens it for a company account given with its area code
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserLoginJFCompanyActivity.class)
                .putExtra("account_key", "852-61234567");
        UserLoginJFCompanyActivity company = Robolectric.buildActivity(UserLoginJFCompanyActivity.class, open).setup().get();
        assertEquals("61234567", ((EditText) company.findViewById(R.id.user_account)).getText().toString());
    }
}
