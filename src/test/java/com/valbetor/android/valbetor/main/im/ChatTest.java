package com.valbetor.android.valbetor.main.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.circle.image.bean.Image;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.im.activity.ChatGroupActivity;
import com.valbetor.android.valbetor.main.im.adapter.ChatAdapter;
import com.valbetor.android.valbetor.main.im.vo.ConversationHolder;
import com.valbetor.android.valbetor.main.user.activity.MessageActivity2;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import stubs.server.StandInServer;

/**
 * In a one-to-one chat the user sends a text and a picture through the chat server, the other
 * user's answer shows in the chat, the + opens the extra panel, and the conversation list holds the chat;
 * a chat room opens with what was said in it before.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void chatSendsTextAndPicture() throws Exception {
        // Fresh chat ids, so that nothing an earlier run left on the chat server is read back.
        String myId = "u1001-" + System.nanoTime();
        String peerId = "u2002-" + System.nanoTime();
        JFApplication app = signIn(myId);
        try {
            chatWithPeer(app, myId, peerId);
        } finally {
            HXSDKHelper.getInstance().logout2(null); // the session stops reading the chat server
        }
    }

    /** A chat room opens with what was said in it before, and what the user says there is kept by the server. */
    @Test
    public void aRoomShowsWhatWasSaidBefore() throws Exception {
        String myId = "u1001-" + System.nanoTime();
        JFApplication app = signIn(myId);
        Intent intent = new Intent(app, ChatGroupActivity.class).putExtra("extra_user", "room-hk")
                .putExtra("extra_chat_type", 2).putExtra("title", "HK stocks");
        try {
            ChatGroupActivity room = Robolectric.buildActivity(ChatGroupActivity.class, intent).setup().get();
            ChatAdapter adapter = earlierMessages(room, 3);
            assertEquals("HSBC trades ex-dividend on Thursday", ((EMTextMessageBody) adapter.getMessage(0).getBody()).getMessage());
            assertEquals("Tom Lee", adapter.getMessage(1).getStringAttribute("qnNickName", ""));
            assertEquals(EMMessage.Direct.RECEIVE, adapter.getMessage(2).direct());
            ((EditText) room.findViewById(R.id.chat_input_edit_box)).setText("Closing bell soon");
            room.findViewById(R.id.chat_input_send).performClick();
            EMMessage sent = EMClient.getInstance().chatManager().getConversation("room-hk").getLastMessage();
            for (int i = 0; i < 1200 && sent.status() == EMMessage.Status.INPROGRESS; i++) {
                Thread.sleep(50);
            }
            assertEquals(EMMessage.Status.SUCCESS, sent.status());
            HXSDKHelper.getInstance().logout2(null); // the chat's own copy of the room goes with the session

            // opened again, the room's messages come from the server alone: the one said last among them
            adapter = earlierMessages(Robolectric.buildActivity(ChatGroupActivity.class, intent).setup().get(), 4);
            EMMessage last = adapter.getMessage(adapter.getMessageCount() - 1);
            assertEquals("Closing bell soon", ((EMTextMessageBody) last.getBody()).getMessage());
            assertEquals(EMMessage.Direct.SEND, last.direct());
        } finally {
            HXSDKHelper.getInstance().logout2(null); // no room of this session is left for a later one to read
        }
    }

    /** The room's list once it holds at least count messages. */
    private static ChatAdapter earlierMessages(ChatGroupActivity room, int count) throws InterruptedException {
        ChatAdapter adapter = (ChatAdapter) ((RecyclerView) room.findViewById(R.id.chat_message_list)).getAdapter();
        for (int i = 0; i < 1200 && adapter.getMessageCount() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(adapter.getMessageCount() >= count);
        return adapter;
    }

    /** The app signed in as user 1001 (Ann) with that chat id, its chat session logged in. */
    private static JFApplication signIn(String myId) throws Exception {
        try {
            StandInServer.start();
        } catch (java.net.BindException e) {
            // another test JVM on this machine serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(1001);
        me.setImId(myId);
        me.setNickname("Ann");
        app.setMyInfo(me);
        HXSDKHelper.getInstance().init2(app);
        HXSDKHelper.getInstance().login2(myId, "pw", null);
        return app;
    }

    private static void chatWithPeer(JFApplication app, String myId, String peerId) throws Exception {
        Intent intent = new Intent(app, ChatActivity.class).putExtra("extra_user", peerId)
                .putExtra("extra_chat_type", 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        EditText input = chat.findViewById(R.id.chat_input_edit_box);
        chat.findViewById(R.id.chat_input_send).performClick(); // an empty text sends nothing
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(peerId).getAllMsgCount());
        input.setText("Hello there");
        chat.findViewById(R.id.chat_input_send).performClick();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(peerId);
        EMMessage sent = conversation.getLastMessage();
        for (int i = 0; i < 1200 && sent.status() == EMMessage.Status.INPROGRESS; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello there", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        assertEquals("", input.getText().toString());

        // The other user answers through the chat server; the answer shows in the open chat.
        post(myId, "{\"msgId\":\"m-77\",\"from\":\"" + peerId + "\",\"to\":\"" + myId + "\",\"chatType\":\"Chat\","
                + "\"type\":\"TXT\",\"text\":\"Hi, welcome\"}");
        for (int i = 0; i < 1200 && !peerId.equals(conversation.getLastMessage().getFrom()); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hi, welcome",
                ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        ChatAdapter adapter = (ChatAdapter) ((RecyclerView) chat.findViewById(R.id.chat_message_list)).getAdapter();
        // The chat client's thread posts the list's refresh after the answer reaches the conversation.
        for (int i = 0; i < 1200 && adapter.getMessageCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adapter.getMessageCount());
        // The answer's row holds its text and none of the other rows' views (a picture, a shared stock).
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(
                chat.findViewById(R.id.chat_message_list), adapter.getItemViewType(adapter.getItemCount() - 1));
        assertNotNull(row.itemView.findViewById(R.id.item_chat_receive_text_message));
        assertNull(row.itemView.findViewById(R.id.item_chat_receive_image_message));
        assertNull(row.itemView.findViewById(R.id.item_chat_share_ptf_stock_title));

        // The + has a finger's size and opens the extra panel, whose camera item has one too
        View add = chat.findViewById(R.id.chat_input_add_extra);
        assertTrue(add.getWidth() >= 12 && add.getHeight() >= 12);
        add.performClick();
        View camera = chat.findViewById(R.id.chat_input_add_extra_camera);
        for (int i = 0; i < 1200 && !(camera.isShown() && camera.getHeight() >= 12); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(camera.isShown() && camera.getWidth() >= 12 && camera.getHeight() >= 12);

        // A picture from the album goes the same way.
        chat.findViewById(R.id.chat_input_add_extra_album).performClick();
        Intent album = shadowOf(chat).getNextStartedActivity();
        File photo = new File(app.getCacheDir(), "chart.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(photo.getAbsolutePath(), "chart.jpg", photo.lastModified()));
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("select_result", picked));
        EMMessage image = conversation.getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, image.getType());
        for (int i = 0; i < 1200 && image.status() == EMMessage.Status.INPROGRESS; i++) {
            Thread.sleep(50);
        }
        assertEquals(EMMessage.Status.SUCCESS, image.status());

        // The conversation list (the main screen's message entry) holds the chat.
        MessageActivity2 messages = Robolectric.buildActivity(MessageActivity2.class).setup().get();
        ListView list = messages.findViewById(R.id.chat_list);
        for (int i = 0; i < 1200 && !listed(list, peerId); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(listed(list, peerId));
    }

    private static boolean listed(ListView list, String peer) {
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ConversationHolder && ((ConversationHolder) item).getConversation() != null
                    && peer.equals(((ConversationHolder) item).getConversation().conversationId())) {
                return true;
            }
        }
        return false;
    }

    /** What the other user's app sends: a message posted to this user's inbox on the chat server. */
    private static void post(String inbox, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection)
                new URL("http://api.sdk.example:9000/easemob/inbox/" + inbox).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
