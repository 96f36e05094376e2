package com.valbetor.android.valbetor.tpns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valbetor.userlib.event.PushMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.user.UserSession;
import cn.jpush.android.api.CustomMessage;

/** Rule: a pushed payload reaches the app only with a session, as the event its module names. */
@RunWith(RobolectricTestRunner.class)
public class PushDispatchTest {

    public static class Events {
        final List<PushMsgEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(PushMsgEvent event) {
            seen.add(event);
        }
    }

    @Test
    public void payloadNeedsASessionAndPostsItsModuleEvent() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        JPushReceiver receiver = new JPushReceiver();
        CustomMessage message = new CustomMessage();
        message.message = "{\"module\":2009,\"msg\":\"portfolio changed\"}";

        UserSession.setSessionId(RuntimeEnvironment.getApplication(), "");
        receiver.onMessage(RuntimeEnvironment.getApplication(), message);
        assertTrue(events.seen.isEmpty());

        UserSession.setSessionId(RuntimeEnvironment.getApplication(), "session-1");
        receiver.onMessage(RuntimeEnvironment.getApplication(), message);
        assertEquals(1, events.seen.size());
        assertEquals(291, events.seen.get(0).code);
        assertEquals("portfolio changed", events.seen.get(0).msg);
        EventBus.getDefault().unregister(events);
    }
}
