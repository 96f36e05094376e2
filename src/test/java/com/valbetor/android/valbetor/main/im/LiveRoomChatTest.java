package com.valbetor.android.valbetor.main.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.live.activity.JFLiveActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * The live room's group chat works once the application has set up the chat helper (initSdk):
 * without an IM login the room closes, logged in it sends the user's text to the group.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomChatTest {

    @Test
    public void liveRoomSendsToTheGroup() throws Exception {
        try {
            StandInServer.start();
        } catch (java.net.BindException e) {
            // another test JVM on this machine serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        String myId = "owner-" + System.nanoTime();
        String groupId = "g-" + System.nanoTime();
        Intent open = new Intent(app, JFLiveActivity.class).putExtra("extra_user", groupId)
                .putExtra("extra_owner", myId).putExtra("live_title", "Morning market").putExtra("extra_from", 7);

        // Not logged in to the chat server, and no IM credentials: the room closes.
        org.robolectric.android.controller.ActivityController<JFLiveActivity> closed =
                Robolectric.buildActivity(JFLiveActivity.class, open).setup();
        assertTrue(closed.get().isFinishing());
        // ended as Android ends a screen that finished itself: its chat listener goes with it
        closed.pause().stop().destroy();

        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(1001);
        me.setImId(myId);
        me.setNickname("Ann");
        app.setMyInfo(me);
        HXSDKHelper.getInstance().login2(myId, "pw", null);
        // The room's group chat as the owner's chat client holds it (created with the room).
        EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat, true);
        JFLiveActivity room = Robolectric.buildActivity(JFLiveActivity.class, open).setup().get();
        EditText input = room.findViewById(R.id.chat_input_edit_box);
        input.setText("Welcome to the room");
        room.findViewById(R.id.chat_input_send).performClick();
        EMConversation group = EMClient.getInstance().chatManager().getConversation(groupId);
        EMMessage sent = group.getLastMessage();
        for (int i = 0; i < 1200 && sent.status() == EMMessage.Status.INPROGRESS; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertEquals("Welcome to the room", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        assertEquals("", input.getText().toString());
    }
}
