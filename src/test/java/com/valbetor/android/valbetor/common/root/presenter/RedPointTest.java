package com.valbetor.android.valbetor.common.root.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** J41: the red points show the user's unread messages of each kind asked, and what the user has read no longer counts. */
@RunWith(RobolectricTestRunner.class)
public class RedPointTest {

    @Test
    public void unreadCountsAskedThenReadOnesLeaveThem() throws Exception {
        StandInServer server = StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("standin-session-10010"); // a user whose reading no other test records
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10010L);
        app.setMyInfo(me);
        JFRedPointNumVo points = app.getRedPointNum();

        new CommonPresenter(app).checkUnreadKeys("comment", "stkPriceReminder");
        waitFor(() -> points.commentRpHolder.rpNum == 1 && points.stkPriceReminderRpHolder.rpNum == 2);
        assertEquals("Good call", points.commentRpHolder.latestMsg);

        // the older price alert read: the newer one is left
        new CommonPresenter(app).recordMsgRead(12012, 11);
        waitFor(() -> server.requests().stream().anyMatch(r -> r.endsWith("/common_api/msg_read_record")));
        new CommonPresenter(app).checkUnreadKeys("stkPriceReminder");
        waitFor(() -> points.stkPriceReminderRpHolder.rpNum == 1);
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(StandInServer.start().requests()), done.getAsBoolean());
    }
}
