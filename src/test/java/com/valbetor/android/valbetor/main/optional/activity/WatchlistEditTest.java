package com.valbetor.android.valbetor.main.optional.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.optional.adpater.EditOptionalListAdapter;
import com.valbetor.android.valbetor.main.optional.adpater.EditOptionalStockListAdapter;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The watchlist edit screen loads the stocks, deletes a ticked one and saves the rest. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistEditTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tickedStockIsDeletedAndTheRestSaved() throws Exception {
        StandInServer server = StandInServer.start();
        AtomicReference<String> saved = new AtomicReference<>();
        server.route("/ptf_api/handle_optionStock", (method, path, params, body) -> {
            saved.set(body);
            return null; // the data file answers
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(1001L);
        app.setMyInfo(me);

        Intent intent = new Intent(app, EditOptionalActivity.class).putExtra("is_edit_stock", true);
        EditOptionalActivity edit = Robolectric.buildActivity(EditOptionalActivity.class, intent).setup().get();
        ListView list = edit.findViewById(R.id.edit_draglistview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());

        // Tick the first stock, delete, and confirm.
        list.getAdapter().getView(0, null, list).findViewById(R.id.edit_item_checked).performClick();
        edit.findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        waitFor(edit::isFinishing);

        assertTrue(edit.isFinishing());
        assertTrue(saved.get(), saved.get().contains("09988.HK") && saved.get().contains("AAPL.US"));
        assertTrue(saved.get(), !saved.get().contains("00700.HK"));
    }

    /** A finger ticks a stock: the list takes the screen's height and a row's box lies in it, in one line with the row. */
    @Test
    public void aTapOnARowsBoxTicksTheStock() throws Exception {
        StandInServer.start();
        EditOptionalActivity edit = openLaidOut();
        ListView list = edit.findViewById(R.id.edit_draglistview);
        View row = list.getChildAt(0);
        View box = row.findViewById(R.id.edit_item_checked);
        assertTrue(box.getWidth() >= 12 && box.getHeight() >= 12 && box.getBottom() <= row.getHeight());
        assertTrue(row.getBottom() <= list.getHeight());

        tap(edit, box);
        EditOptionalStockListAdapter stocks = ReflectionHelpers.getField(edit, "stockAdapter");
        waitFor(() -> stocks.getSelectedItems().size() == 1);
        assertEquals(stocks.getItemAt(0), stocks.getSelectedItems().get(0));
    }

    /** A finger on a row's move-to-top control (a picture of a finger's size) puts that stock first; the watchlist is saved with it first once the screen is left. */
    @Test
    public void aTapOnARowsTopControlPutsTheStockFirst() throws Exception {
        StandInServer server = StandInServer.start();
        AtomicReference<String> saved = new AtomicReference<>();
        StandInServer.Route kept = server.route("/ptf_api/handle_optionStock", (method, path, params, body) -> {
            saved.set(body);
            return null; // the data file answers; the stand-in's watchlist stays as it was for the tests after this one
        });
        EditOptionalActivity edit = openLaidOut();
        ListView list = edit.findViewById(R.id.edit_draglistview);
        EditOptionalStockListAdapter stocks = ReflectionHelpers.getField(edit, "stockAdapter");
        String second = stocks.getItemAt(1).getAssetId();
        View top = list.getChildAt(1).findViewById(R.id.edit_item_top);
        assertTrue(top.getWidth() >= 12 && top.getHeight() >= 12);

        tap(edit, top);
        waitFor(() -> second.equals(stocks.getItemAt(0).getAssetId()));
        assertEquals(second, stocks.getItemAt(0).getAssetId());

        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(edit::isFinishing);
        server.route("/ptf_api/handle_optionStock", kept);
        // the watchlist saved on leaving (the one the watchlist loads) has the stock first
        assertTrue(saved.get(), saved.get().contains("\"assetIds\":[\"" + second + "\""));
    }

    /** In the portfolio edit mode the bottom bar's select-all and delete leave the screen open. */
    @Test
    public void selectAllAndDeleteInPortfolioModeKeepTheScreen() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(1001L);
        app.setMyInfo(me);
        Intent intent = new Intent(app, EditOptionalActivity.class).putExtra("is_edit_stock", false);
        EditOptionalActivity edit = Robolectric.buildActivity(EditOptionalActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        edit.findViewById(R.id.check_all).performClick();
        edit.findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!edit.isFinishing());
    }

    /** The plain edit list draws the stocks it is given, and a row's move-to-top control puts that stock first. */
    @Test
    public void thePlainEditListDrawsItsStocksAndTopsOne() {
        ContextThemeWrapper screen = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<OptionalStockBean> stocks = new ArrayList<>();
        for (String name : new String[] {"TENCENT", "APPLE"}) {
            OptionalStockBean bean = new OptionalStockBean();
            bean.setStockName(name);
            stocks.add(bean);
        }
        ListView list = new ListView(screen);
        list.setAdapter(new EditOptionalListAdapter(screen, stocks));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("APPLE", ((TextView) row.findViewById(R.id.edit_item_name)).getText().toString());
        row.findViewById(R.id.edit_item_top).performClick();
        assertEquals("APPLE", stocks.get(0).getStockName());
    }

    /** The edit screen of the signed-in user's watchlist, every stock of it laid out as a row. */
    private static EditOptionalActivity openLaidOut() throws Exception {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(1001L);
        app.setMyInfo(me);
        Intent intent = new Intent(app, EditOptionalActivity.class).putExtra("is_edit_stock", true);
        EditOptionalActivity edit = Robolectric.buildActivity(EditOptionalActivity.class, intent).setup().get();
        ListView list = edit.findViewById(R.id.edit_draglistview);
        waitFor(() -> list.getAdapter().getCount() >= 2 && list.getChildCount() == list.getAdapter().getCount());
        return edit;
    }

    /** A finger down at the view's middle and up again, through the activity's touch dispatch. */
    private static void tap(EditOptionalActivity edit, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        edit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
