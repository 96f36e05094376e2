package com.valbetor.android.valbetor.transaction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.dbGenerator.BrkInfo;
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

/** J25: a real portfolio's order (today's list) opens its detail: its status, amount and stock orders. */
@RunWith(RobolectricTestRunner.class)
public class PtfOrderDetailTest {

    @Test
    public void todaysOrderShowsItsStockOrders() throws Exception {
        // the trade manager and the broker's trade unit are singletons that outlive earlier tests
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
        // the broker's trade login done
        app.setBrkInfo(new BrkInfo((long) TransFactory.TransType.TYPE_ITN));
        BaseUserBrkInfoVo brk = new BaseUserBrkInfoVo();
        brk.setCustId(80001234L);
        app.setUserBrkInfo(brk);
        ITNTransUnit.getInstance(app).onLoginSuccess(new Intent());

        TransOrdDtlActivity detail = Robolectric.buildActivity(TransOrdDtlActivity.class, new Intent(app, TransOrdDtlActivity.class)
                .putExtra("ptf_id", -1L).putExtra("ptf_trans_id", 90001L).putExtra("is_real", "Y").putExtra("method_id", 19)).setup().get();
        ListView rows = detail.findViewById(R.id.ord_list_view);
        TextView name = ((View) rows.getAdapter().getView(0, null, rows)).findViewById(R.id.ptf_name);
        for (int i = 0; i < 50 && !"HK blue chips".contentEquals(name.getText()); i++) {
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
