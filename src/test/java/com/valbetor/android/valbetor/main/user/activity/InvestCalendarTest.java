package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.ListInScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StandInServer;

/** The investment calendar loads the month's market days and remarks, and loads the next month when moved on. */
@RunWith(RobolectricTestRunner.class)
public class InvestCalendarTest {

    private static final Pattern MONTH = Pattern.compile("\"month\"\\s*:\\s*\"(\\d{4})(\\d{2})\"");

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && text.equals(((TextView) view).getText().toString())) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheMonthsRemarksAndLoadsTheNextMonth() throws Exception {
        StandInServer server = StandInServer.start();
        List<String> months = new CopyOnWriteArrayList<>();
        StandInServer.Route tradeRoute = server.route("/api/ef", (method, path, params, body) -> {
            Matcher m = MONTH.matcher(body == null ? "" : body);
            if (body == null || !body.contains("EF0501004") || !m.find()) {
                return null;
            }
            months.add(m.group(1) + m.group(2));
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, 9);
            // the 9th: a holiday with no market open; the 10th: open, no remark
            return "{\"errorId\":\"EM0512000000\",\"result\":{\"data\":["
                    + "{\"normalDate\":" + day.getTimeInMillis() + ",\"openMkts\":\"\",\"remark\":\"Holiday " + m.group(2) + "\"},"
                    + "{\"normalDate\":" + (day.getTimeInMillis() + 86400000L) + ",\"openMkts\":\"HK\"}]}}";
        });
        BindingsTest.logIn();

        InvestCalendarActivity screen = Robolectric.buildActivity(InvestCalendarActivity.class).setup().get();
        ListInScrollView remarks = screen.findViewById(R.id.remark_list);
        waitUntil(() -> remarks.getChildCount() > 0);
        String thisMonth = new SimpleDateFormat("yyyyMM", Locale.US).format(System.currentTimeMillis());
        assertEquals(thisMonth, months.get(0));
        // one remark: the holiday
        assertEquals(1, remarks.getChildCount());
        TextView time = screen.findViewById(R.id.time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // shown as "MM yyyy"
        assertEquals(thisMonth.substring(4) + " " + thisMonth.substring(0, 4), time.getText().toString());
        // the open day is marked with its market on the calendar
        View calendar = screen.findViewById(R.id.calendar1);
        assertTrue(find(calendar, TextView.class, "10\nHK") != null);

        find(calendar, Button.class, ">").performClick();
        waitUntil(() -> months.size() >= 2 && remarks.getChildCount() == 1
                && time.getText().toString().startsWith(months.get(1).substring(4)));
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyyMM", Locale.US).format(next.getTime()), months.get(1));
        assertEquals(months.get(1).substring(4) + " " + months.get(1).substring(0, 4), time.getText().toString());
        server.route("/api/ef", tradeRoute); // the stand-in's own trade server again, for the tests after this one
    }

    @Test
    public void aMonthWithoutDaysClearsThePreviousMonthsRemarks() throws Exception {
        StandInServer server = StandInServer.start();
        List<String> months = new CopyOnWriteArrayList<>();
        StandInServer.Route tradeRoute = server.route("/api/ef", (method, path, params, body) -> {
            Matcher m = MONTH.matcher(body == null ? "" : body);
            if (body == null || !body.contains("EF0501004") || !m.find()) {
                return null;
            }
            months.add(m.group(1) + m.group(2));
            if (months.size() > 1) {
                // the next month: no holidays and no remarks
                return "{\"errorId\":\"EM0512000000\",\"result\":{\"data\":[]}}";
            }
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, 9);
            return "{\"errorId\":\"EM0512000000\",\"result\":{\"data\":["
                    + "{\"normalDate\":" + day.getTimeInMillis() + ",\"openMkts\":\"\",\"remark\":\"Holiday " + m.group(2) + "\"}]}}";
        });
        BindingsTest.logIn();

        InvestCalendarActivity screen = Robolectric.buildActivity(InvestCalendarActivity.class).setup().get();
        ListInScrollView remarks = screen.findViewById(R.id.remark_list);
        waitUntil(() -> remarks.getChildCount() > 0);
        TextView time = screen.findViewById(R.id.time);
        assertEquals(View.VISIBLE, time.getVisibility());

        // the next month has no remark: this month's holiday and its header go
        find(screen.findViewById(R.id.calendar1), Button.class, ">").performClick();
        waitUntil(() -> months.size() >= 2 && time.getVisibility() == View.GONE && remarks.getChildCount() == 0);
        assertEquals(View.GONE, time.getVisibility());
        assertEquals(0, remarks.getChildCount());
        server.route("/api/ef", tradeRoute);
    }
}
