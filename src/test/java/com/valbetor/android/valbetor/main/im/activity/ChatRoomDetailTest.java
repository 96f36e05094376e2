package com.valbetor.android.valbetor.main.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/** Groups: a chat room's detail shows the server's name for it, and quitting asks to confirm first. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomDetailTest {

    @Test
    public void detailShowsTheRoomAndQuitAsksFirst() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, GroupDetailActivity2.class)
                .putExtra("group_id", "room-us").putExtra("title", "US stocks");
        GroupDetailActivity2 detail = Robolectric.buildActivity(GroupDetailActivity2.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.group_detail_name);
        for (int i = 0; i < 1200 && name.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("US stocks", name.getText().toString());

        assertEquals(detail.getString(R.string.group_detail_quit), ((TextView) detail.findViewById(R.id.quit_group)).getText().toString());
        detail.findViewById(R.id.quit_group).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm != null && confirm.isShowing());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void detailOfARoomNotStoredLocallyListsItsMembers() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, GroupDetailActivity2.class).putExtra("group_id", "room-us");
        GridView grid = Robolectric.buildActivity(GroupDetailActivity2.class, intent).setup().get().findViewById(R.id.group_image_grid);
        for (int i = 0; i < 1200 && grid.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void membersOpenedByStartListTheRoomsMembers() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatroomMembersActivity.start(host, 1, "room-us", "Members");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(ChatroomMembersActivity.class, intent).setup().get().findViewById(R.id.chat_list);
        for (int i = 0; i < 1200 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(3, list.getAdapter().getCount());
    }
}
