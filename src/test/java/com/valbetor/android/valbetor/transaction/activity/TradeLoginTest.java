package com.valbetor.android.valbetor.transaction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.IndexView;
import com.valbetor.android.valbetor.common.root.widget.JFEditItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** The broker list, a broker's login and the trade password typed on the app's soft keyboard. */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginTest {

    @Test
    public void pickBrokerAndLogInWithTheSoftKeyboard() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");

        BrkListActivity list = Robolectric.buildActivity(BrkListActivity.class).setup().get();
        ListView brokers = ((IndexView) list.findViewById(R.id.brk_list)).getListView();
        waitFor(() -> brokers.getAdapter().getCount() == 2);

        brokers.performItemClick(null, 0, 0);
        Intent loginIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(TransITNLoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        assertEquals(100002, loginIntent.getIntExtra("brk_id", -1));

        TransITNLoginActivity login = Robolectric.buildActivity(TransITNLoginActivity.class, loginIntent).setup().get();
        JFEditItem account = login.findViewById(R.id.account);
        JFEditItem pwd = login.findViewById(R.id.pwd);
        account.getEdtContent().performClick();
        press(login, R.id.jf_num_keyboard, R.id.btn_8, R.id.btn_8);
        pwd.getEdtContent().performClick();
        press(login, R.id.jf_pwd_num_keyboard, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4);
        assertEquals("88", account.getContent());
        assertEquals("1234", pwd.getContent());

        press(login, R.id.jf_pwd_num_keyboard, R.id.key_done);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("A880001", app.getUserBrkInfo().getHaAcc());
    }

    private static void press(Activity activity, int pad, int... keys) {
        View keyboard = activity.findViewById(R.id.soft_keyboard).findViewById(pad);
        for (int key : keys) {
            keyboard.findViewById(key).performClick();
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
