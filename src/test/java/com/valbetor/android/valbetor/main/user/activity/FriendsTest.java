package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.main.user.vo.SearchFriendsVoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** From the Me tab's friends screen, add friends searches users by name and lists the ones found. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    static void logIn() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10001L);
        me.setNickname("Tester");
        app.setMyInfo(me);
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    /** The next screen that activity started, passing over the system's permission requests. */
    private static Intent nextScreen(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void searchUsersToAdd() throws Exception {
        StandInServer server = StandInServer.start();
        server.route("/user_api/search_users", (method, path, params, body) ->
                body.contains("nobody") ? "{\"code\":0,\"message\":\"\",\"result\":{\"users\":[]}}" : null);
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchToTab(4);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.contact_user).performClick();
        Intent friendsIntent = nextScreen(main);
        assertEquals(FriendActivity.class.getName(), friendsIntent.getComponent().getClassName());
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class, friendsIntent).setup().get();
        friends.findViewById(R.id.btn_right_icon).performClick();
        Intent addIntent = shadowOf(friends).getNextStartedActivity();
        assertEquals(AddFriendsActivity.class.getName(), addIntent.getComponent().getClassName());

        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class, addIntent).setup().get();
        ShadowLooper.idleMainLooper();
        EditText search = add.findViewById(R.id.search_edit);
        search.setText("T");
        assertEquals(View.VISIBLE, add.findViewById(R.id.search_words_layout).getVisibility());
        search.setText("");
        assertEquals(View.GONE, add.findViewById(R.id.search_words_layout).getVisibility());
        search.setText("Tom");
        add.findViewById(R.id.search_words_layout).performClick();
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent found = shadowOf(add).getNextStartedActivity();
        assertEquals(SearchFriendsForAddActivity.class.getName(), found.getComponent().getClassName());
        assertEquals(2, ((SearchFriendsVoList) found.getSerializableExtra("data")).users.size());

        search.setText("nobody");
        add.findViewById(R.id.search_words_layout).performClick();
        waitUntil(() -> "没有此人".equals(lastToast()));
        assertEquals("没有此人", lastToast());
        assertNull(shadowOf(add).getNextStartedActivity());
    }
    /** The server's friends (status 2) are listed by remark else nickname; new friends lists the server's requests. */
    @Test
    public void friendsListAndNewFriends() throws Exception {
        StandInServer.start();
        logIn();
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        android.widget.ListView list = ((com.valbetor.android.valbetor.common.root.widget.IndexView)
                friends.findViewById(R.id.friends_list)).getListView();
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        int first = list.getHeaderViewsCount();
        assertEquals(first + 2, list.getAdapter().getCount());
        assertEquals(20003L, (long) ((com.valbetor.android.valbetor.dbGenerator.UserFriends) list.getItemAtPosition(first)).getUserId());

        NewFriendsActivity nf = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        android.widget.ListView rows = nf.findViewById(R.id.user_new_friends_list_view);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Tom Lee", ((TextView) row.findViewById(R.id.user_new_friends_item_title)).getText().toString());
    }
    /** Pick friends (sharing a post): a search lists the matching friends; picking one asks to confirm. */
    @Test
    public void pickAFriendToShareWith() throws Exception {
        StandInServer.start();
        logIn();
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        android.widget.ListView all = ((com.valbetor.android.valbetor.common.root.widget.IndexView)
                friends.findViewById(R.id.friends_list)).getListView();
        waitUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() > all.getHeaderViewsCount());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectFriendActivity.class).setAction("action.share.feed");
        SelectFriendActivity pick = Robolectric.buildActivity(SelectFriendActivity.class, intent).setup().get();
        ((EditText) pick.findViewById(R.id.select_friend_search_edit)).setText("amy");
        android.widget.ListView found = pick.findViewById(R.id.select_friend_recent_list);
        int amy = found.getHeaderViewsCount() + 1; // after the "friends" title row
        assertEquals(amy + 1, found.getAdapter().getCount());
        found.performItemClick(null, amy, found.getItemIdAtPosition(amy));
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(true, confirm != null && confirm.isShowing());
    }
    /** A found user's add button asks for the request's message: the field takes typing. */
    @Test
    public void addFriendMessageIsEditable() throws Exception {
        StandInServer.start();
        logIn();
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        android.app.Dialog add = com.valbetor.android.valbetor.utils.DialogManager.showAddFriendDialog(friends, 20003L, 0L, "S");
        assertEquals(true, add.findViewById(R.id.dialog_input_edit_msg).isEnabled());
    }
    /** The add-friend message left count counts a Chinese character as two, from the first show. */
    @Test
    public void addFriendMessageCountLeftForChineseNickname() throws Exception {
        StandInServer.start();
        logIn();
        ((JFApplication) RuntimeEnvironment.getApplication()).getMyInfo().setNickname("测试");
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        android.app.Dialog add = new com.valbetor.android.valbetor.main.user.presenter.AddFriendPresenter(friends, null)
                .showAddFriendDialog(20003L, -1L);
        // 20 characters are 40 wide; "Add friend msg 测试" is 19 wide: (40 - 19 + 1) / 2 = 11 left
        assertEquals("11", ((TextView) add.findViewById(R.id.dialog_input_max_length_num)).getText().toString());
    }
}
