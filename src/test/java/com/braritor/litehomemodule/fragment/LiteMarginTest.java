package com.braritor.litehomemodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litecommonlib.data.IsMarginBean;
import com.braritor.litecommonlib.data.MarginListBean;
import com.braritor.litehomemodule.adapter.EtfMarginAdapter;
import com.braritor.quotes.detail.model.EthStockDetailViewModel;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.pager.status.Result2;
import app.pager.status.SuccessResult;
import stubs.server.StandInServer;

/**
 * Lite home's Margin tab: the HK page lists the marginable HK stocks, a header sorts them, and a
 * tapped row opens its stock. A stock's detail learns whether it is marginable, and its lever.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteMarginTest {

    private JFApplication app;

    @Before
    public void setUp() throws Exception {
        try { StandInServer.start(); } catch (java.net.BindException e) { // another test JVM serves the same data
        }
        app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
    }

    @Test
    public void hkPageListsSortsAndOpensAStock() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MarginFragment page = new MarginFragment();
        Bundle args = new Bundle();
        args.putString("MARKET_TYPE", "K");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.requireView().findViewById(com.braritor.litehomemodule.R.id.etf_item_list);
        List<MarginListBean> rows = ((EtfMarginAdapter) list.getAdapter()).getData();
        waitFor(() -> !rows.isEmpty());
        assertEquals("00700.HK", rows.get(0).getStockCode());
        assertTrue(rows.stream().allMatch(row -> row.getStockCode().endsWith(".HK")));
        assertEquals(3.33, rows.get(0).getMaxMarginLever(), 0.001);

        // the price header: highest first, then lowest first
        int[] answers = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        page.sortBy("price");
        waitFor(() -> answers[0] > 0); // the first answer comes before the second sort is asked
        page.sortBy("price");
        waitFor(() -> "03033.HK".equals(rows.get(0).getStockCode()));
        assertTrue(rows.get(0).getPrice() < rows.get(1).getPrice());
        page.sortBy("price"); // a third tap clears the sort: the list's own order again
        waitFor(() -> "00700.HK".equals(rows.get(0).getStockCode()));

        // a tap (a finger down and up, as the activity hands the page its touches) on a row opens its stock
        long now = SystemClock.uptimeMillis();
        page.dispatchTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        page.dispatchTouch(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 500, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull("the row opened nothing", detail);

        // the price filter's rows carry their words, and the chosen row's names the filter
        page.showMarginPicker();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.braritor.litehomemodule.R.id.margin_10_100_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10 to 100", page.getMBinding().marginTv.getText().toString());
    }

    @Test
    public void detailLearnsWhetherAStockIsMarginable() throws Exception {
        EthStockDetailViewModel model = new EthStockDetailViewModel();
        MutableLiveData<Result2<IsMarginBean>> margin = model.getMarginLiveData();
        model.loadMargin("09988.HK");
        waitFor(() -> margin.getValue() instanceof SuccessResult);
        IsMarginBean baba = ((SuccessResult<IsMarginBean>) margin.getValue()).getData();
        assertEquals(Integer.valueOf(1), baba.isMargin());
        assertEquals("2.50", baba.getMaxMarginLever());

        margin.setValue(null);
        model.loadMargin("08083.HK");
        waitFor(() -> margin.getValue() instanceof SuccessResult);
        assertEquals(Integer.valueOf(0), ((SuccessResult<IsMarginBean>) margin.getValue()).getData().isMargin());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
