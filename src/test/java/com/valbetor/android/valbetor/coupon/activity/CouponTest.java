package com.valbetor.android.valbetor.coupon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.coupon.model.Coupon;
import com.valbetor.android.valbetor.main.market.financing.activity.BuyFinancingActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** Coupons: the tabs list the coupons of their status; the fund coupon's use asks to buy the financing product first. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    /** The coupon rows (the list's adapter less its header and footer rows). */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void tabsListTheirCouponsAndTheFundCouponOpensTheBuy() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10001L);
        app.setMyInfo(me);

        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        ListView list = coupons.findViewById(R.id.coupon_list);
        waitUntil(() -> rows(list) > 0);
        Coupon fund = (Coupon) list.getItemAtPosition(0);
        assertEquals("Fund coupon", fund.title);

        list.performItemClick(null, 0, fund.couponId);
        // the precheck's answer: a dialog with a message (the wait dialog shown meanwhile has none)
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        AlertDialog buyFirst = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Buy the financing product to use this coupon",
                ((TextView) buyFirst.findViewById(android.R.id.message)).getText().toString());
        buyFirst.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(BuyFinancingActivity.class.getName(),
                shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());

        // the expired tab: its one coupon replaces the unused ones
        coupons.findViewById(R.id.coupon_tab_expired).performClick();
        waitUntil(() -> rows(list) == 1);
        assertEquals(1, rows(list));
        assertEquals(Coupon.STATUS_EXPIRED, ((Coupon) list.getItemAtPosition(0)).status);
    }
}
