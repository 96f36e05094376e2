package com.braritor.quotes.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litecommonlib.data.BaseStockInfo;
import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthTradeDetailPriceFragment;
import com.braritor.quotes.detail.fragment.EthTradeDetailVolumeFragment;
import com.braritor.server.data.TradeVolume;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * Trade detail: the stock detail's trade-detail page, opened with the extras that the detail's
 * level list sends (EthTardeDetailLevelFragment.openTradeDetail), lists the day's ticks against the
 * quote's price, and its second tab lists the volume by price.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteTradeDetailTest {

    @Test
    public void listsTicksAndPriceTab() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");

        Intent intent = new Intent(app, EthTradeDetailActivity.class)
                .putExtra("CURRENT_SELECTED_STOCK", new BaseStockInfo("00700.HK", "TENCENT", 60))
                .putExtra("TRADE_DETAIL_INDEX", 0)
                .putExtra("PeriodType", 2);
        EthTradeDetailActivity activity = Robolectric.buildActivity(EthTradeDetailActivity.class, intent).setup().get();
        assertEquals("TENCENT", activity.getBinding().autoScaleTitle.getText().toString());

        EthTradeDetailVolumeFragment volumes = waitFor(activity, EthTradeDetailVolumeFragment.class);
        for (int i = 0; i < 1200 && (volumes.getAdapter().getData().size() < 50 || volumes.getAdapter().getBasePrice() == null); i++) {
            idle();
        }
        // the day's newest 50 trades (get_asset_trade_data, one a minute of TENCENT's day: positions
        // 282 to 331), and the quote's price (field 6 of get_quot, quotes.txt) as the base they are
        // coloured against
        java.util.Set<Integer> positions = new java.util.TreeSet<>();
        for (TradeVolume tick : volumes.getAdapter().getData()) {
            positions.add(tick.getPos());
        }
        assertEquals(50, positions.size());
        assertEquals(282, (int) ((java.util.TreeSet<Integer>) positions).first());
        assertEquals(331, (int) ((java.util.TreeSet<Integer>) positions).last());
        assertEquals(383.8, volumes.getAdapter().getBasePrice(), 0.0001);
        RecyclerView rows = volumes.requireView().findViewById(R.id.recycler_list);
        assertEquals(50, rows.getAdapter().getItemCount());

        activity.getBinding().viewPager.setCurrentItem(1, false);
        EthTradeDetailPriceFragment prices = waitFor(activity, EthTradeDetailPriceFragment.class);
        RecyclerView list = prices.requireView().findViewById(R.id.recycler_list);
        for (int i = 0; i < 1200 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            idle();
        }
        assertTrue(list.getAdapter().getItemCount() >= 2);
    }

    private static <T extends Fragment> T waitFor(EthTradeDetailActivity activity, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return type.cast(f);
                }
            }
            idle();
        }
        assertNotNull(type.getSimpleName() + " not shown", null);
        return null;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }
}
