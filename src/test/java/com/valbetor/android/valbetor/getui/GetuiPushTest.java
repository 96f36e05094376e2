package com.valbetor.android.valbetor.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.msg.activity.UnreadMsgServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import app.user.UserSession;

/**
 * A Getui push that comes while the app is in the background shows a notification that opens
 * the app's main screen with the push's jump address; without a session the push is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class GetuiPushTest {

    /** A service message (12007) is shown only as a notification message (pushType 0); its tap opens the service messages. */
    @Test
    public void serviceMessageOpensTheServiceMessages() {
        Context app = RuntimeEnvironment.getApplication();
        GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        UserSession.setSessionId(app, "session-1");
        GTTransmitMessage silent = new GTTransmitMessage();
        silent.setPayload("{\"module\":12007,\"ticker\":\"S\",\"title\":\"Service\",\"msg\":\"Replied\"}"
                .getBytes(StandardCharsets.UTF_8));
        service.onReceiveMessageData(app, silent);
        assertNull(shadowOf(nm).getNotification(1004));

        GTTransmitMessage shown = new GTTransmitMessage();
        shown.setPayload("{\"module\":12007,\"pushType\":0,\"ticker\":\"S\",\"title\":\"Service\",\"msg\":\"Replied\"}"
                .getBytes(StandardCharsets.UTF_8));
        service.onReceiveMessageData(app, shown);
        Intent open = shadowOf(shadowOf(nm).getNotification(1004).contentIntent).getSavedIntent();
        assertEquals(UnreadMsgServiceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(12007, open.getIntExtra("message_group", 0));
    }

    @Test
    public void backgroundPushOpensTheMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        GTTransmitMessage message = new GTTransmitMessage();
        message.setTaskId("t1");
        message.setMessageId("m1");
        message.setPayload(("{\"module\":1001,\"a\":\"jfapp://news?id=7\",\"ticker\":\"News\","
                + "\"title\":\"Market news\",\"msg\":\"Rates held\"}").getBytes(StandardCharsets.UTF_8));

        UserSession.setSessionId(app, "");
        service.onReceiveMessageData(app, message);
        assertNull(shadowOf(nm).getNotification(1013));

        UserSession.setSessionId(app, "session-1");
        service.onReceiveMessageData(app, message);
        Notification shown = shadowOf(nm).getNotification(1013);
        assertEquals("Market news", shadowOf(shown).getContentTitle().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("jfapp://news?id=7", open.getStringExtra("jump_url"));
    }
}
