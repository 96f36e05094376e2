package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** J17 stock detail: an HK stock's bid/ask levels show for a user whose login gives real-time HK quotes. */
@RunWith(RobolectricTestRunner.class)
public class HkDepthTest {

    @Test
    public void hkLevelsShowForARealTimeUser() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = app.getMyInfo();
        me.getEf07000001VO().setHkLive(true); // as the login's ef07000001VO gives it
        app.setMyInfo(me);

        Intent intent = new Intent(app, StockDetailFragmentActivity.class).putExtra("asset_id", "00700.HK")
                .putExtra("stk_name", "TENCENT").putExtra("stk_type", 60);
        StockDetailFragmentActivity detail = Robolectric.buildActivity(StockDetailFragmentActivity.class, intent).setup().get();
        View levels = null;
        for (int i = 0; i < 100 && (levels == null || levels.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            levels = detail.findViewById(R.id.bs_fragment);
        }
        assertEquals(View.VISIBLE, levels.getVisibility());
    }
}
