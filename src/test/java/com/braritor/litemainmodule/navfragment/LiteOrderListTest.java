package com.braritor.litemainmodule.navfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litecommonlib.data.NavConfigEnum;
import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.adapter.OrderListAdpter;
import com.braritor.litemainmodule.adapter.OrderRecordAdapter;
import com.braritor.litemainmodule.fragment.OrderListFragment;
import com.braritor.litemainmodule.fragment.OrderRecordFragment;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.trade.filter.OrderDateFilter;
import app.trade.filter.OrderStatusDialog;
import app.trade.listener.OrderListCallback;
import stubs.server.StandInServer;

/**
 * Order list and records: the nav screen opened for ORDERLIST_FRAGMENT (as the trade tab and
 * the order result open it) shows the order records, whose first page lists today's two orders, and
 * again after one is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteOrderListTest {

    @Test
    public void orderListShowsTodaysOrders() throws Exception {
        try { StandInServer.start(); } catch (java.net.BindException e) { // another test JVM serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, CommonNavFragmentActivity.class)
                .putExtra("fragment_type", NavConfigEnum.ORDERLIST_FRAGMENT.name());
        CommonNavFragmentActivity activity = Robolectric.buildActivity(CommonNavFragmentActivity.class, intent).setup().get();
        idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        assertNotNull(host);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof OrderRecordFragment);

        OrderListFragment today = null;
        RecyclerView list = null;
        for (int i = 0; i < 240 && (list == null || list.getAdapter().getItemCount() < 2); i++) {
            for (Fragment f : shown.getChildFragmentManager().getFragments()) {
                if (f instanceof OrderListFragment && f.getView() != null
                        && f.requireArguments().getInt("type") == OrderRecordAdapter.Companion.getTodayIndex()) {
                    today = (OrderListFragment) f;
                    list = f.requireView().findViewById(R.id.recycler_order);
                }
            }
            idle();
        }
        assertNotNull("today's orders not shown", today);
        // data/api/ef/EF01110112.json: TENCENT (buy, queued) and HSBC HOLDINGS (sell, filled), before the orders other tests placed
        OrderListAdpter orders = (OrderListAdpter) list.getAdapter();
        assertEquals("E7001 E7002", orders.getItem(0).getEntrustNo() + " " + orders.getItem(1).getEntrustNo());
        // a row shows its direction and status
        TextView bs = list.getChildAt(0).findViewById(R.id.bs), status = list.getChildAt(0).findViewById(R.id.status);
        assertTrue(bs.getHeight() >= bs.getLineHeight() && status.getHeight() >= status.getLineHeight());
        // one row of columns: the name beside its price; a tap on the row shows its buttons under it
        list.getChildAt(0).findViewById(R.id.trade_item_ll).performClick();
        idle();
        View row = list.getChildAt(0);
        int[] name = new int[2], price = new int[2], cancel = new int[2];
        row.findViewById(R.id.name).getLocationInWindow(name);
        row.findViewById(R.id.entrust_price).getLocationInWindow(price);
        row.findViewById(R.id.tv_cancel_order).getLocationInWindow(cancel);
        assertTrue(row.findViewById(R.id.tv_cancel_order).isShown());
        assertTrue(price[0] > name[0] && Math.abs(price[1] - name[1]) < 4 && cancel[1] > price[1]);

        // TENCENT's order cancelled (its confirm dialog's confirm): the list shows today's orders again, it cancelled
        new OrderListCallback(today, orders.getItem(0)).onConfirm();
        for (int i = 0; i < 240 && !"6".equals(orders.getItem(0).getEntrustStatus()); i++) {
            idle();
        }
        assertEquals("E7001", orders.getItem(0).getEntrustNo());
        assertEquals("6", orders.getItem(0).getEntrustStatus());
    }

    /**
     * A filter pick left with the sheet's Cancel is not kept: the list's filter stays at all, for the
     * status (today's page) and the date (the history page).
     */
    @Test
    public void cancelledFilterPickIsNotKept() throws Exception {
        try { StandInServer.start(); } catch (java.net.BindException e) { // another test JVM serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, CommonNavFragmentActivity.class)
                .putExtra("fragment_type", NavConfigEnum.ORDERLIST_FRAGMENT.name());
        CommonNavFragmentActivity activity = Robolectric.buildActivity(CommonNavFragmentActivity.class, intent).setup().get();
        OrderListFragment today = null, history = null;
        for (int i = 0; i < 240 && (today == null || history == null); i++) {
            idle();
            Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
            Fragment shown = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
            for (Fragment f : shown == null ? java.util.Collections.<Fragment>emptyList() : shown.getChildFragmentManager().getFragments()) {
                if (f instanceof OrderListFragment && f.getView() != null) {
                    if (f.requireArguments().getInt("type") == OrderRecordAdapter.Companion.getTodayIndex()) {
                        today = (OrderListFragment) f;
                    } else {
                        history = (OrderListFragment) f;
                    }
                }
            }
        }
        assertNotNull("today's orders not shown", today);
        assertNotNull("the history page not made", history);

        today.requireView().findViewById(R.id.tv_order_type).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_state_has_deal).performClick();
        sheet.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertFalse(sheet.isShowing());
        int status = OrderStatusDialog.INSTANCE.getOrderFilter().getOrderStatus();

        history.requireView().findViewById(R.id.tv_order_date).performClick();
        sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_state_not_deal).performClick();
        sheet.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertFalse(sheet.isShowing());
        assertEquals("status 0, date 0", "status " + status + ", date " + OrderDateFilter.INSTANCE.getFilterBean().getOrderDate());
    }

    /** Today's orders answered without a list: the page shows its no-data view (it crashed on the missing list). */
    @Test
    public void todaysAnswerWithoutAListShowsNoOrders() throws Exception {
        StandInServer server = StandInServer.start();
        StandInServer.Route own = server.route("/api/ef", (method, path, params, body) -> body.contains("EF01110112")
                ? "{\"errorId\":\"EM0512000000\",\"errorMsg\":\"\",\"result\":{}}" : null);
        try {
            JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
            app.initSdk();
            app.setSessionId("session-1");
            Intent intent = new Intent(app, CommonNavFragmentActivity.class)
                    .putExtra("fragment_type", NavConfigEnum.ORDERLIST_FRAGMENT.name());
            CommonNavFragmentActivity activity = Robolectric.buildActivity(CommonNavFragmentActivity.class, intent).setup().get();
            OrderListFragment today = null;
            for (int i = 0; i < 240 && (today == null || today.getBinding().noDataView.mVisibility == null); i++) {
                idle();
                Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
                Fragment shown = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
                for (Fragment f : shown == null ? java.util.Collections.<Fragment>emptyList() : shown.getChildFragmentManager().getFragments()) {
                    if (f instanceof OrderListFragment && f.getView() != null
                            && f.requireArguments().getInt("type") == OrderRecordAdapter.Companion.getTodayIndex()) {
                        today = (OrderListFragment) f;
                    }
                }
            }
            assertNotNull("today's orders not shown", today);
            idle();
            assertEquals(View.VISIBLE, today.getBinding().noDataView.getRoot().getVisibility());
            assertEquals(0, today.getBinding().recyclerOrder.getAdapter().getItemCount());
        } finally {
            server.route("/api/ef", own);
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
