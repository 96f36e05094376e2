package app.optional.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.optional.db.EthOptionalDBManagaer;
import com.braritor.quotes.optional.model.OptionalGroupInfo;
import com.braritor.quotes.optional.model.OptionalInfo;
import com.braritor.quotes.optional.viewmodel.OptionalStockManager;
import com.braritor.server.data.Stock;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.server.StandInServer;

/** A stock's group dialog makes a new watchlist group, then adds the stock to it and takes it out again. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static boolean lastRowChecked(RecyclerView list) {
        View row = list.getChildAt(list.getChildCount() - 1);
        return ((CheckBox) row.findViewById(com.braritor.quotes.R.id.checkbox)).isChecked();
    }

    /** A dialog's two buttons read their own words (not the layout's Left and Right) below its title and content. */
    private static void assertFootButtons(Dialog dialog, String left, String right) {
        ShadowLooper.idleMainLooper();
        TextView l = dialog.findViewById(com.braritor.litecommonlib.R.id.left_btn);
        TextView r = dialog.findViewById(com.braritor.litecommonlib.R.id.right_btn);
        assertEquals(left + " " + right, l.getText() + " " + r.getText());
        View title = dialog.findViewById(com.braritor.litecommonlib.R.id.title);
        View content = dialog.findViewById(com.braritor.litecommonlib.R.id.content);
        for (View button : new View[]{l, r}) {
            for (View above : new View[]{title, content}) {
                int[] at = new int[2], under = new int[2];
                above.getLocationInWindow(at);
                button.getLocationInWindow(under);
                assertTrue(under[1] + " " + at[1], under[1] > 0 && under[1] >= at[1] + above.getHeight());
            }
        }
    }

    private static List<OptionalInfo> stocksIn(String groupId) {
        return EthOptionalDBManagaer.InstanceHolder.getInstance().getOptionalDao().getByGroupId(groupId);
    }

    @Test
    public void newGroupIsMadeAndTheStockGoesInAndOut() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        OptionalGroupEditDialog groups = new OptionalGroupEditDialog(null, false, host, new String[]{"00700.HK"}, null);
        groups.show();
        assertFootButtons(groups, "Cancel", "Confirm");
        TextView newGroup = groups.findViewById(com.braritor.quotes.R.id.new_topic_group);
        assertEquals(app.getString(com.braritor.quotes.R.string.trade151), newGroup.getText().toString());
        newGroup.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OptionalModifyGroupDialog);

        Dialog picker = ShadowDialog.getLatestDialog();
        assertFootButtons(picker, "Cancel", "Confirm");
        ((EditText) picker.findViewById(com.braritor.quotes.R.id.edit)).setText("Tech");
        picker.findViewById(com.braritor.litecommonlib.R.id.right_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OptionalGroupEditDialog);

        OptionalGroupInfo made = EthOptionalDBManagaer.InstanceHolder.getInstance().getGroupDao().findByGroupId("101");
        assertNotNull(made);
        assertEquals("Tech", made.getGroupName());

        // The reopened dialog lists the new group; a finger on its row (its box takes no touch) puts the stock in it.
        OptionalGroupEditDialog reopened = (OptionalGroupEditDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = reopened.findViewById(com.braritor.quotes.R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(list.getChildCount() - 1);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // the row shows the stock in only once the answers came (the add's, then the groups' counts)
        waitFor(() -> lastRowChecked(list));
        assertEquals("00700.HK", stocksIn("101").get(0).getAssetId());
        // the ticked box shows (a drawable with a size)
        CheckBox box = list.getChildAt(list.getChildCount() - 1).findViewById(com.braritor.quotes.R.id.checkbox);
        assertTrue(box.getButtonDrawable().getIntrinsicWidth() > 0);

        list.getChildAt(list.getChildCount() - 1).performClick();
        waitFor(() -> !lastRowChecked(list));
        assertTrue(stocksIn("101").isEmpty());

        OptionalDeleteGroupDialog delete = new OptionalDeleteGroupDialog(host, () -> kotlin.Unit.INSTANCE);
        delete.show();
        assertFootButtons(delete, "Cancel", "Delete");
    }

    @Test
    public void addedStockIsListedByTheServer() throws Exception {
        StandInServer.start();
        app.optional.group.OptionalGroupManager.INSTANCE.addStockToGroup("ALL", "00005.HK", null);
        waitFor(() -> !stocksIn("ALL").isEmpty());
        EthOptionalDBManagaer.InstanceHolder.getInstance().getOptionalDao().deleteByGroupId("ALL");

        // the all group read again from the server holds the stock added
        boolean[] loaded = {false};
        app.optional.group.OptionalGroupManager.INSTANCE.refreshGroupSizes(ok -> {
            loaded[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> loaded[0]);
        assertEquals("00005.HK", stocksIn("ALL").get(0).getAssetId());
    }

    /** The search page's hot recommended rows show each stock's change of its quote. */
    @Test
    public void hotStocksShowTheirQuotes() throws Exception {
        StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).initSdk();
        RecyclerView hot = Robolectric.buildActivity(com.valbetor.litequo.activity.OptionSearchActivity.class).setup().get()
                .findViewById(com.valbetor.quolib.R.id.option_search_hot_recycler);
        waitFor(() -> {
            hot.layout(0, 0, 1080, 1920);
            return hot.getChildCount() > 0;
        });
        assertEquals("+1.09%", ((TextView) hot.getChildAt(0).findViewById(com.braritor.quotes.R.id.item_option_search_float)).getText().toString());
    }

    /** A stock that a second group's page lists too keeps reaching the first page's row with its quotes. */
    @Test
    public void stockInTwoGroupsKeepsItsQuotes() throws Exception {
        OptionalInfo stock = new OptionalInfo();
        stock.setAssetId("00700.HK");
        stock.setStockType("HK");
        OptionalStockManager.INSTANCE.addOptionals(java.util.Collections.singletonList(stock), true);
        List<Stock> heard = new java.util.ArrayList<>();
        OptionalStockManager.liveDataByAssetId.get("00700.HK").observeForever(heard::add);
        OptionalStockManager.INSTANCE.addOptionals(java.util.Collections.singletonList(stock), true);
        Stock quote = OptionalStockManager.stockProxy.newInstance();
        quote.setAssetid("00700.HK");
        OptionalStockManager.INSTANCE.dispatchStockUpdate(quote);
        waitFor(() -> !heard.isEmpty());
        OptionalStockManager.INSTANCE.unTopicOptionals();
        assertEquals(java.util.Collections.singletonList(quote), heard);
    }

    @Test
    public void emptyGroupNameIsRefused() throws Exception {
        StandInServer server = StandInServer.start();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int before = server.requests().size();

        app.optional.group.OptionalGroupManager.INSTANCE.showGroupPicker(host, null);
        OptionalModifyGroupDialog picker = (OptionalModifyGroupDialog) ShadowDialog.getLatestDialog();
        picker.findViewById(com.braritor.litecommonlib.R.id.right_btn).performClick();
        for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }

        assertTrue(picker.isShowing());
        for (String request : server.requests().subList(before, server.requests().size())) {
            assertTrue(request, !request.endsWith("/create-user-group"));
        }
    }

    /** Whether a laid out row of the list shows that stock code (the rows follow the data a layout pass later). */
    private static boolean shows(RecyclerView list, String code) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (code.contentEquals(((TextView) list.getChildAt(i).findViewById(com.braritor.quotes.R.id.stockCode)).getText())) {
                return true;
            }
        }
        return false;
    }

    /** The group's stocks screen lists its stocks below its title; the one ticked is the one deleted; its bar is worded. */
    @Test
    public void groupStocksScreenDeletesTheTickedStock() throws Exception {
        StandInServer.start();
        app.optional.group.OptionalGroupManager.INSTANCE.addStockToGroup("ALL", "03033.HK", null);
        app.optional.group.OptionalGroupManager.INSTANCE.addStockToGroup("ALL", "00939.HK", null);
        waitFor(() -> stocksIn("ALL").size() >= 2);
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.braritor.quotes.optional.activity.OptionalGroupStocksEditActivity.class).putExtra("GROUP_ID", "ALL");
        com.braritor.quotes.optional.activity.OptionalGroupStocksEditActivity screen = Robolectric.buildActivity(
                com.braritor.quotes.optional.activity.OptionalGroupStocksEditActivity.class, open).setup().visible().get();
        RecyclerView list = screen.findViewById(com.braritor.quotes.R.id.recycler_list);
        // other tests' stocks may stand in the group too (the stand-in keeps them): the two added ones are listed
        java.util.function.Predicate<String> listed = id -> screen.getAdapter().getData().stream().anyMatch(s -> id.equals(s.getAssetId()));
        waitFor(() -> listed.test("03033.HK") && listed.test("00939.HK") && shows(list, "03033"));

        View title = screen.findViewById(com.braritor.quotes.R.id.name), csop = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int[] at = new int[2], under = new int[2];
            title.getLocationInWindow(at);
            row.getLocationInWindow(under);
            assertTrue(under[1] + " " + at[1], row.getHeight() > 0 && under[1] >= at[1] + title.getHeight()
                    && row.getBottom() <= list.getHeight());
            if ("03033".contentEquals(((TextView) row.findViewById(com.braritor.quotes.R.id.stockCode)).getText())) {
                csop = row;
            }
        }
        csop.performClick();
        // The ticked stock's box shows another picture than an unticked one's
        int ticked = 0, unticked = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            android.graphics.Bitmap box = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                    row.findViewById(com.braritor.quotes.R.id.checkbox)).getDrawable()).getBitmap();
            int middle = box.getPixel(box.getWidth() / 2, box.getHeight() / 2);
            CharSequence code = ((TextView) row.findViewById(com.braritor.quotes.R.id.stockCode)).getText();
            if ("03033".contentEquals(code)) ticked = middle;
            if ("00939".contentEquals(code)) unticked = middle;
        }
        assertTrue(Integer.toHexString(ticked), ticked != unticked);
        screen.findViewById(com.braritor.quotes.R.id.ic_optional_delte).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.braritor.litecommonlib.R.id.right_btn).performClick();
        waitFor(() -> !listed.test("03033.HK"));
        assertTrue(listed.test("00939.HK"));
        for (OptionalInfo left : stocksIn("ALL")) {
            assertTrue(!left.getAssetId().equals("03033.HK"));
        }

        TextView add = (TextView) ((android.view.ViewGroup) screen.findViewById(com.braritor.quotes.R.id.ic_optional_add_group)).getChildAt(0);
        assertEquals("Selected all label Groups Delete", ((TextView) screen.findViewById(com.braritor.quotes.R.id.check_all)).getText()
                + " " + add.getText() + " " + ((TextView) screen.findViewById(com.braritor.quotes.R.id.ic_optional_delte_text)).getText());
    }

    /** A made group's rows show their Move to top and Bottom words and the drag handle; Top and Bottom keep the order, on reopening too. */
    @Test
    public void groupStocksTopAndBottomKeepTheOrder() throws Exception {
        StandInServer.start();
        boolean[] added = {false};
        app.optional.group.OptionalGroupManager.INSTANCE.addStocksToGroup("980", java.util.Arrays.asList("01398.HK", "00921.HK", "01810.HK"), ok -> {
            added[0] = ok;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> added[0]);
        // the rows the add keeps on the phone carry no groupDetailId, which Top and Bottom send: the screen lists the server's
        EthOptionalDBManagaer.InstanceHolder.getInstance().getOptionalDao().deleteByGroupId("980");
        RecyclerView list = openGroupStocks("980");
        List<String> shown = rowCodes(list);
        assertEquals(3, shown.size());
        View third = rowAt(list, 2);
        assertEquals("Move to top Bottom", ((TextView) third.findViewById(com.braritor.quotes.R.id.top)).getText() + " "
                + ((TextView) third.findViewById(com.braritor.quotes.R.id.buttom)).getText());
        assertTrue(third.findViewById(com.braritor.quotes.R.id.sort).getBackground() != null);

        List<String> topped = java.util.Arrays.asList(shown.get(2), shown.get(0), shown.get(1));
        third.findViewById(com.braritor.quotes.R.id.top).performClick();
        waitFor(() -> rowCodes(list).equals(topped));
        assertEquals(topped, rowCodes(list));
        // Bottom on the second row: the order ends the other way round from the first, so the reopened screen shows it was kept
        List<String> bottomed = java.util.Arrays.asList(shown.get(2), shown.get(1), shown.get(0));
        rowAt(list, 1).findViewById(com.braritor.quotes.R.id.buttom).performClick();
        waitFor(() -> rowCodes(list).equals(bottomed));
        assertEquals(bottomed, rowCodes(list));

        // reopened with no rows kept on the phone: the order is the server's
        EthOptionalDBManagaer.InstanceHolder.getInstance().getOptionalDao().deleteByGroupId("980");
        RecyclerView reopened = openGroupStocks("980");
        waitFor(() -> rowCodes(reopened).equals(bottomed));
        assertEquals(bottomed, rowCodes(reopened));
    }

    private static RecyclerView openGroupStocks(String groupId) throws InterruptedException {
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.braritor.quotes.optional.activity.OptionalGroupStocksEditActivity.class).putExtra("GROUP_ID", groupId);
        RecyclerView list = Robolectric.buildActivity(com.braritor.quotes.optional.activity.OptionalGroupStocksEditActivity.class, open)
                .setup().visible().get().findViewById(com.braritor.quotes.R.id.recycler_list);
        waitFor(() -> list.getChildCount() == 3);
        return list;
    }

    private static View rowAt(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The codes the list's rows show, top to bottom. */
    private static List<String> rowCodes(RecyclerView list) {
        List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        rows.sort(java.util.Comparator.comparingInt(View::getTop));
        List<String> codes = new java.util.ArrayList<>();
        rows.forEach(row -> codes.add(((TextView) row.findViewById(com.braritor.quotes.R.id.stockCode)).getText().toString()));
        return codes;
    }
}
