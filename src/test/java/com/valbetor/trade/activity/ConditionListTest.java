package com.valbetor.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.quote.format.StockNavigator;
import app.user.UserSession;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ConditionListTest {
    /** The page scrolls to the view (as a finger does) and the view is then on screen. */
    private static void reach(android.view.View v) throws Exception {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        waitFor(() -> v.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /**
     * HSBC's row (the second) tapped opens its action bar, whose change and cancel the page scrolls to; its cancel
     * dialog ends, under the order's rows, in Cancel (closes it) and Confirm. A change made there (HSBC's to 500): the
     * page lists it at once and says it is done in the centre pop, whose root_view (the dialog's background) holds its
     * title, its words and, under them, its button.
     */
    @Test
    public void conditionMainPage() throws Exception {
        android.widget.ListView list = conditionPage();
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(com.valbetor.quolib.R.id.display_layout).performClick();
        waitFor(() -> list.getChildAt(1).findViewById(com.valbetor.quolib.R.id.action_layout).isShown());
        reach(list.getChildAt(1).findViewById(com.valbetor.quolib.R.id.change_txt));
        reach(list.getChildAt(1).findViewById(com.valbetor.quolib.R.id.cancel_ic));
        list.getChildAt(1).findViewById(com.valbetor.quolib.R.id.cancel_ic).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView left = dialog.findViewById(com.valbetor.quolib.R.id.btn_left), right = dialog.findViewById(com.valbetor.quolib.R.id.btn_right);
        assertEquals(list.getContext().getString(com.valbetor.quolib.R.string.cancel), left.getText().toString());
        assertEquals(list.getContext().getString(com.valbetor.quolib.R.string.confirm), right.getText().toString());
        android.view.View content = dialog.findViewById(android.R.id.content);
        content.measure(android.view.View.MeasureSpec.makeMeasureSpec(576, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, 576, content.getMeasuredHeight());
        android.graphics.Rect button = new android.graphics.Rect(), amount = new android.graphics.Rect();
        ((android.view.ViewGroup) content).offsetDescendantRectToMyCoords(right, button);
        ((android.view.ViewGroup) content).offsetDescendantRectToMyCoords(dialog.findViewById(com.valbetor.quolib.R.id.amount_value), amount);
        assertTrue("the buttons stand under the order's rows", button.top > amount.top);
        left.performClick();
        ((com.valbetor.trade.adapter.ConditionAdapter) list.getAdapter()).onConfirm("500", "65.000", "64.000", 1);
        waitFor(() -> "500".equals(((com.valbetor.trade.vo.EF01180005VO) list.getAdapter().getItem(1)).getEntrustAmount()));
        android.app.Dialog done = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(done instanceof com.valbetor.common.widget.dialog.CenterPopDialog);
        android.view.ViewGroup root = done.findViewById(com.valbetor.common.R.id.root_view);
        assertTrue("root_view has the dialog's background", root.getBackground() != null);
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(576, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, 576, root.getMeasuredHeight());
        int[] ids = {com.valbetor.common.R.id.center_pop_title, com.valbetor.common.R.id.center_pop_content, com.valbetor.common.R.id.dialog_only};
        int below = 0;
        for (int id : ids) { // each inside root_view (else this throws), in this order from the top, within its height
            android.view.View v = done.findViewById(id);
            android.graphics.Rect at = new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight());
            root.offsetDescendantRectToMyCoords(v, at);
            assertTrue(v.isShown() && at.height() > 0 && at.top >= below && at.bottom <= root.getHeight());
            below = at.bottom;
        }
        assertEquals(list.getContext().getString(com.valbetor.quolib.R.string.tra_change_order_success),
                ((android.widget.TextView) done.findViewById(com.valbetor.common.R.id.center_pop_content)).getText().toString());
    }

    /**
     * The lite detail's condition tab lists the account's open condition orders; a row's cancel asks first, on a white
     * dialog with the order's price, side, quantity, name, code and end date, whose Cancel closes it and whose Confirm
     * cancels: the order goes, and the tab's count with it.
     */
    @Test
    public void liteTabCancelIsKept() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        UserSession.setSessionId(app, "session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setTrdAccount("T1001");
        UserSession.saveUserInfo(app, user);
        StockNavigator.INSTANCE.openStockList(java.util.Collections.singletonList(
                new com.braritor.litecommonlib.data.BaseStockInfo("00700.HK", "TENCENT", 60)), 0, "");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(com.braritor.quotes.detail.EthStockDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> find(host.getSupportFragmentManager(), "tradeHolderFragment") != null);
        com.braritor.quotes.detail.fragment.EthTradeHolderFragment holder =
                (com.braritor.quotes.detail.fragment.EthTradeHolderFragment) find(host.getSupportFragmentManager(), "tradeHolderFragment");
        android.widget.TextView label = holder.getView().findViewById(com.braritor.quotes.R.id.text_condition);
        waitFor(() -> label.getText().toString().endsWith("(2)"));
        holder.selectTab(3);
        com.braritor.quotes.detail.fragment.EthTradeConditionFragment tab =
                (com.braritor.quotes.detail.fragment.EthTradeConditionFragment) find(host.getSupportFragmentManager(), "TRADE_CONDITION_LIST");
        waitFor(() -> tab.getListAdapter().getData().size() == 2);
        androidx.recyclerview.widget.RecyclerView rows = tab.getView().findViewById(com.braritor.quotes.R.id.condition_list);
        layOut(rows);
        assertTrue(rows.getChildCount() == 2 && rows.getChildAt(1).getBottom() <= rows.getHeight()); // no row fills the list
        assertTrue(!rows.getChildAt(0).findViewById(com.braritor.quotes.R.id.cancel_order_tv).isShown()); // in the row's menu, shut
        tap(rows, rows.getChildAt(0).findViewById(com.braritor.quotes.R.id.asset_id)); // the row tapped opens its menu
        layOut(rows);
        android.widget.TextView cancel = rows.getChildAt(0).findViewById(com.braritor.quotes.R.id.cancel_order_tv);
        assertTrue(cancel.isShown() && cancel.getText().length() > 0);
        tap(rows, cancel);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView sure = dialog.findViewById(com.braritor.quotes.R.id.sure_tv), no = dialog.findViewById(com.braritor.quotes.R.id.cancel_tv);
        String order = ((android.widget.TextView) dialog.findViewById(com.braritor.quotes.R.id.message_content2)).getText().toString();
        for (String part : new String[] {"380.000", app.getString(com.braritor.quotes.R.string.tra_buy), "200", "TENCENT", "00700"}) {
            assertTrue(order, order.contains(part)); // the order's price, side, quantity, name and code
        }
        String end = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date(tab.getListAdapter().getData().get(0).getDeadlineDate()));
        assertTrue(((android.widget.TextView) dialog.findViewById(com.braritor.quotes.R.id.message_content3)).getText().toString().contains(end));
        assertTrue(((android.view.View) sure.getParent().getParent()).getBackground() != null); // not laid over the chart
        assertEquals(app.getString(com.braritor.quotes.R.string.confirm), sure.getText().toString());
        assertEquals(app.getString(com.braritor.quotes.R.string.cancel), no.getText().toString());
        no.performClick(); // closes, nothing cancelled
        assertTrue(!dialog.isShowing() && tab.getListAdapter().getData().size() == 2);
        tap(rows, cancel);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.braritor.quotes.R.id.sure_tv).performClick();
        waitFor(() -> label.getText().toString().endsWith("(1)")); // the detail asked again: the server no longer lists the cancelled one
        assertEquals(1, tab.getListAdapter().getData().size());
        assertEquals("00005.HK", tab.getListAdapter().getData().get(0).getAssetId());
    }

    private static void layOut(android.view.View rows) {
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
    }

    /** A finger down and up at the view's middle, through the list's touch dispatch. */
    private static void tap(android.view.View rows, android.view.View view) {
        int[] at = new int[2], base = new int[2];
        view.getLocationInWindow(at);
        rows.getLocationInWindow(base);
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            rows.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action,
                    at[0] - base[0] + view.getWidth() / 2f, at[1] - base[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static androidx.fragment.app.Fragment find(androidx.fragment.app.FragmentManager manager, String tag) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            androidx.fragment.app.Fragment found = tag.equals(fragment.getTag()) ? fragment
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager(), tag) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The condition sheet page, once it lists the account's two condition orders. */
    private static android.widget.ListView conditionPage() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        UserSession.setSessionId(app, "session-1");
        JFUserInfoVo user = new JFUserInfoVo();
        user.setFundAccount("F1001");
        UserSession.saveUserInfo(app, user);
        Activity account = Robolectric.buildActivity(Activity.class).setup().get();
        TradInfoActivity.start(account, null, 0);
        Intent intent = shadowOf(account).getNextStartedActivity();
        TradInfoActivity page = Robolectric.buildActivity(TradInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.currentFragment.getClass().getName(), page.currentFragment.getClass().getSimpleName().equals("ConditionFragment"));
        assertTrue(page.currentFragment.isResumed());
        android.widget.ListView list = page.currentFragment.getView().findViewById(com.valbetor.quolib.R.id.lv);
        for (int i = 0; i < 1200 && (list.getAdapter() == null || list.getAdapter().getCount() != 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }
}
