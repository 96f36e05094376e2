package com.valbetor.quolib.activity;

import static com.valbetor.quolib.QuoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.quolib.QuoTestSupport;
import com.valbetor.quolib.R;
import com.valbetor.quolib.fragment.SearchHistoryFragment;
import com.valbetor.quolib.fragment.SearchStkListFragment;
import com.valbetor.quolib.vo.OptionalGroupItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.query.SearchHistoryUtil;
import app.optional.api.OptionalGroupManager;
import com.valbetor.dblib.entity.SearchHistoryEntity;
import stubs.server.StandInServer;

/** Stock search with its history, and adding a found stock to the watchlist. */
@RunWith(RobolectricTestRunner.class)
public class StockSearchTest {

    private static StockSearchActivity open(JFApplication app) {
        return Robolectric.buildActivity(StockSearchActivity.class,
                new Intent(app, StockSearchActivity.class)).setup().get();
    }

    @Test
    public void searchShowsStocksKeepsHistoryAndAddsToTheWatchlist() throws Exception {
        JFApplication app = QuoTestSupport.signedInWithServer();
        OptionalGroupItem all = new OptionalGroupItem();
        all.groupName = "ALL";
        all.groupType = "ALL";
        OptionalGroupManager.getInstance().getGroups().clear();
        OptionalGroupManager.getInstance().getGroups().add(all);

        StockSearchActivity activity = open(app);
        SearchHistoryFragment history = (SearchHistoryFragment) activity.searchAdapter.getItem(0);
        waitFor(() -> history.hotAdapter.getCount() == 3);
        assertEquals(3, history.hotAdapter.getCount());

        // a blank search is ignored: no request goes out
        StandInServer server = StandInServer.start();
        long searches = server.requests().stream().filter(r -> r.endsWith("/mktinfo_api/search_stk_cct")).count(); // other tests' searches
        activity.searchBar.getEditText().setText("  ");
        activity.searchBar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 40; i++) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idle(); }
        assertEquals(searches, server.requests().stream().filter(r -> r.endsWith("/mktinfo_api/search_stk_cct")).count());

        activity.searchBar.getEditText().setText("TENCENT");
        activity.searchBar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, activity.viewPager.getCurrentItem());
        SearchStkListFragment list = activity.stkListFragment;
        waitFor(() -> list.adapter.getCount() == 1);
        assertEquals(1, list.adapter.getCount());
        assertEquals("00700.HK", list.adapter.getItem(0).getAssetId());

        // add the first result to the watchlist through the group dialog
        View row = list.adapter.getView(0, null, list.listView);
        row.findViewById(R.id.ivAddOptional).performClick();
        View ok = findInWindows(activity, R.id.tvOK);
        assertNotNull(ok);
        ok.performClick();
        waitFor(() -> server.requests().stream().anyMatch(r -> r.endsWith("/ptf_api/optionstock_saveall")));
        assertTrue(OptionalGroupManager.getInstance().containsAsset("00700.HK"));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST") && r.endsWith("/ptf_api/optionstock_saveall")));

        // picking a result keeps it in the search history
        list.listView.performItemClick(row, 0, 0);
        waitFor(() -> !SearchHistoryUtil.loadRecent(app).isEmpty());
        assertEquals("00700.HK", SearchHistoryUtil.loadRecent(app).get(0).getAssetId());
    }

    @Test
    public void reopenedSearchScreenListsTheHistory() throws Exception {
        JFApplication app = QuoTestSupport.signedInWithServer();
        SearchHistoryUtil.clearAll(app);
        SearchHistoryEntity picked = new SearchHistoryEntity();
        picked.setAssetId("09988.HK");
        picked.setStkName("BABA-SW");
        picked.setType(60);
        picked.setTime(System.currentTimeMillis());
        SearchHistoryUtil.replaceByAssetId(app, picked);

        StockSearchActivity activity = open(app);
        SearchHistoryFragment history = (SearchHistoryFragment) activity.searchAdapter.getItem(0);
        assertEquals(1, history.historyAdapter.getCount());
        assertEquals("09988.HK", history.historyAdapter.getItem(0).getAssetId());
    }

    private static View findInWindows(StockSearchActivity activity, int id) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        for (View root : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            View found = root.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
