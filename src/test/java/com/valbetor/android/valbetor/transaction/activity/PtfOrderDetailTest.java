package com.valbetor.android.valbetor.transaction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.utils.views.RefreshAndLoadView;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.dbGenerator.BrkInfo;
import com.valbetor.android.valbetor.main.user.activity.MyBrkActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.transaction.business.BrkTrans.BaseUserBrkInfoVo;
import com.valbetor.android.valbetor.transaction.business.BrkTrans.TransFactory;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.business.iTN.ITNTransUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * A real portfolio's order (today's list) opens its detail: its status, amount and stock orders; back from a
 * history order's detail the history lists the orders again.
 */
@RunWith(RobolectricTestRunner.class)
public class PtfOrderDetailTest {

    /** The broker's trade login done, for a fresh trade manager and trade unit (singletons that outlive earlier tests). */
    private static JFApplication tradeLoginDone() throws Exception {
        for (Class<?> owner : new Class<?>[]{JFTransManager.class, ITNTransUnit.class}) {
            java.lang.reflect.Field instance = owner.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10001L);
        app.setMyInfo(me);
        app.setBrkInfo(new BrkInfo((long) TransFactory.TransType.TYPE_ITN));
        BaseUserBrkInfoVo brk = new BaseUserBrkInfoVo();
        brk.setCustId(80001234L);
        app.setUserBrkInfo(brk);
        app.setLogined(true);
        ITNTransUnit.getInstance(app).onLoginSuccess(new Intent());
        return app;
    }

    /** Back from a history order's detail the broker screen opens again on its history, which lists the orders. */
    @Test
    public void historyShowsAgainBackFromAnOrdersDetail() throws Exception {
        JFApplication app = tradeLoginDone();
        MyBrkActivity brk = Robolectric.buildActivity(MyBrkActivity.class, new Intent(app, MyBrkActivity.class).putExtra("trans_page", 3)).setup().get();
        waitFor(() -> shows(brk.getWindow().getDecorView(), "Banks"));
        TransOrdDtlActivity detail = Robolectric.buildActivity(TransOrdDtlActivity.class, new Intent(app, TransOrdDtlActivity.class)
                .putExtra("ptf_id", -1L).putExtra("ptf_trans_id", 89001L).putExtra("is_real", "Y").putExtra("method_id", 18)).setup().get();
        detail.onBackPressed();
        MyBrkActivity again = Robolectric.buildActivity(MyBrkActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(again.getWindow().getDecorView(), "Banks"));
    }

    /** Loading more of the history when no older orders come keeps the orders already shown. */
    @Test
    public void historyKeepsItsOrdersWhenNoMoreCome() throws Exception {
        JFApplication app = tradeLoginDone();
        MyBrkActivity brk = Robolectric.buildActivity(MyBrkActivity.class, new Intent(app, MyBrkActivity.class).putExtra("trans_page", 3)).setup().get();
        waitFor(() -> shows(brk.getWindow().getDecorView(), "Banks"));
        HistoryPages pages = new HistoryPages();
        de.greenrobot.event.EventBus.getDefault().register(pages);
        try {
            RefreshAndLoadView more = loadView(brk.getWindow().getDecorView());
            more.startLoad();
            waitFor(() -> pages.answered);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shows(brk.getWindow().getDecorView(), "Banks"));
        } finally {
            de.greenrobot.event.EventBus.getDefault().unregister(pages);
        }
    }

    /** Sees the answer to a history's next page (event 25). */
    public static class HistoryPages {
        volatile boolean answered;

        public void onEventMainThread(TransEvent event) {
            if (event.eventType == 25) answered = true;
        }
    }

    private static RefreshAndLoadView loadView(View v) {
        if (v instanceof RefreshAndLoadView && v.isShown()) return (RefreshAndLoadView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RefreshAndLoadView found = loadView(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void todaysOrderShowsItsStockOrders() throws Exception {
        JFApplication app = tradeLoginDone();

        TransOrdDtlActivity detail = Robolectric.buildActivity(TransOrdDtlActivity.class, new Intent(app, TransOrdDtlActivity.class)
                .putExtra("ptf_id", -1L).putExtra("ptf_trans_id", 90001L).putExtra("is_real", "Y").putExtra("method_id", 19)).setup().get();
        ListView rows = detail.findViewById(R.id.ord_list_view);
        TextView name = ((View) rows.getAdapter().getView(0, null, rows)).findViewById(R.id.ptf_name);
        for (int i = 0; i < 600 && !"HK blue chips".contentEquals(name.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(String.valueOf(StandInServer.start().requests()), "HK blue chips", name.getText().toString());
        // TENCENT filled, HSBC HOLDINGS waiting: the order is transing, and can be withdrawn
        TextView status = ((View) rows.getAdapter().getView(0, null, rows)).findViewById(R.id.ord_status_name);
        assertTrue(status.getText().toString(), status.getText().toString().startsWith(detail.getString(R.string.transing)));
        assertEquals(3, rows.getAdapter().getCount()); // the header and the two stock orders
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_withdraw).getVisibility());
        // a stock order's row is one row of columns: its status (five) beside its price (third) and quantity (four)
        View row = rows.getAdapter().getView(1, null, rows);
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 320, row.getMeasuredHeight());
        View five = row.findViewById(R.id.five);
        assertTrue(five.getHeight() > 0 && five.getTop() < row.findViewById(R.id.third).getBottom());
        assertTrue(five.getLeft() >= row.findViewById(R.id.four).getRight());
    }
}
