package com.valbetor.litequo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.detail.EthStockDetailActivity;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.android.valbetor.utils.db.PubDBHelper;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.JFStockVo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * Lite stock search ("/quo/detailSearch"): an empty keyword shows no results; "00700" finds
 * TENCENT (00700.HK), and a tap on it opens the lite stock detail for that stock.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteSearchTest {

    @Test
    public void findsAStockAndOpensItsDetail() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        OptionSearchActivity activity = Robolectric.buildActivity(OptionSearchActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.option_search_edit);
        RecyclerView results = activity.findViewById(R.id.option_search_result_recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) results.getAdapter();

        // a harmless mistake: an empty keyword searches nothing
        edit.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getData().size());
        assertEquals(View.GONE, activity.findViewById(R.id.option_search_result_group).getVisibility());

        edit.setText("00700");
        for (int i = 0; i < 1200 && adapter.getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("no result for 00700", adapter.getData().size() > 0);
        JFStockVo first = (JFStockVo) adapter.getData().get(0);
        assertEquals("00700.HK", first.getAssetId());

        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        results.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull("no detail opened", detail);
        assertEquals(EthStockDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("ETH_STOCK_LIST_PARAM").contains("00700.HK"));
    }

    /** A local stock row without a type (t null) is still listed when searched by its code. */
    @Test
    public void findsALocalStockWithoutAType() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        PubDBHelper.getInstance(app).getStocksInfoDao().insertOrReplace(new StocksInfo("08888.HK", "08888",
                null, "NO TYPE HOLDINGS", "", 1, 0, 1, 0L, 0, null, ""));
        OptionSearchActivity activity = Robolectric.buildActivity(OptionSearchActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.option_search_edit);
        RecyclerView results = activity.findViewById(R.id.option_search_result_recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) results.getAdapter();

        edit.setText("08888");
        for (int i = 0; i < 1200 && adapter.getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, adapter.getData().size());
        assertEquals("08888.HK", ((JFStockVo) adapter.getData().get(0)).getAssetId());
    }
}
