package com.valbetor.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.tpns.PageUtils;
import com.valbetor.find.R;
import com.valbetor.find.adapter.AdapterDynamic;
import com.valbetor.find.vo.UserDynamicVo;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.dialog2.InputDialog;
import app.user.UserSession;
import stubs.server.StandInServer;

/**
 * The user page loads the profile; on one's own page the write button counts the drafts and opens a new post that keeps a draft;
 * another user's page, opened from a tapped push, shows that user's name, member number and counts, and no button to edit the profile,
 * and lists that user's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

    @Test
    public void ownPageShowsProfileAndWriteOpensNewPost() throws Exception {
        StandInServer.start().route("/ptf_api/get_draft_list", (method, path, params, body) ->
                "{\"code\":0,\"message\":\"\",\"result\":[{\"id\":1},{\"id\":2}]}");
        JFApplication app = signIn();

        Intent intent = new Intent(app, UserInfoActivity.class).putExtra("user_id", 10001L);
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        waitFor(() -> page.userInfo != null);
        assertEquals("13800000001", page.userInfo.getUserCode()); // the stand-in's first user (another test renames it)
        waitFor(() -> page.findViewById(R.id.txt_modify_user_info).isShown()); // the card binds: one edits one's own profile

        page.findViewById(R.id.edit_feed).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_draft) != null);
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        String drafts = ((android.widget.TextView) menu.findViewById(R.id.tv_draft)).getText().toString();
        assertTrue(drafts, drafts.contains("2"));
        // the post and articles rows read too
        assertEquals(page.getString(R.string.find_publish), ((TextView) menu.findViewById(R.id.tv_notes)).getText().toString());
        assertTrue(((TextView) menu.findViewById(R.id.tv_writings)).length() > 0);
        menu.findViewById(R.id.tv_notes).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewFeedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("EXTRA_IS_NEED_SAVE_DRAFT", false));
    }

    @Test
    public void anotherUsersPageFromPushShowsTheirFields() throws Exception {
        StandInServer.start();
        JFApplication app = signIn();

        Intent intent = PageUtils.getPushIntent(app, new JSONObject("{\"module\":8001,\"param\":{\"uId\":8}}"));
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        TextView number = page.findViewById(R.id.user_name_secondary);
        waitFor(() -> number.getText().toString().contains("60000008"));
        assertEquals("Lee", ((TextView) page.findViewById(R.id.user_name_primary)).getText().toString());
        assertFalse(page.findViewById(R.id.txt_modify_user_info).isShown()); // one edits one's own profile only
        // Lee's own counts: follows the first user (a fan of theirs), has no followers, wrote two viewpoints
        waitFor(() -> "1 2 0".equals(text(page, R.id.user_info_attention) + " " + text(page, R.id.friends_count) + " " + text(page, R.id.user_info_funs)));
    }

    @Test
    public void usersPageListsTheirActivityNewestFirst() throws Exception {
        StandInServer.start();
        JFApplication app = signIn();

        Intent intent = PageUtils.getPushIntent(app, new JSONObject("{\"module\":8001,\"param\":{\"uId\":9}}"));
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.dynamic_recycler_view);
        waitFor(() -> list.getAdapter() != null && ((AdapterDynamic) list.getAdapter()).getData().size() == 2);
        java.util.List<UserDynamicVo.Result> rows = ((AdapterDynamic) list.getAdapter()).getData();
        // Kim's comment on Lee's post, then Kim's own post
        assertEquals("Good call", rows.get(0).getContent());
        assertEquals("Lee", rows.get(0).getNoteUserNickName());
        assertTrue(rows.get(1).getContent(), rows.get(1).getContent().contains("Rates on hold, staying in cash"));
        // the first row's text stands near its top, under the name and time
        AdapterDynamic adapter = (AdapterDynamic) list.getAdapter();
        AdapterDynamic.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        View row = holder.itemView;
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        TextView post = row.findViewById(R.id.tv_dynamian_info);
        assertEquals("Good call", post.getText().toString());
        assertTrue(post.getBottom() + " px", post.getBottom() <= 180 * row.getResources().getDisplayMetrics().density);
    }

    @Test
    public void aRefusedReportClosesTheWaitDialog() throws Exception {
        StandInServer server = StandInServer.start();
        server.route("/dynamic_api/report_user", (method, path, params, body) -> "{\"code\":1,\"message\":\"Report refused\"}");
        server.route("/dynamic_api/upload_iamge", (method, path, params, body) -> "{\"code\":1,\"message\":\"Picture refused\"}");
        try {
            UserInfoActivity page = openPageOf(8L);
            waitFor(() -> page.userInfo != null);

            // a report without pictures that the server refuses, then one whose picture it refuses
            Intent report = new Intent().putExtra("ONSUBMIT_DATA", "Spam").putExtra("REPORT_TYPE_CHECK", 1);
            page.onActivityResult(1009, android.app.Activity.RESULT_OK, report);
            android.app.Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());
            waitFor(() -> !wait.isShowing());

            java.io.File picture = java.io.File.createTempFile("report", ".png");
            java.util.ArrayList<com.valbetor.common.vo.Image> pictures = new java.util.ArrayList<>();
            pictures.add(new com.valbetor.common.vo.Image(picture.getPath(), picture.getName(), 0L));
            page.onActivityResult(1009, android.app.Activity.RESULT_OK, report.putParcelableArrayListExtra("ONSUBMIT_IMG", pictures));
            android.app.Dialog wait2 = ShadowDialog.getLatestDialog();
            assertTrue(wait2 != wait && wait2.isShowing());
            waitFor(() -> !wait2.isShowing());
        } finally {
            server.route("/dynamic_api/report_user", null);
            server.route("/dynamic_api/upload_iamge", null);
        }
    }

    @Test
    public void tappingABlockedUsersBlockedButtonUnblocksThem() throws Exception {
        StandInServer server = StandInServer.start();
        AtomicReference<StandInServer.Route> keep = new AtomicReference<>();
        // Lee (8) is on the signed-in user's block list
        keep.set(server.route("/user_api/find_user_info", (method, path, params, body) -> {
            String answer = keep.get().answer(method, path, params, body);
            return body.contains("\"tarUserId\":\"8\"") ? answer.replace("\"blackUser\":false", "\"blackUser\":true") : answer;
        }));
        server.route("/user_relationship_api/release_user_blocked", (method, path, params, body) -> "{\"code\":0,\"message\":\"\"}");
        try {
            UserInfoActivity page = openPageOf(8L);
            TextView button = page.findViewById(R.id.user_info_attention_txt);
            waitFor(() -> page.getString(R.string.find_is_block_users).contentEquals(button.getText()));

            button.performClick();
            waitFor(() -> server.requests().stream().anyMatch(r -> r.endsWith("/user_relationship_api/release_user_blocked")));
            waitFor(() -> !page.userInfo.isBlackUser());
        } finally {
            server.route("/user_api/find_user_info", keep.get());
            server.route("/user_relationship_api/release_user_blocked", null);
        }
    }

    /** An input dialog over the user page shown with no length limit set still takes typing. */
    @Test
    public void inputDialogWithoutALimitTakesTyping() throws Exception {
        StandInServer.start();
        UserInfoActivity page = openPageOf(8L);
        InputDialog dialog = new InputDialog(page) {
            @Override
            public void onConfirm(String inputText) {
            }

            @Override
            public void onCancel() {
            }
        };
        dialog.show();
        assertTrue(dialog.inputEdit.isEnabled());
    }

    /** Signs in as user 10001 and opens the page of user {@code userId}. */
    private static UserInfoActivity openPageOf(long userId) {
        JFApplication app = signIn();
        Intent intent = new Intent(app, UserInfoActivity.class).putExtra("user_id", userId);
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    /** Signs in as user 10001 (session-1), with the SDKs started as after the user accepts the protocol dialog. */
    private static JFApplication signIn() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10001L);
        UserSession.saveUserInfo(app, me);
        return app;
    }

    private static String text(UserInfoActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(StandInServer.start().requests()), done.getAsBoolean());
    }
}
