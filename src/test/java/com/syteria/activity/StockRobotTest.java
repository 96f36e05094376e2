package com.syteria.activity;

import static com.valbetor.quolib.QuoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.syteria.bean.RobotChatMessage;
import com.syteria.factory.ApiFactory;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.quolib.QuoTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/** J19: the stock robot, opened as the home page opens it, takes a question and shows the reply. */
@RunWith(RobolectricTestRunner.class)
public class StockRobotTest {

    @Test
    public void robotRepliesToAQuestionAndIgnoresAnEmptyOne() throws Exception {
        JFApplication app = QuoTestSupport.signedInWithServer();
        StandInServer server = StandInServer.start();
        ApiFactory.getApi().init(app, "#242426", R.drawable.nor_msg_white, "u1", "Tester", "robot",
                "#ffffff", "", "", R.drawable.benben_icon, R.drawable.default_head);
        ApiFactory.getApi().openYoQuant("");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AskStockRobotAct.class.getName(), intent.getComponent().getClassName());
        AskStockRobotAct robot = Robolectric.buildActivity(AskStockRobotAct.class, intent).setup().get();
        for (int i = 0; i < 40; i++) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idle(); }

        EditText question = robot.findViewById(com.syteria.R.id.et_msg_content);
        robot.findViewById(com.syteria.R.id.bt_send).performClick();
        for (int i = 0; i < 40; i++) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idle(); }
        assertFalse(server.requests().stream().anyMatch(r -> r.endsWith("/chatbot")));

        question.setText("TENCENT");
        robot.findViewById(com.syteria.R.id.bt_send).performClick();
        ListView chat = robot.findViewById(com.syteria.R.id.lv_content);
        waitFor(() -> chat.getAdapter() != null && "robot".equals(
                ((RobotChatMessage) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1)).getWho()));
        // the answer to a question naming a stock: its quote, then its fundamentals card
        RobotChatMessage asked = (RobotChatMessage) chat.getAdapter().getItem(chat.getAdapter().getCount() - 3);
        RobotChatMessage reply = (RobotChatMessage) chat.getAdapter().getItem(chat.getAdapter().getCount() - 2);
        RobotChatMessage card = (RobotChatMessage) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1);
        assertEquals("me", asked.getWho());
        assertEquals("TENCENT", asked.getContent());
        assertEquals("", asked.getIsSend());
        assertEquals("robot", reply.getWho());
        assertTrue(reply.getContent().contains("TENCENT"));
        assertEquals("00700.HK", card.getExt().getCode());
        // the chat list takes the page below the title, not one of a dozen equal shares of it
        assertTrue(chat.getHeight() > robot.getWindow().getDecorView().getHeight() / 2);
    }
}
