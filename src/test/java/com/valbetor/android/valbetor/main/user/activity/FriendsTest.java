package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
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

/** J12: from the friends screen, add friends searches users by name and lists the ones found. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    @Test
    public void searchUsersToAdd() throws Exception {
        StandInServer server = StandInServer.start();
        server.route("/user_api/search_users", (method, path, params, body) ->
                body.contains("nobody") ? "{\"code\":0,\"message\":\"\",\"result\":{\"users\":[]}}" : null);
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        friends.findViewById(R.id.btn_right_icon).performClick();
        Intent addIntent = shadowOf(friends).getNextStartedActivity();
        assertEquals(AddFriendsActivity.class.getName(), addIntent.getComponent().getClassName());

        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class, addIntent).setup().get();
        ShadowLooper.idleMainLooper();
        EditText search = add.findViewById(R.id.search_edit);
        search.setText("Tom");
        add.findViewById(R.id.search_words_layout).performClick();
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent found = shadowOf(add).getNextStartedActivity();
        assertEquals(SearchFriendsForAddActivity.class.getName(), found.getComponent().getClassName());
        assertEquals(2, ((SearchFriendsVoList) found.getSerializableExtra("data")).users.size());

        search.setText("nobody");
        add.findViewById(R.id.search_words_layout).performClick();
        waitUntil(() -> "没有此人".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有此人", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
    }
}
