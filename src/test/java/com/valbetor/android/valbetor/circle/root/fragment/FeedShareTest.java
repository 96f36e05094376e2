package com.valbetor.android.valbetor.circle.root.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.circle.root.activity.FeedActivity2;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo;
import com.valbetor.android.valbetor.main.user.activity.SelectFriendActivity;
import com.valbetor.android.valbetor.utils.share.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** A post of the stock circle shared to a friend opens the friend picker (the share carries
 *  the post's title and link, which the share checks before any channel). */
@RunWith(RobolectricTestRunner.class)
public class FeedShareTest {

    @Test
    public void postSharedToFriendOpensFriendPicker() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, FeedActivity2.class).putExtra("user_id", 7L).putExtra("ptf_id", -1L)
                .putExtra("view_type", "G").putExtra("title", "Circle");
        FeedActivity2 activity = Robolectric.buildActivity(FeedActivity2.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.circle_list_view);
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);
        FeedFragment2 fragment = (FeedFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.container_id);
        JFCircleFeedVo.CircleFeed feed = (JFCircleFeedVo.CircleFeed) list.getItemAtPosition(list.getHeaderViewsCount());

        fragment.onShareClick(feed);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View friend = byText(dialog.getWindow().getDecorView(), activity.getString(R.string.jf_friend));
        assertNotNull(friend);
        while (!friend.hasOnClickListeners() && friend.getParent() instanceof View) {
            friend = (View) friend.getParent();
        }
        friend.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SelectFriendActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void channelWithoutButtonLeavesTheOthersTheirOwnChannel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] picked = new String[1];
        ShareUtils.showChannelDialog(activity, Arrays.asList("sms", "friend"), (dialog, channel) -> {
            picked[0] = channel;
            return true;
        });
        View friend = byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.jf_friend));
        while (!friend.hasOnClickListeners() && friend.getParent() instanceof View) {
            friend = (View) friend.getParent();
        }
        friend.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("friend", picked[0]);
    }

    private static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
