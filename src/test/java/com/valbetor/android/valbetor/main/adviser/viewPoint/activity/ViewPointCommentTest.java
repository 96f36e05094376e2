package com.valbetor.android.valbetor.main.adviser.viewPoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.adviser.viewPoint.adapter.VpCommentAdapter;
import com.valbetor.android.valbetor.main.adviser.viewPoint.adapter.VpCommentLikAdapter;
import com.valbetor.android.valbetor.main.adviser.viewPoint.adapter.VpLikeAdapter;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpComment;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpLike;
import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.DisallowInterceptRefreshView;
import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.VpCommentInputLayout;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.GsonManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * On a viewpoint's detail, once its article has loaded, a like raises the like count and an
 * empty comment is refused with a toast while a written one is sent and shown first in the list;
 * another viewpoint lists only the comments sent to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPointCommentTest {

    @Test
    public void likeAndCommentAViewpoint() throws Exception {
        StandInServer server = StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10001L);
        app.setMyInfo(me);

        ViewPointDetailActivity detail = open(6002L);
        VpCommentLikAdapter comments = ReflectionHelpers.getField(detail, "commentLikeAdapter");
        VpCommentInputLayout bar = ReflectionHelpers.getField(detail, "commentInputLayout");
        assertEquals(View.VISIBLE, bar.getVisibility());
        waitFor(() -> comments.getMode() == 0 && comments.getCount() == 1);

        bar.findViewById(R.id.vp_comment_input_like).performClick();
        waitFor(() -> bar.findViewById(R.id.vp_comment_input_like).isSelected());

        long sent = saves(server);
        bar.findViewById(R.id.vp_comment_input_send).performClick();
        assertEquals(detail.getString(R.string.comment_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, saves(server));

        ((EditText) bar.findViewById(R.id.vp_comment_input_edit_box)).setText("Good call on HSBC");
        bar.findViewById(R.id.vp_comment_input_send).performClick();
        waitFor(() -> comments.getCount() == 2);
        assertEquals("Good call on HSBC", ((VpComment) comments.getItem(0)).getContent());
        assertEquals(detail.getString(R.string.comment_vp_success), ShadowToast.getTextOfLatestToast());

        // each viewpoint lists its own: Wong's, opened again after a comment is sent to it, holds that one and not Chan's
        VpCommentInputLayout otherBar = ReflectionHelpers.getField(open(6001L), "commentInputLayout");
        ((EditText) otherBar.findViewById(R.id.vp_comment_input_edit_box)).setText("Chips look stretched");
        int toasts = ShadowToast.shownToastCount();
        otherBar.findViewById(R.id.vp_comment_input_send).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        VpCommentLikAdapter listed = ReflectionHelpers.getField(open(6001L), "commentLikeAdapter");
        waitFor(() -> listed.getMode() == 0);
        for (int i = 0; i < listed.getCount(); i++) {
            String content = ((VpComment) listed.getItem(i)).getContent();
            assertTrue(content, !content.equals("Good call on HSBC") && !content.equals("Agreed on the banks"));
        }
        assertEquals("Chips look stretched", ((VpComment) listed.getItem(0)).getContent());
    }

    /** The pull to refresh that a touch layout inside can hold: a downward drag is its own unless it is told to let it through. */
    @Test
    public void disallowInterceptRefreshViewLetsADragThroughWhenTold() {
        DisallowInterceptRefreshView refresh = new DisallowInterceptRefreshView(RuntimeEnvironment.getApplication()) {};
        refresh.addView(new ListView(RuntimeEnvironment.getApplication()));
        refresh.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.setDisallowIntercept(true);
        assertFalse(refresh.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0)));
        refresh.setDisallowIntercept(false);
        assertTrue(refresh.onInterceptTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 600, 0)));
    }

    /** The comment and like lists' rows show the commenter's and the liker's names. */
    @Test
    public void commentAndLikeRowsShowTheirUser() {
        Context context = RuntimeEnvironment.getApplication();
        VpCommentAdapter comments = new VpCommentAdapter(context) {};
        comments.addItems(List.of(GsonManager.getGson().fromJson("{\"content\":\"Agreed\",\"fromUserComment\":{\"uName\":\"Kim\"}}", VpComment.class)));
        VpLikeAdapter likes = new VpLikeAdapter(context) {};
        likes.addItems(List.of(GsonManager.getGson().fromJson("{\"likeUserComment\":{\"uName\":\"Lee\"}}", VpLike.class)));
        assertEquals("Kim", ((TextView) comments.getView(0, null, new FrameLayout(context)).findViewById(R.id.user_tv)).getText().toString());
        assertEquals("Lee", ((TextView) likes.getView(0, null, new FrameLayout(context)).findViewById(R.id.user_tv)).getText().toString());
    }

    /** A viewpoint's detail whose article page has loaded: the comment bar shows and the comments tab is on. */
    private static ViewPointDetailActivity open(long viewpointId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPointDetailActivity.class).putExtra("extra_viewpoint_id", viewpointId);
        ViewPointDetailActivity detail = Robolectric.buildActivity(ViewPointDetailActivity.class, intent).setup().get();
        WebView article = ReflectionHelpers.getField(detail, "detailWebView");
        waitFor(() -> shadowOf(article).getLastLoadedUrl() != null);
        shadowOf(article).getWebViewClient().onPageFinished(article, shadowOf(article).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return detail;
    }

    /**
     * Runs the main looper's due tasks, at most 500 at a time: the list's smooth scroll to the new
     * comment posts itself again for as long as the list has not moved, which Robolectric's list,
     * not laid out between tasks, never does.
     */
    private static void runDueTasks() {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int k = 0; k < 500 && !looper.isIdle(); k++) {
            looper.runOneTask();
        }
    }

    private static long saves(StandInServer server) {
        return server.requests().stream().filter(r -> r.endsWith("/adviser/save_viewpoint_interaction")).count();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            runDueTasks();
        }
        assertTrue(String.valueOf(StandInServer.start().requests()), done.getAsBoolean());
    }
}
