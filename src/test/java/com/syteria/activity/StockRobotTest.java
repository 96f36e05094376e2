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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StandInServer;

/**
 * The stock robot, opened as the home page opens it, takes a question and shows the reply; its stock
 * panel's news question on a stock found by its code; the human
 * service shows the conversation again when it is opened again; so does the robot, the
 * user's own. A commentator's page follows one not followed; the robot's stock page, after a
 * failed watchlist removal, removes again.
 */
@RunWith(RobolectricTestRunner.class)
public class StockRobotTest {

    /** Each case starts the app afresh: the robot SDK keeps the first context that it is given. */
    @After
    public void forgetTheSdkContext() {
        ReflectionHelpers.setStaticField(ApiFactory.class, "CONTEXT", null);
        ReflectionHelpers.setStaticField(ApiFactory.class, "APP_CONTEXT", null);
    }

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

    @Test
    public void newsQuestionOnAStockFoundByItsCodeShowsItsNews() throws Exception {
        // Android binds a service as the manifest resolves it: created, its onBind binder handed to the connection
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            JFApplication app = QuoTestSupport.signedInWithServer();
            ApiFactory.getApi().init(app, "#242426", R.drawable.nor_msg_white, "u1", "Tester", "robot",
                    "#ffffff", "", "", R.drawable.benben_icon, R.drawable.default_head);
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
            ApiFactory.getApi().openYoQuant("");
            ActivityController<AskStockRobotAct> controller = Robolectric.buildActivity(AskStockRobotAct.class,
                    shadowOf(app).getNextStartedActivity()).setup();
            AskStockRobotAct robot = controller.get();
            ListView chat = robot.findViewById(com.syteria.R.id.lv_content);
            waitFor(() -> chat.getAdapter() != null); // the chat's history has loaded
            robot.findViewById(com.syteria.R.id.iv_more).performClick(); // the stock panel, 100 ms later
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ((EditText) robot.findViewById(com.syteria.R.id.et_stock_content)).setText("00700");
            ListView found = robot.findViewById(com.syteria.R.id.lv_ask_stock);
            waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
            assertEquals(1, found.getAdapter().getCount());
            found.performItemClick(null, 0, 0);

            waitFor(() -> robot.findViewById(com.syteria.R.id.ll_information) != null); // the panel's page
            robot.findViewById(com.syteria.R.id.ll_information).performClick();
            waitFor(() -> ((RobotChatMessage) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1)).getContent().endsWith("资讯"));
            RobotChatMessage news = (RobotChatMessage) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1);
            assertEquals("腾讯控股(00700)资讯", news.getContent());
            assertEquals("Tencent results beat forecasts", ((com.syteria.bean.ExtDataBean.DataBean) news.getExt().getData().get(0)).getTitle());
            controller.pause().stop().destroy(); // unbinds: the service is destroyed
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    @Test
    public void fundamentalsPageWithoutAScriptTakesTheNextStep() throws Exception {
        JFApplication app = QuoTestSupport.signedInWithServer();
        ApiFactory.getApi().init(app, "#242426", R.drawable.nor_msg_white, "u1", "Tester", "robot",
                "#ffffff", "", "", R.drawable.benben_icon, R.drawable.default_head);
        // a code that the server has no fundamentals for: the page's list stays empty
        Intent intent = new Intent(app, FundamentalsAct.class).putExtra(FundamentalsAct.CODE, "99999.HK.EQ");
        FundamentalsAct page = Robolectric.buildActivity(FundamentalsAct.class, intent).setup().get();
        page.findViewById(com.syteria.R.id.ll_next).performClick();
        assertFalse(page.isFinishing());
    }

    @Test
    public void humanServiceShowsTheConversationWhenOpenedAgain() throws Exception {
        JFApplication app = QuoTestSupport.signedInWithServer();
        ApiFactory.getApi().init(app, "#242426", R.drawable.nor_msg_white, "u2", "Tester", "robot",
                "#ffffff", "", "", R.drawable.benben_icon, R.drawable.default_head);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        ActivityController<TurnToManAct> first = Robolectric.buildActivity(TurnToManAct.class).setup();
        ListView sent = first.get().findViewById(com.syteria.R.id.lv_content);
        waitFor(() -> sent.getAdapter() != null); // the (empty) history has loaded
        ((EditText) first.get().findViewById(com.syteria.R.id.et_msg_content)).setText("00005");
        first.get().findViewById(com.syteria.R.id.bt_send).performClick();
        waitFor(() -> sent.getAdapter().getCount() == 3);
        first.pause().stop().destroy();

        ListView chat = Robolectric.buildActivity(TurnToManAct.class).setup().get().findViewById(com.syteria.R.id.lv_content);
        waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getCount() == 3);
        // the question, then its answers: the fundamentals card and the quote
        assertEquals("00005", ((RobotChatMessage) chat.getAdapter().getItem(0)).getContent());
        assertEquals("me", ((RobotChatMessage) chat.getAdapter().getItem(0)).getWho());
        assertEquals("00005.HK", ((RobotChatMessage) chat.getAdapter().getItem(1)).getExt().getCode());
        assertTrue(((RobotChatMessage) chat.getAdapter().getItem(2)).getContent().contains("HSBC"));
    }

    @Test
    public void robotOpenedAgainShowsTheUsersOwnConversation() throws Exception {
        JFApplication app = QuoTestSupport.signedInWithServer();
        ApiFactory.getApi().init(app, "#242426", R.drawable.nor_msg_white, "u93", "Tester", "robot",
                "#ffffff", "", "", R.drawable.benben_icon, R.drawable.default_head);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        ActivityController<AskStockRobotAct> first = Robolectric.buildActivity(AskStockRobotAct.class).setup();
        ListView sent = first.get().findViewById(com.syteria.R.id.lv_content);
        waitFor(() -> sent.getAdapter() != null); // the (empty) history has loaded
        ((EditText) first.get().findViewById(com.syteria.R.id.et_msg_content)).setText("TENCENT");
        first.get().findViewById(com.syteria.R.id.bt_send).performClick();
        waitFor(() -> "robot".equals(((RobotChatMessage) sent.getAdapter().getItem(sent.getAdapter().getCount() - 1)).getWho()));
        first.pause().stop().destroy();

        AskStockRobotAct again = Robolectric.buildActivity(AskStockRobotAct.class).setup().get();
        ListView chat = again.findViewById(com.syteria.R.id.lv_content);
        waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getCount() == 3);
        // the question, then its answers: the quote and the fundamentals card; the stock named by the hot topic
        assertEquals("TENCENT", ((RobotChatMessage) chat.getAdapter().getItem(0)).getContent());
        assertEquals("me", ((RobotChatMessage) chat.getAdapter().getItem(0)).getWho());
        assertTrue(((RobotChatMessage) chat.getAdapter().getItem(1)).getContent().contains("TENCENT"));
        assertEquals("00700.HK", ((RobotChatMessage) chat.getAdapter().getItem(2)).getExt().getCode());
        assertEquals("腾讯控股(00700)", ((android.widget.TextView) again.findViewById(com.syteria.R.id.search_stock_name)).getText().toString());

        ApiFactory.getApi().init(app, "#242426", R.drawable.nor_msg_white, "u94", "Tester", "robot",
                "#ffffff", "", "", R.drawable.benben_icon, R.drawable.default_head);
        ListView other = Robolectric.buildActivity(AskStockRobotAct.class).setup().get().findViewById(com.syteria.R.id.lv_content);
        waitFor(() -> other.getAdapter() != null);
        assertEquals(0, other.getAdapter().getCount());
    }

    @Test
    public void robotPublicDataMessageShowsItsText() throws Exception {
        QuoTestSupport.signedInWithServer();
        RobotChatMessage message = new RobotChatMessage();
        message.setWho("robot");
        message.setWidget("CF030");
        message.setType("15"); // public data, view type 11
        message.setTime("1700000000");
        message.setContent("");
        com.syteria.bean.ExtBean ext = new com.syteria.bean.ExtBean();
        ext.setContent("Hang Seng Index up 1.2%");
        message.setExt(ext);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.view.View row = new com.syteria.adapter.RobotChatMessageAdapter(host,
                new java.util.ArrayList<>(java.util.Collections.singletonList(message)), null, null)
                .getView(0, null, new android.widget.FrameLayout(host));
        assertEquals("Hang Seng Index up 1.2%",
                ((android.widget.TextView) row.findViewById(com.syteria.R.id.id_from_msg_info)).getText().toString());
    }

    @Test
    public void commentatorPageFollowButtonFollowsOneNotFollowed() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        StandInServer.Route robot = askedOn("_sina_famous", asked, null);
        try {
            // as the finance commentators' list opens one not followed
            Intent intent = new Intent(ApiFactory.getAppContext(), FollowsDetailsAct.class).putExtra("user_id", "v1002")
                    .putExtra("is_follow", "0").putExtra("id", 2).putExtra("user_name", "Lantau Research");
            android.widget.TextView button = Robolectric.buildActivity(FollowsDetailsAct.class, intent).setup().get()
                    .findViewById(com.syteria.R.id.iv_title_right);
            button.performClick();
            waitFor(() -> "取消".equals(button.getText().toString()));
            assertEquals(List.of("add_sina_famous"), asked);
        } finally {
            StandInServer.start().route("/app", robot);
        }
    }

    @Test
    public void watchlistButtonAfterAFailedRemoveRemovesAgain() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        StandInServer.Route robot = askedOn("_select_stock", asked, "{\"succ\":false,\"message\":\"\"}");
        try {
            // as the smart deal list opens a stock of the watchlist
            Intent intent = new Intent(ApiFactory.getAppContext(), MyStockDetailAct.class).putExtra("stockcode", "00700")
                    .putExtra("stockname", "腾讯控股").putExtra("stocktab", "focus").putExtra("inmyself", "1");
            MyStockDetailAct page = Robolectric.buildActivity(MyStockDetailAct.class, intent).setup().get();
            page.findViewById(com.syteria.R.id.iv_title_right).performClick();
            waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
            page.findViewById(com.syteria.R.id.iv_title_right).performClick();
            waitFor(() -> asked.size() == 2);
            assertEquals(List.of("delete_select_stock", "delete_select_stock"), asked);
        } finally {
            StandInServer.start().route("/app", robot);
        }
    }

    /** Signs in and opens the robot SDK; the SDK's calls named ...suffix are kept in asked and answered with answer. */
    private static StandInServer.Route askedOn(String suffix, List<String> asked, String answer) throws Exception {
        JFApplication app = QuoTestSupport.signedInWithServer();
        ApiFactory.getApi().init(app, "#242426", R.drawable.nor_msg_white, "u1", "Tester", "robot",
                "#ffffff", "", "", R.drawable.benben_icon, R.drawable.default_head);
        ApiFactory.getApi().setWHControl(48, 20, 20, 14);
        StandInServer.Route[] robot = new StandInServer.Route[1];
        robot[0] = StandInServer.start().route("/app", (method, path, params, body) -> {
            String api = params.getOrDefault("api", "");
            if (api.endsWith(suffix)) {
                asked.add(api);
            }
            return api.endsWith(suffix) && answer != null ? answer : robot[0].answer(method, path, params, body);
        });
        return robot[0];
    }
}
