package com.valbetor.android.valbetor.main.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.root.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** The me tab shows one's own counts: the advisers followed, the followers and the friends. */
@RunWith(RobolectricTestRunner.class)
public class MeTabCountsTest {

    @Test
    public void meTabShowsOwnCounts() throws Exception {
        // the user manager is a singleton that holds the application of the test that made it
        java.lang.reflect.Field instance = com.valbetor.android.valbetor.main.user.business.UserManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1"); // the stand-in's first user: follows Adviser Wong, has two friends
        com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo me = new com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo();
        me.setUserId(10001L); // as the login leaves it
        app.setMyInfo(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the main screen fetches one's info at its start; the me tab shows what it brought
        for (int i = 0; i < 600 && app.getMyInfo().getFriendSum() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        main.findViewById(R.id.menu_user).performClick();
        // at least these (other tests may follow more advisers or accept more friends for this user)
        java.util.function.BooleanSupplier shown = () -> main.findViewById(R.id.user_trade_attention) != null
                && text(main, R.id.user_trade_attention).matches("[1-9]\\d*") && text(main, R.id.user_trade_friend).matches("[2-9]|\\d\\d+");
        for (int i = 0; i < 600 && !shown.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(main.findViewById(R.id.user_trade_attention) == null ? "no me tab" : text(main, R.id.user_trade_attention) + " "
                + text(main, R.id.user_trade_friend) + " " + StandInServer.start().requests(), shown.getAsBoolean());
        assertTrue(text(main, R.id.user_trade_funs).matches("\\d+"));
        // each count stands over its word; the rows read their titles
        assertEquals(main.getString(R.string.user_info_fans_title_1),
                ((TextView) ((android.view.ViewGroup) main.findViewById(R.id.user_trade_funs).getParent()).getChildAt(1)).getText().toString());
        assertEquals(main.getString(R.string.contact_user), ((TextView) main.findViewById(R.id.contact_user).findViewById(R.id.title)).getText().toString());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
