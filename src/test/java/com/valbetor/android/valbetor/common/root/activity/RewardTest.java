package com.valbetor.android.valbetor.common.root.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** The reward list of a viewpoint, and the reward screen that sends a reward. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");
    }

    @Test
    public void rewardListShowsTheServersRewardsWithDayTotals() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardListActivity.class)
                .putExtra("extra_viewpoint_id", "6002");
        RewardListActivity activity = Robolectric.buildActivity(RewardListActivity.class, intent).setup().get();

        ListView list = null;
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            list = findList(activity.getWindow().getDecorView());
            if (list != null && list.getAdapter() != null && rows(list) > 0) break;
        }
        assertEquals(3, rows(list));
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("Lin", ((TextView) row.findViewById(R.id.reward_user_name)).getText().toString());
        assertEquals("+8.00", ((TextView) row.findViewById(R.id.reward_money)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.day_total_reward)).getText().toString().contains("26.50"));
        View second = list.getAdapter().getView(first + 1, null, list);
        assertEquals("Chen(Adviser)", ((TextView) second.findViewById(R.id.reward_user_name)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.reward_day_rl).getVisibility());
        // a row reused for a reward of the same day hides the day's date and total with its header
        View reused = list.getAdapter().getView(first + 1, row, list);
        assertTrue(hidden(reused.findViewById(R.id.reward_day), reused));
        assertTrue(hidden(reused.findViewById(R.id.day_total_reward), reused));
    }

    @Test
    public void viewpointWithoutRewardsShowsTheEmptyPage() throws Exception {
        StandInServer.start().route("/adviser/fetch_reward_list", (method, path, params, body) ->
                body != null && body.contains("vp-none")
                        ? "{\"code\":0,\"message\":\"\",\"result\":{\"userRewards\":[],\"dateRewards\":[]}}" : null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardListActivity.class)
                .putExtra("extra_viewpoint_id", "vp-none");
        RewardListActivity activity = Robolectric.buildActivity(RewardListActivity.class, intent).setup().get();

        String empty = activity.getString(R.string.reward_list_empty);
        View shown = null;
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = findText(activity.getWindow().getDecorView(), empty);
            if (shown != null && shown.isShown()) break;
        }
        assertTrue("no empty page", shown != null && shown.isShown());
        assertEquals(0, rows(findList(activity.getWindow().getDecorView())));
    }

    /** A pull to refresh that brings a new reward of the same day shows the day's new total. */
    @Test
    public void refreshedListShowsTheDaysNewTotal() throws Exception {
        java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
        String lin = "{\"rewardId\":2,\"uName\":\"Lin\",\"amount\":8,\"payDate\":\"2026-12-14\"}";
        StandInServer.Route before = StandInServer.start().route("/adviser/fetch_reward_list", (method, path, params, body) ->
                body == null || !body.contains("vp-again") ? null : calls.incrementAndGet() == 1
                        ? "{\"code\":0,\"message\":\"\",\"result\":{\"userRewards\":[" + lin + "],\"dateRewards\":[{\"payDate\":\"2026-12-14\",\"dayIncome\":8}]}}"
                        : "{\"code\":0,\"message\":\"\",\"result\":{\"userRewards\":[{\"rewardId\":3,\"uName\":\"Wu\",\"amount\":2,\"payDate\":\"2026-12-14\"},"
                        + lin + "],\"dateRewards\":[{\"payDate\":\"2026-12-14\",\"dayIncome\":10}]}}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardListActivity.class)
                    .putExtra("extra_viewpoint_id", "vp-again");
            RewardListActivity activity = Robolectric.buildActivity(RewardListActivity.class, intent).setup().get();
            ListView list = waitForRows(activity, 1);
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof com.valbetor.android.valbetor.common.root.fragment.RewardListFragment).findFirst().get(), "onReload"); // the pull to refresh
            waitForRows(activity, 2);
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertTrue(((TextView) row.findViewById(R.id.day_total_reward)).getText().toString().contains("10.00"));
        } finally {
            StandInServer.start().route("/adviser/fetch_reward_list", before);
        }
    }

    @Test
    public void rewardScreenSendsTheChosenAmountAndCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class)
                .putExtra("reward_type", "REWD001").putExtra("target_id", "vp-7");
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        // each amount button reads the amount its id names, before the unit
        assertEquals("8" + activity.getString(R.string.fzb), ((TextView) activity.findViewById(R.id.reward_item_8)).getText().toString());
        activity.findViewById(R.id.reward_item_8).performClick();
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && !activity.isFinishing(); Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void rewardScreenWithoutTargetCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class)
                .putExtra("reward_type", "REWD001");
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    /** A custom amount must be 1 to 200 with at most two decimals: empty or too large leaves OK disabled. */
    @Test
    public void customAmountIsCheckedBeforeSending() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class)
                .putExtra("reward_type", "REWD001").putExtra("target_id", "vp-7");
        org.robolectric.android.controller.ActivityController<RewardActivity> screen =
                Robolectric.buildActivity(RewardActivity.class, intent).setup();
        screen.get().findViewById(R.id.reward_custom_amount).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText input = dialog.findViewById(R.id.dcvri_input);
        View ok = dialog.findViewById(R.id.dcvri_btn_ok);
        input.setText("12.5");
        assertTrue(ok.isEnabled());
        input.setText("");
        assertTrue(!ok.isEnabled());
        input.setText("250");
        assertTrue(!ok.isEnabled());
        input.setText("3.456");
        assertTrue(!ok.isEnabled());
        dialog.dismiss();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView waitForRows(Activity activity, int count) throws InterruptedException {
        ListView list = null;
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            list = findList(activity.getWindow().getDecorView());
            if (list != null && list.getAdapter() != null && rows(list) == count) break;
        }
        assertEquals(count, rows(list));
        return list;
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static boolean hidden(View view, View row) {
        for (View v = view; v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return true;
        }
        return false;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
