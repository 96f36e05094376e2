package com.valbetor.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.activity.UnreadMsgActivity;
import com.valbetor.android.valbetor.common.message.fragment.UnreadMsgFragment;
import com.braritor.litemainmodule.activity.LiteMainActivity;
import com.valbetor.android.valbetor.message.activity.MessageListActivity;
import com.valbetor.android.valbetor.message.adapter.NewStockMsgAdapter;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.android.valbetor.tpns.JPushReceiver;
import com.valbetor.msg.activity.MessageActivity;
import com.valbetor.msg.activity.UnreadMsgServiceActivity;
import com.valbetor.msg.fragment.NoticeListMsgFragment;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui.ActivityStack;
import app.user.UserSession;
import cn.jpush.android.api.NotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** The message centre, the unread price alerts, and the push receiver opening the right screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void messageCentreShowsItsPages() throws Exception {
        NoticeListMsgFragment notices = openNotices();
        assertEquals(2, notices.messageList.size());
        assertEquals("Ann Lee", notices.messageList.get(0).uName);
    }

    @Test
    public void refreshWithNoNoticesLeftClearsTheList() throws Exception {
        NoticeListMsgFragment notices = openNotices();
        assertEquals(2, notices.messageList.size());

        // A pull to refresh after every notice was removed: page 1 comes back empty.
        notices.requestedPage = 1;
        notices.onSuccess("{\"data\":[]}");
        assertEquals(0, notices.messageList.size());
    }

    @Test
    public void tappedPushOpensItsScreen() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        UserSession.setSessionId(app, "session-1");
        JPushReceiver receiver = new JPushReceiver();

        // The app is not running: the tap starts the main screen, which gets the message.
        ActivityStack.activities.removeIf(a -> a instanceof LiteMainActivity);
        NotificationMessage price = new NotificationMessage();
        price.notificationExtras = "{\"module\":12012}";
        receiver.onNotifyMessageOpened(app, price);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(LiteMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(price.notificationExtras, main.getStringExtra("nextPageData"));

        // The main screen is up: a service message opens the service messages, a price alert
        // the price-alert list.
        LiteMainActivity liteMain = Robolectric.buildActivity(LiteMainActivity.class).get();
        ActivityStack.getInstance().addActivity(liteMain);
        NotificationMessage service = new NotificationMessage();
        service.notificationExtras = "{\"module\":12007}";
        receiver.onNotifyMessageOpened(app, service);
        assertEquals(UnreadMsgServiceActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        receiver.onNotifyMessageOpened(app, price);
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        ActivityStack.activities.remove(liteMain);
        Robolectric.buildActivity(MessageListActivity.class, list).setup();
    }

    @Test
    public void unreadPriceAlertsAreListed() throws Exception {
        try {
            StandInServer.start();
        } catch (java.net.BindException e) {
            // another test JVM on this machine serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        UserSession.setSessionId(app, "session-1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UnreadMsgActivity.start(host, 12012);
        UnreadMsgActivity unread = Robolectric.buildActivity(UnreadMsgActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        UnreadMsgFragment list = (UnreadMsgFragment) unread.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 600 && list.adapter.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(2, list.adapter.getCount());
        assertEquals(12012, list.messageGroup);
    }

    @Test
    public void newStockMessagesOfADayStayMergedWhenAPageIsAdded() {
        NewStockMsgAdapter adapter = new NewStockMsgAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(new ArrayList<>(Arrays.asList(ipoMessage("A", 2), ipoMessage("B", 2))));
        adapter.addAll(Arrays.asList(ipoMessage("C", 1)));
        assertEquals(2, adapter.getCount());
        assertEquals("A；\nB。", ((JFMessageVo) adapter.getItem(0)).msgCon);
        assertEquals("C。", ((JFMessageVo) adapter.getItem(1)).msgCon);
    }

    private static JFMessageVo ipoMessage(String text, int day) {
        JFMessageVo vo = new JFMessageVo();
        vo.msgCon = text;
        vo.relaType = "N";
        vo.ts = day * 86400000L;
        return vo;
    }

    /** Opens the message centre signed in and returns its notice page once its notices have loaded. */
    private static NoticeListMsgFragment openNotices() throws Exception {
        try { StandInServer.start(); } catch (java.net.BindException e) { // another test JVM on this machine serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk(); // as on a phone once the user has agreed to the protocol
        app.setSessionId("session-1");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                new Intent(app, MessageActivity.class).putExtra("tab_tag", 0)).setup().get();
        NoticeListMsgFragment notices = (NoticeListMsgFragment) activity.pagerAdapter.getItem(
                activity.pagerAdapter.getCount() - 1);
        for (int i = 0; i < 600 && notices.messageList.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return notices;
    }
}
