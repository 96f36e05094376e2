package com.valbetor.android.valbetor.main.market.root.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.search.ui.activity.OptionSearchActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.ListInScrollView;
import com.valbetor.android.valbetor.main.root.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** J21: the market tab lists the HK market's stocks, its search finds a stock, and both open the stock detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MarketTabTest {

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    @Test
    public void hkListAndSearchOpenStockDetail() throws Exception {
        StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchToTab(1);
        ShadowLooper.idleMainLooper();

        MarketFragment market = (MarketFragment) main.getSupportFragmentManager().findFragmentByTag("tag_market");
        ViewPager pager = market.getView().findViewById(R.id.market_view_pager);
        assertEquals(6, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        ListInScrollView mainBoard = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.main_stk_list);
        waitUntil(() -> mainBoard.getChildCount() == 2);
        assertEquals(2, mainBoard.getChildCount());
        ((ViewGroup) mainBoard.getChildAt(1)).getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(StockDetailFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("00005.HK", detail.getStringExtra("asset_id"));

        main.findViewById(R.id.head_right).performClick();
        Intent searchIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(OptionSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        OptionSearchActivity search = Robolectric.buildActivity(OptionSearchActivity.class, searchIntent).setup().get();
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("TENCENT");
        ShadowLooper.idleMainLooper();
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.global_search_list_view);
        waitUntil(() -> results.getAdapter().getCount() == 3);
        assertEquals(3, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        Intent found = shadowOf(search).getNextStartedActivity();
        assertEquals(StockDetailFragmentActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("00700.HK", found.getStringExtra("asset_id"));

        StockDetailFragmentActivity stock = Robolectric.buildActivity(StockDetailFragmentActivity.class, found).setup().get();
        assertTrue(!stock.isFinishing());
    }
}
