package com.valbetor.android.valbetor.main.optional.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** A friend's shared watchlist screen asks for that friend's list and shows its stocks. */
@RunWith(RobolectricTestRunner.class)
public class FriendWatchlistTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void friendsStocksAreShown() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(1001L);
        app.setMyInfo(me);

        Intent intent = new Intent(app, OptionalStockForFriendActivity.class)
                .putExtra("user_id", 20003L).putExtra("user_name", "Amy Ho");
        OptionalStockForFriendActivity screen = Robolectric.buildActivity(OptionalStockForFriendActivity.class, intent)
                .setup().get();
        List<String> shown = new ArrayList<>();
        // Amy Ho's list (data/9002/ptf_api/friends_optionStock.json) is HSBC and Apple, the user's own has no HSBC
        waitFor(() -> {
            shown.clear();
            texts(screen.getWindow().getDecorView(), shown);
            return shown.contains("00005");
        });
        assertTrue(shown.toString(), shown.contains("00005") && shown.contains("AAPL"));
        // the title bar has room for its title
        TextView title = screen.findViewById(R.id.title);
        assertTrue(title.getHeight() >= title.getLineHeight());
    }
}
