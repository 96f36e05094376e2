package com.valbetor.android.valbetor.circle.root.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.circle.root.business.FeedService;
import com.valbetor.android.valbetor.tpns.PageUtils;
import com.valbetor.find.adapter.AdapterDynamic;
import com.valbetor.android.valbetor.dbGenerator.CircleNoteDao;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The stock circle lists the posts from the server; a new post goes to the server, which keeps it, an empty one is refused;
 *  a post's detail shows its likes and comments, and a like goes to the server and counts. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Test
    public void circleListsPostsAndNewPostIsSent() throws Exception {
        StandInServer server = StandInServer.start();
        AtomicReference<String> written = new AtomicReference<>();
        AtomicReference<StandInServer.Route> keep = new AtomicReference<>();
        keep.set(server.route("/ptf_api/write_note", (method, path, params, body) -> {
            written.set(body);
            return keep.get().answer(method, path, params, body); // the stand-in keeps the post
        }));
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");

        // the "stock circle" entry of the me tab: FeedActivity2.start(.., "G", -1, userId, title)
        Intent feedIntent = new Intent(app, FeedActivity2.class).putExtra("user_id", 7L).putExtra("ptf_id", -1L)
                .putExtra("view_type", "G").putExtra("title", "Circle");
        FeedActivity2 feed = Robolectric.buildActivity(FeedActivity2.class, feedIntent).setup().get();
        ListView list = feed.findViewById(R.id.circle_list_view);
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        // a post in a portfolio's circle (its ptf_id), so the big circle of the other tests keeps its two posts
        NewFeedActivity post = Robolectric.buildActivity(NewFeedActivity.class, new Intent(app, NewFeedActivity.class).putExtra("ptf_id", 501L)).setup().get();
        post.onCenterClick(null);
        assertEquals(post.getString(R.string.note_cannot_be_empty), toastText());
        assertTrue(shadowOf(post).getNextStartedService() == null);

        ((EditText) post.findViewById(R.id.new_note_input)).setText("Holding the index fund");
        post.onCenterClick(null);
        Intent send = shadowOf(post).getNextStartedService();
        assertEquals(FeedService.class.getName(), send.getComponent().getClassName());
        Robolectric.buildIntentService(FeedService.class, send).create().startCommand(0, 1);
        waitFor(() -> written.get() != null);
        assertTrue(written.get(), written.get().contains("Holding the index fund"));
        // the answer marks the draft posted: no draft is left for the later circle lists of this JVM
        waitFor(() -> PrivateDBHelper.getInstance(app).getCircleNoteDao().queryBuilder()
                .where(CircleNoteDao.Properties.Status.eq(2)).count() == 0);
        // the server keeps it: the writer's page (the session's user, 10001) lists it first in its activity
        app.initSdk();
        Intent mine = PageUtils.getPushIntent(app, new JSONObject("{\"module\":8001,\"param\":{\"uId\":10001}}"));
        androidx.recyclerview.widget.RecyclerView activity = Robolectric.buildActivity(com.valbetor.find.activity.UserInfoActivity.class, mine)
                .setup().get().findViewById(com.valbetor.find.R.id.dynamic_recycler_view);
        waitFor(() -> activity.getAdapter() != null && !((AdapterDynamic) activity.getAdapter()).getData().isEmpty());
        String first = ((AdapterDynamic) activity.getAdapter()).getData().get(0).getContent();
        assertTrue(first, first.contains("Holding the index fund"));
    }

    @Test
    public void detailShowsCountsAndLikeIsSent() throws Exception {
        StandInServer server = StandInServer.start();
        AtomicReference<String> posted = new AtomicReference<>();
        AtomicReference<StandInServer.Route> keep = new AtomicReference<>();
        keep.set(server.route("/ptf_api/post_comment", (method, path, params, body) -> {
            posted.set(body);
            return keep.get().answer(method, path, params, body); // the stand-in keeps a comment
        }));
        FeedDetailActivity detail = openDetailSignedIn();
        TextView like = detail.findViewById(R.id.circles_item_op_like);
        TextView comments = detail.findViewById(R.id.circles_item_op_comment);
        waitFor(() -> "1".contentEquals(like.getText()));
        assertTrue(comments.getText().toString(), comments.getText().toString().matches("[1-9]\\d*"));

        like.performClick();
        waitFor(() -> posted.get() != null);
        assertTrue(posted.get(), posted.get().contains("3002") && posted.get().contains("\"L\""));
        waitFor(() -> "2".contentEquals(like.getText()));
    }


    @Test
    public void detailSharedToFriendOpensFriendPicker() throws Exception {
        StandInServer.start();
        FeedDetailActivity detail = openDetailSignedIn();
        waitFor(() -> "1".contentEquals(((TextView) detail.findViewById(R.id.circles_item_op_like)).getText()));

        detail.findViewById(R.id.btn_right_icon).performClick(); // the title bar's share
        android.view.View friend = findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.jf_friend));
        while (!friend.hasOnClickListeners() && friend.getParent() instanceof android.view.View) {
            friend = (android.view.View) friend.getParent();
        }
        friend.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.valbetor.android.valbetor.main.user.activity.SelectFriendActivity.class.getName(), started.getComponent().getClassName());
    }


    @Test
    public void commentFromListIsSentAndCounted() throws Exception {
        StandInServer server = StandInServer.start();
        AtomicReference<String> posted = new AtomicReference<>();
        AtomicReference<StandInServer.Route> keep = new AtomicReference<>();
        keep.set(server.route("/ptf_api/post_comment", (method, path, params, body) -> {
            posted.set(body);
            return keep.get().answer(method, path, params, body); // the stand-in keeps a comment
        }));
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo me = new com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo();
        me.setUserId(1001L);
        app.setMyInfo(me);

        Intent feedIntent = new Intent(app, FeedActivity2.class).putExtra("user_id", 7L).putExtra("ptf_id", -1L)
                .putExtra("view_type", "G").putExtra("title", "Circle");
        FeedActivity2 feed = Robolectric.buildActivity(FeedActivity2.class, feedIntent).setup().get();
        ListView list = feed.findViewById(R.id.circle_list_view);
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        android.view.View row = list.getChildAt(list.getHeaderViewsCount());
        // Lee's post, with the data file's comment and any that the other tests sent
        int before = Integer.parseInt(((TextView) row.findViewById(R.id.circles_item_op_comment)).getText().toString());
        row.findViewById(R.id.circles_item_op_comment).performClick();
        android.view.View send = feed.findViewById(R.id.send);
        send.performClick(); // nothing typed: refused
        assertEquals(feed.getString(R.string.note_empty_comment), toastText());
        assertTrue(posted.get() == null);

        ((EditText) feed.findViewById(R.id.edit)).setText("Nice call on the fund");
        send.performClick();
        waitFor(() -> posted.get() != null);
        assertTrue(posted.get(), posted.get().contains("Nice call on the fund") && posted.get().contains("\"R\""));
        // the post's comment count goes up with the new comment
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder text = new StringBuilder();
                collectText(list.getChildAt(i), text);
                TextView count = list.getChildAt(i).findViewById(R.id.circles_item_op_comment);
                if (text.toString().contains("Bought more of the index fund today") && count != null) {
                    return String.valueOf(before + 1).contentEquals(count.getText());
                }
            }
            return false;
        });
    }


    @Test
    public void detailCommentIsSentAndCounted() throws Exception {
        StandInServer server = StandInServer.start();
        AtomicReference<String> posted = new AtomicReference<>();
        AtomicReference<StandInServer.Route> keep = new AtomicReference<>();
        keep.set(server.route("/ptf_api/post_comment", (method, path, params, body) -> {
            posted.set(body);
            return keep.get().answer(method, path, params, body); // the stand-in keeps a comment
        }));
        FeedDetailActivity detail = openDetailSignedIn();
        TextView comments = detail.findViewById(R.id.circles_item_op_comment);
        waitFor(() -> "1".contentEquals(((TextView) detail.findViewById(R.id.circles_item_op_like)).getText()));
        int before = Integer.parseInt(comments.getText().toString()); // the data file's comment and any that the other tests sent
        android.view.View box = detail.findViewById(R.id.feed_detail_comment);
        android.view.View send = box.findViewById(R.id.send);
        send.performClick(); // nothing typed: refused, nothing sent
        assertEquals(detail.getString(R.string.note_empty_comment), toastText());
        assertTrue(posted.get() == null);

        ((EditText) box.findViewById(R.id.edit)).setText("Adding to mine too");
        send.performClick();
        waitFor(() -> posted.get() != null);
        assertTrue(posted.get(), posted.get().contains("Adding to mine too") && posted.get().contains("\"R\""));
        waitFor(() -> String.valueOf(before + 1).contentEquals(comments.getText()));
        // the post with its comments is taller than the screen: the detail scrolls to its end, where the sent comment shows
        android.widget.ScrollView scroller = detail.findViewById(R.id.circle_detail_scroller);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // a frame: layout, then the scroll
            TextView sent = findText(scroller, "Adding to mine too");
            return sent != null && scroller.getScrollY() > 0 && sent.getGlobalVisibleRect(new android.graphics.Rect());
        });
        // the post opened again has kept it: its count and its comment
        FeedDetailActivity again = openDetailSignedIn();
        waitFor(() -> "1".contentEquals(((TextView) again.findViewById(R.id.circles_item_op_like)).getText()));
        assertEquals(String.valueOf(before + 1), ((TextView) again.findViewById(R.id.circles_item_op_comment)).getText().toString());
        com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo.CircleFeed shown = org.robolectric.util.ReflectionHelpers.getField(again, "feed");
        assertTrue(shown.getComments().stream().anyMatch(c -> "Adding to mine too".equals(c.getContent())));
    }

    /** The first text view under view that shows text, or null. */
    /** A post that names the highlighted label keeps its web link clickable. */
    @Test
    public void postWithLabelKeepsItsLink() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        com.valbetor.android.valbetor.common.root.widget.FeedContentView view =
                new com.valbetor.android.valbetor.common.root.widget.FeedContentView(app);
        view.setContent(app.getString(R.string.at_benben_label) + " read https://example.com/a", false);
        CharSequence text = view.getContentView().getText();
        assertEquals(1, ((android.text.Spanned) text).getSpans(0, text.length(), android.text.style.ClickableSpan.class).length);
    }

    /** A post naming a portfolio by a code of letters shows the portfolio's name. */
    @Test
    public void postWithLetterPortfolioTagShowsItsName() {
        com.valbetor.android.valbetor.common.root.widget.FeedContentView view =
                new com.valbetor.android.valbetor.common.root.widget.FeedContentView(RuntimeEnvironment.getApplication());
        view.setContent("see $Growth(abc.PTF)$ now", false);
        assertEquals("see $Growth$ now", view.getContentView().getText().toString());
    }

    /** A post shown from HTML keeps its web address clickable. */
    @Test
    public void htmlPostKeepsItsWebLink() {
        com.valbetor.find.widget.FeedContentView view =
                new com.valbetor.find.widget.FeedContentView(RuntimeEnvironment.getApplication());
        view.setContent("read https://example.com/a", true);
        CharSequence text = view.getContentView().getText();
        assertEquals(1, ((android.text.Spanned) text).getSpans(0, text.length(), android.text.style.ClickableSpan.class).length);
    }

    /** A row first shown with likes only, then with five comments, shows its comments. */
    @Test
    public void reusedRowShowsCommentsThatCameLater() {
        com.valbetor.find.widget.FeedLikeAndCommentLayout layout =
                new com.valbetor.find.widget.FeedLikeAndCommentLayout(RuntimeEnvironment.getApplication());
        java.util.List<com.valbetor.dblib.entity.CircleComment> likes = new java.util.ArrayList<>();
        likes.add(new com.valbetor.dblib.entity.CircleComment());
        layout.bindComments(likes, false, null, false);
        java.util.List<com.valbetor.dblib.entity.CircleComment> comments = new java.util.ArrayList<>();
        for (int i = 0; i < 5; i++) {
            comments.add(new com.valbetor.dblib.entity.CircleComment());
        }
        layout.bindComments(likes, false, comments, false);
        assertEquals(android.view.View.VISIBLE, layout.commentsContainer.getVisibility());
    }

    /** A logged-in user (a guest's like is turned to the login screen) opens a post's detail, as its topic in the circle list does: FeedDetailActivity.start(.., noteId, null, "G"). */
    private static FeedDetailActivity openDetailSignedIn() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo me = new com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo();
        me.setUserId(1001L);
        app.setMyInfo(me);
        Intent intent = new Intent(app, FeedDetailActivity.class).putExtra("note_id", 3002L).putExtra("view_type", "G");
        return Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
    }

    private static TextView findText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the latest toast, also when the app shows it in its own view. */
    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder text = new StringBuilder();
        collectText(toast.getView(), text);
        return text.toString();
    }

    private static void collectText(android.view.View view, StringBuilder text) {
        if (view instanceof android.widget.TextView) {
            text.append(((android.widget.TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
