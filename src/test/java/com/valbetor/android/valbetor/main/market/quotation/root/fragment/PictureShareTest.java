package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/** Share a picture: the stock detail's share button offers the share channels with the stock's picture. */
@RunWith(RobolectricTestRunner.class)
public class PictureShareTest {

    @Test
    public void shareButtonOffersTheChannels() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("standin-session-10001");
        Intent intent = new Intent(app, StockDetailFragmentActivity.class).putExtra("asset_id", "00700.HK")
                .putExtra("stk_name", "TENCENT").putExtra("stk_type", 60);
        StockDetailFragmentActivity detail = Robolectric.buildActivity(StockDetailFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // a finger's touch reaches the screen before the tap, as on a phone
        long now = SystemClock.uptimeMillis();
        detail.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        detail.findViewById(R.id.stock_detail_pager_fragment_share_btn).performClick();
        Dialog sheet = null;
        for (int i = 0; i < 1200 && sheet == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // the stock analysis guide may open over it, so any dialog shown counts, not only the latest
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                sheet = shown instanceof com.valbetor.android.valbetor.common.root.widget.dialog.ShareDialog ? shown : sheet;
            }
        }
        assertNotNull("no share channels offered", sheet);
    }
}
