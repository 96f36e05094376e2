package com.valbetor.android.valbetor.main.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.im.adapter.ChatAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.StandInServer;

/**
 * J40: in a one-to-one chat the user types a text and sends it through the chat server, and the
 * other user's answer shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void chatSendsText() throws Exception {
        try {
            StandInServer.start();
        } catch (java.net.BindException e) {
            // another test JVM on this machine serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        HXSDKHelper.getInstance().init2(app);
        HXSDKHelper.getInstance().login2("u1001", "pw", null);

        Intent intent = new Intent(app, ChatActivity.class).putExtra("extra_user", "u2002")
                .putExtra("extra_chat_type", 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        EditText input = chat.findViewById(R.id.chat_input_edit_box);
        input.setText("Hello there");
        chat.findViewById(R.id.chat_input_send).performClick();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("u2002");
        EMMessage sent = conversation.getLastMessage();
        for (int i = 0; i < 100 && sent.status() == EMMessage.Status.INPROGRESS; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello there", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        assertEquals("", input.getText().toString());

        // The other user answers through the chat server; the answer shows in the open chat.
        post("u1001", "{\"msgId\":\"m-77\",\"from\":\"u2002\",\"to\":\"u1001\",\"chatType\":\"Chat\","
                + "\"type\":\"TXT\",\"text\":\"Hi, welcome\"}");
        for (int i = 0; i < 100 && !"u2002".equals(conversation.getLastMessage().getFrom()); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hi, welcome",
                ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        ChatAdapter adapter = (ChatAdapter) ((RecyclerView) chat.findViewById(R.id.chat_message_list)).getAdapter();
        assertEquals(2, adapter.getMessageCount());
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
