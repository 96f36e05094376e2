package com.valbetor.android.valbetor.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.trade.vo.BusinessRecord;
import com.valbetor.android.valbetor.trade.vo.EF01100806VO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.StandInServer;

/** Today's orders of the trade account, cancelling one, and the filled-order history. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** Orders the stand-in has cancelled (EF01100304 with entrustType "2"); EF01100806 then lists them as withdrawn. */
    private static final Set<String> cancelled = ConcurrentHashMap.newKeySet();

    @Test
    public void todaysOrdersCancelOneThenHistory() throws Exception {
        StandInServer server = StandInServer.start();
        StandInServer.Route tradeRoute = server.route("/api/ef", (method, path, params, body) -> {
            try {
                if (body.contains("\"EF01100304\"")) {
                    cancelled.add(body.replaceAll(".*\"entrustNoFirst\"\\s*:\\s*\"([0-9]+)\".*", "$1"));
                    return "{\"errorId\":\"EM0512000000\",\"errorMsg\":\"\",\"result\":{\"data\":[{\"entrustNo\":\"9101\"}]}}";
                }
                if (body.contains("\"EF01100806\"")) {
                    String orders = new String(Files.readAllBytes(Paths.get("stubs/server/data/api/ef/EF01100806.json")), StandardCharsets.UTF_8);
                    for (String no : cancelled) {
                        orders = orders.replaceAll("(\"entrustNo\":\"" + no + "\"[^}]*\"entrustStatus\":\")[0-9a-zA-Z]*(\",[^}]*\"cancelable\":\")1", "$16$20");
                    }
                    return orders;
                }
            } catch (Exception e) {
                return null;
            }
            return null;
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setUserId(1001);
        user.setUserCode("u1001");
        user.setFundAccount("F1001");
        user.setTrdAccount("T1001");
        app.setMyInfo(user);

        CashAccount account = Robolectric.buildActivity(CashAccount.class).setup().get();
        ViewGroup segments = account.findViewById(R.id.segments);
        waitFor(() -> segments.getChildCount() == 4 && account.findViewById(R.id.id_stickynavlayout_viewpager) != null
                && ((androidx.viewpager.widget.ViewPager) account.findViewById(R.id.id_stickynavlayout_viewpager)).getAdapter() != null);

        segments.getChildAt(1).performClick();
        ListView orders = list(account, 1);
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 2);
        assertEquals("9001", ((EF01100806VO) orders.getAdapter().getItem(0)).getEntrustNo());

        View row = orders.getAdapter().getView(0, null, orders);
        row.findViewById(R.id.cancel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        waitFor(() -> "0".equals(((EF01100806VO) orders.getAdapter().getItem(0)).getCancelable()));
        assertTrue(cancelled.contains("9001"));

        server.route("/api/ef", tradeRoute); // the stand-in's own trade server again: the history's deals, and the tests after this one
        segments.getChildAt(3).performClick();
        ListView history = list(account, 3);
        // the deals of F1001 between the dates that the page shows and asks (a week ago to today), none from before them
        View page = (View) history.getParent();
        String from = ((TextView) page.findViewById(R.id.start_data)).getText().toString().replace("-", "");
        String to = ((TextView) page.findViewById(R.id.end_data)).getText().toString().replace("-", "");
        waitFor(() -> history.getAdapter() != null && java.util.stream.IntStream.range(0, history.getAdapter().getCount())
                .mapToObj(i -> ((BusinessRecord) history.getAdapter().getItem(i)).getInitDate()).allMatch(d -> d.compareTo(from) >= 0 && d.compareTo(to) <= 0));

        // a buy of CHINA MOBILE (00941, 500 at 72.20) kept by the stand-in's trade server: today's orders list it by its whole name
        String no = tradeRoute.answer("POST", "/api/ef", new java.util.HashMap<>(), "{\"functionId\":\"EF01100302\",\"fundAccount\":\"F1001\",\"stockCode\":\"00941\","
                + "\"exchangeType\":\"K\",\"entrustBs\":\"1\",\"entrustAmount\":\"500\",\"entrustPrice\":\"72.20\",\"entrustProp\":\"e\"}").replaceAll("(?s).*\"entrustNo\":\"(\\d+)\".*", "$1");
        segments.getChildAt(1).performClick();
        waitFor(() -> orders.getAdapter().getCount() > 2 && no.equals(((EF01100806VO) orders.getAdapter().getItem(orders.getAdapter().getCount() - 1)).getEntrustNo()));
        View bought = orders.getAdapter().getView(orders.getAdapter().getCount() - 1, null, orders);
        tradeRoute.answer("POST", "/api/ef", new java.util.HashMap<>(), "{\"functionId\":\"EF01100304\",\"fundAccount\":\"F1001\",\"entrustNoFirst\":\"" + no + "\"}");
        assertEquals("CHINA MOBILE", ((android.widget.TextView) bought.findViewById(R.id.name)).getText().toString());
        // an order's row stands three lines of its text high, under four: at the screen's 19dp a line five rows fit
        // the 300dp list, which keeps a finger's drag only past five rows (setScrollViewState(..., 5))
        int width = View.MeasureSpec.makeMeasureSpec(account.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        for (int i = 0; i < 3; i++) {
            View shown = orders.getAdapter().getView(i, null, orders);
            shown.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int line = shown.findViewById(R.id.bs).getMeasuredHeight();
            assertTrue("row " + i + ": " + shown.getMeasuredHeight() + "px, a line " + line + "px", shown.getMeasuredHeight() < 4 * line);
        }
        // the history of the margin account F1002, chosen on the screen, has no deals of its own: none of F1001's
        segments.getChildAt(3).performClick();
        account.findViewById(R.id.asset_account).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        waitFor(() -> history.getAdapter().getCount() == 0);
    }

    /** A row reused for a filled order that comes without cancel and modify flags offers neither, so a tap cancels no other order. */
    @Test
    public void reusedRowOfOrderWithoutFlagsCancelsNothing() throws Exception {
        StandInServer server = StandInServer.start();
        StandInServer.Route tradeRoute = server.route("/api/ef", (method, path, params, body) -> {
            try {
                if (body.contains("\"EF01100806\"")) {
                    return new String(Files.readAllBytes(Paths.get("stubs/server/data/api/ef/EF01100806.json")), StandardCharsets.UTF_8)
                            .replace(",\"cancelable\":\"0\",\"modifiable\":\"0\"", "");
                }
            } catch (Exception e) {
                return null;
            }
            return null;
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setUserId(1001);
        user.setUserCode("u1001");
        user.setFundAccount("F1001");
        user.setTrdAccount("T1001");
        app.setMyInfo(user);

        try {
            CashAccount account = Robolectric.buildActivity(CashAccount.class).setup().get();
            ViewGroup segments = account.findViewById(R.id.segments);
            waitFor(() -> segments.getChildCount() == 4 && account.findViewById(R.id.id_stickynavlayout_viewpager) != null
                    && ((androidx.viewpager.widget.ViewPager) account.findViewById(R.id.id_stickynavlayout_viewpager)).getAdapter() != null);
            segments.getChildAt(1).performClick();
            ListView orders = list(account, 1);
            waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 2);

            View row = orders.getAdapter().getView(0, null, orders); // Tencent's, which may be cancelled
            orders.getAdapter().getView(1, row, orders); // the same row, now HSBC's filled order
            assertFalse(row.findViewById(R.id.cancel).isClickable());
            assertFalse(row.findViewById(R.id.change).isClickable());
        } finally {
            server.route("/api/ef", tradeRoute); // the stand-in's own trade server again, for the tests after this one
        }
    }

    /** The list of the record page at index in CashAccount's pager. */
    private static ListView list(CashAccount account, int index) {
        androidx.viewpager.widget.ViewPager pager = account.findViewById(R.id.id_stickynavlayout_viewpager);
        androidx.fragment.app.Fragment page = (androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, index);
        return page.getView().findViewById(R.id.lv);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
