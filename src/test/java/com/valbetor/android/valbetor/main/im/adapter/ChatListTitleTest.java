package com.valbetor.android.valbetor.main.im.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.im.vo.ConversationHolder;
import com.valbetor.android.valbetor.main.user.activity.MessageActivity2;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Message centre: a one-to-one conversation's row is titled with the friend's name, not the chat id. */
@RunWith(RobolectricTestRunner.class)
public class ChatListTitleTest {

    @Test
    public void aFriendsConversationIsTitledWithTheName() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        String imId = "u3003-" + System.nanoTime();
        PrivateDBHelper.getInstance(app).getUserFriendsDao()
                .insertOrReplace(new UserFriends(3003L, "Amy Ho", "", imId, "", "A", "amyho", 1, 1));
        EMConversation chat = EMClient.getInstance().chatManager().getConversation(imId, EMConversation.EMConversationType.Chat, true);

        MessageActivity2 messages = Robolectric.buildActivity(MessageActivity2.class).setup().get();
        ChatListAdapter adapter = new ChatListAdapter(messages, Collections.singletonList(new ConversationHolder(chat)));
        View row = adapter.getView(0, null, new FrameLayout(messages));
        assertEquals("Amy Ho", ((TextView) row.findViewById(R.id.chat_list_title)).getText().toString());
    }
}
