package com.valbetor.android.valbetor.main.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The live list shows the live rooms; a room with a video joins its group and opens the player, one without says so. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Test
    public void liveListOpensThePlayerOnlyForARoomWithAVideo() throws Exception {
        StandInServer server = StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");

        ImLiveListActivity rooms = Robolectric.buildActivity(ImLiveListActivity.class).setup().get();
        ListView list = rooms.findViewById(R.id.im_live_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        list.performItemClick(null, 1, 1);
        assertEquals(rooms.getString(R.string.msg_no_live), toastText());
        assertNull(shadowOf(rooms).getNextStartedActivity());

        list.performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(rooms).peekNextStartedActivity() != null);
        Intent player = shadowOf(rooms).getNextStartedActivity();
        assertEquals(JFPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("v901", player.getStringExtra("extra_video_id"));
        assertTrue(server.requests().stream().anyMatch(r -> r.endsWith("/im_api/join_imgroup")));
    }

    /** The text of the latest toast, also when the app shows it in its own view. */
    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder text = new StringBuilder();
        collectText(toast.getView(), text);
        return text.toString();
    }

    private static void collectText(android.view.View view, StringBuilder text) {
        if (view instanceof android.widget.TextView) {
            text.append(((android.widget.TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
