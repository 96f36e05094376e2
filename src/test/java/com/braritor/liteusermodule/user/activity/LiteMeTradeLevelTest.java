package com.braritor.liteusermodule.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braritor.litecommonlib.data.TradePermissionBean;
import com.braritor.liteusermodule.user.vo.TradeLevelStyle;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Lite me, trade level: the trade level screen lists the business levels in its fixed order,
 * each tile open as the permission handed to it (ARouter's @Autowired extra) says, a tap on the HK
 * market tile opens the lite stock trade screen, and the member tile the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteMeTradeLevelTest {

    @Test
    public void hkTileOpensStockTradeAndMemberTileTheWebPage() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        Intent intent = new Intent().putExtra("TRADE_PERMISSION",
                new TradePermissionBean(false, false, false, true, false, false, false, false, false, false, false, false));
        TradeLevelActivity levels = Robolectric.buildActivity(TradeLevelActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TradeLevelStyle.Member.name(), levels.getLevels().get(0).getType());
        assertEquals(TradeLevelStyle.HK.name(), levels.getLevels().get(4).getType());
        assertTrue("the HK tile reads the permission handed to it", levels.getLevels().get(4).getOpen());
        assertFalse(levels.getLevels().get(0).getOpen());
        assertEquals(levels.getLevels().size(), levels.getAdapter().getData().size());

        levels.onLevelClick(4);
        Intent trade = shadowOf(app).getNextStartedActivity();
        assertNotNull("the HK tile opened nothing", trade);
        assertEquals("com.braritor.litemainmodule.activity.StockTradeActivity", trade.getComponent().getClassName());

        levels.onLevelClick(0);
        Intent web = shadowOf(app).getNextStartedActivity();
        if (web == null) {
            web = shadowOf(levels).getNextStartedActivity();
        }
        assertNotNull("the member tile opened nothing", web);
    }
}
