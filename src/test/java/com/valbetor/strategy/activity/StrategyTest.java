package com.valbetor.strategy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.quolib.R;

import app.optional.api.OptionalGroupManager;
import com.valbetor.quolib.vo.OptionalGroupItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** Strategies: the saved strategies listed, one opened, its stocks listed and one selected. */
@RunWith(RobolectricTestRunner.class)
public class StrategyTest {

    @Test
    public void listOpenAndSelectStrategyStocks() throws Exception {
        StandInServer server = StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();

        StockSelectorActivity selector = Robolectric.buildActivity(StockSelectorActivity.class).setup().get();
        RecyclerView strategies = selector.findViewById(R.id.strategy_list);
        waitFor(() -> strategies.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = strategies.getAdapter().createViewHolder(strategies, 0);
        strategies.getAdapter().bindViewHolder(row, 1);
        assertEquals("High dividend", ((TextView) row.itemView.findViewById(R.id.strategy_item_name)).getText().toString());
        row.itemView.performClick();

        Intent opened = shadowOf(selector).getNextStartedActivity();
        assertEquals(StrategyDetailActivity.class.getName(), opened.getComponent().getClassName());
        StrategyDetailActivity detail = Robolectric.buildActivity(StrategyDetailActivity.class, opened).setup().get();
        RecyclerView stocks = detail.findViewById(R.id.stk_list);
        waitFor(() -> stocks.getAdapter().getItemCount() == 4);

        // "Add to optional" mode: the action stays disabled until a stock is picked.
        detail.findViewById(R.id.right_btn).performClick();
        assertFalse(detail.findViewById(R.id.right_btn).isEnabled());
        RecyclerView.ViewHolder stock = stocks.getAdapter().createViewHolder(stocks, 0);
        stocks.getAdapter().bindViewHolder(stock, 1);
        assertEquals("01398.HK", ((TextView) stock.itemView.findViewById(R.id.strategy_stk_code)).getText().toString());
        stock.itemView.performClick();
        assertTrue(detail.findViewById(R.id.right_btn).isEnabled());
        assertTrue(detail.stocks.get(1).isSelect());

        // Loading more asks for page 2 (the strategy's four stocks fill page 1, so it adds none),
        // keeping what is shown and the selection made on page 1.
        java.util.function.LongSupplier asked = () -> server.requests().stream()
                .filter(r -> r.endsWith(" /mktinfo_api/fetch_select_policy")).count();
        long before = asked.getAsLong();
        detail.onLoadMore(detail.refreshLayout);
        waitFor(() -> asked.getAsLong() > before);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(4, stocks.getAdapter().getItemCount());
        assertEquals(2, detail.page);
        assertTrue(detail.stocks.get(1).isSelect());
    }

    /** An "above" option has no upper bound: ROE "above 10%" on the US market selects APPLE (ROE 150%). */
    @Test
    @SuppressWarnings("unchecked")
    public void aboveOptionHasNoUpperBound() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();

        StrategyNewActivity create = Robolectric.buildActivity(StrategyNewActivity.class).setup().get();
        waitFor(() -> create.getPolicy() != null);
        // as the option dialogs confirm them: the market US, the ROE option "above 10%" by its key
        java.util.Map<String, Object> roe = (java.util.Map<String, Object>) create.getPolicy().getChildSelectPolicy().get("roe");
        create.getPolicy().getSelectedSelectPolicy().put("market", "US");
        roe.forEach((key, text) -> {
            if ("above 10%".equals(text)) create.getPolicy().getSelectedSelectPolicy().put("roe", key);
        });
        create.resultText.performClick();
        StrategyDetailActivity detail = Robolectric.buildActivity(StrategyDetailActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.stocks != null && detail.stocks.stream().anyMatch(s -> "AAPL.US".equals(s.getAssetId())));
    }

    /** A picked stock that is already watched goes into the watchlist's ALL group (preselected in the picker) once. */
    @Test
    public void addingAWatchedStockKeepsItOnceInAll() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();
        OptionalGroupItem all = new OptionalGroupItem();
        all.groupName = "ALL";
        all.groupType = "ALL";
        all.assetIds.add("01398.HK");
        OptionalGroupManager.getInstance().getGroups().clear();
        OptionalGroupManager.getInstance().getGroups().add(all);

        StockSelectorActivity selector = Robolectric.buildActivity(StockSelectorActivity.class).setup().get();
        RecyclerView strategies = selector.findViewById(R.id.strategy_list);
        waitFor(() -> strategies.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = strategies.getAdapter().createViewHolder(strategies, 0);
        strategies.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        StrategyDetailActivity detail = Robolectric.buildActivity(StrategyDetailActivity.class,
                shadowOf(selector).getNextStartedActivity()).setup().get();
        RecyclerView stocks = detail.findViewById(R.id.stk_list);
        waitFor(() -> stocks.getAdapter().getItemCount() == 4);
        detail.findViewById(R.id.right_btn).performClick();
        RecyclerView.ViewHolder stock = stocks.getAdapter().createViewHolder(stocks, 0);
        stocks.getAdapter().bindViewHolder(stock, 1);
        stock.itemView.performClick();
        detail.findViewById(R.id.right_btn).performClick();

        View ok = null;
        WindowManager wm = (WindowManager) detail.getSystemService(Context.WINDOW_SERVICE);
        for (View root : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (root.findViewById(R.id.tvOK) != null) ok = root.findViewById(R.id.tvOK);
        }
        ok.performClick();
        String saved = app.getString(R.string.quo_added_to_option_2);
        waitFor(() -> saved.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(java.util.Collections.singletonList("01398.HK"), OptionalGroupManager.getInstance().findGroup("ALL").assetIds);
    }

    /** Opened with no strategy (its route carries none): an empty list, whose selection mode, select all and cancel still work. */
    @Test
    public void openedWithoutAStrategyShowsAnEmptyList() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();

        StrategyDetailActivity detail = Robolectric.buildActivity(StrategyDetailActivity.class,
                new Intent(app, StrategyDetailActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView stocks = detail.findViewById(R.id.stk_list);
        assertEquals(0, stocks.getAdapter().getItemCount());

        detail.findViewById(R.id.left_btn).performClick();
        detail.findViewById(R.id.left_btn).performClick();
        assertEquals(app.getString(R.string.strategy_unselect_all), ((TextView) detail.findViewById(R.id.left_text)).getText().toString());
        detail.onRightIconClick();
        assertEquals(app.getString(R.string.strategy_simulation), ((TextView) detail.findViewById(R.id.left_text)).getText().toString());
        assertFalse(detail.isFinishing());
    }

    /** A new strategy the server refuses to save (its name is blank) tells the user the save failed. */
    @Test
    public void aRefusedSaveShowsTheSaveError() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();

        StrategyNewActivity activity = Robolectric.buildActivity(StrategyNewActivity.class,
                new Intent(app, StrategyNewActivity.class)).setup().get();
        waitFor(() -> activity.getPolicy() != null);
        activity.onRightIconClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.strategy_pwd)).setText(" ");
        dialog.findViewById(R.id.dialog_right).performClick();
        String error = app.getString(R.string.strategy_save_error_tips);
        waitFor(() -> error.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
