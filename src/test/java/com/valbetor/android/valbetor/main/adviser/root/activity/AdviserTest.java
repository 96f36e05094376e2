package com.valbetor.android.valbetor.main.adviser.root.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.ViewPointDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** J38: the adviser square lists the advisers' viewpoints; a viewpoint opens its detail with its comments. */
@RunWith(RobolectricTestRunner.class)
public class AdviserTest {

    @Test
    public void squareListsViewpointsAndOpensTheDetail() throws Exception {
        StandInServer server = StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");

        // opened from the friends list's adviser entry
        AdviserActivity3 square = Robolectric.buildActivity(AdviserActivity3.class).setup().get();
        RecyclerView list = square.findViewById(R.id.best_view_point_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.findViewById(R.id.view_point_ll) != null);
        list.findViewById(R.id.view_point_ll).performClick();
        Intent detailIntent = shadowOf(square).getNextStartedActivity();
        assertEquals(ViewPointDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(6002L, detailIntent.getLongExtra("extra_viewpoint_id", 0));

        Robolectric.buildActivity(ViewPointDetailActivity.class, detailIntent).setup();
        waitFor(() -> server.requests().stream().anyMatch(r -> r.endsWith("/adviser/fetch_viewpoint_detail")));
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.endsWith("/adviser/fetch_adviser_verify")));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
