package com.valbetor.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.find.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** Chat rooms: the list shows the server's rooms; tapping one joins it and opens its group chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomsTest {

    @Test
    public void listAndJoinARoom() throws Exception {
        try {
            StandInServer.start();
        } catch (java.net.BindException e) {
            // another test JVM on this machine serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        ChatRoomActivity rooms = Robolectric.buildActivity(ChatRoomActivity.class).setup().get();
        ListView list = rooms.findViewById(R.id.chat_list);
        for (int i = 0; i < 1200 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        String title = app.getString(R.string.find_chatroom_title, "US stocks", "64");
        assertEquals(title, ((TextView) second.findViewById(R.id.chatroom_name)).getText().toString());

        second.findViewById(R.id.layout).performClick();
        Intent chat = null;
        for (int i = 0; i < 1200 && chat == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            chat = shadowOf(rooms).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(ChatGroupActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("room-us", chat.getStringExtra("extra_user"));
        assertEquals(title, chat.getStringExtra("title"));
    }
}
