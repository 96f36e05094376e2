package com.valbetor.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.quolib.R;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.UserSession;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Test
    public void historyThenDetail() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        UserSession.setSessionId(app, "session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setFundAccount("F1001");
        user.setTrdAccount("T1001");
        UserSession.saveUserInfo(app, user);
        UserSession.setTradePassword("pwd");
        UserSession.setLastTradeUnlockTime(System.currentTimeMillis());

        Activity trade = Robolectric.buildActivity(Activity.class).setup().get();
        Class<?> host = Class.forName("com.valbetor.quolib.activity.QuoInfoActivity");
        host.getMethod("startTradHisList", android.content.Context.class, int.class).invoke(null, trade, 2);
        Intent intent = shadowOf(trade).getNextStartedActivity();
        Activity list = (Activity) Robolectric.buildActivity((Class) host, intent).setup().get();
        RecyclerView orders = list.findViewById(R.id.rec_order_list);
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() >= 2);
        orders.measure(0, 0);
        orders.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        View first = orders.getLayoutManager().findViewByPosition(0);
        first.performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals("TradOrderDetailFragment", detailIntent.getStringExtra("PAGE"));
        Activity detail = (Activity) Robolectric.buildActivity((Class) host, detailIntent).setup().get();
        RecyclerView fills = detail.findViewById(R.id.rec_detail_list);
        waitFor(() -> fills.getAdapter() != null && fills.getAdapter().getItemCount() == 2);
        assertEquals("200", ((TextView) detail.findViewById(R.id.tv_deal_num)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_code_name)).getText().toString().contains("TENCENT"));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
