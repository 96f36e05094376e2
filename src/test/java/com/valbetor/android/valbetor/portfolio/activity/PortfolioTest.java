package com.valbetor.android.valbetor.portfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserActivity3;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The portfolio square shows its four rankings, lists the portfolios of a ranking and opens one; a portfolio's card shows its figures and stocks. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static ListView firstListView(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = firstListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void squareListsRankingsAndOpensAPortfolio() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(1001L);
        app.setMyInfo(me);

        SquarePtfListActivity square = Robolectric.buildActivity(SquarePtfListActivity.class).setup().get();
        ViewPager pager = square.findViewById(R.id.square_ptf_list_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        TextView firstTitle = square.findViewById(R.id.ptf_rank_one).findViewById(R.id.ptf_rank_title);
        assertEquals("Breakout", firstTitle.getText().toString());

        // The first ranking's page lists the portfolios; the header row comes first.
        ListView list = firstListView(square.getSupportFragmentManager().getFragments().get(0).getView());
        assertNotNull(list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(square).getNextStartedActivity();
        assertEquals(PtfDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(501L, detail.getLongExtra("ptf_id", -1));

        // the detail's win rate explains itself with the rate and the stocks held and winning (HK Tech Growth: Tencent, up)
        PtfDetailActivity page = Robolectric.buildActivity(PtfDetailActivity.class, detail).setup().get();
        waitFor(() -> page.findViewById(R.id.ptf_win_rate_holder).hasOnClickListeners());
        page.findViewById(R.id.ptf_win_rate_holder).performClick();
        String message = ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.endsWith(" 1 1"));
    }

    @Test
    public void detailShowsEachFigureBesideItsLabel() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.setMyInfo(new JFUserInfoVo());
        Intent intent = new Intent(app, com.valbetor.android.valbetor.main.portfolio.activity.PtfDetailActivity.class).putExtra("ptfId", 501L);
        android.app.Activity detail = Robolectric.buildActivity(com.valbetor.android.valbetor.main.portfolio.activity.PtfDetailActivity.class, intent).setup().get();
        TextView total = detail.findViewById(R.id.ptf_detail_txt_total_yield);
        waitFor(() -> total.getText().length() > 0);
        // HK Tech Growth's total yield and cash, each in a row beside its label
        assertEquals("+35.20%", total.getText().toString());
        assertEquals(detail.getString(R.string.yield_rate), label(total));
        assertEquals(detail.getString(R.string.available_amount), label(detail.findViewById(R.id.ptf_detail_txt_cash)));
    }

    @Test
    public void detailShowsTotalAssetsWhereTheDecimalSeparatorIsAComma() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        // the portfolio manager keeps the application it was first made with: made again for this one
        org.robolectric.util.ReflectionHelpers.setStaticField(com.valbetor.android.valbetor.portfolio.business.PtfManager.class, "instance", null);
        try {
            StandInServer.start();
            JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
            app.setSessionId("session-1");
            app.setMyInfo(new JFUserInfoVo());
            Intent intent = new Intent(app, com.valbetor.android.valbetor.main.portfolio.activity.PtfDetailActivity.class).putExtra("ptfId", 501L);
            android.app.Activity detail = Robolectric.buildActivity(com.valbetor.android.valbetor.main.portfolio.activity.PtfDetailActivity.class, intent).setup().get();
            TextView total = detail.findViewById(R.id.ptf_detail_txt_total_yield);
            waitFor(() -> total.getText().length() > 0);
            // HK Tech Growth's simulated total, its fraction after the comma
            assertEquals("1176000,00", ((TextView) detail.findViewById(R.id.ptf_detail_txt_total_yield_simulation)).getText().toString());
        } finally {
            java.util.Locale.setDefault(before);
            org.robolectric.util.ReflectionHelpers.setStaticField(com.valbetor.android.valbetor.portfolio.business.PtfManager.class, "instance", null);
        }
    }

    private static String label(android.view.View figure) {
        return ((TextView) ((android.view.ViewGroup) figure.getParent()).getChildAt(0)).getText().toString();
    }

    @Test
    public void squareCardShowsWinRateRetracementAndStocks() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");

        // the adviser page's Portfolios tab: the square's cards come first
        AdviserActivity3 adviser = Robolectric.buildActivity(AdviserActivity3.class).setup().get();
        ((com.google.android.material.tabs.TabLayout) adviser.findViewById(R.id.adviser_tabs_1)).getTabAt(2).view.performClick();
        waitFor(() -> adviser.findViewById(R.id.my_portfolio_recycler) != null
                && ((RecyclerView) adviser.findViewById(R.id.my_portfolio_recycler)).getAdapter().getItemCount() >= 2);
        RecyclerView cards = adviser.findViewById(R.id.my_portfolio_recycler);
        RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, cards.getAdapter().getItemViewType(0));
        cards.getAdapter().bindViewHolder(card, 0);
        // HK Tech Growth: its one stock, Tencent, above its cost
        assertEquals("+100.00%", ((TextView) card.itemView.findViewById(R.id.ptf_item_txt_win_rate)).getText().toString());
        assertEquals("-12.00%", ((TextView) card.itemView.findViewById(R.id.ptf_item_txt_retracement)).getText().toString());
        assertEquals(1, ((RecyclerView) card.itemView.findViewById(R.id.ptf_item_recyclerview)).getAdapter().getItemCount());
        // the card on screen wraps its stock list, 56dp a row, and its row with its divider fits in that
        waitFor(() -> cards.getChildCount() > 0
                && ((RecyclerView) cards.getChildAt(0).findViewById(R.id.ptf_item_recyclerview)).getChildCount() > 0);
        RecyclerView stocks = cards.getChildAt(0).findViewById(R.id.ptf_item_recyclerview);
        assertEquals(com.valbetor.android.utils.UIUtil.dpToPx(56), stocks.getHeight());
        assertTrue(stocks.getLayoutManager().getDecoratedBottom(stocks.getChildAt(0)) <= stocks.getHeight());
    }
}
