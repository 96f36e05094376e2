package com.valbetor.quolib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valbetor.quolib.QuoTestSupport;
import com.valbetor.quolib.fragment.HKQuotationFragment;
import com.valbetor.quolib.fragment.QuoMarketFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The markets page shows the Hong Kong market's lists and switches to the other markets' tabs. */
@RunWith(RobolectricTestRunner.class)
public class MarketPageTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void hongKongMarketListsThenUsTab() throws Exception {
        QuoTestSupport.signedInWithServer();
        MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
        QuoMarketFragment market = activity.marketFragment;
        waitFor(() -> market.pagerAdapter != null);
        assertEquals(4, market.tabLayout.getTabCount());

        HKQuotationFragment hk = (HKQuotationFragment) market.pagerAdapter.getItem(0);
        waitFor(() -> hk.etfAdapter != null && hk.etfAdapter.getCount() > 0);
        assertEquals(2, hk.etfAdapter.getCount());

        ((android.view.ViewGroup) market.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, market.viewPager.getCurrentItem());
    }
}
