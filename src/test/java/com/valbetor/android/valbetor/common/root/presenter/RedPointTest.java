package com.valbetor.android.valbetor.common.root.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igexin.sdk.message.GTTransmitMessage;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.common.message.activity.UnreadMsgActivity;
import com.valbetor.android.valbetor.getui.GetuiIntentService;
import com.valbetor.android.valbetor.main.im.adapter.ChatListAdapter;
import com.valbetor.android.valbetor.main.im.vo.ConversationHolder;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.http.EasyHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.user.UserSession;
import stubs.server.StandInServer;
import stubs.server.UserRoutes;

/**
 * The red points show the user's unread messages of each kind asked (those the server sent to the user), and
 * what the user has read no longer counts.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPointTest {

    @Test
    public void unreadCountsAskedThenReadOnesLeaveThem() throws Exception {
        StandInServer server = StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        // the server's messages to a user whom no other test sends any (others may read the data file's)
        JFRedPointNumVo points = logIn(20002L); // Tommy Wu
        UserRoutes.push(app.getSessionId(), "{\"module\":12003,\"title\":\"Comment\",\"msg\":\"Good call\"}");
        UserRoutes.push(app.getSessionId(), "{\"module\":12012,\"title\":\"Price alert\",\"msg\":\"09988 fell below 80.00\"}");
        UserRoutes.push(app.getSessionId(), "{\"module\":12012,\"title\":\"Price alert\",\"msg\":\"00700 reached 420.00\"}");

        new CommonPresenter(app).checkUnreadKeys("comment", "stkPriceReminder");
        waitFor(() -> points.commentRpHolder.rpNum == 1 && points.stkPriceReminderRpHolder.rpNum == 2);
        assertEquals("Good call", points.commentRpHolder.latestMsg);

        // the older price alert read (its version as the server lists it): the newer one is left
        StandInServer.Route unread = server.route("/common_api/get_unread_message", null);
        server.route("/common_api/get_unread_message", unread);
        String alerts = unread.answer("POST", "/common_api/get_unread_message", new java.util.HashMap<>(),
                "{\"sessionId\":\"" + app.getSessionId() + "\",\"messageGroup\":\"12012\"}");
        java.util.regex.Matcher older = java.util.regex.Pattern.compile("\"version\":(\\d+)[^}]*09988").matcher(alerts);
        assertTrue(alerts, older.find());
        long recorded = server.requests().stream().filter(r -> r.endsWith("/common_api/msg_read_record")).count();
        new CommonPresenter(app).recordMsgRead(12012, Integer.parseInt(older.group(1)));
        waitFor(() -> server.requests().stream().filter(r -> r.endsWith("/common_api/msg_read_record")).count() > recorded);
        new CommonPresenter(app).checkUnreadKeys("stkPriceReminder");
        waitFor(() -> points.stkPriceReminderRpHolder.rpNum == 1);
    }

    /** A message that the server sent to the user, handed to the app by the push service, is counted with its text. */
    @Test
    public void pushedMessageIsCountedWithItsText() throws Exception {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        JFRedPointNumVo points = logIn(10010L); // Mia Lau, to whom no other test sends messages
        UserSession.setSessionId(app, app.getSessionId());
        String like = "{\"module\":12005,\"ticker\":\"Like\",\"title\":\"Like\",\"msg\":\"Kim liked your post\"}";
        UserRoutes.push(app.getSessionId(), like);
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(like.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(GetuiIntentService.class).create().get().onReceiveMessageData(app, message);
        waitFor(() -> points.likeRpHolder.rpNum == 1 && "Kim liked your post".equals(points.likeRpHolder.latestMsg));
    }

    /** A message group read on its page (the likes) is recorded read, so its count falls; its row keeps its newest message's time. */
    @Test
    public void readGroupsCountFalls() throws Exception {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        JFRedPointNumVo points = logIn(10001L);
        new CommonPresenter(app).checkUnreadKeys("like");
        waitFor(() -> points.likeRpHolder.rpNum == 1);
        EasyHttp.init(app); // as the app's start does, for the page's requests
        Robolectric.buildActivity(UnreadMsgActivity.class, new Intent(app, UnreadMsgActivity.class).putExtra("message_group", 12005)).setup();
        waitFor(() -> points.likeRpHolder.rpNum == 0 && points.likeRpHolder.ts == 1765789300000L);
    }

    /** The message centre's row shows a group's unread count on its title's line, beside the title. */
    @Test
    public void unreadCountStandsBesideTheTitle() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.getRedPointNum().likeRpHolder.rpNum = 3;
        View row = new ChatListAdapter(app, List.of(new ConversationHolder(ConversationHolder.TYPE_LIKE))).getView(0, null, new FrameLayout(app));
        TextView unread = row.findViewById(R.id.chat_list_unread);
        assertEquals("3", unread.getText().toString());
        assertSame(row.findViewById(R.id.chat_list_title).getParent(), unread.getParent());
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) unread.getParent()).getOrientation());
    }

    /** The message centre's follow row shows the follows' unread count, time and newest text. */
    @Test
    public void followRowShowsItsUnreadFollows() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.getRedPointNum().favRpHolder = new JFRedPointNumVo.IMRedPointHolder(2, System.currentTimeMillis(), "Adviser Chan followed you");
        View row = new ChatListAdapter(app, List.of(new ConversationHolder(ConversationHolder.TYPE_ATTENTION))).getView(0, null, new FrameLayout(app));
        assertEquals("2", ((TextView) row.findViewById(R.id.chat_list_unread)).getText().toString());
        assertEquals("Adviser Chan followed you", ((TextView) row.findViewById(R.id.chat_list_content)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.chat_list_time)).getText().length() > 0);
    }

    /** The app's session and user set to this user, and their red points counted from none. */
    private static JFRedPointNumVo logIn(long userId) throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("standin-session-" + userId);
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(userId);
        app.setMyInfo(me);
        JFRedPointNumVo points = app.getRedPointNum();
        points.likeRpHolder.rpNum = 0;
        return points;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(StandInServer.start().requests()), done.getAsBoolean());
    }
}
